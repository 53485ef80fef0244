/*
 * Shows a fixed user's verified hornet reports (Meta) and the aggregate focus, removal and test
 * counts (Seguimiento) by region, loading them with Volley GET requests when online and from the
 * local database through DAOFactory when offline. Aggregate rows pass through updateViewFocus,
 * which fills a country list and the world and local counters. Reports fill a ViewPager, or in
 * list mode a RecyclerView paged 20 at a time. A first page (top 0) rebuilds the list, and later
 * pages are appended after a 5000 ms loading placeholder. The modes share listFilter,
 * metaFollowAdapter, changeIcon and the gps field. The swipe-refresh handler and the load-data
 * action use the menu stored by onCreateOptionsMenu, so a refresh depends on the menu having been
 * created.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.control_e_erradicacion.model.Seguimiento;
import zalradex.com.control_e_erradicacion.model.adapters.CustomAdapter;
import zalradex.com.control_e_erradicacion.model.adapters.MetaAdapterSeguimientos;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerMetaFollowAdapter;
import zalradex.com.control_e_erradicacion.task.SendFollowTask;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Seguimiento de la situacion de los focos reportados
 */
public class SeguimientosFragment extends VespaFragment {

    //Mantienes todos los avisos para el ViewPager
    private List<Meta> listMetas;
    /**
     * Aggregate rows from the last load, server or database. Each load replaces the array and then
     * passes it to updateViewFocus as a list.
     */
    private Seguimiento[] listSeguimientos;
    //Mantienes todos los avisos para el RecyclerView
    private List<Meta> listFilter;
    /**
     * Pager adapter from the last pager-mode load. List mode also reads its count for the header
     * label, so that label only appears after a pager load has produced at least one report.
     */
    private ViewPagerMetaFollowAdapter metaFollowAdapter;
    private MetaAdapterSeguimientos adapter;
    private RecyclerView.LayoutManager lManager;
    private RecyclerView.LayoutManager lManagerCountries;
    private TextView tvTime;
    private TextView tvTimeCountry; //Hora de actualizacion

    //Data
    private TextView tvNumberFocusWorld;
    /**
     * Local counters are written in updateViewFocus by a matching province row or by the row for
     * the locale's country. When several rows match, the row processed last sets the value shown.
     */
    private TextView tvNumberFocusCountryOrProvince;
    private TextView tvNumberRetiradosWorld;
    private TextView tvNumberRetiradosCountryOrProvince;
    private TextView tvNumberTestsWorld;
    private TextView tvNumberTestsCountryOrProvince;


    private TextView tvNumberCountrySpain;
    private TextView tvNumberCountryPortugal;
    private TextView tvNumberCountryFrance;
    private TextView tvNumberCountryItaly;
    private TextView tvNumberCountryGermany;

    private TextView tagInfoRecycler;
    private TextView lastVerifiedWarnings;

    private ImageView btnFirstItem;
    private ImageView btnLastItem;

    private RelativeLayout layout_adv_info;
    private RelativeLayout layout_mycountry;
    private RelativeLayout layout_world;
    private TextView txtMyCountry;
    private TextView txtEurope;
    private TextView txtAdv;


    private RecyclerView lista;
    private RecyclerView listView;
    private ViewPager pager;
    private NestedScrollView scrollview;
    private SwipeRefreshLayout swipe;
    /**
     * Item from the most recent options-menu selection. Its action view shows the loading layout
     * set by the load-data action and is cleared by the pager-mode load paths when they finish.
     */
    private MenuItem menuItem;
    /**
     * Stored by onCreateOptionsMenu. The swipe-refresh listener and the load-data action call
     * findItem on it, so it must be set before either runs.
     */
    private Menu menu;

    /**
     * One Gson instance parses every JSON array reply into model arrays (Seguimiento[] or Meta[]).
     */
    private Gson gson = new Gson();



    /**
     * Host activity cast in onAttach and cleared in onDetach, so it is non-null only while
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    //GPS
    /**
     * Establecer la latitud/longitud o dirección de GPS (lugar)
     */
    private GPSTracker gps;

    private static final Integer REQUEST_GPS_SETTINGS = 0;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared by every analytics event this screen logs. initListener puts one "follow" key into
     * it, and every later event carries that same key.
     */
    Bundle params = new Bundle();

    private CustomAdapter customAdapter;



    public SeguimientosFragment() {
        super();
    }


    public static SeguimientosFragment newInstance() {
        SeguimientosFragment fragment = new SeguimientosFragment();
        return fragment;
    }

