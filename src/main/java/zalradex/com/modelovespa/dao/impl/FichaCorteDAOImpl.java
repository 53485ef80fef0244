/*
 * Reads FichaCorte records, keyed by FicadiPK, from the db4o store given by accessDb(). One finder
 * matches the whole key through a native predicate. The other uses a SODA query that descends into
 * the key's explo field.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.FichaCorteDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.FichaCorte;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class FichaCorteDAOImpl extends
		Db4oGenericDAOImpl<FichaCorte, FicadiPK> implements FichaCorteDAO {

	@Override
	public FichaCorte findByIdFichaCorte(final FicadiPK id) {
		// Relies on FicadiPK.equals; an empty result returns null.
		List<FichaCorte> fichasCortes = accessDb().query(new Predicate<FichaCorte>() {

			@Override
			public boolean match(FichaCorte fichaCorte) {
				return fichaCorte.getId().equals(id);
			}
		});
		
		if (fichasCortes.isEmpty()) {
			return null;
		}
		return fichasCortes.get(0);
	}

	@Override
	public List<FichaCorte> getListFichaCorteByUser(String user) {
        Query query = accessDb().query();
        query.constrain(FichaCorte.class);
        // The query descends from the id key into its explo field and constrains that field to the
        // string passed as user, so it returns the records whose key explo equals that value.
        query.descend("id").descend("explo").constrain(user);
        // No sort is applied, so the order is the one db4o returns.
        return query.execute();
	}

}
