package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Serializable value holder; every field is a String, the visible flag included, so any comparison
 * against it has to be a string comparison.
 */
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

    private String visible;


    public Partner(){

    }

    /**
     * The parameter names do not match the fields they fill: tvShowString becomes the description,
     * yearString the company, streamingUrlString the visible flag, dateString the partner video
     * and aboutString the promo video. Follow the assignments below, not the names.
     */
    public Partner(String pictureUrlString, String idString, String tvShowString, String titleString, String yearString, String genreString, String streamingUrlString, String uploaderString, String dateString, String aboutString) {
        this.urlPicturePartner = pictureUrlString;
        this.idPartner = idString;
        this.description = tvShowString;
        this.namePartner = titleString;
        this.companyPartner = yearString;
        this.profesionPartner = genreString;
        this.visible = streamingUrlString;
        this.tagMovie = uploaderString;
        this.urlVideoPartner = dateString;
        this.urlVideoPromo = aboutString;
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
