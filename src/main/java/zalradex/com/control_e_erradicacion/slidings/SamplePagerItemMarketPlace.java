/*
 * Holds one tab's title, colours, category and a position over a one-element fragment array owned
 * by the instance. The static list listFragment is emptied by each construction and grows on each
 * createFragment call.
 */
package zalradex.com.control_e_erradicacion.slidings;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;

import java.util.ArrayList;

public class SamplePagerItemMarketPlace {
    private final CharSequence mTitle;
    private final int position;
    private final int mIndicatorColor;
    private final int mDividerColor;
    private final String category;
    private Fragment[] listFragments;
    /**
     * Public and shared; each constructor replaces it with a new empty list, discarding what
     * earlier instances added.
     */
    public static ArrayList<Fragment> listFragment;

    public SamplePagerItemMarketPlace(int position, CharSequence title, int indicatorColor, int dividerColor, String category) {
        mTitle = title;
        this.position = position;
        mIndicatorColor = indicatorColor;
        this.mDividerColor = dividerColor;
        this.category = category;
        this.listFragments = new Fragment[]{
                MarketPlace.newInstance()
        };
        listFragment = new ArrayList<>();
    }


    /**
     * Appends every fragment of this instance on each call, so two calls leave the same
     * MarketPlace fragment in the list twice; only position 0 is valid.
     */
    public Fragment createFragment(){
        for (int i = 0; i < listFragments.length; i++) {
            listFragment.add(listFragments[i]);
        }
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

    public String getCategory() {
        return category;
    }
}
