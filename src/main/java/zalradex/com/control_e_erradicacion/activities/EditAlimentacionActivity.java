/*
 * Screen that either creates a new feeding record or edits one passed in the intent extras under
 * the key "alimentacion", and stores it through the DAO layer. onCreate binds the views, fills the
 * form and the settlement spinner from any record it was given, then routes the four clickable
 * views to onClick. Save has two paths: a new record gets a local store, a web service call and a
 * timeline entry, while an existing record is updated in place. Delete asks for confirmation and
 * removes the record after a delay. Each path that changes a record refreshes the
 * AlimentacionFragment held by SamplePagerItem_Level2 before it finishes.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AlimentacionFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.google.gson.Gson;

import java.util.List;

public class EditAlimentacionActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener{
    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.sp_tipo)
    Spinner sp_tipo;
    @InjectView(R.id.sp_alimento)
    Spinner sp_alimento;
    @InjectView(R.id.sp_apiarios)
    Spinner asentamiento;
    @InjectView(R.id.ed_product)
    EditText producto;
    @InjectView(R.id.ed_proveedor)
    EditText proveedor;
    @InjectView(R.id.ed_num_lote)
    EditText numLote;
    @InjectView(R.id.ed_unitys)
    EditText unidades;
    @InjectView(R.id.ed_quantity)
    EditText cantidad;
    @InjectView(R.id.ed_obs)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;

    private AdaptadorListDesplazamientos adaptadorListDesplazamientos;
    /**
     * Settlements of the session user, loaded by cargarAdaptadorBDD; when it is null or empty, the
     * spinner is left without an adapter.
     */
    private List<Asentamiento> asentamientoList;
    /**
     * The record being edited, or null for a new one; this value chooses between
     * updateAlimentacion and saveAlimentacion on save, and delete only acts when it is set.
     */
    private Alimentacion alimentacion;
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();
    /**
     * Id of the settlement last reported by the spinner's selection listener; it stays "" until a
     * selection is reported, and both save and update store it.
     */
    private String chooseAsent = "";
    private String alimentacionNueva;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_alimentacion);

        ButterKnife.inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Without extras there is nothing to show, so the activity closes; registerListener below
        // still runs, because finish only schedules the close.
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
        } else {
            alimentacionNueva = extras.getString("Nuevo");
            // A null record here means a new entry: the form stays blank and saving will create a
            // record.
            alimentacion = (Alimentacion) extras.getSerializable("alimentacion");

            if (alimentacion != null) {
                initViewEdit(alimentacion);
                cargarAdaptadorBDD();
            }

            // Runs for new and edited records alike, so the settlement spinner is filled in both
            // cases.
            cargarAdaptadorBDD();
        }
        registerListener();
    }

    /**
     * Loads the session user's settlements into the spinner and, when editing, selects the one
     * whose id equals the record's settlement. For example, ids [A1, A2, A3] with a record
     * settlement of A2 select position 1; with no match the spinner keeps its default position.
     */
    private void cargarAdaptadorBDD() {
        asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa
                .loadUserInSessiomEmail(this));
        if (asentamientoList != null && asentamientoList.size() > 0) {
            adaptadorListDesplazamientos = new AdaptadorListDesplazamientos(this, asentamientoList);
            asentamiento.setAdapter(adaptadorListDesplazamientos);

            if (alimentacion != null && !TextUtils.isEmpty(alimentacion.getAsentamiento())) {
                for (int i = 0; i < asentamientoList.size(); i++) {
                    if (asentamientoList.get(i).getIdAsent() != null && !TextUtils.isEmpty(asentamientoList.get(i)
                            .getIdAsent()) && asentamientoList.get(i)
                            .getIdAsent().equals(alimentacion.getAsentamiento())) {
                        asentamiento.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void registerListener() {
        saveAsent.setOnClickListener(EditAlimentacionActivity.this);
        deleteAsent.setOnClickListener(EditAlimentacionActivity.this);
        cancelAsent.setOnClickListener(EditAlimentacionActivity.this);
        dateMuestra.setOnClickListener(EditAlimentacionActivity.this);

        // Keeps chooseAsent in step with the spinner, and the cast assumes the adapter's items are
        // Asentamiento. The value is read only on save or update, so the last reported selection
        // is the one stored.
        asentamiento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Asentamiento asentamiento = (Asentamiento) parent.getItemAtPosition(position);
                chooseAsent = asentamiento.getIdAsent();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Copies the record's text fields into the form, then selects each spinner by finding the
     * stored text in its string array. Index i of the array is used as the spinner position, which
     * is right only if the spinner lists that array in the same order. A value that is not found
     * leaves the spinner where it was.
     */
    private void initViewEdit(Alimentacion alimentacion) {
        if (alimentacion != null) {
            dateMuestra.setText(alimentacion.getFecha());
            numLote.setText(alimentacion.getNumeroLote());
            observaciones.setText(alimentacion.getObservaciones());
            producto.setText(alimentacion.getProducto());
            proveedor.setText(alimentacion.getProveedor());
            unidades.setText(alimentacion.getUnidades());
            cantidad.setText(alimentacion.getCantidad());

            // Spinner Alimentación
            String[] tipo = getResources().getStringArray(R.array.tipo_feeding);
            String[] alimento = getResources().getStringArray(R.array.feed_feeding);

            // Spinner Alimentación
            // TIPO
            if (alimentacion != null && !TextUtils.isEmpty(alimentacion.getTipo())) {
                for (int i = 0; i < tipo.length; i++) {
                    if (tipo[i].equals(alimentacion.getTipo())) {
                        sp_tipo.setSelection(i);
                        break;
                    }
                }
            }
            // ALIMENTO
            if (alimentacion != null && !TextUtils.isEmpty(alimentacion.getAlimento())) {
                for (int i = 0; i < alimento.length; i++) {
                    if (alimento[i].equals(alimentacion.getAlimento())) {
                        sp_alimento.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like back and leaves without saving or asking.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Only an edited record can be deleted. Without a network the delete is not started, and
        // the user is asked about the lost connection instead.
        if (alimentacion != null) {
            if (Util.checkNetwork(this)) {
                deleteAlimentacionWithHandler(alimentacion);
            } else {
                Util.askInternetLostQuestion(this);
            }
        }
    }

    /**
     * Declining the confirmation leaves the record and the screen as they are.
     */
    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ed_date:
                // This activity implements DatePickerFragment.OnDateSelectedListener; its
                // onDateSelected writes the picked date into dateMuestra.
                DatePickerFragment date = new DatePickerFragment();
                date.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ivdelete:
                // Only opens the confirmation; the delete itself starts from
                // onDialogPositiveClick.
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_feeding));
                break;
            case R.id.ivcancel:
                // camposVacios returns true when a required field is empty, so finish without
                // asking happens only when the date or the product is empty.
                if (camposVacios()) {
                    finish();
                } else {
                    showDiscardChanges();
                }
                break;
            // New and edited records alike need both date and product.
            case R.id.ivsave:
                // An existing record is updated in place and a new one is created; with the date
                // or the product empty, neither runs and a snackbar asks for the missing fields.
                boolean vacios = camposVacios();
                if (!vacios && alimentacion != null) {
                    updateAlimentacion(alimentacion);
                } else if (!vacios) {
                    saveAlimentacion(this);
                } else {
                    Util.snackbar(dateMuestra, this, this.getString(R.string.alert_message_complete_fields));
                }
                break;
        }
    }

    /**
     * Shows an indeterminate progress dialog, and 2000 ms later runs the delete and then dismisses
     * the dialog. The Handler is created on the main thread, so the delayed task runs there too.
     */
    private void deleteAlimentacionWithHandler(final Alimentacion alimentacion) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(EditAlimentacionActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_feeding) + "...");
        progressDialog.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                            if (alimentacion != null) {
                                deleteAlimentacionBDD(alimentacion);
                            }
                        progressDialog.dismiss();
                    }
                }, 2000);
    }

    /**
     * Fetches the record again by id so that the stored instance is the one deleted, then commits,
     * refreshes the list fragment and closes the screen. Unlike finishCompleted, it sets no
     * result.
     */
    public void deleteAlimentacionBDD(Alimentacion alimentacion) {
        Alimentacion currentAlimentacion = DAOFactory.getInstance().getAlimentacionDAO().
                findById(alimentacion.getIdAlimentacion());
        DAOFactory.getInstance().getAlimentacionDAO().delete(currentAlimentacion);
        DAOFactory.getInstance().getAlimentacionDAO().commit();
        updateListAdapter();
        finish();
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        // Metodo para actualizar EditText
        actualizarFecha(year, month, day);
    }

    /**
     * Comprobar si la fecha o el producto están vacíos
     */
    public boolean camposVacios() {
        String fecha = dateMuestra.getText().toString();
        String prod = producto.getText().toString();

        // A field that holds only spaces counts as filled, since only isEmpty is checked.
        return fecha.isEmpty() || prod.isEmpty();
    }

    /**
     * Actualizar información de la fecha
     */
    public void actualizarFecha(int year, int month, int day) {
        // The month is shifted up by one, so month 0 is written as 1. No part is zero-padded, so
        // one-digit months and days stay one digit in the year-month-day text.
        dateMuestra.setText(year + "-" + (month + 1) + "-" + day);
    }


    /**
     * Método para cargar el diálogo
     */
    public void mostrarDialogo(String mensaje) {
        // The fragment is added under the tag "ConfirmDialog"; a positive answer reaches this
        // activity's onDialogPositiveClick, which starts the delete.
        ConfirmDialogFragment.createInstance(mensaje).show(getSupportFragmentManager(), "ConfirmDialog");
    }


    private void showDiscardChanges() {
        // Yes closes the screen without saving; no only dismisses the dialog and keeps the form as
        // it is.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Metodo para guardar los datos de la nueva alimentación
     */
    private void saveAlimentacion(Activity activity) {

        Alimentacion alimentacion = new Alimentacion();
        // The id is the current time in milliseconds written as a decimal string, so ids stay
        // distinct only while no two records are created in the same millisecond.
        alimentacion.setIdAlimentacion(String.valueOf(System.currentTimeMillis()));
        alimentacion.setUsuario(Vespa.loadUserInSessiomEmail(this));
        alimentacion.setModo_monte("1");
        alimentacion.setAsentamiento(!TextUtils.isEmpty(chooseAsent) ? chooseAsent : "");
        // Empty optional text fields are stored as "" rather than left unset.
        alimentacion.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        alimentacion.setNumeroLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");
        alimentacion.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        // getSelectedItem gives null for a spinner with no items, which would throw here, so both
        // spinners must have entries.
        alimentacion.setTipo(sp_tipo.getSelectedItem().toString());
        alimentacion.setAlimento(sp_alimento.getSelectedItem().toString());
        alimentacion.setProducto(!TextUtils.isEmpty(producto.getText().toString()) ? producto.getText().toString() : "");
        alimentacion.setProveedor(!TextUtils.isEmpty(proveedor.getText().toString()) ? proveedor.getText().toString() : "");
        alimentacion.setUnidades(!TextUtils.isEmpty(unidades.getText().toString()) ? unidades.getText().toString() : "");
        alimentacion.setCantidad(!TextUtils.isEmpty(cantidad.getText().toString()) ? cantidad.getText().toString() : "");

        // The record is stored locally and committed before the web service call and the timeline
        // entry.
        DAOFactory.getInstance().getAlimentacionDAO().store(alimentacion);
        DAOFactory.getInstance().getAnaliticaDAO().commit();

        // Web service
        ApiRestCallManagers.saveAlimentacion(this, alimentacion);

        // Cargar datos TimeLine para la nueva alimentacion
        Alimentacion alimentacionTimeline = new Alimentacion();
        alimentacionTimeline.setTipo(alimentacion.getProducto());
        alimentacionTimeline.setProducto(alimentacion.getProducto());
        alimentacionTimeline.setProveedor(alimentacion.getProveedor());

        // Adds a timeline entry of kind "alimentacion", passing the new record as the only
        // non-null object argument after the kind string.
        TimeLineModel.insertTimeLinebyObject(this, "alimentacion", null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null,
                alimentacion, null, null, null, null);
        // An empty message means finishCompleted shows no snackbar.
        finishCompleted("");
    }

    /**
     * Metodo para actualizar la lista
     */
    private void updateListAdapter() {
        // The fragment array is static in SamplePagerItem_Level2, and when it is null or empty
        // nothing is refreshed. Only the first AlimentacionFragment found reloads its data and its
        // adapter.
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment currentFragment : SamplePagerItem_Level2.getListFragments()) {
                if (currentFragment instanceof AlimentacionFragment) {
                    AlimentacionFragment alimentacionFragment = (AlimentacionFragment) currentFragment;
                    alimentacionFragment.cargarAdaptadorBDD();
                    alimentacionFragment.updateAdapterAlimentaciones();
                    break;
                }
            }
        }
    }

    /**
     * Metodo para finalizar el dialogo de carga
     */
    private void finishCompleted(String msg) {
        // The progress dialog field is dismissed only when it is set and still showing, so this
        // method also works when no dialog was opened.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            Util.snackbar(dateMuestra, this, msg);
        }

        // RESULT_OK tells the caller that a record was saved or updated; it is set before finish
        // so that the result is delivered.
        setResult(Activity.RESULT_OK);
        // Actualizar por medio del adapter, la lista con los datos nuevos
        updateListAdapter();
        finish();
    }

    /**
     * Metodo para actualizar la alimentación seleccionada
     */
    private void updateAlimentacion(Alimentacion alimentacion) {
        // Asentamiento seleccionado en el spinner
        Asentamiento seleccionado = (Asentamiento) asentamiento.getSelectedItem();
        // seleccionado is null when the spinner has no adapter, and then the id is left empty.
        String idAsentamiento = seleccionado != null ? seleccionado.getIdAsent() : "";

        // Cargar los datos actuales de la alimentacion seleccionada
        Alimentacion alimentacionBDD = DAOFactory.getInstance().getAlimentacionDAO().findById(alimentacion.getIdAlimentacion());
        // alimentacionBDD is the stored instance from findById. Its fields are changed in place
        // and persisted by the commit, with no store call. A null result throws here.
        alimentacionBDD.setIdAlimentacion(alimentacion.getIdAlimentacion());
        // User and mode are set again on every update, so the record takes the current session
        // user's email.
        alimentacionBDD.setUsuario(Vespa.loadUserInSessiomEmail(this));
        alimentacionBDD.setModo_monte("1");
        alimentacionBDD.setAsentamiento(idAsentamiento);
        alimentacionBDD.setAsentamiento(!TextUtils.isEmpty(chooseAsent) ? chooseAsent : "");
        alimentacionBDD.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        alimentacionBDD.setNumeroLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");
        alimentacionBDD.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        alimentacionBDD.setTipo(sp_tipo.getSelectedItem().toString());
        alimentacionBDD.setAlimento(sp_alimento.getSelectedItem().toString());
        alimentacionBDD.setProducto(!TextUtils.isEmpty(producto.getText().toString()) ? producto.getText().toString() : "");
        alimentacionBDD.setProveedor(!TextUtils.isEmpty(proveedor.getText().toString()) ? proveedor.getText().toString() : "");
        alimentacionBDD.setUnidades(!TextUtils.isEmpty(unidades.getText().toString()) ? unidades.getText().toString() : "");
        alimentacionBDD.setCantidad(!TextUtils.isEmpty(cantidad.getText().toString()) ? cantidad.getText().toString() : "");
        // Only updates set the upgrade flag to "1"; saveAlimentacion leaves it unset.
        alimentacionBDD.setUpgrade("1");
        // Actualizar BDD
        DAOFactory.getInstance().getAlimentacionDAO().commit();

        // Passing "" closes the screen without a snackbar, after the list fragment is refreshed
        // from the committed data.
        finishCompleted("");
    }
}
