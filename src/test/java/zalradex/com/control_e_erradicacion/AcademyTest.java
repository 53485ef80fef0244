/*
 * Robolectric tests of the academy screens and the market place against a BackendServer started
 * for each test, with port 0 and a temporary data folder seeded with three events. The app's
 * Volley queue reaches that server because startBackend sets the backend.url System property,
 * which VolleySingleton reads again for every request. Tests also point it at an unreachable
 * address to make requests fail. Each test drives activities and fragments through their own menu
 * items, dialogs and buttons. It then polls with await until the server's stored rows or the list
 * adapters reach the expected state.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.AcademyServicesActivity;
import zalradex.com.control_e_erradicacion.activities.DetailMarketPlaceActivity;
import zalradex.com.control_e_erradicacion.activities.InsertActivity;
import zalradex.com.control_e_erradicacion.activities.MarketplaceActivity;
import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.CommunityFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.EventsFragment;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemAcademy;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

/**
 * Academy: community comments, events by country, the market place. Google Play services are absent
 * here: the maps of these screens never call back.
 */
@RunWith(RobolectricTestRunner.class)
public class AcademyTest {

    /**
     * Stored under the Prefs key usuario before each test, together with a display name.
     */
    private static final String MODERATOR = "moderator@comments.example";

    /**
     * Each test gets a fresh data folder, so rows stored by one test never show up in another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;
    private ActivityController<InsertActivity> productForm;
    private Application app;

    @Before
    public void startBackend() throws Exception {
        File data = tmp.newFolder("backend");
        // Seeds three events, one for each of three countries, so filtering by one of these
        // countries leaves exactly one event; the United Kingdom entry checks a country name with
        // a space.
        Files.write(data.toPath().resolve("evento.json"), ("[{\"idEvent\":\"1\",\"Name\":\"Feria apícola de Lugo\",\"Country\":\"Spain\"},"
                + "{\"idEvent\":\"2\",\"Name\":\"Salon de l'apiculture\",\"Country\":\"France\"},"
                + "{\"idEvent\":\"3\",\"Name\":\"Bee Farmers Show\",\"Country\":\"United Kingdom\"}]").getBytes("UTF-8"));
        server = new BackendServer(0, data.toPath());
        server.start();
        // VolleySingleton's rewriter reads this property for every request, so the singleton queue
        // built by an earlier test still reaches this test's server.
        System.setProperty("backend.url", server.baseUrl());
        app = ApplicationProvider.getApplicationContext();
        // Writes the user and name the screens read before any activity is built.
        app.getSharedPreferences("Prefs", 0).edit().putString("usuario", MODERATOR).putString("name", "Moderadora").commit();
    }

    @After
    public void stopBackend() {
        server.stop();
        // With the property cleared, the queue falls back to the backend_base_url resource.
        System.clearProperty("backend.url");
    }

    @Test
    public void postACommentAndSeeItListed() {
        openAcademy(R.string.fragment_comunity);
        // Index 4 of getListFragments holds the community tab's fragment.
        CommunityFragment community = (CommunityFragment) SamplePagerItemAcademy.getListFragments()[4];
        community.onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        // The comment dialog opened by the send item is taken as the latest shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.enviarcomentarioETcomentario)).setText("Las trampas con cerveza funcionan");
        dialog.findViewById(R.id.sendComment).performClick();
        // Volley works off the main thread, so the test polls the server's comentario rows instead
        // of checking right away.
        await(() -> server.rows("comentario").size() == 1);

        // The academy is opened again so the community list is loaded from the server with the
        // stored comment.
        openAcademy(R.string.fragment_comunity);
        RecyclerView list = SamplePagerItemAcademy.getListFragments()[4].getView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // An explicit measure and layout make the RecyclerView create its view holders; without
        // them findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView text = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comentarioTVcomentario);
        assertEquals("Las trampas con cerveza funcionan", text.getText().toString());
    }

    @Test
    public void listEventsByCountry() {
        openAcademy(R.string.fragment_events_title);
        EventsFragment events = (EventsFragment) SamplePagerItemAcademy.getListFragments()[1];
        RecyclerView list = events.getView().findViewById(R.id.reciclador);
        // All three seeded events are listed before any filter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // A refresh that can't reach the server stops its spinner
        SwipeRefreshLayout swipe = events.getView().findViewById(R.id.swipeLayout);
        // The reload fails against the unreachable address, and the spinner must still stop.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        swipe.setRefreshing(true);
        events.cargarAdaptadorPaginado(0, 0);
        await(() -> !swipe.isRefreshing());
        // The server address is restored before the country filter is used.
        System.setProperty("backend.url", server.baseUrl());

        events.onOptionsItemSelected(new RoboMenuItem(R.id.action_countries));
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        // The row is found by name in the countries array resource, so the test does not depend on
        // the order of that array.
        shadowOf(countries).clickOnItem(Arrays.asList(app.getResources().getStringArray(R.array.countries_array_events)).indexOf("France"));
        // The filter leaves only the French event.
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Salon de l'apiculture", title.getText().toString());

        // A country name with a space
        RecyclerView.Adapter<?> france = list.getAdapter();
        events.onOptionsItemSelected(new RoboMenuItem(R.id.action_countries));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(app.getResources().getStringArray(R.array.countries_array_events)).indexOf("United Kingdom"));
        // The count is 1 both before and after this selection, so the new result is detected by a
        // change of adapter instance.
        await(() -> list.getAdapter() != france);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTitle);
        assertEquals("Bee Farmers Show", title.getText().toString());
    }

    @Test
    public void eventsLeftBeforeACountryFailsAreSafe() {
        Intent intent = new Intent(app, AcademyServicesActivity.class).putExtra(app.getString(R.string.fragment_events_title), "academy");
        ActivityController<AcademyServicesActivity> academy = Robolectric.buildActivity(AcademyServicesActivity.class, intent).setup();
        EventsFragment events = (EventsFragment) SamplePagerItemAcademy.getListFragments()[1];
        RequestQueue queue = VolleySingleton.getInstance(app).getRequestQueue();
        List<String> answered = new CopyOnWriteArrayList<>();
        // Records the URL of every request the shared queue finishes, whether it succeeded or
        // failed.
        RequestQueue.RequestEventListener finished = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.add(request.getUrl());
            }
        };
        queue.addRequestEventListener(finished);
        try {
            // The country request fails and the activity is destroyed before it finishes. The test
            // passes once that request has finished and its callbacks have run against the
            // destroyed screen without throwing.
            System.setProperty("backend.url", "http://127.0.0.1:9");
            events.onOptionsItemSelected(new RoboMenuItem(R.id.action_countries));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            academy.pause().stop().destroy();
            await(() -> answered.stream().anyMatch(url -> url.contains("obtener_eventos_by_country")));
        } finally {
            // The queue is a singleton shared by all tests, so the listener is removed even when
            // the wait fails.
            queue.removeRequestEventListener(finished);
        }
    }

    @Test
    public void anUnreadableVideoListStillClosesTheLoadingDialog() throws Exception {
        // The backend is a FixedReply built with "{}"; try-with-resources closes it at the end of
        // the test.
        try (FixedReply unreadable = new FixedReply("{}")) {
            System.setProperty("backend.url", unreadable.baseUrl());
            openAcademy(R.string.fragment_events_title);
            String loading = app.getString(R.string.alert_message_loading_videos);
            // The loading dialog is matched by its message, so other progress dialogs do not
            // count.
            await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()
                    && loading.equals(String.valueOf(shadowOf((ProgressDialog) d).getMessage()))));
        }
    }

    @Test
    public void tabsAreBuiltAgainAfterRotation() {
        Intent intent = new Intent(app, AcademyServicesActivity.class).putExtra(app.getString(R.string.fragment_events_title), "academy");
        // recreate() destroys and rebuilds the activity as a rotation would. The rebuilt pager
        // must have all five tabs again and start on index 1, the events tab.
        AcademyServicesActivity academy = Robolectric.buildActivity(AcademyServicesActivity.class, intent).setup().recreate().get();
        ViewPager pager = academy.findViewById(R.id.mPager);
        assertNotNull(pager.getAdapter());
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void addAMarketPlaceProductAndOpenItsDetail() throws Exception {
        InsertActivity insert = openProductForm();
        fillProduct(insert);
        // Camera permission is granted before the photo buttons are used.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(insert);
        takePhoto(insert);
        insert.findViewById(R.id.btn_video).performClick();
        Intent video = shadowOf(insert).getNextStartedActivityForResult().intent;
        // Writes three bytes at the path the video intent asked for, so the form has a file to
        // attach.
        java.nio.file.Files.write(new File(((Uri) video.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(insert).receiveResult(video, Activity.RESULT_OK, null);
        // Home saves the product; the form finishes at once and the uploads go on after it.
        pressHome(insert);
        assertTrue(insert.isFinishing());
        // The closed form is gone before its photos are uploaded
        productForm.pause().stop().destroy();
        // One product and three attachments: the two photos and the video.
        await(() -> server.rows("marketplace").size() == 1 && server.rows("attachment").size() == 3);
        // The extra wait lets late callbacks from the uploads run before the list is opened.
        idle(300);

        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        RecyclerView grid = market.findViewById(R.id.lista);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Clicking the card must start DetailMarketPlaceActivity; its intent is then used to build
        // that screen.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlparent).performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(DetailMarketPlaceActivity.class.getName(), detail.getComponent().getClassName());

        DetailMarketPlaceActivity shown = Robolectric.buildActivity(DetailMarketPlaceActivity.class, detail).setup().get();
        assertEquals("Miel de brezo", ((TextView) shown.findViewById(R.id.ubication_content)).getText().toString());
        assertEquals("Apícola Sierra", ((TextView) shown.findViewById(R.id.marketplace)).getText().toString());
        // All three uploaded attachments are counted on the detail screen.
        assertEquals("3", ((TextView) shown.findViewById(R.id.textView_emailedition_attachmentsView_quantity)).getText().toString());
        RecyclerView devices = shown.findViewById(R.id.listaItems);
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 2000);
        // Opening the first attachment must not throw.
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void emptyRequiredFieldsAreRefused() {
        openAcademy(R.string.fragment_comunity);
        ((CommunityFragment) SamplePagerItemAcademy.getListFragments()[4]).onOptionsItemSelected(new RoboMenuItem(R.id.action_send));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty comment leaves the dialog open.
        dialog.findViewById(R.id.sendComment).performClick();
        assertTrue(dialog.isShowing());

        // Every text field is filled but no photo is taken, and Home leaves the form open.
        InsertActivity insert = openProductForm();
        fillProduct(insert);
        pressHome(insert);
        assertFalse(insert.isFinishing());
        // The wait gives any request that was sent anyway time to reach the server before the
        // tables are checked.
        idle(300);
        assertTrue(server.rows("comentario").isEmpty());
        assertTrue(server.rows("marketplace").isEmpty());
    }

    @Test
    public void productWithoutPriceIsRefusedEvenWithItsPhotos() throws Exception {
        InsertActivity insert = openProductForm();
        fillProduct(insert);
        ((EditText) insert.findViewById(R.id.input_pvp)).setText("");
        // Two photos are taken, so the empty price is the only thing that keeps the form from
        // saving.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        takePhoto(insert);
        takePhoto(insert);
        pressHome(insert);
        assertFalse(insert.isFinishing());
        idle(300);
        assertTrue(server.rows("marketplace").isEmpty());
    }

    private AcademyServicesActivity openAcademy(int tab) {
        Intent intent = new Intent(app, AcademyServicesActivity.class).putExtra(app.getString(tab), "academy");
        return Robolectric.buildActivity(AcademyServicesActivity.class, intent).setup().get();
    }

    private InsertActivity openProductForm() {
        MarketplaceActivity market = Robolectric.buildActivity(MarketplaceActivity.class).setup().get();
        MarketPlace marketPlace = (MarketPlace) market.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first item of the dialog starts InsertActivity for a result. That intent is used to
        // build the form, and its controller is kept in productForm so a test can destroy the form
        // later.
        marketPlace.showAlertDialogWithListview();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Runs posted main-thread work so the activity start from the click is recorded.
        idle(0);
        Intent form = shadowOf(market).getNextStartedActivityForResult().intent;
        productForm = Robolectric.buildActivity(InsertActivity.class, form).setup();
        return productForm.get();
    }

    private static void fillProduct(Activity insert) {
        ((EditText) insert.findViewById(R.id.mpEmail)).setText("tienda@apicola.example");
        ((EditText) insert.findViewById(R.id.input_phone)).setText("600000001");
        ((EditText) insert.findViewById(R.id.input_store)).setText("Apícola Sierra");
        ((EditText) insert.findViewById(R.id.input_product)).setText("Miel de brezo");
        ((EditText) insert.findViewById(R.id.input_pvp)).setText("9.50");
        ((EditText) insert.findViewById(R.id.descriptionproduct)).setText("Tarro de 500 g");
    }

    private static void takePhoto(InsertActivity insert) throws Exception {
        insert.findViewById(R.id.btn_photo).performClick();
        Intent camera = shadowOf(insert).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an 8x8 black JPEG with the desktop ImageIO at the camera's output path, so the
        // form has a real image file to read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(insert).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static void pressHome(InsertActivity insert) {
        // Home is sent through onMenuItemSelected with the options-panel feature, the same path a
        // toolbar click takes.
        insert.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
    }

    /**
     * Fails with "timed out" after 15 s. Between checks the main looper is drained, so posted
     * callbacks and Volley deliveries run.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(20);
        }
    }

    private static void idle(long millis) {
        // The looper is drained before the sleep to run queued work, and again after it to deliver
        // anything that background threads posted meanwhile.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
