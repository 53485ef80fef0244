/*
 * Pages through a day-by-day weather forecast. There are numDays pages, each a new
 * DayForecastFragment given the forecast entry at its index. Page titles are dates counted from
 * the current day, so position 0 is today and position 2 is two days later, formatted in the
 * default locale. The last fragment built by getItem is kept in f and exposed through getF and
 * setF.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.fragments.DayForecastFragment;
import zalradex.com.control_e_erradicacion.model.WeatherForecast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DailyForecastPageAdapter extends FragmentPagerAdapter {

    /**
     * One formatter is shared by all instances; the pattern gives a short weekday name, then the
     * day and month.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("E, dd-MM");

    private int numDays;

    private DayForecastFragment f;
    private FragmentManager fm;
    private WeatherForecast forecast;

    public DailyForecastPageAdapter(int numDays, FragmentManager fm, WeatherForecast forecast) {
        super(fm);
        this.numDays = numDays;
        this.fm = fm;
        this.forecast = forecast;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Computed from the current clock on every call, so titles move forward when the day
        // changes.
        Date now = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, position);
        return sdf.format(calendar.getTime());
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and f
        // is overwritten each time.
        f = new DayForecastFragment();

        if (forecast != null) {
            // With a null forecast the fragment is returned with no forecast set.
            f.setForecast(forecast.getForecast(position));
        }

        return f;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to numDays minus 1, and getItem passes each one to
        // forecast.getForecast.
        return numDays;
    }

    public DayForecastFragment getF() {
        return f;
    }

    public void setF(DayForecastFragment f) {
        this.f = f;
    }

}
