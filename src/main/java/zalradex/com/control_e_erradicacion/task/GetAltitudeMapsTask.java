/*
 * Fetches the ground elevation at one point off the UI thread and reports it to a listener on the
 * UI thread. The constructor captures the coordinates. doInBackground builds the request URL,
 * reads the JSON reply and reduces it to whole metres or null. onPostExecute turns that into one
 * of two listener calls, and every null becomes the failure call. Like any AsyncTask, an instance
 * can be executed only once.
 */
package zalradex.com.control_e_erradicacion.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import zalradex.com.control_e_erradicacion.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Altitud del terreno en un punto, pedida al servicio de elevacion (respuesta con la forma de la
 * Elevation API: {"status":"OK","results":[{"elevation":...}]}) en la misma direccion base que el
 * backend: la propiedad del sistema "backend.url" o el recurso backend_base_url.
 */
public class GetAltitudeMapsTask extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "GetAltitudeMapsTask";
    private static final String ELEVATION_PATH = "/maps/api/elevation/json?locations=";

    private final Context context;
    private final double latitude;
    private final double longitude;
    private final OnAltituteListener listener;

    public GetAltitudeMapsTask(Context context, double latitude, double longitude, OnAltituteListener listener) {
        // Only the application context is kept, so a running task holds no reference to the
        // Activity that started it; it is used just to read the base URL resource.
        this.context = context.getApplicationContext();
        this.latitude = latitude;
        this.longitude = longitude;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        // The system property, when set, wins over the resource. A trailing slash is cut because
        // ELEVATION_PATH starts with one; otherwise a base ending in "/" would produce a double
        // slash before "maps".
        String base = System.getProperty("backend.url", context.getString(R.string.backend_base_url));
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // Locale.US keeps "." as the decimal mark, since the comma separates latitude from
        // longitude; %f gives six decimals, so 43.5 and -8.25 become "43.500000,-8.250000".
        String url = base + ELEVATION_PATH + String.format(Locale.US, "%f,%f", latitude, longitude);
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            // Any status other than 200 ends with null, which onPostExecute reports as
            // getaltitudeFailed.
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = con.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            is.close();
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            JSONArray results = json.optJSONArray("results");
            // A body whose status is not "OK", or whose results array is missing or empty, counts
            // as no altitude.
            if (!"OK".equals(json.optString("status")) || results == null || results.length() == 0) {
                return null;
            }
            // Only the first result is read; Math.round rounds half up, so 123.5 gives 124 and
            // -0.5 gives 0.
            return (int) Math.round(results.getJSONObject(0).getDouble("elevation"));
        } catch (Exception e) {
            Log.d(TAG, "Elevacion no disponible: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early null returns, so the connection is released
            // whatever the outcome.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer altitude) {
        // Without a listener the result is dropped.
        if (listener == null) {
            return;
        }
        if (altitude != null) {
            listener.altitudeElevationGoogleMaps(altitude);
        } else {
            listener.getaltitudeFailed();
        }
    }

    /**
     * Callbacks run on the UI thread from onPostExecute; altitudeElevationGoogleMaps receives the
     * rounded metres.
     */
    public interface OnAltituteListener {
        void altitudeElevationGoogleMaps(int altitude);

        void altitudeOthersServiceGoogleMaps(int altitude);

        void getaltitudeFailed();
    }
}
