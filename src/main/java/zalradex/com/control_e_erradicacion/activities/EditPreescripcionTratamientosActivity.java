/*
 * Lets the user create, edit or delete one treatment prescription linked to one of the user's
 * settlements (asentamiento). onCreate reads the intent extras: a serialized
 * PreescripcionTratamiento puts the screen in edit mode, fills the fields and preselects its
 * settlement in the spinner, while its absence leaves a blank form. The save icon either
 * overwrites the stored record or builds a new one from the fields, commits it through the DAO and
 * finishes. The delete icon asks for confirmation, then removes the record behind a short progress
 * dialog. Every successful path refreshes the PreescripcionTratamientoFragment kept by
 * SamplePagerItem_Level2 before the activity closes.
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
import zalradex.com.control_e_erradicacion.fragments.level2.PreescripcionTratamientoFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as its own click handler, date-picker callback and confirmation-dialog listener, so all
 * user actions arrive at methods of this class.
 */
public class EditPreescripcionTratamientosActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener{
    /**
     * View fields are assigned by ButterKnife.inject in onCreate through the injector class, so
     * they are null before that call and after a reset.
     */
    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.ed_num_receta)
    EditText receta;
    /**
     * Holds the user's settlements; its selection supplies chooseAsent when creating and is read
     * directly by updateTratamiento when editing.
     */
    @InjectView(R.id.sp_apiarios)
    Spinner asentamiento;
    @InjectView(R.id.ed_num_lote)
    EditText numLote;
    @InjectView(R.id.ed_medicamento)
    EditText medicamento;
    @InjectView(R.id.ed_proveedor)
    EditText proveedor;
    @InjectView(R.id.ed_dosis)
    EditText dosis;
    @InjectView(R.id.ed_proceso)
    EditText proceso;
    @InjectView(R.id.ed_duracion)
    EditText duracion;
    @InjectView(R.id.ed_periodo)
    EditText periodo;
    @InjectView(R.id.ed_num_colmenas)
    EditText numColmenas;
    @InjectView(R.id.ed_obs)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;

    /**
     * The record being edited, taken only from the "tratamiento" extra; null means the screen
     * creates a new record, and most branches test this to choose create or edit.
     */
    private PreescripcionTratamiento preescripcionTratamiento;
    private String tratamientoNuevo;
    private List<Asentamiento> asentamientoList;
    private AdaptadorListDesplazamientos adaptadorListDesplazamientos;
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();
    /**
     * Id of the settlement last reported by the spinner's selection listener; it stays empty until
     * that listener fires and is used only by saveTratamiento.
     */
    private String chooseAsent = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_preescripcion);
        // Must follow setContentView so the injector finds the layout's views; every later view
        // access depends on it.
        ButterKnife.inject(this);
        //Utlizamos la Toolbar como ActionBar
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Get passed intent parameter values
        Bundle extras = getIntent().getExtras();

        // Without extras there is nothing to load, so the activity closes; finish() only schedules
        // the close, so registerListener below still runs on the injected views.
        if(extras == null){
            this.finish();
        }else{
            tratamientoNuevo = extras.getString("Nuevo");
               // A missing or absent "tratamiento" extra yields null, which keeps the screen in
               // create mode.
               preescripcionTratamiento =(PreescripcionTratamiento) extras.getSerializable("tratamiento");
            if(preescripcionTratamiento != null) {
                initViewEdit(preescripcionTratamiento);
                cargarAdaptadorBDD();
            }
            // Runs in both modes, so the spinner is filled for a blank form as well.
            cargarAdaptadorBDD();
        }

        registerListener();
    }

    private void cargarAdaptadorBDD() {
        // Only settlements owned by the email of the user in session are offered.
        asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(this));

        // With a null or empty list no adapter is set and the spinner stays empty.
        if (asentamientoList != null && asentamientoList.size() > 0) {
            adaptadorListDesplazamientos = new AdaptadorListDesplazamientos(this, asentamientoList);
         asentamiento.setAdapter(adaptadorListDesplazamientos);

         if (preescripcionTratamiento != null && !TextUtils.isEmpty(preescripcionTratamiento.getAsentamiento())) {

                // Linear scan for the stored settlement id: if the record holds "A7" and the item
                // at index 3 has id "A7", the spinner selects index 3 and the scan stops; with no
                // match the spinner keeps its default position.
                for (int i = 0; i < asentamientoList.size(); i++) {
                    if (asentamientoList.get(i).getIdAsent() != null && !TextUtils.isEmpty(asentamientoList.get(i).getIdAsent())) {
                        if ((asentamientoList.get(i).getIdAsent().equals(preescripcionTratamiento.getAsentamiento()))) {
                            asentamiento.setSelection(i);
                            return; // Si encontró el asentamiento, parar la busqueda.
                        }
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

        asentamiento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stores the id of the chosen Asentamiento so a new record can carry it.
                chooseAsent = ((Asentamiento) adapterView.getItemAtPosition(position)).getIdAsent();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Copies each stored value into its field; note that proceso shows getEnfermedad and periodo
     * shows getPeriodoSuspresion.
     */
    private void initViewEdit(PreescripcionTratamiento preescripcionTratamiento) {
        if(preescripcionTratamiento != null) {
            dateMuestra.setText(preescripcionTratamiento.getFecha());
            receta.setText(preescripcionTratamiento.getNumReceta());
            observaciones.setText(preescripcionTratamiento.getObservaciones());
            numLote.setText(preescripcionTratamiento.getNumLote());
            medicamento.setText(preescripcionTratamiento.getMedicamento());
            proveedor.setText(preescripcionTratamiento.getProveedor());
            dosis.setText(preescripcionTratamiento.getDosis());
            proceso.setText(preescripcionTratamiento.getEnfermedad());
            duracion.setText(preescripcionTratamiento.getDuracion());
            periodo.setText(preescripcionTratamiento.getPeriodoSuspresion());
            numColmenas.setText(preescripcionTratamiento.getNumColmenasTratadas());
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == android.R.id.home) {
            // The Up arrow behaves like Back, leaving without the discard prompt shown by the
            // cancel icon.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Positive answer to the delete confirmation; only edit mode has a record to delete, and
        // without network the user is asked about the lost connection and nothing is deleted.
        if(preescripcionTratamiento != null) {
            if(Util.checkNetwork(this))
                deleteTratamientoWithHandler(preescripcionTratamiento);
            else
                Util.askInternetLostQuestion(this);

        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivsave:
                // Create and edit mode alike require a date and a prescription number, otherwise a
                // snackbar asks to complete them.
                if(camposVacios())
                    Util.snackbar(dateMuestra, this, getString(R.string.alert_message_complete_fields));
                else if(preescripcionTratamiento != null)
                    updateTratamiento(preescripcionTratamiento);
                else
                    saveTratamiento(this);
            break;
            case R.id.ed_date:
                // The chosen date comes back through onDateSelected.
                DatePickerFragment newFrag = new DatePickerFragment();
                newFrag.show(getSupportFragmentManager(), "datePicker");
            break;
            case R.id.ivcancel:
                // Mostramos un Dialogo de confirmación para salir
                if(camposVacios()){
                    finish();
                }else{
                    showDiscardChanges();

                }
            break;
            case R.id.ivdelete:
                // The answer returns through onDialogPositiveClick or onDialogNegativeClick; in
                // create mode a positive answer does nothing.
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_tratamiento));
            break;
        }
    }


    // El metodo que elimina el tratamiento de BDD con un handler
    // @param preescripcionTratamiento tratamiento a eliminar
    private void deleteTratamientoWithHandler(final PreescripcionTratamiento preescripcionTratamiento) {
        // Mostrar un dialogo
        final ProgressDialog progressDialog = new ProgressDialog(this,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_tratamiento) + "...");
        progressDialog.show();

        // The Handler posts to the main thread, so after 2000 ms the delete runs on the UI thread
        // and the progress dialog is dismissed afterwards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if(preescripcionTratamiento != null){
                    deleteTratamientoBDD(preescripcionTratamiento);
                }

                progressDialog.dismiss();
            }
        }, 2000);
    }


    public void deleteTratamientoBDD(PreescripcionTratamiento preescripcionTratamiento) {

        // Deletes the stored instance found by id rather than the copy that arrived in the intent.
        PreescripcionTratamiento preescripcionBDD = DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().findById(preescripcionTratamiento.getIdTratamiento());

        DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().delete(preescripcionBDD);
        // The delete becomes persistent only at commit; the list fragment is then reloaded and the
        // activity closes.
        DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().commit();

        updateListAdapter();
        finish();

    }

    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        actualizarFecha(year, month, dayOfMonth);
    }

    /**
     * Returns true when the date or the prescription number is empty; for example a filled date
     * with an empty number gives true. Other fields are optional.
     */
    public boolean camposVacios() {
        String fecha = dateMuestra.getText().toString();
        String numRecetaTexto = receta.getText().toString();

        boolean result;

        if (fecha.isEmpty() || numRecetaTexto.isEmpty()) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void actualizarFecha(int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so it is incremented; month 0 and day 5 give
        // "...-1-5", with no zero padding.
        dateMuestra.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
    }


    public void mostrarDialogo(String message) {
        // Shows the confirmation under the tag "ConfirmDialog"; its buttons report to this
        // activity's dialog listener methods.
        DialogFragment newFragment = ConfirmDialogFragment.createInstance(message);
        newFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }



    /**
     * Yes closes without saving anything; No only dismisses the dialog and keeps the form.
     */
    private void showDiscardChanges(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setMessage(getString(R.string.dialog_discard_msg));
        alertDialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }


    private void saveTratamiento(Activity act){

        PreescripcionTratamiento newPreescripcion = new PreescripcionTratamiento();

        // The new id is the current time in milliseconds written as a string.
        newPreescripcion.setIdTratamiento(String.valueOf(System.currentTimeMillis()));
        newPreescripcion.setUsuario(Vespa.loadUserInSessiomEmail(this));
        newPreescripcion.setModo_monte("1");

        // Each field is stored as its text or as an empty string; TextUtils.isEmpty also treats
        // null as empty, so no field is stored as null.
        newPreescripcion.setAsentamiento(!TextUtils.isEmpty(chooseAsent) ? chooseAsent : "");
        newPreescripcion.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        newPreescripcion.setNumReceta(!TextUtils.isEmpty(receta.getText().toString()) ? receta.getText().toString() : "");
        newPreescripcion.setMedicamento(!TextUtils.isEmpty(medicamento.getText().toString()) ? medicamento.getText().toString() : "");
        newPreescripcion.setProveedor(!TextUtils.isEmpty(proveedor.getText().toString()) ? proveedor.getText().toString() : "");
        newPreescripcion.setDosis(!TextUtils.isEmpty(dosis.getText().toString()) ? dosis.getText().toString() : "");
        newPreescripcion.setEnfermedad(!TextUtils.isEmpty(proceso.getText().toString()) ? proceso.getText().toString() : "");
        newPreescripcion.setDuracion(!TextUtils.isEmpty(duracion.getText().toString()) ? duracion.getText().toString() : "");
        newPreescripcion.setPeriodoSuspresion(!TextUtils.isEmpty(periodo.getText().toString()) ? periodo.getText().toString() : "");
        newPreescripcion.setNumColmenasTratadas(!TextUtils.isEmpty(numColmenas.getText().toString()) ? numColmenas.getText().toString() : "");
        newPreescripcion.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        newPreescripcion.setNumLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");


        // The store stays pending until commit, which makes it persistent.
        DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().store(newPreescripcion);
        DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().commit();

        ApiRestCallManagers.saveTratamientos(this, newPreescripcion);

        PreescripcionTratamiento presc = new PreescripcionTratamiento();
        presc.setNumReceta(newPreescripcion.getNumReceta());
        presc.setMedicamento(newPreescripcion.getMedicamento());
        presc.setAsentamiento(newPreescripcion.getAsentamiento());

        // Adds a "TRATAMIENTOS" timeline entry with the new record in its slot and every other
        // object slot null.
        TimeLineModel.insertTimeLinebyObject(this,"TRATAMIENTOS",null,null,null,null,null,null,null,null,null,null,null,
                null,newPreescripcion,null,null,null,null,null,null,null);

        // An empty message means no snackbar is shown; the activity just reports success and
        // closes.
        finishCompleted("");
    }

    /**
     * Finds the first PreescripcionTratamientoFragment in the pager's fragment array and reloads
     * its data and adapter so the list shows the change; a null or empty array leaves nothing to
     * refresh.
     */
    private void updateListAdapter() {

        if(SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                if (f instanceof PreescripcionTratamientoFragment) {
                    ((PreescripcionTratamientoFragment) f).cargarAdaptadorBDD();
                    ((PreescripcionTratamientoFragment) f).updateAdapterTraramientos();
                    break;
                }
            }
        }
    }

    // Cierra el dialogo, muestra el mensaje si lo hay y termina la actividad con RESULT_OK
    private void finishCompleted(String errorMsg) {
        // Dismisses the progress dialog only if one exists and is visible.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if(!TextUtils.isEmpty(errorMsg))
            Util.snackbar(dateMuestra, this, errorMsg);

        // RESULT_OK tells the caller the save succeeded before the list is refreshed and the
        // activity closes.
        setResult(Activity.RESULT_OK);
        updateListAdapter();
        finish();

    }


    /**
     * Loads the stored record by the edited record's id, overwrites all of its fields from the
     * form, sets its upgrade flag to "1", and calls only commit without a store.
     */
    private void updateTratamiento(PreescripcionTratamiento pres) {
        // Reads the spinner's current item directly rather than chooseAsent.
        Asentamiento asentamientoSelected = (Asentamiento)asentamiento.getSelectedItem();
        String idAsentamiento = asentamientoSelected != null ? asentamientoSelected.getIdAsent() : pres.getAsentamiento();

        PreescripcionTratamiento preescripcionBDD = DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().findById(preescripcionTratamiento.getIdTratamiento());

        preescripcionBDD.setIdTratamiento(pres.getIdTratamiento());
        preescripcionBDD.setUsuario(Vespa.loadUserInSessiomEmail(this));
        preescripcionBDD.setModo_monte("1");

        preescripcionBDD.setAsentamiento(idAsentamiento);
        preescripcionBDD.setFecha(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        preescripcionBDD.setNumReceta(!TextUtils.isEmpty(receta.getText().toString()) ? receta.getText().toString() : "");
        preescripcionBDD.setMedicamento(!TextUtils.isEmpty(medicamento.getText().toString()) ? medicamento.getText().toString() : "");
        preescripcionBDD.setProveedor(!TextUtils.isEmpty(proveedor.getText().toString()) ? proveedor.getText().toString() : "");
        preescripcionBDD.setDosis(!TextUtils.isEmpty(dosis.getText().toString()) ? dosis.getText().toString() : "");
        preescripcionBDD.setEnfermedad(!TextUtils.isEmpty(proceso.getText().toString()) ? proceso.getText().toString() : "");
        preescripcionBDD.setDuracion(!TextUtils.isEmpty(duracion.getText().toString()) ? duracion.getText().toString() : "");
        preescripcionBDD.setPeriodoSuspresion(!TextUtils.isEmpty(periodo.getText().toString()) ? periodo.getText().toString() : "");
        preescripcionBDD.setNumColmenasTratadas(!TextUtils.isEmpty(numColmenas.getText().toString()) ? numColmenas.getText().toString() : "");
        preescripcionBDD.setObservaciones(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        preescripcionBDD.setNumLote(!TextUtils.isEmpty(numLote.getText().toString()) ? numLote.getText().toString() : "");
        preescripcionBDD.setUpgrade("1");

        DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().commit();

        finishCompleted("");


    }
}
