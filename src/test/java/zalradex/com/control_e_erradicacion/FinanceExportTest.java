/*
 * Robolectric tests that drive the income, expense, course and export screens against a local
 * BackendServer, then check each result on screen, in the local DAO store and in the rows the
 * server received. setUp gives the model library the application context, starts the server in a
 * temporary folder and publishes its address as the backend.url system property before any
 * activity is built. Every test calls login first, because the activities read the "Prefs" shared
 * preferences it seeds. The helpers chain: home builds HomeActivity, open builds whatever activity
 * the last click started, record fills a form, and save clicks save and polls until the form
 * finishes. Export tests write a holding and records straight through the DAOs, then open the
 * newest .xls or .pdf file written to the Constantes folders.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.AcademyServicesActivity;
import zalradex.com.control_e_erradicacion.activities.EditFormacionActivity;
import zalradex.com.control_e_erradicacion.activities.EditIngresoGastoActivity;
import zalradex.com.control_e_erradicacion.activities.ExportDataDocuments;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.level2.GastosFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.IngresosFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.JCoursesFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterCursos;
import zalradex.com.control_e_erradicacion.model.Curso;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem_Level2;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FicadiPK;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;

/** Incomes, expenses and courses, and the export of the stored records to PDF and Excel. */
@RunWith(RobolectricTestRunner.class)
public class FinanceExportTest {

    /**
     * Each test gets a fresh folder for the server's data, and JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Started in setUp and stopped in tearDown; rows(table) returns the records the server holds
     * as JSON objects, which the tests compare with the local DAO records.
     */
    private BackendServer backend;
    /**
     * Email set by login; it is the owner written on test records and the key for every findByUser
     * query.
     */
    private String user;

    @Before
    public void setUp() throws Exception {
        // Hands the Robolectric application context to the model library before any activity, DAO
        // or facade in the test is used.
        zalradex.com.modelovespa.ZalraDexApplication.setAppContext(ApplicationProvider.getApplicationContext());
        // Passes 0 as the port and reads the real address back later through baseUrl.
        backend = new BackendServer(0, tmp.newFolder("backend").toPath());
        backend.start();
        // Set only after start, so the published address is the one the running server reports.
        System.setProperty("backend.url", backend.baseUrl());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Seeds the preferences the screens read: the user, the tier ("normal" or "premium_avanzado"
     * here), limits of 20 incomes and 20 expenses, and wizard_final. commit() writes
     * synchronously, so the values are in place before the next activity is built.
     */
    private void login(String email, String tier) {
        user = email;
        ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).edit()
                .putString("usuario", email).putString("premium", tier)
                .putInt("max_ingresos", 20).putInt("max_gastos", 20).putBoolean("wizard_final", true).commit();
    }

    /**
     * setup() runs create, start, resume and makes the activity visible; idling the main looper
     * then runs the work those steps posted.
     */
    private static HomeActivity home() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Returns -1 when the key is absent, so a counter that was never written fails the equality
     * checks instead of passing as 0.
     */
    private static int counter(String key) {
        return ApplicationProvider.getApplicationContext().getSharedPreferences("Prefs", 0).getInt(key, -1);
    }

    /**
     * Checks that the click really started the expected class before building it; a null intent,
     * when nothing was started, ends in a NullPointerException here.
     */
    private static <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls for up to 10000 ms of real time. Each round sleeps 20 ms so background threads such as
     * Volley's can progress, then advances the main looper by 100 ms so their callbacks are
     * delivered. For example, a condition that turns true on the third round has waited about 60
     * ms of real time and 300 ms of looper time.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Returns the first fragment that is an instance of type, subclasses included; throws an
     * AssertionError carrying the type name when none matches.
     */
    private static <F extends Fragment> F page(Fragment[] fragments, Class<F> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Idles 100 ms first so pending list updates reach the header. For count "2" and total "150"
     * the header must contain "( 2 )" and " 150 ", and the spaces around the total keep "150" from
     * matching inside "1500". The header text is the failure message.
     */
    private static void assertHeader(Fragment list, String count, String total) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String header = ((TextView) list.getView().findViewById(R.id.nameGroup)).getText().toString();
        assertTrue(header, header.contains("( " + count + " )") && header.contains(" " + total + " "));
    }

