/*
 * Collects one record of plant values, keyed by an idPlanta, an idAsentamiento and a usuario, as a
 * serializable bean of twenty-four String fields. The only constructor takes no arguments, so
 * every field starts null and is filled one at a time through its setter before the object is
 * passed on. No setter checks its value, so any text, empty string or null is kept, and nothing
 * here ties one field to another.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class PlantaAbejasInsertar implements Serializable {

    /**
     * These three identify the record. The class never sets or compares them itself, so whether
     * they are present or unique depends on the caller.
     */
    private String idPlanta;
    private String idAsentamiento;
    private String usuario;

    /**
     * This first group has fourteen plant fields, followed by smaller groups of two, one and four.
     * All twenty-one hold free text whose format this class does not define.
     */
    private String algea;
    private String alisoMar;
    private String borraja;
    private String calendula;
    private String cilantro;
    private String girasol;
    private String lavanda;
    private String nepeta;
    private String tomillo;
    private String amapola;
    private String cleome;
    private String geranio;
    private String hinojo;
    private String salvia;

    private String anemonia;
    private String rannunculus;

    private String azafran;

    private String aster;
    private String galanto;
    private String helioTropo;
    private String zinnia;

    /**
     * This is the sole constructor, and it takes no values at creation. A freshly built instance
     * therefore has all twenty-four fields null, and any field whose setter a caller skips stays
     * null.
     */
    public PlantaAbejasInsertar() {

    }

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

    /**
     * From here the accessors run in alphabetical order of field name, not in declaration order. A
     * new plant field needs its own getter and setter pair added at the matching place.
     */
    public String getAlgea() {
        return algea;
    }

    public void setAlgea(String algea) {
        this.algea = algea;
    }

    public String getAlisoMar() {
        return alisoMar;
    }

    public void setAlisoMar(String alisoMar) {
        this.alisoMar = alisoMar;
    }

    public String getAmapola() {
        return amapola;
    }

    public void setAmapola(String amapola) {
        this.amapola = amapola;
    }

    public String getAnemonia() {
        return anemonia;
    }

    public void setAnemonia(String anemonia) {
        this.anemonia = anemonia;
    }

    public String getAster() {
        return aster;
    }

    public void setAster(String aster) {
        this.aster = aster;
    }

    public String getAzafran() {
        return azafran;
    }

    public void setAzafran(String azafran) {
        this.azafran = azafran;
    }

    public String getBorraja() {
        return borraja;
    }

    public void setBorraja(String borraja) {
        this.borraja = borraja;
    }

    public String getCalendula() {
        return calendula;
    }

    public void setCalendula(String calendula) {
        this.calendula = calendula;
    }

    public String getCilantro() {
        return cilantro;
    }

    public void setCilantro(String cilantro) {
        this.cilantro = cilantro;
    }

    public String getCleome() {
        return cleome;
    }

    public void setCleome(String cleome) {
        this.cleome = cleome;
    }

    public String getGalanto() {
        return galanto;
    }

    public void setGalanto(String galanto) {
        this.galanto = galanto;
    }

    public String getGeranio() {
        return geranio;
    }

    public void setGeranio(String geranio) {
        this.geranio = geranio;
    }

    public String getGirasol() {
        return girasol;
    }

    public void setGirasol(String girasol) {
        this.girasol = girasol;
    }

    public String getHelioTropo() {
        return helioTropo;
    }

    public void setHelioTropo(String helioTropo) {
        this.helioTropo = helioTropo;
    }

    public String getHinojo() {
        return hinojo;
    }

    public void setHinojo(String hinojo) {
        this.hinojo = hinojo;
    }

    public String getLavanda() {
        return lavanda;
    }

    public void setLavanda(String lavanda) {
        this.lavanda = lavanda;
    }

    public String getNepeta() {
        return nepeta;
    }

    public void setNepeta(String nepeta) {
        this.nepeta = nepeta;
    }

    public String getRannunculus() {
        return rannunculus;
    }

    public void setRannunculus(String rannunculus) {
        this.rannunculus = rannunculus;
    }

    public String getSalvia() {
        return salvia;
    }

    public void setSalvia(String salvia) {
        this.salvia = salvia;
    }

    public String getTomillo() {
        return tomillo;
    }

    public void setTomillo(String tomillo) {
        this.tomillo = tomillo;
    }

    public String getZinnia() {
        return zinnia;
    }

    public void setZinnia(String zinnia) {
        this.zinnia = zinnia;
    }
}
