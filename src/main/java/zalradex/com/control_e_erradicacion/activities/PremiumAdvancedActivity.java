/*
 * Shows two tabs, basic and advanced, as fragments paged by ViewPagerAdapterPremium from the
 * entries in mTabs. onCreate reads the optional "premium_avanzado" extra before initializeViews,
 * which builds the pager and switches to the advanced tab when that extra carries the same text.
 * Back or the Up arrow returns RESULT_OK and opens HomeActivity when Singleton reports a purchased
 * item; otherwise the screen just closes. The activity implements both fragments' interaction
 * listeners with an empty callback.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.premium.PremiumAdvancedFragment;
import zalradex.com.control_e_erradicacion.fragments.premium.PremiumBasicFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterPremium;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemPremium;
import zalradex.com.control_e_erradicacion.util.Singleton;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PremiumAdvancedActivity extends AppCompatActivity implements PremiumBasicFragment.OnFragmentInteractionListener, PremiumAdvancedFragment.OnFragmentInteractionListener{

    public static Activity activity;

    private Toolbar mToolbar;

    private int lastPosition = 0;

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    /**
     * Tab descriptors in page order: index 0 is basic and index 1 is advanced, and changeTitle
     * reads titles by that same index.
     */
    private List<SamplePagerItemPremium> mTabs = new ArrayList<>();

    private Usuario usuario;
    private int resourceMipmap;
    private int resourceColor;
    private int resourceColorCuerpo;

    private String premium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.premium_advanced);

        initToolbar();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // premium must be read before initializeViews, which chooses the opening tab from it.
            if (bundle.containsKey("premium_avanzado")) {
                premium = bundle.getString("premium_avanzado");
            }
        }

        initializeViews(savedInstanceState);
    }

    private void initToolbar() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.string_premium_advanced_title));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_vespa_negro));
        mToolbar.setBackgroundResource(R.color.color_vespa_ver_crema);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void initViewPagerAndTabs() {

        mTabs.add(new SamplePagerItemPremium(0, getString(R.string.string_premium_basic), getResources().getColor(R.color.white), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemPremium(1, getString(R.string.string_premium_advanced), getResources().getColor(R.color.white), Color.GRAY, "", null));


        mViewPager = findViewById(R.id.mPager);

        // A limit equal to the tab count, here 2, keeps both fragments alive while paging.
        mViewPager.setOffscreenPageLimit(mTabs.size());

        mViewPager.setAdapter(new ViewPagerAdapterPremium(getSupportFragmentManager(), mTabs));
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);

        // Labels are set after setupWithViewPager, because that call creates the tabs from the
        // adapter; before it, getTabAt returns null.
        setupTabIcons();
    }

    private void setupTabIcons() {
        tabLayout.getTabAt(0).setText(getString(R.string.string_premium_basic));
        tabLayout.getTabAt(1).setText(getString(R.string.string_premium_advanced));
    }

    private void initializeViews(Bundle savedInstanceState) {
        initToolbar();
        initViewPagerAndTabs();

        //Si viene la página avanzada abierta, la mostramos
        if (!TextUtils.isEmpty(premium) && premium.equals("premium_avanzado")) {
            // Index 1 is the advanced tab; these checks keep the pager from selecting a page
            // before it has an adapter with pages.
            if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() > 0) {
                mViewPager.setCurrentItem(1);
            }
        }
    }

    private void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title follows the page being scrolled, with position used as an index into
                // mTabs.
                changeTitle(position);
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void changeTitle(int position) {
        String name = (String) mTabs.get(position).getTitle();
        getSupportActionBar().setTitle(name);
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under LAST_POSITION in the saved bundle, so the value is kept across recreation.
        outState.putInt("LAST_POSITION", lastPosition);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //si se compró una licencia volvemos a la pantalla principal, si no solo cerramos
        if (!TextUtils.isEmpty(Singleton.getInstance().getMyPurchasedItem())) {
            // A non-empty purchased item from Singleton selects this path, and RESULT_OK is set
            // before finish() so the caller receives it.
            setResult(RESULT_OK);
            finish();
            Intent intent = new Intent(PremiumAdvancedActivity.this, HomeActivity.class);
            startActivity(intent);
        }else{
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        premium = null;
    }

    /**
     * Required by both fragment listener interfaces; fragment events need no handling here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
