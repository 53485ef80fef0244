/*
 * Queries Cosecha records in the db4o store from accessDb(). findByUser filters on the stored
 * usuario field with a SODA constraint and orders the result by fecha, newest first. findById and
 * the two combined finders use native predicates that db4o evaluates against each stored Cosecha,
 * returning a single record or a list. The combined finders require an exact usuario plus an
 * exact, non-empty modo_monte or upgrade.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.CosechaDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import com.db4o.query.Predicate;
import com.db4o.query.Query;
import com.db4o.query.QueryComparator;

import java.util.List;

public class CosechaDAOImpl extends Db4oGenericDAOImpl<Cosecha, Cosecha>
        implements CosechaDAO {

    @Override
    public List<Cosecha> findByUser(String user) {
        Query query = accessDb().query();
        query.constrain(Cosecha.class);
        query.descend("usuario").constrain(user);
        return query.sortBy(new QueryComparator<Cosecha>() {

            @Override
            public int compare(Cosecha primero, Cosecha segundo) {
                // Comparing segundo to primero reverses the natural order, so later fecha values
                // come first.
                return segundo.getFecha().compareTo(primero.getFecha());
            }
        }).execute();
    }

    @Override
    public Cosecha findById(final String idCosecha) {
        Cosecha cosecha = null;

        // Matching uses String.equals on idCosecha, so the comparison is exact and case-sensitive.
        final List<Cosecha> list = accessDb().query(
                new Predicate<Cosecha>() {

                    @Override
                    public boolean match(Cosecha cosecha) {
                        return cosecha.getIdCosecha().equals(idCosecha);
                    }
                });

        // An empty result yields null; if several records share the id, the first one in the list
        // is returned.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            cosecha = list.get(0);
        }

        return cosecha;
    }

    @Override
    public List<Cosecha> findByUserAndModeMount(final String usuario,
            final String modo_monte) {
        List<Cosecha> cosechas = accessDb().query(
                new Predicate<Cosecha>() {

                    @Override
                    public boolean match(Cosecha cosecha) {
                        // Because isEmpty is checked before equals, a stored null or empty
                        // modo_monte excludes the record; an empty modo_monte argument can never
                        // match.
                        return cosecha.getUsuario().equals(usuario)
                                && !TextUtils.isEmpty(cosecha.getModo_monte())
                                && cosecha.getModo_monte().equals(modo_monte);
                    }
                });

        return cosechas;
    }

    @Override
    public List<Cosecha> findByUserAndUpgrade(final String usuario,
            final String updgrade) {
        List<Cosecha> cosechas = accessDb().query(
                new Predicate<Cosecha>() {

                    @Override
                    public boolean match(Cosecha cosecha) {
                        // The same guard applies to upgrade: records whose upgrade is null or
                        // empty are always left out.
                        return cosecha.getUsuario().equals(usuario)
                                && !TextUtils.isEmpty(cosecha.getUpgrade())
                                && cosecha.getUpgrade().equals(updgrade);
                    }
                });

        return cosechas;
    }

}
