package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Official hive identification data of one province: its postal prefix and ministry code.
 */
public class IdentificacionColmenas implements Serializable {
    private String provincia;
    private String codigoPostal;
    private String codigoMinisterio;

    public String getProvincia() {
        return provincia;
    }

    public String getCodigoPostal() {
        return codigoPostal;
    }

    public String getCodigoMinisterio() {
        return codigoMinisterio;
    }
}
