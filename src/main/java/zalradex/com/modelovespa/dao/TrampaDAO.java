package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Trampa;

import java.util.List;

/**
 *  Persistence interface that allows you to handle the persistence of the class Trampa in database.
 */
public interface TrampaDAO extends FicadiGenericDAO<Trampa, Trampa>{

	/**
	 * Returns the Trampa whose id matches idTrampa, or null if there is none.
	 */
	Trampa findById(String idTrampa);

	/**
	 * Returns every Trampa stored for the given user.
	 */
	List<Trampa> findByUser(String user);

}
