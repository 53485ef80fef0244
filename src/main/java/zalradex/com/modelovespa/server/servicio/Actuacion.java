package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Persistent record using db4o transparent activation: every accessor activates the object before
 * touching a field, so lazily loaded instances read real values.
 */
public class Actuacion extends ObjectDTO implements Serializable {

	private String idActuacion;
	private String usuario;
	private String modo_monte;
	private String upgrade;

	private String fecha;
	private String limpieza;
	private String desinfeccion;
	private String desinsectacion;
	private String desratizacion;
	private String producto;
	private String cantidad;
	private String lugarAplicado;
	private String aplicador;
	private String observaciones;

	/**
	 * No-argument constructor kept for persistence and serialization; it leaves every field null.
	 */
	public Actuacion() {
	}

	/**
	 * @param idActuacion
	 * @param fecha
	 * @param limpieza
	 * @param desinfeccion
	 * @param desinsectacion
	 * @param desratizacion
	 * @param producto
	 * @param cantidad
	 * @param lugarAplicado
	 * @param aplicador
	 * @param observaciones
	 */
	public Actuacion(String idActuacion, String usuario, String modo,
			String upgrade, String fecha, String limpieza,
			String desinfeccion, String desinsectacion, String desratizacion,
			String producto, String cantidad, String lugarAplicado,
			String aplicador, String observaciones) {
		// Constructor writes fields directly without activating; it builds a new, not yet stored
		// object, so there is nothing to load.
		super();
		this.idActuacion = idActuacion;
		this.usuario = usuario;
		// The parameter is called modo but fills modo_monte.
		this.modo_monte = modo;
		this.upgrade = upgrade;
		this.fecha = fecha;
		this.limpieza = limpieza;
		this.desinfeccion = desinfeccion;
		this.desinsectacion = desinsectacion;
		this.desratizacion = desratizacion;
		this.producto = producto;
		this.cantidad = cantidad;
		this.lugarAplicado = lugarAplicado;
		this.aplicador = aplicador;
		this.observaciones = observaciones;
	}

	/**
	 * @return the idActuacion
	 */
	public String getIdActuacion() {
		// READ activation loads the field from the database first; without it a lazily loaded
		// instance would return null.
		activate(ActivationPurpose.READ);
		return idActuacion;
	}

	/**
	 * @param idActuacion
	 *            the idActuacion to set
	 */
	public void setIdActuacion(String idActuacion) {
		// WRITE activation marks the object as changed so the next commit stores the new value;
		// assigning the field directly would be lost.
		activate(ActivationPurpose.WRITE);
		this.idActuacion = idActuacion;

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
	 * @return the limpieza
	 */
	public String getLimpieza() {
		activate(ActivationPurpose.READ);
		return limpieza;
	}

	/**
	 * @param limpieza
	 *            the limpieza to set
	 */
	public void setLimpieza(String limpieza) {
		activate(ActivationPurpose.WRITE);
		this.limpieza = limpieza;
	}

	/**
	 * @return the desinfeccion
	 */
	public String getDesinfeccion() {
		activate(ActivationPurpose.READ);
		return desinfeccion;
	}

	/**
	 * @param desinfeccion
	 *            the desinfeccion to set
	 */
	public void setDesinfeccion(String desinfeccion) {
		activate(ActivationPurpose.WRITE);
		this.desinfeccion = desinfeccion;
	}

	/**
	 * @return the desinsectacion
	 */
	public String getDesinsectacion() {
		activate(ActivationPurpose.READ);
		return desinsectacion;
	}

	/**
	 * @param desinsectacion
	 *            the desinsectacion to set
	 */
	public void setDesinsectacion(String desinsectacion) {
		activate(ActivationPurpose.WRITE);
		this.desinsectacion = desinsectacion;
	}

	/**
	 * @return the desratizacion
	 */
	public String getDesratizacion() {
		activate(ActivationPurpose.READ);
		return desratizacion;
	}

	/**
	 * @param desratizacion
	 *            the desratizacion to set
	 */
	public void setDesratizacion(String desratizacion) {
		activate(ActivationPurpose.WRITE);
		this.desratizacion = desratizacion;
	}

	/**
	 * @return the producto
	 */
	public String getProducto() {
		activate(ActivationPurpose.READ);
		return producto;
	}

	/**
	 * @param producto
	 *            the producto to set
	 */
	public void setProducto(String producto) {
		activate(ActivationPurpose.WRITE);
		this.producto = producto;
	}

	/**
	 * @return the cantidad
	 */
	public String getCantidad() {
		activate(ActivationPurpose.READ);
		return cantidad;
	}

	/**
	 * @param cantidad
	 *            the cantidad to set
	 */
	public void setCantidad(String cantidad) {
		activate(ActivationPurpose.WRITE);
		this.cantidad = cantidad;
	}

	/**
	 * @return the lugarAplicado
	 */
	public String getLugarAplicado() {
		activate(ActivationPurpose.READ);
		return lugarAplicado;
	}

	/**
	 * @param lugarAplicado
	 *            the lugarAplicado to set
	 */
	public void setLugarAplicado(String lugarAplicado) {
		activate(ActivationPurpose.WRITE);
		this.lugarAplicado = lugarAplicado;
	}

	/**
	 * @return the aplicador
	 */
	public String getAplicador() {
		activate(ActivationPurpose.READ);
		return aplicador;
	}

	/**
	 * @param aplicador
	 *            the aplicador to set
	 */
	public void setAplicador(String aplicador) {
		activate(ActivationPurpose.WRITE);
		this.aplicador = aplicador;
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
		// Accessor names keep the underscore of the field modo_monte; renaming it would change the
		// property name other code relies on.
		activate(ActivationPurpose.READ);
		return modo_monte;
	}

	/**
	 * @param modo
	 *            the modo to set
	 */
	public void setModo_monte(String modo) {
		// Activate for WRITE before assigning, like every setter, or the change is not persisted.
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

}
