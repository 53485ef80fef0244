package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;

import java.util.List;

/**
 * Pestañas de la academia (cursos, eventos, vídeos, servicios cercanos, comunidad): un fragmento
 * por pestaña, con el título de la pestaña.
 */
public class ViewPagerAdapterAcademy extends FragmentPagerAdapter {

    private final List<SamplePagerItemAcademy> mTabs;

    public ViewPagerAdapterAcademy(FragmentManager fm, List<SamplePagerItemAcademy> mTabs) {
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
