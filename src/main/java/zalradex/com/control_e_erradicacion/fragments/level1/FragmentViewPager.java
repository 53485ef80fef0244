/*
 * Builds a tabbed home screen for a given Usuario. onCreate reads the user from the arguments and
 * builds six SamplePagerItem tab descriptors, with colors taken from the active theme.
 * onViewCreated inflates the views from home_main, hands the descriptor list to a ViewPagerAdapter
 * and links the TabLayout to the pager. changeTitle and initToolbar use mToolbar, so they only
 * work after onViewCreated has run. The getters and setters expose the pager state to callers such
 * as the hosting activity.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapter;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPager extends VespaFragment {

    /**
     * Tab descriptors in page order, and the same list instance is passed to the adapter in
     * onViewCreated.
     */
    private List<SamplePagerItem> mTabs = new ArrayList<>();
    private ViewPager mViewPager;
    private Toolbar mToolbar;
    private TabLayout tabLayout;
    private Usuario usuario;

    /**
     * The Usuario is passed as a Serializable argument, so it is stored as a serialized copy in
     * the bundle.
     */
    public static FragmentViewPager newInstance(Usuario usuario) {
        FragmentViewPager fragment = new FragmentViewPager();

        Bundle args = new Bundle();
        args.putSerializable("usuario", usuario);
        fragment.setArguments(args);

        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments to be set, as newInstance does. If the "usuario" key is absent,
        // usuario stays null and tabs 3 to 5 receive null.
        if (getArguments().containsKey("usuario")) {
            usuario = (Usuario) getArguments().getSerializable("usuario");
        }

        // ThemeUtil must be initialized with the activity before getThemeName or getColorCode is
        // read.
        ThemeUtil.init(getActivity());
        // An empty theme name selects the default palette, where all six tabs use
        // color_vespa_ver_crema. Any other theme gives tabs 0, 2, 3 and 4 the theme's "color1",
        // while tabs 1 and 5 keep the cream color.
        if(ThemeUtil.getThemeName().equals("")) {
            mTabs.add(new SamplePagerItem(0, getString(R.string.title_section_home), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(1, getString(R.string.title_import_hives), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(2, getString(R.string.title_section_avisos), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(3, getString(R.string.title_section_fichas), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));
            mTabs.add(new SamplePagerItem(4, getString(R.string.title_section_seguimientos), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));
            mTabs.add(new SamplePagerItem(5, getString(R.string.title_section_suggestions), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));
        }
        else{
            // Color.parseColor throws IllegalArgumentException if the theme's color code is not a
            // parseable color string.
            mTabs.add(new SamplePagerItem(0, getString(R.string.title_section_home), Color.parseColor(ThemeUtil.getColorCode("color1")), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(1, getString(R.string.title_import_hives), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(2, getString(R.string.title_section_avisos), Color.parseColor(ThemeUtil.getColorCode("color1")), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem(3, getString(R.string.title_section_fichas), Color.parseColor(ThemeUtil.getColorCode("color1")), Color.GRAY, "", usuario));
            mTabs.add(new SamplePagerItem(4, getString(R.string.title_section_seguimientos), Color.parseColor(ThemeUtil.getColorCode("color1")), Color.GRAY, "", usuario));
            mTabs.add(new SamplePagerItem(5, getString(R.string.title_section_suggestions), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));

        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);

        mViewPager = (ViewPager) view.findViewById(R.id.mPager);
        // Setting the limit to the tab count (6) keeps every page alive instead of destroying
        // pages away from the current one.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        // The child fragment manager makes the page fragments children of this fragment.
        mViewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mTabs));

        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The tabs are generated from the pager's adapter, so the tab order follows mTabs.
        tabLayout.setupWithViewPager(mViewPager);

    }

    /**
     * position indexes mTabs, so a value outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public void changeTitle(int position){
        String title = ((String) mTabs.get(position).getTitle());
        mToolbar.setTitle(title);
    }

    public List<SamplePagerItem> getmTabs() {
        return mTabs;
    }

    /**
     * The adapter keeps the list it got in onViewCreated, so replacing the field afterwards does
     * not change the pages. A list set before onCreate still gets the six tabs appended to it.
     */
    public void setmTabs(List<SamplePagerItem> mTabs) {
        this.mTabs = mTabs;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    /**
     * Call this only after onViewCreated, while mToolbar is set. The toolbar becomes the
     * activity's action bar, and that action bar is what getSupportActionBar returns below for
     * enabling the home/up button.
     */
    public void initToolbar(HomeActivity homeActivity) {
        homeActivity.setSupportActionBar(mToolbar);
        homeActivity.setTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        homeActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        homeActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        homeActivity.getSupportActionBar().setHomeButtonEnabled(true);
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    public void setmToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public void setTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }
}
