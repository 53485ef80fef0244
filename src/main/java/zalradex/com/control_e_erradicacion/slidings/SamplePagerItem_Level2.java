/*
 * Holds one tab's title, colours, a string and a position for a Colmena, and maps the position to
 * one of nineteen fragments. Each construction creates all nineteen and stores them in a static
 * array shared by every instance, so createFragment on any instance returns from the most recent
 * set, or from an array given to setListFragments. Only the fragment at index 8 is given the
 * Colmena.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.level2.ActuacionFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AlimentacionFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AnaliticasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.AsentamientosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ControlVeterinarioFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.CosechasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.DesplazamientosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.GastosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.IngresosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.InspeccionesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ListaExplotacionesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.PreescripcionTratamientoFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ReinasFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ResiduosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.VarroaFragmentHome;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.ForecastFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.ProbabilidadesFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.VarroaFragment;
import zalradex.com.modelovespa.server.servicio.Colmena;

public class SamplePagerItem_Level2 {
    /**
     * Replaced wholesale by each constructor call; getListFragments hands out this same array, so
     * changes to its elements are seen by every instance.
     */
    private static Fragment[] listFragments;
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String newTabLista;
    /**
     * Read by initilizeFragments, so it is assigned in the constructor before that call.
     */
    private Colmena colmena;


    public SamplePagerItem_Level2(int position, CharSequence title, int indicatorColor, int dividerColor, String newTabLista, Colmena colmena) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.newTabLista = newTabLista;
        this.colmena = colmena;
        initilizeFragments();
    }

    /**
     * Array order defines the positions, from 0 for AsentamientosFragment through 18 for
     * VarroaFragmentHome; inserting or removing an entry shifts every later position, so callers
     * choosing a position must change with it. All nineteen are created on every construction even
     * though createFragment returns one.
     */
    private void initilizeFragments() {
        listFragments = new Fragment[]{
                AsentamientosFragment.newInstance("1", "2"),
                InspeccionesFragment.newInstance("1", "2"),
                IngresosFragment.newInstance("1", "2"),
                GastosFragment.newInstance("1", "2"),
                DesplazamientosFragment.newInstance("1", "2"),
                ColmenasFragment.newInstance("1", "2"),
                CosechasFragment.newInstance("1", "2"),
                ForecastFragment.newInstance("1", "2"),
                VarroaFragment.newInstance(colmena),
                ProbabilidadesFragment.newInstance("1", "2"),
                ListaExplotacionesFragment.newInstance("1", "2"),
                AnaliticasFragment.newInstance("1", "2"),
                PreescripcionTratamientoFragment.newInstance("1", "2"),
                ResiduosFragment.newInstance("1", "2"),
                ControlVeterinarioFragment.newInstance("1", "2"),
                AlimentacionFragment.newInstance("1", "2"),
                ActuacionFragment.newInstance("1", "2"),
                ReinasFragment.newInstance("1", "2"),
                VarroaFragmentHome.newInstance("1", "1"),
        };
    }

    /**
     * Valid positions are 0 to 18; for example position 8 returns the VarroaFragment built with
     * the Colmena of the item constructed last, and 19 throws ArrayIndexOutOfBoundsException.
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
     * A null array makes later createFragment calls throw NullPointerException until a constructor
     * runs again.
     */
    public static void setListFragments(Fragment[] listFragments) {
        SamplePagerItem_Level2.listFragments = listFragments;
    }


}