    /**
     * The analytics instance is created here, before onCreateView installs the click and refresh
     * handlers that log events through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());


    }

    /**
     * Views are looked up first because both the load paths and the listeners write to them. After
     * the initial load, both update-time labels are stamped with the moment the view was built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_seguimientos, container, false); // Get reference to the root view

        initHeaderView(rootView);

        // Network state is read once. When online, the two requests are only queued and their
        // replies fill the views later. When offline, the database reads fill the views before
        // this method returns.
        final boolean connected = Util.checkNetwork(getActivity());

        if (connected) {
            cargarAdaptadorSeguimiento();//Seguimientos
            cargarAdaptador();
        } else {

            cargarAdaptadorSeguimientosBDD();//Seguimientos
            cargarAdaptadorBDD();
        }


        initListener();

        Date date = new Date();

        String currentTimeHour = "";
        // Regions CN, KR, RU and JP get the weekday plus 24-hour time, for example "Monday 14:05".
        // Every other region gets 12-hour time with a marker, for example "02:05 PM".
        if (Locale.getDefault().getCountry().equals("CN") ||
                Locale.getDefault().getCountry().equals("KR") ||
                Locale.getDefault().getCountry().equals("RU") ||
                Locale.getDefault().getCountry().equals("JP")) {
            // No Locale is passed to the formatter, so the weekday name and the AM/PM marker come
            // out in the device's default language.
            SimpleDateFormat formatter = new SimpleDateFormat("EEEE HH:mm");
            currentTimeHour = formatter.format(date);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
            currentTimeHour = formatter.format(date);
        }

        // The same string resource and the same time are used for both the world label and the
        // country label.
        tvTime.setText(getString(R.string.alert_info_seguimiento_world_time, currentTimeHour));

        tvTimeCountry.setText(getString(R.string.alert_info_seguimiento_world_time, currentTimeHour));



        return rootView;
    }

    /**
     * Installs the click, pager-button and refresh handlers. It must run after initHeaderView,
     * because every handler dereferences the views found there.
     */
    private void initListener() {


        //Cuando el usuario pulse en el Aviso, pedimos actualizar la localización
        params.putString("follow", "option_follows");
        // Tapping the location prompt logs a "gps" event and then starts the delayed GPS check,
        // which may switch the local counters to the device's address.
        layout_adv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling registerLogEvent
                mFirebaseAnalytics.logEvent("gps", params);

                checkingGPS();
            }
        });

        btnFirstItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard skips the jump while the pager has no adapter or no pages, as happens
                // before the first load or after an empty reply.
                if(pager != null && pager.getAdapter() != null && pager.getAdapter().getCount()>0) {

                    // Calling registerLogEvent
                    mFirebaseAnalytics.logEvent("firt_item", params);

                    pager.setCurrentItem(0);
                }
            }
        });

        btnLastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount()>0) {

                    // Calling registerLogEvent
                    mFirebaseAnalytics.logEvent("last_item", params);

                    // ViewPager clamps an index past the end to its last page, so passing
                    // getCount() lands on the last report. For example, with 7 reports, index 7
                    // becomes page 6.
                    pager.setCurrentItem(pager.getAdapter().getCount());
                }
            }
        });


        // A pull-to-refresh always returns to pager mode. It restores the list icon and resets
        // changeIcon, so the next tap on the change-view item switches to list mode again.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reads the stored menu. The handler therefore depends on onCreateOptionsMenu
                // having run before the user pulls to refresh.
                menu.findItem(R.id.action_change_view).setIcon(R.mipmap.ic_todolist48_black);
                changeIcon = false;

                // Calling registerLogEvent
                mFirebaseAnalytics.logEvent("change_view", params);

                final boolean connected = Util.checkNetwork(getActivity());


                if (connected) {
                    layout_adv_info.setVisibility(View.VISIBLE);
                    layout_world.setVisibility(View.VISIBLE);
                    txtAdv.setVisibility(View.VISIBLE);
                    txtEurope.setVisibility(View.VISIBLE);

                    btnFirstItem.setVisibility(View.VISIBLE);
                    btnLastItem.setVisibility(View.VISIBLE);

                    cargarAdaptadorSeguimiento();//Seguimientos
                    cargarAdaptador();
                    // Only the online branch runs SendFollowTask. Offline, the refresh just
                    // reloads local data into the pager and counters.
                    new SendFollowTask(getActivity(), getContext()).execute();
                } else {
                    layout_adv_info.setVisibility(View.VISIBLE);
                    layout_world.setVisibility(View.VISIBLE);
                    txtAdv.setVisibility(View.VISIBLE);
                    txtEurope.setVisibility(View.VISIBLE);

                    btnFirstItem.setVisibility(View.VISIBLE);
                    btnLastItem.setVisibility(View.VISIBLE);

                    cargarAdaptadorSeguimientosBDD();//Seguimientos
                    cargarAdaptadorBDD();
                }
            }
        });

    }

    /**
     * Looks up only the views the rest of the class touches. The my-country block starts hidden
     * and becomes visible only in checkingGPS or updateViewOut once a location is known.
     */
    private void initHeaderView(View rootView) {

        pager = (ViewPager) rootView.findViewById(R.id.pager);
        scrollview = (NestedScrollView) rootView.findViewById(R.id.scroll);
        listView = (RecyclerView) rootView.findViewById(R.id.listViewCountries);
        layout_adv_info = (RelativeLayout) rootView.findViewById(R.id.layout_adv_info);
        layout_mycountry = (RelativeLayout) rootView.findViewById(R.id.layout_mycountry);
        layout_world = (RelativeLayout) rootView.findViewById(R.id.layout_world);
        txtEurope = (TextView) rootView.findViewById(R.id.tagWorld);
        txtMyCountry = (TextView) rootView.findViewById(R.id.tagmyCountry);
        txtAdv = (TextView) rootView.findViewById(R.id.tagAdv);
        tvTime = (TextView) rootView.findViewById(R.id.tvUpdateTime);
        tvTimeCountry = (TextView) rootView.findViewById(R.id.tvUpdateTimeCountry);

        tvNumberFocusCountryOrProvince = (TextView) rootView.findViewById(R.id.tvnumberFocusCountry);
        tvNumberRetiradosCountryOrProvince = (TextView) rootView.findViewById(R.id.tvcountFinalizadosCountry);
        tvNumberTestsCountryOrProvince = (TextView) rootView.findViewById(R.id.tvcountTestCountry);

        tvNumberRetiradosWorld = (TextView) rootView.findViewById(R.id.tvcountFinalizados);
        tvNumberTestsWorld = (TextView) rootView.findViewById(R.id.tvcountTest);

        lastVerifiedWarnings = (TextView) rootView.findViewById(R.id.tagInfo);
        tagInfoRecycler = (TextView) rootView.findViewById(R.id.tagInfoRecycler);

        btnFirstItem = (ImageView) rootView.findViewById(R.id.firtsItem);
        btnLastItem = (ImageView) rootView.findViewById(R.id.lastItem);

        layout_mycountry.setVisibility(View.GONE);
        txtMyCountry.setVisibility(View.GONE);

        lista = (RecyclerView) rootView.findViewById(R.id.reciclador);
        swipe = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
        // The refresh spinner cycles through these four colors in order while a refresh runs.
        swipe.setColorScheme(android.R.color.holo_orange_light,
                android.R.color.darker_gray,
                android.R.color.black,
                android.R.color.holo_orange_dark);
    }

    /**
     * Fills the country list with every row, then walks the rows in order to set the counters.
     * With onOff "off", the "Europa" row sets the world counters. A province row equal to country
     * sets the local counters, and a row for the locale's own country then overwrites them with
     * country totals.
     */
    private void updateViewFocus(List<Seguimiento> list, String onOff, String country) {

        customAdapter = new CustomAdapter(getActivity().getApplicationContext(), list);
        lManagerCountries = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setHasFixedSize(true);
        listView.setLayoutManager(lManagerCountries);
        listView.setAdapter(customAdapter);

        // Once a province row has matched, later non-matching province rows leave its values
        // alone. For example, with rows A then B and country B, A resets the counters to "0" and
        // then B fills them. With rows B then A, B fills them and A is skipped.
        boolean provinceFound = false;
        for (Seguimiento seguimiento : list) {
            if (seguimiento != null && seguimiento.getCountry() != null && !TextUtils.isEmpty(seguimiento.getCountry())) {


                // The world counters change only in "off" mode. With a GPS address ("on"), the
                // world counters keep whatever an earlier "off" pass set.
                if (seguimiento.getCountry().equals("Europa") && onOff.equals("off")) {

                    tvNumberRetiradosWorld.setText(seguimiento.getTotalRetirados());
                    tvNumberTestsWorld.setText(seguimiento.getTotalTestsReports());
                    txtEurope.setText(getString(R.string.alert_info_seguimiento_tag_world));
                }

                if (seguimiento.getProvince() != null && !TextUtils.isEmpty(seguimiento.getProvince())) {
                    // A province row matching the address fills the local counters. Non-matching
                    // province rows reset them to "0" only while no matching row has been found.
                    if (country != null && !TextUtils.isEmpty(country) && country.equals(seguimiento.getProvince())) {

                        tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByProvince());
                        tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByProvince());
                        tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByProvince());
                        provinceFound = true;


                    } else if (!provinceFound) {
                        tvNumberFocusCountryOrProvince.setText("0");
                        tvNumberRetiradosCountryOrProvince.setText("0");
                        tvNumberTestsCountryOrProvince.setText("0");
                    }
                }


                // The locale check runs after the province check on the same row. A country row
                // for the device's region therefore replaces province figures written by earlier
                // rows with country totals.
                if (Locale.getDefault().getCountry().equals("ES") && seguimiento.getCountry().equals("Spain")) {

                    tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByCountry());
                    tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByCountry());
                    tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByCountry());

                    // The label is the country argument followed by a fixed country name. For
                    // example, an address A gives "A (Spain)", and a null country gives an empty
                    // label.
                    txtMyCountry.setText((country != null) ? country + " " + "(Spain)" : "");

                } else if (Locale.getDefault().getCountry().equals("PT") && seguimiento.getCountry().equals("Portugal")) {

                    tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByCountry());
                    tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByCountry());
                    tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByCountry());

                    txtMyCountry.setText((country != null) ? country + " " + "(Portugal)" : "");

                } else if (Locale.getDefault().getCountry().equals("FR") && seguimiento.getCountry().equals("France")) {

                    tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByCountry());
                    tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByCountry());
                    tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByCountry());

                    txtMyCountry.setText((country != null) ? country + " " + "(France)" : "");

                } else if (Locale.getDefault().getCountry().equals("DE") && seguimiento.getCountry().equals("Germany")) {

                    tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByCountry());
                    tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByCountry());
                    tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByCountry());

                    txtMyCountry.setText((country != null) ? country + " " + "(Germany)" : "");

                } else if (Locale.getDefault().getCountry().equals("IT") && seguimiento.getCountry().equals("Italy")) {

                    tvNumberFocusCountryOrProvince.setText(seguimiento.getTotalByCountry());
                    tvNumberRetiradosCountryOrProvince.setText(seguimiento.getTotalRetiradosByCountry());
                    tvNumberTestsCountryOrProvince.setText(seguimiento.getTotalTestsReportsByCountry());

                    txtMyCountry.setText((country != null) ? country + " " + "(Italy)" : "");
                }
            }
        }
    }

    /**
     * False while pager mode shows (list icon) and true while list mode shows. The menu toggle
     * flips it, and a swipe refresh or the load-data action reset it to false.
     */
    boolean changeIcon = false;
    /**
     * Inflates the screen's menu, keeps a reference in the menu field for the refresh handlers,
     * and strips every entry this screen does not offer.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_seguimientos, menu);
        this.menu = menu;

        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.actionSave);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.removeItem(R.id.action_traps);


        if (menu != null && menu.findItem(R.id.action_load_data) != null) {
            menu.findItem(R.id.action_load_data).setVisible(false);
        }
    }

    /**
     * The change-view item toggles between pager mode and list mode. The load-data item forces a
     * pager-mode reload with a spinner. The info item shows a help alert.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        menuItem = item;
        switch (item.getItemId()) {
            case R.id.action_change_view:
                // Coming back from list mode restores the pager blocks, hides the my-country
                // label, and reloads both the aggregates and the reports.
                if (changeIcon) {
                    menuItem.setIcon(R.mipmap.ic_todolist48_black);
                    changeIcon = false;

                    final boolean connected = Util.checkNetwork(getActivity());


                    if (connected) {
                        layout_adv_info.setVisibility(View.VISIBLE);
                        layout_world.setVisibility(View.VISIBLE);
                        txtAdv.setVisibility(View.VISIBLE);
                        txtMyCountry.setVisibility(View.GONE);
                        txtEurope.setVisibility(View.VISIBLE);

                        btnFirstItem.setVisibility(View.VISIBLE);
                        btnLastItem.setVisibility(View.VISIBLE);

                        cargarAdaptadorSeguimiento();//Seguimientos
                        cargarAdaptador();
                    } else {
                        layout_adv_info.setVisibility(View.VISIBLE);
                        layout_world.setVisibility(View.VISIBLE);
                        txtAdv.setVisibility(View.VISIBLE);
                        txtMyCountry.setVisibility(View.GONE);
                        txtEurope.setVisibility(View.VISIBLE);

                        btnFirstItem.setVisibility(View.VISIBLE);
                        btnLastItem.setVisibility(View.VISIBLE);

                        cargarAdaptadorSeguimientosBDD();//Seguimientos
                        cargarAdaptadorBDD();
                    }

                } else {
                    // Entering list mode requests the first page: top 0 with 20 items. A top of 0
                    // routes the reply to the rebuild path instead of the append path.
                    menuItem.setIcon(R.mipmap.ic_windows_follow48_black);
                    changeIcon = true;
                    final boolean connected = Util.checkNetwork(getActivity());
                    if (connected) {
                        cargarAdaptadorPaginado(0, 20);
                    } else {
                        cargarAdaptadorPaginadoBDD(0, 20);
                    }
                }

                break;

            case R.id.action_load_data:

                // The loading layout stays in the action bar until a pager-mode load clears it
                // with setActionView(null), on success, on estado "2", on a report-request error,
                // or after an offline read.
                menuItem.setActionView(R.layout.loading);
                menu.findItem(R.id.action_change_view).setIcon(R.mipmap.ic_todolist48_black);
                changeIcon = false;

                final boolean connected = Util.checkNetwork(getActivity());

                if (connected) {
                    layout_adv_info.setVisibility(View.VISIBLE);
                    layout_world.setVisibility(View.VISIBLE);
                    txtAdv.setVisibility(View.VISIBLE);
                    txtEurope.setVisibility(View.VISIBLE);

                    btnFirstItem.setVisibility(View.VISIBLE);
                    btnLastItem.setVisibility(View.VISIBLE);

                    cargarAdaptadorSeguimiento();//Seguimientos
                    cargarAdaptador();
                } else {
                    layout_adv_info.setVisibility(View.VISIBLE);
                    layout_world.setVisibility(View.VISIBLE);
                    txtAdv.setVisibility(View.VISIBLE);
                    txtEurope.setVisibility(View.VISIBLE);

                    btnFirstItem.setVisibility(View.VISIBLE);
                    btnLastItem.setVisibility(View.VISIBLE);

                    cargarAdaptadorSeguimientosBDD();//Seguimientos
                    cargarAdaptadorBDD();
                }

                break;

            case R.id.action_info:
                // Shows the help text in a plain alert with an empty title.
                Util.alert(getActivity(), "", getString(R.string.alert_info_seguimiento));
                break;


            default:
                break;

        }
        // Returns true for every id, including ones not handled above, so every selection counts
        // as consumed here.
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Otherwise attaching fails
     * with a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    /**
     * Requests the aggregate counts for the affected countries. A reply goes to
     * procesarRespuestaSeguimientos. A failure is only logged, which leaves the spinner and
     * refresh indicator to cargarAdaptador's handlers.
     */
    public void cargarAdaptadorSeguimiento() {

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(
                new JsonObjectRequest(
                        Request.Method.GET,
                        "https://vespa-server.example/vespa_velutina_mobile/webservicephp/obtener_seguimientos_paises_afectados.php",
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                procesarRespuestaSeguimientos(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAG", "Error Volley: " + error.toString());
                            }
                        }
                )
        );
    }


    /**
     * Only estado "1" changes the screen, by parsing "seguimientos" into listSeguimientos. Estado
     * "2" and any other value are ignored. A missing key raises JSONException, which is logged.
     */
    private void procesarRespuestaSeguimientos(JSONObject response) {
        try {


            String estado = response.getString("estado");

            switch (estado) {
                case "1":

                    JSONArray seguimientoJson = response.getJSONArray("seguimientos");


                    // Gson parses the array text into Seguimiento objects, replacing whatever an
                    // earlier online or offline load stored.
                    this.listSeguimientos = gson.fromJson(seguimientoJson.toString(), Seguimiento[].class);


                    // A tracker that can give a location switches updateViewFocus to "on" mode
                    // with the device's address as the place to match. Without one, "off" is
                    // passed as both mode and place.
                    if (gps != null && gps.canGetLocation()) {
                        if (listSeguimientos != null && listSeguimientos.length > 0) {

                            updateViewFocus(Arrays.asList(listSeguimientos), "on", gps.getAddress(getActivity().getApplicationContext()));

                        }
                    } else {
                        // No length check is made in this branch. An empty array just produces an
                        // empty country list and leaves every counter unchanged.
                        updateViewFocus(Arrays.asList(this.listSeguimientos), "off", "off");
                    }
                    break;
                case "2":
                    break;
            }

        } catch (JSONException e) {

            Log.d("TAG", e.getMessage());

        }
    }


    /**
     * Requests the verified reports for the fixed user id in the query string. A reply goes to
     * procesarRespuesta.
     */
    public void cargarAdaptador() {

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(
                new JsonObjectRequest(
                        Request.Method.GET,
                        "https://vespa-server.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_usuario_verified.php?usuario=YOUR_USER_ID",
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                procesarRespuesta(response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAG", "Error Volley: " + error.toString());
                                // On failure, the loading action view and the refresh spinner are
                                // cleared here, because no reply will reach procesarRespuesta to
                                // do it.
                                if (menuItem != null) {
                                    menuItem.setActionView(null);
                                }
                                swipe.setRefreshing(false);
                            }
                        }
                )
        );
    }

    /**
     * Offline counterpart of cargarAdaptador. It reads the same user's verified reports
     * synchronously from the local DAO and builds the pager from them.
     */
    private void cargarAdaptadorBDD() {

        this.listMetas = DAOFactory.getInstance().getMetaDAO().findByUserVerified("YOUR_USER_ID");

        // A non-empty result switches to pager mode. In both branches the loading action view and
        // the refresh spinner are cleared afterwards.
        if (listMetas != null && listMetas.size() > 0) {
            scrollview.setVisibility(View.VISIBLE);
            tagInfoRecycler.setVisibility(View.GONE);
            lista.setVisibility(View.GONE);
            lista.setAdapter(null);
            metaFollowAdapter = new ViewPagerMetaFollowAdapter(getActivity(), getActivity().getApplicationContext(), listMetas);
            if (listMetas != null && listMetas.size() > 0) {
                pager.setAdapter(metaFollowAdapter);
                pager.setVisibility(View.VISIBLE);

                if (metaFollowAdapter != null && metaFollowAdapter.getCount() > 0) {
                    lastVerifiedWarnings.setText(getString(R.string.alert_info_seguimiento_last_warnings, String.valueOf(metaFollowAdapter.getCount())));

                }
            } else {
                pager.setAdapter(null);
            }

            if (menuItem != null) {
                menuItem.setActionView(null);
            }

            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        } else {
            // The "load from server" message appears only for an empty list. A null result clears
            // the indicators without any message.
            if (listMetas != null && listMetas.size() == 0) {
                Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
            }
            if (menuItem != null) {
                menuItem.setActionView(null);
            }

            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }
        }

    }

    /**
     * Estado "1" replaces listMetas and rebuilds the pager. Estado "2" shows a message only if the
     * previous report list was empty. Both branches clear the loading indicators.
     */
    private void procesarRespuesta(JSONObject response) {
        try {

            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray metaJson = response.getJSONArray("meta");

                    Meta[] metaData = gson.fromJson(metaJson.toString(), Meta[].class);

                    // The list wraps the parsed array directly, so listMetas and the adapter see
                    // the same elements.
                    listMetas = Arrays.asList(metaData);
                    scrollview.setVisibility(View.VISIBLE);
                    tagInfoRecycler.setVisibility(View.GONE);
                    lista.setVisibility(View.GONE);
                    lista.setAdapter(null);
                    metaFollowAdapter = new ViewPagerMetaFollowAdapter(getActivity(), getActivity().getApplicationContext(), Arrays.asList(metaData));
                    if (metaData != null && metaData.length > 0) {

                        pager.setAdapter(metaFollowAdapter);
                        pager.setVisibility(View.VISIBLE);

                        if (metaFollowAdapter != null && metaFollowAdapter.getCount() > 0) {
                            lastVerifiedWarnings.setText(getString(R.string.alert_info_seguimiento_last_warnings, String.valueOf(metaFollowAdapter.getCount())));
                            // Shares the report count and the first report process-wide through
                            // Singleton. This happens only when at least one report arrived, so
                            // metaData[0] exists.
                            Singleton.getInstance().setSeguimientos(metaFollowAdapter.getCount());
                            Singleton.getInstance().setMeta(metaData[0]);
                        }
                    } else {
                        pager.setAdapter(null);
                    }

                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }

                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    break;
                case "2":
                    // Checks the list kept from the previous load, because estado "2" brings no
                    // new data. A null list shows no message.
                    if (listMetas != null && listMetas.size() == 0) {
                        Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
                    }

                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }

                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    break;
            }

        } catch (JSONException e) {

            Log.d("TAG", e.getMessage());

        }
    }

    /**
     * Handles the first page (top 0) in list mode. It hides the pager block, builds a new
     * RecyclerView adapter over the page, and attaches a load-more listener that requests the next
     * 20.
     */
    private void procesarRespuestaRecyclerFiltrada(JSONObject response) {
        try {


            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray metaJson = response.getJSONArray("meta");

                    // Replaces listFilter with the new page. Later pages are appended to this list
                    // by procesarRespuestaFilter.
                    listFilter = Arrays.asList(gson.fromJson(metaJson.toString(), Meta[].class));


                    // The header label shows the pager's report count, which comes from the last
                    // pager load, not the size of this page.
                    scrollview.setVisibility(View.GONE);
                    if (metaFollowAdapter != null && metaFollowAdapter.getCount() > 0) {
                        tagInfoRecycler.setVisibility(View.VISIBLE);
                        tagInfoRecycler.setText(getString(R.string.alert_info_seguimiento_last_warnings, String.valueOf(metaFollowAdapter.getCount())));
                    }

                    lista.setHasFixedSize(true);
                    lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    lista.setLayoutManager(lManager);
                    lista.setNestedScrollingEnabled(true);

                    //Ocultar todo
                    layout_adv_info.setVisibility(View.GONE);
                    layout_mycountry.setVisibility(View.GONE);
                    layout_world.setVisibility(View.GONE);
                    txtAdv.setVisibility(View.GONE);
                    txtEurope.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                    btnFirstItem.setVisibility(View.GONE);
                    btnLastItem.setVisibility(View.GONE);

                    adapter = new MetaAdapterSeguimientos(listFilter, getActivity(), getActivity(), lista);

                    // Pull-to-refresh is enabled only when the page has items. An empty first page
                    // disables it, so the screen stays in list mode until the menu toggle is used.
                    if (listFilter != null && listFilter.size() > 0) {
                        lista.setVisibility(View.VISIBLE);
                        lista.setAdapter(adapter);

                        startRefreshSwipeLayout();
                    } else {
                        stopRefreshSwipeLayout();
                    }

                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }

                    // The listener is attached even when the page is empty. Its guard then
                    // prevents requests because listFilter has no items.
                    if (adapter != null) {
                        adapter.setmOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (listFilter != null && listFilter.size() > 0) {
                                    // The next page offset is the current count. For
                                    // example, 20 items loaded gives top 20 and bottom 20. A
                                    // nonzero top sends the reply to procesarRespuestaFilter,
                                    // which appends instead of rebuilding.
                                    cargarAdaptadorPaginado(listFilter.size(), 20);
                                }
                            }
                        });
                    }
                    break;
                // Estado "2" shows the message only if listFilter is empty, and clears the list
                // adapter only while a refresh is in progress.
                case "2":
                    if (listFilter != null && listFilter.size() == 0) {
                        Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
                    }

                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                        lista.setAdapter(null);
                    }
                    break;
            }

        } catch (JSONException e) {

            Log.d("TAG", e.getMessage());

        }
    }


    /**
     * Database counterpart of procesarRespuestaRecyclerFiltrada for the first page. A null or
     * empty page leaves listFilter unchanged, and the message then depends on that earlier list
     * being empty.
     */
    private void procesarRespuestaRecyclerFiltradaBDD(List<Meta> listFilterData, int top, int bottom) {


        if (listFilterData != null && listFilterData.size() > 0) {


            this.listFilter = listFilterData;

            scrollview.setVisibility(View.GONE);
            if (metaFollowAdapter != null && metaFollowAdapter.getCount() > 0) {
                tagInfoRecycler.setVisibility(View.VISIBLE);
                tagInfoRecycler.setText(getString(R.string.alert_info_seguimiento_last_warnings, String.valueOf(metaFollowAdapter.getCount())));
            }

            lista.setHasFixedSize(true);
            lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            lista.setLayoutManager(lManager);
            lista.setNestedScrollingEnabled(true);

            //Ocultar todo
            layout_adv_info.setVisibility(View.GONE);
            layout_mycountry.setVisibility(View.GONE);
            layout_world.setVisibility(View.GONE);
            txtAdv.setVisibility(View.GONE);
            txtEurope.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            btnFirstItem.setVisibility(View.GONE);
            btnLastItem.setVisibility(View.GONE);


            adapter = new MetaAdapterSeguimientos(listFilter, getActivity(), getActivity(), lista);

            if (listFilter != null && listFilter.size() > 0) {
                lista.setVisibility(View.VISIBLE);
                lista.setAdapter(adapter);

                startRefreshSwipeLayout();
            } else {
                stopRefreshSwipeLayout();
            }

            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
            }

            if (adapter != null) {
                adapter.setmOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        if (listFilter != null && listFilter.size() > 0) {
                            // The next page starts at the current count. For example, 20 rows
                            // shown reads rows 20 to 39 from the database through
                            // cargarAdaptadorPaginadoBDD.
                            cargarAdaptadorPaginadoBDD(listFilter.size(), 20);
                        }
                    }
                });
            }
        } else {
            // Reached when the database page is null or empty. listFilter still holds the previous
            // page here, so the message appears only if that earlier list was empty.
            if (listFilter != null && listFilter.size() == 0) {
                Util.showMessage(getActivity(), getString(R.string.title_section_avisos), getString(R.string.info_load_avisos_from_server));
            }
            if (swipe.isRefreshing()) {
                swipe.setRefreshing(false);
                lista.setAdapter(null);
            }
        }
    }


    /**
     * Shows a non-cancelable progress dialog, waits 5 seconds, then creates the GPS tracker. With
     * a location, it shows the my-country block and reloads the aggregates. Without one, it shows
     * the tracker's settings alert.
     */
    private void checkingGPS() {

        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
        progressDialog.show();
        // The GPS tracker is created only after a 5000 ms delay, while a non-cancelable dialog is
        // shown. The dialog is dismissed in every branch while the screen is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen was left during the wait: its window, and the dialog, are gone.
                if (!isAdded()) {
                    return;
                }

                // Assigning the field here is what later loads consult when choosing between "on"
                // and "off" mode in updateViewFocus.
                gps = new GPSTracker(getActivity(), getActivity().getApplicationContext());

                // The aggregates are reloaded after the address is shown. When that reply arrives,
                // gps can give a location, so updateViewFocus runs in "on" mode with the same
                // address.
                if (gps.canGetLocation()) {
                    txtAdv.setVisibility(View.GONE);
                    layout_adv_info.setVisibility(View.GONE);
                    layout_mycountry.setVisibility(View.VISIBLE);
                    txtMyCountry.setVisibility(View.VISIBLE);
                    txtMyCountry.setText(gps.getAddress(getActivity().getApplicationContext()));
                    txtEurope.setText(getString(R.string.alert_info_seguimiento_tag_world));

                    cargarAdaptadorSeguimiento();
                } else {
                    // can't get location
                    // GPS or Network is not enabled
                    // Ask user to enable GPS/network in settings
                    gps.showSettingsAlert(getActivity(), "");
                }

                // Runs after both branches, so the dialog closes whether or not a location was
                // found.
                progressDialog.dismiss();
            }
        }, 5000);
    }

    /**
     * Applies a location supplied by the caller. Unlike checkingGPS, it labels the world block
     * with the tracker's country, and it does not store the tracker in the gps field. The reload
     * it starts therefore still picks "on" or "off" from the field.
     */
    public void updateViewOut(GPSTracker gps) {
        txtAdv.setVisibility(View.GONE);
        layout_adv_info.setVisibility(View.GONE);
        layout_mycountry.setVisibility(View.VISIBLE);
        txtMyCountry.setVisibility(View.VISIBLE);
        txtMyCountry.setText(gps.getAddress(getActivity().getApplicationContext()));
        txtEurope.setText(gps.getCountry(getActivity().getApplicationContext()));

        cargarAdaptadorSeguimiento();
    }

    /**
     * Reads the whole verified list and copies out one page, clamping both ends to the list size.
     * For example, with 45 rows, top 40 and bottom 20 give rows 40 to 44, while top 60 gives an
     * empty page.
     */
    public void cargarAdaptadorPaginadoBDD(int top, int bottom) {

        List<Meta> listMetas = DAOFactory.getInstance().getMetaDAO().findByUserVerified("YOUR_USER_ID");
        if (listMetas != null) {
            // Copying the subList into a new ArrayList detaches the page from the full list. The
            // local variable shadows the field, so the field listMetas is left untouched.
            listMetas = new ArrayList<Meta>(listMetas.subList(Math.min(top, listMetas.size()), Math.min(top + bottom, listMetas.size())));
        }

        // The same routing as the online path: top 0 rebuilds list mode, and any other top appends
        // to the current list.
        if (top == 0) {
            procesarRespuestaRecyclerFiltradaBDD(listMetas, top, bottom);
        } else {
            procesarRespuestaFilterBDD(listMetas, top, bottom);
        }


    }

    /**
     * Requests one page of follow-up reports. top is the offset and bottom the page size. A
     * failure is only logged.
     */
    public void cargarAdaptadorPaginado(final int top, final int bottom) {
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_usuario_con_paginacion_follow.php?usuario=YOUR_USER_ID&top="
                + String.valueOf(top) + "&bottom=" + String.valueOf(bottom);

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(
                new JsonObjectRequest(
                        Request.Method.GET,
                        url,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                // top is captured as final so the reply handler can see which page
                                // it answers. Offset 0 rebuilds the list, and any other offset
                                // appends.
                                if (top == 0) {
                                    procesarRespuestaRecyclerFiltrada(response);
                                } else {
                                    procesarRespuestaFilter(response, top, bottom);
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("TAG", "Error Volley: " + error.toString());
                            }
                        }
                )
        );

    }

    /**
     * Appends a later page. It copies the current list, adds a null row as a loading placeholder,
     * and after 5000 ms swaps the placeholder for the new page. It then makes the combined list
     * the new listFilter and marks the adapter loaded so scrolling can request the next page.
     */
    private void procesarRespuestaFilter(JSONObject response, final int top, int bottom) {
        try {
            String estado = response.getString("estado");
            // The snapshot is taken before listFilter is overwritten with the new page. The
            // delayed step then joins the old rows and the new page in this list.
            final List<Meta> metaList = new ArrayList<Meta>();
            metaList.addAll(listFilter);

            switch (estado) {
                case "1":

                    JSONArray metaJson = response.getJSONArray("meta");
                    //Create List of Avisos
                    listFilter = Arrays.asList(gson.fromJson(metaJson.toString(), Meta[].class));

                    // Elemento nulo como indicador de carga al final de la lista
                    metaList.add(null);
                    MetaAdapterSeguimientos.setItems(metaList);

                    // The placeholder sits at the last index. For example, with 20 rows shown, the
                    // null is added at index 20.
                    adapter.notifyItemInserted(metaList.size() - 1);

                    // Both the new page (in listFilter) and the combined list (metaList) must stay
                    // unchanged until this delayed step runs. Another append before then would
                    // change listFilter.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Removes the placeholder, then notifies at the new size, which is the
                            // placeholder's old index. For example, index 20 after the list drops
                            // back to 20 rows.
                            metaList.remove(metaList.size() - 1);
                            adapter.notifyItemRemoved(metaList.size());

                            for (Meta meta : listFilter) {
                                metaList.add(meta);
                            }

                            // The combined list becomes listFilter, so the next load-more offset
                            // is the full count. For example, 20 + 20 gives 40.
                            listFilter = metaList;
                            MetaAdapterSeguimientos.setItems(listFilter);

                            adapter.notifyDataSetChanged();
                            adapter.setLoaded();
                        }
                    }, 5000);
                    break;
                case "2":
                    break;
            }

        } catch (JSONException e) {

            // A malformed reply still marks the adapter as loaded, so further scrolling can
            // trigger another page request.
            adapter.setLoaded();
        }
    }


    /**
     * Database counterpart of procesarRespuestaFilter with the same placeholder and 5000 ms delay.
     * A null or empty page does nothing, including not marking the adapter as loaded.
     */
    private void procesarRespuestaFilterBDD(List<Meta> paginaBDD, final int top, int bottom) {

        if (paginaBDD != null && paginaBDD.size() > 0) {

            final List<Meta> metaList = new ArrayList<Meta>();
            // Snapshot of the current list before the field is overwritten.
            metaList.addAll(listFilter);

            listFilter = paginaBDD;

            // Elemento nulo como indicador de carga al final de la lista
            metaList.add(null);
            MetaAdapterSeguimientos.setItems(metaList);

            // Notifies the insertion of the null placeholder at the end, using the same index
            // arithmetic as the online append.
            adapter.notifyItemInserted(metaList.size() - 1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    metaList.remove(metaList.size() - 1);
                    // Removes the placeholder and notifies at its old index before the database
                    // page is added.
                    adapter.notifyItemRemoved(metaList.size());

                    // The page read for top and bottom is appended after the existing ones.
                    for (Meta meta : listFilter) {
                        metaList.add(meta);
                    }

                    listFilter = metaList;
                    MetaAdapterSeguimientos.setItems(listFilter);

                    adapter.notifyDataSetChanged();
                    adapter.setLoaded();
                }
            }, 5000);
        }
    }


    /**
     * Disables pull-to-refresh. List mode calls this when its first page is empty.
     */
    public void stopRefreshSwipeLayout() {
        swipe.setEnabled(false);
    }

    /**
     * Re-enables pull-to-refresh once list mode has rows to show.
     */
    public void startRefreshSwipeLayout() {
        swipe.setEnabled(true);
    }


    /**
     * Offline counterpart of cargarAdaptadorSeguimiento. It converts every stored aggregate row
     * into the app's Seguimiento model and feeds them to updateViewFocus in "on" or "off" mode
     * according to the gps field.
     */
    private void cargarAdaptadorSeguimientosBDD() {

        // findAll is called for the array size and again for each index, so it must return the
        // same rows in the same order on every call for the indices to line up.
        Seguimiento[] seguimientoData = new Seguimiento[(DAOFactory.getInstance().getSeguimientoDAO().findAll() != null) ? DAOFactory.getInstance().getSeguimientoDAO().findAll().size() : 0];

        for (int i = 0; i < DAOFactory.getInstance().getSeguimientoDAO().findAll().size(); i++) {
            zalradex.com.modelovespa.server.servicio.Seguimiento seguimientoBDD = DAOFactory.getInstance().getSeguimientoDAO().findAll().get(i);
            seguimientoData[i] = Util.convertSeguimientoBDDToModel(seguimientoBDD);
        }

        this.listSeguimientos = seguimientoData;

        // An empty table leaves the counters and country list unchanged, unlike the online "off"
        // path, which still rebuilds an empty list.
        if (listSeguimientos != null && listSeguimientos.length > 0) {
            if (gps != null && gps.canGetLocation()) {
                if (listSeguimientos != null && listSeguimientos.length > 0) {

                    updateViewFocus(Arrays.asList(listSeguimientos), "on", gps.getAddress(getActivity().getApplicationContext()));

                }
            } else {
                updateViewFocus(Arrays.asList(listSeguimientos), "off", "off");
            }
        }
    }


    private void showDialogChangeView(Activity activity) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
