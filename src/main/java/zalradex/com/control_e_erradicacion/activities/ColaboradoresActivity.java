/*
 * Fetches a list of partners from a web service and shows them as cards in a list. onCreate sets
 * up the action bar and a spinner dialog that cannot be cancelled, then cargarPartners queues a
 * GET request on the shared Volley queue. The response goes to procesarRespuesta, which reads the
 * "estado" field, parses the "partner" array with Gson and binds it through CustomGridCardAdapter.
 * Success, a server message, an unknown status, a JSON failure and a network error each end in
 * hidePDialog. onDestroy also calls hidePDialog, and because it clears the field the second call
 * does nothing.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Partner;
import zalradex.com.control_e_erradicacion.model.adapters.CustomGridCardAdapter;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ColaboradoresActivity extends AppCompatActivity {
    private ProgressDialog pDialog;
    private Context mContext;
    private CustomGridCardAdapter adapterCards;
    private ListView cardList;
    private static ProgressBar progress;
    GridView grid;
    private static Gson gson = new Gson();
    String[]logos;
    List<Partner> partnerList;
    private ArrayList<String> listitems;
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.colaboradores_multimedia);
        initializeActionBarWithoutMaterialDesign(getString(R.string.action_view_colaboradores));
        cardList = findViewById(R.id.card_list);
        // The dialog is shown before the request is queued, so it covers the whole wait. Because
        // it cannot be cancelled, the user cannot close it with back; only hidePDialog removes it.
        pDialog = new ProgressDialog(this,R.style.AppTheme_Dark_Dialog);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setMessage(getString(R.string.alert_message_loading_partners));
        pDialog.show();
        cargarPartners(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int idItem = item.getItemId();
        if (idItem == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Here msg is always the partners title string, so the fallback to the videos title is not
     * reached from onCreate.
     */
    private void initializeActionBarWithoutMaterialDesign(String msg){
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        if(msg!=null){
            actionBar.setTitle(msg);
        }else {
            actionBar.setTitle(getString(R.string.title_activity_videos));
        }
    }

    /**
     * The GET sends no body (null). Volley calls both listeners on the main thread. An error only
     * logs and hides the dialog, so no adapter is ever set and the list stays empty.
     */
    private void cargarPartners(final Activity activity) {
        JsonObjectRequest requestPartners = new JsonObjectRequest(Request.Method.GET, "https://partners.example/vespa_velutina_mobile/webservicephp/obtener_partners.php", null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response,activity);
            }
        }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: Obteniendo Partners" + error.toString());
                hidePDialog();
            }
        }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(requestPartners);
    }

    private void procesarRespuesta(JSONObject response,Activity activity) {
        try {
            String estado = response.getString("estado");
            // "1" is success and "2" shows the server's message. Any other value, or a
            // JSONException, also hides the dialog.
            switch (estado) {
                case "1": {// NO hay error
                    // The dialog is hidden before parsing, so if Gson throws on a malformed
                    // "partner" array the spinner is already gone.
                    hidePDialog();
                    String jsonPartners = response.getJSONArray("partner").toString();
                    Partner[] partnerArray = gson.fromJson(jsonPartners, Partner[].class);
                    // Arrays.asList returns a fixed-size view of the array, not null. An empty
                    // array (size 0) therefore skips the block and leaves the list without an
                    // adapter.
                    partnerList = Arrays.asList(partnerArray);
                    if(partnerList!=null && partnerList.size()>0) {
                        adapterCards = new CustomGridCardAdapter(this, partnerList);
                        adapterCards.enableAutoMeasure(150.0f);
                        cardList.setAdapter(adapterCards);
                        cardList.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case "2": {
                    // If "mensaje" is absent, getString throws JSONException and the catch below
                    // still hides the dialog.
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    hidePDialog();
                    break;
                }
                default: {
                    hidePDialog();
                    break;
                }
            }
        } catch (JSONException e) {
            hidePDialog();
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * The null check plus the reset make repeated calls harmless. For example, a successful
     * response dismisses the dialog, and the later onDestroy call finds null and returns.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here closes a dialog that is still showing when the activity goes away, for
        // example if back is pressed before the response arrives.
        hidePDialog();
    }

    @Override
    public void onBackPressed() {
       // Back just finishes this activity; super.onBackPressed is not called.
       this.finish();
    }
}
