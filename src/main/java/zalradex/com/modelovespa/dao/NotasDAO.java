package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Nota;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Nota desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface NotasDAO extends FicadiGenericDAO<Nota, Nota> {

    /**
     * Returns the Nota records stored for the given user.
     */
    List<Nota> findByUser(String _user);

    /**
     * Looks up one Nota by its id string.
     */
    Nota findById(String _id);
}
