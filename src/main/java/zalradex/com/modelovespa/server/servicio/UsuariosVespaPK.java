/*
 * Holds a user's email and password as two Strings in their own db4o-activated, Serializable
 * object, referenced from UsuariosVespa; getters activate for READ and setters for WRITE.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class UsuariosVespaPK extends ObjectDTO implements Serializable {


    private String email;
    private String password;

    public UsuariosVespaPK() {
    }

    /**
     * Assigns both values directly without activate; the no-argument form leaves both null.
     */
    public UsuariosVespaPK(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        activate(ActivationPurpose.READ);
        return email;
    }

    public void setEmail(String email) {
        activate(ActivationPurpose.WRITE);
        this.email = email;
    }

    public String getPassword() {
        activate(ActivationPurpose.READ);
        return password;
    }

    public void setPassword(String password) {
        activate(ActivationPurpose.WRITE);
        this.password = password;
    }

}
