/*
 * Lists the Compactar records of one user from db4o, matching the usuario field stored inside the
 * compactarPK key object.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.CompactarDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Compactar;
import zalradex.com.modelovespa.server.servicio.CompactarPK;

import com.db4o.query.Query;

import java.util.List;

/**
 *         
 *         Implementation class of CompactarDAO interface.
 */
public class CompactarDAOImpl extends Db4oGenericDAOImpl<Compactar, CompactarPK> implements CompactarDAO {

	@Override
	public List<Compactar> getListCompactarDataByUser(final String user) {
		
		Query query = accessDb().query();
		query.constrain(Compactar.class);
		// Descends through the embedded compactarPK to its usuario field. The result is unsorted,
		// and the ObjectSet is returned directly as the List.
		query.descend("compactarPK").descend("usuario").constrain(user);
		
		return query.execute();

	}
}
