package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures used to size the codes drawn on screen.
 */
public class DisplaySupport {

    private DisplaySupport() {
    }

    public static Point getDeviceSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
