/*
 * Shows alert records from a web service as markers on a Google map, and draws fixed risk-area
 * polygons picked from a spinner. When the map is ready it requests the signed-in user's records;
 * spinner entries 1 to 3 request records up to a given year, and entries 4 and above draw a
 * polygon and move the camera. Both requests pass their JSON to procesarRespuesta, which keeps
 * records that have coordinates and hands them to showMarkedByPosition, which clears the map and
 * adds one marker per record. Each marker's title packs that record's fields joined by '#', and
 * onMarkerClick splits the title again to fill a details dialog. Only onMapReady sets the map
 * field, so the spinner actions and the responses depend on it having run first.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.predictions;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Deg2UTM;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that owns the map, the country/option spinner and the marker details dialog; the host
 * activity must implement OnFragmentInteractionListener, which onAttach enforces.
 */
public class ProbabilidadesFragment extends VespaFragment implements View.OnClickListener, OnMapReadyCallback,  GoogleMap.OnMarkerClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * TOKEN is the field separator in marker titles, used both to build them in
     * showMarkedByPosition and to split them in onMarkerClick; UNDEFINED starts null and gets a
     * string resource in initView.
     */
    private String UNDEFINED, TOKEN = "#";
    /**
     * One static Gson instance shared by all fragment instances, used to turn the "meta" JSON
     * array into Meta objects.
     */
    private static Gson gson = new Gson();
    private Dialog dialog;
    private ImageView ivPhoto;
    /**
     * The log tag comes from MapsActivity's simple name, not from this class.
     */
    private static final String TAG = MapsActivity.class.getSimpleName();
    /**
     * Option labels loaded in onCreate; the showLevelRisk methods compare the chosen spinner text
     * against entries 4, 5 and 6.
     */
    private String[] arrayOptionsLevel;
    private GoogleMap mGoogleMap;
    /**
     * Last position used for the camera: the showLevelRisk methods overwrite it with a fixed point
     * and the marker loop overwrites it once per record, so it holds whatever was written last.
     */
    private double mLatitude = 0, mLongitude = 0;
    private Spinner sp_vespa_global_country;
    private String spCountry = "";
    /**
     * String forms of the latitude (coorX) and longitude (coorY) of the record being turned into a
     * marker.
     */
    private String coorX, coorY;
    private Circle myCircle;
    /**
     * Year labels plus a final cancel label, filled in initView; the spinner handler reads only
     * indexes 13 to 15.
     */
    private CharSequence yearsTickets[];
    private String mParam1;
    private String mParam2;

    /**
     * Records currently shown as markers; procesarRespuesta replaces this list on each successful
     * response.
     */
    private List<Meta> metas;
    private Meta meta;
    private OnFragmentInteractionListener mListener;

    @Override
    public void onClick(View view) {
    }

    /**
     * Factory that stores both parameters in the arguments bundle, which the framework keeps
     * across recreation; onCreate reads them back.
     */
    public static ProbabilidadesFragment newInstance(String param1, String param2) {
        ProbabilidadesFragment fragment = new ProbabilidadesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ProbabilidadesFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the factory arguments when present and loads the option labels before any view exists,
     * so the spinner handler can compare against them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        arrayOptionsLevel = getResources().getStringArray(R.array.countries_array_work_marked_vespa_predictions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, because the framework adds the returned
        // view to the container itself.
        View layout = inflater.inflate(R.layout.fragment_probabilidades, container, false);
        ButterKnife.inject(this, layout);
        initView(layout);
        return layout;
    }

    /**
     * Wires the view: it asks the child map fragment for its map asynchronously, which later calls
     * onMapReady, then sets up the spinner listener and the year list.
     */
    private void initView(View v){
        SupportMapFragment mapFragment = (SupportMapFragment )getChildFragmentManager().findFragmentById(R.id.map_level1);
        sp_vespa_global_country = (Spinner) v.findViewById(R.id.spinner_country_global);
        UNDEFINED = getString(R.string.alert_message_infor_card_module_without_date);
        // getMapAsync returns at once; mGoogleMap stays null until onMapReady runs, so anything
        // drawing before then has no map.
        mapFragment.getMapAsync(this);
        metas = new ArrayList<>();
        registerListener();
        // Index 13 is "2017", 14 is "2018" and 15 is "2019"; these are the three year filters the
        // spinner can send.
        yearsTickets = new CharSequence[]{"2004","2005", "2006", "2007", "2008", "2009", "2010", "2011", "2012", "2013", "2014", "2015", "2016", "2017", "2018", "2019", "2020", getString(R.string.txt_resp_cancelar)};
    }

    /**
     * Maps each spinner position to an action; every branch except position 0 first checks the
     * network and, when it is down, asks the user about the lost connection instead.
     */
    private void registerListener(){
        sp_vespa_global_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the idle entry the other branches reset to, so selecting it,
                // including through setSelection(0), does nothing.
                if(position == 0){
                    // first entry: nothing to load
                }else if (position == 1){
                    if(Util.checkNetwork(getActivity())) {
                        // Resetting to entry 0 lets the same option fire again later, since the
                        // listener only fires when the selection changes; for position 1 the
                        // request then uses yearsTickets[13], which is "2017".
                        sp_vespa_global_country.setSelection(0);
                        cargarAdaptadorFiltradoPorAño(getActivity(), String.valueOf((yearsTickets[13])));
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }else if (position == 2){
                    if(Util.checkNetwork(getActivity())) {
                        sp_vespa_global_country.setSelection(0);
                        cargarAdaptadorFiltradoPorAño(getActivity(), String.valueOf((yearsTickets[14])));
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }else if (position == 3){
                    if(Util.checkNetwork(getActivity())) {
                        sp_vespa_global_country.setSelection(0);
                        cargarAdaptadorFiltradoPorAño(getActivity(), String.valueOf((yearsTickets[15])));
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }else if(position == 4){
                    // The selected text is read before setSelection(0), since afterwards
                    // getSelectedItem would return entry 0.
                    spCountry = sp_vespa_global_country.getSelectedItem().toString();
                    if(Util.checkNetwork(getActivity())) {
                        sp_vespa_global_country.setSelection(0);
                        // The polygon argument is null here; the method builds its own polygon
                        // when the text matches the chosen option label.
                        showLevelRiskLastYear(spCountry, null, 0x55EEDD27);
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }else if(position == 5){
                    spCountry = sp_vespa_global_country.getSelectedItem().toString();
                    if(Util.checkNetwork(getActivity())) {
                        sp_vespa_global_country.setSelection(0);
                        showLevelRiskActualYear(spCountry, null, 0x552B6C2E);
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }else  {
                    spCountry = sp_vespa_global_country.getSelectedItem().toString();
                    if(Util.checkNetwork(getActivity())) {
                        sp_vespa_global_country.setSelection(0);
                        showLevelRiskNextYear(spCountry, null, 0x5533B5E5);
                    }else{
                        Util.askInternetLostQuestion(getActivity());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Requests the records filtered by the given year and sends a successful JSON reply through
     * procesarRespuesta; the year is added to the query without encoding, which works for the
     * plain digit strings from yearsTickets.
     */
    private void cargarAdaptadorFiltradoPorAño(final Activity context, String fechaFiltro){
        String url = "https://hornet-alerts.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_ano.php?fechaLim=" + fechaFiltro;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response, context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a toast; the markers already on the map stay.
                Util.toast(getContext(), getString(R.string.map_global_alert_dont_register_alert_year));
            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest);
    }

    /**
     * Handles a reply from either request. With estado "1" it parses the "meta" array, keeps the
     * records whose latitude and longitude are both non-null and not "0", and draws them; with "2"
     * it shows the server's "mensaje" text; any other estado is ignored. A missing key or bad JSON
     * is only logged.
     */
    private void procesarRespuesta(JSONObject response, Activity context) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("meta");
                    Meta mMeta[] = gson.fromJson(jsonArray.toString(), Meta[].class);
                    // The list is rebuilt on each reply, so records from an earlier request don't
                    // add up with new ones.
                    metas = new ArrayList<>();
                    if (mMeta != null && mMeta.length > 0) {
                        for (int i = 0; i < mMeta.length; i++) {
                            Meta meta = mMeta[i];
                            if (meta.getLatitud() != null && meta.getLongitud() != null && !meta.getLatitud().equals("0") && !meta.getLongitud().equals("0")){
                                metas.add(meta);//don't display registers without coordinates
                            }
                        }
                    }
                    if(meta != null){
                        return;
                    }
                    // An empty list still reaches showMarkedByPosition, which then clears the map
                    // and adds no markers.
                    showMarkedByPosition(metas);
                    break;

                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Draws the polygon for option label 4 when the chosen text matches it, filled with the given
     * colour and a black stroke 8 pixels wide. For labels 4, 5 or 6 it then moves the camera to a
     * fixed point at zoom 2. Polygons are not removed here, so they pile up until
     * showMarkedByPosition clears the map.
     */
    private void showLevelRiskLastYear(String spCountry, PolygonOptions polygonOptions, int color) {
        if(spCountry.equals(arrayOptionsLevel[4])){
            polygonOptions = new PolygonOptions()
                    .add(new LatLng(43.8, -9.0), new LatLng(43.8, -6.3), new LatLng(42.5, -6.2), new LatLng(42.5, -9.0), new LatLng(43, -9.1));
            polygonOptions.strokeWidth(8);
            polygonOptions.fillColor(color);
            polygonOptions.strokeColor(Color.BLACK);
            mGoogleMap.addPolygon(polygonOptions);
        }else {
            if(polygonOptions != null){
                mGoogleMap.addPolygon(null);
            }
        }
        // Same camera rule in all three showLevelRisk methods: any of the three risk labels
        // recentres at zoom 2, whether or not this method drew anything.
        if(spCountry.equals(arrayOptionsLevel[4]) || spCountry.equals(arrayOptionsLevel[5]) || spCountry.equals(arrayOptionsLevel[6])) {
            mLatitude = 54.5259614;
            mLongitude = 15.255118700000025;
            gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 2);
        }
    }

    /**
     * Same as showLevelRiskLastYear but draws only when the text matches option label 5, with its
     * own outline.
     */
    private void showLevelRiskActualYear(String spCountry, PolygonOptions polygonOptions, int color) {
        if(spCountry.equals(arrayOptionsLevel[5])){
            polygonOptions = new PolygonOptions()
                    .add(new LatLng(43.6, -9.3), new LatLng(43.6, -4.6), new LatLng(42.8, -4.7), new LatLng(42.8, -9.0), new LatLng(43.6, -9.3));
            polygonOptions.strokeWidth(8);
            polygonOptions.fillColor(color);
            polygonOptions.strokeColor(Color.BLACK);
            mGoogleMap.addPolygon(polygonOptions);

        } else {
            if(polygonOptions != null){
                mGoogleMap.addPolygon(null);
            }
        }
        if(spCountry.equals(arrayOptionsLevel[4]) || spCountry.equals(arrayOptionsLevel[5]) || spCountry.equals(arrayOptionsLevel[6])) {
            mLatitude = 54.5259614;
            mLongitude = 15.255118700000025;
            gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 2);
        }
    }

    /**
     * Same as showLevelRiskLastYear but draws only when the text matches option label 6, over a
     * wider outline.
     */
    private void showLevelRiskNextYear(String spCountry, PolygonOptions polygonOptions, int color) {
        if(spCountry.equals(arrayOptionsLevel[6])){
            polygonOptions = new PolygonOptions()
                    .add(new LatLng(43.6, -10), new LatLng(43.6, 6.7), new LatLng(39.3, 5.3), new LatLng(39.3, -9.7), new LatLng(43.6, -10));
            polygonOptions.strokeWidth(8);
            polygonOptions.fillColor(color);
            polygonOptions.strokeColor(Color.BLACK);
            mGoogleMap.addPolygon(polygonOptions);
        } else {
            if(polygonOptions != null){
                mGoogleMap.addPolygon(null);
            }
        }

        if(spCountry.equals(arrayOptionsLevel[4]) || spCountry.equals(arrayOptionsLevel[5]) || spCountry.equals(arrayOptionsLevel[6])) {
            mLatitude = 54.5259614;
            mLongitude = 15.255118700000025;
            gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 2);
        }
    }

    /**
     * Reuses the level2 menu, removes the discard item, and disables and hides group 0.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        menu.setGroupEnabled(0, false);
        menu.setGroupVisible(0, false);
    }

    /**
     * Returning true marks every menu item as handled, so no item reaches the activity or the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    /**
     * Forwards the URI to the host activity while the fragment is attached; between onDetach and
     * the next onAttach the listener is null and the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements the listener, and the rethrown exception
            // names the activity so the crash points at the host.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach means the fragment keeps no hold on the old activity.
        mListener = null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds a details dialog for the tapped marker from the fields packed into its title.
     * Returning true tells the map the click is handled, so the default info window and camera
     * move don't happen.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_content_maps);
        ivPhoto = (ImageView) dialog.findViewById(R.id.infocontent_iv_image);
        ImageView ivEdit = (ImageView) dialog.findViewById(R.id.imageView_edit);
        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the ES and PT country codes of the default locale the edit icon shows a
                // toast; inside them it opens the call-services dialog.
                if(!Locale.getDefault().getCountry().equals("ES") && !Locale.getDefault().getCountry().equals("PT")) {
                    Util.toast(getActivity(), getString(R.string.call_alert_services));
                } else {
                    Util.showDialogOptionsCallServices(getActivity());
                }
            }
        });
        LatLng position = marker.getPosition();
        Deg2UTM deg2UTM = new Deg2UTM(position.latitude, (position.longitude));
        double[] coord = new double[]{deg2UTM.getEasting(), deg2UTM.getNorthing()};

        String title = (marker.getTitle() != null ? marker.getTitle() : "");
        // String.split drops trailing empty strings, and a title built in showMarkedByPosition
        // ends with "true" or "false" followed by '#', so it splits into exactly 14 parts even
        // when middle fields are empty.
        final String[] infoPopup = title.split(TOKEN);
        final int maxPartes = infoPopup.length;
        String vespas = "0", nidos = "0", categoria = "", municipio = "", provincia = "", pais = "", id_aviso_pendiente = "", id_aviso_finalizado = "", descripcion = "", explotacion = "", fecha = "", link = "", pendiente = "false", urlPhoto = "";
        // With any other number of parts, for example when a field itself contains '#', every
        // value keeps its default above.
        if(maxPartes == 14) {
            nidos = infoPopup[0];
            vespas = infoPopup[1];
            categoria = infoPopup[2];
            municipio = infoPopup[3];
            provincia = infoPopup[4];
            pais = infoPopup[5];
            id_aviso_pendiente = infoPopup[6];
            id_aviso_finalizado = infoPopup[7];
            explotacion = infoPopup[8];
            fecha = infoPopup[9];
            descripcion = infoPopup[10];
            urlPhoto = infoPopup[11];
            link = infoPopup[12];
            // Part 13 is the "true"/"false" value that showMarkedByPosition computes from the user
            // id and the aviso_finalizado field, not the raw pending flag.
            pendiente = infoPopup[13];
        }

        ((TextView) dialog.findViewById(R.id.infocontent_tv_type)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.infocontent_tv_desc)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.infocontent_tv_addr)).setVisibility(View.GONE);

        TextView tvVespas = (TextView) dialog.findViewById(R.id.infocontent_tv_num_vespas);
        TextView tvNumVespas = (TextView) dialog.findViewById(R.id.infocontent_tv_num_vespas_edit);
        TextView tvName = (TextView) dialog.findViewById(R.id.infocontent_tv_name);
        ImageView imgAvisoVerified = (ImageView) dialog.findViewById(R.id.imgAvisoVerified);
        // When the category is the hive label, the dialog shows the nest count and the edit icon;
        // for any other category it shows the wasp count and hides the edit icon.
        if(categoria != null && !TextUtils.isEmpty(categoria) && categoria.equals(getString(R.string.alert_message_map_category_colmena))) {
            ivEdit.setVisibility(View.VISIBLE);
            tvVespas.setVisibility(View.VISIBLE);
            tvNumVespas.setVisibility(View.VISIBLE);
            tvVespas.setText(getString(R.string.alert_title_message_map_num_nidos));
            // The text "null" from the server is shown as 0.
            nidos = (nidos != null && nidos.equals("null") ? "0" : nidos);
            tvNumVespas.setText(nidos);
            tvName.setText(getString(R.string.aviso_categoria_nido_de_velutinas));
        } else {
            ivEdit.setVisibility(View.GONE);
            tvVespas.setVisibility(View.VISIBLE);
            tvNumVespas.setVisibility(View.VISIBLE);
            tvVespas.setText(getString(R.string.alert_title_message_map_num_vespas));
            vespas = (vespas != null && vespas.equals("null") ? "0" : vespas);
            tvNumVespas.setText(vespas);
            tvName.setText(getString(R.string.alert_message_maps_dialog_title));
        }
        // Unless part 13 is "true", the verified icon is hidden and the photo is swapped for the
        // server's unidentified-alert image, in both the local value and infoPopup[11], so the
        // full-size view opens the same image.
        if(pendiente.equals("true")) {
            imgAvisoVerified.setVisibility(View.VISIBLE);
        } else {
            imgAvisoVerified.setVisibility(View.GONE);
            urlPhoto = "http://hornet-alerts.example/vespa_velutina_mobile/imagenes_de_avisos/aviso_sin_identificar.jpg";
            infoPopup[11] = "http://hornet-alerts.example/vespa_velutina_mobile/imagenes_de_avisos/aviso_sin_identificar.jpg";
        }
        TextView tvMunicipio = (TextView) dialog.findViewById(R.id.infocontent_tv_munipio_edit);
        TextView tvProvince = (TextView) dialog.findViewById(R.id.infocontent_tv_province_edit);
        TextView tvCountry = (TextView) dialog.findViewById(R.id.infocontent_tv_country_edit);
        // These labels keep their layout text and get the value appended after a space, since the
        // dialog is built new on each tap.
        tvMunicipio.setText(tvMunicipio.getText() + " " + (municipio == null ? "" : municipio));
        tvProvince.setText(tvProvince.getText() + " " + (provincia == null ? "" : provincia));
        tvCountry.setText(tvCountry.getText() + " " + (pais == null ? "" : pais));

        CheckBox idPendiente = (CheckBox) dialog.findViewById(R.id.aviso_pendiente);
        CheckBox idFinalizado = (CheckBox) dialog.findViewById(R.id.aviso_finalizado);
        // A checkbox is ticked only when its field is exactly "1".
        boolean aviso_pendiente = (id_aviso_pendiente != null && id_aviso_pendiente.equals("1") ? true : false);
        idPendiente.setChecked(aviso_pendiente);
        boolean aviso_finalizado = (id_aviso_finalizado != null && id_aviso_finalizado.equals("1") ? true : false);
        idFinalizado.setChecked(aviso_finalizado);

        TextView tvFecha = (TextView) dialog.findViewById(R.id.fecha);
        tvFecha.setText(tvFecha.getText() + " " + (fecha == null ? "" : fecha));

        EditText areaObservaciones = (EditText) dialog.findViewById(R.id.area_observaciones);
        areaObservaciones.setText(descripcion != null ? descripcion : "");

        TextView tvRega = (TextView) dialog.findViewById(R.id.infocontent_tv_rega_edit);
        tvRega.setText(tvRega.getText() + " " + (explotacion == null ? "" : explotacion));

        Util.prepareHTMLLinkMap(getActivity(), link, dialog);

        // Online, the photo loads from its URL, or from the server's no-image picture when the URL
        // is empty; the local drawable shows while loading and on error, and a tap opens the full
        // image.
        if(Util.checkNetwork(getActivity())) {
            Picasso.with(getActivity())
                    .load(urlPhoto == null || TextUtils.isEmpty(urlPhoto) ? "http://hornet-alerts.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif" : urlPhoto)
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)
                    .error(R.drawable.imagen_no_disponible)
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, infoPopup[11]);
                }
            });
        }else if (meta != null) {
            String photoName = meta.getIdMeta() + "_" + meta.getExplotacion() + ".jpg";
            final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ZalraDex/VespaVelutina/media/" + getActivity().getString(R.string.title_section_seguimientos) + "/" + photoName);
            Picasso.with(getActivity())
                    .load(file)
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)
                    .error(R.drawable.imagen_no_disponible)
                    .into(ivPhoto);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentUtil.openDialog(v.getContext(), R.drawable.jpg_icon, file.getAbsolutePath());
                }
            });

        }
        dialog.show();
        return true;
    }

    /**
     * Runs once the map is ready. If Google Play services are unavailable it shows the platform's
     * error dialog and leaves mGoogleMap unset; otherwise it stores the map and loads the records
     * of the user stored in the session.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (status != ConnectionResult.SUCCESS) {// Google Play Services are not available
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, getActivity(), requestCode);
            dialog.show();
        } else {// Google Play Services are available
            mGoogleMap = googleMap;
            if (mGoogleMap == null) {
                Util.showMessage(getActivity(), getString(R.string.title_section_6_level2), getString(R.string.info_error_unavailable_google_play_services_to_maps));
            }
            gotoInfoLocationAviso(Vespa.loadUserInSessiomEmail(getActivity()));
        }
    }

    /**
     * Replaces everything on the map with one marker per record and then animates to the last
     * record's position at zoom 6. clear() also removes any risk polygons. With an empty list the
     * camera goes to whatever position was stored last, which is 0,0 if nothing has set it yet.
     */
    private void showMarkedByPosition(List<Meta> items ) {
        // The my-location layer is turned on only when fine location permission is already
        // granted; this method doesn't request it.
        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }
        // The marker click listener is set here, so taps open the details dialog only after the
        // first set of records is drawn.
        mGoogleMap.setOnMarkerClickListener(this);
        mGoogleMap.clear();

        for (int i = 0; i < items.size(); i++) {
            coorX = (items.get(i).getLatitud() != null) ? items.get(i).getLatitud() : "0";
            coorY = (items.get(i).getLongitud() != null) ? items.get(i).getLongitud() : "0";
            // The filter in procesarRespuesta has already dropped null and "0" coordinates; a
            // string that isn't a number still throws NumberFormatException from Double.valueOf.
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);

            String link_news = (items.get(i).getLink_news() != null && !TextUtils.isEmpty(items.get(i).getLink_news())) ? items.get(i).getLink_news() : "https://www.facebook.com/hornetalertspage";
            // The last title field is "true" only when the user field equals that fixed id string
            // and aviso_finalizado is "1"; in every other case it is "false".
            String aviso_finalizado = "false";
            if(items.get(i).getUsuario() != null && items.get(i).getUsuario().equals("100000000000001")) {
                if(items.get(i).getAviso_finalizado() != null && items.get(i).getAviso_finalizado().equals("1")) {
                    aviso_finalizado = "true";
                 } else {
                    aviso_finalizado = "false";
                }
            }
            // The title holds 14 fields in a fixed order, each followed by TOKEN, with empty text
            // for a null or empty field; onMarkerClick reads them back by that position, so the
            // order must stay the same on both sides.
            mGoogleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mLatitude, mLongitude))
                            .icon(BitmapDescriptorFactory.fromResource(getResourceByCategory(items.get(i).getCategoria())))
                            .title(
                                    (items.get(i).getNum_nidos() != null && !items.get(i).getNum_nidos().isEmpty() ? items.get(i).getNum_nidos(): "") + TOKEN +
                                            (items.get(i).getNum_vespas() != null && !items.get(i).getNum_vespas().isEmpty() ? items.get(i).getNum_vespas(): "") + TOKEN +
                                            (items.get(i).getCategoria() != null && !items.get(i).getCategoria().isEmpty() ? items.get(i).getCategoria(): "") + TOKEN +
                                            (items.get(i).getMunicipio() != null && !items.get(i).getMunicipio().isEmpty() ? items.get(i).getMunicipio(): "") + TOKEN +
                                            (items.get(i).getProvincia() != null && !items.get(i).getProvincia().isEmpty() ? items.get(i).getProvincia(): "") + TOKEN +
                                            (items.get(i).getPais() != null && !items.get(i).getPais().isEmpty() ? items.get(i).getPais(): "")  + TOKEN +
                                            (items.get(i).getAviso_pendiente() != null && !items.get(i).getAviso_pendiente().isEmpty() ? items.get(i).getAviso_pendiente(): "") + TOKEN +
                                            (items.get(i).getAviso_finalizado() != null && !items.get(i).getAviso_finalizado().isEmpty() ? items.get(i).getAviso_finalizado(): "") + TOKEN +
                                            (items.get(i).getExplotacion() != null && !items.get(i).getExplotacion().isEmpty() ? items.get(i).getExplotacion(): "") + TOKEN +
                                            (items.get(i).getFechaLim() != null && !items.get(i).getFechaLim().isEmpty() ? items.get(i).getFechaLim(): "") + TOKEN +
                                            (items.get(i).getDescripcion() != null && !items.get(i).getDescripcion().isEmpty() ? items.get(i).getDescripcion(): "") + TOKEN +
                                            (items.get(i).getUrlPhoto() != null && !items.get(i).getUrlPhoto().isEmpty() ? items.get(i).getUrlPhoto(): "") + TOKEN +
                                            link_news + TOKEN +
                                            aviso_finalizado + TOKEN
                            )
                            .anchor(0.5f, 0.5f)
            );
        }

        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        }
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 6);
    }

    /**
     * Chooses the marker icon: the localized wasp label or its literal aliases give the green wasp
     * icon, the localized hive label or its aliases give the red hive icon, and null, empty or any
     * other text gives the not-available icon.
     */
    private int getResourceByCategory(String category) {
        int resource = R.drawable.icon_categoria_no_disponible;
        if (category != null && !TextUtils.isEmpty(category)) {
            if (category.equals(getString(R.string.alert_message_map_category_vespa)) || category.equals("Avispa") || category.equals("Wasp")) {
                resource = R.mipmap.icon_green_wasp;
            } else if (category.equals(getString(R.string.alert_message_map_category_colmena))  || category.equals("Colmena") || category.equals("Hive") || category.equals("Colmea")) {
                resource = R.mipmap.icon_red_hive;
            }
        }
        return resource;
    }

    /**
     * Animates rather than jumps; the map argument is used as given, so a null map before
     * onMapReady would throw here.
     */
    private void gotoAnimateCamera(GoogleMap mGoogleMap, double mLat, double mLong, int mZoom) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLong), mZoom));
    }

    /**
     * Loads the given user's records when the network is up; otherwise it asks the user about the
     * lost connection and the map stays empty.
     */
    private void gotoInfoLocationAviso(String email){
        if(Util.checkNetwork(getActivity())) {
            cargarAdaptador(getActivity(), email);
        }else{
            Util.askInternetLostQuestion(getActivity());
        }
    }

    /**
     * Requests the records of the given user, with the email encoded for the query string, and
     * sends the reply through procesarRespuesta like the year filter does; a failure shows a
     * message dialog instead.
     */
    private void cargarAdaptador(final Activity context, String email){
        String url = "https://hornet-alerts.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_usuario.php?usuario=" + Uri.encode(email);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response, context);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Util.showMessage(getActivity(), getString(R.string.title_activity_home), getString(R.string.info_load_avisos_from_server));

            }
        });
        VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest);
    }

    /**
     * Callback the host activity must implement; onButtonPressed forwards a URI through it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
