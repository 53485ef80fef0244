package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Record;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Record desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface RecordDAO extends FicadiGenericDAO<Record, Record> {

    /**
     * Returns the Record entries stored for the given user.
     */
    List<Record> findByUser(String _user);

    /**
     * Looks up one Record by its id string.
     */
    Record findById(String _id);

    /**
     * Returns the user's Record entries linked to one Recording id.
     */
    List<Record> findByUserAndIdRecording(String user, String recording);

    /**
     * Returns the user's Record entries linked to one Colmena id.
     */
    List<Record> findByUserAndIdColmena(String user, String colmena);

}
