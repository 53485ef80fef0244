package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Persistent settlement record; db4o activation in each accessor gives lazy loading and change
 * tracking for stored instances.
 */
public class Asentamiento  extends ObjectDTO implements Serializable{
	private String idPlanta;
	private String idAsent;
	private String fecha;
	
	/**
	 * Kept as a plain String value, not a reference to an Explotacion object.
	 */
	private String explotacion;
	
	private String nombre;
	private String paraje;
	private String municipio;
	private String provincia;
	private String pais;
	private String estacion;
	private String cultivo;
	/**
	 * Counts and coordinates such as nm_colmenas, latitud and altitud are stored as text; no
	 * parsing or range check is done here.
	 */
	private String nm_colmenas;
	private String tipo_colmena;
	private String latitud;
	private String longitud;
	private String altitud;
	private String attachments;
	private String observaciones;

	private String usuario;
	private String modo_monte;
	private String upgrade;
	private String fechaultimacomunicacion;

	/**
	 * Only an empty constructor exists, so every field is filled through the setters, each of
	 * which activates for WRITE.
	 */
	public Asentamiento() {
	}

	/**
	 * @return the idPlanta
	 */
	public String getIdPlanta() {
		// READ activation loads the field data of a lazily loaded instance before returning it.
		activate(ActivationPurpose.READ);
		return idPlanta;
	}

	/**
	 * @param idPlanta
	 *            the idPlanta to set
	 */
	public void setIdPlanta(String idPlanta) {
		// WRITE activation registers the change so the next commit stores it.
		activate(ActivationPurpose.WRITE);
		this.idPlanta = idPlanta;
	}

	/**
	 * @return the idAsent
	 */
	public String getIdAsent() {
		activate(ActivationPurpose.READ);
		return idAsent;
	}

	/**
	 * @param idAsent
	 *            the idAsent to set
	 */
	public void setIdAsent(String idAsent) {
		activate(ActivationPurpose.WRITE);
		this.idAsent = idAsent;
	}

