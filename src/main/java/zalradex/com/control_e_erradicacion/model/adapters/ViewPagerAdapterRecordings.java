package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemRecording;

import java.util.List;

/**
 * Pestañas de las grabaciones de una colmena (grabaciones, datos de la colmena): un fragmento por
 * pestaña, con el título de la pestaña.
 */
public class ViewPagerAdapterRecordings extends FragmentPagerAdapter {

    private final List<SamplePagerItemRecording> mTabs;

    public ViewPagerAdapterRecordings(FragmentManager fm, List<SamplePagerItemRecording> mTabs) {
        super(fm);
        this.mTabs = mTabs;
    }

    @Override
    public Fragment getItem(int position) {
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
