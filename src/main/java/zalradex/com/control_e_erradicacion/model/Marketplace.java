/*
 * Carries one marketplace listing as a plain bean that screens fill through setters and the detail
 * screen reads through getters. The fields cover the product, the store and its contact, the
 * place, the images and data about the posting device. Some fields have only a setter and others
 * only a getter, so not every value can be written and then read back through this class.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Anuncio del mercado: un producto de una tienda con su precio, categoría, símbolo de producción,
 * contacto, lugar (texto y coordenadas), logo y foto, y los datos del dispositivo que lo publicó.
 * Todos los valores son texto, como los guarda y devuelve el servidor; viaja entero en el extra
 * "market" de la pantalla de detalle.
 */
public class Marketplace implements Serializable {

    private String producto;
    private String descripcion;
    /**
     * The price is kept as text and nothing checks that it is numeric, so a caller that calculates
     * with it must parse it and handle a failed parse.
     */
    private String precio;
    private String simbolo;
    private String categoria;
    private String nombrestore;
    private String telefono;
    private String usuario;
    private String ocupacion;
    /**
     * This field is write-only here, as are city, location, imei, ip, device, politicas and
     * validado. Each has a setter and no getter, so these values travel with the object but no
     * code in this class reads them.
     */
    private String plataforma_ads;
    private String ubicacion;
    private String city;
    private String country;
    private String location;
    /**
     * Coordinates are kept as text, so a map must parse them first, for example
     * Double.parseDouble("40.4"). A null value throws NullPointerException and an empty one throws
     * NumberFormatException, so check the value before converting it.
     */
    private String latitud;
    private String longitud;
    private String picture;
    private String logo;
    /**
     * This field has a getter but no setter, so it stays null unless something fills the field
     * directly instead of through setters.
     */
    private String linkproduct;
    private String id_attachment;
    /**
     * The entry date is plain text with no format enforced here, so sorting or comparing dates
     * depends on the text as received.
     */
    private String fechaentrada;
    private String imei;
    private String ip;
    private String device;
    private String politicas;
    private String validado;
    /**
     * This is the only field with a default. Because it has no setter, an instance built through
     * setters always returns "0" from getHas3DActivate.
     */
    private String has3DActivate = "0";

    public Marketplace() {
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getSimbolo() {
        return simbolo;
    }

    public void setSimbolo(String simbolo) {
        this.simbolo = simbolo;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public String getNombrestore() {
        return nombrestore;
    }

    public void setNombrestore(String nombrestore) {
        this.nombrestore = nombrestore;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getOcupacion() {
        return ocupacion;
    }

    public void setOcupacion(String ocupacion) {
        this.ocupacion = ocupacion;
    }

    public void setPlataforma_ads(String plataforma_ads) {
        this.plataforma_ads = plataforma_ads;
    }

    public String getUbicacion() {
        return ubicacion;
    }

    public void setUbicacion(String ubicacion) {
        this.ubicacion = ubicacion;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLinkproduct() {
        return linkproduct;
    }

    public String getId_attachment() {
        return id_attachment;
    }

    public void setId_attachment(String id_attachment) {
        this.id_attachment = id_attachment;
    }

    public String getFechaentrada() {
        return fechaentrada;
    }

    public void setFechaentrada(String fechaentrada) {
        this.fechaentrada = fechaentrada;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPoliticas(String politicas) {
        this.politicas = politicas;
    }

    public void setValidado(String validado) {
        this.validado = validado;
    }

    public String getHas3DActivate() {
        return has3DActivate;
    }
}
