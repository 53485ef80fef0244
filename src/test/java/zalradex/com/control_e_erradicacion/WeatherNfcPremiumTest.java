/*
 * Exercises the weather and forecast screens, NFC hive tags, tag orders, tasks, reminders and the
 * premium screens under Robolectric. Before each test, setUp creates a new user email, sets the
 * application context for the modelovespa layer and writes the user and premium level into the
 * "Prefs" preferences. Tests that reach the network start a BackendServer on a free port inside a
 * temporary folder and point backend.url at it. Their results are then read back from the server's
 * rows through row(). Location comes from atMadrid, which fakes a GPS fix. Asynchronous answers
 * are awaited with waitFor, which keeps idling the main looper until a condition holds.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melnykov.fab.FloatingActionButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.CreateEditActivity;
import zalradex.com.control_e_erradicacion.activities.EditTareaActivity;
import zalradex.com.control_e_erradicacion.activities.ForecastActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.NfcActivity;
import zalradex.com.control_e_erradicacion.activities.OrderTAGNFCActivity;
import zalradex.com.control_e_erradicacion.activities.PremiumActivity;
import zalradex.com.control_e_erradicacion.activities.PremiumAdvancedActivity;
import zalradex.com.control_e_erradicacion.activities.ViewTareaActivity;
import zalradex.com.control_e_erradicacion.activities.WeatherActivity;
import zalradex.com.control_e_erradicacion.model.adapters.ToDoListAdapter;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.ToDoList;

/** Weather and forecast, NFC hive tags, tasks and reminders, premium screens. */
@RunWith(RobolectricTestRunner.class)
public class WeatherNfcPremiumTest {

    /**
     * The folder is made fresh for each test and removed afterwards, so each backend starts with
     * empty tables.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer backend;
    /**
     * The counter is static, so it keeps counting across test instances and gives each test its
     * own user. Tasks stored locally by earlier tests then never match findByUser for the current
     * one.
     */
    private static int users;
    private String user;

    @Before
    public void setUp() {
        user = "weather" + (++users) + "@mail.example";
        // The modelovespa application class has its context set again for every test to the test's
        // application.
        zalradex.com.modelovespa.ZalraDexApplication.setAppContext(ApplicationProvider.getApplicationContext());
        // Every test begins as a non-premium user. The paid varroa test calls prefs again with a
        // higher level before opening any screen.
        prefs("normal");
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
        System.clearProperty("weather.data");
    }

    private void prefs(String premium) {
        // commit() writes at once, so an Activity built on the next line already reads these
        // values.
        ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", user).putString("premium", premium).commit();
    }

    private void startBackend() throws Exception {
        // Port 0 picks a free port. The data folder is new, so the server starts with no rows.
        backend = new BackendServer(0, tmp.newFolder().toPath());
        backend.start();
        // backend.url is what the app's requests use, so it must be set before any screen that
        // sends a request is built.
        System.setProperty("backend.url", backend.baseUrl());
    }

    private static void atMadrid() {
        Application app = ApplicationProvider.getApplicationContext();
        // The location permissions are granted and GPS is enabled with a last known fix at 40.42,
        // -3.70. Screens asking for the device location read this fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.42);
        here.setLongitude(-3.70);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds of wall-clock time. Each pass sleeps first so background
        // threads can post their results, then runs them on the main looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View page(FragmentActivity activity, int position) {
        // FragmentPagerAdapter tags each page fragment as "android:switcher:" plus the pager id
        // and the position. The tag finds a page even when it is not the current one.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        assertNotNull("page " + position, f);
        return f.getView();
    }

