/*
 * Records one treatment as String fields, one per item such as timol, tilosina or acido_oxalico,
 * plus usuario, modo_monte and upgrade, stored through db4o and Serializable. Getters call the
 * inherited activate with ActivationPurpose.READ before returning. Setters call it with WRITE
 * before assigning. No value is parsed, so whether a field holds a flag, an amount or a date is up
 * to callers.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Tratamiento extends ObjectDTO implements Serializable {


    private String idTratamiento;
    private String timol;
    private String tilosina;
    private String check_mite;
    private String acido_formico;
    /**
     * acaricida_anadido and acaricida_eliminado are separate fields, so setting one does not
     * change the other.
     */
    private String acaricida_anadido;
    private String acaricida_eliminado;
    private String acido_oxalico;
    private String azucar_polvo;
    private String terramicina;
    /**
     * No constructor sets this field; it is null until setUsuario runs.
     */
    private String usuario;
    private String modo_monte;
    private String upgrade;

    /**
     * Leaves all thirteen fields null.
     */
    public Tratamiento() {

    }

    /**
     * Sets the id and the nine item fields directly, skipping activate. usuario, modo_monte and
     * upgrade stay null, so the owner has to be set afterwards with setUsuario if it is needed.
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

    /**
     * Calls activate with READ before reading timol, so the db4o activation step precedes the
     * field access; every getter here uses the same order.
     */
    public String getTimol() {
        activate(ActivationPurpose.READ);
        return timol;
    }

    /**
     * Calls activate with WRITE before the assignment; no null or format check is made, so any
     * String, null included, replaces the old value.
     */
    public void setTimol(String timol) {
        activate(ActivationPurpose.WRITE);
        this.timol = timol;
    }

    public String getIdTratamiento() {
        activate(ActivationPurpose.READ);
        return idTratamiento;
    }

    public void setIdTratamiento(String idTratamiento) {
        activate(ActivationPurpose.WRITE);
        this.idTratamiento = idTratamiento;
    }

    public String getTilosina() {
        activate(ActivationPurpose.READ);
        return tilosina;
    }

    public void setTilosina(String tilosina) {
        activate(ActivationPurpose.WRITE);
        this.tilosina = tilosina;
    }

    public String getCheck_mite() {
        activate(ActivationPurpose.READ);
        return check_mite;
    }

    public void setCheck_mite(String check_mite) {
        activate(ActivationPurpose.WRITE);
        this.check_mite = check_mite;
    }

    public String getAcido_formico() {
        activate(ActivationPurpose.READ);
        return acido_formico;
    }

    public void setAcido_formico(String acido_formico) {
        activate(ActivationPurpose.WRITE);
        this.acido_formico = acido_formico;
    }

    public String getAcaricida_anadido() {
        activate(ActivationPurpose.READ);
        return acaricida_anadido;
    }

    public void setAcaricida_anadido(String acaricida_anadido) {
        activate(ActivationPurpose.WRITE);
        this.acaricida_anadido = acaricida_anadido;
    }

    public String getAcaricida_eliminado() {
        activate(ActivationPurpose.READ);
        return acaricida_eliminado;
    }

    public void setAcaricida_eliminado(String acaricida_eliminado) {
        activate(ActivationPurpose.WRITE);
        this.acaricida_eliminado = acaricida_eliminado;
    }

    public String getAcido_oxalico() {
        activate(ActivationPurpose.READ);
        return acido_oxalico;
    }

    public void setAcido_oxalico(String acido_oxalico) {
        activate(ActivationPurpose.WRITE);
        this.acido_oxalico = acido_oxalico;
    }

    public String getAzucar_polvo() {
        activate(ActivationPurpose.READ);
        return azucar_polvo;
    }

    public void setAzucar_polvo(String azucar_polvo) {
        activate(ActivationPurpose.WRITE);
        this.azucar_polvo = azucar_polvo;
    }

    public String getTerramicina() {
        activate(ActivationPurpose.READ);
        return terramicina;
    }

    public void setTerramicina(String terramicina) {
        activate(ActivationPurpose.WRITE);
        this.terramicina = terramicina;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getModo_monte() {
        activate(ActivationPurpose.READ);
        return modo_monte;
    }

    public void setModo_monte(String modo_monte) {
        activate(ActivationPurpose.WRITE);
        this.modo_monte = modo_monte;
    }

    /**
     * Like modo_monte, upgrade has no constructor argument and reads null on an instance that
     * never had setUpgrade called.
     */
    public String getUpgrade() {
        activate(ActivationPurpose.READ);
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        activate(ActivationPurpose.WRITE);
        this.upgrade = upgrade;
    }
}
