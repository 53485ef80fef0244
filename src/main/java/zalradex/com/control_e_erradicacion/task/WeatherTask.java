/*
 * Fetches the current weather for two coordinates in the background, parses it into a Weather
 * object, and hands it to the Context set with setContext. The hand-off is by reflection:
 * onPostExecute looks up a public updateMyLayout(Weather) on the context's runtime class, so any
 * screen with that method can receive the result without a shared interface. setContext must be
 * called before onPostExecute runs, or the result is dropped.
 */
package zalradex.com.control_e_erradicacion.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Weather;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tiempo actual en una posicion (latitud, longitud): se pide al servicio del tiempo y se entrega
 * a la pantalla que lo pidio, por su metodo publico updateMyLayout(Weather).
 */
public class WeatherTask extends AsyncTask<Double, Void, Weather> {

    /**
     * Held as a strong reference until the task ends; while null, both the result and the no-data
     * toast are skipped.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected Weather doInBackground(Double... params) {
        // params[0] is the latitude and params[1] the longitude; fewer than two values throws
        // ArrayIndexOutOfBoundsException. Double.toString may use exponent form, for example
        // 0.0001 becomes "1.0E-4".
        String data = new WeatherHttpClient().getWeatherData(String.valueOf(params[0]), String.valueOf(params[1]));
        if (data == null) {
            return null;
        }
        try {
            return getWeather(data);
        } catch (JSONException e) {
            Log.d("TAG", "Error leyendo el tiempo: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Weather weather) {
        if (context == null) {
            return;
        }
        // null covers both no reply from the service and JSON that could not be parsed.
        if (weather == null) {
            Toast.makeText(context, context.getString(R.string.string_weather_no_data), Toast.LENGTH_LONG).show();
        } else {
            try {
                // getMethod finds only public methods, inherited ones included, whose single
                // parameter is exactly Weather.
                context.getClass().getMethod("updateMyLayout", Weather.class).invoke(context, weather);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                Log.d("TAG", "La pantalla no muestra el tiempo: " + e);
            }
        }
    }

    /**
     * Unlike JSONWeatherParser, this requires coord and keeps the numeric fields as text, so
     * getString turns a temp of 21.5 into "21.5"; a missing name or deg gives "".
     */
    private static Weather getWeather(String data) throws JSONException {
        JSONObject jObj = new JSONObject(data);
        Weather weather = new Weather();

        JSONObject coord = jObj.getJSONObject("coord");
        weather.setLat(coord.getDouble("lat"));
        weather.setLog(coord.getDouble("lon"));
        weather.setWName(jObj.optString("name"));

        JSONObject condition = jObj.getJSONArray("weather").getJSONObject(0);
        weather.setMain(condition.getString("main"));
        weather.setDescription(condition.getString("description"));
        weather.setIcon(condition.getString("icon"));

        JSONObject main = jObj.getJSONObject("main");
        weather.setTemp(main.getString("temp"));
        weather.setTempMin(main.getString("temp_min"));
        weather.setTempMax(main.getString("temp_max"));
        weather.setPressure(main.getString("pressure"));
        weather.setHumidity(main.getString("humidity"));

        JSONObject wind = jObj.getJSONObject("wind");
        weather.setSpeed(wind.getString("speed"));
        weather.setDeg(wind.optString("deg"));
        return weather;
    }
}
