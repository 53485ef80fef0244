/*
 * Records one set of control entries as fifteen Strings, one id plus fourteen activity fields such
 * as alimentacion, control_varroa and agresividad, with no parsing or validation. Values arrive
 * either all at once through the fifteen-value constructor or one by one through setters after the
 * empty constructor, which leaves every field null. Getters hand back exactly what was stored, so
 * the encoding of each String is decided by the code that fills and reads it.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Controles implements Serializable {
    /**
     * The only identifying field; nothing in this class checks that it is set or unique.
     */
    private String idControl;
    private String alimentacion;
    private String recoleccion_miel;
    private String recoleccion_polen;
    private String introduccion_cera;
    private String lucha_biologica;
    private String enjambres;
    private String agregar_alzas;
    private String revision;
    private String mantenimiento;
    private String control_varroa;
    private String desbrozado;
    private String abeja_reproduciendo;
    private String agresividad;
    private String otros;

    /**
     * Leaves all fifteen fields null; callers fill them through setters.
     */
    public Controles() {

    }
    /**
     * Parameters follow field declaration order exactly, from idControl through otros; since all
     * fifteen are Strings, swapping two arguments such as revision and mantenimiento still
     * compiles and silently stores each value in the other field.
     */
    public Controles(String idControl,String alimentacion,String recoleccion_miel,String recoleccion_polen,
                        String introduccion_cera,String lucha_biologica, String enjambres,String agregar_alzas,
                        String revision,String mantenimiento,String control_varroa,String desbrozado,
                        String abeja_reproduciendo,String agresividad,String otros){
        // Assigns every field, so an instance built here has no field left at its default unless
        // null was passed for it.
        this.idControl =idControl;
        this.alimentacion=alimentacion;
        this.recoleccion_miel=recoleccion_miel;
        this.recoleccion_polen=recoleccion_polen;
        this.introduccion_cera=introduccion_cera;
        this.lucha_biologica=lucha_biologica;
        this.enjambres=enjambres;
        this.agregar_alzas=agregar_alzas;
        this.revision=revision;
        this.mantenimiento=mantenimiento;
        this.control_varroa=control_varroa;
        this.desbrozado=desbrozado;
        this.abeja_reproduciendo=abeja_reproduciendo;
        this.agresividad=agresividad;
        this.otros=otros;


    }

    /**
     * Accessors below store and return values unchanged with no checks; passing null to a setter
     * clears that field.
     */
    public String getIdControl() {
        return idControl;
    }

    public void setIdControl(String idControl) {
        this.idControl = idControl;
    }

    public String getAlimentacion() {
        return alimentacion;
    }

    public void setAlimentacion(String alimentacion) {
        this.alimentacion = alimentacion;
    }

    public String getRecoleccion_miel() {
        return recoleccion_miel;
    }

    public void setRecoleccion_miel(String recoleccion_miel) {
        this.recoleccion_miel = recoleccion_miel;
    }

    public String getRecoleccion_polen() {
        return recoleccion_polen;
    }

    public void setRecoleccion_polen(String recoleccion_polen) {
        this.recoleccion_polen = recoleccion_polen;
    }

    public String getIntroduccion_cera() {
        return introduccion_cera;
    }

    public void setIntroduccion_cera(String introduccion_cera) {
        this.introduccion_cera = introduccion_cera;
    }

    public String getLucha_biologica() {
        return lucha_biologica;
    }

    public void setLucha_biologica(String lucha_biologica) {
        this.lucha_biologica = lucha_biologica;
    }

    public String getEnjambres() {
        return enjambres;
    }

    public void setEnjambres(String enjambres) {
        this.enjambres = enjambres;
    }

    public String getAgregar_alzas() {
        return agregar_alzas;
    }

    public void setAgregar_alzas(String agregar_alzas) {
        this.agregar_alzas = agregar_alzas;
    }

    public String getRevision() {
        return revision;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public String getMantenimiento() {
        return mantenimiento;
    }

    public void setMantenimiento(String mantenimiento) {
        this.mantenimiento = mantenimiento;
    }

    public String getControl_varroa() {
        return control_varroa;
    }

    public void setControl_varroa(String control_varroa) {
        this.control_varroa = control_varroa;
    }

    public String getDesbrozado() {
        return desbrozado;
    }

    public void setDesbrozado(String desbrozado) {
        this.desbrozado = desbrozado;
    }

    public String getAbeja_reproduciendo() {
        return abeja_reproduciendo;
    }

    public void setAbeja_reproduciendo(String abeja_reproduciendo) {
        this.abeja_reproduciendo = abeja_reproduciendo;
    }

    public String getAgresividad() {
        return agresividad;
    }

    public void setAgresividad(String agresividad) {
        this.agresividad = agresividad;
    }

    public String getOtros() {
        return otros;
    }

    public void setOtros(String otros) {
        this.otros = otros;
    }
}
