package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Cosecha;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Cosecha desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface CosechaDAO extends FicadiGenericDAO<Cosecha, Cosecha> {

    /**
     * Método que devuelve la lista de conjunto de Cosecha por usuario.
     * @param _user
     * @return List Cosecha
     */
    List<Cosecha> findByUser(String _user);

    /**
     * Método que devuelve un objeto Cosecha por la PK del mismo.
     * @param _id
     * @return Cosecha
     */
    Cosecha findById(String _id);

    /**
     * Filters the user's Cosecha records by the modeMount value, in the same way as the other
     * entity DAOs.
     */
    List<Cosecha> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Cosecha records by the upgrade value, in the same way as the other entity
     * DAOs.
     */
    List<Cosecha> findByUserAndUpgrade(String user, String upgrade);
}
