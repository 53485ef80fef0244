/*
 * Hosts a second-level screen whose ViewPager shows one, two or three tabs chosen by the "level2"
 * string extra, and receives results from scanner and location-settings activities. onCreate
 * checks the extra. initToolbar binds the toolbar, search field and page-dot indicator.
 * initViewPagerAndTabs then builds the tab list, attaches the adapter and tab strip, applies the
 * theme and registers the scroll listener that keeps title, dots and search hint in step. A scan
 * result becomes a new Colmena or Cosecha, which is posted to the server when the network is up
 * and stored through DAOFactory on every path; on success or when offline, the matching list
 * fragment is reloaded and a timeline entry is added. Fragments are reached through the static
 * arrays of SamplePagerItem_Level2 for this screen and SamplePagerItem for the first-level panel,
 * so those arrays are state shared with other screens.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ActuacionFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AlimentacionFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AnaliticasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AsentamientosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ControlVeterinarioFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.CosechasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.DesplazamientosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.FragmentViewPager_Level2;
import zalradex.com.control_e_erradicacion.fragments.level2.GastosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.IngresosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.InspeccionesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ListaExplotacionesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.PreescripcionTratamientoFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ReinasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ResiduosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.VarroaFragmentHome;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.ForecastFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.ProbabilidadesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.VarroaFragment;
import zalradex.com.control_e_erradicacion.listener.HomeActionListener;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterLevel2;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HomeActionListener and the interaction listeners of the level-2 and prediction
 * fragments, so those fragments can call back into it; every one of those callbacks shown below
 * has an empty body.
 */
