/*
 * Plain serializable bean holding idPlanta, idAsentamiento, usuario, an image URL, nombrePlanta
 * and tipo; unlike PlantasAbejasInsertar it does not extend ObjectDTO, so its accessors read and
 * write the fields with no activation.
 */
package zalradex.com.modelovespa.server.servicio;

import java.io.Serializable;

public class PlantasAbejas implements Serializable {
    /**
     * Fields are package-private, so other classes in this package can read and set them without
     * the accessors.
     */
    String idPlanta;
    String idAsentamiento;
    String usuario;
    String urlImagePlanta;
    String nombrePlanta;
    String tipo;

    public String getIdPlanta() {
        return idPlanta;
    }

    public void setIdPlanta(String idPlanta) {
        this.idPlanta = idPlanta;
    }

    public String getIdAsentamiento() {
        return idAsentamiento;
    }

    public void setIdAsentamiento(String idAsentamiento) {
        this.idAsentamiento = idAsentamiento;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getUrlImagePlanta() {
        return urlImagePlanta;
    }

    public void setUrlImagePlanta(String urlImagePlanta) {
        this.urlImagePlanta = urlImagePlanta;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
