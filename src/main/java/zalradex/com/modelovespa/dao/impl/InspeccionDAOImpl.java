/*
 * Looks up Inspeccion records in the db4o database. It returns either all records whose stored
 * usuario field equals the given user, unsorted, or one record whose getIdInsp equals the given
 * id.
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.InspeccionDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Inspeccion;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class InspeccionDAOImpl extends Db4oGenericDAOImpl<Inspeccion, Inspeccion>
		implements InspeccionDAO {

	public List<Inspeccion> findByUser(String username) {
		Query query = accessDb().query();
		query.constrain(Inspeccion.class);
		query.descend("usuario").constrain(username);
		return query.execute();
	}

	public Inspeccion findById(final String idInspeccion) {
		List<Inspeccion> inspecciones = accessDb().query(
				new Predicate<Inspeccion>() {
					public boolean match(Inspeccion inspeccion) {
						return inspeccion.getIdInsp().equals(idInspeccion);
					}
				});
		
		// The first match is returned; no match, or a null idInspeccion, gives null.
		if (inspecciones != null && inspecciones.size() > 0 && inspecciones.get(0) != null) {
			return inspecciones.get(0);
		}

		return null;
	}
}
