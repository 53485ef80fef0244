/*
 * Registers a user from a name, email and password form, either through a web service or straight
 * into the local DAO database. signup first validates the form. With network it posts the data,
 * and only an estado "1" reply stores the user locally. Without network the local insert runs at
 * once. Either success path waits 3 seconds, returns a Usuario to the caller with RESULT_OK, saves
 * its fields through the Vespa preference helpers and posts a session record. progressDialog and
 * the signup button are shared between the request callbacks and these delayed tasks.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.AutoCompleteAdapter;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespaPK;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {
    
    private static final String TAG = "SignupActivity";

    /**
     * Set by ButterKnife.inject in onCreate; null before that call.
     */
    @InjectView(R.id.input_name) EditText _nameText;
    @InjectView(R.id.input_email) AutoCompleteTextView _emailText;
    @InjectView(R.id.input_password) EditText _passwordText;
    @InjectView(R.id.btn_signup) Button _signupButton;
    @InjectView(R.id.link_login) TextView _loginLink;

    /**
     * These layouts show the inline name and password errors that validate sets.
     */
    @InjectView(R.id.tILCreteUser)
    TextInputLayout tlCreateUser;
    @InjectView(R.id.tiLCreatePassword)
    TextInputLayout tlCreatePassword;

    @InjectView(R.id.appversion)
    TextView tvVersion;

    /**
     * A new dialog is created on every signup attempt. It is read by the request callbacks and the
     * delayed runnables, and only the request error listener sets it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Supplies domain suggestions for the email field; its valueBox is read as the typed text when
     * a suggestion is picked.
     */
    AutoCompleteAdapter autoCompleteAdapter;

    /**
     * Set only by procesarRespuesta and read by the delayed runnable it posts.
     */
    private Usuario usuario;

    /**
     * A mutable list copied from Constantes.EMAIL_DOMAINS; it feeds the email suggestions adapter.
     */
    ArrayList<String> stringList=new ArrayList<>(Arrays.asList(Constantes.EMAIL_DOMAINS));



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Must follow setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        autoCompleteAdapter= new AutoCompleteAdapter(SignupActivity.this,SignupActivity.this,android.R.layout.simple_dropdown_item_1line,android.R.id.text1,stringList);

        tvVersion.setText(Vespa.getVersionName(this));
        // Suggestions appear after a single typed character.
        _emailText.setThreshold(1);
        // The adapter is attached only when it has items, so an empty domain list gives no
        // dropdown.
        if ((autoCompleteAdapter != null) && (autoCompleteAdapter.getCount() > 0))
            _emailText.setAdapter(autoCompleteAdapter);

        // Enabled up front so the setError calls in validate have an error area to show in.
        tlCreateUser.setErrorEnabled(true);
        tlCreatePassword.setErrorEnabled(true);


        _signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        _loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish the registration screen and return to the Login activity
                finish();
            }
        });

        _emailText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Keeps the part of the typed text before "@" and appends the chosen item. For
                // example, with valueBox "ana@gm" the result is "ana" followed by the picked
                // item's text. The typed text must contain "@": otherwise indexOf gives -1 and
                // substring throws.
                String masterString = autoCompleteAdapter.valueBox;
                String domain = autoCompleteAdapter.getItem(position).toString();
                String nameTrue = masterString.substring(0, masterString.indexOf("@"));
                String newEmailString = nameTrue + domain;
                _emailText.setText(newEmailString);
            }
        });

    }

    /**
     * Reads the three fields before validating. A failed validation shows a toast, re-enables the
     * button and returns without any request or database write.
     */
    public void signup() {
        String nombre = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();

        if (!validate()) {
            onSignupFailed();
            return;
        }

        // Online, the local store waits until the server accepts the user. Offline, the user is
        // stored locally at once, with sinServidor true.
        if(Util.checkNetwork(this)) {

            // The button stays disabled until a success, error or already-registered outcome
            // re-enables it, which stops a second tap from starting a parallel attempt.
            _signupButton.setEnabled(false);

            progressDialog = new ProgressDialog(this,
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            // Not cancellable, so the user cannot dismiss the dialog while the request or the
            // delayed success is pending.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.alert_message_signup_activity));
            progressDialog.show();
            guardarUsuario(nombre,password,email); //Guardar en BBDD Local cuando el servidor acepte el alta
        }else if(!Util.checkNetwork(this)){
            _signupButton.setEnabled(false);

            progressDialog = new ProgressDialog(this,
                    R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.alert_message_signup_activity));
            progressDialog.show();
            //Guardar por defecto en BBDD Local
            insertUsuarioLoginInBDD(nombre,password,email,true);
        }else{
            Util.askInternetLostQuestion(this);
        }

    }

    /**
     * Stores the user in the local database unless a stored row has the same email and password.
     * An existing email with a different password counts as a new user. When sinServidor is true
     * it also finishes the signup or reports the duplicate. When it is false a duplicate is
     * silently skipped, and the caller carries on.
     */
    private void insertUsuarioLoginInBDD (String nombre,String password,String email,boolean sinServidor){

        //Validar Si existe usuario, comprobando el usuario y el correo en la BBDD
        boolean existe = false;

        // Checks for null and for an empty list before iterating; findAll is called again for the
        // loop itself.
        if(DAOFactory.getInstance().getUsuariosVespaDAO().findAll()!= null && DAOFactory.getInstance().getUsuariosVespaDAO().findAll().size()>0){
            for(UsuariosVespa usuariosVespa : DAOFactory.getInstance().getUsuariosVespaDAO().findAll()){
                if(usuariosVespa.getUsuariosVespaPK().getEmail().equals(email) && (usuariosVespa.getUsuariosVespaPK().getPassword().equals(password))){
                    existe = true;
                    break;
                }
            }
        }

        //Fecha actual como texto
        String fecha_string = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

        // Get the version name and code
        int version[] = Vespa.getVersion(SignupActivity.this);
        // The version string reorders the array: with {5, 1, 2} it becomes "1" + "2" + "." + "5",
        // giving "12.5". The server path sends getVersionName instead.
        String code = String.valueOf(version[0]);
        String versionstring = String.valueOf(version[1]);
        String lastdigit = String.valueOf(version[2]);

        // A local Usuario, separate from the field. The name fills both usuario and nombre, and
        // the profile is always "normal".
        Usuario usuario = new Usuario();
        usuario.setUsuario(nombre);
        usuario.setPassword(password);
        usuario.setNombre(nombre);
        usuario.setPerfil("normal");
        usuario.setEmail(email);
        usuario.setImei(Util.getDevice_id(this));
        usuario.setUrlphotoperfil("");
        usuario.setFecha(fecha_string);
        usuario.setVersionApp(versionstring + lastdigit + "." + code);


        if(existe == false){

            //INSERT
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
            // The module type is taken from the app_name string resource.
            usuariosVespa.setTypeModule(getString(R.string.app_name));

            DAOFactory.getInstance().getUsuariosVespaDAO().store(usuariosVespa);
            DAOFactory.getInstance().getUsuariosVespaDAO().commit();

            // Con servidor, el alta sigue en procesarRespuesta
            if (sinServidor) {
                procesarRespuestaBDD(usuario);
            }
        } else if (sinServidor) {
            // Ya registrado en este dispositivo: se avisa en lugar de dejar el diálogo abierto
            progressDialog.dismiss();
            showMessage(SignupActivity.this, getString(R.string.alert_message_exits_register_user_title), getString(R.string.alert_message_exits_register_user));
            _signupButton.setEnabled(true);
        }


    }

    /**
     * Posts the success work to a Handler built without a looper argument, so it runs 3000 ms
     * later on the calling thread's looper. It must be called from the main thread.
     */
    private void procesarRespuestaBDD (Usuario usuario){

        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // onSignupSuccess only requests finishing. The activity context stays
                        // usable for the preference saves and the session request that follow in
                        // this runnable.
                        onSignupSuccess(usuario);
                        //Compartir preferencias usuario logeado
                        Vespa.saveUserVespaInSession(SignupActivity.this,usuario.getEmail());
                        //Compartir preferencias usuario premium
                        Vespa.saveDataPremiumVersionVespa(SignupActivity.this,usuario.getPerfil());
                        //Compartir preferencias usuario Domicilio
                        Vespa.saveAddressUserVespa(SignupActivity.this,usuario.getDomicilio() != null ? usuario.getDomicilio() : "");
                        //Compartir preferencias usuario Telefono
                        Vespa.saveMobileUserVespa(SignupActivity.this,usuario.getTelefono() != null ? usuario.getTelefono() : "");
                        //Compartir preferencias usuario Foto Perfil
                        Vespa.saveUserPictureVespa(SignupActivity.this,usuario.getUrlphotoperfil() != null ? usuario.getUrlphotoperfil() : "");
                        //Compartir preferencias usuario Provincia
                        Vespa.saveProvinceUserVespa(SignupActivity.this,usuario.getProvincia() != null ? usuario.getProvincia() : "");
                        //Compartir preferencias usuario Nombre
                        Vespa.saveUserNameVespa(SignupActivity.this,usuario.getUsuario() != null ? usuario.getUsuario() : "");

                        // Records the login session with the email as the user key; a failure of
                        // this request is only logged.
                        guardarSesionUsuario(usuario.getEmail(),"Email - Registro de nuevo usuario");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }, 3000);
    }


    /**
     * Returns the Usuario to the calling activity in the "usuario" extra with RESULT_OK, then
     * closes the screen. Usuario must be Parcelable or Serializable for this putExtra overload.
     */
    public void onSignupSuccess(Usuario usuario) {
        _signupButton.setEnabled(true);
        Intent data = new Intent();
        data.putExtra("usuario",usuario);
        setResult(RESULT_OK, data);
        finish();
    }

    public void onSignupFailed() {

        // Uses the base context for the toast and re-enables the button so the user can correct
        // the form.
        Toast.makeText(getBaseContext(), getString(R.string.alert_message_login_fail), Toast.LENGTH_LONG).show();
        _signupButton.setEnabled(true);
    }

    /**
     * Checks all three fields without stopping at the first failure, so every error shows
     * together. Name errors and password errors appear inline and turn the layout background
     * white; an email error appears as a toast.
     */
    public boolean validate() {
        String name = _nameText.getText().toString();
        String email = _emailText.getText().toString();
        String password = _passwordText.getText().toString();

        boolean valid = true;

        // Needs at least 3 characters: "Al" fails and "Ali" passes.
        if (name.isEmpty() || name.length() < 3) {
            tlCreateUser.setError(getString(R.string.alert_message_signup_activity_character_length));
            tlCreateUser.setBackgroundResource(R.color.white);
            valid = false;
        } else {

            tlCreateUser.setError(null);
            tlCreateUser.setBackgroundResource(R.color.color_vespa_negro);
        }

        // Re-checks the name on every edit and clears the error once it has 3 characters. Each
        // call to validate attaches another watcher.
        _nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().isEmpty() || s.length() < 3) {
                    tlCreateUser.setError(getString(R.string.alert_message_login_email_character_valid));
                    tlCreateUser.setBackgroundResource(R.color.white);
                } else {
                    tlCreateUser.setError(null);
                    tlCreateUser.setBackgroundResource(R.color.color_vespa_negro);
                }
            }
        });


        // Uses Android's built-in email pattern; an empty email fails before the match is tried.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Util.toast(this, getString(R.string.alert_message_login_email_not_valid));
            valid = false;
        }


        // Length must be between 4 and 10 inclusive: "abc" fails, "abcd" passes, and an
        // 11-character password fails.
        if (password.isEmpty() || password.length() < 4 || password.length() > 10) {
            tlCreatePassword.setError(getString(R.string.alert_message_login_email_character_valid));
            tlCreatePassword.setBackgroundResource(R.color.white);
            valid = false;
        } else {
            tlCreatePassword.setBackgroundResource(R.color.color_vespa_negro);
            tlCreatePassword.setError(null);
        }

        // Applies the same 4 to 10 rule live while the password is edited.
        _passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().isEmpty() || s.toString().length() < 4 || s.length() > 10) {
                    tlCreatePassword.setError(getString(R.string.alert_message_login_email_character_valid));
                    tlCreatePassword.setBackgroundResource(R.color.white);
                } else {
                    tlCreatePassword.setError(null);
                    tlCreatePassword.setBackgroundResource(R.color.color_vespa_negro);
                }
            }
        });
        return valid;
    }

    /**
     * Sends the new user as a JSON POST. On success, procesarRespuesta decides between accepting
     * and rejecting the user; on any Volley failure the error listener ends the attempt.
     */
    public void guardarUsuario(final String nombre, final String password, final String email){

        String fecha_string = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        // The map becomes the JSON body. The keys must match what the service reads, and perfil is
        // always "normal".
        HashMap<String, String> userObject = new HashMap<>();
        userObject.put("usuario", nombre);
        userObject.put("password", password);
        userObject.put("nombre", nombre);
        userObject.put("perfil","normal");
        userObject.put("email", email);
        userObject.put("urlphotoperfil", "");
        userObject.put("imei", Util.getDevice_id(SignupActivity.this));
        userObject.put("fecha", fecha_string);
        userObject.put("versionApp",Vespa.getVersionName(this));


        JSONObject jsonObject = new JSONObject(userObject);

        // Request a JSON response from the provided URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/vespa_velutina_mobile/webservicephp/insertar_usuario.php", jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this callback on the main thread, so UI and Handler
                        // calls are allowed in it.
                        procesarRespuesta(response,nombre,password,email);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Any request failure, whether network, timeout or an error status, ends with the
                // already-registered dialog. Its retry button recreates the activity.
                progressDialog.dismiss();
                progressDialog = null;
                showMessage(SignupActivity.this, getString(R.string.alert_message_exits_register_user_title), getString(R.string.alert_message_exits_register_user));
                _signupButton.setEnabled(true);

            }
        }) {


            @Override
            public Map<String, String> getHeaders() {
                // These headers are sent alongside the JSON body content type returned below.
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Access the Volley RequestQueue through your singleton class.
        VolleySingleton.getInstance(SignupActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Handles the reply to the registration POST. Estado "1" accepts the user, "2" rejects it, and
     * any other value only leaves the dialog showing. A missing estado or mensaje key throws
     * JSONException, which is only printed.
     */
    private void procesarRespuesta(JSONObject response,final String nombre, final String password, final String email){
        try {

            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado){
                case "1":
                        Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                        // sinServidor is false, so this insert does not schedule its own success;
                        // the runnable below does that instead.
                        insertUsuarioLoginInBDD(nombre,password,email,false); //Guardar en BBDD Local
                        // Kept in the field so the delayed runnable can read it. Domicilio,
                        // telefono and provincia are left unset here and become empty strings when
                        // saved.
                        usuario = new Usuario();
                        usuario.setNombre(nombre);
                        usuario.setPassword(password);
                        usuario.setEmail(email);
                        usuario.setUsuario(nombre);
                        usuario.setUrlphotoperfil("");
                        usuario.setPerfil("normal");
                        usuario.setImei(Util.getDevice_id(this));


                        // Mirrors procesarRespuestaBDD: a 3000 ms delay, then the result, the
                        // preferences and the session record.
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        onSignupSuccess(usuario);
                                        //Compartir preferencias usuario logeado
                                        Vespa.saveUserVespaInSession(SignupActivity.this,email);
                                        //Compartir preferencias usuario premium
                                        Vespa.saveDataPremiumVersionVespa(SignupActivity.this,usuario.getPerfil());
                                        //Compartir preferencias usuario Domicilio
                                        Vespa.saveAddressUserVespa(SignupActivity.this,usuario.getDomicilio() != null ? usuario.getDomicilio() : "");
                                        //Compartir preferencias usuario Telefono
                                        Vespa.saveMobileUserVespa(SignupActivity.this,usuario.getTelefono() != null ? usuario.getTelefono() : "");
                                        //Compartir preferencias usuario Foto Perfil
                                        Vespa.saveUserPictureVespa(SignupActivity.this,usuario.getUrlphotoperfil() != null ? usuario.getUrlphotoperfil() : "");
                                        //Compartir preferencias usuario Provincia
                                        Vespa.saveProvinceUserVespa(SignupActivity.this,usuario.getProvincia() != null ? usuario.getProvincia() : "");
                                        //Compartir preferencias usuario Nombre
                                        Vespa.saveUserNameVespa(SignupActivity.this,usuario.getUsuario() != null ? usuario.getUsuario() : "");

                                        guardarSesionUsuario(email,"Email - Registro de nuevo usuario");
                                        progressDialog.dismiss();
                                    }
                                }, 3000);

                    break;

                case "2":

                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    // A rejected signup returns RESULT_CANCELED and closes the screen, leaving the
                    // button disabled.
                    setResult(RESULT_CANCELED);
                    finish();

                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a session record without waiting on it. Errors are only logged and do not stop the
     * app, and the reply is handled by procesarRespuestaSesion.
     */
    public void guardarSesionUsuario(final String usuario, final String tipo_inicio_sesion){

        String fecha_string = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
        HashMap<String, String> userObject = new HashMap<>();
        userObject.put("usuario", usuario);
        userObject.put("fecha", fecha_string);
        userObject.put("ip", Util.getIPAddress(true));
        // The country code of the device's default locale, such as "ES"; it is empty when the
        // locale has no country.
        userObject.put("pais", Locale.getDefault().getCountry());
        userObject.put("dispositivo", "Android");
        userObject.put("tipo_inicio_sesion",tipo_inicio_sesion);
        userObject.put("imei", Util.getDevice_id(this));
        userObject.put("versionApp",Vespa.getVersionName(this));

        JSONObject jsonObject = new JSONObject(userObject);

        try {
            // Logs the body pretty-printed with an indent of 4 spaces; toString(4) declares
            // JSONException, which is why the call is wrapped.
            Log.d(TAG, jsonObject.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Request a JSON response from the provided URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://service.example/vespa_velutina_mobile/webservicephp/insertar_sesion.php", jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        procesarRespuestaSesion(response);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                //Error no finalizamos App
                Log.d(TAG,"Error Volley Insert Sesion: "+error.getMessage());
            }
        }) {


            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json; charset=utf-8");
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

        };

        // Access the Volley RequestQueue through your singleton class.
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Estado "1" only shows the server message. "2" also sets RESULT_CANCELED and finishes; this
     * reply can arrive after onSignupSuccess has already set RESULT_OK.
     */
    private void procesarRespuestaSesion(JSONObject response) {

        try {

            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado){
                case "1":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();

                    break;
                case "2":
                    Toast.makeText(this, mensaje, Toast.LENGTH_LONG).show();
                    setResult(RESULT_CANCELED);
                    finish();

                    break;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a dialog that cannot be cancelled. Its only button recreates the activity, which
     * resets the form and all state.
     */
    private void showMessage(final Activity activity,String title,String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message).setTitle(title)
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.retry_update), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        activity.recreate();

                    }
                });

        builder.show().show();
    }
}
