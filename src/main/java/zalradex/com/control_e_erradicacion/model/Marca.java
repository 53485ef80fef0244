/*
 * Holds one map point placed by hand as a plain mutable object. Callers fill it through setters,
 * but only latitude and longitude can be read back, because the other fields have no getters here.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Punto marcado a mano en el mapa (pulsación larga) con su nombre, sus coordenadas y el usuario
 * que lo marcó.
 */
public class Marca implements Serializable {

    private int id_captura;
    private String texto;
    /**
     * The text form of the position is set apart from latitude and longitude, and nothing keeps
     * them in step, so a caller that changes one must also set the other.
     */
    private String coordenadas;
    private double latitude;
    private double longitude;
    private String usuario;

    public Marca() {
    }

    public void setId_captura(int id_captura) {
        this.id_captura = id_captura;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
