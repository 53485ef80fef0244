package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Edicion de la ficha del usuario (nombre, telefono, domicilio, provincia y contrasena). Se guarda
 * en el servidor con actualizar_usuario.php y, si lo acepta, en la base local y en las
 * preferencias; devuelve RESULT_OK con el "usuario" modificado.
 */
public class EditProfileUserFichajeCampo extends AppCompatActivity {

    private EditText etNombre, etTelefono, etDomicilio, etProvincia, etPassword, etPasswordRepeat;
    private Usuario usuario;
    private UsuariosVespa usuariosVespa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setTitle(getString(R.string.title_edit_profile));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        etNombre = (EditText) findViewById(R.id.etNombrePerfil);
        etTelefono = (EditText) findViewById(R.id.etTelefonoPerfil);
        etDomicilio = (EditText) findViewById(R.id.etDomicilioPerfil);
        etProvincia = (EditText) findViewById(R.id.etProvinciaPerfil);
        etPassword = (EditText) findViewById(R.id.etPasswordPerfil);
        etPasswordRepeat = (EditText) findViewById(R.id.etPasswordRepeatPerfil);
        Button btnGuardar = (Button) findViewById(R.id.btnGuardarPerfil);

        usuario = (Usuario) getIntent().getSerializableExtra("usuario");
        if (usuario == null) {
            finish();
            return;
        }
        usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById(usuario.getEmail());
        etNombre.setText(usuario.getNombre());
        etTelefono.setText(usuario.getTelefono());
        etDomicilio.setText(usuario.getDomicilio());
        etProvincia.setText(usuario.getProvincia());

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardar();
            }
        });
    }

    private void guardar() {
        final String nombre = etNombre.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(nombre)) {
            etNombre.setError(getString(R.string.alert_message_complete_fields));
            etNombre.requestFocus();
            return;
        }
        if (!password.equals(etPasswordRepeat.getText().toString())) {
            etPasswordRepeat.setError(getString(R.string.error_password_repeat));
            etPasswordRepeat.requestFocus();
            return;
        }
        if (!Util.checkNetwork(this)) {
            Util.alert(this, getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
            return;
        }
        final String telefono = etTelefono.getText().toString().trim();
        final String domicilio = etDomicilio.getText().toString().trim();
        final String provincia = etProvincia.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("email", usuario.getEmail());
        params.put("nombre", nombre);
        params.put("telefono", telefono);
        params.put("domicilio", domicilio);
        params.put("provincia", provincia);
        if (!password.isEmpty()) {
            params.put("password", password);
        }
        String url = "https://appserver.example/vespa_velutina_mobile/webservicephp/actualizar_usuario.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if ("1".equals(response.optString("estado"))) {
                            usuario.setNombre(nombre);
                            usuario.setTelefono(telefono);
                            usuario.setDomicilio(domicilio);
                            usuario.setProvincia(provincia);
                            if (!password.isEmpty()) {
                                usuario.setPassword(password);
                            }
                            guardarLocal(nombre, telefono, domicilio, provincia, password);
                            setResult(RESULT_OK, new Intent().putExtra("usuario", usuario));
                            finish();
                        } else {
                            Util.toast(EditProfileUserFichajeCampo.this, response.optString("mensaje"));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Util.toast(EditProfileUserFichajeCampo.this, getString(R.string.error_profile_not_saved));
                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void guardarLocal(String nombre, String telefono, String domicilio, String provincia, String password) {
        if (usuariosVespa != null) {
            usuariosVespa.setNombre(nombre);
            usuariosVespa.setTelefono(telefono);
            usuariosVespa.setDomicilio(domicilio);
            usuariosVespa.setProvincia(provincia);
            if (!password.isEmpty()) {
                usuariosVespa.getUsuariosVespaPK().setPassword(password);
            }
            DAOFactory.getInstance().getUsuariosVespaDAO().store(usuariosVespa);
            DAOFactory.getInstance().getUsuariosVespaDAO().commit();
        }
        Vespa.saveUserNameVespa(this, nombre);
        Vespa.saveMobileUserVespa(this, telefono);
        Vespa.saveAddressUserVespa(this, domicilio);
        Vespa.saveProvinceUserVespa(this, provincia);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
