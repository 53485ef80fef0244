/*
 * Holds a user's account, profile, address, device and social sign-in data as a mutable bean. Most
 * fields have both accessors, so values set before sending can be read back afterwards, but fecha
 * and typeModule have setters only. Every value is text, postal code and phone included, so a
 * postal code such as "08001" keeps its leading zero.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Usuario de la aplicación tal como lo envía y devuelve el servidor (Gson, por nombre de campo) y
 * como viaja entre pantallas en el extra "usuario".
 */
public class Usuario implements Serializable {
    private String usuario;
    private String nombre;
    private String email;
    private String password;
    /**
     * The profile is free text, and no list of allowed values is enforced here.
     */
    private String perfil;
    private String urlphotoperfil;
    private String domicilio;
    private String provincia;
    private String municipio;
    private String codpostal;
    private String telefono;
    private String pais;
    private String imei;
    /**
     * The two social sign-in fields are independent, and nothing here requires them to be set
     * together.
     */
    private String idFacebook;
    private String nameFacebook;
    /**
     * This is text, not a boolean, so code that branches on it has to compare strings.
     */
    private String modo_monte;
    /**
     * The version is kept as text. Comparing versions as strings misorders them, since "10" sorts
     * before "9".
     */
    private String versionApp;
    /**
     * Like typeModule, this has a setter only, so once set no code in this class can read it back.
     */
    private String fecha;
    private String typeModule;

    /**
     * Leaves every field null. Gson uses a no-argument constructor when one exists, so any key
     * missing from a response stays null.
     */
    public Usuario() {
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPerfil() {
        return perfil;
    }

    public void setPerfil(String perfil) {
        this.perfil = perfil;
    }

    public String getUrlphotoperfil() {
        return urlphotoperfil;
    }

    public void setUrlphotoperfil(String urlphotoperfil) {
        this.urlphotoperfil = urlphotoperfil;
    }

    public String getDomicilio() {
        return domicilio;
    }

    public void setDomicilio(String domicilio) {
        this.domicilio = domicilio;
    }

    public String getProvincia() {
        return provincia;
    }

    public void setProvincia(String provincia) {
        this.provincia = provincia;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getCodpostal() {
        return codpostal;
    }

    public void setCodpostal(String codpostal) {
        this.codpostal = codpostal;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIdFacebook() {
        return idFacebook;
    }

    public void setIdFacebook(String idFacebook) {
        this.idFacebook = idFacebook;
    }

    public String getNameFacebook() {
        return nameFacebook;
    }

    public void setNameFacebook(String nameFacebook) {
        this.nameFacebook = nameFacebook;
    }

    public String getModo_monte() {
        return modo_monte;
    }

    public void setModo_monte(String modo_monte) {
        this.modo_monte = modo_monte;
    }

    public String getVersionApp() {
        return versionApp;
    }

    public void setVersionApp(String versionApp) {
        this.versionApp = versionApp;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setTypeModule(String typeModule) {
        this.typeModule = typeModule;
    }
}
