/*
 * Fetches one FichajeCampo from the db4o store in accessDb() by matching its whole FichajeCampoPK
 * key through a native predicate, and returns null when no stored record matches.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.FichajeCampoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.FichajeCampo;
import zalradex.com.modelovespa.server.servicio.FichajeCampoPK;

import com.db4o.query.Predicate;

import java.util.List;

public class FichajeCampoDAOImpl extends
		Db4oGenericDAOImpl<FichajeCampo, FichajeCampoPK> implements FichajeCampoDAO {

	@Override
	public FichajeCampo getObjectCreated(final FichajeCampoPK id) {
		FichajeCampo fichajeCompleto = null;
		
		final List<FichajeCampo> list = accessDb().query(new Predicate<FichajeCampo>() {
			
			@Override
			public boolean match(FichajeCampo fichajeCompleto) {
				// Matching relies on FichajeCampoPK.equals; if several records match, the first
				// element of the list is returned.
				return fichajeCompleto.getFichajeCampoPK().equals(id);
			}
		});
		
		if (list != null && list.size() > 0) {
			fichajeCompleto = list.get(0);
		}
		
		return fichajeCompleto;
	}

}
