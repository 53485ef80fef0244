/*
 * Serves Asentamiento queries against db4o using the handle from accessDb(). The two list queries
 * by user and by explotacion use SODA field constraints and share the same newest-first comparator
 * on fecha. Single-object lookups and the mount-mode and upgrade filters use native Predicate
 * queries instead. findById and findByExplotacion both reduce their result to its first element or
 * null.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.AsentamientoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class AsentamientoDAOImpl extends Db4oGenericDAOImpl<Asentamiento, Asentamiento> implements AsentamientoDAO {

	@Override
	public List<Asentamiento> findByUser(final String user) {

		Query q = accessDb().query();
		q.constrain(Asentamiento.class);
		
		q.descend("usuario").constrain(user);
		// newest first
		ObjectSet<Asentamiento> result = q.sortBy(new QueryComparator<Asentamiento>() {
			@Override
			public int compare(Asentamiento first, Asentamiento second) {
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
		
	}
	
	@Override
	public List<Asentamiento> findByExplo(final String explo, final String user) {

		Query q = accessDb().query();
		q.constrain(Asentamiento.class);
		
		// Both constraints are equality tests joined by and, so a record must carry this
		// explotacion and this usuario together. Note the argument order: explo comes first, then
		// user.
		q.descend("explotacion").constrain(explo).and(q.descend("usuario").constrain(user));
		ObjectSet<Asentamiento> result = q.sortBy(new QueryComparator<Asentamiento>() {
			@Override
			public int compare(Asentamiento first, Asentamiento second) {
				// Same reversed comparison as findByUser, so the newest settlement of that holding
				// comes first.
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
		
	}

	@Override
	public Asentamiento findById(final String idAsentamiento) {
		List<Asentamiento> result = accessDb().query(new Predicate<Asentamiento>() {

			@Override
			public boolean match(Asentamiento c) {
				return c.getIdAsent().equals(idAsentamiento);
			}
		});
		// Returns null when no Asentamiento has this idAsent, otherwise the first one found.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}
	
	@Override
	public Asentamiento findByExplotacion(final String explo) {
		// No user filter is applied here: the first Asentamiento with this explotacion is returned
		// regardless of owner. The same holding for two users yields only one of them.
		List<Asentamiento> result = accessDb().query(new Predicate<Asentamiento>() {

			@Override
			public boolean match(Asentamiento c) {
				return c.getExplotacion().equals(explo);
			}
		});
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

	@Override
	public List<Asentamiento> findByUserAndModeMount(final String user, final String modo_monte) {
		List<Asentamiento> result = accessDb().query(new Predicate<Asentamiento>() {

			@Override
			public boolean match(Asentamiento c) {
				// Records with a null or empty modo_monte are excluded before the equality test
				// runs.
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getModo_monte()) && c.getModo_monte().equals(modo_monte);

			}
		});
		return result;
	}

	@Override
	public List<Asentamiento> findByUserAndUpgrade(final String user, final String updgrade) {
		List<Asentamiento> result = accessDb().query(new Predicate<Asentamiento>() {

			@Override
			public boolean match(Asentamiento c) {
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getUpgrade()) && c.getUpgrade().equals(updgrade);

			}
		});
		return result;
	}
}
