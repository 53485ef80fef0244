/*
 * Holds one application value plus eight numbered promotion slots, each made of a picture string
 * and an action string, all plain Strings with no checks. Instances get only the implicit
 * no-argument constructor and are then filled through setters, and every getter returns the stored
 * reference unchanged. The type implements Serializable, so a filled instance can be written and
 * read with Java object serialization; every field is a String and is itself serializable.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Advertising implements Serializable {
    /**
     * Unset until setAplicacion is called; like every field here it stays null by default.
     */
    private String aplicacion;
    /**
     * The first slot has no numeric suffix and slots two to eight carry the suffixes 2 to 8, so
     * slot n pairs picPromoN with actionPromoN.
     */
    private String picPromo;
    private String picPromo2;
    private String picPromo3;
    private String picPromo4;
    private String picPromo5;
    private String picPromo6;
    private String picPromo7;
    private String picPromo8;

    /**
     * Matched with picPromo only by position, not by any link in code; setting one never touches
     * the other.
     */
    private String actionPromo;
    private String actionPromo2;
    private String actionPromo3;
    private String actionPromo4;
    private String actionPromo5;
    private String actionPromo6;
    private String actionPromo7;
    private String actionPromo8;

    public String getAplicacion() {
        return aplicacion;
    }

    public void setAplicacion(String aplicacion) {
        this.aplicacion = aplicacion;
    }

    public String getPicPromo() {
        return picPromo;
    }

    public void setPicPromo(String picPromo) {
        this.picPromo = picPromo;
    }

    public String getPicPromo2() {
        return picPromo2;
    }

    public void setPicPromo2(String picPromo2) {
        this.picPromo2 = picPromo2;
    }

    public String getPicPromo3() {
        return picPromo3;
    }

    public void setPicPromo3(String picPromo3) {
        this.picPromo3 = picPromo3;
    }

    public String getPicPromo4() {
        return picPromo4;
    }

    public void setPicPromo4(String picPromo4) {
        this.picPromo4 = picPromo4;
    }

    public String getPicPromo5() {
        return picPromo5;
    }

    public void setPicPromo5(String picPromo5) {
        this.picPromo5 = picPromo5;
    }

    public String getPicPromo6() {
        return picPromo6;
    }

    public void setPicPromo6(String picPromo6) {
        this.picPromo6 = picPromo6;
    }

    public String getActionPromo() {
        return actionPromo;
    }

    public void setActionPromo(String actionPromo) {
        this.actionPromo = actionPromo;
    }

    public String getActionPromo2() {
        return actionPromo2;
    }

    public void setActionPromo2(String actionPromo2) {
        this.actionPromo2 = actionPromo2;
    }

    public String getActionPromo3() {
        return actionPromo3;
    }

    public void setActionPromo3(String actionPromo3) {
        this.actionPromo3 = actionPromo3;
    }

    public String getActionPromo4() {
        return actionPromo4;
    }

    public void setActionPromo4(String actionPromo4) {
        this.actionPromo4 = actionPromo4;
    }

    public String getActionPromo5() {
        return actionPromo5;
    }

    public void setActionPromo5(String actionPromo5) {
        this.actionPromo5 = actionPromo5;
    }

    public String getActionPromo6() {
        return actionPromo6;
    }

    public void setActionPromo6(String actionPromo6) {
        this.actionPromo6 = actionPromo6;
    }

    /**
     * Accessors for slots seven and eight sit after the action accessors for slots one to six, so
     * member order here does not follow slot order.
     */
    public String getPicPromo7() {
        return picPromo7;
    }

    public void setPicPromo7(String picPromo7) {
        this.picPromo7 = picPromo7;
    }

    public String getPicPromo8() {
        return picPromo8;
    }

    public void setPicPromo8(String picPromo8) {
        this.picPromo8 = picPromo8;
    }

    public String getActionPromo7() {
        return actionPromo7;
    }

    public void setActionPromo7(String actionPromo7) {
        this.actionPromo7 = actionPromo7;
    }

    public String getActionPromo8() {
        return actionPromo8;
    }

    public void setActionPromo8(String actionPromo8) {
        this.actionPromo8 = actionPromo8;
    }
}