	/**
	 * @return the fecha
	 */
	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}

	/**
	 * @param fecha
	 *            the fecha to set
	 */
	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}

	

	/**
	 * @return the explotacion
	 */
	public String getExplotacion() {
		// Activate before reading, as in every getter of this class.
		activate(ActivationPurpose.READ);
		return explotacion;
	}

	/**
	 * @param explotacion the explotacion to set
	 */
	public void setExplotacion(String explotacion) {
		// Without WRITE activation this reassignment would not reach the database.
		activate(ActivationPurpose.WRITE);
		this.explotacion = explotacion;
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		activate(ActivationPurpose.READ);
		return nombre;
	}

	/**
	 * @param nombre
	 *            the nombre to set
	 */
	public void setNombre(String nombre) {
		activate(ActivationPurpose.WRITE);
		this.nombre = nombre;
	}

	/**
	 * @return the paraje
	 */
	public String getParaje() {
		activate(ActivationPurpose.READ);
		return paraje;
	}

	/**
	 * @param paraje
	 *            the paraje to set
	 */
	public void setParaje(String paraje) {
		activate(ActivationPurpose.WRITE);
		this.paraje = paraje;
	}

	/**
	 * @return the municipio
	 */
	public String getMunicipio() {
		activate(ActivationPurpose.READ);
		return municipio;
	}

	/**
	 * @param municipio
	 *            the municipio to set
	 */
	public void setMunicipio(String municipio) {
		activate(ActivationPurpose.WRITE);
		this.municipio = municipio;
	}

	/**
	 * @return the provincia
	 */
	public String getProvincia() {
		activate(ActivationPurpose.READ);
		return provincia;
	}

	/**
	 * @param provincia
	 *            the provincia to set
	 */
	public void setProvincia(String provincia) {
		activate(ActivationPurpose.WRITE);
		this.provincia = provincia;
	}

	/**
	 * @return the pais
	 */
	public String getPais() {
		activate(ActivationPurpose.READ);
		return pais;
	}

	/**
	 * @param pais
	 *            the pais to set
	 */
	public void setPais(String pais) {
		activate(ActivationPurpose.WRITE);
		this.pais = pais;
	}

	/**
	 * @return the estacion
	 */
	public String getEstacion() {
		activate(ActivationPurpose.READ);
		return estacion;
	}

	/**
	 * @param estacion
	 *            the estacion to set
	 */
	public void setEstacion(String estacion) {
		activate(ActivationPurpose.WRITE);
		this.estacion = estacion;
	}

	/**
	 * @return the cultivo
	 */
	public String getCultivo() {
		activate(ActivationPurpose.READ);
		return cultivo;
	}

	/**
	 * @param cultivo
	 *            the cultivo to set
	 */
	public void setCultivo(String cultivo) {
		activate(ActivationPurpose.WRITE);
		this.cultivo = cultivo;
	}

	/**
	 * @return the nm_colmenas
	 */
	public String getNm_colmenas() {
		activate(ActivationPurpose.READ);
		return nm_colmenas;
	}

	/**
	 * @param nm_colmenas
	 *            the nm_colmenas to set
	 */
	public void setNm_colmenas(String nm_colmenas) {
		activate(ActivationPurpose.WRITE);
		this.nm_colmenas = nm_colmenas;
	}

	/**
	 * @return the tipo_colmena
	 */
	public String getTipo_colmena() {
		activate(ActivationPurpose.READ);
		return tipo_colmena;
	}

	/**
	 * @param tipo_colmena
	 *            the tipo_colmena to set
	 */
	public void setTipo_colmena(String tipo_colmena) {
		activate(ActivationPurpose.WRITE);
		this.tipo_colmena = tipo_colmena;
	}

	/**
	 * @return the latitud
	 */
	public String getLatitud() {
		activate(ActivationPurpose.READ);
		return latitud;
	}

	/**
	 * @param latitud
	 *            the latitud to set
	 */
	public void setLatitud(String latitud) {
		activate(ActivationPurpose.WRITE);
		this.latitud = latitud;
	}

	/**
	 * @return the longitud
	 */
	public String getLongitud() {
		activate(ActivationPurpose.READ);
		return longitud;
	}

	/**
	 * @param longitud
	 *            the longitud to set
	 */
	public void setLongitud(String longitud) {
		activate(ActivationPurpose.WRITE);
		this.longitud = longitud;
	}

	/**
	 * @return the altitud
	 */
	public String getAltitud() {
		activate(ActivationPurpose.READ);
		return altitud;
	}

	/**
	 * @param altitud
	 *            the altitud to set
	 */
	public void setAltitud(String altitud) {
		activate(ActivationPurpose.WRITE);
		this.altitud = altitud;
	}

	/**
	 * @return the attachments
	 */
	public String getAttachments() {
		// The attachments value is a single String; this class sets no format on it.
		activate(ActivationPurpose.READ);
		return attachments;
	}

	/**
	 * @param attachments
	 *            the attachments to set
	 */
	public void setAttachments(String attachments) {
		activate(ActivationPurpose.WRITE);
		this.attachments = attachments;
	}

	/**
	 * @return the observaciones
	 */
	public String getObservaciones() {
		activate(ActivationPurpose.READ);
		return observaciones;
	}

	/**
	 * @param observaciones
	 *            the observaciones to set
	 */
	public void setObservaciones(String observaciones) {
		activate(ActivationPurpose.WRITE);
		this.observaciones = observaciones;
	}

	/**
	 * @return the usuario
	 */
	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	/**
	 * @param usuario
	 *            the usuario to set
	 */
	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}

	/**
	 * @return the modo
	 */
	public String getModo_monte() {
		// The getter name keeps the underscore of the field modo_monte.
		activate(ActivationPurpose.READ);
		return modo_monte;
	}

	/**
	 * @param modo
	 *            the modo to set
	 */
	public void setModo_monte(String modo) {
		// The parameter modo fills the field modo_monte; activate first so the change persists.
		activate(ActivationPurpose.WRITE);
		this.modo_monte = modo;
	}

	/**
	 * @return the upgrade
	 */
	public String getUpgrade() {
		activate(ActivationPurpose.READ);
		return upgrade;
	}

	/**
	 * @param upgrade
	 *            the upgrade to set
	 */
	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade = upgrade;
	}

	/**
	 * @return the fechaultimacomunicacion
	 */
	public String getFechaultimacomunicacion() {
		// Returned as stored text; no date parsing happens here.
		activate(ActivationPurpose.READ);
		return fechaultimacomunicacion;
	}

	/**
	 * @param fechaultimacomunicacion the fechaultimacomunicacion to set
	 */
	 public void setFechaultimacomunicacion(String fechaultimacomunicacion) {
		// WRITE activation is needed for this update to be committed.
		activate(ActivationPurpose.WRITE);
		this.fechaultimacomunicacion = fechaultimacomunicacion;
	}

}
