package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.MeteoRecord;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos MeteoRecord desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface MeteoRecordDAO extends FicadiGenericDAO<MeteoRecord, MeteoRecord> {

    /**
     * Returns the MeteoRecord entries stored for the given user.
     */
    List<MeteoRecord> findByUser(String _user);

    /**
     * Looks up one MeteoRecord by its id string.
     */
    MeteoRecord findById(String _id);

    /**
     * Returns the user's MeteoRecord entries linked to one Recording id.
     */
    List<MeteoRecord> findByUserAndIdRecording(String user, String recording);

    /**
     * Returns the user's MeteoRecord entries linked to one Colmena id.
     */
    List<MeteoRecord> findByUserAndIdColmena(String user, String colmena);

}
