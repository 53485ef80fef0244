/*
 * Wraps a single String idSeguimiento with a getter and setter, and has no activate calls and no
 * equals or hashCode.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

public class SeguimientoPK implements Serializable {

    private String idSeguimiento;

    public String getIdSeguimiento() {
        return idSeguimiento;
    }

    public void setIdSeguimiento(String idSeguimiento) {
        this.idSeguimiento = idSeguimiento;
    }
}
