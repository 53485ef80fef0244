package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Persistent feeding record; like the other records every accessor calls activate so db4o loads
 * lazily and tracks changes.
 */
public class Alimentacion extends ObjectDTO implements Serializable{
	private String idAlimentacion;
	
	private String usuario;
	private String modo_monte;
	private String upgrade;
	
	private String fecha;
	private String tipo;
	private String alimento;
	private String producto;
	private String proveedor;
	private String numeroLote;
	private String unidades;
	private String cantidad;
	private String asentamiento;
	private String observaciones;

	/**
	 * Empty constructor for persistence and serialization; every field starts null.
	 */
	public Alimentacion() {
	}
	/**
	 * @param idAlimentacion
	 * @param usuario
	 * @param modo
	 * @param upgrade
	 * @param fecha
	 * @param tipo
	 * @param alimento
	 * @param producto
	 * @param proveedor
	 * @param numeroLote
	 * @param unidades
	 * @param cantidad
	 * @param asentamiento
	 * @param observaciones
	 */
	public Alimentacion(String idAlimentacion, String usuario, String modo,
			String upgrade, String fecha, String tipo, String alimento,
			String producto, String proveedor, String numeroLote,
			String unidades, String cantidad, String asentamiento,
			String observaciones) {
		// Direct field writes are fine here because a new object has no stored state to load.
		super();
		this.idAlimentacion = idAlimentacion;
		this.usuario = usuario;
		// The parameter modo fills the field modo_monte.
		this.modo_monte = modo;
		this.upgrade = upgrade;
		this.fecha = fecha;
		this.tipo = tipo;
		this.alimento = alimento;
		this.producto = producto;
		this.proveedor = proveedor;
		this.numeroLote = numeroLote;
		this.unidades = unidades;
		this.cantidad = cantidad;
		this.asentamiento = asentamiento;
		this.observaciones = observaciones;
	}
	/**
	 * @return the idAlimentacion
	 */
	public String getIdAlimentacion() {
		// READ activation is required before returning a field of a lazily loaded instance.
		activate(ActivationPurpose.READ);
		return idAlimentacion;
	}
	/**
	 * @param idAlimentacion the idAlimentacion to set
	 */
	public void setIdAlimentacion(String idAlimentacion) {
		// WRITE activation registers the change for the next commit; skipping it loses the update.
		activate(ActivationPurpose.WRITE);
		this.idAlimentacion = idAlimentacion;
	}
	/**
	 * @return the fecha
	 */
	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}
	/**
	 * @param fecha the fecha to set
	 */
	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}
	/**
	 * @return the tipo
	 */
	public String getTipo() {
		activate(ActivationPurpose.READ);
		return tipo;
	}
	/**
	 * @param tipo the tipo to set
	 */
	public void setTipo(String tipo) {
		activate(ActivationPurpose.WRITE);
		this.tipo = tipo;
	}
	/**
	 * @return the alimento
	 */
	public String getAlimento() {
		activate(ActivationPurpose.READ);
		return alimento;
	}
	/**
	 * @param alimento the alimento to set
	 */
	public void setAlimento(String alimento) {
		activate(ActivationPurpose.WRITE);
		this.alimento = alimento;
	}
	/**
	 * @return the producto
	 */
	public String getProducto() {
		activate(ActivationPurpose.READ);
		return producto;
	}
	/**
	 * @param producto the producto to set
	 */
	public void setProducto(String producto) {
		activate(ActivationPurpose.WRITE);
		this.producto = producto;
	}
	/**
	 * @return the proveedor
	 */
	public String getProveedor() {
		activate(ActivationPurpose.READ);
		return proveedor;
	}
	/**
	 * @param proveedor the proveedor to set
	 */
	public void setProveedor(String proveedor) {
		activate(ActivationPurpose.WRITE);
		this.proveedor = proveedor;
	}
	/**
	 * @return the numeroLote
	 */
	public String getNumeroLote() {
		activate(ActivationPurpose.READ);
		return numeroLote;
	}
	/**
	 * @param numeroLote the numeroLote to set
	 */
	public void setNumeroLote(String numeroLote) {
		activate(ActivationPurpose.WRITE);
		this.numeroLote = numeroLote;
	}
	/**
	 * @return the unidades
	 */
	public String getUnidades() {
		activate(ActivationPurpose.READ);
		return unidades;
	}
	/**
	 * @param unidades the unidades to set
	 */
	public void setUnidades(String unidades) {
		activate(ActivationPurpose.WRITE);
		this.unidades = unidades;
	}
	/**
	 * @return the cantidad
	 */
	public String getCantidad() {
		activate(ActivationPurpose.READ);
		return cantidad;
	}
	/**
	 * @param cantidad the cantidad to set
	 */
	public void setCantidad(String cantidad) {
		activate(ActivationPurpose.WRITE);
		this.cantidad = cantidad;
	}
	/**
	 * @return the asentamiento
	 */
	public String getAsentamiento() {
		activate(ActivationPurpose.READ);
		return asentamiento;
	}
	/**
	 * @param asentamiento the asentamiento to set
	 */
	public void setAsentamiento(String asentamiento) {
		activate(ActivationPurpose.WRITE);
		this.asentamiento = asentamiento;
	}
	/**
	 * @return the observaciones
	 */
	public String getObservaciones() {
		activate(ActivationPurpose.READ);
		return observaciones;
	}
	/**
	 * @param observaciones the observaciones to set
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
	 * @param usuario the usuario to set
	 */
	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}
	/**
	 * @return the modo
	 */
	public String getModo_monte() {
		// The getter name mirrors the field modo_monte, underscore included.
		activate(ActivationPurpose.READ);
		return modo_monte;
	}
	/**
	 * @param modo the modo to set
	 */
	public void setModo_monte(String modo) {
		// Activates for WRITE like every setter so the new mode is persisted.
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
	 * @param upgrade the upgrade to set
	 */
	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade = upgrade;
	}
	
	
}
