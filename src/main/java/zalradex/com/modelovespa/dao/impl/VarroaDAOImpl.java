/*
 * Lists a user's stored Varroa records with the latest fecha first, and finds one by its idColmena
 * in the db4o database from accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.VarroaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Varroa;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class VarroaDAOImpl extends Db4oGenericDAOImpl<Varroa, Varroa> implements VarroaDAO {

    @Override
    public List<Varroa> findByUser(String usuario) {
        Query query;
        query = accessDb().query();
        query.constrain(Varroa.class);
        query.descend("usuario").constrain(usuario);
        return query.sortBy(new QueryComparator<Varroa>() {
            @Override
            public int compare(Varroa o1, Varroa o2) {
                // The reversed comparison sorts by fecha in descending order, so the most recent
                // record heads the list.
                return o2.getFecha().compareTo(o1.getFecha());
            }
        }).execute();
    }

    @Override
    public Varroa findById(final String idColmena) {
        List result = accessDb().query(new Predicate<Varroa>() {
            @Override
            public boolean match(Varroa varroa) {
                // Matches on idColmena, so if several records share the same idColmena, only the
                // first is returned; null is returned when none match.
                return varroa.getIdColmena().equals(idColmena);
            }
        });
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Varroa) result.get(0);
        }
        return null;
    }
}
