/*
 * Lists a user's stored Trampa objects with the latest fecha_instalacion first, and finds one by
 * idTrampa, querying the db4o database from accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.TrampaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Trampa;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class TrampaDAOImpl extends Db4oGenericDAOImpl<Trampa, Trampa> implements TrampaDAO {

    @Override
    public List<Trampa> findByUser(String usuario) {
        Query query;
        query = accessDb().query();
        query.constrain(Trampa.class);
        query.descend("usuario").constrain(usuario);
        return query.sortBy(new QueryComparator<Trampa>() {
            @Override
            public int compare(Trampa o1, Trampa o2) {
                // o2 is compared with o1, so the sort is descending: of two traps installed on
                // different dates, the more recent one comes first.
                return o2.getFecha_instalacion().compareTo(o1.getFecha_instalacion());
            }
        }).execute();
    }

    @Override
    public Trampa findById(final String idTrampa) {
        List result = accessDb().query(new Predicate<Trampa>() {
            @Override
            public boolean match(Trampa trampa) {
                return trampa.getIdTrampa().equals(idTrampa);
            }
        });
        // Returns the first matching trap, or null; if ids are duplicated, db4o's result order
        // decides which one is returned.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Trampa) result.get(0);
        }
        return null;
    }
}
