/*
 * Reads Nota records from the db4o database. It returns either all of a user's notes sorted by
 * getDate in descending order, or the one whose getId equals the given id, or null when there is
 * none.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.NotasDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Nota;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class NotasDAOImpl extends Db4oGenericDAOImpl<Nota, Nota>
		implements NotasDAO {
	
	public List<Nota> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Nota.class);
		// Nota keeps its owner in a field named username, not usuario as the other entities here
		// do, so this descend string must follow that field name.
		query.descend("username").constrain(username);
		List<Nota> notas = query.sortBy(new QueryComparator<Nota>(){
           public int compare(Nota one, Nota two) {
               return two.getDate().compareTo(one.getDate());
           }
        }).execute();

		return notas;
	}
	
	public Nota findById(final String idNota) {
		List<Nota> notas = accessDb().query(
				new Predicate<Nota>() {
					public boolean match(Nota nota) {
						return nota.getId().equals(idNota);
					}
				});
		
		if (notas != null && notas.size() > 0 && notas.get(0) != null) {
			return notas.get(0);
		}

		return null;
	}
}
