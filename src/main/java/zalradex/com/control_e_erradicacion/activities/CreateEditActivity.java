package zalradex.com.control_e_erradicacion.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.database.DatabaseHelper;
import zalradex.com.control_e_erradicacion.model.Reminder;
import zalradex.com.control_e_erradicacion.receivers.AlarmReceiver;
import zalradex.com.control_e_erradicacion.util.AlarmUtil;
import zalradex.com.control_e_erradicacion.util.DateAndTimeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Colmena;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Recordatorio de una colmena (extra COLMENA): titulo, texto, fecha, hora y repeticion. Al guardarlo
 * queda en la base de recordatorios y se programa su alarma.
 */
public class CreateEditActivity extends AppCompatActivity {

    private final Calendar when = Calendar.getInstance();
    private EditText title;
    private EditText content;
    private TextView date;
    private TextView time;
    private Spinner repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_edit);
        setTitle(getString(R.string.lbl_action_reminder));

        title = findViewById(R.id.reminder_title);
        content = findViewById(R.id.reminder_content);
        date = findViewById(R.id.reminder_date);
        time = findViewById(R.id.reminder_time);
        repeat = findViewById(R.id.reminder_repeat);
        Button save = findViewById(R.id.btn_save_reminder);

        Colmena colmena = (Colmena) getIntent().getSerializableExtra("COLMENA");
        if (colmena != null) {
            title.setText(colmena.getNombre());
        }

        when.add(Calendar.HOUR_OF_DAY, 1);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        showWhen();

        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(CreateEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        when.set(year, month, day);
                        showWhen();
                    }
                }, when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(CreateEditActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        when.set(Calendar.HOUR_OF_DAY, hour);
                        when.set(Calendar.MINUTE, minute);
                        showWhen();
                    }
                }, when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE), true).show();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveReminder();
            }
        });
    }

    private void showWhen() {
        date.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(when.getTime()));
        time.setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(when.getTime()));
    }

    /** Sin titulo no se guarda: el titulo es el texto de la notificacion. */
    private void saveReminder() {
        if (TextUtils.isEmpty(title.getText().toString().trim())) {
            title.setError(getString(R.string.alert_message_complete_fields));
            Util.snackbar(title, this, getString(R.string.alert_message_complete_fields));
            return;
        }
        DatabaseHelper db = new DatabaseHelper(this);
        Reminder reminder = new Reminder();
        reminder.setId(db.getNextId());
        reminder.setTitle(title.getText().toString().trim());
        reminder.setContent(content.getText().toString());
        reminder.setRepeatType(repeat.getSelectedItemPosition());
        reminder.setDateAndTime(DateAndTimeUtil.toStringDateAndTime(when));
        db.addNotification(reminder);

        AlarmUtil.setAlarm(this, new Intent(this, AlarmReceiver.class), reminder.getId(), when);
        Toast.makeText(this, getString(R.string.reminder_saved, date.getText() + " " + time.getText()), Toast.LENGTH_LONG).show();
        finish();
    }
}
