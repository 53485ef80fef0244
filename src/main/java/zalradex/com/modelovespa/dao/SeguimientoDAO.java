package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Seguimiento;

/**         <p/>
 *         Persistence interface that allows you to handle the persistence of the class Seguimiento in database.
 */
public interface SeguimientoDAO extends FicadiGenericDAO<Seguimiento, Seguimiento>{

	/**
	 * Get a seguimiento by idSeguimiento
	 * @param idSeguimiento
	 * @return
	 */
	public Seguimiento findById(String idSeguimiento);
}
