/*
 * Describes one timeline item: a TimeLinePK key object plus picture URL, title, description,
 * action and modomonte text. Every getter passes READ and every setter passes WRITE to the
 * inherited activate before touching its field. No constructor is declared, so a new instance has
 * all fields null until setters fill them.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class TimeLine extends ObjectDTO implements Serializable {

    /**
     * The key is a separate mutable object, and getTimeLinePK returns that same instance. Changing
     * it through its own setters therefore changes this item's key.
     */
    private TimeLinePK timeLinePK;
    private String urlPicture;
    private String title;
    private String description;
    private String action;
    /**
     * Named modomonte here, while the other classes use modo_monte.
     */
    private String modomonte;

    public TimeLinePK getTimeLinePK() {
        activate(ActivationPurpose.READ);
        return timeLinePK;
    }

    public void setTimeLinePK(TimeLinePK timeLinePK) {
        activate(ActivationPurpose.WRITE);
        this.timeLinePK = timeLinePK;
    }

    public String getUrlPicture() {
        activate(ActivationPurpose.READ);
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        activate(ActivationPurpose.WRITE);
        this.urlPicture = urlPicture;
    }

    public String getTitle() {
        activate(ActivationPurpose.READ);
        return title;
    }

    public void setTitle(String title) {
        activate(ActivationPurpose.WRITE);
        this.title = title;
    }

    public String getDescription() {
        activate(ActivationPurpose.READ);
        return description;
    }

    public void setDescription(String description) {
        activate(ActivationPurpose.WRITE);
        this.description = description;
    }

    public String getAction() {
        activate(ActivationPurpose.READ);
        return action;
    }

    public void setAction(String action) {
        activate(ActivationPurpose.WRITE);
        this.action = action;
    }

    public String getModomonte() {
        activate(ActivationPurpose.READ);
        return modomonte;
    }

    public void setModomonte(String modomonte) {
        activate(ActivationPurpose.WRITE);
        this.modomonte = modomonte;
    }
}
