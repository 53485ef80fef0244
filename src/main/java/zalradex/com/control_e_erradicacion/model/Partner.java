/*
 * Carries the details of one partner as a serializable bean of ten String fields: identifier,
 * name, company, profession, description, picture and video addresses, a movie tag and a
 * visibility value. Nothing is computed: each setter stores its argument and each getter returns
 * it unchanged, so no field is checked for null, format or duplicates.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Partner implements Serializable {

    private String idPartner;

    private String namePartner;

    private String companyPartner;

    private String profesionPartner;

    private String urlPicturePartner;

    private String urlVideoPromo;

    private String description;

    private String urlVideoPartner;

    private String tagMovie;

    /**
     * Held as a String rather than a boolean, so callers compare the text themselves; the class
     * gives it no meaning.
     */
    private String visible;


    /**
     * Leaves all ten fields null, for code that fills the object through the setters.
     */
    public Partner(){

    }

    /**
     * Arguments follow a different order from the field declarations, starting with the picture
     * address and the identifier. Since all ten are Strings, a misordered call still compiles and
     * puts values in the wrong fields.
     */
    public Partner(String urlPicturePartner, String idPartner, String description, String namePartner, String companyPartner, String profesionPartner, String visible, String tagMovie, String urlVideoPartner, String urlVideoPromo) {
        this.urlPicturePartner = urlPicturePartner;
        this.idPartner = idPartner;
        this.description = description;
        this.namePartner = namePartner;
        this.companyPartner = companyPartner;
        this.profesionPartner = profesionPartner;
        this.visible = visible;
        this.tagMovie = tagMovie;
        this.urlVideoPartner = urlVideoPartner;
        this.urlVideoPromo = urlVideoPromo;
    }

    public String getIdPartner() {
        return idPartner;
    }

    public void setIdPartner(String idPartner) {
        this.idPartner = idPartner;
    }

    public String getNamePartner() {
        return namePartner;
    }

    public void setNamePartner(String namePartner) {
        this.namePartner = namePartner;
    }

    public String getCompanyPartner() {
        return companyPartner;
    }

    public void setCompanyPartner(String companyPartner) {
        this.companyPartner = companyPartner;
    }

    public String getProfesionPartner() {
        return profesionPartner;
    }

    public void setProfesionPartner(String profesionPartner) {
        this.profesionPartner = profesionPartner;
    }

    public String getUrlPicturePartner() {
        return urlPicturePartner;
    }

    public void setUrlPicturePartner(String urlPicturePartner) {
        this.urlPicturePartner = urlPicturePartner;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTagMovie() {
        return tagMovie;
    }

    public void setTagMovie(String tagMovie) {
        this.tagMovie = tagMovie;
    }

    public String getUrlVideoPartner() {
        return urlVideoPartner;
    }

    public void setUrlVideoPartner(String urlVideoPartner) {
        this.urlVideoPartner = urlVideoPartner;
    }

    public String getUrlVideoPromo() {
        return urlVideoPromo;
    }

    public void setUrlVideoPromo(String urlVideoPromo) {
        this.urlVideoPromo = urlVideoPromo;
    }
}
