/*
 * A horizontally scrolling row of tab titles tied to a ViewPager. setViewPager builds one bold,
 * centred TextView per adapter page inside the inner TabStrip and registers a page listener. From
 * then on, page scrolls move the strip's indicator and scroll the row so the current title stays
 * in view, and tapping a title makes the pager switch to that page. The indicator slides between
 * titles in step with the scroll offset, a TabColorizer can set the indicator and divider colours
 * over one default, and each pager event is also passed on to the listener set through
 * setOnPageChangeListener.
 */
package zalradex.com.control_e_erradicacion.slidings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of tab titles over a {@link ViewPager}: tapping a title shows its page, and a bar under the
 * current title follows the pages as they scroll. Colours per tab come from a {@link TabColorizer}.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours are ARGB ints passed straight to Paint.setColor; for the indicator the position is
     * the selected tab, and for a divider it is the tab on the divider's left.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 12;

    /**
     * 24 dp in pixels, such as 72 at density 3.0, left to the left of the selected title when
     * scrolling so the previous title stays partly in view.
     */
    private final int mTitleOffset;
    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to at least this view's width, so with few tabs the
        // weight-1 titles share the whole width equally.
        setFillViewport(true);
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Read at every event, so it can be set before or after setViewPager; the pager itself only
     * holds the internal listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Titles are rebuilt from scratch on each call, and passing null leaves the strip empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            // The pager must already have its adapter, because populateTabStrip reads its count
            // and titles.
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title's index in the strip equals its page index, because titles are added in
                // page order and nothing else goes into the strip.
                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    if (v == mTabStrip.getChildAt(i)) {
                        mViewPager.setCurrentItem(i);
                        return;
                    }
                }
            }
        };
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createDefaultTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            tabView.setOnClickListener(tabClickListener);
            // Width 0 with weight 1 gives every title an equal share of the strip's width.
            mTabStrip.addView(tabView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Protected so a subclass can change how titles look; the default is 12 sp bold capitals with
     * 16 dp padding on every side.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // On attach, the row scrolls to the pager's current page so that page's title is in
            // view.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // The target is the title's left edge plus positionOffset, minus mTitleOffset unless
            // this is tab 0 at rest. For example, with 200 px titles, a 72 px offset and the pager
            // halfway from tab 1 to tab 2 (positionOffset 100), the row scrolls to 200 + 100 - 72
            // = 228, while tab 0 at rest scrolls to 0.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                targetScrollX -= mTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = mTabStrip.getChildAt(position);
            // The scroll fraction times the current title's width, so a full swipe moves the row
            // one title-width; at 0.25 with a 200 px title this is 50.
            int extraOffset = selectedTitle != null ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Kept for onPageSelected, which must know whether a drag or settle is in progress.
            mScrollState = state;
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // During a drag or settle, onPageScrolled already keeps the indicator in step, so it
            // is moved here only when the pager is idle.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * The LinearLayout holding the titles, which also paints the indicator along its bottom edge
     * and the dividers between titles; mSelectedPosition and mSelectionOffset are set by the pager
     * listener and read by onDraw.
     */
    private static class TabStrip extends LinearLayout {
        private static final int DEFAULT_COLOR = 0xFF33B5E5;
        private final int mIndicatorThickness;
        private final int mDividerWidth;
        private final Paint mIndicatorPaint = new Paint();
        private final Paint mDividerPaint = new Paint();
        private int mSelectedPosition;
        private float mSelectionOffset;
        private TabColorizer mCustomTabColorizer;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips its own onDraw by default; clearing this flag lets the
            // indicator and dividers be painted.
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            // 3 dp indicator and 1 dp divider, 6 and 2 px at density 2.0; at density 0.75 the
            // divider truncates to 0, which Paint draws as a one-pixel hairline.
            mIndicatorThickness = (int) (3 * density);
            mDividerWidth = (int) density;
            mDividerPaint.setStrokeWidth(mDividerWidth);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            // invalidate is how each update reaches onDraw.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            if (childCount == 0) {
                return;
            }
            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = indicatorColor(mSelectedPosition);
            // The bar is blended toward the next title: at offset 0.25, between a title spanning 0
            // to 200 and the next spanning 200 to 400, left = 0.25*200 + 0.75*0 = 50 and right =
            // 0.25*400 + 0.75*200 = 250. The last title has no next one, so it is never blended.
            if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
                View nextTitle = getChildAt(mSelectedPosition + 1);
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1f - mSelectionOffset) * right);
            }
            mIndicatorPaint.setColor(color);
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
            // One divider at the right edge of every title except the last, over the middle half
            // of the height, from height/4 to 3*height/4.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mDividerPaint.setColor(mCustomTabColorizer != null ? mCustomTabColorizer.getDividerColor(i) : DEFAULT_COLOR);
                canvas.drawLine(child.getRight(), height / 4f, child.getRight(), height * 3 / 4f, mDividerPaint);
            }
        }

        private int indicatorColor(int position) {
            return mCustomTabColorizer != null ? mCustomTabColorizer.getIndicatorColor(position) : DEFAULT_COLOR;
        }
    }
}
