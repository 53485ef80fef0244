package zalradex.com.control_e_erradicacion.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.Sesion;
import zalradex.com.control_e_erradicacion.model.adapters.SesionsAdapter;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Historial de inicios de sesion del usuario, leido del servidor (los guarda insertar_sesion.php
 * en cada login).
 */
public class HistorialSessiones extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView tvVacio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial);
        setTitle(getString(R.string.title_historial_sesiones));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.listaHistorial);
        tvVacio = (TextView) findViewById(R.id.tvHistorialVacio);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cargarSesiones();
    }

    private void cargarSesiones() {
        String url = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_sesiones_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(this));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        List<Sesion> sesiones = new ArrayList<>();
                        if ("1".equals(response.optString("estado")) && response.optJSONArray("sesion") != null) {
                            sesiones = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                                    response.optJSONArray("sesion").toString(), Sesion[].class)));
                        }
                        mostrar(sesiones);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mostrar(new ArrayList<Sesion>());
                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void mostrar(List<Sesion> sesiones) {
        tvVacio.setVisibility(sesiones.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new SesionsAdapter(sesiones, this, this));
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
