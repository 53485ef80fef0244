package zalradex.com.control_e_erradicacion.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zalradex.com.control_e_erradicacion.model.Reminder;

/**
 * Base de datos SQLite de los recordatorios (un registro por recordatorio, por su id).
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "reminders.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "notifications";

    public DatabaseHelper(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, title TEXT, content TEXT,"
                + " date_and_time TEXT, repeat_type INTEGER, interval INTEGER, days_of_week TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Id libre para un recordatorio nuevo. */
    public int getNextId() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT MAX(id) FROM " + TABLE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) + 1 : 1;
        } finally {
            cursor.close();
        }
    }

    /** Guarda el recordatorio, o lo reemplaza si ya existe uno con su id. */
    public void addNotification(Reminder reminder) {
        StringBuilder days = new StringBuilder();
        for (boolean day : reminder.getDaysOfWeek()) {
            days.append(day ? '1' : '0');
        }
        ContentValues values = new ContentValues();
        values.put("id", reminder.getId());
        values.put("title", reminder.getTitle());
        values.put("content", reminder.getContent());
        values.put("date_and_time", reminder.getDateAndTime());
        values.put("repeat_type", reminder.getRepeatType());
        values.put("interval", reminder.getInterval());
        values.put("days_of_week", days.toString());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** El recordatorio con ese id, o null. */
    public Reminder getNotification(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Reminder reminder = new Reminder();
            reminder.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
            reminder.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
            reminder.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
            reminder.setDateAndTime(cursor.getString(cursor.getColumnIndexOrThrow("date_and_time")));
            reminder.setRepeatType(cursor.getInt(cursor.getColumnIndexOrThrow("repeat_type")));
            reminder.setInterval(cursor.getInt(cursor.getColumnIndexOrThrow("interval")));
            String days = cursor.getString(cursor.getColumnIndexOrThrow("days_of_week"));
            boolean[] daysOfWeek = new boolean[7];
            for (int i = 0; i < daysOfWeek.length && days != null && i < days.length(); i++) {
                daysOfWeek[i] = days.charAt(i) == '1';
            }
            reminder.setDaysOfWeek(daysOfWeek);
            return reminder;
        } finally {
            cursor.close();
        }
    }
}
