package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Key object for a Sesion: the user and the date the session started, as sent to
 * insertar_sesion.php. No equals or hashCode, so keys compare by identity.
 */
public class SesionPK extends ObjectDTO implements Serializable {

    private String usuario;
    private String fecha;

    public SesionPK() {
    }

    public SesionPK(String usuario, String fecha) {
        this.usuario = usuario;
        this.fecha = fecha;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getFecha() {
        activate(ActivationPurpose.READ);
        return fecha;
    }

    public void setFecha(String fecha) {
        activate(ActivationPurpose.WRITE);
        this.fecha = fecha;
    }
}
