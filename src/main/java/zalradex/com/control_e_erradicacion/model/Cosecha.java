/*
 * Holds one Cosecha record as plain text fields, with a getter and setter for each and a
 * compararCon check for matching content. Every value, including peso, humedad, cantidad and
 * num_depositos, is kept as a String, so no parsing or range check happens here. A record is built
 * empty and filled through setters, or built through the eight-argument constructor. Being
 * Serializable lets the whole object be passed or stored as one unit.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Cosecha implements Serializable {
    private static final String TAG = "Cosecha";
    private String idCosecha;
    private String idColmena;
    private String fecha;
    private String peso;
    private String batchCode;
    private String humedad;
    private String origenNectar;
    private String descripcion;
    private String producto_cosecha;
    private String cantidad;
    private String usuario;
    private String num_depositos;



    /**
     * Leaves every field null until the setters fill it.
     */
    public Cosecha() {
    }

    public String getIdCosecha() {
        return idCosecha;
    }

    public void setIdCosecha(String idCosecha) {
        this.idCosecha = idCosecha;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getHumedad() {
        return humedad;
    }

    public void setHumedad(String humedad) {
        this.humedad = humedad;
    }

    public String getOrigenNectar() {
        return origenNectar;
    }

    public void setOrigenNectar(String origenNectar) {
        this.origenNectar = origenNectar;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }



    public String getIdColmena() {
        return idColmena;
    }

    public void setIdColmena(String idColmena) {
        this.idColmena = idColmena;
    }

    public String getCantidad() {
        return cantidad;
    }

    public void setCantidad(String cantidad) {
        this.cantidad = cantidad;
    }

    public String getProducto_cosecha() {
        return producto_cosecha;
    }

    public void setProducto_cosecha(String producto_cosecha) {
        this.producto_cosecha = producto_cosecha;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * Sets only the eight fields passed in, so producto_cosecha, cantidad, usuario and
     * num_depositos stay null until their setters run.
     */
    public Cosecha(String idCosecha, String idColmena, String fecha, String peso, String batchCode, String humedad, String origenNectar, String descripcion){
        this.idCosecha = idCosecha;
        this.idColmena = idColmena;
        this.fecha = fecha;
        this.peso = peso;
        this.batchCode = batchCode;
        this.humedad = humedad;
        this.origenNectar = origenNectar;
        this.descripcion = descripcion;
    }
    /**
     * Returns true when fecha, peso, batchCode, humedad, origenNectar and descripcion match
     * character for character, because compareTo returns 0 only for equal strings. The check is
     * case-sensitive, so "Miel" and "miel" differ. Both ids, producto_cosecha, cantidad, usuario
     * and num_depositos are ignored, so two records with different idCosecha can still match. All
     * six compared fields must be non-null on both objects, because compareTo throws
     * NullPointerException on a null receiver or argument. The && chain stops at the first
     * mismatch.
     */
    public boolean compararCon(Cosecha cosecha){
        return     this.fecha.compareTo(cosecha.fecha) == 0
                && this.peso.compareTo(cosecha.peso) == 0
                && this.batchCode.compareTo(cosecha.batchCode) == 0
                && this.humedad.compareTo(cosecha.humedad) == 0
                && this.origenNectar.compareTo(cosecha.origenNectar) == 0
                && this.descripcion.compareTo(cosecha.descripcion) == 0;



    }
    public String getNum_depositos() {
        return num_depositos;
    }

    public void setNum_depositos(String num_depositos) {
        this.num_depositos = num_depositos;
    }

}
