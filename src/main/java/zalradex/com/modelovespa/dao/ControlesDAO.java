package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Controles;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Controles desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ControlesDAO extends FicadiGenericDAO<Controles, Controles> {

    /**
     * Método que devuelve la lista de conjunto de Controles por usuario.
     * @param _user
     * @return List Controles
     */
    List<Controles> findByUser(String _user);

    /**
     * Método que devuelve un Controles por la PK del mismo.
     * @param _id
     * @return
     */
    Controles findById(String _id);

}
