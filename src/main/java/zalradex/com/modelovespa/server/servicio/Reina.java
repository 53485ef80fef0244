/*
 * Holds one Reina entry as fourteen String fields, including its date and year values, which are
 * kept as text with no parsing or range checks. Callers build it empty and fill it with setters,
 * or all at once with the fourteen-argument constructor, whose parameter order differs from the
 * field order. Every getter passes READ and every setter passes WRITE to the inherited activate
 * before touching its field. No equals, hashCode or ordering is declared in this class.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class Reina extends ObjectDTO implements Serializable {

    /**
     * Leaves every field null; the setters fill them in afterwards.
     */
    public Reina(){}

    private String idReina;
    /**
     * Stored as a String, so any date format the caller chooses is kept unchanged. Comparing two
     * values compares text, not points in time.
     */
    private String fechaRegistro;
    private String nombreReina;

    private String raza;

    /**
     * Text, not a number: no year range is enforced, and any string, including an empty one, is
     * accepted.
     */
    private String anioNacimiento;

    private String origen;
    private String descripcion;
    private String ciclo;
    private String estado;
    private String color;
    /**
     * Assigned last in the constructor body, although it is the second constructor argument.
     */
    private String colmena;
    private String usuario;
    private String modo_monte;
    private String upgrade;

    /**
     * Arguments run idReina, colmena, usuario, modo_monte, upgrade, then fechaRegistro through
     * color in field order. Because all fourteen are Strings, a swapped pair still compiles, so
     * callers must follow this exact order. Fields are assigned directly, without calling
     * activate.
     */
    public Reina(String idReina, String colmena, String usuario, String modo_monte, String upgrade, String fechaRegistro, String nombreReina, String raza, String anioNacimiento, String origen, String descripcion, String ciclo, String estado, String color) {
        this.idReina = idReina;
        this.usuario = usuario;
        this.modo_monte = modo_monte;
        this.upgrade = upgrade;
        this.fechaRegistro = fechaRegistro;
        this.nombreReina = nombreReina;
        this.raza = raza;
        this.anioNacimiento = anioNacimiento;
        this.origen = origen;
        this.descripcion = descripcion;
        this.ciclo = ciclo;
        this.estado = estado;
        this.color = color;
        this.colmena = colmena;
    }

    public String getIdReina() {
        // READ comes before the return so that activation precedes the read. Every getter in the
        // class follows the same pattern.
        activate(ActivationPurpose.READ);
        return idReina;
    }

    public void setIdReina(String idReina) {
        // WRITE precedes the assignment, the same order that every setter here keeps.
        activate(ActivationPurpose.WRITE);
        this.idReina = idReina;
    }

    public String getFechaRegistro() {
        activate(ActivationPurpose.READ);
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        activate(ActivationPurpose.WRITE);
        this.fechaRegistro = fechaRegistro;
    }

    public String getNombreReina() {
        activate(ActivationPurpose.READ);
        return nombreReina;
    }

    public void setNombreReina(String nombreReina) {
        activate(ActivationPurpose.WRITE);
        this.nombreReina = nombreReina;
    }

    public String getRaza() {
        activate(ActivationPurpose.READ);
        return raza;
    }

    public void setRaza(String raza) {
        activate(ActivationPurpose.WRITE);
        this.raza = raza;
    }

    public String getAnioNacimiento() {
        activate(ActivationPurpose.READ);
        return anioNacimiento;
    }

    public void setAnioNacimiento(String anioNacimiento) {
        activate(ActivationPurpose.WRITE);
        this.anioNacimiento = anioNacimiento;
    }

    public String getOrigen() {
        activate(ActivationPurpose.READ);
        return origen;
    }

    public void setOrigen(String origen) {
        activate(ActivationPurpose.WRITE);
        this.origen = origen;
    }

    public String getDescripcion() {
        activate(ActivationPurpose.READ);
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        activate(ActivationPurpose.WRITE);
        this.descripcion = descripcion;
    }

    public String getCiclo() {
        activate(ActivationPurpose.READ);
        return ciclo;
    }

    public void setCiclo(String ciclo) {
        activate(ActivationPurpose.WRITE);
        this.ciclo = ciclo;
    }

    public String getEstado() {
        activate(ActivationPurpose.READ);
        return estado;
    }

    public void setEstado(String estado) {
        activate(ActivationPurpose.WRITE);
        this.estado = estado;
    }

    public String getColor() {
        activate(ActivationPurpose.READ);
        return color;
    }

    public void setColor(String color) {
        activate(ActivationPurpose.WRITE);
        this.color = color;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getModo_monte() {
        activate(ActivationPurpose.READ);
        return modo_monte;
    }

    public void setModo_monte(String modo_monte) {
        activate(ActivationPurpose.WRITE);
        this.modo_monte = modo_monte;
    }

    public String getUpgrade() {
        activate(ActivationPurpose.READ);
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        activate(ActivationPurpose.WRITE);
        this.upgrade = upgrade;
    }

    public String getColmena() {
        activate(ActivationPurpose.READ);
        return colmena;
    }

    public void setColmena(String colmena) {
        activate(ActivationPurpose.WRITE);
        this.colmena = colmena;
    }
}
