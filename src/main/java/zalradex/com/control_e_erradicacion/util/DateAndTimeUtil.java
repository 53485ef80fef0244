/*
 * Converts between a Calendar and its 12-digit text form (year, month, day, 24-hour hour, minute),
 * in the default time zone.
 */
package zalradex.com.control_e_erradicacion.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Fecha y hora de un recordatorio guardadas como texto "yyyyMMddHHmm".
 */
public class DateAndTimeUtil {

    private static final String DATE_AND_TIME_FORMAT = "yyyyMMddHHmm";

    public static Calendar parseDateAndTime(String dateAndTime) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Parsing is lenient by default, so minute 60 rolls into the next hour; seconds and
            // milliseconds end at zero.
            calendar.setTime(new SimpleDateFormat(DATE_AND_TIME_FORMAT, Locale.US).parse(dateAndTime));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Fecha de recordatorio no valida: " + dateAndTime, e);
        }
        return calendar;
    }

    public static String toStringDateAndTime(Calendar calendar) {
        return new SimpleDateFormat(DATE_AND_TIME_FORMAT, Locale.US).format(calendar.getTime());
    }
}
