/*
 * Holds the three Strings that TimeLine keeps in its timeLinePK field: idTimeLine, date and
 * usuario. Each getter passes READ and each setter passes WRITE to the inherited activate before
 * touching its field. No constructor is declared, so all three fields start null.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class TimeLinePK extends ObjectDTO implements Serializable {
    private String idTimeLine;
    private String date;
    private String usuario;

    public String getIdTimeLine() {
        activate(ActivationPurpose.READ);
        return idTimeLine;
    }

    public void setIdTimeLine(String idTimeLine) {
        activate(ActivationPurpose.WRITE);
        this.idTimeLine = idTimeLine;
    }

    public String getDate() {
        activate(ActivationPurpose.READ);
        return date;
    }

    public void setDate(String date) {
        activate(ActivationPurpose.WRITE);
        this.date = date;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }
}
