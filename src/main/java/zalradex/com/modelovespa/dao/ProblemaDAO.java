package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Problemas;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Problemas desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ProblemaDAO extends FicadiGenericDAO<Problemas, Problemas> {

    /**
     * Método que devuelve la lista de conjunto de Problemas por el usuario.
     * @param _user String
     * @return List Problemas
     */
    List<Problemas> findByUser(String _user);

    /**
     * Método que devuelve el problema por el id del mismo.
     * @param _id
     * @return
     */
    Problemas findById(String _id);

}
