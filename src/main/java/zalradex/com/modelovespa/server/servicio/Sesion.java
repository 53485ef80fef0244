package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * A login session kept in db4o, identified by its key object (field "sesionPK", indexed in
 * Db4oHelper).
 */
public class Sesion extends ObjectDTO implements Serializable {

    private SesionPK sesionPK;

    public Sesion() {
    }

    public Sesion(SesionPK sesionPK) {
        this.sesionPK = sesionPK;
    }

    public SesionPK getSesionPK() {
        activate(ActivationPurpose.READ);
        return sesionPK;
    }

    public void setSesionPK(SesionPK sesionPK) {
        activate(ActivationPurpose.WRITE);
        this.sesionPK = sesionPK;
    }
}
