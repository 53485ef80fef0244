/*
 * Drives login and sign-up through the real activities against a BackendServer started for each
 * test on a free port. Before each test, setUp writes that server's data files, points the
 * backend.url system property at it, and hooks a listener onto the Volley queue singleton. The
 * listener keeps a set of requests that are queued but not yet finished. The helpers fill the
 * forms, click the buttons and then alternate between waitFor, which idles the main looper until
 * that set drains, and idleFor, which advances the looper clock to run delayed steps. Results are
 * read from started intents, toasts, dialogs, the session email, the local DAO and the server's
 * rows.
 */
package zalradex.com.control_e_erradicacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.LoginActivityNew;
import zalradex.com.control_e_erradicacion.activities.SignupActivity;
import zalradex.com.control_e_erradicacion.activities.WizardActivityFinal;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Gasto;

/**
 * The start: log in by e-mail and password against the backend stand-in and land on the home
 * screen with its tabs; a wrong password and an empty e-mail are refused; sign-up stores the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * These match the user row seeded into usuario.json, so logging in with them should succeed.
     */
    private static final String EMAIL = "luis@mail.example";
    private static final String PASSWORD = "abeja1";

    private BackendServer server;
    /**
     * A concurrent set, because waitFor reads it from the test thread while Volley reports request
     * events.
     */
    private final Set<Request<?>> inFlight = ConcurrentHashMap.newKeySet();
    /**
     * A request is added when queued and removed when finished. An empty set therefore means every
     * request sent so far has been answered or dropped.
     */
    private final RequestQueue.RequestEventListener requests = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
            inFlight.add(request);
        } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            inFlight.remove(request);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh data directory, so rows written by one test never reach the next
        // server.
        Path data = Files.createTempDirectory("start");
        // The users table starts with nextId 1 and one row holding EMAIL and PASSWORD.
        Files.write(data.resolve("usuario.json"), ("{\"nextId\":1,\"rows\":[{\"usuario\":\"Luis\",\"nombre\":\"Luis\","
                + "\"email\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\",\"perfil\":\"normal\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        // This is the single suggestion the home test expects to see, "Trampas". Its language is
        // the default locale's country, the same locale the test runs under.
        Files.write(data.resolve("sugerencia.json"), ("[{\"usuario\":\"1000000000000000\",\"language\":\"" + Locale.getDefault().getCountry()
                + "\",\"nameSugerencia\":\"Trampas\",\"iconSugerencia\":\"https://img.example/trampas.png\"}]").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick any free port. baseUrl() then reports that port.
        server = new BackendServer(0, data);
        server.start();
        System.setProperty("backend.url", server.baseUrl());
        // VolleySingleton holds one queue for the application. The listener is removed in tearDown
        // so listeners do not pile up on that shared queue from test to test.
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().addRequestEventListener(requests);
    }

    @After
    public void tearDown() {
        VolleySingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().removeRequestEventListener(requests);
        server.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void storedUserLogsInAndReachesHomeWithItsTabs() {
        // The login form is driven by typing, ticking the remember switch and then logging in.
        // Later steps check that the email survives onto a new login screen.
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, EMAIL, PASSWORD);
        check(login, R.id.switch_compat_remember);
        logIn(login);

        // The first Activity started after login must be HomeActivity, carrying the Usuario as a
        // serializable extra.
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(EMAIL, ((Usuario) home.getSerializableExtra("usuario")).getEmail());
        // After a good login, the email is saved as the session user and the user is stored
        // through the local DAO.
        assertEquals(EMAIL, Vespa.loadUserInSessiomEmail(login));
        assertNotNull(DAOFactory.getInstance().getUsuariosVespaDAO().findById(EMAIL));

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // On creation, HomeActivity first opens the wizard screen before anything else is
        // asserted.
        assertEquals(WizardActivityFinal.class.getName(),
                shadowOf(homeActivity).getNextStartedActivity().getComponent().getClassName());
        // There are six tabs, and the first one uses the home section title.
        assertEquals(6, homeActivity.getFragmentViewPager().getTabLayout().getTabCount());
        assertEquals(login.getString(R.string.title_section_home),
                homeActivity.getFragmentViewPager().getTabLayout().getTabAt(0).getText().toString());
        // This waits for the suggestion request to be answered before reading the list.
        waitFor(inFlight::isEmpty);
        // Index 5 is the sixth and last tab fragment, whose RecyclerView shows the suggestions.
        RecyclerView suggestions = SamplePagerItem.getListFragments()[5].getView().findViewById(R.id.listaItems);
        // The RecyclerView creates no view holders until it is measured and laid out. An explicit
        // 1000 by 2000 layout gives it room to bind position 0.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 2000);
        assertEquals("Trampas", ((TextView) suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());

        // Because the remember switch was ticked, a freshly created login screen comes up with the
        // email already filled in.
        LoginActivityNew again = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        assertEquals(EMAIL, ((TextView) again.findViewById(R.id.input_email)).getText().toString());
    }

    @Test
    public void anExpenseWithCentsOnTheDeviceLetsTheUserLogIn() {
        // An expense with the amount "12.50" is stored and committed in the local DAO before
        // login. Login must still reach home with that row present.
        Gasto gasto = new Gasto();
        gasto.setIdFactura("G-1");
        gasto.setImporte("12.50");
        gasto.setUsuario(EMAIL);
        DAOFactory.getInstance().getGastoDAO().store(gasto);
        DAOFactory.getInstance().getGastoDAO().commit();
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, EMAIL, PASSWORD);
        logIn(login);

        assertTrue(startedHome(login));
    }

    @Test
    public void aLoginAnsweredAfterMoreThanThreeSecondsOpensHome() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, EMAIL, PASSWORD);
        RequestQueue queue = VolleySingleton.getInstance(login).getRequestQueue();
        // The queue is stopped, so the login request stays queued and unanswered while time
        // passes.
        queue.stop();
        // The terms switch is ticked by hand here, because logIn would wait for the answer that
        // this test is holding back.
        check(login, R.id.switch_compat_user);
        login.findViewById(R.id.btn_login).performClick();
        // Five seconds of main-looper time pass before any answer arrives, which runs every
        // delayed step timed at three seconds or less.
        idleFor(5);
        // Restarting the queue sends the held request. waitFor then lets its answer be delivered.
        queue.start();
        waitFor(inFlight::isEmpty);

        assertTrue(startedHome(login));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, EMAIL, "otra12");
        logIn(login);

        assertEquals(login.getString(R.string.alert_message_login_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(startedHome(login));
        // A refused login leaves the session email empty.
        assertEquals("", Vespa.loadUserInSessiomEmail(login));
    }

    @Test
    public void emptyEmailIsRefused() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, "", PASSWORD);
        logIn(login);

        // showedToast matches any toast shown, not just the latest one.
        assertTrue(ShadowToast.showedToast(login.getString(R.string.alert_message_login_email_not_valid)));
        assertFalse(startedHome(login));
    }

    @Test
    public void googleSignInWithoutTheServiceStaysOnLogin() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Other activities may have been started for a result first. The loop keeps drawing until
        // it reaches the one with request code 9001.
        while (signIn.requestCode != 9001) {
            signIn = shadowOf(login).getNextStartedActivityForResult();
        }
        // Answering that request with RESULT_CANCELED and an empty intent plays out a sign-in that
        // did not complete.
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, new Intent());

        assertFalse(startedHome(login));
        assertFalse(login.isFinishing());
        assertEquals("", Vespa.loadUserInSessiomEmail(login));
    }

    @Test
    public void signUpStoresTheUserAndOpensHome() {
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        // The sign-up link starts SignupActivity. That same intent is reused below to return its
        // result to the login screen.
        login.findViewById(R.id.link_signup).performClick();
        Intent toSignup = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), toSignup.getComponent().getClassName());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, toSignup).setup().get();
        signUp(signup, "Marta", "marta@mail.example", "panal7");
        // This waits for the sign-up request. The three idle seconds after it run the screen's
        // delayed finish.
        waitFor(inFlight::isEmpty);
        idleFor(3);

        assertTrue(signup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        // Exactly one server row may carry the new email, so a duplicate insert would fail this
        // check.
        assertEquals(1, server.rows("usuario").stream()
                .filter(u -> u.get("email").getAsString().equals("marta@mail.example")).count());
        assertNotNull(DAOFactory.getInstance().getUsuariosVespaDAO().findById("marta@mail.example"));

        // The sign-up result is fed back into the login screen, which must then open HomeActivity.
        shadowOf(login).receiveResult(toSignup, Activity.RESULT_OK, shadowOf(signup).getResultIntent());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpWithAnEmailTheServerHasStoresNothing() {
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signUp(signup, "Luis", EMAIL, "nueva9");
        waitFor(inFlight::isEmpty);
        idleFor(3);

        // The server already holds EMAIL, so sign-up ends cancelled. No local user may hold the
        // new password, and no session email may be set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(signup).getResultCode());
        assertFalse(DAOFactory.getInstance().getUsuariosVespaDAO().findAll().stream()
                .anyMatch(u -> u.getUsuariosVespaPK().getPassword().equals("nueva9")));
        assertEquals("", Vespa.loadUserInSessiomEmail(signup));
    }

    @Test
    public void signingUpAgainOfflineSaysTheUserExists() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline for both attempts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SignupActivity signup = null;
        // Both rounds use the same details. The second screen must show the user-exists dialog, so
        // the first offline sign-up has kept the user on the device.
        for (int i = 0; i < 2; i++) {
            signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
            signUp(signup, "Rosa", "rosa@mail.example", "flor55");
            idleFor(3);
        }

        assertEquals(signup.getString(R.string.alert_message_exits_register_user),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal the sign-up button is enabled again, letting the user retry.
        assertTrue(signup.findViewById(R.id.btn_signup).isEnabled());
    }

    /**
     * Each call takes intents off the shadow's started-activity queue. Those intents are consumed,
     * so later getNextStartedActivity calls will not see them. It returns true at the first intent
     * naming HomeActivity and false once the queue is empty.
     */
    private static boolean startedHome(Activity activity) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void type(Activity login, String email, String password) {
        ((TextView) login.findViewById(R.id.input_email)).setText(email);
        ((TextView) login.findViewById(R.id.input_password)).setText(password);
    }

    /** Fills the sign-up form and sends it. */
    private static void signUp(Activity signup, String name, String email, String password) {
        ((TextView) signup.findViewById(R.id.input_name)).setText(name);
        ((TextView) signup.findViewById(R.id.input_email)).setText(email);
        ((TextView) signup.findViewById(R.id.input_password)).setText(password);
        // The click sends the form right away. The caller waits for the request and the delayed
        // steps afterwards.
        signup.findViewById(R.id.btn_signup).performClick();
    }

    private static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    /** Accepts the terms (the login button is off until then), logs in and waits for the answer. */
    private void logIn(LoginActivityNew login) {
        // Waiting twice covers requests queued during the three idle seconds, not just the login
        // request itself.
        check(login, R.id.switch_compat_user);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(inFlight::isEmpty);
        idleFor(3);
        waitFor(inFlight::isEmpty);
    }

    private static void idleFor(int seconds) {
        // This advances the main looper's clock, running every task posted or delayed within that
        // span without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Volley answers on the main looper after its network thread: idle until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // The limit is fifteen seconds of wall-clock time, because answers come from the real
        // server on Volley's threads.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each pass runs whatever responses were posted to the main looper, then sleeps
            // briefly so the network thread can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
