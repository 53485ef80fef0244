package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Asentamiento;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Asentamiento desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface AsentamientoDAO extends FicadiGenericDAO<Asentamiento, Asentamiento> {

    /**
     * Método que devuelve un Asentamiento de BBDD a partir de la explotación.
     * @param _explotacion String
     * @return Asentamiento
     */
    Asentamiento findByExplotacion(String _explotacion);

    /**
     * Método que devuelve la lista de conjunto de Asentamientos por usuario.
     * @param _usuario
     * @return List Asentamiento
     */
    List<Asentamiento> findByUser(String _usuario);

    /**
     * Método que devuelve un Asentamiento por la PK del mismo.
     * @param _id
     * @return
     */
    Asentamiento findById(String _id);

    /**
     * Filters the user's Asentamiento records by the modeMount value.
     */
    List<Asentamiento> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Asentamiento records by the upgrade value.
     */
    List<Asentamiento> findByUserAndUpgrade(String user, String upgrade);

    /**
     * Unlike findByExplotacion, this takes the user as well and returns a list rather than one
     * Asentamiento, so a user may have several per explotacion.
     */
    List<Asentamiento> findByExplo(String explo, String usu);

}
