/*
 * Holds one treatment record as ten text fields, an id plus nine others, with a getter and setter
 * per field and no logic between them. Every value is a String, so any parsing or range checking
 * of the stored text happens outside this class. It implements Serializable, so an instance can be
 * written and read back whole with Java object serialization.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding,
 * removing or retyping a field changes it, and copies serialized earlier then fail to deserialize.
 */
public class Tratamiento implements Serializable {

    /**
     * Each field starts as null when the no-argument constructor is used, and the setters store
     * null or empty text without any check.
     */
    private String idTratamiento;
    private String timol;
    private String tilosina;
    private String check_mite;
    private String acido_formico;
    private String acaricida_anadido;
    private String acaricida_eliminado;
    private String acido_oxalico;
    private String azucar_polvo;
    private String terramicina;

    public Tratamiento() {
    }

    /**
     * Arguments are positional and all of type String, so swapping two of them still compiles;
     * keep call sites in the order idTratamiento, timol, tilosina, check_mite, acido_formico,
     * acaricida_anadido, acaricida_eliminado, acido_oxalico, azucar_polvo, terramicina.
     */
    public Tratamiento(String idTratamiento, String timol, String tilosina, String check_mite, String acido_formico, String acaricida_anadido, String acaricida_eliminado, String acido_oxalico, String azucar_polvo, String terramicina) {
        this.idTratamiento = idTratamiento;
        this.timol = timol;
        this.tilosina = tilosina;
        this.check_mite = check_mite;
        this.acido_formico = acido_formico;
        this.acaricida_anadido = acaricida_anadido;
        this.acaricida_eliminado = acaricida_eliminado;
        this.acido_oxalico = acido_oxalico;
        this.azucar_polvo = azucar_polvo;
        this.terramicina = terramicina;
    }

    public String getTimol() {
        return timol;
    }

    public void setTimol(String timol) {
        this.timol = timol;
    }

    public String getIdTratamiento() {
        return idTratamiento;
    }

    public void setIdTratamiento(String idTratamiento) {
        this.idTratamiento = idTratamiento;
    }

    public String getTilosina() {
        return tilosina;
    }

    public void setTilosina(String tilosina) {
        this.tilosina = tilosina;
    }

    public String getCheck_mite() {
        return check_mite;
    }

    public void setCheck_mite(String check_mite) {
        this.check_mite = check_mite;
    }

    public String getAcido_formico() {
        return acido_formico;
    }

    public void setAcido_formico(String acido_formico) {
        this.acido_formico = acido_formico;
    }

    public String getAcaricida_anadido() {
        return acaricida_anadido;
    }

    public void setAcaricida_anadido(String acaricida_anadido) {
        this.acaricida_anadido = acaricida_anadido;
    }

    public String getAcaricida_eliminado() {
        return acaricida_eliminado;
    }

    public void setAcaricida_eliminado(String acaricida_eliminado) {
        this.acaricida_eliminado = acaricida_eliminado;
    }

    public String getAcido_oxalico() {
        return acido_oxalico;
    }

    public void setAcido_oxalico(String acido_oxalico) {
        this.acido_oxalico = acido_oxalico;
    }

    public String getAzucar_polvo() {
        return azucar_polvo;
    }

    public void setAzucar_polvo(String azucar_polvo) {
        this.azucar_polvo = azucar_polvo;
    }

    public String getTerramicina() {
        return terramicina;
    }

    public void setTerramicina(String terramicina) {
        this.terramicina = terramicina;
    }
}
