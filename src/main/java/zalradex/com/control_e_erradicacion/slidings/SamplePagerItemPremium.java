/*
 * Holds one tab's title, colours, a string and a position, and maps position 0 to a
 * PremiumBasicFragment and 1 to a PremiumAdvancedFragment. Both are rebuilt on each construction
 * into a static array shared by all instances, so the latest construction or setListFragments call
 * decides what every instance returns.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.premium.PremiumAdvancedFragment;
import zalradex.com.control_e_erradicacion.fragments.premium.PremiumBasicFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;

public class SamplePagerItemPremium {
    /**
     * Static: written by every constructor call and by setListFragments.
     */
    private static Fragment[] listFragments;
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String newTabLista;
    private Usuario usuario;


    public SamplePagerItemPremium(int position, CharSequence title, int indicatorColor, int dividerColor, String newTabLista, Usuario usuario) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.newTabLista = newTabLista;
        this.usuario = usuario;
        initilizeFragments();
    }

    private void initilizeFragments() {
        listFragments = new Fragment[]{
                PremiumBasicFragment.newInstance(),
                PremiumAdvancedFragment.newInstance()
        };
    }

    /**
     * Returns the element of the shared array, not one tied to this instance; positions above 1
     * throw ArrayIndexOutOfBoundsException.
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
        SamplePagerItemPremium.listFragments = listFragments;
    }
}
