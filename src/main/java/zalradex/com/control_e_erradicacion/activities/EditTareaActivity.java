package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.dao.ToDoListDAO;
import zalradex.com.modelovespa.server.servicio.ToDoList;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crea una tarea (sin tarea en el intent) o edita la recibida. Al guardar la envia al servidor si
 * hay conexion, la guarda en la base local y la devuelve a quien abrio la pantalla.
 */
public class EditTareaActivity extends AppCompatActivity {

    private final static String EXTRA_TAREA = "EXTRA_TAREA";
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    private ToDoList tarea;
    private EditText subject;
    private EditText description;
    private TextView startDate;
    private TextView dueDate;
    private Spinner priority;
    private CheckBox completed;
    private Button save;

    public static Intent buildIntent(Context context, ToDoList tarea) {
        Intent intent = new Intent(context, EditTareaActivity.class);
        intent.putExtra(EXTRA_TAREA, tarea);
        return intent;
    }

    public static ToDoList getExtraTarea(Intent intent) {
        return (ToDoList) intent.getSerializableExtra(EXTRA_TAREA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tarea);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        subject = findViewById(R.id.tarea_subject);
        description = findViewById(R.id.tarea_description);
        startDate = findViewById(R.id.tarea_start_date);
        dueDate = findViewById(R.id.tarea_due_date);
        priority = findViewById(R.id.tarea_priority);
        completed = findViewById(R.id.tarea_completed);
        save = findViewById(R.id.btn_save_tarea);

        final List<String> priorities = Arrays.asList(getString(R.string.MuyAlta), getString(R.string.Alta),
                getString(R.string.Media), getString(R.string.Baja));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, priorities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priority.setAdapter(adapter);

        tarea = getExtraTarea(getIntent());
        if (tarea != null) {
            setTitle(tarea.getSubject());
            subject.setText(tarea.getSubject());
            description.setText(tarea.getDescription());
            startDate.setText(tarea.getStartDate());
            dueDate.setText(tarea.getDueDate());
            priority.setSelection(Math.max(0, priorities.indexOf(tarea.getPriority())));
            completed.setChecked("1".equals(tarea.getCompleted()));
        } else {
            setTitle(getString(R.string.todolist));
            startDate.setText(DATE_FORMAT.format(new Date()));
            priority.setSelection(priorities.indexOf(getString(R.string.Media)));
        }

        startDate.setOnClickListener(new DateClick(startDate));
        dueDate.setOnClickListener(new DateClick(dueDate));
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardarTarea();
            }
        });
    }

    private class DateClick implements View.OnClickListener {
        private final TextView target;

        DateClick(TextView target) {
            this.target = target;
        }

        @Override
        public void onClick(View v) {
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(EditTareaActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(year, month, day);
                    target.setText(DATE_FORMAT.format(chosen.getTime()));
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /** El asunto es obligatorio; sin el no se guarda nada. */
    private void guardarTarea() {
        String asunto = subject.getText().toString().trim();
        if (TextUtils.isEmpty(asunto)) {
            subject.setError(getString(R.string.alert_message_complete_fields));
            Util.snackbar(subject, this, getString(R.string.alert_message_complete_fields));
            return;
        }
        final boolean nueva = tarea == null;
        final ToDoList guardar = nueva ? new ToDoList() : tarea;
        guardar.setSubject(asunto);
        guardar.setDescription(description.getText().toString());
        guardar.setStartDate(startDate.getText().toString());
        guardar.setDueDate(dueDate.getText().toString());
        guardar.setPriority((String) priority.getSelectedItem());
        guardar.setCompleted(completed.isChecked() ? "1" : "0");
        guardar.setUsuario(Vespa.loadUserInSessiomEmail(this));

        if (!Util.checkNetwork(this)) {
            guardarSinConexion(guardar, nueva);
            return;
        }

        Map<String, String> params = new HashMap<>();
        if (!nueva) {
            params.put("idLista", guardar.getIdLista());
        }
        params.put("startDate", guardar.getStartDate());
        params.put("dueDate", guardar.getDueDate());
        params.put("subject", guardar.getSubject());
        params.put("description", guardar.getDescription());
        params.put("priority", guardar.getPriority());
        params.put("completed", guardar.getCompleted());
        params.put("usuario", guardar.getUsuario());

        String url = "https://backend.example/vespa_velutina_mobile/webservicephp/"
                + (nueva ? "insertar_todolist.php" : "actualizar_todolist.php");
        save.setEnabled(false);
        VolleySingleton.getInstance(this).addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url,
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response, guardar, nueva);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley guardando tarea: " + error.getMessage());
                        guardarSinConexion(guardar, nueva);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        });
    }

    private void procesarRespuesta(JSONObject response, ToDoList guardar, boolean nueva) {
        try {
            if ("1".equals(response.getString("estado"))) {
                if (nueva) {
                    guardar.setIdLista(response.getString("idLista"));
                }
                guardar.setModo_monte("0");
                guardarLocal(guardar);
            } else {
                save.setEnabled(true);
                Util.snackbar(subject, this, response.optString("mensaje"));
            }
        } catch (JSONException e) {
            save.setEnabled(true);
            Log.d("TAG", "Respuesta de tarea no valida: " + e.getMessage());
        }
    }

    /** Sin servidor la tarea queda en la base local marcada en modo monte. */
    private void guardarSinConexion(ToDoList guardar, boolean nueva) {
        if (nueva) {
            guardar.setIdLista(String.valueOf(System.currentTimeMillis()));
        } else if (!"1".equals(guardar.getModo_monte())) {
            // Ya esta en el servidor: la sincronizacion la envia como actualizacion.
            guardar.setUpgrade("1");
        }
        guardar.setModo_monte("1");
        guardarLocal(guardar);
    }

    private void guardarLocal(ToDoList guardar) {
        ToDoListDAO dao = DAOFactory.getInstance().getToDoListDAO();
        ToDoList guardada = guardar.getIdLista() != null ? dao.findById(guardar.getIdLista()) : null;
        if (guardada == null) {
            guardada = guardar;
        } else {
            guardada.setSubject(guardar.getSubject());
            guardada.setDescription(guardar.getDescription());
            guardada.setStartDate(guardar.getStartDate());
            guardada.setDueDate(guardar.getDueDate());
            guardada.setPriority(guardar.getPriority());
            guardada.setCompleted(guardar.getCompleted());
            guardada.setModo_monte(guardar.getModo_monte());
            guardada.setUpgrade(guardar.getUpgrade());
        }
        dao.store(guardada);
        dao.commit();

        Intent result = new Intent();
        result.putExtra(EXTRA_TAREA, guardar);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
    }
}
