package zalradex.com.control_e_erradicacion.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Prevision diaria: un DayForecast por dia, empezando por hoy.
 */
public class WeatherForecast {

    private final List<DayForecast> daysForecast = new ArrayList<>();

    public void addForecast(DayForecast forecast) {
        daysForecast.add(forecast);
    }

    /** El dia pedido, o null si la prevision no llega a ese dia. */
    public DayForecast getForecast(int dayNum) {
        return dayNum >= 0 && dayNum < daysForecast.size() ? daysForecast.get(dayNum) : null;
    }
}
