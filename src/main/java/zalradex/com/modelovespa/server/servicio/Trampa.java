/*
 * Records one trap as seventeen String fields, persisted through db4o and Serializable. There is
 * only a no-argument constructor, so a new instance has every field null and is filled one setter
 * at a time. Each getter first calls the inherited activate with ActivationPurpose.READ, and each
 * setter calls it with WRITE before assigning, so every field access goes through db4o's
 * activation hook. Coordinates, altitude and dates are held as text, so no range or format is
 * enforced here.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Trampa extends ObjectDTO implements Serializable {


    private String idTrampa;
    private String modelo;
    private String tipo_producto;
    private String municipio;
    private String provincia;
    private String pais;
    /**
     * Latitude, longitude and altitude are Strings, so a value such as "43.2" is stored exactly as
     * given and non-numeric text is accepted too; any numeric use must parse it.
     */
    private String latitud;
    private String longitud;
    private String altitud;
    /**
     * Installation and removal each have a date field plus a companion String field; the class
     * keeps each pair independent, so setting one leaves the other unchanged.
     */
    private String fecha_instalacion;
    private String trampa_instalada;
    private String fecha_retirada;
    private String trampa_retirada;
    private String imagen_trampa;
    /**
     * Holds only an id String, not a reference to another object; resolving it is left to the
     * caller.
     */
    private String idConteo;
    private String observaciones;
    private String usuario;

    /**
     * Every field starts null; callers fill them through the setters.
     */
    public Trampa() {

    }

    /**
     * The READ call comes before the field access, so any activation it triggers is done before
     * idTrampa is returned; each getter below follows the same order.
     */
    public String getIdTrampa() {
        activate(ActivationPurpose.READ);
        return idTrampa;
    }

    public void setIdTrampa(String idTrampa) {
        activate(ActivationPurpose.WRITE);
        this.idTrampa = idTrampa;
    }

    public String getModelo() {
        activate(ActivationPurpose.READ);
        return modelo;
    }

    public void setModelo(String modelo) {
        activate(ActivationPurpose.WRITE);
        this.modelo = modelo;
    }

    public String getTipo_producto() {
        activate(ActivationPurpose.READ);
        return tipo_producto;
    }

    public void setTipo_producto(String tipo_producto) {
        activate(ActivationPurpose.WRITE);
        this.tipo_producto = tipo_producto;
    }

    public String getMunicipio() {
        activate(ActivationPurpose.READ);
        return municipio;
    }

    public void setMunicipio(String municipio) {
        activate(ActivationPurpose.WRITE);
        this.municipio = municipio;
    }

    public String getProvincia() {
        activate(ActivationPurpose.READ);
        return provincia;
    }

    public void setProvincia(String provincia) {
        activate(ActivationPurpose.WRITE);
        this.provincia = provincia;
    }

    public String getPais() {
        activate(ActivationPurpose.READ);
        return pais;
    }

    public void setPais(String pais) {
        activate(ActivationPurpose.WRITE);
        this.pais = pais;
    }

    public String getLatitud() {
        activate(ActivationPurpose.READ);
        return latitud;
    }

    /**
     * Replaces the value without validation; passing null clears it.
     */
    public void setLatitud(String latitud) {
        activate(ActivationPurpose.WRITE);
        this.latitud = latitud;
    }

    public String getLongitud() {
        activate(ActivationPurpose.READ);
        return longitud;
    }

    public void setLongitud(String longitud) {
        activate(ActivationPurpose.WRITE);
        this.longitud = longitud;
    }

    public String getAltitud() {
        activate(ActivationPurpose.READ);
        return altitud;
    }

    public void setAltitud(String altitud) {
        activate(ActivationPurpose.WRITE);
        this.altitud = altitud;
    }

    public String getFecha_instalacion() {
        activate(ActivationPurpose.READ);
        return fecha_instalacion;
    }

    public void setFecha_instalacion(String fecha_instalacion) {
        activate(ActivationPurpose.WRITE);
        this.fecha_instalacion = fecha_instalacion;
    }

    public String getTrampa_instalada() {
        activate(ActivationPurpose.READ);
        return trampa_instalada;
    }

    public void setTrampa_instalada(String trampa_instalada) {
        activate(ActivationPurpose.WRITE);
        this.trampa_instalada = trampa_instalada;
    }

    public String getFecha_retirada() {
        activate(ActivationPurpose.READ);
        return fecha_retirada;
    }

    public void setFecha_retirada(String fecha_retirada) {
        activate(ActivationPurpose.WRITE);
        this.fecha_retirada = fecha_retirada;
    }

    public String getTrampa_retirada() {
        activate(ActivationPurpose.READ);
        return trampa_retirada;
    }

    public void setTrampa_retirada(String trampa_retirada) {
        activate(ActivationPurpose.WRITE);
        this.trampa_retirada = trampa_retirada;
    }

    public String getImagen_trampa() {
        activate(ActivationPurpose.READ);
        return imagen_trampa;
    }

    /**
     * Stores the image as a String; the class does not load or check it.
     */
    public void setImagen_trampa(String imagen_trampa) {
        activate(ActivationPurpose.WRITE);
        this.imagen_trampa = imagen_trampa;
    }

    public String getIdConteo() {
        activate(ActivationPurpose.READ);
        return idConteo;
    }

    public void setIdConteo(String idConteo) {
        activate(ActivationPurpose.WRITE);
        this.idConteo = idConteo;
    }

    public String getObservaciones() {
        activate(ActivationPurpose.READ);
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        activate(ActivationPurpose.WRITE);
        this.observaciones = observaciones;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }


}
