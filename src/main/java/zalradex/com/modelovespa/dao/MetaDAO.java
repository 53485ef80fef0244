package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Meta;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Meta desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface MetaDAO extends FicadiGenericDAO<Meta, Meta> {

    /**
     * Método que devuelve la lista de conjunto de metas verificadas por usuario.
     * @param usu String
     * @return metas List
     */
    List<Meta> findByUserVerified(String usu);

    /**
     * Método que devuelve la lista de conjunto de Metas del usuario pendientes.
     * @param usu
     * @return metas List
     */
    List<Meta> findByUserPendiente(String usu);

    /**
     * Método que devuelve un Meta por la PK del mismo.
     * @param _id
     * @return
     */
    Meta findById(String _id);

    /**
     * Filters the user's Meta records by the modeMount value.
     */
    List<Meta> findByUserAndModeMount(String user, String modeMount);

    /**
     * Returns all of the user's Meta records, not split into verified and pending as the two
     * methods above are.
     */
    List<Meta> findByUser(String user);

    /**
     * Filters the user's Meta records by the upgrade value.
     */
    List<Meta> findByUserAndUpgrade(String user, String upgrade);
}
