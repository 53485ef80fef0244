/*
 * Plays the shake animation from the app's animation resources on a given view, loading it from
 * the context anew on each call.
 */
package zalradex.com.control_e_erradicacion.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import zalradex.com.control_e_erradicacion.R;

public class AnimationUtil {

    public static void shakeView(View view, Context context) {

        Animation shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_view);
        view.startAnimation(shakeAnimation);
    }
}
