/*
 * Holds one Residuos entry as eight String fields. A caller fills them through the eight-argument
 * constructor, whose parameters follow field order exactly, or through setters. Every getter
 * passes READ and every setter passes WRITE to the inherited activate before touching its field.
 * No field is validated, so nulls and free text pass through unchanged, and no equals or hashCode
 * is declared here.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Residuos extends ObjectDTO implements Serializable {

    private String idResiduo;
    /**
     * Kept as text; no date format is checked. Comparing two values compares strings, not moments
     * in time.
     */
    private String fechaEliminacion;
    private String tipoResiduo;
    private String destino;
    private String observaciones;
    private String usuario;
    private String modo_monte;
    private String upgrade;

    /**
     * Leaves all eight fields null until their setters run.
     */
    public Residuos() {
    }


    /**
     * All parameters are Strings in field order, from idResiduo to upgrade, so a swapped pair
     * compiles without error. The body assigns fields directly, without calling activate.
     */
    public Residuos(String idResiduo, String fechaEliminacion, String tipoResiduo, String destino, String observaciones, String usuario, String modo_monte, String upgrade) {
        this.idResiduo = idResiduo;
        this.fechaEliminacion = fechaEliminacion;
        this.tipoResiduo = tipoResiduo;
        this.destino = destino;
        this.observaciones = observaciones;
        this.usuario = usuario;
        this.modo_monte = modo_monte;
        this.upgrade = upgrade;
    }

    public String getIdResiduo() {
        // Activation with READ happens before the return, and the other getters repeat this order.
        activate(ActivationPurpose.READ);
        return idResiduo;
    }

    public void setIdResiduo(String idResiduo) {
        // Activation with WRITE precedes the assignment, as it does in each setter below.
        activate(ActivationPurpose.WRITE);
        this.idResiduo = idResiduo;
    }

    public String getFechaEliminacion() {
        activate(ActivationPurpose.READ);
        return fechaEliminacion;
    }

    public void setFechaEliminacion(String fechaEliminacion) {
        activate(ActivationPurpose.WRITE);
        this.fechaEliminacion = fechaEliminacion;
    }

    public String getTipoResiduo() {
        activate(ActivationPurpose.READ);
        return tipoResiduo;
    }

    public void setTipoResiduo(String tipoResiduo) {
        activate(ActivationPurpose.WRITE);
        this.tipoResiduo = tipoResiduo;
    }

    public String getDestino() {
        activate(ActivationPurpose.READ);
        return destino;
    }

    public void setDestino(String destino) {
        activate(ActivationPurpose.WRITE);
        this.destino = destino;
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
