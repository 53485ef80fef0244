package zalradex.com.control_e_erradicacion.task;

import android.content.Context;
import android.util.Log;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.ZalraDexApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Cliente HTTP del servicio del tiempo. Su direccion base es la misma del backend (VolleySingleton):
 * la propiedad del sistema "backend.url" o, si no esta, el recurso backend_base_url.
 */
public class WeatherHttpClient {

    private static final String WEATHER_PATH = "/data/2.5/weather";
    private static final String FORECAST_PATH = "/data/2.5/forecast/daily";
    private static final String IMG_PATH = "/img/w/";

    private static String baseUrl() {
        Context context = ZalraDexApplication.getAppContext();
        String base = System.getProperty("backend.url", context != null ? context.getString(R.string.backend_base_url) : "");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** JSON del tiempo actual en la posicion dada, o null si el servicio no responde. */
    public String getWeatherData(String lat, String lon) {
        return get(baseUrl() + WEATHER_PATH + "?lat=" + lat + "&lon=" + lon + "&units=metric&lang="
                + Locale.getDefault().getLanguage());
    }

    /** JSON de la prevision diaria de los proximos dias (temperaturas en Kelvin), o null si el servicio no responde. */
    public String getForecastWeatherData(String lat, String lon, String days) {
        return get(baseUrl() + FORECAST_PATH + "?lat=" + lat + "&lon=" + lon + "&cnt=" + days + "&lang="
                + Locale.getDefault().getLanguage());
    }

    /** Imagen PNG del icono del tiempo (por ejemplo "01d"), o null si no se puede descargar. */
    public byte[] getImage(String code) {
        return getBytes(baseUrl() + IMG_PATH + code + ".png");
    }

    private String get(String url) {
        byte[] data = getBytes(url);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    private byte[] getBytes(String url) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.d("TAG", "Servicio del tiempo: HTTP " + con.getResponseCode());
                return null;
            }
            InputStream is = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            is.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.d("TAG", "Servicio del tiempo: " + e.getMessage());
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
