package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.File;
import java.io.Serializable;

/**
 * Archivo adjunto.
 */
public class Attachment extends ObjectDTO implements Serializable {

	private String type, source, name;
	private String att_id;
	/**
	 * Kept as a String rather than a boolean, so callers must agree on the text values it holds.
	 */
	private String isSend; // Para saber si se envio al servidor o no

	/**
	 * Defaults to 0 when an attachment is built without an explicit size.
	 */
	private int size;

	// Utilizados para subir archivo al Server
	private File file;
	private String link; // Link para ir hasta el attachment

	// Utilizados para subir THUMBNAIL al server
	private String thumb;
	/**
	 * Sent together with thumb when the thumbnail is uploaded.
	 */
	private String txt;
	private int length;
	// Dato necesario para subir/descargar los archivos
	private String file_path;

	/**
	 * Holds the carpetaExplotacion constructor argument. The field and constructor parameter names
	 * differ.
	 */
	private String explotacion; // carpetaExplotacion
	private String categoria; // subcarpeta
	/**
	 * Holds the nombre_fichero argument, which is a file name and not a full URL.
	 */
	private String urlphoto;
	private String usuario;
	/**
	 * Stored per attachment so each user's own local database path goes with it.
	 */
	private String pathBDDLocal; //Ruta de la base de datos local para cada usuario

	/**
	 * Constructor that locates the file by folder, subfolder and file name. It leaves usuario,
	 * att_id and size unset, so size stays 0 until setSize is called.
	 */
	public Attachment(String carpetaExplotacion, String subcarpeta, String nombre_fichero, String type, String name, String source) {
		this.explotacion=carpetaExplotacion;
		this.categoria=subcarpeta;
		this.urlphoto=nombre_fichero;
		this.type=type;
		this.name=name;
		this.source=source;
	 
	}
	
	
	/**
	 * Attachment
	 * 
	 * @param carpetaExplotacion
	 * @param subcarpeta
	 * @param nombre_fichero
	 * @param type
	 * @param name
	 * @param source
	 * @param usuario
	 */

	public Attachment(String carpetaExplotacion, String subcarpeta, String nombre_fichero, String type, String name,
			String source, String usuario) {
		// Same as the six-argument constructor, but also records the owning user.
		this.explotacion=carpetaExplotacion;
		this.categoria=subcarpeta;
		this.urlphoto=nombre_fichero;
		this.type=type;
		this.name=name;
		this.source=source;
		this.usuario=usuario;
		
		 
	}

	/**
	 * Constructor.Utilizado para el caso en que conlleva su att_id
	 * 
	 * @param type
	 * @param source
	 * @param name
	 * @param att_id
	 * @param size
	 */
	public Attachment(String type, String source, String name, String att_id, int size) {
		// Use this form when the server has already assigned an identifier, so att_id and size are
		// known when the object is built.
		super();
		this.type = type;
		this.source = source;
		this.name = name;
		this.att_id = att_id;
		this.size = size;
	}
	/**
	 * Constructor.Utilizado para el caso en que no conlleva su att_id
	 * @param type
	 * @param source
	 * @param name
	 */
	public Attachment(String type, String source, String name)
	{
		// Only the descriptive fields are set. att_id stays null and size stays 0 until they are
		// assigned later.
		this.type = type;
		this.source = source;
		this.name = name;
	 
	}

	public Attachment()
	{
		super();
	}
 


	/**
	 * Every getter asks for READ activation before returning its field. A db4o object loaded
	 * lazily may otherwise still hold default values.
	 */
	public String getType() {
		activate(ActivationPurpose.READ);
		return type;
	}

	/**
	 * Setters ask for WRITE activation before assigning. This lets db4o transparent persistence
	 * know the object changed and must be stored again.
	 */
	public void setType(String type) {
		activate(ActivationPurpose.WRITE);
		this.type = type;
	}

	public String getSource() {
		activate(ActivationPurpose.READ);
		return source;
	}

	public void setSource(String source) {
		activate(ActivationPurpose.WRITE);
		this.source = source;
	}

	public String getName() {
		activate(ActivationPurpose.READ);
		return name;
	}

	public void setName(String name) {
		activate(ActivationPurpose.WRITE);
		this.name = name;
	}

	public int getSize() {
		activate(ActivationPurpose.READ);
		return size;
	}

	public void setSize(int size) {
		activate(ActivationPurpose.WRITE);
		this.size = size;
	}

	public String getAtt_id() {
		activate(ActivationPurpose.READ);
		return att_id;
	}

	public void setAtt_id(String att_id) {
		activate(ActivationPurpose.WRITE);
		this.att_id = att_id;
	}

	public File getFile() {
		activate(ActivationPurpose.READ);
		return file;
	}

	public void setFile(File file) {
		activate(ActivationPurpose.WRITE);
		this.file = file;
	}

	/**
	 * This getter asks for READ activation before returning the field.
	 */
	public String getLink() {
		activate(ActivationPurpose.READ);
		return link;
	}

	public void setLink(String link) {
		activate(ActivationPurpose.WRITE);
		this.link = link;
	}

	public String getThumb() {
		activate(ActivationPurpose.READ);
		return thumb;
	}

	public void setThumb(String thumb) {
		activate(ActivationPurpose.WRITE);
		this.thumb = thumb;
	}

	public String getTxt() {
		activate(ActivationPurpose.READ);
		return txt;
	}

	public void setTxt(String txt) {
		activate(ActivationPurpose.WRITE);
		this.txt = txt;
	}

	public int getLength() {
		activate(ActivationPurpose.READ);
		return length;
	}

	public void setLength(int length) {
		activate(ActivationPurpose.WRITE);
		this.length = length;
	}

	public String getFile_path() {
		activate(ActivationPurpose.READ);
		return file_path;
	}

	public void setFile_path(String file_path) {
		activate(ActivationPurpose.WRITE);
		this.file_path = file_path;
	}
 
	public String getExplotacion() {
		activate(ActivationPurpose.READ);
		return explotacion;
	}

	/**
	 * Parameter keeps the constructor's name for the same value.
	 */
	public void setExplotacion(String carpetaExplotacion) {
		activate(ActivationPurpose.WRITE);
		this.explotacion = carpetaExplotacion;
	}

	public String getCategoria() {
		activate(ActivationPurpose.READ);
		return categoria;
	}

	public void setCategoria(String subcarpeta) {
		activate(ActivationPurpose.WRITE);
		this.categoria = subcarpeta;
	}

	public String getUrlphoto() {
		activate(ActivationPurpose.READ);
		return urlphoto;
	}

	/**
	 * Stores a file name under the urlphoto field.
	 */
	public void setUrlphoto(String nombre_fichero) {
		activate(ActivationPurpose.WRITE);
		this.urlphoto = nombre_fichero;
	}
 

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String username) {
		activate(ActivationPurpose.WRITE);
		this.usuario = username;
	}
	public String getPathBDDLocal()
	{
		activate(ActivationPurpose.READ);
		return pathBDDLocal;
	}
	public void setPathBDDLocal(String pathBDDLocal)
	{
		activate(ActivationPurpose.WRITE);
		this.pathBDDLocal=pathBDDLocal;
	}
	public String getIsSend() {
		activate(ActivationPurpose.READ);
		return isSend;
	}

	public void setIsSend(String isSend) {
		activate(ActivationPurpose.WRITE);
		this.isSend = isSend;
	}
	

}
