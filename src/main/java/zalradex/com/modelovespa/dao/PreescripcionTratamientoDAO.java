package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos PreescripcionTratamiento desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface PreescripcionTratamientoDAO extends FicadiGenericDAO<PreescripcionTratamiento, PreescripcionTratamiento> {

    /**
     * Returns the PreescripcionTratamiento records stored for the given user.
     */
    List<PreescripcionTratamiento> findByUser(String _user);

    /**
     * Looks up one PreescripcionTratamiento by its id string.
     */
    PreescripcionTratamiento findById(String _id);

    /**
     * Filters the user's PreescripcionTratamiento records by the modeMount value.
     */
    List<PreescripcionTratamiento> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's PreescripcionTratamiento records by the upgrade value.
     */
    List<PreescripcionTratamiento> findByUserAndUpgrade(String user, String upgrade);
}
