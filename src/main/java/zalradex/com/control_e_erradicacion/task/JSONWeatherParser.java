/*
 * Turns the weather service's JSON text into model objects. getWeather fills one WeatherCast for
 * current conditions, and getForecastWeather builds one DayForecast per element of "list", each
 * carrying its own WeatherCast. Both share readCondition for the condition text and icon. Required
 * keys are read with get* methods, which throw JSONException and abort the whole parse; optional
 * ones use opt* with a default.
 */
package zalradex.com.control_e_erradicacion.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalradex.com.control_e_erradicacion.model.DayForecast;
import zalradex.com.control_e_erradicacion.model.WeatherCast;
import zalradex.com.control_e_erradicacion.model.WeatherForecast;

/**
 * Lee las respuestas JSON del servicio del tiempo: el tiempo actual y la prevision diaria.
 */
public class JSONWeatherParser {

    /**
     * Required keys: weather[0] with main, description and icon; main with humidity, pressure,
     * temp, temp_min and temp_max; wind with speed. name, sys.country and wind.deg may be absent:
     * the first two then stay null through the explicit null fallback (not ""), and deg becomes 0.
     */
    public static WeatherCast getWeather(String data) throws JSONException {
        JSONObject jObj = new JSONObject(data);
        WeatherCast weather = new WeatherCast();

        WeatherCast.Location loc = new WeatherCast.Location();
        loc.setCity(jObj.optString("name", null));
        JSONObject sys = jObj.optJSONObject("sys");
        if (sys != null) {
            loc.setCountry(sys.optString("country", null));
        }
        weather.location = loc;

        // Only the first entry of the "weather" array is used; an empty array throws
        // JSONException.
        readCondition(jObj.getJSONArray("weather").getJSONObject(0), weather);

        JSONObject main = jObj.getJSONObject("main");
        // Doubles are narrowed to float, so values keep about seven significant digits.
        weather.currentCondition.setHumidity((float) main.getDouble("humidity"));
        weather.currentCondition.setPressure((float) main.getDouble("pressure"));
        weather.temperature.setTemp((float) main.getDouble("temp"));
        weather.temperature.setMinTemp((float) main.getDouble("temp_min"));
        weather.temperature.setMaxTemp((float) main.getDouble("temp_max"));

        JSONObject wind = jObj.getJSONObject("wind");
        weather.wind.setSpeed((float) wind.getDouble("speed"));
        weather.wind.setDeg((float) wind.optDouble("deg", 0));
        return weather;
    }

    /**
     * Each day requires dt, temp.day, temp.min, temp.max and weather[0]; the other day fields
     * default to 0. An empty "list" yields a forecast with no days, and days are added in list
     * order.
     */
    public static WeatherForecast getForecastWeather(String data) throws JSONException {
        JSONObject jObj = new JSONObject(data);
        WeatherForecast forecast = new WeatherForecast();

        JSONObject city = jObj.optJSONObject("city");
        JSONArray list = jObj.getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject day = list.getJSONObject(i);
            DayForecast df = new DayForecast();
            // dt is in seconds and the timestamp in milliseconds: 86400 becomes 86400000.
            df.timestamp = day.getLong("dt") * 1000;

            JSONObject temp = day.getJSONObject("temp");
            df.forecastTemp.day = (float) temp.getDouble("day");
            df.forecastTemp.min = (float) temp.getDouble("min");
            df.forecastTemp.max = (float) temp.getDouble("max");
            df.forecastTemp.night = (float) temp.optDouble("night", 0);
            df.forecastTemp.eve = (float) temp.optDouble("eve", 0);
            df.forecastTemp.morning = (float) temp.optDouble("morn", 0);

            // The day temperatures are copied into the nested WeatherCast so a forecast day can be
            // read the same way as current weather.
            df.weather.temperature.setTemp(df.forecastTemp.day);
            df.weather.temperature.setMinTemp(df.forecastTemp.min);
            df.weather.temperature.setMaxTemp(df.forecastTemp.max);
            df.weather.currentCondition.setPressure((float) day.optDouble("pressure", 0));
            df.weather.currentCondition.setHumidity((float) day.optDouble("humidity", 0));
            df.weather.wind.setSpeed((float) day.optDouble("speed", 0));
            df.weather.wind.setDeg((float) day.optDouble("deg", 0));
            readCondition(day.getJSONArray("weather").getJSONObject(0), df.weather);

            // Each day gets its own Location built from the shared city object; with no city, the
            // day's location is left as it was constructed.
            if (city != null) {
                WeatherCast.Location loc = new WeatherCast.Location();
                loc.setCity(city.optString("name", null));
                loc.setCountry(city.optString("country", null));
                df.weather.location = loc;
            }
            forecast.addForecast(df);
        }
        return forecast;
    }

    /**
     * getString throws when a key is missing and turns a non-string value into text.
     */
    private static void readCondition(JSONObject condition, WeatherCast weather) throws JSONException {
        weather.currentCondition.setCondition(condition.getString("main"));
        weather.currentCondition.setDescr(condition.getString("description"));
        weather.currentCondition.setIcon(condition.getString("icon"));
    }
}
