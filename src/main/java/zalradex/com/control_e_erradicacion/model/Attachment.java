/*
 * Describes one attachment that can be built from field values, from a File on disk, or from a
 * JSON object, and written back out as JSON. toJSONObject writes only name, source, type, thumb,
 * txt, size, length, link and att_id, so explotacion, categoria, urlphoto, usuario, file and
 * file_path are lost on a JSON round trip. The File constructor derives name, size, MIME type and
 * absolute path from the file itself, with AttachmentUtil supplying the MIME type.
 */
package zalradex.com.control_e_erradicacion.model;

import zalradex.com.control_e_erradicacion.util.AttachmentUtil;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Attachment implements Serializable {
	
	//attachment
	private String type;
	private String source;
	private String name;
	/**
	 * Byte count as an int; stays 0 when no constructor or setter supplies it.
	 */
	private int size;
	private String att_id;
	private String file_path;
    private String explotacion;
    private String categoria;
    private String urlphoto;
    private String usuario;
	
	//file
	private File file;
	
	// optional attachment fields
	private String link;
	private String thumb;
	private String txt;
	private int length;

    public Attachment(String explotacion, String categoria, String urlphoto,
                      String type, String name, String source) {
        super();
        this.explotacion = explotacion;
        this.categoria = categoria;
        this.urlphoto = urlphoto;
        this.type = type;
        this.name = name;
        this.source = source;
    }
    public Attachment(String explotacion, String categoria, String urlphoto,
                      String type, String name, String source,String usuario) {
        super();
        this.explotacion = explotacion;
        this.categoria = categoria;
        this.urlphoto = urlphoto;
        this.type = type;
        this.name = name;
        this.source = source;
        this.usuario = usuario;
    }
	
	public Attachment(String type, String source, String name){
		this.type = type;
		this.source = source;
		this.name = name;		
	}

	public Attachment(String type, String source, String name, String att_id, int size){
		this.type = type;
		this.source = source;
		this.name = name;
		this.att_id = att_id;
		this.size = size;
	}

	public Attachment() {}

	/**
	 * The file must be non-null, since getName is called on it at once.
	 */
	public Attachment(File file){
		this.file = file;
		this.name = file.getName();
		// File.length returns a long and the cast keeps only its low 32 bits, so a file of
		// 3,000,000,000 bytes gets a negative size; File.length also returns 0 for a file that
		// does not exist.
		this.size = (int)file.length();
		this.type = AttachmentUtil.getFileMimeType(file);
		this.file_path = file.getAbsolutePath();
	}
	
	/**
	 * Only type is required: getString throws JSONException when it is absent. name, source, link
	 * and thumb become null when their key is missing, txt and att_id default to null through
	 * optString, and size and length default to 0 through optInt, so {"type":"image"} yields size
	 * 0 and every other string null.
	 */
	public Attachment(JSONObject jo) throws JSONException {
	    this.name = jo.has("name")?jo.getString("name"):null;
	    this.source = jo.has("source")?jo.getString("source"):null;
	    this.type = jo.getString("type");
	    this.link = jo.has("link")?jo.getString("link"):null;
	    this.thumb =jo.has("thumb")?jo.getString("thumb"):null;
	    this.txt = jo.optString("txt",null);
	    this.size = jo.optInt("size");
	    this.length = jo.optInt("length");
	    this.att_id = jo.optString("att_id",null);
	}
	
	public JSONObject toJSONObject() throws JSONException {
	    JSONObject jo = new JSONObject();
	    // org.json's put removes the key when the value is null, so null fields are omitted rather
	    // than written as JSON null, and reading the result back through the JSON constructor
	    // restores them as null; size and length are always written, as 0 when unset.
	    jo.put("name", this.name);
	    jo.put("source", this.source);
	    jo.put("type", this.type);
	    jo.put("thumb", this.thumb);
	    jo.put("txt", this.txt);
	    jo.put("size", this.size);
	    jo.put("length", this.length);
	    jo.put("link", this.link);
	    jo.put("att_id", this.att_id);
	    return jo;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getAtt_id() {
		return att_id;
	}

	public void setAtt_id(String att_id) {
		this.att_id = att_id;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

    public String getExplotacion() {
        return explotacion;
    }

    public void setExplotacion(String explotacion) {
        this.explotacion = explotacion;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getUrlphoto() {
        return urlphoto;
    }

    public void setUrlphoto(String urlphoto) {
        this.urlphoto = urlphoto;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