    /**
     * Reads the next activity started by home, so the click that opens the form must come first;
     * only date and amount are filled, and the caller adds the rest.
     */
    private EditIngresoGastoActivity record(Activity home, String fecha, String importe) {
        EditIngresoGastoActivity form = open(EditIngresoGastoActivity.class, shadowOf(home).getNextStartedActivity());
        type(form, R.id.ed_date_ingreso_gasto, fecha);
        type(form, R.id.ed_importe_ig, importe);
        return form;
    }

    /**
     * The form finishes only after a save it accepts, so a refused save leaves it open and waitFor
     * fails with "timed out".
     */
    private void save(EditIngresoGastoActivity form) throws InterruptedException {
        form.findViewById(R.id.ivsave).performClick();
        waitFor(form::isFinishing);
    }

    @Test
    public void incomesAndExpensesChangeTheTotals() throws Exception {
        // The normal tier and the limits of 20 from login apply to every step below.
        login("finanzas@mail.example", "normal");
        HomeActivity start = home();
        start.findViewById(R.id.btningreso_gasto).performClick();
        HomeActivityLevel2 home = open(HomeActivityLevel2.class, shadowOf(start).getNextStartedActivity());
        // Both pages come from the same static fragment list the pager was built from, so each
        // holds the live view that the assertions read.
        IngresosFragment incomes = page(SamplePagerItem_Level2.getListFragments(), IngresosFragment.class);
        GastosFragment expenses = page(SamplePagerItem_Level2.getListFragments(), GastosFragment.class);

        incomes.getView().findViewById(R.id.fab).performClick();
        EditIngresoGastoActivity form = record(home, "2024-05-02", "120");
        type(form, R.id.ed_concepto_ingreso_gasto, "Venta de miel");
        type(form, R.id.ed_cliente_ig, "Casa Pepe");
        save(form);
        // One income of 120 gives a count of 1 and a total of 120.
        assertHeader(incomes, "1", "120");

        incomes.getView().findViewById(R.id.fab).performClick();
        save(record(home, "2024-05-09", "30"));
        // The totals add up: 120 + 30 = 150 across two records.
        assertHeader(incomes, "2", "150");
        assertEquals(2, counter("n_ingresos"));

        ((ViewPager) home.findViewById(R.id.mPager)).setCurrentItem(1);
        // With the pager on page 1 the toolbar plus opens an expense form, whose concept spinner
        // is checked next for its default entry.
        shadowOf(home).clickMenuItem(R.id.action_plus);
        form = record(home, "2024-05-10", "45");
        assertEquals("Alimentación", ((Spinner) form.findViewById(R.id.sp_concepto_ingreso_gasto)).getSelectedItem());
        type(form, R.id.ed_proveedor_ig, "Apicultura Sur");
        save(form);
        assertHeader(expenses, "1", "45");
        assertEquals(1, counter("n_gastos"));

        // Both incomes exist in the local store and on the server, so each save reaches both.
        assertEquals(2, DAOFactory.getInstance().getIngresoDAO().findByUser(user).size());
        assertEquals(2, backend.rows("ingreso").size());
        JsonObject gasto = backend.rows("gasto").get(0);
        assertEquals("45", gasto.get("importe").getAsString());
        assertEquals("Alimentación", gasto.get("concepto").getAsString());
        // The server row and the local expense share the same idFactura, so both sides name the
        // record by one id.
        assertEquals(gasto.get("idFactura").getAsString(), DAOFactory.getInstance().getGastoDAO().findByUser(user).get(0).getIdFactura());
    }

