package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Varroa;

import java.util.List;

/**
 *         Persistence interface that allows you to handle the persistence of the class Varroa in database.
 */
public interface VarroaDAO extends FicadiGenericDAO<Varroa, Varroa>{

	/**
	 * Returns the Varroa whose id matches idVarroa, or null if there is none.
	 */
	Varroa findById(String idVarroa);

	/**
	 * Returns every Varroa stored for the given user.
	 */
	List<Varroa> findByUser(String user);

}
