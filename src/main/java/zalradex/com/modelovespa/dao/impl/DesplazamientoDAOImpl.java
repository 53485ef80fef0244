/*
 * Loads Desplazamiento records from the db4o store given by accessDb(). A user's records come from
 * a SODA query on the usuario field, sorted by fecha in descending order. A single record is found
 * by idDesp, and per-user subsets are found by modo_monte or upgrade. Those three use native
 * predicates that db4o runs on each stored Desplazamiento.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.DesplazamientoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class DesplazamientoDAOImpl extends
		Db4oGenericDAOImpl<Desplazamiento, Desplazamiento> implements
		DesplazamientoDAO {

	@Override
	public List<Desplazamiento> findByUser(final String user) {
        Query query = accessDb().query();
        query.constrain(Desplazamiento.class);
        query.descend("usuario").constrain(user);
        return query.sortBy(new QueryComparator<Desplazamiento>() {
			
			@Override
			public int compare(Desplazamiento primero, Desplazamiento segundo) {
				// Swapping the arguments of compareTo puts newer fecha values first.
				return segundo.getFecha().compareTo(primero.getFecha());
			}
		}).execute();
	}

	@Override
	public Desplazamiento findById(final String idDesplazamiento) {
		Desplazamiento desplazamiento = null;
		
		final List<Desplazamiento> list = accessDb().query(new Predicate<Desplazamiento>() {
			
			@Override
			public boolean match(Desplazamiento desplazamiento) {
				// The id is matched against getIdDesp with exact string equality.
				return desplazamiento.getIdDesp().equals(idDesplazamiento);
			}
		});
		
		// Returns null when there is no match, so callers must check the result.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			desplazamiento = list.get(0);
		}
		
		return desplazamiento;
	}

	@Override
	public List<Desplazamiento> findByUserAndModeMount(final String usuario,final String modo_monte) {
		List<Desplazamiento> desplazamientos = accessDb().query(new Predicate<Desplazamiento>() {
	
			@Override
			public boolean match(Desplazamiento desplazamiento) {
				// A stored modo_monte that is null or empty fails the isEmpty test before equals
				// is reached, so such records never appear in the list.
				return desplazamiento.getUsuario().equals(usuario) && !TextUtils.isEmpty(desplazamiento.getModo_monte()) && desplazamiento.getModo_monte().equals(modo_monte);
			}
		});
		
		return desplazamientos;
	}

	@Override
	public List<Desplazamiento> findByUserAndUpgrade(final String usuario,final String updgrade) {
		List<Desplazamiento> desplazamientos = accessDb().query(new Predicate<Desplazamiento>() {
	
			@Override
			public boolean match(Desplazamiento desplazamiento) {
				// The upgrade filter follows the same rule: an empty or null stored upgrade never
				// matches.
				return desplazamiento.getUsuario().equals(usuario) && !TextUtils.isEmpty(desplazamiento.getUpgrade()) && desplazamiento.getUpgrade().equals(updgrade);
			}
		});
		
		return desplazamientos;
	}

}
