package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Desplazamiento;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Desplazamiento desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface DesplazamientoDAO extends FicadiGenericDAO<Desplazamiento, Desplazamiento> {

    /**
     * Método que devuelve la lista de conjunto de Desplazamiento por usuario.
     * @param _user
     * @return List Desplazamiento
     */
    List<Desplazamiento> findByUser(String _user);

    /**
     * Método que devuelve un Desplazamiento por la PK.
     * @param _id
     * @return
     */
    Desplazamiento findById(String _id);

    /**
     * Filters the user's Desplazamiento records by the modeMount value.
     */
    List<Desplazamiento> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Desplazamiento records by the upgrade value, matching the pattern of the
     * other entity DAOs here.
     */
    List<Desplazamiento> findByUserAndUpgrade(String user, String upgrade);
}
