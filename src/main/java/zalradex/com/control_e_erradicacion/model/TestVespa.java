package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

/**
 * Referido a un campo de tus nidos para saber el riesgo de ella.
 * */
public class TestVespa implements Serializable {

    private String idTest; // identificador de esta clase
    /**
     * Flags are stored as text; the comments define the true value, so comparisons must use the
     * same text as the writer.
     */
    private String individuoEsVelutina; // El individuo encontrado es velutina cuando es VERDADERO

    private String isNidoVelutina; // El nido encontrado es velutina cuando es VERDADERO

    private String patasAmarillas; // Posee patas amarillas cuando es VERDADERO

    private String anillosAbdomenIgualaFoto; // Anillos del abdomen, es igual a la foto cuando es VERDADERO

    /**
     * The date is kept as text, so sorting by it depends on the format of the string.
     */
    private String date;
    private String guardarAvispaMuerta; // ¿Quieres guardar la avispa muerta?

    private String usuario; // Identificador del usuario al que pertenece esta avispa testeada

    // Constructor dummy
    public TestVespa(){

    }

    /**
     * isNidoVelutina is the seventh parameter, not the third as in field order; because every
     * parameter is a String, a wrong order still compiles.
     */
    public TestVespa(String idTest,
                     String individuoEsVelutina,
                     String patasAmarillas,
                     String anillosAbdomenIgualaFoto,
                     String date,
                     String guardarAvispaMuerta,
                     String isNidoVelutina,
                     String usuario) {
        this.idTest=idTest;
        this.individuoEsVelutina=individuoEsVelutina;
        this.patasAmarillas=patasAmarillas;
        this.anillosAbdomenIgualaFoto=anillosAbdomenIgualaFoto;
        this.date=date;
        this.guardarAvispaMuerta=guardarAvispaMuerta;
        this.isNidoVelutina=isNidoVelutina;
        this.usuario=usuario;
    }

    public String getIdTest() {
        return idTest;
    }

    public void setIdTest(String idTest) {
        this.idTest = idTest;
    }

    public String getIndividuoEsVelutina() {
        return individuoEsVelutina;
    }

    public void setIndividuoEsVelutina(String individuoEsVelutina) {
        this.individuoEsVelutina = individuoEsVelutina;
    }

    public String getPatasAmarillas() {
        return patasAmarillas;
    }

    public void setPatasAmarillas(String patasAmarillas) {
        this.patasAmarillas = patasAmarillas;
    }

    public String getAnillosAbdomenIgualaFoto() {
        return anillosAbdomenIgualaFoto;
    }

    public void setAnillosAbdomenIgualaFoto(String anillosAbdomenIgualaFoto) {
        this.anillosAbdomenIgualaFoto = anillosAbdomenIgualaFoto;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGuardarAvispaMuerta() {
        return guardarAvispaMuerta;
    }

    public void setGuardarAvispaMuerta(String guardarAvispaMuerta) {
        this.guardarAvispaMuerta = guardarAvispaMuerta;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getIsNidoVelutina() {
        return isNidoVelutina;
    }

    public void setIsNidoVelutina(String isNidoVelutina) {
        this.isNidoVelutina = isNidoVelutina;
    }
}
