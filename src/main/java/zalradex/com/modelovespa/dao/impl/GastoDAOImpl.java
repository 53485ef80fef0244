/*
 * Reads Gasto records from the db4o store in accessDb() and adds up a user's expenses. findByUser
 * filters on the stored usuario field with SODA and orders by fecha, newest first. findById and
 * the two combined finders use native predicates on each stored Gasto. getTotalGastos filters by
 * usuario and by importe with one SODA query, then sums the rounded amounts with
 * Util.redondearEntero.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.util.Util;
import zalradex.com.modelovespa.dao.GastoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Gasto;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.ArrayList;
import java.util.List;

public class GastoDAOImpl extends Db4oGenericDAOImpl<Gasto, Gasto> implements
		GastoDAO {

	@Override
	public List<Gasto> findByUser(String user) {
        Query query = accessDb().query();
        query.constrain(Gasto.class);
        query.descend("usuario").constrain(user);
        return query.sortBy(new QueryComparator<Gasto>() {
			
			@Override
			public int compare(Gasto primero, Gasto segundo) {
				// Reversed comparison: a later fecha comes before an earlier one.
				return segundo.getFecha().compareTo(primero.getFecha());
			}
		}).execute();
	}

	@Override
	public Gasto findById(final String idFactura) {
		Gasto gasto = null;
		
		final List<Gasto> list = accessDb().query(new Predicate<Gasto>() {
			
			@Override
			public boolean match(Gasto gasto) {
				return gasto.getIdFactura().equals(idFactura);
			}
		});
		
		// No match returns null; with duplicate ids, the first match is returned.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			gasto = list.get(0);
		}
		
		return gasto;
	}

	@Override
	public Integer getTotalGastos(String user) {
		// If the user has no matching records, the loop never runs and the method returns 0.
		int total = 0;
		
		Query query = accessDb().query();
		query.constrain(Gasto.class);
        // Both constraints must hold: usuario equal to user, and importe ranked by db4o above the
        // constant "0".
        query.descend("usuario").constrain(user).and(query.descend("importe").constrain("0").greater());
		// The query result is copied into an ArrayList before the loop walks it.
		List<Gasto> gastos = new ArrayList<Gasto>(query.execute());
		for (Gasto gasto : gastos) {
			// Each importe is rounded to an int, as in the list totals; one that does not parse
			// counts as 0. The total can overflow with no error.
			total += Util.redondearEntero(gasto.getImporte());
		}
		
		return total;
	}

	@Override
	public List<Gasto> findByUserAndModeMount(final String usuario,final String modo_monte) {
		return accessDb().query(new Predicate<Gasto>() {

			@Override
			public boolean match(Gasto gasto) {
				// A stored modo_monte that is null or empty fails the isEmpty test, so an empty
				// modo_monte argument matches no Gasto.
				return gasto.getUsuario().equals(usuario)
						&& !TextUtils.isEmpty(gasto.getModo_monte())
						&& gasto.getModo_monte().equals(modo_monte);
			}
		});
	}

	@Override
	public List<Gasto> findByUserAndUpgrade(final String usuario,final String updgrade) {
		return accessDb().query(new Predicate<Gasto>() {

			@Override
			public boolean match(Gasto gasto) {
				// Same rule for upgrade: only records with a non-empty upgrade equal to the
				// argument are returned.
				return gasto.getUsuario().equals(usuario)
						&& !TextUtils.isEmpty(gasto.getUpgrade())
						&& gasto.getUpgrade().equals(updgrade);
			}
		});
	}

}
