package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;
import java.util.List;

/**
 * db4o-persisted record keyed by FicadiPK, holding census counts and a TimeLine list. The census
 * getters and setters call activate.
 */
public class FichaCorte extends ObjectDTO implements Serializable {

    private FicadiPK id;
    private Long animaisVacinadosLinguaAzul;
    private Long censoMas12;
    private Long censoMenos12;
    private List<TimeLine> timeLines;

    public Long getAnimaisVacinadosLinguaAzul() {
	activate(ActivationPurpose.READ);
	return animaisVacinadosLinguaAzul;
    }

    public void setAnimaisVacinadosLinguaAzul(Long animaisVacinadosLinguaAzul) {
	activate(ActivationPurpose.WRITE);
	this.animaisVacinadosLinguaAzul = animaisVacinadosLinguaAzul;
    }

    public Long getCensoMas12() {
	activate(ActivationPurpose.READ);
	return censoMas12;
    }

    public void setCensoMas12(Long censoMas12) {
	activate(ActivationPurpose.WRITE);
	this.censoMas12 = censoMas12;
    }

    public Long getCensoMenos12() {
	activate(ActivationPurpose.READ);
	return censoMenos12;
    }

    public void setCensoMenos12(Long censoMenos12) {
	activate(ActivationPurpose.WRITE);
	this.censoMenos12 = censoMenos12;
    }

    public FicadiPK getId() {
	activate(ActivationPurpose.READ);
	return id;
    }

    /**
     * This setter activates for WRITE, so assigning a new id is reported the way the other
     * WRITE setters in this class report theirs.
     */
    public void setId(FicadiPK id) {
	activate(ActivationPurpose.WRITE);
	this.id = id;
    }

    /**
     * The list is returned after activating for READ, so it is loaded on an instance that has not
     * been activated yet.
     */
    public List<TimeLine> getTimeLines() {
	activate(ActivationPurpose.READ);
	return timeLines;
    }

    public void setTimeLines(List<TimeLine> timeLines) {
	activate(ActivationPurpose.WRITE);
	this.timeLines = timeLines;
    }

}
