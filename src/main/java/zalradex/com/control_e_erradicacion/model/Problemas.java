/*
 * Serializable set of one sample's findings, keyed by idProblema, with each finding stored as a
 * String and filled either all at once by the seven-argument constructor or field by field through
 * the setters.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Referente a los síntomas que demuestra una enfermedad.
 */
public class Problemas implements Serializable {
    /**
     *  Identificador de la muestra
     * */
    private String idProblema;

    /**
     * Se ha encontrado ácaros presentes
     * */
    private String acaros;

    /**
     * Held as free text like every finding; nothing here limits it to particular values.
     */
    private String ascosferiosis;

    private String nosema_apis;

    private String escarabajos;

    private String avispas;

    /**
     * Leaves every field null until the setters run.
     */
    public Problemas() {
    }

    /**
     * Arguments map by position onto the fields in the order listed; since all seven are Strings,
     * swapping two findings still compiles and stores each in the other's field.
     */
    public Problemas(String idProblema,
                     String acaros,
                     String ascosferiosis,
                     String nosema_apis,
                     String escarabajos,
                     String avispas,
                     String polillas_cera) {
        this.idProblema=idProblema;
        this.acaros=acaros;
        this.ascosferiosis=ascosferiosis;
        this.nosema_apis=nosema_apis;
        this.escarabajos=escarabajos;
        this.avispas=avispas;
        this.polillas_cera=polillas_cera;
    }

    public String getIdProblema() {
        return idProblema;
    }

    public void setIdProblema(String idProblema) {
        this.idProblema = idProblema;
    }

    public String getAcaros() {
        return acaros;
    }

    public void setAcaros(String acaros) {
        this.acaros = acaros;
    }

    public String getAscosferiosis() {
        return ascosferiosis;
    }

    public void setAscosferiosis(String ascosferiosis) {
        this.ascosferiosis = ascosferiosis;
    }

    public String getNosema_apis() {
        return nosema_apis;
    }

    public void setNosema_apis(String nosema_apis) {
        this.nosema_apis = nosema_apis;
    }

    public String getEscarabajos() {
        return escarabajos;
    }

    public void setEscarabajos(String escarabajos) {
        this.escarabajos = escarabajos;
    }

    public String getAvispas() {
        return avispas;
    }

    public void setAvispas(String avispas) {
        this.avispas = avispas;
    }

    public String getPolillas_cera() {
        return polillas_cera;
    }

    public void setPolillas_cera(String polillas_cera) {
        this.polillas_cera = polillas_cera;
    }

    /**
     * Declared after the accessors but set by the constructor and accessors exactly like the other
     * findings.
     */
    private String polillas_cera;
}
