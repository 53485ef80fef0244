/*
 * Runs the login screen and sends a signed-in user to HomeActivity. Email login is checked by a
 * server request when the network is available, and against locally stored UsuariosVespa rows when
 * it is not. Google Sign-In and a Facebook session path each build a Usuario, look it up on the
 * same server endpoint, and finish in goToDirectHome. Async callbacks and the button handlers
 * share state through the fields usuarioLogin, usuarioFacebook, usuarioGoogle and encontrado.
 * Every successful path logs a session to the server, fills Vespa preferences with local record
 * counts and limits, and then calls gotoMenuPrincipal, which finishes this activity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.RequestPermissionHandler;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Limites;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.AutoCompleteAdapter;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespaPK;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.AppEventsLogger;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces route events back to this activity: onClick handles the Google and Facebook
 * buttons, onCheckedChanged handles both switches, and onConnectionFailed receives Google client
 * failures.
 */
public class LoginActivityNew extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Tag used by every Log call in this class except the one in getFacebookData, which writes the
     * same text literally.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Request code for SignupActivity; onActivityResult compares against it to pick up the
     * registered user.
     */
    private static final int REQUEST_SIGNUP = 0;
    /**
     * Request code for the Google sign-in intent; onActivityResult only parses a Google result
     * when it matches this value and data is non-null.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * One shared parser turns server JSON into Usuario and Limites objects; it is static, so all
     * instances of the activity share it.
     */
    private static Gson gson = new Gson();
    /**
     * Becomes true in onResume only when isInDevelopment is false, and false in onPause;
     * processSessionStatus acts only while it is true.
     */
    private boolean isResumed = false;
    /**
     * Callback that onLoginWithAppClicked attaches to Facebook sessions; it forwards every state
     * change to processSessionStatus.
     */
    Session.StatusCallback statusCallback = new SessionStatusCallback();
    private LoginButton loginButton;
    /**
     * The user currently being logged in. It is written by procesarRespuesta, the offline matching
     * loops, the signup result and loadFacebookUser, and read by the Runnables that call
     * onLoginSuccess.
     */
    private Usuario usuarioLogin;
    /**
     * Holds the server's copy of a Facebook user in procesarRespuestaFacebook; loadFacebookUser
     * also uses a fresh instance to carry the session's application id as the password.
     */
    private Usuario usuarioFacebook;
    /**
     * Built from the Google account in handleSignInResult, then replaced by the parsed server copy
     * in procesarRespuestaGoogle.
     */
    private Usuario usuarioGoogle;
    private Bundle bFacebookData;
    /**
     * Set to true only by the offline matching loops, and passed to onLoginSuccess. onLoginSuccess
     * decides success from user_login being non-null, not from this flag.
     */
    private boolean encontrado = false;

    @InjectView(R.id.input_email)
    AutoCompleteTextView _emailText;
    @InjectView(R.id.input_password)
    EditText _passwordText;
    @InjectView(R.id.tILPassword)
    TextInputLayout tilPassword;
    @InjectView(R.id.btn_login)
    Button _loginButton;
    @InjectView(R.id.link_signup)
    TextView _signupLink;
    @InjectView(R.id.link_remember_dialog)
    TextView _rememberLink;
    @InjectView(R.id.info_user)
    TextView tvInfo_user;
    @InjectView(R.id.users)
    TextView tvuser;
    @InjectView(R.id.appversion)
    TextView tvVersion;

    @InjectView(R.id.switch_compat_remember)
    SwitchCompat switchCompatRemember;
    @InjectView(R.id.switch_compat_user)
    SwitchCompat switch_compat_user;
    @InjectView(R.id.sign_in_button)
    SignInButton buttonLogin;

    @InjectView(R.id.idFace)
    LinearLayout llIdFace;
    @InjectView(R.id.spocupacion)
    Spinner spOcupacion;

    /**
     * Mutable copy of Constantes.EMAIL_DOMAINS that backs the email autocomplete adapter.
     */
    ArrayList<String> stringList = new ArrayList<>(Arrays.asList(Constantes.EMAIL_DOMAINS));
    AutoCompleteAdapter autoCompleteAdapter;
    private Dialog loadingUserDialog;
    private UsuariosVespa usuariosVespa;
    private GoogleApiClient mGoogleApiClient;
    private List<Usuario> listUser;
    private ProgressDialog dialog;
    /**
     * Number of locally stored users, read once in onCreate. The offline login paths run only when
     * it is above zero; otherwise the user is asked to connect.
     */
    private int numUsuarios = 0;
    private RequestPermissionHandler mRequestPermissionHandler;

    /**
     * Set to true in onCreate. While true, the Facebook area is hidden and onResume skips all
     * Facebook session handling, so the Facebook paths are only reached from code that calls them
     * directly.
     */
    boolean isInDevelopment = false;

    /**
     * Binds views, wires listeners, builds the Google client and requests runtime permissions. The
     * listeners must be registered before the remember switch is restored, because that restore
     * depends on onCheckedChanged firing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_material);
        ButterKnife.inject(this);
        // The login button starts disabled; onCheckedChanged enables it only while the user-data
        // switch is checked.
        _loginButton.setEnabled(false);
        mRequestPermissionHandler = new RequestPermissionHandler();

        tvVersion.setText(Vespa.getVersionName(this));
        tilPassword.setErrorEnabled(true);

        // Falls back to 0 when the DAO is unavailable, which turns off the offline login branches.
        numUsuarios = DAOFactory.getInstance().getUsuariosVespaDAO() != null ? DAOFactory.getInstance().getUsuariosVespaDAO().findAll().size() : 0;
        autoCompleteAdapter = new AutoCompleteAdapter(this, this, android.R.layout.simple_dropdown_item_1line, android.R.id.text1, stringList);
        // A threshold of 1 shows domain suggestions as soon as one character has been typed.
        _emailText.setThreshold(1);
        // The adapter is attached only when it has at least one domain, so an empty domain list
        // shows no dropdown.
        if (autoCompleteAdapter != null && autoCompleteAdapter.getCount() > 0) {
            _emailText.setAdapter(autoCompleteAdapter);
        }
        // Button listeners
        listUser = new ArrayList<>();

        _loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        _signupLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Registrando usuario voluntario
                // Start the Signup activity
                Intent intent = new Intent(getApplicationContext(), SignupActivity.class);
                startActivityForResult(intent, REQUEST_SIGNUP);
            }
        });

        _rememberLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.dialogRemeberPassword(LoginActivityNew.this);
            }
        });
        initializeLinks();

        switchCompatRemember.setOnCheckedChangeListener(this);
        switch_compat_user.setOnCheckedChangeListener(this);

        _emailText.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rebuilds the address from the text the adapter last saw. The part before "@" is
                // kept and the chosen item is appended directly; for example, valueBox "ana@gm"
                // keeps "ana". valueBox must contain "@", because indexOf returning -1 would make
                // substring throw.
                String text = autoCompleteAdapter.valueBox;
                String stringItemArray = autoCompleteAdapter.getItem(position).toString();
                String email = text.substring(0, text.indexOf("@")) + stringItemArray;
                _emailText.setText(email);
            }
        });


        Util.removeFileModules(this);


        // The change listener is already registered, so checking the switch here runs
        // onCheckedChanged. That refills the fields through keepData and unchecks the switch again
        // if either field is still empty.
        if (Singleton.getInstance().isChecekd()) {
            switchCompatRemember.setChecked(true);
        } else {
            switchCompatRemember.setChecked(false);
        }

        //Google login
        buttonLogin.setOnClickListener(this);
        // Requesting the email scope is needed because handleSignInResult uses the account email
        // as the user key, both locally and on the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // If the client already reports a connection, the previous Google account is signed out
        // and its access revoked, so the next sign-in starts from the account chooser.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            signOut();
            revokeAccess();
        }

        initializePermission();

        ApiRestCallManagers.loadAdvertising(this, "VespaVelutina");

        // Comprobar si estamos en desarrollo o en producción, según esto tendremos un tipo de login u otro.
        isInDevelopment = true;
        //Si estamos en desarrollo ocultamos la zona de login con face para pruebas
        if (isInDevelopment) {
            // Hides the Facebook login area; the email and Google buttons stay visible.
            llIdFace.setVisibility(View.GONE);
        }
    }

    /**
     * Launches the Google account picker; the outcome arrives in onActivityResult under RC_SIGN_IN
     * and is handled by handleSignInResult.
     */
    private void signInAccountGoogle() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Asynchronous sign-out whose status is ignored; callers continue without waiting for it.
     */
    private void signOut() {
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Revokes the app's grant for the Google account; as with signOut, the result callback is
     * empty.
     */
    private void revokeAccess() {
        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                    }
                });
    }

    /**
     * Validates the form, then chooses a source. Online, the server is asked and the decision
     * waits for its reply; offline, local rows are scanned when at least one user exists. Failed
     * validation shows a toast and re-enables the button without any lookup.
     */
    public void login() {

        // Método que se encarga del login contra el servidor o la base de datos local
        if (!validate()) {
            onLoginFailed();
            return;
        }


        if (Util.checkNetwork(LoginActivityNew.this)) {

            // The button is disabled for the duration of the request so a second tap cannot start
            // a parallel login; onLoginSuccess and onLoginFailed enable it again.
            _loginButton.setEnabled(false);

            final ProgressDialog progressDialog = new ProgressDialog(LoginActivityNew.this,
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so only the response Runnable dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.alert_message_connecting_to_server));
            progressDialog.show();

            // Cargar el usuario desde el servidor; el login se decide cuando llega su respuesta.
            cargarUserFromServer(LoginActivityNew.this, _emailText.getText().toString(), _passwordText.getText().toString(),
                    new Runnable() {
                        public void run() {
                            // The reply can arrive after the activity has been destroyed; in that
                            // case nothing touches views or starts HomeActivity.
                            if (isDestroyed()) {
                                return;
                            }
                            // This runs on both server success and error. After an error,
                            // usuarioLogin keeps its previous value, which is null on a first
                            // attempt, so onLoginSuccess falls through to onLoginFailed.
                            onLoginSuccess(encontrado, usuarioLogin);
                            progressDialog.dismiss();
                        }
                    });
        } else {

            // Offline login is possible only if some user has been stored on this device by an
            // earlier successful login.
            if (numUsuarios > 0) {

                _loginButton.setEnabled(false);

                final ProgressDialog progressDialog = new ProgressDialog(LoginActivityNew.this,
                        R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.alert_modo_monte_online_login));
                progressDialog.setCancelable(false);
                progressDialog.show();
                //Comprobación de usuario y contraseña en base de datos local
                String email = _emailText.getText().toString();
                String password = _passwordText.getText().toString();

                List<UsuariosVespa> listUserBDD = DAOFactory.getInstance().getUsuariosVespaDAO().findAll();

                // The scan stops at the first row whose email and password both match exactly;
                // String.equals makes the comparison case-sensitive.
                for (UsuariosVespa u : listUserBDD) {
                    if (u.getUsuariosVespaPK().getEmail().equals(email) && u.getUsuariosVespaPK().getPassword().equals(password)) {
                        usuarioLogin = convertUserBDDToLocal(u);
                        encontrado = true;
                        break;
                    }
                }

                if (encontrado) {
                    // The local match is already known; a 3000 ms delay keeps the progress dialog
                    // visible before proceeding, and the isDestroyed check guards against the
                    // activity closing in the meantime.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    onLoginSuccess(encontrado, usuarioLogin);
                                    progressDialog.dismiss();
                                }
                            }, 3000);
                } else {
                    // No local row matched, so an alert is shown, the button is re-enabled and the
                    // dialog is closed immediately.
                    Util.alert(LoginActivityNew.this, getString(R.string.info_error_indicator_usuario_empty_bdd), getString(R.string.info_error_indicator_usuario_empty_bdd_body));
                    _loginButton.setEnabled(true);
                    progressDialog.dismiss();
                    return;
                }
            } else {
                // With no network and no stored users, no login source is available, so the user
                // is asked about the connection instead.
                Util.askInternetLostQuestion(LoginActivityNew.this);
            }
        }
    }

    /**
     * Copies a stored row into a Usuario; email and password come from the composite primary key,
     * and the other fields map one to one.
     */
    private Usuario convertUserBDDToLocal(UsuariosVespa u) {
        Usuario usuario = new Usuario();
        usuario.setEmail(u.getUsuariosVespaPK().getEmail());
        usuario.setPassword(u.getUsuariosVespaPK().getPassword());
        usuario.setUsuario(u.getUsuario());
        usuario.setCodpostal(u.getCodpostal());
        usuario.setDomicilio(u.getDomicilio());
        usuario.setIdFacebook(u.getIdFacebook());
        usuario.setNameFacebook(u.getNameFacebook());
        usuario.setImei(u.getImei());
        usuario.setModo_monte(u.getModomonte());
        usuario.setMunicipio(u.getMunicipio());
        usuario.setPerfil(u.getPerfil());
        usuario.setUrlphotoperfil(u.getUrlphotoperfil());
        usuario.setProvincia(u.getProvincia());
        usuario.setPais(u.getPais());
        usuario.setVersionApp(u.getVersionApp());
        usuario.setTypeModule(u.getTypeModule());
        usuario.setTelefono(u.getTelefono());
        usuario.setNombre(u.getNombre());
        return usuario;
    }

    /**
     * The three checks are independent, so a single result may be offered to several handlers. The
     * Facebook session receives every result whenever an active session exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // If the signup result carries no "usuario" extra, usuarioLogin keeps whatever
                // value it already held when going to the menu.
                if (bundle != null && bundle.containsKey("usuario")) {
                    usuarioLogin = (Usuario) bundle.getSerializable("usuario");
                }
                gotoMenuPrincipal(usuarioLogin);
            }
        }

        // Facebook onActivityResult
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        }

        // Google onActivityResult
        if (requestCode == RC_SIGN_IN && data != null) {
            // The Google result is parsed only for RC_SIGN_IN with non-null data; a cancelled
            // picker that returns no intent is ignored.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen signs out of Google and revokes access first; super is not called,
        // and finish ends the activity instead.
        signOut();
        revokeAccess();
        finish();
    }

    /**
     * Stores the user locally unless a row with the same email and password already exists. A row
     * with the same email but a different password does not match, so a new row is built and
     * passed to store. Fields never set on the temporary Usuario, such as address or phone, are
     * copied as whatever Usuario holds by default.
     */
    private void insertUsuarioLoginInBDD(String nombre, String password, String email, String perfil) {
        //Insert User in system

        //Comprobación de usuario y contraseña en base de datos local
        boolean existUser = false;
        // findAll is called for the null check, for the size check and again for the list; an
        // empty table skips the scan, and existUser stays false.
        if (DAOFactory.getInstance().getUsuariosVespaDAO().findAll() != null && DAOFactory.getInstance().getUsuariosVespaDAO().findAll().size() > 0) {
            List<UsuariosVespa> listUserBDD = DAOFactory.getInstance().getUsuariosVespaDAO().findAll();

            for (UsuariosVespa u : listUserBDD) {
                if (u.getUsuariosVespaPK().getEmail().equals(email) && u.getUsuariosVespaPK().getPassword().equals(password)) {
                    existUser = true;
                    break;
                }
            }
        }

        // The pattern gives date, time and milliseconds in the device's default locale; the value
        // is set on the temporary Usuario.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String currentDateandTime = sdf.format(new Date());

        Usuario usuario = new Usuario();
        usuario.setUsuario(nombre);
        usuario.setPassword(password);
        usuario.setNombre(nombre);
        usuario.setPerfil(perfil);
        usuario.setEmail(email);
        usuario.setImei(Util.getDevice_id(this));
        usuario.setUrlphotoperfil("");
        usuario.setFecha(currentDateandTime);
        usuario.setVersionApp(Vespa.getVersionName(this));

        if (!existUser) {
            UsuariosVespaPK usuariosVespaPK = new UsuariosVespaPK();
            usuariosVespaPK.setEmail(usuario.getEmail());
            usuariosVespaPK.setPassword(usuario.getPassword());
            UsuariosVespa usuariosVespa = new UsuariosVespa();
            usuariosVespa.setUsuariosVespaPK(usuariosVespaPK);
            usuariosVespa.setUsuario(usuario.getUsuario());
            usuariosVespa.setUrlphotoperfil(usuario.getUrlphotoperfil());
            usuariosVespa.setCodpostal(usuario.getCodpostal());
            usuariosVespa.setDomicilio(usuario.getDomicilio());
            usuariosVespa.setImei(usuario.getImei());
            usuariosVespa.setMunicipio(usuario.getMunicipio());
            usuariosVespa.setNombre(usuario.getNombre());
            usuariosVespa.setProvincia(usuario.getProvincia());
            usuariosVespa.setTelefono(usuario.getTelefono());
            usuariosVespa.setPerfil(usuario.getPerfil());
            usuariosVespa.setPais(usuario.getPais());
            usuariosVespa.setModomonte(usuario.getModo_monte());
            usuariosVespa.setIdFacebook(usuario.getIdFacebook());
            usuariosVespa.setNameFacebook(usuario.getNameFacebook());
            usuariosVespa.setVersionApp(usuario.getVersionApp());
            // The type module is the app's own name string rather than anything taken from the
            // user.
            usuariosVespa.setTypeModule(getString(R.string.app_name));
            // store queues the row and commit writes it; a row is persisted only once both calls
            // have run.
            DAOFactory.getInstance().getUsuariosVespaDAO().store(usuariosVespa);
            DAOFactory.getInstance().getUsuariosVespaDAO().commit();
        }
    }

    /**
     * Completes an email or offline login. The encontrado argument is not read; a null user goes
     * to onLoginFailed. Otherwise it logs the session, saves the user locally, fills preferences
     * and counts, optionally remembers the credentials, and opens HomeActivity.
     */
    public void onLoginSuccess(boolean encontrado, Usuario user_login) {
        _loginButton.setEnabled(true);

        if (user_login != null) {
            // Posts the session record to the server without waiting for a reply; it also reads
            // the occupation spinner, so a selection must exist.
            guardarSesionUsuario(user_login.getEmail(), "email - Abriendo Aplicaci\u00f3n");
            insertUsuarioLoginInBDD(user_login.getNombre(), user_login.getPassword(), user_login.getEmail(), user_login.getPerfil());

            //Guardar el token del usuario logueado
            Vespa.saveUserVespaInSession(LoginActivityNew.this, user_login.getEmail());
            // The premium flag comes from the user's profile string, for example "normal" for a
            // user built from a social account.
            Vespa.saveDataPremiumVersionVespa(LoginActivityNew.this, user_login.getPerfil());

            //Guardar datos de los usuarios
            Vespa.saveAddressUserVespa(LoginActivityNew.this, user_login.getDomicilio() != null ? user_login.getDomicilio() : "");
            Vespa.saveMobileUserVespa(LoginActivityNew.this, user_login.getTelefono() != null ? user_login.getTelefono() : "");
            Vespa.saveUserPictureVespa(LoginActivityNew.this, user_login.getUrlphotoperfil() != null ? user_login.getUrlphotoperfil() : "");
            Vespa.saveProvinceUserVespa(LoginActivityNew.this, user_login.getProvincia() != null ? user_login.getProvincia() : "");
            Vespa.saveUserNameVespa(LoginActivityNew.this, user_login.getUsuario() != null ? user_login.getUsuario() : "");
            // Email login clears both social-login flags, so screens that check them treat this
            // session as neither Facebook nor Google.
            Vespa.setFacebookConnect(LoginActivityNew.this, false);
            Vespa.setGoogleConnect(LoginActivityNew.this, false);


            // The email acts as the user token for all the local DAO queries below.
            String user_token = user_login.getEmail();

            // Limits are fetched only online. The reply is processed asynchronously and may arrive
            // after HomeActivity has started; offline, the previously saved maxima remain.
            if (Util.checkNetwork(LoginActivityNew.this)) {
                cargarLimites(LoginActivityNew.this);
            }
            //Obteniendo resumen de los items del usuario
            int totalAvisos = DAOFactory.getInstance().getMetaDAO().findByUser(user_token).size();
            int totalAsentamientos = DAOFactory.getInstance().getAsentamientoDAO().findByUser(user_token).size();
            int totalInspecciones = DAOFactory.getInstance().getInspeccionDAO().findByUser(user_token).size();
            int totalDesplazamientos = DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user_token).size();
            int totalIngresos = DAOFactory.getInstance().getIngresoDAO().findByUser(user_token).size();
            int totalGastos = DAOFactory.getInstance().getGastoDAO().findByUser(user_token).size();
            int totalTiempos = DAOFactory.getInstance().getTiempoDAO().findByUser(user_token).size();
            int avisosFinalizados = DAOFactory.getInstance().getMetaDAO().findByUserVerified(user_token).size();
            int avisosPendientes = DAOFactory.getInstance().getMetaDAO().findByUserPendiente(user_token).size();
            int numColmenas = DAOFactory.getInstance().getColmenaDAO().findByUser(user_token).size();
            int numCosechas = DAOFactory.getInstance().getCosechaDAO().findByUser(user_token).size();
            // Unlike the counts above, these two are summed amounts returned by the DAOs as ints.
            int totalGastosPrecio = DAOFactory.getInstance().getGastoDAO().getTotalGastos(user_token);
            int totalIngresosPrecio = DAOFactory.getInstance().getIngresoDAO().getTotalIngresos(user_token);

            Vespa.saveNumAvisosSession(LoginActivityNew.this, totalAvisos);
            Vespa.saveNumAsentInSession(LoginActivityNew.this, totalAsentamientos);
            Vespa.saveNumInspeccionesSession(LoginActivityNew.this, totalInspecciones);
            Vespa.saveNumDesplazamientosSession(LoginActivityNew.this, totalDesplazamientos);
            Vespa.saveNumIngresosSession(LoginActivityNew.this, totalIngresos);
            Vespa.saveNumGastosSession(LoginActivityNew.this, totalGastos);
            Vespa.saveNumTiemposSession(LoginActivityNew.this, totalTiempos);
            Vespa.saveNumAvisosPendientesByUser(LoginActivityNew.this, avisosPendientes);
            Vespa.saveNumAvisosFinalizadosByUser(LoginActivityNew.this, avisosFinalizados);
            Vespa.saveNumColmenasInSession(LoginActivityNew.this, numColmenas);
            Vespa.saveNumCosechasInSession(LoginActivityNew.this, numCosechas);
            Vespa.saveImporteTotalGastosByUser(LoginActivityNew.this, totalGastosPrecio);
            Vespa.saveImporteTotalIngresosByUser(LoginActivityNew.this, totalIngresosPrecio);

            // The credentials are kept in the Singleton only while the remember switch is on;
            // keepData later reads them back into the form.
            if (switchCompatRemember.isChecked()) {
                Singleton.getInstance().setEmail(user_login.getEmail());
                Singleton.getInstance().setPassword(user_login.getPassword());
            }

            gotoMenuPrincipal(user_login);

        } else {
            onLoginFailed();
        }
    }

    /**
     * The toast uses the base context, and the button is enabled again so the user can retry.
     */
    public void onLoginFailed() {

        Toast.makeText(getBaseContext(), getString(R.string.alert_message_login_fail), Toast.LENGTH_LONG).show();

        _loginButton.setEnabled(true);
    }

    /**
     * Both fields are always checked, so an invalid email and an invalid password are reported
     * together. A password passes when its length is between 4 and 10 inclusive: "abc" fails,
     * "abcd" passes, and an 11-character password fails.
     */
    public boolean validate() {
        boolean valid = true;

        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (_emailText != null) {
                Util.toast(LoginActivityNew.this, getString(R.string.alert_message_login_email_not_valid));
            }
            valid = false;
        }
        if (password.isEmpty() || password.length() < 4 || password.length() > 10) {
            tilPassword.setError(getString(R.string.alert_message_login_email_character_valid));
            // The white background marks the error state; a valid password restores the dark
            // background.
            tilPassword.setBackgroundResource(R.color.white);
            valid = false;
        } else {
            tilPassword.setError(null);
            tilPassword.setBackgroundResource(R.color.color_vespa_negro);
        }

        // A watcher is registered on every call to validate, so watchers accumulate; each applies
        // the same length rule live as the user types.
        _passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same bounds as the check above: an empty string or fewer than 4 or more than 10
                // characters shows the error.
                if (s.toString().isEmpty() || s.toString().length() < 4 || s.length() > 10) {
                    tilPassword.setError(getString(R.string.alert_message_login_email_character_valid));
                    tilPassword.setBackgroundResource(R.color.white);
                } else {
                    tilPassword.setError(null);
                    tilPassword.setBackgroundResource(R.color.color_vespa_negro);
                }
            }
        });
        return valid;
    }


    /**
     * GETs the user by email and password, both encoded with Uri.encode. The response and the
     * error callback both run alResponder, so the caller's progress dialog is closed in either
     * case. On error, usuarioLogin is left unchanged.
     */
    private void cargarUserFromServer(final Activity activity, String email, String password, final Runnable alResponder) {
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_usuario_por_usuario.php?email=" + Uri.encode(email) + "&password=" + Uri.encode(password);
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response, activity);
                alResponder.run();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Usuario por Email: " + error.toString());
                alResponder.run();
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * "estado" "1" parses the "usuarios" object into usuarioLogin, and "2" shows the server's
     * "mensaje". Any other state changes nothing. A JSON error is only logged, so usuarioLogin
     * stays as it was and the later success check decides.
     */
    private void procesarRespuesta(JSONObject response, Activity activity) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONObject jsonObjectUsuario = response.getJSONObject("usuarios");
                    usuarioLogin = gson.fromJson(jsonObjectUsuario.toString(), Usuario.class);
                    break;
                case "2":
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * The idFacebook value is sent as the email parameter. A network error still continues to the
     * home screen with the locally built Facebook user, marked as a Facebook login.
     */
    private void cargarUserFromServerFacebook(final Activity activity, String idFacebook, String password, final Usuario usuarioLogin) {
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_usuario_por_usuario.php?email=" + idFacebook + "&password=" + password;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaFacebook(response, activity, usuarioLogin);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Usuario por Facebook-Email: " + error.toString());
                goToDirectHome(usuarioLogin, "facebook", true);
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * State "1" merges the server copy into the Facebook user, saves it locally and continues
     * home; state "2" continues home with the Facebook user unchanged. Other states and JSON
     * errors stop the flow with no navigation.
     */
    private void procesarRespuestaFacebook(JSONObject response, Activity activity, Usuario usarFacebook) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONObject jsonObjectUsuario = response.getJSONObject("usuarios");
                    usuarioFacebook = gson.fromJson(jsonObjectUsuario.toString(), Usuario.class);
                    if (usuarioFacebook != null) {

                        //El usuario ya existe en la BDD remota del servidor
                        if (usuarioFacebook.getPerfil() != null && !TextUtils.isEmpty(usuarioFacebook.getPerfil()) && (usuarioFacebook.getPerfil().equals("premium") || usuarioFacebook.getPerfil().equals("premium_avanzado")) && usarFacebook != null) {
                            usarFacebook.setPerfil(usuarioFacebook.getPerfil());
                            Vespa.saveDataPremiumVersionVespa(LoginActivityNew.this, usarFacebook.getPerfil());
                        }

                        usarFacebook.setPassword(usuarioFacebook != null ? usuarioFacebook.getPassword() : "");
                        //Insertar usuario en la BDD Local
                        insertUsuarioLoginInBDD(usuarioFacebook.getNombre(), "YOUR_FACEBOOK_APP_ID", usuarioFacebook.getEmail(), usuarioFacebook.getPerfil());
                        //Obtener todos los datos del usuario para ir a la home.
                        goToDirectHome(usarFacebook, "facebook", true);
                    }
                    break;
                case "2":
                    goToDirectHome(usarFacebook, "facebook", true);
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Mirrors the Facebook handler for Google. State "1" may upgrade the profile both in
     * preferences and in the stored row, then goes home; state "2" goes home with the Google-built
     * user.
     */
    private void procesarRespuestaGoogle(JSONObject response, Activity activity, Usuario usuarioLogin) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONObject jsonObjectUsuario = response.getJSONObject("usuarios");
                    usuarioGoogle = gson.fromJson(jsonObjectUsuario.toString(), Usuario.class);
                    if (usuarioGoogle != null) {

                        //El usuario ya existe
                        if (!TextUtils.isEmpty(usuarioGoogle.getPerfil()) && (usuarioGoogle.getPerfil().equals("premium") || usuarioGoogle.getPerfil().equals("premium_avanzado")) && usuarioLogin != null) {
                            usuarioLogin.setPerfil(usuarioGoogle.getPerfil());
                            Vespa.saveDataPremiumVersionVespa(LoginActivityNew.this, usuarioLogin.getPerfil());
                            // The row is looked up by email, which handleSignInResult has just
                            // stored as part of the key. The profile is changed on the fetched
                            // object and then committed.
                            UsuariosVespa usuariosVespaTemp = DAOFactory.getInstance().getUsuariosVespaDAO().findById(usuarioLogin.getEmail());
                            usuariosVespaTemp.setPerfil(usuarioLogin.getPerfil());
                            DAOFactory.getInstance().getUsuariosVespaDAO().commit();
                        }

                        // The password is replaced with the server copy's value before going home.
                        usuarioLogin.setPassword(usuarioGoogle != null ? usuarioGoogle.getPassword() : "");
                        //Obtener todos los datos del usuario para ir a la home.
                        goToDirectHome(usuarioLogin, "google", false);
                    }
                    break;
                case "2":
                    goToDirectHome(usuarioLogin, "google", false);
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Looks up the Google user by email with the Google account id as the password. A network
     * error still continues home as a Google login using the locally built user.
     */
    private void cargarUserFromServerGoogle(final Activity activity, String email, String password, final Usuario usuarioLogin) {
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_usuario_por_usuario.php?email=" + email + "&password=" + password;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaGoogle(response, activity, usuarioLogin);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Usuario por Facebook-Email: " + error.toString());
                goToDirectHome(usuarioLogin, "google", false);
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }


    /**
     * Shared finish for social logins. It logs the session with a type such as "google - Abriendo
     * Aplicación", saves identity and counts into preferences, sets exactly one of the Facebook
     * and Google flags from the boolean, and opens HomeActivity. It does not insert a local row
     * itself.
     */
    private void goToDirectHome(Usuario usr_login, String tipoLogin, boolean facebook) {

        guardarSesionUsuario(usr_login.getEmail(), tipoLogin + " - Abriendo Aplicaci\u00f3n");

        //Guardar token usuario logueado
        Vespa.saveUserVespaInSession(LoginActivityNew.this, usr_login.getEmail());
        // The stored picture key is the Facebook id field, which for Google users holds the Google
        // account id.
        Vespa.saveUserPictureFacebookVespa(LoginActivityNew.this, usr_login.getIdFacebook());
        Vespa.saveUserNameVespa(LoginActivityNew.this, usr_login.getUsuario() != null ? usr_login.getUsuario() : "");
        //Obteniendo token usuario logueado
        String user_token = usr_login.getEmail();

        // As in onLoginSuccess, limits are refreshed only when online, and the counts always come
        // from the local database.
        if (Util.checkNetwork(LoginActivityNew.this)) {
            cargarLimites(LoginActivityNew.this);
        }
        //Obteniendo resumen de los items del usuario
        int totalAvisos = DAOFactory.getInstance().getMetaDAO().findByUser(user_token).size();
        int totalAsentamientos = DAOFactory.getInstance().getAsentamientoDAO().findByUser(user_token).size();
        int totalInspecciones = DAOFactory.getInstance().getInspeccionDAO().findByUser(user_token).size();
        int totalDesplazamientos = DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user_token).size();
        int totalIngresos = DAOFactory.getInstance().getIngresoDAO().findByUser(user_token).size();
        int totalGastos = DAOFactory.getInstance().getGastoDAO().findByUser(user_token).size();
        int totalTiempos = DAOFactory.getInstance().getTiempoDAO().findByUser(user_token).size();
        int avisosFinalizados = DAOFactory.getInstance().getMetaDAO().findByUserVerified(user_token).size();
        int avisosPendientes = DAOFactory.getInstance().getMetaDAO().findByUserPendiente(user_token).size();
        int numColmenas = DAOFactory.getInstance().getColmenaDAO().findByUser(user_token).size();
        int numCosechas = DAOFactory.getInstance().getCosechaDAO().findByUser(user_token).size();
        int totalGastosPrecio = DAOFactory.getInstance().getGastoDAO().getTotalGastos(user_token);
        int totalIngresosPrecio = DAOFactory.getInstance().getIngresoDAO().getTotalIngresos(user_token);

        Vespa.saveNumAvisosSession(LoginActivityNew.this, totalAvisos);
        Vespa.saveNumAsentInSession(LoginActivityNew.this, totalAsentamientos);
        Vespa.saveNumInspeccionesSession(LoginActivityNew.this, totalInspecciones);
        Vespa.saveNumDesplazamientosSession(LoginActivityNew.this, totalDesplazamientos);
        Vespa.saveNumIngresosSession(LoginActivityNew.this, totalIngresos);
        Vespa.saveNumGastosSession(LoginActivityNew.this, totalGastos);
        Vespa.saveNumTiemposSession(LoginActivityNew.this, totalTiempos);
        Vespa.saveNumAvisosPendientesByUser(LoginActivityNew.this, avisosPendientes);
        Vespa.saveNumAvisosFinalizadosByUser(LoginActivityNew.this, avisosFinalizados);
        Vespa.saveNumColmenasInSession(LoginActivityNew.this, numColmenas);
        Vespa.saveNumCosechasInSession(LoginActivityNew.this, numCosechas);
        Vespa.saveImporteTotalGastosByUser(LoginActivityNew.this, totalGastosPrecio);
        Vespa.saveImporteTotalIngresosByUser(LoginActivityNew.this, totalIngresosPrecio);

        if (facebook) {
            Vespa.setFacebookConnect(LoginActivityNew.this, true);
            Vespa.setGoogleConnect(LoginActivityNew.this, false);
        } else {
            Vespa.setFacebookConnect(LoginActivityNew.this, false);
            Vespa.setGoogleConnect(LoginActivityNew.this, true);
        }

        gotoMenuPrincipal(usr_login);
    }


    /**
     * Only a successful result with a non-null account continues; a failure or cancellation leaves
     * the screen as it is with no message. The account id serves as both the id field and the
     * password, and the profile starts as "normal".
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            if (result.isSuccess()) {
                // Signed in successfully
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    //La conexión es satisfactoria

                    usuarioGoogle = new Usuario();
                    usuarioGoogle.setIdFacebook(acct.getId());
                    usuarioGoogle.setNameFacebook(acct.getDisplayName());
                    usuarioGoogle.setEmail(acct.getEmail());
                    usuarioGoogle.setUsuario(acct.getDisplayName());
                    usuarioGoogle.setNombre(acct.getDisplayName());
                    usuarioGoogle.setPerfil("normal");

                    if (acct.getPhotoUrl() != null && !TextUtils.isEmpty(acct.getPhotoUrl().toString())) {
                        // String.replace swaps every occurrence of "https" in the photo URL for
                        // "http", not only the scheme.
                        usuarioGoogle.setUrlphotoperfil(acct.getPhotoUrl().toString().replace("https", "http"));
                    } else {
                        usuarioGoogle.setUrlphotoperfil("");
                    }
                    usuarioGoogle.setPassword(acct.getId());

                    // Preferences are filled before the server lookup, so the session already
                    // holds the Google identity if the request fails.
                    Vespa.saveUserVespaInSession(LoginActivityNew.this, usuarioGoogle.getEmail());
                    Vespa.saveUserPictureGoogleVespa(LoginActivityNew.this, usuarioGoogle.getUrlphotoperfil());
                    Vespa.saveDataPremiumVersionVespa(LoginActivityNew.this, usuarioGoogle.getPerfil());
                    Vespa.saveUserNameVespa(LoginActivityNew.this, usuarioGoogle.getNameFacebook());

                    // The local row is written before the server reply, so a later offline login
                    // can match this email and account id.
                    insertUsuarioLoginInBDD(usuarioGoogle.getNombre(), usuarioGoogle.getPassword(), usuarioGoogle.getEmail(), usuarioGoogle.getPerfil());

                    if (mGoogleApiClient != null) {
                        // Shares the connected client through the Singleton.
                        Singleton.getInstance().setmGoogleApiClient(mGoogleApiClient);
                    }
                    //Cargar Usuario desde el servidor
                    cargarUserFromServerGoogle(LoginActivityNew.this, usuarioGoogle.getEmail(), usuarioGoogle.getPassword(), usuarioGoogle);
                }
            }
        }
    }


    /**
     * Starts HomeActivity with the user as an extra and finishes this screen so Back does not
     * return to it. The welcome toast uses the application context because the activity is
     * finishing, and it greets by name, or by email when the name is empty.
     */
    private void gotoMenuPrincipal(Usuario usuario) {
        Intent inicio = new Intent(LoginActivityNew.this, HomeActivity.class);
        inicio.putExtra("usuario", usuario);
        startActivity(inicio);
        finish();
        Util.toast(getApplicationContext(), getString(R.string.login_succesfull_welcome, (!TextUtils.isEmpty(usuario.getNombre())) ? usuario.getNombre() : usuario.getEmail()));
    }

    /**
     * Asks the server for this user's aviso count, keyed by the email saved in the session
     * preferences. The response is handled by procesarRespuestaNumAvisos; errors are only logged.
     */
    private void cargarNumDeAvisos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_metas_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumAvisos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de avisos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * State "1" reads the first element of "meta" and saves its "num_avisos" as an int; for
     * example, [{"num_avisos":"5"}] stores 5. State "2" shows the server message.
     */
    private void procesarRespuestaNumAvisos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayAvisos = response.getJSONArray("meta");
                    JSONObject avisos = jsonArrayAvisos.optJSONObject(0);
                    Vespa.saveNumAvisosSession(LoginActivityNew.this, Integer.parseInt(avisos.optString("num_avisos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Same pattern as the aviso count, for asentamientos; the session email is sent as the
     * "usuario" parameter.
     */
    private void cargarNumDeAsentamientos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_asentamientos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumAsentamientos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de asentamientos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Reads "num_asentamientos" from the first element of the "asentamiento" array and parses it
     * as an int before saving it.
     */
    private void procesarRespuestaNumAsentamientos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayAsentamiento = response.getJSONArray("asentamiento");
                    JSONObject asent = jsonArrayAsentamiento.optJSONObject(0);
                    Vespa.saveNumAsentInSession(LoginActivityNew.this, Integer.parseInt(asent.optString("num_asentamientos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Requests the inspection count for the session user; the reply goes to
     * procesarRespuestaNumInspecciones.
     */
    private void cargarNumDeInspecciones(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_inspecciones_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumInspecciones(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de inspecciones" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Saves the first element's "num_inspecciones" from the "inspeccion" array; a string such as
     * "3" is stored as 3.
     */
    private void procesarRespuestaNumInspecciones(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayInspecciones = response.getJSONArray("inspeccion");
                    JSONObject inspeccion = jsonArrayInspecciones.optJSONObject(0);
                    Vespa.saveNumInspeccionesSession(LoginActivityNew.this, Integer.parseInt(inspeccion.optString("num_inspecciones")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Requests the displacement count for the session user; failures are only logged, so the saved
     * value stays as it was.
     */
    private void cargarNumDeDesplazamientos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_desplazamientos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumDesplazamientos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de desplazamientos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Parses "num_desplazamientos" from the first element of "desplazamiento" into the session
     * count.
     */
    private void procesarRespuestaNumDesplazamientos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayDesplazamientos = response.getJSONArray("desplazamiento");
                    JSONObject des = jsonArrayDesplazamientos.optJSONObject(0);
                    Vespa.saveNumDesplazamientosSession(LoginActivityNew.this, Integer.parseInt(des.optString("num_desplazamientos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Requests the income-record count for the session user from the server.
     */
    private void cargarNumDeIngresos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_ingresos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumIngresos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de ingresos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Stores the first element's "num_ingresos" from the "ingreso" array as the number of income
     * records.
     */
    private void procesarRespuestaNumIngresos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayIngresos = response.getJSONArray("ingreso");
                    JSONObject ing = jsonArrayIngresos.optJSONObject(0);
                    Vespa.saveNumIngresosSession(LoginActivityNew.this, Integer.parseInt(ing.optString("num_ingresos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Requests the expense-record count for the session user.
     */
    private void cargarNumDeGastos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_gastos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumGastos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de gastos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Parses "num_gastos" from the first element of "gasto" and saves it as the expense count.
     */
    private void procesarRespuestaNumGastos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayGastos = response.getJSONArray("gasto");
                    JSONObject gastos = jsonArrayGastos.optJSONObject(0);
                    Vespa.saveNumGastosSession(LoginActivityNew.this, Integer.parseInt(gastos.optString("num_gastos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Requests the count of time records for the session user.
     */
    private void cargarNumDeTiempos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_tiempos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumTiempos(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de tiempos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Saves "num_tiempos" from the first element of the "tiempo" array as an int.
     */
    private void procesarRespuestaNumTiempos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayTiempos = response.getJSONArray("tiempo");
                    JSONObject tiempos = jsonArrayTiempos.optJSONObject(0);
                    Vespa.saveNumTiemposSession(LoginActivityNew.this, Integer.parseInt(tiempos.optString("num_tiempos")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Requests the number of pending avisos for the session user.
     */
    private void cargarNumAvisosPendientes(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_metas_pendientes_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumAvisosPendiente(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de Avisos Pendientes" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Reads "num_avisos_pendientes" from the first element of "aviso_pendiente" and saves it as
     * the pending count.
     */
    private void procesarRespuestaNumAvisosPendiente(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayPorVerificar = response.getJSONArray("aviso_pendiente");
                    JSONObject pendientes = jsonArrayPorVerificar.optJSONObject(0);
                    Vespa.saveNumAvisosPendientesByUser(LoginActivityNew.this, Integer.parseInt(pendientes.optString("num_avisos_pendientes")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Requests the number of finished avisos for the session user.
     */
    private void cargarNumAvisosFinalizados(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_metas_finalizadas_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumAvisosFinzalizados(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de Avisos Finalizados" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Reads "num_avisos_finalizados" from the first element of "aviso_finalizado" and saves it as
     * the finished count.
     */
    private void procesarRespuestaNumAvisosFinzalizados(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayVerificados = response.getJSONArray("aviso_finalizado");
                    JSONObject verificados = jsonArrayVerificados.optJSONObject(0);
                    Vespa.saveNumAvisosFinalizadosByUser(LoginActivityNew.this, Integer.parseInt(verificados.optString("num_avisos_finalizados")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Requests the summed expense amount; a null response body is skipped before parsing.
     */
    private void cargarTotalGastos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_total_gastos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    procesarRespuestaNumTotalGastos(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num total de gastos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    private void procesarRespuestaNumTotalGastos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayGastoTotal = response.getJSONArray("gasto_total");
                    JSONObject gastoTotal = jsonArrayGastoTotal.optJSONObject(0);
                    // A JSON null is read by optString as the text "null" and saved as 0; a value
                    // such as "120" is parsed to 120. The "0" default applies when the key is
                    // missing.
                    Vespa.saveImporteTotalGastosByUser(LoginActivityNew.this, gastoTotal.optString("total_gastos") != null && !gastoTotal.optString("total_gastos").equals("null") ? Integer.parseInt(gastoTotal.optString("total_gastos", "0")) : 0);
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Fetches the global maxima, which do not depend on the user; it is called from both login
     * finishes when the network is available.
     */
    private void cargarLimites(final Activity activity) {
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_limites.php";
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    procesarRespuestaLimites(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo limites" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    private void procesarRespuestaLimites(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayLimites = response.getJSONArray("limites");
                    // The whole "limites" array is parsed, but only its first element is used; an
                    // empty array leaves every saved maximum unchanged.
                    Limites l[] = gson.fromJson(jsonArrayLimites.toString(), Limites[].class);
                    Limites limites = null;
                    if (l != null && l.length > 0) {
                        limites = l[0];
                        // Each limit arrives as a string and is parsed to an int before saving;
                        // for example, a max_avisos of "50" is stored as 50.
                        Vespa.saveMaxAvisos(LoginActivityNew.this, Integer.parseInt(limites.getMax_avisos()));
                        Vespa.saveMaxDesplazamientos(LoginActivityNew.this, Integer.parseInt(limites.getMax_desplazamientos()));
                        Vespa.saveMaxInspecciones(LoginActivityNew.this, Integer.parseInt(limites.getMax_inspecciones()));
                        Vespa.saveMaxIngresos(LoginActivityNew.this, Integer.parseInt(limites.getMax_ingresos()));
                        Vespa.saveMaxGastos(LoginActivityNew.this, Integer.parseInt(limites.getMax_gastos()));
                        Vespa.saveMaxAsentamientos(LoginActivityNew.this, Integer.parseInt(limites.getMax_asentamientos()));
                        Vespa.saveMaxCosechas(LoginActivityNew.this, Integer.parseInt(limites.getMax_cosechas()));
                        Vespa.saveMaxColmenas(LoginActivityNew.this, Integer.parseInt(limites.getMax_colmenas()));
                        Vespa.saveMaxRecordings(LoginActivityNew.this, Integer.parseInt(limites.getMax_recordings()));
                    }
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Requests the summed income amount for the session user; a null response body is skipped.
     */
    private void cargarTotalIngresos(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_total_ingresos_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    procesarRespuestaNumTotalIngresos(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num total de ingresos" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    private void procesarRespuestaNumTotalIngresos(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayIngresoTotal = response.getJSONArray("ingreso_total");
                    JSONObject ingresoTotal = jsonArrayIngresoTotal.optJSONObject(0);
                    // As with expenses, the text "null" becomes 0, and otherwise the string is
                    // parsed, with "0" used when the key is absent.
                    Vespa.saveImporteTotalIngresosByUser(LoginActivityNew.this, ingresoTotal.optString("total_ingresos") != null && !ingresoTotal.optString("total_ingresos").equals("null") ? Integer.parseInt(ingresoTotal.optString("total_ingresos", "0")) : 0);
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Posts one session record as a JSON body. It includes the email, a millisecond timestamp, the
     * device IP, country, platform, login type, device id, app version and the selected
     * occupation. The occupation is also kept in the Singleton. The reply is handled by
     * procesarRespuestaSesion.
     */
    public void guardarSesionUsuario(String email, String tipo_inicio_sesion) {

        String fechaRegistro = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String currentDateandTime = sdf.format(new Date());
        fechaRegistro = currentDateandTime;

        // Generamos los campos que necesitamos pasar
        HashMap<String, String> map = new HashMap<>();
        map.put("usuario", email);
        map.put("fecha", fechaRegistro);
        map.put("ip", Util.getIPAddress(true));
        map.put("pais", Locale.getDefault().getCountry());
        map.put("dispositivo", "Android");
        map.put("tipo_inicio_sesion", tipo_inicio_sesion);
        map.put("imei", Util.getDevice_id(this));
        map.put("versionApp", Vespa.getVersionName(this));

        map.put("ocupacion", spOcupacion.getSelectedItem().toString());

        Singleton.getInstance().setOcupacion(spOcupacion.getSelectedItem().toString());
        // Le asignamos los campos a un objeto JSON
        JSONObject jsonObject = new JSONObject(map);

        try {
            // Logs the body pretty-printed with an indent of 4; a failure while formatting only
            // prints the stack trace.
            Log.d(TAG, jsonObject.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String URL = "https://appserver.example/vespa_velutina_mobile/webservicephp/insertar_sesion.php";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaSesion(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley Insert Sesion: " + error.getMessage());
            }
        }) {
            // These headers and the body content type declare JSON in UTF-8 for both the request
            // and the expected reply.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Añadir la petición a la cola
        VolleySingleton.getInstance(this).addToRequestQueue(jsObjRequest);
    }

    /**
     * State "1" needs no action. State "2" shows the server message, sets RESULT_CANCELED and
     * finishes this activity. Both "estado" and "mensaje" must be present; a missing key raises
     * JSONException, which is only printed.
     */
    private void procesarRespuestaSesion(JSONObject response) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado) {
                case "1":
                    break;
                case "2":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the active Facebook session into the instance state bundle alongside the default
     * state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Session.saveSession(Session.getActiveSession(), outState);
    }


    /**
     * When not in development, app activation is logged and an open or closed Facebook session is
     * processed. isResumed becomes true only here, so while isInDevelopment is true
     * processSessionStatus never acts.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!isInDevelopment) {
            // Logs 'install' and 'app activate' App Events.
            AppEventsLogger.activateApp(this);
            Session session = Session.getActiveSession();

            if (session != null && (session.isOpened() || session.isClosed())) {
                processSessionStatus(session, session.getState(), null);
            }
            isResumed = true;
        }
    }


    /**
     * Clears isResumed so late session callbacks are ignored while paused; app deactivation is
     * logged in every mode.
     */
    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Logs 'app deactivate' App Event.
        AppEventsLogger.onContextStop();
    }

    /**
     * Reopens a cached Facebook session; an open session loads the user directly, and otherwise
     * the Facebook button is prepared.
     */
    private void startVespaVelutinaWithFacebook() {
        Session.openActiveSessionFromCache(this);

        if (isLoggedIn()) {
            loadFacebookUser(Session.getActiveSession());
        } else {
            initializeViews();
        }
    }


    /**
     * Runs only if the Facebook app is installed. It opens a new read session whose callback
     * fetches the profile, writes the name onto the button, then closes the session and clears its
     * token. The button click is routed to onClick.
     */
    private void initializeViews() {

        // Prepara el botón de login de Facebook mostrando el nombre del usuario
        loginButton = (LoginButton) findViewById(R.id.login_button);
        if (checkFbInstalled()) {
            Session session = new Session(this);
            Session.setActiveSession(session);

            Session.StatusCallback statusCallback = new Session.StatusCallback() {
                @Override
                public void call(final Session session, SessionState state, Exception exception) {
                    Request.newMeRequest(session, new Request.GraphUserCallback() {

                                @Override
                                public void onCompleted(GraphUser user, com.facebook.Response response) {
                                    if (user != null) {
                                        loginButton.setText(String.format(getString(R.string.login_with_user), user.getName()));
                                        Session session = Session.getActiveSession();
                                        if (session != null) {
                                            session.closeAndClearTokenInformation();
                                        }
                                    }
                                }
                            }
                    ).executeAsync();
                }
            };

            session.addCallback(statusCallback);
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setCallback(statusCallback).setPermissions(Constantes.PERMISSIONS_VESPA_READ_STREAM);
            session.openForRead(openRequest);

            loginButton.setOnClickListener(this);
        }
    }

    /**
     * Copies a Graph user JSON into a Bundle: the picture URL, the id and any optional fields that
     * are present, with "location" taken from its nested "name". It returns null if the id is
     * missing, the JSON is malformed or the picture URL cannot be built.
     */
    private Bundle getFacebookData(JSONObject object) {

        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");

            try {
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

            bundle.putString("idFacebook", id);
            if (object.has("first_name"))
                bundle.putString("first_name", object.getString("first_name"));
            if (object.has("last_name"))
                bundle.putString("last_name", object.getString("last_name"));
            if (object.has("email"))
                bundle.putString("email", object.getString("email"));
            if (object.has("gender"))
                bundle.putString("gender", object.getString("gender"));
            if (object.has("birthday"))
                bundle.putString("birthday", object.getString("birthday"));
            if (object.has("location"))
                bundle.putString("location", object.getJSONObject("location").getString("name"));

            return bundle;
        } catch (JSONException e) {
            Log.d("LoginActivity", "Error parsing JSON");
        }
        return null;
    }


    // Carga los datos del usuario desde Facebook y consulta el usuario en el servidor
    private void loadFacebookUser(Session session) {
        // Builds usuarioLogin from the Graph user, using the Facebook id as the email and the
        // session's application id as the password, then asks the server for that user. A null
        // user re-prepares the Facebook button instead.
        Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {

                    // Si la llamada es exitosa...
                    @Override
                    public void onCompleted(GraphUser user, com.facebook.Response response) {
                        if (user != null) {

                            usuarioLogin = new Usuario();
                            usuarioLogin.setIdFacebook(user.getId());
                            usuarioLogin.setNameFacebook(user.getName());
                            usuarioLogin.setEmail(user.getId());
                            usuarioLogin.setUsuario(user.getName());
                            usuarioLogin.setNombre(user.getName());
                            usuarioLogin.setPerfil("normal");

                            usuarioFacebook = new Usuario();
                            // The server lookup starts only with a non-null session, since the
                            // password comes from its application id.
                            if (session != null) {
                                usuarioFacebook.setPassword(session.getApplicationId() != null ? session.getApplicationId() : "");
                                usuarioLogin.setPassword(session.getApplicationId() != null ? session.getApplicationId() : "");

                                //Cargar Usuario desde el servidor
                                cargarUserFromServerFacebook(LoginActivityNew.this, usuarioLogin.getIdFacebook(), usuarioFacebook.getPassword(), usuarioLogin);
                            }
                        } else {
                            // Si la llamada falla volvemos a inicializar los botones
                            initializeViews();
                        }
                    }
                }
        );
        request.executeAsync();
    }


    /**
     * Acts only while the activity is resumed and the session has just reached the OPENED state;
     * other states, such as a closed session, are ignored.
     */
    public void processSessionStatus(Session session, SessionState state, Exception exception) {
        if (isResumed && session != null && session.isOpened() && state.equals(SessionState.OPENED)) {

            requestPublishPermissions(session);

        }
    }


    // Método que comprueba si el usuario está loggeado
    private boolean isLoggedIn() {
        // A missing active session counts as not logged in; otherwise the session's opened state
        // decides.
        Session session = Session.getActiveSession();
        if (session == null) {
            return false;
        } else {
            return session.isOpened();
        }
    }

    // Login con Facebook desde nuestra aplicación
    private void onLoginWithAppClicked() {
        // Compueba si la sesión está abierta o no
        if (!Session.getActiveSession().isOpened()) {
            // When the active session is not open, a fresh session is made active and opened for
            // read with statusCallback; otherwise openActiveSession reuses it, allowing a login
            // UI.
            Session session = new Session(this);
            Session.setActiveSession(session);
            session.addCallback(statusCallback);
            Session.OpenRequest openRequest = new Session.OpenRequest(this);
            openRequest.setCallback(statusCallback).setPermissions(Constantes.PERMISSIONS_VESPA_READ_STREAM);
            session.openForRead(openRequest);
        } else {
            Session.openActiveSession(this, true, statusCallback);
        }
    }


    // Método que comprueba si Facebook está instalado en el dispositivo
    public Boolean checkFbInstalled() {
        // Detects the Facebook app by its package name; NameNotFoundException means it is not
        // installed.
        PackageManager pm = getPackageManager();
        boolean app_installed;

        try {
            pm.getPackageInfo("com.facebook.katana", PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }


    /**
     * The Google button starts the account picker. The Facebook button logs in through Facebook
     * when online; offline, it falls back to local rows in the same way as login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in_button:
                signInAccountGoogle();
                break;
            case R.id.login_button:

                if (Util.checkNetwork(LoginActivityNew.this)) {
                    onLoginWithAppClicked();
                } else {

                    if (numUsuarios > 0) {

                        _loginButton.setEnabled(false);

                        final ProgressDialog progressDialog = new ProgressDialog(LoginActivityNew.this,
                                R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getString(R.string.alert_modo_monte_online_login));
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        //Búsqueda del usuario de Facebook en base de datos local
                        List<UsuariosVespa> listUserBDD = DAOFactory.getInstance().getUsuariosVespaDAO().findAll();

                        // The offline Facebook match is the first stored row whose password equals
                        // the fixed string written by procesarRespuestaFacebook, whatever its
                        // email.
                        for (UsuariosVespa u : listUserBDD) {
                            if (u.getUsuariosVespaPK().getPassword().equals("YOUR_FACEBOOK_APP_ID")) {
                                usuarioLogin = convertUserBDDToLocal(u);
                                encontrado = true;
                                break;
                            }
                        }

                        if (encontrado) {
                            // After the same 3000 ms delay as email login, the matched row
                            // finishes the login through onLoginSuccess.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            onLoginSuccess(encontrado, usuarioLogin);
                                            progressDialog.dismiss();
                                        }
                                    }, 3000);
                        } else {
                            Util.alert(LoginActivityNew.this, getString(R.string.info_error_indicator_usuario_empty_bdd), getString(R.string.info_error_indicator_usuario_empty_bdd_body));
                            _loginButton.setEnabled(true);
                            progressDialog.dismiss();
                            return;
                        }
                    }
                }
                break;
        }
    }

    /**
     * For the remember switch, checking first refills the fields from the Singleton. If either
     * field is still empty, a toast is shown and setChecked(false) re-enters this method with
     * false, which runs clearData. For the user-data switch, checking shows the data notice and
     * enables login, and unchecking disables it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_compat_remember:

                if (isChecked) {
                    keepData();
                    if (!TextUtils.isEmpty(_emailText.getText().toString()) && !TextUtils.isEmpty(_passwordText.getText().toString())) {
                        Singleton.getInstance().setChecekd(true);
                    } else {
                        Util.toast(getApplicationContext(), getString(R.string.info_dont_register_data_remebmer));
                        switchCompatRemember.setChecked(false);
                    }
                } else {
                    clearData();
                }
                break;
            case R.id.switch_compat_user:
                if (isChecked) {
                    Util.showAlert(this, getString(R.string.info_data_user), getString(R.string.info_user_pp));
                    _loginButton.setEnabled(true);
                } else {
                    // The switch is already unchecked in this branch, so this call does not fire
                    // the listener again.
                    switch_compat_user.setChecked(false);
                    _loginButton.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Fills the form only when both remembered values are non-empty; otherwise the current field
     * contents stay.
     */
    private void keepData() {
        if (!TextUtils.isEmpty(Singleton.getInstance().getEmail()) && !TextUtils.isEmpty(Singleton.getInstance().getPassword())) {
            _emailText.setText(Singleton.getInstance().getEmail());
            _passwordText.setText(Singleton.getInstance().getPassword());
        }
    }

    /**
     * Despite the name, no extra permissions are requested; this only loads the Facebook user from
     * the open session.
     */
    private void requestPublishPermissions(Session session) {

        loadFacebookUser(session);
    }

    /**
     * Requests the hive count for the session user; failures are only logged.
     */
    private void cargarNumDeColmenas(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_colmenas_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumColmenas(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de colmenas" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Saves "num_colmenas" from the first element of the "colmena" array as an int.
     */
    private void procesarRespuestaNumColmenas(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayColmenas = response.getJSONArray("colmena");
                    JSONObject colmenas = jsonArrayColmenas.optJSONObject(0);
                    Vespa.saveNumColmenasInSession(LoginActivityNew.this, Integer.parseInt(colmenas.optString("num_colmenas")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }


    /**
     * Requests the harvest count for the session user; the reply goes to
     * procesarRespuestaNumCosechas.
     */
    private void cargarNumDeCosechas(final Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(LoginActivityNew.this);
        String url_php = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_num_cosechas_por_usuario.php?usuario=" + usuario;
        JsonObjectRequest req = new JsonObjectRequest(com.android.volley.Request.Method.GET, url_php, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaNumCosechas(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Num de cosechas" + error.toString());
            }
        });
        // añadir la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Saves "num_cosechas" from the first element of the "cosecha" array as an int.
     */
    private void procesarRespuestaNumCosechas(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArrayCosecha = response.getJSONArray("cosecha");
                    JSONObject cosecha = jsonArrayCosecha.optJSONObject(0);
                    Vespa.saveNumCosechasInSession(LoginActivityNew.this, Integer.parseInt(cosecha.optString("num_cosechas")));
                    break;
                case "2":
                    Toast.makeText(LoginActivityNew.this, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Each legal link takes the device language code, for example "es", as its lang parameter so
     * the page matches the device language.
     */
    private void initializeLinks() {

        String lang = Locale.getDefault().getLanguage();

        prepareTOSLink(lang);
        preparePPLink(lang);
        prepareLOPDLink(lang);
    }


    /**
     * LinkMovementMethod makes the anchor inside the HTML text tappable, so the link opens in a
     * browser.
     */
    private void prepareTOSLink(String lang) {

        TextView textViewTOS = (TextView) findViewById(R.id.textViewTOS);
        textViewTOS.setClickable(true);
        textViewTOS.setMovementMethod(LinkMovementMethod.getInstance());

        String text = "<a href='http://appserver.example/legal_terms/vespa_velutina/tos.php?lang=" + lang + "'> " + getString(R.string.terminosdeServcicio) + " </a>";
        textViewTOS.setText(Html.fromHtml(text));
    }

    /**
     * Same set-up as the terms link, for the privacy policy page.
     */
    private void preparePPLink(String lang) {
        TextView textViewPP = (TextView) findViewById(R.id.textViewPP);
        textViewPP.setClickable(true);
        textViewPP.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://appserver.example/legal_terms/apps/pp.php?lang=" + lang + "'> " + getString(R.string.privacyPolicies) + "  </a>";
        textViewPP.setText(Html.fromHtml(text));
    }

    /**
     * Same set-up again, for the data-protection page.
     */
    private void prepareLOPDLink(String lang) {

        TextView textViewLOPD = (TextView) findViewById(R.id.textViewLOPD);
        textViewLOPD.setClickable(true);
        textViewLOPD.setMovementMethod(LinkMovementMethod.getInstance());

        String text = "<a href='http://appserver.example/legal_terms/vespa_velutina/lopd.php?lang=" + lang + "'> " + getString(R.string.lopd) + "  </a>";

        textViewLOPD.setText(Html.fromHtml(text));
    }

    /**
     * Google client connection failures are received here and ignored, so sign-in simply does not
     * proceed.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // Callback de la sesión de Facebook
    private class SessionStatusCallback implements Session.StatusCallback {
        /**
         * Forwards every Facebook session change to processSessionStatus, which applies the
         * resumed and OPENED checks.
         */
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // Método donde procesamos el estado de la sesión
            processSessionStatus(session, state, exception);
        }
    }

    /**
     * Resets the remembered credentials and the remember flag in the Singleton, and empties both
     * fields.
     */
    private void clearData(){
        Singleton.getInstance().setEmail("");
        Singleton.getInstance().setPassword("");
        Singleton.getInstance().setChecekd(false);
        _emailText.setText("");
        _passwordText.setText("");
    }

    /**
     * Requests phone, location and storage permissions together under request code 123. A refusal
     * shows a snackbar anchored to the remember link; granting needs no action.
     */
    private void initializePermission() {
        mRequestPermissionHandler.requestPermission(this, new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed() {
                Snackbar.make(_rememberLink, getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Passes the results to the handler so it can call the onSuccess or onFailed listener
     * registered in initializePermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
