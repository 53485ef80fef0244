/*
 * Holds one Problemas entry as ten String fields. A caller fills it through the seven-argument
 * constructor or through setters, then reads it back through getters. Every getter passes READ and
 * every setter passes WRITE to the inherited activate before it touches its field, so activation
 * always comes first. Nothing is validated: any field may hold null or any text, and nothing ties
 * the values to each other.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Problemas extends ObjectDTO implements Serializable {

    /**
     * Identifier taken as the first constructor argument. It is kept as text, so no numeric range
     * is enforced.
     */
    private String idProblema;
    private String acaros;
    private String ascosferiosis;
    private String nosema_apis;
    private String escarabajos;
    private String avispas;
    private String polillas_cera;
    /**
     * usuario, modo_monte and upgrade are not set by the seven-argument constructor, so they stay
     * null until their setters run.
     */
    private String usuario;
    private String modo_monte;
    private String upgrade;

    public Problemas() {
    }

    /**
     * Parameters follow field order from idProblema to polillas_cera. Since all seven are Strings,
     * a swapped pair still compiles. The body assigns fields directly without calling activate.
     */
    public Problemas(String idProblema,  String acaros, String ascosferiosis, String nosema_apis, String escarabajos, String avispas, String polillas_cera) {
        this.idProblema = idProblema;
        this.acaros = acaros;
        this.ascosferiosis = ascosferiosis;
        this.nosema_apis = nosema_apis;
        this.escarabajos = escarabajos;
        this.avispas = avispas;
        this.polillas_cera = polillas_cera;
    }

    public String getIdProblema() {
        // READ is passed before the return so activation happens ahead of the field read. Every
        // getter below repeats this order.
        activate(ActivationPurpose.READ);
        return idProblema;
    }

    public void setIdProblema(String idProblema) {
        // WRITE is passed before the assignment, and every setter below keeps that same order.
        activate(ActivationPurpose.WRITE);
        this.idProblema = idProblema;
    }

    public String getAcaros() {
        activate(ActivationPurpose.READ);
        return acaros;
    }

    public void setAcaros(String acaros) {
        activate(ActivationPurpose.WRITE);
        this.acaros = acaros;
    }

    public String getAscosferiosis() {
        activate(ActivationPurpose.READ);
        return ascosferiosis;
    }

    public void setAscosferiosis(String ascosferiosis) {
        activate(ActivationPurpose.WRITE);
        this.ascosferiosis = ascosferiosis;
    }

    public String getNosema_apis() {
        activate(ActivationPurpose.READ);
        return nosema_apis;
    }

    public void setNosema_apis(String nosema_apis) {
        activate(ActivationPurpose.WRITE);
        this.nosema_apis = nosema_apis;
    }

    public String getEscarabajos() {
        activate(ActivationPurpose.READ);
        return escarabajos;
    }

    public void setEscarabajos(String escarabajos) {
        activate(ActivationPurpose.WRITE);
        this.escarabajos = escarabajos;
    }

    public String getAvispas() {
        activate(ActivationPurpose.READ);
        return avispas;
    }

    public void setAvispas(String avispas) {
        activate(ActivationPurpose.WRITE);
        this.avispas = avispas;
    }

    public String getPolillas_cera() {
        activate(ActivationPurpose.READ);
        return polillas_cera;
    }

    public void setPolillas_cera(String polillas_cera) {
        activate(ActivationPurpose.WRITE);
        this.polillas_cera = polillas_cera;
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

    public String getUpgrade() {
        activate(ActivationPurpose.READ);
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        activate(ActivationPurpose.WRITE);
        this.upgrade = upgrade;
    }
}
