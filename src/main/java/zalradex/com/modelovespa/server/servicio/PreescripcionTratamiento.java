/*
 * Holds one treatment prescription as sixteen string fields, from idTratamiento and fecha through
 * observaciones, plus modo_monte, upgrade and usuario. It extends ObjectDTO, so each getter calls
 * activate(READ) and each setter activate(WRITE) before touching its field, which lets db4o load a
 * bound object lazily. Unbound instances behave as plain beans. An object is built either empty
 * and filled through the setters, or all at once through the sixteen-argument constructor.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Serializable alongside Activatable; the transient activator in the non-serializable ObjectDTO is
 * not carried, so a deserialized copy starts unbound.
 */
public class PreescripcionTratamiento extends ObjectDTO implements Serializable {
    private String idTratamiento;
    /**
     * Values such as fecha, duracion and numColmenasTratadas are kept as strings, so nothing here
     * checks their format or whether a count is numeric or non-negative.
     */
    private String fecha;
    private String numReceta;
    private String medicamento;
    private String numLote;
    private String proveedor;
    private String dosis;
    private String enfermedad;
    private String duracion;
    private String periodoSuspresion;
    private String numColmenasTratadas;
    private String asentamiento;
    private String observaciones;
    private String modo_monte;
    private String upgrade;
    private String usuario;

    /**
     * Leaves all sixteen fields null.
     */
    public PreescripcionTratamiento() {
    }

    /**
     * Takes every field in declaration order. All sixteen parameters are String, so swapping two
     * arguments still compiles and silently stores values in the wrong fields; for example,
     * passing fecha first would put the date into idTratamiento.
     */
    public PreescripcionTratamiento(String idTratamiento, String fecha, String numReceta, String medicamento,
                                    String numLote, String proveedor, String dosis, String enfermedad, String duracion,
                                    String periodoSuspresion, String numColmenasTratadas, String asentamiento,
                                    String observaciones,String modo_monte,String upgrade, String usuario) {
        // Assigns fields directly without activate, which is harmless because a newly built object
        // has no activator bound yet.
        this.idTratamiento = idTratamiento;
        this.fecha = fecha;
        this.numReceta = numReceta;
        this.medicamento = medicamento;
        this.numLote = numLote;
        this.proveedor = proveedor;
        this.dosis = dosis;
        this.enfermedad = enfermedad;
        this.duracion = duracion;
        this.periodoSuspresion = periodoSuspresion;
        this.numColmenasTratadas = numColmenasTratadas;
        this.asentamiento = asentamiento;
        this.observaciones = observaciones;
        this.modo_monte = modo_monte;
        this.upgrade = upgrade;
        this.usuario = usuario;
    }

    /**
     * Each getter calls activate(READ) first, so a bound but not yet activated object is filled
     * from the database before the value is returned.
     */
    public String getIdTratamiento() {
        activate(ActivationPurpose.READ);
        return idTratamiento;
    }

    /**
     * Each setter activates for WRITE before assigning, so a later lazy load cannot replace the
     * new value; null is accepted.
     */
    public void setIdTratamiento(String idTratamiento) {
        activate(ActivationPurpose.WRITE);
        this.idTratamiento = idTratamiento;
    }

    public String getFecha() {
        activate(ActivationPurpose.READ);
        return fecha;
    }

    public void setFecha(String fecha) {
        activate(ActivationPurpose.WRITE);
        this.fecha = fecha;
    }

    public String getNumReceta() {
        activate(ActivationPurpose.READ);
        return numReceta;
    }

    public void setNumReceta(String numReceta) {
        activate(ActivationPurpose.WRITE);
        this.numReceta = numReceta;
    }

    public String getMedicamento() {
        activate(ActivationPurpose.READ);
        return medicamento;
    }

    public void setMedicamento(String medicamento) {
        activate(ActivationPurpose.WRITE);
        this.medicamento = medicamento;
    }

    public String getNumLote() {
        activate(ActivationPurpose.READ);
        return numLote;
    }

    public void setNumLote(String numLote) {
        activate(ActivationPurpose.WRITE);
        this.numLote = numLote;
    }

    public String getProveedor() {
        activate(ActivationPurpose.READ);
        return proveedor;
    }

    public void setProveedor(String proveedor) {
        activate(ActivationPurpose.WRITE);
        this.proveedor = proveedor;
    }

    public String getDosis() {
        activate(ActivationPurpose.READ);
        return dosis;
    }

    public void setDosis(String dosis) {
        activate(ActivationPurpose.WRITE);
        this.dosis = dosis;
    }

    public String getEnfermedad() {
        activate(ActivationPurpose.READ);
        return enfermedad;
    }

    public void setEnfermedad(String enfermedad) {
        activate(ActivationPurpose.WRITE);
        this.enfermedad = enfermedad;
    }

    public String getDuracion() {
        activate(ActivationPurpose.READ);
        return duracion;
    }

    public void setDuracion(String duracion) {
        activate(ActivationPurpose.WRITE);
        this.duracion = duracion;
    }

    public String getPeriodoSuspresion() {
        activate(ActivationPurpose.READ);
        return periodoSuspresion;
    }

    public void setPeriodoSuspresion(String periodoSuspresion) {
        activate(ActivationPurpose.WRITE);
        this.periodoSuspresion = periodoSuspresion;
    }

    public String getNumColmenasTratadas() {
        activate(ActivationPurpose.READ);
        return numColmenasTratadas;
    }

    public void setNumColmenasTratadas(String numColmenasTratadas) {
        activate(ActivationPurpose.WRITE);
        this.numColmenasTratadas = numColmenasTratadas;
    }

    public String getAsentamiento() {
        activate(ActivationPurpose.READ);
        return asentamiento;
    }

    public void setAsentamiento(String asentamiento) {
        activate(ActivationPurpose.WRITE);
        this.asentamiento = asentamiento;
    }

    public String getObservaciones() {
        activate(ActivationPurpose.READ);
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        activate(ActivationPurpose.WRITE);
        this.observaciones = observaciones;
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

    /**
     * Same read pattern; usuario is the last constructor argument, after modo_monte and upgrade.
     */
    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }
}
