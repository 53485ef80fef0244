/*
 * Holds a timestamp, a ForecastTemp with six float readings and a WeatherCast, with getStringDate
 * turning the timestamp into text.
 */
package zalradex.com.control_e_erradicacion.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayForecast {

    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    public long timestamp;

    public ForecastTemp forecastTemp = new ForecastTemp();

    public class ForecastTemp {
        public float day;
        public float min;
        public float max;
        public float night;
        public float eve;
        public float morning;
    }

    public WeatherCast weather = new WeatherCast();

    /**
     * Returns the timestamp formatted as dd/MM/yyyy
     */
    public String getStringDate() {
        // new Date(long) reads timestamp as milliseconds since the epoch, and the shared static
        // formatter uses the default time zone.
        return sdf.format( new Date( timestamp ) );
    }
}
