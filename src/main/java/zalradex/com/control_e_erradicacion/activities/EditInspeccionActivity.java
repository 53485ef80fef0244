/*
 * Lets a user create, edit or delete one hive inspection, keeping a local database reached through
 * DAOFactory and a remote web service in step for each record. onCreate picks edit mode when an
 * "inspeccion" extra arrives and new mode otherwise; both fill the hive spinner from the local
 * database, and new mode also locates the device and starts a weather lookup. Saving a new
 * inspection first posts the controls, problems, treatments and weather as separate records,
 * counting the open requests in subRegistrosPendientes, and posts the inspection itself only after
 * a 7 second delay and after that counter has fallen to zero, so it can carry the ids the server
 * returned. Editing posts only the sub-records whose modify flag a checkbox click has set, then
 * the inspection and the hive; deleting posts five delete requests. Every server reply is read by
 * its "estado" field: "1" is handled as success, while "2" shows "mensaje" and closes the screen
 * with RESULT_CANCELED.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.InspeccionesFragment;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaColmenas;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.task.WeatherTask;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Controles;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Problemas;
import zalradex.com.modelovespa.server.servicio.Tratamiento;
import zalradex.com.modelovespa.server.servicio.Weather;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four listener interfaces, so one instance handles clicks from the main layout and
 * from the three pop-up dialogs, the date picker result, the confirm dialog buttons and the
 * aggressiveness spinner inside the controls dialog.
 */
