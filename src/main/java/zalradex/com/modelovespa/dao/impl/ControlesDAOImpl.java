/*
 * Looks up Controles records in the db4o store from accessDb(): every record of a user through a
 * SODA constraint on the usuario field, or a single record by idControl through a native predicate
 * tested against each stored Controles.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.ControlesDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Controles;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class ControlesDAOImpl  extends Db4oGenericDAOImpl<Controles, Controles> implements ControlesDAO{

	@Override
	public List<Controles> findByUser(String user) {
        Query query = accessDb().query();
        query.constrain(Controles.class);
        query.descend("usuario").constrain(user);
        // No sort is applied, so the list keeps the order in which db4o returns it.
        return query.execute();
	}

	@Override
	public Controles findById(final String idControl) {
		Controles controles = null;
		
		final List<Controles> list = accessDb().query(new Predicate<Controles>() {
			
			@Override
			public boolean match(Controles controles) {
				return controles.getIdControl().equals(idControl);
			}
		});
		
		// Gives null when nothing matches; otherwise the first match.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			controles = list.get(0);
		}
		
		return controles;
	}

}
