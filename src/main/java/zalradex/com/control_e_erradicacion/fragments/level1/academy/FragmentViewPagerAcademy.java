/*
 * Hosts five academy tabs in a ViewPager linked to a TabLayout. onCreate reads an optional Usuario
 * from the arguments and builds the tab descriptors; of these, only tabs 3 and 4 receive the user.
 * onViewCreated finds the toolbar, pager and tabs and hands the descriptor list to
 * ViewPagerAdapterAcademy. changeTitle and initToolbar use mToolbar, so they only work once
 * onViewCreated has run.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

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
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterAcademy;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPagerAcademy extends VespaFragment {

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private List<SamplePagerItemAcademy> mTabs = new ArrayList<>();
    private TabLayout tabLayout;
    private Usuario usuario;

    /**
     * Puts the user in the arguments as a Serializable; onCreate expects arguments to exist, since
     * getArguments() returns null for a fragment created without them.
     */
    public static FragmentViewPagerAcademy newInstance(Usuario usuario) {
        FragmentViewPagerAcademy fragment = new FragmentViewPagerAcademy();
        Bundle args = new Bundle();
        args.putSerializable("usuario", usuario);
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentViewPagerAcademy() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "usuario" key the field stays null, and tabs 3 and 4 get null as their user.
        if (getArguments().containsKey("usuario")) {
            usuario = (Usuario) this.getArguments().getSerializable("usuario");
        }
        // The tab's position number comes first; all tabs share the cream and gray colours. Tab
        // 2's title is the only one not upper-cased.
        mTabs.add(new SamplePagerItemAcademy(0, getString(R.string.fragment_courses_title).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemAcademy(1, getString(R.string.fragment_events_title).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemAcademy(2, getString(R.string.alert_message_wizard_video_tuto), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", null));
        mTabs.add(new SamplePagerItemAcademy(3, getString(R.string.fragment_markest).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));
        mTabs.add(new SamplePagerItemAcademy(4, getString(R.string.fragment_comunity).toUpperCase(), getResources().getColor(R.color.color_vespa_ver_crema), Color.GRAY, "", usuario));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_main, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mViewPager = (ViewPager) view.findViewById(R.id.mPager);
        // The limit equals the tab count (five), so once created, every page is kept alive instead
        // of being destroyed and rebuilt when the user swipes away.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapterAcademy(getChildFragmentManager(), mTabs));
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // Tab labels come from the page titles the adapter returns.
        tabLayout.setupWithViewPager(mViewPager);

    }

    public void changeTitle(int position) {
        // position indexes mTabs directly, so a value outside 0–4 throws, and the cast relies on
        // each title being a String, as those built in onCreate are.
        String title = (String) mTabs.get(position).getTitle();
        mToolbar.setTitle(title);
    }


    public List<SamplePagerItemAcademy> getmTabs() {
        return mTabs;
    }

    public void setmTabs(List<SamplePagerItemAcademy> mTabs) {
        // Replacing the list after onViewCreated does not reach the adapter, which keeps the list
        // it was given.
        this.mTabs = mTabs;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }

    public void initToolbar(final HomeActivity activity) {
        // Needs onViewCreated to have set mToolbar; the action bar title becomes the app name and
        // the home button shows as up navigation.
        activity.setSupportActionBar(mToolbar);
        activity.setTitle(getString(R.string.app_name));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.black));
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);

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
