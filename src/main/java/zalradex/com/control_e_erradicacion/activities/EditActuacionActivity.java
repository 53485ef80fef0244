/*
 * Lets the user create, edit or delete one treatment record (Actuacion) on a form of text fields
 * and four checkboxes. onCreate reads an optional Actuacion from the launching intent and, when
 * one is present, fills the form from it; save then updates that stored record. Without one, save
 * builds a new record, stores it, passes it to ApiRestCallManagers and adds a timeline entry.
 * Deletion goes through a confirmation dialog whose positive callback removes the record from the
 * local database after a two-second progress dialog. A successful save or delete refreshes the
 * ActuacionFragment list before the activity finishes.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ActuacionFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Actuacion;

import com.google.gson.Gson;

public class EditActuacionActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {
    private Gson gson = new Gson();
    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.ed_product)
    EditText producto;
    @InjectView(R.id.ed_quantity)
    EditText cantidad;
    @InjectView(R.id.ed_aplicador)
    EditText aplicador;
    @InjectView(R.id.ed_place)
    EditText lugar;
    @InjectView(R.id.cblimpieza)
    CheckBox cbLimpieza;
    @InjectView(R.id.cbdesinfeccion)
    CheckBox cbDesinfeccion;
    @InjectView(R.id.cbdesis)
    CheckBox cbDesinsectacion;
    @InjectView(R.id.cbdesra)
    CheckBox cbDesratizacion;
    @InjectView(R.id.ed_obs_despl)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;

    /**
     * Record being edited, or null when the form creates a new one. It decides which save branch
     * runs and whether a confirmed delete does anything.
     */
    private Actuacion actuacion;
    private String aactuacionNueva;

    /**
     * Dismissed in finishCompleted, but only when non-null and showing.
     */
    private ProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject needs every annotated
        // view to exist in it.
        setContentView(R.layout.activity_edit_actuacion);

        ButterKnife.inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }


        Bundle extras = getIntent().getExtras();
        // Without extras the activity closes at once, yet registerListener below still runs on the
        // inflated views.
        if (extras == null) {
            finish();
        } else {
            aactuacionNueva = extras.getString("Nuevo");
            actuacion = (Actuacion) extras.getSerializable("actuacion");
            // Only a serialized Actuacion under the key "actuacion" switches the form into edit
            // mode.
            if (actuacion != null) {
                initViewEdit(actuacion);
            }
        }

        registerListener();

    }

    /**
     * All four views share this activity's onClick, which dispatches on the view id.
     */
    private void registerListener() {
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        dateMuestra.setOnClickListener(this);
    }

    private void initViewEdit(Actuacion actuacion) {
        if (actuacion != null) {
            dateMuestra.setText(actuacion.getFecha());
            producto.setText(actuacion.getProducto());
            lugar.setText(actuacion.getLugarAplicado());
            aplicador.setText(actuacion.getAplicador());
            observaciones.setText(actuacion.getObservaciones());
            cantidad.setText(actuacion.getCantidad());

            // Each flag is read the same way. "1" or "true" checks the box, and any other
            // non-empty text such as "false" unchecks it. A null or empty value leaves the layout
            // default. This accepts both the "1" that save writes for a checked box and the plain
            // "true" form.
            if(!TextUtils.isEmpty(actuacion.getLimpieza())) {
                if (actuacion.getLimpieza().equals("1") || actuacion.getLimpieza().equals("true")) {
                    cbLimpieza.setChecked(true);
                } else {
                    cbLimpieza.setChecked(false);
                }
            }

            if(!TextUtils.isEmpty(actuacion.getDesinfeccion())) {
                if (actuacion.getDesinfeccion().equals("1") || actuacion.getDesinfeccion().equals("true")) {
                    cbDesinfeccion.setChecked(true);
                } else {
                    cbDesinfeccion.setChecked(false);
                }
            }


            if(!TextUtils.isEmpty(actuacion.getDesinsectacion())) {
                if (actuacion.getDesinsectacion().equals("1") || actuacion.getDesinsectacion().equals("true")) {
                    cbDesinsectacion.setChecked(true);
                } else {
                    cbDesinsectacion.setChecked(false);
                }
            }


            if(!TextUtils.isEmpty(actuacion.getDesratizacion())) {
                if (actuacion.getDesratizacion().equals("1") || actuacion.getDesratizacion().equals("true")) {
                    cbDesratizacion.setChecked(true);
                } else {
                    cbDesratizacion.setChecked(false);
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
        int id = item.getItemId();
        // The action-bar up arrow behaves like back, so it skips the discard prompt that the
        // cancel button can show.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Runs when the delete confirmation is accepted; with no loaded record there is nothing to
        // delete. Util.checkNetwork must pass first; otherwise Util.askInternetLostQuestion is
        // shown and nothing is removed.
        if (actuacion != null) {
            if (Util.checkNetwork(this)) {
                deleteActuacionWithHandler(actuacion);

            } else {
                Util.askInternetLostQuestion(this);
            }
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel asks before leaving only when both required fields hold text. With either one
            // empty it closes without asking.
            case R.id.ivcancel:
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }
                break;
            case R.id.ivsave:
                // Existing records are updated under the same empty-field check that guards the
                // create path.
                if (actuacion != null) {
                    if (!camposVacios()) {
                        updateActuacion(actuacion);
                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }

                } else {
                    if (!camposVacios()) {
                        saveActuacion(this);

                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }
                }
                break;
            case R.id.ivdelete:
                // Only opens the confirmation; the delete itself happens in onDialogPositiveClick.
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_actuation));
                break;
            case R.id.ed_date:
                // The chosen date comes back through onDateSelected, which writes it into
                // dateMuestra.
                DialogFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                break;
        }
    }

    private void deleteActuacionWithHandler(final Actuacion actuacion_) {
        // The progress dialog is shown at once and dismissed from the same delayed Runnable that
        // performs the delete.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_actuation) + "...");
        progressDialog.show();

        // A Handler created this way is bound to the current main looper. The delete therefore
        // runs on the UI thread 2000 ms later, not in the background.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (actuacion_ != null) {
                    deleteActuacionBDD(actuacion_);
                }
                progressDialog.dismiss();
            }
        }, 2000);
    }

    public void deleteActuacionBDD(Actuacion actuacion) {

        // Remove from db.
        Actuacion actuacionFound = DAOFactory.getInstance().getActuacionDAO().findById(actuacion.getIdActuacion());
        // Deletes the instance returned by findById for this id, not the object passed in. commit
        // then writes the change before the list refresh and finish.
        DAOFactory.getInstance().getActuacionDAO().delete(actuacionFound);
        DAOFactory.getInstance().getActuacionDAO().commit();
        updateListAdapter();
        finish();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * Returns true when the date or the product is empty; the other fields are optional. For
     * example, product "X" with an empty date gives true, so save shows the complete-fields
     * snackbar and cancel closes without asking.
     */
    public boolean camposVacios() {
        String fecha = dateMuestra.getText().toString();

        String nombreProducto = producto.getText().toString();

        if (fecha.isEmpty() || nombreProducto.isEmpty()) {
            return true;
        }

        return false;
    }

    //Actualizamos la fecha de la EditText
    public void actualizarFecha(int year, int month, int day) {
        // Adds one to month, so month 2 with day 5 ends in "-3-5"; no part is zero-padded. This
        // text is what save stores as the record date.
        dateMuestra.setText(year + "-" + (month + 1) + "-" + day);
    }

    public void mostrarDialogo(String message) {
        // This activity implements ConfirmDialogListener, and its onDialogPositiveClick performs
        // the deletion once the user confirms.
        ConfirmDialogFragment deleteDialog = ConfirmDialogFragment.createInstance(message);
        deleteDialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }


    /**
     * Yes closes the activity without saving; no only dismisses the dialog and keeps the form as
     * it is.
     */
    private void showDiscardChanges() {
        // Ask the user whether to discard the changes.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_discard_msg))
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
                })
                .show();
    }

    private void saveActuacion(Activity activity) {

        // String.valueOf on a boolean yields "true" or "false". The isEmpty checks below therefore
        // always pass, and only the "true" case is rewritten.
        String limpieza = String.valueOf(cbLimpieza.isChecked());
        String desinfeccion = String.valueOf(cbDesinfeccion.isChecked());
        String desinsectacion = String.valueOf(cbDesinsectacion.isChecked());
        String desratisacion = String.valueOf(cbDesratizacion.isChecked());

        Actuacion actuacion_ = new Actuacion();

        // The new id is System.currentTimeMillis() as decimal text. updateActuacion and
        // deleteActuacionBDD later look the record up by this id.
        actuacion_.setIdActuacion(String.valueOf(System.currentTimeMillis()));
        // The owner is the email of the user in session, as returned by
        // Vespa.loadUserInSessiomEmail.
        actuacion_.setUsuario(Vespa.loadUserInSessiomEmail(this));
        actuacion_.setModo_monte("1");

        // Checked values are stored as "1", unchecked ones as "false".
        if (!TextUtils.isEmpty(limpieza)) {
            if (limpieza.equals("true")) {
                limpieza = "1";
            }
        }

        if (!TextUtils.isEmpty(desinsectacion)) {
            if (desinsectacion.equals("true")) {
                desinsectacion = "1";
            }
        }

        if (!TextUtils.isEmpty(desinfeccion)) {
            if (desinfeccion.equals("true")) {
                desinfeccion = "1";
            }
        }

        if (!TextUtils.isEmpty(desratisacion)) {
            if (desratisacion.equals("true")) {
                desratisacion = "1";
            }
        }

        actuacion_.setLimpieza(limpieza);
        actuacion_.setDesinfeccion(desinfeccion);
        actuacion_.setDesinsectacion(desinsectacion);
        actuacion_.setDesratizacion(desratisacion);

        // An empty input is stored as "" rather than left unset, and each text field below is
        // handled the same way.
        actuacion_.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        actuacion_.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        actuacion_.setProducto(!TextUtils.isEmpty(producto.getText().toString()) ? producto.getText().toString() : "");
        actuacion_.setLugarAplicado(!TextUtils.isEmpty(lugar.getText().toString()) ? lugar.getText().toString() : "");
        actuacion_.setAplicador(!TextUtils.isEmpty(aplicador.getText().toString()) ? aplicador.getText().toString() : "");
        actuacion_.setCantidad(!TextUtils.isEmpty(cantidad.getText().toString()) ? cantidad.getText().toString() : "");

        // The record is stored and committed locally before it is passed to
        // ApiRestCallManagers.saveActuaciones.
        DAOFactory.getInstance().getActuacionDAO().store(actuacion_);
        DAOFactory.getInstance().getActuacionDAO().commit();
        ApiRestCallManagers.saveActuaciones(this, actuacion_);

        // Inserts in time line.

        Actuacion actuacionLinea = new Actuacion();

        actuacionLinea.setProducto(actuacion_.getProducto());
        actuacionLinea.setAplicador(actuacion_.getAplicador());
        actuacionLinea.setCantidad(actuacion_.getCantidad());

        // The timeline entry is typed "aactuacion" and carries the new record in one positional
        // argument; every other slot is null.
        TimeLineModel.insertTimeLinebyObject(this, "aactuacion", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, actuacion_, null, null, null);

        // An empty message means no snackbar is shown before closing.
        finishCompleted("");

    }

    private void updateListAdapter() {

        // Refreshes only the first ActuacionFragment found in the shared fragment array: it
        // reloads the fragment from the database, then updates its adapter. If the array is null,
        // empty or holds no such fragment, nothing happens.
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            Fragment[] listFragments = SamplePagerItem_Level2.getListFragments();

            for (Fragment f : listFragments) {
                if (f instanceof ActuacionFragment) {
                    ((ActuacionFragment) f).cargarAdaptadorBDD();
                    ((ActuacionFragment) f).updateAdapterActuaciones();
                    break;
                }
            }

        }
    }

    private void finishCompleted(String msg) {

        // Skips a dialog that was never created or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            Util.snackbar(dateMuestra, this, msg);
        }
        // RESULT_OK tells the launching screen that a save or delete completed.
        setResult(Activity.RESULT_OK);
        updateListAdapter();
        finish();
    }

    private void updateActuacion(Actuacion actuacion_actualizar) {

        // The stored instance is fetched by id and edited in place. No store call follows, so the
        // changes reach storage only through the commit at the end.
        Actuacion actuacionFound = DAOFactory.getInstance().getActuacionDAO().findById(actuacion_actualizar.getIdActuacion());

        actuacionFound.setIdActuacion(actuacionFound.getIdActuacion());
        actuacionFound.setUsuario(Vespa.loadUserInSessiomEmail(this));
        actuacionFound.setModo_monte("1");
        // Sets Upgrade to "1", a flag saveActuacion does not set. Unlike saveActuacion, this path
        // makes no ApiRestCallManagers call and adds no timeline entry.
        actuacionFound.setUpgrade("1");

        actuacionFound.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        actuacionFound.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        actuacionFound.setProducto(!TextUtils.isEmpty(producto.getText().toString()) ? producto.getText().toString() : "");
        actuacionFound.setLugarAplicado(!TextUtils.isEmpty(lugar.getText().toString()) ? lugar.getText().toString() : "");
        actuacionFound.setAplicador(!TextUtils.isEmpty(aplicador.getText().toString()) ? aplicador.getText().toString() : "");
        actuacionFound.setCantidad(!TextUtils.isEmpty(cantidad.getText().toString()) ? cantidad.getText().toString() : "");

        // Uses the same boolean-to-text mapping as saveActuacion: a checked box becomes "1" and an
        // unchecked one stays "false". initViewEdit reads these back as checked and unchecked.
        String limpieza = String.valueOf(cbLimpieza.isChecked());
        String desinfeccion = String.valueOf(cbDesinfeccion.isChecked());
        String desinsectacion = String.valueOf(cbDesinsectacion.isChecked());
        String desratisacion = String.valueOf(cbDesratizacion.isChecked());

        // Checked values are stored as "1", unchecked ones as "false".
        if (!TextUtils.isEmpty(limpieza)) {
            if (limpieza.equals("true")) {
                limpieza = "1";
            }
        }

        if (!TextUtils.isEmpty(desinsectacion)) {
            if (desinsectacion.equals("true")) {
                desinsectacion = "1";
            }
        }

        if (!TextUtils.isEmpty(desinfeccion)) {
            if (desinfeccion.equals("true")) {
                desinfeccion = "1";
            }
        }

        if (!TextUtils.isEmpty(desratisacion)) {
            if (desratisacion.equals("true")) {
                desratisacion = "1";
            }
        }

        actuacionFound.setLimpieza(limpieza);
        actuacionFound.setDesinfeccion(desinfeccion);
        actuacionFound.setDesinsectacion(desinsectacion);
        actuacionFound.setDesratizacion(desratisacion);

        // The commit comes after every field and flag has been set, so all the edits are written
        // together.
        DAOFactory.getInstance().getActuacionDAO().commit();
        finishCompleted("");

    }


}
