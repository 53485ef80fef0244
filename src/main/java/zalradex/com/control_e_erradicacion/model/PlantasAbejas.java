/*
 * Describes one plant entry by name and image address, optionally tied to idPlanta, idAsentamiento
 * and usuario values plus a tipo, and builds a sample list through loadListPLants. The fields have
 * no access modifier, so other classes in this package can read and write them directly without
 * going through the setters.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlantasAbejas implements Serializable {

    String idPlanta;

    String idAsentamiento;

    String usuario;

    String nombrePlanta;

    String urlImagePlanta;

    /**
     * No constructor sets tipo, so it stays null until setTipo is called.
     */
    String tipo;


    public PlantasAbejas(){

    }

    /**
     * Argument order is name then image, and the id, usuario and tipo fields stay null.
     */
    public PlantasAbejas(String planta, String image){
            this.urlImagePlanta=image;
            this.nombrePlanta=planta;
    }

    /**
     * The order is id, image, name, idAsentamiento, usuario, with the image before the name, which
     * is the reverse of the two-argument constructor.
     */
    public PlantasAbejas(String idPlanta, String urlImagePlanta, String nombrePlanta, String idAsentamiento, String usuario) {
        this.idPlanta = idPlanta;
        this.urlImagePlanta = urlImagePlanta;
        this.nombrePlanta = nombrePlanta;
        this.idAsentamiento = idAsentamiento;
        this.usuario = usuario;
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

    public String getUrlImagePlanta() {
        return urlImagePlanta;
    }

    public void setUrlImagePlanta(String urlImagePlanta) {
        this.urlImagePlanta = urlImagePlanta;
    }

    public String getNombrePlanta() {
        return nombrePlanta;
    }

    public void setNombrePlanta(String nombrePlanta) {
        this.nombrePlanta = nombrePlanta;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Builds only two PlantasAbejas objects and adds each nine times, alternating, so the returned
     * list has 18 entries. Indexes 0, 2, 4 and so on all hold the same Aliso de Mar instance, and
     * a setter call on any one of them shows up in all nine of its positions. A new list is made
     * on each call.
     */
    public static List<PlantasAbejas> loadListPLants(){
        List<PlantasAbejas> plantasAbejas =  new ArrayList<PlantasAbejas>();
        PlantasAbejas abejas = new PlantasAbejas("Aliso de Mar","http://app-host.example/vespa_velutina_mobile/imagenes/plantas_de_abejas/annuales_aliso_de_mar.png");
        PlantasAbejas abejas2 = new PlantasAbejas("Calendula","http://app-host.example/vespa_velutina_mobile/imagenes/plantas_de_abejas/annuales_calendula.png");

        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);
        plantasAbejas.add(abejas);
        plantasAbejas.add(abejas2);

        return plantasAbejas;
    }


}
