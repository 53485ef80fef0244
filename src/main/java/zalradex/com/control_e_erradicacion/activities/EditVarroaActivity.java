/*
 * Activity that creates a new varroa inspection record or edits or deletes an existing one, for a
 * hive owned by the signed-in user. onCreate reads the record from the launching intent, fills the
 * form in initViewEdit and loads the user's hives into a spinner. registerListener then routes the
 * clicks of the save, delete, cancel and date views to onClick. Saving either stores a new record,
 * sends it to the server and adds a timeline entry, or rewrites the stored record. Every path that
 * changes data ends in finishCompleted or deleteVarroaBDD, which refresh the varroa list fragment
 * before closing.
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
import zalradex.com.control_e_erradicacion.fragments.level2.VarroaFragmentHome;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaColmenas;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Varroa;

import com.google.gson.Gson;

import java.util.List;

public class EditVarroaActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    @InjectView(R.id.ed_date_analy)
    EditText dateMuestra;

    @InjectView(R.id.sp_metodo)
    Spinner sp_metodo;

    @InjectView(R.id.sp_apiarios)
    Spinner colmenas;

    @InjectView(R.id.sp_grado)
    Spinner sp_grado;

    @InjectView(R.id.sp_level)
    Spinner sp_level;

    @InjectView(R.id.ed_num_lote)
    EditText numero;

    @InjectView(R.id.ed_obs)
    EditText observaciones;

    @InjectView(R.id.ivsave)
    ImageView saveAsent;

    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;

    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;

    /**
     * Closed in finishCompleted when showing; no code in this class assigns it, so it stays null
     * unless that changes.
     */
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();
    /**
     * Scan barcode of the hive currently picked in the spinner; the spinner listener keeps it
     * current and saveVarroa stores it as the hive ID. It stays "" if no hive is ever selected.
     */
    private String chooseAsent = "";
    /**
     * Record being edited, taken from the "varroa" extra; null means the screen is creating a new
     * record, and onClick and onDialogPositiveClick branch on that.
     */
    private Varroa varroa;
    private String varroaNueva;
    private List<Colmena> colmenaList;
    private List<Varroa> varroaList;
    private AdaptadorListaColmenas adaptadorListaColmenas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_varroa);
        ButterKnife.inject(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Without extras the activity closes at once, although registerListener below still runs
        // before it goes.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            varroaNueva = bundle.getString("Nuevo");
            varroa = (Varroa) bundle.getSerializable("varroa");
            // Edit mode: the form is filled first and the hive list loaded after, so the hive
            // selection can be matched against the record.
            if (varroa != null) {
                initViewEdit(varroa);
                cargarAdaptadorBDD();
            }
            cargarAdaptadorBDD();
        }
        registerListener();
    }

    /**
     * Loads the signed-in user's hives from the local DAO into the hive spinner. For an existing
     * record it selects the first hive whose scan barcode equals the record's hive ID. With no
     * hives (null or empty list) the spinner gets no adapter and nothing is selected.
     */
    private void cargarAdaptadorBDD() {

        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(EditVarroaActivity.this));
        if (colmenaList != null && colmenaList.size() > 0) {
            adaptadorListaColmenas = new AdaptadorListaColmenas(this, colmenaList);
            colmenas.setAdapter(adaptadorListaColmenas);

            if (varroa != null) {
                if (!TextUtils.isEmpty(varroa.getIdColmena())) {
                    for (int i = 0; i < colmenaList.size(); i++) {
                        if (colmenaList.get(i).getIdColmena() != null && !TextUtils.isEmpty(colmenaList.get(i).getIdColmena())) {
                            if (colmenaList.get(i).getCodScanBarras().equals(varroa.getIdColmena())) {
                                colmenas.setSelection(i);
                                break;
                            }
                        }
                    }


                }
            }

        }

    }

    /**
     * Routes all four clickable views to onClick, which tells them apart by view ID.
     */
    private void registerListener() {
        saveAsent.setOnClickListener(EditVarroaActivity.this);
        deleteAsent.setOnClickListener(EditVarroaActivity.this);
        cancelAsent.setOnClickListener(EditVarroaActivity.this);
        dateMuestra.setOnClickListener(EditVarroaActivity.this);


        colmenas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Fires for every selection, including the one setSelection makes in
                // cargarAdaptadorBDD, so chooseAsent always follows the visible hive.
                chooseAsent = ((Colmena) parent.getItemAtPosition(position)).getCodScanBarras();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Copies the record's text fields into the form and sets each of the three spinners to the
     * index whose entry in the matching string array equals the stored value. For example, with a
     * method array of {"A","B","C"} and a stored method of "B", sp_metodo is set to index 1. A
     * stored value found in no array entry leaves that spinner at its current position.
     */
    private void initViewEdit(Varroa varroa) {

        String[] methods = getResources().getStringArray(R.array.varroa_method);
        String[] level = getResources().getStringArray(R.array.varroa_level);
        String[] grades = getResources().getStringArray(R.array.varroa_grade);

        if (varroa != null) {


            dateMuestra.setText(varroa.getFecha());
            numero.setText(varroa.getNumero());
            observaciones.setText(varroa.getDescripcion());

            // METHODS
            for (int a = 0; a < methods.length; a++) {
                if (methods[a].equals(varroa.getMetodo())) {
                    sp_metodo.setSelection(a);
                    break;
                }
            }

            // LEVEL
            for (int a = 0; a < level.length; a++) {
                if (level[a].equals(varroa.getNivel())) {
                    sp_level.setSelection(a);
                    break;
                }
            }

            for (int a = 0; a < grades.length; a++) {
                if (grades[a].equals(varroa.getGradodeInfestacion())) {
                    sp_grado.setSelection(a);
                    break;
                }
            }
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
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs when the delete confirmation is accepted. Deletion only proceeds with a network
     * connection; otherwise the user is prompted about the lost connection and nothing is removed.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (varroa != null) {
            boolean isNetworkAvailable = Util.checkNetwork(EditVarroaActivity.this);
            if (isNetworkAvailable) {
                deleteVarroaWithHandler(varroa);
            } else {
                Util.askInternetLostQuestion(EditVarroaActivity.this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The chosen date comes back through onDateSelected, which writes it into dateMuestra.
            case R.id.ed_date_analy:
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.ivsave:

                // Edited and new records alike must pass camposVacios() first.
                if (varroa != null) {
                    if (!camposVacios()) {
                        updateVarroa(varroa);
                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }
                } else {
                    if (!camposVacios()) {
                        saveVarroa(EditVarroaActivity.this);
                    } else {
                        Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                    }
                }

                break;
            // Only opens the confirmation; the deletion itself starts in onDialogPositiveClick.
            case R.id.ivdelete:
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_varroa));
                break;
            // When both required fields hold text the user is asked before leaving; if either is
            // empty the screen closes without asking.
            case R.id.ivcancel:
                if (!camposVacios()) {
                    showDiscardChanges();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Shows an indeterminate progress dialog and, 2000 ms later, runs the deletion on the thread
     * that created the Handler (here the UI thread). deleteVarroaBDD calls finish before the
     * dialog is dismissed; finish does not stop the runnable, so the dismiss still runs.
     */
    private void deleteVarroaWithHandler(final Varroa varroa) {
        final ProgressDialog progressDialog = new ProgressDialog(EditVarroaActivity.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_varroa) + "...");
        progressDialog.show();
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (varroa != null) {
                            deleteVarroaBDD(varroa);
                        }
                        // Proceso hecho
                        progressDialog.dismiss();
                    }
                }, 2000);
    }


    /**
     * Looks up the stored record by the given record's getIdColmena value, deletes it and commits.
     * It then refreshes the list fragment and closes this screen.
     */
    public void deleteVarroaBDD(Varroa varroa) {
        Varroa varroaDelete = DAOFactory.getInstance().getVarroaDAO().findById(varroa.getIdColmena());
        DAOFactory.getInstance().getVarroaDAO().delete(varroaDelete);
        DAOFactory.getInstance().getVarroaDAO().commit();

        updateListAdapter();
        finish();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * Returns true when the number field or the date field is empty. Observations and the spinners
     * are not checked, so they never block a save.
     */
    public boolean camposVacios() {
        String fieldNumero = numero.getText().toString();

        //Tratamiento Fecha

        String fecha = dateMuestra.getText().toString();

        if (fieldNumero.isEmpty() ||
                fecha.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The month arrives zero-based, hence the +1. Numbers are not zero-padded, so year Y, month 2,
     * day 7 yields "Y-3-7", and the date must be parsed in that form wherever it is read.
     */
    public void actualizarFecha(int year, int month, int day) {
        String fechaActual = year + "-" + (month + 1) + "-" + day;
        dateMuestra.setText(fechaActual);
    }

    /**
     * This activity implements ConfirmDialogListener, and a positive answer is handled in
     * onDialogPositiveClick.
     */
    public void mostrarDialogo(String message) {

        ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.createInstance(message);
        confirmDialogFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Sin implementar

    }


    /**
     * Yes closes the activity and drops the form contents; No only dismisses the dialog and leaves
     * the form as it is.
     */
    private void showDiscardChanges() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .show();
    }


    /**
     * Builds a new record from the form and stores and commits it locally. It then sends the same
     * object to the server through ApiRestCallManagers, adds a "varroa" timeline entry for it and
     * closes through finishCompleted. The hive ID comes from chooseAsent rather than from the
     * spinner directly.
     */
    private void saveVarroa(Activity activity) {

        Varroa varroa = new Varroa();
        varroa.setIdColmena(chooseAsent);
        varroa.setUsuario(Vespa.loadUserInSessiomEmail(EditVarroaActivity.this));
        varroa.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        varroa.setDescripcion(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        // getSelectedItem().toString() assumes each spinner has an item selected, which holds once
        // its adapter has entries.
        varroa.setMetodo(sp_metodo.getSelectedItem().toString());
        varroa.setNivel(sp_level.getSelectedItem().toString());
        varroa.setNumero(numero.getText().toString());
        varroa.setGradodeInfestacion(sp_grado.getSelectedItem().toString());
        DAOFactory.getInstance().getVarroaDAO().store(varroa);
        DAOFactory.getInstance().getVarroaDAO().commit();

        ApiRestCallManagers.saveVarroa(EditVarroaActivity.this, varroa);

        Varroa varroaTimeLine = new Varroa();
        varroaTimeLine.setIdColmena(varroa.getIdColmena());
        varroaTimeLine.setFecha(varroa.getFecha());
        varroaTimeLine.setMetodo(varroa.getMetodo());
        TimeLineModel.insertTimeLinebyObject(EditVarroaActivity.this, "varroa", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, varroa);

        finishCompleted("");
    }


    /**
     * Scans the fragments held statically by SamplePagerItem_Level2 and, on the first
     * VarroaFragmentHome, reloads its data and then its adapter, so the list shows the change
     * after this screen closes. It does nothing when the array is null or empty or holds no such
     * fragment.
     */
    private void updateListAdapter() {
        if (SamplePagerItem_Level2.getListFragments() != null) {
            if (SamplePagerItem_Level2.getListFragments().length > 0) {
                for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                    if (f instanceof VarroaFragmentHome) {
                        VarroaFragmentHome varroaFragmentHome = (VarroaFragmentHome) f;
                        varroaFragmentHome.cargarAdaptadorBDD();
                        varroaFragmentHome.updateAdapterVarroa();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows messageError only when it is non-empty; both callers here pass "", so no snackbar
     * appears. RESULT_OK is set before finish so the caller receives it.
     */
    private void finishCompleted(String messageError) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(messageError)) {
            Util.snackbar(dateMuestra, this, messageError);
        }

        setResult(RESULT_OK);
        updateListAdapter();
        finish();
    }


    /**
     * Reads the hive barcode from the spinner's selected Colmena, finds the stored record by the
     * edited record's hive ID, overwrites its fields from the form and commits. No store call is
     * made: only commit follows the setters. Unlike saveVarroa, nothing is sent to the server and
     * no timeline entry is added.
     */
    private void updateVarroa(Varroa varroa) {
        String idColmena = ((Colmena) colmenas.getSelectedItem()).getCodScanBarras();
        Varroa findvarroa = DAOFactory.getInstance().getVarroaDAO().findById(varroa.getIdColmena());
        findvarroa.setIdColmena(idColmena);
        findvarroa.setUsuario(Vespa.loadUserInSessiomEmail(EditVarroaActivity.this));
        findvarroa.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        findvarroa.setNumero(!TextUtils.isEmpty(numero.getText().toString()) ? numero.getText().toString() : "");
        findvarroa.setDescripcion(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        findvarroa.setMetodo(sp_metodo.getSelectedItem().toString());
        findvarroa.setNivel(sp_level.getSelectedItem().toString());
        findvarroa.setGradodeInfestacion(sp_grado.getSelectedItem().toString());
        DAOFactory.getInstance().getVarroaDAO().commit();

        // recargamos el adaptador
        finishCompleted("");
    }


}
