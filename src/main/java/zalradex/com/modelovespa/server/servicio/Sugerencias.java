package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

/**
 * One suggestion from obtener_sugerencia_por_usuario.php, filled by Gson from the JSON keys of the
 * same names; keys missing from the reply leave their field null.
 */
public class Sugerencias implements Serializable {

    private String title;
    private String date;
    private String description;
    private String urlPhoto;
    private String iconSugerencia;
    private String nameSugerencia;
    private String categoria;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public String getIconSugerencia() {
        return iconSugerencia;
    }

    public String getNameSugerencia() {
        return nameSugerencia;
    }

    public String getCategoria() {
        return categoria;
    }
}
