package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Ingreso;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Ingreso desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface IngresoDAO extends FicadiGenericDAO<Ingreso, Ingreso> {

    /**
     * Returns the Ingreso records stored for the given user.
     */
    List<Ingreso> findByUser(String _user);

    /**
     * Looks up one Ingreso by its id string.
     */
    Ingreso findById(String _id);

    /**
     * Filters the user's Ingreso records by the modeMount value.
     */
    List<Ingreso> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Ingreso records by the upgrade value.
     */
    List<Ingreso> findByUserAndUpgrade(String user, String upgrade);

    /**
     * The boxed Integer return type allows a null result, as in getTotalGastos.
     */
    Integer getTotalIngresos(String user);
}
