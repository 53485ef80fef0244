/*
 * Shows a hive form that is either filled from the passed hive or starts with today's date, and on
 * save writes the hive to the local DAO. When a network is available it first posts the hive to
 * the web service and stores it once the reply arrives. Save, update and delete all end in
 * finishCompleted, which sets RESULT_OK, refreshes any attached ColmenasFragment and closes the
 * screen. The borrando flag is set just before the confirm dialog opens and tells its positive
 * answer whether to delete or only discard. typeQRorBarCode carries the scanned code's type from
 * onActivityResult to readForm.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaQueens;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Reina;

import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form of a hive (colmena): new with the extra "Nuevo" (also from an inspection or a harvest,
 * which get RESULT_OK back to reload their hive lists), or edit / delete the one passed under
 * "colmena". The hive sits in one of the user's apiaries and may name one of the user's queens;
 * its code can be typed or scanned.
 */
public class EditColmenaActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Request code for the scanner launch; onActivityResult reads SCAN_RESULT only when a result
     * returns with this code and RESULT_OK.
     */
    public static final int REQUEST_CODE = 49374;
    /**
     * Base of every web-service call; enviar appends the endpoint script name to it.
     */
    private static final String URL_WS = "https://hives.example/vespa_velutina_mobile/webservicephp/";

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to the same activity, so
     * destroying an old screen never wipes a newer one.
     */
    private static EditColmenaActivity instance;

    private EditText ed_nombre;
    private EditText ed_data;
    private EditText ed_tipo;
    private EditText ed_origen;
    private EditText ed_alzas;
    private EditText ed_frames;
    private EditText ed_raza;
    private EditText ed_cod_scan;
    private Spinner spApiario;
    private Spinner spReina;

    /**
     * Null means a new hive: delete is hidden, save goes to saveColmena, and the positive dialog
     * answer can only discard.
     */
    private Colmena colmena;
    /**
     * Same order as the apiary spinner, so a spinner position indexes this list directly.
     */
    private List<Asentamiento> asentamientoList;
    /**
     * Index 0 is a blank placeholder queen so that "no queen" can be chosen; real queens start at
     * 1.
     */
    private List<Reina> reinaList;
    /**
     * "QR" or "BARCODE" after a scan, or the stored value when editing; typing a code by hand
     * leaves it unchanged, and readForm turns null into "".
     */
    private String typeQRorBarCode;
    /**
     * True only while the delete confirmation is showing; cancel resets it to false so its dialog
     * only discards.
     */
    private boolean borrando;

    public static EditColmenaActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_colmena);
        // Published before the extras check, so it is set even when the form closes at once.
        instance = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_edit_colmena);
        }
        Bundle extras = getIntent().getExtras();
        // With no extras at all (neither "Nuevo" nor "colmena") the form closes before any view is
        // looked up.
        if (extras == null) {
            finish();
            return;
        }
        // Returns null when only "Nuevo" was passed, which selects new-hive mode.
        colmena = (Colmena) extras.getSerializable("colmena");
        initViews();
        // Needs initViews first because it fills the spinners, and it reads colmena to preselect
        // the hive's apiary and queen.
        cargarAdaptadorBDD();
        if (colmena != null) {
            setterViewEdit(colmena);
        } else {
            // Same yyyy-MM-dd shape that onDateSelected writes, so the date field has one format
            // in both paths.
            ed_data.setText(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()));
            findViewById(R.id.ivdelete).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    private void initViews() {
        ed_nombre = (EditText) findViewById(R.id.ed_nombre_colmena);
        ed_data = (EditText) findViewById(R.id.ed_data_colmena);
        ed_tipo = (EditText) findViewById(R.id.ed_tipo_colmena);
        ed_origen = (EditText) findViewById(R.id.ed_origen_colmena);
        ed_alzas = (EditText) findViewById(R.id.ed_alzas_colmena);
        ed_frames = (EditText) findViewById(R.id.ed_frames_colmena);
        ed_raza = (EditText) findViewById(R.id.ed_raza_colmena);
        ed_cod_scan = (EditText) findViewById(R.id.ed_cod_scan);
        spApiario = (Spinner) findViewById(R.id.sp_apiario);
        spReina = (Spinner) findViewById(R.id.sp_reina);

        // Save, delete, cancel, scan, new queen and the date field all route to onClick, which
        // switches on the view id.
        findViewById(R.id.ivsave).setOnClickListener(this);
        findViewById(R.id.ivdelete).setOnClickListener(this);
        findViewById(R.id.ivcancel).setOnClickListener(this);
        findViewById(R.id.imgBarCodeScanner).setOnClickListener(this);
        findViewById(R.id.imgNewQueen).setOnClickListener(this);
        ed_data.setOnClickListener(this);
    }

    /**
     * Reloads the spinners of the user's apiaries and queens from the local database, keeping
     * the hive's own apiary and queen selected. A queen created from here calls it on return.
     */
    public void cargarAdaptadorBDD() {
        // The session user's email filters both apiaries and queens.
        String usuario = Vespa.loadUserInSessiomEmail(this);
        // Copied into an ArrayList so the list kept here is a separate list from the one the DAO
        // returned.
        asentamientoList = new ArrayList<>(DAOFactory.getInstance().getAsentamientoDAO().findByUser(usuario));
        spApiario.setAdapter(new AdaptadorListDesplazamientos(this, asentamientoList));
        reinaList = new ArrayList<>();
        Reina sinReina = new Reina();
        // A single space gives the placeholder a visible blank row; readForm trims it back to "".
        sinReina.setNombreReina(" ");
        reinaList.add(sinReina);
        reinaList.addAll(DAOFactory.getInstance().getReinaDAO().findByUser(usuario));
        spReina.setAdapter(new AdaptadorListaQueens(this, reinaList));
        if (colmena != null) {
            // Matches by apiary id; with duplicate ids the last match wins, and with no match the
            // spinner keeps its first item.
            for (int i = 0; i < asentamientoList.size(); i++) {
                if (asentamientoList.get(i).getIdAsent() != null && asentamientoList.get(i).getIdAsent().equals(colmena.getApiario())) {
                    spApiario.setSelection(i);
                }
            }
            // Starts at 1 to skip the placeholder and matches by queen name, not id; an empty name
            // leaves the placeholder selected.
            for (int i = 1; i < reinaList.size(); i++) {
                if (!TextUtils.isEmpty(colmena.getNombreReina()) && colmena.getNombreReina().equals(reinaList.get(i).getNombreReina())) {
                    spReina.setSelection(i);
                }
            }
        }
    }

    /**
     * Copies the stored text fields only; apiary and queen selection is already done by
     * cargarAdaptadorBDD.
     */
    private void setterViewEdit(Colmena c) {
        ed_nombre.setText(c.getNombre());
        ed_data.setText(c.getFecha());
        ed_tipo.setText(c.getTipo());
        ed_origen.setText(c.getOrigen());
        ed_alzas.setText(c.getAlzas());
        ed_frames.setText(c.getFrames());
        ed_raza.setText(c.getRaza());
        ed_cod_scan.setText(c.getCodScanBarras());
        // Keeping the stored type means re-saving without a new scan does not lose the code type.
        typeQRorBarCode = c.getTypeQRorBarCode();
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
            // The up arrow acts as back and leaves without the discard confirmation that the
            // cancel button shows.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_data_colmena:
                // The picked date comes back through onDateSelected.
                new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.imgBarCodeScanner:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.setAction("com.google.zxing.client.android.SCAN");
                intent.putExtra("SAVE_HISTORY", false);
                intent.putExtra("SCAN_MODE", "SCAN_MODE");
                intent.putExtra("ORIGIN", "3");
                intent.putExtra("TYPE", getString(R.string.alert_message_share_option_dialog_title_item_one_hive));
                // The scan result returns to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.imgNewQueen:
                Intent queen = new Intent(this, EditReinasActivity.class);
                queen.putExtra("Nuevo", "Nuevo");
                queen.putExtra("fromColmena", "fromColmena");
                // Started without a result request; the new queen reaches this form's spinner only
                // when cargarAdaptadorBDD is called again.
                startActivity(queen);
                break;
            case R.id.ivcancel:
                // An empty form closes at once; a partly filled one asks first, with borrando
                // false so a positive answer only discards.
                if (camposVacios()) {
                    finish();
                } else {
                    borrando = false;
                    mostrarDialogo(getString(R.string.dialog_discard_msg));
                }
                break;
            case R.id.ivdelete:
                borrando = true;
                mostrarDialogo(getString(R.string.dialog_delete_colmena));
                break;
            case R.id.ivsave:
                // Checks run in order: required fields, then editing (which skips the limit), then
                // the new-hive limit for the "normal" version. For example, with a maximum of 10
                // and 10 hives stored, a normal user gets the purchase dialog and nothing is
                // saved.
                if (camposVacios()) {
                    Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                } else if (colmena != null) {
                    updateColmena(colmena);
                } else if (Vespa.loadNumColmenasByUser(this) >= Vespa.loadMaxColmenas(this)
                        && Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                    Util.showPurchasedDialog(this, "COLMENAS");
                } else {
                    saveColmena();
                }
                break;
        }
    }

    /**
     * Name, date and apiary are required.
     */
    public boolean camposVacios() {
        // Only the name is trimmed; the apiary is null when the user has no apiaries, so the
        // spinner is empty.
        return ed_nombre.getText().toString().trim().isEmpty()
                || ed_data.getText().toString().isEmpty()
                || spApiario.getSelectedItem() == null;
    }

    /**
     * Writes the form into c and returns the matching POST parameters. The code type and the hive
     * id are set only on the object; updateColmena adds the id to the map itself.
     */
    private Map<String, String> readForm(Colmena c) {
        Reina reina = (Reina) spReina.getSelectedItem();
        c.setNombre(ed_nombre.getText().toString().trim());
        c.setFecha(ed_data.getText().toString());
        // The cast relies on camposVacios having already required a selected apiary.
        c.setApiario(((Asentamiento) spApiario.getSelectedItem()).getIdAsent());
        c.setTipo(ed_tipo.getText().toString());
        c.setOrigen(ed_origen.getText().toString());
        c.setAlzas(ed_alzas.getText().toString());
        c.setFrames(ed_frames.getText().toString());
        c.setRaza(ed_raza.getText().toString());
        c.setCodScanBarras(ed_cod_scan.getText().toString().trim());
        c.setTypeQRorBarCode(typeQRorBarCode != null ? typeQRorBarCode : "");
        // The placeholder's " " trims to "", so "no queen" is sent and stored as an empty name.
        c.setNombreReina(reina != null && reina.getNombreReina() != null ? reina.getNombreReina().trim() : "");
        c.setUsuario(Vespa.loadUserInSessiomEmail(this));

        Map<String, String> map = new HashMap<>();
        map.put("apiario", c.getApiario());
        map.put("nombre", c.getNombre());
        map.put("tipo", c.getTipo());
        map.put("origen", c.getOrigen());
        map.put("alzas", c.getAlzas());
        map.put("fecha", c.getFecha());
        map.put("nombreReina", c.getNombreReina());
        map.put("raza", c.getRaza());
        map.put("codScanBarras", c.getCodScanBarras());
        map.put("frames", c.getFrames());
        map.put("usuario", c.getUsuario());
        return map;
    }

    /**
     * The hive starts with a millisecond timestamp as id and modo_monte "1". A server reply with
     * estado "1" swaps in the server's idColmena when it is non-empty and sets modo_monte to "0".
     */
    public void saveColmena() {
        final Colmena nueva = new Colmena();
        Map<String, String> map = readForm(nueva);
        nueva.setIdColmena(String.valueOf(System.currentTimeMillis()));
        nueva.setModo_monte("1");
        if (Util.checkNetwork(this)) {
            enviar("insertar_colmena.php", map, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if ("1".equals(response.optString("estado"))) {
                        String id = response.optString("idColmena");
                        if (!TextUtils.isEmpty(id)) {
                            nueva.setIdColmena(id);
                        }
                        nueva.setModo_monte("0");
                    }
                    // Stored whatever estado the reply carries; only the id and modo_monte depend
                    // on it.
                    storeNueva(nueva);
                }
            });
        } else {
            // Offline the hive is kept locally with its timestamp id and modo_monte "1".
            storeNueva(nueva);
        }
    }

    /**
     * After the commit the user's hives are recounted into the session count that the limit check
     * in onClick reads.
     */
    private void storeNueva(Colmena nueva) {
        DAOFactory.getInstance().getColmenaDAO().store(nueva);
        DAOFactory.getInstance().getColmenaDAO().commit();
        Vespa.saveNumColmenasInSession(this, DAOFactory.getInstance().getColmenaDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(this)).size());
        // The timeline gets a separate Colmena holding only apiary, code and name, not the stored
        // object.
        Colmena colmenaNews = new Colmena();
        colmenaNews.setApiario(nueva.getApiario());
        colmenaNews.setCodScanBarras(nueva.getCodScanBarras());
        colmenaNews.setNombre(nueva.getNombre());
        // The hive goes in the single argument slot reserved for a hive; every other object slot
        // is null.
        TimeLineModel.insertTimeLinebyObject(this, "colmena", null, null, null, null, null, null, null,
                null, null, colmenaNews, null, null, null, null, null, null, null, null, null, null);
        finishCompleted(getString(R.string.info_colmena_ok));
    }

    /**
     * Edits the DAO's stored object when one exists, so the stored entity itself is changed, and
     * falls back to the passed copy otherwise.
     */
    private void updateColmena(Colmena c) {
        Colmena stored = DAOFactory.getInstance().getColmenaDAO().findById(c.getIdColmena());
        final Colmena target = stored != null ? stored : c;
        Map<String, String> map = readForm(target);
        // Only an update sends the id, under the key idColmena.
        map.put("idColmena", target.getIdColmena());
        // Upgrade is "1" before sending; a reply with estado "1" resets it to "0", any other reply
        // keeps "1", and offline it stays "1".
        target.setUpgrade("1");
        if (Util.checkNetwork(this)) {
            enviar("actualizar_colmena.php", map, new Response.Listener<JSONObject>() {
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

    private void storeEdited(Colmena c) {
        DAOFactory.getInstance().getColmenaDAO().store(c);
        DAOFactory.getInstance().getColmenaDAO().commit();
        finishCompleted(getString(R.string.info_colmena_ok));
    }

    private void deleteColmena() {
        // Looked up before the network check, but used only if the network is up.
        Colmena stored = DAOFactory.getInstance().getColmenaDAO().findById(colmena.getIdColmena());
        // Offline, nothing is deleted either locally or on the server, and the form stays open.
        if (!Util.checkNetwork(this)) {
            // The server's copy could not be deleted, so nothing is, as with incomes and expenses.
            Util.askInternetLostQuestion(this);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("idColmena", colmena.getIdColmena());
        // Posted with no listener, and the local copy is removed right away without waiting for a
        // reply.
        enviar("borrar_colmena.php", map, null);
        if (stored != null) {
            DAOFactory.getInstance().getColmenaDAO().delete(stored);
            DAOFactory.getInstance().getColmenaDAO().commit();
        }
        // Recounted so the new-hive limit check sees the lower total.
        Vespa.saveNumColmenasInSession(this, DAOFactory.getInstance().getColmenaDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(this)).size());
        // An empty message skips the toast, so a delete closes silently.
        finishCompleted("");
    }

    private void enviar(String endpoint, Map<String, String> map, Response.Listener<JSONObject> listener) {
        VolleySingleton.post(this, URL_WS + endpoint, map, listener);
    }

    /**
     * The list is refreshed before finish, so the hive list already shows the change when this
     * screen closes.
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
        // Only fragments still attached to an activity reload from the database and redraw.
        if (SamplePagerItem_Level2.getListFragments() != null) {
            for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                if (f instanceof ColmenasFragment && f.getActivity() != null) {
                    ((ColmenasFragment) f).cargarAdaptadorBDD();
                    ((ColmenasFragment) f).updateAdapterColmenas();
                }
            }
        }
    }

    public void mostrarDialogo(String text) {
        ConfirmDialogFragment.createInstance(text).show(getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Deletes only when the delete dialog was shown for an existing hive; any other positive
        // answer discards the form.
        if (borrando && colmena != null) {
            deleteColmena();
        } else {
            finish();
        }
    }

    /**
     * A negative answer leaves the form open and unchanged.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The month arrives zero-based, so month 0 and day 7 give "-01-07" after the four-digit
        // year.
        ed_data.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            // A QR result carries CaptureActivity.QR_PREFIX, which is stripped before display; any
            // other non-null result counts as a barcode, and null changes nothing.
            if (contents != null && contents.startsWith(CaptureActivity.QR_PREFIX)) {
                typeQRorBarCode = "QR";
                ed_cod_scan.setText(contents.substring(CaptureActivity.QR_PREFIX.length()));
            } else if (contents != null) {
                typeQRorBarCode = "BARCODE";
                ed_cod_scan.setText(contents);
            }
        }
    }
}
