/*
 * Declares Weather lookups by id and by user over the generic DAO.
 */
package zalradex.com.modelovespa.dao;

import zalradex.com.modelovespa.server.servicio.Weather;

import java.util.List;

public interface WeatherDAO extends FicadiGenericDAO<Weather, Weather>{

	Weather findById(String idWeather);

	List<Weather> findByUser(String user);
}
