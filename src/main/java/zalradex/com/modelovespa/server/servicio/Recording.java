/*
 * Groups a list of Record entries and a list of MeteoRecord entries under one date, plus the
 * String ids usuario, idColmena and idRecording. Identity and ordering both come from date alone:
 * equals and hashCode use it, and compareTo sorts by it. So two recordings with the same date
 * count as equal whatever their records hold. Getters and setters pass READ or WRITE to the
 * inherited activate first, while equals, hashCode and compareTo read the date field directly.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Represents the bees entering and exiting a hive.
 */
public class Recording extends ObjectDTO implements Comparable<Recording>, Serializable {
    public Recording(){}
    private String idRecording;
    private String idColmena;
    private Date date;
    private List<Record> records;
    private List<MeteoRecord> meteo;

    private String usuario;

    public Recording(Date date, List<Record> records, List<MeteoRecord> meteo) {
        this.date = date;
        // The list reference is stored as given, so later changes the caller makes to that list
        // show through getRecords.
        this.records = records;
        this.meteo = meteo;
    }
    /**
     * Leaves meteo null, so getMeteo returns null for recordings built with this constructor until
     * setMeteo runs.
     */
    public Recording(Date date, List<Record> records) {
        this.date = date;
        this.records = records;
    }

    public Date getDate() {
        activate(ActivationPurpose.READ);
        return date;
    }

    public List<Record> getRecords() {
        activate(ActivationPurpose.READ);
        return records;
    }

    public List<MeteoRecord> getMeteo() {
        activate(ActivationPurpose.READ);
        return meteo;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setDate(Date date) {
        activate(ActivationPurpose.WRITE);
        this.date = date;
    }

    public void setRecords(List<Record> records) {
        activate(ActivationPurpose.WRITE);
        this.records = records;
    }

    public void setMeteo(List<MeteoRecord> meteo) {
        activate(ActivationPurpose.WRITE);
        this.meteo = meteo;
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

    public String getIdRecording() {
        activate(ActivationPurpose.READ);
        return idRecording;
    }

    public void setIdRecording(String idRecording) {
        activate(ActivationPurpose.WRITE);
        this.idRecording = idRecording;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Recording recording = (Recording) o;

        // Guava Objects.equal treats two null dates as equal, and a null against a non-null date
        // as unequal.
        return Objects.equal(this.date, recording.date);

    }

    @Override
    public int hashCode() {
        return Objects.hashCode(date);
    }

    @Override
    public int compareTo(Recording o) {
        // Throws NullPointerException when this object's date is null. Sorting a list of
        // recordings with it orders them earliest first.
        return this.date.compareTo(o.getDate());
    }

}
