/*
 * Carries one health report as a mutable bean with a getter and a setter for every field, so each
 * value that is set can be read back. Every field is text, including numbers and coordinates, so
 * any conversion, and what happens when it fails, belongs to the caller.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Reporte sanitario marcado en el mapa: la marca, su posicion, la categoria del problema y quien
 * lo envia. Los campos se llaman como las claves del servicio (Gson).
 */
public class Report implements Serializable {

    /**
     * The mark name and its coordinate text sit beside separate latitude and longitude strings,
     * and setting one does not update the others.
     */
    private String nameMark;
    private String coordenatesMark;
    private String latitude;
    private String longitude;
    /**
     * The date is a plain string, and this class does no parsing or format check on it.
     */
    private String date;
    /**
     * The hive count is text, for example "12". Integer.parseInt is needed to add or compare
     * counts, and it throws on null, empty or non-numeric text.
     */
    private String numberHives;
    private String description;
    private String category;
    private String ocupation;
    private String locality;
    private String subLocality;
    private String country;
    private String user;
    /**
     * This is kept as text rather than a boolean, so any check must compare it against the exact
     * string used.
     */
    private String verified;

    /**
     * Leaves every field null, so any field a response omits stays null and its getter returns
     * null.
     */
    public Report() {
    }

    public String getNameMark() {
        return nameMark;
    }

    public void setNameMark(String nameMark) {
        this.nameMark = nameMark;
    }

    public String getCoordenatesMark() {
        return coordenatesMark;
    }

    public void setCoordenatesMark(String coordenatesMark) {
        this.coordenatesMark = coordenatesMark;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNumberHives() {
        return numberHives;
    }

    public void setNumberHives(String numberHives) {
        this.numberHives = numberHives;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getOcupation() {
        return ocupation;
    }

    public void setOcupation(String ocupation) {
        this.ocupation = ocupation;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }
}
