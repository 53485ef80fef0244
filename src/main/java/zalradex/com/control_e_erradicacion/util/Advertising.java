/*
 * Holds advertising settings as statics: a public display flag fixed to true, a publish key, and
 * the device SDK level read once at class load, beside banner and video entry points that each
 * take an activity and a type string.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.os.Build;

public class Advertising {

    public static final boolean showOrNoAdvertising = true;
    private static String publishKey = "YOUR_PUBLISH_KEY";
    public static int currentapiVersion = Build.VERSION.SDK_INT;

    public static void showBannerAppBrain(Activity activity, String type) {
        type.equals("premium");
    }

    public static void showVideoAppBrain(Activity activity, String type) {
        type.equals("premium");
    }

    public static void showBannerAdBuddiz(Activity activity, String type) {
    }

    public static void showVideoAdBuddiz(Activity activity, String type) {
    }
}
