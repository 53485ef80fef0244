/*
 * Reads ControlVeterinario records from the db4o store returned by the inherited accessDb(),
 * always scoped to one owner or one id. findByUser runs a SODA query on the stored usuario field
 * and sorts the result newest first. The other finders pass a native Predicate whose match method
 * db4o calls on each stored ControlVeterinario. The two combined finders pair an exact usuario
 * with an exact modo_monte or upgrade value.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ControlVeterinarioDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ControlVeterinarioDAOImpl extends
		Db4oGenericDAOImpl<ControlVeterinario, ControlVeterinario> implements
		ControlVeterinarioDAO {

	@Override
	public List<ControlVeterinario> findByUser(final String user) {
        Query query = accessDb().query();
        query.constrain(ControlVeterinario.class);
        // The string "usuario" names the stored field directly, so it has to stay in step with the
        // field name in the entity class.
        query.descend("usuario").constrain(user);
        return query.sortBy(new QueryComparator<ControlVeterinario>() {
			
			@Override
			public int compare(ControlVeterinario primero, ControlVeterinario segundo) {
				// The arguments are swapped, so a record with a later fecha sorts before one with
				// an earlier fecha, giving descending order.
				return segundo.getFecha().compareTo(primero.getFecha());
			}
		}).execute();
	}

	@Override
	public ControlVeterinario findById(final String idControl) {
		ControlVeterinario controlVeterinario = null;
		
		final List<ControlVeterinario> list = accessDb().query(new Predicate<ControlVeterinario>() {
			
			@Override
			public boolean match(ControlVeterinario controlVeterinario) {
				return controlVeterinario.getIdControl().equals(idControl);
			}
		});
		
		// No match gives null rather than an exception; with several matches, the first element of
		// the result list is returned.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			controlVeterinario = list.get(0);
		}
		
		return controlVeterinario;
	}

	@Override
	public List<ControlVeterinario> findByUserAndModeMount(final String usuario,final String modo_monte) {
		List<ControlVeterinario> controlVeterinarios = accessDb().query(new Predicate<ControlVeterinario>() {
			
			@Override
			public boolean match(ControlVeterinario controlVeterinario) {
				// The isEmpty test runs before equals, so a stored null modo_monte is skipped
				// instead of dereferenced; passing an empty modo_monte therefore matches nothing.
				return controlVeterinario.getUsuario().equals(usuario) && !TextUtils.isEmpty(controlVeterinario.getModo_monte()) && controlVeterinario.getModo_monte().equals(modo_monte);
			}
		});
		
		return controlVeterinarios;
	}

	@Override
	public List<ControlVeterinario> findByUserAndUpgrade(final String usuario,final String updgrade) {
		List<ControlVeterinario> controlVeterinarios = accessDb().query(new Predicate<ControlVeterinario>() {
			
			@Override
			public boolean match(ControlVeterinario controlVeterinario) {
				return controlVeterinario.getUsuario().equals(usuario) && !TextUtils.isEmpty(controlVeterinario.getUpgrade()) && controlVeterinario.getUpgrade().equals(updgrade);
			}
		});
		return controlVeterinarios;
	}

}
