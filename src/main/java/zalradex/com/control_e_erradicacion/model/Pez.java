package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Especie sobre la que se comenta en la comunidad. La pantalla de comentarios sólo la lleva de un
 * sitio a otro; no lee ninguno de sus datos.
 */
public class Pez implements Serializable {

    public Pez() {
    }
}
