/*
 * Hosts a screen of five fragment pages in a ViewPager with icon-only tabs, and a toolbar title
 * that follows the page being shown. onCreate sets the layout, injects views and sets up the
 * toolbar, then initializeViews builds the tab list, the adapter and the tab icons, and picks the
 * starting page from the intent extras. A static reference to the running instance and to the
 * search field is shared with other code. Connection dialogs can retry, recreate the screen, carry
 * on offline or finish it. Saved state is discarded, so every recreation starts from scratch.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.CommunityFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.EventsFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.FragmentViewPagerAcademy;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.JCoursesFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.MarketsServicesFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.MoviesFragment;
import zalradex.com.control_e_erradicacion.listener.HomeActionListener;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterAcademy;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;
import zalradex.com.control_e_erradicacion.task.NetworkConnectionTask;
import zalradex.com.control_e_erradicacion.task.TimerTaskCheckInternet;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.QuestionDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AcademyServicesActivity extends AppCompatActivity
        implements HomeActionListener, JCoursesFragment.OnFragmentInteractionListener,
        EventsFragment.OnFragmentInteractionListener,
        MoviesFragment.OnFragmentInteractionListener,
        MarketsServicesFragment.OnFragmentInteractionListener,
        CommunityFragment.OnFragmentInteractionListener {

    private static final int RC_REQUEST = 10002;
    private static final int RC_THEME = 1015;
    private static final int REQUEST_CODE_SYNC = 1010;

    private static final Integer REQUEST_GPS_SETTINGS = 0;

    public final int REQUEST_CODE = 49374;

    private int lastPosition = 0;
    private Gson gson;
    private boolean hasNetwork = true;

    private String type;
    private String contents;
    String path;

    Bundle params = new Bundle();

    private RelativeLayout userDrawer;

    // Tabs
    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Page descriptors in tab order. The adapter builds pages from this list and changeTitle reads
     * titles from it by pager position, so entry i must describe tab i.
     */
    private List<SamplePagerItemAcademy> mTabs = new ArrayList<>();
    /**
     * Icons indexed by tab position. setupTabIcons reads entries 0 to 4, so the order must match
     * the entries in mTabs.
     */
    private int[] tabIcons = {
            R.mipmap.ic_formacion48,
            R.mipmap.icon_events,
            R.mipmap.icon_movie,
            R.mipmap.icon_markets,
            R.mipmap.icon_community
    };

    /**
     * Set to the live instance in onCreate and cleared in onDestroy, so static callers can reach
     * the running screen. It is null before the first creation and after the last destruction.
     */
    public static Activity activity;

    private TimerTaskCheckInternet timerTaskCheckInternet;

    // Drawer
    private LinearLayout linearDrawer;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Looked up in initToolbar and exposed through the static accessors at the bottom of the
     * class, so other classes share this single view reference.
     */
    public static EditText ed_search_muestras;
    private FragmentViewPagerAcademy fragmentViewPager;

    private Usuario usuario;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_main_academy);
        ButterKnife.inject(this);
        // Must come after setContentView, because initToolbar looks up views in that layout.
        initToolbar();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Other setup
        activity = this;

        // Extras may be null when the activity is launched without any. initializeViews then skips
        // page selection and the pager stays on its first page.
        Bundle bundle = getIntent().getExtras();
        // Views and tabs are built on every start. Since onSaveInstanceState clears the bundle,
        // nothing is restored and a recreated activity sets up the pager afresh.
        initializeViews(null, bundle);
    }

    @Override
    protected void onDestroy() {
        // Only cleared when it still points to this instance, so a newer instance that has already
        // stored itself keeps its reference.
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    /**
     * Also called again from initializeViews. Repeating it only binds the same views again and
     * resets the title and home button.
     */
    private void initToolbar() {
        ed_search_muestras = (EditText) findViewById(R.id.edittext_muestra_tuber);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        // The home arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Adds five items with indices 0 to 4. Tab 2 keeps its title's original case while the others
     * are uppercased, and only items 3 and 4 receive the usuario field. It then attaches the
     * adapter and tabs.
     */
    private void initViewPagerAndTabs() {

        // Agregar los fragments
        mTabs.add(new SamplePagerItemAcademy(0, getString(R.string.fragment_learning).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "",null));
        mTabs.add(new SamplePagerItemAcademy(1, getString(R.string.fragment_events_title).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemAcademy(2, getString(R.string.alert_message_wizard_video_tuto), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemAcademy(3, getString(R.string.fragment_markest).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "",usuario));
        mTabs.add(new SamplePagerItemAcademy(4, getString(R.string.fragment_comunity).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "",usuario));


        mViewPager = (ViewPager) findViewById(R.id.mPager);
        // With five pages, a limit of 5 keeps all four other pages alive on each side. Fragments
        // are therefore not destroyed when switching tabs.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapterAcademy(getSupportFragmentManager(), mTabs));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Creates the tabs from the adapter pages. setupTabIcons has to run after this, because
        // getTabAt only returns tabs created here.
        tabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();
    }

    /**
     * Gives each tab its icon and empty text, so tabs show icons only. Indices 0 to 4 are fixed,
     * so the adapter must supply at least five pages or getTabAt returns null.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
        tabLayout.getTabAt(4).setIcon(tabIcons[4]);

        tabLayout.getTabAt(0).setText("");
        tabLayout.getTabAt(1).setText("");
        tabLayout.getTabAt(2).setText("");
        tabLayout.getTabAt(3).setText("");
        tabLayout.getTabAt(4).setText("");
    }

    private void initializeViews(Bundle savedInstanceState, Bundle bundle) {

        // The toolbar and pager are built only when no saved bundle is passed. onCreate always
        // passes null.
        if (savedInstanceState == null) {

            initToolbar();
            initViewPagerAndTabs();

        }

        linearDrawer = (LinearLayout) findViewById(R.id.linearDrawer);

        initListener();


        // Select the starting tab from the intent extras
        if (bundle != null) {
            // For example, extras holding a key equal to the fragment_comunity string open page 4.
            // If both the community and events keys are present, community wins. Any other
            // non-null extras open page 2.
            if(bundle.containsKey(getString(R.string.fragment_comunity)))
                mViewPager.setCurrentItem(4);
            else if(bundle.containsKey(getString(R.string.fragment_events_title)))
                mViewPager.setCurrentItem(1);
            else
                mViewPager.setCurrentItem(2);
        }

    }

    private void initListener() {
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires repeatedly while dragging, with position being the leftmost visible
                // page. The title therefore tracks the scroll rather than waiting for the
                // selection to settle.
                changeTitle(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };

        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * position must be a valid index into mTabs, and the stored title is cast to String.
     */
    public void changeTitle(int position) {
        String title = (String) mTabs.get(position).getTitle();
        getSupportActionBar().setTitle(title);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Clearing after super also drops the view and fragment state that super just wrote, so
        // the next instance restores nothing from this bundle.
        outState.clear();
    }

    /**
     * Only position 0 stores fragmentViewPager, under the key FRAGMENT_VIEWPAGER.
     * getInstanceFragments reads the same key back, and any other position does nothing.
     */
    private void setInstanceFragments(Bundle outState, int position) {
        FragmentManager fm = getSupportFragmentManager();
            if (position == 0)
                fm.putFragment(outState, "FRAGMENT_VIEWPAGER", fragmentViewPager);
    }

    private void getInstanceFragments(Bundle savedInstanceState, int position) {
        FragmentManager fm = getSupportFragmentManager();
            if (position == 0)
                fragmentViewPager = (FragmentViewPagerAcademy) fm.getFragment(savedInstanceState, "FRAGMENT_VIEWPAGER");
    }

    public FragmentViewPagerAcademy getFragmentViewPager() {
        return fragmentViewPager;
    }

    public void setFragmentViewPager(FragmentViewPagerAcademy fragmentViewPager) {
        this.fragmentViewPager = fragmentViewPager;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handle Back Button Pressed
     */
    @Override
    public void onBackPressed() {
        // Finishes directly, without popping any fragment back stack entries added by
        // changeFragment.
        finish();
    }

    private void changeFragment(VespaFragment newFragment) {
        changeFragment(newFragment, true);
    }

    /**
     * Replaces whatever is in content_frame. The one-argument overload always saves to the back
     * stack. commit must happen before state is saved, or the fragment manager throws.
     */
    private void changeFragment(VespaFragment newFragment, boolean saveBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        transaction.replace(R.id.content_frame, newFragment);

        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        if (saveBackStack)
            transaction.addToBackStack(null);

        transaction.commit();
    }

    /**
     * Refreshes the current activity
     */
    @SuppressLint("NewApi")
    private void recreateHomeActivity() {
        // On API 11 and later recreate runs the normal destroy-then-create cycle. Older versions
        // restart with the same intent. Since saved state is cleared, both paths rebuild the
        // screen fresh.
        if (Build.VERSION.SDK_INT >= 11) {
            recreate();
        } else {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    /**
     * The listener's failure callback posts the no-connection dialog to the UI thread. Retrying
     * calls doIni again with the same bundle, and declining continues offline through
     * onNetworkConnectionLost.
     */
    private void doIni(final Bundle saveBundle) {
        new NetworkConnectionTask.OnNetworkConnectionListener() {

            @Override
            public void onNetworkConnectionFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.showDialogNoConection(AcademyServicesActivity.this, new QuestionDialog.OnQuestionReplyListener() {

                            @Override
                            public void onRepliedPositively() {
                                doIni(saveBundle);
                            }

                            @Override
                            public void onRepliedNegatively() {
                                onNetworkConnectionLost(saveBundle);
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Marks the screen as offline and runs initializeViews again with no extras, so the current
     * tab is not changed. The toolbar and pager are rebuilt only if the passed bundle is null.
     */
    private void onNetworkConnectionLost(Bundle savedInstanceState) {
        hasNetwork = false;

        initializeViews(savedInstanceState , null);
    }

    /**
     * Same dialog as in doIni, but declining here finishes the activity instead of continuing
     * offline.
     */
    private void askInternetLostQuestion(final Bundle save) {
        Util.showDialogNoConection(AcademyServicesActivity.this, new QuestionDialog.OnQuestionReplyListener() {

            @Override
            public void onRepliedPositively() {
                doIni(save);
            }

            @Override
            public void onRepliedNegatively() {
                finish();
            }
        });
    }

    /**
     * Retrying recreates the whole activity through recreateHomeActivity, while declining closes
     * it.
     */
    private void askNoServerConnection() {
        new QuestionDialog(this, "Error de conexión con el servidor",
                getString(R.string.retry),
                new QuestionDialog.OnQuestionReplyListener() {

                    @Override
                    public void onRepliedPositively() {
                        recreateHomeActivity();
                    }

                    @Override
                    public void onRepliedNegatively() {
                        finish();
                    }
                })
                .show();
    }

    /**
     * This and the following listener callbacks take no action in this activity.
     */
    @Override
    public void onNetworkConnectionLost() {//Home action listener

    }

    @Override
    public void onNeedToRefresh() {//Home action listener

    }

    @Override
    public void onFragmentInteraction(Uri uri) { //Fragment interface

    }

    @Override
    public void onSessionExpired() {//Home action listener

    }

    @Override
    public void purchasedVersionPremium() {//Home action listener

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static EditText getEd_search_muestras() {
        return ed_search_muestras;
    }

    public static void setEd_search_muestras(EditText ed_search_muestras) {
        AcademyServicesActivity.ed_search_muestras = ed_search_muestras;
    }



}
