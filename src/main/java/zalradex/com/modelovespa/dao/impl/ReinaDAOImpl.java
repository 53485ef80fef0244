/*
 * Reads Reina records from the db4o database. It returns a user's records with the newest
 * getFechaRegistro first, one record by getIdReina, or a user's records whose modo_monte or
 * upgrade equals a given value.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ReinaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Reina;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ReinaDAOImpl extends Db4oGenericDAOImpl<Reina, Reina> implements
		ReinaDAO {

	public List<Reina> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Reina.class);
		query.descend("usuario").constrain(username);
		return query.sortBy(new QueryComparator<Reina>(){
           public int compare(Reina one, Reina two) {
               // The sorted result is returned directly; reversing the arguments puts the greatest
               // registration date first.
               return two.getFechaRegistro().compareTo(one.getFechaRegistro());
           }
        }).execute();
	}

	public Reina findById(final String idReina) {
		List<Reina> reinas = accessDb().query(
				new Predicate<Reina>() {
					public boolean match(Reina reina) {
						return reina.getIdReina().equals(idReina);
					}
				});
		
		// No match, or a null idReina, returns null.
		if (reinas != null && reinas.size() > 0 && reinas.get(0) != null) {
			return reinas.get(0);
		}

		return null;
	}
	
	public List<Reina> findByUserAndModeMount(final String usuario, final String modo_monte) {
		List<Reina> reinas = accessDb()
				.query(new Predicate<Reina>() {
					public boolean match(Reina reina) {
						// isEmpty guards equals, so records without a modo_monte are skipped
						// rather than causing a NullPointerException.
						return reina.getUsuario().equals(usuario) && 							
							   !TextUtils.isEmpty(reina.getModo_monte()) && 
							   reina.getModo_monte().equals(modo_monte) ;	
					}
				});
		return reinas;
    }
	
	public List<Reina> findByUserAndUpgrade(final String usuario, final String updgrade) {
		List<Reina> reinas = accessDb()
				.query(new Predicate<Reina>() {
					public boolean match(Reina reina) {
						// Same guard for upgrade: a null or empty upgrade excludes the record, and
						// an empty updgrade argument never matches.
						return reina.getUsuario().equals(usuario) && 							
							   !TextUtils.isEmpty(reina.getUpgrade()) && 
							   reina.getUpgrade().equals(updgrade) ;	
					}
				});
		return reinas;
    }

}
