/*
 * Holds one Curso record as eight String fields with a getter and setter for each, created either
 * empty or with every field at once. Values such as numeroHoras and fecha are stored as given,
 * with no parsing or checks. Being Serializable lets the object travel as one unit.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Curso implements Serializable {
    private String idCurso;
    private String fecha;
    private String nombreYApellidos;
    private String nombreCurso;
    private String codigo;
    /**
     * numeroHoras is text, so a value such as "20" has to be parsed by any code that needs a
     * number.
     */
    private String numeroHoras;
    private String entidadOrganizadora;
    private String usuario;

    /**
     * Leaves all eight fields null until the setters fill them.
     */
    public Curso() {
    }

    /**
     * Assigns every field. nombreCurso is the fourth parameter but is set last, so callers must
     * follow the parameter order, not the assignment order.
     */
    public Curso(String idCurso, String fecha, String nombreYApellidos, String nombreCurso, String codigo, String numeroHoras, String entidadOrganizadora, String usuario) {
        this.idCurso = idCurso;
        this.fecha = fecha;
        this.nombreYApellidos = nombreYApellidos;
        this.codigo = codigo;
        this.numeroHoras = numeroHoras;
        this.entidadOrganizadora = entidadOrganizadora;
        this.usuario = usuario;
        this.nombreCurso = nombreCurso;
    }

    public String getIdCurso() {
        return idCurso;
    }

    public void setIdCurso(String idCurso) {
        this.idCurso = idCurso;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombreYApellidos() {
        return nombreYApellidos;
    }

    public void setNombreYApellidos(String nombreYApellidos) {
        this.nombreYApellidos = nombreYApellidos;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNumeroHoras() {
        return numeroHoras;
    }

    public void setNumeroHoras(String numeroHoras) {
        this.numeroHoras = numeroHoras;
    }

    public String getEntidadOrganizadora() {
        return entidadOrganizadora;
    }

    public void setEntidadOrganizadora(String entidadOrganizadora) {
        this.entidadOrganizadora = entidadOrganizadora;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNombreCurso(){return nombreCurso;}

    public void setNombreCurso(String nombreCurso){this.nombreCurso=nombreCurso;}
}
