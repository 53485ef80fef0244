/*
 * Starts the app under Robolectric and checks the launch path. The test confirms that the
 * application object is ZalraDexApplication. It then resolves the launcher Activity through the
 * package manager and builds that Activity with Robolectric. collectTexts walks the finished view
 * tree and gathers its visible text, which the test prints and requires to be non-empty.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start under Robolectric, its host here: the Application from the manifest, then the
 * launcher Activity the manifest names, whose visible texts are printed.
 * README: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsTheLauncherActivity() throws Exception {
        android.app.Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof ZalraDexApplication);
        // The launch intent comes from the manifest's launcher entry, so the Activity class is
        // never hard-coded here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the Activity through create, start and resume, so its layout is inflated
        // before the tree is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + launcher.getSimpleName() + ": " + texts);
        assertTrue(texts.size() > 0);
    }

    static void collectTexts(View view, List<String> out) {
        // An invisible or gone view is skipped along with its whole subtree, since its children
        // cannot be shown either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView subclass counts here, such as a Button. Texts are collected depth-first in
        // child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
