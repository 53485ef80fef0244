package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Alimentacion;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Alimentacion desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface AlimentacionDAO extends FicadiGenericDAO<Alimentacion, Alimentacion> {

    /**
     * Returns the Alimentacion records stored for the given user.
     */
    List<Alimentacion> findByUser(String _user);

    /**
     * Looks up one Alimentacion by its id string; the entity itself serves as the generic ID type.
     */
    Alimentacion findById(String _id);

    /**
     * Filters the user's Alimentacion records by the modeMount value.
     */
    List<Alimentacion> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Alimentacion records by the upgrade value.
     */
    List<Alimentacion> findByUserAndUpgrade(String user, String upgrade);
}
