/*
 * Shows the current weather for the device's position and stores each reading on a remote server.
 * onCreate picks GPS, or else the network provider, registers MyLocationListener, and starts a
 * WeatherTask at once if a last known fix exists. Otherwise it waits for the listener, which
 * starts a new task on each fix. updateMyLayout takes a Weather, fills the views, reveals the
 * hidden main layout and calls saveTiempo, which posts the readings, coordinates and session user
 * email as JSON through Volley. The latitude and longitude fields are shared by onCreate, the
 * listener, showLocation and saveTiempo. Updates are dropped in onPause and requested again in
 * onResume.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.task.WeatherTask;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.server.servicio.Weather;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends AppCompatActivity {

    String country;
    /**
     * Both are created in onCreate and used again by onPause and onResume.
     */
    LocationManager manager = null;
    LocationListener listener = null;
    Geocoder geocoder = null;
    /**
     * Holds the latest fix, from the last known location or the listener, so saveTiempo posts
     * whichever position was current when the layout was filled.
     */
    double latitude, longitude;
    private ProgressDialog dialog;
    WeatherTask wt;
    /**
     * Lets the inner listener pass the activity as the context, since `this` there is the
     * listener.
     */
    Context cont = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        LinearLayout actionBarLayout = (LinearLayout) findViewById(R.id.voidlayout);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_weather, actionBarLayout, false);

        // The main layout stays invisible until updateMyLayout has filled it, so empty fields are
        // never shown.
        LinearLayout mlPrimaryLayout = (LinearLayout) findViewById(R.id.mainlayout);
        mlPrimaryLayout.setVisibility(LinearLayout.INVISIBLE);

        // Cogemos el Location del telefono
        boolean noLocalizado = false;
        boolean conPosicion = false;
        try {
            manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            listener = new MyLocationListener();
            geocoder = new Geocoder(this);
            // GPS is preferred over network. 15000L is the minimum time between updates in
            // milliseconds, and 0F the minimum distance in metres, so movement is no filter.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000L, 0F, listener);
                Toast.makeText(this, "gps", Toast.LENGTH_SHORT).show();
                // Sin ultima posicion conocida se espera a la primera que de el listener
                try {
                    // With no last fix this returns null, getLatitude throws, the catch swallows
                    // it and conPosicion stays false.
                    Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    conPosicion = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000L, 0F, listener);
                Toast.makeText(this, "network", Toast.LENGTH_SHORT).show();
                // Sin ultima posicion conocida se espera a la primera que de el listener
                try {
                    Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    conPosicion = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                noLocalizado = true;
        } catch (Exception e) {
            // Catches any setup failure, such as the SecurityException requestLocationUpdates
            // throws without location permission.
            noLocalizado = true;
            e.printStackTrace();
        }

        // Three outcomes: a provider with a fix starts the task now, a provider without a fix does
        // nothing here and leaves it to the listener, and no provider only shows the toast.
        if (!noLocalizado && conPosicion) {
            showLocation();
            // Comprobamos si tenemos acceso a internet
            if (Util.checkNetwork(this)) {
                WeatherTask task = new WeatherTask();
                task.setContext(this);
                // The task gets latitude first, then longitude.
                task.execute(new Double[]{latitude, longitude});
            } else
                Util.askInternetLostQuestion(this);
        } else if (noLocalizado)
            Toast.makeText(WeatherActivity.this, getString(R.string.alert_message_get_weather_check_gps), Toast.LENGTH_SHORT).show();
    }

    /* Remove the GPSListener */
    @Override
    protected void onPause() {
        super.onPause();
        // Together with the request in onResume, this keeps fixes, and the tasks they start, from
        // arriving while the activity is in the background.
        manager.removeUpdates(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Uses the same provider order and interval as onCreate. On first start it runs right
            // after onCreate, which has already registered the listener.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000L, 0F, listener);
            else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000L, 0F, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each fix overwrites the shared coordinates and starts a fresh WeatherTask, so while resumed
     * a new weather request can follow about every 15 seconds.
     */
    final class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();
            showLocation();
            WeatherTask task = new WeatherTask();
            task.setContext(cont);
            task.execute(new Double[]{latitude, longitude});
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * Shows longitude before latitude, e.g. "-8.4 43.3".
     */
    private void showLocation() {
        Toast.makeText(getApplicationContext(), longitude + " " + latitude, Toast.LENGTH_LONG).show();
    }

    private void log(String msg) {
        Log.d("app", msg);
    }

    /**
     * Needs every view id used below to exist in activity_weather. The icon value picks a drawable
     * named "w" plus the value, e.g. icon "10" looks up w10.
     */
    public void updateMyLayout(Weather we) {
        TextView textView = (TextView) findViewById(R.id.name);
        textView.setText(we.getWName());

        textView = (TextView) findViewById(R.id.description);
        textView.setText(we.getDescription());

        textView = (TextView) findViewById(R.id.main);
        textView.setText(we.getMain());

        String id_icono = we.getIcon();
        log(id_icono);

        Resources resources = getResources();
        Drawable drawable = resources.getDrawable(resources.getIdentifier("w" + id_icono, "drawable", getPackageName()));

        ImageView imageView = (ImageView) findViewById(R.id.icono);
        imageView.setImageDrawable(drawable);

        textView = (TextView) findViewById(R.id.id_temp);
        textView.setText(we.getTemp());

        textView = (TextView) findViewById(R.id.temp_min);
        // Character 186 is º, appended after a space to the minimum and maximum temperatures.
        textView.setText(we.getTempMin() + " " + (char) 186);

        textView = (TextView) findViewById(R.id.temp_max);
        textView.setText(we.getTempMax() + " " + (char) 186);

        textView = (TextView) findViewById(R.id.pressure);
        textView.setText(we.getPressure() + " hPa");

        textView = (TextView) findViewById(R.id.humidity);
        textView.setText(we.getHumidity() + " %");

        textView = (TextView) findViewById(R.id.id_deg);
        textView.setText(we.getDeg());

        textView = (TextView) findViewById(R.id.id_speed);
        textView.setText(we.getSpeed() + " kn");

        LinearLayout mlPrimaryLayout = (LinearLayout) findViewById(R.id.mainlayout);
        // Reveals the layout hidden in onCreate, now that it is filled.
        mlPrimaryLayout.setVisibility(LinearLayout.VISIBLE);

        // Posts only after the display is updated, using the coordinates current at this moment.
        saveTiempo(we);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate acts as a back press.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void saveTiempo(Weather we) {

        // Every value goes in as a string. Longitude uses the key "log".
        Map<String, String> params = new HashMap();
        params.put("log", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("temp", we.getTemp());
        params.put("pressure", we.getPressure());
        params.put("humidity", we.getHumidity());
        params.put("temp_min", we.getTemp_min());
        params.put("temp_max", we.getTemp_max());
        params.put("speed", we.getSpeed());
        params.put("deg", we.getDeg());
        params.put("main", we.getMain());
        params.put("description", we.getDescription());
        params.put("icon", we.getIcon());
        // Ties the reading to the email of the user in session.
        params.put("usuario", Vespa.loadUserInSessiomEmail(this));

        JSONObject jsonTiempo = new JSONObject(params);

        // A POST with the map as JSON body. Success is ignored and failures are only logged, so
        // the user is never told.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, "https://vespa-app.example/vespa_velutina_mobile/webservicephp/insertar_tiempo.php", jsonTiempo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley Insertando Tiempo " + error.getMessage());
                    }
                }
        ) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }
            /**
             * Content type of the request body
             * */
            @Override
            public String getBodyContentType() {
                // getParamsEncoding is UTF-8 by default in Volley, matching the header above.
                return "application/json; charset=" + getParamsEncoding();
            }
        };

        // Queued on the shared queue and sent asynchronously, so this method returns before any
        // response.
        VolleySingleton.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Needs both "estado" and "mensaje"; a missing key throws JSONException, which is only
     * printed. "1" shows the message, "2" also cancels and closes the activity, and any other
     * value does nothing.
     */
    private void procesarRespuestaTiempo(JSONObject response) {

        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1": // El servicio se ejecuto correctamente
                    finishCompleted(mensaje);
                    break;
                case "2": // Hubo error al ejecutar el servicio
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void finishCompleted(String mensaje) {
        // Only shows the message; the activity stays open.
        Util.toast(this, mensaje);
    }


}
