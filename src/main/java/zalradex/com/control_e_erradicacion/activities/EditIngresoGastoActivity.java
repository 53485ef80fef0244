/*
 * Shows a form that creates, edits or deletes one income (ingreso) or one expense (gasto); which
 * kind, and whether it is new, depends on the extra the launching intent carries. Saving and
 * deleting send a JSON POST through the shared Volley queue and apply the same change to the local
 * store obtained from DAOFactory. When there is no network, or the request fails, inserts and
 * updates are still written locally with a pending flag (modo_monte or upgrade left at "1"). Save
 * and delete first pass a quota check on the stored income and expense counts, unless the stored
 * version value is other than "normal". Each finishing path goes through finishCompleted, which
 * returns RESULT_OK and reloads the matching list fragment; inserts also recount local records so
 * the chart fragments refresh.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.GastosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.IngresosFragment;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for three things: the date from DatePickerFragment, the delete
 * confirmation from ConfirmDialogFragment, and taps on the footer icons and the date field. All
 * three callbacks land here and read the same form fields.
 */
public class EditIngresoGastoActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Either "ingreso" or "gasto", set once in onCreate. It selects the endpoints, the DAO, the
     * list fragment to reload and the message text. It stays null when the intent carries none of
     * the four recognised extras.
     */
    private String extra_ig;
    /**
     * Only some of these are bound. The ingreso path binds the client fields, and the gasto path
     * binds the supplier fields. Both bind date, amount, invoice number and the free-text concept;
     * the rest stay null.
     */
    private EditText fecha,ed_concepto_ingreso_gasto,importe,num_factura,edProveedor,edProveedor_cif,edCliente,edCliente_cif;
    private TextView tvProveedor, tvProveedor_cif, tvCliente, tvCliente_cif;
    private View viewProveedor,viewProveedor_cif,viewCliente,viewCliente_cif;
    private ImageView saveAsent, deleteAsent, cancelAsent;
    /**
     * Assigned only by the insert path and read by finishCompleted, which dismisses it if it is
     * showing.
     */
    private ProgressDialog dialog = null;
    private Spinner sp_concepto;
    /**
     * Non-null only when an existing income was passed in the intent. When both records are null,
     * onClick treats a save as an insert.
     */
    private Ingreso ingreso;
    /**
     * Non-null only when an existing expense was passed in the intent. It is also read directly by
     * loadSpinnerProductos to preselect the concept.
     */
    private Gasto gasto;
    /**
     * Free-text expense concept. It holds the existing expense's concept once the spinner switches
     * to free text, becomes "" when a listed position is chosen, and is null before any selection.
     * The save and update paths read it to choose between the spinner text and the free-text
     * field.
     */
    private String otherConcept;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ingreso_gasto);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Only one branch runs, in the order shown, so an existing record wins over a "nuevo_" key
        // if both are present. With no extras, or no recognised key, no view is bound and the
        // footer gets no listeners.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            if (bundle.containsKey("ingreso")){
                extra_ig = "ingreso";
                // The record arrives as a Serializable extra. It is kept in the field so a later
                // save takes the update path with its idFactura.
                ingreso = (Ingreso) bundle.getSerializable("ingreso");
                initViewIngresos(ingreso);
            }else if (bundle.containsKey("gasto")){
                extra_ig = "gasto";
                gasto = (Gasto) bundle.getSerializable("gasto");
                initViewGastos(gasto);
            } else if (bundle.containsKey("nuevo_ingreso")){
                // The "nuevo_" keys only need to be present; their values are never read. The
                // member record stays null, so a save inserts.
                extra_ig = "ingreso";
                initViewIngresos(null);
            } else if (bundle.containsKey("nuevo_gasto")){
                extra_ig = "gasto";
                initViewGastos(null);
            }

        }
    }

    private void loadSpinnerProductos(){
        // The expense types come from the tipo_de_gasto string array; position 3 in the listener
        // below refers to this list.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(EditIngresoGastoActivity.this, R.array.tipo_de_gasto, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_concepto.setAdapter(adapter);

        // Position 0 is kept for a new expense and for one without a concept.
        int spinnerPosition = 0;


        // For an existing expense, the stored concept selects its spinner entry.
        // ArrayAdapter.getPosition returns -1 when the text is not one of the array entries. The
        // free-text field is prefilled either way.
        if (gasto != null && !TextUtils.isEmpty(gasto.getConcepto())){
            String conceptoGasto = gasto.getConcepto();
            spinnerPosition = adapter.getPosition(conceptoGasto);
            sp_concepto.setSelection(spinnerPosition);
            ed_concepto_ingreso_gasto.setText(gasto.getConcepto());
        }


        // The position is captured once here. A concept missing from the array (-1) therefore
        // sends every later selection to free-text mode, not only position 3.
        final int finalSpinnerPosition = spinnerPosition;
        sp_concepto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // La posicion 3 (o un concepto que no esta en la lista) pasa a texto libre
                if (pos == 3 || finalSpinnerPosition == -1) {
                    sp_concepto.setVisibility(View.INVISIBLE);
                    ed_concepto_ingreso_gasto.setVisibility(View.VISIBLE);

                    // Only an existing expense seeds otherConcept; for a new expense it is left as
                    // it was. That is why the insert path also tests position 3 directly.
                    if (gasto != null && gasto.getConcepto() != null && !TextUtils.isEmpty(gasto.getConcepto())){
                        otherConcept = gasto.getConcepto();
                        ed_concepto_ingreso_gasto.setText(gasto.getConcepto());
                    }
                } else {
                    sp_concepto.setVisibility(View.VISIBLE);
                    ed_concepto_ingreso_gasto.setVisibility(View.INVISIBLE);
                    // Clearing otherConcept makes the save and update code take the spinner's
                    // text.
                    otherConcept = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void initViewFooter(){
        // Must run after fecha is bound, because it also attaches the click listener to the date
        // field. Both init methods bind fecha before calling it.
        saveAsent = (ImageView)findViewById(R.id.ivsave);
        deleteAsent = (ImageView)findViewById(R.id.ivdelete);
        cancelAsent = (ImageView)findViewById(R.id.ivcancel);

        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);

        fecha.setOnClickListener(this);
    }

    private void initViewIngresos(Ingreso ingreso){
        // Binds the views shared by both kinds, then the client rows. sp_concepto and the supplier
        // fields are not bound here; the code that reads them runs only for expenses.
        num_factura = (EditText) findViewById(R.id.ed_date_factura);
        fecha = (EditText) findViewById(R.id.ed_date_ingreso_gasto);
        importe = (EditText) findViewById(R.id.ed_importe_ig);
        ed_concepto_ingreso_gasto = (EditText) findViewById(R.id.ed_concepto_ingreso_gasto);
        tvCliente = findViewById(R.id.textViewCliente);
        edCliente = (EditText) findViewById(R.id.ed_cliente_ig);
        viewCliente = findViewById(R.id.view_cliente);
        tvCliente_cif = findViewById(R.id.textViewClienteCif);
        edCliente_cif = (EditText) findViewById(R.id.ed_cliente_cif);
        viewCliente_cif = findViewById(R.id.view_cliente_cif);

        // For incomes, the free-text concept field and the client rows are made visible. The
        // supplier rows and the spinner are left as the layout declares them.
        ed_concepto_ingreso_gasto.setVisibility(View.VISIBLE);
        tvCliente.setVisibility(View.VISIBLE);
        edCliente.setVisibility(View.VISIBLE);
        viewCliente.setVisibility(View.VISIBLE);
        tvCliente_cif.setVisibility(View.VISIBLE);
        edCliente_cif.setVisibility(View.VISIBLE);
        viewCliente_cif.setVisibility(View.VISIBLE);

        initViewFooter();
        // Runs after every field is bound. A null record leaves the form empty for a new income.
        setterIngresos(ingreso);
    }

    private void setterIngresos(Ingreso ingreso){
        if (ingreso != null){
            // Copies each stored value into its field, including the concept, which for incomes
            // always goes into the free-text field.
            num_factura.setText(ingreso.getIdFactura());
            fecha.setText(ingreso.getFecha());
            ed_concepto_ingreso_gasto.setText(ingreso.getConcepto());
            importe.setText(ingreso.getImporte());
            edCliente.setText(ingreso.getCliente());
            edCliente_cif.setText(ingreso.getCif_cliente());
        }
    }

    private void setterGastos(Gasto gasto){
        if (gasto != null){
            // The concept is not set here. loadSpinnerProductos, which runs just before, has
            // already selected the spinner entry and filled the free-text field.
            num_factura.setText(gasto.getIdFactura());
            fecha.setText(gasto.getFecha());
            importe.setText(gasto.getImporte());
            edProveedor.setText(gasto.getProveedor());
            edProveedor_cif.setText(gasto.getCif_proveedor());
        }
    }

    private void initViewGastos(Gasto gasto){
        // Binds the shared views plus the spinner and supplier rows; the client fields stay null
        // on this path.
        num_factura = (EditText) findViewById(R.id.ed_date_factura);
        fecha = (EditText) findViewById(R.id.ed_date_ingreso_gasto);
        sp_concepto = (Spinner) findViewById(R.id.sp_concepto_ingreso_gasto);
        importe = (EditText) findViewById(R.id.ed_importe_ig);
        tvProveedor = findViewById(R.id.textViewProveedor);
        edProveedor = (EditText) findViewById(R.id.ed_proveedor_ig);
        viewProveedor = findViewById(R.id.view_proveedor);
        tvProveedor_cif = findViewById(R.id.textViewProveedorCif);
        edProveedor_cif = (EditText) findViewById(R.id.ed_proveedor_cif);
        viewProveedor_cif = findViewById(R.id.view_proveedor_cif);
        ed_concepto_ingreso_gasto = (EditText) findViewById(R.id.ed_concepto_ingreso_gasto);

        tvProveedor.setVisibility(View.VISIBLE);
        edProveedor.setVisibility(View.VISIBLE);
        viewProveedor.setVisibility(View.VISIBLE);
        tvProveedor_cif.setVisibility(View.VISIBLE);
        edProveedor_cif.setVisibility(View.VISIBLE);
        viewProveedor_cif.setVisibility(View.VISIBLE);
        sp_concepto.setVisibility(View.VISIBLE);

        // Both calls need the views bound above: initViewFooter uses fecha, and the spinner setup
        // uses the concept field. loadSpinnerProductos reads the gasto field, not this parameter;
        // onCreate sets that field first, so the two are the same record or both null.
        initViewFooter();
        loadSpinnerProductos();
        setterGastos(gasto);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The up arrow enabled in onCreate behaves like the back key; other items get the default
        // handling.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Reached from the confirmation shown by the delete icon. A record that was never saved
        // has nothing to remove, so nothing happens. The network is checked here because
        // eliminarIngreso_o_gasto sends without checking.
        if (ingreso != null || gasto != null){
            if (Util.checkNetwork(EditIngresoGastoActivity.this)){
                deleteIngreso_GastoWithHandler(ingreso, gasto, extra_ig);
            }else {
                Util.askInternetLostQuestion(EditIngresoGastoActivity.this);
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ed_date_ingreso_gasto:
                // The picked date comes back through onDateSelected.
                DatePickerFragment fragmentFecha = new DatePickerFragment();
                fragmentFecha.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ivcancel:
                // camposVacios checks only date and amount. A form with both empty closes without
                // asking, even if other fields hold text.
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }
                break;

            case R.id.ivdelete:
                // && binds tighter than ||, so the test reads: (income count below its max and
                // expense count below its max) or a version value other than "normal". Example: 3
                // of 10 incomes and 10 of 10 expenses on "normal" gives false and shows the
                // purchase dialog, whichever kind of record is open.
                if (Vespa.loadNumIngresosByUser(this) < Vespa.loadMaxIngresos(this) && Vespa.loadNumGastosByUser(this) < Vespa.loadMaxGastos(this)
                        || !Vespa.loadDataPremiumVersionVespa(EditIngresoGastoActivity.this).equals("normal")){
                    mostrarDialogo(getString(R.string.dialog_delete_ingreso_gasto, extra_ig));
                }else{
                    Util.showPurchasedDialog(this, extra_ig);
                }

                break;
            case R.id.ivsave:
                // Same quota test as for delete.
                if (Vespa.loadNumIngresosByUser(this) < Vespa.loadMaxIngresos(this) && Vespa.loadNumGastosByUser(this) < Vespa.loadMaxGastos(this)
                        || !Vespa.loadDataPremiumVersionVespa(EditIngresoGastoActivity.this).equals("normal")){
                    // Editing an existing record with date or amount empty only shows a warning.
                    // The gasto branch is checked before ingreso; at most one is set by onCreate.
                    if ((gasto != null || ingreso != null) && camposVacios()){
                        Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                    }else if (gasto != null){
                        updateIngreso_GastoWithHandler(null, gasto, extra_ig);
                    }else if (ingreso != null){
                        updateIngreso_GastoWithHandler(ingreso, null, extra_ig);
                    }else{
                        // Neither record is set, so this is a new entry. It is inserted only if
                        // date and amount are filled.
                        if (!camposVacios()) {
                            saveIngreso_Gasto(extra_ig);
                        } else {
                            Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                        }
                    }
                }else{
                    Util.showPurchasedDialog(this, extra_ig);
                }

                break;
        }

    }

    private void deleteIngreso_GastoWithHandler(final Ingreso ingreso, final Gasto gasto, final String extra){

        // The dialog appears at once, and the delete starts two seconds later on this thread's
        // looper. The dialog is dismissed right after the request is queued, not when the server
        // replies.
        final ProgressDialog progressDialog = new ProgressDialog(EditIngresoGastoActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // extra is passed as a format argument to the string resource.
        progressDialog.setMessage(getString(R.string.dialog_delete_ingreso_gasto, extra)+"...");
        progressDialog.show();

        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Only one record is passed on, expense first, so eliminarIngreso_o_gasto
                        // picks a single endpoint.
                        if (gasto != null){
                            eliminarIngreso_o_gasto(null, gasto);
                        }else{
                            eliminarIngreso_o_gasto(ingreso, null);
                        }
                        progressDialog.dismiss();
                    }
                }, 2000);
    }

    private void updateIngreso_GastoWithHandler(final Ingreso ingreso, final Gasto gasto, final String extra){

        final ProgressDialog progressDialog = new ProgressDialog(EditIngresoGastoActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        // Unlike the delete message, extra is appended to the text rather than passed as a format
        // argument.
        progressDialog.setMessage(getString(R.string.alert_message_update_ingreso_gasto)+extra+"...");
        progressDialog.show();

        // After the two-second delay the update runs. For a network request the dialog closes once
        // the request is queued; the response later closes the activity through
        // procesarRespuestaIngresoGasto.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (gasto != null){
                            updateGasto(gasto);
                        }else{
                            updateIngreso(ingreso);
                        }

                        progressDialog.dismiss();
                    }
                }, 2000);
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * Only date and amount are required; concept, invoice number and the client or supplier fields
     * may be empty. Returns true when either of the two is empty.
     */
    public boolean camposVacios() {
        String ffecha = fecha.getText().toString();
        String fimporte = importe.getText().toString();

        return ffecha.isEmpty() || fimporte.isEmpty();

    }


    public void actualizarFecha(int year, int month, int day) {
        // The +1 turns a zero-based month into a calendar month: month 0 with day 5 becomes
        // year-1-5. No zero padding is added, so one-digit months and days stay one digit.
        fecha.setText(year + "-" + (month + 1) + "-" + day);
    }

    public  void mostrarDialogo(String msg) {
        // The dialog reports back through onDialogPositiveClick and onDialogNegativeClick on this
        // activity.
        ConfirmDialogFragment vConfirmDialog = ConfirmDialogFragment.createInstance(msg);
        vConfirmDialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    private void showDiscardChanges() {
        // Yes closes the activity without saving or setting a result; No only dismisses the dialog
        // and keeps the form.
        new AlertDialog.Builder(this).setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
    }

    private void saveIngreso_Gasto(final String extra) {
        // Both objects are filled, but guardarIngresoGasto stores only the one matching extra.
        Ingreso nuevoIngreso = new Ingreso();
        Gasto nuevoGasto = new Gasto();

        // The current time in milliseconds is a local idFactura until the server returns one. It
        // is kept if the server gives none, or if the record is stored offline.
        nuevoIngreso.setIdFactura(String.valueOf(System.currentTimeMillis()));
        nuevoGasto.setIdFactura(String.valueOf(System.currentTimeMillis()));

        String url = "";
        // The map becomes the JSON body; its keys must match what the insert endpoints read.
        final HashMap<String, String> postParams = new HashMap<>();

        postParams.put("fecha", fecha.getText().toString());


        nuevoIngreso.setFecha(fecha.getText().toString());
        nuevoGasto.setFecha(fecha.getText().toString());

        if (extra.equals("ingreso")){
            postParams.put("concepto", ed_concepto_ingreso_gasto.getText().toString());

            nuevoIngreso.setConcepto(ed_concepto_ingreso_gasto.getText().toString());
            url = "https://backend.example/vespa_velutina_mobile/webservicephp/insertar_ingreso.php";
        }else if(extra.equals("gasto")){
            // For expenses, the spinner text is used when no free-text concept is pending and
            // position 3 is not selected. Otherwise the free-text field is sent, which covers a
            // new expense typed in after choosing position 3, where otherConcept stays empty.
            if ((otherConcept == null || otherConcept.isEmpty()) && sp_concepto.getSelectedItemPosition() != 3){
                nuevoGasto.setConcepto(sp_concepto.getSelectedItem().toString());
                postParams.put("concepto", sp_concepto.getSelectedItem().toString());
            }else{
                nuevoGasto.setConcepto(ed_concepto_ingreso_gasto.getText().toString());
                postParams.put("concepto", ed_concepto_ingreso_gasto.getText().toString());
            }

            url = "https://backend.example/vespa_velutina_mobile/webservicephp/insertar_gasto.php";
        }

        nuevoIngreso.setImporte(importe.getText().toString());
        nuevoGasto.setImporte(importe.getText().toString());
        postParams.put("importe", importe.getText().toString());



        // A second branch on extra adds the party fields. It sets url to the same value as the
        // first branch.
        if (extra.equals("ingreso")){
            nuevoIngreso.setCliente(edCliente.getText().toString());
            nuevoIngreso.setCif_cliente(edCliente_cif.getText().toString());

            postParams.put("cliente", edCliente.getText().toString());
            postParams.put("cif_cliente", edCliente_cif.getText().toString());

            url = "https://backend.example/vespa_velutina_mobile/webservicephp/insertar_ingreso.php";
        }else if(extra.equals("gasto")){
            nuevoGasto.setProveedor(edProveedor.getText().toString());
            nuevoGasto.setCif_proveedor(edProveedor_cif.getText().toString());

            postParams.put("proveedor", edProveedor.getText().toString());
            postParams.put("cif_proveedor", edProveedor_cif.getText().toString());


            url = "https://backend.example/vespa_velutina_mobile/webservicephp/insertar_gasto.php";
        }

        // The session user's email is sent and stored as the owner; cargarNumIngresosFromBDD and
        // cargarNumGastosFromBDD count local records by this value.
        postParams.put("usuario", Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));
        nuevoIngreso.setUsuario(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));
        nuevoGasto.setUsuario(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        // "1" marks the record as not yet accepted by the server. Only a response with estado "1"
        // changes it to "0".
        nuevoIngreso.setModo_monte("1");
        nuevoGasto.setModo_monte("1");

        JSONObject objectReq = new JSONObject(postParams);

        // Offline, the record is still stored locally with the flag at "1", and the activity
        // finishes with RESULT_OK.
        if (Util.checkNetwork(EditIngresoGastoActivity.this)) {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    url,
                    objectReq,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Rechazado por el servidor: queda pendiente (modo_monte "1") como sin red
                            boolean aceptado = "1".equals(response.optString("estado"));

                            dialog = new ProgressDialog(EditIngresoGastoActivity.this,
                                    R.style.AppTheme_Dark_Dialog);
                            dialog.setIndeterminate(true);
                            dialog.setCancelable(false);
                            dialog.setMessage(EditIngresoGastoActivity.this.getString(R.string.alert_message_create_ingreso_gasto) + extra + " ...");

                            if (extra.equals("ingreso")) {
                                if (aceptado)
                                    nuevoIngreso.setModo_monte("0");

                                // Id asignado por el servidor
                                String idIngreso = null;
                                try {
                                    // getString throws when the key is missing. The exception is
                                    // only printed, so the timestamp id set above stays in place.
                                    idIngreso = response.getString("idIngreso");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(idIngreso))
                                    nuevoIngreso.setIdFactura(idIngreso);
                            } else {
                                if (aceptado)
                                    nuevoGasto.setModo_monte("0");

                                // Id asignado por el servidor
                                String idGasto = null;
                                try {
                                    idGasto = response.getString("idGasto");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!TextUtils.isEmpty(idGasto))
                                    nuevoGasto.setIdFactura(idGasto);
                            }
                            // The record is stored before finishCompleted, so the list reload in
                            // updateListAdapter can already read it. The server's mensaje is shown
                            // only if non-empty.
                            guardarIngresoGasto(extra, nuevoIngreso, nuevoGasto);

                            finishCompleted(response.optString("mensaje"), extra);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("TAG", "Error Volley Insertando "+extra + error.getMessage());
                    // A failed request is handled like the offline case: the record is stored with
                    // modo_monte "1" and the activity closes with RESULT_OK and no message.
                    guardarIngresoGasto(extra, nuevoIngreso, nuevoGasto);
                    finishCompleted("", extra);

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

            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);
        } else {
            dialog = new ProgressDialog(EditIngresoGastoActivity.this,
                    R.style.AppTheme_Dark_Dialog);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(this.getString(R.string.alert_message_create_ingreso_gasto) + extra + " ...");

            guardarIngresoGasto(extra, nuevoIngreso, nuevoGasto);
            finishCompleted("", extra);

        }
    }

    /**
     * Stores the new income or expense on the device, adds it to the timeline and counts it.
     */
    private void guardarIngresoGasto(String extra, Ingreso nuevoIngreso, Gasto nuevoGasto) {
        //Nuevo ingreso
        if (extra.equals("ingreso")){
            // Store and commit come first, so the recount below runs after the new row is
            // committed.
            DAOFactory.getInstance().getIngresoDAO().store(nuevoIngreso);
            DAOFactory.getInstance().getIngresoDAO().commit();
            // The timeline gets a separate object carrying only the client CIF and the amount, not
            // the stored record.
            Ingreso ingreso = new Ingreso();
            ingreso.setCif_cliente(edCliente_cif.getText().toString());
            ingreso.setImporte(importe.getText().toString());
            TimeLineModel.insertTimeLinebyObject(EditIngresoGastoActivity.this, "ingreso", null, ingreso, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            cargarNumIngresosFromBDD();
        }
        //Nuevo gasto
        else{
            // Any extra other than "ingreso" is treated as an expense here.
            DAOFactory.getInstance().getGastoDAO().store(nuevoGasto);
            DAOFactory.getInstance().getGastoDAO().commit();
            Gasto gasto = new Gasto();
            gasto.setCif_proveedor(edProveedor_cif.getText().toString());
            gasto.setImporte(importe.getText().toString());
            TimeLineModel.insertTimeLinebyObject(EditIngresoGastoActivity.this, "gasto", null, null, gasto, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            cargarNumGastosFromBDD();
        }
    }

    /**
     * Used after updates, not inserts. estado "1" finishes with RESULT_OK and the server message;
     * "2" shows the message, sets RESULT_CANCELED and finishes; any other value leaves the
     * activity open. Both keys are read before the switch, so a response missing "mensaje" throws,
     * is printed, and also leaves the activity open.
     */
    private void procesarRespuestaIngresoGasto(JSONObject response, String extra){
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1": //Exito
                    finishCompleted(mensaje, extra);
                    break;
                case "2": //Fracaso
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateListAdapter(String extra){
        // The level-2 pager's fragment array is read through a static accessor. Only the first
        // fragment matching extra reloads from the local store and refreshes its adapter; then the
        // loop stops.
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            Fragment[] listFragments = SamplePagerItem_Level2.getListFragments();
            for (Fragment fragment :
                    listFragments) {
                if (fragment instanceof IngresosFragment && extra.equals("ingreso")) {
                    ((IngresosFragment) fragment).cargarAdaptadorBDD();
                    ((IngresosFragment) fragment).updateAdapterIngresos();
                    break;
                } else if (fragment instanceof GastosFragment && extra.equals("gasto")) {
                    ((GastosFragment) fragment).cargarAdaptadorBDD();
                    ((GastosFragment) fragment).updateAdapterGastos();
                    break;
                }
            }
        }
    }

    /**
     * Shared exit for insert, update and delete. It dismisses the dialog if shown, toasts a
     * non-empty message, sets RESULT_OK, reloads the list, then finishes; an empty message shows
     * no toast.
     */
    private void finishCompleted(String mensaje, String extra){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(mensaje))
            Util.toast(EditIngresoGastoActivity.this, mensaje);
        setResult(Activity.RESULT_OK);
        updateListAdapter(extra);
        finish();
    }

    private void updateGasto(final Gasto gasto) {
        // The local row is looked up by idFactura and edited in place. Its setters are called
        // without a null check, so the expense must already exist locally. The edits are saved
        // only by the commit in one of the three outcomes below.
        Gasto gastoBDD = DAOFactory.getInstance().getGastoDAO().findById(gasto.getIdFactura());
        final HashMap<String, String> postParams = new HashMap<>();
        postParams.put("idFactura", gasto.getIdFactura());
        postParams.put("fecha", fecha.getText().toString());

        gastoBDD.setIdFactura(gasto.getIdFactura());
        gastoBDD.setFecha(fecha.getText().toString());


        // Only otherConcept decides here, unlike the insert path, which also tests position 3.
        if (otherConcept == null || otherConcept.isEmpty()){
            gastoBDD.setConcepto(sp_concepto.getSelectedItem().toString());
            postParams.put("concepto", sp_concepto.getSelectedItem().toString());
        }else{
            gastoBDD.setConcepto(ed_concepto_ingreso_gasto.getText().toString());
            postParams.put("concepto", ed_concepto_ingreso_gasto.getText().toString());
        }


        postParams.put("importe", importe.getText().toString());

        postParams.put("proveedor", edProveedor.getText().toString());
        postParams.put("cif_proveedor", edProveedor_cif.getText().toString());


        postParams.put("usuario", Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        gastoBDD.setImporte(importe.getText().toString());

        gastoBDD.setProveedor(edProveedor.getText().toString());
        gastoBDD.setCif_proveedor(edProveedor_cif.getText().toString());


        gastoBDD.setUsuario(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        JSONObject objectReq = new JSONObject(postParams);

        if (Util.checkNetwork(EditIngresoGastoActivity.this)) {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://backend.example/vespa_velutina_mobile/webservicephp/actualizar_gasto.php",
                    objectReq,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Any parsed response, whatever its estado, marks the row as
                            // synchronised with upgrade "0" before procesarRespuestaIngresoGasto
                            // decides whether to close.
                            gastoBDD.setUpgrade("0");
                            DAOFactory.getInstance().getGastoDAO().commit();
                            procesarRespuestaIngresoGasto(response, "gasto");

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("TAG", "Error Volley Actualizando Gasto: " + error.getMessage());
                    // On a failed request the row is committed with upgrade "1", and the activity
                    // stays open with no message.
                    gastoBDD.setUpgrade("1");
                    DAOFactory.getInstance().getGastoDAO().commit();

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

            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);
        } else {
            // Offline, the edit is committed with upgrade "1" and the activity closes with
            // RESULT_OK.
            gastoBDD.setUpgrade("1");
            DAOFactory.getInstance().getGastoDAO().commit();
            finishCompleted("", "gasto");
        }

    }

    private void updateIngreso(Ingreso  ingreso) {
        // Same flow as updateGasto, for incomes, except the concept always comes from the
        // free-text field. The row must already exist locally, since its setters are called on the
        // lookup result without a check.
        Ingreso ingresoBDD = DAOFactory.getInstance().getIngresoDAO().findById(ingreso.getIdFactura());

        final HashMap<String, String> postParams = new HashMap<>();
        postParams.put("idFactura", ingreso.getIdFactura());
        postParams.put("fecha", fecha.getText().toString());
        postParams.put("concepto", ed_concepto_ingreso_gasto.getText().toString());
        postParams.put("importe", importe.getText().toString());
        postParams.put("cliente", edCliente.getText().toString());
        postParams.put("cif_cliente", edCliente_cif.getText().toString());
        postParams.put("usuario", Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        //Se actualiza el modelo

        ingresoBDD.setIdFactura(ingreso.getIdFactura());
        ingresoBDD.setFecha(fecha.getText().toString());
        ingresoBDD.setConcepto(ed_concepto_ingreso_gasto.getText().toString());
        ingresoBDD.setImporte(importe.getText().toString());
        ingresoBDD.setCliente(edCliente.getText().toString());
        ingresoBDD.setCif_cliente(edCliente_cif.getText().toString());
        ingresoBDD.setUsuario(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        JSONObject objectReq = new JSONObject(postParams);

        if (Util.checkNetwork(EditIngresoGastoActivity.this)) {
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://backend.example/vespa_velutina_mobile/webservicephp/actualizar_ingreso.php",
                    objectReq,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The row is marked "0" on any parsed response, before the estado is
                            // examined.
                            ingresoBDD.setUpgrade("0");
                            DAOFactory.getInstance().getIngresoDAO().commit();
                            procesarRespuestaIngresoGasto(response, "ingreso");

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the row is committed with upgrade "1"; nothing is logged and the
                    // activity stays open.
                    ingresoBDD.setUpgrade("1");
                    DAOFactory.getInstance().getIngresoDAO().commit();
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

            // Access the RequestQueue through your singleton class.
            VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);
        } else {

            // Offline, the edit is kept with upgrade "1" and the activity closes.
            ingresoBDD.setUpgrade("1");
            DAOFactory.getInstance().getIngresoDAO().commit();
            finishCompleted("", "ingreso");
        }
    }


    /**
     * Sends only idFactura to the delete endpoint of whichever record is non-null, checking
     * ingreso first. No network check is done here; the caller does it.
     */
    public void eliminarIngreso_o_gasto(Ingreso ingreso, Gasto gasto) {

        final HashMap<String, String> postParams = new HashMap<>();
        String URL = "";
        if (ingreso != null){
            postParams.put("idFactura", ingreso.getIdFactura());
            URL = "https://backend.example/vespa_velutina_mobile/webservicephp/borrar_ingreso.php";
        } else if(gasto != null){
            postParams.put("idFactura", gasto.getIdFactura());
            URL = "https://backend.example/vespa_velutina_mobile/webservicephp/borrar_gasto.php";
        }

        JSONObject objectReq = new JSONObject(postParams);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, URL, objectReq,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonWS) {
                        // Any parsed response removes the local row and closes the activity,
                        // without reading estado.
                        eliminarIngreso_o_gastoBDD(ingreso, gasto);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On error only a log line is written; the local row stays and the activity
                // remains open.
                Log.d("TAG", "Error Volley Borrando ingreso/gasto: " + error.getMessage());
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

        VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);
    }


    /**
     * Looks up the local row by idFactura, deletes and commits it, then closes through
     * finishCompleted with extra_ig so the matching list is reloaded.
     */
    public void eliminarIngreso_o_gastoBDD(Ingreso ingreso, Gasto gasto) {

        if (ingreso != null){
            Ingreso ingresoFromBD = DAOFactory.getInstance().getIngresoDAO().findById(ingreso.getIdFactura());
            DAOFactory.getInstance().getIngresoDAO().delete(ingresoFromBD);
            DAOFactory.getInstance().getIngresoDAO().commit();
        } else if(gasto != null){
            Gasto gastoFromBD = DAOFactory.getInstance().getGastoDAO().findById(gasto.getIdFactura());
            DAOFactory.getInstance().getGastoDAO().delete(gastoFromBD);
            DAOFactory.getInstance().getGastoDAO().commit();
        }

        finishCompleted("", extra_ig);
    }


    private void cargarNumDeIngresos(Activity activity) {

        // Asks the server for the session user's income count with a GET whose only parameter is
        // the email appended to the query string. The reply goes to procesarRespuestaNumIngresos,
        // and the queue comes from the activity passed in.
        String URL =
                "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_num_ingresos_por_usuario.php?usuario="+Vespa.loadUserInSessiomEmail(this);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonWS) {
                        procesarRespuestaNumIngresos(jsonWS);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("TAG", "Error Volley: Obteniendo Num de ingresos" + error.toString());
            }
        });

        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);

    }

    /**
     * Expects estado "1" with an array "ingreso" whose first object holds num_ingresos as text.
     * That number is parsed, saved as the session count, and the chart fragments are refreshed.
     * estado "2" toasts the server message; a JSON error is only logged.
     */
    private void procesarRespuestaNumIngresos(JSONObject response) {

        try {

            // Extraer atributo "estado"
            String estado = response.getString("estado");

            switch (estado) {
                case "1": //Exito

                    JSONArray ingresoArray = response.getJSONArray("ingreso");

                    JSONObject jsonIng = ingresoArray.optJSONObject(0);

                    Vespa.saveNumIngresosSession(EditIngresoGastoActivity.this,Integer.parseInt(jsonIng.optString("num_ingresos")));
                    // Every FichasFragment in the level-1 pager redraws its chart from the new
                    // count.
                    Fragment[] listFragments = SamplePagerItem.getListFragments();
                    for (Fragment fragment : listFragments) {

                        if (fragment instanceof FichasFragment && fragment != null){
                            ((FichasFragment)fragment).updateChartOutSide();
                        }
                    }

                    break;
                case "2": //Fracaso

                    String mensaje = response.getString("mensaje");

                    Toast.makeText(this,
                            mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Counts from the local store, not the server: the number of income rows for the session user
     * becomes the session count, so a record stored offline is counted at once. The chart
     * fragments are then refreshed.
     */
    private void cargarNumIngresosFromBDD(){
        List<Ingreso> listIngresos_bdd = DAOFactory.getInstance().getIngresoDAO().findByUser(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        Vespa.saveNumIngresosSession(EditIngresoGastoActivity.this, listIngresos_bdd.size());
        Fragment[] listFragments = SamplePagerItem.getListFragments();
        for (Fragment fragment : listFragments) {

            if (fragment instanceof FichasFragment && fragment != null){
                ((FichasFragment)fragment).updateChartOutSide();
            }
        }

    }

    private void cargarNumDeGastos(Activity activity) {

        // Same request as cargarNumDeIngresos, for expenses; the reply goes to
        // procesarRespuestaNumGastos.
        String URL =
                "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_num_gastos_por_usuario.php?usuario="+Vespa.loadUserInSessiomEmail(this);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonWS) {
                        procesarRespuestaNumGastos(jsonWS);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("TAG", "Error Volley: Obteniendo Num de gastos" + error.toString());
            }
        });

        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);

    }

    /**
     * Mirror of procesarRespuestaNumIngresos that reads the array "gasto" and the field
     * num_gastos.
     */
    private void procesarRespuestaNumGastos(JSONObject response) {

        try {

            // Extraer atributo "estado"
            String estado = response.getString("estado");

            switch (estado) {
                case "1": //Exito

                    JSONArray gastoArray = response.getJSONArray("gasto");

                    JSONObject jsonG = gastoArray.optJSONObject(0);

                    Vespa.saveNumGastosSession(EditIngresoGastoActivity.this, Integer.parseInt(jsonG.optString("num_gastos")));
                    Fragment[] listFragments = SamplePagerItem.getListFragments();
                    for (Fragment fragment : listFragments) {

                        if (fragment instanceof FichasFragment && fragment != null){
                            ((FichasFragment)fragment).updateChartOutSide();
                        }
                    }

                    break;
                case "2": //Fracaso

                    String mensaje = response.getString("mensaje");

                    Toast.makeText(this,
                            mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Local counterpart for expenses, called by guardarIngresoGasto after an expense is committed.
     */
    private void cargarNumGastosFromBDD(){
        List<Gasto> listGastos_bdd = DAOFactory.getInstance().getGastoDAO().findByUser(Vespa.loadUserInSessiomEmail(EditIngresoGastoActivity.this));

        Vespa.saveNumGastosSession(EditIngresoGastoActivity.this, listGastos_bdd.size());
        Fragment[] listFragments = SamplePagerItem.getListFragments();
        for (Fragment fragment : listFragments) {

            if (fragment instanceof FichasFragment && fragment != null){
                ((FichasFragment)fragment).updateChartOutSide();
            }
        }
    }

    /**
     * Declining the delete confirmation needs no action; the form stays as it was.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }



}
