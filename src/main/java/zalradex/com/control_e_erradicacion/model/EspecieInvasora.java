/*
 * Holds one EspecieInvasora record as seven String fields, each with a getter and setter, built
 * either empty or fully through the constructor. The visible value is a String rather than a
 * boolean, so code reading it must compare text. urlPictureEspecie is only stored here, never
 * fetched. Being Serializable lets the record travel as one unit.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class EspecieInvasora implements Serializable {
    private String idEspecie;
    private String nameEspecie;
    private String description;
    private String urlPictureEspecie;
    /**
     * Any text is accepted, including null, and this class gives no meaning to particular values.
     */
    private String visible;
    private String origenEspecie;
    private String tagEspecie;

    public EspecieInvasora() {
    }

    /**
     * Assigns all seven fields in parameter order with no checks, so null arguments are stored as
     * null.
     */
    public EspecieInvasora(String idEspecie, String nameEspecie, String description, String urlPictureEspecie, String visible, String origenEspecie, String tagEspecie) {
        this.idEspecie = idEspecie;
        this.nameEspecie = nameEspecie;
        this.description = description;
        this.urlPictureEspecie = urlPictureEspecie;
        this.visible = visible;
        this.origenEspecie = origenEspecie;
        this.tagEspecie = tagEspecie;
    }

    public String getIdEspecie() {
        return idEspecie;
    }

    public void setIdEspecie(String idEspecie) {
        this.idEspecie = idEspecie;
    }

    public String getNameEspecie() {
        return nameEspecie;
    }

    public void setNameEspecie(String nameEspecie) {
        this.nameEspecie = nameEspecie;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrlPictureEspecie() {
        return urlPictureEspecie;
    }

    public void setUrlPictureEspecie(String urlPictureEspecie) {
        this.urlPictureEspecie = urlPictureEspecie;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getOrigenEspecie() {
        return origenEspecie;
    }

    public void setOrigenEspecie(String origenEspecie) {
        this.origenEspecie = origenEspecie;
    }

    public String getTagEspecie() {
        return tagEspecie;
    }

    public void setTagEspecie(String tagEspecie) {
        this.tagEspecie = tagEspecie;
    }
}
