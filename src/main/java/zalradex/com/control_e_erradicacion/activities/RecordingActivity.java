/*
 * Shows the recordings and details of one Colmena passed in the launching Intent, as two swipeable
 * tabs under a toolbar. onCreate reads the hive from the extras and, on a fresh start only, builds
 * the toolbar and then the pager, whose tab items all carry that hive. The toolbar's home and help
 * items and the back key are handled here. When the activity is destroyed, it clears the recording
 * data kept in the shared Singleton and makes any ColmenasFragment held by SamplePagerItem_Level2
 * reload its list.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.recording.HiveInfoFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.recording.HiveRecordingsFragment;
import zalradex.com.control_e_erradicacion.listener.HomeActionListener;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterRecordings;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemRecording;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Colmena;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordingActivity extends AppCompatActivity implements
        HomeActionListener,
        HiveRecordingsFragment.OnFragmentInteractionListener,
        HiveInfoFragment.OnFragmentInteractionListener {
    public static final int NO_APIARY = -1;
    public static final int NO_DATE = -1;
    public static final int NO_HIVE = -1;

    private TabLayout tabLayout;

    /**
     * Pager items in tab order, position 0 then 1; the list's size also sets how many pages the
     * pager keeps in memory.
     */
    private List<SamplePagerItemRecording> mTabs = new ArrayList<>();
    private Toolbar mToolbar;
    /**
     * Hive read from the extras; every tab item gets the same reference, and onDestroy sets this
     * field to null.
     */
    private Colmena colmena;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording_act);
        Bundle extras = getIntent().getExtras();
        // Without extras there is no hive to show, so the activity closes at once.
        if(extras == null) {
            finish();
        } else {
            // Reads the value under the key "colmena" and casts it; if it is absent the views are
            // never built and the screen keeps only the bare layout.
            colmena = (Colmena) extras.getSerializable("colmena");
            if(colmena != null) {
                initializeViews(savedInstanceState,colmena);
            }
        }
    }

    /**
     * Inicia la vista
     *
     * @param savedInstanceState Estado de la vista
     */
    private void initializeViews(Bundle savedInstanceState,Colmena colmena) {
        initToolbar();
        initViewPagerAndTabs(colmena);

    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.action_record_actitivy));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // setSupportActionBar was called just above, so getSupportActionBar returns that toolbar
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }


    /**
     * Iniciar ViewPager y los Tabs
     */

    private void initViewPagerAndTabs(Colmena colmena) {

        // ThemeUtil must be initialised before its theme name and colour codes are read below.
        ThemeUtil.init(this);
        // Only the first tab's colour depends on the theme: an empty theme name gives the
        // color_vespa_ver_crema resource, anything else gives the parsed "color1" code; the second
        // tab always uses color_vespa_ver_crema.
        if(ThemeUtil.getThemeName().equals("")){
            mTabs.add(new SamplePagerItemRecording(0, getString(R.string.hive_recordings_tab),
                    getResources().getColor(R.color.color_vespa_ver_crema),
                    Color.GRAY, "", colmena));
            mTabs.add(new SamplePagerItemRecording(1, getString(R.string.hive_info_tab),
                    getResources().getColor(R.color.color_vespa_ver_crema),Color.GRAY, "",colmena));
        }else {
            mTabs.add(new SamplePagerItemRecording(0, getString(R.string.hive_recordings_tab),
                    Color.parseColor(ThemeUtil.getColorCode("color1")),
                    Color.GRAY, "", colmena));
            mTabs.add(new SamplePagerItemRecording(1, getString(R.string.hive_info_tab),
                    getResources().getColor(R.color.color_vespa_ver_crema),Color.GRAY, "",colmena));
        }

        mViewPager = findViewById(R.id.mPager);

        // It is a good practice to keep all pages in memory to preserve their state.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapterRecordings(getSupportFragmentManager(), mTabs));

        // Create a tab strip that will interact with the viewPager
        tabLayout = findViewById(R.id.tabLayout);
        // Ties tab clicks and page swipes together, with the tabs built from the adapter set just
        // above, so the adapter must be in place first.
        tabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();
    }

    private void setupTabIcons(){
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Crea el menu en el toolbar
     *
     * @param menu
     * @return Si es verdadero se muestra el menu
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recording, menu);
        return true;
    }

    /**
     * Agrega las acciones a los items del menú
     *
     * @param item Item del menú al que se le da click
     * @return Si es verdadero se muestra el menú
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The home arrow goes through onBackPressed, which closes this activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            // After the help alert is shown, break leads to the superclass result being returned
            // instead of true.
            case R.id.action_help:
                Util.alert(this, "", getString(R.string.info_recording));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity instead of running the default back handling.
        finish();
    }

    /**
     * Destrucción de la clase
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the apiary, record lists and meteo records held in the shared Singleton before
        // the list refresh below runs.
        Singleton.getInstance().setApiarioRecording(null);
        Singleton.getInstance().setRecordLinkedList(null);
        Singleton.getInstance().setRecordingList(null);
        Singleton.getInstance().setMeteoRecordList(null);
        colmena = null;
        /**
         * Update the fragments view
         */
        updateListAdapter();
    }

    /**
     * Update the fragments view
     */
    public void updateListAdapter() {
        // Nothing is done when SamplePagerItem_Level2 has no fragment array or it is empty;
        // otherwise each ColmenasFragment in it calls cargarAdaptadorBDD and then
        // updateAdapterColmenas, in that order, and other fragments are skipped.
        Fragment list[];
        if (SamplePagerItem_Level2.getListFragments() != null && SamplePagerItem_Level2.getListFragments().length > 0) {
            list = SamplePagerItem_Level2.getListFragments();
            for (Fragment fragment : list) {
                if (fragment instanceof ColmenasFragment) {
                    ColmenasFragment colmenasFragment = (ColmenasFragment) fragment;
                    colmenasFragment.cargarAdaptadorBDD();
                    colmenasFragment.updateAdapterColmenas();
                }
            }
        }

    }

    @Override
    public void onSessionExpired() {
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        /* Nothing to do */
    }

    @Override
    public void onNetworkConnectionLost() {
    }

    @Override
    public void onNeedToRefresh() {
    }

    @Override
    public void purchasedVersionPremium() {

    }
}
