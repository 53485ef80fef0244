/*
 * Holds one to-do entry as a set of String fields, stored as a db4o object and Serializable. Each
 * getter calls the inherited activate with ActivationPurpose.READ before returning its field. Each
 * setter calls it with WRITE before assigning. These are db4o's purposes for reading and for
 * changing an object's state. Values are kept as raw Strings with no parsing or checks, including
 * the dates, priority and completed flag, so callers own any format rules.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class ToDoList extends ObjectDTO implements Serializable {

    private String idLista;
    private String startDate;
    private String dueDate;
    private String subject;
    private String description;
    private String priority;
    private String completed;
    private String usuario;
    /**
     * Neither constructor sets this field, so it is null unless setModo_monte is called; the same
     * holds for upgrade.
     */
    private String modo_monte;
    private String upgrade;

    /**
     * Every field starts null and is filled through the setters.
     */
    public ToDoList() {
    }

    /**
     * Sets eight of the ten fields directly, without calling activate; modo_monte and upgrade stay
     * null until their setters run.
     */
    public ToDoList(String idLista, String startDate, String dueDate, String subject, String description, String priority, String completed, String usuario) {
        this.idLista = idLista;
        this.startDate = startDate;
        this.dueDate = dueDate;
        this.subject = subject;
        this.description = description;
        this.priority = priority;
        this.completed = completed;
        this.usuario = usuario;
    }

    public String getIdLista() {
        activate(ActivationPurpose.READ);
        return idLista;
    }

    /**
     * No check is made for null or an empty id; whatever is passed replaces the old value.
     */
    public void setIdLista(String idLista) {
        activate(ActivationPurpose.WRITE);
        this.idLista = idLista;
    }

    public String getStartDate() {
        activate(ActivationPurpose.READ);
        return startDate;
    }

    public void setStartDate(String startDate) {
        activate(ActivationPurpose.WRITE);
        this.startDate = startDate;
    }

    public String getDueDate() {
        activate(ActivationPurpose.READ);
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        activate(ActivationPurpose.WRITE);
        this.dueDate = dueDate;
    }

    public String getSubject() {
        activate(ActivationPurpose.READ);
        return subject;
    }

    public void setSubject(String subject) {
        activate(ActivationPurpose.WRITE);
        this.subject = subject;
    }

    public String getDescription() {
        activate(ActivationPurpose.READ);
        return description;
    }

    public void setDescription(String description) {
        activate(ActivationPurpose.WRITE);
        this.description = description;
    }

    public String getPriority() {
        activate(ActivationPurpose.READ);
        return priority;
    }

    public void setPriority(String priority) {
        activate(ActivationPurpose.WRITE);
        this.priority = priority;
    }

    /**
     * Returns the stored String as is; the class does not interpret it as a boolean.
     */
    public String getCompleted() {
        activate(ActivationPurpose.READ);
        return completed;
    }

    public void setCompleted(String completed) {
        activate(ActivationPurpose.WRITE);
        this.completed = completed;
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
