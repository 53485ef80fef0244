/*
 * Queries Meta records for a user from the db4o database. Three SODA queries filter on the stored
 * usuario field, two of them also on aviso_finalizado or aviso_pendiente, and all three sort by
 * getFechaLim in descending order. Native predicates filter a user's records by modo_monte or
 * upgrade, and another finds one record by its id.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.MetaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class MetaDAOImpl extends Db4oGenericDAOImpl<Meta, Meta> implements
		MetaDAO {
	
	public List<Meta> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Meta.class);
		query.descend("usuario").constrain(username);
		List<Meta> metas = query.sortBy(new QueryComparator<Meta>(){
           public int compare(Meta one, Meta two) {
               // Putting two before one reverses the natural order, so later limit dates come
               // first; the same comparator is repeated in the two flag queries below.
               return two.getFechaLim().compareTo(one.getFechaLim());
           }
        }).execute();

		return metas;
	}
	
	public List<Meta> findByUserVerified(String username) {
		Query query = accessDb().query();
		query.constrain(Meta.class);
		// The flag is matched against the string "1", so a record holding any other value,
		// including null, is left out.
		query.descend("usuario").constrain(username).and(query.descend("aviso_finalizado").constrain("1"));
		List<Meta> metas = query.sortBy(new QueryComparator<Meta>(){
           public int compare(Meta one, Meta two) {
               return two.getFechaLim().compareTo(one.getFechaLim());
           }
        }).execute();

		return metas;
	}
	
	public List<Meta> findByUserPendiente(String username) {
		Query query = accessDb().query();
		query.constrain(Meta.class);
		query.descend("usuario").constrain(username).and(query.descend("aviso_pendiente").constrain("1"));
		List<Meta> metas = query.sortBy(new QueryComparator<Meta>(){
           public int compare(Meta one, Meta two) {
               return two.getFechaLim().compareTo(one.getFechaLim());
           }
        }).execute();

		return metas;
	}
	
	public List<Meta> findByUserAndModeMount(final String usuario, final String modo_monte) {
		List<Meta> metas = accessDb()
				.query(new Predicate<Meta>() {
					// isEmpty runs before equals, so records with a null or empty modo_monte are
					// skipped instead of throwing, and an empty modo_monte argument returns an
					// empty list.
					public boolean match(Meta meta) {
						return meta.getUsuario().equals(usuario) && 								
								!TextUtils.isEmpty(meta.getModo_monte()) &&
								meta.getModo_monte().equals(modo_monte);
					}
				});
		return metas;
    }
	
	public List<Meta> findByUserAndUpgrade(final String usuario, final String updgrade) {
		List<Meta> metas = accessDb()
				.query(new Predicate<Meta>() {
					public boolean match(Meta meta) {
						return meta.getUsuario().equals(usuario) && 								
								!TextUtils.isEmpty(meta.getUpgrade()) &&
								meta.getUpgrade().equals(updgrade);
					}
				});
		return metas;
    }
	
	public Meta findById(final String idMeta) {
		List<Meta> metas = accessDb().query(
				new Predicate<Meta>() {
					public boolean match(Meta meta) {
						return meta.getIdMeta().equals(idMeta);
					}
				});
		
		// First match, or null when none matches or idMeta is null.
		if (metas != null && metas.size() > 0 && metas.get(0) != null) {
			return metas.get(0);
		}

		return null;
	}
	
}
