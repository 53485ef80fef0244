package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Residuos;

import java.util.List;

/**
 *         <p/>
 *         Persistence interface that allows you to handle the persistence of the class Residuos in database.
 */
public interface ResiduosDAO extends FicadiGenericDAO<Residuos, Residuos> {
	
	/**
	 * Get a Residuos object by its id
	 * @param idResiduos
	 * @return Residuos object
	 */
	public Residuos findById(String idResiduos);
	/**
	 * Get the Residuos objects of a user
	 * @param user
	 * @return List of Residuos object
	 */
	public List<Residuos> findByUser(String user);
	

	/**
	 * Matches on the user and the modo_monte value; records whose modo_monte is empty never match,
	 * whatever value is passed.
	 */
	public List<Residuos> findByUserAndModeMount(String user, String modo_monte);
	/**
	 * Matches on the user and the upgrade value passed as updgrade; records with an empty upgrade
	 * never match.
	 */
	public List<Residuos> findByUserAndUpgrade(String user, String updgrade);
}
