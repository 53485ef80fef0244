/*
 * Holds a note as plain strings (id, username, title, message, color, _left, _top, date, plus
 * usuario, modo_monte and upgrade) and inherits db4o transparent activation from ObjectDTO. Every
 * getter first calls activate(READ) and every setter activate(WRITE). When db4o has bound an
 * activator, this makes the stored fields load before they are read or replaced. When none is
 * bound, activate does nothing and the class acts as an ordinary bean.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Serializable as well as Activatable; ObjectDTO is not Serializable and its activator is
 * transient, so a serialized copy carries only the string fields declared here and arrives with no
 * activator.
 */
public class Nota extends ObjectDTO implements Serializable {

    private String id;
    private String username;
    private String title;
    private String message;
    private String color;
    private String _left;
    private String _top;
    private String date;
    private String usuario;
    private String modo_monte;
    private String upgrade;

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public Nota() {
    }

    /**
     * Sets eight of the eleven fields directly without activate, which is harmless because a newly
     * built object has no activator yet; usuario, modo_monte and upgrade stay null until their
     * setters run, and left and top are stored into _left and _top.
     */
    public Nota(String id, String username, String title, String message, String color, String left, String top, String date) {
        this.id = id;
        this.username = username;
        this.title = title;
        this.message = message;
        this.color = color;
        this._left = left;
        this._top = top;
        this.date = date;
    }

    public String getId() {
        activate(ActivationPurpose.READ);
        return id;
    }

    public void setId(String id) {
        activate(ActivationPurpose.WRITE);
        this.id = id;
    }

    public String getUsername() {
        activate(ActivationPurpose.READ);
        return username;
    }

    public void setUsername(String username) {
        activate(ActivationPurpose.WRITE);
        this.username = username;
    }

    public String getMessage() {
        activate(ActivationPurpose.READ);
        return message;
    }

    public void setMessage(String message) {
        activate(ActivationPurpose.WRITE);
        this.message = message;
    }

    public String getColor() {
        activate(ActivationPurpose.READ);
        return color;
    }

    public void setColor(String color) {
        activate(ActivationPurpose.WRITE);
        this.color = color;
    }

    /**
     * These accessors keep the underscore of the _left and _top fields; the position is held as a
     * string, so no numeric value or range is checked.
     */
    public String get_left() {
        activate(ActivationPurpose.READ);
        return _left;
    }

    public void set_left(String _left) {
        activate(ActivationPurpose.WRITE);
        this._left = _left;
    }

    public String get_top() {
        activate(ActivationPurpose.READ);
        return _top;
    }

    public void set_top(String _top) {
        activate(ActivationPurpose.WRITE);
        this._top = _top;
    }

    public String getDate() {
        activate(ActivationPurpose.READ);
        return date;
    }

    public void setDate(String date) {
        activate(ActivationPurpose.WRITE);
        this.date = date;
    }

    public String getTitle() {
        activate(ActivationPurpose.READ);
        return title;
    }

    public void setTitle(String title) {
        activate(ActivationPurpose.WRITE);
        this.title = title;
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
