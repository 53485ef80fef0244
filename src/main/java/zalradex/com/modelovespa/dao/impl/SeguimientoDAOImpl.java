/*
 * Finds one stored Seguimiento by its idSeguimiento, using a db4o native Predicate query on the
 * database from accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.SeguimientoDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Seguimiento;

import com.db4o.query.Predicate;

import java.util.List;

public class SeguimientoDAOImpl extends Db4oGenericDAOImpl<Seguimiento, Seguimiento> implements SeguimientoDAO {

    @Override
    public Seguimiento findById(final String idSeguimiento) {
        List result = accessDb().query(new Predicate<Seguimiento>() {
            @Override
            public boolean match(Seguimiento seguimiento) {
                return seguimiento.getIdSeguimiento().equals(idSeguimiento);
            }
        });
        // Returns the first matching object, or null when none match; if ids are duplicated,
        // db4o's result order decides which one is returned.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Seguimiento) result.get(0);
        }
        return null;
    }

}
