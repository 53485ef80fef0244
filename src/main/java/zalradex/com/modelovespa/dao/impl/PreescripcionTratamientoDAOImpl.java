/*
 * Reads PreescripcionTratamiento records from the db4o database. The user listing is a SODA query
 * on the stored usuario field, sorted with the newest getFecha first. Lookup by idTratamiento and
 * filtering by modo_monte or upgrade use native predicates that db4o evaluates on each stored
 * prescription.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.PreescripcionTratamientoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class PreescripcionTratamientoDAOImpl extends Db4oGenericDAOImpl<PreescripcionTratamiento, PreescripcionTratamiento>
		implements PreescripcionTratamientoDAO {

	@Override
	public List<PreescripcionTratamiento> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(PreescripcionTratamiento.class);
		query.descend("usuario").constrain(username);
		List<PreescripcionTratamiento> preescripcions = query.sortBy(new QueryComparator<PreescripcionTratamiento>(){
           public int compare(PreescripcionTratamiento one, PreescripcionTratamiento two) {
               // Swapping the arguments sorts in descending order by getFecha's own compareTo.
               return two.getFecha().compareTo(one.getFecha());
           }
        }).execute();

		return preescripcions;
	}


	@Override
	public PreescripcionTratamiento findById(final String idTratamiento) {
		List<PreescripcionTratamiento> preescripcions = accessDb().query(
				new Predicate<PreescripcionTratamiento>() {
					public boolean match(PreescripcionTratamiento preescripcion) {
						return preescripcion.getIdTratamiento().equals(idTratamiento);
					}
				});
		
		// With duplicate idTratamiento values, the first in the unsorted result wins. A null
		// argument matches nothing and yields null.
		if (preescripcions != null && preescripcions.size() > 0 && preescripcions.get(0) != null) {
			return preescripcions.get(0);
		}

		return null;
	}
	
	public List<PreescripcionTratamiento> findByUserAndModeMount(final String usuario, final String modo_monte) {
		List<PreescripcionTratamiento> preescripcions = accessDb()
				.query(new Predicate<PreescripcionTratamiento>() {
					public boolean match(PreescripcionTratamiento preescripcion) {
						// Both conditions must hold. Records without a modo_monte are dropped
						// before equals is reached, so an empty modo_monte argument gives an empty
						// list.
						return preescripcion.getUsuario().equals(usuario) && 
								!TextUtils.isEmpty(preescripcion.getModo_monte()) &&
								preescripcion.getModo_monte().equals(modo_monte);
					}
				});
		return preescripcions;

    }
	
	public List<PreescripcionTratamiento> findByUserAndUpgrade(final String usuario, final String updgrade) {
		List<PreescripcionTratamiento> preescripcions = accessDb()
				.query(new Predicate<PreescripcionTratamiento>() {
					public boolean match(PreescripcionTratamiento preescripcion) {
						// Mirrors the modo_monte filter for the upgrade field; a null or empty
						// upgrade on a record excludes it.
						return preescripcion.getUsuario().equals(usuario) && 
								!TextUtils.isEmpty(preescripcion.getUpgrade()) &&
								preescripcion.getUpgrade().equals(updgrade);
					}
				});
		return preescripcions;

    }
}
