/*
 * Weather reading stored with db4o transparent activation. Each getter calls the inherited
 * activate with READ before returning its field, and each setter calls it with WRITE before
 * assigning. Under that db4o pattern a lazily loaded object gets its fields before a read and is
 * marked changed before a write. The field names must stay as they are, because queries use them
 * by name.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;
import java.util.Date;

/**
 * One weather reading at a moment in time, linked to a user, a hive and a Recording. The DAO
 * queries the fields "usuario", "idColmena" and "idRecording" by name.
 */
public class MeteoRecord extends ObjectDTO implements Serializable {

    /**
     * A plain long, so a record whose id was never set reads 0.
     */
    private long id;
    private String idRecording;
    private Date timestamp;
    private String usuario;
    private String idColmena;

    /**
     * Leaves every field empty; records are filled through the setters.
     */
    public MeteoRecord() {
    }

    public long getId() {
        // READ activation comes before the return, so a record that is not yet activated does not
        // return its unloaded default.
        activate(ActivationPurpose.READ);
        return id;
    }

    public void setId(long id) {
        // WRITE activation comes before the assignment, so the change is registered for the next
        // store.
        activate(ActivationPurpose.WRITE);
        this.id = id;
    }

    public Date getTimestamp() {
        activate(ActivationPurpose.READ);
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        activate(ActivationPurpose.WRITE);
        this.timestamp = timestamp;
    }

    public String getIdRecording() {
        activate(ActivationPurpose.READ);
        return idRecording;
    }

    public void setIdRecording(String idRecording) {
        activate(ActivationPurpose.WRITE);
        this.idRecording = idRecording;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getIdColmena() {
        activate(ActivationPurpose.READ);
        return idColmena;
    }

    public void setIdColmena(String idColmena) {
        activate(ActivationPurpose.WRITE);
        this.idColmena = idColmena;
    }
}
