/*
 * Holds a user's profile as String fields plus an int tokens count. The email and password are
 * kept in a separate UsuariosVespaPK object referenced by usuariosVespaPK. This is a
 * db4o-persisted object that is also Serializable, so serializing it also writes the referenced
 * key object. Every getter calls the inherited activate with ActivationPurpose.READ before
 * returning, and every setter calls it with WRITE before assigning; the constructors set fields
 * directly. No field is validated, so phone, postal code and version are free text.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;

import java.io.Serializable;

public class UsuariosVespa  extends ObjectDTO implements Serializable {


    /**
     * This separate object holds email and password, and the getter returns this same reference.
     * Changing it through its own setters changes what this user holds without going through this
     * object's WRITE activation.
     */
    private UsuariosVespaPK usuariosVespaPK;
    private String usuario;
    private String nombre;
    private String perfil;
    private String urlphotoperfil;
    private String domicilio;
    private String provincia;
    private String municipio;
    private String codpostal;
    private String telefono;
    /**
     * Stored as a plain String; nothing here checks its length or digits.
     */
    private String imei;
    private String pais;
    private String idFacebook;
    private String nameFacebook;
    private String modomonte;
    private String versionApp;
    private String typeModule;
    private String remember;
    /**
     * Primitive int, so it reads 0, not null, when never set; setTokens stores any int, negatives
     * included.
     */
    private int tokens;

    /**
     * All String fields and the key reference start null, and tokens starts at 0.
     */
    public UsuariosVespa() {
    }

    /**
     * Sets the key and ten profile fields; pais and the six String fields declared after it stay
     * null and tokens stays 0 until their setters run.
     */
    public UsuariosVespa(UsuariosVespaPK usuariosVespaPK, String usuario, String nombre, String perfil, String urlphotoperfil, String domicilio, String provincia, String municipio, String codpostal, String telefono, String imei) {
        this.usuariosVespaPK = usuariosVespaPK;
        this.usuario = usuario;
        this.nombre = nombre;
        this.perfil = perfil;
        this.urlphotoperfil = urlphotoperfil;
        this.domicilio = domicilio;
        this.provincia = provincia;
        this.municipio = municipio;
        this.codpostal = codpostal;
        this.telefono = telefono;
        this.imei = imei;
    }

    public String getUsuario() {
        activate(ActivationPurpose.READ);
        return usuario;
    }

    public void setUsuario(String usuario) {
        activate(ActivationPurpose.WRITE);
        this.usuario = usuario;
    }

    public String getNombre() {
        activate(ActivationPurpose.READ);
        return nombre;
    }

    public void setNombre(String nombre) {
        activate(ActivationPurpose.WRITE);
        this.nombre = nombre;
    }

    public String getPerfil() {
        activate(ActivationPurpose.READ);
        return perfil;
    }

    public void setPerfil(String perfil) {
        activate(ActivationPurpose.WRITE);
        this.perfil = perfil;
    }

    public String getUrlphotoperfil() {
        activate(ActivationPurpose.READ);
        return urlphotoperfil;
    }

    public void setUrlphotoperfil(String urlphotoperfil) {
        activate(ActivationPurpose.WRITE);
        this.urlphotoperfil = urlphotoperfil;
    }

    public String getDomicilio() {
        activate(ActivationPurpose.READ);
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        activate(ActivationPurpose.WRITE);
        this.domicilio = domicilio;
    }

    public String getProvincia() {
        activate(ActivationPurpose.READ);
        return provincia;
    }

    public void setProvincia(String provincia) {
        activate(ActivationPurpose.WRITE);
        this.provincia = provincia;
    }

    public String getMunicipio() {
        activate(ActivationPurpose.READ);
        return municipio;
    }

    public void setMunicipio(String municipio) {
        activate(ActivationPurpose.WRITE);
        this.municipio = municipio;
    }

    public String getCodpostal() {
        activate(ActivationPurpose.READ);
        return codpostal;
    }

    public void setCodpostal(String codpostal) {
        activate(ActivationPurpose.WRITE);
        this.codpostal = codpostal;
    }

    public String getTelefono() {
        activate(ActivationPurpose.READ);
        return telefono;
    }

    public void setTelefono(String telefono) {
        activate(ActivationPurpose.WRITE);
        this.telefono = telefono;
    }

    public String getImei() {
        activate(ActivationPurpose.READ);
        return imei;
    }

    public void setImei(String imei) {
        activate(ActivationPurpose.WRITE);
        this.imei = imei;
    }

    /**
     * Returns the stored reference itself, not a copy; it is null on an instance built with the
     * no-argument constructor.
     */
    public UsuariosVespaPK getUsuariosVespaPK() {
        activate(ActivationPurpose.READ);
        return usuariosVespaPK;
    }

    /**
     * Replaces the whole key object; passing null leaves the user with no email or password
     * reachable through it.
     */
    public void setUsuariosVespaPK(UsuariosVespaPK usuariosVespaPK) {
        activate(ActivationPurpose.WRITE);
        this.usuariosVespaPK = usuariosVespaPK;
    }

    public String getPais() {
        activate(ActivationPurpose.READ);
        return pais;
    }

    public void setPais(String pais) {
        activate(ActivationPurpose.WRITE);
        this.pais = pais;
    }

    public String getIdFacebook() {
        activate(ActivationPurpose.READ);
        return idFacebook;
    }

    public void setIdFacebook(String idFacebook) {
        activate(ActivationPurpose.WRITE);
        this.idFacebook = idFacebook;
    }

    public String getNameFacebook() {
        activate(ActivationPurpose.READ);
        return nameFacebook;
    }

    public void setNameFacebook(String nameFacebook) {
        activate(ActivationPurpose.WRITE);
        this.nameFacebook = nameFacebook;
    }

    public String getModomonte() {
        activate(ActivationPurpose.READ);
        return modomonte;
    }

    public void setModomonte(String modomonte) {
        activate(ActivationPurpose.WRITE);
        this.modomonte = modomonte;
    }

    public String getVersionApp() {
        activate(ActivationPurpose.READ);
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        activate(ActivationPurpose.WRITE);
        this.versionApp = versionApp;
    }

    public String getTypeModule() {
        activate(ActivationPurpose.READ);
        return typeModule;
    }

    public void setTypeModule(String typeModule) {
        activate(ActivationPurpose.WRITE);
        this.typeModule = typeModule;
    }

    public String getRemember() {
        activate(ActivationPurpose.READ);
        return remember;
    }

    /**
     * Stores remember as a String, so the class imposes no true/false form.
     */
    public void setRemember(String remember) {
        activate(ActivationPurpose.WRITE);
        this.remember = remember;
    }

    /**
     * READ activation comes before the return, as in the String getters, so the int is read only
     * after activate has run.
     */
    public int getTokens() {
        activate(ActivationPurpose.READ);
        return tokens;
    }

    public void setTokens(int tokens) {
        activate(ActivationPurpose.WRITE);
        this.tokens = tokens;
    }


}
