/*
 * Robolectric tests of the notice, trap, follow-up and field-report flows, each run against a
 * freshly started BackendServer whose address setUp sets in backend.url and tearDown clears.
 * Notices and traps are made through the real forms, via reportNest and select. They are then
 * checked in three places: the backend's table rows, the local DAO store, and the views of
 * HomeActivity's tabs, found through SamplePagerItem's fragment list. Data that must come from
 * outside the app goes straight to the backend through post. Work that completes on the main
 * looper is awaited with waitFor, and layout gives views a fixed size so lists and pagers build
 * their children before texts reads them.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.DetailActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.InsertActivity;
import zalradex.com.control_e_erradicacion.activities.InsertActivityTrap;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.fragments.MainFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.SeguimientosFragment;
import zalradex.com.control_e_erradicacion.model.adapters.TrampaAdapter;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Conteo;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.Trampa;

/**
 * Asian hornet reports: a nest reported through the form reaches the alerts list, the map's markers
 * and its detail; a verified nest is followed from the follow-ups tab to the map; the form refuses
 * an empty required field; the identification test, a registered trap and its count, and a field
 * report reach their places. Google Play services are absent here: the map view never calls back, so
 * the tests hand MapsActivity's own onMapReady a GoogleMap whose delegate records what the app draws.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HornetTest.ShadowPlayServices.class)
public class HornetTest {

    /**
     * The signed-in account written to preferences in setUp. Its local notices and traps are
     * deleted at the start of each test, so findByUser(USER) sees only what the current test made.
     */
    private static final String USER = "ana@mail.example";

    /**
     * Started in setUp on a new temporary directory for each test.
     */
    private BackendServer server;
    /**
     * Filled by the recording map's addMarker. JUnit builds a new test instance for each test, so
     * the list starts empty every time.
     */
    private final List<MarkerOptions> markers = new ArrayList<>();
    /**
     * Set only by followUps, so tearDown closes just the screen that method opened.
     */
    private ActivityController<HomeActivity> followsScreen;

    /**
     * Makes every GooglePlayServicesUtil availability check in the app report success.
     */
    @Implements(value = GooglePlayServicesUtil.class, isInAndroidSdk = false)
    public static class ShadowPlayServices {
        @Implementation
        public static int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, Files.createTempDirectory("hornet"));
        server.start();
        System.setProperty("backend.url", server.baseUrl());
        // max_avisos is stored as 20 along with the user, profile and finished wizard, and commit
        // writes all of them before any activity reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", USER).putString("premium", "normal")
                .putInt("max_avisos", 20).putBoolean("wizard_final", true).commit();
        // Removes the user's local notices, then traps, left by earlier tests, committing each DAO
        // after its deletions.
        for (Meta m : DAOFactory.getInstance().getMetaDAO().findByUser(USER)) {
            DAOFactory.getInstance().getMetaDAO().delete(m);
        }
        DAOFactory.getInstance().getMetaDAO().commit();
        for (Trampa t : DAOFactory.getInstance().getTrampaDAO().findByUser(USER)) {
            DAOFactory.getInstance().getTrampaDAO().delete(t);
        }
        DAOFactory.getInstance().getTrampaDAO().commit();
    }

    @After
    public void tearDown() {
        // The follow-ups list asks for more pages as it lays out; closing it keeps a late page from
        // landing in the next test.
        if (followsScreen != null) {
            followsScreen.pause().stop().destroy();
        }
        server.stop();
        // Clearing the property keeps a later test from picking up a stopped server's address.
        System.clearProperty("backend.url");
    }

    @Test
    public void reportedNestIsListedAndMarkedOnTheMap() {
        Meta nest = reportNest("Nido en el castaño");
        // The form must have sent exactly one meta row, carrying the same id as the local record.
        assertEquals(1, server.rows("meta").size());
        assertEquals(nest.getIdMeta(), server.rows("meta").get(0).get("idMeta").getAsString());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // texts collects every TextView under the list, so the check passes if any row shows the
        // title.
        assertTrue(texts(alertsList(home)).contains("Nido en el castaño"));

        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Hands the recording map in directly and then waits, because the markers come only after
        // the notices load.
        map.onMapReady(recordingMap());
        waitFor(() -> !markers.isEmpty());
        // The latitude typed in reportNest, 43.0123, must come back on the first marker within
        // 1e-6, and the marker's title must include the notice's town.
        assertEquals(43.0123, markers.get(0).getPosition().latitude, 1e-6);
        assertTrue(markers.get(0).getTitle().contains(nest.getMunicipio()));
    }

    @Test
    public void tappingAReportedNestOpensItsPopup() {
        Meta nest = reportNest("Nido sin foto");
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        map.onMapReady(recordingMap());
        waitFor(() -> !markers.isEmpty());
        // onMarkerClick must return true and show a popup whose town line ends with the notice's
        // municipio.
        assertTrue(map.onMarkerClick(marker(markers.get(0))));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popup.findViewById(R.id.infocontent_tv_munipio_edit)).getText().toString().endsWith(nest.getMunicipio()));
    }

    @Test
    public void aNoticeWithoutCoordinatesLeavesTheOthersOnTheMap() throws Exception {
        // One notice comes from the form with coordinates, and one is posted without latitud or
        // longitud. The map must draw exactly one marker, so the notice without coordinates is
        // skipped and the other is still drawn.
        reportNest("Nido con coordenadas");
        post("insertar_meta.php", new JSONObject().put("usuario", USER).put("titulo", "Nido sin coordenadas"));
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class).setup().get();
        map.onMapReady(recordingMap());
        waitFor(() -> !markers.isEmpty());
        assertEquals(1, markers.size());
    }

    @Test
    public void alertOpensItsDetail() {
        Meta nest = reportNest("Nido junto al río");
        // Marks the local copy finished, adds insecticide and removal notes, and stores it again
        // so the detail screen has those fields to show.
        nest.setAviso_finalizado("1");
        nest.setInsecticida("Permetrina");
        nest.setObs_eliminacion("Retirado de noche");
        DAOFactory.getInstance().getMetaDAO().store(nest);
        DAOFactory.getInstance().getMetaDAO().commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup list = (ViewGroup) alertsList(home);
        // Clicks the detail button on each row whose texts include the title, then reads the
        // intent that HomeActivity started.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("Nido junto al río")) {
                list.getChildAt(i).findViewById(R.id.showDialog).performClick();
            }
        }

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next).setup().get();
        assertEquals("Nido junto al río", ((TextView) detail.findViewById(R.id.titulo)).getText().toString());
        assertEquals("Permetrina", ((TextView) detail.findViewById(R.id.ed_insecticida)).getText().toString());
        assertEquals("Retirado de noche", ((TextView) detail.findViewById(R.id.ed_insecticida_obs)).getText().toString());
    }

    @Test
    public void verifiedNestIsFollowedOnTheMap() throws Exception {
        Meta nest = reportNest("Nido verificado");
        // The verifying account (the app's follow-up queries name it YOUR_USER_ID) publishes the checked nest.
        JSONObject verified = new JSONObject()
                .put("usuario", "YOUR_USER_ID").put("aviso_finalizado", "1").put("titulo", nest.getTitulo())
                .put("descripcion", "Retirado por bomberos").put("categoria", nest.getCategoria())
                .put("latitud", nest.getLatitud()).put("longitud", nest.getLongitud())
                .put("pais", nest.getPais()).put("provincia", nest.getProvincia()).put("fechaLim", nest.getFechaLim());
        // Posted straight to the backend, outside the app.
        post("insertar_meta.php", verified);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Tab index 4 is the follow-ups tab, and its pager should hold the single verified notice.
        home.getmViewPager().setCurrentItem(4);
        SeguimientosFragment follows = fragment(SeguimientosFragment.class);
        ViewPager pager = follows.getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // Lays out the pager so its page view, including the geolocation button, exists to be
        // clicked.
        layout(pager);
        pager.findViewById(R.id.buttonShowGeolocalizacion).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        // The map intent carries the notice as the serializable follow extra. Built from it, the
        // map draws only that notice, at longitude -7.5567, and the assertions come with no wait,
        // so that marker is drawn inside onMapReady itself.
        assertEquals("Nido verificado", ((Meta) next.getSerializableExtra("follow")).getTitulo());
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, next).setup().get();
        map.onMapReady(recordingMap());
        assertEquals(1, markers.size());
        assertEquals(-7.5567, markers.get(0).getPosition().longitude, 1e-6);
    }

    @Test
    public void verifiedNestWithoutCountryIsListed() throws Exception {
        // The first notice has a country, so the tab reaches one page. The second has none and is
        // posted after the tab has loaded, yet it must still appear in the paged list opened
        // afterwards.
        post("insertar_meta.php", verifiedNest("Nido con país").put("pais", "Spain"));
        SeguimientosFragment follows = followUps(1);
        post("insertar_meta.php", verifiedNest("Nido sin país"));
        RecyclerView list = pagedList(follows);
        layout(list);
        assertTrue(texts(list).contains("Nido sin país"));
    }

    @Test
    public void followUpListLoadsTheNextPage() throws Exception {
        // Scrolling to position 19 and laying out makes the list request more, and the wait passes
        // once all 25 notices are in the adapter.
        for (int i = 0; i < 25; i++) {
            post("insertar_meta.php", verifiedNest("Nido " + i).put("pais", "Spain"));
        }
        RecyclerView list = pagedList(followUps(25));
        list.scrollToPosition(19);
        layout(list);
        // The next page is merged 5 s after it arrives.
        waitFor(() -> {
            // Each poll advances the main looper's clock by 5 s, so the delayed merge runs without
            // any real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return list.getAdapter().getItemCount() == 25;
        });
    }

    @Test
    public void followUpsLeftWhileTheyLocateAreSafe() {
        // Starts locating from the follow-ups tab, destroys the screen, then runs 6 s of
        // main-looper work. The test only requires that no exception escapes once the screen is
        // gone.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        screen.get().getmViewPager().setCurrentItem(4);
        idle();
        fragment(SeguimientosFragment.class).getView().findViewById(R.id.layout_adv_info).performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void emptyTitleIsRefused() {
        InsertActivity form = Robolectric.buildActivity(InsertActivity.class).setup().get();
        // A province is picked but no title is typed. The home item that saves must refuse: the
        // form stays open, the complete-fields toast shows, and nothing is stored locally or on
        // the backend.
        select(form, R.id.sp_provincia, 1);
        shadowOf(form).clickMenuItem(android.R.id.home);
        idle();
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
        assertTrue(DAOFactory.getInstance().getMetaDAO().findByUser(USER).isEmpty());
        assertTrue(server.rows("meta").isEmpty());
    }

    @Test
    public void trapWithoutTownIsRefused() {
        // With nothing chosen or typed, saving a trap is refused in the same way.
        InsertActivityTrap form = Robolectric.buildActivity(InsertActivityTrap.class).setup().get();
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertFalse(form.isFinishing());
        assertEquals(form.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trapFormLeftWhileItLocatesIsSafe() {
        // Builds the trap form, tears it down at once, then runs 6 s of main-looper work. The test
        // only requires that no exception escapes.
        Robolectric.buildActivity(InsertActivityTrap.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void trapInAnotherCountryKeepsItsTypedPlace() {
        // The number of local count rows before the form opens, compared again after saving.
        int counts = DAOFactory.getInstance().getConteoDAO().findAll().size();
        InsertActivityTrap form = Robolectric.buildActivity(InsertActivityTrap.class).setup().get();
        // Looks France up by its index in the countries array, so the test does not depend on the
        // array's order. The province and town are then typed into text fields.
        select(form, R.id.sp_country, Arrays.asList(form.getResources().getStringArray(R.array.countries_array)).indexOf("France"));
        ((EditText) form.findViewById(R.id.ed_provincia)).setText("Gironde");
        ((EditText) form.findViewById(R.id.ed_municipio)).setText("Bordeaux");
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        // get(0) is this test's only trap, because setUp cleared the user's traps.
        Trampa trap = DAOFactory.getInstance().getTrampaDAO().findByUser(USER).get(0);
        assertEquals("Gironde", trap.getProvincia());
        assertEquals("Bordeaux", trap.getMunicipio());
        // Saved without a count, it stores none.
        assertEquals(counts, DAOFactory.getInstance().getConteoDAO().findAll().size());
    }

    @Test
    public void trapWithACountNamesTheServersCount() {
        alertsList(Robolectric.buildActivity(HomeActivity.class).setup().get());
        InsertActivityTrap form = Robolectric.buildActivity(InsertActivityTrap.class).setup().get();
        // Turning the count switch on and entering 7 makes the save send a count too. The server's
        // trap must name the server's count id, and the local count found through the trap's id
        // must hold 7.
        select(form, R.id.sp_provincia, 1);
        ((CompoundButton) form.findViewById(R.id.switch_compat_conteo)).setChecked(true);
        ((EditText) form.findViewById(R.id.ed_velutinas)).setText("7");
        shadowOf(form).clickMenuItem(android.R.id.home);
        waitFor(() -> server.rows("trampa").size() == 1);
        String count = server.rows("conteo").get(0).get("idConteo").getAsString();
        assertEquals(count, server.rows("trampa").get(0).get("idConteo").getAsString());
        Trampa trap = DAOFactory.getInstance().getTrampaDAO().findByUser(USER).get(0);
        assertEquals("7", DAOFactory.getInstance().getConteoDAO().findById(trap.getIdConteo()).getVelutinas());
    }

    @Test
    public void identificationTestSendsTheKeepDeadHornetAnswer() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        alertsList(home);
        answeredIdentificationTest().findViewById(R.id.nextBtn).performClick();
        // Yes to keeping the dead hornet, chosen in answeredIdentificationTest, must arrive as 1.
        waitFor(() -> server.rows("test_vespa").size() == 1);
        assertEquals("1", server.rows("test_vespa").get(0).get("guardaAvispaMuerta").getAsString());
    }

    @Test
    public void identificationTestRefusedByTheServerClosesOnlyItsDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        alertsList(home);
        Dialog test = answeredIdentificationTest();
        // For this click only, the app is pointed at a server that answers every request with
        // estado 2 and a message, and the wait ends when that message shows as a toast. The
        // property keeps the closed server's address until tearDown clears it.
        try (FixedReply refused = new FixedReply("{\"estado\":\"2\",\"mensaje\":\"Servicio no disponible\"}")) {
            System.setProperty("backend.url", refused.baseUrl());
            test.findViewById(R.id.nextBtn).performClick();
            waitFor(() -> "Servicio no disponible".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the test dialog closes, and HomeActivity stays open.
        assertFalse(test.isShowing());
        assertFalse(home.isFinishing());
    }

    private Dialog answeredIdentificationTest() {
        // Needs MainFragment's view, so callers open the alerts tab first. It taps the floating
        // button, picks the first item of the list dialog, then answers yes to the first question
        // and yes to keeping the dead hornet.
        fragment(MainFragment.class).getView().findViewById(R.id.fab).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Dialog test = ShadowDialog.getLatestDialog();
        ((RadioGroup) test.findViewById(R.id.group1)).check(R.id.yesvelu);
        ((RadioGroup) test.findViewById(R.id.group4)).check(R.id.vespamuertayes);
        return test;
    }

    @Test
    public void registeredTrapIsListedAndAnUntouchedAttractantShowsN() {
        // A trap whose count sets no attractant is stored locally. The trap saved through the form
        // below makes the second item in the traps list.
        Trampa counted = new Trampa();
        counted.setIdTrampa("T-77");
        counted.setIdConteo("C-77");
        counted.setFecha_instalacion("2024-05-01");
        counted.setUsuario(USER);
        Conteo conteo = new Conteo();
        conteo.setIdConteo("C-77");
        conteo.setUsuario(USER);
        DAOFactory.getInstance().getTrampaDAO().store(counted);
        DAOFactory.getInstance().getConteoDAO().store(conteo);
        DAOFactory.getInstance().getConteoDAO().commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        alertsList(home);

        InsertActivityTrap form = Robolectric.buildActivity(InsertActivityTrap.class).setup().get();
        select(form, R.id.sp_provincia, 1);
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        RecyclerView traps = fragment(MainFragment.class).getView().findViewById(R.id.recicladorTrampas);
        // Two items: the stored trap and the one just saved. The adapter is then asked to show the
        // stored trap's count, and its dialog must read N for the attractant that was never set.
        assertEquals(2, traps.getAdapter().getItemCount());
        ((TrampaAdapter) traps.getAdapter()).loadConteoByIDFromBDD(home, counted);
        assertEquals("N", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.atrayente_content)).getText().toString());
    }

    @Test
    public void fieldReportWithoutAnAddressKeepsTheDevicesCountry() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Sends a field report with hive count and description but no address. The expected
        // country is United States.
        home.findViewById(R.id.btnproductconsumer).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.numhives)).setText("12");
        ((EditText) report.findViewById(R.id.descproblem)).setText("Colmenas atacadas");
        report.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> server.rows("report").size() == 1);
        assertEquals("United States", server.rows("report").get(0).get("country").getAsString());
    }

    /**
     * Fills the title, position 1 of the category and province spinners, and the coordinates, then
     * saves through the home item. It waits for the form to close with OK and returns the local
     * record with that title, or throws if none has it.
     */
    private Meta reportNest(String titulo) {
        InsertActivity form = Robolectric.buildActivity(InsertActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.titulo_input)).setText(titulo);
        select(form, R.id.categoria_spinner, 1);
        select(form, R.id.sp_provincia, 1);
        ((EditText) form.findViewById(R.id.input_latitud)).setText("43.0123");
        ((EditText) form.findViewById(R.id.input_longitud)).setText("-7.5567");
        shadowOf(form).clickMenuItem(android.R.id.home);
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        for (Meta m : DAOFactory.getInstance().getMetaDAO().findByUser(USER)) {
            if (titulo.equals(m.getTitulo())) {
                return m;
            }
        }
        throw new AssertionError("not stored: " + titulo);
    }

    /**
     * Sets the spinner position, then advances the main looper 100 ms so the selection callback
     * and anything it posts run before the next step.
     */
    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Tab index 2 holds MainFragment. Its alerts list is laid out at 1080 by 1920 so its rows
     * exist before the caller reads them.
     */
    private View alertsList(HomeActivity home) {
        home.getmViewPager().setCurrentItem(2);
        idle();
        View list = fragment(MainFragment.class).getView().findViewById(R.id.reciclador);
        layout(list);
        return list;
    }

    /** A notice published by the verifying account (the follow-up queries name it YOUR_USER_ID). */
    private static JSONObject verifiedNest(String titulo) throws Exception {
        return new JSONObject().put("usuario", "YOUR_USER_ID").put("aviso_finalizado", "1").put("titulo", titulo);
    }

    /** The follow-ups tab once its pager shows the given number of verified notices. */
    private SeguimientosFragment followUps(int count) {
        // Kept in followsScreen so tearDown can close it.
        followsScreen = Robolectric.buildActivity(HomeActivity.class).setup();
        followsScreen.get().getmViewPager().setCurrentItem(4);
        SeguimientosFragment follows = fragment(SeguimientosFragment.class);
        ViewPager pager = follows.getView().findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return follows;
    }

    /** Switches the follow-ups tab to its paged list and waits for the first page. */
    private static RecyclerView pagedList(SeguimientosFragment follows) {
        // Calls the fragment's menu handler directly, with a RoboMenuItem for the change-view
        // action.
        follows.onOptionsItemSelected(new RoboMenuItem(R.id.action_change_view));
        RecyclerView list = follows.getView().findViewById(R.id.reciclador);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Returns the first fragment of the given type in SamplePagerItem's shared list that has a
     * view. Entries without a view are skipped, so only a created fragment comes back.
     */
    private static <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : SamplePagerItem.getListFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Measures exactly 1080 by 1920, lays out at that size, then idles so posted work runs.
     * RecyclerView and ViewPager build their child views during layout.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * Depth-first list of the text of every TextView under view, with the view itself first. Views
     * that are neither TextView nor ViewGroup add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley answers on the main looper after its network thread: idle until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Fails after about 15 s. The condition is checked before each idle, so one that is
        // already true returns at once.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so waitFor needs no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Posts the JSON to the backend's webservice path with the endpoint appended, outside the app,
     * and fails unless the reply is 200.
     */
    private void post(String endpoint, JSONObject body) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl()
                + "/vespa_velutina_mobile/webservicephp/" + endpoint).openConnection();
        con.setDoOutput(true);
        con.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = con.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, con.getResponseCode());
        con.disconnect();
    }

    /** A GoogleMap over a delegate that keeps the markers the app adds and ignores the rest. */
    private GoogleMap recordingMap() {
        // Installs fakes in the bitmap-descriptor and camera-update factories, so the icon and
        // camera calls the app makes from onMapReady get default answers.
        BitmapDescriptorFactory.zza(fake(zzi.class));
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class));
        IGoogleMapDelegate delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, (proxy, method, args) -> {
                    // addMarker records its options and returns null, so the app gets no Marker
                    // back. Every other call answers with answer's default for its return type.
                    if (method.getName().equals("addMarker")) {
                        markers.add((MarkerOptions) args[0]);
                        return null;
                    }
                    return answer(method.getReturnType());
                });
        assertNotNull(delegate);
        return new GoogleMap(delegate);
    }

    /** A Marker that answers with the position and title the app drew it with. */
    private static Marker marker(MarkerOptions options) {
        // Methods returning LatLng give the drawn position, and any method returning String gives
        // the title. All other methods get answer's defaults.
        return new Marker((zzah) Proxy.newProxyInstance(HornetTest.class.getClassLoader(), new Class<?>[]{zzah.class},
                (proxy, method, args) -> method.getReturnType() == LatLng.class ? options.getPosition()
                        : method.getReturnType() == String.class ? options.getTitle() : answer(method.getReturnType())));
    }

    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type) {
        return (T) Proxy.newProxyInstance(HornetTest.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer(method.getReturnType()));
    }

    /**
     * Gives false or zero for boolean, int, float, double and long, a wrapped new Object for
     * IObjectWrapper, and a new fake for any other interface except IBinder. Everything else gets
     * null, including void, IBinder and plain classes.
     */
    private static Object answer(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        if (type.getName().equals("com.google.android.gms.dynamic.IObjectWrapper")) return ObjectWrapper.wrap(new Object());
        if (type.isInterface() && !type.getName().equals("android.os.IBinder")) return fake(type);
        return null;
    }
}
