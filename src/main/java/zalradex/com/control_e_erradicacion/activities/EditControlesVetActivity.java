/*
 * Screen for creating, editing or deleting a veterinary control tied to one of the signed-in
 * user's explotaciones. onCreate reads the intent extras. A serialized ControlVeterinario means
 * edit mode, which fills the text fields and preselects the matching spinner entry; without one
 * the screen creates a new record. Saving either builds a new record, stores it locally, sends it
 * through ApiRestCallManagers and adds a timeline entry, or rewrites the stored copy found by id.
 * Every completed path refreshes the ControlVeterinarioFragment found in the level-2 pager before
 * finish(), so the list shown behind this screen reflects the change.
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
import zalradex.com.control_e_erradicacion.fragments.level2.ControlVeterinarioFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListExplos;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.FachadaExplotacion;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Explotacion;

import com.db4o.collections.ActivatableArrayList;
import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as its own click handler for the four tappable views, as the date picker's callback and as
 * the confirm dialog's listener, so those fragments report their results back to this activity.
 */
public class EditControlesVetActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.ed_incidencia)
    EditText incidencia;
    @InjectView(R.id.ed_num_acta)
    EditText numActa;
    @InjectView(R.id.ed_vet_act)
    EditText vet;
    @InjectView(R.id.sp_explotations)
    Spinner explotaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;

    /**
     * Explotaciones of the session user, filled by cargarAdaptadorBDD; the spinner's adapter reads
     * from this same list.
     */
    private List<Explotacion> explotacionList;
    private AdaptadorListExplos adaptadorListExplos;
    /**
     * Explo id of the spinner's current item, kept current by the selection listener; saveControl
     * stores it, so a new record gets "" if no item was ever selected.
     */
    private String chooseExpo = "";
    private FachadaExplotacion facadeExplo;
    /**
     * Non-null only in edit mode; its presence decides whether save updates or creates and whether
     * a confirmed delete does anything.
     */
    private ControlVeterinario controlVeterinario;
    private String controlNuevo;


    /**
     * finishCompleted dismisses it only when it is non-null and showing.
     */
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_control_vet);
        ButterKnife.inject(this);

        facadeExplo = new FachadaExplotacionImpl();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Without extras there is no mode to run in, so the activity finishes; registerListener
        // still runs on the views bound above.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
        } else {
            controlNuevo = extras.getString("Nuevo");
            controlVeterinario = (ControlVeterinario) extras.getSerializable("control");
            // Edit mode: the stored text values are shown, and cargarAdaptadorBDD then selects the
            // stored explotacion in the spinner.
            if (controlVeterinario != null) {
                initViewEdit(controlVeterinario);
                cargarAdaptadorBDD();
            }
            cargarAdaptadorBDD();
        }
        // Listeners are attached after the adapter is set, so chooseExpo is filled from the
        // spinner's selection once it is reported.
        registerListener();
    }

    /**
     * Builds the spinner from the user's explotaciones and, in edit mode, selects the first entry
     * whose explo id equals the control's explotacion; with an empty list no adapter is set.
     */
    private void cargarAdaptadorBDD() {

        explotacionList = new ActivatableArrayList<>(facadeExplo.getListExplotacionsByUser(Vespa.loadUserInSessiomEmail(this), false));

        if (explotacionList != null && explotacionList.size() > 0) {
            adaptadorListExplos = new AdaptadorListExplos(this, explotacionList);
            explotaciones.setAdapter(adaptadorListExplos);

            if (controlVeterinario != null && !TextUtils.isEmpty(controlVeterinario.getExplotacion())) {
                for (int i = 0; i < explotacionList.size(); i++) {
                    // Entries with an empty explo id never match. Example: a control for explo "X"
                    // over the list [A, X, B] selects index 1 and stops there.
                    if (!TextUtils.isEmpty(explotacionList.get(i).getId().getExplo()) && explotacionList.get(i).getId().getExplo().equals(controlVeterinario.getExplotacion())) {
                        explotaciones.setSelection(i);
                        break;
                    }
                }
            }
        }
    }

    private void registerListener() {
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        dateMuestra.setOnClickListener(this);
        explotaciones.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                // Items come from AdaptadorListExplos over explotacionList, so each one is an
                // Explotacion.
                Explotacion explotacion = (Explotacion) adapterView.getItemAtPosition(position);
                chooseExpo = explotacion.getId().getExplo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Copies the four text values of the stored control into the form; the explotacion is shown
     * through the spinner selection instead.
     */
    private void initViewEdit(ControlVeterinario controlVeterinario) {
        if (controlVeterinario != null) {

            dateMuestra.setText(controlVeterinario.getFecha());
            incidencia.setText(controlVeterinario.getIncidencias());
            numActa.setText(controlVeterinario.getNumActa());
            vet.setText(controlVeterinario.getVeterinario());

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the home item is handled in onOptionsItemSelected; any other item falls through to
        // the superclass.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The action-bar up arrow behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

        if (controlVeterinario != null) {

            if (Util.checkNetwork(this)) {
                deleteControlWithHandler(controlVeterinario);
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
            case R.id.ivcancel:
                // Cancel asks before discarding only when both date and acta number are filled; if
                // either is empty the screen closes directly.
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }
                break;
            case R.id.ivdelete:
                // Delete only opens the confirmation; removal happens later in
                // onDialogPositiveClick.
                String alertExplotacion = getString(R.string.fragment_courses_info_delete_vet);
                mostrarDialogo(alertExplotacion);
                break;
            case R.id.ivsave:
                // Editing and creating alike need a date and an acta number.
                if (controlVeterinario != null) {
                    if (!camposVacios()) {
                        updateControl(controlVeterinario);
                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }
                } else {
                    if (!camposVacios()) {
                        saveControl(this);
                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }
                }
                break;
            case R.id.ed_date:
                // The chosen date comes back through onDateSelected.
                DatePickerFragment datePicker = new DatePickerFragment();
                datePicker.show(getSupportFragmentManager(), "datePicker");
                break;
            default:
                break;
        }
    }

    /**
     * Shows an indeterminate progress dialog, then deletes on the main thread after 2000 ms
     * through a Handler on the current looper; the dialog is dismissed after deleteControlBDD has
     * already called finish().
     */
    private void deleteControlWithHandler(final ControlVeterinario controlVeterinario) {

        final ProgressDialog progressDialog = new ProgressDialog(EditControlesVetActivity.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);

        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_vet) + "...");
        progressDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controlVeterinario != null) {
                    deleteControlBDD(controlVeterinario);


                }
                progressDialog.dismiss();
            }
        }, 2000);
    }

    public void deleteControlBDD(ControlVeterinario controlVeterinario) {
        // Deletes the instance returned by findById for the control's id, not the object passed
        // in, then commits.
        ControlVeterinario controlVeterinarioBBDD = DAOFactory.getInstance().getControlVeterinarioDAO().findById(controlVeterinario.getIdControl());
        DAOFactory.getInstance().getControlVeterinarioDAO().delete(controlVeterinarioBBDD);
        DAOFactory.getInstance().getControlVeterinarioDAO().commit();
        // The list fragment is reloaded before finish so it no longer shows the deleted control.
        updateListAdapter();
        finish();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * True when the date or the acta number is empty; incidencias and veterinario may stay blank.
     * Text is not trimmed, so a single space counts as filled.
     */
    public boolean camposVacios() {
        String fecha = dateMuestra.getText().toString();
        String numActa = this.numActa.getText().toString();

        return fecha.isEmpty() || numActa.isEmpty();
    }

    public void actualizarFecha(int year, int month, int day) {
        // month gets +1, so month 11 is written as 12; parts are not zero-padded, e.g. 2024 with
        // month 0 and day 5 gives "2024-1-5".
        String fechaFormateada = year + "-" + (month + 1) + "-" + day;
        dateMuestra.setText(fechaFormateada);
    }

    public void mostrarDialogo(String deleteText) {
        ConfirmDialogFragment newFragment = ConfirmDialogFragment.createInstance(deleteText);
        newFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    private void showDiscardChanges() {
        // "Yes" closes the screen without saving; "no" only dismisses the dialog and keeps the
        // form.
        new AlertDialog.Builder(this)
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

    private void saveControl(Activity caller) {


        ControlVeterinario controlVeterinario = new ControlVeterinario();

        // The id is the current epoch millisecond count as a decimal string.
        controlVeterinario.setIdControl(String.valueOf(System.currentTimeMillis()));
        controlVeterinario.setUsuario(Vespa.loadUserInSessiomEmail(this));
        controlVeterinario.setModo_monte("1");
        controlVeterinario.setFecha(dateMuestra.getText().toString());
        controlVeterinario.setIncidencias(incidencia.getText().toString());
        controlVeterinario.setExplotacion(chooseExpo);
        controlVeterinario.setNumActa(numActa.getText().toString());
        controlVeterinario.setVeterinario(vet.getText().toString());


        /**
         * Lo guardo también en la base de datos local y en el server
         */
        DAOFactory.getInstance().getControlVeterinarioDAO().store(controlVeterinario);
        // The record is committed locally before ApiRestCallManagers is called.
        DAOFactory.getInstance().getControlVeterinarioDAO().commit();

        /** Ahora lo envío al servidor **/
        ApiRestCallManagers.saveControlVeterinario(this, controlVeterinario);

        // The timeline gets a reduced copy carrying only fecha, acta number and veterinario,
        // passed as the only non-null object argument under the "CONTROLESVETS" type.
        ControlVeterinario timelineControl = new ControlVeterinario();
        timelineControl.setFecha(controlVeterinario.getFecha());
        timelineControl.setNumActa(controlVeterinario.getNumActa());
        timelineControl.setVeterinario(controlVeterinario.getVeterinario());

        TimeLineModel.insertTimeLinebyObject(this, "CONTROLESVETS", null, null, null, null, null, null, null, null, null, null, null, null, null, null, timelineControl, null, null, null, null, null);

        // An empty message skips the snackbar.
        finishCompleted("");

    }


    /**
     * Finds the first ControlVeterinarioFragment in the pager's static fragment list, reloads it
     * from the database and refreshes its adapter; nothing happens if the list is null or holds no
     * such fragment.
     */
    private void updateListAdapter() {
        Fragment[] fragmentList = SamplePagerItem_Level2.getListFragments();
        if (fragmentList != null && fragmentList.length > 0) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ControlVeterinarioFragment) {
                    ControlVeterinarioFragment controlVeterinarioFragment = (ControlVeterinarioFragment) fragment;
                    controlVeterinarioFragment.cargarAdaptadorBDD();
                    controlVeterinarioFragment.updateAdapterControles();
                    break;
                }
            }
        }
    }


    /**
     * Shared end of save and update: sets RESULT_OK, refreshes the list fragment, then closes. A
     * non-empty msj is shown as a snackbar just before finish.
     */
    private void finishCompleted(String msj) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(msj))
            Util.snackbar(dateMuestra, this, msj);
        setResult(RESULT_OK);
        updateListAdapter();
        finish();
    }


    /**
     * Mutates the instance returned by findById and commits without calling store.
     */
    private void updateControl(ControlVeterinario controlVeterinario) {

        // The explotacion comes from the spinner's current item here, not from chooseExpo.
        String explocId = ((Explotacion) explotaciones.getSelectedItem()).getId().getExplo();

        ControlVeterinario controlVeterinarioBDD = DAOFactory.getInstance().getControlVeterinarioDAO().findById(controlVeterinario.getIdControl());
        controlVeterinarioBDD.setIdControl(controlVeterinario.getIdControl());
        controlVeterinarioBDD.setUsuario(Vespa.loadUserInSessiomEmail(this));
        controlVeterinarioBDD.setModo_monte("1");
        controlVeterinarioBDD.setFecha(dateMuestra.getText().toString());
        controlVeterinarioBDD.setIncidencias(incidencia.getText().toString());
        controlVeterinarioBDD.setExplotacion(explocId);
        controlVeterinarioBDD.setNumActa(numActa.getText().toString());
        controlVeterinarioBDD.setVeterinario(vet.getText().toString());
        // Upgrade "1" is set only on this update path, never in saveControl.
        controlVeterinarioBDD.setUpgrade("1");
        DAOFactory.getInstance().getControlVeterinarioDAO().commit();
        finishCompleted("");

    }
}
