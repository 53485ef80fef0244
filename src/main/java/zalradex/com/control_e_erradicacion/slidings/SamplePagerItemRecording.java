/*
 * Holds one tab's title, colours, a string and a position for a Colmena, and maps position 0 to a
 * HiveRecordingsFragment and 1 to a HiveInfoFragment, both built with that Colmena. The pair is
 * stored in a static array shared by all instances, replaced by each construction or by
 * setListFragments.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.level2.recording.HiveInfoFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.recording.HiveRecordingsFragment;
import zalradex.com.modelovespa.server.servicio.Colmena;

public class SamplePagerItemRecording {
    private static Fragment[] listFragments;
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String newTabLista;
    /**
     * Must be set before initilizeFragments runs, as the constructor ensures, since both fragments
     * are created from it.
     */
    private Colmena colmena;


    public SamplePagerItemRecording(int position, CharSequence title, int indicatorColor, int dividerColor, String newTabLista, Colmena colmena) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.newTabLista = newTabLista;
        this.colmena = colmena;
        initilizeFragments();
    }

    private void initilizeFragments() {
        listFragments = new Fragment[]{
                HiveRecordingsFragment.newInstance(colmena),
                HiveInfoFragment.newInstance(colmena)
                 };
    }

    /**
     * With two items built for different Colmena objects, both return fragments for the Colmena of
     * the one constructed last.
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
        SamplePagerItemRecording.listFragments = listFragments;
    }


}
