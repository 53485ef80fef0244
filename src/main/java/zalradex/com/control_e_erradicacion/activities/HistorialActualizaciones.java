package zalradex.com.control_e_erradicacion.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Actualizacion;
import zalradex.com.control_e_erradicacion.model.adapters.UpdatesAdapter;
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
 * Historial de versiones de la aplicacion con sus novedades, leido del servidor.
 */
public class HistorialActualizaciones extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView tvVacio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial);
        setTitle(getString(R.string.title_historial_actualizaciones));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerView = (RecyclerView) findViewById(R.id.listaHistorial);
        tvVacio = (TextView) findViewById(R.id.tvHistorialVacio);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        cargarActualizaciones();
    }

    private void cargarActualizaciones() {
        String url = "https://appserver.example/vespa_velutina_mobile/webservicephp/obtener_actualizaciones.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        List<Actualizacion> actualizaciones = new ArrayList<>();
                        if ("1".equals(response.optString("estado")) && response.optJSONArray("actualizacion") != null) {
                            actualizaciones = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                                    response.optJSONArray("actualizacion").toString(), Actualizacion[].class)));
                        }
                        mostrar(actualizaciones);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mostrar(new ArrayList<Actualizacion>());
                    }
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void mostrar(List<Actualizacion> actualizaciones) {
        tvVacio.setVisibility(actualizaciones.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setAdapter(new UpdatesAdapter(actualizaciones, this, this));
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
