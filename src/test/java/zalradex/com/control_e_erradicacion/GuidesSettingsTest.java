/*
 * Robolectric tests that drive the guide, home, settings, change-log, profile and feedback screens
 * against a local BackendServer whose tables are JSON files written into a temporary folder. setUp
 * seeds those tables and points the app at the server through the backend.url system property. It
 * also records the signed-in user in the Prefs shared preferences and stores the same user in the
 * local DAO store. Screens are chained by reading the intent one screen started and building the
 * target activity from it. Replies that arrive later are awaited by polling while the main looper
 * is idled.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.AmericanFoulbroodActivity;
import zalradex.com.control_e_erradicacion.activities.EditProfileUserFichajeCampo;
import zalradex.com.control_e_erradicacion.activities.EspeciesInvasorasActivity;
import zalradex.com.control_e_erradicacion.activities.FeedbackActivity;
import zalradex.com.control_e_erradicacion.activities.HistorialActualizaciones;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.SettingsActivity;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.TimeLinePK;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespaPK;

/** Species guides, the record card and change log, settings, themes and feedback. */
@RunWith(RobolectricTestRunner.class)
public class GuidesSettingsTest {

    /**
     * TemporaryFolder gives each test a fresh folder and removes it afterwards, so seeded tables
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created and started in each setUp, and stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Hands the Robolectric application context to the model library before any DAO use
        // further down in this method.
        zalradex.com.modelovespa.ZalraDexApplication.setAppContext(ApplicationProvider.getApplicationContext());
        File data = tmp.newFolder("backend");
        // Each table becomes one JSON array file. Together the three tables give one help video,
        // two change-log versions (the change-log test counts them) and one user account.
        seed(data, "movie", "{'idMovie':'1','title':'Trampas selectivas','thumbnailUrl':'https://img.example/vespa_velutina_mobile/imagenes/trampas.jpg',"
                + "'url':'https://www.youtube.com/watch?v=abc123'}");
        seed(data, "actualizacion", "{'idActualizacion':'1','version':'2.0','date':'2018-03-01','content_novedades':'Temas'},"
                + "{'idActualizacion':'2','version':'2.1','date':'2018-06-01','content_novedades':'Trampas'}");
        seed(data, "usuario", "{'email':'ana@correo.example','password':'secreto','nombre':'Ana','perfil':'normal'}");
        // The Singleton's movie cache outlives a single test. Clearing it lets the settings test
        // start with no videos and with the load button showing.
        Singleton.getInstance().setMovieList(null);
        backend = new BackendServer(0, data.toPath());
        backend.start();
        // The app reads the backend address from this property, and setting it after start means
        // it names the running server.
        System.setProperty("backend.url", backend.baseUrl());
        // Marks the user as signed in with a normal profile and the wizard finished. commit writes
        // synchronously, so activities built afterwards see these values.
        ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", "ana@correo.example").putString("premium", "normal")
                .putBoolean("wizard_final", true).commit();
        // Mirrors the seeded backend user in the local store, which the profile test reads back
        // after saving.
        UsuariosVespa ana = new UsuariosVespa(new UsuariosVespaPK("ana@correo.example", "secreto"), "ana@correo.example",
                "Ana", "normal", "", "", "", "", "", "", "");
        DAOFactory.getInstance().getUsuariosVespaDAO().store(ana);
        DAOFactory.getInstance().getUsuariosVespaDAO().commit();
    }

    /**
     * Writes table.json with the rows wrapped in brackets and every single quote turned into a
     * double quote. For example, {'a':'1'} becomes [{"a":"1"}], so the seeds can be written
     * without escaping.
     */
    private static void seed(File data, String table, String rows) throws Exception {
        Files.write(data.toPath().resolve(table + ".json"), ("[" + rows.replace('\'', '"') + "]").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition every 20 ms, idling the main looper after each sleep so that posted
     * callbacks such as network replies run. It fails after about 10 s, and a condition that is
     * already true returns before any sleep.
     */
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

    /**
     * Takes the next intent that from started, checks that it targets type, and builds that
     * activity through its lifecycle with the same intent so its extras arrive. If nothing was
     * started, getComponent on the null intent throws.
     */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Opens settings and taps its feedback row, then returns the feedback screen that the click
     * started.
     */
    private static FeedbackActivity feedbackFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.lyFeedback).performClick();
        return opened(settings, FeedbackActivity.class);
    }

