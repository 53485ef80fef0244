/*
 * Hosts a ViewPager of level-2 tabs whose set depends on a string tag passed at creation. onCreate
 * reads the tag and fills mTabs with one tab, or with two for INGRESO_GASTO. onViewCreated hands
 * mTabs to a ViewPagerAdapterLevel2 and a SlidingTabLayout and colours the tabs from the same
 * items. While pages scroll, it sets the action bar title and the two-dot page indicator. The
 * indicator strip is hidden in onCreateView and shown again only for the INGRESO_GASTO tag.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.ViewPagerAdapterLevel2;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.slidings.SlidingTabLayout;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentViewPager_Level2 extends VespaFragment {

    private static final int NUM_PAGES = 2;
    /**
     * Pager positions 0 and 1, which changeIndicadorPage maps to the first and second indicator
     * dot.
     */
    private static final int PAGE_1 = 0;
    private static final int PAGE_2 = 1;
    private ImageView ivPage1 = null;
    private ImageView ivPage2 = null;

    private List<SamplePagerItem_Level2> mTabs = new ArrayList<>();
    ViewPager mViewPager;
    String tag;
    private LinearLayout layPagerIndicator;

    /**
     * Stores the tag under the level2 key that onCreate reads; the value chooses which tabs the
     * pager shows.
     */
    public static FragmentViewPager_Level2 newInstance(String extra) {
        FragmentViewPager_Level2 fragment = new FragmentViewPager_Level2();
        Bundle args = new Bundle();
        args.putSerializable("level2", extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("level2")) {
            tag = (String) getArguments().getSerializable("level2");
        }
        // Each known tag adds its own tab with the color_vespa_negro indicator colour and a gray
        // divider. INGRESO_GASTO adds two tabs, and any tag not listed falls through to the last
        // branch and gets the cosechas tab.
        if (tag.equals("ASENTAMIENTO"))
            mTabs.add(new SamplePagerItem_Level2(PAGE_1, getString(R.string.title_section_asentamiento_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
        else if (tag.equals("INGRESO_GASTO")) {
            mTabs.add(new SamplePagerItem_Level2(2, getString(R.string.title_section_ingresos_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
            mTabs.add(new SamplePagerItem_Level2(3, getString(R.string.title_section_gastos_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
        } else if (tag.equals("INSPECCION"))
            mTabs.add(new SamplePagerItem_Level2(1, getString(R.string.title_section_inspecciones_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
        else if (tag.equals("DESPLAZAMIENTO"))
            mTabs.add(new SamplePagerItem_Level2(4, getString(R.string.title_section_desplazamientos_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
        else if (tag.equals("COLMENA"))
            mTabs.add(new SamplePagerItem_Level2(5, getString(R.string.title_section_colmenas_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
        else
            mTabs.add(new SamplePagerItem_Level2(6, getString(R.string.title_section_cosechas_level2_tab), getResources().getColor(R.color.color_vespa_negro), Color.GRAY, "", null));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_main_level2, container, false);
        ivPage1 = (ImageView) view.findViewById(R.id.ivPage1);
        ivPage2 = (ImageView) view.findViewById(R.id.ivPage2);
        layPagerIndicator = (LinearLayout) view.findViewById(R.id.layPagerIndicator);

        layPagerIndicator.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager) view.findViewById(R.id.mPager);
        // An offscreen limit equal to the tab count keeps every page of this pager alive once
        // created, so swiping back and forth does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTabs.size());
        mViewPager.setAdapter(new ViewPagerAdapterLevel2(getChildFragmentManager(), mTabs));

        SlidingTabLayout mTabLayout = (SlidingTabLayout) view.findViewById(R.id.mTabs);
        mTabLayout.setViewPager(mViewPager);

        if (tag.equals("INGRESO_GASTO")) {
            layPagerIndicator.setVisibility(View.VISIBLE);
        }
        // Colours are looked up by position in the mTabs field, so the strip's position n uses the
        // colours of the nth tab item.
        mTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return mTabs.get(position).getIndicatorColor();
            }

            @Override
            public int getDividerColor(int position) {
                return mTabs.get(position).getDividerColor();
            }
        });

        // The title and indicator are updated from onPageScrolled, which fires repeatedly during a
        // drag with the position of the leftmost visible page. For example, dragging from page 0
        // toward page 1 keeps reporting 0 until page 1 fills the screen.
        mTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                changeTitle(position);
                changeIndicadorPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
            }

        });

        setTheme(getActivity());

    }

    /**
     * ThemeUtil.init runs before getThemeName and getColorCode are read. When the theme name is
     * non-empty, the indicator strip and the pager both get the theme's color1 as their
     * background; otherwise the layout's colours stay.
     */
    private void setTheme(Activity activity) {
        ThemeUtil.init(activity);
        if (!ThemeUtil.getThemeName().equals("")) {
            layPagerIndicator.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
            mViewPager.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }


    /**
     * Positions other than 0 and 1 match no case and leave both dots as they are. With the
     * single-tab tags the strip is hidden anyway.
     */
    public void changeIndicadorPage(int position) {
        switch (position) {
            case PAGE_1:
                ivPage1.setImageResource(R.drawable.yellow_circle);
                ivPage2.setImageResource(R.drawable.white_circle);
                break;
            case PAGE_2:
                ivPage1.setImageResource(R.drawable.white_circle);
                ivPage2.setImageResource(R.drawable.yellow_circle);
                break;
        }
    }

    /**
     * Uses the title of the tab at the reported position as the action bar title. The cast relies
     * on the host activity being an AppCompatActivity with a support action bar.
     */
    public void changeTitle(int position) {
        String title = (String) mTabs.get(position).getTitle();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }


    public List<SamplePagerItem_Level2> getmTabs() {
        return mTabs;
    }

    public void setmTabs(List<SamplePagerItem_Level2> mTabs) {
        this.mTabs = mTabs;
    }

    public ViewPager getmViewPager() {
        return mViewPager;
    }

    public void setmViewPager(ViewPager mViewPager) {
        this.mViewPager = mViewPager;
    }


}
