package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.AmericanFoulbroodActivity;
import zalradex.com.control_e_erradicacion.activities.EspeciesInvasorasActivity;
import zalradex.com.control_e_erradicacion.activities.FeedbackActivity;
import zalradex.com.control_e_erradicacion.activities.SettingsActivity;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;

/** Guides, settings, themes and feedback. */
@RunWith(RobolectricTestRunner.class)
public class GuidesSettingsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        zalradex.com.modelovespa.ZalraDexApplication.setAppContext(ApplicationProvider.getApplicationContext());
        backend = new BackendServer(0, tmp.newFolder("backend").toPath());
        backend.start();
        System.setProperty("backend.url", backend.baseUrl());
        ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", "ana@correo.example").putString("premium", "normal").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static FeedbackActivity feedbackFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.lyFeedback).performClick();
        return opened(settings, FeedbackActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void guidePagesThroughToItsEnd() {
        AmericanFoulbroodActivity guide = Robolectric.buildActivity(AmericanFoulbroodActivity.class).setup().get();
        ViewPager pager = guide.getPager();
        assertEquals(3, pager.getAdapter().getCount());
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            int page = pager.getCurrentItem();
            guide.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        guide.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(guide.isFinishing());
        opened(guide, EspeciesInvasorasActivity.class);
    }

    private static void chooseTheme(Dialog dialog, String name) {
        ViewPager pager = dialog.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (name.equals(((TextView) page.findViewById(R.id.nameTheme)).getText().toString())) {
                    page.findViewById(R.id.buttonThemesOK).performClick();
                    return;
                }
            }
        }
        fail("no page for " + name);
    }

    @Test
    public void chosenThemeIsKeptAfterRestart() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.lyTheme).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        chooseTheme(dialog, settings.getString(R.string.themeVerano));
        assertEquals(settings.getString(R.string.alert_message_premium), ShadowToast.getTextOfLatestToast());
        assertEquals("", Vespa.loadTheme(settings));

        String winter = settings.getString(R.string.themeInvierno);
        chooseTheme(dialog, winter);
        waitFor(() -> winter.equals(Vespa.loadTheme(settings)));

        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ThemeUtil.init(restarted);
        assertEquals(winter, ThemeUtil.getThemeName());
        assertEquals("#D8D8D8", ThemeUtil.getColorCode(ThemeUtil.COLOR_1));
    }

    @Test
    public void feedbackReachesTheBackend() throws Exception {
        FeedbackActivity feedback = feedbackFromSettings();
        type(feedback, R.id.etEmail, "ana@correo.example");
        type(feedback, R.id.etFeedback, "Muy util para los avisos");
        View submit = feedback.findViewById(R.id.btnSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();

        waitFor(() -> backend.rows("email").size() == 1);
        JsonObject mail = backend.rows("email").get(0);
        assertEquals(feedback.getString(R.string.email_soporte), mail.get("to").getAsString());
        assertTrue(mail.get("message").getAsString().contains("Muy util para los avisos"));
        assertTrue(mail.get("message").getAsString().contains("ana@correo.example"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedbackActivity feedback = feedbackFromSettings();
        type(feedback, R.id.etEmail, "ana@correo.example");
        type(feedback, R.id.etFeedback, "");
        assertFalse(feedback.findViewById(R.id.btnSubmit).isEnabled());

        type(feedback, R.id.etEmail, "ana");
        type(feedback, R.id.etFeedback, "Muy util");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals(feedback.getString(R.string.alert_message_feedback_email_invalid), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.rows("email").isEmpty());
    }
}
