package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Reina;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Reina desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ReinaDAO extends FicadiGenericDAO<Reina, Reina> {

    /**
     * Returns the Reina records stored for the given user.
     */
    List<Reina> findByUser(String _user);

    /**
     * Looks up one Reina by its id string.
     */
    Reina findById(String _id);

    /**
     * Filters the user's Reina records by the modeMount value.
     */
    List<Reina> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Reina records by the upgrade value.
     */
    List<Reina> findByUserAndUpgrade(String user, String upgrade);
}
