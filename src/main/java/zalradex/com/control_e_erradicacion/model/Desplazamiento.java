/*
 * Holds one Desplazamiento record as thirteen String fields with a getter and setter for each.
 * Numeric-looking values such as num_colmenas, km_recorridos and litros are kept as text, so no
 * parsing, unit or range check happens here. An object is made empty, or with its first seven
 * fields through the constructor and the rest through setters. Being Serializable lets it travel
 * as one unit.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Desplazamiento implements Serializable {

    private String idDesp;
    private String fecha;
    /**
     * a_inicial and a_final are independent strings, and nothing here links them or checks that
     * they differ.
     */
    private String a_inicial;
    private String a_final;
    private String num_colmenas;
    private String observaciones;
    /**
     * Stored exactly as passed, for example "12.5", so the caller must parse it before doing any
     * arithmetic.
     */
    private String km_recorridos;
    private String litros;
    private String fechacomunicacion;
    private String estado;
    private String motivo;
    private String censo;
    private String usuario;

    /**
     * Leaves every field null.
     */
    public Desplazamiento() {}

    /**
     * Fills idDesp through km_recorridos only. litros, fechacomunicacion, estado, motivo, censo
     * and usuario stay null until their setters are called, so code reading those getters must
     * allow for null.
     */
    public Desplazamiento(String idDesp, String fecha, String a_inicial, String a_final, String num_colmenas, String observaciones, String km_recorridos) {
        this.idDesp = idDesp;
        this.fecha = fecha;
        this.a_inicial = a_inicial;
        this.a_final = a_final;
        this.num_colmenas = num_colmenas;
        this.observaciones = observaciones;
        this.km_recorridos = km_recorridos;
    }

    public String getIdDesp() {
        return idDesp;
    }

    public void setIdDesp(String idDesp) {
        this.idDesp = idDesp;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getA_inicial() {
        return a_inicial;
    }

    public void setA_inicial(String a_inicial) {
        this.a_inicial = a_inicial;
    }

    public String getA_final() {
        return a_final;
    }

    public void setA_final(String a_final) {
        this.a_final = a_final;
    }

    public String getNum_colmenas() {
        return num_colmenas;
    }

    public void setNum_colmenas(String num_colmenas) {
        this.num_colmenas = num_colmenas;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public String getKm_recorridos() {
        return km_recorridos;
    }

    public void setKm_recorridos(String km_recorridos) {
        this.km_recorridos = km_recorridos;
    }

    public String getLitros() {
        return litros;
    }

    public void setLitros(String litros) {
        this.litros = litros;
    }

    public String getFechacomunicacion() {
        return fechacomunicacion;
    }

    public void setFechacomunicacion(String fechacomunicacion) {
        this.fechacomunicacion = fechacomunicacion;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public String getCenso() {
        return censo;
    }

    public void setCenso(String censo) {
        this.censo = censo;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

}
