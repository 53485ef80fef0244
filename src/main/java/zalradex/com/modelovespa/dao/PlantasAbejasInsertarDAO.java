package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos PlantasAbejasInsertar desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface PlantasAbejasInsertarDAO extends FicadiGenericDAO<PlantasAbejasInsertar, PlantasAbejasInsertar> {

    /**
     * Método que devuelve la lista de PlantasAbejasInsertar por el idAsentamiento vinculado a las mismas.
     * @param idAsentamiento String
     * @return List PlantasAbejasInsertar
     */
    List<PlantasAbejasInsertar> findByIdAsentamiento(String idAsentamiento);

    /**
     * Método que devuelve un PlantasAbejasInsertar por el id del mismo.
     * @param id String
     * @return PlantasAbejasInsertar
     */
    PlantasAbejasInsertar findById(String id);

    /**
     * Método que devuelve la lista de PlantasAbejasInsertar por el user.
     * @param user String
     * @return List PlantasAbejasInsertar
     */
    List<PlantasAbejasInsertar> findByUser(String user);

    /**
     * Método que devuelve un PlantasAbejasInsertar por el idAsentamiento.
     * @param idAsentamiento String
     * @return PlantasAbejasInsertar
     */
    PlantasAbejasInsertar findByIdAsent(String idAsentamiento);

    /**
     * Filters the user's PlantasAbejasInsertar records by the modeMount value. Note that
     * findByIdAsentamiento above returns a list, while findByIdAsent returns only one record for
     * the same kind of argument.
     */
    List<PlantasAbejasInsertar> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's PlantasAbejasInsertar records by the upgrade value.
     */
    List<PlantasAbejasInsertar> findByUserAndUpgrade(String user, String upgrade);

}
