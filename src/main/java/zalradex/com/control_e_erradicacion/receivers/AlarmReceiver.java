/*
 * Runs when a reminder's alarm fires: it reads the reminder by the id in the intent, posts a
 * notification with its title and text on the "reminders" channel, and for a repeating reminder
 * asks AlarmUtil to schedule the next alarm. The same id is used as notification id and as
 * PendingIntent request code, so a reminder's new notification replaces its own earlier one.
 */
package zalradex.com.control_e_erradicacion.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.database.DatabaseHelper;
import zalradex.com.control_e_erradicacion.model.Reminder;
import zalradex.com.control_e_erradicacion.util.AlarmUtil;

/**
 * Salta la alarma de un recordatorio (id en el extra NOTIFICATION_ID): muestra su notificacion y,
 * si se repite, programa la siguiente.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives id 0, which is looked up like any other id.
        int id = intent.getIntExtra("NOTIFICATION_ID", 0);
        DatabaseHelper db = new DatabaseHelper(context);
        Reminder reminder = db.getNotification(id);
        // With no reminder for this id nothing is shown and no next alarm is scheduled, so a
        // repeating chain stops here.
        if (reminder == null) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android 8.0 (API 26); creating one that already
        // exists does not add a second, so this runs on every alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.lbl_btnreminders), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The launch intent is null when the package has no launcher activity; the notification is
        // then posted with no tap action.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(reminder.getTitle())
                .setContentText(reminder.getContent())
                .setAutoCancel(true);
        if (open != null) {
            // The reminder id as request code gives each reminder its own PendingIntent;
            // FLAG_UPDATE_CURRENT refreshes one that already exists.
            builder.setContentIntent(PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());

        // Repeat type 0 is treated as one-off; every other value reschedules.
        if (reminder.getRepeatType() != 0) {
            AlarmUtil.setNextAlarm(context, reminder, db);
        }
    }
}