    @Test
    public void anIncomeWithoutAmountIsRefused() {
        // No home() here: the form is built straight from an intent carrying the nuevo_ingreso
        // extra.
        login("sinimporte@mail.example", "normal");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditIngresoGastoActivity.class);
        EditIngresoGastoActivity form = Robolectric.buildActivity(EditIngresoGastoActivity.class, intent.putExtra("nuevo_ingreso", "ingreso")).setup().get();
        type(form, R.id.ed_date_ingreso_gasto, "2024-05-02");
        type(form, R.id.ed_concepto_ingreso_gasto, "Venta de miel");
        form.findViewById(R.id.ivsave).performClick();
        // Three seconds of looper time lets the toast and any delayed work run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The missing amount is refused with the complete-fields toast; the form stays open and
        // neither the local store nor the server gets a record.
        assertEquals(form.getString(R.string.alert_message_complete_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(DAOFactory.getInstance().getIngresoDAO().findByUser(user).isEmpty());
        assertTrue(backend.rows("ingreso").isEmpty());
    }

    @Test
    public void anExpenseKeepsTheConceptTypedUnderOthers() throws Exception {
        login("otros@mail.example", "normal");
        home();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditIngresoGastoActivity.class);
        EditIngresoGastoActivity form = Robolectric.buildActivity(EditIngresoGastoActivity.class, intent.putExtra("nuevo_gasto", "gasto")).setup().get();
        ((Spinner) form.findViewById(R.id.sp_concepto_ingreso_gasto)).setSelection(3);
        // Idles so the spinner's selection at position 3 is applied before the concept text is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(form, R.id.ed_date_ingreso_gasto, "2024-05-10");
        type(form, R.id.ed_importe_ig, "60");
        type(form, R.id.ed_concepto_ingreso_gasto, "Cuota de la ADS");
        save(form);

        // The typed concept, not a spinner label, is what both the server and the local store
        // keep.
        assertEquals("Cuota de la ADS", backend.rows("gasto").get(0).get("concepto").getAsString());
        assertEquals("Cuota de la ADS", DAOFactory.getInstance().getGastoDAO().findByUser(user).get(0).getConcepto());
    }

    @Test
    public void anIncomeSavedWhileTheServerIsDownStaysPending() throws Exception {
        login("caido@mail.example", "normal");
        home();
        // The server stops after home() has loaded, so only the save finds it unreachable; the
        // form still finishes.
        backend.stop();
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditIngresoGastoActivity.class);
        EditIngresoGastoActivity form = Robolectric.buildActivity(EditIngresoGastoActivity.class, intent.putExtra("nuevo_ingreso", "ingreso")).setup().get();
        type(form, R.id.ed_date_ingreso_gasto, "2024-05-02");
        type(form, R.id.ed_importe_ig, "80");
        save(form);

