/*
 * Fetches Alimentacion objects from db4o through the handle given by accessDb(). findByUser
 * filters on the usuario field by name and orders by fecha descending. The other finders pass a
 * Predicate whose match decides, object by object, what the returned list holds.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.AlimentacionDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Alimentacion;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class AlimentacionDAOImpl extends Db4oGenericDAOImpl<Alimentacion, Alimentacion> implements AlimentacionDAO {

	@Override
	public List<Alimentacion> findByUser(final String user) {

		Query q = accessDb().query();
		q.constrain(Alimentacion.class);
		
		// A SODA constraint on a String is an equality test; the field name in quotes must stay in
		// step with the Alimentacion class.
		q.descend("usuario").constrain(user);
		// newest first
		ObjectSet<Alimentacion> result = q.sortBy(new QueryComparator<Alimentacion>() {
			@Override
			public int compare(Alimentacion first, Alimentacion second) {
				// Reversed compareTo: for fechas A < B, compare(A, B) is positive, so B comes out
				// ahead of A.
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
		
	}

	@Override
	public Alimentacion findById(final String idAlimentacion) {
		List<Alimentacion> result = accessDb().query(new Predicate<Alimentacion>() {

			@Override
			public boolean match(Alimentacion c) {
				return c.getIdAlimentacion().equals(idAlimentacion);
			}
		});
		// The id is expected to be unique; with several matches only the first is returned, and an
		// empty result gives null.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

	@Override
	public List<Alimentacion> findByUserAndModeMount(final String user, final String modo_monte) {
		List<Alimentacion> result = accessDb().query(new Predicate<Alimentacion>() {

			@Override
			public boolean match(Alimentacion c) {
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getModo_monte()) && c.getModo_monte().equals(modo_monte);

			}
		});
		return result;
	}

	@Override
	public List<Alimentacion> findByUserAndUpgrade(final String user, final String updgrade) {
		List<Alimentacion> result = accessDb().query(new Predicate<Alimentacion>() {

			@Override
			public boolean match(Alimentacion c) {
				// A record whose upgrade is null or empty is skipped before equals is called, so
				// an empty updgrade argument matches nothing.
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getUpgrade()) && c.getUpgrade().equals(updgrade);

			}
		});
		return result;
	}
}
