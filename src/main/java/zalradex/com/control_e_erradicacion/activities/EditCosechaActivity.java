/*
 * Edits one harvest record (a Cosecha), or creates a new one, from a form of text fields, a hive
 * spinner and a product spinner. onCreate picks the mode. A serialized harvest in the extras opens
 * edit mode, and the "Nuevo" extra opens new mode; both bind the views and then fill the hive
 * spinner from the local store. Save, delete and cancel taps go through onClick. Save and update
 * post JSON to a web service with Volley and also write through the DAO. The local record is
 * flagged pending when the device is offline or the request fails, and synced when the request
 * succeeds. Each successful path refreshes the harvest list fragment and finishes the screen.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.CosechasFragment;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaColmenas;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callbacks. The date picker calls back through onDateSelected, the confirm
 * dialog through onDialogPositiveClick and onDialogNegativeClick, and the save, delete and cancel
 * image views through the single onClick switch on view id.
 */
public class EditCosechaActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Assigned in onCreate to the screen most recently created, and handed out by getInstance; no
     * other code in this class writes it.
     */
    private static EditCosechaActivity instance;
    private final static Integer REQUEST_GPS_SETTINGS = 0;
    private static final String TAG = EditCosechaActivity.class.getSimpleName();
    /**
     * Request code passed with the scanner intent in registerListener and matched in
     * onActivityResult to tell a scan result from the new-hive form result, which uses 100.
     */
    public static final int REQUEST_CODE = 49374;
    private ProgressDialog dialog = null;

    private ImageView saveAsent;
    private ImageView deleteAsent;
    private ImageView cancelAsent;
    private ImageView imgBarCode;
    private ProgressBar progressBar;
    private AdaptadorListaColmenas adaptadorListColmenas;

    private EditText ed_humedad;
    private EditText ed_origen_nectar;
    private EditText ed_descripcion;
    private EditText ed_cod_bar_scanner;
    private EditText ed_data;
    private EditText ed_peso;
    private EditText ed_depositos;
    private EditText edCantidad;

    private Spinner spColmena;
    private Spinner spProductos;

    /**
     * Hives loaded for the current user; initNewView only installs its placeholder adapter while
     * this is still null or empty.
     */
    private List<Colmena> colmenaList;
    /**
     * The harvest being edited, taken from the "cosecha" extra; null means new-harvest mode, which
     * several branches test (hive "222" handling, save versus update, dialog positive click).
     */
    private Cosecha cosecha;
    private Gson gson = new Gson();
    /**
     * Holds the "Nuevo" extra; when it is non-null, onClick saves a new harvest even if a harvest
     * object is also present.
     */
    private String cosechanueva;
    /**
     * Raw text of the last barcode scan result, set in onActivityResult.
     */
    private String contents;


    private static final String BS_PACKAGE = "com.google.zxing.client.android";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cosecha);


        instance = this;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Without any extras there is neither a harvest to edit nor the new marker, so the screen
        // closes straight away.
        Bundle extras = this.getIntent().getExtras();

        if (extras == null) {
            this.finish();
        } else {
            // Both extras are read; a non-null harvest wins, so edit mode is chosen before the
            // "Nuevo" check.
            cosechanueva = extras.getString("Nuevo");
            cosecha = (Cosecha) extras.getSerializable("cosecha");
            if (cosecha != null) {
                // In both modes the views are bound before cargarAdaptadorColmenasBDD runs,
                // because that method sets the adapter on spColmena and needs the bound field.
                initViewEdit(cosecha);
                cargarAdaptadorColmenasBDD();
            } else if (cosechanueva != null && cosechanueva.equals("Nuevo")) {
                initNewView();
                cargarAdaptadorColmenasBDD();
            }
        }
    }

    private void initViewEdit(Cosecha cosecha) {
        // initNewView must run first: it binds every EditText and spinner that setterViewEdit then
        // writes into, and it preselects the stored product.
        initNewView();
        setterViewEdit(cosecha);
    }


    public static EditCosechaActivity getInstance() {
        return instance;
    }

    private void setterViewEdit(Cosecha c) {
        if (c != null) {
            // Each null field becomes an empty string so setText never receives null.
            ed_peso.setText(c.getPeso() != null ? c.getPeso() : "");
            ed_humedad.setText(c.getHumedad() != null ? c.getHumedad() : "");
            ed_origen_nectar.setText(c.getOrigenNectar() != null ? c.getOrigenNectar() : "");
            ed_descripcion.setText(c.getDescripcion() != null ? c.getDescripcion() : "");
            ed_cod_bar_scanner.setText(c.getBatchCode() != null ? c.getBatchCode() : "");
            ed_data.setText(c.getFecha() != null ? c.getFecha() : "");
            // An empty or null deposit count is shown as "0", matching the default the save and
            // update paths send when the field is empty.
            ed_depositos.setText(!TextUtils.isEmpty(c.getNum_depositos()) ? c.getNum_depositos() : "0");
            // Only quantity uses TextUtils.isEmpty here, so both null and "" give an empty field.
            edCantidad.setText(!TextUtils.isEmpty(c.getCantidad()) ? c.getCantidad() : "");
        }
    }

    private void initNewView() {
        // Finds every widget of activity_edit_cosecha; the listeners and adapters below need these
        // fields to be non-null.
        saveAsent = (ImageView) findViewById(R.id.ivsave);
        deleteAsent = (ImageView) findViewById(R.id.ivdelete);
        cancelAsent = (ImageView) findViewById(R.id.ivcancel);
        imgBarCode = (ImageView) findViewById(R.id.imgBarCodeScanner);

        spColmena = (Spinner) findViewById(R.id.sp_cosechas);
        ed_cod_bar_scanner = (EditText) findViewById(R.id.ed_cod_scan);
        ed_humedad = (EditText) findViewById(R.id.ed_humedad);
        ed_origen_nectar = (EditText) findViewById(R.id.ed_origen_nectar);
        ed_descripcion = (EditText) findViewById(R.id.ed_descripcion);
        ed_data = (EditText) findViewById(R.id.ed_data_cosecha);
        ed_peso = (EditText) findViewById(R.id.ed_peso);
        ed_depositos = (EditText) findViewById(R.id.ed_depositos);

        spProductos = (Spinner) findViewById(R.id.sp_productos);
        edCantidad = (EditText) findViewById(R.id.ed_cantidad);


        // All three image views share this activity as listener, and onClick tells them apart by
        // view id.
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);

        // Called after the findViewById block because it attaches listeners to ed_data and
        // imgBarCode.
        registerListener();


        // On the first call colmenaList is still null, so the spinner gets a two-entry placeholder
        // list; cargarAdaptadorColmenasBDD later replaces this adapter with one that also holds
        // the user's hives.
        if ((colmenaList == null) || (colmenaList != null && colmenaList.size() == 0)) {
            List<Colmena> lista = new ArrayList<>();

            // The blank entry with id "111" sits at position 0, so it is what a fresh form shows
            // selected, and camposVacios rejects it.
            Colmena colmenaIniciada = new Colmena();
            colmenaIniciada.setCodScanBarras("");
            colmenaIniciada.setIdColmena("111");

            // The entry with id "222" shows the "new hive" text from resources; choosing it in
            // new-harvest mode opens the hive form.
            Colmena colmenaNew = new Colmena();
            colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
            colmenaNew.setIdColmena("222");

            lista.add(colmenaIniciada);
            lista.add(colmenaNew);

            adaptadorListColmenas = new AdaptadorListaColmenas(this, lista);
            spColmena.setAdapter(adaptadorListColmenas);
        }
        spColmena.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                String idColmena = ((Colmena) adapter.getItemAtPosition(position)).getIdColmena();
                // Only reacts in new-harvest mode (cosecha null). Example: the user picks position
                // 1 ("222"), the hive form opens, and the selection goes back to the blank entry
                // at 0.
                if (cosecha == null && idColmena != null && !TextUtils.isEmpty(idColmena) && idColmena.equals("222")) {
                    goToNuevoColmena();
                    // Resetting to 0 keeps "222" from staying selected. When the hive form returns
                    // RESULT_OK with request code 100, onActivityResult reloads the list so the
                    // new hive can be picked.
                    spColmena.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Runs after the hive spinner is set up; it needs spProductos bound and reads cosecha to
        // preselect the stored product.
        loadSpinnerProductos();
    }


    private void registerListener() {
        // Tapping the date field opens DatePickerFragment; the chosen date comes back through
        // onDateSelected and actualizarFecha.
        ed_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "datePicker");
            }
        });
        // Starts the in-app CaptureActivity with scanner extras; the scanned text arrives in
        // onActivityResult under REQUEST_CODE.
        imgBarCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //callbarcode scanner activity
                Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                // NO_HISTORY keeps the capture screen off the back stack once the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setAction("com.google.zxing.client.android.SCAN");
                intent.putExtra("SAVE_HISTORY", false);
                intent.putExtra("SCAN_MODE", "SCAN_MODE");
                // ORIGIN "3" and the TYPE title are read by CaptureActivity.
                intent.putExtra("ORIGIN", "3");
                intent.putExtra("TYPE", getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh));
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void loadSpinnerProductos() {
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.produccion_cosecha, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spProductos.setAdapter(adapter);
        // In edit mode the stored product text is looked up in the resource array.
        // ArrayAdapter.getPosition returns -1 when that text is not among the array entries.
        if (cosecha != null && !TextUtils.isEmpty(cosecha.getProducto_cosecha())) {
            int spinnerPosition = adapter.getPosition(cosecha.getProducto_cosecha());
            spProductos.setSelection(spinnerPosition);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The action-bar up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The confirm dialog is only shown from the delete button. With a harvest loaded it
        // deletes after a network check; otherwise the positive answer just closes the screen.
        if (cosecha != null) {//Eliminar Cosecha
            if (Util.checkNetwork(this)) {
                deleteCosechaWithHandler();
            } else {
                // Without network nothing is deleted, locally or remotely;
                // Util.askInternetLostQuestion is shown instead.
                Util.askInternetLostQuestion(this);
            }
        } else {//Finish
            finish();
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        /*
        Do nothing in case negative click
         */
    }

    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        // Forwards the picker values unchanged; actualizarFecha does the month shift and
        // formatting.
        actualizarFecha(year, month, dayOfMonth);
    }


    /**
     * Returns true when any required value is missing: no hive id, the blank "111" hive, an empty
     * date, weight or nectar origin. Example: hive "222" with date, weight and origin all filled
     * gives false.
     */
    public boolean camposVacios() {
        // The selected spinner item is always a Colmena because both adapters in this class are
        // AdaptadorListaColmenas; a null id is treated as empty.
        String seleccionado = ((Colmena) spColmena.getSelectedItem()).getIdColmena() != null ? ((Colmena) spColmena.getSelectedItem()).getIdColmena() : "";
        String fecha = ed_data.getText().toString();
        String peso = ed_peso.getText().toString();
        String humedad = ed_humedad.getText().toString();
        String origenN = ed_origen_nectar.getText().toString();

        // "111" is the blank first entry of the hive list, not a hive.
        return seleccionado.isEmpty() || seleccionado.equals("111") || fecha.isEmpty() || peso.isEmpty() || origenN.isEmpty();
    }


    public void actualizarFecha(int year, int month, int dayOfMonth) {
        // The picker month is zero-based, so it is shifted by one.
        month = month + 1;
        // No zero padding is applied. Example: month index 0 and day 5 give the text year +
        // "-1-5".
        String date = year + "-" + month + "-" + dayOfMonth;
        ed_data.setText(date);
    }

    public void mostrarDialogo(String text) {
        // Built by ConfirmDialogFragment.createInstance; the answer comes back through
        // onDialogPositiveClick or onDialogNegativeClick.
        DialogFragment dialogo = ConfirmDialogFragment.createInstance(text);
        dialogo.show(getSupportFragmentManager(), "ConfirmDialog");
    }


    /**
     * Shows the message, sets RESULT_OK for the caller, refreshes the harvest list fragment, then
     * finishes. The result is set before finish so the caller receives it.
     */
    private void finishCompleted(String message) {
        Util.toast(this, message);
        setResult(Activity.RESULT_OK);
        updateListAdapter();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivcancel:
                // A form still missing a required value is closed at once; once everything
                // required is filled, the user must confirm before the changes are discarded.
                if (camposVacios()) {
                    this.finish();
                } else {
                    showDiscardChanges();
                }

                break;
            case R.id.ivdelete://Eliminar Cosecha
                // The delete button runs the same quota test as save, comparing the user's harvest
                // count with the maximum while the version flag is "normal".
                int numCosechasActual = Vespa.loadNumCosechasByUser(this);
                int maxCosechas = Vespa.loadMaxCosechas(this);
                // Example: 10 harvests with a maximum of 10 and version "normal" shows the
                // purchase dialog; any other version value goes on to the confirm dialog.
                if (numCosechasActual >= maxCosechas && Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                    Util.showPurchasedDialog(this, "COLMENAS");
                } else {
                    mostrarDialogo(getString(R.string.dialog_delete_cosecha));
                }
                break;
            case R.id.ivsave:
                /* nueva cosecha - id = null; editar cosecha - id != null*/
                int numCosechaActual = Vespa.loadNumCosechasByUser(this);
                int maxCosechas2 = Vespa.loadMaxCosechas(this);
                // Same rule as delete: a count at or above the maximum on the "normal" version
                // stops the save and shows the purchase dialog instead.
                if (numCosechaActual >= maxCosechas2 && Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                    Util.showPurchasedDialog(this, "COSECHAS");
                } else if (cosechanueva != null || cosecha == null) {
                    if (!camposVacios()) {
                        saveCosecha();
                    } else {
                        Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Edit mode sends the form through updateCosechaWithHandler, which reads the
                    // current widget values.
                    updateCosechaWithHandler(cosecha);
                }
                break;
        }
    }
    /*
    For Deleting
    Deletes the harvest after a delay while a progress dialog is shown
     */

    private void deleteCosechaWithHandler() {
        // An indeterminate progress dialog stays up until the delayed runnable dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(EditCosechaActivity.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.dialog_delete_cosecha));
        progressDialog.show();

        // The runnable is posted to a Handler on the calling thread, the UI thread here, and runs
        // deleteCosecha 8000 ms later.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        deleteCosecha();
                        progressDialog.dismiss();
                    }
                }, 8000);
    }

    /*
    For Editing
     */
    private void updateCosechaWithHandler(final Cosecha c) {
        final ProgressDialog progressDialog = new ProgressDialog(EditCosechaActivity.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.alert_message_update_cosecha));
        progressDialog.show();

        // Same pattern as delete, with a 6000 ms delay before updateCosecha reads the form and
        // sends it.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // The null check guards the captured argument; the dialog is dismissed in
                        // either case.
                        if (c != null) {
                            EditCosechaActivity.this.updateCosecha(c);
                        }
                        progressDialog.dismiss();
                    }
                }, 6000);
    }

    private void showDiscardChanges() {
        // Yes finishes without saving; No only closes the dialog and keeps the form open.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(getString(R.string.dialog_discard_msg));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                EditCosechaActivity.this.finish();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /*
    fot Editing
    Editing sended to Webservice
    con deteccion de conexion
    */
    private void updateCosecha(final Cosecha c) {
        // Values are read from the widgets as they are at send time, so edits made during the
        // delay are included.
        String idcosecha = c.getIdCosecha() != null ? c.getIdCosecha() : "";
        String idColmena = ((Colmena) spColmena.getSelectedItem()).getIdColmena() != null ? ((Colmena) spColmena.getSelectedItem()).getIdColmena() : "";
        String fecha = ed_data.getText().toString() != null ? ed_data.getText().toString() : "";
        String peso = ed_peso.getText().toString() != null ? ed_peso.getText().toString() : "";
        String humedad = ed_humedad.getText().toString() != null ? ed_humedad.getText().toString() : "";
        String origenN = ed_origen_nectar.getText().toString() != null ? ed_origen_nectar.getText().toString() : "";
        String descripcion = ed_descripcion.getText().toString() != null ? ed_descripcion.getText().toString() : "";
        String codBarrasScan = ed_cod_bar_scanner.getText().toString() != null ? ed_cod_bar_scanner.getText().toString() : "";
        String productoCosecha = spProductos.getSelectedItem().toString() != null ? spProductos.getSelectedItem().toString() : "";
        String cantidadProducto = edCantidad.getText().toString() != null ? edCantidad.getText().toString() : "";
        // An empty deposit field is sent and stored as "0".
        String num_depositos = !TextUtils.isEmpty(ed_depositos.getText().toString()) ? ed_depositos.getText().toString() : "0";


        // The keys are the JSON field names the update service reads; idCosecha identifies the
        // record to change.
        Map map = new HashMap();
        map.put("idCosecha", idcosecha);
        map.put("idColmena", idColmena);
        map.put("fecha", fecha);
        map.put("peso", peso);
        map.put("batchCode", codBarrasScan);
        map.put("humedad", humedad);
        map.put("origenNectar", origenN);
        map.put("descripcion", descripcion);
        map.put("producto_cosecha", productoCosecha);
        map.put("cantidad", cantidadProducto);
        map.put("num_depositos", num_depositos);
        map.put("usuario", Vespa.loadUserInSessiomEmail(this));
        // The stored record is fetched by id and changed in place with the same values as the
        // request. Each branch below then sets the upgrade flag and commits, so the local copy is
        // always saved.
        final Cosecha cosechaBDD = DAOFactory.getInstance().getCosechaDAO().findById(c.getIdCosecha());

        cosechaBDD.setIdCosecha(idcosecha);
        cosechaBDD.setIdColmena(idColmena);
        cosechaBDD.setFecha(fecha);
        cosechaBDD.setPeso(peso);
        cosechaBDD.setBatchCode(codBarrasScan);
        cosechaBDD.setHumedad(humedad);
        cosechaBDD.setOrigenNectar(origenN);
        cosechaBDD.setDescripcion(descripcion);
        cosechaBDD.setProducto_cosecha(productoCosecha);
        cosechaBDD.setCantidad(cantidadProducto);
        cosechaBDD.setUsuario(Vespa.loadUserInSessiomEmail(this));
        cosechaBDD.setNum_depositos(num_depositos);

        // JSONObject(Map) copies the map entries into the request body.
        JSONObject jobject = new JSONObject(map);

        final String URL = "https://api.example/vespa_velutina_mobile/webservicephp/actualizar_cosecha_v200.php";

        // Without network no request is made; the change is stored as pending through the else
        // branch.
        if (Util.checkNetwork(this)) {
            JsonObjectRequest jobreq = new JsonObjectRequest(Request.Method.POST, URL, jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // "0" marks the local record as matching the server once the service
                            // has answered.
                            cosechaBDD.setUpgrade("0");
                            DAOFactory.getInstance().getCosechaDAO().commit();
                            // The service reply decides whether the screen closes with RESULT_OK
                            // ("1") or RESULT_CANCELED ("2").
                            procesarRespuesta(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Not sent: the change is kept pending, as when offline.
                    cosechaBDD.setUpgrade("1");
                    DAOFactory.getInstance().getCosechaDAO().commit();
                    finishCompleted("");
                }
            }) {
                // Declares a JSON request and response in the headers; getBodyContentType gives
                // the matching body type.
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

            };
            // The request runs asynchronously on the shared Volley queue; the listeners run later
            // on the main thread.
            VolleySingleton.getInstance(this).addToRequestQueue(jobreq);
        } else {
            // "1" marks the change as not yet sent to the server.
            cosechaBDD.setUpgrade("1");
            DAOFactory.getInstance().getCosechaDAO().commit();
            finishCompleted("");
        }
    }

    /*
    for deleting in BDD and WebService
     */
    private void deleteCosecha() {
        // Queues the server delete first, then removes the local record. deleteCosechaBDD finishes
        // the screen, so the server reply may arrive after the screen has closed.
        eliminarCosecha(cosecha);
        deleteCosechaBDD(cosecha);
    }

    public void saveCosecha() {
        // The hive name is kept only for the timeline entry; the server and local record get the
        // hive id.
        String colmena_name = ((Colmena) spColmena.getSelectedItem()).getNombre() != null ? ((Colmena) spColmena.getSelectedItem()).getNombre() : "";
        String idColmena = ((Colmena) spColmena.getSelectedItem()).getIdColmena() != null ? ((Colmena) spColmena.getSelectedItem()).getIdColmena() : "";
        String fecha = ed_data.getText().toString() != null ? ed_data.getText().toString() : "";
        String peso = ed_peso.getText().toString() != null ? ed_peso.getText().toString() : "";
        String humedad = ed_humedad.getText().toString() != null ? ed_humedad.getText().toString() : "";
        String origenN = ed_origen_nectar.getText().toString() != null ? ed_origen_nectar.getText().toString() : "";
        String descripcion = ed_descripcion.getText().toString() != null ? ed_descripcion.getText().toString() : "";
        String codBarrasScan = ed_cod_bar_scanner.getText().toString() != null ? ed_cod_bar_scanner.getText().toString() : "";
        String productoCosecha = spProductos.getSelectedItem().toString() != null ? spProductos.getSelectedItem().toString() : "";
        String cantidadProducto = edCantidad.getText().toString() != null ? edCantidad.getText().toString() : "";
        String num_depositos = !TextUtils.isEmpty(ed_depositos.getText().toString()) ? ed_depositos.getText().toString() : "0";


        // Unlike update there is no idCosecha key; the server assigns the id and returns it.
        Map map = new HashMap();
        map.put("idColmena", idColmena);
        map.put("fecha", fecha);
        map.put("peso", peso);
        map.put("batchCode", codBarrasScan);
        map.put("humedad", humedad);
        map.put("origenNectar", origenN);
        map.put("descripcion", descripcion);
        map.put("producto_cosecha", productoCosecha);
        map.put("cantidad", cantidadProducto);
        map.put("num_depositos", num_depositos);
        map.put("usuario", Vespa.loadUserInSessiomEmail(this));
        final Cosecha nuevaCosecha = new Cosecha();
        nuevaCosecha.setIdColmena(idColmena);
        // A local id made from the current time in milliseconds, as text; it is replaced by the
        // server id when the insert succeeds and that id is present.
        nuevaCosecha.setIdCosecha(String.valueOf(System.currentTimeMillis()));
        nuevaCosecha.setFecha(fecha);
        nuevaCosecha.setPeso(peso);
        nuevaCosecha.setBatchCode(codBarrasScan);
        nuevaCosecha.setHumedad(humedad);
        nuevaCosecha.setOrigenNectar(origenN);
        nuevaCosecha.setDescripcion(descripcion);
        nuevaCosecha.setProducto_cosecha(productoCosecha);
        nuevaCosecha.setCantidad(cantidadProducto);
        nuevaCosecha.setUsuario(Vespa.loadUserInSessiomEmail(this));
        nuevaCosecha.setNum_depositos(num_depositos);
        // "1" marks the harvest as not yet sent; the success path sets it back to "0" before
        // storing.
        nuevaCosecha.setModo_monte("1");

        JSONObject jobject = new JSONObject(map);

        final String URL = "https://api.example/vespa_velutina_mobile/webservicephp/insertar_cosecha_v200.php";

        if (Util.checkNetwork(this)) {
            JsonObjectRequest jobreq = new JsonObjectRequest(Request.Method.POST, URL, jobject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            nuevaCosecha.setModo_monte("0");
                            // Recounts the user's harvests in the local store and refreshes the
                            // FichasFragment charts.
                            cargarNumCosechasBDD();
                            String id_server = null;
                            try {
                                // A missing idCosecha throws here and leaves id_server null, so
                                // the local time-based id is kept.
                                id_server = response.getString("idCosecha");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!TextUtils.isEmpty(id_server)) {
                                nuevaCosecha.setIdCosecha(id_server);
                            }
                            // store then commit saves the harvest locally with its final id and
                            // "0" flag.
                            DAOFactory.getInstance().getCosechaDAO().store(nuevaCosecha);
                            DAOFactory.getInstance().getCosechaDAO().commit();
                            // procesarRespuesta may finish the screen, and the timeline entry is
                            // still added afterwards.
                            procesarRespuesta(response);
                            final Cosecha cosechaTimeline = new Cosecha();
                            // The timeline entry reuses the idColmena field to carry the hive name
                            // rather than its id.
                            cosechaTimeline.setIdColmena(colmena_name);
                            cosechaTimeline.setBatchCode(codBarrasScan != null ? codBarrasScan : "");
                            cosechaTimeline.setDescripcion(descripcion);
                            // Only the harvest object is passed; every other slot of
                            // insertTimeLinebyObject is null for a "cosecha" entry.
                            TimeLineModel.insertTimeLinebyObject(EditCosechaActivity.this, "cosecha", null, null, null, null, null, null, null, null, cosechaTimeline, null, null, null, null, null, null, null, null, null, null, null);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Not sent: the harvest is kept pending, as when offline.
                    guardarPendiente(nuevaCosecha, colmena_name, codBarrasScan, descripcion);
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

            };
            VolleySingleton.getInstance(this).addToRequestQueue(jobreq);
        } else {
            // With no network the harvest is stored with modo_monte "1" and the screen closes.
            guardarPendiente(nuevaCosecha, colmena_name, codBarrasScan, descripcion);
        }
    }

    /**
     * Stores a harvest not yet sent (modo_monte "1") on the device, adds it to the timeline and
     * closes the screen.
     */
    private void guardarPendiente(Cosecha nuevaCosecha, String colmena_name, String codBarrasScan, String descripcion) {
        // The harvest still carries its local id and modo_monte "1" from saveCosecha.
        DAOFactory.getInstance().getCosechaDAO().store(nuevaCosecha);
        DAOFactory.getInstance().getCosechaDAO().commit();
        final Cosecha cosechaTimeline = new Cosecha();
        cosechaTimeline.setIdColmena(colmena_name);
        cosechaTimeline.setBatchCode(codBarrasScan != null ? codBarrasScan : "");
        cosechaTimeline.setDescripcion(descripcion);
        TimeLineModel.insertTimeLinebyObject(this, "cosecha", null, null, null, null, null, null, null, null, cosechaTimeline, null, null, null, null, null, null, null, null, null, null, null);
        // An empty message is passed; finishCompleted still sets RESULT_OK, refreshes the list and
        // finishes.
        finishCompleted("");
    }

    /*
    For Deleting in WebService
    Eliminar cosecha pasada como parametro en WebService
    */
    public void eliminarCosecha(final Cosecha c) {


        Map map = new HashMap();
        // Only the harvest id is sent to the delete service.
        map.put("idCosecha", c.getIdCosecha());


        JSONObject jobject = new JSONObject(map);

        final String URL = "https://api.example/vespa_velutina_mobile/webservicephp/borrar_cosecha.php";
        JsonObjectRequest jobreq = new JsonObjectRequest(Request.Method.POST, URL, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The server reply is handled separately from the local delete, which
                        // deleteCosecha runs right after queueing this request.
                        procesarRespuestaEliminar(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed server delete is only logged; the local delete in deleteCosecha still
                // runs.
                Log.d(TAG, "Error Volley: " + error.getMessage());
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

        };

        VolleySingleton.getInstance(this).addToRequestQueue(jobreq);
    }

    /**
     * Estado "1" shows the message and refreshes the harvest list; "2" shows it, sets
     * RESULT_CANCELED and finishes; other values do nothing, and missing keys only print the
     * exception.
     */
    private void procesarRespuestaEliminar(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1":
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    updateListAdapter();
                    break;

                case "2":
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    For deleting in  BDD
     */
    public void deleteCosechaBDD(Cosecha c) {

        // Finds the stored copy by the same id sent to the server, deletes it and commits.
        Cosecha cosechaBDD = DAOFactory.getInstance().getCosechaDAO().findById(c.getIdCosecha());
        DAOFactory.getInstance().getCosechaDAO().delete(cosechaBDD);
        DAOFactory.getInstance().getCosechaDAO().commit();
        // The list fragment is refreshed before the screen closes, so the deleted row disappears
        // from it.
        updateListAdapter();
        finish();
    }


    /**
     * Walks the fragments held by SamplePagerItem_Level2 and reloads each CosechasFragment from
     * the local store, then updates its adapter.
     */
    public void updateListAdapter() {
        // A null or empty fragment array means no pager is showing, so nothing is refreshed.
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                if (f instanceof CosechasFragment) {
                    CosechasFragment cosechasFragment = (CosechasFragment) f;
                    cosechasFragment.cargarAdaptadorBDD();
                    cosechasFragment.updateAdapterCosechas();
                }
            }
        }
    }


    /**
     * Estado "1" closes through finishCompleted with the server message; "2" shows the message,
     * sets RESULT_CANCELED and finishes. Any other estado leaves the screen open, and a missing
     * key only prints the exception.
     */
    private void procesarRespuesta(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1":
                    finishCompleted(mensaje);
                    break;

                case "2":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String findTargetAppPackage(Intent intent) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> availableApps = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (availableApps != null) {
            for (ResolveInfo availableApp : availableApps) {
                String packageName = availableApp.activityInfo.packageName;
                if (BS_PACKAGE.contains(packageName)) {
                    return packageName;
                }
            }
        }
        return null;
    }

    private AlertDialog showDownloadDialog() {
        AlertDialog.Builder downloadDialog = new AlertDialog.Builder(this);
        downloadDialog.setTitle("Instalar Barcode Scanner?");
        downloadDialog.setMessage("Esta aplicación necesita Barcode Scanner. Quiere instalarla?");
        downloadDialog.setPositiveButton("Si", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse("market://details?id=" + BS_PACKAGE);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(EditCosechaActivity.this, "Android market no esta instalado,no puedo instalar Barcode Scanner", Toast.LENGTH_LONG).show();
                }

            }
        });
        downloadDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        return downloadDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only scan results with RESULT_OK change the barcode field; a cancelled scan leaves it as
        // it was.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                contents = intent.getStringExtra("SCAN_RESULT");
                // A "#qr" prefix is stripped before display. Example: "#qrABC123" becomes
                // "ABC123", since substring(3) drops the three prefix characters.
                if (contents.startsWith("#qr")) {
                    String cortar = contents;
                    cortar = cortar.substring(3, contents.length());
                    ed_cod_bar_scanner.setText(cortar);
                } else
                    ed_cod_bar_scanner.setText(contents);
            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // Vuelve del formulario de nueva colmena: se recarga la lista para poder elegirla
            cargarAdaptadorColmenasBDD();
        }
    }

    /**
     * Opens the hive form in new mode, with the "fromCosecha" extra marking where it came from.
     * Request code 100 lets onActivityResult reload the hive list when the form returns RESULT_OK.
     */
    private void goToNuevoColmena() {

        Intent intent = new Intent(this, EditColmenaActivity.class);
        intent.putExtra("Nuevo", "Nuevo");
        intent.putExtra("fromCosecha", "fromCosecha");
        startActivityForResult(intent, 100);
    }


    public void cargarAdaptador() {
        final String URL = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_colmena_por_usuario.php";

        JsonObjectRequest jobreq2 = new JsonObjectRequest(
                Request.Method.GET,
                URL + "?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(this)),
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaColmena(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley: " + error.toString());
                    }
                }
        );

        VolleySingleton.getInstance(EditCosechaActivity.this).addToRequestQueue(jobreq2);

    }

    private void procesarRespuestaColmena(JSONObject response) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("colmena");
                    gson = new Gson();
                    Colmena[] colmenaArray = gson.fromJson(jsonArray.toString(), Colmena[].class);
                    colmenaList = new ArrayList<>();
                    colmenaList.addAll(Arrays.asList(colmenaArray));
                    List<Colmena> lista = new ArrayList<>();

                    Colmena colmenaIniciada = new Colmena();
                    colmenaIniciada.setCodScanBarras("");
                    colmenaIniciada.setIdColmena("111");

                    Colmena colmenaNew = new Colmena();
                    colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
                    colmenaNew.setIdColmena("222");

                    lista.add(colmenaIniciada);
                    lista.add(colmenaNew);

                    lista.addAll(colmenaList);

                    adaptadorListColmenas = new AdaptadorListaColmenas(this, lista);
                    if (lista.size() > 0) {
                        spColmena.setAdapter(adaptadorListColmenas);

                        if (cosecha != null && cosecha.getIdColmena() != null && !TextUtils.isEmpty(cosecha.getIdColmena())) {

                            for (int i = 0; i < lista.size(); i++) {
                                if (lista.get(i).getIdColmena() != null && !TextUtils.isEmpty(lista.get(i).getIdColmena())
                                        && lista.get(i).getIdColmena().equals(cosecha.getIdColmena())) {

                                    spColmena.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                    break;

                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Rebuilds the hive spinner from the local store for the session user. It is called from
     * onCreate and after a new hive is created.
     */
    public void cargarAdaptadorColmenasBDD() {
        // Assigns colmenaList, so later initNewView calls skip the placeholder adapter.
        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUserCodBarras(Vespa.loadUserInSessiomEmail(this));
        List<Colmena> lista = new ArrayList<>();

        Colmena colmenaIniciada = new Colmena();
        colmenaIniciada.setCodScanBarras("");
        colmenaIniciada.setIdColmena("111");

        Colmena colmenaNew = new Colmena();
        colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
        colmenaNew.setIdColmena("222");

        // The blank "111" and "222" entries always come first, so stored hives start at position
        // 2.
        lista.add(colmenaIniciada);
        lista.add(colmenaNew);

        lista.addAll(colmenaList);

        adaptadorListColmenas = new AdaptadorListaColmenas(this, lista);
        if (lista.size() > 0) {
            // A new adapter is set each time, which resets the selection before the edit-mode
            // lookup below.
            spColmena.setAdapter(adaptadorListColmenas);
            // In edit mode the spinner is moved to the hive whose id matches the harvest's
            // idColmena. With no match it stays on the blank entry at position 0.
            if (cosecha != null && cosecha.getIdColmena() != null && !TextUtils.isEmpty(cosecha.getIdColmena())) {

                // Stops at the first matching id; the sentinels "111" and "222" can only match if
                // the harvest itself stores one of those ids.
                for (int i = 0; i < lista.size(); i++) {
                    if (lista.get(i).getIdColmena() != null && !TextUtils.isEmpty(lista.get(i).getIdColmena())
                            && lista.get(i).getIdColmena().equals(cosecha.getIdColmena())) {

                        spColmena.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void cargarNumDeCosechas(final Activity activity) {
        final String URL = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_num_cosechas_por_usuario.php";

        JsonObjectRequest jobreq = new JsonObjectRequest(
                Request.Method.GET,
                URL + "?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(this)),
                null, //request array vacio
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumCosechas(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: Obteniendo Num de cosechas" + error.toString());
                    }
                }
        );

        VolleySingleton.getInstance(activity).addToRequestQueue(jobreq);
    }


    private void procesarRespuestaNumCosechas(JSONObject response) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray cosecha = response.getJSONArray("cosecha");
                    JSONObject objResponse = cosecha.optJSONObject(0);
                    String num_cos = objResponse.optString("num_cosechas");
                    int num_cosechas = Integer.parseInt(num_cos);
                    Vespa.saveNumCosechasInSession(this, num_cosechas);
                    for (Fragment f : SamplePagerItem.getListFragments()) {
                        if (f instanceof FichasFragment) {
                            FichasFragment fichasFragment = (FichasFragment) f;
                            if (fichasFragment != null) {
                                fichasFragment.updateChartOutSide();
                            }
                        }
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Counts the session user's harvests in the local store, saves that count in the session and
     * redraws the charts.
     */
    private void cargarNumCosechasBDD() {
        // This count is the value the quota checks in onClick later read back through
        // Vespa.loadNumCosechasByUser.
        int num_cosechas = DAOFactory.getInstance().getCosechaDAO().findByUser(Vespa.loadUserInSessiomEmail(this)).size();
        Vespa.saveNumCosechasInSession(this, num_cosechas);
        // Iterates the fragments held by SamplePagerItem and asks each FichasFragment to redraw
        // its chart with the new count.
        for (Fragment f : SamplePagerItem.getListFragments()) {
            if (f instanceof FichasFragment) {
                FichasFragment fichasFragment = (FichasFragment) f;
                if (fichasFragment != null) {
                    fichasFragment.updateChartOutSide();
                }
            }
        }
    }
}
