/*
 * Shows the current weather and a paged daily forecast for the device's position, and can post the
 * current reading to a remote service when the user leaves. On create it picks a location
 * provider, preferring GPS over network, reads the last known fix, and starts two background
 * tasks: one for current conditions and one for a forecast whose day count depends on the stored
 * subscription tier. If no provider gives a fix, it shows a delayed GPS check instead. The
 * current-weather task fills the header views and caches a Weather object in weatherSave, which
 * onBackPressed later sends. The forecast task builds the pager adapter, and the page listener
 * swaps in a premium layout on later pages for the "normal" tier.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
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
 * Location state (latitude, longitude, providerEnable) is written by onCreate,
 * registrarGPSListener and the location listener, and is read when tasks are started.
 */
public class ForecastActivity extends FragmentActivity {

	/**
	 * Kept as strings because they go straight into the forecast task's String parameters.
	 * onPostExecute parses the same value back to an int for the adapter's page count: 16 for
	 * premium tiers and 6 otherwise.
	 */
	private static String forecastDaysNum = "16";
	private static String forecastDaysNumNoPremium = "6";
	private WeatherTask wt;
	private ProgressDialog dialog;
	private TextView cityText, condDescr, temp, hum, press, windSpeed, unitTemp, windDeg;
	private ImageView imgView;
	
	private ViewPager pager;
	private DailyForecastPageAdapter adapter;

	private double longitude;
	private double latitude;

	private LocationManager manager = null;
	private LocationListener listener = null;
	private Geocoder geocoder = null;
	private String country;
	private Context cont = this;
	private Weather weatherSave;
	private boolean providerEnable = false;
	private GPSTracker gps;

