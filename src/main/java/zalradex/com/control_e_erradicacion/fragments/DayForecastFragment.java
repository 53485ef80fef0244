/*
 * Displays one day's weather from a DayForecast given to setForecast: description, pressure,
 * humidity, icon, temperatures and wind. The views are filled once inside onCreateView, so
 * setForecast has to be called before the view is created, and a later call does not redraw them.
 * A button asks the pager's HomeFragment listener to handle the premium option. The show and hide
 * methods toggle the forecast and premium panels and depend on fields that onCreateView assigns.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.model.DayForecast;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.task.WeatherHttpClient;

public class DayForecastFragment extends Fragment {

    /**
     * May stay null, in which case updateView leaves every view as the layout defines it.
     */
    private DayForecast dayForecast;
    private ImageView iconWeather;
    /**
     * Argument handed to goToExitApp when the premium button is tapped.
     */
    public static final String PRO_VERSION = "premium";
    private LinearLayout rlForecast;
    private RelativeLayout rlPremium;
    private Button btnPremium;

    public void setForecast(DayForecast dayForecast) {
        this.dayForecast = dayForecast;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.dayforecast_fragment, container, false);

        rlForecast = (LinearLayout) rootView.findViewById(R.id.rlForecast);
        rlPremium = (RelativeLayout) rootView.findViewById(R.id.rlPremium);
        // The premium button is looked up under the btnUpdate id.
        btnPremium = (Button) rootView.findViewById(R.id.btnUpdate);

        // The forecast panel is forced visible, while the premium panel keeps the visibility set
        // in the layout.
        rlForecast.setVisibility(View.VISIBLE);

        updateView(rootView, dayForecast);

        btnPremium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Notifies the first HomeFragment in the pager that has a listener, then stops; if
                // none qualifies, the tap does nothing.
                if(SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0){
                    for(Fragment fragment: SamplePagerItem.getListFragments()){

                        if(fragment instanceof HomeFragment){
                            HomeFragment homeFragment = (HomeFragment) fragment;
                            if(homeFragment.getmListener() != null) {
                                homeFragment.getmListener().goToExitApp(PRO_VERSION);
                                break;
                            }
                        }
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Each section checks only its own sub-object, so a forecast that has wind but no temperature
     * still fills the wind fields.
     */
    private void updateView(View vw, DayForecast dayForecast){

        if(dayForecast != null){

            if(dayForecast.weather != null && dayForecast.weather.currentCondition != null){
                TextView descr = (TextView) vw.findViewById(R.id.description);
                descr.setText(dayForecast.weather.currentCondition.getDescr() != null? dayForecast.weather.currentCondition.getDescr(): "");

                TextView presion = (TextView) vw.findViewById(R.id.pressure);
                presion.setText(dayForecast.weather.currentCondition.getPressure() + " hPa");

                TextView humedad = (TextView) vw.findViewById(R.id.humidity);
                humedad.setText(dayForecast.weather.currentCondition.getHumidity() + " %");


                // The icon code selects a drawable named "w" plus the code.
                String icon = dayForecast.weather.currentCondition.getIcon() != null ? dayForecast.weather.currentCondition.getIcon() : "";

                Resources res = getResources();
                int iconId = res.getIdentifier("w" + icon
                        , "drawable", getActivity().getPackageName());
                // getIdentifier returns 0 when no drawable has that name, so the image view keeps
                // what it showed before.
                if(iconId != 0) {
                    Drawable drawable = res.getDrawable(iconId);
                    ImageView icono = (ImageView) vw.findViewById(R.id.icono);
                    icono.setImageDrawable(drawable);
                }

            }

            if(dayForecast.weather != null && dayForecast.weather.temperature != null){
                // Temperatures arrive in Kelvin
                TextView temperature = (TextView) vw.findViewById(R.id.id_temp);
                // Rounding Kelvin minus 273.15 gives whole degrees Celsius, e.g. 293.65 K becomes
                // 20.5, which Math.round turns into 21.
                temperature.setText( Math.round(dayForecast.weather.temperature.getTemp() - 273.15) +" º");

                TextView temp_min = (TextView) vw.findViewById(R.id.temp_min);
                temp_min.setText( Math.round(dayForecast.weather.temperature.getMinTemp() - 273.15) +" º");

                TextView temp_max = (TextView) vw.findViewById(R.id.temp_max);
                temp_max.setText( Math.round(dayForecast.weather.temperature.getMaxTemp() - 273.15 )+" º");


            }

            if(dayForecast.weather != null && dayForecast.weather.wind != null){

                TextView deg = (TextView) vw.findViewById(R.id.id_deg);
                // Wind direction is shown as the bare degree value, with no unit.
                deg.setText( String.valueOf(dayForecast.weather.wind.getDeg()) );

                TextView speed = (TextView) vw.findViewById(R.id.id_speed);
                speed.setText(dayForecast.weather.wind.getSpeed() + " kn");
            }
        }

    }

    /**
     * Fetches image bytes off the main thread through WeatherHttpClient.getImage with the first
     * argument, returning null on any exception; onPostExecute decodes them into iconWeather on
     * the UI thread only when bytes came back.
     */
    private class JSONIconWeatherTask extends AsyncTask<String, Void, byte[]> {

        @Override
        protected byte[] doInBackground(String... params) {
            byte[] icon = null;
            try {
                icon = new WeatherHttpClient().getImage(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return icon;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            if(bytes != null) {
                Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                iconWeather.setImageBitmap(bmp);
            }
        }
    }

    /**
     * These toggles dereference layouts assigned in onCreateView, so they can only be called after
     * the view exists.
     */
    public void hideLayoutForecast(){
        rlForecast.setVisibility(View.GONE);
    }

    public void showLayoutForecast(){
        rlForecast.setVisibility(View.VISIBLE);
    }

    public void hideLayoutPremium(){
        rlPremium.setVisibility(View.GONE);
    }

    public void showLayoutPremium(){
        rlPremium.setVisibility(View.VISIBLE);
    }

}
