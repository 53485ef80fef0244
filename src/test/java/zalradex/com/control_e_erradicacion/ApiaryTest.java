/*
 * Runs Robolectric tests that drive the apiary screens end to end, from forms and list screens
 * through the local DAO store to a BackendServer started fresh for each test in a temporary
 * folder. Each test first calls login, which sets the shared user field and writes the user and
 * limits into shared preferences. The fixture helpers stamp that user on the records they store,
 * and the DAO queries filter by it. Tests then click through activities and check both the DAO
 * records and the rows the backend received. Much of the saving and syncing is asynchronous, so
 * waitFor polls while running the main looper's queued work.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.DetailAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.EditDesplazamientoActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.InsertExplotacionActivity;
import zalradex.com.control_e_erradicacion.activities.RecordingActivity;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.scan.android.camera.CameraManager;
import zalradex.com.control_e_erradicacion.util.ImageUtils;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

/** Apiary management: holdings, apiary sites, hives, moves, hive import, QR labels and scanning. */
@RunWith(RobolectricTestRunner.class)
public class ApiaryTest {

    /**
     * Gives each test a new folder, which JUnit deletes afterwards. It holds the backend's data
     * folder and any spreadsheet the test writes, so no state carries over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created and started in setUp and stopped in tearDown, so one server lives for exactly one
     * test.
     */
    private BackendServer backend;
    /**
     * Null until login runs. The store helpers and every findByUser or getListExplotacionsByUser
     * call read it, so each test must call login before storing or querying.
     */
    private String user;

