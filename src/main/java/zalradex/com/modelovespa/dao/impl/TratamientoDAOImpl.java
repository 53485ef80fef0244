/*
 * Lists a user's stored Tratamiento objects and finds one by idTratamiento in the db4o database
 * from accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.TratamientoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Tratamiento;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class TratamientoDAOImpl extends Db4oGenericDAOImpl<Tratamiento, Tratamiento> implements TratamientoDAO {

    @Override
    public List<Tratamiento> findByUser(String usuario) {
        Query query;
        query = accessDb().query();
        query.constrain(Tratamiento.class);
        query.descend("usuario").constrain(usuario);
        // No sort is applied, so the list comes back in db4o's own order, unlike the date-sorted
        // user lists in the other DAOs here.
        return query.execute();
    }

    @Override
    public Tratamiento findById(final String idTratamiento) {
        List result = accessDb().query(new Predicate<Tratamiento>() {
            @Override
            public boolean match(Tratamiento tratamiento) {
                return tratamiento.getIdTratamiento().equals(idTratamiento);
            }
        });
        // Returns the first match, or null when no object has this id.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Tratamiento) result.get(0);
        }
        return null;
    }
}
