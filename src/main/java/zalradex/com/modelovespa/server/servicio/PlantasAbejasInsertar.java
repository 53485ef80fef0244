/*
 * Holds one record of plant entries as strings: the identifiers idPlanta, idAsentamiento and
 * usuario, modo_monte and upgrade, and one string per named plant from algea to zinnia. It extends
 * ObjectDTO, so every getter calls activate(READ) and every setter activate(WRITE) before touching
 * its field. When db4o has bound an activator, this loads the stored values first; when none is
 * bound, the calls do nothing. There is no explicit constructor, so a new instance starts with
 * every field null and is filled through the setters.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

/**
 * Serializable as well as Activatable; only the string fields declared here travel in a serialized
 * copy, because ObjectDTO is not Serializable and its activator is transient.
 */
public class PlantasAbejasInsertar extends ObjectDTO implements Serializable {
    /**
     * The first three fields share their names with those in PlantasAbejas, but here they are
     * private and reached only through the activating accessors.
     */
    private String idPlanta;
    private String idAsentamiento;
    private String usuario;
    private String modo_monte;
    private String upgrade;
    /**
     * One string per plant, 21 in all, from algea to zinnia; the code puts no format or range on
     * them, and any left unset reads back as null.
     */
    private String algea;
    private String alisoMar;
    private String amapola;
    private String anemonia;
    private String aster;
    private String azafran;
    private String borraja;
    private String calendula;
    private String cilantro;
    private String cleome;
    private String galanto;
    private String geranio;
    private String girasol;
    private String helioTropo;
    private String hinojo;
    private String lavanda;
    private String nepeta;
    private String rannunculus;
    private String salvia;
    private String tomillo;
    private String zinnia;


    /**
     * Every getter follows this pattern: activate(READ) runs first so that, on a bound but not yet
     * activated object, db4o fills the field before it is returned; without it the getter could
     * return null or an old value.
     */
    public String getIdPlanta() {
        activate(ActivationPurpose.READ);
        return idPlanta;
    }

    /**
     * Every setter follows this pattern: activate(WRITE) runs before the assignment so the object
     * is loaded first and a later lazy load cannot overwrite the new value; an activator that
     * tracks writes can also record the object as changed.
     */
    public void setIdPlanta(String idPlanta) {
        activate(ActivationPurpose.WRITE);
        this.idPlanta = idPlanta;
    }

    public String getIdAsentamiento() {
        activate(ActivationPurpose.READ);
        return idAsentamiento;
    }

    public void setIdAsentamiento(String idAsentamiento) {
        activate(ActivationPurpose.WRITE);
        this.idAsentamiento = idAsentamiento;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    /**
     * The plant accessors from here on repeat the same read and write pattern, one pair per plant
     * field, and accept null without checking.
     */
    public String getAlgea() {
        activate(ActivationPurpose.READ);
        return algea;
    }

    public void setAlgea(String algea) {
        activate(ActivationPurpose.WRITE);
        this.algea = algea;
    }

    public String getAlisoMar() {
        activate(ActivationPurpose.READ);
        return alisoMar;
    }

    public void setAlisoMar(String alisoMar) {
        activate(ActivationPurpose.WRITE);
        this.alisoMar = alisoMar;
    }

    public String getAmapola() {
        activate(ActivationPurpose.READ);
        return amapola;
    }

    public void setAmapola(String amapola) {
        activate(ActivationPurpose.WRITE);
        this.amapola = amapola;
    }

    public String getAnemonia() {
        activate(ActivationPurpose.READ);
        return anemonia;
    }

    public void setAnemonia(String anemonia) {
        activate(ActivationPurpose.WRITE);
        this.anemonia = anemonia;
    }

    public String getAster() {
        activate(ActivationPurpose.READ);
        return aster;
    }

    public void setAster(String aster) {
        activate(ActivationPurpose.WRITE);
        this.aster = aster;
    }

    public String getAzafran() {
        activate(ActivationPurpose.READ);
        return azafran;
    }

    public void setAzafran(String azafran) {
        activate(ActivationPurpose.WRITE);
        this.azafran = azafran;
    }

    public String getBorraja() {
        activate(ActivationPurpose.READ);
        return borraja;
    }

    public void setBorraja(String borraja) {
        activate(ActivationPurpose.WRITE);
        this.borraja = borraja;
    }

    public String getCalendula() {
        activate(ActivationPurpose.READ);
        return calendula;
    }

    public void setCalendula(String calendula) {
        activate(ActivationPurpose.WRITE);
        this.calendula = calendula;
    }

    public String getCilantro() {
        activate(ActivationPurpose.READ);
        return cilantro;
    }

    public void setCilantro(String cilantro) {
        activate(ActivationPurpose.WRITE);
        this.cilantro = cilantro;
    }

    public String getCleome() {
        activate(ActivationPurpose.READ);
        return cleome;
    }

    public void setCleome(String cleome) {
        activate(ActivationPurpose.WRITE);
        this.cleome = cleome;
    }

    public String getGalanto() {
        activate(ActivationPurpose.READ);
        return galanto;
    }

    public void setGalanto(String galanto) {
        activate(ActivationPurpose.WRITE);
        this.galanto = galanto;
    }

    public String getGeranio() {
        activate(ActivationPurpose.READ);
        return geranio;
    }

    public void setGeranio(String geranio) {
        activate(ActivationPurpose.WRITE);
        this.geranio = geranio;
    }

    public String getGirasol() {
        activate(ActivationPurpose.READ);
        return girasol;
    }

    public void setGirasol(String girasol) {
        activate(ActivationPurpose.WRITE);
        this.girasol = girasol;
    }

    public String getHelioTropo() {
        activate(ActivationPurpose.READ);
        return helioTropo;
    }

    public void setHelioTropo(String helioTropo) {
        activate(ActivationPurpose.WRITE);
        this.helioTropo = helioTropo;
    }

    public String getHinojo() {
        activate(ActivationPurpose.READ);
        return hinojo;
    }

    public void setHinojo(String hinojo) {
        activate(ActivationPurpose.WRITE);
        this.hinojo = hinojo;
    }

    public String getLavanda() {
        activate(ActivationPurpose.READ);
        return lavanda;
    }

    public void setLavanda(String lavanda) {
        activate(ActivationPurpose.WRITE);
        this.lavanda = lavanda;
    }

    public String getNepeta() {
        activate(ActivationPurpose.READ);
        return nepeta;
    }

    public void setNepeta(String nepeta) {
        activate(ActivationPurpose.WRITE);
        this.nepeta = nepeta;
    }

    public String getRannunculus() {
        activate(ActivationPurpose.READ);
        return rannunculus;
    }

    public void setRannunculus(String rannunculus) {
        activate(ActivationPurpose.WRITE);
        this.rannunculus = rannunculus;
    }

    public String getSalvia() {
        activate(ActivationPurpose.READ);
        return salvia;
    }

    public void setSalvia(String salvia) {
        activate(ActivationPurpose.WRITE);
        this.salvia = salvia;
    }

    public String getTomillo() {
        activate(ActivationPurpose.READ);
        return tomillo;
    }

    public void setTomillo(String tomillo) {
        activate(ActivationPurpose.WRITE);
        this.tomillo = tomillo;
    }

    public String getZinnia() {
        activate(ActivationPurpose.READ);
        return zinnia;
    }

    public void setZinnia(String zinnia) {
        activate(ActivationPurpose.WRITE);
        this.zinnia = zinnia;
    }

    /**
     * The modo_monte and upgrade accessors come after the plant fields, although the fields are
     * declared with the identifiers at the top; they use the same activation pattern.
     */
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
}
