package zalradex.com.control_e_erradicacion.model.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;

import java.util.List;

/**
 * Pestañas de la pantalla principal (inicio, importar colmenas, avisos, fichas, seguimientos,
 * sugerencias): un fragmento por pestaña, con el título de la pestaña.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<SamplePagerItem> mTabs;

    public ViewPagerAdapter(FragmentManager fm, List<SamplePagerItem> mTabs) {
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