    /**
     * This returns the first row in the table whose field, read as a string, equals value. It
     * returns null when none does, so callers that chain .get on the result need the row to exist.
     */
    private JsonObject row(String table, String field, String value) {
        for (JsonObject r : backend.rows(table)) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                return r;
            }
        }
        return null;
    }

    /**
     * The intent must name the expected class before that class is built from it, so the wrong
     * screen fails loudly.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void showsTodaysWeatherAndTheForecastFromTheService() throws Exception {
        startBackend();
        atMadrid();
        final ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        final ViewPager pager = forecast.findViewById(R.id.pager);
        // The wait ends only when the city name "Madrid" is shown and the pager has its adapter,
        // meaning both the current weather and the forecast have arrived.
        waitFor(() -> "Madrid".equals(text(forecast.getWindow().getDecorView(), R.id.name)) && pager.getAdapter() != null);

        assertEquals("cielo claro", text(forecast.getWindow().getDecorView(), R.id.description));
        // The current temperature is shown to one decimal, while each forecast page shows whole
        // degrees, as "21 º" on page 0.
        assertEquals("21.4 º", text(forecast.getWindow().getDecorView(), R.id.id_temp));
        assertEquals(6, pager.getAdapter().getCount());
        // Idling once more lets the pager create its page fragments before page() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("21 º", text(page(forecast, 0), R.id.id_temp));
        assertEquals("algo de nubes", text(page(forecast, 1), R.id.description));
    }

    @Test
    public void predictionsLeftBeforeTheWeatherArrivesAreSafe() throws Exception {
        startBackend();
        atMadrid();
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks are collected into the list instead of being run. The work can then be
        // finished after the screen is destroyed.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        openAndLeavePredictions();
        // The list must hold at least one task, or the test would never run any work after the
        // screen has gone.
        assertFalse(held.isEmpty());
        // Running the held tasks after destroy, and delivering their results, must not throw.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void predictionsLeftWhileTheyWaitForALocationAreSafe() {
        LocationManager lm = (LocationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, no location can arrive, so the screen stays waiting for one.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        openAndLeavePredictions();
        // Six seconds of looper time after destroy run any timed callbacks the screen left behind,
        // and they must not throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static void openAndLeavePredictions() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivityLevel2.class).putExtra("level2", "predictions");
        // The screen goes through its full lifecycle with no time passing between the steps.
        Robolectric.buildActivity(HomeActivityLevel2.class, intent).setup().pause().stop().destroy();
    }

    /**
     * Current weather and an eight-day forecast are written to the folder named by the
     * weather.data system property. The pages then show figures derived from these files.
     */
    @Test
    public void computesTheForecastFiguresFromTheGivenData() throws Exception {
        File data = tmp.newFolder("weather");
        File days = new File(data, "forecast");
        days.mkdir();
        Files.write(new File(data, "here.json").toPath(), ("{\"coord\":{\"lon\":-3.7,\"lat\":40.4},\"weather\":[{\"id\":500,"
                + "\"main\":\"Rain\",\"description\":\"lluvia\",\"icon\":\"10d\"}],\"main\":{\"temp\":11.0,\"pressure\":1009,"
                + "\"humidity\":80,\"temp_min\":9.0,\"temp_max\":13.0},\"wind\":{\"speed\":5.5,\"deg\":270},\"name\":\"Aqui\"}")
                .getBytes(StandardCharsets.UTF_8));
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            // Each day is 86400 seconds after the last. Its minimum goes up by one per day, 268.15
            // plus i, while the day and maximum values stay the same.
            list.append(i == 0 ? "" : ",").append("{\"dt\":").append(1800000000 + i * 86400)
                    .append(",\"temp\":{\"day\":300.15,\"min\":").append(268.15 + i).append(",\"max\":310.75},\"pressure\":1009,")
                    .append("\"humidity\":80,\"weather\":[{\"id\":500,\"main\":\"Rain\",\"description\":\"lluvia\",\"icon\":\"10d\"}],")
                    .append("\"speed\":5.5,\"deg\":270}");
        }
        Files.write(new File(days, "here.json").toPath(), ("{\"city\":{\"name\":\"Aqui\",\"country\":\"ES\",\"coord\":{\"lon\":-3.7,"
                + "\"lat\":40.4}},\"list\":[" + list + "]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("weather.data", data.getPath());
        startBackend();
        atMadrid();

        final ForecastActivity forecast = Robolectric.buildActivity(ForecastActivity.class).setup().get();
        final ViewPager pager = forecast.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();

        View today = page(forecast, 0);
        // The expected figures are the file's values minus 273.15, rounded. The day value 300.15
        // gives 27, the minimum 268.15 gives -5, the maximum 310.75 gives 37.6 and shows as 38,
        // and the next day's minimum of 269.15 gives -4. The wind speed of 5.5 is shown unchanged,
        // as knots.
        assertEquals("27 º", text(today, R.id.id_temp));
        assertEquals("-5 º", text(today, R.id.temp_min));
        assertEquals("38 º", text(today, R.id.temp_max));
        assertEquals("5.5 kn", text(today, R.id.id_speed));
        assertEquals("-4 º", text(page(forecast, 1), R.id.temp_min));
    }

    @Test
    public void unreachableWeatherServiceShowsTheAppsMessage() throws Exception {
        int port;
        // Binding to port 0 and then closing the socket leaves a free port with nothing listening.
        // Requests to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("backend.url", "http://127.0.0.1:" + port);
        atMadrid();
        final WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        final String message = weather.getString(R.string.string_weather_no_data);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the main layout stays invisible and the "no data" toast is the only
        // feedback.
        assertEquals(View.INVISIBLE, weather.findViewById(R.id.mainlayout).getVisibility());
    }

    @Test
    public void readsAHiveTagAndShowsTheHive() {
        // NFC hardware and the NFC system feature are both reported present, so the NFC screen
        // treats the device as NFC-capable.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(ApplicationProvider.getApplicationContext().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The tag payload is one '#'-separated record. The card checks below read the name, the
        // apiary and the code from it.
        String hive = "2024-05-01#ABC-17#Colmena Norte#Apiario Sur#Langstroth#2024-06-10#Enjambre#Ibérica#Reina Roja#60";
        NdefMessage message = new NdefMessage(new NdefRecord[]{
                NdefRecord.createMime("text/plain", hive.getBytes(StandardCharsets.UTF_8)),
                NdefRecord.createApplicationRecord("zalradex.com.control_e_erradicacion")});
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        tag.setType("text/plain");
        // The package manager must route an NDEF intent of type text/plain to NfcActivity, which
        // shows the manifest's intent filter is in place. The intent is then aimed at that
        // Activity explicitly.
        ResolveInfo reader = ApplicationProvider.getApplicationContext().getPackageManager().resolveActivity(tag, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(NfcActivity.class.getName(), reader.activityInfo.name);
        tag.setClassName(reader.activityInfo.packageName, reader.activityInfo.name);
        tag.putExtra("read", "read");
        // The message travels as the NDEF messages extra, just as a discovered tag would deliver
        // it. The "read" extra is also set to "read".
        tag.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new Parcelable[]{message});

        NfcActivity nfc = Robolectric.buildActivity(NfcActivity.class, tag).setup().get();

        View card = nfc.findViewById(R.id.card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(nfc.getString(R.string.info_nfc_detected_data_hive_found), text(nfc.getWindow().getDecorView(), R.id.tvresult));
        assertTrue(text(card, R.id.nombre_hive).endsWith(" Colmena Norte"));
        assertTrue(text(card, R.id.colmena_asent).endsWith(" Apiario Sur"));
        assertTrue(text(card, R.id.code_hive).endsWith(" ABC-17"));
        // The strength line must contain the fourth title of the strength array.
        String strength = nfc.getResources().getStringArray(R.array.hive_strengthtype_titles)[3];
        assertTrue(text(card, R.id.vigor_hive).contains(strength));
    }

    @Test
    public void ordersTagsWithoutPickingAProvince() throws Exception {
        startBackend();
        // The order screen is opened with the extra "read" set to "10".
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderTAGNFCActivity.class).putExtra("read", "10");
        OrderTAGNFCActivity order = Robolectric.buildActivity(OrderTAGNFCActivity.class, intent).setup().get();
        ((EditText) order.findViewById(R.id.etEmail)).setText("pedido@mail.example");
        order.findViewById(R.id.btnSubmit).performClick();
        // Submitting sends one email through the backend, which records it in its email table. The
        // typed address becomes its "from" field.
        waitFor(() -> backend.rows("email").size() == 1);
        assertEquals("pedido@mail.example", backend.rows("email").get(0).get("from").getAsString());
    }

    @Test
    public void ordersTagsToAnotherCountryWithTheTypedProvinceAndTown() throws Exception {
        startBackend();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderTAGNFCActivity.class).putExtra("read", "10");
        OrderTAGNFCActivity order = Robolectric.buildActivity(OrderTAGNFCActivity.class, intent).setup().get();
        ((Spinner) order.findViewById(R.id.sp_country)).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) order.findViewById(R.id.ed_provincia)).setText("Escaldes");
        ((EditText) order.findViewById(R.id.ed_municipio)).setText("Engordany");
        ((EditText) order.findViewById(R.id.etEmail)).setText("pedido@mail.example");
        order.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> backend.rows("email").size() == 1);
        String message = backend.rows("email").get(0).get("message").getAsString();
        // The typed province and town must both appear in the body of the mailed order.
        assertTrue(message, message.contains("Escaldes") && message.contains("Engordany"));
    }

    @Test
    public void addsEditsAndFinishesATask() throws Exception {
        startBackend();
        Context context = ApplicationProvider.getApplicationContext();
        // A null task makes this an add screen rather than an edit one.
        EditTareaActivity add = Robolectric.buildActivity(EditTareaActivity.class, EditTareaActivity.buildIntent(context, null)).setup().get();
        ((EditText) add.findViewById(R.id.tarea_subject)).setText("Revisar alzas");
        ((EditText) add.findViewById(R.id.tarea_description)).setText("Apiario Sur");
        add.findViewById(R.id.btn_save_tarea).performClick();
        // Saving goes through the network, and the screen finishes only when that has completed.
        waitFor(add::isFinishing);
        ToDoList added = EditTareaActivity.getExtraTarea(shadowOf(add).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject stored = row("todolist", "subject", "Revisar alzas");
        assertNotNull(stored);
        // The id returned to the caller is the one the server gave the row. The row starts with
        // completed set to "0", and it is also stored locally under that id.
        assertEquals(stored.get("idLista").getAsString(), added.getIdLista());
        assertEquals("0", stored.get("completed").getAsString());
        assertNotNull(DAOFactory.getInstance().getToDoListDAO().findById(added.getIdLista()));

        ViewTareaActivity view = Robolectric.buildActivity(ViewTareaActivity.class, ViewTareaActivity.buildIntent(context, added)).setup().get();
        view.findViewById(R.id.edit_note_button).performClick();
        // The edit button starts EditTareaActivity, which opens already filled with the current
        // subject.
        Intent editIntent = shadowOf(view).getNextStartedActivity();
        EditTareaActivity edit = open(EditTareaActivity.class, editIntent);
        assertEquals("Revisar alzas", ((EditText) edit.findViewById(R.id.tarea_subject)).getText().toString());
        ((EditText) edit.findViewById(R.id.tarea_subject)).setText("Revisar alzas y cuadros");
        edit.findViewById(R.id.btn_save_tarea).performClick();
        waitFor(edit::isFinishing);
        assertEquals("Revisar alzas y cuadros", row("todolist", "idLista", added.getIdLista()).get("subject").getAsString());
        // Returning the edit result to the view screen makes it put the updated task into its own
        // result intent.
        shadowOf(view).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        ToDoList edited = ViewTareaActivity.getExtraUpdatedTarea(shadowOf(view).getResultIntent());
        assertEquals("Revisar alzas y cuadros", edited.getSubject());

        List<ToDoList> tasks = new ArrayList<>(DAOFactory.getInstance().getToDoListDAO().findByUser(user));
        assertEquals(1, tasks.size());
        // The adapter is built directly over the user's single stored task, so its row at position
        // 0 can be clicked without building the list screen.
        ToDoListAdapter adapter = new ToDoListAdapter(view, view, tasks, new FloatingActionButton(view));
        View taskRow = adapter.getView(0, null, new FrameLayout(view));
        assertEquals("Revisar alzas y cuadros", text(taskRow, R.id.listtext));
        ToggleButton done = taskRow.findViewById(R.id.listbutton);
        // Ticking the toggle sends completed "1" to the server. The adapter then counts one
        // completed task.
        done.performClick();
        waitFor(() -> "1".equals(row("todolist", "idLista", added.getIdLista()).get("completed").getAsString()));
        assertEquals(1, adapter.getCompletedTask().size());
    }

    /** Adds a task online, with no other task stored. */
    private ToDoList addedTask(String subject) throws InterruptedException {
        // Each test's backend numbers its tasks from 1: earlier tests' tasks would share those ids.
        for (ToDoList task : DAOFactory.getInstance().getToDoListDAO().findAll()) {
            DAOFactory.getInstance().getToDoListDAO().delete(task);
        }
        EditTareaActivity add = Robolectric.buildActivity(EditTareaActivity.class,
                EditTareaActivity.buildIntent(ApplicationProvider.getApplicationContext(), null)).setup().get();
        ((EditText) add.findViewById(R.id.tarea_subject)).setText(subject);
        add.findViewById(R.id.btn_save_tarea).performClick();
        waitFor(add::isFinishing);
        return EditTareaActivity.getExtraTarea(shadowOf(add).getResultIntent());
    }

    @Test
    public void aTaskTickedWhileTheServerIsDownIsSentLater() throws Exception {
        startBackend();
        ToDoList added = addedTask("Revisar alzas");
        ViewTareaActivity view = Robolectric.buildActivity(ViewTareaActivity.class,
                ViewTareaActivity.buildIntent(ApplicationProvider.getApplicationContext(), added)).setup().get();
        List<ToDoList> tasks = new ArrayList<>(DAOFactory.getInstance().getToDoListDAO().findByUser(user));
        ToDoListAdapter adapter = new ToDoListAdapter(view, view, tasks, new FloatingActionButton(view));
        ToggleButton done = adapter.getView(0, null, new FrameLayout(view)).findViewById(R.id.listbutton);
        // After the toggle's row exists, the backend URL is switched to local port 9, so the
        // tick's request fails. The task is then kept locally with its Modo_monte flag set to "1".
        System.setProperty("backend.url", "http://127.0.0.1:9");
        done.performClick();
        waitFor(() -> "1".equals(DAOFactory.getInstance().getToDoListDAO().findById(added.getIdLista()).getModo_monte()));
        // Restoring the URL before building HomeActivity lets the pending tick reach the server
        // once the home screen is created.
        System.setProperty("backend.url", backend.baseUrl());

        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "1".equals(row("todolist", "idLista", added.getIdLista()).get("completed").getAsString()));
    }

    @Test
    public void taskEditedOfflineIsSentAsAnUpdate() throws Exception {
        startBackend();
        Context context = ApplicationProvider.getApplicationContext();
        ToDoList added = addedTask("Revisar alzas");

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so the test can restore it right after the offline save.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        EditTareaActivity edit = Robolectric.buildActivity(EditTareaActivity.class, EditTareaActivity.buildIntent(context, added)).setup().get();
        ((EditText) edit.findViewById(R.id.tarea_subject)).setText("Revisar cuadros");
        // The save happens while offline, so the change is only kept on the device at first.
        edit.findViewById(R.id.btn_save_tarea).performClick();
        shadowOf(connectivity).setActiveNetworkInfo(online);

        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "Revisar cuadros".equals(row("todolist", "idLista", added.getIdLista()).get("subject").getAsString()));
        // There is still a single server row, so the offline edit reached the server as an update
        // and not as a new task.
        assertEquals(1, backend.rows("todolist").size());
    }

    @Test
    public void refusesATaskWithoutTitle() throws Exception {
        startBackend();
        EditTareaActivity add = Robolectric.buildActivity(EditTareaActivity.class,
                EditTareaActivity.buildIntent(ApplicationProvider.getApplicationContext(), null)).setup().get();
        ((EditText) add.findViewById(R.id.tarea_description)).setText("Sin asunto");
        add.findViewById(R.id.btn_save_tarea).performClick();
        // Idling once lets any posted work run before checking that nothing was saved.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(add.isFinishing());
        // A save without a subject is refused: the screen stays open, an error is set on the
        // subject field, and neither the server nor the local DAO gets a row.
        assertNotNull(((EditText) add.findViewById(R.id.tarea_subject)).getError());
        assertTrue(backend.rows("todolist").isEmpty());
        assertTrue(DAOFactory.getInstance().getToDoListDAO().findByUser(user).isEmpty());
    }

    @Test
    public void setsAReminderForAHiveAndItFires() {
        Colmena colmena = new Colmena();
        colmena.setIdColmena("31");
        colmena.setNombre("Colmena Norte");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateEditActivity.class);
        // The "colmena" extra and the hive object are passed together. The notification later
        // takes its title from the hive's name.
        intent.putExtra("colmena", "colmena");
        intent.putExtra("COLMENA", colmena);
        CreateEditActivity reminder = Robolectric.buildActivity(CreateEditActivity.class, intent).setup().get();
        ((EditText) reminder.findViewById(R.id.reminder_content)).setText("Tratar contra varroa");
        reminder.findViewById(R.id.btn_save_reminder).performClick();
        assertTrue(reminder.isFinishing());

        AlarmManager alarms = (AlarmManager) reminder.getSystemService(Context.ALARM_SERVICE);
        // Saving schedules one alarm in the future.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // Firing it by hand and idling runs the receiver, which posts one notification titled with
        // the hive name and carrying the reminder text. No alarm is left scheduled afterwards.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) reminder.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Colmena Norte", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tratar contra varroa", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    /**
     * Stores one hive for the current user and opens the predictions screen with it. The screen is
     * moved to its second page, and the hive list is laid out so it creates its single row, which
     * is then returned.
     */
    private View varroaAnalysis() {
        Colmena colmena = new Colmena();
        colmena.setIdColmena("44");
        colmena.setNombre("Colmena Varroa");
        colmena.setCodScanBarras("V-44");
        colmena.setFecha("2024-05-01");
        colmena.setUsuario(user);
        DAOFactory.getInstance().getColmenaDAO().store(colmena);
        DAOFactory.getInstance().getColmenaDAO().commit();
        atMadrid();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivityLevel2.class);
        intent.putExtra("level2", "predictions");
        intent.putExtra("COLMENA", colmena);
        HomeActivityLevel2 home = Robolectric.buildActivity(HomeActivityLevel2.class, intent).setup().get();
        ((ViewPager) home.findViewById(R.id.mPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView hives = home.findViewById(R.id.recyclerViewListColmenas);
        // The RecyclerView creates no child views until it is measured and laid out. The 1000 by
        // 1000 layout gives it room for its one row.
        hives.measure(0, 0);
        hives.layout(0, 0, 1000, 1000);
        assertEquals(1, hives.getAdapter().getItemCount());
        return hives.getChildAt(0);
    }

    @Test
    public void varroaPredictionIsRefusedWhileUnpaid() throws Exception {
        View row = varroaAnalysis();
        row.findViewById(R.id.action_analy).performClick();
        Activity home = (Activity) row.getContext();
        // For a "normal" user, the varroa test section stays gone, and a purchase dialog is shown
        // instead.
        assertEquals(View.GONE, home.findViewById(R.id.nsvtestvarroa).getVisibility());
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        // Accepting the dialog opens PremiumAdvancedActivity with its extra set. That screen
        // starts on page 1 and leaves the stored premium level at "normal".
        buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumAdvancedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("premium_avanzado", started.getStringExtra("premium_avanzado"));
        PremiumAdvancedActivity plans = open(PremiumAdvancedActivity.class, started);
        assertEquals(1, ((ViewPager) plans.findViewById(R.id.mPager)).getCurrentItem());
        assertEquals("normal", Vespa.loadDataPremiumVersionVespa(plans));
        // Turned, the screen keeps its two plans
        PremiumAdvancedActivity turned = Robolectric.buildActivity(PremiumAdvancedActivity.class, started).setup().recreate().get();
        assertEquals(2, ((ViewPager) turned.findViewById(R.id.mPager)).getAdapter().getCount());
    }

    @Test
    public void varroaPredictionOpensWhenPaid() throws Exception {
        // With the premium level raised before the screen is built, analysis opens the varroa
        // section directly and starts no other Activity.
        prefs("premium_avanzado");
        View row = varroaAnalysis();
        row.findViewById(R.id.action_analy).performClick();
        Activity home = (Activity) row.getContext();
        assertEquals(View.VISIBLE, home.findViewById(R.id.nsvtestvarroa).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void premiumSlidesPageToTheirEnd() {
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // The pager and its buttons come from the AppIntro library's own ids, not the app's.
        ViewPager pager = premium.findViewById(com.github.paolorotolo.appintro.R.id.view_pager);
        assertEquals(9, pager.getAdapter().getCount());
        View next = premium.findViewById(com.github.paolorotolo.appintro.R.id.next);
        View done = premium.findViewById(com.github.paolorotolo.appintro.R.id.done);
        // Eight clicks on next move through pages 1 to 8 of the nine slides, one page for each
        // click.
        for (int i = 1; i < 9; i++) {
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
        // On the last slide, next is hidden and done is shown. Pressing done finishes the screen
        // with RESULT_OK.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());
        done.performClick();
        assertTrue(premium.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(premium).getResultCode());
    }
}
