package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Actuacion;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Actuacion desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ActuacionDAO extends FicadiGenericDAO<Actuacion, Actuacion> {

    /**
     * Returns the Actuacion records stored for the given user.
     */
    List<Actuacion> findByUser(String _user);

    /**
     * Looks up one Actuacion by its id string, which is also the entity type used as the DAO key.
     */
    Actuacion findById(String _id);

    /**
     * Filters the user's Actuacion records by the modeMount value.
     */
    List<Actuacion> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Actuacion records by the upgrade value.
     */
    List<Actuacion> findByUserAndUpgrade(String user, String upgrade);
}
