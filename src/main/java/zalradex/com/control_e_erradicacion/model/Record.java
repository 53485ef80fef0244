/*
 * Holds one bee count taken at a given time, with a numeric id, a text id, the hive and user it
 * belongs to, and a preformatted date text. Sorting uses compareTo, which orders by timestamp,
 * while equals and hashCode use only the numeric id. So two records with equal ids and different
 * times are equal yet compare as non-zero.
 */
package zalradex.com.control_e_erradicacion.model;

import androidx.annotation.NonNull;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Date;

public class Record implements Comparable<Record>, Serializable {

    /**
     * Id del registro de tipo cadena
     * */
    private String idRecording;

    private long id;
    private Date timestamp;
    private int numBees;
    private String idColmena;
    private String usuario;

    /** Almacenamos en este atributo la fecha convertida en String */
    private String convertDate;

    public Record() {
    }

    public Record(long id, Date timestamp, int numBees) {
        this.id=id;
        this.timestamp=timestamp;
        this.numBees=numBees;
    }

    /**
     * Delegates with id -1, so every record built this way is equal to every other one built this
     * way until setId gives it a distinct id.
     */
    public Record(Date timestamp, int numBees) {
        this(-1, timestamp, numBees);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getNumBees() {
        return numBees;
    }

    public void setNumBees(int numBees) {
        this.numBees = numBees;
    }

    public String getIdColmena() {
        return idColmena;
    }

    public void setIdColmena(String idColmena) {
        this.idColmena = idColmena;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getConvertDate() {
        return convertDate;
    }

    public void setConvertDate(String convertDate) {
        this.convertDate = convertDate;
    }

    public String getIdRecording() {
        return idRecording;
    }

    public void setIdRecording(String idRecording) {
        this.idRecording = idRecording;
    }

    @Override
    public int compareTo(@NonNull Record o) {
        // Throws NullPointerException when either timestamp is null, because Date.compareTo
        // dereferences both dates.
        return getTimestamp().compareTo(o.getTimestamp());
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
        // Guava's Objects.hashCode hashes the boxed id, matching equals, which also compares only
        // id.
        return Objects.hashCode(id);
    }

}
