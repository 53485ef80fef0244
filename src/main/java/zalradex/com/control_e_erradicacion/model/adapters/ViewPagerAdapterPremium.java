/*
 * Feeds a ViewPager from the list of premium tab items: getCount is the list size, and position i
 * takes its fragment and title from item i. The list is kept by reference, not copied, so edits by
 * the caller change what the pager reads.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemPremium;

import java.util.List;

/**
 * Premium tabs (basic, advanced): one fragment per tab, with the tab title.
 */
public class ViewPagerAdapterPremium extends FragmentPagerAdapter {

    private final List<SamplePagerItemPremium> mTabs;

    public ViewPagerAdapterPremium(FragmentManager fm, List<SamplePagerItemPremium> mTabs) {
        super(fm);
        this.mTabs = mTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment here only if none is already kept for this
        // position, so each item usually builds its fragment once.
        return mTabs.get(position).createFragment();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getTitle();
    }
}
