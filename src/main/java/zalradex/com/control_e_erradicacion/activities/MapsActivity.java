/*
 * Shows a Google Map that plots Meta records (avisos), Asentamiento records, Trampa records and
 * Report records, each as a marker. The records come either from a single object passed as an
 * intent extra or from JSON web services fetched with Volley and decoded with Gson. Each marker
 * carries its record's fields packed into its title string, joined with "#", and onMarkerClick
 * unpacks them into a detail dialog. The flags hasAsent, hasReport and hasTrap are set by the
 * drawing methods and the country spinner, and they choose which title layout and dialog layout
 * the click handler uses. Nothing can be drawn until onMapReady has stored the map, and the
 * spinner, popup menu, distance and year dialogs, and GPS lookup all lead back into the same
 * marker-drawing methods.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.model.Report;
import zalradex.com.control_e_erradicacion.task.GetAltitudeMapsTask;
import zalradex.com.control_e_erradicacion.task.LoadingProgressBarGPSTask;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.BitmapUtils;
import zalradex.com.control_e_erradicacion.util.Deg2UTM;
import zalradex.com.control_e_erradicacion.util.MapsUtils;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Conteo;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.Trampa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself both as the map-ready callback (through getMapAsync in onCreate)
 * and as the marker-click listener (through setOnMarkerClickListener(this) in every method that
 * draws records), so one instance owns the map and every detail dialog.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Has the same value, 0, as CAMERA_REQUEST; onActivityResult tests it in a separate if rather
     * than an else-if, so any result with request code 0 is checked by both the camera branch and
     * the GPS-settings branch.
     */
    private static final Integer REQUEST_GPS_SETTINGS = 0;
    private static final int backValueCamera = 1010;
    private static final String TAG = MapsActivity.class.getSimpleName();
    /**
     * One shared Gson instance turns the JSON arrays from every web service into Meta, Trampa,
     * Report and Asentamiento arrays.
     */
    private static Gson gson = new Gson();
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    /**
     * Field separator used when packing record fields into a marker title and when splitting or
     * tokenizing that title again in onMarkerClick; a field value that itself contains "#" would
     * shift every later field.
     */
    private static final String TOKEN = "#";
    private SupportMapFragment fragment;
    private GoogleMap mGoogleMap;
    /**
     * Meta from the "follow" extra; onMapReady checks it first, before the trap and asentamiento
     * extras, so it wins when several extras are present.
     */
    private Meta follow;
    private Trampa trampa;
    private Asentamiento asentamiento;
    /**
     * Meta from the "meta" extra; while it is non-null, procesarRespuesta draws nothing, the popup
     * menu shows the own-avisos item, and the aviso dialog loads its image from local storage when
     * offline.
     */
    private Meta meta;
    /**
     * Rebuilt on every marker click, so each click opens a new dialog with the layout chosen by
     * the current flags.
     */
    private Dialog infoDialog;
    private Bitmap bitmap;
    /**
     * Points at the image view of the most recently opened marker dialog; onActivityResult draws
     * gallery and camera pictures into it, so a picture lands in whichever dialog was built last.
     */
    private ImageView ivPhoto;
    private String selectedImagePath;
    private RelativeLayout rlMarkerdGlobal;
    private ImageView helpMapGlobal;
    private Spinner sp_vespa_global_country;
    private ArrayAdapter<CharSequence> adapter;
    private ProgressBar progressBar;
    private View viewShare;
    /**
     * Overwritten once per record inside each drawing loop, so after a loop it holds the last
     * record's coordinates, which the camera then animates to.
     */
    private double mLatitude = 0D;
    private double mLongitude = 0D;
    /**
     * String forms of the coordinates as read from the record, with "0" used in place of a null
     * value before being parsed into mLatitude and mLongitude.
     */
    private String coorX;
    private String coorY;
    /**
     * hasNearby and distance are kept in fields so that, after the user comes back from the
     * location settings screen, onActivityResult can re-run checkingGPS with the same nearby mode
     * and radius.
     */
    private boolean hasNearby = false;
    private int distance = 0;
    /**
     * Checked in order hasAsent, hasReport, hasTrap by onMarkerClick; the first true flag decides
     * how the marker title is parsed and which dialog layout is inflated, and all false means the
     * title is read as an aviso.
     */
    private boolean hasAsent = false;
    private boolean hasReport = false;
    private boolean hasTrap = false;
    private ImageView imageView;
    private String ano = "";
    private Circle myCircle;
    private GPSTracker gps;
    private String UNDEFINED;
    /**
     * Seventeen year labels followed by a cancel label; showDialogOptionsShareByYear relies on
     * indexes 0 to 16 being years and index 17 being cancel.
     */
    private CharSequence[] yearsTickets;
    /**
     * Last list of avisos with usable coordinates fetched from a web service; nearbyTickets
     * filters this list, so it must be filled before a nearby search runs.
     */
    private List<Meta> metas;
    private TextView txtFooterMap; //Tip de ayuda texto
    private ImageView imgFooterMap; //Tip de ayuda imagen
    private boolean modify;
    /**
     * Holds whichever altitude result arrived last; with several markers the asynchronous tasks
     * may finish in any order.
     */
    private int altitudTerrainInMeters; //variable para almacenar altitude point
    /**
     * Filled asynchronously by getAltitudeShareAndMarked and read in onMarkerClick with the
     * clicked marker's position; LatLng equality compares exact coordinates, and a position with
     * no stored result is shown as 0 m.
     */
    private final Map<LatLng, Integer> altitudesByPosition = new HashMap<>(); //altitud por posicion de marcador

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_geolocalizacion);
        // The map is not ready yet at this point; getMapAsync below makes the system call
        // onMapReady later, and every marker is drawn from there or from user actions after it.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_level1);
        viewShare = findViewById(R.id.rootView);
        rlMarkerdGlobal = (RelativeLayout) findViewById(R.id.relativeLayout_vespa_global);
        helpMapGlobal = (ImageView) findViewById(R.id.showInfoDialog);
        progressBar = (ProgressBar) findViewById(R.id.progressBarGPSExplo);
        /* Tip de ayuda */
        txtFooterMap = (TextView) findViewById(R.id.txt_footer_map_vespa);
        imgFooterMap = (ImageView) findViewById(R.id.img_footer_map_colmena);
        imageView = (ImageView) findViewById(R.id.showDialog);
        sp_vespa_global_country = (Spinner) findViewById(R.id.spinner_country_global);
        UNDEFINED = getString(R.string.alert_message_infor_card_module_without_date);
        // Until onMapReady runs, mGoogleMap stays null, so any path that draws markers before then
        // has no map to use.
        fragment.getMapAsync(this);
        //Inicializar la lista
        metas = new ArrayList<>();
        //Recogemos el objeto si hay
        meta = (Meta) getIntent().getSerializableExtra("meta");
        follow = (Meta) getIntent().getSerializableExtra("follow");
        asentamiento = (Asentamiento) getIntent().getSerializableExtra("asentamiento");
        trampa = (Trampa) getIntent().getSerializableExtra("trap");
        getIntent().getExtras();

        //Botonera avanzada - opcions etc...
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsButtonPressed(v);
            }
        });
        // The adapter is set before the listener is registered; the spinner's first selection
        // event is for position 0, which the listener ignores, so opening the screen does not
        // start a request by itself.
        loadSpinnerCountries();
        registerListener();
        //Creando array de años
        yearsTickets = new CharSequence[]{
                "2004", "2005", "2006",
                "2007", "2008", "2009", "2010",
                "2011", "2012", "2013", "2014", "2015",
                "2016", "2017", "2018", "2019", "2020",
                getString(R.string.txt_resp_cancelar)
        };
    }

    @Override
    public void onMapReady(GoogleMap mMap) {

        //Google Play Services Availability status
        int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
        //Check services en el dispositivo
        if (statusCode != ConnectionResult.SUCCESS) {
            // Shows the standard Play services resolution dialog; 10 is the request code passed to
            // it.
            GooglePlayServicesUtil.getErrorDialog(statusCode, this, 10).show();

        } else {
            this.mGoogleMap = mMap;
            if (mGoogleMap == null) {
                Util.showMessage(MapsActivity.this, getString(R.string.title_section_6_level2),
                        getString(R.string.info_error_unavailable_google_play_services_to_maps));
            }

            // Chooses what to show in a fixed priority: a single followed aviso, then a single
            // trap, then a single asentamiento, and if none of these extras was passed, all avisos
            // of the user in session fetched from the server.
            if (follow != null) { //opcion seguimientos
                //Aqui utilizaremos para mostrar un marcado
                showMarkedBySinglePosition(follow);
            } else if (trampa != null) {
                //Mostar informacion de una trampa en concreto
                showMarkedBySinglePositionTrap(trampa);

            } else if (asentamiento != null) {
                //Mostar informacion de un asentamiento
                showMarkedBySinglePositionAsentamiento(asentamiento);

            } else {
                //Aqui podremos mostrar los avistamientos del usuario en sesion
                gotoInfoLocationAviso(Vespa.loadUserInSessiomEmail(MapsActivity.this));
            }
        }
    }

    /**
     * Función para colocar un marcador en mi posición
     */
    private void gotoMyPosition() {
        // Turns on the blue my-location layer; getMyLocation only returns a value once that layer
        // has a fix, so the first call may find nothing and do nothing more.
        mGoogleMap.setMyLocationEnabled(true);
        // With no fix yet, the method leaves the map unchanged; checkingGPS calls it once right
        // away and again when the loading task reports a position, which gives the layer a second
        // chance.
        if (mGoogleMap.getMyLocation() != null) {
            LatLng latLng = new LatLng(mGoogleMap.getMyLocation().getLatitude(),
                    mGoogleMap.getMyLocation().getLongitude());
            // Clears every marker and polygon, so only the orange own-position marker remains.
            mGoogleMap.clear();
            mGoogleMap.addMarker(new MarkerOptions().position(latLng)
                            .title(getString(R.string.coordenadas_explotacion_fragment_my_position))
                            .icon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                            .snippet(getString(R.string.alert_message_maps_dialog_coord_x)
                                    + String.valueOf(latLng.latitude) + " " + getString(R.string.alert_message_maps_dialog_coord_y)
                                    + String.valueOf(latLng.longitude))
                            .anchor(0.5f, 0.5f)
            ).showInfoWindow();
            // Removing the click listener means tapping this marker falls back to the map's
            // default behaviour (its info window with the coordinates snippet) instead of the
            // record dialog.
            mGoogleMap.setOnMarkerClickListener(null);
            gotoAnimateCamera(mGoogleMap, latLng.latitude, latLng.longitude, 12);
        }
    }

    /**
     * Funcion que permite cargar lista de avistamientos
     *
     * @param userEmail
     */
    private void gotoInfoLocationAviso(String userEmail) {

        // Without a network connection no request is sent and the user is asked about the lost
        // connection instead; otherwise cargarAdaptador fetches the avisos and procesarRespuesta
        // draws them.
        if (Util.checkNetwork(MapsActivity.this)) {
            cargarAdaptador(MapsActivity.this, userEmail);
        } else {
            Util.askInternetLostQuestion(MapsActivity.this);
        }
    }

    //function útil para saber la altitud en metros cuando tengamos latitud y longitud existente
    private void getAltitudeShareAndMarked(final double mLatitude, final double mLongitude,
                                           String title, final ProgressBar progressBar) {

        // One call per marker; the position built here is the key under which the altitude is
        // stored, so it must match the marker's position for the dialog lookup to find it.
        final LatLng positionSelected;
        /**
         * Hay que brindarle latitud y longitud para conocer la altitud
         */
        positionSelected = new LatLng(mLatitude, mLongitude);

        // The altitude is requested asynchronously, so markers appear at once and their altitude
        // becomes available only when this task calls back.
        new GetAltitudeMapsTask(getApplicationContext(),
                positionSelected.latitude,
                positionSelected.longitude, new GetAltitudeMapsTask.OnAltituteListener() {
            @Override
            public void altitudeElevationGoogleMaps(int altitude) {
                // Hides the shared progress bar as soon as any altitude arrives, even if other
                // markers' requests are still running.
                progressBar.setVisibility(View.GONE);
                altitudTerrainInMeters = altitude; //esto hace asigna la variable realtime
                // Storing by position lets onMarkerClick show the altitude of the clicked marker
                // rather than the last one fetched.
                altitudesByPosition.put(positionSelected, altitude);
            }

            // The other callbacks do nothing, so an altitude from another service or a failed
            // lookup leaves no map entry and the dialog shows 0 m for that marker.
            @Override
            public void altitudeOthersServiceGoogleMaps(int altitude) {

            }

            @Override
            public void getaltitudeFailed() {
            }
        }).execute();
    }

    /**
     * Función que muestra un marcador concreto del asentamiento
     *
     * @param asent
     */
    private void showMarkedBySinglePositionAsentamiento(Asentamiento asent) {
        // Setting this flag makes onMarkerClick parse titles as asentamiento data and inflate the
        // asentamiento layout.
        hasAsent = true;
        //check and active my position
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The my-location layer is only enabled when fine location permission is already
            // granted; the marker is drawn either way.
            mGoogleMap.setMyLocationEnabled(true);
        }

        // Registered again on each draw because gotoMyPosition sets the listener to null.
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();

        //cargamos lat
        coorX = String.valueOf(asent.getLatitud()) != null ? String.valueOf(asent.getLatitud()) : "0";
        coorY = String.valueOf(asent.getLongitud()) != null ? String.valueOf(asent.getLongitud()) : "0";

        mLatitude = Double.valueOf(coorX);
        mLongitude = Double.valueOf(coorY);

        LatLng latlng = new LatLng(mLatitude, mLongitude);
        // Fixed image URL that becomes field 0 of the title and so the picture the asentamiento
        // dialog loads.
        String url = "http://vespa-maps.example/vespa_velutina_mobile/imagenes/colmenar.jpeg";
        // The title packs 11 fields in this order: image URL, id, date, explotacion, name,
        // province, municipality, country, latitude, longitude, altitude, each followed by "#";
        // onMarkerClick only fills its labels when it reads back exactly 11 tokens.
        mGoogleMap.addMarker(new MarkerOptions().position(latlng) //posicion del marker al cargar el mapa
                        .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(getString(R.string.alert_message_share_option_dialog_title_item_one_asent)))) //cambia el icono
                        .title(url + "#" + (asent.getIdAsent() != null ? asent.getIdAsent() : "") + "#" + asent.getFecha().toString() + "#" +
                                (asent.getExplotacion() != null ? asent.getExplotacion() : "") + "#" +
                                (asent.getNombre() != null ? asent.getNombre() : "") + "#" +
                                asent.getProvincia() + "#" + asent.getMunicipio() + "#" + asent.getPais() + "#" + String.valueOf(asent.getLatitud()) + "#"
                                + String.valueOf(asent.getLongitud()) + "#" + String.valueOf(asent.getAltitud()) + "#") //nombre extricto marker
                        .anchor(.5f, .5f)
        );

        // Starts the altitude request for this one marker; the empty title argument is not used by
        // the method.
        getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); // Activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); // Activa el botón de mi ubicacion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); // Activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); // Selector de niveles de interior
        }

        // Zoom 6 shows a wide regional view around the asentamiento, while the single aviso and
        // single trap views use zoom 12.
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
    }

    /**
     * Función que muestra un marcador concreto de un seguimiento
     *
     * @param aviso
     */
    private void showMarkedBySinglePosition(Meta aviso) {
        //check and active my position
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Enabled only with fine location permission already granted, so the location button
            // may show without a blue dot.
            mGoogleMap.setMyLocationEnabled(true);
        }

        // This activity handles the click so the aviso dialog opens instead of the default info
        // window.
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();

        //cargamos lat
        coorX = aviso.getLatitud() != null ? aviso.getLatitud() : "0";
        coorY = aviso.getLongitud() != null ? aviso.getLongitud() : "0";
        //Cargar las coordenadas
        mLatitude = Double.valueOf(coorX);
        // Coordinates default to "0" when null, so a record without coordinates is placed at
        // latitude 0, longitude 0.
        mLongitude = Double.valueOf(coorY);

        // Starts as "false" and only becomes "true" in the case checked below; it is written as
        // the last title field, which onMarkerClick reads as the verified flag.
        String aviso_finalizado = "false"; //valor por defecto
        // Despite its name, this value carries the news link (or a default link when the record
        // has none) and becomes title index 12, which onMarkerClick reads as link_news.
        String aviso_verificado =
                aviso.getLink_news() != null && !TextUtils.isEmpty(aviso.getLink_news()) ? aviso.getLink_news() : "https://www.facebook.com/example.page";

        // Only an aviso whose user equals this one fixed id string and whose aviso_finalizado is
        // "1" is marked "true"; for example user equal to that id with aviso_finalizado "0" stays
        // "false", so no verified icon is shown.
        if ((aviso.getUsuario() != null && aviso.getUsuario().equals("1000000000000000"))
                && (aviso.getAviso_finalizado() != null && aviso.getAviso_finalizado().equals("1"))) {
            aviso_finalizado = "true";
        }

        LatLng latlng = new LatLng(mLatitude, mLongitude);
        // The title holds 14 fields, each followed by "#", with null or empty values written as
        // ""; onMarkerClick splits it with String.split, which keeps the empty fields in place so
        // positions stay aligned.
        mGoogleMap.addMarker(new MarkerOptions().position(latlng) //posicion del marker al cargar el mapa
                        .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(aviso.getCategoria()))) //cambia el icono
                        .title((aviso.getNum_nidos() != null && !aviso.getNum_nidos().isEmpty() ? aviso.getNum_nidos() : "") + "#" +
                                (aviso.getNum_vespas() != null && !aviso.getNum_vespas().isEmpty() ? aviso.getNum_vespas() : "") + "#" +
                                (aviso.getCategoria() != null && !aviso.getCategoria().isEmpty() ? aviso.getCategoria() : "") + "#" +
                                (aviso.getMunicipio() != null && !aviso.getMunicipio().isEmpty() ? aviso.getMunicipio() : "") + "#" +
                                (aviso.getProvincia() != null && !aviso.getProvincia().isEmpty() ? aviso.getProvincia() : "") + "#" +
                                (aviso.getPais() != null && !aviso.getPais().isEmpty() ? aviso.getPais() : "") + "#" +
                                (aviso.getAviso_pendiente() != null && !aviso.getAviso_pendiente().isEmpty() ? aviso.getAviso_pendiente() : "") + "#" +
                                (aviso.getAviso_finalizado() != null && !aviso.getAviso_finalizado().isEmpty() ? aviso.getAviso_finalizado() : "") + "#" +
                                (aviso.getExplotacion() != null && !aviso.getExplotacion().isEmpty() ? aviso.getExplotacion() : "") + "#" +
                                (aviso.getFechaLim() != null && !aviso.getFechaLim().isEmpty() ? aviso.getFechaLim() : "") + "#" +
                                (aviso.getDescripcion() != null && !aviso.getDescripcion().isEmpty() ? aviso.getDescripcion() : "") + "#" +
                                (aviso.getUrlPhoto() != null && !aviso.getUrlPhoto().isEmpty() ? aviso.getUrlPhoto() : "") + "#" +
                                aviso_verificado + "#" +
                                aviso_finalizado + "#") //tittle
                        .anchor(.5f, .5f)
        );

        // Fetches and stores the altitude for this position so the dialog can display it later.
        getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); //activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); //activa el boton de mi ubicamcion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); //activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); //selector de niveles de interior
        }
        // Zoom 12 frames the single aviso closely.
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 12);
    }

    /**
     * Draws one trap from the "trap" extra, packing its fields into an 11-field title for the trap
     * dialog.
     */
    private void showMarkedBySinglePositionTrap(Trampa trap) {
        // Makes onMarkerClick parse the title as trap data and inflate the trap layout.
        hasTrap = true;
        //check and active my position
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();

        //cargamos lat
        coorX = trap.getLatitud() != null ? trap.getLatitud() : "0";
        coorY = trap.getLongitud() != null ? trap.getLongitud() : "0";

        mLatitude = Double.valueOf(coorX);
        mLongitude = Double.valueOf(coorY);

        LatLng latlng = new LatLng(mLatitude, mLongitude);
        // Field order is model, municipality, province, country, installed, removed, product type,
        // install date, observations, image, count id; observations fall back to a "no data"
        // string so that slot is never empty.
        mGoogleMap.addMarker(new MarkerOptions().position(latlng) //posicion del marker al cargar el mapa
                        .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(getString(R.string.info_traps_create)))) //cambia el icono
                        .title( //Pasar parametros...
                                (trap.getModelo() != null && !trap.getModelo().isEmpty() ? trap.getModelo() : "") + "#" +
                                        (trap.getMunicipio() != null && !trap.getMunicipio().isEmpty() ? trap.getMunicipio() : "") + "#" +
                                        (trap.getProvincia() != null && !trap.getProvincia().isEmpty() ? trap.getProvincia() : "") + "#" +
                                        (trap.getPais() != null && !trap.getPais().isEmpty() ? trap.getPais() : "") + "#" +
                                        (trap.getTrampa_instalada() != null && !trap.getTrampa_instalada().isEmpty() ? trap.getTrampa_instalada() : "") + "#" +
                                        (trap.getTrampa_retirada() != null && !trap.getTrampa_retirada().isEmpty() ? trap.getTrampa_retirada() : "") + "#" +
                                        (trap.getTipo_producto() != null && !trap.getTipo_producto().isEmpty() ? trap.getTipo_producto() : "") + "#" +
                                        (trap.getFecha_instalacion() != null && !trap.getFecha_instalacion().isEmpty() ? trap.getFecha_instalacion() : "") + "#" +
                                        (trap.getObservaciones() != null && !trap.getObservaciones().isEmpty() ? trap.getObservaciones() : getString(R.string.level_edit_actuacion_no_hay_datos)) + "#" +
                                        (trap.getImagen_trampa() != null && !trap.getImagen_trampa().isEmpty() ? trap.getImagen_trampa() : "") + "#" +
                                        (trap.getIdConteo() != null && !trap.getIdConteo().isEmpty() ? trap.getIdConteo() : "") + "#"
                        ) //tittle
                        .anchor(.5f, .5f)
        );

        // Starts the altitude request for the trap's position.
        getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); //activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); //activa el boton de mi ubicamcion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); //activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); //selector de niveles de interior
        }
        // Zoom 12 frames the single trap closely.
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 12);
    }

    /**
     * Draws the avisos list from procesarRespuesta: one marker per record, then an outline for the
     * country selected in the spinner, then moves the camera. It clears the map first, so a new
     * list replaces the previous markers.
     */
    private void showMarkedByPosition(List<Meta> metas) {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();
        // Each pass overwrites coorX, coorY, mLatitude and mLongitude, so after the loop they hold
        // the last record's position, which the camera uses below when no listed country is
        // selected.
        for (int i = 0; i < metas.size(); i++) {

            //cargamos lat y lng
            coorX = metas.get(i).getLatitud() != null ? metas.get(i).getLatitud() : "0";
            coorY = metas.get(i).getLongitud() != null ? metas.get(i).getLongitud() : "0";

            //parseamos coordenadas a double (latX y lngY)
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);

            String aviso_finalizado = "false"; //valor por defecto
            String aviso_verificado =
                    metas.get(i).getLink_news() != null && !TextUtils.isEmpty(metas.get(i).getLink_news()) ? metas.get(i).getLink_news() :
                            "https://www.facebook.com/example.page";

            if ((metas.get(i).getUsuario() != null && metas.get(i).getUsuario().equals("1000000000000000"))
                    && (metas.get(i).getAviso_finalizado() != null && metas.get(i).getAviso_finalizado().equals("1"))) {
                aviso_finalizado = "true";
            }

            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(metas.get(i).getCategoria())))
                            .title((metas.get(i).getNum_nidos() != null && !metas.get(i).getNum_nidos().isEmpty() ? metas.get(i).getNum_nidos() : "") + "#" +
                                    (metas.get(i).getNum_vespas() != null && !metas.get(i).getNum_vespas().isEmpty() ? metas.get(i).getNum_vespas() : "") + "#" +
                                    (metas.get(i).getCategoria() != null && !metas.get(i).getCategoria().isEmpty() ? metas.get(i).getCategoria() : "") + "#" +
                                    (metas.get(i).getMunicipio() != null && !metas.get(i).getMunicipio().isEmpty() ? metas.get(i).getMunicipio() : "") + "#" +
                                    (metas.get(i).getProvincia() != null && !metas.get(i).getProvincia().isEmpty() ? metas.get(i).getProvincia() : "") + "#" +
                                    (metas.get(i).getPais() != null && !metas.get(i).getPais().isEmpty() ? metas.get(i).getPais() : "") + "#" +
                                    (metas.get(i).getAviso_pendiente() != null && !metas.get(i).getAviso_pendiente().isEmpty() ? metas.get(i).getAviso_pendiente() : "") + "#" +
                                    (metas.get(i).getAviso_finalizado() != null && !metas.get(i).getAviso_finalizado().isEmpty() ? metas.get(i).getAviso_finalizado() : "") + "#" +
                                    (metas.get(i).getExplotacion() != null && !metas.get(i).getExplotacion().isEmpty() ? metas.get(i).getExplotacion() : "") + "#" +
                                    (metas.get(i).getFechaLim() != null && !metas.get(i).getFechaLim().isEmpty() ? metas.get(i).getFechaLim() : "") + "#" +
                                    (metas.get(i).getDescripcion() != null && !metas.get(i).getDescripcion().isEmpty() ? metas.get(i).getDescripcion() : "") + "#" +
                                    (metas.get(i).getUrlPhoto() != null && !metas.get(i).getUrlPhoto().isEmpty() ? metas.get(i).getUrlPhoto() : "") + "#" +
                                    aviso_verificado + "#" +
                                    aviso_finalizado + "#"
                            ) //tittle
                            .anchor(.5f, .5f)
            );
            // One altitude request is started per marker, so a list of 50 avisos sends 50
            // requests.
            getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        }

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); // Activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); // Activa el boton de mi ubicamcion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); // Activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); // Selector de niveles de interior
        }

        // The spinner item is read at the time the response arrives; only the country-filter
        // branch of the spinner listener leaves the spinner on the chosen entry, so that is the
        // path on which a name listed here can match.
        String selectedCountry = sp_vespa_global_country.getSelectedItem().toString();
        if (selectedCountry.equals("Spain")) {
            // The last point repeats the first to close the outline; this box runs from latitude
            // 34.5 to 45 and longitude -12 to 5.
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(45, -12))
                    .add(new LatLng(45, 5))
                    .add(new LatLng(34.5, 5))
                    .add(new LatLng(34.5, -12))
                    .add(new LatLng(45, -12));
            rectOptions.strokeWidth(8);
            // ARGB colour: the 0x55 alpha makes the fill about one third opaque (85 of 255) so the
            // markers under it stay visible.
            rectOptions.fillColor(0x55eedd27);
            rectOptions.strokeColor(Color.RED);
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("Portugal")
                || sp_vespa_global_country.getSelectedItem().toString().equals("Portugal")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(42.3, -9.7))
                    .add(new LatLng(42.3, -6.4))
                    .add(new LatLng(36.8, -6.4))
                    .add(new LatLng(36.8, -9.7))
                    .add(new LatLng(42.3, -9.7));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x552b6c2e);
            rectOptions.strokeColor(getResources().getColor(R.color.red_dark));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("France")
                || sp_vespa_global_country.getSelectedItem().toString().equals("France")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(50, -7))
                    .add(new LatLng(50, 7))
                    .add(new LatLng(42, 7))
                    .add(new LatLng(42, -7))
                    .add(new LatLng(50, -7));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x5533b5e5);
            rectOptions.strokeColor(getResources().getColor(R.color.red_dark));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("Germany")
                || sp_vespa_global_country.getSelectedItem().toString().equals("Germany")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(54, 6.3))
                    .add(new LatLng(54, 14))
                    .add(new LatLng(47.5, 14))
                    .add(new LatLng(47.5, 6.3))
                    .add(new LatLng(54, 6.3));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x55ff0000);
            rectOptions.strokeColor(getResources().getColor(R.color.color_vespa_negro));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("Italy")
                || sp_vespa_global_country.getSelectedItem().toString().equals("Italy")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(45.7, 7.1))
                    .add(new LatLng(45.7, 18))
                    .add(new LatLng(38, 18))
                    .add(new LatLng(38, 7.1))
                    .add(new LatLng(45.7, 7.1));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x55cc0000);
            rectOptions.strokeColor(getResources().getColor(R.color.green_dark));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("England")
                || sp_vespa_global_country.getSelectedItem().toString().equals("England")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(55.2, -5.3))
                    .add(new LatLng(55.2, 1.14))
                    .add(new LatLng(51.2, 2.46))
                    .add(new LatLng(51.2, -5.3))
                    .add(new LatLng(55.2, -5.3));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x55ffffff);
            rectOptions.strokeColor(getResources().getColor(R.color.red_dark));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("Belgica")
                || sp_vespa_global_country.getSelectedItem().toString().equals("Belgica")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(51.1, 2.46))
                    .add(new LatLng(51.15, 5.77))
                    .add(new LatLng(49.66, 5.74))
                    .add(new LatLng(49.85, 2.68))
                    .add(new LatLng(51.1, 2.46));
            rectOptions.strokeWidth(8);

            rectOptions.fillColor(0x55fec246); //amarillo
            rectOptions.strokeColor(getResources().getColor(R.color.color_vespa_negro));
            mGoogleMap.addPolygon(rectOptions);

        } else if (selectedCountry.equals("Swiza")
                || sp_vespa_global_country.getSelectedItem().toString().equals("Swiza")) {
            PolygonOptions rectOptions = new PolygonOptions()
                    .add(new LatLng(47.6, 5.98))
                    .add(new LatLng(47.71, 10.1))
                    .add(new LatLng(46.15, 10))
                    .add(new LatLng(46.1, 6.3))
                    .add(new LatLng(47.6, 5.98));
            rectOptions.strokeWidth(8);
            rectOptions.fillColor(0x55cc0000);
            rectOptions.strokeColor(getResources().getColor(R.color.white));
            mGoogleMap.addPolygon(rectOptions);
        }

        // When any of the eight listed names is selected, the camera goes to one fixed point at
        // zoom 2 rather than to the last marker.
        if (selectedCountry.equals("Spain") || selectedCountry.equals("Portugal")
                || selectedCountry.equals("France") || selectedCountry.equals("Germany")
                || selectedCountry.equals("Italy") || selectedCountry.equals("England")
                || selectedCountry.equals("Swiza") || selectedCountry.equals("Belgica")) {
            mLatitude = 54.5259614;
            mLongitude = 15.255118700000025;
            gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 2);
        } else {
            // Otherwise the camera goes to the last drawn marker at zoom 6; with an empty list
            // mLatitude and mLongitude keep whatever values an earlier draw left in them.
            gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
        }
    }

    /**
     * Draws all avisos or the nearby subset without any country outline, and ends by animating to
     * the last marker at zoom 0, the widest view.
     */
    private void showMarkedByPositionMetas(List<Meta> metas) {

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        //campo para marcadores
        mGoogleMap.setOnMarkerClickListener(this);
        // Clears earlier markers so a nearby search shows only the filtered avisos.
        mGoogleMap.clear();
        //recorremos cada marcador
        for (int i = 0; i < metas.size(); i++) {

            //cargamos lat y lng (coordenadas del aviso)
            coorX = metas.get(i).getLatitud() != null ? metas.get(i).getLatitud() : "0";
            // A null coordinate becomes "0"; procesarRespuestaMetas has already dropped records
            // whose coordinates are null or "0", so here the fallback only matters for lists from
            // other callers.
            coorY = metas.get(i).getLongitud() != null ? metas.get(i).getLongitud() : "0";

            //parseamos coordenadas a double (latX y lngY)
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);

            String aviso_finalizado = "false"; //valor por defecto
            String aviso_verificado =
                    metas.get(i).getLink_news() != null && !TextUtils.isEmpty(metas.get(i).getLink_news()) ? metas.get(i).getLink_news() :
                            "https://www.facebook.com/example.page";

            // Same rule as the other aviso drawers: "true" only for the fixed user id together
            // with aviso_finalizado "1".
            if ((metas.get(i).getUsuario() != null && metas.get(i).getUsuario().equals("1000000000000000")) && (metas.get(i).getAviso_finalizado() != null &&
                    metas.get(i).getAviso_finalizado().equals("1"))) {
                aviso_finalizado = "true";
            }

            // Same 14-field title layout as the other aviso drawers, which onMarkerClick depends
            // on.
            mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(mLatitude, mLongitude)) //lacalizacion
                            .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(metas.get(i).getCategoria()))) //icono
                            .title((metas.get(i).getNum_nidos() != null && !metas.get(i).getNum_nidos().isEmpty() ? metas.get(i).getNum_nidos() : "") + "#" +
                                    (metas.get(i).getNum_vespas() != null && !metas.get(i).getNum_vespas().isEmpty() ? metas.get(i).getNum_vespas() : "") + "#" +
                                    (metas.get(i).getCategoria() != null && !metas.get(i).getCategoria().isEmpty() ? metas.get(i).getCategoria() : "") + "#" +
                                    (metas.get(i).getMunicipio() != null && !metas.get(i).getMunicipio().isEmpty() ? metas.get(i).getMunicipio() : "") + "#" +
                                    (metas.get(i).getProvincia() != null && !metas.get(i).getProvincia().isEmpty() ? metas.get(i).getProvincia() : "") + "#" +
                                    (metas.get(i).getPais() != null && !metas.get(i).getPais().isEmpty() ? metas.get(i).getPais() : "") + "#" +
                                    (metas.get(i).getAviso_pendiente() != null && !metas.get(i).getAviso_pendiente().isEmpty() ? metas.get(i).getAviso_pendiente() : "") + "#" +
                                    (metas.get(i).getAviso_finalizado() != null && !metas.get(i).getAviso_finalizado().isEmpty() ? metas.get(i).getAviso_finalizado() : "") + "#" +
                                    (metas.get(i).getExplotacion() != null && !metas.get(i).getExplotacion().isEmpty() ? metas.get(i).getExplotacion() : "") + "#" +
                                    (metas.get(i).getFechaLim() != null && !metas.get(i).getFechaLim().isEmpty() ? metas.get(i).getFechaLim() : "") + "#" +
                                    (metas.get(i).getDescripcion() != null && !metas.get(i).getDescripcion().isEmpty() ? metas.get(i).getDescripcion() : "") + "#" +
                                    (metas.get(i).getUrlPhoto() != null && !metas.get(i).getUrlPhoto().isEmpty() ? metas.get(i).getUrlPhoto() : "") + "#" +
                                    aviso_verificado + "#" +
                                    aviso_finalizado + "#"
                            ) //tittle
                            .anchor(.5f, .5f)
            );
            // One altitude request per marker, as in the other drawers.
            getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        }

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); // Activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); // Activa el boton de mi ubicamcion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); // Activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); // Selector de niveles de interior
        }
        //limite de movimiento del mapa
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 0);
    }

    /**
     * Metodo para obtener el icono correspondiente a una categoria
     *
     * @param category
     */
    private int getResourceByCategory(String category) {
        //si el campo categoria viene NULL - mostrar el icono por defecto
        int icono = R.drawable.icon_categoria_no_disponible; //valor por defecto de la variable
        // A null or empty category keeps the default "not available" icon.
        if (category == null || TextUtils.isEmpty(category)) {
            //se mantiene el icono por defecto
        } else if (category.equals(getString(R.string.alert_message_map_category_vespa)) ||
                category.equals("Avispa") || category.equals("Wasp")) {
            // Categories are matched against the localized string and against fixed words in
            // several languages, so a record stored in another app language still gets the right
            // icon; for example "Wasp" and "Avispa" both pick this icon.
            icono = R.mipmap.icon_conteo_velutinas;
        } else if (category.equals(getString(R.string.alert_message_map_category_colmena)) ||
                category.equals("Colmena") || category.equals("Hive") || category.equals("Colmea")) {
            // Hive categories in several languages share one icon.
            icono = R.drawable.ic_colmena_mapa;
        } else if (category.equals(getString(R.string.title_item_map_beetle)) ||
                category.equals("Escaravello") || category.equals("Beetle")) {
            icono = R.drawable.beetle32;
        } else if (category.equals(getString(R.string.alert_message_share_option_dialog_title_item_one_asent))) {
            // The asentamiento drawers pass this same localized string, so they always reach this
            // branch.
            icono = R.drawable.ic_home32black;
        } else if (category.equals(getString(R.string.info_traps_create))) {
            // The single-trap drawer passes this localized string to reach the trap icon; the trap
            // list drawer uses the same icon directly.
            icono = R.mipmap.ic_trap48;
        }
        // The first matching branch wins; an unknown category keeps the default icon.
        return icono;
    }

    /***
     * Deslizar el mapa de forma animada
     *
     * @param mGoogleMap
     * @param lat
     * @param lng
     * @param zoom
     */
    private void gotoAnimateCamera(GoogleMap mGoogleMap, double lat, double lng, int zoom) {
        // ir animando hacia la ubicacion aun establecer un zoom
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the gallery chooser started by captureImageFromGallery.
        if (requestCode == GALLERY_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The returned content URI is queried so its file path can be read from the
                    // media store.
                    Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        // The single row for the picked image is moved to before reading it.
                        cursor.moveToFirst();

                        // The DATA column holds the file path on disk, which decodeFile needs.
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        String fileSrc = cursor.getString(idx);
                        bitmap = BitmapFactory.decodeFile(fileSrc);
                        // Scaled to 200 wide by 100 high without filtering, whatever the source
                        // aspect ratio.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 200, 100, false);

                        ivPhoto.setImageBitmap(bitmap);
                    } else {
                        // When the resolver gives no cursor, the URI path is used directly as a
                        // file path for the drawable.
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), data.getData().getPath());
                        ivPhoto.setImageDrawable(drawable);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == CAMERA_REQUEST) {

            // A camera app started without an output URI returns a small thumbnail bitmap in the
            // "data" extra.
            if (resultCode == Activity.RESULT_OK) {
                if (data.hasExtra("data")) {
                    //get image as bitmap
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    //now you can put the photo to imageview
                    ivPhoto.setImageBitmap(getResizedBitmap(photo, 260, 400));
                } else if (data.getExtras() == null) {
                    // This branch only runs when there are no extras at all; then the picture is
                    // read from the returned URI's path instead.
                    Toast.makeText(getApplicationContext(), "No extras to retrieve!", Toast.LENGTH_SHORT).show();
                    BitmapDrawable thumbnail = new BitmapDrawable(getResources(), data
                            .getData().getPath());
                    ivPhoto.setImageDrawable(thumbnail);

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
            }
        }
        // Reached after the location settings screen; that screen normally returns
        // RESULT_CANCELED, which is why that result code triggers the re-check here.
        if (requestCode == REQUEST_GPS_SETTINGS) {
            if (resultCode == Activity.RESULT_CANCELED) {
                // The secure setting is a comma-separated list of allowed providers, so containing
                // "gps" means the user turned GPS on while away.
                String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (provider != null) {
                    // Re-runs the lookup with the stored hasNearby and distance, so a nearby
                    // search interrupted by the settings prompt resumes with the same radius.
                    if (provider.contains("gps")) { //if gps is enabled
                        //checking int + boolean
                        checkingGPS(hasNearby, distance);
                    }
                }
            }
        }
    }

    //Metodo para dar forma a bitmmap a escalar/redimensionar imagen desdes la camara
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        // Scales by separate width and height factors, so the aspect ratio is not kept; note the
        // parameter order is height then width.
        int width = bm.getWidth();
        int height = bm.getHeight();
        // For example, a 200 by 100 thumbnail resized with newHeight 260 and newWidth 400 gives
        // scaleWidth 400/200 = 2.0 and scaleHeight 260/100 = 2.6, producing a 400 by 260 bitmap.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    //Metodo para cargar imagen desde la galeria
    private void captureImageFromGallery(Activity activity) {
        //Poder cargar una imagen desde la galeria
        Intent intent = new Intent();
        // Any image MIME type is accepted, and ACTION_GET_CONTENT lets the user pick from any app
        // that offers content.
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The result returns to onActivityResult with request code GALLERY_PICTURE.
        startActivityForResult(Intent.createChooser(intent, "Escoge una imágen"), GALLERY_PICTURE);
    }

    //Mostrar dialogo Combo CAMARA / GALERIA
    private void startDialog(final Activity activity) {
        // The positive button opens the gallery and the negative button opens the camera; the
        // dialog can also be dismissed, in which case nothing is started.
        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(activity);
        myAlertDialog.setTitle("Toma una fotografia");
        myAlertDialog.setMessage("Usa la camara o elije una de la galeria");

        myAlertDialog.setPositiveButton("Galeria", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                captureImageFromGallery(activity);
            }
        });

        myAlertDialog.setNegativeButton("Camara", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                captureImageFromCamera(activity);
            }
        });
        myAlertDialog.show();
    }

    //Desde la camara
    private void captureImageFromCamera(Activity activity) {

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture intent is only started when an app can handle it; with no camera app nothing
        // happens and no message is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivityForResult(intent, CAMERA_REQUEST);

        }
    }

    /**
     * Método que muestra el menú de Avanzado del mapa
     *
     * @param view
     */
    private void onOptionsButtonPressed(View view) {
        // Called from the options image set up in onCreate; opens the popup menu anchored to that
        // view.
        showOptionsPopupMenu(view);
    }

    /**
     * Inflates the map menu, shows or hides the own-avisos item, and maps each item to a map type
     * change, a GPS lookup, a reload of own avisos, or a share snapshot.
     */
    private void showOptionsPopupMenu(final View view) {
        final PopupMenu popup = new PopupMenu(view.getContext(), view);

        final MenuInflater inflater = popup.getMenuInflater();
        final Menu menu = popup.getMenu();
        inflater.inflate(R.menu.main_map, menu);

        //At runtime, hide/show the item.
        //Comprobar si tiene avistamientos -> con el menu "mis avisos || avistamientos"
        if (meta != null) {
            // The own-avisos item is only offered when the activity was opened with a "meta"
            // extra.
            menu.findItem(R.id.action_myNotifGeo).setVisible(true);
        } else {
            menu.findItem(R.id.action_myNotifGeo).setVisible(false);
        }

        //Comnprobar cuando hacemos click en el menu
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The first four items only change how the map is rendered; markers and polygons
                // stay as they are.
                switch (item.getItemId()) {
                    //Modo satelite
                    case R.id.action_sattelite:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    //Modo Normal
                    case R.id.action_normal:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    //Modo HIBRIDO
                    case R.id.action_hybrid:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    //Modo TERRAIN
                    case R.id.action_terrain:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                    //MI POSICION
                    case R.id.action_myPosition:
                        // Clears the nearby mode so that, if the user is sent to location
                        // settings, the later re-check shows the own position rather than a nearby
                        // search.
                        hasNearby = false; //its not aviso-hasNearby
                        checkingGPS(false, 0);
                        break;
                    // MIS AVISOS PROPIOS
                    case R.id.action_myNotifGeo:
                        // Requests the avisos at once and again when the loading task reports a
                        // position.
                        gotoInfoLocationAviso(Vespa.loadUserInSessiomEmail(MapsActivity.this));
                        new LoadingProgressBarGPSTask(progressBar, new LoadingProgressBarGPSTask.OnPositionGPSOK() {
                            @Override
                            public void onLoadPositionOk(ProgressBar progressBar) {

                                // The second request is only sent when the network is still
                                // available; otherwise the progress bar is hidden and the
                                // connection question is shown.
                                if (Util.checkNetwork(MapsActivity.this)) {
                                    gotoInfoLocationAviso(Vespa.loadUserInSessiomEmail(MapsActivity.this));
                                    progressBar.setVisibility(View.GONE);
                                } else {
                                    if (progressBar != null && progressBar.isShown()) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    Util.askInternetLostQuestion(MapsActivity.this);
                                }
                            }

                            @Override
                            public void onLoadFailed() {
                                Util.showMessage(MapsActivity.this, getString(R.string.title_section_6_level2),
                                        getString(R.string.info_error_unavailable_google_play_services_to_maps));
                            }
                        }).execute();
                        break;
                    //MAPA COMPARTIR
                    case R.id.action_share_map:
                        // The snapshot needs a ready map; before onMapReady the item does nothing.
                        if (mGoogleMap != null) {
                            takeSnapshot();
                        }
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Public entry point that takes the same snapshot as the share menu item.
     */
    public void onScreenshot() {
        takeSnapshot();
    }

    /**
     * Takes a picture of the map, stamps a text with the current date onto it, saves it, and hands
     * the result to MapsUtils.shareMap, with a blocking progress dialog shown meanwhile.
     */
    private void takeSnapshot() {
        if (mGoogleMap == null) {
            return;
        }

        // Not cancelable, so the user waits until the callback dismisses it, on success or on an
        // IOException.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.title_share_map_loading));
        progressDialog.show();

        final GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                Bitmap photoWatermark;
                List<Uri> uriArray = new ArrayList<Uri>();
                // The millisecond timestamp is passed with the snapshot to
                // MapsUtils.getLocalBitmapUri.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                Date date = new Date();
                String DATE_FORMAT_3 = "dd/MM/yyyy hh:mm:ss aa";
                // The pattern gives a day/month/year date with a 12-hour clock and an AM/PM
                // marker, inserted into the share text resource.
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_3);
                String currentDate = sdf.format(date);
                String content = getString(R.string.title_share_map_content, currentDate);

                try {
                    // The snapshot is first written through MapsUtils, read back as a bitmap from
                    // the returned URI, and then the text is drawn on it by BitmapUtils.
                    photoWatermark = BitmapUtils.drawTextToBitmapToMap(
                            getApplicationContext(),
                            MediaStore.Images.Media.getBitmap(MapsActivity.this.getContentResolver(),
                                    MapsUtils.getLocalBitmapUri(MapsActivity.this, snapshot, timeStamp)),
                            content);
                } catch (IOException e) {
                    // If saving or reading the snapshot fails, the progress dialog is dismissed
                    // and nothing is shared.
                    photoWatermark = null;
                    e.printStackTrace();
                    progressDialog.dismiss();
                    return;
                }

                // The stamped bitmap is stored through BitmapUtils and only the first URI is
                // shared.
                uriArray.add(BitmapUtils.getImageUri(MapsActivity.this.getApplicationContext(), photoWatermark));
                MapsUtils.shareMap(MapsActivity.this, uriArray.get(0));

                progressDialog.dismiss();
            }
        };

        // The snapshot is taken only once the map reports it has finished loading tiles, so the
        // image is not blank or half drawn.
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                mGoogleMap.snapshot(callback);
            }
        });
    }

    /*****************************************************************************************************
     *************************************  LISTENER *****************************************************
     * ***************************************************************************************************
     */
    //Cargar adaptador de avistamientos de usuario concreto para mostrar marcadores
    private void cargarAdaptador(final Activity activity, String userEmail) { //passed user

        // The email is URL-encoded so characters such as "+" or "@" reach the server intact.
        String url = "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_usuario.php"
                + "?usuario=" + Uri.encode(userEmail);
        //generar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET,
                        url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // A successful reply goes through procesarRespuesta, which draws
                                // avisos only when no "meta" extra was given.
                                procesarRespuesta(response, activity); //procesar respuesta
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(TAG, "Error Volley: " + error.toString());
                                Util.showMessage(MapsActivity.this, MapsActivity.this.getString(R.string.title_activity_home),
                                        MapsActivity.this.getString(R.string.info_load_avisos_from_server));
                                // The global controls are shown even after a load error, but only
                                // when the activity was not opened for a single meta.
                                if (meta == null) {
                                    rlMarkerdGlobal.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                );
        //Añadir petición a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);
    }

    //Cargar adaptador de avistamientos para mostrar marcadores segun indicacion de pais
    private void cargarAdaptadorFiltradoPorPais(final Activity activity, String country) {

        // The country name comes from the spinner text and is URL-encoded because names may
        // contain spaces or accents.
        String url = "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_pais.php"
                + "?pais=" + Uri.encode(country);
        //generar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET
                        , url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Uses the same handler as the user's avisos, so the result is
                                // drawn with the country outline logic of showMarkedByPosition.
                                procesarRespuesta(response, activity); //procesar resultado
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(TAG, "Error Volley: " + error.toString());
                                Util.toast(MapsActivity.this.getApplicationContext(),
                                        MapsActivity.this.getString(R.string.map_global_alert_dont_register_alert));
                            }
                        }
                );
        //Añadir petición a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);
    }

    //Cargar adaptador de avistamientos para mostrar marcadores segun el año indicado
    private void cargarAdaptadorFiltradoPorAño(final Activity activity, String year) {

        // The year is one of the digit-only labels from yearsTickets, so it is appended without
        // encoding.
        String url = "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_ano.php"
                + "?fechaLim=" + year;
        //generar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET
                        , url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                procesarRespuesta(response, activity); //procesar resultado
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(TAG, "Error Volley: " + error.toString());
                                Util.toast(MapsActivity.this.getApplicationContext(),
                                        MapsActivity.this.getString(R.string.map_global_alert_dont_register_alert_year));
                            }
                        }
                );
        //Añadir petición a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);
    }

    //Cargar adaptador de todos los avisos de los paises afectados
    private void cargarAdaptadorMetas(final Activity activity, final boolean nearby, final int distanceInMeters) {
        //generar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET
                        , "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_metas_paises_afectados.php",
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The nearby flag and radius are carried through to the response
                                // handler, which decides whether to draw everything or start a GPS
                                // search.
                                procesarRespuestaMetas(response, activity, nearby, distanceInMeters); //procesar resultado
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d(TAG, "Error Volley: " + error.toString());
                                Util.toast(MapsActivity.this.getApplicationContext(),
                                        MapsActivity.this.getString(R.string.map_global_alert_dont_register_alert));
                            }
                        }
                );
        //Añadir petición a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);
    }

    /**
     * Procesar repuesta json
     *
     * @param response
     * @param activity
     */
    private void procesarRespuesta(JSONObject response, Activity activity) {

        // Any JSONException, such as a missing "estado" or "meta" key, is only logged and the map
        // stays as it was.
        try {
            String estado = response.getString("estado");

            // "1" means data and "2" means a server message to show; any other value is ignored.
            switch (estado) {
                case "1":
                    /**
                     * Se recogen los datos
                     */
                    JSONArray metaJson = response.getJSONArray("meta");
                    // Gson decodes the whole array at once into Meta objects.
                    Meta[] data =
                            gson.fromJson(metaJson.toString(),
                                    Meta[].class);

                    // The list is replaced rather than appended to, so metas only ever holds the
                    // latest response.
                    metas = new ArrayList<>();
                    if (data != null && data.length > 0) {
                        //iteramos para comprobar si hay datos no son null
                        for (int i = 0; i < data.length; i++) {
                            Meta meta = data[i];

                            // Records with null coordinates or with "0" as latitude or longitude
                            // are dropped; for example latitude "43.1" with longitude "0" is
                            // skipped.
                            if (meta.getLatitud() != null && meta.getLongitud() != null && !meta.getLatitud().equals("0") && !meta.getLongitud().equals("0")) { //si tiene datos pasamos al listArray
                                metas.add(data[i]);
                            }

                        }
                    }
                    // When the activity was opened with a "meta" extra the fetched list is kept in
                    // metas but no markers are drawn.
                    if (meta != null) {//selected one
                        return; //no mostraria ningun marcador
                    } else {
                        //Revisar si los avistamientos contienen algun dato.
                        rlMarkerdGlobal.setVisibility(View.VISIBLE);
                        showMarkedByPosition(metas);
                    }
                    break;
                case "2":
                    // The server's message text is shown as is.
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // Logged at debug level only.
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Procesar repuesta json
     *
     * @param response
     * @param activity
     */
    private void procesarRespuestaMetas(JSONObject response, Activity activity, boolean nearby, int distanceInMeters) {

        // Like procesarRespuesta, but reads the "metas" key and can hand the list to a nearby
        // search instead of drawing it.
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    //Datos
                    JSONArray metasJson = response.getJSONArray("metas");
                    Meta[] data =
                            gson.fromJson(metasJson.toString(),
                                    Meta[].class);

                    // Replaced on each response, so nearbyTickets always filters the latest
                    // worldwide list.
                    metas = new ArrayList<>();

                    if (data != null && data.length > 0) {
                        // The controls only appear when the server returned at least one record.
                        rlMarkerdGlobal.setVisibility(View.VISIBLE);
                        //iteramos para comprobar si hay datos no son null
                        for (int i = 0; i < data.length; i++) {
                            Meta ticket = data[i];

                            if (ticket.getLatitud() != null && ticket.getLongitud() != null && !ticket.getLatitud().equals("0") && !ticket.getLongitud().equals("0")) { //si tiene datos pasamos al listArray
                                metas.add(data[i]);
                            }
                        }
                    }

                    // In normal mode all avisos are drawn; in nearby mode the list has just been
                    // stored in metas, and checkingGPS later filters it by distance from the
                    // device.
                    if (!nearby) { //desactivamos opcion nearby
                        showMarkedByPositionMetas(metas);
                    } else {//activamos opcion nearby y mostramos por distancia cercana
                        checkingGPS(nearby, distanceInMeters);
                    }
                    break;
                case "2":
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Drops the reference to the single meta if one was given, otherwise the list of avisos.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (meta != null) {
            meta = null;
        } else if (metas != null) {
            metas = null;
        }
    }

    /**
     * Builds a detail dialog for the tapped marker by reading the fields back out of its title;
     * returning true keeps the map from also showing its own info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        infoDialog = new Dialog(this);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The flag order matters: if several flags are true, the first one checked decides the
        // layout, and the same order decides the parsing below.
        if (hasAsent) {
            infoDialog.setContentView(R.layout.dialog_info_content_maps_asentamiento);
        } else if (hasReport) {
            infoDialog.setContentView(R.layout.dialog_info_content_maps_reports);
        } else if (hasTrap) {
            infoDialog.setContentView(R.layout.dialog_info_content_maps_trampa);
        } else {
            infoDialog.setContentView(R.layout.dialog_info_content_maps);
        }

        // Every layout is expected to contain this image view; the later branches look it up again
        // with the same id.
        ivPhoto = (ImageView) infoDialog.findViewById(R.id.infocontent_iv_image);

        ImageView callEmerVespa = null;
        // Only the aviso layout has the emergency call button, so it is looked up and wired only
        // when no flag is set.
        if (!hasAsent && !hasReport && !hasTrap) {
            //para trampas no hay campo de llamada de emergencia
            callEmerVespa = (ImageView) infoDialog.findViewById(R.id.imageView_edit);
            callEmerVespa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String ES_LANG_CODE = "ES";
                    final String PT_LANG_CODE = "PT";

                    // The call services dialog is only offered when the device locale's country
                    // code is ES or PT; elsewhere a message is shown.
                    if (Locale.getDefault().getCountry().equals(ES_LANG_CODE) ||
                            Locale.getDefault().getCountry().equals(PT_LANG_CODE)) {
                        Util.showDialogOptionsCallServices(MapsActivity.this);
                    } else {
                        Util.toast(MapsActivity.this.getApplicationContext(),
                                MapsActivity.this.getString(R.string.call_alert_services));
                    }
                }
            });
        }

        /*******************************************************************/
        LatLng latln = marker.getPosition();
        Deg2UTM result = new Deg2UTM(latln.latitude, latln.longitude);
        double[] utm = {result.getEasting(), result.getNorthing()};

        // A marker without a title gives an empty string, which yields zero fields and falls into
        // the default branches below.
        String title = marker.getTitle() != null ? marker.getTitle() : "";//asignando valor
        // The tokenizer skips empty fields, which suits the asentamiento, report and trap titles;
        // the arrays for those cases are sized by its token count and filled in their branches.
        StringTokenizer st = new StringTokenizer(title, TOKEN);
        //los avisos conservan los campos vacios, que el tokenizer descartaria
        String[] infoPopup = hasAsent || hasReport || hasTrap ? new String[st.countTokens()] : title.split(TOKEN);

        if (!hasAsent && !hasReport && !hasTrap) {
            String numNidos;
            String numAvispas;
            String tipo;
            String municipio;
            String provincia;
            String pais;
            String pendiente;
            String finalizado;
            String verificado;
            String fecha;
            String observaciones;
            String imageUrl;
            String link_news;
            String rega;

            //menos por trap o nido de velutina
            if (infoPopup.length == 14) {
                numNidos = infoPopup[0];
                numAvispas = infoPopup[1];
                tipo = infoPopup[2];
                municipio = infoPopup[3];
                provincia = infoPopup[4];
                pais = infoPopup[5];
                pendiente = infoPopup[6];
                finalizado = infoPopup[7];
                // Index 8 carries the explotacion value and is shown in the rega label.
                rega = infoPopup[8];
                fecha = infoPopup[9];
                observaciones = infoPopup[10];
                imageUrl = infoPopup[11];
                link_news = infoPopup[12];
                verificado = infoPopup[13];
            } else {
                // With any other count, every text field is blank and both counts show "0".
                municipio = provincia = pais = pendiente = finalizado = verificado = fecha = observaciones = imageUrl = "";
                link_news = rega = tipo = "";
                numNidos = numAvispas = "0";
            }

            TextView num_vespas = (TextView) infoDialog.findViewById(R.id.infocontent_tv_num_vespas);
            TextView num_vespas_edit = (TextView) infoDialog.findViewById(R.id.infocontent_tv_num_vespas_edit);
            TextView title_vespas = (TextView) infoDialog.findViewById(R.id.infocontent_tv_name);
            /** ********************************************************************* */
            ImageView verified = (ImageView) infoDialog.findViewById(R.id.imgAvisoVerified);

            // Only the hive category shows the nest count, the nest title and the emergency
            // button; every other category shows the wasp count and the general title with the
            // button hidden.
            if (tipo != null && !TextUtils.isEmpty(tipo) && tipo.equals(getString(R.string.alert_message_map_category_colmena))) {
                callEmerVespa.setVisibility(View.VISIBLE);
                num_vespas.setVisibility(View.VISIBLE);
                num_vespas_edit.setVisibility(View.VISIBLE);
                num_vespas.setText(getString(R.string.alert_title_message_map_num_nidos));
                // A count stored as the text "null" is shown as "0".
                num_vespas_edit.setText(numNidos != null && numNidos.equals("null") ? "0" : numNidos);
                title_vespas.setText(getString(R.string.aviso_categoria_nido_de_velutinas));

            } else {
                callEmerVespa.setVisibility(View.GONE);
                num_vespas.setVisibility(View.VISIBLE);
                num_vespas_edit.setVisibility(View.VISIBLE);
                num_vespas.setText(getString(R.string.alert_title_message_map_num_vespas));
                num_vespas_edit.setText(numAvispas != null && numAvispas.equals("null") ? "0" : numAvispas); //avispas
                title_vespas.setText(getString(R.string.alert_message_maps_dialog_title)); //comentario aviso
            }
            // Only "true" in the last field shows the verified icon; any other aviso has its image
            // replaced by a fixed server image, so its own photo is not loaded.
            if (verificado.equals("true")) {
                verified.setVisibility(View.VISIBLE); //verificado
            } else {
                verified.setVisibility(View.GONE); //no verificado
                //No verificado entonces marcador poner url por defecto
                imageUrl = "http://vespa-maps.example/vespa_velutina_mobile/imagenes_de_avisos/aviso_sin_identificar.jpg";
            }

            TextView mun_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_munipio_edit);
            TextView prov_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_province_edit);
            TextView countr_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_country_edit);

            // The value is appended after the label text already in the layout, separated by a
            // space.
            mun_content.setText(mun_content.getText() + " " + (municipio == null ? "" : municipio));
            prov_content.setText(prov_content.getText() + " " + (provincia == null ? "" : provincia));
            countr_content.setText(countr_content.getText() + " " + (pais == null ? "" : pais));

            CheckBox check_pendiente = (CheckBox) infoDialog.findViewById(R.id.aviso_pendiente);
            CheckBox check_finalizado = (CheckBox) infoDialog.findViewById(R.id.aviso_finalizado);

            // Both boxes are checked only for the exact value "1".
            check_pendiente.setChecked(pendiente != null && pendiente.equals("1"));
            check_finalizado.setChecked(finalizado != null && finalizado.equals("1"));

            TextView fecha_content = (TextView) infoDialog.findViewById(R.id.fecha);
            fecha_content.setText(fecha_content.getText() + " " + (fecha == null ? "" : fecha)); //fecha
            EditText observaciones_content = (EditText) infoDialog.findViewById(R.id.area_observaciones);
            observaciones_content.setText(observaciones == null ? "" : observaciones); //observaciones
            TextView rega_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_rega_edit);
            rega_content.setText(rega_content.getText() + " " + (rega == null ? "" : rega));

            /* Borramos campos que no se utilizan */
            ((TextView) infoDialog.findViewById(R.id.infocontent_tv_type)).setVisibility(View.GONE);
            ((TextView) infoDialog.findViewById(R.id.infocontent_tv_desc)).setVisibility(View.GONE);
            TextView addr = (TextView) infoDialog.findViewById(R.id.infocontent_tv_addr);
            // Looks up the altitude stored for the exact marker position; with no stored result it
            // prints "0 m".
            Integer altitudMarker = altitudesByPosition.get(latln);
            addr.setText(addr.getText() + " " + String.valueOf(altitudMarker != null ? altitudMarker : 0) + " m"); //altitud
            //
            Util.prepareHTMLLinkMap(this, link_news, infoDialog);
            //image
            if (Util.checkNetwork(getApplicationContext())) {
                // Copied into a final local so the click listener can open the same URL in the
                // attachment viewer.
                final String finalImageUrl = imageUrl;
                Picasso.with(MapsActivity.this)
                        .load(imageUrl == null || TextUtils.isEmpty(imageUrl) ? "http://vespa-maps.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif" : imageUrl)
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)//alternativa local
                        .error(R.drawable.imagen_no_disponible)
                        .into(ivPhoto);
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, finalImageUrl);
                    }
                });
            } else if (meta != null) {
                //get combine primary key
                String imagen = meta.getIdMeta() + "_" + meta.getExplotacion() + ".jpg";
                // Offline with a "meta" extra, the image is read from a file named from that
                // meta's id and explotacion, for example id 12 and explotacion "ABC" give
                // "12_ABC.jpg"; offline without one, no image is loaded.
                final File file = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/ExampleApps/VespaVelutina/media/"
                        + getApplicationContext().getString(R.string.title_section_seguimientos)
                        + "/" + imagen);

                Picasso.with(MapsActivity.this)
                        .load(file)
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)//alternativa local
                        .error(R.drawable.imagen_no_disponible)
                        .into(ivPhoto);

                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, file.getAbsolutePath());
                    }
                });
            }
        } else if (hasAsent) {
            //Cargando datos del token
            for (int i = 0; st.hasMoreElements(); i++) {
                // Fills the array sized from countTokens, so every slot receives one non-empty
                // token.
                infoPopup[i] = st.nextToken();
            }
            String photoUrl = "";
            String codeCol = "";
            String fechaAsent = "";
            String explotacionAsent = "";
            String nombreAsent = "";
            String nomProv = "";
            String nomMun = "";
            String nomCountry = "";
            String latitud = "";
            String longitud = "";
            String altitud = "";

            // Labels are filled only when exactly 11 tokens were read; if any field was empty the
            // tokenizer returned fewer and every label stays blank.
            if (infoPopup.length == 11) {
                photoUrl = infoPopup[0];
                codeCol = infoPopup[1];
                fechaAsent = infoPopup[2];
                explotacionAsent = infoPopup[3];
                nombreAsent = infoPopup[4];
                nomProv = infoPopup[5];
                nomMun = infoPopup[6];
                nomCountry = infoPopup[7];
                latitud = infoPopup[8];
                longitud = infoPopup[9];
                altitud = infoPopup[10];
            }

            TextView codigoColmena = (TextView) infoDialog.findViewById(R.id.el_numasent);
            TextView fechaColmena = (TextView) infoDialog.findViewById(R.id.el_date_asent);
            TextView explotacionNombre = (TextView) infoDialog.findViewById(R.id.el_explo_asent);
            TextView apiaristaNombre = (TextView) infoDialog.findViewById(R.id.el_nombre_asent);
            TextView provinciaNombre = (TextView) infoDialog.findViewById(R.id.el_insp); //provincia
            TextView municipioNombre = (TextView) infoDialog.findViewById(R.id.el_act_list); //municipio
            TextView paisNombre = (TextView) infoDialog.findViewById(R.id.el_cmonte); //pais
            TextView latColmena = (TextView) infoDialog.findViewById(R.id.el_latitud);
            TextView lngColmena = (TextView) infoDialog.findViewById(R.id.el_longitud);
            TextView altColmena = (TextView) infoDialog.findViewById(R.id.el_altitud);
            // Looked up again in the asentamiento layout; the view is the same as the one found
            // above.
            ivPhoto = (ImageView) infoDialog.findViewById(R.id.infocontent_iv_image);

            codigoColmena.setText(codeCol);
            fechaColmena.setText(fechaAsent);
            explotacionNombre.setText(explotacionAsent);
            apiaristaNombre.setText(nombreAsent);
            provinciaNombre.setText(nomProv);
            municipioNombre.setText(nomMun);
            paisNombre.setText(nomCountry);
            // The altitude here is the value stored in the record, not the one fetched by
            // getAltitudeShareAndMarked.
            altColmena.setText(altitud + " m");
            latColmena.setText(latitud);
            lngColmena.setText(longitud);

            Picasso.with(MapsActivity.this)
                    .load(photoUrl == null || TextUtils.isEmpty(photoUrl) ? "http://vespa-maps.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif" : photoUrl)
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)//alternativa local
                    .error(R.drawable.imagen_no_disponible)
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Slot 0 is the fixed image URL placed first in every asentamiento title.
                    AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, infoPopup[0]);
                }
            });
        } else if (hasReport) {//Cargando datos del token
            for (int i = 0; st.hasMoreElements(); i++) {
                // Report titles have four fields: image URL, date, category and description.
                infoPopup[i] = st.nextToken();
            }
            String photoUrl = "";
            String fecha = "";
            String action = "";
            String nombreAsent = "";

            // With exactly four tokens the date, category and description go into the three
            // labels; the category is shown in the explotacion view and the description in the
            // name view.
            if (infoPopup.length == 4) {
                photoUrl = infoPopup[0];
                fecha = infoPopup[1];
                action = infoPopup[2];
                nombreAsent = infoPopup[3];
            }

            TextView fechaColmena = (TextView) infoDialog.findViewById(R.id.el_date_asent);
            TextView explotacionNombre = (TextView) infoDialog.findViewById(R.id.el_explo_asent);
            TextView apiaristaNombre = (TextView) infoDialog.findViewById(R.id.el_nombre_asent);
            ivPhoto = (ImageView) infoDialog.findViewById(R.id.infocontent_iv_image);

            fechaColmena.setText(fecha);
            explotacionNombre.setText(action);
            apiaristaNombre.setText(nombreAsent);

            Picasso.with(MapsActivity.this)
                    .load(photoUrl == null || TextUtils.isEmpty(photoUrl) ? "http://vespa-maps.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif" : photoUrl)
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)//alternativa local
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, infoPopup[0]);
                }
            });
        }
        else if (hasTrap) {
            //Cargando datos del token
            for (int i = 0; st.hasMoreElements(); i++) {
                // Trap titles have 11 fields; observations are never empty because the drawers
                // substitute a "no data" text.
                infoPopup[i] = st.nextToken();
            }

            String modelo;
            String municipio;
            String provincia;
            String pais;
            String trampInstalada;
            String trampRetirada;
            String tipoProducto;
            String fechaInstalacion;
            String observaciones;
            String imageUrl;
            String idConteo;

            // With exactly 11 tokens the fields are assigned in the drawers' order; if an empty
            // field was skipped, all values become blank.
            if (infoPopup.length == 11) {
                modelo = infoPopup[0];
                municipio = infoPopup[1];
                provincia = infoPopup[2];
                pais = infoPopup[3];
                trampInstalada = infoPopup[4];
                trampRetirada = infoPopup[5];
                tipoProducto = infoPopup[6];
                fechaInstalacion = infoPopup[7];
                observaciones = infoPopup[8];
                imageUrl = infoPopup[9];
                idConteo = infoPopup[10];
            } else {
                modelo = municipio = provincia = pais = trampInstalada = trampRetirada = tipoProducto = fechaInstalacion = imageUrl = observaciones = idConteo = "";
            }

            TextView num_vespas = (TextView) infoDialog.findViewById(R.id.infocontent_tv_num_vespas);
            TextView num_vespas_edit = (TextView) infoDialog.findViewById(R.id.infocontent_tv_num_vespas_edit);
            TextView title_vespas = (TextView) infoDialog.findViewById(R.id.infocontent_tv_name);
            /** ********************************************************************* */
            ImageView installed_trap = (ImageView) infoDialog.findViewById(R.id.imgAvisoVerified); //estado trampas (instalada, activa o no)

            TextView mun_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_munipio_edit);
            TextView prov_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_province_edit);
            TextView countr_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_country_edit);

            mun_content.setText(mun_content.getText() + " " + (municipio != null ? municipio : ""));
            prov_content.setText(prov_content.getText() + " " + (provincia == null ? "" : provincia));
            countr_content.setText(countr_content.getText() + " " + (pais == null ? "" : pais));

            CheckBox check_pendiente = (CheckBox) infoDialog.findViewById(R.id.aviso_pendiente);
            CheckBox check_finalizado = (CheckBox) infoDialog.findViewById(R.id.aviso_finalizado);

            // The layout's pending and finished boxes are reused for installed and removed, each
            // checked only for "1".
            check_pendiente.setChecked(trampInstalada != null && trampInstalada.equals("1")); //trampa instalada
            check_finalizado.setChecked(trampRetirada != null && trampRetirada.equals("1")); //trampa retirada

            /*Fecha de instalación*/
            TextView fecha_content = (TextView) infoDialog.findViewById(R.id.fecha);
            fecha_content.setText(fecha_content.getText() + " " + (fechaInstalacion == null ? "" : fechaInstalacion)); //fecha
            /*Observaciones*/
            EditText observaciones_content = (EditText) infoDialog.findViewById(R.id.area_observaciones);
            observaciones_content.setText(observaciones == null ? "" : observaciones); //observaciones
            TextView rega_content = (TextView) infoDialog.findViewById(R.id.infocontent_tv_rega_edit);
            // The trap model is shown in the rega label.
            rega_content.setText(rega_content.getText() + " " + (modelo == null ? "" : modelo)); /*Datos de la trampa - modelo*/

            /*Borramos campos que no se utilizan*/
            ((TextView) infoDialog.findViewById(R.id.infocontent_tv_type)).setVisibility(View.GONE);
            ((TextView) infoDialog.findViewById(R.id.infocontent_tv_desc)).setVisibility(View.GONE);
            TextView addr = (TextView) infoDialog.findViewById(R.id.infocontent_tv_addr);

            /*Information will be print in module*/
            TextView textView_producto = (TextView) infoDialog.findViewById(R.id.infocontent_tv_link_edit);
            // The product type goes into the link text view of this layout.
            textView_producto.setText(tipoProducto); //tipo de producto

            //Boton para ver el detalle del conteo asociado a la trampa
            final ImageButton viewButton = (ImageButton) infoDialog.findViewById(R.id.btnConteo);

            //image
            if (Util.checkNetwork(getApplicationContext())) {
                // The image is loaded only with a network; offline the view keeps the layout's
                // default picture and no click listener is set.
                Picasso.with(MapsActivity.this)
                        .load(imageUrl == null || TextUtils.isEmpty(imageUrl) ? "http://vespa-maps.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif" : imageUrl)
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)//alternativa local
                        .into(ivPhoto);
                ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, imageUrl);
                    }
                });
            }

            // Opens a second dialog with the count whose id is stored in the trap's last title
            // field.
            viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //query with id
                    Conteo item = DAOFactory.getInstance().getConteoDAO().findById(idConteo);
                    // The count is read from the local DAO; when no count matches the id, the
                    // button does nothing.
                    if (item != null){
                        //Modal conteo
                        final Dialog dialog = new Dialog(MapsActivity.this);
                        final View dialogView = LayoutInflater.from(MapsActivity.this).inflate(R.layout.item_list_conteo, null);

                        dialog.setContentView(dialogView);

                        //Establecer el layout deseado
                        TextView publish_id = (TextView) dialog.findViewById(R.id.textViewPublish_content);
                        TextView install_in = (TextView) dialog.findViewById(R.id.install);
                        TextView dateConteo = (TextView) dialog.findViewById(R.id.fecha_content);
                        TextView velutinas = (TextView) dialog.findViewById(R.id.velutina_content);
                        TextView cabro = (TextView) dialog.findViewById(R.id.cabros_content);
                        TextView abejas = (TextView) dialog.findViewById(R.id.abejas_content);
                        TextView others = (TextView) dialog.findViewById(R.id.otros_content);
                        TextView atrayente = (TextView) dialog.findViewById(R.id.atrayente_content);
                        EditText notes = (EditText) dialog.findViewById(R.id.explotacion_content);

                        //Prepare contents
                        publish_id.setText(getString(R.string.info_data_trampa_code, String.valueOf(item.getIdConteo())));
                        // The municipality from the trap title is inserted into the installed-in
                        // text.
                        install_in.setText(getString(R.string.info_data_trampa_instalada_in, municipio));
                        dateConteo.setText(item.getFechaConteo());
                        velutinas.setText(String.valueOf(item.getVelutinas()));
                        cabro.setText(String.valueOf(item.getCabro()));
                        abejas.setText(String.valueOf(item.getAbejas()));
                        others.setText(String.valueOf(item.getOtros_insectos()));

                        //Atrayente
                        if (item.getCambioAtrayente().equals("1") || item.getCambioAtrayente().equals("true")){
                            // "S" is shown when the attractant change is "1" or "true", "N" for
                            // any other value.
                            atrayente.setText(  "S");
                        } else {
                            atrayente.setText(  "N");
                        }
                        notes.setText(item.getNotas());
                        dialog.show();
                    }
                }
            });
        }

        // The dialog is shown only after every branch has filled its views.
        infoDialog.show();
        return true;
    }

    private void loadSpinnerCountries() {
        // The spinner's entries come from a string-array resource; their order must match the
        // positions handled in registerListener.
        adapter = ArrayAdapter.createFromResource(this, R.array.countries_array_work_marked_vespa, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_vespa_global_country.setAdapter(adapter);
    }

    private void registerListener() {
        // Positions 1 to 7 are fixed actions and any higher position is treated as a country name
        // sent to the country filter.
        sp_vespa_global_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the neutral entry; the branches below reset the spinner to it, and
                // this branch makes that reset do nothing.
                if (position == 0) {
                    //sin seleccion
                } else if (position == 1) { //TRAPS verificadas
                    if (Util.checkNetwork(MapsActivity.this)) {
                        // Each branch clears the other flags before loading so the click handler
                        // parses the new markers correctly; loadTraps sets hasTrap when it draws.
                        sp_vespa_global_country.setSelection(0);
                        rlMarkerdGlobal.setVisibility(View.VISIBLE);
                        hasAsent = false;
                        hasReport = false;
                        loadTraps(MapsActivity.this);
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                } else if (position == 2) { //REPORTS verificados
                    if (Util.checkNetwork(MapsActivity.this)) {
                        sp_vespa_global_country.setSelection(0);
                        rlMarkerdGlobal.setVisibility(View.VISIBLE);
                        hasAsent = false;
                        hasTrap = false;
                        loadReports(MapsActivity.this);
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                } else if (position == 3) {//cargamos asentamientos del usuario concreto
                    if (Util.checkNetwork(MapsActivity.this)) {
                        // procesarRespuestaAsentamiento sets hasAsent when data arrives, so only
                        // the other two flags are cleared here.
                        cargarAdaptadorAsentamientos();
                        sp_vespa_global_country.setSelection(0);
                        hasReport = false;
                        hasTrap = false;

                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }

                } else if (position == 4) { //Charged by years -> filter by year
                    if (Util.checkNetwork(MapsActivity.this)) {
                        // The year dialog sends the request; the flags are cleared right away,
                        // before any reply.
                        showDialogOptionsShareByYear(MapsActivity.this);
                        sp_vespa_global_country.setSelection(0);
                        hasAsent = false;
                        hasReport = false;
                        hasTrap=false;
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                } else if (position == 5) {
                    // Set before the network check, so a later return from location settings
                    // resumes in nearby mode.
                    hasNearby = true;
                    if (Util.checkNetwork(MapsActivity.this)) { //filter by distance
                        showDialogOptionsShare(MapsActivity.this);
                        sp_vespa_global_country.setSelection(0);
                        hasAsent = false;
                        hasReport = false;
                        hasTrap=false;
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                } else if (position == 6) {//cargamos tickets del usuario concreto
                    if (Util.checkNetwork(MapsActivity.this)) {
                        // Unlike the earlier branches, the spinner is not reset, so the chosen
                        // entry stays selected.
                        gotoInfoLocationAviso(Vespa.loadUserInSessiomEmail(MapsActivity.this));
                        hasAsent = false;
                        hasReport = false;
                        hasTrap=false;

                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }

                } else if (position == 7) { //posicion de Avispas en todas partes
                    if (Util.checkNetwork(MapsActivity.this)) {
                        // Loads avisos from all listed countries and draws them all, without a
                        // distance filter.
                        cargarAdaptadorMetas(MapsActivity.this, false, 0);
                        hasAsent = false;
                        hasReport = false;
                        hasTrap=false;
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                } else { //cargamos por PAIS los avisos correspondientes
                    // Leaves the spinner on the chosen country so showMarkedByPosition can read
                    // that name back and draw its outline.
                    if (Util.checkNetwork(MapsActivity.this)) {
                        cargarAdaptadorFiltradoPorPais(MapsActivity.this,
                                parent.getItemAtPosition(position).toString());
                        hasAsent = false;
                        hasReport = false;
                        hasTrap=false;
                    } else {
                        Util.askInternetLostQuestion(MapsActivity.this);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The help icon shows an explanation of the global map controls.
        helpMapGlobal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Explicacion del funcionamiento
                Util.alert(MapsActivity.this, "",
                        getString(R.string.map_global_alert_help_content));
            }
        });
    }

    /**
     * Offers four radii and a cancel item; each radius is stored in distance and passed to
     * cargarAdaptadorMetas in nearby mode.
     */
    private void showDialogOptionsShare(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        //En KM
        builder.setTitle(activity.getString(R.string.info_location_choose_distance))
                .setItems(new CharSequence[]{"1 KM", "10 KM", "100 KM", "1000 KM", activity.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            //cancelar constante
                            case 4:
                                // The dialog is not cancelable, so this item is the only way to
                                // close it without a search.
                                dialog.cancel();
                                break;
                            case 0:
                                // Radii are in metres because nearbyTickets compares them with
                                // Location.distanceTo.
                                distance = 1000; //1 km
                                cargarAdaptadorMetas(activity, true, distance);
                                break;
                            case 1:
                                // 1000 * 10 * 1 = 10000 metres, shown as 10 km.
                                distance = 1000 * 10 * 1; //10 km
                                cargarAdaptadorMetas(activity, true, distance);
                                break;
                            case 2:
                                distance = 1000 * 10 * 10; //100 km
                                cargarAdaptadorMetas(activity, true, distance);
                                break;
                            case 3:
                                // 1000 * 10 * 100 = 1000000 metres, shown as 1000 km.
                                distance = 1000 * 10 * 100; //1000 km
                                cargarAdaptadorMetas(activity, true, distance);
                                break;
                        }
                    }
                }).setCancelable(false);
        //crear dialogo
        AlertDialog dialog = builder.create();
        dialog.show(); //Mostrar el cuadro de dialogo
    }

    /**
     * Lists yearsTickets and sends the chosen year to the year filter.
     */
    private void showDialogOptionsShareByYear(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.info_location_choose_year))
                .setItems(yearsTickets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        switch (which) {
                            // Each index from 0 to 16 sends the label at the same index; for
                            // example which = 3 sends yearsTickets[3], which is "2007".
                            case 0:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[0]));
                                break;
                            case 1:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[1]));
                                break;
                            case 2:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[2]));
                                break;
                            case 3:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[3]));
                                break;
                            case 4:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[4]));
                                break;
                            case 5:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[5]));
                                break;
                            case 6:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[6]));
                                break;
                            case 7:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[7]));
                                break;
                            case 8:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[8]));
                                break;
                            case 9:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[9]));
                                break;
                            case 10:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[10]));
                                break;
                            case 11:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[11]));
                                break;
                            case 12:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[12]));
                                break;
                            case 13:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[13]));
                                break;
                            case 14:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[14]));
                                break;
                            case 15:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[15]));
                                break;
                            case 16:
                                cargarAdaptadorFiltradoPorAño(activity, String.valueOf(yearsTickets[16]));
                                break;
                            //cancelar
                            case 17:
                                // Index 17 is the cancel label appended last in onCreate.
                                dialog.cancel();
                                break;
                        }
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();    //crear dialogo
        dialog.show();  //Mostrar el cuadro de dialogo
    }

    /**
     * Metodo para obtener las coordenadas desde el GPS, ya sea para mostrar la posicion
     * actual o para mostrar cercania de avistamientos con respecto a la propia posicion
     *
     * @param nearby:boolean
     * @param distanceInMeters
     */
    private void checkingGPS(final boolean nearby, final int distanceInMeters) {

        // A blocking progress dialog stays up for the whole five-second wait and is dismissed at
        // the end of the delayed runnable.
        final ProgressDialog progressDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
        progressDialog.show();

        // The work runs five seconds later on this thread's looper, which gives the location
        // provider time before the tracker is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The shared progress bar is shown while the position is resolved; the loading
                // task or the no-GPS branch hides it.
                progressBar.setVisibility(View.VISIBLE); //Loader en GPS

                // A new tracker is created on every call and kept in the field so nearbyTickets
                // can read its location.
                gps = new GPSTracker(MapsActivity.this, getApplicationContext());
                //Comprobar conexion GPS
                if (gps.canGetLocation()) { //gps enabled
                    // Either centres on the own position or filters metas by distance, and the
                    // same choice runs again when the loading task reports a position.
                    if (!nearby) {//Mostrar PROPIA POSICION
                        gotoMyPosition();
                    } else {
                        nearbyTickets(gps, distanceInMeters);
                    }
                    //encontramos coordenadas
                    new LoadingProgressBarGPSTask(progressBar, new LoadingProgressBarGPSTask.OnPositionGPSOK() {
                        @Override
                        public void onLoadPositionOk(ProgressBar progressBar) {
                            // The second pass only happens with a network; without one the bar is
                            // hidden and the user is asked about the connection.
                            if (Util.checkNetwork(MapsActivity.this)) {
                                if (!nearby) {
                                    gotoMyPosition();
                                } else {
                                    nearbyTickets(gps, distanceInMeters);
                                }
                                progressBar.setVisibility(View.GONE);
                            } else {
                                if (progressBar != null && progressBar.isShown()) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                Util.askInternetLostQuestion(MapsActivity.this);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                            Util.showMessage(MapsActivity.this, getString(R.string.title_section_6_level2),
                                    getString(R.string.info_error_unavailable_google_play_services_to_maps));
                        }
                    }).execute();
                } else {
                    // With location disabled, the bar is hidden and the tracker's settings alert
                    // is shown; the return from settings is handled in onActivityResult.
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    gps.showSettingsAlert(MapsActivity.this, "");
                }
                // Runs on both paths, so the blocking dialog never stays after the check.
                progressDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * Muestra los avisos que se encuentran a menos de la distancia indicada de la posicion actual
     *
     * @param gps
     * @param distanceInMeters
     */
    private void nearbyTickets(GPSTracker gps, final int distanceInMeters) {

        //variable
        Location target = new Location("target");
        // A single Location object is reused for every aviso, only its coordinates change.
        List<Meta> filterTickets = new ArrayList<>();

        // With no fetched list nothing is tested and the no-avisos message is shown.
        if (metas != null && metas.size() > 0) {

            for (Meta meta : metas) {
                // Avisos with empty or "0" coordinates are skipped, matching the filter used when
                // the list was loaded.
                if ((!TextUtils.isEmpty(meta.getLatitud()) && !meta.getLatitud().equals("0"))
                        && (!TextUtils.isEmpty(meta.getLongitud()) && !meta.getLongitud().equals("0"))) {
                    target.setLatitude(Double.parseDouble(meta.getLatitud()));
                    //encontramos la longitud (valor dado al objeto target)
                    target.setLongitude(Double.parseDouble(meta.getLongitud()));
                    //comprobamos la cercania del aviso con respecto a mi posicaion
                    if (gps.getLocation().distanceTo(target) < distanceInMeters) {
                        // Kept only when strictly closer than the radius; for example with a 10000
                        // m radius an aviso 9999 m away is kept and one 10000 m away is not.
                        filterTickets.add(meta);
                    }
                }
            }
        }

        // A non-empty result replaces all markers through showMarkedByPositionMetas; an empty one
        // leaves the map as it was.
        if (filterTickets.size() > 0) {
            //marcador
            showMarkedByPositionMetas(filterTickets);
        } else {
            // The message is shown on the context held in the static HomeActivity.activity, not on
            // this activity.
            Util.showMessage(HomeActivity.activity, "", getString(R.string.info_location_dont_show_tickets_nearby));
        }
    }

    /**
     * Cargar adaptador por usuario
     */
    public void cargarAdaptadorAsentamientos() {
        //variable
        String email = Vespa.loadUserInSessiomEmail(this);
        // Fetches the asentamientos of the user in session, with the email URL-encoded.
        String url = "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_usuario.php"
                + "?usuario=" + Uri.encode(email);
        //cargar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET,
                        url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                procesarRespuestaAsentamiento(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Util.toast(MapsActivity.this.getApplicationContext(),
                                        MapsActivity.this.getString(R.string.alert_message_maps_control));
                            }
                        }
                );
        //Añadir peticion a la cola
        VolleySingleton
                .getInstance(this)
                .addToRequestQueue(peticion);
    }

    /**
     * Decodes the reply into the app's own Asentamiento model and draws every record when at least
     * one exists.
     */
    private void procesarRespuestaAsentamiento(JSONObject response) {
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    //Asentamientos
                    JSONArray asentJson = response.getJSONArray("asentamiento");
                    gson = new Gson();
                    // This uses the model class in the control_e_erradicacion package, not the
                    // servicio class used for the intent extra.
                    zalradex.com.control_e_erradicacion.model.Asentamiento[] dataAsent =
                            gson.fromJson(asentJson.toString(),
                                    zalradex.com.control_e_erradicacion.model.Asentamiento[].class);

                    if (dataAsent != null && dataAsent.length > 0) { //si tiene algun asentamiento
                        // Set before drawing so that clicks on these markers are parsed as
                        // asentamiento titles.
                        hasAsent = true;
                        for (zalradex.com.control_e_erradicacion.model.Asentamiento asent : dataAsent) {
                            // For each record with both coordinates different from "0", the whole
                            // unfiltered list is redrawn; the map is cleared at the start of each
                            // draw, so the last draw is what remains.
                            if (!asent.getLatitud().equals("0") && !asent.getLongitud().equals("0")) {
                                rlMarkerdGlobal.setVisibility(View.VISIBLE); //visible
                                showMarkedByPositionAsentamientos(Arrays.asList(dataAsent));
                            }
                        }
                    }
                    break;
                case "2":
                    Toast.makeText(MapsActivity.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Carga las trampas verificadas
     *
     * @param activity
     */
    private void loadTraps(final Activity activity) {
        //cargar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET,
                        "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_trampa_by_verified.php?verificada=1", //only trap verified by admin
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    //Trampas
                                    JSONArray trapsJson = response.getJSONArray("trampas");
                                    // Traps are decoded straight into an array and copied into the
                                    // shared Singleton list before drawing.
                                    Trampa[] dataTraps = gson.fromJson(trapsJson.toString(), Trampa[].class);
                                    // An empty reply sets the Singleton list to null and leaves
                                    // the map unchanged.
                                    if (dataTraps != null && dataTraps.length > 0) { //si tiene datos

                                        //cargar la lista
                                        Singleton.getInstance().setTrampaList(new ArrayList<Trampa>(Arrays.asList(dataTraps)));
                                        //Mostrar los marcadores
                                        showMarkedByPositionTraps(Singleton.getInstance().getTrampaList()); //cargar
                                    } else {
                                        // Other screens reading the Singleton trap list see null
                                        // after an empty reply.
                                        Singleton.getInstance().setTrampaList(null);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            // Errors are ignored, so a failed request leaves the map and the
                            // Singleton list as they were.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );
        //Añadir peticion a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);

    }

    /**
     * Cargar reportes verificados
     *
     * @param activity
     */
    private void loadReports(final Activity activity) {
        //cargar petición json
        final JsonObjectRequest peticion =
                new JsonObjectRequest(Request.Method.GET,
                        "https://vespa-maps.example/vespa_velutina_mobile/webservicephp/obtener_report_by_verified.php?verified=1",
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                try {
                                    //Reportes
                                    JSONArray reportJson = response.getJSONArray("reports");
                                    // Reports are decoded, copied into the Singleton report list
                                    // and drawn from there.
                                    Report[] dataReports = gson.fromJson(reportJson.toString(), Report[].class);
                                    if (dataReports != null && dataReports.length > 0) { //si tiene datos

                                        Singleton.getInstance().setReportList(new ArrayList<Report>(Arrays.asList(dataReports))); //carga
                                        showMarkedByPositionReports(Singleton.getInstance().getReportList()); //mostrar
                                    } else {
                                        // An empty reply sets the Singleton report list to null
                                        // without touching the map.
                                        Singleton.getInstance().setReportList(null);
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );
        //Añadir peticion a la cola
        VolleySingleton
                .getInstance(activity)
                .addToRequestQueue(peticion);
    }

    /**
     * Muestra los marcadores de los asentamientos
     *
     * @param asentamientos
     */
    private void showMarkedByPositionAsentamientos(List<zalradex.com.control_e_erradicacion.model.Asentamiento> asentamientos) {

        // Draws the user's asentamientos with the same 11-field title as the single asentamiento
        // view, so the same dialog parser reads both.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        //Campo para los marcadores
        mGoogleMap.setOnMarkerClickListener(this);
        // Clears earlier markers and outlines before drawing the list.
        mGoogleMap.clear();
        //Mapeado del Marker por medio de las coordenadas
        for (int i = 0; i < asentamientos.size(); i++) {

            coorX = String.valueOf(asentamientos.get(i).getLatitud()) != null ? String.valueOf(asentamientos.get(i).getLatitud()) : "0";
            coorY = String.valueOf(asentamientos.get(i).getLongitud()) != null ? String.valueOf(asentamientos.get(i).getLongitud()) : "0"; //almacenar lat y lgn

            //pasar a double para indicar la longitud/latitud
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);
            // The same fixed image URL is placed first in every title and becomes the dialog
            // picture.
            String url = "http://vespa-maps.example/vespa_velutina_mobile/imagenes/colmenar.jpeg";
            //Empezamos a construir el Marker - En evento onMarkerClick utilizaremos los datos para mostrar el
            zalradex.com.control_e_erradicacion.model.Asentamiento asent = asentamientos.get(i);

            // The title order matches showMarkedBySinglePositionAsentamiento; a null date would
            // stop the draw at getFecha().toString().
            mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mLatitude, mLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(getString(R.string.alert_message_share_option_dialog_title_item_one_asent))))
                            .title(
                                    url + "#" + (asent.getIdAsent() != null ? asent.getIdAsent() : "") + "#" + asent.getFecha().toString() + "#" +
                                            (asent.getExplotacion() != null ? asent.getExplotacion() : "") + "#" + (asent.getNombre() != null ? asent.getNombre() : "") + "#" +
                                            asent.getProvincia() + "#" + asent.getMunicipio() + "#" + asent.getPais() + "#" + String.valueOf(asent.getLatitud()) + "#" +
                                            String.valueOf(asent.getLongitud()) + "#" + String.valueOf(asent.getAltitud()) + "#"
                            )
                            .anchor(.5f, .5f)
            );

            // One altitude request per asentamiento marker.
            getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        }

        // After the loop the camera goes to the last asentamiento at zoom 6.
        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); // Activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); // Activa el boton de mi ubicacion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); // Activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); // Selector de niveles de interior
        }
        //limite de movimiento del mapa
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
    }

    /**
     * Draws verified reports, each with a fixed image URL and its date, category and description
     * as a four-field title.
     */
    private void showMarkedByPositionReports(List<Report> reports) {

        // Set so onMarkerClick inflates the report layout; the spinner branch that loads reports
        // has already cleared the asentamiento and trap flags.
        hasReport = true;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        //Campo para los marcadores
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();
        //Mapeado del Marker por medio de las coordenadas
        for (int i = 0; i < reports.size(); i++) {

            coorX = String.valueOf(reports.get(i).getLatitude()) != null ? String.valueOf(reports.get(i).getLatitude()) : "0";
            coorY = String.valueOf(reports.get(i).getLongitude()) != null ? String.valueOf(reports.get(i).getLongitude()) : "0"; //almacenar lat y lgn

            //pasar a double para indicar la longitud/latitud
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);

            //Empezamos a construir el Marker - En evento onMarkerClick utilizaremos los datos para mostrar
            Report report = reports.get(i);
            // A null date, category or description is written as the text "null", so the title
            // still gives four tokens.
            mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mLatitude, mLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_report48))
                            .title(
                                    "http://vespa-maps.example/vespa_velutina_mobile/imagenes/health_bees.png" + "#"
                                            + report.getDate() + "#" + report.getCategory() + "#" + report.getDescription() + "#"
                            )
                            .anchor(.5f, .5f)
            );

            // One altitude request per report marker.
            getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        }

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true); // Activa el control de zoom
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true); // Activa el boton de mi ubicacion
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true); // Activa todos los gestos
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true); // Selector de niveles de interior
        }
        //limite de movimiento del mapa
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
    }

    /**
     * Función que inicia todos los marcadores de trampas
     *
     * @param traps
     */
    private void showMarkedByPositionTraps(List<Trampa> traps) {

        // Set so clicks are parsed as trap titles; the spinner branch for traps has already
        // cleared the other two flags.
        hasTrap = true;

        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        //campo marcadores
        mGoogleMap.setOnMarkerClickListener(this);
        // Clears earlier markers and outlines before drawing the traps.
        mGoogleMap.clear();
        for (int i = 0; i < traps.size(); i++) {
            coorX = String.valueOf(traps.get(i).getLatitud()) != null ? String.valueOf(traps.get(i).getLatitud()) : "0";
            coorY = String.valueOf(traps.get(i).getLongitud()) != null ? String.valueOf(traps.get(i).getLongitud()) : "0";

            //castear lat y lng
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);

            //building marker
            Trampa trap = traps.get(i);

            // Same 11-field title as the single-trap view, with observations never empty, so the
            // trap dialog can read back all 11 tokens.
            mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mLatitude, mLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_trap48))
                            .title(
                                    (trap.getModelo() != null && !trap.getModelo().isEmpty() ? trap.getModelo() : "") + "#" +
                                            (trap.getMunicipio() != null && !trap.getMunicipio().isEmpty() ? trap.getMunicipio() : "") + "#" +
                                            (trap.getProvincia() != null && !trap.getProvincia().isEmpty() ? trap.getProvincia() : "") + "#" +
                                            (trap.getPais() != null && !trap.getPais().isEmpty() ? trap.getPais() : "") + "#" +
                                            (trap.getTrampa_instalada() != null && !trap.getTrampa_instalada().isEmpty() ? trap.getTrampa_instalada() : "") + "#" +
                                            (trap.getTrampa_retirada() != null && !trap.getTrampa_retirada().isEmpty() ? trap.getTrampa_retirada() : "") + "#" +
                                            (trap.getTipo_producto() != null && !trap.getTipo_producto().isEmpty() ? trap.getTipo_producto() : "") + "#" +
                                            (trap.getFecha_instalacion() != null && !trap.getFecha_instalacion().isEmpty() ? trap.getFecha_instalacion() : "") + "#" +
                                            (trap.getObservaciones() != null && !trap.getObservaciones().isEmpty() ? trap.getObservaciones() : getString(R.string.level_edit_actuacion_no_hay_datos)) + "#" +
                                            (trap.getImagen_trampa() != null && !trap.getImagen_trampa().isEmpty() ? trap.getImagen_trampa() : "") + "#" +
                                            (trap.getIdConteo() != null && !trap.getIdConteo().isEmpty() ? trap.getIdConteo() : "") + "#"
                            )
                            .anchor(.5f, .5f)
            );
            // One altitude request per trap marker.
            getAltitudeShareAndMarked(mLatitude, mLongitude, "", progressBar);
        }

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        }
        // The camera goes to the last trap in the list at zoom 6.
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
    }
}
