package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Explotacion desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ExplotacionDAO extends FicadiGenericDAO<Explotacion, FicadiPK> {

    /**
     * Método que devuelve el conjunto de Explotaciones por usuario y orden.
     * @param _Usuario
     * @param _orden
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByUser(String _Usuario, boolean _orden);

    /**
     * Método que devuelve la lista de Explotaciones por el titular.
     * @param _Titular
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByTitular(String _Titular);

    /**
     * Método que devuelve la lista de Explotaciones por el rega.
     * @param _usuario
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByRega(String _usuario);

    /**
     * Método que devuelve el conjunto de Explotaciones a partir de un estado.
     * @param _Estado
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByEstado(String _Estado);

    /**
     * Lista de explotaciones por la fecha en orden ascendente.
     *
     * @param _fecha
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByFechaAsc(String _fecha);

    /**
     * Lista de explotaciones por la fecha en orden descendente.
     *
     * @param _fecha
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByFechaDesc(String _fecha);

    /**
     * Método que obtiene la lista de conjunto de Explotaciones por el municipio.
     * @param _municipio
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByMinicipio(String _municipio);

    /**
     * Método que obtiene la lista de conjunto de Explotaciones por el pais.
     * @param _pais
     * @return List Explotaciones
     */
    List<Explotacion> getListExploByPais(String _pais);

    /**
     * Método que obtiene el conjunto de Explotaciones por el codigo de la explotacion y la familia.
     * @param _explote
     * @param _family
     * @return List Explotaciones
     */
    List<Explotacion> getListExploIdFami(String _explote, String _family);

    /**
     * The long-id finders below search by a numeric code, and their IdFami variants also restrict
     * the results to one family.
     */
    List<Explotacion> findByCPar(long id);

    List<Explotacion> findByCParIdFami(long id, String idFami);

    List<Explotacion> findByCMonte(long id);

    List<Explotacion> findByCMonteIdFami(long id, String idFami);

    /**
     * Like findByCMonteIdFami, but also takes a noExplo value as an extra filter.
     */
    List<Explotacion> findByCMonteNoExploIdFami(long id, String noExplo, String idFami);

    List<Explotacion> findByClugar(long id);

    List<Explotacion> findByClugarIdFami(long id, String idFami);

    /**
     * Takes a numeric id together with idFami and returns a list.
     */
    List<Explotacion> findByIdFami(long id, String idFami);

    List<Explotacion> findByCea(String cea);

    /**
     * Searches by the numeric municipality key; the IdFami variant adds the family filter.
     */
    List<Explotacion> findByMuClave(long clave);

    List<Explotacion> findByMuClaveIdFami(long id, String idFami);

    List<Explotacion> findByNombreExplo(String nombreExplo);

    /**
     * Takes the composite FicadiPK, which is the ID type this DAO declares, and returns a single
     * Explotacion.
     */
    Explotacion findByIDExplo(FicadiPK idExplo);

    /**
     * Returns a single Explotacion for an explotacion code and family, while getListExploIdFami
     * returns a list for similar inputs.
     */
    Explotacion findByExploIdFami(String explo, String fami);

    /**
     * Same as findByExploIdFami, limited to the records of one user.
     */
    Explotacion findByExploIdFamiRepeat(String explo, String fami, String usuario);

    /**
     * Filters the user's Explotacion records by the modeMount value.
     */
    List<Explotacion> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Explotacion records by the upgrade value.
     */
    List<Explotacion> findByUserAndUpgrade(String user, String upgrade);
}
