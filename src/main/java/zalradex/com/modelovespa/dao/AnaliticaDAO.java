package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Analitica;

import java.util.List;

/**
 * Interfaz que declara la interfaz para obtener los objetos Analitica desde la BBDD.
 * Extiende de la interfaz que implementa métodos CRUD.
 * @see FicadiGenericDAO
 */
public interface AnaliticaDAO extends FicadiGenericDAO<Analitica, Analitica> {

    /**
     * Returns the Analitica records stored for the given user.
     */
    List<Analitica> findByUser(String _user);

    /**
     * Looks up one Analitica by its id string; the entity itself serves as the generic ID type.
     */
    Analitica findById(String _id);

    /**
     * Filters the user's Analitica records by the modeMount value.
     */
    List<Analitica> findByUserAndModeMount(String user, String modeMount);

    /**
     * Filters the user's Analitica records by the upgrade value.
     */
    List<Analitica> findByUserAndUpgrade(String user, String upgrade);
}
