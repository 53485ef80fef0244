/*
 * Plain serializable holder of one FichajeCampo entry, keyed by FichajeCampoPK, with time-of-day
 * values kept as Strings and one int balance. Unlike the ObjectDTO records in this package, it has
 * no base class, and its accessors read and write fields without any activate call.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

import org.json.JSONArray;

public class FichajeCampo implements Serializable {

	private FichajeCampoPK fichajeCampoPK;
	/**
	 * An int, so it reads 0 when never set and cannot tell an unset value apart from a real zero
	 * balance.
	 */
	private int balanced_hours_worked;
	/**
	 * All eight Strings are declared together and start null. No format is enforced, and no entry
	 * and exit times are checked against each other.
	 */
	private String hourEntradaVet, hourOutEatVet, hourInEatVet, hourOutVet, urlPhoto, timeStamp, hourInCoffe, hourOutCoffe;

	public FichajeCampo() {
	}

	public FichajeCampo(JSONArray registros) {
	}

	/**
	 * Returns the key reference, not a copy.
	 */
	public FichajeCampoPK getFichajeCampoPK() {
		return fichajeCampoPK;
	}

	public void setFichajeCampoPK(FichajeCampoPK fichajeCampoPK) {
		this.fichajeCampoPK = fichajeCampoPK;
	}

	public int getBalanced_hours_worked() {
		return balanced_hours_worked;
	}

	public void setBalanced_hours_worked(int balanced_hours_worked) {
		this.balanced_hours_worked = balanced_hours_worked;
	}

	public String getHourEntradaVet() {
		return hourEntradaVet;
	}

	public void setHourEntradaVet(String hourEntradaVet) {
		this.hourEntradaVet = hourEntradaVet;
	}

	public String getHourOutEatVet() {
		return hourOutEatVet;
	}

	public void setHourOutEatVet(String hourOutEatVet) {
		this.hourOutEatVet = hourOutEatVet;
	}

	public String getHourInEatVet() {
		return hourInEatVet;
	}

	public void setHourInEatVet(String hourInEatVet) {
		this.hourInEatVet = hourInEatVet;
	}

	public String getHourOutVet() {
		return hourOutVet;
	}

	public void setHourOutVet(String hourOutVet) {
		this.hourOutVet = hourOutVet;
	}

	public String getUrlPhoto() {
		return urlPhoto;
	}

	public void setUrlPhoto(String urlPhoto) {
		this.urlPhoto = urlPhoto;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getHourOutCoffe() {
		return hourOutCoffe;
	}

	public void setHourOutCoffe(String hourOutCoffe) {
		this.hourOutCoffe = hourOutCoffe;
	}

	public String getHourInCoffe() {
		return hourInCoffe;
	}

	public void setHourInCoffe(String hourInCoffe) {
		this.hourInCoffe = hourInCoffe;
	}

}