	/**
	 * Only compared in onActivityResult. Nothing in this class starts an activity with this code.
	 */
	private static final Integer REQUEST_GPS_SETTINGS=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast);

		pager = (ViewPager) findViewById(R.id.pager);

		manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);// Obtenemos una referencia al Location Manager
		listener = new MyLocationListener();
		geocoder = new Geocoder(this);

		try {

			manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);// Obtenemos una referencia al Location Manager
			listener = new MyLocationListener();
			geocoder = new Geocoder(this);

			// GPS is tried first and network only if GPS is off. Updates are asked for at most
			// every 15000 ms, with no minimum distance.
			if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, listener);
				Toast.makeText(this, "gps", Toast.LENGTH_SHORT).show();

				// If there is no cached fix, reading its coordinates throws. The catch below
				// absorbs this before providerEnable is set, so the code falls through to
				// checkingGPS.
				Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				providerEnable = true;

			} else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, listener);
				Toast.makeText(this, "network", Toast.LENGTH_SHORT).show();

				Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				providerEnable = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Both tasks start only when a provider gave coordinates and the network check passes.
		// Without a network, the user is prompted instead and nothing is fetched.
		if (providerEnable) {
			if (Util.checkNetwork(this)) {
				JSONWeatherTask weatherTask = new JSONWeatherTask();
				weatherTask.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});

				JSONForecastWeatherTask task = new JSONForecastWeatherTask();

				// The tier string is read twice here. Only "premium" and "premium_avanzado" get
				// the longer forecast; any other value gets the short one.
				if (Vespa.loadDataPremiumVersionVespa(this).equals("premium")
				|| Vespa.loadDataPremiumVersionVespa(this).equals("premium_avanzado")) {
					task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude),
							forecastDaysNum});
				} else {
					task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude),
							forecastDaysNumNoPremium});
				}
			} else {
				Util.askInternetLostQuestion(this);
			}
		}
		else {
			checkingGPS();
		}

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (adapter != null && adapter.getCount() > 0) {

					// Si es la versió general (no de pago) mostrar layout premium
					if (adapter.getF() != null) {
						// With the "normal" tier and 6 pages (positions 0 to 5), positions 0 to 4
						// show the forecast and position 5 shows the premium layout. Other
						// non-premium tier strings always show the forecast.
						if (position >= 5 && Vespa.loadDataPremiumVersionVespa(ForecastActivity.this).equals("normal")){
							adapter.getF().showLayoutPremium();
							adapter.getF().hideLayoutForecast();
						} else {
							adapter.getF().hideLayoutPremium();
							adapter.getF().showLayoutForecast();
						}
					}

					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

			@Override
			public void onPageScrollStateChanged(int state) { }
		});
	}

	/**
	 * Shows a spinner that cannot be cancelled while coordinates are checked. It never starts the
	 * weather tasks itself; that happens only through registrarGPSListener after the settings
	 * screen returns.
	 */
	private void checkingGPS() {
		final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
		progressDialog.show();

		// After 5000 ms a GPSTracker is built, and if it cannot get a location the settings alert
		// is shown. The dialog is dismissed in either case.
		new Handler().postDelayed(
				new Runnable() {
					public void run() {
						gps = new GPSTracker(ForecastActivity.this, getApplicationContext());
						if (!gps.canGetLocation()) {
							gps.showSettingsAlert(ForecastActivity.this,"TIME");
						}
						progressDialog.dismiss();
					}
				}, 5000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Acts only when the returning activity reports RESULT_CANCELED. A null provider setting
		// ends the method, and the listener is registered only if the allowed-providers text
		// contains "gps".
		if (requestCode == REQUEST_GPS_SETTINGS) {

			if (resultCode == RESULT_CANCELED) {

				String provider = Settings.Secure
						.getString(getContentResolver(),
								Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

				if (provider==null) { return; }

				else if (provider.contains("gps")) { //if gps is enabled

					registrarGPSListener();
				}
			}
		}
	}

	/**
	 * Repeats the provider selection and task start from onCreate. If no provider yields a fix, it
	 * does nothing further and does not fall back to checkingGPS.
	 */
	private void registrarGPSListener() {

		try {

			manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);// Obtenemos una referencia al Location Manager
			listener = new MyLocationListener();
			geocoder = new Geocoder(this);

			if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, listener);
				Toast.makeText(this, "gps", Toast.LENGTH_SHORT).show();

				Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				providerEnable = true;

			} else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, listener);
				Toast.makeText(this, "network", Toast.LENGTH_SHORT).show();

				Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				providerEnable = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (providerEnable) {
			if (Util.checkNetwork(this)) {
				JSONWeatherTask weatherTask = new JSONWeatherTask();
				weatherTask.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});

				JSONForecastWeatherTask task = new JSONForecastWeatherTask();

				if (Vespa.loadDataPremiumVersionVespa(this).equals("premium")
						|| Vespa.loadDataPremiumVersionVespa(this).equals("premium_avanzado")) {
					task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude), forecastDaysNum});
				} else {
					task.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude),
							forecastDaysNumNoPremium});
				}
			} else {
				Util.askInternetLostQuestion(this);
			}
		}
	}

	/**
	 * Each update overwrites the shared coordinates and starts a new current-weather task. The
	 * forecast is not refreshed here.
	 */
	final class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {

			longitude = loc.getLongitude();
			latitude = loc.getLatitude();
			JSONWeatherTask weatherTask = new JSONWeatherTask();
			weatherTask.execute(new String[]{String.valueOf(latitude), String.valueOf(longitude)});
		}

		@Override
		public void onProviderDisabled(String provider) { }

		@Override
		public void onProviderEnabled(String provider) { }

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) { }

	}

	/** Guardar tiempo */
	private void saveTiempo(Weather weather) {

		// Obtener fecha y hora actuales
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp uses the device's default time zone and is sent as text in the "datetime"
		// field.
		Date date = new Date();
		String dateNowTime = dateFormat.format(date);

		// The keys are the field names sent to the service. The coordinates come from the
		// activity's latest fix, and the other values come from the cached Weather object.
		final HashMap<String, String> params = new HashMap<>();

		params.put("log", String.valueOf(longitude)); //ponemos el nombre del parametro y luego el valor --
		params.put("lat", String.valueOf(latitude));
		params.put("temp", weather.getTemp());

		params.put("pressure", weather.getPressure());
		params.put("humidity", weather.getHumidity());
		params.put("temp_min", weather.getTemp_min());
		params.put("temp_max", weather.getTemp_max());
		params.put("speed", weather.getSpeed());
		params.put("deg", weather.getDeg());
		params.put("main", weather.getMain());
		params.put("description", weather.getDescription());
		params.put("icon", weather.getIcon());
		params.put("usuario", Vespa.loadUserInSessiomEmail(this));

		params.put("wname", weather.getWName());

		params.put("datetime", dateNowTime);

		String url = "https://weather-service.example/vespa_velutina_mobile/webservicephp/insertar_tiempo.php";

		JSONObject jsonObject = new JSONObject(params);

		// The map becomes the JSON body of a POST. The success response is ignored, and failures
		// are only logged, so the user gets no feedback either way.
		JsonObjectRequest request = new JsonObjectRequest(com.android.volley.Request.Method.POST, url,
				jsonObject,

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
			// Both overrides declare JSON with UTF-8, so the body matches the JSONObject built
			// above.
			@Override
			public String getBodyContentType() {
				return "application/json; charset=utf-8";
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/json; charset=utf-8");
				headers.put("Accept","application/json");
				return headers;
			}
		};

		// Agregar la peticion a la cola
		VolleySingleton.getInstance(this).addToRequestQueue(request);
	}

	/**
	 * Sends the cached reading only if a current-weather result has arrived, then finishes the
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		if (weatherSave!=null) {
			saveTiempo(weatherSave);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates so the listener no longer starts tasks once the activity is gone.
		if (manager != null && listener != null) {
			manager.removeUpdates(listener);
		}
		super.onDestroy();
	}

	/**
	 * Takes latitude and longitude as strings in params[0] and params[1].
	 */
	private class JSONWeatherTask extends AsyncTask<String, Void, WeatherCast> {

		@Override
		protected WeatherCast doInBackground(String... params) {

			WeatherCast weather = new WeatherCast();
			// When there is no data or parsing fails, the task returns the empty WeatherCast
			// created above instead of null.
			String data = ( (new WeatherHttpClient()).getWeatherData(params[0], params[1]));

			try {
				if (data!=null) {
					weather = JSONWeatherParser.getWeather(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return weather;
		}

		@Override
		protected void onPostExecute(WeatherCast weather) {
			super.onPostExecute(weather);

			if (weather != null) {
				if (weather.iconData != null && weather.iconData.length > 0) {
					Bitmap img = BitmapFactory.decodeByteArray(weather.iconData, 0, weather.iconData.length);
					imgView.setImageBitmap(img);
				}

				// weatherSave is replaced on every result. If location is null, it stays a fresh
				// object with none of its setters called.
				weatherSave = new Weather();

				if (weather.location != null) {
					// Uses the city if present, otherwise a comma plus the country, otherwise an
					// empty string. For example, a null city with country ES gives ",ES". The
					// header text below uses the same rule.
					weatherSave.setWName(weather.location.getCity() != null ?
							weather.location.getCity():(weather.location.getCountry()!=null ?
							"," + weather.location.getCountry():""));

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

					((TextView) findViewById(R.id.name)).setText(weather.location.getCity() != null?
									weather.location.getCity()
									:(weather.location.getCountry() != null? "," + weather.location.getCountry(): ""));

					((TextView) findViewById(R.id.description)).setText(weather.currentCondition.getDescr());
					((TextView) findViewById(R.id.main)).setText(weather.currentCondition.getCondition());

					String icon = weather.currentCondition.getIcon();
					// The condition icon is looked up by name, so an icon code of 10d needs a
					// drawable named w10d.
					int resID = getResources().getIdentifier("w" + icon, "drawable", getPackageName());
					Drawable drawableImg = getResources().getDrawable(resID);
					((ImageView) findViewById(R.id.icono)).setImageDrawable(drawableImg);

					((TextView) findViewById(R.id.id_temp)).setText(weather.temperature.getTemp() + " º");
					((TextView) findViewById(R.id.temp_min)).setText(weather.temperature.getMinTemp() + " º");
					((TextView) findViewById(R.id.temp_max)).setText(weather.temperature.getMaxTemp() + " º");
					((TextView) findViewById(R.id.pressure)).setText(weather.currentCondition.getPressure() + " hPa");
					((TextView) findViewById(R.id.humidity)).setText(weather.currentCondition.getHumidity() + " %");
					((TextView) findViewById(R.id.id_deg)).setText(String.valueOf(weather.wind.getDeg()));
					((TextView) findViewById(R.id.id_speed)).setText(String.valueOf(weather.wind.getSpeed() + " kn"));
				}
			}
		}
	}

	/**
	 * Takes latitude, longitude and the day count as strings. Like the current-weather task, it
	 * returns an empty WeatherForecast when there is no data or parsing fails.
	 */
	private class JSONForecastWeatherTask extends AsyncTask<String, Void, WeatherForecast> {

		@Override
		protected WeatherForecast doInBackground(String... params) {

			WeatherHttpClient weatherHttpClient = new WeatherHttpClient();
			String data = weatherHttpClient.getForecastWeatherData(params[0], params[1], params[2]);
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

			if (weatherForecast != null) {
				if (Vespa.loadDataPremiumVersionVespa(ForecastActivity.this).equals("premium")
						|| Vespa.loadDataPremiumVersionVespa(ForecastActivity.this).equals("premium_avanzado")) {
					// The tier is checked again at this point, so the page count follows the tier
					// stored when the result arrives.
					adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNum),
							getSupportFragmentManager(), weatherForecast);
				} else {
					adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNumNoPremium),
							getSupportFragmentManager(), weatherForecast);
				}

				// A zero-page adapter is not attached; the pager is cleared instead. Because the
				// adapter field is still set, the page listener's count check keeps it inactive.
				if (adapter != null && adapter.getCount() > 0) {
					if (pager != null) {
						pager.setAdapter(adapter);
					}
				} else {
					if (pager != null) {
						pager.setAdapter(null);
					}
				}
			}

		}
	}
}
