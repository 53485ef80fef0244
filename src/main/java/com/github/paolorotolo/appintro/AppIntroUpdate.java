package com.github.paolorotolo.appintro;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.List;
import java.util.Vector;

/**
 * Instances of this class are fullscreen activities, by default. There's no need to provide a
 * custom design of your activity, just create a AppIntroUpdate instance. This class inherits from
 * AppCompatActivity in order to provide compatibility with old version of Android. The usage of
 * this class is really simple, when you want to add a new slide just call the addSlide method.
 * You can also add animation between slides using the setFadeAnimation, setZoomAnimation,
 * setFlowAnimation, setSlideOverAnimation and setDepthAnimation methods. Finally, you can perform
 * a custom action on the done and update events using onDonePressed and onUpdatePressed. You have
 * to extend this class in order to implement these methods and init, otherwise your application
 * will not compile.
 */

@SuppressWarnings("unused")
public abstract class AppIntroUpdate extends AppCompatActivity
{

    private PagerAdapter mPagerAdapter;
    private ViewPager pager;
    private Vibrator mVibrator;
    private Activity activity;
    private IndicatorController mController;
    private List<ImageView> dots;
    private List<Fragment> fragments = new Vector<>();
    private boolean isVibrateOn = false;
    private int vibrateIntensity = 20;
    private int slidesNumber;
    private boolean showDone = true;

    public ViewPager getPager()
    {
        return pager;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.intro_layout_update);

        ImageView nextButton = findViewById(R.id.next);
        final ImageView doneButton = findViewById(R.id.done);

        Button btnUpdate = findViewById(R.id.btnUpdate);

        activity = this;
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

        // Next Button
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View v) {
                if (isVibrateOn) {
                    mVibrator.vibrate(vibrateIntensity);
                }
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        // Done button
        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(@NonNull View v) {
                if (isVibrateOn) {
                    mVibrator.vibrate(vibrateIntensity);
                }
                onDonePressed();
            }
        });

        //Update button
        btnUpdate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onUpdatePressed();
            }
        });

        // The adapter wraps the same fragments list, so slides added later through addSlide reach
        // it.
        mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);

        pager = findViewById(R.id.view_pager);

        // Bind the pager with the adapter
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With one slide the indicator controller is never initialized, so it must not be
                // told a position.
                if (slidesNumber > 1) mController.selectPosition(position);

                // On the last slide next is removed; a hidden done button stays INVISIBLE, so it
                // still takes its layout space.
                if (position == slidesNumber - 1) {
                    nextButton.setVisibility(View.GONE);
                    if (showDone)
                        doneButton.setVisibility(View.VISIBLE);
                    else
                        doneButton.setVisibility(View.INVISIBLE);
                } else {
                    doneButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // init runs after the adapter is bound, so addSlide there can notify it. slidesNumber is
        // read only afterwards, and slides added later do not change it.
        init(savedInstanceState); //Call the method init on start up

        slidesNumber = fragments.size();

        // The first page gets no onPageSelected call, so a lone slide shows done here; showDone is
        // not checked on this path.
        if (slidesNumber == 1) {
            // Display the DONE button
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
        } else {
            // Create a new indicator controller if not set already
            initController();
        }
    }

    /**
     * Indicator setters take effect only if called inside init, before this runs; with none set,
     * DefaultIndicatorController is used. Running this again would add a second indicator view.
     */
    private void initController() {
        if (mController == null) {
            mController = new DefaultIndicatorController();
        }
        ((FrameLayout) findViewById(R.id.indicator_container)).addView(mController.newInstance(this));
        mController.initialize(slidesNumber);
    }


    /**
     * Paints the dot at position white and every other dot grey; dots must hold at least as many
     * views as there are slides.
     */
    public void selectDot(int position) {
        Resources r = getResources();
        Drawable dotToAdd;

        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                dotToAdd = r.getDrawable(R.drawable.indicator_dot_white);
            } else {
                dotToAdd = r.getDrawable(R.drawable.indicator_dot_grey);
            }
            ImageView dot = dots.get(i);
            dot.setImageDrawable(dotToAdd);
        }

        onDotSelected(position);
    }

    /**
     * Called by {@link #selectDot} when a new position is selected. Default implementation is
     * empty and does nothing.
     *
     * @param selectedIndex the new selected position
     */
    public void onDotSelected(@SuppressWarnings("unused") int selectedIndex) {
    }

    /**
     * Needs the adapter built in onCreate, so call it from init or later; slides added after init
     * are not counted in slidesNumber.
     */
    public void addSlide(@NonNull Fragment fragment) {
        fragments.add(fragment);
        mPagerAdapter.notifyDataSetChanged();
    }

    @NonNull
    public List<Fragment> getSlides() {
        return mPagerAdapter.getFragments();
    }

    /**
     * Hiding takes effect at once; passing true again only shows done at the next selection of the
     * last page.
     */
    public void showDoneButton(boolean showDone) {
        this.showDone = showDone;
        if (!showDone) {
            ImageView doneButton = findViewById(R.id.done);
            doneButton.setVisibility(View.GONE);
        }
    }

    public void setVibrate(boolean vibrate) {
        this.isVibrateOn = vibrate;
    }

    /**
     * The value is passed to Vibrator.vibrate as a duration in milliseconds; the default is 20.
     */
    public void setVibrateIntensity(int intensity) {
        this.vibrateIntensity = intensity;
    }

    /**
     * This method is called when the done button is pressed. User must implement this method when
     * extends this activity.
     */
    public abstract void onDonePressed();

    /**
     * This method is called when the update button is pressed. User must implement this method when
     * extends this activity.
     */
    public abstract void onUpdatePressed();

    public abstract void init(@Nullable Bundle savedInstanceState);

    /**
     * This and the other transformer setters need pager, which is assigned in onCreate before init
     * runs.
     */
    public void setFadeAnimation() {
        //Set the Fade Custom Animation
        pager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.FADE));
    }

    public void setZoomAnimation() {
        //Set the zoom custom animation
        pager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.ZOOM));
    }

    public void setFlowAnimation() {
        //Set the flow custom animation
        pager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.FLOW));
    }

    public void setSlideOverAnimation() {
        //Set the slide over custom animation
        pager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.SLIDE_OVER));
    }

    public void setDepthAnimation() {
        //Set the depth custom animation
        pager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.DEPTH));
    }

    public void setCustomTransformer(@Nullable ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
    }

    public void setOffScreenPageLimit(int limit) {
        pager.setOffscreenPageLimit(limit);
    }


    /**
     * Use the progress indicator
     */
    public void setProgressIndicator() {
        // Must be called from init: the controller is attached right after it, and a later
        // replacement is not shown.
        mController = new ProgressIndicatorController();
    }

    /**
     * Set custom indicator
     *
     * @param mController an object created by you that implements IndicatorController
     */
    public void setCustomIndicator(@NonNull IndicatorController mController) {
        this.mController = mController;
    }


    enum TransformType {
        FLOW, DEPTH, ZOOM, SLIDE_OVER, FADE
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle key presses before passing them on to the ViewPager.
        // DPAD_CENTER, ENTER and BUTTON_A move to the next item,
        // or finish the intro on the last one.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_BUTTON_A:
                final ViewPager pager = findViewById(R.id.view_pager);
                // On the last slide the key acts like the done button, even when
                // showDoneButton(false) hid it.
                if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1) {
                    onDonePressed();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
