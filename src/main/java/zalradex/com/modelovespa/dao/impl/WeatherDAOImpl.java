/*
 * Lists a user's stored Weather objects in db4o's order and finds one by idTiempo, querying the
 * database from accessDb().
 */
package zalradex.com.modelovespa.dao.impl;

import zalradex.com.modelovespa.dao.WeatherDAO;
import zalradex.com.modelovespa.db4o.Db4oGenericDAOImpl;
import zalradex.com.modelovespa.server.servicio.Weather;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.util.List;

public class WeatherDAOImpl extends Db4oGenericDAOImpl<Weather, Weather> implements WeatherDAO {
    @Override
    public List<Weather> findByUser(String usuario) {
        Query query;
        query = accessDb().query();
        query.constrain(Weather.class);
        // Constrains the stored field named "usuario"; since there is no sortBy, this code does
        // not define the result order.
        query.descend("usuario").constrain(usuario);
        return query.execute();
    }

    @Override
    public Weather findById(final String idTiempo) {
        List result = accessDb().query(new Predicate<Weather>() {
            @Override
            public boolean match(Weather weather) {
                return weather.getIdTiempo().equals(idTiempo);
            }
        });
        // Returns the first object whose idTiempo matches, or null when none match.
        if (result != null && result.size() > 0 && result.get(0) != null) {
            return (Weather) result.get(0);
        }
        return null;
    }


}