public class HomeActivityLevel2 extends AppCompatActivity implements HomeActionListener,
        AsentamientosFragment.OnFragmentInteractionListener,
        InspeccionesFragment.OnFragmentInteractionListener,
        IngresosFragment.OnFragmentInteractionListener,
        GastosFragment.OnFragmentInteractionListener,
        DesplazamientosFragment.OnFragmentInteractionListener,
        ColmenasFragment.OnFragmentInteractionListener,
        CosechasFragment.OnFragmentInteractionListener,
        ForecastFragment.OnFragmentInteractionListener,
        VarroaFragment.OnFragmentInteractionListener,
        ProbabilidadesFragment.OnFragmentInteractionListener,
        ListaExplotacionesFragment.OnFragmentInteractionListener,
        AnaliticasFragment.OnFragmentInteractionListener,
        PreescripcionTratamientoFragment.OnFragmentInteractionListener,
        ResiduosFragment.OnFragmentInteractionListener,
        ControlVeterinarioFragment.OnFragmentInteractionListener,
        AlimentacionFragment.OnFragmentInteractionListener,
        ActuacionFragment.OnFragmentInteractionListener,
        ReinasFragment.OnFragmentInteractionListener,
        VarroaFragmentHome.OnFragmentInteractionListener {

    private FragmentViewPager_Level2 fragmentViewPager;
    private Toolbar mToolbar;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Static so fragments can reach the toolbar search field through getEd_search_muestras without
     * holding this activity; initToolbar reassigns it each time an instance is created, and the
     * scroll listener rewrites its hint.
     */
    public static EditText ed_search_muestras;
    /**
     * Tabs for the current section, filled once by initViewPagerAndTabs; the adapter, the
     * offscreen limit and changeTitle all read it, so a pager position is an index into this list.
     */
    private List<SamplePagerItem_Level2> mTabs = new ArrayList<>();

    private static final int NUM_PAGES = 3;
    /**
     * Positions matched by changeIndicadorPage; a position of 3 or more falls to its default
     * branch and leaves the dots as they are.
     */
    private static final int PAGE_1 = 0;
    private static final int PAGE_2 = 1;
    private static final int PAGE_3 = 2;
    /**
     * Last scan text and kind as read in onActivityResult; they are stored in fields but only read
     * within that same call.
     */
    private String contents;
    private String type;
    /**
     * Section name from the "level2" extra, compared in the scroll listener to choose the search
     * hint.
     */
    private String tag;
    /**
     * Position most recently reported by onPageScrolled; stays 0 until the first scroll event.
     */
    private int getPage;
    /**
     * Page-indicator dots whose images changeIndicadorPage swaps, so initToolbar must bind them
     * before the first scroll event.
     */
    private ImageView ivPage1 = null, ivPage2 = null, ivPage3 = null;
    private LinearLayout layPagerIndicator;
    /**
     * Written only through setLastPosition.
     */
    private int lastPosition = 0;
    /**
     * Hive passed in the "COLMENA" extra; null when that extra is absent, and handed only to the
     * varroa prediction tab.
     */
    private Colmena colmena;

    public final int REQUEST_CODE = 49374;
    private static String mIsPro = "";

    public void updateUI() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.navigation_main_level2);

        // The screen needs a non-null "level2" string: a missing bundle, a missing key or a null
        // value finishes the activity before any toolbar or pager setup runs.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            finish();
        else if (!bundle.containsKey("level2"))
            finish();
        else if (bundle.getString("level2")==null)
            finish();
        else {

            //colmena que tiene que aparecer en predicciones!
            colmena = (Colmena)bundle.getSerializable("COLMENA");
            // The hive is read before the tabs are built because initViewPagerAndTabs passes it
            // into the varroa prediction tab.
            initToolbar();
            initViewPagerAndTabs(bundle.getString("level2"));
        }

        // Needs the support action bar installed by initToolbar in the branch above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }


    /**
     * Binds the shared search field, the three indicator dots and the toolbar; the indicator
     * starts hidden and is shown later only for the INGRESO_GASTO and predictions sections.
     */
    private void initToolbar() {

        ed_search_muestras = (EditText)findViewById(R.id.edittext_muestra_tuber);

        ivPage1 = (ImageView) findViewById(R.id.ivPage1);
        ivPage2 = (ImageView) findViewById(R.id.ivPage2);
        ivPage3 = (ImageView) findViewById(R.id.ivPage3);

        layPagerIndicator = (LinearLayout)findViewById(R.id.layPagerIndicator);
        layPagerIndicator.setVisibility(View.GONE);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);

        // Must come before setTitle and the getSupportActionBar calls below so they act on this
        // toolbar.
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }


    /**
     * Turns the section name into the tab list, then wires the pager, tab strip, indicator, theme
     * and scroll listener in that order. Each known name adds one tab and INGRESO_GASTO adds two.
     * Any other name, "predictions" included, adds the forecast, varroa and probability tabs.
     * Names are compared case-sensitively, so "asentamiento" lands in the three-tab default
     * branch. The first constructor argument is a numeric key handed to SamplePagerItem_Level2,
     * and the last is an optional Colmena.
     */
    private void initViewPagerAndTabs(String fragName) {

        // Kept for the scroll listener, which picks the search hint from it.
        tag = fragName;

        if (fragName.equals("ASENTAMIENTO")) {
            mTabs.add(new SamplePagerItem_Level2(0, getString(R.string.title_section_asentamiento_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        } else if (fragName.equals("INGRESO_GASTO")) {
            // The income tab is added first, so in initListener page 0 gets the income hint and
            // page 1 the expense hint.
            mTabs.add(new SamplePagerItem_Level2(2, getString(R.string.title_section_ingresos_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

            mTabs.add(new SamplePagerItem_Level2(3, getString(R.string.title_section_gastos_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        } else if (fragName.equals("INSPECCION")) {
            mTabs.add(new SamplePagerItem_Level2(1, getString(R.string.title_section_inspecciones_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        }else if (fragName.equals("DESPLAZAMIENTO")) {
            mTabs.add(new SamplePagerItem_Level2(4, getString(R.string.item_trashumancia_main_panel),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        }else if (fragName.equals("COLMENA")) {
            mTabs.add(new SamplePagerItem_Level2(5, getString(R.string.title_section_colmenas_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        }else if (fragName.equals("COSECHA")) {
            mTabs.add(new SamplePagerItem_Level2(6, getString(R.string.title_section_cosechas_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

        }else if (fragName.equals("listaExplos")) {
            mTabs.add(new SamplePagerItem_Level2(10, getString(R.string.item_list_explos),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("analiticas")) {
            mTabs.add(new SamplePagerItem_Level2(11, getString(R.string.title_section_analiticas_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("tratamientos")) {
            mTabs.add(new SamplePagerItem_Level2(12, getString(R.string.title_section_tratamiento_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("residuos")) {
            mTabs.add(new SamplePagerItem_Level2(13, getString(R.string.title_section_trash_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("controlesVets")) {
            mTabs.add(new SamplePagerItem_Level2(14, getString(R.string.title_section_vet_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("alimentaciones")) {
            mTabs.add(new SamplePagerItem_Level2(15, getString(R.string.title_section_feeding_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("atuaciones")) {
            mTabs.add(new SamplePagerItem_Level2(16, getString(R.string.title_section_actuation_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("reinas")) {
            mTabs.add(new SamplePagerItem_Level2(17, getString(R.string.title_section_queens_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }else if (fragName.equals("varroa")) {
            mTabs.add(new SamplePagerItem_Level2(18, getString(R.string.title_section_varroa_level2_tab),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        } else {
            // Default branch: reached by "predictions" and by any name not matched above, giving
            // three pages that match the three indicator dots.
            mTabs.add(new SamplePagerItem_Level2(7, getString(R.string.fragment_tiempo),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));

            // The only tab that receives the hive from the intent, which may be null.
            mTabs.add(new SamplePagerItem_Level2(8, getString(R.string.fragment_varroa),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",colmena));

            mTabs.add(new SamplePagerItem_Level2(9, getString(R.string.fragment_probabilidades),
                    getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "",null));
        }

        mViewPager = (ViewPager)findViewById(R.id.mPager);
        // Setting the offscreen limit to the tab count keeps every page of this section alive once
        // created, instead of letting the pager destroy pages more than one position away from the
        // current one.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The adapter is built only after mTabs is complete, because it reads the list it is
        // given.
        mViewPager.setAdapter(new ViewPagerAdapterLevel2(getSupportFragmentManager(), mTabs));

        //tabs
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager takes its tab labels from the adapter, so it has to follow
        // setAdapter.
        tabLayout.setupWithViewPager(mViewPager);

        // Only these two sections show the dots. INGRESO_GASTO leaves the third dot as the layout
        // defines it, while predictions makes it visible for its third page.
        if (fragName.equals("INGRESO_GASTO") || fragName.equals("predictions")) {
            layPagerIndicator.setVisibility(View.VISIBLE);
            if (fragName.equals("predictions"))
                ivPage3.setVisibility(View.VISIBLE);
        }

        // Calls the private setTheme(Activity) overload below, not the framework setTheme(int); it
        // recolours the indicator bar and the pager, so both must already be bound.
        setTheme(HomeActivityLevel2.this);

        // Registered last, once the adapter and mTabs are ready, so the first scroll event can
        // read titles from the list.
        initListener();

    }

    /**
     * Keeps the title, dots, stored page and search hint in step with the pager.
     */
    private void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, with the leftmost visible page as
                // position, so these updates run on every frame of a swipe rather than once per
                // settled page. For example, dragging from page 0 toward page 1 keeps reporting 0
                // until page 1 fills the screen.
                changeTitle(position);
                changeIndicadorPage(position);
                setGetPage(position);

                // An empty tag skips the hint logic; in INGRESO_GASTO position 0 is the income tab
                // and every other position is the expense tab.
                if (!TextUtils.isEmpty(tag)) {
                    if (tag.equals("INGRESO_GASTO")) {
                        if (position == 0) {
                            getEd_search_muestras().setHint(getString(R.string.search_hint_ingreso));
                        } else {
                            getEd_search_muestras().setHint(getString(R.string.search_hint_gasto));
                        }
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows the label of the tab at pos as the action bar title; pos must be a valid index into
     * mTabs, which holds for positions reported by this pager.
     */
    public void changeTitle(int pos){
        String title = (String) mTabs.get(pos).getTitle();
        getSupportActionBar().setTitle(title);
    }

    /**
     * Highlights one dot per page. For example, index 1 turns the second dot red and the others
     * white, while indexes 0 and 2 light their dot yellow; any other index leaves the images
     * unchanged.
     */
    public void changeIndicadorPage(int indexPage){

        switch (indexPage){
            case PAGE_1:
                ivPage1.setImageResource(R.drawable.yellow_circle);
                ivPage2.setImageResource(R.drawable.white_circle);
                ivPage3.setImageResource(R.drawable.white_circle);
                break;
            case PAGE_2:
                ivPage1.setImageResource(R.drawable.white_circle);
                ivPage2.setImageResource(R.drawable.red_circle);
                ivPage3.setImageResource(R.drawable.white_circle);
                break;
            case PAGE_3:
                ivPage1.setImageResource(R.drawable.white_circle);
                ivPage2.setImageResource(R.drawable.white_circle);
                ivPage3.setImageResource(R.drawable.yellow_circle);
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only defers to the superclass; the activity inflates no menu of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The up arrow goes through onBackPressed, so the forecast fragment is told before the
     * activity finishes; any other item falls to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * save current position
     * @param pos
     */
    public void setLastPosition(int pos){
        // Only records the value; the pager itself is not moved.
        this.lastPosition = pos;
    }

    /**
     * The superclass writes its view and fragment state first and clear() then empties the bundle,
     * so a recreated activity receives no saved entries and rebuilds its pages from the intent
     * extras in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.clear();

    }


    /**
     * Empty body, so a refresh request reaching this activity has no effect.
     */
    @Override
    public void onNeedToRefresh() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /******************************
     *
     * TEMA
     *
     * ****************************/
    private void setTheme(Activity activity) {
        // ThemeUtil.init must run before getThemeName and getColorCode read the chosen theme. An
        // empty theme name keeps the layout colours; otherwise the theme's "color1" paints both
        // the indicator bar and the pager. Color.parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        ThemeUtil.init(activity);
        if (!ThemeUtil.getThemeName().equals("")) {
            layPagerIndicator.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
            mViewPager.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    /**
     * METODO PARA ONBACKPRESSED
     *
     */
    @Override
    public void onBackPressed() {
        // Finds the first ForecastFragment in the shared level-2 array and calls its own
        // onBackPressed, then finishes whatever that call did; super.onBackPressed is not called,
        // so back always closes this screen.
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {
                if (fr instanceof ForecastFragment) {
                    ForecastFragment forecastFragment = ((ForecastFragment) fr);
                    forecastFragment.onBackPressed();
                    break;
                }
            }
        }
        finish();


    }
    /**
     * METODO PARA RECOGER CODIGOS QR o ESCANEOS DE GPS
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Each block tests the result code on its own; because 1003, RESULT_OK and RESULT_CANCELED
        // are distinct values, at most one of the three runs for a given result. Here every
        // ListaExplotacionesFragment in the level-2 array reloads its list.
        if(resultCode == 1003){
            for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {
                if (fr instanceof ListaExplotacionesFragment && resultCode == 1003) {
                    ListaExplotacionesFragment listFragment = ((ListaExplotacionesFragment) fr);
                    listFragment.updateList();
                }
            }
        }

        // A successful scan carries its text under "SCAN_RESULT" and a kind under "TYPE"; the
        // intent and the scan text must both be non-null, since contents is dereferenced straight
        // away.
        if (resultCode == RESULT_OK) {
            //Obtengo el resultado del otro Activity.
            contents = intent.getStringExtra("SCAN_RESULT");
            type = intent.getStringExtra("TYPE");

            String codScanBarras = contents;
            // A leading "#qr" is stripped: "#qrABC12" becomes "ABC12", while a plain barcode
            // passes through unchanged.
            if (contents.startsWith("#qr"))
                codScanBarras = contents.substring(3, contents.length());

            // The kind is compared with two localized resource strings, so the sender must use the
            // exact text of those strings in the current locale; an empty or unmatched kind saves
            // nothing.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals(getString(R.string.alert_message_share_option_dialog_title_item_one_hive)))
                    saveColmena(codScanBarras);
                else if (type.equals(getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh)))
                    saveCosecha(codScanBarras);
            }

        }

        // For request code 0 returning RESULT_CANCELED, the allowed location providers are read;
        // only when that list is non-null and contains "gps" is the result forwarded to the first
        // ForecastFragment, and the loop stops after it.
        if(requestCode == 0 && resultCode == RESULT_CANCELED){
            //get gps provider
            String strLocationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if(strLocationProviders != null){
                if(strLocationProviders.contains("gps")){

                    //update location
                    if(SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length>0)
                        for(Fragment fragment:SamplePagerItem_Level2.getListFragments())
                            if(fragment instanceof ForecastFragment) {
                                ((ForecastFragment)fragment).onActivityResult(requestCode, resultCode, intent);
                                break;
                            }

                }
            }
        }

    }

    /**
     * Creates a hive for a scanned code in two forms: a string map sent as the JSON body, and a
     * Colmena for the local store. The local copy starts with a timestamp id and modo_monte "1". A
     * successful reply switches modo_monte to "0" and replaces the id with the server's idColmena
     * when one is present. The Colmena is stored and committed on every path, but only the success
     * and offline paths reload ColmenasFragment and add a timeline entry.
     */
    public void saveColmena(String scanBarColm) {

        Calendar cal = Calendar.getInstance();
        // Today's date as a four-digit year, month and day joined by hyphens, in the device's
        // default time zone; both copies use it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fecha = sdf.format(cal.getTime());

        Map<String, String> map = new HashMap<>();
        map.put("apiario", "");
        map.put("nombre", "Default");
        map.put("tipo", "");
        map.put("origen", "");
        map.put("alzas", "");
        map.put("fecha", fecha);
        map.put("nombreReina", "");
        map.put("raza", "");
        map.put("codScanBarras", scanBarColm);
        map.put("frames", "");
        // Empty fields are sent as empty strings rather than left out, and the name is fixed to
        // "Default".
        map.put("usuario", Vespa.loadUserInSessiomEmail(this));


        final Colmena colmena = new Colmena();
        // Provisional id from the millisecond clock; it is kept when the network is off, the
        // request fails, or the reply has no idColmena.
        colmena.setIdColmena(String.valueOf(System.currentTimeMillis()));
        colmena.setUsuario(Vespa.loadUserInSessiomEmail(this));
        colmena.setTipo("");
        colmena.setAlzas("");
        colmena.setApiario("");
        colmena.setCodScanBarras(scanBarColm);
        colmena.setFecha(fecha);
        colmena.setNombre("Default");
        colmena.setOrigen("");
        colmena.setNombreReina("");
        colmena.setRaza("");
        colmena.setFrames("");
        // Set to "1" here; only the success listener changes it to "0", so hives saved offline or
        // after an error keep "1".
        colmena.setModo_monte("1");

        // The map's entries become the JSON request body; the Colmena object itself is never sent.
        JSONObject jsonObject = new JSONObject(map);

        // Util.checkNetwork decides once, before anything is queued, between posting now and
        // saving only locally.
        if (Util.checkNetwork(this)) {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.example/vespa_velutina_mobile/webservicephp/insertar_colmena.php",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Set before the store below so the saved row already carries "0".
                            colmena.setModo_monte("0");

                            String idColmenaBDD = null;
                            // A reply without idColmena only logs the JSONException; idColmenaBDD
                            // stays null, TextUtils.isEmpty(null) is true, and the timestamp id is
                            // kept.
                            try {
                                idColmenaBDD = response.getString("idColmena");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(idColmenaBDD)) {
                                colmena.setIdColmena(idColmenaBDD);
                            }

                            // Stored and committed before cargarNumColmenasFromBDD counts the
                            // user's hives through the same DAO.
                            DAOFactory.getInstance().getColmenaDAO().store(colmena);
                            DAOFactory.getInstance().getColmenaDAO().commit();

                            cargarNumColmenasFromBDD(HomeActivityLevel2.this);

                            // Every ColmenasFragment in the level-2 array reloads from the
                            // database, refreshes its adapter and filters by the scanned code.
                            if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
                                for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {

                                    if (fr instanceof ColmenasFragment) {
                                        if (fr != null) {
                                            ColmenasFragment colmenasFragment = ((ColmenasFragment) fr);
                                            colmenasFragment.cargarAdaptadorBDD();
                                            colmenasFragment.updateAdapterColmenas();
                                            colmenasFragment.filterScanColmena(scanBarColm);
                                        }
                                    }
                                }
                            }

                            // A separate minimal Colmena carrying only apiary, code and name feeds
                            // the timeline; a null code becomes an empty string.
                            Colmena colmenaNews = new Colmena();
                            colmenaNews.setApiario("");
                            colmenaNews.setCodScanBarras(scanBarColm != null ? scanBarColm : "");
                            colmenaNews.setNombre("Default");
                            // insertTimeLinebyObject takes the entry type and many optional
                            // objects by position; the hive sits in the tenth slot after the type
                            // string and every other slot is null.
                            TimeLineModel.insertTimeLinebyObject(HomeActivityLevel2.this, "colmena", null, null, null,
                                    null, null, null, null, null, null, colmenaNews, null, null,
                                    null, null, null, null, null, null, null, null);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On any Volley error the hive is still saved with its provisional id and
                    // modo_monte "1", but no list reload or timeline entry follows.
                    DAOFactory.getInstance().getColmenaDAO().store(colmena);
                    DAOFactory.getInstance().getColmenaDAO().commit();
                }
            }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    // Replaces the default headers so the request declares a JSON body and asks
                    // for a JSON reply.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put("Accept", "application/json");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // getParamsEncoding is Volley's request encoding, UTF-8 unless overridden, so
                    // the declared charset matches the encoded body.
                    return "application/json; charset=" + getParamsEncoding();
                }
            };
            // The request runs on the shared Volley queue; its listeners run later on the main
            // thread, after saveColmena has already returned.
            VolleySingleton.getInstance(HomeActivityLevel2.this).addToRequestQueue(jsonObjectRequest);


        } else {

            // Offline path: saved with the provisional id and modo_monte "1", then the list reload
            // and timeline entry follow as in the success listener.
            DAOFactory.getInstance().getColmenaDAO().store(colmena);
            DAOFactory.getInstance().getColmenaDAO().commit();

            if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
                for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {

                    if (fr instanceof ColmenasFragment) {
                        if (fr != null) {
                            ColmenasFragment colmenasFragment = ((ColmenasFragment) fr);
                            colmenasFragment.cargarAdaptadorBDD();
                            colmenasFragment.updateAdapterColmenas();
                            colmenasFragment.filterScanColmena(scanBarColm);
                        }
                    }
                }
            }

            Colmena colmenaNews = new Colmena();
            colmenaNews.setApiario("");
            colmenaNews.setCodScanBarras(scanBarColm == null ? "" : scanBarColm);
            colmenaNews.setNombre("Default");
            TimeLineModel.insertTimeLinebyObject(HomeActivityLevel2.this, "colmena", null, null, null,
                    null, null, null, null, null, null, colmenaNews, null, null,
                    null, null, null, null, null, null, null, null);

        }

    }

    /**
     * Asks the server for the user's hive count with a GET whose usuario parameter is the session
     * email appended to the URL; the reply goes to procesarRespuestaNumColmenas, and the error
     * listener does nothing.
     */
    private void cargarNumDeColmenas(Activity activity) {
        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_num_colmenas_por_usuario.php?usuario=" +
                Vespa.loadUserInSessiomEmail(HomeActivityLevel2.this);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumColmenas(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);
    }

    /**
     * Reads "estado": "1" means the count is in colmena[0].num_colmenas, "2" means the server sent
     * a message to show, and anything else is ignored. For example
     * {"estado":"1","colmena":[{"num_colmenas":"4"}]} saves 4 in the session. A JSONException,
     * such as a missing estado, is caught silently and leaves the session value unchanged.
     */
    private void procesarRespuestaNumColmenas(JSONObject response) {
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    //Recogemos num_colmenas de usuario que hemos obtenido de la base de datos del servidor. GUARDAMOS EN SESION PARA QUE SEA
                    //SUFICIENTE LANZARLO 1 VEZ Y QUE LOS DEMAS FRAGMENT LO USEN CON EL USER SESION
                    Vespa.saveNumColmenasInSession(HomeActivityLevel2.this, Integer.parseInt(response.getJSONArray("colmena").optJSONObject(0).optString("num_colmenas")));

                    //Warning -> Only update fragments of panel!
                    Fragment[] listFragment = SamplePagerItem.getListFragments();
                    // These are the first-level panel fragments from SamplePagerItem, not this
                    // screen's pages; each FichasFragment found is asked to update its chart
                    // through updateChartOutSide.
                    for (Fragment f:listFragment) {
                        if (f instanceof FichasFragment) {
                            if (f != null) {
                                ((FichasFragment) f).updateChartOutSide();
                            }

                        }
                    }

                    break;
                case "2":
                    // Shows the server's "mensaje" in a long toast; the session count is not
                    // touched.
                    Toast.makeText(this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        } catch (JSONException ex) {
        }
    }

    /**
     * Local counterpart of cargarNumDeColmenas: the count is the size of the DAO's hive list for
     * the session user, saved in the session so other fragments can read it. The first-level
     * FichasFragment charts are then updated, and the null and length check skips the loop when
     * that panel has no fragments.
     */
    private void cargarNumColmenasFromBDD(Activity activity) {
        //Recogemos num_colmenas de usuario de la base de datos local. GUARDAMOS EN SESION PARA QUE SEA
        //SUFICIENTE LANZARLO 1 VEZ Y QUE LOS DEMAS FRAGMENT LO USEN CON EL USER SESION
        Vespa.saveNumColmenasInSession(this, DAOFactory.getInstance().getColmenaDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(activity)).size());

        //Warning -> Only update fragments of panel!
        Fragment[] listFragment = SamplePagerItem.getListFragments();
        if(SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length>0)
            for (Fragment f:listFragment) {
                if (f instanceof FichasFragment) {
                    if (f != null) {
                        ((FichasFragment) f).updateChartOutSide();
                    }

                }
            }
    }

    /**
     * Same flow as saveColmena, but for a harvest. The scanned code becomes the batch code and
     * idColmena stays empty, and on success the server's idCosecha replaces the timestamp id. The
     * session harvest count is recomputed only in the success listener. On success or when
     * offline, every CosechasFragment in the level-2 array is reloaded and filtered by the code.
     */
    public void saveCosecha(String scanBarColm) {

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String fecha = sdf.format(cal.getTime());

        Map<String, String> map = new HashMap<>();
        map.put("idColmena", "");
        map.put("fecha", fecha);
        map.put("peso", "");
        map.put("batchCode", scanBarColm);
        map.put("humedad", "");
        map.put("origenNectar", "");
        map.put("descripcion", "");
        map.put("producto_cosecha", "");
        map.put("cantidad", "");
        map.put("usuario", Vespa.loadUserInSessiomEmail(this));


        final Cosecha cosecha = new Cosecha();
        cosecha.setIdColmena("");
        // Provisional id from the millisecond clock, replaced only by a non-empty idCosecha from
        // the server.
        cosecha.setIdCosecha(String.valueOf(System.currentTimeMillis()));

        cosecha.setFecha(fecha);
        cosecha.setPeso("");
        cosecha.setBatchCode(scanBarColm);
        cosecha.setHumedad("");

        cosecha.setOrigenNectar("");
        cosecha.setDescripcion("");
        cosecha.setProducto_cosecha("");
        cosecha.setCantidad("");

        cosecha.setUsuario(Vespa.loadUserInSessiomEmail(this));
        // Stays "1" on the offline and error paths; the success listener sets "0" before storing.
        cosecha.setModo_monte("1");


        JSONObject jsonObject = new JSONObject(map);

        if (Util.checkNetwork(this)) {

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.example/vespa_velutina_mobile/webservicephp/insertar_cosecha_v200.php",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            cosecha.setModo_monte("0");

                            //idCosecha
                            String idCosecha = null;
                            // A reply without idCosecha logs the exception and the timestamp id is
                            // kept.
                            try {
                                idCosecha = response.getString("idCosecha");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (!TextUtils.isEmpty(idCosecha)) {
                                cosecha.setIdCosecha(idCosecha);
                            }

                            DAOFactory.getInstance().getCosechaDAO().store(cosecha);
                            DAOFactory.getInstance().getCosechaDAO().commit();

                            // Counts the user's harvests after the commit above and updates the
                            // first-level charts.
                            cargarCosechasFromBDD(HomeActivityLevel2.this);


                            // Each CosechasFragment reloads from the database, refreshes its
                            // adapter and filters to the scanned batch code.
                            if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
                                for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {

                                    if (fr instanceof CosechasFragment) {
                                        if (fr != null) {
                                            CosechasFragment cosechasFragment = ((CosechasFragment) fr);
                                            cosechasFragment.cargarAdaptadorBDD();
                                            cosechasFragment.updateAdapterCosechas();
                                            cosechasFragment.filterScanCosechas(scanBarColm);
                                        }
                                    }
                                }
                            }

                            // Minimal Cosecha for the timeline; a null code becomes an empty
                            // string.
                            Cosecha cosechaNews = new Cosecha();
                            cosechaNews.setIdColmena("");
                            cosechaNews.setBatchCode(scanBarColm == null ? "" : scanBarColm);
                            cosechaNews.setDescripcion("");
                            // Here the harvest occupies the ninth slot after the type string, one
                            // earlier than the hive in saveColmena, and all other slots are null.
                            TimeLineModel.insertTimeLinebyObject(HomeActivityLevel2.this, "cosecha", null, null, null,
                                    null, null, null, null, null, cosechaNews, null, null, null,
                                    null, null, null, null, null, null, null, null);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the harvest is saved locally with its provisional id and modo_monte
                    // "1"; no list reload or timeline entry follows.
                    DAOFactory.getInstance().getCosechaDAO().store(cosecha);
                    DAOFactory.getInstance().getCosechaDAO().commit();
                }
            }
            ) {
                //This is for Headers If You Needed
                @Override
                public Map<String, String> getHeaders() {
                    // Same JSON headers as the hive request.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    params.put("Accept", "application/json");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=" + getParamsEncoding();
                }
            };
            // Queued on the shared Volley queue; the listeners run after saveCosecha returns.
            VolleySingleton.getInstance(HomeActivityLevel2.this).addToRequestQueue(jsonObjectRequest);

        } else {

            // Offline path: stored with the provisional id, then the list reload and timeline
            // entry follow as in the success listener.
            DAOFactory.getInstance().getCosechaDAO().store(cosecha);
            DAOFactory.getInstance().getCosechaDAO().commit();


            if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
                for (Fragment fr : SamplePagerItem_Level2.getListFragments()) {

                    if (fr instanceof CosechasFragment) {
                        if (fr != null) {
                            CosechasFragment cosechasFragment = ((CosechasFragment) fr);
                            cosechasFragment.cargarAdaptadorBDD();
                            cosechasFragment.updateAdapterCosechas();
                            cosechasFragment.filterScanCosechas(scanBarColm);
                        }
                    }
                }
            }

            Cosecha cosechaNews = new Cosecha();
            cosechaNews.setIdColmena("");
            cosechaNews.setBatchCode(scanBarColm == null ? "" : scanBarColm);
            cosechaNews.setDescripcion("");
            TimeLineModel.insertTimeLinebyObject(HomeActivityLevel2.this, "cosecha", null, null, null,
                    null, null, null, null, null, cosechaNews, null, null, null,
                    null, null, null, null, null, null, null, null);

        }

    }

    /**
     * Harvest-count GET built the same way as cargarNumDeColmenas, with its reply handled by
     * procesarRespuestaNumCosechas.
     */
    private void cargarNumDeCosechas(Activity activity) {
        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_num_cosechas_por_usuario.php?usuario=" +
                Vespa.loadUserInSessiomEmail(HomeActivityLevel2.this);

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumCosechas(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);
    }

    /**
     * Same shape as procesarRespuestaNumColmenas, reading cosecha[0].num_cosechas. For example
     * {"estado":"2","mensaje":"..."} only shows the message in a long toast, and a JSONException
     * is caught silently.
     */
    private void procesarRespuestaNumCosechas(JSONObject response) {
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    //Recogemos num_cosechas de usuario que hemos obtenido de la base de datos del servidor. GUARDAMOS EN SESION PARA QUE SEA
                    //SUFICIENTE LANZARLO 1 VEZ Y QUE LOS DEMAS FRAGMENT LO USEN CON EL USER SESION
                    Vespa.saveNumCosechasInSession(HomeActivityLevel2.this, Integer.parseInt(response.getJSONArray("cosecha").optJSONObject(0).optString("num_cosechas")));

                    // First-level panel fragments again; each FichasFragment updates its chart
                    // after the new count is saved.
                    Fragment[] listFragment = SamplePagerItem.getListFragments();
                    for (Fragment f:listFragment) {
                        if (f instanceof FichasFragment) {
                            if (f != null) {
                                ((FichasFragment) f).updateChartOutSide();
                            }

                        }
                    }
                    break;
                case "2":
                    Toast.makeText(this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }

        } catch (JSONException ex) {
        }
    }

    /**
     * Local harvest count for the session user, saved in the session, after which the first-level
     * FichasFragment charts are updated when that panel's array is non-empty.
     */
    private void cargarCosechasFromBDD(Activity activity) {
        //Recogemos num_cosechas de usuario de la base de datos local. GUARDAMOS EN SESION PARA QUE SEA
        //SUFICIENTE LANZARLO 1 VEZ Y QUE LOS DEMAS FRAGMENT LO USEN CON EL USER SESION
        Vespa.saveNumCosechasInSession(this, DAOFactory.getInstance().getCosechaDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(activity)).size());

        //Warning -> Only update fragments of firt panel!
        Fragment[] listFragment = SamplePagerItem.getListFragments();
        if(SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length>0)
            for (Fragment f:listFragment) {
                if (f instanceof FichasFragment) {
                    if (f != null) {
                        ((FichasFragment) f).updateChartOutSide();
                    }

                }
            }
    }


    /**
     * This single body answers every implemented listener interface that declares
     * onFragmentInteraction(Uri); it does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Static, so it returns the field set by whichever instance ran initToolbar most recently.
     */
    public static EditText getEd_search_muestras() {
        return ed_search_muestras;
    }

    public static void setEd_search_muestras(EditText ed_search_muestras) {
        HomeActivityLevel2.ed_search_muestras = ed_search_muestras;
    }

    /**
     * Last position seen by onPageScrolled; 0 before any scroll.
     */
    public int getGetPage() {
        return getPage;
    }

    public void setGetPage(int getPage) {
        this.getPage = getPage;
    }

    /**
     * Takes the clicked view; like the other view handlers down to toggleTreatment, it only shows
     * the coming-soon snackbar anchored to that view.
     */
    public void takePicture(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void openPicture(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void detectMites(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void resetMites(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void addInspection(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void showDatePickerDialog(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void changeNbrOfMites(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void changeDurationOrWeight(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }

    public void toggleTreatment(View v){
        Util.snackbar(v, getApplicationContext(), getString(R.string.title_section_suggestions_cooming_soon));
    }



    /**
     * Empty overrides: a lost connection, an expired session and a premium purchase produce no
     * reaction on this screen.
     */
    @Override
    public void onNetworkConnectionLost() {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public void purchasedVersionPremium() {

    }
}
