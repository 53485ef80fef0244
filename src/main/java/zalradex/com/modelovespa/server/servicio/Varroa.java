/*
 * Records one Varroa entry as nine String fields, tied to other data only by id Strings such as
 * idColmena, stored through db4o and Serializable. No constructor is declared, so Java's default
 * one applies and a new instance has every field null. Getters call the inherited activate with
 * ActivationPurpose.READ before returning, and setters call it with WRITE before assigning.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Varroa extends ObjectDTO implements Serializable {

    private String idVarroa;
    private String idColmena;
    private String fecha;
    private String metodo;
    /**
     * numero is a String, so a value like "12" must be parsed by the caller, and non-numeric text
     * is accepted as is.
     */
    private String numero;
    /**
     * gradodeInfestacion and nivel are independent fields; setting one does not derive or update
     * the other.
     */
    private String gradodeInfestacion;
    private String nivel;
    private String descripcion;
    private String usuario;

    public String getIdVarroa() {
        activate(ActivationPurpose.READ);
        return idVarroa;
    }

    public void setIdVarroa(String idVarroa) {
        activate(ActivationPurpose.WRITE);
        this.idVarroa = idVarroa;
    }

    public String getIdColmena() {
        activate(ActivationPurpose.READ);
        return idColmena;
    }

    /**
     * Replaces the link String without checking that any matching record exists.
     */
    public void setIdColmena(String idColmena) {
        activate(ActivationPurpose.WRITE);
        this.idColmena = idColmena;
    }

    public String getFecha() {
        activate(ActivationPurpose.READ);
        return fecha;
    }

    public void setFecha(String fecha) {
        activate(ActivationPurpose.WRITE);
        this.fecha = fecha;
    }

    public String getMetodo() {
        activate(ActivationPurpose.READ);
        return metodo;
    }

    public void setMetodo(String metodo) {
        activate(ActivationPurpose.WRITE);
        this.metodo = metodo;
    }

    public String getNumero() {
        activate(ActivationPurpose.READ);
        return numero;
    }

    /**
     * Calls activate with WRITE first; null is stored as given.
     */
    public void setNumero(String numero) {
        activate(ActivationPurpose.WRITE);
        this.numero = numero;
    }

    public String getGradodeInfestacion() {
        activate(ActivationPurpose.READ);
        return gradodeInfestacion;
    }

    public void setGradodeInfestacion(String gradodeInfestacion) {
        activate(ActivationPurpose.WRITE);
        this.gradodeInfestacion = gradodeInfestacion;
    }

    public String getNivel() {
        activate(ActivationPurpose.READ);
        return nivel;
    }

    public void setNivel(String nivel) {
        activate(ActivationPurpose.WRITE);
        this.nivel = nivel;
    }

    public String getDescripcion() {
        activate(ActivationPurpose.READ);
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        activate(ActivationPurpose.WRITE);
        this.descripcion = descripcion;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

}
