/*
 * Holds one tab's title, colours, a string and a position, and maps that position to one of six
 * fragments. Each construction builds a fresh set of six fragments for the given user and stores
 * it in a static array shared by every instance, so createFragment on any instance reads the set
 * built by the latest construction or stored by setListFragments.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.MainFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.ImportHivesFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.SeguimientosFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.SugerenciasFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;

public class SamplePagerItem {
    /**
     * Shared by all instances; replaced on each construction and by setListFragments.
     */
    private static Fragment[] listFragments;
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String newTabLista;
    private Usuario usuario;


    public SamplePagerItem(int position, CharSequence title, int indicatorColor, int dividerColor, String newTabLista, Usuario usuario) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.newTabLista = newTabLista;
        this.usuario = usuario;
        initilizeFragments();
    }

    /**
     * Builds all six fragments although createFragment returns only one; indices 1 and 3 receive
     * the stored user.
     */
    private void initilizeFragments() {
        Fragment[] fragments = new Fragment[6];
        fragments[0] = HomeFragment.newInstance("1", "2");
        new ImportHivesFragment();
        fragments[1] = ImportHivesFragment.newInstance(usuario);
        fragments[2] = new MainFragment();
        fragments[3] = FichasFragment.newInstance(usuario);
        fragments[4] = SeguimientosFragment.newInstance();
        fragments[5] = SugerenciasFragment.newInstance();
        listFragments = fragments;
    }

    /**
     * Valid positions are 0 to 5; for example an item built with position 3 returns the
     * FichasFragment of the most recently constructed item, and a shorter array set through
     * setListFragments can throw ArrayIndexOutOfBoundsException.
     */
    public Fragment createFragment(){
        return listFragments[position];
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    public int getDividerColor() {
        return mDividerColor;
    }

    public String getNewTabLista() {
        return newTabLista;
    }

    public static Fragment[] getListFragments() {
        return listFragments;
    }

    public static void setListFragments(Fragment[] listFragments) {
        SamplePagerItem.listFragments = listFragments;
    }
}
