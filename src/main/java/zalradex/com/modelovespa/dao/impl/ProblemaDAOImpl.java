/*
 * Fetches Problemas records from the db4o database. It returns either all records of one user
 * through a SODA query on the stored usuario field, unsorted, or one record whose getIdProblema
 * equals the given id.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.ProblemaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Problemas;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class ProblemaDAOImpl extends Db4oGenericDAOImpl<Problemas, Problemas> implements
		ProblemaDAO {

	@Override
	public List<Problemas> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Problemas.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}

	@Override
	public Problemas findById(final String idProblema) {
		List<Problemas> problemas = accessDb().query(
				new Predicate<Problemas>() {
					public boolean match(Problemas problema) {
						return problema.getIdProblema().equals(idProblema);
					}
				});
		
		// First match, or null when none matches or idProblema is null.
		if (problemas != null && problemas.size() > 0 && problemas.get(0) != null) {
			return problemas.get(0);
		}

		return null;
	}
	
}
