/*
 * Lets the user create, edit or delete a training course record on a remote server. onCreate reads
 * an optional serialized Curso from the intent extras; when one is present the screen is in edit
 * mode, the form is filled from it and saving sends an update, otherwise saving sends an insert
 * built from the form. Each server call posts a Curso as JSON through the shared Volley queue and
 * hands the reply to procesarRespuestaCurso. Its "estado" value decides whether the screen closes
 * with RESULT_OK and refreshes the course list, or closes with RESULT_CANCELED after a toast.
 * Deleting goes through a confirmation dialog and a delayed handler before the request is queued.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.JCoursesFragment;
import zalradex.com.control_e_erradicacion.model.Curso;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objetivo: Clase java EditFormacionActivity para crear, editar o borrar una formación
 */
public class EditFormacionActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Log tag shared by the Volley error callbacks and the JSON failure logging below.
     */
    private static final String TAG = "TAG";

    @InjectView(R.id.ed_nombre_ape)
    EditText nom_y_ape;

    @InjectView(R.id.ed_date_formacion)
    EditText fecha;

    @InjectView(R.id.ed_nombre_curso)
    EditText nombre_curso;

    @InjectView(R.id.ed_codigo_curso)
    EditText codigo;

    @InjectView(R.id.ed_num_horas)
    EditText num_horas;

    @InjectView(R.id.ed_entidad)
    EditText entidad;

    @InjectView(R.id.ivsave)
    ImageView saveAsent;

    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;

    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;


    private String formacionNueva;

    /**
     * Assigned only in the insert response callback; finishCompleted dismisses it only when it is
     * non-null and showing.
     */
    private ProgressDialog dialog = null;

    /**
     * One Gson instance reused to turn a Curso into the JSON body of every request.
     */
    private Gson gson = new Gson();

    /**
     * Course received through the "curso" extra, or null in create mode. onClick and
     * onDialogPositiveClick branch on it, so it selects between insert, update and delete.
     */
    private Curso curso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_formacion);
        // Must follow setContentView so the views of the layout exist when the injector looks them
        // up by id.
        ButterKnife.inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            // finish only schedules the close; execution still continues to registerListener
            // below, which works because the views were already injected.
            finish();
        } else {
            formacionNueva = extras.getString("Nuevo");
            // getSerializable returns null when the key is absent, which leaves the screen in
            // create mode with empty fields.
            curso = (Curso) extras.getSerializable("curso");

            if (curso != null) {
                //Si se recibe un curso, se cargan sus datos para editarlo.
                initViewEdit(curso);
            }
        }

        registerListener();
    }

    /**
     * All four clickable views share this activity's onClick, which tells them apart by view id;
     * tapping the date field opens a picker.
     */
    private void registerListener() {
        //Registramos los botones
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        fecha.setOnClickListener(this);
    }

    /**
     * Only codigo goes through TextUtils.isEmpty, so a null or empty code is written as an empty
     * string; the other values are passed to setText as the Curso returns them.
     */
    private void initViewEdit(Curso curso) {
        if (curso != null) {
            nom_y_ape.setText(curso.getNombreYApellidos());
            fecha.setText(curso.getFecha());
            nombre_curso.setText(curso.getNombreCurso());
            codigo.setText(!TextUtils.isEmpty(curso.getCodigo()) ? curso.getCodigo() : "");
            num_horas.setText(curso.getNumeroHoras());
            entidad.setText(curso.getEntidadOrganizadora());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow enabled in onCreate arrives as android.R.id.home and is handled like the
        // back key; every other item goes to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by ConfirmDialogFragment when the delete confirmation is accepted. In create mode
     * curso is null and nothing happens; otherwise the network is checked and, without a
     * connection, Util.askInternetLostQuestion is shown instead of deleting.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (curso != null) {
            if (Util.checkNetwork(this)) {
                deleteCursoWithHandler(curso);
            }else{
                Util.askInternetLostQuestion(this);
            }
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }


    /**
     * A partir de aqui van todos los Listeners para los diferentes botones
     **/
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivsave:
                // The four branches are: edit mode with a required field empty shows a snackbar;
                // edit mode with the fields filled sends an update; create mode with the fields
                // filled sends an insert; create mode with a required field empty shows the same
                // snackbar. Each send checks the network first.
                if (curso != null && camposVacios()) {
                    Util.snackbar(fecha, this, getString(R.string.alert_message_complete_fields));
                } else if (curso != null) {
                    if (Util.checkNetwork(this)) {
                        //Aqui llamamos al método para actualizar el curso que hemos cargado previamente.
                        updateCurso(curso);
                    }else{
                        Util.askInternetLostQuestion(this);
                    }

                } else if (!camposVacios()) {
                    if (Util.checkNetwork(this)) {
                        //Aqui llamamos al método para guardar el curso
                        saveCurso(this);
                    }else{
                        Util.askInternetLostQuestion(this);
                    }
                } else {
                    Util.snackbar(fecha, this, getString(R.string.alert_message_complete_fields));
                }
                break;

            case R.id.ivdelete:
                // The delete icon only opens the confirmation; the request itself is started from
                // onDialogPositiveClick.
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_course));
                break;

            case R.id.ivcancel:
                // When all three required fields have text, the user is asked before discarding.
                // If any of them is empty the screen closes at once, even when the optional fields
                // hold text.
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }

                break;
            case R.id.ed_date_formacion:
                // The picker reports back through onDateSelected, because this activity implements
                // DatePickerFragment.OnDateSelectedListener.
                DialogFragment fragment = new DatePickerFragment();
                fragment.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    /**
     * Shows an indeterminate progress dialog, then after 2000 ms on the looper of the Handler's
     * creating thread queues the delete request and dismisses the dialog. The dismissal follows
     * right after eliminarCurso queues the request, not after the server answers; the reply is
     * handled later by procesarRespuestaCurso.
     */
    private void deleteCursoWithHandler(final Curso curso) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_course) + "...");
        progressDialog.show();

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (curso != null) {
                            eliminarCurso(curso);
                        }
                        progressDialog.dismiss();
                    }
                }, 2000L);
    }

    /**
     * Returns true when any of fecha, nom_y_ape or nombre_curso is empty; codigo, num_horas and
     * entidad are optional. Whitespace counts as content, so a field holding a single space is not
     * empty.
     */
    public boolean camposVacios() {
        String fecha1 = fecha.getText().toString();
        String name = nom_y_ape.getText().toString();
        String course = nombre_curso.getText().toString();

        return fecha1.isEmpty() || name.isEmpty() || course.isEmpty();
    }


    /**
     * mostrar resultado en el campo de la fecha
     **/

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    public void actualizarFecha(int ano, int mes, int dia) {
        // Builds year-month-day text without zero padding and adds 1 to the month: mes 0 and dia 5
        // give ano followed by "-1-5". saveCurso and updateCurso send this text unchanged as the
        // Curso date.
        fecha.setText(ano + "-" + (mes + 1) + "-" + dia);
    }

    //Mostrar dialogo de confirmacion de borrado del curso
    public void mostrarDialogo(String message) {
        // The fragment reports the user's choice back through onDialogPositiveClick or
        // onDialogNegativeClick of this activity.
        ConfirmDialogFragment.createInstance(message).show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Yes closes the screen without saving and without setting a result; No only dismisses the
     * dialog and leaves the form as it was.
     */
    private void showDiscardChanges() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * A partir de aqui van todas las operaciones con el servidor para guardar, modificar etc
     **/

    private void saveCurso(final Activity activity) {
        JSONObject object = null;
        // This local Curso shadows the field, so the field stays null and the screen stays in
        // create mode. idCurso "0" is sent for a new record, and each ternary yields the field's
        // text, or "" when it is empty.
        Curso curso = new Curso();

        curso.setIdCurso("0");
        curso.setFecha(!TextUtils.isEmpty(fecha.getText().toString()) ? fecha.getText().toString() : "");
        curso.setCodigo(!TextUtils.isEmpty(codigo.getText().toString()) ? codigo.getText().toString() : "");
        curso.setEntidadOrganizadora(!TextUtils.isEmpty(entidad.getText().toString()) ? entidad.getText().toString() : "");
        curso.setNombreCurso(!TextUtils.isEmpty(nombre_curso.getText().toString()) ? nombre_curso.getText().toString() : "");
        curso.setNombreYApellidos(!TextUtils.isEmpty(nom_y_ape.getText().toString()) ? nom_y_ape.getText().toString() : "");
        curso.setNumeroHoras(!TextUtils.isEmpty(num_horas.getText().toString()) ? num_horas.getText().toString() : "");
        // The record is tied to the email of the user stored in the session.
        curso.setUsuario(Vespa.loadUserInSessiomEmail(activity));

        try {
            // Gson writes the Curso as a JSON string, which is then parsed into the JSONObject
            // that Volley posts as the request body.
            object = new JSONObject(gson.toJson(curso));
        } catch (Exception e) {
        }

        // Without a connection nothing is sent and the form stays open.
        if (Util.checkNetwork(this)) {
            VolleySingleton.getInstance(this).addToRequestQueue(new JsonObjectRequest(
                    Request.Method.POST,
                    "https://server.example/vespa_velutina_mobile/webservicephp/insertar_formacion.php",
                    object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // On any successful HTTP reply a FORMACION entry carrying the new
                            // Curso is added to the history before procesarRespuestaCurso reads
                            // estado. The entry is therefore written whatever estado the server
                            // returns.
                            dialog = new ProgressDialog(EditFormacionActivity.this, R.style.AppTheme_Dark_Dialog);
                            dialog.setIndeterminate(true);
                            dialog.setCancelable(false);
                            dialog.setMessage(getString(R.string.fragment_courses_info_create_course) + " ...");
                            //Insertar la formación en el historial
                            TimeLineModel.insertTimeLinebyObject(
                                    EditFormacionActivity.this,
                                    "FORMACION",
                                    null, null, null, null, null, null, null, null, null, null, curso,
                                    null, null, null, null, null, null, null, null, null);
                            procesarRespuestaCurso(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On failure the error is logged and shown in a toast; the form stays
                            // open, so the user can press save again.
                            Log.d(TAG, "Error Volley Guardando curso: " + error.getMessage());
                            Toast.makeText(EditFormacionActivity.this, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
            ) {
                // Both headers declare JSON, and getBodyContentType returns the same type, so the
                // body Volley sends matches the Content-Type header.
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
    }

    /**
     * Shared by insert, update and delete. estado "1" means success: finishCompleted shows the
     * server message, sets RESULT_OK and refreshes the list. estado "2" shows the message in a
     * toast and closes with RESULT_CANCELED. Any other estado, or a reply missing estado or
     * mensaje (a JSONException), leaves the screen open with nothing shown.
     */
    private void procesarRespuestaCurso(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1": {
                    finishCompleted(mensaje);

                    break;
                }
                case "2": {

                    Toast.makeText(EditFormacionActivity.this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED); //No se modifica el estado de la lista
                    finish();
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches the static fragment array of SamplePagerItemAcademy for the first JCoursesFragment
     * and asks it to reload its adapter and course list. The loop stops at that first match, and
     * nothing happens when the array is null or empty.
     */
    private void updateListAdapter() {
        if (SamplePagerItemAcademy.getListFragments() != null && SamplePagerItemAcademy.getListFragments().length > 0) {
            for (Fragment fragment : SamplePagerItemAcademy.getListFragments()) {
                if (fragment instanceof JCoursesFragment) {
                    JCoursesFragment coursesFragment = (JCoursesFragment) fragment;
                    coursesFragment.cargarAdaptador();
                    coursesFragment.updateAdapterCursos();
                    break;
                }
            }
        }
    }

    /**
     * Dismisses the dialog and sets the result before calling finish, so the caller receives
     * RESULT_OK. The snackbar is attached to nom_y_ape and is skipped when the message is empty.
     */
    private void finishCompleted(String mensaje) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(mensaje)) {
            Util.snackbar(nom_y_ape, EditFormacionActivity.this, mensaje);
        }
        setResult(RESULT_OK); //Se puede modificar el estado de la lista
        updateListAdapter();
        finish();
    }


    /**
     * Actualizar un curso
     *
     * @param curso
     */
    private void updateCurso(Curso curso) {
        Curso c = new Curso();

        // Keeps the loaded course's id so the server knows which record to change; every other
        // value comes from the current form text, not from the loaded Curso.
        c.setIdCurso(curso.getIdCurso());
        c.setFecha(!TextUtils.isEmpty(fecha.getText().toString()) ? fecha.getText().toString() : "");
        c.setCodigo(!TextUtils.isEmpty(codigo.getText().toString()) ? codigo.getText().toString() : "");
        c.setEntidadOrganizadora(!TextUtils.isEmpty(entidad.getText().toString()) ? entidad.getText().toString() : "");
        c.setNombreCurso(!TextUtils.isEmpty(nombre_curso.getText().toString()) ? nombre_curso.getText().toString() : "");
        c.setNombreYApellidos(!TextUtils.isEmpty(nom_y_ape.getText().toString()) ? nom_y_ape.getText().toString() : "");
        c.setNumeroHoras(!TextUtils.isEmpty(num_horas.getText().toString()) ? num_horas.getText().toString() : "");
        c.setUsuario(Vespa.loadUserInSessiomEmail(this));

        JSONObject object = null;

        try {
            object = new JSONObject(gson.toJson(c));
        } catch (Exception e) {
        }

        // This repeats the check made in onClick before updateCurso is called.
        if (Util.checkNetwork(this)) {
            VolleySingleton.getInstance(this).addToRequestQueue(new JsonObjectRequest(
                    Request.Method.POST,
                    "https://server.example/vespa_velutina_mobile/webservicephp/actualizar_formacion.php",
                    object,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            procesarRespuestaCurso(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "Error Volley Actualizando Gasto: " + error.getMessage());
                        }
                    }
            ) {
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
        } else {
            // Without a connection no request is sent, and finishCompleted with an empty message
            // closes the screen with RESULT_OK and no snackbar.
            finishCompleted("");
        }
    }

    /**
     * Posts the Curso received in the extras, serialized with Gson, so the server gets the loaded
     * values rather than the edited form. It has no network check of its own;
     * onDialogPositiveClick checks before the delayed call reaches here.
     */
    public void eliminarCurso(Curso curso) {
        Map<String, String> params = new HashMap<>();

        JSONObject object = null;

        try {
            object = new JSONObject(gson.toJson(curso));
        } catch (Exception e) {
        }

        VolleySingleton.getInstance(this).addToRequestQueue(new JsonObjectRequest(
                Request.Method.POST,
                "https://server.example/vespa_velutina_mobile/webservicephp/borrar_curso.php",
                object,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaCurso(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley Borrando ingreso/gasto: " + error.getMessage());
                    }
                }
        ) {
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

    private void cargarNumDeIngresos(Activity activity) {
        // Uri.encode percent-escapes the session email, so characters such as @ or + reach the
        // server intact in the query string.
        String url = "https://server.example/vespa_velutina_mobile/webservicephp/obtener_num_ingresos_por_usuario.php" +
                "?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(this));

        // GET request with no body, sent with Volley's default headers.
        VolleySingleton.getInstance(activity).addToRequestQueue(new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumIngresos(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: Obteniendo Num de ingresos" + error.toString());
                    }
                }
        ));
    }

    /**
     * For estado "1" the count is taken from the num_ingresos string of the first object in the
     * "ingreso" array, parsed as an int and stored in the session through Vespa. Every
     * FichasFragment in the fragment list of SamplePagerItem then redraws its chart. For estado
     * "2" the server message is shown in a toast.
     */
    private void procesarRespuestaNumIngresos(JSONObject response) {
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1": {

                    JSONArray jsonArray = response.getJSONArray("ingreso");
                    Vespa.saveNumIngresosSession(this, Integer.parseInt(jsonArray.optJSONObject(0).optString("num_ingresos")));

                    Fragment[] fragments = SamplePagerItem.getListFragments();

                    for (Fragment f : fragments) {
                        if (f instanceof FichasFragment && f != null) {
                            FichasFragment fichasFragment = (FichasFragment) f;
                            fichasFragment.updateChartOutSide();
                        }
                    }

                    break;
                }
                case "2": {

                    Toast.makeText(this, response.getString("mensaje"), Toast.LENGTH_LONG).show();

                    break;
                }
            }
        } catch (JSONException e) {
            // A reply missing estado, ingreso or mensaje is only logged, and neither the session
            // value nor the charts change.
            Log.d(TAG, e.getMessage());
        }
    }
}
