package zalradex.com.control_e_erradicacion.scan.modelext;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CalendarUtils {
    private static final String TAG = CalendarUtils.class.getCanonicalName();

    public static String getDayOfMonth(Calendar calendar) {
        return formatDate("dd", calendar);
    }

    public static String getMonthNumber(Calendar calendar) {
        return formatDate("MM", calendar);
    }

    public static String getMonthName(Calendar calendar) {
        return formatDate("MMMM", calendar);
    }

    public static String getYearLarge(Calendar calendar) {
        return formatDate("yyyy", calendar);
    }

    public static String getYearSmall(Calendar calendar) {
        return formatDate("yy", calendar);
    }

    public static String getFullDate(Calendar calendar) {
        return formatDate("MM/yyyy", calendar);
    }

    public static String getSmartMonthYear(Calendar calendar) {
        return formatDate("MMyy", calendar);
    }

    /**
     * Returns an empty string, never null, when the calendar is null or formatting throws, so
     * callers cannot tell a failure from an empty result.
     */
    public static String formatDate(String pattern, Calendar calendar) {
        String dateString = "";
        if (calendar != null) {
            try {
                // Uses the device locale, so month names from the MMMM pattern change with the
                // phone language.
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
                dateString = dateFormat.format(calendar.getTime());
            } catch (Exception e) {
                Log.e(TAG, "Format date error", e);
            }
        }
        return dateString;
    }

    /**
     * <p>Checks if two calendars represent the same day ignoring time.</p>
     *
     * @param date1 the first calendar, not altered, not null
     * @param date2 the second calendar, not altered, not null
     * @return true if they represent the same day
     * @throws IllegalArgumentException if either calendar is <code>null</code>
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        // Comparing era, year and day of year together means two dates in the same year and day
        // but different eras do not match.
        return (date1.get(Calendar.ERA) == date2.get(Calendar.ERA) &&
                date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR) &&
                date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR));
    }


    // Parses "/Date(millis+zone)/" or "/Date(millis-zone)/"
    public static Calendar getCalendarFromDateJSON(String dateJSON) {
        // After stripping the wrapper, "/Date(1500000000000+0200)/" becomes "1500000000000+0200",
        // which splits into the millis and "0200".
        dateJSON = dateJSON.replace("/Date(", "").replace(")/","");
        // A negative millis value would give an empty first element here, so only non-negative
        // timestamps parse. A missing wrapper or non-numeric text throws from parseLong, and null
        // input throws before that.
        String[] split = dateJSON.split("[+-]");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(split[0]));
        // The minus sign is checked first, so a string that holds both signs is read as a negative
        // offset.
        if (dateJSON.contains("-")) {
            // The offset is passed to TimeZone as a custom id such as "GMT-0200". A form it does
            // not recognise falls back to GMT rather than failing.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT-"+split[1]));
        }
        else if (dateJSON.contains("+")) {
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+"+split[1]));
        }
        return calendar;
    }

    public static String getDateJSONfromCalendar(Calendar calendar) {

        long milisegundos = calendar.getTimeInMillis();
        TimeZone timeZone = calendar.getTimeZone();
        // Offset in milliseconds at this instant, so daylight saving time is included.
        int offset = timeZone.getOffset(milisegundos);
        // The sign comes from the whole offset, and hours and minutes from its absolute value,
        // so an offset such as +05:30 is written as +0530.
        String horario = offset < 0 ? "-" : "+";
        int horas = Math.abs(offset)/3600000;
        int minutos = (Math.abs(offset)/60000) % 60;
        // Hours and minutes are each padded to two digits, for example "+1000".
        horario += String.format(Locale.US, "%02d%02d", horas, minutos);
        return "/Date("+String.valueOf(milisegundos)+horario+")/";
    }
}
