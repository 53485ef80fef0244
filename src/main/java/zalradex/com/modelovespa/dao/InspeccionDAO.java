package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Inspeccion;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Inspeccion desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface InspeccionDAO extends FicadiGenericDAO<Inspeccion, Inspeccion> {

    /**
     * Método que devuelve la lista de conjunto de Inspección por usuario.
     * @param _user
     * @return List Inspección
     */
    List<Inspeccion> findByUser(String _user);

    /**
     * Método que devuelve una Inspección por la PK del mismo.
     * @param _id
     * @return
     */
    Inspeccion findById(String _id);

}
