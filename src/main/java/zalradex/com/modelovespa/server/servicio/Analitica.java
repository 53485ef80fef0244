package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Persistent analysis record; all accessors go through db4o activation for lazy loading and change
 * tracking.
 */
public class Analitica extends ObjectDTO implements Serializable {

	private String idAnalitica;
	
	private String fechaMuestra;
	private String muestra;
	private String asentamiento;
	private String numLote;
	private String origen;
	private String fechaResultados;
	private String medidaCorrectora;
	private String observaciones;
	private String usuario;
	private String modo_monte;
	private String upgrade;
	
	
	/**
	 * Empty constructor needed by persistence and serialization; fields stay null.
	 */
	public Analitica() {
	}
	
	/**
	 * @param idAnalitica
	 * @param fechaMuestra
	 * @param muestra
	 * @param asentamiento
	 * @param numLote
	 * @param origen
	 * @param fechaResultados
	 * @param medidaCorrectora
	 * @param observaciones
	 * @param usuario
	 * @param modo
	 * @param upgrade
	 */
	public Analitica(String idAnalitica, String fechaMuestra, String muestra,
			String asentamiento, String numLote, String origen,
			String fechaResultados, String medidaCorrectora,
			String observaciones, String usuario, String modo, String upgrade) {
		// Parameter order differs from Actuacion and Alimentacion: usuario, modo and upgrade come
		// last here, so callers must not reuse those argument lists.
		super();
		this.idAnalitica = idAnalitica;
		this.fechaMuestra = fechaMuestra;
		this.muestra = muestra;
		this.asentamiento = asentamiento;
		this.numLote = numLote;
		this.origen = origen;
		this.fechaResultados = fechaResultados;
		this.medidaCorrectora = medidaCorrectora;
		this.observaciones = observaciones;
		this.usuario = usuario;
		// The parameter modo fills the field modo_monte.
		this.modo_monte = modo;
		this.upgrade = upgrade;
	}

	/**
	 * @return the muestra
	 */
	public String getMuestra() {
		// READ activation loads the instance before the field is read.
		activate(ActivationPurpose.READ);
		return muestra;
	}

	/**
	 * @param muestra
	 *            the muestra to set
	 */
	public void setMuestra(String muestra) {
		// WRITE activation makes the commit see this change.
		activate(ActivationPurpose.WRITE);
		this.muestra = muestra;
	}

	/**
	 * @return the idAnalitica
	 */
	public String getIdAnalitica() {
		activate(ActivationPurpose.READ);
		return idAnalitica;
	}

	/**
	 * @param idAnalitica
	 *            the idAnalitica to set
	 */
	public void setIdAnalitica(String idAnalitica) {
		activate(ActivationPurpose.WRITE);
		this.idAnalitica = idAnalitica;
	}

	/**
	 * @return the fechaMuestra
	 */
	public String getFechaMuestra() {
		activate(ActivationPurpose.READ);
		return fechaMuestra;
	}

	/**
	 * @param fechaMuestra
	 *            the fechaMuestra to set
	 */
	public void setFechaMuestra(String fechaMuestra) {
		activate(ActivationPurpose.WRITE);
		this.fechaMuestra = fechaMuestra;
	}

	/**
	 * @return the asentamiento
	 */
	public String getAsentamiento() {
		activate(ActivationPurpose.READ);
		return asentamiento;
	}

	/**
	 * @param asentamiento
	 *            the asentamiento to set
	 */
	public void setAsentamiento(String asentamiento) {
		activate(ActivationPurpose.WRITE);
		this.asentamiento = asentamiento;
	}

	/**
	 * @return the numLote
	 */
	public String getNumLote() {
		activate(ActivationPurpose.READ);
		return numLote;
	}

	/**
	 * @param numLote
	 *            the numLote to set
	 */
	public void setNumLote(String numLote) {
		activate(ActivationPurpose.WRITE);
		this.numLote = numLote;
	}

	/**
	 * @return the origen
	 */
	public String getOrigen() {
		activate(ActivationPurpose.READ);
		return origen;
	}

	/**
	 * @param origen
	 *            the origen to set
	 */
	public void setOrigen(String origen) {
		activate(ActivationPurpose.WRITE);
		this.origen = origen;
	}

	/**
	 * @return the fechaResultados
	 */
	public String getFechaResultados() {
		activate(ActivationPurpose.READ);
		return fechaResultados;
	}

	/**
	 * @param fechaResultados
	 *            the fechaResultados to set
	 */
	public void setFechaResultados(String fechaResultados) {
		activate(ActivationPurpose.WRITE);
		this.fechaResultados = fechaResultados;
	}

	/**
	 * @return the medidaCorrectora
	 */
	public String getMedidaCorrectora() {
		activate(ActivationPurpose.READ);
		return medidaCorrectora;
	}

	/**
	 * @param medidaCorrectora
	 *            the medidaCorrectora to set
	 */
	public void setMedidaCorrectora(String medidaCorrectora) {
		activate(ActivationPurpose.WRITE);
		this.medidaCorrectora = medidaCorrectora;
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
		// The underscore in the name follows the field modo_monte.
		activate(ActivationPurpose.READ);
		return modo_monte;
	}

	/**
	 * @param modo
	 *            the modo to set
	 */
	public void setModo_monte(String modo) {
		// As with every setter, activate first or the value will not be stored.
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
