/*
 * Reads Colmena objects from db4o through accessDb(). findByUser and findByUserCodBarras build
 * SODA queries and sort them with the same newest-first comparator on fecha. The id, mount-mode,
 * upgrade and vigor lookups use native Predicates, and their lists are returned unsorted.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ColmenaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Colmena;

import com.db4o.ObjectSet;
import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ColmenaDAOImpl extends Db4oGenericDAOImpl<Colmena, Colmena> implements ColmenaDAO {

	@Override
	public List<Colmena> findByUser(final String user) {
		
		Query q = accessDb().query();
		q.constrain(Colmena.class);
		
		// Matches the field named usuario by equality, so the string must track the field name in
		// Colmena.
		q.descend("usuario").constrain(user);
		// newest first
		ObjectSet<Colmena> result = q.sortBy(new QueryComparator<Colmena>() {
			@Override
			public int compare(Colmena first, Colmena second) {
				// Descending order: if first.getFecha() is less than second.getFecha(), compare
				// returns a positive value and second is placed first.
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
	}

	@Override
	public Colmena findById(final String idColmena) {
		List<Colmena> result = accessDb().query(new Predicate<Colmena>() {

			@Override
			public boolean match(Colmena c) {
				return c.getIdColmena().equals(idColmena);
			}
		});
		// Gives back the first hive with this idColmena, or null if none exists.
		if(result!=null && result.size() > 0 && result.get(0) != null)
			return result.get(0);
		else 
			return null;
	}
	@Override
	public List<Colmena> findByUserCodBarras(final String user) {
		Query q = accessDb().query();
		// The not() on "" below excludes exactly the empty string, and the result is then sorted
		// newest first like findByUser.
		q.constrain(Colmena.class);
		
		// hives of the user whose scanned barcode is not empty
		q.descend("usuario").constrain(user).and(q.descend("codScanBarras").constrain("").not());
		ObjectSet<Colmena> result = q.sortBy(new QueryComparator<Colmena>() {
			@Override
			public int compare(Colmena first, Colmena second) {
				return second.getFecha().compareTo(first.getFecha());
			}
		}).execute();

		return result;
	}

	@Override
	public List<Colmena> findByUserAndModeMount(final String user, final String modo_monte) {
		List<Colmena> result = accessDb().query(new Predicate<Colmena>() {

			@Override
			public boolean match(Colmena c) {
				// TextUtils.isEmpty handles null, so hives with no modo_monte are dropped before
				// equals runs.
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getModo_monte()) && c.getModo_monte().equals(modo_monte);

			}
		});
		return result;
	}

	@Override
	public List<Colmena> findByUserAndUpgrade(final String user, final String updgrade) {
		List<Colmena> result = accessDb().query(new Predicate<Colmena>() {

			@Override
			public boolean match(Colmena c) {
				return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getUpgrade()) && c.getUpgrade().equals(updgrade);

			}
		});
		return result;
	}

	@Override
	public List<Colmena> findByVigor(final String user) {
		List<Colmena> result = accessDb().query(new Predicate<Colmena>() {

				@Override
				public boolean match(Colmena c) {
					// Keeps a hive only if vigor is set and is not the string "0". For example,
					// vigor "3" is kept, while "0", "" and null are all dropped.
					return c.getUsuario().equals(user) && !TextUtils.isEmpty(c.getVigor()) && !c.getVigor().equals("0");

				}
			});
			return result;
	}
}
