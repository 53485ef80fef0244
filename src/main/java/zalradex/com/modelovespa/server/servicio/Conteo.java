/*
 * Stores one count entry as strings: a date, tallies for velutinas, cabro, abejas and
 * otros_insectos, a cambioAtrayente value, notes and the owning usuario. No constructor is
 * declared, so only the implicit no-argument one exists and every field starts null; entries are
 * filled solely through the setters. Each getter hands ActivationPurpose.READ to the activate
 * inherited from ObjectDTO before returning its field.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Conteo extends ObjectDTO implements Serializable {
	
	private String idConteo;
	private String fechaConteo;
	/**
	 * The tallies are stored as String, so callers must parse them before any arithmetic; no
	 * numeric or empty check is made here.
	 */
	private String velutinas;
	private String cabro;
	private String abejas;
	private String otros_insectos;
	private String cambioAtrayente;
	private String notas;
	private String usuario;
 

	public String getIdConteo() {
		// READ is requested before the return, the same as in every other getter of this class.
		activate(ActivationPurpose.READ);
		return idConteo;
	}

	public void setIdConteo(String idConteo) {
		activate(ActivationPurpose.WRITE);
		this.idConteo = idConteo;
	}

	public String getFechaConteo() {
		activate(ActivationPurpose.READ);
		return fechaConteo;
	}

	/**
	 * This setter asks for WRITE activation before assigning, like the other setters in this
	 * class.
	 */
	public void setFechaConteo(String fechaConteo) {
		activate(ActivationPurpose.WRITE);
		this.fechaConteo = fechaConteo;
	}

	public String getVelutinas() {
		activate(ActivationPurpose.READ);
		return velutinas;
	}

	public void setVelutinas(String velutinas) {
		activate(ActivationPurpose.WRITE);
		this.velutinas = velutinas;
	}

	public String getCabro() {
		activate(ActivationPurpose.READ);
		return cabro;
	}

	public void setCabro(String cabro) {
		activate(ActivationPurpose.WRITE);
		this.cabro = cabro;
	}

	public String getAbejas() {
		activate(ActivationPurpose.READ);
		return abejas;
	}

	public void setAbejas(String abejas) {
		activate(ActivationPurpose.WRITE);
		this.abejas = abejas;
	}

	public String getOtros_insectos() {
		activate(ActivationPurpose.READ);
		return otros_insectos;
	}

	public void setOtros_insectos(String otros_insectos) {
		activate(ActivationPurpose.WRITE);
		this.otros_insectos = otros_insectos;
	}

	public String getCambioAtrayente() {
		activate(ActivationPurpose.READ);
		return cambioAtrayente;
	}

	public void setCambioAtrayente(String cambioAtrayente) {
		activate(ActivationPurpose.WRITE);
		this.cambioAtrayente = cambioAtrayente;
	}

	public String getNotas() {
		activate(ActivationPurpose.READ);
		return notas;
	}

	public void setNotas(String notas) {
		activate(ActivationPurpose.WRITE);
		this.notas = notas;
	}

	public String getUsuario() {
		activate(ActivationPurpose.READ);
		return usuario;
	}

	public void setUsuario(String usuario) {
		activate(ActivationPurpose.WRITE);
		this.usuario = usuario;
	}
}
