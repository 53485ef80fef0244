/*
 * Edits one waste-disposal record (Residuos). With no "residuo" extra it creates a new record from
 * the form; with one, it prefills the form and saves or deletes that record. Taps on the save,
 * delete and cancel icons and on the date field all go through the single onClick switch. A delete
 * passes through a confirm dialog, then a network check, then a two-second delayed removal. Each
 * successful save or delete commits through DAOFactory's residuos DAO, refreshes the first
 * ResiduosFragment in SamplePagerItem_Level2's fragment list, and closes the activity.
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
import zalradex.com.control_e_erradicacion.fragments.level2.ResiduosFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Residuos;

import com.google.gson.Gson;

public class EditResiduosActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {
    private String residuoNuevo;
    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.ed_type)
    EditText type;
    @InjectView(R.id.ed_destiny)
    EditText destiny;
    @InjectView(R.id.ed_obs)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;
    /**
     * The record being edited. When it is null the form is in create mode: save inserts a new
     * record and the delete confirmation does nothing.
     */
    private Residuos residuo;
    /**
     * finishCompleted dismisses this only when it is non-null and showing.
     */
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();
    private String chooseAsent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_residuos);
        // Binds the @InjectView fields. It must run after setContentView so the views exist, and
        // before registerListener, which calls methods on those fields.
        ButterKnife.inject(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }
        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to edit, so the activity closes. finish() does not
        // return early, so registerListener below still runs.
        if (extras == null) {
            finish();
        } else {
            residuoNuevo = extras.getString("Nuevo");
            residuo = (Residuos) extras.getSerializable("residuo");
            // A null record leaves every field empty, which is create mode.
            if (residuo != null) {
                initViewEdit(residuo);
            }

        }
        registerListener();
    }

    private void registerListener() {
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        dateMuestra.setOnClickListener(this);
    }

    /**
     * Copies the record's four text values into the form; the date string is shown exactly as
     * stored, with no reformatting.
     */
    private void initViewEdit(Residuos residuo) {
        if (residuo != null) {
            dateMuestra.setText(residuo.getFechaEliminacion());
            type.setText(residuo.getTipoResiduo());
            destiny.setText(residuo.getDestino());
            observaciones.setText(residuo.getObservaciones());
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
        // The action-bar up arrow acts like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }

    /**
     * Runs when the delete confirmation is accepted. In create mode it does nothing; without a
     * network it asks the user through Util.askInternetLostQuestion instead of deleting.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (residuo != null) {
            if (Util.checkNetwork(EditResiduosActivity.this)) {
                deleteResiduoWithHandler(residuo);
            } else {
                Util.askInternetLostQuestion(EditResiduosActivity.this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivsave:
                // An existing record and a new one alike need both date and type, otherwise a
                // snackbar asks the user to complete the fields.
                if (residuo != null) {
                    if (!camposVacios()) {
                        updateResiduo(residuo);
                    } else {
                        Util.snackbar(dateMuestra, EditResiduosActivity.this, getString(R.string.alert_message_complete_fields));
                    }
                } else {
                    if (!camposVacios()) {
                        saveResiduo(EditResiduosActivity.this);
                    } else {
                        Util.snackbar(dateMuestra, EditResiduosActivity.this, getString(R.string.alert_message_complete_fields));
                    }
                }
                break;

            case R.id.ivdelete:

                mostrarDialogo(getString(R.string.fragment_courses_info_delete_trash));
                break;

            case R.id.ivcancel:

                // When both date and type are filled, the user must confirm discarding. If either
                // is empty, the screen closes at once without asking.
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }

                break;
            // Opens the date picker; the chosen date comes back through onDateSelected.
            case R.id.ed_date:
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;

            default:
                break;
        }
    }

    /**
     * Shows an indeterminate progress dialog, then posts the delete to this thread's looper to run
     * after 2000 ms. The dialog is dismissed after deleteResiduoBDD has already called finish().
     */
    private void deleteResiduoWithHandler(final Residuos residuo) {
        final ProgressDialog progressDialog = new ProgressDialog(EditResiduosActivity.this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_trash) + "...");
        progressDialog.show();

        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (residuo != null) {
                            deleteResiduoBDD(residuo);
                        }
                        progressDialog.dismiss();
                    }
                }, 2000);
    }

    /**
     * Looks up the stored copy by the record's id, deletes and commits it, refreshes the list
     * fragment and closes the activity. Unlike finishCompleted, it sets no result code.
     */
    public void deleteResiduoBDD(Residuos residuo) {
        Residuos residuoBDD = DAOFactory.getInstance().getResiduosDAO()
                .findById(residuo.getIdResiduo());
        DAOFactory.getInstance().getResiduosDAO().delete(residuoBDD);
        DAOFactory.getInstance().getResiduosDAO().commit();
        updateListAdapter();
        finish();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * True when date or type is empty; destination and observations are optional. A field holding
     * only spaces counts as filled.
     */
    public boolean camposVacios() {
        String date_muestra = dateMuestra.getText().toString();
        String type_type = type.getText().toString();
        return (date_muestra.isEmpty() || type_type.isEmpty());
    }

    /**
     * The picker's month is zero-based, so it is shifted by one and nothing is zero-padded: month
     * 0 and day 5 give year-1-5.
     */
    public void actualizarFecha(int year, int month, int day) {
        dateMuestra.setText(year + "-" + (month + 1) + "-" + day);
    }

    public void mostrarDialogo(String tipo) {
        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.createInstance(tipo);
        confirmDialogFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * "Yes" closes the screen without saving; "No" only dismisses the dialog and keeps the form.
     */
    private void showDiscardChanges() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.dialog_discard_msg)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds a new record whose id is the current time in milliseconds. It sets the session user's
     * email and modo_monte "1", and copies the four form fields, with blank fields stored as empty
     * strings. It stores and commits the record locally, sends it through
     * ApiRestCallManagers.saveResiduos, and adds a "RESIDUOS" timeline entry carrying it.
     */
    private void saveResiduo(Activity activity) {
        Residuos residuo = new Residuos();
        final String idResiduo = String.valueOf(System.currentTimeMillis());
        residuo.setIdResiduo(idResiduo);
        residuo.setUsuario(Vespa.loadUserInSessiomEmail(this));
        residuo.setModo_monte("1");
        residuo.setFechaEliminacion(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        residuo.setTipoResiduo(!TextUtils.isEmpty(type.getText().toString()) ? type.getText().toString() : "");
        residuo.setDestino(!TextUtils.isEmpty(destiny.getText().toString()) ? destiny.getText().toString() : "");
        residuo.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        DAOFactory.getInstance().getResiduosDAO().store(residuo);
        DAOFactory.getInstance().getResiduosDAO().commit();
        ApiRestCallManagers.saveResiduos(EditResiduosActivity.this, residuo);
        Residuos residuoTimeline = new Residuos();
        residuoTimeline.setFechaEliminacion(residuo.getFechaEliminacion());
        residuoTimeline.setTipoResiduo(residuo.getTipoResiduo());
        residuoTimeline.setDestino(residuo.getDestino());
        // TimeLineModel receives the saved record positionally among many null arguments, so its
        // slot must not move.
        TimeLineModel.insertTimeLinebyObject(this, "RESIDUOS", null, null, null, null, null, null, null, null, null,null,null,null,null,residuo,null,null,null,null,null,null);
        finishCompleted("");
    }

    /**
     * Refreshes only the first ResiduosFragment found, reloading it from the database and then
     * updating its adapter. It does nothing when the fragment list is null, empty or holds no such
     * fragment.
     */
    private void updateListAdapter() {
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment fragment : SamplePagerItem_Level2.getListFragments()) {
                if (fragment instanceof ResiduosFragment) {
                    ResiduosFragment residuosFragment = (ResiduosFragment) fragment;
                    residuosFragment.cargarAdaptadorBDD();
                    residuosFragment.updateAdapterResiduos();
                    return;
                }
            }
        }
    }

    /**
     * Shared exit after a save. It sets RESULT_OK so the calling screen can react, and shows a
     * snackbar only for a non-empty message; both callers pass "", so none appears.
     */
    private void finishCompleted(String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msg)) {
            Util.snackbar(dateMuestra, this, msg);
        }
        setResult(Activity.RESULT_OK);
        updateListAdapter();
        finish();
    }

    /**
     * Loads the stored copy by the current id and overwrites it from the form. It keeps the id and
     * gives the copy the session user, modo_monte "1" and upgrade "1", then commits.
     */
    private void updateResiduo(Residuos residuo) {
        Residuos residuoActualizado = DAOFactory.getInstance().getResiduosDAO().findById(residuo.getIdResiduo());
        final String idResiduo = residuo.getIdResiduo();
        residuoActualizado.setIdResiduo(idResiduo);
        residuoActualizado.setUsuario(Vespa.loadUserInSessiomEmail(this));
        residuoActualizado.setModo_monte("1");
        residuoActualizado.setFechaEliminacion(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        residuoActualizado.setTipoResiduo(!TextUtils.isEmpty(type.getText().toString()) ? type.getText().toString() : "");
        residuoActualizado.setDestino(!TextUtils.isEmpty(destiny.getText().toString()) ? destiny.getText().toString() : "");
        residuoActualizado.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        residuoActualizado.setUpgrade("1");
        DAOFactory.getInstance().getResiduosDAO().commit();
        finishCompleted("");
    }
}
