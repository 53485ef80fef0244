/*
 * Screen from which the signed-in user exports data: a full export, a book document shared through
 * SharePDF, or a censo communication. onCreate injects the views, fills spinner_explo with a blank
 * placeholder followed by the user's explotaciones, and wires the listeners. Choosing a real
 * explotación enables the censo button and loads its asentamientos into spinner_asent; choosing an
 * asentamiento stores mainAsent and enables the book button. Each click checks the premium level
 * saved for the user and then either gathers records through the DAOs or shows a purchase dialog.
 * The full export reads lists already held by Singleton.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListDesplazamientos;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListExplos;
import zalradex.com.control_e_erradicacion.util.SharePDF;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExportDataDocuments extends AppCompatActivity implements View.OnClickListener {
    //// Firebase instance variables
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared across clicks: each button stores its key under Export_data, overwriting the previous
     * one. The bundle is sent only from exportData, so the logged event carries AllData.
     */
    Bundle params = new Bundle();

    @InjectView(R.id.rlbookapicola)
    RelativeLayout rlsbook;
    @InjectView(R.id.rlcomunicationcenso)
    RelativeLayout rlscenso;
    @InjectView(R.id.rlexportalldata)
    RelativeLayout rlexportall;
    @InjectView(R.id.tvscanbody)
    TextView tvExportuser;

    private Context mContext;
    private Toolbar mToolbar;

    @InjectView(R.id.spinner_explo)
    Spinner spinner_explo;
    @InjectView(R.id.spinner_asentamiento)
    Spinner spinner_asent;
    @InjectView(R.id.headerAsent)
    TextView tvHA;

    private AdaptadorListExplos adaptadorListExplos;
    private AdaptadorListDesplazamientos adaptadorListAsentamientos;

    private List<Explotacion> explotacionList;
    /**
     * Selection state written by the spinner listeners and read in onClick. chooseExplo is the
     * current spinner_explo item, with position 0 being the placeholder, and mainAsent is the
     * current spinner_asent item, reset to null when the explotación has no asentamientos.
     */
    private Explotacion chooseExplo;
    private Asentamiento mainAsent;
    private List<Asentamiento> asentamientoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exportdocuments);

        initToolbar();
        // Injection must come before any use of the bound fields below. initToolbar looks up its
        // view directly, so it does not depend on this call.
        ButterKnife.inject(this);
        getIntent().getExtras();
        mContext = this;
        //// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        tvExportuser.setText(getString(R.string.alert_message_generate_documents_all_description,
                Vespa.loadUserInSessiomEmail(ExportDataDocuments.this)));

        // Both buttons start disabled, and a disabled view does not deliver clicks to onClick. The
        // spinner listeners enable rlscenso once a real explotación is chosen and rlsbook once an
        // asentamiento is chosen.
        rlsbook.setEnabled(false);
        rlscenso.setEnabled(false);

        this.loadExplotations();
        this.registerListener();
    }

    /**
     * Builds the spinner list with a placeholder Explotacion at position 0, whose explo and family
     * codes are empty and whose date is now, followed by the user's explotaciones. Index 0
     * therefore means nothing is chosen, and index n is the nth explotación.
     */
    private void loadExplotations(){
        List<Explotacion> list = new ArrayList<>();
        //Initilize id explotacion
        FicadiPK id = new FicadiPK();
        id.setExplo("");
        id.setIdFami("");
        id.setFecha(new Date());
        Explotacion explot = new Explotacion();
        explot.setId(id);
        list.add(explot);
        explotacionList = DAOFactory.getInstance().getEplotacionDAO()
                .getListExploByUser(Vespa.loadUserInSessiomEmail(ExportDataDocuments.this), false);

        list.addAll(explotacionList); //declarado anteriormente
        // The placeholder keeps the list non-empty, so the adapter is set even when the user has
        // no explotaciones, leaving just the blank entry.
        if(list.size()>0) {

            adaptadorListExplos = new AdaptadorListExplos(this, list);
            spinner_explo.setAdapter(adaptadorListExplos);
        }

    }

    private void registerListener(){
        //listener buttons
        rlsbook.setOnClickListener(this);
        rlexportall.setOnClickListener(this);
        rlscenso.setOnClickListener(this);

        spinner_explo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //Load ID Explo
                chooseExplo = (Explotacion)adapterView.getItemAtPosition(position);
                // Position 0 hides the asentamiento controls and disables rlscenso and rlsbook.
                if(position > 0) {
                    if(chooseExplo != null) {
                        rlscenso.setEnabled(true);
                        // Asentamientos are looked up by the chosen explotación's code and the
                        // session email, and the result is kept in the field for the adapter.
                        asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByExplo(chooseExplo.getId().getExplo(),
                                Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                        // On a null or empty list the header shows the "no main asentamiento" text
                        // and the spinner is hidden. rlsbook is disabled on this path.
                        if(asentamientoList != null && asentamientoList.size() > 0) {
                            adaptadorListAsentamientos = new AdaptadorListDesplazamientos(ExportDataDocuments.this, asentamientoList);
                            // Setting a new adapter repopulates spinner_asent. rlsbook is not
                            // enabled here but by the spinner_asent listener, once that spinner
                            // reports a selected asentamiento.
                            spinner_asent.setAdapter(adaptadorListAsentamientos);
                            tvHA.setText(getString(R.string.book_explotation_page_form_explo_asent_main));
                            tvHA.setVisibility(View.VISIBLE);
                            spinner_asent.setVisibility(View.VISIBLE);
                        } else {
                            tvHA.setVisibility(View.VISIBLE);
                            tvHA.setText(getString(R.string.book_explotation_page_form_explo_asent_main_dont));
                            spinner_asent.setVisibility(View.GONE);
                            mainAsent = null;
                            rlsbook.setEnabled(false);
                        }

                    } else {
                        rlscenso.setEnabled(false);
                    }
                } else {
                    tvHA.setVisibility(View.GONE);
                    spinner_asent.setVisibility(View.GONE);
                    rlscenso.setEnabled(false);
                    rlsbook.setEnabled(false);
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {return;}
        });

        spinner_asent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //Load main asentamiento
                mainAsent = (Asentamiento)adapterView.getItemAtPosition(position);
                // A null item leaves the book button disabled; this is the only place rlsbook is
                // enabled, and only while mainAsent holds an asentamiento.
                if(mainAsent != null) {
                    rlsbook.setEnabled(true);
                } else {
                    rlsbook.setEnabled(false);
                }
            }
            public void onNothingSelected(AdapterView<?> adapterView) {return;}
        });
    }

    //// initToolbar
    private void initToolbar() {
        // setSupportActionBar must run before the getSupportActionBar calls below, which need the
        // toolbar installed as the action bar. The up arrow they enable arrives in
        // onOptionsItemSelected as android.R.id.home.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        //init title
        setTitle(getString(R.string.alert_message_generate_documents));
        //// Change color text
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    //// flecha en el toop
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back just closes this activity, and the up arrow reaches the same call through
        // onOptionsItemSelected.
        finish();
    }

    @Override
    public void onClick(View v) {
        // dsplList is filled only on the book path; the other cases leave it empty.
        List<Desplazamiento> dsplList = new ArrayList<>();
        switch (v.getId()){
            case R.id.rlexportalldata:
                params.putString("Export_data","AllData");
                exportData();
                break;
            case R.id.rlbookapicola:
                params.putString("Export_data","bookApicola");
                // The book requires the premium_avanzado level. Its asentamientos are queried
                // again for chooseExplo, while the Desplazamiento, PreescripcionTratamiento,
                // ControlVeterinario, Analitica and Cosecha records are fetched for the whole
                // user, not filtered by explotación.
                if(Vespa.loadDataPremiumVersionVespa(ExportDataDocuments.this).equals("premium_avanzado")){
                    //Get Asentamientos by Explo
                    List<Asentamiento> asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByExplo(chooseExplo.getId().getExplo(),
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    //Get all movements apicola from user
                    dsplList = DAOFactory.getInstance().getDesplazamientoDAO().findByUser(
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    //Get all medications
                    List<PreescripcionTratamiento> preescript= DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().findByUser(
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    //get all controls
                    List<ControlVeterinario> control= DAOFactory.getInstance().getControlVeterinarioDAO().findByUser(
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    //Get all analitic
                    List<Analitica> analiticaList= DAOFactory.getInstance().getAnaliticaDAO().findByUser(
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    //get all crop
                    List<Cosecha> cosechaList= DAOFactory.getInstance().getCosechaDAO().findByUser(
                            Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));


                    // Share PDF
                    SharePDF.getInstance();
                    // The book is built from chooseExplo, mainAsent and the lists above before
                    // viewPdf is called with the same activity.
                    SharePDF.initShareToPDFBook(ExportDataDocuments.this, chooseExplo, mainAsent, asentamientoList, dsplList,
                            preescript, control, analiticaList, cosechaList, "" );
                    SharePDF.getInstance();
                    SharePDF.viewPdf(ExportDataDocuments.this);
                } else {
                    //Mostramos un dialogo indicando que no puede obtener los datos premium ADVANCED
                    Util.showPurchasedDialogPremiumAdvancedBookApicola(ExportDataDocuments.this, "premium_avanzado");
                }
                break;
            case R.id.rlcomunicationcenso:
                params.putString("Export_data","Censo");
                // The censo accepts either premium or premium_avanzado. With any other level, the
                // purchase dialog for premium is shown instead.
                if(Vespa.loadDataPremiumVersionVespa(ExportDataDocuments.this).equals("premium_avanzado") ||
                        Vespa.loadDataPremiumVersionVespa(ExportDataDocuments.this).equals("premium")){
                    List<Asentamiento> asentFilter = DAOFactory.getInstance().getAsentamientoDAO().findByExplo(chooseExplo.getId().getExplo(),
                        Vespa.loadUserInSessiomEmail(ExportDataDocuments.this));
                    Util.showDialogComunicacionCenso(ExportDataDocuments.this, getApplicationContext(), chooseExplo, asentFilter);
                } else {
                    Util.showPurchasedDialogPremiumCenso(ExportDataDocuments.this, "premium");
                }
                break;
            default:break;
        }
    }

    //exportar datos a excel (por el momento todos)
    private void exportData(){
        //// Item id
        mFirebaseAnalytics.logEvent("item_export_new_ui_data", params);
        // The event is logged before this check, so every click is recorded even when there is
        // nothing to export. The export goes ahead only when Singleton holds at least one
        // explotación and one asentamiento, and the remaining lists are passed on unchecked.
        // Otherwise a snackbar anchored on rlsbook reports the missing data.
        if(Singleton.getInstance().getExplotacionList() != null && Singleton.getInstance().getExplotacionList().size() > 0 &&
                Singleton.getInstance().getAsentamientoList() != null && Singleton.getInstance().getAsentamientoList().size() > 0) {
            Util.promptForNextActionExcel(ExportDataDocuments.this, Singleton.getInstance().getAsentamientoList(), Singleton.getInstance().getInspeccionList(),
                    Singleton.getInstance().getDesplazamientoList(), Singleton.getInstance().getColmenas(),
                    Singleton.getInstance().getCosechas(), Singleton.getInstance().getGastoList(), Singleton.getInstance().getNotaList(),
                    Singleton.getInstance().getToDoLists(), Singleton.getInstance().getIngresoList(), Singleton.getInstance().getVarroaList());
        } else {
            Util.snackbar(rlsbook, getApplicationContext(), getString(R.string.empty_data_explotations));
        }

    }

}
