/*
 * Drives the record screens end to end under Robolectric against a BackendServer, checking the
 * backend rows, the device's db4o store and what the level-2 lists show. Each test builds a
 * HomeActivityLevel2 for one tab and opens a form through its fab or a row's menu. It then fills
 * and saves the form and pumps the main looper until the asynchronous answers land. setUp must run
 * before any activity is built: it sets the backend.url property to the server and seeds the Prefs
 * preferences with the user and max_* counts. tearDown closes and deletes the device database and
 * stops the server, so no record carries over into the next test.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.DetailAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.EditInspeccionActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.db4o.Db4oHelper;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;

/**
 * Hive work records: an inspection with its control, problem, treatment and the weather of the
 * visit (stand-in weather service) is saved to the device and the backend, listed, edited and
 * deleted; each other record type is saved from its form and found in its level-2 list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    /**
     * Scan code of the hive that hive() creates on both the backend and the device; list and
     * spinner assertions look for this exact text.
     */
    private static final String HIVE = "HIVE-LUGO-1";

    /**
     * A fresh folder per test serves as the BackendServer's data root, so rows from one test never
     * show up in another test's server.rows.
     */
    @Rule
    public TemporaryFolder backendData = new TemporaryFolder();

    /**
     * The nanoTime suffix gives each test its own user, so every findByUser query and backend row
     * checked belongs to this test alone.
     */
    private final String user = "apicultora" + System.nanoTime() + "@mail.example";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 and the temporary folder are passed to the server; baseUrl() is read only after
        // start().
        server = new BackendServer(0, backendData.getRoot().toPath());
        server.start();
        System.setProperty("backend.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the user and counts are stored before the first
        // activity starts; the tests query the DAOs by this same user, and 20 is above the few
        // records any test makes.
        app.getSharedPreferences("Prefs", 0).edit().putString("usuario", user).putString("premium", "normal")
                .putInt("max_inspecciones", 20).putInt("max_cosechas", 20).commit();
    }

    @After
    public void tearDown() throws Exception {
        // db4oDBRutaCompleta is private, so reflection is needed to learn the database file's
        // path; it is invoked with a null receiver because it is static.
        Method file = Db4oHelper.class.getDeclaredMethod("db4oDBRutaCompleta");
        file.setAccessible(true);
        // The database is closed before its file is deleted, so the next test starts from an empty
        // store.
        Db4oHelper.closeBDD();
        new File((String) file.invoke(null)).delete();
        // With the server stopped and backend.url cleared, no endpoint is left behind; the next
        // setUp sets its own.
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void inspectionWithControlProblemAndTreatmentIsListedAndOnTheBackend() {
        HomeActivityLevel2 home = level2("INSPECCION");
        EditInspeccionActivity form = recordInspection(home);
        // The form hands RESULT_OK back to the list screen once the save went through.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        JsonObject insp = server.rows("inspeccion").get(0);
        JsonObject control = server.rows("control").get(0);
        // The inspection row links its parts by id: controles holds the control's idControl, just
        // as tiempo holds the weather row's idTiempo (checked below).
        assertEquals(control.get("idControl").getAsString(), insp.get("controles").getAsString());
        // A ticked checkbox is stored as the string "1"; the treatment edit test later expects "0"
        // after a second click clears timol.
        assertEquals("1", control.get("alimentacion").getAsString());
        assertEquals("1", server.rows("problema").get(0).get("acaros").getAsString());
        assertEquals("1", server.rows("tratamiento").get(0).get("timol").getAsString());
        // Lugo is the weather row's place name, the same text saveInspection waits to see in the
        // form.
        assertEquals("Lugo", server.rows("tiempo").get(0).get("wname").getAsString());
        assertEquals(insp.get("tiempo").getAsString(), server.rows("tiempo").get(0).get("idTiempo").getAsString());
        // The hive's ultimaInspeccion arrives later than the inspection rows, so it is polled
        // rather than asserted at once.
        waitFor(() -> "2026-5-10".equals(server.rows("colmena").get(0).get("ultimaInspeccion").getAsString()));

        // The row shows the inspection's date and the hive's scan code among its visible texts.
        ViewGroup list = list(home);
        assertTrue(texts(list).contains("2026-5-10"));
        assertTrue(texts(list).contains(HIVE));
        // Each of the row's three buttons opens a dialog of saved checkboxes; getLatestDialog
        // reads the one each click has just opened.
        list.findViewById(R.id.buttonControles).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbalimentacion)).isChecked());
        list.findViewById(R.id.buttonProblemas).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbacaros)).isChecked());
        list.findViewById(R.id.buttonTratamientos).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbtimol)).isChecked());
    }

    @Test
    public void editedInspectionIsUpdatedOnTheBackend() {
        HomeActivityLevel2 home = level2("INSPECCION");
        recordInspection(home);
        // Row 0 is the only inspection, so the row menu's first item reopens it in
        // EditInspeccionActivity.
        EditInspeccionActivity form = (EditInspeccionActivity) openFromRow(home, 0);
        // The weather place name is shown again when the saved inspection is edited.
        assertEquals("Lugo", ((TextView) form.findViewById(R.id.name)).getText().toString());
        fill(form, R.id.ed_obs_despl, "Reina nueva");
        form.findViewById(R.id.showControles).performClick();
        // The control dialog already has alimentacion ticked; clicking cbrevision adds revision
        // alongside it.
        ShadowDialog.getLatestDialog().findViewById(R.id.cbrevision).performClick();
        form.findViewById(R.id.ivsave).performClick();
        // Eight seconds of main-looper time pass before the form is expected to have finished.
        finishAfter(form, 8);

        assertEquals("Reina nueva", server.rows("inspeccion").get(0).get("observaciones").getAsString());
        assertEquals("1", server.rows("control").get(0).get("revision").getAsString());
        // The edit is checked in the device store too, not only on the backend.
        assertEquals("Reina nueva", DAOFactory.getInstance().getInspeccionDAO().findByUser(user).get(0).getObservaciones());
        list(home).findViewById(R.id.buttonControles).performClick();
        assertTrue(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cbrevision)).isChecked());
    }

    @Test
    public void inspectionEditedOnlyInItsTreatmentOrBiologicalControlIsUpdatedOnTheBackend() {
        HomeActivityLevel2 home = level2("INSPECCION");
        recordInspection(home);
        EditInspeccionActivity form = (EditInspeccionActivity) openFromRow(home, 0);
        // Clicking cbtimol a second time unticks the treatment that was saved as "1", so only the
        // treatment changes in this edit.
        check(form, R.id.showTratamientos, R.id.cbtimol);
        form.findViewById(R.id.ivsave).performClick();
        finishAfter(form, 8);
        waitFor(() -> "0".equals(server.rows("tratamiento").get(0).get("timol").getAsString()));

        form = (EditInspeccionActivity) openFromRow(home, 0);
        // The second edit changes only the control's biological-control box, which the backend
        // shows in lucha_biologica.
        check(form, R.id.showControles, R.id.cblucha);
        form.findViewById(R.id.ivsave).performClick();
        finishAfter(form, 8);
        waitFor(() -> "1".equals(server.rows("control").get(0).get("lucha_biologica").getAsString()));
    }

    @Test
    public void inspectionWhoseSaveFailsIsKeptOnTheDevice() {
        // saveInspection has already waited for the weather, control, problem and treatment rows,
        // so only what the form sends after that meets the unreachable URL.
        saveInspection(level2("INSPECCION"));
        // From here on the backend can't be reached; the seven idled seconds let the form's delay
        // run out, and its failed request leaves the inspection on the device.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        waitFor(() -> !DAOFactory.getInstance().getInspeccionDAO().findByUser(user).isEmpty());
        assertEquals("Colonia fuerte", DAOFactory.getInstance().getInspeccionDAO().findByUser(user).get(0).getObservaciones());
    }

    @Test
    public void deletedInspectionLeavesListAndBackend() {
        HomeActivityLevel2 home = level2("INSPECCION");
        recordInspection(home);
        EditInspeccionActivity form = (EditInspeccionActivity) openFromRow(home, 0);
        // Delete asks for confirmation through the ConfirmDialog fragment, and confirm presses its
        // positive button.
        form.findViewById(R.id.ivdelete).performClick();
        confirm(form);
        finishAfter(form, 7);

        // The inspection's four linked rows go with it; each table is named in the failure
        // message.
        for (String table : new String[]{"inspeccion", "control", "problema", "tratamiento", "tiempo"}) {
            assertTrue(table, server.rows(table).isEmpty());
        }
        assertTrue(DAOFactory.getInstance().getInspeccionDAO().findByUser(user).isEmpty());
        // The inspection's date no longer appears among the list's visible texts.
        assertFalse(texts(list(home)).contains("2026-5-10"));
    }

    @Test
    public void inspectionWithoutHiveIsRefused() {
        // A hive exists, so the refusal comes from no hive being picked in the spinner, not from
        // there being none to pick.
        hive();
        Activity form = open(level2("INSPECCION"), R.id.fab);
        fill(form, R.id.ed_date_desplazamiento, "2026-5-10");
        form.findViewById(R.id.ivsave).performClick();
        idle();
        // The complete-fields toast and the still-open form show the save was refused; neither
        // store holds an inspection.
        assertEquals(form.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(server.rows("inspeccion").isEmpty());
        assertTrue(DAOFactory.getInstance().getInspeccionDAO().findByUser(user).isEmpty());
    }

    @Test
    public void harvestOfAScannedHiveIsListed() {
        hive();
        Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivityLevel2 home = level2("COSECHA");
        Activity form = open(home, R.id.fab);
        form.findViewById(R.id.imgBarCodeScanner).performClick();
        // The scanner button starts CaptureActivity, whose result is delivered by hand; the "#qr"
        // prefix in SCAN_RESULT is gone from the stored batchCode (LOTE-7).
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "#qrLOTE-7"));
        fill(form, R.id.ed_data_cosecha, "2026-6-1", R.id.ed_peso, "12", R.id.ed_origen_nectar, "Brezo");
        // The blank first entry of the hive list is no hive.
        form.findViewById(R.id.ivsave).performClick();
        // Saving with the blank entry selected is refused and keeps the form open.
        assertFalse(form.isFinishing());
        assertEquals(app.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
        Spinner hives = form.findViewById(R.id.sp_cosechas);
        // Three entries: the blank one, index 1, which starts EditColmenaActivity (shown by the
        // next test), and the hive at index 2.
        waitFor(() -> hives.getAdapter().getCount() == 3);
        hives.setSelection(2);
        form.findViewById(R.id.ivsave).performClick();
        waitFor(form::isFinishing);

        // The backend row holds the scanned code, and the list shows it too.
        assertEquals("LOTE-7", server.rows("cosecha").get(0).get("batchCode").getAsString());
        assertTrue(texts(list(home)).contains("LOTE-7"));

        // Home again: its sync has 2 s to send anything still pending; the harvest is not sent twice.
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The form has already finished, so finishAfter here only spends two seconds of looper
        // time on the new Home's sync before its wait returns.
        finishAfter(form, 2);
        // One row after the sync shows the saved harvest was not posted again.
        assertEquals(1, server.rows("cosecha").size());

        // Edited without network, the harvest is sent as an update by the next sync.
        offlineThenSync(() -> editWeight(home, "15"));
        // The offline weight edit reaches the backend as an update to the existing row.
        waitFor(() -> "15".equals(server.rows("cosecha").get(0).get("peso").getAsString()));

        // An edit that the server can't be reached for is kept for the sync too.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        editWeight(home, "20");
        // The URL is restored before Home is built, so its sync can reach the server with the kept
        // edit.
        System.setProperty("backend.url", server.baseUrl());
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "20".equals(server.rows("cosecha").get(0).get("peso").getAsString()));

        // An edit that the server takes is kept on the device.
        editWeight(home, "25");
        // With the server reachable, the new weight is on the backend as soon as the form has
        // finished.
        assertEquals("25", server.rows("cosecha").get(0).get("peso").getAsString());
        // The device copy is read after Db4oHelper.RollbackStrategy() and must still hold 25.
        Db4oHelper.RollbackStrategy();
        assertEquals("25", DAOFactory.getInstance().getCosechaDAO().findByUser(user).get(0).getPeso());
    }

    @Test
    public void aHiveAddedFromTheHarvestFormCanBeChosen() {
        HomeActivityLevel2 home = level2("COSECHA");
        Activity form = open(home, R.id.fab);
        Spinner hives = form.findViewById(R.id.sp_cosechas);
        // Index 1 of the hive spinner asks for a new hive through EditColmenaActivity, started for
        // a result.
        hives.setSelection(1);
        idle();
        Intent newHive = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(EditColmenaActivity.class.getName(), newHive.getComponent().getClassName());
        // hive() creates the hive directly instead of driving EditColmenaActivity, and then the OK
        // result is delivered to the form.
        hive();
        shadowOf(form).receiveResult(newHive, Activity.RESULT_OK, new Intent());

        // On that result the spinner reloads to three entries, the new hive at index 2.
        assertEquals(3, hives.getAdapter().getCount());
        assertEquals(HIVE, ((Colmena) hives.getAdapter().getItem(2)).getCodScanBarras());
    }

    @Test
    public void harvestScannedFromTheListIsCounted() {
        HomeActivityLevel2 home = level2("COSECHA");
        // The list's scan menu item starts the scanner; the TYPE extra carries the harvest
        // option's label string from resources.
        shadowOf(home).clickMenuItem(R.id.action_scan_cosecha);
        Intent scan = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "LOTE-9")
                .putExtra("TYPE", app.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh)));
        waitFor(() -> DAOFactory.getInstance().getCosechaDAO().findByUser(user).size() == 1);
        // Besides the stored harvest, the n_cosechas preference counts it, starting from a default
        // of 0.
        assertEquals(1, app.getSharedPreferences("Prefs", 0).getInt("n_cosechas", 0));
    }

    @Test
    public void apiaryHiveAndHarvestMadeOfflineAreSyncedUnderTheServersIds() {
        // Apiaries and hives have their own max_* preferences, set here because only this test
        // creates them.
        app.getSharedPreferences("Prefs", 0).edit().putInt("max_asentamientos", 20).putInt("max_colmenas", 20).commit();
        FicadiPK pk = new FicadiPK();
        pk.setExplo("ES27001234");
        pk.setFecha(new Date());
        Explotacion holding = new Explotacion();
        holding.setExplo("ES27001234");
        holding.setUsuario(user);
        holding.setId(pk);
        // A holding (Explotacion) for the user is saved through the facade before the apiary form
        // opens.
        new FachadaExplotacionImpl().guardarDatos(holding);
        // The camera permission is granted before the hive form opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        // All four saves and the edit happen with no active network, so nothing reaches the server
        // until offlineThenSync builds HomeActivity.
        offlineThenSync(() -> {
            Activity apiaryForm = open(level2("ASENTAMIENTO"), R.id.fab);
            fill(apiaryForm, R.id.ed_nombre_asent, "Apiario Fraga Escura");
            apiaryForm.findViewById(R.id.ivsave).performClick();
            Activity hiveForm = open(level2("COLMENA"), R.id.fab);
            fill(hiveForm, R.id.ed_nombre_colmena, "Colmena Fraga 1", R.id.ed_cod_scan, "FRAGA-1");
            hiveForm.findViewById(R.id.ivsave).performClick();
            HomeActivityLevel2 harvests = level2("COSECHA");
            Activity harvestForm = open(harvests, R.id.fab);
            ((Spinner) harvestForm.findViewById(R.id.sp_cosechas)).setSelection(2);
            // Index 2 picks the hive created offline just above.
            fill(harvestForm, R.id.ed_data_cosecha, "2026-6-1", R.id.ed_peso, "12", R.id.ed_origen_nectar, "Brezo");
            harvestForm.findViewById(R.id.ivsave).performClick();
            finishAfter(harvestForm, 2);
            editWeight(harvests, "15");
        });
        // The sync is over once no harvest of the user is left with mode mount "1".
        waitFor(() -> DAOFactory.getInstance().getCosechaDAO().findByUserAndModeMount(user, "1").isEmpty());
        JsonObject apiary = server.rows("asentamiento").get(0), hive = server.rows("colmena").get(0);
        // The server assigned the apiary's and hive's ids; the hive row's apiario and the only
        // harvest's idColmena carry those ids, and the offline edit arrived as weight 15 on that
        // single row.
        assertEquals(apiary.get("idAsent").getAsString(), hive.get("apiario").getAsString());
        assertEquals(1, server.rows("cosecha").size());
        assertEquals(hive.get("idColmena").getAsString(), server.rows("cosecha").get(0).get("idColmena").getAsString());
        assertEquals("15", server.rows("cosecha").get(0).get("peso").getAsString());
        // The device apiary is looked up by the server's idAsent, and its detail screen lists one
        // hive, so the device records are found under the server's ids.
        Activity detail = Robolectric.buildActivity(DetailAsentamientoActivity.class, DetailAsentamientoActivity.getLaunchIntent(app,
                DAOFactory.getInstance().getAsentamientoDAO().findById(apiary.get("idAsent").getAsString()))).setup().get();
        waitFor(() -> ((RecyclerView) detail.findViewById(R.id.recyclerViewListColmenas)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void queenIsListed() {
        // Arguments: the tab extra, the backend table, the main field and its value, and the
        // form's date field.
        record("reinas", "reina", R.id.ed_nombreReina, "Reina Carmen", R.id.ed_date);
    }

    @Test
    public void varroaCountIsListed() {
        record("varroa", "varroa", R.id.ed_num_lote, "37", R.id.ed_date_analy);
    }

    @Test
    public void feedingIsListed() {
        record("alimentaciones", "alimentacion", R.id.ed_product, "Jarabe 1:1", R.id.ed_date);
    }

    @Test
    public void feedingOfAUserWithoutApiariesIsEdited() {
        // The feeding is opened through the row menu; here the edited save finishes the form at
        // once, with no finishAfter needed.
        Activity form = openFromRow(record("alimentaciones", "alimentacion", R.id.ed_product, "Jarabe 1:1", R.id.ed_date), 0);
        fill(form, R.id.ed_product, "Jarabe 2:1");
        form.findViewById(R.id.ivsave).performClick();
        assertTrue(form.isFinishing());
        // The device store holds the edited product.
        assertEquals("Jarabe 2:1", DAOFactory.getInstance().getAlimentacionDAO().findByUser(user).get(0).getProducto());
    }

    @Test
    public void actionIsListed() {
        record("atuaciones", "actuacion", R.id.ed_product, "Lejía", R.id.ed_date);
    }

    @Test
    public void veterinaryControlIsListed() {
        record("controlesVets", "control_veterinario", R.id.ed_num_acta, "ACTA-88", R.id.ed_date);
    }

    @Test
    public void residueIsListedAndItsEditReachesTheBackend() {
        HomeActivityLevel2 home = record("residuos", "residuo", R.id.ed_type, "Cera vieja", R.id.ed_date);
        // editAndSync waits until the first save has left mode mount "1" before editing, so the
        // sync checked afterwards carries the edit.
        editAndSync(home, () -> DAOFactory.getInstance().getResiduosDAO().findByUserAndModeMount(user, "1").isEmpty(), R.id.ed_type, "Cera nueva");
        assertEquals("Cera nueva", server.rows("residuo").get(0).get("tipoResiduo").getAsString());
    }

    @Test
    public void labAnalysisIsListed() {
        record("analiticas", "analitica", R.id.ed_sample, "Miel de castaño", R.id.ed_date_analy);
    }

    @Test
    public void treatmentPrescriptionIsListed() {
        record("tratamientos", "preescripcion_tratamiento", R.id.ed_num_receta, "REC-2026-4", R.id.ed_date);
    }

    @Test
    public void deletedLabAnalysisLeavesTheList() {
        HomeActivityLevel2 home = record("analiticas", "analitica", R.id.ed_sample, "Polen", R.id.ed_date_analy);
        FragmentActivity form = (FragmentActivity) openFromRow(home, 0);
        form.findViewById(R.id.ivdelete).performClick();
        confirm(form);
        // Two seconds of looper time pass for the delete before the form must close.
        finishAfter(form, 2);
        assertTrue(DAOFactory.getInstance().getAnaliticaDAO().findByUser(user).isEmpty());
        // The deleted value is no longer among the list's visible texts.
        assertFalse(texts(list(home)).contains("Polen"));
    }

    @Test
    public void actionEditedAfterSavingOnlineReachesTheBackendOnSync() {
        HomeActivityLevel2 home = record("atuaciones", "actuacion", R.id.ed_product, "Lejía", R.id.ed_date);
        editAndSync(home, () -> DAOFactory.getInstance().getActuacionDAO().findByUserAndModeMount(user, "1").isEmpty(), R.id.ed_product, "Sosa");
        assertEquals("Sosa", server.rows("actuacion").get(0).get("producto").getAsString());
        // The row count stays 1, so the synced edit updated the existing row instead of adding
        // one.
        assertEquals(1, server.rows("actuacion").size());
    }

    @Test
    public void actionEditedWithoutProductIsRefused() {
        Activity form = openFromRow(record("atuaciones", "actuacion", R.id.ed_product, "Lejía", R.id.ed_date), 0);
        // An emptied product keeps the form open, and the stored product is unchanged.
        fill(form, R.id.ed_product, "");
        form.findViewById(R.id.ivsave).performClick();
        idle();
        assertFalse(form.isFinishing());
        assertEquals("Lejía", DAOFactory.getInstance().getActuacionDAO().findByUser(user).get(0).getProducto());
    }

    @Test
    public void queenWithoutNameIsRefused() {
        Activity form = open(level2("reinas"), R.id.fab);
        fill(form, R.id.ed_date, "2026-4-2");
        form.findViewById(R.id.ivsave).performClick();
        idle();
        // Without a name the form stays open and no queen is stored on the device.
        assertFalse(form.isFinishing());
        assertTrue(DAOFactory.getInstance().getReinaDAO().findByUser(user).isEmpty());
    }

    /** Opens the tab's new-record form, fills its main field and date, saves, and finds the record in the tab and on the backend. */
    private HomeActivityLevel2 record(String tab, String table, int field, String value, int date) {
        HomeActivityLevel2 home = level2(tab);
        Activity form = open(home, R.id.fab);
        // fill takes id and text pairs: the main field with its value, then the date field.
        fill(form, field, value, date, "2026-4-2");
        form.findViewById(R.id.ivsave).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The list shows the value right after the save, while the backend row may come later;
        // hence the waitFor on the table's JSON text.
        assertTrue(texts(list(home)).contains(value));
        waitFor(() -> server.rows(table).toString().contains(value));
        return home;
    }

    /**
     * Once the tab's only record is on the backend (nothing pending), edits its field, reopens Home
     * and waits until the sync leaves nothing pending again.
     */
    private static void editAndSync(HomeActivityLevel2 home, BooleanSupplier nothingPending, int field, String value) {
        waitFor(nothingPending);
        Activity form = openFromRow(home, 0);
        fill(form, field, value);
        form.findViewById(R.id.ivsave).performClick();
        // Home is built without waiting for the edit form to finish; its start runs the sync that
        // the second wait watches.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(nothingPending);
    }

    /** Runs work with no network, then brings the network back and opens Home, whose start runs the sync. */
    private void offlineThenSync(Runnable work) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active NetworkInfo is kept and put back afterwards, so the restored state is the
        // original one, not a new network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active NetworkInfo, the ConnectivityManager reports no connection while work
        // runs.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        work.run();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Edits the weight of the harvest in the tab's first row and saves it. */
    private static void editWeight(HomeActivityLevel2 harvests, String peso) {
        Activity edit = openFromRow(harvests, 0);
        fill(edit, R.id.ed_peso, peso);
        edit.findViewById(R.id.ivsave).performClick();
        // Six seconds of looper time pass before the edit form must close.
        finishAfter(edit, 6);
    }

    private EditInspeccionActivity recordInspection(HomeActivityLevel2 home) {
        EditInspeccionActivity form = saveInspection(home);
        // Seven seconds of looper time let the form finish; exactly one inspection row is then
        // required, which the callers' get(0) relies on.
        finishAfter(form, 7);
        assertEquals(1, server.rows("inspeccion").size());
        return form;
    }

    /** Fills a new inspection with its control, problem and treatment, saves it, and waits until those are on the backend. */
    private EditInspeccionActivity saveInspection(HomeActivityLevel2 home) {
        hive();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The permissions are granted, GPS is enabled and the fix is set as the last known
        // location, for the form to read without a real location request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(43.02);
        here.setLongitude(-7.55);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        EditInspeccionActivity form = (EditInspeccionActivity) open(home, R.id.fab);
        // The weather is fetched asynchronously; the name view turning to Lugo shows the answer
        // arrived before the fields are filled.
        waitFor(() -> "Lugo".equals(((TextView) form.findViewById(R.id.name)).getText().toString()));
        fill(form, R.id.ed_date_desplazamiento, "2026-5-10", R.id.ed_obs_despl, "Colonia fuerte");
        ((Spinner) form.findViewById(R.id.sp_hive_inspeccion)).setSelection(2);
        // Index 2 of the hive spinner is the hive just created. Each check opens a section's
        // dialog, ticks one box and dismisses it.
        check(form, R.id.showControles, R.id.cbalimentacion);
        check(form, R.id.showProblemas, R.id.cbacaros);
        check(form, R.id.showTratamientos, R.id.cbtimol);
        form.findViewById(R.id.ivsave).performClick();
        // Only these four rows are awaited; the inspection row itself is left to the caller's
        // finishAfter.
        waitFor(() -> server.rows("tiempo").size() == 1 && server.rows("control").size() == 1
                && server.rows("problema").size() == 1 && server.rows("tratamiento").size() == 1);
        return form;
    }

    /** A hive of the user, on the backend and on the device. */
    private void hive() {
        // The hive is created on the backend first, so the device copy gets the server's
        // idColmena; optString avoids an exception if the answer lacks it.
        String id = post("insertar_colmena.php", "{\"nombre\":\"Colmena 1\",\"codScanBarras\":\"" + HIVE + "\",\"usuario\":\"" + user + "\"}")
                .optString("idColmena");
        Colmena c = new Colmena();
        c.setIdColmena(id);
        c.setNombre("Colmena 1");
        c.setCodScanBarras(HIVE);
        c.setFecha("2026-1-1");
        c.setUsuario(user);
        // store then commit writes it to the device database, where the forms' hive spinners find
        // it.
        DAOFactory.getInstance().getColmenaDAO().store(c);
        DAOFactory.getInstance().getColmenaDAO().commit();
    }

    private HomeActivityLevel2 level2(String tab) {
        // The level2 extra names the tab; the idle() that follows runs posted work, so the list is
        // filled before returning.
        HomeActivityLevel2 home = Robolectric.buildActivity(HomeActivityLevel2.class,
                new Intent(app, HomeActivityLevel2.class).putExtra("level2", tab)).setup().get();
        idle();
        return home;
    }

    /** Clicks a button of the screen and starts the screen it asks for. */
    private static Activity open(Activity from, int button) {
        // The click only records a start Intent, which started turns into a live activity.
        from.findViewById(button).performClick();
        return started(from);
    }

    /** "Edit" in the menu of a row of the tab's list. */
    private static Activity openFromRow(HomeActivityLevel2 home, int row) {
        ((RecyclerView) list(home).findViewById(R.id.listviewPull)).getChildAt(row).findViewById(R.id.imageViewNext).performClick();
        idle();
        // The row's button opens a menu in its own window, the newest view the window manager
        // holds; the first ListView inside it is the menu.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        // Item 0 is clicked with its own view and id, as a real tap would pass them.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, menu.getAdapter().getItemId(0));
        idle();
        return started(home);
    }

    private static Activity started(Activity from) {
        // Robolectric only records the Intent; the activity is built from the component's class
        // name and set up with that same Intent, so its extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            idle();
            return started;
        } catch (ClassNotFoundException e) {
            // A class that can't be loaded fails the test instead of returning null.
            throw new AssertionError(e);
        }
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Depth-first, pre-order search with the root first; the first match wins, and null means
        // no view of the type was found.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void fill(Activity form, Object... idAndText) {
        // Arguments alternate id and text; an odd count throws on the missing last text.
        for (int i = 0; i < idAndText.length; i += 2) {
            ((EditText) form.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
    }

    private static void check(Activity form, int button, int checkBox) {
        form.findViewById(button).performClick();
        // Clicking toggles the box, so the same check on a ticked box clears it. The dialog is
        // dismissed so it doesn't stay over the form.
        ShadowDialog.getLatestDialog().findViewById(checkBox).performClick();
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void confirm(FragmentActivity form) {
        // The fragment is shown asynchronously, so the looper is idled before looking it up by its
        // ConfirmDialog tag.
        idle();
        DialogFragment confirm = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        Dialog dialog = confirm.getDialog();
        // Either AppCompat's or the framework's AlertDialog may back the fragment; each has its
        // positive button pressed.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // This idle runs the work posted by the click.
        idle();
    }

    /** Lets the form's delay pass (answers arrive meanwhile), then waits for the backend's answers to close it. */
    private static void finishAfter(Activity form, int seconds) {
        // Each pass sleeps 20 ms of real time, so background threads can answer, then moves
        // main-looper time 100 ms: seconds = 8 gives 80 passes, 8 s of looper time for about 1.6 s
        // of real time.
        for (int i = 0; i < seconds * 10; i++) {
            sleep();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        waitFor(form::isFinishing);
    }

    /** The tab's list (with its container, hidden when the tab has nothing to show), laid out. */
    private static ViewGroup list(HomeActivityLevel2 home) {
        idle();
        RecyclerView list = home.findViewById(R.id.listviewPull);
        // Measuring and laying out at 1080 by 4000 px makes the RecyclerView bind the rows that
        // fit that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The parent is returned so that a hidden container hides all its rows from texts.
        return (ViewGroup) list.getParent();
    }

    /** Texts of the shown views. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that isn't visible drops its whole subtree, so nothing inside a hidden container
        // is reported.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // EditText extends TextView, so typed text counts too.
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

    private JSONObject post(String endpoint, String json) {
        try {
            // Posts raw JSON straight to the server's PHP-named path, without going through the
            // app.
            HttpURLConnection con = (HttpURLConnection) new URL(server.baseUrl()
                    + "/vespa_velutina_mobile/webservicephp/" + endpoint).openConnection();
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = con.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // The "\\A" delimiter makes next() return the whole body as one token, which is parsed
            // as JSON.
            try (Scanner in = new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(in.next());
            }
        } catch (Exception e) {
            // Any failure, including an error status that makes getInputStream throw, fails the
            // test.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs only tasks already due on the main looper, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley and the weather task answer on the main looper after their own threads. */
    private static void waitFor(BooleanSupplier condition) {
        // Allows up to 15 s of real time; each pass runs due main-looper tasks, then sleeps 20 ms
        // so other threads can post. A condition still false past the deadline fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            // A 20 ms real pause; an interruption fails the test rather than being swallowed.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
