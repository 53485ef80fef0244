/*
 * Screen for creating, editing and deleting a queen record linked to the signed-in user's hives.
 * onCreate reads the intent extras: a Reina extra puts the form in edit mode and fills it, no
 * Reina gives an empty create form, and no extras at all closes the screen. The save icon either
 * builds a new Reina, stores it locally, sends it to the server and adds a timeline entry, or
 * overwrites the stored copy in edit mode. The delete icon goes through a confirm dialog and a
 * network check before removing the local record. Both paths refresh the queens list fragment
 * before finishing, and save refreshes the hive editor instead when it was opened from there.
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
import zalradex.com.control_e_erradicacion.fragments.level2.ReinasFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaColmenasQueens;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Reina;

import com.google.gson.Gson;

import java.util.List;

/**
 * Acts as its own listener for the date picker result, the delete confirm dialog, and clicks on
 * the three icons and the date field.
 */
public class EditReinasActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    @InjectView(R.id.ed_date)
    EditText dateMuestra;
    @InjectView(R.id.sp_origen)
    Spinner sp_origen;
    @InjectView(R.id.sp_ciclo)
    Spinner sp_ciclo;
    @InjectView(R.id.sp_estado)
    Spinner sp_estado;
    @InjectView(R.id.sp_color)
    Spinner sp_color;
    @InjectView(R.id.sp_hives)
    Spinner sp_hive;
    @InjectView(R.id.ed_nombreReina)
    EditText ed_reina;
    @InjectView(R.id.ed_raza)
    EditText raza;
    @InjectView(R.id.ed_data_anio)
    EditText anio;
    @InjectView(R.id.ed_obs)
    EditText observaciones;
    @InjectView(R.id.ivsave)
    ImageView saveAsent;
    @InjectView(R.id.ivdelete)
    ImageView deleteAsent;
    @InjectView(R.id.ivcancel)
    ImageView cancelAsent;
    /**
     * Hives of the signed-in user loaded by cargarAdaptadorBDD. Positions in the hive spinner are
     * indices into this list.
     */
    private List<Colmena> colmenaList;
    private AdaptadorListaColmenasQueens adaptadorListaColmenas;

    private String reinaNueva;
    private String reinaCreateFromColmena;
    /**
     * The queen passed in the extras. Non-null means edit mode, which makes save update instead of
     * create and lets delete act.
     */
    private Reina reina;
    private ProgressDialog dialog = null;
    private Gson gson = new Gson();
    /**
     * Id of the hive last reported by the hive spinner's listener. It stays empty when the user
     * has no hives, and an empty value is saved as an empty colmena.
     */
    private String chooseHive = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_queens);
        ButterKnife.inject(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // finish() does not return from onCreate, so registerListener below still runs on an
        // activity that is closing.
        if (extras == null) {
            finish();
        } else {
            reinaNueva = extras.getString("Nuevo");
            reina = (Reina) extras.getSerializable("reina");
            reinaCreateFromColmena = extras.getString("fromColmena");
            // Edit mode fills the form before the hive list is loaded, so the spinner can then be
            // moved to the queen's hive.
            if (reina != null) {
                initViewEdit(reina);
                cargarAdaptadorBDD();
            }

            cargarAdaptadorBDD();
        }

        registerListener();
    }


    /*
    * Cargamos en el spinner las colmenas del usuario guardadas en la BD
    * */
    private void cargarAdaptadorBDD() {
        // Looks up hives by the session user's email. A null or empty result leaves the spinner
        // without an adapter, so nothing gets selected and chooseHive stays empty.
        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(EditReinasActivity.this));

        if (colmenaList != null && colmenaList.size() > 0) {
            adaptadorListaColmenas = new AdaptadorListaColmenasQueens(EditReinasActivity.this, colmenaList);
            sp_hive.setAdapter(adaptadorListaColmenas);
            // In edit mode the spinner moves to the hive whose id equals the queen's colmena. For
            // example, ids [h1, h2] with colmena h2 select position 1. Hives with an empty id are
            // skipped, and with no match the spinner keeps its default position.
            if (reina != null && !TextUtils.isEmpty(reina.getColmena())) {
                for (int i = 0; i < colmenaList.size(); i++) {
                    if (colmenaList.get(i).getIdColmena() != null && !TextUtils.isEmpty(colmenaList.get(i).getIdColmena())) {
                        if (colmenaList.get(i).getIdColmena().equals(reina.getColmena())) {
                            sp_hive.setSelection(i);
                            return;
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
        // Only the hive spinner records its choice in a field. The other spinners are read
        // directly at save time.
        sp_hive.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Colmena colmena = (Colmena) adapterView.getItemAtPosition(i);
                chooseHive = colmena.getIdColmena();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Copies the queen's text fields into the form, then positions the four choice spinners from
     * the stored strings.
     */
    private void initViewEdit(Reina reina) {
        if (reina != null) {
            dateMuestra.setText(reina.getFechaRegistro());
            observaciones.setText(reina.getDescripcion());
            ed_reina.setText(reina.getNombreReina());
            raza.setText(reina.getRaza());
            anio.setText(reina.getAnioNacimiento());
            // Each stored text is matched against a resource array and its index is used as the
            // spinner position. This only lines up while each spinner shows that same array in the
            // same order. An empty or unmatched value leaves the spinner at its default.
            String[] origin = getResources().getStringArray(R.array.origin);
            String[] cycle = getResources().getStringArray(R.array.cycle);
            String[] state = getResources().getStringArray(R.array.state);
            String[] colour = getResources().getStringArray(R.array.colour);

            if (reina != null) {
                if (!TextUtils.isEmpty(reina.getOrigen())) {
                    for (int i = 0; i < origin.length; i++) {
                        if (origin[i].equals(reina.getOrigen())) {
                            sp_origen.setSelection(i);
                            break;
                        }
                    }
                }
            }

            if (reina != null) {
                if (!TextUtils.isEmpty(reina.getCiclo())) {
                    for (int i = 0; i < cycle.length; i++) {
                        if (cycle[i].equals(reina.getCiclo())) {
                            sp_ciclo.setSelection(i);
                            break;
                        }
                    }
                }
            }

            if (reina != null) {
                if (!TextUtils.isEmpty(reina.getEstado())) {
                    for (int i = 0; i < state.length; i++) {
                        if (state[i].equals(reina.getEstado())) {
                            sp_estado.setSelection(i);
                            break;
                        }
                    }
                }
            }
            if (reina != null) {
                if (!TextUtils.isEmpty(reina.getColor())) {
                    for (int i = 0; i < colour.length; i++) {
                        if (colour[i].equals(reina.getColor())) {
                            sp_color.setSelection(i);
                            break;
                        }
                    }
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
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Home/Up acts like the back key, so it leaves without the discard confirmation that the
        // cancel icon can show.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs when the delete confirm dialog is accepted. In create mode there is nothing to delete.
     * Without a network the user is asked about the lost connection and nothing is removed.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        if (reina != null) {
            if (Util.checkNetwork(EditReinasActivity.this)) {
                deleteReinaWithHandler(reina);
            } else {
                Util.askInternetLostQuestion(EditReinasActivity.this);
            }
        }
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivsave:
                // Create and edit mode alike require the date and the name.
                if (camposVacios()) {
                    Util.snackbar(dateMuestra, EditReinasActivity.this, getString(R.string.alert_message_complete_fields));
                } else if (reina != null) {
                    updateReina(reina);
                } else {
                    saveReina(EditReinasActivity.this);
                }
                break;
            case R.id.ivdelete:
                mostrarDialogo(getString(R.string.fragment_courses_info_delete_quuens));
                break;
            case R.id.ivcancel:
                // With the date or the name empty the screen closes at once. With both filled the
                // user must first confirm discarding.
                if (camposVacios()) {
                    finish();
                } else {
                    showDiscardChanges();
                }
                break;
            case R.id.ed_date:
                // The chosen date comes back through onDateSelected, which writes it into the date
                // field.
                DatePickerFragment pickerFragment = new DatePickerFragment();
                pickerFragment.show(getSupportFragmentManager(), "datePicker");
                break;
        }

    }


    /**
     * Shows an indeterminate progress dialog and runs the deletion 2000 ms later. The Handler is
     * created here on the UI thread, so the database work and finish also run on the UI thread.
     * The dialog is dismissed after the deletion call returns.
     */
    private void deleteReinaWithHandler(final Reina reina) {
        final ProgressDialog progressDialog = new ProgressDialog(EditReinasActivity.this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.fragment_courses_info_delete_quuens) + "...");
        progressDialog.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (reina != null) {
                            deleteReinaBDD(reina);
                        }
                        progressDialog.dismiss();
                    }
                }, 2000);
    }


    /**
     * Reloads the stored copy by id and deletes that instance, not the object from the extras,
     * then commits. It refreshes the queens list fragment so the removed entry disappears, and
     * closes the screen.
     */
    public void deleteReinaBDD(Reina reina) {
        Reina reinaBDD = DAOFactory.getInstance().getReinaDAO().findById(reina.getIdReina());
        DAOFactory.getInstance().getReinaDAO().delete(reinaBDD);
        DAOFactory.getInstance().getReinaDAO().commit();
        updateListAdapter();
        finish();
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * True when the date or the queen name is empty. The local named origen holds the text of the
     * name field.
     */
    public boolean camposVacios() {
        String fecha = dateMuestra.getText().toString();
        String origen = ed_reina.getText().toString();

        return fecha.isEmpty() || origen.isEmpty();

    }


    public void actualizarFecha(int year, int month, int day) {

        // month arrives zero-based, so 0 is written as 1. Nothing is zero-padded, so month 0 and
        // day 5 give year-1-5.
        dateMuestra.setText("" + year + "-" + (month + 1) + "-" + day);
    }

    public void mostrarDialogo(String msg) {
        DialogFragment newFragment = ConfirmDialogFragment.createInstance(msg);
        newFragment.show(getSupportFragmentManager(), "ConfirmDialog");
    }


    private void showDiscardChanges() {
        new AlertDialog.Builder(EditReinasActivity.this)
                .setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }


    /**
     * Builds a new queen from the form and stores it locally. It then sends the queen to the
     * server, records a timeline entry and finishes with RESULT_OK.
     */
    private void saveReina(final Activity activity) {
        final Reina reina = new Reina();

        // The id is the current epoch time in milliseconds, written as a decimal string.
        reina.setIdReina(String.valueOf(System.currentTimeMillis()));
        // The owner is the session user's email, which is also the key cargarAdaptadorBDD uses to
        // find that user's hives.
        reina.setUsuario( Vespa.loadUserInSessiomEmail (EditReinasActivity.this));
        reina.setModo_monte("1");
        reina.setColmena(!TextUtils.isEmpty(chooseHive) ? chooseHive : "");
        reina.setFechaRegistro(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        reina.setDescripcion(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        // getSelectedItem is dereferenced directly, so each of these four spinners must have a
        // selected item when save runs.
        reina.setOrigen(sp_origen.getSelectedItem().toString());
        reina.setCiclo(sp_ciclo.getSelectedItem().toString());
        reina.setEstado(sp_estado.getSelectedItem().toString());
        reina.setColor(sp_color.getSelectedItem().toString());
        reina.setNombreReina(!TextUtils.isEmpty(ed_reina.getText().toString()) ? ed_reina.getText().toString() : "");
        reina.setRaza(!TextUtils.isEmpty(raza.getText().toString()) ? raza.getText().toString() : "");
        reina.setAnioNacimiento(!TextUtils.isEmpty(anio.getText().toString()) ? anio.getText().toString() : "");


        DAOFactory.getInstance().getReinaDAO().store(reina);
        DAOFactory.getInstance().getAnaliticaDAO().commit();
        //save in server

        ApiRestCallManagers.saveReina(this, reina);

        // The timeline entry gets a separate Reina holding only the name, raza and birth year. The
        // long run of null arguments fills the other object slots of insertTimeLinebyObject.
        Reina reinaTimeline = new Reina();
        reinaTimeline.setNombreReina(reina.getNombreReina());
        reinaTimeline.setRaza(reina.getRaza());
        reinaTimeline.setAnioNacimiento(reina.getAnioNacimiento());
        TimeLineModel.insertTimeLinebyObject(EditReinasActivity.this, "reina", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, reinaTimeline, null, null);

        finishCompleted("");
    }

    /**
     * Finds the first ReinasFragment among the level-two pager fragments held statically by
     * SamplePagerItem_Level2. It reloads that fragment's data and refreshes its adapter. With no
     * fragments, or none of that type, nothing happens.
     */
    private void updateListAdapter() {
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment f : SamplePagerItem_Level2.getListFragments()) {
                if (f instanceof ReinasFragment) {
                    ((ReinasFragment) f).cargarAdaptadorBDD();
                    ((ReinasFragment) f).updateAdapterReinas();
                    break;
                }
            }
        }
    }

    /**
     * Shared exit after a save. It dismisses the progress dialog if one is showing, shows msg only
     * when it is non-empty (both callers pass an empty string), and sets RESULT_OK before closing.
     */
    private void finishCompleted(String msg) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Util.snackbar(dateMuestra, EditReinasActivity.this, msg);
        }
        setResult(RESULT_OK);
        // The fromColmena extra must equal the text fromColmena. In that case the hive editor's
        // list is reloaded through its static instance instead of the queens list.
        if ((!TextUtils.isEmpty(reinaCreateFromColmena)) && reinaCreateFromColmena.equals("fromColmena")) {
            EditColmenaActivity.getInstance().cargarAdaptadorBDD();
            finish();
        } else {
            updateListAdapter();
            finish();
        }

    }

    /**
     * Loads the stored queen by id and overwrites each form value onto it, filling fields the same
     * way saveReina fills a new one. It then sets upgrade to 1, commits and finishes. The hive
     * comes from chooseHive, so with no hives loaded the colmena becomes empty.
     */
    private void updateReina(final Reina reina) {
        // getSelectedItem returns null when the spinner has no adapter, so colmena may be
        // null.
        Colmena colmena = (Colmena) sp_hive.getSelectedItem();
        String idColmena = colmena != null ? colmena.getIdColmena() : null;

        Reina reinaBDD = DAOFactory.getInstance().getReinaDAO().findById(reina.getIdReina());
        reinaBDD.setIdReina(reina.getIdReina());
        reinaBDD.setUsuario(Vespa.loadUserInSessiomEmail (EditReinasActivity.this));
        reinaBDD.setModo_monte("1");
        reinaBDD.setColmena(!TextUtils.isEmpty(chooseHive) ? chooseHive : "");
        reinaBDD.setFechaRegistro(!TextUtils.isEmpty(dateMuestra.getText().toString()) ? dateMuestra.getText().toString() : "");
        reinaBDD.setDescripcion(!TextUtils.isEmpty(observaciones.getText().toString()) ? observaciones.getText().toString() : "");
        reinaBDD.setOrigen(sp_origen.getSelectedItem().toString());
        reinaBDD.setCiclo(sp_ciclo.getSelectedItem().toString());
        reinaBDD.setEstado(sp_estado.getSelectedItem().toString());
        reinaBDD.setColor(sp_color.getSelectedItem().toString());
        reinaBDD.setNombreReina(!TextUtils.isEmpty(ed_reina.getText().toString()) ? ed_reina.getText().toString() : "");
        reinaBDD.setRaza(!TextUtils.isEmpty(raza.getText().toString()) ? raza.getText().toString() : "");
        reinaBDD.setAnioNacimiento(!TextUtils.isEmpty(anio.getText().toString()) ? anio.getText().toString() : "");
        reinaBDD.setUpgrade("1");


        DAOFactory.getInstance().getAlimentacionDAO().commit();
        finishCompleted("");

    }

}
