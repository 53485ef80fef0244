package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.ControlVeterinario;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos ControlVeterinario desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface ControlVeterinarioDAO extends FicadiGenericDAO<ControlVeterinario, ControlVeterinario> {

    /**
     * Returns the ControlVeterinario records stored for the given user.
     */
    List<ControlVeterinario> findByUser(String _user);

    /**
     * Looks up one ControlVeterinario by its id string.
     */
    ControlVeterinario findById(String _id);

    /**
     * Filters the user's ControlVeterinario records by the modeMount value.
     */
    List<ControlVeterinario> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's ControlVeterinario records by the upgrade value.
     */
    List<ControlVeterinario> findByUserAndUpgrade(String user, String upgrade);
}
