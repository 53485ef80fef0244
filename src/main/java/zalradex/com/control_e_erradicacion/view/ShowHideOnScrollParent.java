/*
 * Hides a header RelativeLayout when content scrolls down and shows it again on scroll up,
 * reacting to callbacks from the fab library's ScrollDetector. Each change sets the visibility at
 * once, starts an animation on the header and sets the detector's ignore flag. The animation-end
 * callback clears that flag again.
 */
package zalradex.com.control_e_erradicacion.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import zalradex.com.control_e_erradicacion.R;

import com.shamanland.fab.ScrollDetector;

public class ShowHideOnScrollParent extends ScrollDetector implements Animation.AnimationListener {
    private final RelativeLayout relativeLayoutHeader;

    /**
     * @param relativeLayout The header layout you want to hide/show
     */
    public ShowHideOnScrollParent(RelativeLayout relativeLayout) {
    	super(relativeLayout.getContext());
        this.relativeLayoutHeader = relativeLayout;    
    }

    @Override
    public void onScrollDown() {
        // Acts only on a change of state, so repeated scroll-down events while the header is
        // already gone start no new animation.
        if(areViewsVisible()) {
        	relativeLayoutHeader.setVisibility(View.GONE);
            animateFAB(R.anim.floating_action_button_show);
        }
    }

    @Override
    public void onScrollUp() {
        if(!areViewsVisible()) {
        	relativeLayoutHeader.setVisibility(View.VISIBLE);
            animateFAB(R.anim.floating_action_button_hide);
        }
    }

    private boolean areViewsVisible() {
    	return relativeLayoutHeader.getVisibility() == View.VISIBLE;
    }

    private void animateFAB(int fabDependendAnimationId) {
        Animation animation = AnimationUtils.loadAnimation(relativeLayoutHeader.getContext(), fabDependendAnimationId);
        animation.setAnimationListener(this);
        relativeLayoutHeader.startAnimation(animation);
        // Set after the animation starts; only onAnimationEnd below clears it.
        setIgnore(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setIgnore(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
