/*
 * Reads stored Actuacion objects from db4o through the inherited accessDb(). Listing by user runs
 * a SODA query on the usuario field and sorts it newest first. The id, mount-mode and upgrade
 * lookups run native Predicate queries that test each candidate object.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ActuacionDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Actuacion;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ActuacionDAOImpl extends Db4oGenericDAOImpl<Actuacion, Actuacion> implements ActuacionDAO {

	@Override
	public List<Actuacion> findByUser(final String user) {

		Query q = accessDb().query();
		q.constrain(Actuacion.class);
		
		// The string must match the field name declared in Actuacion, so renaming that field
		// breaks this filter.
		q.descend("usuario").constrain(user);
		// newest first
		ObjectSet<Actuacion> result = q.sortBy(new QueryComparator<Actuacion>() {
			@Override
			public int compare(Actuacion first, Actuacion second) {
				// The operands are swapped: when first's fecha compares lower, the result is
				// positive and first sorts after second.
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
		
	}

	@Override
	public Actuacion findById(final String idActuacion) {
		List<Actuacion> result = accessDb().query(new Predicate<Actuacion>() {

			@Override
			public boolean match(Actuacion c) {
				return c.getIdActuacion().equals(idActuacion);
			}
		});
		// Returns the first match in result order, or null if none; any duplicates after it are
		// ignored.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}

	@Override
	public List<Actuacion> findByUserAndModeMount(final String user, final String modo_monte) {
		List<Actuacion> result = accessDb().query(new Predicate<Actuacion>() {

			@Override
			public boolean match(Actuacion c) {
				// isEmpty also covers null, so records without a modo_monte never match, even when
				// an empty string is passed.
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getModo_monte()) && c.getModo_monte().equals(modo_monte);

			}
		});
		return result;
	}

	@Override
	public List<Actuacion> findByUserAndUpgrade(final String user, final String updgrade) {
		List<Actuacion> result = accessDb().query(new Predicate<Actuacion>() {

			@Override
			public boolean match(Actuacion c) {
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getUpgrade()) && c.getUpgrade().equals(updgrade);

			}
		});
		return result;
	}
}
