/*
 * Shows a form for a move between two of the user's apiaries and saves it locally, posting it to
 * the web service first when a network is available. Both apiary spinners are backed by one list
 * of the user's apiaries, so a position means the same apiary in either. Kilometres and litres
 * must parse as whole numbers, and blanks are stored as "0". Save, update and delete end in
 * finishCompleted, which sets RESULT_OK, refreshes any attached DesplazamientosFragment and
 * closes. The borrando flag, set before the confirm dialog opens, decides whether its positive
 * answer deletes or only discards.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.DesplazamientosFragment;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form of a transhumance move (desplazamiento) between two of the user's apiaries: new without
 * extras, or edit / delete the one passed under "desplazamiento". Kilometres and litres are whole
 * numbers (the list adds them up).
 */
public class EditDesplazamientoActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Base of every web-service call; enviar appends the endpoint script name.
     */
    private static final String URL_WS = "https://api.example/vespa_velutina_mobile/webservicephp/";

    private EditText ed_fecha;
    private Spinner spInicial;
    private Spinner spFinal;
    private EditText ed_num_colmenas;
    private EditText ed_km;
    private EditText ed_litros;
    private EditText ed_observaciones;
    private EditText ed_motivo;
    private EditText ed_censo;
    /**
     * The checked button maps to estado "A" or "B"; no checked button maps to "".
     */
    private RadioGroup rgEstado;

    /**
     * Null means a new move: delete is hidden and save goes to saveDesplazamiento.
     */
    private Desplazamiento desplazamiento;
    private List<Asentamiento> asentamientoList;
    /**
     * True only while the delete confirmation is showing; cancel resets it.
     */
    private boolean borrando;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_desplazamiento);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_edit_desplazamiento);
        }
        // Unlike the hive form, no extras are required; a missing "desplazamiento" extra gives
        // null, which means a new move.
        desplazamiento = (Desplazamiento) getIntent().getSerializableExtra("desplazamiento");
        initViews();
        // Must run before setterViewEdit, which selects spinner positions in this list.
        cargarAdaptadorBDD();
        if (desplazamiento != null) {
            setterViewEdit(desplazamiento);
        } else {
            // Same yyyy-MM-dd shape that onDateSelected writes.
            ed_fecha.setText(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
            findViewById(R.id.ivdelete).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        ed_fecha = (EditText) findViewById(R.id.ed_date_desplazamiento);
        spInicial = (Spinner) findViewById(R.id.sp_asent_inicial);
        spFinal = (Spinner) findViewById(R.id.sp_asent_final);
        ed_num_colmenas = (EditText) findViewById(R.id.ed_num_colmenas_despla);
        ed_km = (EditText) findViewById(R.id.ed_km_recorridos);
        ed_litros = (EditText) findViewById(R.id.ed_litros);
        ed_observaciones = (EditText) findViewById(R.id.ed_observaciones_despla);
        ed_motivo = (EditText) findViewById(R.id.ed_motivo_despla);
        ed_censo = (EditText) findViewById(R.id.ed_censo_despla);
        rgEstado = (RadioGroup) findViewById(R.id.radioEstadoDespla);

        findViewById(R.id.ivsave).setOnClickListener(this);
        findViewById(R.id.ivdelete).setOnClickListener(this);
        findViewById(R.id.ivcancel).setOnClickListener(this);
        ed_fecha.setOnClickListener(this);
    }

    /**
     * One list backs two separate adapters, so each spinner keeps its own selection over the same
     * positions.
     */
    private void cargarAdaptadorBDD() {
        asentamientoList = new ArrayList<>(DAOFactory.getInstance().getAsentamientoDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(this)));
        spInicial.setAdapter(new AdaptadorListDesplazamientos(this, asentamientoList));
        spFinal.setAdapter(new AdaptadorListDesplazamientos(this, asentamientoList));
    }

    private void setterViewEdit(Desplazamiento d) {
        ed_fecha.setText(d.getFecha());
        // Each position is tested against both the start and end ids, so one pass sets both
        // spinners; an id with no match leaves that spinner on its first item.
        for (int i = 0; i < asentamientoList.size(); i++) {
            String id = asentamientoList.get(i).getIdAsent();
            if (id != null && id.equals(d.getA_inicial())) {
                spInicial.setSelection(i);
            }
            if (id != null && id.equals(d.getA_final())) {
                spFinal.setSelection(i);
            }
        }
        ed_num_colmenas.setText(d.getNum_colmenas());
        ed_km.setText(d.getKm_recorridos());
        ed_litros.setText(d.getLitros());
        ed_observaciones.setText(d.getObservaciones());
        ed_motivo.setText(d.getMotivo());
        ed_censo.setText(d.getCenso());
        // Any other estado value leaves the radio group's checked state as it was.
        if ("A".equals(d.getEstado())) {
            rgEstado.check(R.id.rdb_alta);
        } else if ("B".equals(d.getEstado())) {
            rgEstado.check(R.id.rdb_baja);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the apiary edit screen's menu resource.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts as back, with no discard confirmation.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_date_desplazamiento:
                new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ivcancel:
                // An empty form closes at once; otherwise the discard dialog opens with borrando
                // false.
                if (camposVacios()) {
                    finish();
                } else {
                    borrando = false;
                    mostrarDialogo(getString(R.string.dialog_discard_msg));
                }
                break;
            case R.id.ivdelete:
                borrando = true;
                mostrarDialogo(getString(R.string.dialog_delete_desplazamiento));
                break;
            case R.id.ivsave:
                // Checks run in order: required fields, whole-number kilometres and litres, then
                // editing (no limit), then the move limit for the "normal" version. For example,
                // "12.5" km shows the numbers warning and saves nothing.
                if (camposVacios()) {
                    Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                } else if (!esEntero(ed_km.getText().toString()) || !esEntero(ed_litros.getText().toString())) {
                    Toast.makeText(this, getString(R.string.alert_message_km_litros_numbers), Toast.LENGTH_LONG).show();
                } else if (desplazamiento != null) {
                    updateDesplazamiento(desplazamiento);
                } else if (Vespa.loadNumDesplazamientosByUser(this) >= Vespa.loadMaxDesplazamientos(this)
                        && Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                    Util.showPurchasedDialog(this, "DESPLAZAMIENTOS");
                } else {
                    saveDesplazamiento();
                }
                break;
        }
    }

    /**
     * Date, both apiaries and the number of hives moved are required.
     */
    public boolean camposVacios() {
        // Only the hive count is trimmed; it is not checked to be a number.
        return ed_fecha.getText().toString().isEmpty()
                || spInicial.getSelectedItem() == null
                || spFinal.getSelectedItem() == null
                || ed_num_colmenas.getText().toString().trim().isEmpty();
    }

    /**
     * Empty text passes because readForm stores "0" for it. Otherwise the trimmed text must parse
     * as an int: " 7 " passes, while "7.0", "   " and values beyond the int range fail.
     */
    private static boolean esEntero(String value) {
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        try {
            Integer.parseInt(value.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private Map<String, String> readForm(Desplazamiento d) {
        d.setFecha(ed_fecha.getText().toString());
        d.setA_inicial(((Asentamiento) spInicial.getSelectedItem()).getIdAsent());
        d.setA_final(((Asentamiento) spFinal.getSelectedItem()).getIdAsent());
        d.setNum_colmenas(ed_num_colmenas.getText().toString().trim());
        // Blank kilometres or litres become "0", so the list's totals always get a number.
        d.setKm_recorridos(TextUtils.isEmpty(ed_km.getText().toString()) ? "0" : ed_km.getText().toString().trim());
        d.setLitros(TextUtils.isEmpty(ed_litros.getText().toString()) ? "0" : ed_litros.getText().toString().trim());
        d.setObservaciones(ed_observaciones.getText().toString());
        d.setMotivo(ed_motivo.getText().toString());
        d.setCenso(ed_censo.getText().toString());
        // Returns -1 when no button is checked, which falls through to "".
        int estado = rgEstado.getCheckedRadioButtonId();
        d.setEstado(estado == R.id.rdb_alta ? "A" : estado == R.id.rdb_baja ? "B" : "");
        d.setUsuario(Vespa.loadUserInSessiomEmail(this));

        Map<String, String> map = new HashMap<>();
        map.put("fecha", d.getFecha());
        map.put("a_inicial", d.getA_inicial());
        map.put("a_final", d.getA_final());
        map.put("num_colmenas", d.getNum_colmenas());
        map.put("km_recorridos", d.getKm_recorridos());
        map.put("litros", d.getLitros());
        map.put("observaciones", d.getObservaciones());
        map.put("motivo", d.getMotivo());
        map.put("censo", d.getCenso());
        map.put("estado", d.getEstado());
        map.put("usuario", d.getUsuario());
        return map;
    }

    /**
     * The move starts with a millisecond timestamp as id and modo_monte "1". A reply with estado
     * "1" swaps in the server's idDesplazamiento when it is non-empty and sets modo_monte to "0".
     */
    public void saveDesplazamiento() {
        final Desplazamiento nuevo = new Desplazamiento();
        Map<String, String> map = readForm(nuevo);
        nuevo.setIdDesp(String.valueOf(System.currentTimeMillis()));
        nuevo.setModo_monte("1");
        if (Util.checkNetwork(this)) {
            enviar("insertar_desplazamiento.php", map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if ("1".equals(response.optString("estado"))) {
                        String id = response.optString("idDesplazamiento");
                        if (!TextUtils.isEmpty(id)) {
                            nuevo.setIdDesp(id);
                        }
                        nuevo.setModo_monte("0");
                    }
                    // Stored whatever the reply's estado is.
                    storeNuevo(nuevo);
                }
            });
        } else {
            // Offline the move is kept locally with its timestamp id and modo_monte "1".
            storeNuevo(nuevo);
        }
    }

    private void storeNuevo(Desplazamiento nuevo) {
        DAOFactory.getInstance().getDesplazamientoDAO().store(nuevo);
        DAOFactory.getInstance().getDesplazamientoDAO().commit();
        // The recount feeds the session count that the limit check in onClick reads.
        Vespa.saveNumDesplazamientosSession(this, DAOFactory.getInstance().getDesplazamientoDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(this)).size());
        // Unlike the hive form, the stored move itself goes to the timeline, in the argument slot
        // reserved for a move.
        TimeLineModel.insertTimeLinebyObject(this, "desplazamiento", null, null, null, nuevo, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null);
        finishCompleted(getString(R.string.info_desplazamiento_ok));
    }

    private void updateDesplazamiento(Desplazamiento d) {
        Desplazamiento stored = DAOFactory.getInstance().getDesplazamientoDAO().findById(d.getIdDesp());
        // Prefers the DAO's stored object so the stored entity is edited, and falls back to the
        // passed copy.
        final Desplazamiento target = stored != null ? stored : d;
        Map<String, String> map = readForm(target);
        // Only an update sends the id, under the key idDesp.
        map.put("idDesp", target.getIdDesp());
        // Stays "1" offline or when the reply's estado is not "1"; a confirmed update resets it to
        // "0".
        target.setUpgrade("1");
        if (Util.checkNetwork(this)) {
            enviar("actualizar_desplazamiento.php", map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    target.setUpgrade("1".equals(response.optString("estado")) ? "0" : "1");
                    storeEdited(target);
                }
            });
        } else {
            storeEdited(target);
        }
    }

    private void storeEdited(Desplazamiento d) {
        DAOFactory.getInstance().getDesplazamientoDAO().store(d);
        DAOFactory.getInstance().getDesplazamientoDAO().commit();
        finishCompleted(getString(R.string.info_desplazamiento_ok));
    }

    private void deleteDesplazamiento() {
        Desplazamiento stored = DAOFactory.getInstance().getDesplazamientoDAO().findById(desplazamiento.getIdDesp());
        // Offline, nothing is deleted locally or on the server, and the form stays open.
        if (!Util.checkNetwork(this)) {
            // The server's copy could not be deleted, so nothing is, as with incomes and expenses.
            Util.askInternetLostQuestion(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("idDesp", desplazamiento.getIdDesp());
        // Posted with no listener; the local row is removed immediately without waiting for a
        // reply.
        enviar("borrar_desplazamiento.php", map, null);
        if (stored != null) {
            DAOFactory.getInstance().getDesplazamientoDAO().delete(stored);
            DAOFactory.getInstance().getDesplazamientoDAO().commit();
        }
        // Recounted so the move limit check sees the lower total.
        Vespa.saveNumDesplazamientosSession(this, DAOFactory.getInstance().getDesplazamientoDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(this)).size());
        finishCompleted("");
    }

    private void enviar(String endpoint, Map<String, String> map, Response.Listener<JSONObject> listener) {
        VolleySingleton.post(this, URL_WS + endpoint, map, listener);
    }

    /**
     * An empty message, as sent after a delete, skips the toast.
     */
    private void finishCompleted(String message) {
        if (!TextUtils.isEmpty(message)) {
            Util.toast(this, message);
        }
        setResult(Activity.RESULT_OK);
        updateListAdapter();
        finish();
    }

    public void updateListAdapter() {
        if (SamplePagerItem_Level2.getListFragments() != null) {
            // Only attached fragments reload from the database and redraw, before this screen
            // finishes.
            for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                if (f instanceof DesplazamientosFragment && f.getActivity() != null) {
                    ((DesplazamientosFragment) f).cargarAdaptadorBDD();
                    ((DesplazamientosFragment) f).updateAdapterDesplazamientos();
                }
            }
        }
    }

    public void mostrarDialogo(String text) {
        ConfirmDialogFragment.createInstance(text).show(getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Deletes only after the delete dialog for an existing move; any other positive answer
        // discards the form.
        if (borrando && desplazamiento != null) {
            deleteDesplazamiento();
        } else {
            finish();
        }
    }

    /**
     * A negative answer keeps the form open.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The month arrives zero-based, so month 11 and day 3 give "-12-03" after the four-digit
        // year.
        ed_fecha.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
    }
}
