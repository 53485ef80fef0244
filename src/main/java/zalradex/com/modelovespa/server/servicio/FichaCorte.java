package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;
import java.util.List;

/**
 * db4o-persisted record keyed by FicadiPK, holding census counts and a TimeLine list. The census
 * getters and setters do not call activate.
 */
public class FichaCorte extends ObjectDTO implements Serializable {

    private FicadiPK id;
    private Long animaisVacinadosLinguaAzul;
    private Long censoMas12;
    private Long censoMenos12;
    private List<TimeLine> timeLines;

    public Long getAnimaisVacinadosLinguaAzul() {
	return animaisVacinadosLinguaAzul;
    }

    public void setAnimaisVacinadosLinguaAzul(Long animaisVacinadosLinguaAzul) {
	this.animaisVacinadosLinguaAzul = animaisVacinadosLinguaAzul;
    }

    public Long getCensoMas12() {
	return censoMas12;
    }

    public void setCensoMas12(Long censoMas12) {
	this.censoMas12 = censoMas12;
    }

    public Long getCensoMenos12() {
	return censoMenos12;
    }

    public void setCensoMenos12(Long censoMenos12) {
	this.censoMenos12 = censoMenos12;
    }

    public FicadiPK getId() {
	activate(ActivationPurpose.READ);
	return id;
    }

    /**
     * This setter activates for READ, not WRITE, so assigning a new id is not reported the way the
     * WRITE setters in this class report theirs.
     */
    public void setId(FicadiPK id) {
	activate(ActivationPurpose.READ);
	this.id = id;
    }

    /**
     * The list is returned without activate, so on an instance that has not been activated this
     * can be null.
     */
    public List<TimeLine> getTimeLines() {
	return timeLines;
    }

    public void setTimeLines(List<TimeLine> timeLines) {
	activate(ActivationPurpose.WRITE);
	this.timeLines = timeLines;
    }

}
