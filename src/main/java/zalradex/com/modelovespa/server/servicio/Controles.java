/*
 * Stores one control entry as string answers, one for each activity, such as alimentacion,
 * recoleccion_miel, recoleccion_polen, control_varroa and agresividad. The general constructor
 * fills the id and the fourteen activity values, but not usuario, modo_monte or upgrade, which
 * must be set afterwards through their setters. Each getter requests READ and each setter WRITE
 * from the activate inherited from ObjectDTO before touching its field, while the constructors
 * write fields directly.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Controles extends ObjectDTO implements Serializable {
	
	/**
	 * Every field is a String, so each answer is kept as text in whatever form the caller
	 * supplies, and any parsing or validation is left to callers.
	 */
	private String idControl;
	private String alimentacion;
	private String recoleccion_miel;
	private String recoleccion_polen;
	private String introduccion_cera;
	private String lucha_biologica;
	private String enjambres;
	private String agregar_alzas;
	private String revision;
	private String mantenimiento;
	private String control_varroa;
	private String desbrozado;
	private String abeja_reproduciendo;
	private String agresividad;
	private String otros;
	/**
	 * The general constructor does not set this field; it is filled only through setUsuario.
	 */
	private String usuario;
	
	//Campos para la gestion de miel
	private String modo_monte;
	/**
	 * Together with modo_monte, it is left null by both constructors until its setter runs.
	 */
	private String upgrade;
	
	
	
	

	/**
	 * Leaves every field null; callers fill the entry through the setters.
	 */
	public Controles() {
		
		
	}
	
	
	/**
	 * Constructor General
	 * @param idControl
	 * @param alimentacion
	 * @param recoleccion_miel
	 * @param recoleccion_polen
	 * @param introduccion_cera
	 * @param lucha_biologica
	 * @param enjambres
	 * @param agregar_alzas
	 * @param revision
	 * @param mantenimiento
	 * @param control_varroa
	 * @param desbrozado
	 * @param abeja_reproduciendo
	 * @param agresividad
	 * @param otros
	 */
	public Controles(String idControl, String alimentacion,
			String recoleccion_miel, String recoleccion_polen,
			String introduccion_cera, String lucha_biologica,
			String enjambres, String agregar_alzas, String revision,
			String mantenimiento, String control_varroa, String desbrozado,
			String abeja_reproduciendo, String agresividad, String otros) {
		// This explicit super() is the same call Java would insert, running the ObjectDTO
		// no-argument constructor first; the body then copies the fifteen arguments into their
		// fields with no null or empty checks.
		super();
		this.idControl = idControl;
		this.alimentacion = alimentacion;
		this.recoleccion_miel = recoleccion_miel;
		this.recoleccion_polen = recoleccion_polen;
		this.introduccion_cera = introduccion_cera;
		this.lucha_biologica = lucha_biologica;
		this.enjambres = enjambres;
		this.agregar_alzas = agregar_alzas;
		this.revision = revision;
		this.mantenimiento = mantenimiento;
		this.control_varroa = control_varroa;
		this.desbrozado = desbrozado;
		this.abeja_reproduciendo = abeja_reproduciendo;
		this.agresividad = agresividad;
		this.otros = otros;
	}


	public String getIdControl() {
		// READ is requested before the value is returned, here and in each getter below, so no
		// read skips the inherited activation hook.
		activate(ActivationPurpose.READ);
		return idControl;
	}
	public void setIdControl(String idControl) {
		// Setters pass WRITE to activate before assigning; keep that call first when adding fields
		// so the change goes through the same hook.
		activate(ActivationPurpose.WRITE);
		this.idControl = idControl;
	}
	public String getAlimentacion() {
		activate(ActivationPurpose.READ);
		return alimentacion;
	}
	public void setAlimentacion(String alimentacion) {
		activate(ActivationPurpose.WRITE);
		this.alimentacion = alimentacion;
	}
	public String getRecoleccion_miel() {
		activate(ActivationPurpose.READ);
		return recoleccion_miel;
	}
	public void setRecoleccion_miel(String recoleccion_miel) {
		activate(ActivationPurpose.WRITE);
		this.recoleccion_miel = recoleccion_miel;
	}
	public String getRecoleccion_polen() {
		activate(ActivationPurpose.READ);
		return recoleccion_polen;
	}
	public void setRecoleccion_polen(String recoleccion_polen) {
		activate(ActivationPurpose.WRITE);
		this.recoleccion_polen = recoleccion_polen;
	}
	public String getIntroduccion_cera() {
		activate(ActivationPurpose.READ);
		return introduccion_cera;
	}
	public void setIntroduccion_cera(String introduccion_cera) {
		activate(ActivationPurpose.WRITE);
		this.introduccion_cera = introduccion_cera;
	}
	public String getLucha_biologica() {
		activate(ActivationPurpose.READ);
		return lucha_biologica;
	}
	public void setLucha_biologica(String lucha_biologica) {
		activate(ActivationPurpose.WRITE);
		this.lucha_biologica = lucha_biologica;
	}
	public String getEnjambres() {
		activate(ActivationPurpose.READ);
		return enjambres;
	}
	public void setEnjambres(String enjambres) {
		activate(ActivationPurpose.WRITE);
		this.enjambres = enjambres;
	}
	public String getAgregar_alzas() {
		activate(ActivationPurpose.READ);
		return agregar_alzas;
	}
	public void setAgregar_alzas(String agregar_alzas) {
		activate(ActivationPurpose.WRITE);
		this.agregar_alzas = agregar_alzas;
	}
	public String getRevision() {
		activate(ActivationPurpose.READ);
		return revision;
	}
	public void setRevision(String revision) {
		activate(ActivationPurpose.WRITE);
		this.revision = revision;
	}
	public String getMantenimiento() {
		activate(ActivationPurpose.READ);
		return mantenimiento;
	}
	public void setMantenimiento(String mantenimiento) {
		activate(ActivationPurpose.WRITE);
		this.mantenimiento = mantenimiento;
	}
	public String getControl_varroa() {
		activate(ActivationPurpose.READ);
		return control_varroa;
	}
	public void setControl_varroa(String control_varroa) {
		activate(ActivationPurpose.WRITE);
		this.control_varroa = control_varroa;
	}
	public String getDesbrozado() {
		activate(ActivationPurpose.READ);
		return desbrozado;
	}
	public void setDesbrozado(String desbrozado) {
		activate(ActivationPurpose.WRITE);
		this.desbrozado = desbrozado;
	}
	public String getAbeja_reproduciendo() {
		activate(ActivationPurpose.READ);
		return abeja_reproduciendo;
	}
	public void setAbeja_reproduciendo(String abeja_reproduciendo) {
		activate(ActivationPurpose.WRITE);
		this.abeja_reproduciendo = abeja_reproduciendo;
	}
	public String getAgresividad() {
		activate(ActivationPurpose.READ);
		return agresividad;
	}
	public void setAgresividad(String agresividad) {
		activate(ActivationPurpose.WRITE);
		this.agresividad = agresividad;
	}
	public String getOtros() {
		activate(ActivationPurpose.READ);
		return otros;
	}
	public void setOtros(String otros) {
		activate(ActivationPurpose.WRITE);
		this.otros = otros;
	}

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	/**
	 * usuario, modo_monte and upgrade can be filled only through setters like this one, since
	 * neither constructor takes them.
	 */
	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}


	public String getModo_monte() {
		activate(ActivationPurpose.READ);
		return modo_monte;
	}


	public void setModo_monte(String modo_monte) {
		activate(ActivationPurpose.WRITE);
		this.modo_monte = modo_monte;
	}


	public String getUpgrade() {
		activate(ActivationPurpose.READ);
		return upgrade;
	}


	public void setUpgrade(String upgrade) {
		activate(ActivationPurpose.WRITE);
		this.upgrade = upgrade;
	}

}
