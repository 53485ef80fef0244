/*
 * Holds one Inspeccion record and keeps several parts twice: as String fields (asentamiento,
 * controles, problemas, tratamientos, colmena) and as objects (Asentamiento, Controles, Problemas,
 * Tratamiento, Colmena), plus a Weather from another package. The full constructor fills the
 * strings, the Controles, Tratamiento, Problemas and Weather objects, and reinaVista through
 * celdasReina. asentamientoObject and colmenaObject are set only through their setters. A shorter
 * constructor builds a record from fecha and observaciones alone, which are exactly the two fields
 * compararCon tests. Nothing keeps a string and its paired object in step, since each is set on
 * its own.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

import zalradex.com.modelovespa.server.servicio.Weather;

public class Inspeccion implements Serializable{
    private String fecha;
    private String asentamiento;
    private String idInsp;
    private String controles;
    private String problemas;
    private String tratamientos;
    private String tiempo;
    private String observaciones;
    private Controles control;
    private Tratamiento tratamiento;
    private Problemas problema;
    private Asentamiento asentamientoObject;
    private Weather weather;
    private Colmena colmenaObject;
    private String colmena;
    private String reinaVista;
    private String huevosVistos;
    private String patronEmpollamiento;
    private String temperamento;
    private String celdasReina;

    /**
     * Leaves every field null, to be filled through setters.
     */
    public Inspeccion() {
    }

    /**
     * Inside this constructor the parameters Tratamiento and Problema hide the type names, because
     * Java resolves a simple name in an expression as a variable before a type. So
     * this.tratamiento = Tratamiento copies the argument. colmenaRef goes into the colmena string,
     * and asentamientoObject and colmenaObject stay null.
     */
    public Inspeccion(String idInsp, String asentamiento, String fecha, String controles, String problemas, String tratamientos, String tiempo, String observaciones, Controles control,Tratamiento Tratamiento,Problemas Problema, Weather weather, String colmenaRef,
                      String reinaVista, String huevosVistos, String patronEmpollamiento,
                      String temperamento, String celdasReina){
        this.idInsp = idInsp;
        this.asentamiento =asentamiento;
        this.fecha =fecha;
        this.controles =controles;
        this.problemas=problemas;
        this.tratamientos=tratamientos;
        this.tiempo=tiempo;
        this.observaciones=observaciones;
        this.control = control;
        this.tratamiento = Tratamiento;
        this.problema = Problema;
        this.weather = weather;
        this.colmena = colmenaRef;
        this.reinaVista=reinaVista;
        this.huevosVistos = huevosVistos;
        this.patronEmpollamiento = patronEmpollamiento;
        this.temperamento = temperamento;
        this.celdasReina = celdasReina;
    }

    /**
     * Sets only fecha and observaciones and leaves every other field null. That is enough for
     * compararCon, but every other getter returns null on such an object.
     */
    public Inspeccion(String fecha, String observaciones){
        this.fecha =fecha;
        this.observaciones=observaciones;
    }

    public String getAsentamiento() {
        return asentamiento;
    }

    public void setAsentamiento(String asentamiento) {
        this.asentamiento = asentamiento;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getControles() {
        return controles;
    }

    public void setControles(String controles) {
        this.controles = controles;
    }

    public String getProblemas() {
        return problemas;
    }

    public void setProblemas(String problemas) {
        this.problemas = problemas;
    }

    public String getTratamientos() {
        return tratamientos;
    }

    public void setTratamientos(String tratamientos) {
        this.tratamientos = tratamientos;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public Controles getControl() {
        return control;
    }

    public void setControl(Controles control) {
        this.control = control;
    }

    public Tratamiento getTratamiento() {
        return tratamiento;
    }

    public void setTratamiento(Tratamiento tratamiento) {
        this.tratamiento = tratamiento;
    }

    public Problemas getProblema() {
        return problema;
    }

    public void setProblema(Problemas problema) {
        this.problema = problema;
    }

    public String getIdInsp() {
        return idInsp;
    }

    public void setIdInsp(String idInsp) {
        this.idInsp = idInsp;
    }

    public Asentamiento getAsentamientoObject() {
        return asentamientoObject;
    }

    public void setAsentamientoObject(Asentamiento asentamientoObject) {
        this.asentamientoObject = asentamientoObject;
    }

    public Weather getWeather() {
        return weather;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public Colmena getColmenaObject() {
        return colmenaObject;
    }

    public void setColmenaObject(Colmena colmenaObject) {
        this.colmenaObject = colmenaObject;
    }

    public String getColmena() {
        return colmena;
    }

    /**
     * The parameter is named colmenaRef, but it sets the String field colmena, not colmenaObject.
     */
    public void setColmena(String colmenaRef) {
        this.colmena = colmenaRef;
    }

    public String getReinaVista() {
        return reinaVista;
    }

    public void setReinaVista(String reinaVista) {
        this.reinaVista = reinaVista;
    }

    public String getHuevosVistos() {
        return huevosVistos;
    }

    public void setHuevosVistos(String huevosVistos) {
        this.huevosVistos = huevosVistos;
    }

    public String getPatronEmpollamiento() {
        return patronEmpollamiento;
    }

    public void setPatronEmpollamiento(String patronEmpollamiento) {
        this.patronEmpollamiento = patronEmpollamiento;
    }

    public String getTemperamento() {
        return temperamento;
    }

    public void setTemperamento(String temperamento) {
        this.temperamento = temperamento;
    }

    public String getCeldasReina() {
        return celdasReina;
    }

    public void setCeldasReina(String celdasReina) {
        this.celdasReina = celdasReina;
    }

    /**
     * Returns true only when fecha and observaciones are equal strings, compared character by
     * character and case-sensitively. The id, colmena and every other field are ignored, so two
     * records with different idInsp can match. For example, fecha "10/05" with observaciones "ok"
     * on both gives true, while "OK" against "ok" gives false. Both fields must be non-null on
     * both objects, or compareTo throws NullPointerException.
     */
    public boolean compararCon(Inspeccion inspeccion){
        return     this.fecha.compareTo(inspeccion.fecha) == 0
                && this.observaciones.compareTo(inspeccion.observaciones) == 0;
    }

}
