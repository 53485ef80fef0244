package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Una version publicada de la aplicacion con su fecha y sus novedades.
 */
public class Actualizacion implements Serializable {

    private String idActualizacion;
    private String version;
    private String date;
    private String content_novedades;

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return date;
    }

    public String getContent_novedades() {
        return content_novedades;
    }
}
