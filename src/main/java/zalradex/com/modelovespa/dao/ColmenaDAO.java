package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Colmena;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Colmena desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ColmenaDAO extends FicadiGenericDAO<Colmena, Colmena> {

    /**
     * Método que devuelve la lista de Colmenas de BBDD a partir del codigo de barras.
     * @param _user String
     * @return List Colmena
     */
    List<Colmena> findByUserCodBarras(String _user);

    /**
     * Método que devuelve la lista de conjunto de colmenas por usuario.
     * @param _user
     * @return List Colmena
     */
    List<Colmena> findByUser(String _user);

    /**
     * Método que devuelve las colmenas por el valor del vigor.
     * @param user String
     * @return
     */
    List<Colmena> findByVigor(String user);

    /**
     * Método que devuelve la colmena por el id de la colmena.
     * @param _id
     * @return
     */
    Colmena findById(String _id);

    /**
     * Filters the user's Colmena records by the modeMount value.
     */
    List<Colmena> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Colmena records by the upgrade value; the entity itself serves as the
     * generic ID type.
     */
    List<Colmena> findByUserAndUpgrade(String user, String upgrade);

}
