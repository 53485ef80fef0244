package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Comentario de la comunidad: lo que un usuario escribe sobre una colmena y su raza, con su país y
 * su foto. Gson lo rellena desde el array "comentarios" del servidor con estos mismos nombres.
 */
public class Comentario implements Serializable {

    private String autor;
    private String usuario;
    private String colmena;
    private String raza;
    private String texto;
    private String fecha;
    private String country;
    private String picture_url;
    private String verificado;

    public Comentario() {
    }

    public String getAutor() {
        return autor;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getColmena() {
        return colmena;
    }

    public void setColmena(String colmena) {
        this.colmena = colmena;
    }

    public String getRaza() {
        return raza;
    }

    public void setRaza(String raza) {
        this.raza = raza;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setVerificado(String verificado) {
        this.verificado = verificado;
    }
}
