package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Gasto;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Gasto desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface GastoDAO extends FicadiGenericDAO<Gasto, Gasto> {

    /**
     * Returns the Gasto records stored for the given user.
     */
    List<Gasto> findByUser(String _user);

    /**
     * Looks up one Gasto by its id string.
     */
    Gasto findById(String _id);

    /**
     * Filters the user's Gasto records by the modeMount value.
     */
    List<Gasto> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Gasto records by the upgrade value.
     */
    List<Gasto> findByUserAndUpgrade(String user, String upgrade);

    /**
     * The boxed Integer return type allows a null result.
     */
    Integer getTotalGastos(String user);
}
