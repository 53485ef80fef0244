package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Recording;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Recording desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface RecordingDAO extends FicadiGenericDAO<Recording, Recording> {

    /**
     * Returns the Recording entries stored for the given user.
     */
    List<Recording> findByUser(String _user);

    /**
     * Looks up one Recording by its id string.
     */
    Recording findById(String _id);

    /**
     * Returns the user's Recording entries linked to one Colmena id.
     */
    List<Recording> findByUserAndIdColmena(String user, String colmena);

}
