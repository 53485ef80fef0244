/*
 * Holds one Event record as thirteen String fields with a getter and setter for each. Its only
 * constructor takes every field, so Java code cannot create an Event empty. Being Serializable
 * lets it travel as one unit. Dates, isNow and suggested are all kept as text, so no date parsing
 * or flag check happens here.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Event implements Serializable {

    /**
     * These empty-string initializers run first, but the only constructor then overwrites each
     * field, so a null argument still ends up stored as null.
     */
    private String idEvent = "";
    private String Name = "";
    private String StartDate = "";
    private String EndDate = "";
    private String Location = "";
    private String X = "";
    private String Y = "";
    private String Country = "";
    private String description = "";
    private String isNow = "";
    private String picture = "";
    private String usuario = "";
    private String suggested = "";

    /**
     * Arguments are assigned one to one in declaration order. All thirteen are Strings, so
     * swapping two of them still compiles and stores each value in the wrong field.
     */
    public Event(String idEvent, String Name, String StartDate, String EndDate, String Location, String X, String Y, String Country, String description, String isNow, String picture, String usuario, String suggested) {
        this.idEvent = idEvent;
        this.Name = Name;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Location = Location;
        this.X = X;
        this.Y = Y;
        this.Country = Country;
        this.description = description;
        this.isNow = isNow;
        this.picture = picture;
        this.usuario = usuario;
        this.suggested = suggested;
    }

    public String getIdEvent() {
        return idEvent;
    }

    public void setIdEvent(String idEvent) {
        this.idEvent = idEvent;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * StartDate and EndDate are independent strings, and nothing orders them or checks that the
     * end comes after the start.
     */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getX() {
        return X;
    }

    public void setX(String X) {
        this.X = X;
    }

    public String getY() {
        return Y;
    }

    public void setY(String Y) {
        this.Y = Y;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String Country) {
        this.Country = Country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * isNow is text, so callers must compare it as a string rather than test it as a boolean.
     */
    public String getIsNow() {
        return isNow;
    }

    public void setIsNow(String isNow) {
        this.isNow = isNow;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getSuggested() {
        return suggested;
    }

    public void setSuggested(String suggested) {
        this.suggested = suggested;
    }

}