        List<Ingreso> stored = DAOFactory.getInstance().getIngresoDAO().findByUser(user);
        assertEquals(1, stored.size());
        assertEquals("80", stored.get(0).getImporte());
        // One local record keeps the typed amount, and the test expects modo_monte "1" for it.
        assertEquals("1", stored.get(0).getModo_monte());
    }

    @Test
    public void anIncomeEditedOfflineIsLeftForTheSync() throws Exception {
        login("editada@mail.example", "normal");
        home();
        Ingreso ingreso = new Ingreso();
        ingreso.setIdFactura("I-7");
        ingreso.setUsuario(user);
        ingreso.setFecha("2024-05-02");
        ingreso.setImporte("80");
        ingreso.setModo_monte("0");
        ingreso.setUpgrade("0");
        // The record starts with upgrade and modo_monte "0"; each store is followed by commit so
        // it persists before the form reads it.
        DAOFactory.getInstance().getIngresoDAO().store(ingreso);
        DAOFactory.getInstance().getIngresoDAO().commit();
        ConnectivityManager connectivity = (ConnectivityManager) ApplicationProvider.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device reports no connection while the record is edited.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), EditIngresoGastoActivity.class);
        // The "ingreso" extra makes the form edit this existing record instead of creating a new
        // one.
        EditIngresoGastoActivity form = Robolectric.buildActivity(EditIngresoGastoActivity.class, intent.putExtra("ingreso", ingreso)).setup().get();
        type(form, R.id.ed_importe_ig, "95");
        save(form);

        Ingreso stored = DAOFactory.getInstance().getIngresoDAO().findById("I-7");
        assertEquals("95", stored.getImporte());
        // The edit keeps the same id, takes the new amount and carries upgrade "1".
        assertEquals("1", stored.getUpgrade());
    }

    @Test
    public void coursesLeftBeforeTheyArriveAreSafe() throws Exception {
        login("sincursos@mail.example", "normal");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcademyServicesActivity.class);
        // The queue is a process-wide singleton, so the listener is removed and the queue
        // restarted in finally blocks to leave it as later tests expect.
        RequestQueue queue = VolleySingleton.getInstance(ApplicationProvider.getApplicationContext()).getRequestQueue();
        // Copy-on-write because Volley calls the listener on its own threads while waitFor reads
        // the list on the test thread.
        List<String> answered = new CopyOnWriteArrayList<>();
        RequestQueue.RequestEventListener delivered = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.add(request.getUrl());
            }
        };
        queue.addRequestEventListener(delivered);
        // With the queue stopped, requests enqueued while the activity is created wait until it
        // has been destroyed.
        queue.stop();
        try {
            Robolectric.buildActivity(AcademyServicesActivity.class, intent).setup().pause().stop().destroy();
        } finally {
            // Restarting sends the held requests after destroy; their callbacks run on the main
            // looper inside waitFor, so an exception thrown there fails the test.
            queue.start();
        }
        try {
            // Waits until both the courses-by-user request and the movies-by-category request have
            // finished.
            waitFor(() -> answered.stream().anyMatch(url -> url.contains("obtener_curso_por_usuario"))
                    && answered.stream().anyMatch(url -> url.contains("obtener_movies_por_categoria")));
        } finally {
            queue.removeRequestEventListener(delivered);
        }
    }

    @Test
    public void addsAndDeletesACourse() throws Exception {
        login("cursos@mail.example", "normal");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AcademyServicesActivity.class);
        AcademyServicesActivity academy = Robolectric.buildActivity(AcademyServicesActivity.class, intent).setup().get();
        // The courses page comes from the academy pager's static fragment list.
        JCoursesFragment courses = page(SamplePagerItemAcademy.getListFragments(), JCoursesFragment.class);
        courses.getView().findViewById(R.id.fab).performClick();
        EditFormacionActivity form = open(EditFormacionActivity.class, shadowOf(academy).getNextStartedActivity());
        type(form, R.id.ed_nombre_ape, "Ana Pereira");
        type(form, R.id.ed_date_formacion, "2024-03-12");
        type(form, R.id.ed_nombre_curso, "Manejo de la varroa");
        type(form, R.id.ed_num_horas, "20");
        type(form, R.id.ed_entidad, "ADS Lugo");
        form.findViewById(R.id.ivsave).performClick();
        waitFor(form::isFinishing);

        RecyclerView list = courses.getView().findViewById(R.id.listviewPull);
        // The list is read only once the "listas" container is visible, that is after the reload
        // that follows the save.
        waitFor(() -> courses.getView().findViewById(R.id.listas).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChild(0, 0) is the first child of the first group, the course just saved; its id must
        // match the server row.
        Curso listed = (Curso) ((RecyclerViewAdapterCursos) list.getAdapter()).getChild(0, 0);
        assertEquals("Manejo de la varroa", listed.getNombreCurso());
        assertEquals(listed.getIdCurso(), backend.rows("curso").get(0).get("idCurso").getAsString());
        // A tap on the search field's clear icon empties and hides it
        EditText search = academy.findViewById(R.id.edittext_muestra_tuber);
        search.setText("varroa");
        // Gives the field a 500 by 60 box, so the UP event at x=495, y=30 lands 5 px inside the
        // right edge at mid height.
        search.layout(0, 0, 500, 60);
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 495, 30, 0));
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("", search.getText().toString());

        // The "curso" extra opens the edit form on the listed course.
        intent = new Intent(academy, EditFormacionActivity.class).putExtra("curso", listed);
        EditFormacionActivity edit = Robolectric.buildActivity(EditFormacionActivity.class, intent).setup().get();
        edit.findViewById(R.id.ivdelete).performClick();
        // Idling lets the ConfirmDialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(edit::isFinishing);

        // After the delete the page shows its no-data layout, and the server holds no course rows.
        waitFor(() -> courses.getView().findViewById(R.id.layNoData).getVisibility() == View.VISIBLE);
        assertTrue(backend.rows("curso").isEmpty());
    }

    /**
     * Keys the holding by FicadiPK with the code, the current date and idFami "10", stores it
     * through the facade and returns it.
     */
    private Explotacion storedHolding(String explo, String titular) {
        FicadiPK pk = new FicadiPK();
        pk.setExplo(explo);
        pk.setFecha(new Date());
        pk.setIdFami("10");
        Explotacion explotacion = new Explotacion();
        explotacion.setId(pk);
        explotacion.setExplo(explo);
        explotacion.setNombreExplo("Monte Aloia");
        explotacion.setNombreTitular(titular);
        explotacion.setExplotacionTrashumante("N");
        explotacion.setUsuario(user);
        new FachadaExplotacionImpl().guardarDatos(explotacion);
        return explotacion;
    }

    /**
     * Stores apiary 801 under the same holding code the export tests use, an optional inspection,
     * income F-7 of 250 and expense G-3 of 40, each committed at once. The flag lets a test export
     * with no inspection stored.
     */
    private void storedRecords(boolean withInspection) {
        Asentamiento asentamiento = new Asentamiento();
        asentamiento.setIdAsent("801");
        asentamiento.setNombre("Souto de Baixo");
        asentamiento.setExplotacion("ES270010001234");
        asentamiento.setNm_colmenas("12");
        asentamiento.setFecha("2024-04-01");
        asentamiento.setUsuario(user);
        DAOFactory.getInstance().getAsentamientoDAO().store(asentamiento);
        DAOFactory.getInstance().getAsentamientoDAO().commit();
        if (withInspection) {
            Inspeccion inspeccion = new Inspeccion();
            inspeccion.setIdInsp("901");
            inspeccion.setFecha("2024-04-20");
            inspeccion.setUsuario(user);
            DAOFactory.getInstance().getInspeccionDAO().store(inspeccion);
            DAOFactory.getInstance().getInspeccionDAO().commit();
        }
        Ingreso ingreso = new Ingreso();
        ingreso.setIdFactura("F-7");
        ingreso.setFecha("2024-05-02");
        ingreso.setConcepto("Venta de miel");
        ingreso.setImporte("250");
        ingreso.setUsuario(user);
        DAOFactory.getInstance().getIngresoDAO().store(ingreso);
        DAOFactory.getInstance().getIngresoDAO().commit();
        Gasto gasto = new Gasto();
        gasto.setIdFactura("G-3");
        gasto.setFecha("2024-05-03");
        gasto.setConcepto("Alimentación");
        gasto.setImporte("40");
        gasto.setUsuario(user);
        DAOFactory.getInstance().getGastoDAO().store(gasto);
        DAOFactory.getInstance().getGastoDAO().commit();
    }

    private ExportDataDocuments openExport() {
        HomeActivity home = home();
        // Runs the load of holdings and apiaries for the home activity before the export button is
        // clicked, so the export screen opens after that load.
        ApiRestCallManagers.loadAllDataExplotationsApiarianFromBDD(home);
        home.findViewById(R.id.btnexportdata).performClick();
        return open(ExportDataDocuments.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Picks the most recently modified file with the extension; with >= a tie goes to the file
     * listed later. listFiles returns null when the folder is missing, which fails the loop; no
     * match fails assertNotNull.
     */
    private static File newest(String folder, String extension) {
        File found = null;
        for (File file : new File(folder).listFiles()) {
            if (file.getName().endsWith(extension) && (found == null || file.lastModified() >= found.lastModified())) {
                found = file;
            }
        }
        assertNotNull(found);
        return found;
    }

    @Test
    public void exportsTheStoredRecordsToExcelAndPdf() throws Exception {
        login("libro@mail.example", "premium_avanzado");
        // Reports external storage as mounted so the export writes its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storedHolding("ES270010001234", "Ana Pereira");
        storedRecords(true);
        Analitica analitica = new Analitica();
        analitica.setIdAnalitica("A-1");
        analitica.setMedidaCorrectora("Apta");
        analitica.setObservaciones("Sin residuos");
        analitica.setUsuario(user);
        DAOFactory.getInstance().getAnaliticaDAO().store(analitica);
        DAOFactory.getInstance().getAnaliticaDAO().commit();
        ExportDataDocuments export = openExport();

        export.findViewById(R.id.rlexportalldata).performClick();
        // Item 0 of the export dialog leads to the .xls file read below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Sheets are found by the tab titles; row 1 is the first record row. Cell 6 of incomes is
        // numeric 250.0 although the amount was stored as the string "250".
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(newest(Constantes.csaveEXCELfileGeneric, ".xls")))) {
            Sheet incomes = book.getSheet(export.getString(R.string.title_section_ingresos_level2_tab));
            assertEquals("F-7", incomes.getRow(1).getCell(0).getStringCellValue());
            assertEquals("Venta de miel", incomes.getRow(1).getCell(2).getStringCellValue());
            assertEquals(250.0, incomes.getRow(1).getCell(6).getNumericCellValue(), 0);
            Sheet expenses = book.getSheet(export.getString(R.string.title_section_gastos_level2_tab));
            assertEquals("G-3", expenses.getRow(1).getCell(0).getStringCellValue());
            Sheet apiaries = book.getSheet(export.getString(R.string.title_section_asentamiento_level2_tab));
            // Two physical rows: the one above the records plus the single apiary 801.
            assertEquals(2, apiaries.getPhysicalNumberOfRows());
            Sheet analyses = book.getSheet(export.getString(R.string.title_section_analiticas_level2_tab));
            assertEquals("Apta", analyses.getRow(1).getCell(6).getStringCellValue());
            assertEquals("Sin residuos", analyses.getRow(1).getCell(7).getStringCellValue());
        }
        // After writing the workbook the screen starts a view intent with the Excel MIME type.
        Intent viewed = shadowOf(export).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewed.getAction());
        assertEquals("application/vnd.ms-excel", viewed.getType());

        ((Spinner) export.findViewById(R.id.spinner_explo)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing position 1 of the holding spinner enables the apiary-book button, checked
        // before it is clicked.
        assertTrue(export.findViewById(R.id.rlbookapicola).isEnabled());
        export.findViewById(R.id.rlbookapicola).performClick();
        PdfReader reader = new PdfReader(newest(Constantes.csavePDFfileGeneric, ".pdf").getPath());
        StringBuilder text = new StringBuilder();
        // iText numbers pages from 1, so the loop reads pages 1 to getNumberOfPages inclusive.
        for (int i = 1; i <= reader.getNumberOfPages(); i++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, i)).append('\n');
        }
        reader.close();
        // The book text must show the holding code, the holder and the apiary name, and a PDF
        // viewer is started afterwards.
        assertTrue(text.toString(), text.toString().contains("ES270010001234"));
        assertTrue(text.toString().contains("Ana Pereira"));
        assertTrue(text.toString().contains("Souto de Baixo"));
        assertEquals("application/pdf", shadowOf(export).getNextStartedActivity().getType());
    }

    @Test
    public void exportsIncomesAndExpensesWhenNoInspectionIsStored() throws Exception {
        login("sininspeccion@mail.example", "premium_avanzado");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storedHolding("ES270010001234", "Ana Pereira");
        storedRecords(false);
        ExportDataDocuments export = openExport();

        export.findViewById(R.id.rlexportalldata).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With no inspection stored, the export still writes income F-7 and expense G-3.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(newest(Constantes.csaveEXCELfileGeneric, ".xls")))) {
            assertEquals("F-7", book.getSheet(export.getString(R.string.title_section_ingresos_level2_tab)).getRow(1).getCell(0).getStringCellValue());
            assertEquals("G-3", book.getSheet(export.getString(R.string.title_section_gastos_level2_tab)).getRow(1).getCell(0).getStringCellValue());
        }
    }

    @Test
    public void incomesOpenOnADeviceWhoseLocaleHasNoCountry() throws Exception {
        login("gallego@mail.example", "normal");
        storedRecords(false);
        // The default locale is static and shared by later tests, so the old one is restored in
        // finally.
        Locale locale = Locale.getDefault();
        // A language-only locale with an empty country.
        Locale.setDefault(new Locale("gl"));
        try {
            HomeActivity start = home();
            start.findViewById(R.id.btningreso_gasto).performClick();
            open(HomeActivityLevel2.class, shadowOf(start).getNextStartedActivity());
            // The stored income F-7 gives a count of 1 and a total of 250.
            assertHeader(page(SamplePagerItem_Level2.getListFragments(), IngresosFragment.class), "1", "250");
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void exportingWithoutRecordsGivesTheAppMessage() {
        login("vacio@mail.example", "premium_avanzado");
        HomeActivity home = home();
        // No holding or record is stored for this user before the tap.
        home.findViewById(R.id.btnexportdata).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        // Gathers the text of every view under the decor view, dialogs shown on the window
        // included.
        StartApp.collectTexts(home.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.alert_message_choose_explotations)));
        // The export screen is never started; only the choose-holdings message appears.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
