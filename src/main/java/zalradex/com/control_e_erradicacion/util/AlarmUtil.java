/*
 * Schedules and cancels exact alarms that deliver a broadcast, and moves a repeating reminder on
 * to its next time. setNextAlarm works out the next date from the reminder's repeat type and
 * interval, writes it back to the reminder and the database, then calls setAlarm with an intent
 * for AlarmReceiver. The reminder id is the PendingIntent request code in both setAlarm and
 * cancelAlarm, so a cancel only matches an alarm set with the same id and an equivalent intent.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import zalradex.com.control_e_erradicacion.database.DatabaseHelper;
import zalradex.com.control_e_erradicacion.model.Reminder;
import zalradex.com.control_e_erradicacion.receivers.AlarmReceiver;

import java.util.Calendar;

public class AlarmUtil {

    public static void setAlarm(Context context, Intent intent, int id, Calendar calendar) {

        //set notification's id into the intent to generate a pendingIntent for the alarm service
        intent.putExtra("NOTIFICATION_ID", id);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With the id as request code there is one pending alarm per id; FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one, so setting the same id again reschedules
        // instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // From API 23 the alarm fires on time even in Doze; on 19 to 22 setExact is needed because
        // plain set may be batched; before 19, set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    public static void cancelAlarm(Context context, Intent intent, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Matching ignores extras and uses the request code plus the intent's target, so the
        // caller's intent must point at the same receiver used when the alarm was set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    public static void setNextAlarm(Context context, Reminder reminder, DatabaseHelper db) {

        Calendar datetime = DateAndTimeUtil.parseDateAndTime(reminder.getDateAndTime());
        // Zeroing the seconds puts every later occurrence on a whole minute.
        datetime.set(Calendar.SECOND, 0);

        // Repeat types: 1 hours, 2 days, 3 weeks, 4 months, 5 years, 6 specific days of the week
        switch (reminder.getRepeatType() ) {

            // Unknown repeat types leave the parsed date unchanged apart from the zeroed seconds.
            default:
                //Nothing to do
                break;
            case 1:
                datetime.add(Calendar.HOUR, reminder.getInterval());
                break;
            case 2:
                datetime.add(Calendar.DAY_OF_MONTH, reminder.getInterval());
                break;
            case 3:
                datetime.add(Calendar.WEEK_OF_YEAR, reminder.getInterval());
                break;
            case 4:
                // Calendar.add clamps the day to the new month's length, so 31 January plus one
                // month gives the last day of February.
                datetime.add(Calendar.MONTH, reminder.getInterval());
                break;
            case 5:
                datetime.add(Calendar.YEAR, reminder.getInterval());
                break;
            case 6:
                // A copy is used so the weekday search starts from tomorrow while datetime stays
                // on the current date until the matching offset is known.
                Calendar nextDay = (Calendar) datetime.clone();
                nextDay.add(Calendar.DAY_OF_MONTH, 1);

                for (int i = 0; i < 7; i++) {

                    //java.util.Calendar.sunday = 1, monday = 2, ...
                    int index = ((nextDay.get(Calendar.DAY_OF_WEEK) - 1) + i) % 7;
                    //our daysOfWeek array's starts in 0, that is why I subtract 1
                    if (reminder.getDaysOfWeek()[index]) {
                        datetime.add(Calendar.DAY_OF_MONTH, i + 1);
                        break;
                    }
                }

                break;
        }

        // The new date is saved before scheduling, so the stored reminder shows the time the alarm
        // is set for.
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(datetime));
        db.addNotification(reminder);
        setAlarm(context, new Intent(context, AlarmReceiver.class), reminder.getId(), datetime);
    }
}
