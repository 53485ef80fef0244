/*
 * Records a control entry as strings: its id, date, incidencias, explotacion, numActa,
 * veterinario, the owning usuario, and modo_monte and upgrade. It can be created empty and filled
 * through the setters, or built in one call with all nine fields. Getters pass READ and setters
 * pass WRITE to the activate inherited from ObjectDTO, while the full constructor assigns fields
 * directly.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Clase ControlVeterinario
 */

public class ControlVeterinario extends ObjectDTO implements Serializable {
 
	private String idControl;
	private String fecha;
	private String incidencias;
	private String explotacion;
	private String numActa;
	private String veterinario;
	private String usuario;
	private String modo_monte;
	private String upgrade;
	
	/**
	 * Leaves all nine fields null until the setters fill them.
	 */
	public ControlVeterinario() {
		
	}
	/**
	 * Arguments are copied into the fields with the same names, with no checks, so null or empty
	 * strings are stored as given.
	 */
	public ControlVeterinario(String idControl, String fecha,
			String incidencias, String explotacion, String numActa,
			String veterinario, String usuario,String modo_monte,String upgrade) {
		this.idControl=idControl;
		this.fecha=fecha;
		this.incidencias=incidencias;
		this.explotacion=explotacion;
		this.numActa=numActa;
		this.veterinario=veterinario;
		this.usuario=usuario;
		this.modo_monte=modo_monte;
		this.upgrade=upgrade;
		 
	}
	public String getIdControl() {
		// READ is requested before the value is returned; every getter below does the same, and
		// every setter requests WRITE before assigning.
		activate(ActivationPurpose.READ);
		return idControl;
	}
	public void setIdControl(String idControl) {
		activate(ActivationPurpose.WRITE);
		this.idControl = idControl;
	}
	public String getFecha() {
		activate(ActivationPurpose.READ);
		return fecha;
	}
	public void setFecha(String fecha) {
		activate(ActivationPurpose.WRITE);
		this.fecha = fecha;
	}
	public String getIncidencias() {
		activate(ActivationPurpose.READ);
		return incidencias;
	}
	public void setIncidencias(String incidencias) {
		activate(ActivationPurpose.WRITE);
		this.incidencias = incidencias;
	}
	public String getExplotacion() {
		activate(ActivationPurpose.READ);
		return explotacion;
	}
	public void setExplotacion(String explotacion) {
		activate(ActivationPurpose.WRITE);
		this.explotacion = explotacion;
	}
	public String getNumActa() {
		activate(ActivationPurpose.READ);
		return numActa;
	}
	public void setNumActa(String numActa) {
		activate(ActivationPurpose.WRITE);
		this.numActa = numActa;
	}
	public String getVeterinario() {
		activate(ActivationPurpose.READ);
		return veterinario;
	}
	public void setVeterinario(String veterinario) {
		activate(ActivationPurpose.WRITE);
		this.veterinario = veterinario;
	}
	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}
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
