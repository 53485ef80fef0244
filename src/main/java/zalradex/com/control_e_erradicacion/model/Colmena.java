/*
 * Holds one hive record as fifteen Strings, including its apiary, queen details, scanned code and
 * inspection data. The twelve-value constructor leaves typeQRorBarCode, vigor and frames null
 * until their setters are called. compararCon checks whether two records hold the same data in ten
 * fields, leaving out the id and the later inspection fields.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Colmena implements Serializable {

    private String idColmena;
    private String apiario;
    private String nombre;
    private String tipo;
    private String origen;
    /**
     * Counts and dates such as alzas and fecha are kept as text, so compararCon matches
     * characters, not values: "05" and "5" count as different.
     */
    private String alzas;
    private String fecha;
    private String nombreReina;
    private String raza;
    private String codScanBarras;
    private String typeQRorBarCode;
    private String usuario;
    private String ultimaInspeccion;
    private String vigor;
    private String frames;

    public Colmena() {

    }

    public String getIdColmena() {
        return idColmena;
    }

    public void setIdColmena(String idColmena) {
        this.idColmena = idColmena;
    }

    public String getApiario() {
        return apiario;
    }

    public void setApiario(String apiario) {
        this.apiario = apiario;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getOrigen() {
        return origen;
    }

    public void setOrigen(String origen) {
        this.origen = origen;
    }

    public String getAlzas() {
        return alzas;
    }

    public void setAlzas(String alzas) {
        this.alzas = alzas;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getNombreReina() {
        return nombreReina;
    }

    public void setNombreReina(String nombreReina) {
        this.nombreReina = nombreReina;
    }

    public String getRaza() {
        return raza;
    }

    public void setRaza(String raza) {
        this.raza = raza;
    }

    public String getCodScanBarras() {
        return codScanBarras;
    }

    public void setCodScanBarras(String codScanBarras) {
        this.codScanBarras = codScanBarras;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getUltimaInspeccion() {
        return ultimaInspeccion;
    }

    public void setUltimaInspeccion(String ultimaInspeccion) {
        this.ultimaInspeccion = ultimaInspeccion;
    }

    public String getFrames() {
        return frames;
    }

    public void setFrames(String frames) {
        this.frames = frames;
    }

    /**
     * Sets twelve fields; typeQRorBarCode, vigor and frames are not among its parameters.
     */
    public Colmena(String idColmena, String apiario, String nombre,
                   String tipo, String origen,
                   String alzas, String fecha,
                   String nombreReina, String raza, String codScanBarras, String usuario, String ultimaInspeccion) {
        super();
        this.idColmena = idColmena;
        this.apiario = apiario;
        this.nombre = nombre;
        this.tipo = tipo;
        this.origen = origen;
        this.alzas = alzas;
        this.fecha = fecha;
        this.nombreReina = nombreReina;
        this.raza = raza;
        this.codScanBarras = codScanBarras;
        this.usuario=usuario;
        this.ultimaInspeccion = ultimaInspeccion;
    }
    private static final String TAG="Colmena";
    /**
     * Compares apiario, nombre, tipo, origen, alzas, fecha, nombreReina, raza, codScanBarras and
     * usuario by exact, case-sensitive equality through compareTo; idColmena, typeQRorBarCode,
     * ultimaInspeccion, vigor and frames are not checked, so records with ids "1" and "2" but
     * otherwise equal data return true. The argument must be non-null, and a null compared field
     * throws NullPointerException once evaluation reaches it, while an earlier mismatch returns
     * false first.
     */
    public boolean compararCon(Colmena colmena){
        return this.apiario.compareTo(colmena.apiario)==0 &&
                 this.nombre.compareTo(colmena.nombre) == 0 &
                this.tipo.compareTo(colmena.tipo) == 0 &&
                this.origen.compareTo(colmena.origen) == 0 &&
                this.alzas.compareTo(colmena.alzas) == 0 &&
                this.fecha.compareTo(colmena.fecha) == 0 &&
                this.nombreReina.compareTo(colmena.nombreReina) == 0 &&
                this.raza.compareTo(colmena.raza) == 0 &&
                this.codScanBarras.compareTo(colmena.codScanBarras) == 0 &&
                this.usuario.compareTo(colmena.usuario)==0
                ;
    }

    public String getTypeQRorBarCode() {
        return typeQRorBarCode;
    }

    public void setTypeQRorBarCode(String typeQRorBarCode) {
        this.typeQRorBarCode = typeQRorBarCode;
    }

    public String getVigor() {
        return vigor;
    }

    public void setVigor(String vigor) {
        this.vigor = vigor;
    }
}
