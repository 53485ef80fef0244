package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Conteo;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Conteo desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ConteoDAO extends FicadiGenericDAO<Conteo, Conteo> {

    /**
     * Returns the Conteo records stored for the given user.
     */
    List<Conteo> findByUser(String _user);

    /**
     * Looks up one Conteo by its id string.
     */
    Conteo findById(String _id);


}