    /**
     * The application context is registered before the backend starts. This way the model-layer
     * code in zalradex.com.modelovespa has its context before any test body touches it.
     */
    @Before
    public void setUp() throws Exception {
        zalradex.com.modelovespa.ZalraDexApplication.setAppContext(ApplicationProvider.getApplicationContext());
        // The folder is named "backend" because the plant test later writes its JSON files into
        // tmp.getRoot().resolve("backend"), the same data folder.
        backend = new BackendServer(0, tmp.newFolder("backend").toPath());
        backend.start();
        // Reset on every setUp. The server-down test overwrites this property mid-test, and the
        // next test's setUp restores it to the new backend's URL.
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void tearDown() {
        // Stops the server even when the test failed, since @After runs either way.
        backend.stop();
    }

    /**
     * Uses commit() rather than apply(), so the preferences are written before the next activity
     * is built. All three record limits are set to 20, which is more than any test here stores.
     */
    private void login(String email) {
        user = email;
        // The preferences file is "Prefs" in mode 0 (Context.MODE_PRIVATE).
        ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", email).putString("premium", "normal")
                .putInt("max_asentamientos", 20).putInt("max_colmenas", 20).putInt("max_desplazamientos", 20)
                .commit();
    }

    /**
     * The "level2" extra picks which list HomeActivityLevel2 shows; these tests use listaExplos,
     * ASENTAMIENTO, COLMENA and DESPLAZAMIENTO. setup() takes the activity through create, start
     * and resume, so its list is built before it is returned.
     */
    private static HomeActivityLevel2 level2(String tag) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivityLevel2.class);
        intent.putExtra("level2", tag);
        return Robolectric.buildActivity(HomeActivityLevel2.class, intent).setup().get();
    }

    /**
     * Asserts the started intent targets the expected class before building it, so a wrong screen
     * fails with a clear message. A null intent (nothing started) fails here with a
     * NullPointerException.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Throws if the id is not in the activity's layout (NullPointerException) or is not an
     * EditText (ClassCastException).
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Checks the condition before each sleep, so a condition that is already true returns at once.
     * Otherwise it sleeps 20 ms and runs the main looper's queued work between checks. That lets
     * callbacks posted by background threads, such as DAO saves or Volley responses, reach the
     * main thread. For example, a condition that turns true on the third check returns after about
     * 40 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop after about 10 seconds.
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns 0 while the list has no adapter yet, instead of failing with a NullPointerException.
     */
    private static int listed(Activity home) {
        RecyclerView list = home.findViewById(R.id.listviewPull);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The key carries today's date and family id "10". The record is saved through the facade
     * rather than a DAO, and is stamped with the logged-in user.
     */
    private Explotacion storedHolding(String explo) {
        FicadiPK pk = new FicadiPK();
        pk.setExplo(explo);
        pk.setFecha(new Date());
        pk.setIdFami("10");
        Explotacion explotacion = new Explotacion();
        explotacion.setExplo(explo);
        explotacion.setUsuario(user);
        explotacion.setId(pk);
        new FachadaExplotacionImpl().guardarDatos(explotacion);
        return explotacion;
    }

    /**
     * Each stored apiary gets the fixed date 2024-04-01. The store is committed at once, so
     * screens opened afterwards can read it.
     */
    private Asentamiento storedApiary(String id, String nombre, String explo) {
        Asentamiento asentamiento = new Asentamiento();
        asentamiento.setIdAsent(id);
        asentamiento.setNombre(nombre);
        asentamiento.setExplotacion(explo);
        asentamiento.setFecha("2024-04-01");
        asentamiento.setUsuario(user);
        DAOFactory.getInstance().getAsentamientoDAO().store(asentamiento);
        DAOFactory.getInstance().getAsentamientoDAO().commit();
        return asentamiento;
    }

    /**
     * Every call uses id "900" and the name "Colmena 1". Each test calls it at most once, so the
     * ids never clash; only the scan code varies, and it may be null.
     */
    private Colmena storedHive(String code) {
        Colmena colmena = new Colmena();
        colmena.setIdColmena("900");
        colmena.setNombre("Colmena 1");
        colmena.setCodScanBarras(code);
        colmena.setFecha("2024-04-02");
        colmena.setUsuario(user);
        DAOFactory.getInstance().getColmenaDAO().store(colmena);
        DAOFactory.getInstance().getColmenaDAO().commit();
        return colmena;
    }

    /**
     * Covers a holding added through the form, its sync to the backend, the list refresh, and then
     * the search filter.
     */
    @Test
    public void addsAHoldingFromTheHoldingsList() throws Exception {
        login("holdings@mail.example");
        HomeActivityLevel2 home = level2("listaExplos");
        // The floating button on the holdings list starts InsertExplotacionActivity. The started
        // intent is kept so its result can be delivered back to the same request.
        home.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        InsertExplotacionActivity form = open(InsertExplotacionActivity.class, started);
        type(form, R.id.explotacion_input, "36001234");
        type(form, R.id.titulo_input, "Monte Aloia");
        type(form, R.id.nom_tit, "Ana Pereira");
        // Pressing the toolbar's home item saves the form. The 4 seconds of idling lets delayed
        // main-thread work run before the form is checked.
        shadowOf(form).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertTrue(form.isFinishing());
        // 1003 is the result code the form sets and the home screen is later given.
        assertEquals(1003, shadowOf(form).getResultCode());
        List<Explotacion> holdings = new FachadaExplotacionImpl().getListExplotacionsByUser(user, false);
        assertEquals(1, holdings.size());
        // Only checks that the stored number ends with the typed digits, so the test still passes
        // if a prefix is added on save.
        assertTrue(holdings.get(0).getExplo().endsWith("36001234"));
        assertEquals("Monte Aloia", holdings.get(0).getNombreExplo());
        // The backend is updated asynchronously, so the test waits for its row before comparing
        // ids.
        waitFor(() -> backend.rows("explotacion").size() == 1);
        assertEquals(holdings.get(0).getExplo(), backend.rows("explotacion").get(0).get("explo").getAsString());

        // Delivering the result makes the home screen reload its list, which now shows the one
        // holding.
        shadowOf(home).receiveResult(started, 1003, null);
        assertEquals(1, listed(home));

        // A second holding, once listed, is found by the search
        storedHolding("ES36009999");
        // The second button click is never opened as a form. Its started intent only serves to
        // deliver another 1003 result, which reloads the list and picks up the holding stored
        // directly above.
        home.findViewById(R.id.fab).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), 1003, null);
        assertEquals(2, listed(home));
        // The search text "9999" matches ES36009999 but not the number ending 36001234, so the
        // list drops from 2 to 1.
        type(home, R.id.edittext_muestra_tuber, "9999");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listed(home));
    }

    /**
     * Recreates the form right after the save click, as a screen rotation would, then checks that
     * the save still reached the store.
     */
    @Test
    public void aHoldingSavedAsTheScreenTurnsIsKept() {
        login("turned@mail.example");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InsertExplotacionActivity.class);
        ActivityController<InsertExplotacionActivity> form = Robolectric.buildActivity(InsertExplotacionActivity.class, intent).setup();
        type(form.get(), R.id.explotacion_input, "36005555");
        type(form.get(), R.id.titulo_input, "Monte Faro");
        type(form.get(), R.id.nom_tit, "Xan Lopez");
        shadowOf(form.get()).clickMenuItem(android.R.id.home);
        form.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("Monte Faro", new FachadaExplotacionImpl().getListExplotacionsByUser(user, false).get(0).getNombreExplo());
    }

    /**
     * With only the title filled in, the save is refused. A toast asks for the fields, the form
     * stays open, and nothing is stored.
     */
    @Test
    public void refusesAHoldingWithoutItsNumber() {
        login("empty@mail.example");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InsertExplotacionActivity.class);
        InsertExplotacionActivity form = Robolectric.buildActivity(InsertExplotacionActivity.class, intent).setup().get();
        type(form, R.id.titulo_input, "Sin numero");
        shadowOf(form).clickMenuItem(android.R.id.home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(form.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(new FachadaExplotacionImpl().getListExplotacionsByUser(user, false).isEmpty());
    }

    /**
     * The one stored holding is ES36001234, so a new apiary must be tied to it. Camera permission
     * is granted before the form opens.
     */
    @Test
    public void addsAnApiarySiteToAHolding() throws Exception {
        login("apiaries@mail.example");
        storedHolding("ES36001234");
        HomeActivityLevel2 home = level2("ASENTAMIENTO");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.fab).performClick();
        EditAsentamientoActivity form = open(EditAsentamientoActivity.class, shadowOf(home).getNextStartedActivity());
        type(form, R.id.ed_nombre_asent, "Souto de Baixo");
        type(form, R.id.ed_paraje_asent, "Souto");
        form.findViewById(R.id.ivsave).performClick();
        // Waits for both the stored record and the form closing. Checking only the DAO could read
        // state before the form has finished.
        waitFor(() -> DAOFactory.getInstance().getAsentamientoDAO().findByUser(user).size() == 1 && form.isFinishing());

        Asentamiento saved = DAOFactory.getInstance().getAsentamientoDAO().findByUser(user).get(0);
        assertEquals("ES36001234", saved.getExplotacion());
        // A new apiary starts with the hive count "0".
        assertEquals("0", saved.getNm_colmenas());
        List<JsonObject> rows = backend.rows("asentamiento");
        assertEquals(1, rows.size());
        // The id the app stored locally matches the one the backend received.
        assertEquals(rows.get(0).get("idAsent").getAsString(), saved.getIdAsent());
        assertEquals("Souto de Baixo", rows.get(0).get("nombre").getAsString());
        assertEquals(1, listed(home));
    }

    /**
     * With apiary 501 as the only stored apiary, the new hive must end up in it.
     */
    @Test
    public void addsAHiveToAnApiary() throws Exception {
        login("hives@mail.example");
        Asentamiento apiary = storedApiary("501", "Souto", "ES36001234");
        HomeActivityLevel2 home = level2("COLMENA");
        home.findViewById(R.id.fab).performClick();
        EditColmenaActivity form = open(EditColmenaActivity.class, shadowOf(home).getNextStartedActivity());
        type(form, R.id.ed_nombre_colmena, "Layens 7");
        type(form, R.id.ed_cod_scan, "ES-0042");
        form.findViewById(R.id.ivsave).performClick();
        waitFor(() -> DAOFactory.getInstance().getColmenaDAO().findByUser(user).size() == 1 && form.isFinishing());

        Colmena saved = DAOFactory.getInstance().getColmenaDAO().findByUser(user).get(0);
        assertEquals(apiary.getIdAsent(), saved.getApiario());
        assertEquals(backend.rows("colmena").get(0).get("idColmena").getAsString(), saved.getIdColmena());
        assertEquals("ES-0042", backend.rows("colmena").get(0).get("codScanBarras").getAsString());
        assertEquals(1, listed(home));

        // Opening the apiary's detail screen shows exactly the one new hive in its list.
        DetailAsentamientoActivity detail = Robolectric.buildActivity(DetailAsentamientoActivity.class,
                DetailAsentamientoActivity.getLaunchIntent(home, apiary)).setup().get();
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerViewListColmenas)).getAdapter().getItemCount());
    }

    /**
     * Destroys the apiary detail screen while its plant requests are still in flight. The by-id
     * request still has to finish without failing the test.
     */
    @Test
    public void leavingAnApiarySiteWhileItsPlantsLoad() throws Exception {
        login("plants@mail.example");
        // Seeds the backend folder with one bee plant and one plant record with id 7 before any
        // request.
        Files.write(tmp.getRoot().toPath().resolve("backend").resolve("planta_abeja.json"),
                "[{\"idPlanta\":\"1\",\"nombrePlanta\":\"Brezo\"}]".getBytes(StandardCharsets.UTF_8));
        Files.write(tmp.getRoot().toPath().resolve("backend").resolve("planta.json"),
                "[{\"idPlanta\":\"7\",\"lavanda\":\"1\"}]".getBytes(StandardCharsets.UTF_8));
        Asentamiento apiary = storedApiary("801", "Souto", "ES36001234");
        // Set only on the object that goes into the launch intent, after it was stored. The detail
        // screen therefore sees plant 7 while the stored apiary does not.
        apiary.setIdPlanta("7");
        boolean[] plantsAsked = {false}, checksArrived = {false};
        // Listens to every request on the shared Volley queue. plantsAsked turns true on any event
        // for the plants list URL; checksArrived turns true only when a by-id request finishes.
        // The |= means a later event never clears a flag.
        RequestQueue.RequestEventListener plants = (request, event) -> {
            plantsAsked[0] |= request.getUrl().contains("obtener_plantas_abejas");
            checksArrived[0] |= event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().contains("obtener_plantas_by_id");
        };
        VolleySingleton.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().addRequestEventListener(plants);
        ActivityController<DetailAsentamientoActivity> detail = Robolectric.buildActivity(DetailAsentamientoActivity.class,
                DetailAsentamientoActivity.getLaunchIntent(ApplicationProvider.getApplicationContext(), apiary)).setup();
        detail.get().findViewById(R.id.fabplant).performClick();
        // Runs the main looper one task at a time and stops as soon as the plants request is
        // queued. The screen is then destroyed before that response can be delivered.
        while (!plantsAsked[0]) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The user leaves while the plants and their checks are still on their way.
        detail.pause().stop().destroy();
        // Passes only if the by-id request still finishes after the destroy, within waitFor's
        // 10-second limit.
        waitFor(() -> checksArrived[0]);
        // Removes the listener so the shared queue does not keep calling this test's lambda.
        VolleySingleton.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue().removeRequestEventListener(plants);
    }

    /**
     * The apiary name "Souto" is not in the intent. Only the hive's apiary id 551 is set, on the
     * passed object, so the screen has to find the apiary by that id.
     */
    @Test
    public void hiveRecordingsNameTheHivesApiary() {
        login("recordings@mail.example");
        storedApiary("551", "Souto", "ES36001234");
        Colmena hive = storedHive("ES-0055");
        hive.setApiario("551");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecordingActivity.class).putExtra("colmena", hive);
        RecordingActivity recordings = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        // Three seconds of idling lets asynchronously loaded text reach the view before it is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Trimmed because only the apiary name matters, not any padding around it.
        assertEquals("Souto", ((TextView) recordings.findViewById(R.id.colmena_asent)).getText().toString().trim());

        // Turned over the hive list that opens it, the screen builds its toolbar and tabs again
        level2("COLMENA");
        // Recreated after a hive list has been built, the recording screen still has its two pager
        // pages and a toolbar set as action bar.
        RecordingActivity turned = Robolectric.buildActivity(RecordingActivity.class, intent).setup().recreate().get();
        assertEquals(2, ((ViewPager) turned.findViewById(R.id.mPager)).getAdapter().getCount());
        assertNotNull(turned.getSupportActionBar());
    }

    /**
     * Two apiaries give the form's end-point spinner two choices.
     */
    @Test
    public void recordsAMoveBetweenTwoApiaries() throws Exception {
        login("moves@mail.example");
        storedApiary("601", "Souto", "ES36001234");
        storedApiary("602", "Serra", "ES36001234");
        HomeActivityLevel2 home = level2("DESPLAZAMIENTO");
        home.findViewById(R.id.fab).performClick();
        // Selecting index 1 as the final apiary should make the start and end differ, as the first
        // assertion below checks.
        EditDesplazamientoActivity form = open(EditDesplazamientoActivity.class, shadowOf(home).getNextStartedActivity());
        ((Spinner) form.findViewById(R.id.sp_asent_final)).setSelection(1);
        type(form, R.id.ed_num_colmenas_despla, "12");
        type(form, R.id.ed_km_recorridos, "35");
        type(form, R.id.ed_litros, "8");
        form.findViewById(R.id.ivsave).performClick();
        waitFor(() -> DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user).size() == 1 && form.isFinishing());

        Desplazamiento saved = DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user).get(0);
        assertFalse(saved.getA_inicial().equals(saved.getA_final()));
        assertEquals("35", saved.getKm_recorridos());
        // The number of hives typed as "12" reaches the backend as num_colmenas.
        assertEquals("12", backend.rows("desplazamiento").get(0).get("num_colmenas").getAsString());
        assertEquals(1, listed(home));
    }

    /**
     * With no active network, confirming delete on a hive form and on a move form leaves both
     * records stored.
     */
    @Test
    public void aHiveOrAMoveIsNotDeletedOffline() throws Exception {
        login("offline-delete@mail.example");
        Colmena hive = storedHive("ES-0050");
        Desplazamiento move = new Desplazamiento();
        move.setIdDesp("D-1");
        move.setUsuario(user);
        DAOFactory.getInstance().getDesplazamientoDAO().store(move);
        DAOFactory.getInstance().getDesplazamientoDAO().commit();
        Context app = ApplicationProvider.getApplicationContext();
        // A null active network info makes the connectivity manager report no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        deleteConfirmed(Robolectric.buildActivity(EditColmenaActivity.class, new Intent(app, EditColmenaActivity.class).putExtra("colmena", hive)).setup().get());
        deleteConfirmed(Robolectric.buildActivity(EditDesplazamientoActivity.class, new Intent(app, EditDesplazamientoActivity.class).putExtra("desplazamiento", move)).setup().get());
        assertEquals(1, DAOFactory.getInstance().getColmenaDAO().findByUser(user).size());
        assertEquals(1, DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user).size());
    }

    /** Deletes the form's record through its delete button and the confirmation dialog. */
    private static void deleteConfirmed(FragmentActivity form) {
        // The first idle lets the confirmation dialog fragment be committed, so it can be found by
        // its tag. Without it the lookup returns null and the cast fails.
        form.findViewById(R.id.ivdelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fails with a NullPointerException if no fragment tagged "ConfirmDialog" was shown.
        Dialog confirm = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the confirm click before the form's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Because of this assertion, the helper suits only cases where the form stays open after a
        // confirmed delete, such as the offline case above.
        assertFalse(form.isFinishing());
    }

    /** Stores the apiaries 700 and 701 (ES36001234), then imports the given rows under a header row. */
    private HomeActivity importRows(String[]... rows) throws Exception {
        // Apiary 700 (holding ES36000001) is stored before HomeActivity is built. The shared
        // Singleton list is cleared first, so the wait below counts only what this home screen
        // loads.
        storedApiary("700", "Serra", "ES36000001");
        Singleton.getInstance().getAsentamientoList().clear();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the home screen has put exactly one apiary in the singleton list.
        waitFor(() -> Singleton.getInstance().getAsentamientoList().size() == 1);
        // Apiary 701 for ES36001234 is stored only after that load. The importing tests still
        // expect imported hives to land in 701.
        storedApiary("701", "Souto", "ES36001234");
        // TemporaryFolder.newFile throws if the name already exists, so each test can call this
        // helper once.
        File file = tmp.newFile("hives.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            XSSFSheet sheet = book.createSheet();
            // The header goes in row 0 and the given rows are shifted down by one. For example,
            // two rows become a three-row sheet, with data in rows 1 and 2.
            String[][] sheetRows = new String[rows.length + 1][];
            sheetRows[0] = new String[]{"nombre", "explotacion", "tipo", "origen", "alzas", "codigo", "reina", "cuadros", "raza"};
            System.arraycopy(rows, 0, sheetRows, 1, rows.length);
            for (int i = 0; i < sheetRows.length; i++) {
                Row row = sheet.createRow(i);
                for (int j = 0; j < sheetRows[i].length; j++) {
                    // Every cell is written as text, so numeric columns such as alzas and cuadros
                    // arrive as strings like "2".
                    row.createCell(j).setCellValue(sheetRows[i][j]);
                }
            }
            book.write(out);
        }
        // The import button starts a file picker for a result. The test answers it with RESULT_OK
        // and the spreadsheet's file Uri, which sets off the import.
        home.findViewById(R.id.importfile).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return home;
    }

    @Test
    public void importsHivesFromASpreadsheet() throws Exception {
        login("import@mail.example");
        // Both rows name holding ES36001234, so both hives should be imported.
        importRows(new String[]{"Layens 1", "ES36001234", "Layens", "Propia", "2", "ES-1001", "Xana", "10", "iberica"},
                new String[]{"Layens 2", "ES36001234", "Layens", "Propia", "1", "ES-1002", "Brea", "10", "iberica"});
        waitFor(() -> DAOFactory.getInstance().getColmenaDAO().findByUser(user).size() == 2);

        for (Colmena colmena : DAOFactory.getInstance().getColmenaDAO().findByUser(user)) {
            assertEquals("701", colmena.getApiario());
            // The two scan codes are ES-1001 and ES-1002, so both start with ES-100.
            assertTrue(colmena.getCodScanBarras().startsWith("ES-100"));
        }
        assertEquals(2, backend.rows("colmena").size());
    }

    @Test
    public void aSpreadsheetRowOfAnUnknownHoldingIsNotImported() throws Exception {
        login("importunknown@mail.example");
        // The second row names ES99999999, a holding with no stored apiary. Only the first row
        // should be imported.
        HomeActivity home = importRows(new String[]{"Layens 1", "ES36001234", "Layens", "Propia", "2", "ES-1001", "Xana", "10", "iberica"},
                new String[]{"Layens 2", "ES99999999", "Layens", "Propia", "1", "ES-1002", "Brea", "10", "iberica"});
        waitFor(() -> DAOFactory.getInstance().getColmenaDAO().findByUser(user).size() == 1);

        List<String> texts = new ArrayList<>();
        // The assertion message prints the collected texts, so a failure shows what the dialog
        // actually held.
        StartApp.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.info_error_register_values_body)));
        assertEquals("701", DAOFactory.getInstance().getColmenaDAO().findByUser(user).get(0).getApiario());
        // The backend got only the one valid row, so the rejected row was not synced either.
        assertEquals(1, backend.rows("colmena").size());
    }

    @Test
    public void aHiveWithoutBarcodeIsListed() {
        login("sinbarras@mail.example");
        // A hive stored with a null scan code still appears as one row in the hive list.
        storedHive(null);
        assertEquals(1, listed(level2("COLMENA")));
    }

    @Test
    public void aMoveWithoutKmIsListed() {
        login("sinkm@mail.example");
        Desplazamiento move = new Desplazamiento();
        move.setIdDesp("77");
        move.setFecha("2024-05-01");
        // An empty km value must not stop the move from being listed.
        move.setKm_recorridos("");
        move.setLitros("8");
        move.setUsuario(user);
        DAOFactory.getInstance().getDesplazamientoDAO().store(move);
        DAOFactory.getInstance().getDesplazamientoDAO().commit();
        assertEquals(1, listed(level2("DESPLAZAMIENTO")));
    }

    /**
     * Clicks the barcode icon on the first hive row. The dialog's image must decode back to the
     * hive's code, and sharing must write that image to the media store.
     */
    @Test
    public void aHiveQrLabelHoldsItsCode() throws Exception {
        login("labels@mail.example");
        storedHive("ES-0042");
        HomeActivityLevel2 home = level2("COLMENA");
        RecyclerView list = home.findViewById(R.id.listviewPull);
        // getChildAt(0) needs the list already laid out, which the setup() in level2 provides.
        list.getChildAt(0).findViewById(R.id.imageView_barcode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Bitmap label = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.showQRBarcode)).getDrawable()).getBitmap();
        assertEquals("ES-0042", decode(label));

        // The test expects the share code to write its image to media row id 1. It registers a
        // stream for that Uri, so whatever is written is captured in shared.
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream shared = new ByteArrayOutputStream();
        shadowOf(home.getContentResolver()).registerOutputStream(image, shared);
        dialog.findViewById(R.id.shareQRBarCode).performClick();
        // The share goes out wrapped in a chooser. The real share intent is the chooser's
        // EXTRA_INTENT, and its stream must be the same media Uri.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.size() > 0);
    }

    @Test
    public void aScannedCodeAddsAHive() throws Exception {
        login("scan@mail.example");
        // Queues a 300x300 QR bitmap of ES-0077 as the camera's next frame before the capture
        // screen opens. The capture screen can then decode it during setup.
        CameraManager.setNextFrame(ImageUtils.encodeAsBitmap("ES-0077", BarcodeFormat.QR_CODE, 300, 300));
        HomeActivityLevel2 home = level2("COLMENA");
        shadowOf(home).clickMenuItem(R.id.action_scan_colmena);
        Intent scan = shadowOf(home).getNextStartedActivity();
        CaptureActivity capture = open(CaptureActivity.class, scan);
        // The capture screen finishes by itself once it has decoded the frame and set RESULT_OK.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Passes the capture screen's own result intent back to the hive list, as the system
        // would.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitFor(() -> DAOFactory.getInstance().getColmenaDAO().findByUser(user).size() == 1);

        Colmena hive = DAOFactory.getInstance().getColmenaDAO().findByUser(user).get(0);
        assertEquals("ES-0077", hive.getCodScanBarras());
        // A hive created from a scan gets the name "Default".
        assertEquals("Default", hive.getNombre());
        assertEquals("ES-0077", backend.rows("colmena").get(0).get("codScanBarras").getAsString());
    }

    /**
     * Makes the result arrive while the app cannot reach the backend, then checks that the hive is
     * still stored locally with modo_monte set.
     */
    @Test
    public void aHiveScannedWhileTheServerIsDownIsKept() throws Exception {
        login("scandown@mail.example");
        HomeActivityLevel2 home = level2("COLMENA");
        shadowOf(home).clickMenuItem(R.id.action_scan_colmena);
        Intent scan = shadowOf(home).getNextStartedActivity();
        // Changed after the scan screen was started but before the result is delivered, so only
        // the save after scanning sees the changed address.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        // The result intent is built by hand with SCAN_RESULT and TYPE extras. TYPE is the
        // single-hive option string, so no capture screen is needed.
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "ES-0078")
                .putExtra("TYPE", home.getString(R.string.alert_message_share_option_dialog_title_item_one_hive)));
        waitFor(() -> DAOFactory.getInstance().getColmenaDAO().findByUser(user).size() == 1);
        assertEquals("1", DAOFactory.getInstance().getColmenaDAO().findByUser(user).get(0).getModo_monte());
    }

    @Test
    public void theHivesScreenIsBuiltAgainWhenRecreated() {
        login("rotate@mail.example");
        storedHive("ES-0050");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivityLevel2.class);
        intent.putExtra("level2", "COLMENA");
        // recreate() right after setup, as a screen rotation would, must rebuild the hive list
        // with the one stored hive.
        HomeActivityLevel2 home = Robolectric.buildActivity(HomeActivityLevel2.class, intent).setup().recreate().get();
        assertEquals(1, listed(home));
    }

    /**
     * Reads the bitmap's ARGB pixels row by row into one array, of length width times height. It
     * turns them into luminance, binarizes them and lets ZXing try its barcode formats. The decode
     * call throws if no code is found, so an unreadable label fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
