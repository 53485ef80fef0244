/*
 * Reads TimeLine entries from the db4o database from accessDb(), with their keys held in a nested
 * TimeLinePK. The per-user listings are SODA queries that descend into timeLinePK and filter on
 * title, optionally sorted by the shared COMPARATOR. The mode and id lookups are native Predicate
 * queries.
 */
package zalradex.com.modelovespa.dao.impl;

import android.text.TextUtils;

import zalradex.com.modelovespa.dao.TimeLineDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.TimeLinePK;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.Comparator;
import java.util.List;

public class TimeLineDAOImpl extends Db4oGenericDAOImpl<TimeLine, TimeLinePK> implements TimeLineDAO {

    /**
     * Sorts newest first by the key's date: the arguments are reversed, so when o1 is older than
     * o2 the result is positive and o2 is placed ahead.
     */
    private static Comparator<TimeLine> COMPARATOR =
            new Comparator<TimeLine>() {
                public int compare(TimeLine e1, TimeLine e2) {
                    return e2.getTimeLinePK().getDate().compareTo(e1.getTimeLinePK().getDate());
                }
            };

    @Override
    public List<TimeLine> findByUserAndModeMount(final String usuario, final String modo_monte) {
        List result = accessDb().query(new Predicate<TimeLine>() {
            @Override
            public boolean match(TimeLine timeLine) {
                // A null or empty stored modomonte is rejected before equals is called, so a null
                // or empty modo_monte argument matches nothing.
                return timeLine.getTimeLinePK().getUsuario().equals(usuario) && !TextUtils.isEmpty(timeLine.getModomonte()) && timeLine.getModomonte().equals(modo_monte);
            }
        });
        return result;
    }

    @Override
    public List<TimeLine> getListTimeLineByUser(String usuario, boolean orden) {
        Query query;
        query = accessDb().query();
        query.constrain(TimeLine.class);
        // Keeps the user's entries whose title is anything other than "MUESTRAS_FRAGMENT"; the
        // next method selects only those entries instead.
        query.descend("timeLinePK").descend("usuario").constrain(usuario).and(query.descend("title").constrain("MUESTRAS_FRAGMENT").not());
        // The orden flag only chooses between newest-first ordering and db4o's unspecified result
        // order. It adds no alternative condition.
        if (orden)
            return query.sortBy(COMPARATOR).execute();
        else
            return query.execute();
    }

    @Override
    public List<TimeLine> getListTimeLineByUserAndByEventName(String usuario, String idTimeLine, String date, boolean orden) {
        Query query;
        query = accessDb().query();
        query.constrain(TimeLine.class);
        // All four conditions must hold: user, date and idTimeLine inside timeLinePK, and a title
        // equal to "MUESTRAS_FRAGMENT". These strings are db4o stored field names, not getters.
        query.descend("timeLinePK").descend("usuario").constrain(usuario).and(query.descend("timeLinePK").descend("date").constrain(date).and(query.descend("timeLinePK").descend("idTimeLine").constrain(idTimeLine).and(query.descend("title").constrain("MUESTRAS_FRAGMENT").equal())));
        if (orden)
            return query.sortBy(COMPARATOR).execute();
        else
            return query.execute();
    }

    @Override
    public TimeLine findById(final String idTimeLine) {
        List result = accessDb().query(new Predicate<TimeLine>() {
            @Override
            public boolean match(TimeLine timeLine) {
                return timeLine.getTimeLinePK().getIdTimeLine().equals(idTimeLine);
            }
        });
        // Matches on idTimeLine alone, ignoring the user and date parts of the key, and returns
        // the first hit or null.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (TimeLine) result.get(0);
        }
        return null;
    }
}
