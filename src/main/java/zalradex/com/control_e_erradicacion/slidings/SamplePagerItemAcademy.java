/*
 * Holds one tab's title, colours, a string and a position, and maps that position to one of five
 * fragments. Each construction replaces a static array shared by every instance with five new
 * fragments, so createFragment reads whatever array the latest construction or setListFragments
 * stored.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.level1.academy.CommunityFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.EventsFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.JCoursesFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.MarketsServicesFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.MoviesFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;

public class SamplePagerItemAcademy {
    /**
     * Shared across instances; the latest constructor call or setListFragments decides its
     * contents.
     */
    private static Fragment[] listFragments;
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String newTabLista;
    private Usuario usuario;


    public SamplePagerItemAcademy(int position, CharSequence title, int indicatorColor, int dividerColor, String newTabLista, Usuario usuario) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.newTabLista = newTabLista;
        this.usuario = usuario;
        initilizeFragments();
    }

    /**
     * Array order fixes the positions, from 0 for JCoursesFragment through 4 for
     * CommunityFragment; each fragment gets the same fixed arguments.
     */
    private void initilizeFragments() {
        listFragments = new Fragment[]{
                JCoursesFragment.newInstance("1", "2"),
                EventsFragment.newInstance("1", "2"),
                MoviesFragment.newInstance("1", "2"),
                MarketsServicesFragment.newInstance("1", "2"),
                CommunityFragment.newInstance("1", "2")
        };
    }

    /**
     * A position outside 0 to 4, or beyond the length of an array set through setListFragments,
     * throws ArrayIndexOutOfBoundsException.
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

    /**
     * Replacing the array changes what createFragment returns on every existing instance.
     */
    public static void setListFragments(Fragment[] listFragments) {
        SamplePagerItemAcademy.listFragments = listFragments;
    }
}
