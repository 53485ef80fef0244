/*
 * Reads Conteo objects from db4o via accessDb(). findByUser filters on usuario with SODA and
 * orders by fechaConteo from newest to oldest. findById scans with a Predicate and keeps the first
 * hit.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.ConteoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Conteo;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ConteoDAOImpl extends Db4oGenericDAOImpl<Conteo, Conteo> implements ConteoDAO {

	@Override
	public List<Conteo> findByUser(final String user) {
		Query q = accessDb().query();
		q.constrain(Conteo.class);
		
		q.descend("usuario").constrain(user);
		// newest count first
		ObjectSet<Conteo> result = q.sortBy(new QueryComparator<Conteo>() {
			@Override
			public int compare(Conteo first, Conteo second) {
				// The operands are swapped to sort descending by getFechaConteo, so the latest
				// count is at index 0.
				return second.getFechaConteo().compareTo(first.getFechaConteo());
			}
		}).execute();

		return result;
		
	}

	@Override
	public Conteo findById(final String idConteo) {
		List<Conteo> result = accessDb().query(new Predicate<Conteo>() {

			@Override
			public boolean match(Conteo c) {
				return c.getIdConteo().equals(idConteo);
			}
		});
		// Returns null on no match; with duplicate ids only the first result is returned.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

}
