/*
 * Serves a ViewPager from a list of tab items: the page count is the list size, and each page's
 * fragment and title come from the item at that position. The list is held by reference, so the
 * caller's later changes to it show up here.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;

import java.util.List;

/**
 * Pages of the second level: one fragment per tab item, titled by the item.
 */
public class ViewPagerAdapterLevel2 extends FragmentPagerAdapter {

    private final List<SamplePagerItem_Level2> mTabs;

    public ViewPagerAdapterLevel2(FragmentManager fm, List<SamplePagerItem_Level2> mTabs) {
        super(fm);
        this.mTabs = mTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment kept for the position, so
        // createFragment is not called on every page swipe.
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
