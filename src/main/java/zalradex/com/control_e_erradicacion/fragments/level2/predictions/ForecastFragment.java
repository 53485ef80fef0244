/*
 * Shows the current weather and a paged daily forecast for the device's position, and on back
 * press posts the last current reading to a web service. onCreateView binds the pager and calls
 * initView, which picks the GPS or network provider, takes a last known or GPSTracker fix, and
 * starts two AsyncTasks: one fills the text views and weatherSave, the other builds the pager
 * adapter. When no provider is enabled it shows a timed waiting dialog instead, and
 * onActivityResult repeats the registration and fetch. Later location updates refetch only current
 * conditions. The forecast length and the premium page layout depend on the plan string returned
 * by Vespa.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.predictions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.modelovespa.server.servicio.Weather;
import zalradex.com.control_e_erradicacion.model.WeatherCast;
import zalradex.com.control_e_erradicacion.model.WeatherForecast;
import zalradex.com.control_e_erradicacion.model.adapters.DailyForecastPageAdapter;
import zalradex.com.control_e_erradicacion.task.JSONWeatherParser;
import zalradex.com.control_e_erradicacion.task.WeatherHttpClient;
import zalradex.com.control_e_erradicacion.task.WeatherTask;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link VespaFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ForecastFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ForecastFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ForecastFragment extends VespaFragment implements View.OnClickListener{
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final Integer REQUEST_GPS_SETTINGS = 0;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The manager and listener that initView or registrarGPSListener register; onDestroy
     * unregisters whichever pair these fields hold at that point.
     */
    private LocationManager manager = null;
    private LocationListener listener = null;
    private Geocoder geocoder = null;
    /**
     * Fallback coordinates sent to the weather service when neither the last known location nor
     * GPSTracker gives a position; each fix and each onLocationChanged overwrites them.
     */
    private double longitude = -3.8196189;
    private double latitude = 40.4378698;
    private String country;

    private WeatherTask weatherTask;
    private Context context;
    private TextView cityText;
    private TextView condDescr;
    private TextView temp;
    private TextView press;
    private TextView windSpeed;
    private TextView windDeg;
    private TextView hum;
    private ProgressDialog dialog;
    private ImageView imgView;
    private TextView unitTemp;
    /**
     * Set to true once the GPS or network provider is found enabled; the weather fetch runs only
     * when it is true, and initView otherwise starts checkingGPS.
     */
    private boolean providerEnable = false;
    /**
     * Latest current-weather reading, built in JSONWeatherTask.onPostExecute; stays null until the
     * first result, and onBackPressed uploads it through saveTiempo.
     */
    private Weather weatherSave;

    private GPSTracker gps;
    /**
     * Day counts are kept as strings because they are sent as a request parameter; the forecast
     * task also parses them with Integer.parseInt to size the adapter, so each must stay a valid
     * integer.
     */
    private static String forecastDaysNum = "16";
    private static String forecastDaysNumNoPremium = "6";
    /**
     * Set only by the forecast task and read by the page listener, which does nothing while it is
     * null or empty.
     */
    private DailyForecastPageAdapter adapter;

    /**
     * Filled by the injector during ButterKnife.inject in onCreateView, so it is non-null from
     * initView onward until the injector's reset.
     */
    @InjectView(R.id.pager)
    ViewPager pager;

    public ForecastFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ForecastFragment.
     */
    public static ForecastFragment newInstance(String param1, String param2) {
        // Arguments travel in a Bundle rather than constructor fields so that they survive the
        // framework re-creating the fragment through the empty constructor.
        ForecastFragment fragment = new ForecastFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_forecast, container, false);
        // Has to run before initView, which adds the page listener to pager.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    /**
     * Método de inicialización de valores en la vistas
     */
    private void initView(){
        // manager, listener and geocoder are assigned here and again inside the try; the values
        // assigned in the try are the ones used afterwards.
        manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        listener = new MyLocationListener();
        geocoder = new Geocoder(getActivity());

        try
        {
            manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            listener = new MyLocationListener();
            geocoder = new Geocoder(getActivity());
            // GPS is preferred; the network provider is tried only when GPS is disabled, and if
            // neither is enabled no updates are requested and providerEnable stays false.
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Asks for updates at most every 15000 ms with no minimum distance; each update
                // reaches MyLocationListener.onLocationChanged.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, listener);
                Toast.makeText(getActivity(), "gps", Toast.LENGTH_SHORT).show();
                providerEnable = true;
                Location loc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                // A cached fix is used at once; otherwise GPSTracker is asked, and if it cannot
                // locate either, the default coordinates remain.
                if(loc != null){
                    longitude = loc.getLongitude();
                    latitude = loc.getLatitude();
                }else{
                    gps = new GPSTracker(getActivity(), getContext());
                    if (gps.canGetLocation())
                    {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                }
            }else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, listener);
                Toast.makeText(getActivity(), "network", Toast.LENGTH_SHORT).show();
                providerEnable = true;
                Location loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if(loc != null){
                    longitude = loc.getLongitude();
                    latitude = loc.getLatitude();
                }else{
                    gps = new GPSTracker(getActivity(), getContext());
                    if (gps.canGetLocation())
                    {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                }
            }
        }
        catch(Exception ex)
        {
            // Any failure in the block, such as a SecurityException from requestLocationUpdates
            // without location permission, is only logged; providerEnable keeps whatever value it
            // had reached.
            ex.printStackTrace();
        }

        if (providerEnable) {
                // Without a network connection neither task runs and the user is asked about the
                // lost connection instead.
                if (Util.checkNetwork(getActivity())) {
                JSONWeatherTask task = new JSONWeatherTask();
                // Both tasks take the coordinates as strings in latitude, longitude order.
                task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});
                //weather forecast  
                JSONForecastWeatherTask task2 = new JSONForecastWeatherTask();
                // The forecast task also gets the day count: 16 for the premium or
                // premium_avanzado plan, 6 for any other plan value.
                if(Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium") || Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium_avanzado")){
                    task2.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude), forecastDaysNum});
                }else{
                    task2.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude), forecastDaysNumNoPremium});
                }
            } else
                Util.askInternetLostQuestion(getActivity());
        }else{
            // No provider is enabled, so only the timed check runs; a fetch happens later only
            // through registrarGPSListener, which onActivityResult calls.
            checkingGPS();
        }

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {

            }

            // Example: on the normal plan, with six pages, selecting index 5 (the sixth page)
            // shows the premium layout and hides the forecast; indexes 0 to 4, or any page on a
            // plan other than normal, show the forecast.
            public void onPageSelected(int position) {
                if(adapter != null && adapter.getCount() > 0){
                    // The layout calls are made only when adapter.getF() is non-null;
                    // notifyDataSetChanged then runs whenever the adapter has pages.
                    if(adapter.getF() != null) {
                        if(position >= 5 && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                            adapter.getF().showLayoutPremium();
                            adapter.getF().hideLayoutForecast();
                        }else {
                            adapter.getF().hideLayoutPremium();
                            adapter.getF().showLayoutForecast();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // Reuses the level-2 menu, removes the discard item and hides group id 0, which also
        // covers items declared without a group.
        inflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        menu.setGroupVisible(0, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports every item as handled without doing anything for it.
        return true;
    }

    /**
     * Forwards to the host activity only while attached, since onDetach sets mListener back to
     * null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time when the host activity does not implement
            // OnFragmentInteractionListener, rethrowing with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Being an inner class, it writes the fragment's latitude and longitude fields directly; only
     * onLocationChanged does any work.
     */
    final class MyLocationListener implements LocationListener {

        public void onLocationChanged(Location loc) {

            longitude = loc.getLongitude();
            latitude = loc.getLatitude();

            // Each fix refetches only current conditions; the forecast pager keeps the data
            // fetched from the first position.
            JSONWeatherTask task = new JSONWeatherTask();
            task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});
        }


        public void onStatusChanged(String provider, int status, Bundle extras) {

        }


        public void onProviderEnabled(String provider) {

        }


        public void onProviderDisabled(String provider) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    /**
     * Controlamos que el gps no haya encontrado todavía la señal de geolocalización por lo menos durante 5 segundos
     */
    private void checkingGPS(){
        // A spinner that cannot be cancelled, shown for the whole 5000 ms wait before the location
        // is checked again.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
        progressDialog.show();

        // The Handler binds to the calling thread's looper, the main thread on this path from
        // onCreateView, so run executes on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left during the wait: its window, and the dialog, are gone.
                if (!isAdded()) {
                    return;
                }
                gps = new GPSTracker(getActivity(), getContext());
                // Still no location after the wait, so GPSTracker shows its settings alert, passed
                // the string "TIME".
                if(!gps.canGetLocation()){
                    gps.showSettingsAlert(getActivity(), "TIME");
                }

                progressDialog.dismiss();
            }
        }, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not examined, so any activity result triggers a new
        // registration and fetch.
        registrarGPSListener();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener held when the fragment is destroyed, guarding against fields
        // that were never set.
        if (manager != null && listener != null) {
            manager.removeUpdates(listener);
        }
        super.onDestroy();
    }

    /**
     * Registramos los listener del gps.
     */
    private void registrarGPSListener(){
        // Repeats initView's provider choice without the GPSTracker fallback: the last known
        // location is read directly, and providerEnable is set only after the coordinates, so an
        // exception on those lines is logged and leaves the flag as it was.
        try
        {
            manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            listener = new MyLocationListener();
            geocoder = new Geocoder(getActivity());
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, listener);
                Toast.makeText(getActivity(), "gps", Toast.LENGTH_SHORT).show();
                Location loc = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                longitude = loc.getLongitude();
                latitude = loc.getLatitude();
                providerEnable = true;
            }else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, listener);
                Toast.makeText(getActivity(), "network", Toast.LENGTH_SHORT).show();
                Location loc = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                longitude = loc.getLongitude();
                latitude = loc.getLatitude();
                providerEnable = true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Same fetch as in initView, but when no provider is enabled nothing more happens here;
        // checkingGPS is not started.
        if (providerEnable) {
            if (Util.checkNetwork(getActivity())) {
                JSONWeatherTask task = new JSONWeatherTask();
                task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});
                //weather forecast
                JSONForecastWeatherTask task2 = new JSONForecastWeatherTask();
                if(Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium") || Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium_avanzado")){
                    task2.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude), forecastDaysNum});
                }else{
                    task2.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude), forecastDaysNumNoPremium});
                }
            } else
            Util.askInternetLostQuestion(getActivity());
        }
    }

    /**
     * Enviamos la información del tiempo al servidor.
     * @param weatherSave datos del tiempo a guardar
     */
    private void saveTiempo(Weather weatherSave){
        String url = "https://api.example/vespa_velutina_mobile/webservicephp/insertar_tiempo.php";
        // Timestamp in year-month-day hour:minute:second form, using the device's default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sdf.format(new java.util.Date());

        Map<String, String> weatherData = new HashMap<String, String>();
        // Coordinates come from the fragment's current fields, not from weatherSave, so they hold
        // the latest fix at upload time.
        weatherData.put("log", String.valueOf(longitude));
        weatherData.put("lat", String.valueOf(latitude));
        weatherData.put("temp", weatherSave.getTemp());
        weatherData.put("pressure", weatherSave.getPressure());
        weatherData.put("humidity", weatherSave.getHumidity());
        weatherData.put("temp_min", weatherSave.getTemp_min());
        weatherData.put("temp_max", weatherSave.getTemp_max());
        weatherData.put("speed", weatherSave.getSpeed());
        weatherData.put("deg", weatherSave.getDeg());
        weatherData.put("main", weatherSave.getMain());
        weatherData.put("description", weatherSave.getDescription());
        weatherData.put("icon", weatherSave.getIcon());
        // Also sends the email returned by Vespa.loadUserInSessiomEmail under the key usuario.
        weatherData.put("usuario", Vespa.loadUserInSessiomEmail(getActivity()));
        weatherData.put("wname", weatherSave.getWName());
        weatherData.put("datetime", String.valueOf(date));

        // Every map value is a string, so the server receives values such as temp as JSON strings.
        JSONObject json = new JSONObject(weatherData);

        // POSTs the object; the success response is ignored and a failure is only logged, with no
        // retry beyond Volley's default policy.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest (Request.Method.POST, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Insertando Tiempo " + error.getMessage());
            }
        }){
            // Declares JSON both for the request body and for the expected response.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError{
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Only queues the request on the shared Volley queue; saveTiempo returns before it
        // completes.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Fetches and parses current conditions off the UI thread, then fills the views and
     * weatherSave on the UI thread.
     */
    private class JSONWeatherTask extends AsyncTask<String, Void, WeatherCast> {

        protected WeatherCast doInBackground(String... params) {
            WeatherCast weather = new WeatherCast();
            // params[0] is the latitude and params[1] the longitude, as every caller builds them.
            String data = ((new WeatherHttpClient()).getWeatherData(params[0], params[1]));

            // When the client returns null or parsing throws, the empty WeatherCast created above
            // is returned instead.
            if (data != null) {
                try {
                    weather = JSONWeatherParser.getWeather(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return weather;
        }

        @Override
        protected void onPostExecute(WeatherCast weather) {
            super.onPostExecute(weather);

            // getView() is null once the screen has been left.
            if (weather != null && getView() != null) {
                if (weather.iconData != null && weather.iconData.length > 0) {
                    Bitmap img = BitmapFactory.decodeByteArray(weather.iconData, 0, weather.iconData.length);
                    imgView.setImageBitmap(img);
                }
                // Replaced on every result, so onBackPressed uploads the newest one; when location
                // is null it stays an empty Weather.
                weatherSave = new Weather();

                // Everything below also reads currentCondition, temperature and wind whenever
                // location is set.
                if(weather.location != null) {
                    // The name falls back from city to the country with a leading comma, then to
                    // an empty string; for example a null city and country X give ",X".
                    weatherSave.setWName(weather.location.getCity() != null ? weather.location.getCity() : (weather.location.getCountry() != null ? "," + weather.location.getCountry() : ""));
                    weatherSave.setMain(weather.currentCondition.getCondition());
                    weatherSave.setDescription(weather.currentCondition.getDescr());
                    weatherSave.setIcon(weather.currentCondition.getIcon());
                    weatherSave.setTemp(String.valueOf(weather.temperature.getTemp()));
                    weatherSave.setTempMin(String.valueOf(weather.temperature.getMinTemp()));
                    weatherSave.setTempMax(String.valueOf(weather.temperature.getMaxTemp()));
                    weatherSave.setPressure(String.valueOf(weather.currentCondition.getPressure()));
                    weatherSave.setHumidity(String.valueOf(weather.currentCondition.getHumidity()));
                    weatherSave.setSpeed(String.valueOf(weather.wind.getSpeed()));
                    weatherSave.setDeg(String.valueOf(weather.wind.getDeg()));

                    TextView tv = (TextView) getView().findViewById(R.id.name);
                    tv.setText(weather.location.getCity() != null ? weather.location.getCity() : (weather.location.getCountry() != null ? "," + weather.location.getCountry() : ""));

                    tv = (TextView) getView().findViewById(R.id.description);
                    tv.setText(weather.currentCondition.getDescr());

                    tv = (TextView) getView().findViewById(R.id.main);
                    tv.setText(weather.currentCondition.getCondition());

                    String iconName = weather.currentCondition.getIcon();

                    Resources resources = getResources();
                    // The drawable is looked up by name at runtime: an icon code c maps to the
                    // drawable named "w" + c, so each code the service returns needs a drawable of
                    // that name.
                    Drawable image = resources.getDrawable(resources.getIdentifier("w" + iconName, "drawable", getActivity().getPackageName()));

                    ImageView iv = (ImageView) getView().findViewById(R.id.icono);
                    iv.setImageDrawable(image);

                    tv = (TextView) getView().findViewById(R.id.id_temp);
                    // Units are appended only for display: " º" for temperatures, " hPa" for
                    // pressure, " %" for humidity and " kn" for wind speed, while the wind degree
                    // is shown bare.
                    tv.setText(weather.temperature.getTemp() + " º");

                    tv = (TextView) getView().findViewById(R.id.temp_min);
                    tv.setText(weather.temperature.getMinTemp() + " º");

                    tv = (TextView) getView().findViewById(R.id.temp_max);
                    tv.setText(weather.temperature.getMaxTemp() + " º");

                    tv = (TextView) getView().findViewById(R.id.pressure);
                    tv.setText(weather.currentCondition.getPressure() + " hPa");

                    tv = (TextView) getView().findViewById(R.id.humidity);
                    tv.setText(weather.currentCondition.getHumidity() + " %");

                    tv = (TextView) getView().findViewById(R.id.id_deg);
                    tv.setText(String.valueOf(weather.wind.getDeg()));

                    tv = (TextView) getView().findViewById(R.id.id_speed);
                    tv.setText(weather.wind.getSpeed() + " kn");
                }
            }
        }
    }

    /**
     * Fetches the multi-day forecast and installs it in the pager; params[2] is the day count
     * string.
     */
    private class JSONForecastWeatherTask extends AsyncTask<String, Void, WeatherForecast> {

        @Override
        protected WeatherForecast doInBackground(String... params) {
            // The client receives the same day count string that decides the page count in
            // onPostExecute.
            String data = ((new WeatherHttpClient()).getForecastWeatherData(params[0], params[1], params[2]));

            WeatherForecast forecast = new WeatherForecast();

            if (data != null) {
                try {
                    forecast = JSONWeatherParser.getForecastWeather(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return forecast;
        }

        @Override
        protected void onPostExecute(WeatherForecast weatherForecast) {
            super.onPostExecute(weatherForecast);

            // Skipped once the view is gone, like the current-weather task.
            if (weatherForecast != null && getView() != null) {
                // The plan is read again at completion, giving 16 pages for premium or
                // premium_avanzado and 6 otherwise; the pages belong to the activity's support
                // fragment manager.
                if(Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium") || Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium_avanzado")){
                    adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNum), getActivity().getSupportFragmentManager(), weatherForecast);
                } else{
                    adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNumNoPremium), getActivity().getSupportFragmentManager(), weatherForecast);
                }

                // The adapter field is assigned either way, so the page listener still sees an
                // empty adapter and skips it when getCount() is 0.
                if(adapter != null && adapter.getCount() > 0){
                    if(pager != null) {
                        pager.setAdapter(adapter);
                    }
                }else{
                    if(pager != null) {
                        // With no pages, the pager is left without an adapter rather than showing
                        // an empty one.
                        pager.setAdapter(null);
                    }
                }
            }
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Uploads only when a current-weather result has arrived; it does no back navigation itself.
     */
    public void onBackPressed() {

        if(weatherSave != null){
            saveTiempo(weatherSave);
        }

    }
}
