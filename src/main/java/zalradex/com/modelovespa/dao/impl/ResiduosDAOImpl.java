/*
 * Looks up stored Residuos objects in the db4o database from accessDb(), either by user, by id, or
 * by user combined with a mode or an upgrade value. The user lookup is a SODA query sorted by
 * deletion date, newest first. The other lookups are native Predicate queries that test each
 * stored object in Java.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.ResiduosDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Residuos;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class ResiduosDAOImpl extends Db4oGenericDAOImpl<Residuos, Residuos> implements ResiduosDAO {
    @Override
    public List<Residuos> findByUser(String usuario) {
        // SODA constrains by the stored field name "usuario", not by a getter, so this string must
        // match the field's name in Residuos.
        Query query;
        query = accessDb().query();
        query.constrain(Residuos.class);
        query.descend("usuario").constrain(usuario);
        return query.sortBy(new QueryComparator<Residuos>() {
            @Override
            public int compare(Residuos o1, Residuos o2) {
                // The arguments are reversed so the latest fechaEliminacion comes first: when o1
                // is older than o2, o2.compareTo(o1) is positive and o1 is placed after o2.
                return o2.getFechaEliminacion().compareTo(o1.getFechaEliminacion());
            }
        }).execute();
    }

    @Override
    public Residuos findById(final String idResiduo) {
        List result = accessDb().query(new Predicate<Residuos>() {
            @Override
            public boolean match(Residuos residuo) {
                return residuo.getIdResiduo().equals(idResiduo);
            }
        });
        // Returns the first match, or null when none match; if several objects share the id,
        // db4o's result order decides which one is returned.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Residuos) result.get(0);
        }
        return null;
    }

    @Override
    public List<Residuos> findByUserAndModeMount(final String usuario, final String modo_monte) {
        List result = accessDb().query(new Predicate<Residuos>() {
            @Override
            public boolean match(Residuos residuo) {
                // A null or empty stored modo_monte never matches, so a null or empty argument
                // yields an empty list; the upgrade lookup below follows the same rule.
                return residuo.getUsuario().equals(usuario) && !TextUtils.isEmpty(residuo.getModo_monte()) && residuo.getModo_monte().equals(modo_monte);
            }
        });
        return result;
    }

    @Override
    public List<Residuos> findByUserAndUpgrade(final String usuario, final String updgrade) {
        List result = accessDb().query(new Predicate<Residuos>() {
            @Override
            public boolean match(Residuos residuo) {
                return residuo.getUsuario().equals(usuario) && !TextUtils.isEmpty(residuo.getUpgrade()) && residuo.getUpgrade().equals(updgrade);
            }
        });
        return result;
    }
}
