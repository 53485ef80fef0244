/*
 * Looks up Analitica objects stored in db4o via accessDb(). The per-user list is a SODA query on
 * usuario, ordered by sample date from newest to oldest. Lookups by id, mount mode and upgrade
 * instead hand db4o a Predicate, and only objects for which match returns true are kept.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.AnaliticaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Analitica;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class AnaliticaDAOImpl extends Db4oGenericDAOImpl<Analitica, Analitica> implements AnaliticaDAO {

	@Override
	public List<Analitica> findByUser(final String user) {

		Query q = accessDb().query();
		q.constrain(Analitica.class);
		
		// Equality on the field named usuario; this string must match the declared field in
		// Analitica.
		q.descend("usuario").constrain(user);
		// newest sample first
		ObjectSet<Analitica> result = q.sortBy(new QueryComparator<Analitica>() {
			@Override
			public int compare(Analitica first, Analitica second) {
				// Swapped arguments give descending order by getFechaMuestra, not by any other
				// date the object may hold.
				return second.getFechaMuestra().compareTo(first.getFechaMuestra());
			}
		}).execute();

		return result;
		
	}

	@Override
	public Analitica findById(final String idAnalitica) {
		List<Analitica> result = accessDb().query(new Predicate<Analitica>() {

			@Override
			public boolean match(Analitica c) {
				// Compares every stored id to idAnalitica; a null stored id throws.
				return c.getIdAnalitica().equals(idAnalitica);
			}
		});
		// Gives the first matching object, or null when the query finds nothing.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

	@Override
	public List<Analitica> findByUserAndModeMount(final String user, final String modo_monte) {
		List<Analitica> result = accessDb().query(new Predicate<Analitica>() {

			@Override
			public boolean match(Analitica c) {
				// Both usuario and modo_monte must be set on the stored record. TextUtils.isEmpty
				// rejects null and "" alike, so a record with an empty mode is never returned,
				// whatever modo_monte is passed.
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getModo_monte()) && c.getModo_monte().equals(modo_monte);

			}
		});
		return result;
	}

	@Override
	public List<Analitica> findByUserAndUpgrade(final String user, final String updgrade) {
		List<Analitica> result = accessDb().query(new Predicate<Analitica>() {

			@Override
			public boolean match(Analitica c) {
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getUpgrade()) && c.getUpgrade().equals(updgrade);

			}
		});
		return result;
	}

}
