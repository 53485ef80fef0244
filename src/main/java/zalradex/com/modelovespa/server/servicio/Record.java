/*
 * Stores one bee count taken at a timestamp, with String links idRecording, idColmena and usuario.
 * Records sort by timestamp through compareTo, while equals and hashCode use only the numeric id.
 * So two records with the same id but different times are equal yet still order apart. Accessors
 * pass READ or WRITE to the inherited activate before touching fields.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Date;

public class Record extends ObjectDTO implements Comparable<Record>,Serializable {

    private long id;
    private String idRecording;
    private Date timestamp;
    private int numBees;
    private String usuario;
    private String idColmena;

    public Record(){}
    public Record(long id, Date timestamp, int numBees) {
        this.id = id;
        this.timestamp = timestamp;
        this.numBees = numBees;
    }

    public Record(Date timestamp, int numBees) {
        // Delegates with id -1L. Every record built this way shares that id, and by equals matches
        // every other such record until setId assigns a distinct id.
        this(-1L,timestamp,numBees);
    }

    public long getId() {
        activate(ActivationPurpose.READ);
        return id;
    }

    public void setId(long id) {
        activate(ActivationPurpose.WRITE);
        this.id = id;
    }

    public Date getTimestamp() {
        activate(ActivationPurpose.READ);
        return timestamp;
    }

    public int getNumBees() {
        activate(ActivationPurpose.READ);
        return numBees;
    }

    public void setNumBees(int numBees) {
        activate(ActivationPurpose.WRITE);
        this.numBees = numBees;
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

    @Override
    public int compareTo(Record o) {
        // Both sides go through getTimestamp, so each object is activated first. A null timestamp
        // on either side throws NullPointerException. An earlier date gives a negative result, so
        // sorting is ascending.
        return this.getTimestamp().compareTo(o.getTimestamp());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Record record = (Record) o;

        return id == record.id;
    }

    @Override
    public int hashCode() {
        // Guava hashes the boxed id as a one-element array. For id 5 this is 31*1 +
        // Long.hashCode(5) = 36. Using id alone keeps it consistent with equals.
        return Objects.hashCode(id);
    }
}