    /**
     * setText replaces the whole text and fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void guidePagesThroughToItsEnd() {
        AmericanFoulbroodActivity guide = Robolectric.buildActivity(AmericanFoulbroodActivity.class).setup().get();
        ViewPager pager = guide.getPager();
        // The guide has three pages. The loop clicks next until the last page and checks that each
        // click moves exactly one page, so it clicks twice.
        assertEquals(3, pager.getAdapter().getCount());
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            int page = pager.getCurrentItem();
            guide.findViewById(com.github.paolorotolo.appintro.R.id.next).performClick();
            // Idles before reading the current item, so anything the click posted has already run.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page + 1, pager.getCurrentItem());
        }
        // done must finish the guide and start the species list.
        guide.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(guide.isFinishing());
        opened(guide, EspeciesInvasorasActivity.class);
    }

    @Test
    public void profileEditedFromTheRecordCardIsSaved() throws Exception {
        // A local timeline entry for the signed-in user, stored and committed before HomeActivity
        // is built so the record-card tab has a row to show.
        TimeLinePK key = new TimeLinePK();
        key.setIdTimeLine("1");
        key.setDate("2024-04-01");
        key.setUsuario("ana@correo.example");
        TimeLine entry = new TimeLine();
        entry.setTimeLinePK(key);
        entry.setTitle("Colmena");
        DAOFactory.getInstance().getTimeLineDAO().store(entry);
        DAOFactory.getInstance().getTimeLineDAO().commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Moving to tab index 3 and idling must show the timeline list and its edit button.
        home.getmViewPager().setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.findViewById(R.id.Timeline).findViewById(R.id.recyclerView).isShown());
        assertTrue(home.findViewById(R.id.editDataFichaje).isShown());
        home.findViewById(R.id.editDataFichaje).performClick();
        EditProfileUserFichajeCampo profile = opened(home, EditProfileUserFichajeCampo.class);

        // A name made only of a space must be refused, with the complete-fields error set on the
        // name field, so whitespace counts as empty.
        type(profile, R.id.etNombrePerfil, " ");
        profile.findViewById(R.id.btnGuardarPerfil).performClick();
        assertEquals(profile.getString(R.string.alert_message_complete_fields),
                ((EditText) profile.findViewById(R.id.etNombrePerfil)).getError().toString());

        type(profile, R.id.etNombrePerfil, "Ana Pereira");
        type(profile, R.id.etTelefonoPerfil, "600111222");
        profile.findViewById(R.id.btnGuardarPerfil).performClick();
        // Waits until the profile screen finishes, then checks the backend row, the local record
        // and the OK result code.
        waitFor(profile::isFinishing);
        // The first usuario row is the single seeded user.
        assertEquals("Ana Pereira", backend.rows("usuario").get(0).get("nombre").getAsString());
        assertEquals("600111222", DAOFactory.getInstance().getUsuariosVespaDAO().findById("ana@correo.example").getTelefono());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
    }

    @Test
    public void changeLogListsTheVersionsOfTheBackend() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The change-log entry is an item of HomeActivity's options menu.
        shadowOf(home).clickMenuItem(R.id.action_changelist);
        HistorialActualizaciones changelog = opened(home, HistorialActualizaciones.class);
        RecyclerView versions = changelog.findViewById(R.id.listaHistorial);
        // Waits for the list's adapter to appear, then expects one item per seeded version row,
        // which makes two.
        waitFor(() -> versions.getAdapter() != null);
        assertEquals(2, versions.getAdapter().getItemCount());
    }

    @Test
    public void settingsListsTheHelpVideosOfTheBackend() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Because setUp cleared the movie cache, the load button is visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.loadmovies).getVisibility());
        settings.findViewById(R.id.loadmovies).performClick();
        // Loading fills the shared Singleton cache, and the test waits until the cache holds at
        // least one video.
        waitFor(() -> Singleton.getInstance().getMovieList() != null && !Singleton.getInstance().getMovieList().isEmpty());

        // A fresh settings screen reads the filled cache, so the load button is hidden and the
        // list holds the single seeded video.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView videos = reopened.findViewById(R.id.listaItems);
        assertEquals(View.GONE, reopened.findViewById(R.id.loadmovies).getVisibility());
        assertEquals(1, videos.getAdapter().getItemCount());
        // Measure and layout are forced so the RecyclerView creates its first row view, which
        // getChildAt then reads.
        videos.measure(0, 0);
        videos.layout(0, 0, 1000, 600);
        assertEquals("Trampas selectivas", ((TextView) videos.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /**
     * Walks the theme pager page by page without animation, idling after each move so the attached
     * pages are built. It clicks OK on the first attached page whose name matches, which may be a
     * neighbour of the current page, and fails if no page in the whole pager matches.
     */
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
        // The same dialog is used for both choices below.
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Summer is refused for a normal profile: the premium toast shows and the saved theme is
        // left as it was.
        chooseTheme(dialog, settings.getString(R.string.themeVerano));
        assertEquals(settings.getString(R.string.alert_message_premium), ShadowToast.getTextOfLatestToast());
        assertEquals("", Vespa.loadTheme(settings));

        String winter = settings.getString(R.string.themeInvierno);
        // Winter is accepted, and the test polls until loadTheme returns its name.
        chooseTheme(dialog, winter);
        waitFor(() -> winter.equals(Vespa.loadTheme(settings)));

        // A newly built settings screen, through ThemeUtil.init, must read the saved winter name
        // back, along with winter's first colour code.
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ThemeUtil.init(restarted);
        assertEquals(winter, ThemeUtil.getThemeName());
        assertEquals("#D8D8D8", ThemeUtil.getColorCode(ThemeUtil.COLOR_1));
    }

    @Test
    public void feedbackOpensTheMailChooser() throws Exception {
        // With both fields filled, submit is enabled, and the click starts a chooser that wraps a
        // mail intent.
        FeedbackActivity feedback = feedbackFromSettings();
        type(feedback, R.id.etEmail, "ana@correo.example");
        type(feedback, R.id.etFeedback, "Muy util para los avisos");
        View submit = feedback.findViewById(R.id.btnSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();

        // The wrapped intent must be a message/rfc822 mail to the support address, with the typed
        // address in CC and the typed feedback as the body.
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(feedback.getString(R.string.email_soporte), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("ana@correo.example", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
        assertEquals("Muy util para los avisos", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        // Empty feedback text keeps submit disabled even when the address is valid.
        FeedbackActivity feedback = feedbackFromSettings();
        type(feedback, R.id.etEmail, "ana@correo.example");
        type(feedback, R.id.etFeedback, "");
        assertFalse(feedback.findViewById(R.id.btnSubmit).isEnabled());

        // With text present but an address lacking a domain, clicking submit shows the
        // invalid-email toast and starts no activity.
        type(feedback, R.id.etEmail, "ana");
        type(feedback, R.id.etFeedback, "Muy util");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals(feedback.getString(R.string.alert_message_feedback_email_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