public class EditInspeccionActivity extends AppCompatActivity
        implements View.OnClickListener, DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, AdapterView.OnItemSelectedListener {

    //entradas inspecciones
    private EditText fecha;
    /**
     * Observations text; it is sent with both insert and update, and obtenederDatos reads it
     * together with the date to build the comparison object.
     */
    private EditText ed_observaciones;

    //Spinner Colmenas
    private Spinner sp_lista_colmenas;
    /**
     * Hives loaded from the local database or the server. It never holds the two leading
     * placeholder entries; those are added only to the list given to the spinner adapter.
     */
    private List<Colmena> colmenaList;
    /**
     * Created on demand in procesarRespuesta to turn the server's hive array into Colmena objects.
     */
    private Gson gson;
    private boolean asentamientoSelect;

    //Buttons in layout inspection
    private Button btnControles;
    private Button btnProblemas;
    private Button btnTratamientos;

    //Save and cancel buttons
    private ImageView saveAsent;
    private ImageView deleteAsent;
    private ImageView cancelAsent;

    //OBject Weather, Controles, problemas, tratamientos
    private Weather weather;
    /**
     * Controls being edited. Checkbox clicks in the controls dialog write "1" or "0" straight into
     * this object, and the save and update paths read it.
     */
    private Controles controles;
    /**
     * Problems being edited; the problems dialog checkboxes write into it the same way as for
     * controles.
     */
    private Problemas problemas;
    /**
     * Treatments being edited; the treatments dialog writes into it, including the text field,
     * which is stored as the terramicina value.
     */
    private Tratamiento tratamientos;
    /**
     * Non-null only in edit mode. Save, delete, the hive spinner listener and the spinner
     * preselection all branch on whether it is set.
     */
    private Inspeccion inspeccion;

    /**
     * Hive passed in the "COLMENA" extra. Whether it is null decides, after a successful save,
     * whether the hive list or the inspection list fragment is refreshed.
     */
    private Colmena colmena;

    //Variables para guardar los idTiempo, Controles, Problemas y tratamientos
    private int idTiempo;
    /**
     * Server ids of the new weather, control, problem and treatment rows, filled in by the insert
     * callbacks. They stay 0 until a reply arrives, and saveInspeccion sends whatever value each
     * holds at that moment.
     */
    private int idControl;
    private int idProblema;
    private int idTratamiento;
    private int idAsentamiento;
    private int idColmena;

    //Checkboxs
    private CheckBox cbHuevosVistos;
    private CheckBox cbReinaVista;
    private Spinner spCeldas;
    private Spinner spEmpollamiento;
    private Spinner spTemperamento;
    /**
     * Static flag that is true between onStart and onStop, so other classes can see whether this
     * screen is visible.
     */
    public static boolean active;
    private AdaptadorListaColmenas adaptadorListaColmenas;
    private ProgressDialog dialog = null;
    /**
     * Set when a checkbox or the aggressiveness spinner changes the matching object. In edit mode
     * only flagged sub-records are posted to the update endpoints.
     */
    private boolean modifyControl;
    private boolean modifyProblema;
    private boolean modifyInspeccion;
    private boolean modifyTratamiento;
    /**
     * Count of sub-record insert requests still open. Each save method increments it before
     * queuing, and both its success and error callbacks decrement it through subRegistroTerminado,
     * so it returns to zero once every request has answered.
     */
    private int subRegistrosPendientes;
    /**
     * Set by the delayed runnable when it finds sub-records still open. The reply that brings the
     * counter to zero then calls saveInspeccion instead of the runnable.
     */
    private boolean inspeccionEnEspera;
    /**
     * The dialogs most recently opened for each section. onClick reads checkbox state from these,
     * because the click arrives here rather than in the dialog.
     */
    private Dialog dialogControl;
    private Dialog dialogProblema;
    private Dialog dialogTratamiento;

    //Activity Instance
    private static EditInspeccionActivity instance;

    //Weather data
    private WeatherTask wt;
    /**
     * Location manager and listener registered in initViewWeather. onPause removes the listener,
     * so no fixes or weather lookups run while the screen is paused.
     */
    private LocationManager manager = null;
    private LocationListener listener = null;
    private Geocoder geocoder = null;
    /**
     * Fallback coordinates used when no fix is found. saveTiempo always posts the current values
     * of these two fields.
     */
    private double longitude = -3.8196189;
    private double latitude = 40.4378698;
    private boolean providerEnable = false;
    /**
     * The activity itself. MyLocationListener passes it to WeatherTask, because inside the
     * listener class "this" is the listener.
     */
    private Context cont = this;
    private String country;

    //************Costants************
    private static final Integer REQUEST_GPS_SETTINGS = 0;
    private GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_inspeccion);
        instance = this;

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        }

        // Empty sub-objects so a new inspection has something for checkbox clicks to write into.
        // In edit mode setterViewInspeccion replaces them with the inspection's own objects.
        controles = new Controles();
        problemas = new Problemas();
        tratamientos = new Tratamiento();

        asentamientoSelect = false;

        // The extras choose the mode: an "inspeccion" extra means edit, otherwise a new inspection
        // is created and an optional "COLMENA" extra preselects its hive.
        final Bundle extras = this.getIntent().getExtras();

        //Cuando se edita
        if (extras != null && extras.containsKey("inspeccion")) {
            inspeccion = (Inspeccion) extras.getSerializable("inspeccion");
            initViewEditInspeccion(inspeccion);
        } else {
            //When it is a new inspection

            initViewInspection();
            // initViewInspection has to run first, because it binds sp_lista_colmenas and the
            // other views that cargarColmenaFromBDD and initViewWeather then use.
            cargarColmenaFromBDD();
            // Only new inspections start a location and weather lookup automatically; in edit mode
            // the user is asked first through showUpdateTime.
            initViewWeather();

            //Preseleccionar la colmena recibida
            if (extras != null && extras.containsKey("COLMENA")) {
                colmena = (Colmena) extras.getSerializable("COLMENA");
                if (colmena != null) {
                    // Rebuilds the list in the same layout the spinner adapter uses, with the
                    // empty placeholder at index 0, the "new hive" entry at index 1 and then the
                    // user's hives, so a match at index i is passed straight to setSelection.
                    List<Colmena> listaColmenas = new ArrayList<>();
                    Colmena colmenaIniciada = new Colmena();
                    colmenaIniciada.setCodScanBarras("");
                    colmenaIniciada.setIdColmena("111");

                    Colmena colmenaNew = new Colmena();
                    colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
                    colmenaNew.setIdColmena("222");

                    listaColmenas.add(colmenaIniciada);
                    listaColmenas.add(colmenaNew);
                    listaColmenas.addAll(DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(this)));
                    for (int i = 0; i < listaColmenas.size(); i++) {
                        Colmena tmpColmena = listaColmenas.get(i);
                        // Null entries are skipped. The loop stops at the first entry whose id
                        // equals the passed hive's id; when none matches, the spinner keeps its
                        // current position.
                        if (null != tmpColmena) {
                            if (tmpColmena.getIdColmena().equals(colmena.getIdColmena())) {
                                sp_lista_colmenas.setSelection(i);
                                break;
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Returns the static instance, which stays set to the last created activity even after that
     * activity has finished.
     */
    public static EditInspeccionActivity getInstance() {
        return instance;
    }

    /**
     * Edit mode setup: bind the views, load the hive list with the inspection's hive preselected,
     * offer a weather refresh, then copy the stored values into the form.
     */
    private void initViewEditInspeccion(Inspeccion inspeccion) {
        initViewInspection();
        cargarColmenaFromBDD();
        showUpdateTime();
        setterViewInspeccion(inspeccion);
    }

    /**
     * Copies the loaded inspection into the form. Controls, problems and treatments are taken by
     * reference, so later checkbox clicks change the inspection's own objects.
     */
    private void setterViewInspeccion(Inspeccion inspeccion) {

        fecha.setText(inspeccion.getFecha());
        ed_observaciones.setText(inspeccion.getObservaciones());
        controles = inspeccion.getControl();
        problemas = inspeccion.getProblema();
        tratamientos = inspeccion.getTratamiento();

        // A stored flag counts as checked when it is "1" or "true"; any other non-empty text
        // unchecks the box, and null or empty leaves the box in its layout default.
        if (inspeccion.getReinaVista() != null && !TextUtils.isEmpty(inspeccion.getReinaVista())) {
            if (inspeccion.getReinaVista().equals("1") || inspeccion.getReinaVista().equals("true")) {
                cbReinaVista.setChecked(true);
            } else
                cbReinaVista.setChecked(false);
        }

        if (inspeccion.getHuevosVistos() != null && !TextUtils.isEmpty(inspeccion.getHuevosVistos())) {
            if (inspeccion.getHuevosVistos().equals("1") || inspeccion.getHuevosVistos().equals("true")) {
                cbHuevosVistos.setChecked(true);
            } else
                cbHuevosVistos.setChecked(false);
        }

        // The weather panel is filled only when the inspection carries a Weather object.
        if (null != inspeccion && null != inspeccion.getWeather()) {
            updateMyLayout(inspeccion.getWeather());
        }


    }

    /**
     * Binds the save, delete and cancel icons and the date field to onClick. A tap on the date
     * field opens the date picker instead of the keyboard path.
     */
    private void initViewFooter() {
        saveAsent = (ImageView) findViewById(R.id.ivsave);
        deleteAsent = (ImageView) findViewById(R.id.ivdelete);
        cancelAsent = (ImageView) findViewById(R.id.ivcancel);
        saveAsent.setOnClickListener(this);
        deleteAsent.setOnClickListener(this);
        cancelAsent.setOnClickListener(this);
        fecha.setOnClickListener(this);
    }

    /**
     * Fills the queen-cell spinner from a string array and restores the stored value by text.
     * ArrayAdapter.getPosition returns the index of equal text, so the stored value has to match
     * an array entry exactly, and it returns -1 when no entry matches.
     */
    private void loadSpinnerCeldas() {
        ArrayAdapter<CharSequence> adapterCeldas = ArrayAdapter.createFromResource(this, R.array.entradas_alzas_colmena, android.R.layout.simple_spinner_item);
        adapterCeldas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCeldas.setAdapter(adapterCeldas);
        if (inspeccion != null && inspeccion.getCeldasReina() != null && !TextUtils.isEmpty(inspeccion.getCeldasReina())) {
            int position = adapterCeldas.getPosition(inspeccion.getCeldasReina());
            spCeldas.setSelection(position);
        }
    }

    private void loadSpinnerEmpollamiento() {
        // Brood pattern spinner; it uses the same string array as the temperament spinner, so both
        // offer the same choices.
        ArrayAdapter<CharSequence> adapterEmpollamiento = ArrayAdapter.createFromResource(this, R.array.entradas_empollamiento_temperamento, android.R.layout.simple_spinner_item);
        adapterEmpollamiento.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spEmpollamiento.setAdapter(adapterEmpollamiento);
        if (inspeccion != null && inspeccion.getPatronEmpollamiento() != null && !TextUtils.isEmpty(inspeccion.getPatronEmpollamiento())) {
            int position = adapterEmpollamiento.getPosition(inspeccion.getPatronEmpollamiento());
            spEmpollamiento.setSelection(position);
        }
    }

    private void loadSpinnerTemperamento() {
        // Temperament spinner, restored by text the same way as the other two.
        ArrayAdapter<CharSequence> adapterTemperamento = ArrayAdapter.createFromResource(this, R.array.entradas_empollamiento_temperamento, android.R.layout.simple_spinner_item);
        adapterTemperamento.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTemperamento.setAdapter(adapterTemperamento);
        if (inspeccion != null && inspeccion.getTemperamento() != null && !TextUtils.isEmpty(inspeccion.getTemperamento())) {
            int position = adapterTemperamento.getPosition(inspeccion.getTemperamento());
            spTemperamento.setSelection(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    /**
     * The action bar home button behaves exactly like the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if ((id == android.R.id.home)) {
            EditInspeccionActivity.this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the main views, fills the three choice spinners, wires the footer and installs a
     * placeholder hive adapter so the hive spinner is never empty before the real list loads.
     */
    private void initViewInspection() {

        btnControles = (Button) findViewById(R.id.showControles);
        btnProblemas = (Button) findViewById(R.id.showProblemas);
        btnTratamientos = (Button) findViewById(R.id.showTratamientos);

        fecha = (EditText) findViewById(R.id.ed_date_desplazamiento);
        ed_observaciones = (EditText) findViewById(R.id.ed_obs_despl);

        cbHuevosVistos = (CheckBox) findViewById(R.id.cbhuevosvistos);
        cbReinaVista = (CheckBox) findViewById(R.id.cbreinasvista);

        spCeldas = (Spinner) findViewById(R.id.sp_celdas_inspeccion);
        spEmpollamiento = (Spinner) findViewById(R.id.sp_patron_inspeccion);
        spTemperamento = (Spinner) findViewById(R.id.sp_temperamento_inspeccion);
        sp_lista_colmenas = (Spinner) findViewById(R.id.sp_hive_inspeccion);

        btnControles.setOnClickListener(this);
        btnProblemas.setOnClickListener(this);
        btnTratamientos.setOnClickListener(this);

        loadSpinnerCeldas();
        loadSpinnerEmpollamiento();
        loadSpinnerTemperamento();

        initViewFooter();

        // colmenaList is still null when this runs from onCreate, so the two placeholder entries
        // are installed. The local list shadows the field, so the field itself stays null here.
        if (null == colmenaList || (null != colmenaList && colmenaList.size() == 0)) {
            List<Colmena> colmenaList = new ArrayList<>();
            Colmena colmenaIniciada = new Colmena();
            // Placeholder with an empty barcode. camposVacios treats an empty barcode as "no hive
            // chosen", so leaving it selected blocks saving.
            colmenaIniciada.setCodScanBarras("");
            colmenaIniciada.setIdColmena("111");

            Colmena colmenaNew = new Colmena();
            colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
            colmenaNew.setIdColmena("222");

            colmenaList.add(colmenaIniciada);
            colmenaList.add(colmenaNew);

            adaptadorListaColmenas = new AdaptadorListaColmenas(this, colmenaList);
            sp_lista_colmenas.setAdapter(adaptadorListaColmenas);
        }

        // Only for new inspections: choosing the entry with id "222" opens the hive creation
        // screen and moves the spinner back to position 0. The selection change this causes fires
        // the listener again with "111", which takes no action.
        sp_lista_colmenas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Colmena colmena_selected = (Colmena) parent.getItemAtPosition(position);
                String idcolmenaSelected = colmena_selected.getIdColmena();
                if (inspeccion == null) {
                    if (idcolmenaSelected != null && !TextUtils.isEmpty(idcolmenaSelected)) {
                        if (idcolmenaSelected.equals("222")) {
                            EditInspeccionActivity.this.goToNuevoaColmena();
                            sp_lista_colmenas.setSelection(0);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Shows a progress dialog that cannot be cancelled, picks the GPS provider or else the network
     * provider, seeds the coordinates, then starts a WeatherTask. The dialog is closed by
     * updateMyLayout, or here when an exception occurs or no provider is enabled.
     */
    private void initViewWeather() {

        LinearLayout layoutAsentamiento = (LinearLayout) findViewById(R.id.voidlayout);
        getLayoutInflater().inflate(R.layout.activity_edit_inspeccion, layoutAsentamiento, false);
        dialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.setMessage(this.getString(R.string.alert_message_get_weather_time));
        dialog.show();

        // Once a provider is registered the weather is requested, even if no last location is known
        boolean getLocation = false;
        try {
            manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            listener = new MyLocationListener();
            geocoder = new Geocoder(this);

            //**********Use GPS************
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Updates come no more often than about every 15 seconds with no distance
                // threshold, and each fix makes MyLocationListener start a new weather lookup.
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, listener);
                // Shows the name of the chosen provider as a short toast.
                Toast.makeText(this, LocationManager.GPS_PROVIDER, Toast.LENGTH_SHORT).show();
                getLocation = true;

                // The last known fix gives coordinates at once, without waiting for the first
                // update; if there is none, GPSTracker is tried, and if that fails the fallback
                // coordinates stay.
                Location lastLocation = manager.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
                // if location found
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                } else {
                    gps = new GPSTracker(EditInspeccionActivity.this, this);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                }
            }

            //*****************Use WiFi or 3G*************
            else if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // The network provider is used only when GPS is disabled.
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, listener);
                Toast.makeText(this, LocationManager.NETWORK_PROVIDER, Toast.LENGTH_SHORT).show();
                getLocation = true;

                Location lastLocation = manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
                if (lastLocation != null) {
                    latitude = lastLocation.getLatitude();
                    longitude = lastLocation.getLongitude();
                } else {

                    gps = new GPSTracker(EditInspeccionActivity.this, this);
                    // check if GPS enabled
                    if (gps.canGetLocation()) {
                        latitude = gps.getLatitude();
                        longitude = gps.getLongitude();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

        // getLocation is true as soon as a provider was registered, even if the coordinates are
        // still the fallback values.
        if (getLocation) {
            showLocation();
            // A new local task each time; the wt field is not assigned here.
            WeatherTask wt = new WeatherTask();
            wt.setContext(EditInspeccionActivity.this);
            wt.execute(new Double[]{latitude, longitude});
        } else {
            // No provider is enabled: checkingGPS waits 5 seconds and then asks the user to enable
            // location if GPSTracker still cannot get a fix.
            checkingGPS();
            dialog.dismiss();
        }
    }

    /**
     * Unregisters the listener. onResume does not register it again; updates restart only when
     * initViewWeather runs again, from showUpdateTime or from the settings result.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != manager)
            manager.removeUpdates(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void log(String msg) {
        Log.d("app", msg);
    }


    /**
     * Shows longitude first and then latitude, separated by a space.
     */
    private void showLocation() {
        Toast.makeText(getApplicationContext(), longitude + " " + latitude, Toast.LENGTH_LONG).show();
    }


    /**
     * Writes the weather fields into the panel and appends units. It stores the object for
     * saveTiempo and closes the progress dialog; the icon drawable is chosen by name.
     */
    public void updateMyLayout(Weather in) {

        // text
        TextView name = (TextView) findViewById(R.id.name);
        TextView description = (TextView) findViewById(R.id.description);
        TextView main = (TextView) findViewById(R.id.main);

        name.setText(in.getWName());
        description.setText(in.getDescription());
        main.setText(in.getMain());

        TextView pressure = (TextView) findViewById(R.id.pressure);
        TextView humidity = (TextView) findViewById(R.id.humidity);
        TextView temp_min = (TextView) findViewById(R.id.temp_min);
        TextView temp_max = (TextView) findViewById(R.id.temp_max);
        TextView deg = (TextView) findViewById(R.id.id_deg);
        TextView speed = (TextView) findViewById(R.id.id_speed);
        pressure.setText(in.getPressure() + " hPa");
        humidity.setText(in.getHumidity() + " %");
        temp_min.setText(in.getTempMin() + " º");
        temp_max.setText(in.getTempMax() + " º");
        deg.setText(in.getDeg());
        speed.setText(in.getSpeed() + " kn");
        //Icon
        String icon = in.getIcon();
        log(icon);
        ImageView icono = (ImageView) findViewById(R.id.icono);
        Resources res = getResources();
        // The drawable name is "w" followed by the icon value, so an icon value "abc" looks up the
        // drawable "wabc" in this package.
        Drawable drawable = res.getDrawable(res.getIdentifier("w" + icon, "drawable", getPackageName()));
        icono.setImageDrawable(drawable);

        TextView temp = (TextView) findViewById(R.id.id_temp);
        temp.setText(in.getTemp());

        // Keeps the displayed weather; when a new inspection is saved, onClick posts this object
        // through saveTiempo.
        if (in != null) {
            weather = in;
        }


        // dialog is null in edit mode until initViewWeather has run once, hence the check.
        if (dialog != null)
            dialog.dismiss();

    }

    /**
     * Single click dispatcher for the date field, the footer icons, the three section buttons and
     * every checkbox in the three dialogs. The checkbox cases read the box from the stored dialog
     * and write "1" or "0".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ed_date_desplazamiento:
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            // Save is blocked with the purchase dialog when the user's inspection count has
            // reached the maximum and the stored plan value is "normal". The break leaves the
            // whole switch; any other plan value continues to the save.
            case R.id.ivsave:
                if (Vespa.loadNumInspeccionesByUser(this) >= Vespa.loadMaxInspecciones(this)) {
                    if (Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                        Util.showPurchasedDialog(EditInspeccionActivity.this, "INSPECIONES");
                        break;
                    }
                }

                // A loaded inspection is updated; otherwise a new one is created. Both paths
                // require a date and a real hive and a network connection.
                if (null != inspeccion) {
                    if (camposVacios())
                        Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                    else if (Util.checkNetwork(this)) {
                        updateFullInspectionWithHandler(inspeccion);
                    } else {
                        Util.askInternetLostQuestion(this);
                    }
                } else {
                    if (camposVacios())
                        Toast.makeText(this, getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                    else {

                        // The sub-record inserts go first. Each increments subRegistrosPendientes
                        // before its request is queued, so the delayed runnable started next sees
                        // a non-zero count unless every reply has already arrived.
                        if (Util.checkNetwork(this)) {
                            if (null != controles)
                                saveControl(controles);

                            if (null != problemas)
                                saveProblema(problemas);

                            if (null != tratamientos)
                                saveTratamiento(tratamientos);

                            // Weather is posted only if a lookup has finished and filled the
                            // weather field.
                            if (null != weather)
                                saveTiempo(weather);

                            // Starts the 7 second wait; the inspection insert itself is deferred
                            // until the sub-record ids are known.
                            createFullInspectionWithHandler();
                        } else
                            Util.askInternetLostQuestion(this);
                    }
                }
                break;
            // Deleting uses the same plan and count gate as saving, then asks for confirmation;
            // the actual delete starts in onDialogPositiveClick.
            case R.id.ivdelete:
                if (Vespa.loadNumInspeccionesByUser(this) >= Vespa.loadMaxInspecciones(this)) {
                    if (Vespa.loadDataPremiumVersionVespa(this).equals("normal")) {
                        Util.showPurchasedDialog(EditInspeccionActivity.this, "INSPECIONES");
                        break;
                    }
                }
                mostrarDialogo(getString(R.string.dialog_delete_inspeccion));
                break;
            // With no date or no hive chosen the screen closes at once; otherwise the user is
            // asked to confirm discarding the changes.
            case R.id.ivcancel:
                if (camposVacios())
                    finish();
                else
                    showDiscardChanges();
                break;

            // Each button opens a new dialog for its section, built from the current controles,
            // problemas or tratamientos object.
            case R.id.showControles:
                showDialogControles(this);
                break;

            case R.id.showProblemas:
                showDialogProblemas(this);
                break;

            case R.id.showTratamientos:
                showDialogTratamientos(this);
                break;
            //************************CONTROLES**************************
            case R.id.cbalimentacion:
                if (((CheckBox) dialogControl.findViewById(R.id.cbalimentacion)).isChecked()) {
                    controles.setAlimentacion("1");
                } else {
                    controles.setAlimentacion("0");
                }
                modifyControl = true;
                break;

            case R.id.cbreciel:
                if (((CheckBox) dialogControl.findViewById(R.id.cbreciel)).isChecked()) {
                    controles.setRecoleccion_miel("1");
                } else {
                    controles.setRecoleccion_miel("0");
                }
                modifyControl = true;
                break;

            case R.id.cbpolen:
                if (((CheckBox) dialogControl.findViewById(R.id.cbpolen)).isChecked()) {
                    controles.setRecoleccion_polen("1");
                } else {
                    controles.setRecoleccion_polen("0");
                }
                modifyControl = true;
                break;

            case R.id.cbcera:
                if (((CheckBox) dialogControl.findViewById(R.id.cbcera)).isChecked()) {
                    controles.setIntroduccion_cera("1");
                } else {
                    controles.setIntroduccion_cera("0");
                }
                modifyControl = true;
                break;

            case R.id.cblucha:
                if (((CheckBox) dialogControl.findViewById(R.id.cblucha)).isChecked()) {
                    controles.setLucha_biologica("1");
                } else {
                    controles.setLucha_biologica("0");
                }
                modifyControl = true;
                break;

            case R.id.cbenjambres:
                if (((CheckBox) dialogControl.findViewById(R.id.cbenjambres)).isChecked()) {
                    controles.setEnjambres("1");
                } else {
                    controles.setEnjambres("0");
                }
                modifyControl = true;
                break;

            case R.id.cbalzas:
                if (((CheckBox) dialogControl.findViewById(R.id.cbalzas)).isChecked()) {
                    controles.setAgregar_alzas("1");
                } else {
                    controles.setAgregar_alzas("0");
                }
                modifyControl = true;
                break;

            case R.id.cbrevision:
                if (((CheckBox) dialogControl.findViewById(R.id.cbrevision)).isChecked()) {
                    controles.setRevision("1");
                } else {
                    controles.setRevision("0");
                }
                modifyControl = true;
                break;

            case R.id.cbmantenimiento:
                if (((CheckBox) dialogControl.findViewById(R.id.cbmantenimiento)).isChecked()) {
                    controles.setMantenimiento("1");
                } else {
                    controles.setMantenimiento("0");
                }
                modifyControl = true;
                break;

            case R.id.cbvarroa:
                if (((CheckBox) dialogControl.findViewById(R.id.cbvarroa)).isChecked()) {
                    controles.setControl_varroa("1");
                } else {
                    controles.setControl_varroa("0");
                }
                modifyControl = true;
                break;

            case R.id.cbdesbrozado:
                if (((CheckBox) dialogControl.findViewById(R.id.cbdesbrozado)).isChecked()) {
                    controles.setDesbrozado("1");
                } else {
                    controles.setDesbrozado("0");
                }
                modifyControl = true;
                break;

            case R.id.cbabejas:
                if (((CheckBox) dialogControl.findViewById(R.id.cbabejas)).isChecked()) {
                    controles.setAbeja_reproduciendo("1");
                } else {
                    controles.setAbeja_reproduciendo("0");
                }
                modifyControl = true;
                break;

            //***********************PROBLEMAS*****************************
            case R.id.cbacaros:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbacaros)).isChecked()) {
                    problemas.setAcaros("1");
                } else {
                    problemas.setAcaros("0");
                }
                modifyProblema = true;
                break;

            case R.id.cbpollo:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbpollo)).isChecked()) {
                    problemas.setAscosferiosis("1");
                } else {
                    problemas.setAscosferiosis("0");
                }
                modifyProblema = true;
                break;

            case R.id.cbescarabajos:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbescarabajos)).isChecked()) {
                    problemas.setEscarabajos("1");
                } else {
                    problemas.setEscarabajos("0");
                }
                modifyProblema = true;
                break;

            case R.id.cbapis:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbapis)).isChecked()) {
                    problemas.setNosema_apis("1");
                } else {
                    problemas.setNosema_apis("0");
                }
                modifyProblema = true;
                break;

            case R.id.cbavispa:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbavispa)).isChecked()) {
                    problemas.setAvispas("1");
                } else {
                    problemas.setAvispas("0");
                }
                modifyProblema = true;
                break;

            case R.id.cbpolillas:
                if (((CheckBox) dialogProblema.findViewById(R.id.cbpolillas)).isChecked()) {
                    problemas.setPolillas_cera("1");
                } else {
                    problemas.setPolillas_cera("0");
                }
                modifyProblema = true;
                break;

            //***********************TRATAMIENTOS*****************************
            case R.id.cbtilosina:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbtilosina)).isChecked()) {
                    tratamientos.setTilosina("1");
                } else {
                    tratamientos.setTilosina("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbtimol:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbtimol)).isChecked()) {
                    tratamientos.setTimol("1");
                } else {
                    tratamientos.setTimol("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbmite:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbmite)).isChecked()) {
                    tratamientos.setCheck_mite("1");
                } else {
                    tratamientos.setCheck_mite("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbacido:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbacido)).isChecked()) {
                    tratamientos.setAcido_formico("1");
                } else {
                    tratamientos.setAcido_formico("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbacaricida:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbacaricida)).isChecked()) {
                    tratamientos.setAcaricida_anadido("1");
                } else {
                    tratamientos.setAcaricida_anadido("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbacaricida_eliminado:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbacaricida_eliminado)).isChecked()) {
                    tratamientos.setAcaricida_eliminado("1");
                } else {
                    tratamientos.setAcaricida_eliminado("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cboxalico:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cboxalico)).isChecked()) {
                    tratamientos.setAcido_oxalico("1");
                } else {
                    tratamientos.setAcido_oxalico("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbazucar:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbazucar)).isChecked()) {
                    tratamientos.setAzucar_polvo("1");
                } else {
                    tratamientos.setAzucar_polvo("0");
                }
                modifyTratamiento = true;
                break;

            case R.id.cbterramicina:
                if (((CheckBox) dialogTratamiento.findViewById(R.id.cbterramicina)).isChecked()) {
                    tratamientos.setTerramicina("1");
                } else {
                    tratamientos.setTerramicina("0");
                }
                modifyTratamiento = true;
                break;
        }
    }

    /**
     * Positive answer of the delete confirmation; without a network the user is told and nothing
     * is deleted.
     */
    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        //eliminar inspección y actualizar lista
        if (Util.checkNetwork(this)) {
            deleteFullInspectionWithHandler();
        } else
            Util.askInternetLostQuestion(this);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    /**
     * Date picker result; actualizarFecha formats it into the date field.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        actualizarFecha(year, month, day);
    }

    /**
     * Shows a progress dialog and waits 7 seconds. If sub-records are still open, it sets
     * inspeccionEnEspera so the last reply saves the inspection; otherwise it saves now. Example:
     * four requests sent, two answered after 7 seconds, so the count is 2 and the flag is set; the
     * third reply makes it 1 and the fourth makes it 0 and calls saveInspeccion.
     */
    private void createFullInspectionWithHandler() {

        //******** progreso create FULL INSPECTION
        final ProgressDialog progreso = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progreso.setIndeterminate(true);
        progreso.setMessage(getString(R.string.alert_message_create_inspection));
        progreso.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (subRegistrosPendientes > 0) {
                            inspeccionEnEspera = true;
                        } else {
                            saveInspeccion();
                        }
                        // The progress dialog closes after the 7 seconds even when the inspection
                        // save is still waiting on replies.
                        progreso.dismiss();
                    }

                }, 7000);

    }

    /**
     * Called from both callbacks of every save method, so each increment is matched by one
     * decrement. If the count reaches zero before the runnable runs, the flag is still false and
     * the runnable saves the inspection itself.
     */
    private void subRegistroTerminado() {
        subRegistrosPendientes--;
        if (subRegistrosPendientes == 0 && inspeccionEnEspera) {
            inspeccionEnEspera = false;
            saveInspeccion();
        }
    }

    /**
     * After 7 seconds, queues delete requests for the weather, control, problem, treatment and
     * inspection rows. None waits for another; each reply is handled on its own, and the
     * inspection reply closes the screen on success.
     */
    private void deleteFullInspectionWithHandler() {

        //******** progreso delete FULL INSPECTION
        final ProgressDialog progreso = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progreso.setIndeterminate(true);
        progreso.setMessage(getString(R.string.alert_message_delete_inspection));
        progreso.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (inspeccion != null) {
                            eliminarTiempo(inspeccion);
                            eliminarControl(inspeccion);
                            eliminarProblema(inspeccion);
                            eliminarTratamiento(inspeccion);
                            eliminarInspeccion(inspeccion);
                        }
                        progreso.dismiss();
                    }

                }, 7000);

    }

    /**
     * After 8 seconds, posts the flagged sub-records, updates the hive if the form date differs
     * from its last inspection date, and then either posts the inspection or closes the screen.
     * The parameter shadows the field of the same name.
     */
    private void updateFullInspectionWithHandler(Inspeccion inspeccion) {

        //******** progreso UPDATE FULL INSPECTION
        final ProgressDialog progreso = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progreso.setIndeterminate(true);
        progreso.setMessage(getString(R.string.alert_message_update_inspection));
        progreso.show();

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (controles != null && modifyControl) {
                            updateControl(controles);
                        }
                        if (problemas != null && modifyProblema) {
                            updateProblema(problemas);
                        }
                        if (tratamientos != null && modifyTratamiento) {
                            updateTratamiento(tratamientos);
                        }
                        // The selected hive is cast and read directly here; the earlier
                        // camposVacios check makes sure the selected entry has a barcode.
                        Colmena selectedColmena = (Colmena) sp_lista_colmenas.getSelectedItem();
                        // A changed date becomes the hive's new last inspection date; the hive
                        // reply is handled like an inspection reply.
                        if (!fecha.getText().toString().equals(selectedColmena.getUltimaInspeccion())) {
                            updateColmenaWithHandler(selectedColmena);
                        }
                        // When validarCambios returns false the inspection is posted; when it
                        // returns true the screen closes without posting it.
                        if (null != inspeccion && !validarCambios()) {
                            updateInspeccion(inspeccion);
                        } else {
                            finishCompletedInspeccion();
                        }
                        progreso.dismiss();
                    }

                }, 8000);


    }

    /**
     * True when the date text is empty or the selected hive has a null or empty barcode. Example:
     * the placeholder at position 0 has barcode "", so with it selected this returns true even
     * when a date is set.
     */
    public boolean camposVacios() {

        String fecha_str = fecha.getText().toString();
        String id_colmena_str = sp_lista_colmenas.getSelectedItem() != null && ((Colmena) sp_lista_colmenas.getSelectedItem()).getCodScanBarras() != null ? ((Colmena) sp_lista_colmenas.getSelectedItem()).getCodScanBarras() : "";
        return fecha_str.isEmpty() || id_colmena_str.isEmpty();
    }

    /**
     * Shows the confirm dialog; its buttons call onDialogPositiveClick or onDialogNegativeClick on
     * this activity.
     */
    public void mostrarDialogo(String msg) {
        DialogFragment dialog = ConfirmDialogFragment.createInstance(msg);
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Yes closes the screen without saving anything; No only closes the dialog.
     */
    private void showDiscardChanges() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getString(R.string.dialog_discard_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditInspeccionActivity.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Adds 1 to the month, so the picker's month is taken as 0-based, and nothing is zero padded:
     * month index 2 with day 5 gives "3" and "5" after the year, not "03" and "05".
     */
    public void actualizarFecha(int anio, int mes, int dia) {
        fecha.setText("" + anio + "-" + (mes + 1) + "-" + dia);
    }

    /**
     * Registered only on the aggressiveness spinner of the controls dialog. Android also reports
     * the initial selection when the spinner is first laid out, so opening that dialog can already
     * mark the controls as modified.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        controles.setAgresividad(parent.getItemAtPosition(position).toString());
        modifyControl = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Sets the static active flag while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    /**
     * Asks the server for the user's hives with a GET request, with the user value appended to the
     * query; the reply goes to procesarRespuesta, and errors are only logged.
     */
    public void cargarAdaptador() {
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "obtener_colmena_por_usuario.php?usuario=" + Vespa.loadUserInSessiomEmail(this);


        JsonObjectRequest solicitudGet = new JsonObjectRequest(Request.Method.GET, url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: " + error.toString());

            }
        }
        );
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudGet);
    }

    /**
     * On estado "1" parses the "colmena" array with Gson, rebuilds the adapter with the two
     * placeholders in front and reselects the edited inspection's hive; on "2" shows the message.
     * Other values are ignored, and a JSON error is only logged.
     */
    private void procesarRespuesta(JSONObject response) {

        try {
            String estado = response.getString("estado");

            switch (estado) {

                case "1":
                    JSONArray colmenas = response.getJSONArray("colmena");
                    gson = new Gson();
                    Colmena[] colmenasList = gson.fromJson(colmenas.toString(), Colmena[].class);
                    this.colmenaList = new ArrayList<Colmena>();
                    this.colmenaList.addAll(Arrays.asList(colmenasList));

                    List<Colmena> listaColmenas = new ArrayList<>();
                    Colmena colmenaIniciada = new Colmena();
                    colmenaIniciada.setCodScanBarras("");
                    colmenaIniciada.setIdColmena("111");

                    Colmena colmenaNew = new Colmena();
                    colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
                    colmenaNew.setIdColmena("222");

                    listaColmenas.add(colmenaIniciada);
                    listaColmenas.add(colmenaNew);
                    listaColmenas.addAll(colmenaList);

                    adaptadorListaColmenas = new AdaptadorListaColmenas(this, listaColmenas);
                    if (listaColmenas.size() > 0) {
                        sp_lista_colmenas.setAdapter(adaptadorListaColmenas);
                        // Preselection happens only in edit mode and only when the inspection's
                        // hive has an id; entries with null or empty ids are skipped and the first
                        // equal id wins.
                        if (null != inspeccion && null != inspeccion.getColmenaObject() && !TextUtils.isEmpty(inspeccion.getColmenaObject().getIdColmena())) {
                            for (int i = 0; i < listaColmenas.size(); i++) {
                                if (listaColmenas.get(i).getIdColmena() != null && !TextUtils.isEmpty(listaColmenas.get(i).getIdColmena())) {
                                    if (listaColmenas.get(i).getIdColmena().equals(inspeccion.getColmenaObject().getIdColmena())) {
                                        sp_lista_colmenas.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    break;

            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Same list building as procesarRespuesta, but from the local database. It runs at start and
     * again when the hive creation screen returns RESULT_OK, so a newly created hive shows up.
     */
    public void cargarColmenaFromBDD() {

        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUserCodBarras(Vespa.loadUserInSessiomEmail(this));

        List<Colmena> listaColmenas = new ArrayList<>();
        Colmena colmenaIniciada = new Colmena();
        colmenaIniciada.setCodScanBarras("");
        colmenaIniciada.setIdColmena("111");

        Colmena colmenaNew = new Colmena();
        colmenaNew.setCodScanBarras(getString(R.string.alert_message_choose_asentamiento_nuevo));
        colmenaNew.setIdColmena("222");

        listaColmenas.add(colmenaIniciada);
        listaColmenas.add(colmenaNew);
        listaColmenas.addAll(colmenaList);

        adaptadorListaColmenas = new AdaptadorListaColmenas(this, listaColmenas);
        if (listaColmenas.size() > 0) {

            sp_lista_colmenas.setAdapter(adaptadorListaColmenas);

            if (null != inspeccion && null != inspeccion.getColmenaObject() && !TextUtils.isEmpty(inspeccion.getColmenaObject().getIdColmena())) {
                for (int i = 0; i < listaColmenas.size(); i++) {
                    if (listaColmenas.get(i).getIdColmena() != null && !TextUtils.isEmpty(listaColmenas.get(i).getIdColmena())) {
                        if (listaColmenas.get(i).getIdColmena().equals(inspeccion.getColmenaObject().getIdColmena())) {
                            sp_lista_colmenas.setSelection(i);
                            break;
                        }
                    }
                }

            }

        }

    }

    /**
     * Builds the request body and a local copy from the form. The local copy gets a temporary id
     * from the current time and modo_monte "1". On success the server id replaces it and
     * modo_monte becomes "0"; on error the copy is stored as it is.
     */
    private void saveInspeccion() {

        // The hive name is captured now, because the timeline entry written in the reply needs it.
        String nombre = ((Colmena) sp_lista_colmenas.getSelectedItem()).getNombre();

        // String.valueOf gives "true" or "false"; "true" becomes "1", while an unchecked box stays
        // "false". setterViewInspeccion reads "false" back as unchecked.
        String huevosVista = String.valueOf(cbHuevosVistos.isChecked());
        if (huevosVista != null && !huevosVista.isEmpty()) {
            if (huevosVista.equals("true")) {
                huevosVista = "1";
            }
        }

        String reinaVista = String.valueOf(cbReinaVista.isChecked());
        if (reinaVista != null && !reinaVista.isEmpty()) {
            if (reinaVista.equals("true")) {
                reinaVista = "1";
            }
        }

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("fecha", fecha.getText().toString());
        parametros.put("colmena", ((Colmena) sp_lista_colmenas.getSelectedItem()).getIdColmena());
        // The sub-record ids are ints. A sub-record whose insert failed or never ran is still 0,
        // and "0" is sent for it.
        parametros.put("controles", String.valueOf(idControl));
        parametros.put("problemas", String.valueOf(idProblema));
        parametros.put("tratamientos", String.valueOf(idTratamiento));
        parametros.put("tiempo", String.valueOf(idTiempo));
        parametros.put("observaciones", ed_observaciones.getText().toString());
        parametros.put("reinaVista", reinaVista);
        parametros.put("huevosVistos", huevosVista);
        parametros.put("patronEmpollamiento", spEmpollamiento.getSelectedItem().toString());
        parametros.put("temperamento", spTemperamento.getSelectedItem().toString());
        parametros.put("celdasReina", spCeldas.getSelectedItem().toString());
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));


        /**OBTENER DATOS A BASE DE DATOS**/
        final Inspeccion inspeccionInsert = new Inspeccion();
        // Millisecond timestamp used as a temporary local id until the server returns its own.
        inspeccionInsert.setIdInsp(String.valueOf(System.currentTimeMillis()));
        inspeccionInsert.setFecha(fecha.getText().toString());
        inspeccionInsert.setColmena(((Colmena) sp_lista_colmenas.getSelectedItem()).getIdColmena());
        inspeccionInsert.setControles(String.valueOf(idControl));
        inspeccionInsert.setProblemas(String.valueOf(idProblema));
        inspeccionInsert.setTratamientos(String.valueOf(idTratamiento));
        inspeccionInsert.setTiempo(String.valueOf(idTiempo));
        inspeccionInsert.setObservaciones(ed_observaciones.getText().toString());
        inspeccionInsert.setReinaVista(reinaVista);
        inspeccionInsert.setHuevosVistos(huevosVista);
        inspeccionInsert.setPatronEmpollamiento(spEmpollamiento.getSelectedItem().toString());
        inspeccionInsert.setTemperamento(spTemperamento.getSelectedItem().toString());
        inspeccionInsert.setCeldasReina(spCeldas.getSelectedItem().toString());
        inspeccionInsert.setUsuario(Vespa.loadUserInSessiomEmail(this));
        inspeccionInsert.setModo_monte("1");
        //*************************/


        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "insertar_inspeccion.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        inspeccionInsert.setModo_monte("0");
                        String idInspeccion = null;
                        try {
                            // A reply without "idInspeccion" is caught and printed, and the
                            // temporary id is kept.
                            idInspeccion = response.getString("idInspeccion");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (!TextUtils.isEmpty(idInspeccion))
                            inspeccionInsert.setIdInsp(idInspeccion);

                        // The local row is stored only after the server accepted the insert; the
                        // error callback stores it too, but still marked with modo_monte "1".
                        DAOFactory.getInstance().getInspeccionDAO().store(inspeccionInsert);
                        DAOFactory.getInstance().getInspeccionDAO().commit();

                        // This may finish the activity; the timeline entry and hive update below
                        // still run inside this callback.
                        procesarRespuestaInspeccionFinal(response);

                        /** PARA TIMELINE INFO  **/
                        Inspeccion inspeccionGuardada = new Inspeccion();
                        inspeccionGuardada.setFecha(fecha.getText().toString());
                        inspeccionGuardada.setColmena(nombre);

                        // Writes a timeline entry of type "inspeccion" holding only the date and
                        // the hive name; every other slot is null.
                        TimeLineModel.insertTimeLinebyObject(EditInspeccionActivity.this, "inspeccion", null, null, null,
                                null, inspeccionGuardada, null, null, null, null,
                                null, null, null, null, null,
                                null, null, null, null, null, null);


                        /**  ACTUALIZAR COLMENA CON FECHA ULTIMA INSPECCION    **/
                        Colmena colmena = (Colmena) sp_lista_colmenas.getSelectedItem();
                        updateColmenaWithHandler(colmena);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getInspeccionDAO().store(inspeccionInsert);
                DAOFactory.getInstance().getInspeccionDAO().commit();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        ) {
            // Sends and accepts JSON; the same header pair appears on every POST in this class.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }


    /**
     * Posts the edited fields while keeping the sub-record ids of the loaded inspection. The local
     * row gets the same values and upgrade "1", which the success callback resets to "0"; commit
     * runs in both callbacks.
     */
    private void updateInspeccion(Inspeccion insp) {

        String huevosVista = String.valueOf(cbHuevosVistos.isChecked());
        if (huevosVista != null && !huevosVista.isEmpty()) {
            if (huevosVista.equals("true")) {
                huevosVista = "1";
            }
        }

        String reinaVista = String.valueOf(cbReinaVista.isChecked());
        if (reinaVista != null && !reinaVista.isEmpty()) {
            if (reinaVista.equals("true")) {
                reinaVista = "1";
            }
        }

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idInsp", insp.getIdInsp());
        parametros.put("fecha", this.fecha.getText().toString());
        parametros.put("colmena", ((Colmena) sp_lista_colmenas.getSelectedItem()).getIdColmena());
        // The ids come from the loaded inspection, since the sub-record update endpoints keep the
        // existing ids.
        parametros.put("controles", insp.getControles());
        parametros.put("problemas", insp.getProblemas());
        parametros.put("tratamientos", insp.getTratamientos());
        parametros.put("tiempo", insp.getTiempo());
        parametros.put("observaciones", this.ed_observaciones.getText().toString());
        parametros.put("reinaVista", reinaVista);
        parametros.put("huevosVistos", huevosVista);
        parametros.put("patronEmpollamiento", spEmpollamiento.getSelectedItem().toString());
        parametros.put("temperamento", spTemperamento.getSelectedItem().toString());
        parametros.put("celdasReina", spCeldas.getSelectedItem().toString());
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));

        /**OBTENER DATOS A BASE DE DATOS**/
        Inspeccion inspeccionUpdate = DAOFactory.getInstance().getInspeccionDAO().findById(insp.getIdInsp());
        // With no local row only the server request is made, and the success callback skips the
        // flag reset.
        if (null != inspeccionUpdate) {
            inspeccionUpdate.setIdInsp(insp.getIdInsp());
            inspeccionUpdate.setFecha(this.fecha.getText().toString());
            inspeccionUpdate.setColmena(((Colmena) sp_lista_colmenas.getSelectedItem()).getIdColmena());
            inspeccionUpdate.setControles(insp.getControles());
            inspeccionUpdate.setProblemas(insp.getProblemas());
            inspeccionUpdate.setTratamientos(insp.getTratamientos());
            inspeccionUpdate.setTiempo(insp.getTiempo());
            inspeccionUpdate.setObservaciones(this.ed_observaciones.getText().toString());
            inspeccionUpdate.setReinaVista(reinaVista);
            inspeccionUpdate.setHuevosVistos(huevosVista);
            inspeccionUpdate.setPatronEmpollamiento(spEmpollamiento.getSelectedItem().toString());
            inspeccionUpdate.setTemperamento(spTemperamento.getSelectedItem().toString());
            inspeccionUpdate.setCeldasReina(spCeldas.getSelectedItem().toString());
            inspeccionUpdate.setUsuario(Vespa.loadUserInSessiomEmail(this));
            inspeccionUpdate.setUpgrade("1");
        }
        //*************************/


        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "actualizar_inspeccion.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != inspeccionUpdate) {
                            inspeccionUpdate.setUpgrade("0");
                        }
                        DAOFactory.getInstance().getInspeccionDAO().commit();
                        procesarRespuestaInspeccionFinal(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getInspeccionDAO().commit();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Sends every control field with null replaced by "0" and otros by "", and mirrors the values
     * into the local row with upgrade "1". Success resets the flag to "0" and passes the reply to
     * procesarRespuestaTCTP; an error only commits.
     */
    private void updateControl(Controles control) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idControl", control.getIdControl());
        parametros.put("alimentacion", control.getAlimentacion() != null ? control.getAlimentacion() : "0");
        parametros.put("recoleccion_miel", control.getRecoleccion_miel() != null ? control.getRecoleccion_miel() : "0");
        parametros.put("recoleccion_polen", control.getRecoleccion_polen() != null ? control.getRecoleccion_polen() : "0");
        parametros.put("introduccion_cera", control.getIntroduccion_cera() != null ? control.getIntroduccion_cera() : "0");
        parametros.put("lucha_biologica", control.getLucha_biologica() != null ? control.getLucha_biologica() : "0");
        parametros.put("enjambres", control.getEnjambres() != null ? control.getEnjambres() : "0");
        parametros.put("agregar_alzas", control.getAgregar_alzas() != null ? control.getAgregar_alzas() : "0");
        parametros.put("revision", control.getRevision() != null ? control.getRevision() : "0");
        parametros.put("mantenimiento", control.getMantenimiento() != null ? control.getMantenimiento() : "0");
        parametros.put("control_varroa", control.getControl_varroa() != null ? control.getControl_varroa() : "0");
        parametros.put("desbrozado", control.getDesbrozado() != null ? control.getDesbrozado() : "0");
        parametros.put("abeja_reproduciendo", control.getAbeja_reproduciendo() != null ? control.getAbeja_reproduciendo() : "0");
        // Aggressiveness is the one field sent as it is, with no default applied.
        parametros.put("agresividad", control.getAgresividad());
        parametros.put("otros", control.getOtros() != null ? control.getOtros() : "");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));

        /**OBTENER DATOS A BASE DE DATOS**/
        Controles controlUPdate = DAOFactory.getInstance().getControlDAO().findById(control.getIdControl());
        controlUPdate.setIdControl(control.getIdControl());
        controlUPdate.setAlimentacion(control.getAlimentacion() != null ? control.getAlimentacion() : "0");
        controlUPdate.setRecoleccion_miel(control.getRecoleccion_miel() != null ? control.getRecoleccion_miel() : "0");
        controlUPdate.setRecoleccion_polen(control.getRecoleccion_polen() != null ? control.getRecoleccion_polen() : "0");
        controlUPdate.setIntroduccion_cera(control.getIntroduccion_cera() != null ? control.getIntroduccion_cera() : "0");
        controlUPdate.setLucha_biologica(control.getLucha_biologica() != null ? control.getLucha_biologica() : "0");
        controlUPdate.setEnjambres(control.getEnjambres() != null ? control.getEnjambres() : "0");
        controlUPdate.setAgregar_alzas(control.getAgregar_alzas() != null ? control.getAgregar_alzas() : "0");
        controlUPdate.setRevision(control.getRevision() != null ? control.getRevision() : "0");
        controlUPdate.setMantenimiento(control.getMantenimiento() != null ? control.getMantenimiento() : "0");
        controlUPdate.setControl_varroa(control.getControl_varroa() != null ? control.getControl_varroa() : "0");
        controlUPdate.setDesbrozado(control.getDesbrozado() != null ? control.getDesbrozado() : "0");
        controlUPdate.setAbeja_reproduciendo(control.getAbeja_reproduciendo() != null ? control.getAbeja_reproduciendo() : "0");
        controlUPdate.setAgresividad(control.getAgresividad());
        controlUPdate.setOtros(control.getOtros() != null ? control.getOtros() : "");
        controlUPdate.setUsuario(Vespa.loadUserInSessiomEmail(this));
        controlUPdate.setUpgrade("1");
        //*************************/


        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "actualizar_control.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        controlUPdate.setUpgrade("0");
                        DAOFactory.getInstance().getControlDAO().commit();
                        procesarRespuestaTCTP(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getControlDAO().commit();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern as updateControl for the six problem fields.
     */
    private void updateProblema(Problemas problema) {
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idProblema", problema.getIdProblema());
        parametros.put("acaros", problema.getAcaros() != null ? problema.getAcaros() : "0");
        parametros.put("ascosferiosis", problema.getAscosferiosis() != null ? problema.getAscosferiosis() : "0");
        parametros.put("nosema_apis", problema.getNosema_apis() != null ? problema.getNosema_apis() : "0");
        parametros.put("escarabajos", problema.getEscarabajos() != null ? problema.getEscarabajos() : "0");
        parametros.put("avispas", problema.getAvispas() != null ? problema.getAvispas() : "0");
        parametros.put("polillas_cera", problema.getPolillas_cera() != null ? problema.getPolillas_cera() : "0");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));


        /**OBTENER DATOS A BASE DE DATOS**/
        Problemas updateProblema = DAOFactory.getInstance().getProblemaDAO().findById(problema.getIdProblema());
        updateProblema.setIdProblema(problema.getIdProblema());
        updateProblema.setAcaros(problema.getAcaros() != null ? problema.getAcaros() : "0");
        updateProblema.setAscosferiosis(problema.getAscosferiosis() != null ? problema.getAscosferiosis() : "0");
        updateProblema.setNosema_apis(problema.getNosema_apis() != null ? problema.getNosema_apis() : "0");
        updateProblema.setEscarabajos(problema.getEscarabajos() != null ? problema.getEscarabajos() : "0");
        updateProblema.setAvispas(problema.getAvispas() != null ? problema.getAvispas() : "0");
        updateProblema.setPolillas_cera(problema.getPolillas_cera() != null ? problema.getPolillas_cera() : "0");
        updateProblema.setUsuario(Vespa.loadUserInSessiomEmail(this));
        updateProblema.setUpgrade("1");
        //*************************/

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "actualizar_problema.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        updateProblema.setUpgrade("0");
                        DAOFactory.getInstance().getProblemaDAO().commit();
                        procesarRespuestaTCTP(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getProblemaDAO().commit();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern as updateControl for the nine treatment fields.
     */
    private void updateTratamiento(Tratamiento tratamiento) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idTratamiento", tratamiento.getIdTratamiento());
        parametros.put("timol", tratamiento.getTimol() != null ? tratamiento.getTimol() : "0");
        parametros.put("tilosina", tratamiento.getTilosina() != null ? tratamiento.getTilosina() : "0");
        parametros.put("check_mite", tratamiento.getCheck_mite() != null ? tratamiento.getCheck_mite() : "0");
        parametros.put("acido_formico", tratamiento.getAcido_formico() != null ? tratamiento.getAcido_formico() : "0");
        parametros.put("acaricida_anadido", tratamiento.getAcaricida_anadido() != null ? tratamiento.getAcaricida_anadido() : "0");
        parametros.put("acaricida_eliminado", tratamiento.getAcaricida_eliminado() != null ? tratamiento.getAcaricida_eliminado() : "0");
        parametros.put("acido_oxalico", tratamiento.getAcido_oxalico() != null ? tratamiento.getAcido_oxalico() : "0");
        parametros.put("azucar_polvo", tratamiento.getAzucar_polvo() != null ? tratamiento.getAzucar_polvo() : "0");
        parametros.put("terramicina", tratamiento.getTerramicina() != null ? tratamiento.getTerramicina() : "0");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));


        /**OBTENER DATOS A BASE DE DATOS**/
        Tratamiento updatetratamiento = DAOFactory.getInstance().getTratamientoDAO().findById(tratamiento.getIdTratamiento());
        updatetratamiento.setIdTratamiento(tratamiento.getIdTratamiento());
        updatetratamiento.setTimol(tratamiento.getTimol() != null ? tratamiento.getTimol() : "0");
        updatetratamiento.setTilosina(tratamiento.getTilosina() != null ? tratamiento.getTilosina() : "0");
        updatetratamiento.setCheck_mite(tratamiento.getCheck_mite() != null ? tratamiento.getCheck_mite() : "0");
        updatetratamiento.setAcido_formico(tratamiento.getAcido_formico() != null ? tratamiento.getAcido_formico() : "0");
        updatetratamiento.setAcaricida_anadido(tratamiento.getAcaricida_anadido() != null ? tratamiento.getAcaricida_anadido() : "0");
        updatetratamiento.setAcaricida_eliminado(tratamiento.getAcaricida_eliminado() != null ? tratamiento.getAcaricida_eliminado() : "0");
        updatetratamiento.setAcido_oxalico(tratamiento.getAcido_oxalico() != null ? tratamiento.getAcido_oxalico() : "0");
        updatetratamiento.setAzucar_polvo(tratamiento.getAzucar_polvo() != null ? tratamiento.getAzucar_polvo() : "0");
        updatetratamiento.setTerramicina(tratamiento.getTerramicina() != null ? tratamiento.getTerramicina() : "0");
        updatetratamiento.setUsuario(Vespa.loadUserInSessiomEmail(this));
        updatetratamiento.setUpgrade("1");
        //*************************/


        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "actualizar_tratamiento.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        updatetratamiento.setUpgrade("0");
                        DAOFactory.getInstance().getTratamientoDAO().commit();
                        procesarRespuestaTCTP(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getTratamientoDAO().commit();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Increments the open count first, then posts the control with nulls sent as "0". Only on
     * success is the local copy stored, under the server's id with modo_monte "0"; on error
     * nothing is stored and idControl keeps its value.
     */
    private void saveControl(Controles control) {
        subRegistrosPendientes++;
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("alimentacion", control.getAlimentacion() != null ? control.getAlimentacion() : "0");
        parametros.put("recoleccion_miel", control.getRecoleccion_miel() != null ? control.getRecoleccion_miel() : "0");
        parametros.put("recoleccion_polen", control.getRecoleccion_polen() != null ? control.getRecoleccion_polen() : "0");
        parametros.put("introduccion_cera", control.getIntroduccion_cera() != null ? control.getIntroduccion_cera() : "0");
        parametros.put("lucha_biologica", control.getLucha_biologica() != null ? control.getLucha_biologica() : "0");
        parametros.put("enjambres", control.getEnjambres() != null ? control.getEnjambres() : "0");
        parametros.put("agregar_alzas", control.getAgregar_alzas() != null ? control.getAgregar_alzas() : "0");
        parametros.put("revision", control.getRevision() != null ? control.getRevision() : "0");
        parametros.put("mantenimiento", control.getMantenimiento() != null ? control.getMantenimiento() : "0");
        parametros.put("control_varroa", control.getControl_varroa() != null ? control.getControl_varroa() : "0");
        parametros.put("desbrozado", control.getDesbrozado() != null ? control.getDesbrozado() : "0");
        parametros.put("abeja_reproduciendo", control.getAbeja_reproduciendo() != null ? control.getAbeja_reproduciendo() : "0");
        parametros.put("agresividad", control.getAgresividad());
        parametros.put("otros", control.getOtros() != null ? control.getOtros() : "");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));


        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "insertar_control.php";
        /**OBTENER DATOS A BASE DE DATOS**/
        final Controles nuevoControl = new Controles();
        // Temporary id that the success callback replaces with the server's id.
        nuevoControl.setIdControl(String.valueOf(System.currentTimeMillis()));
        nuevoControl.setAlimentacion(control.getAlimentacion() != null ? control.getAlimentacion() : "0");
        nuevoControl.setRecoleccion_miel(control.getRecoleccion_miel() != null ? control.getRecoleccion_miel() : "0");
        nuevoControl.setRecoleccion_polen(control.getRecoleccion_polen() != null ? control.getRecoleccion_polen() : "0");
        nuevoControl.setIntroduccion_cera(control.getIntroduccion_cera() != null ? control.getIntroduccion_cera() : "0");
        nuevoControl.setLucha_biologica(control.getLucha_biologica() != null ? control.getLucha_biologica() : "0");
        nuevoControl.setEnjambres(control.getEnjambres() != null ? control.getEnjambres() : "0");
        nuevoControl.setAgregar_alzas(control.getAgregar_alzas() != null ? control.getAgregar_alzas() : "0");
        nuevoControl.setRevision(control.getRevision() != null ? control.getRevision() : "0");
        nuevoControl.setMantenimiento(control.getMantenimiento() != null ? control.getMantenimiento() : "0");
        nuevoControl.setControl_varroa(control.getControl_varroa() != null ? control.getControl_varroa() : "0");
        nuevoControl.setDesbrozado(control.getDesbrozado() != null ? control.getDesbrozado() : "0");
        nuevoControl.setAbeja_reproduciendo(control.getAbeja_reproduciendo() != null ? control.getAbeja_reproduciendo() : "0");
        nuevoControl.setAgresividad(control.getAgresividad());
        nuevoControl.setOtros(control.getOtros() != null ? control.getOtros() : "");
        nuevoControl.setUsuario(Vespa.loadUserInSessiomEmail(this));
        nuevoControl.setModo_monte("1");
        //*************************/

        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // optInt returns 0 when "idControl" is missing or not a number, and that 0
                        // becomes both the inspection's reference and the stored local id.
                        idControl = response.optInt("idControl");
                        nuevoControl.setModo_monte("0");
                        nuevoControl.setIdControl(String.valueOf(idControl));
                        DAOFactory.getInstance().getControlDAO().store(nuevoControl);
                        DAOFactory.getInstance().getControlDAO().commit();
                        procesarRespuestaTCTP(response);
                        subRegistroTerminado();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                subRegistroTerminado();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same flow as saveControl for the problem record; the server id lands in idProblema.
     */
    private void saveProblema(Problemas problema) {
        subRegistrosPendientes++;
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("acaros", problema.getAcaros() != null ? problema.getAcaros() : "0");
        parametros.put("ascosferiosis", problema.getAscosferiosis() != null ? problema.getAscosferiosis() : "0");
        parametros.put("nosema_apis", problema.getNosema_apis() != null ? problema.getNosema_apis() : "0");
        parametros.put("escarabajos", problema.getEscarabajos() != null ? problema.getEscarabajos() : "0");
        parametros.put("avispas", problema.getAvispas() != null ? problema.getAvispas() : "0");
        parametros.put("polillas_cera", problema.getPolillas_cera() != null ? problema.getPolillas_cera() : "0");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "insertar_problema.php";

        /**OBTENER DATOS A BASE DE DATOS**/
        final Problemas nuevoProblema = new Problemas();
        nuevoProblema.setIdProblema(String.valueOf(System.currentTimeMillis()));
        nuevoProblema.setAcaros(problema.getAcaros() != null ? problema.getAcaros() : "0");
        nuevoProblema.setAscosferiosis(problema.getAscosferiosis() != null ? problema.getAscosferiosis() : "0");
        nuevoProblema.setNosema_apis(problema.getNosema_apis() != null ? problema.getNosema_apis() : "0");
        nuevoProblema.setEscarabajos(problema.getEscarabajos() != null ? problema.getEscarabajos() : "0");
        nuevoProblema.setAvispas(problema.getAvispas() != null ? problema.getAvispas() : "0");
        nuevoProblema.setPolillas_cera(problema.getPolillas_cera() != null ? problema.getPolillas_cera() : "0");
        nuevoProblema.setUsuario(Vespa.loadUserInSessiomEmail(this));
        nuevoProblema.setModo_monte("1");
        //*************************/

        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        idProblema = response.optInt("idProblema");
                        nuevoProblema.setIdProblema(String.valueOf(idProblema));
                        nuevoProblema.setModo_monte("0");
                        DAOFactory.getInstance().getProblemaDAO().store(nuevoProblema);
                        DAOFactory.getInstance().getProblemaDAO().commit();
                        procesarRespuestaTCTP(response);
                        subRegistroTerminado();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                subRegistroTerminado();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same flow as saveControl for the treatment record; errors are also logged.
     */
    private void saveTratamiento(Tratamiento tratamiento) {
        subRegistrosPendientes++;
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("timol", tratamiento.getTimol() != null ? tratamiento.getTimol() : "0");
        parametros.put("tilosina", tratamiento.getTilosina() != null ? tratamiento.getTilosina() : "0");
        parametros.put("check_mite", tratamiento.getCheck_mite() != null ? tratamiento.getCheck_mite() : "0");
        parametros.put("acido_formico", tratamiento.getAcido_formico() != null ? tratamiento.getAcido_formico() : "0");
        parametros.put("acaricida_anadido", tratamiento.getAcaricida_anadido() != null ? tratamiento.getAcaricida_anadido() : "0");
        parametros.put("acaricida_eliminado", tratamiento.getAcaricida_eliminado() != null ? tratamiento.getAcaricida_eliminado() : "0");
        parametros.put("acido_oxalico", tratamiento.getAcido_oxalico() != null ? tratamiento.getAcido_oxalico() : "0");
        parametros.put("azucar_polvo", tratamiento.getAzucar_polvo() != null ? tratamiento.getAzucar_polvo() : "0");
        parametros.put("terramicina", tratamiento.getTerramicina() != null ? tratamiento.getTerramicina() : "0");
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "insertar_tratamiento.php";
        /**OBTENER DATOS A BASE DE DATOS**/
        final Tratamiento nuevoTratamiento = new Tratamiento();
        nuevoTratamiento.setIdTratamiento(String.valueOf(System.currentTimeMillis()));
        nuevoTratamiento.setTimol(tratamiento.getTimol() != null ? tratamiento.getTimol() : "0");
        nuevoTratamiento.setTilosina(tratamiento.getTilosina() != null ? tratamiento.getTilosina() : "0");
        nuevoTratamiento.setCheck_mite(tratamiento.getCheck_mite() != null ? tratamiento.getCheck_mite() : "0");
        nuevoTratamiento.setAcido_formico(tratamiento.getAcido_formico() != null ? tratamiento.getAcido_formico() : "0");
        nuevoTratamiento.setAcaricida_anadido(tratamiento.getAcaricida_anadido() != null ? tratamiento.getAcaricida_anadido() : "0");
        nuevoTratamiento.setAcaricida_eliminado(tratamiento.getAcaricida_eliminado() != null ? tratamiento.getAcaricida_eliminado() : "0");
        nuevoTratamiento.setAcido_oxalico(tratamiento.getAcido_oxalico() != null ? tratamiento.getAcido_oxalico() : "0");
        nuevoTratamiento.setAzucar_polvo(tratamiento.getAzucar_polvo() != null ? tratamiento.getAzucar_polvo() : "0");
        nuevoTratamiento.setTerramicina(tratamiento.getTerramicina() != null ? tratamiento.getTerramicina() : "0");
        nuevoTratamiento.setUsuario(Vespa.loadUserInSessiomEmail(this));
        nuevoTratamiento.setModo_monte("1");
        //*************************/


        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        idTratamiento = response.optInt("idTratamiento");
                        nuevoTratamiento.setIdTratamiento(String.valueOf(idTratamiento));
                        nuevoTratamiento.setModo_monte("0");
                        DAOFactory.getInstance().getTratamientoDAO().store(nuevoTratamiento);
                        DAOFactory.getInstance().getTratamientoDAO().commit();
                        procesarRespuestaTCTP(response);
                        subRegistroTerminado();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Insertando TRATAMIENTO" + error.getMessage());
                subRegistroTerminado();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same flow for the weather record. The timestamp uses "yyyy-MM-dd HH:mm:ss" in the device's
     * default time zone, and the coordinates are the activity's current latitude and longitude
     * fields.
     */
    private void saveTiempo(Weather info) {
        subRegistrosPendientes++;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String mCurrentDateTime = sdf.format(new Date());
        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("log", String.valueOf(longitude));
        parametros.put("lat", String.valueOf(latitude));
        parametros.put("temp", info.getTemp());
        parametros.put("pressure", info.getPressure());
        parametros.put("humidity", info.getHumidity());
        parametros.put("temp_min", info.getTemp_min());
        parametros.put("temp_max", info.getTemp_max());
        parametros.put("speed", info.getSpeed());
        parametros.put("deg", info.getDeg());
        parametros.put("main", info.getMain());
        parametros.put("description", info.getDescription());
        parametros.put("icon", info.getIcon());
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));
        parametros.put("wname", info.getWName());
        parametros.put("datetime", mCurrentDateTime);
        /**OBTENER DATOS A BASE DE DATOS**/
        final Weather weather = new Weather();
        weather.setLog(longitude);
        weather.setLat(latitude);
        weather.setTemp(info.getTemp());
        weather.setPressure(info.getPressure());
        weather.setHumidity(info.getHumidity());
        weather.setTemp_min(info.getTemp_min());
        weather.setTemp_max(info.getTemp_max());
        weather.setSpeed(info.getSpeed());
        weather.setDeg(info.getDeg());
        weather.setMain(info.getMain());
        weather.setDescription(info.getDescription());
        weather.setIcon(info.getIcon());
        weather.setUsuario(Vespa.loadUserInSessiomEmail(this));
        weather.setWName(info.getWName());
        weather.setDatetime(mCurrentDateTime);
        weather.setModo_monte("1");
        //*************************/

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "insertar_tiempo.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        idTiempo = response.optInt("idTiempo");
                        weather.setModo_monte("0");
                        // The server id is stored both as the numeric id and as the string
                        // idTiempo.
                        weather.setId(idTiempo);
                        weather.setIdTiempo(String.valueOf(idTiempo));
                        DAOFactory.getInstance().getTiempoDAO().store(weather);
                        DAOFactory.getInstance().getTiempoDAO().commit();
                        procesarRespuestaTCTP(response);
                        subRegistroTerminado();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                subRegistroTerminado();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Shared handler for sub-record insert and update replies. "1" only shows a snackbar; "2"
     * shows the message and closes with RESULT_CANCELED. A reply without "estado" or "mensaje"
     * raises JSONException, which is printed, and nothing is shown.
     */
    private void procesarRespuestaTCTP(JSONObject response) {

        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado) {
                case "1":
                    finishCompleted(mensaje);
                    break;
                case "2":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    this.setResult(RESULT_CANCELED);
                    EditInspeccionActivity.this.finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On "1" shows the message and sets RESULT_OK. With a passed-in hive it refreshes the first
     * ColmenasFragment and finishes, but stays open if none is in the list; otherwise it refreshes
     * the inspection list and finishes. A new save reaches this twice: from the insert reply and
     * from the hive update reply.
     */
    private void procesarRespuestaInspeccionFinal(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado) {
                case "1":
                    finishCompleted(mensaje);
                    setResult(RESULT_OK);
                    if (colmena != null) {
                        // The fragment array comes from a static accessor on
                        // SamplePagerItem_Level2, so the open lists are refreshed directly.
                        Fragment[] fragment = SamplePagerItem_Level2.getListFragments();
                        for (Fragment frag : fragment) {
                            if (frag instanceof ColmenasFragment) {
                                ((ColmenasFragment) frag).cargarAdaptadorBDD();
                                ((ColmenasFragment) frag).updateAdapterColmenas();
                                EditInspeccionActivity.this.finish();
                                return;
                            }
                        }

                    } else {
                        updateListInspeccion();
                        EditInspeccionActivity.this.finish();
                    }
                    break;
                case "2":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    this.setResult(RESULT_CANCELED);
                    EditInspeccionActivity.this.finish();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Used when an edit leaves the inspection unchanged: it reports success, refreshes the
     * inspection list and closes.
     */
    private void finishCompletedInspeccion() {
        setResult(RESULT_OK);
        updateListInspeccion();
        EditInspeccionActivity.this.finish();
    }

    /**
     * The snackbar is anchored to the hive spinner, which is part of the main layout.
     */
    private void finishCompleted(String mensaje) {
        Util.snackbar(sp_lista_colmenas, this, mensaje);
    }

    /**
     * Builds a new controls dialog each time: checkbox clicks go to onClick, the spinner goes to
     * onItemSelected, and the current controles values are shown. The text field writes into
     * controles whenever it is non-empty.
     */
    private void showDialogControles(Context context) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_controles);
        dialog.setTitle(getString(R.string.alert_message_control_inspection));

        final EditText otros = (EditText) dialog.findViewById(R.id.ed_otros);

        CheckBox cb_alimentacion = (CheckBox) dialog.findViewById(R.id.cbalimentacion);
        CheckBox cb_reciel = (CheckBox) dialog.findViewById(R.id.cbreciel);
        CheckBox cb_polen = (CheckBox) dialog.findViewById(R.id.cbpolen);
        CheckBox cb_cera = (CheckBox) dialog.findViewById(R.id.cbcera);
        CheckBox cb_lucha = (CheckBox) dialog.findViewById(R.id.cblucha);
        CheckBox cb_enjambres = (CheckBox) dialog.findViewById(R.id.cbenjambres);
        CheckBox cb_alzas = (CheckBox) dialog.findViewById(R.id.cbalzas);
        CheckBox cb_revision = (CheckBox) dialog.findViewById(R.id.cbrevision);
        CheckBox cb_mantenimiento = (CheckBox) dialog.findViewById(R.id.cbmantenimiento);
        CheckBox cb_varroa = (CheckBox) dialog.findViewById(R.id.cbvarroa);
        CheckBox cb_desbrozado = (CheckBox) dialog.findViewById(R.id.cbdesbrozado);
        CheckBox cb_abejas = (CheckBox) dialog.findViewById(R.id.cbabejas);

        Spinner sp_agresividad = (Spinner) dialog.findViewById(R.id.sp_agresividad);

        cb_alimentacion.setOnClickListener(this);
        cb_reciel.setOnClickListener(this);
        cb_polen.setOnClickListener(this);
        cb_cera.setOnClickListener(this);
        cb_lucha.setOnClickListener(this);
        cb_enjambres.setOnClickListener(this);
        cb_alzas.setOnClickListener(this);
        cb_revision.setOnClickListener(this);
        cb_mantenimiento.setOnClickListener(this);
        cb_varroa.setOnClickListener(this);
        cb_desbrozado.setOnClickListener(this);
        cb_abejas.setOnClickListener(this);

        sp_agresividad.setOnItemSelectedListener(this);


        if (controles != null) {

            // A throwaway wrapper whose control is the controles object itself, so writes through
            // it change controles directly.
            final Inspeccion inspeccion = new Inspeccion();
            inspeccion.setControl(controles);

            otros.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is ignored, so erasing the field keeps the previous otros value.
                    if (s.toString() != null && s.toString().length() > 0)
                        inspeccion.getControl().setOtros(s.toString());
                }
            });

            // Selects the first array entry equal to the stored aggressiveness; with no stored
            // value or no match the spinner keeps its first entry.
            for (int i = 0; i < context.getResources().getStringArray(R.array.entradas_controles_agresividad).length; i++) {
                if (inspeccion.getControl().getAgresividad() != null && !inspeccion.getControl().getAgresividad().isEmpty()) {
                    if (inspeccion.getControl().getAgresividad().equals(context.getResources().getStringArray(R.array.entradas_controles_agresividad)[i])) {
                        sp_agresividad.setSelection(i);
                        break;
                    }
                }

            }

            if (inspeccion.getControl() != null) {
                // Each box is checked only when its value is "1"; null, "0" or any other text
                // leaves it unchecked. Example: alimentacion "0" gives false, and null also gives
                // false.
                cb_alimentacion.setChecked(inspeccion.getControl().getAlimentacion() != null ? inspeccion.getControl().getAlimentacion().equals("1") : (inspeccion.getControl().getAlimentacion() != null && inspeccion.getControl().getAlimentacion().equals("0")) ? true : false);
                cb_reciel.setChecked(inspeccion.getControl().getRecoleccion_miel() != null ? inspeccion.getControl().getRecoleccion_miel().equals("1") : (inspeccion.getControl().getRecoleccion_miel() != null && inspeccion.getControl().getRecoleccion_miel().equals("0")) ? true : false);
                cb_polen.setChecked(inspeccion.getControl().getRecoleccion_polen() != null ? inspeccion.getControl().getRecoleccion_polen().equals("1") : (inspeccion.getControl().getRecoleccion_polen() != null && inspeccion.getControl().getRecoleccion_polen().equals("0")) ? true : false);
                cb_cera.setChecked(inspeccion.getControl().getIntroduccion_cera() != null ? inspeccion.getControl().getIntroduccion_cera().equals("1") : (inspeccion.getControl().getIntroduccion_cera() != null && inspeccion.getControl().getIntroduccion_cera().equals("0")) ? true : false);
                cb_lucha.setChecked(inspeccion.getControl().getLucha_biologica() != null ? inspeccion.getControl().getLucha_biologica().equals("1") : (inspeccion.getControl().getLucha_biologica() != null && inspeccion.getControl().getLucha_biologica().equals("0")) ? true : false);
                cb_cera.setChecked(inspeccion.getControl().getIntroduccion_cera() != null ? inspeccion.getControl().getIntroduccion_cera().equals("1") : (inspeccion.getControl().getIntroduccion_cera() != null && inspeccion.getControl().getIntroduccion_cera().equals("0")) ? true : false);
                cb_enjambres.setChecked(inspeccion.getControl().getEnjambres() != null ? inspeccion.getControl().getEnjambres().equals("1") : (inspeccion.getControl().getEnjambres() != null && inspeccion.getControl().getEnjambres().equals("0")) ? true : false);
                cb_alzas.setChecked(inspeccion.getControl().getAgregar_alzas() != null ? inspeccion.getControl().getAgregar_alzas().equals("1") : (inspeccion.getControl().getAgregar_alzas() != null && inspeccion.getControl().getAgregar_alzas().equals("0")) ? true : false);
                cb_revision.setChecked(inspeccion.getControl().getRevision() != null ? inspeccion.getControl().getRevision().equals("1") : (inspeccion.getControl().getRevision() != null && inspeccion.getControl().getRevision().equals("0")) ? true : false);
                cb_mantenimiento.setChecked(inspeccion.getControl().getMantenimiento() != null ? inspeccion.getControl().getMantenimiento().equals("1") : (inspeccion.getControl().getMantenimiento() != null && inspeccion.getControl().getMantenimiento().equals("0")) ? true : false);
                cb_varroa.setChecked(inspeccion.getControl().getControl_varroa() != null ? inspeccion.getControl().getControl_varroa().equals("1") : (inspeccion.getControl().getControl_varroa() != null && inspeccion.getControl().getControl_varroa().equals("0")) ? true : false);
                cb_desbrozado.setChecked(inspeccion.getControl().getDesbrozado() != null ? inspeccion.getControl().getDesbrozado().equals("1") : (inspeccion.getControl().getDesbrozado() != null && inspeccion.getControl().getDesbrozado().equals("0")) ? true : false);
                cb_abejas.setChecked(inspeccion.getControl().getAbeja_reproduciendo() != null ? inspeccion.getControl().getAbeja_reproduciendo().equals("1") : (inspeccion.getControl().getAbeja_reproduciendo() != null && inspeccion.getControl().getAbeja_reproduciendo().equals("0")) ? true : false);
                otros.setText(inspeccion.getControl().getOtros());
            }
        } else {

            if (controles != null) {
                controles.setOtros(!TextUtils.isEmpty(otros.getText().toString()) ? otros.getText().toString() : ""); //Setea control de vacío
            }
        }

        // Stored so the checkbox cases in onClick read from this dialog and not from an earlier
        // one.
        dialogControl = dialog;
        dialog.show();
    }

    /**
     * Same pattern for the six problem checkboxes; there is no text field, and the dialog is
     * stored before it is shown.
     */
    private void showDialogProblemas(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_problemas);
        dialog.setTitle(getString(R.string.alert_message_problemas_inspection));

        CheckBox cbacaros = (CheckBox) dialog.findViewById(R.id.cbacaros);
        CheckBox cbescarabajos = (CheckBox) dialog.findViewById(R.id.cbescarabajos);
        CheckBox cbpollo = (CheckBox) dialog.findViewById(R.id.cbpollo);
        CheckBox cbapis = (CheckBox) dialog.findViewById(R.id.cbapis);
        CheckBox cbavispa = (CheckBox) dialog.findViewById(R.id.cbavispa);
        CheckBox cbpolillas = (CheckBox) dialog.findViewById(R.id.cbpolillas);

        cbacaros.setOnClickListener(this);
        cbpollo.setOnClickListener(this);
        cbescarabajos.setOnClickListener(this);
        cbapis.setOnClickListener(this);
        cbavispa.setOnClickListener(this);
        cbpolillas.setOnClickListener(this);

        dialogProblema = dialog;
        if (problemas != null) {
            final Inspeccion inspeccion = new Inspeccion();
            inspeccion.setProblema(problemas);

            if (inspeccion.getProblema() != null) {

                cbacaros.setChecked(inspeccion.getProblema().getAcaros() != null ? inspeccion.getProblema().getAcaros().equals("1") : (inspeccion.getProblema().getAcaros() != null && inspeccion.getProblema().getAcaros().equals("0")) ? true : false);
                cbpollo.setChecked(inspeccion.getProblema().getAscosferiosis() != null ? inspeccion.getProblema().getAscosferiosis().equals("1") : (inspeccion.getProblema().getAscosferiosis() != null && inspeccion.getProblema().getAscosferiosis().equals("0")) ? true : false);
                cbapis.setChecked(inspeccion.getProblema().getNosema_apis() != null ? inspeccion.getProblema().getNosema_apis().equals("1") : (inspeccion.getProblema().getNosema_apis() != null && inspeccion.getProblema().getNosema_apis().equals("0")) ? true : false);
                cbavispa.setChecked(inspeccion.getProblema().getAvispas() != null ? inspeccion.getProblema().getAvispas().equals("1") : (inspeccion.getProblema().getAvispas() != null && inspeccion.getProblema().getAvispas().equals("0")) ? true : false);
                cbpolillas.setChecked(inspeccion.getProblema().getPolillas_cera() != null ? inspeccion.getProblema().getPolillas_cera().equals("1") : (inspeccion.getProblema().getPolillas_cera() != null && inspeccion.getProblema().getPolillas_cera().equals("0")) ? true : false);
                cbescarabajos.setChecked(inspeccion.getProblema().getEscarabajos() != null ? inspeccion.getProblema().getEscarabajos().equals("1") : (inspeccion.getProblema().getEscarabajos() != null && inspeccion.getProblema().getEscarabajos().equals("0")) ? true : false);
            }
        }

        dialog.show();
    }

    /**
     * Same pattern for the treatment checkboxes. The ed_otros text field reads and writes the
     * treatment's terramicina value and fills it with "" when that value is null.
     */
    private void showDialogTratamientos(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_tratamientos);
        dialog.setTitle(getString(R.string.alert_message_tratamiento_inspection));

        CheckBox cb_tilosina = (CheckBox) dialog.findViewById(R.id.cbtilosina);
        CheckBox cb_timol = (CheckBox) dialog.findViewById(R.id.cbtimol);
        CheckBox cb_mite = (CheckBox) dialog.findViewById(R.id.cbmite);
        CheckBox cb_acido = (CheckBox) dialog.findViewById(R.id.cbacido);
        CheckBox cb_acaricida = (CheckBox) dialog.findViewById(R.id.cbacaricida);
        CheckBox cb_acaricida_eliminado = (CheckBox) dialog.findViewById(R.id.cbacaricida_eliminado);
        CheckBox cb_oxalico = (CheckBox) dialog.findViewById(R.id.cboxalico);
        CheckBox cb_azucar = (CheckBox) dialog.findViewById(R.id.cbazucar);
        final EditText otros = (EditText) dialog.findViewById(R.id.ed_otros);

        cb_tilosina.setOnClickListener(this);
        cb_timol.setOnClickListener(this);
        cb_mite.setOnClickListener(this);
        cb_acido.setOnClickListener(this);
        cb_acaricida.setOnClickListener(this);
        cb_acaricida_eliminado.setOnClickListener(this);
        cb_oxalico.setOnClickListener(this);
        cb_azucar.setOnClickListener(this);


        if (tratamientos != null) {

            final Inspeccion inspeccion = new Inspeccion();
            inspeccion.setTratamiento(tratamientos);

            otros.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString() != null && s.toString().length() > 0)
                        inspeccion.getTratamiento().setTerramicina(s.toString());
                }
            });

            if (inspeccion.getTratamiento() != null) {

                cb_tilosina.setChecked(inspeccion.getTratamiento().getTilosina() != null ? inspeccion.getTratamiento().getTilosina().equals("1") : (inspeccion.getTratamiento().getTilosina() != null && inspeccion.getTratamiento().getTilosina().equals("0")) ? true : false);
                cb_timol.setChecked(inspeccion.getTratamiento().getTimol() != null ? inspeccion.getTratamiento().getTimol().equals("1") : (inspeccion.getTratamiento().getTimol() != null && inspeccion.getTratamiento().getTimol().equals("0")) ? true : false);
                cb_mite.setChecked(inspeccion.getTratamiento().getCheck_mite() != null ? inspeccion.getTratamiento().getCheck_mite().equals("1") : (inspeccion.getTratamiento().getCheck_mite() != null && inspeccion.getTratamiento().getCheck_mite().equals("0")) ? true : false);
                cb_acido.setChecked(inspeccion.getTratamiento().getAcido_formico() != null ? inspeccion.getTratamiento().getAcido_formico().equals("1") : (inspeccion.getTratamiento().getAcido_formico() != null && inspeccion.getTratamiento().getAcido_formico().equals("0")) ? true : false);
                cb_oxalico.setChecked(inspeccion.getTratamiento().getAcido_oxalico() != null ? inspeccion.getTratamiento().getAcido_oxalico().equals("1") : (inspeccion.getTratamiento().getAcido_oxalico() != null && inspeccion.getTratamiento().getAcido_oxalico().equals("0")) ? true : false);
                cb_acaricida.setChecked(inspeccion.getTratamiento().getAcaricida_anadido() != null ? inspeccion.getTratamiento().getAcaricida_anadido().equals("1") : (inspeccion.getTratamiento().getAcaricida_anadido() != null && inspeccion.getTratamiento().getAcaricida_anadido().equals("0")) ? true : false);
                cb_acaricida_eliminado.setChecked(inspeccion.getTratamiento().getAcaricida_eliminado() != null ? inspeccion.getTratamiento().getAcaricida_eliminado().equals("1") : (inspeccion.getTratamiento().getAcaricida_eliminado() != null && inspeccion.getTratamiento().getAcaricida_eliminado().equals("0")) ? true : false);
                cb_azucar.setChecked(inspeccion.getTratamiento().getAzucar_polvo() != null ? inspeccion.getTratamiento().getAzucar_polvo().equals("1") : (inspeccion.getTratamiento().getAzucar_polvo() != null && inspeccion.getTratamiento().getAzucar_polvo().equals("0")) ? true : false);

                otros.setText(inspeccion.getTratamiento().getTerramicina() != null ? inspeccion.getTratamiento().getTerramicina() : "");
            }
        } else {
            if (tratamientos != null)
                tratamientos.setTerramicina(otros.getText().toString() != null ? otros.getText().toString() : "");
        }

        dialogTratamiento = dialog;
        dialog.show();
    }

    private void prepareListData() {


    }

    /**
     * Reloads every InspeccionesFragment in the static fragment list from the database and
     * refreshes its adapter; it does nothing when that list is null or empty.
     */
    private void updateListInspeccion() {

        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment frag : SamplePagerItem_Level2.getListFragments()) {

                if (frag instanceof InspeccionesFragment) {
                    ((InspeccionesFragment) frag).cargarAdaptadorBDD();
                    ((InspeccionesFragment) frag).updateAdapterInspecciones();
                }
            }
        }

    }

    /**
     * Looks up the local row before posting the delete, and removes it locally only after the
     * server accepts. The reply then decides whether the screen closes; an error is only logged.
     */
    public void eliminarInspeccion(Inspeccion inspeccion) {

        Map<String, String> parametros = new HashMap<String, String>();
        // The inspection's own id is the only field sent.
        parametros.put("idInsp", inspeccion.getIdInsp());

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "borrar_inspeccion.php";
        final Inspeccion inspeccionDelete = DAOFactory.getInstance().getInspeccionDAO().findById(inspeccion.getIdInsp());
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (null != inspeccionDelete) {
                            DAOFactory.getInstance().getInspeccionDAO().delete(inspeccionDelete);
                            DAOFactory.getInstance().getInspeccionDAO().commit();
                        }

                        procesarRespuestaEliminarInspeccion(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Borrando inspeccion: " + error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern for the problem row, using the problem id stored on the inspection; errors are
     * ignored.
     */
    public void eliminarProblema(Inspeccion inspeccion) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idProblema", inspeccion.getProblemas());
        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "borrar_problema.php";
        final Problemas problemaDeleted = DAOFactory.getInstance().getProblemaDAO().findById(inspeccion.getProblemas());

        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (null != problemaDeleted) {
                            DAOFactory.getInstance().getProblemaDAO().delete(problemaDeleted);
                            DAOFactory.getInstance().getProblemaDAO().commit();
                        }

                        procesarRespuestaCompartidaEliminar(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern for the treatment row, using the treatment id stored on the inspection.
     */
    public void eliminarTratamiento(Inspeccion inspeccion) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idTratamiento", inspeccion.getTratamientos());
        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "borrar_tratamiento.php";
        final Tratamiento tratamientoDeleted = DAOFactory.getInstance().getTratamientoDAO().findById(inspeccion.getTratamientos());
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        if (null != tratamientoDeleted) {
                            DAOFactory.getInstance().getTratamientoDAO().delete(tratamientoDeleted);
                            DAOFactory.getInstance().getTratamientoDAO().commit();
                        }

                        procesarRespuestaCompartidaEliminar(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern for the control row, using the control id stored on the inspection.
     */
    public void eliminarControl(Inspeccion inspeccion) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idControl", inspeccion.getControles());
        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "borrar_control.php";
        final Controles controlesDeleted = DAOFactory.getInstance().getControlDAO().findById(inspeccion.getControles());
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != controlesDeleted) {
                            DAOFactory.getInstance().getControlDAO().delete(controlesDeleted);
                            DAOFactory.getInstance().getControlDAO().commit();
                        }
                        procesarRespuestaCompartidaEliminar(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Same pattern for the weather row, using the tiempo id stored on the inspection; errors are
     * logged.
     */
    public void eliminarTiempo(Inspeccion inspeccion) {

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idTiempo", inspeccion.getTiempo());
        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "borrar_tiempo.php";
        final Weather weatherDeleted = DAOFactory.getInstance().getTiempoDAO().findById(inspeccion.getTiempo());
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (null != weatherDeleted) {
                            DAOFactory.getInstance().getTiempoDAO().delete(weatherDeleted);
                            DAOFactory.getInstance().getTiempoDAO().commit();
                        }
                        procesarRespuestaCompartidaEliminar(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Borrando inspeccion: " + error.getMessage());
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    /**
     * Sub-record delete replies: "1" shows the message and keeps the screen open so the inspection
     * delete can finish it; "2" shows the message and closes with RESULT_CANCELED.
     */
    private void procesarRespuestaCompartidaEliminar(JSONObject response) {

        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado) {

                case "1":

                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();

                    break;

                case "2":

                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    this.setResult(RESULT_CANCELED);
                    EditInspeccionActivity.this.finish();
                    break;


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inspection delete reply: "1" refreshes the inspection list and closes. There is no setResult
     * call here, so the caller gets the activity's default result.
     */
    private void procesarRespuestaEliminarInspeccion(JSONObject response) {

        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {

                case "1":

                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    updateListInspeccion();
                    EditInspeccionActivity.this.finish();
                    break;

                case "2":

                    Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    this.setResult(RESULT_CANCELED);
                    EditInspeccionActivity.this.finish();
                    break;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the loaded inspection with one built from the current date and observations only;
     * this needs edit mode, since inspeccion is used directly.
     */
    public boolean validarCambios() {
        return inspeccion.compararCon(obtenederDatos());
    }

    /**
     * Only the date and the observations go into the comparison object; checkboxes and spinners
     * are not included.
     */
    private Inspeccion obtenederDatos() {

        String fecha_str = fecha.getText().toString();
        String observaciones_str = ed_observaciones.getText().toString();

        return new Inspeccion(fecha_str, observaciones_str);
    }

    /**
     * Opens the hive form in "new" mode, marked as coming from this screen; request code 100 lets
     * onActivityResult reload the hive list afterwards.
     */
    private void goToNuevoaColmena() {

        Intent intent = new Intent(this, EditColmenaActivity.class);
        intent.putExtra("Nuevo", "Nuevo");
        intent.putExtra("fromInspeccion", "fromInspeccion");
        startActivityForResult(intent, 100);
    }

    /**
     * Code 100 with RESULT_OK reloads the hives from the local database. For the location settings
     * code, RESULT_CANCELED leads to a check of the allowed providers, and the weather lookup is
     * retried when that list contains "gps".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            // El codigo 100 indica que venimos
            // del formulario para nueva colmena
            if (resultCode == RESULT_OK) {
                //si se creó nueva colmena entonces recargar lista colmenas
                cargarColmenaFromBDD();
            }
        } else if (requestCode == REQUEST_GPS_SETTINGS) {

            if (resultCode == RESULT_CANCELED) {

                // Reads the comma-separated list of allowed location providers; it can be null,
                // which is checked below.
                String provider = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (provider != null) {

                    if (provider.contains("gps")) {
                        initViewWeather();
                    }
                }

            }

        }

    }

    /**
     * Null guard: no hive, no request.
     */
    private void updateColmenaWithHandler(Colmena colmena) {
        if (null != colmena) {
            updateColmena(colmena);
        }
    }

    /**
     * Resends every hive field unchanged, except the last inspection date, which becomes the form
     * date. The local row is updated the same way with upgrade "1", and success resets it to "0"
     * and hands the reply to procesarRespuestaInspeccionFinal, which can close the screen.
     */
    private void updateColmena(Colmena colmena) {

        String idColmena_str = colmena.getIdColmena();
        String fecha_ultima_inspeccion = this.fecha.getText().toString();
        String apiario = colmena.getApiario();
        String nombre = colmena.getNombre();
        String tipo = colmena.getTipo();
        String origen = colmena.getOrigen();
        String alzas = colmena.getAlzas();
        // This local fecha holds the hive's own date and shadows the date field, hence this.fecha
        // above for the inspection date.
        String fecha = colmena.getFecha();
        String nombreReina = colmena.getNombreReina();
        String raza = colmena.getRaza();
        String codScanBarras = colmena.getCodScanBarras();
        String frames = colmena.getFrames();

        Map<String, String> parametros = new HashMap<String, String>();
        parametros.put("idColmena", idColmena_str);
        parametros.put("apiario", apiario);
        parametros.put("nombre", nombre);
        parametros.put("tipo", tipo);
        parametros.put("origen", origen);
        parametros.put("alzas", alzas);
        parametros.put("fecha", fecha);
        parametros.put("nombreReina", nombreReina);
        parametros.put("raza", raza);
        parametros.put("codScanBarras", codScanBarras);
        parametros.put("frames", frames);
        parametros.put("ultimaInspeccion", fecha_ultima_inspeccion);
        parametros.put("usuario", Vespa.loadUserInSessiomEmail(this));


        //**********Base de datos**************
        Colmena updateColmena = DAOFactory.getInstance().getColmenaDAO().findById(idColmena_str);
        updateColmena.setIdColmena(idColmena_str);
        updateColmena.setUsuario(Vespa.loadUserInSessiomEmail(this));
        updateColmena.setTipo(tipo);
        updateColmena.setAlzas(alzas);
        updateColmena.setApiario(apiario);
        updateColmena.setCodScanBarras(codScanBarras);
        updateColmena.setFecha(fecha);
        updateColmena.setNombre(nombre);
        updateColmena.setOrigen(origen);
        updateColmena.setNombreReina(nombreReina);
        updateColmena.setRaza(raza);
        updateColmena.setFrames(frames);
        updateColmena.setUltimaInspeccion(fecha_ultima_inspeccion);
        updateColmena.setUpgrade("1");
        //*******************************************

        JSONObject jobject = new JSONObject(parametros);
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "actualizar_colmena.php";
        //peticion de objetos
        JsonObjectRequest solicitudPost = new JsonObjectRequest(Request.Method.POST, url, jobject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        updateColmena.setUpgrade("0");
                        DAOFactory.getInstance().getColmenaDAO().commit();
                        procesarRespuestaInspeccionFinal(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DAOFactory.getInstance().getColmenaDAO().commit();
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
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
        // agregar peticion a cola
        VolleySingleton.getInstance(this).addToRequestQueue(solicitudPost);
    }

    // Num inspecciones
    private void cargarNumDeInspecciones(Activity activity) {
        // Fetches the user's inspection count with a GET request; the reply goes to
        // procesarRespuestaNumInspecciones, errors are only logged, and the request uses the queue
        // of the passed activity.
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/" +
                "obtener_num_inspecciones_por_usuario.php?usuario=" + Vespa.loadUserInSessiomEmail(this);
        JsonObjectRequest solicitudGet = new JsonObjectRequest(Request.Method.GET, url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumInspecciones(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: Obteniendo Num de inspecciones" + error.toString());

            }
        }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(solicitudGet);
    }

    /**
     * On "1" reads num_inspecciones from the first element of the "inspeccion" array, parses it as
     * an int (e.g. "12" gives 12), saves it in the session and redraws the chart of each
     * FichasFragment; "2" only shows the message.
     */
    private void procesarRespuestaNumInspecciones(JSONObject response) {

        try {
            String estado = response.getString("estado");

            switch (estado) {

                case "1":

                    JSONArray inspecciones = response.getJSONArray("inspeccion");
                    JSONObject inspeccionObj = inspecciones.optJSONObject(0);
                    int num_inspecciones = Integer.parseInt(inspeccionObj.optString("num_inspecciones"));

                    Vespa.saveNumInspeccionesSession(this, num_inspecciones);

                    for (Fragment frag : SamplePagerItem.getListFragments()) {

                        if (frag instanceof FichasFragment) {
                            if (null != frag)
                                ((FichasFragment) frag).updateChartOutSide();
                        }
                    }

                    break;
                case "2":

                    String mensaje = response.getString("mensaje");

                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();

                    break;

            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Used when no provider was enabled: after 5 seconds a GPSTracker is created, and if it cannot
     * get a location the settings alert is shown. The progress dialog closes either way.
     */
    private void checkingGPS() {
        //******** progreso GPS
        final ProgressDialog progreso = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progreso.setIndeterminate(true);
        progreso.setCancelable(false);
        progreso.setMessage(getString(R.string.alert_message_checking_coordenates));
        progreso.show();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        gps = new GPSTracker(EditInspeccionActivity.this, EditInspeccionActivity.this.getApplicationContext());

                        // check if GPS enabled
                        if (!gps.canGetLocation()) {
                            gps.showSettingsAlert(EditInspeccionActivity.this, "");
                        }

                        progreso.dismiss();
                    }

                }, 5000);
    }

    /**
     * Edit mode prompt: Yes runs initViewWeather to locate the device and fetch current weather,
     * replacing the stored weather panel; Cancel keeps the stored weather.
     */
    public void showUpdateTime() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.alert_message_time_title));
        builder.setMessage(getString(R.string.alert_message_time_content));

        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                initViewWeather();

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

            }
        });

        builder.show();
    }

    /**
     * Each new fix updates the coordinates, shows them and starts a new WeatherTask, so weather
     * can be fetched repeatedly while the listener stays registered.
     */
    final class MyLocationListener implements LocationListener {

        public void onLocationChanged(Location loc) {
            longitude = loc.getLongitude();
            latitude = loc.getLatitude();

            showLocation();
            WeatherTask wt = new WeatherTask();
            // cont is the activity, passed because "this" here would be the listener.
            wt.setContext(cont);
            wt.execute(new Double[]{latitude, longitude});

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

}
