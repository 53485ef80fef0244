/*
 * Lets the user create a new Analitica record, or edit or delete an existing one; which mode
 * applies depends on whether an Analitica arrives in the launching Intent's extras. onCreate fills
 * the form from that record and loads the session user's settlements into the spinner,
 * preselecting the record's own settlement. Save requires a sample and a sample date, then either
 * overwrites the stored record through the DAO or builds a new one that it stores, sends through
 * ApiRestCallManagers and records on the timeline. Delete passes through a confirmation dialog, a
 * network check and a two-second progress delay before the DAO removes the record. Each successful
 * path refreshes the AnaliticasFragment held by SamplePagerItem_Level2 and then finishes.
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
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragmentTwo;
import zalradex.com.control_e_erradicacion.fragments.level2.AnaliticasFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.google.gson.Gson;

import java.util.List;

/**
 * Serves as the listener for both date pickers, the confirm dialog and every clickable form view,
 * so onClick has to dispatch by view id.
 */
public class EditAnaliticasActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, DatePickerFragmentTwo.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    @InjectView(R.id.ed_date_analy)
    EditText dateMuestra;
    @InjectView(R.id.ed_sample)
    EditText sample;
    @InjectView(R.id.sp_apiarios)
    Spinner asentamiento;
    @InjectView(R.id.ed_num_lote)
    EditText numLote;
    @InjectView(R.id.ed_source)
    EditText origen;
    @InjectView(R.id.ed_date_results)
    EditText dateResults;
    @InjectView(R.id.ed_measure)
    EditText measure;
    @InjectView(R.id.ed_obs)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;
    /**
     * Null in create mode; when set, save updates this record and delete is allowed.
     */
    private Analitica analitica;
    private String analiticaNueva;
    private ProgressDialog dialog = null;
    private List<Asentamiento> asentamientoList;
    private AdaptadorListDesplazamientos adaptadorListDesplazamientos;
    private Gson gson = new Gson();
    /**
     * Id of the settlement last reported by the spinner's item listener. It stays empty until a
     * selection event fires, and in that case a new record is saved with an empty settlement.
     */
    private String chooseAsent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_analiticas);
        ButterKnife.inject(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // With no extras the activity finishes at once; registerListener below still runs before
        // the finish takes effect.
        if (extras == null) {
            finish();
        } else {
            analiticaNueva = extras.getString("Nuevo");
            // A serialized Analitica means edit mode. The text fields are filled from it, and
            // cargarAdaptadorBDD, which reads this field, preselects its settlement.
            analitica = (Analitica) extras.getSerializable("analitica");
            if (analitica != null) {
                initViewEdit(analitica);
                cargarAdaptadorBDD();
            }
            cargarAdaptadorBDD();
        }


        registerListener();
    }

    /**
     * Loads the session user's settlements and, if there are any, puts them in the spinner. In
     * edit mode it selects the first entry whose id equals the record's settlement id, skipping
     * entries with null or empty ids. For example, ids ["", "7", "9"] with record settlement "9"
     * select position 2. With a null or empty list the spinner is left unchanged.
     */
    private void cargarAdaptadorBDD() {
        asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(this));
        if (asentamientoList != null && asentamientoList.size() > 0) {
            adaptadorListDesplazamientos = new AdaptadorListDesplazamientos(this, asentamientoList);
            asentamiento.setAdapter(adaptadorListDesplazamientos);
            if (analitica != null && !TextUtils.isEmpty(analitica.getAsentamiento())) {
                for (int i = 0; i < asentamientoList.size(); i++) {
                    if (asentamientoList.get(i).getIdAsent() == null || TextUtils.isEmpty(asentamientoList.get(i).getIdAsent())) {
                        continue;
                    } else if (asentamientoList.get(i).getIdAsent().equals(analitica.getAsentamiento())) {
                        asentamiento.setSelection(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Routes the three action icons and both date fields to onClick. The spinner listener keeps
     * chooseAsent in step with each selection that the spinner reports.
     */
    private void registerListener() {
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        dateMuestra.setOnClickListener(this);
        dateResults.setOnClickListener(this);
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
     * Copies the stored text values into the form; the settlement is not a text field and is
     * handled by cargarAdaptadorBDD.
     */
    private void initViewEdit(Analitica analitica) {
        if (analitica != null) {
            dateMuestra.setText(analitica.getFechaMuestra());
            dateResults.setText(analitica.getFechaResultados());
            sample.setText(analitica.getMuestra());
            numLote.setText(analitica.getNumLote());
            origen.setText(analitica.getOrigen());
            measure.setText(analitica.getMedidaCorrectora());
            observaciones.setText(analitica.getObservaciones());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate behaves like Back, so it leaves without the discard
        // prompt that the cancel icon gives.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (analitica == null) return;
        if (Util.checkNetwork(EditAnaliticasActivity.this)) {
            deleteAnaliticaWithHandler(analitica);
        } else {
            Util.askInternetLostQuestion(EditAnaliticasActivity.this);
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both date fields open pickers whose results arrive through
        // onDateSelected and onTwoDateSelected.
        switch (v.getId()) {
            case R.id.ed_date_analy:
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ed_date_results:
                DialogFragment newFragmentTwo = new DatePickerFragmentTwo();
                newFragmentTwo.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ivsave:
                // New and edited records alike require sample and sample date.
                if (camposVacios()) {
                    Util.snackbar(dateMuestra, EditAnaliticasActivity.this, getString(R.string.alert_message_complete_fields));
                } else if (analitica != null) {
                    updateAnalitica(analitica);
                } else {
                    saveAnalitica(EditAnaliticasActivity.this);
                }
                break;
            // Deletion continues in onDialogPositiveClick only after the user confirms.
            case R.id.ivdelete:
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_anality));
                break;
            case R.id.ivcancel:
                // The cancel icon finishes at once when either required field is empty. Once both
                // sample and sample date are filled, it asks before discarding.
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }
                return;
        }
    }

    /**
     * Shows an indeterminate progress dialog, then deletes on the main thread after a fixed 2000
     * ms delay posted to a Handler. The dialog is dismissed only after deleteAnaliticaBDD has
     * already called finish.
     */
    private void deleteAnaliticaWithHandler(final Analitica analitica) {
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_anality) + "...");
        progressDialog.show();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (analitica != null) {
                            deleteAnaliticaBDD(analitica);
                        }
                        progressDialog.dismiss();
                    }
                }, 2000);
    }

    /**
     * Reloads the record by id and deletes that instance, then commits, so the removal is
     * persisted before the list fragment reloads from the store. Unlike the save paths, it sets no
     * result before finishing.
     */
    public void deleteAnaliticaBDD(Analitica analitica) {
        Analitica analiticaFind = DAOFactory.getInstance().getAnaliticaDAO().findById(analitica.getIdAnalitica());
        DAOFactory.getInstance().getAnaliticaDAO().delete(analiticaFind);
        DAOFactory.getInstance().getAnaliticaDAO().commit();
        updateListAdapter();
        finish();
    }


    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    @Override
    public void onTwoDateSelected(int year, int month, int day) {
        actualizarFechaDos(year, month, day);
    }

    /**
     * Returns true when the sample or the sample date is empty. The check is isEmpty, so
     * whitespace counts as content and a single space passes.
     */
    public boolean camposVacios() {
        String muestra = sample.getText().toString();
        String fecha = dateMuestra.getText().toString();
        if (muestra.isEmpty() || fecha.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds one to the month before display and does no zero padding: year 10, month 0, day 5
     * becomes "10-1-5".
     */
    public void actualizarFecha(int year, int month, int day) {
        dateMuestra.setText(year + "-" + (month + 1) + "-" + day);
    }

    public void actualizarFechaDos(int year, int month, int day) {
        dateResults.setText(year + "-" + (month + 1) + "-" + day);
    }

    /**
     * Shows the confirmation dialog under the tag ConfirmDialog; this activity implements that
     * dialog's listener interface.
     */
    public void mostrarDialogo(String title) {
        ConfirmDialogFragment newFragment = ConfirmDialogFragment.createInstance(title);
        newFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Yes finishes without saving; No only closes the dialog and keeps the form as it is.
     */
    private void showDiscardChanges() {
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
                })
                .show();
    }

    /**
     * Builds a new record from the form, with the current time in milliseconds as its id, the
     * session user's email as owner and mode "1". Empty fields are stored as empty strings. The
     * record is stored and committed locally before being sent with ApiRestCallManagers, and a
     * timeline event of type "analitica" carrying the record is then inserted.
     */
    private void saveAnalitica(Activity activity) {
        Analitica analitica = new Analitica();
        analitica.setIdAnalitica(String.valueOf(System.currentTimeMillis()));
        analitica.setUsuario(Vespa.loadUserInSessiomEmail(this));
        analitica.setModo_monte("1");
        analitica.setAsentamiento(!TextUtils.isEmpty(chooseAsent) ? chooseAsent : "");
        analitica.setFechaMuestra(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        analitica.setMuestra(!TextUtils.isEmpty(sample.getText().toString()) ? sample.getText().toString() : "");
        analitica.setNumLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");
        analitica.setOrigen(!TextUtils.isEmpty(origen.getText().toString()) ? origen.getText().toString() : "");
        analitica.setFechaResultados(!TextUtils.isEmpty(dateResults.getText().toString()) ? dateResults.getText().toString() : "");
        analitica.setMedidaCorrectora(!TextUtils.isEmpty(measure.getText().toString()) ? measure.getText().toString() : "");
        analitica.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        DAOFactory.getInstance().getAnaliticaDAO().store(analitica);
        DAOFactory.getInstance().getAnaliticaDAO().commit();
        ApiRestCallManagers.saveAnaliticas(this, analitica);
        Analitica analiticaTmp = new Analitica();
        analiticaTmp.setMuestra(analitica.getMuestra());
        analiticaTmp.setFechaMuestra(analitica.getFechaMuestra());
        analiticaTmp.setMedidaCorrectora(analitica.getMedidaCorrectora());
        TimeLineModel.insertTimeLinebyObject(this, "analitica", null, null, null, null, null, null, null, null, null, null, null, analitica, null, null, null, null, null, null, null, null);
        // Passing an empty message makes finishCompleted skip the snackbar.
        finishCompleted("");
    }

    /**
     * Finds the first AnaliticasFragment in the static fragment array of SamplePagerItem_Level2
     * and makes it reload from the store and refresh its adapter. If the array is null or empty,
     * nothing is refreshed.
     */
    private void updateListAdapter() {
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            Fragment[] fragments = SamplePagerItem_Level2.getListFragments();
            for (Fragment mFragment : fragments) {
                if (mFragment instanceof AnaliticasFragment) {
                    ((AnaliticasFragment) mFragment).cargarAdaptadorBDD();
                    ((AnaliticasFragment) mFragment).updateAdapterAnaliticas();
                    break;
                }
            }
        }
    }


    /**
     * Dismisses any showing progress dialog, shows message only when it is non-empty, reports
     * RESULT_OK to the caller, refreshes the list fragment and finishes. The refresh comes after
     * the commit that each caller makes.
     */
    private void finishCompleted(String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (!TextUtils.isEmpty(message)) {
            Util.snackbar(dateMuestra, EditAnaliticasActivity.this, message);
        }
        setResult(RESULT_OK);
        updateListAdapter();
        finish();
    }

    /**
     * Overwrites the stored record with the form contents and marks it with upgrade "1". It
     * assumes findById finds the record, since that result is dereferenced without a null check.
     * If the spinner has no selected item, the record's current settlement is kept.
     */
    private void updateAnalitica(Analitica analitica) {
        Asentamiento asent = (Asentamiento) asentamiento.getSelectedItem();
        String idAsentamiento = asent != null ? asent.getIdAsent() : analitica.getAsentamiento();
        Analitica analiticaBDD = DAOFactory.getInstance().getAnaliticaDAO().findById(analitica.getIdAnalitica());
        analiticaBDD.setIdAnalitica(analitica.getIdAnalitica());
        analiticaBDD.setUsuario(Vespa.loadUserInSessiomEmail(this));
        analiticaBDD.setModo_monte("1");
        analiticaBDD.setAsentamiento(idAsentamiento);
        analiticaBDD.setFechaMuestra(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        analiticaBDD.setMuestra(!TextUtils.isEmpty(sample.getText().toString()) ? sample.getText().toString() : "");
        analiticaBDD.setNumLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");
        analiticaBDD.setOrigen(!TextUtils.isEmpty(origen.getText().toString()) ? origen.getText().toString() : "");
        analiticaBDD.setFechaResultados(!TextUtils.isEmpty(dateResults.getText().toString()) ? dateResults.getText().toString() : "");
        analiticaBDD.setMedidaCorrectora(!TextUtils.isEmpty(measure.getText().toString()) ? measure.getText().toString() : "");
        analiticaBDD.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        analiticaBDD.setUpgrade("1");
        // No store call precedes this commit; the changes are made on the instance returned by
        // findById.
        DAOFactory.getInstance().getAnaliticaDAO().commit();
        finishCompleted("");
    }
}
