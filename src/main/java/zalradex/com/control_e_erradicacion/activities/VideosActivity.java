/*
 * Shows an embedded video player above a list of videos fetched from a web service. On creation, a
 * WebView plays an embedded video and a progress dialog is shown. If the launching intent carries
 * a Serializable "partner", that partner's video URL and tag pick what plays and which genre is
 * requested; otherwise tutorial videos are requested. Volley requests return JSON with an "estado"
 * field, which procesarRespuesta or procesarRespuestaByGenre parse with Gson into movieList and
 * bind through CustomListAdapter, which also gets the WebView. Each load shows a new progress
 * dialog held in pDialog, and hidePDialog dismisses and clears it when the response or error is
 * handled.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.model.Partner;
import zalradex.com.control_e_erradicacion.model.adapters.CustomListAdapter;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosActivity extends AppCompatActivity{

    /**
     * Log tag taken from the class's simple name, "VideosActivity".
     */
    private static final String TAG = VideosActivity.class.getSimpleName();
    /**
     * Progress dialog of the current load; it is null when none is showing, because hidePDialog
     * clears it after dismissing, so repeated hides do nothing.
     */
    private ProgressDialog pDialog;
    private ListView listView;
    private CustomListAdapter adapter;
    private static final String url_json = "http://api.androidhive.info/json/movies.json";
    private String url;
    /**
     * Videos bound to the list; each response handler reassigns it, so every bind uses the list
     * from the latest response.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * Partner passed in the intent extras; null means the screen was opened without one, which
     * selects tutorial videos and shows the category menu item.
     */
    private Partner partner;
    private WebView webView;

    /**
     * One Gson instance shared by all instances of this activity, used to map the "movies" JSON
     * array to Movie objects.
     */
    private static Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        initializeActionBarWithoutMaterialDesign(getString(R.string.title_activity_videos));

        // JavaScript is enabled for embedded players, and wide viewport with overview mode scales
        // pages to the view's width.
        webView = (WebView)findViewById(R.id.webViewBrowser);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);

        // Extras are null when the activity is started with a plain intent, and partner then stays
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            partner = (Partner) extras.getSerializable("partner");
        }
        // Default video, loaded before partner data is checked; the partner branches below load
        // another URL over it.
        url = "http://www.youtube.com/embed/MNqZjcj6_K4?autoplay=1&vq=small";
        webView.loadUrl(url);
        // Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
        // instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        listView = (ListView)findViewById(R.id.list);

        // Not cancelable, so the user can't dismiss it with back; hidePDialog closes it once the
        // request is handled.
        pDialog = new ProgressDialog(this, R.style.AppTheme_Dark_Dialog);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
        // The dialog is shown before any request starts, so the request's handlers find it in
        // pDialog.
        pDialog.show();

        if(partner != null){
            // A partner video URL wins over the promo URL; either way, the list is then loaded
            // with the partner's movie tag as genre.
            if((partner.getUrlVideoPartner() != null) && !TextUtils.isEmpty(partner.getUrlVideoPartner())){
                url = partner.getUrlVideoPartner();
                webView.loadUrl(url);
                cargarVideosColaboradores(this, partner.getTagMovie());
            }
            else {
                // A null or empty promo URL falls back to the tutorial video.
                if(!TextUtils.isEmpty(partner.getUrlVideoPromo())){
                    url = partner.getUrlVideoPromo();
                }
                else{
                    url = "http://www.youtube.com/embed/o78oWnbVlmM?autoplay=1&vq=small";
                }
                webView.loadUrl(url);
                cargarVideosColaboradores(this, partner.getTagMovie());
            }

            // The title switches to the partner's name only when it has one; otherwise the title
            // set at start stays.
            if((partner.getNamePartner() != null) && !TextUtils.isEmpty(partner.getNamePartner())) {
                if(getSupportActionBar() != null){
                    getSupportActionBar().setTitle(partner.getNamePartner());
                }
            }

        }
        else {
            // Without a partner, only the tutorial genre is requested and the default video keeps
            // playing.
            cargarVideosTutoriales(this);
        }

    }

    /**
     * Requests the full movie list; procesarRespuesta then keeps only the "Avispa" and "Colmena"
     * categories. On a Volley error the dialog is hidden and the current list stays bound.
     */
    private void cargarVideos(final Activity activity){
        VolleySingleton volley = VolleySingleton.getInstance(activity);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response, activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                        hidePDialog();
                    }
                }
        );
        // Volley delivers both listeners on the main thread, so the handlers can touch views
        // directly.
        volley.addToRequestQueue(req);
    }

    /**
     * Same request as cargarVideosColaboradores with the genre fixed to "Tutorial"; on error the
     * previous list stays bound.
     */
    private void cargarVideosTutoriales(final Activity activity){
        VolleySingleton volley = VolleySingleton.getInstance(activity);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies_por_categoria.php" + "?genre=Tutorial", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaByGenre(response, activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                        hidePDialog();
                    }
                }
        );
        volley.addToRequestQueue(req);
    }

    /**
     * Requests the videos of one genre; Uri.encode escapes the tag for the query string, so a tag
     * "Mi Tag" is sent as genre=Mi%20Tag. Unlike the other loaders, an error here also empties the
     * list by removing its adapter.
     */
    private void cargarVideosColaboradores(final Activity activity, String myMovieTag){
        VolleySingleton volley = VolleySingleton.getInstance(activity);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies_por_categoria.php" + "?genre=" + Uri.encode(myMovieTag), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaByGenre(response, activity);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                        hidePDialog();
                        listView.setAdapter(null);
                    }
                }
        );
        volley.addToRequestQueue(req);
    }

    /**
     * Handles the "estado" field: "1" carries a "movies" array and "2" carries a "mensaje" to
     * toast. Any other value also hides the progress dialog.
     */
    private void procesarRespuesta(JSONObject response, Activity activity) {
        try {
            // getString throws JSONException when "estado" is missing, and the catch below then
            // logs it and hides the dialog.
            switch (response.getString("estado")){
                case "1":
                    hidePDialog();
                    JSONArray moviesJSON = response.getJSONArray("movies");
                    Movie[] moviesList = gson.fromJson(moviesJSON.toString(), Movie[].class);
                    // A fresh list, so results from earlier loads do not pile up.
                    movieList = new ArrayList<>();
                    // Example: entries with categories "Avispa", "Tutorial", null and "Colmena"
                    // leave two movies; null entries and null or empty categories are skipped
                    // before equals is called.
                    for (Movie m : moviesList){
                        if(m != null) {
                            if((m.getCategory() != null) && !TextUtils.isEmpty(m.getCategory())){
                                if(m.getCategory().equals("Avispa") || m.getCategory().equals("Colmena")){
                                    movieList.add(m);
                                }
                            }
                        }
                    }
                    // A new adapter is built on each load. If the filter left nothing, a message
                    // dialog is shown and the adapter bound earlier stays in place.
                    if((movieList != null) && (movieList.size() > 0)) {
                        adapter = new CustomListAdapter(this, movieList, webView);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        Util.showMessage(this, getString(R.string.title_activity_videos), "No hay videos a cargar");
                    }
                    break;
                case "2":
                    // With "estado" set to "2", the server's text is shown as a long toast and the
                    // list is left untouched.
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    hidePDialog();
                    break;
                default:
                    hidePDialog();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
            hidePDialog();
        }
    }

    /**
     * Reads the response object's entries under the keys "0", "1", and so on up to
     * response.length() minus 1, building each Movie field by field, with "genre" stored as the
     * category. A missing or wrongly typed field throws JSONException for that entry only; it is
     * printed and the entry skipped. Movies are appended to the existing movieList, not to a new
     * one.
     */
    public void cargarAdaptador(){
        VolleySingleton volley = VolleySingleton.getInstance(this);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies.php", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        // The dialog is hidden before parsing, so it closes even when no entry
                        // parses.
                        hidePDialog();
                        // Parsing json
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(String.valueOf(i));

                                Movie movie = new Movie();
                                movie.setTitle(obj.getString("title"));
                                movie.setThumbnailUrl(obj.getString("thumbnailUrl"));
                                // Casting to Number accepts both integer and decimal JSON ratings,
                                // so a rating of 8 becomes 8.0.
                                movie.setRating(((Number) obj.get("rating")).doubleValue());
                                movie.setYear(obj.getInt("year"));
                                movie.setUrl(obj.getString("url"));
                                movie.setCategory(obj.getString("genre"));

                                // adding movie to movies array
                                movieList.add(movie);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if((movieList != null) && (movieList.size() > 0)) {
                            adapter = new CustomListAdapter(VideosActivity.this, movieList, webView);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        else{
                            Util.showMessage(VideosActivity.this, getString(R.string.title_activity_videos), "No hay videos a cargar");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: " + error.toString());
                        hidePDialog();
                    }
                }
        );

        // Adding request to request queue
        VolleySingleton.getInstance(this).addToRequestQueue(req);
    }

    /**
     * Dismisses and clears the dialog; later calls do nothing until a new dialog is assigned to
     * pDialog.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Hiding the dialog here keeps it from outliving the activity, and destroying the WebView
        // stops playback and frees its resources.
        super.onDestroy();
        hidePDialog();
        webView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_videos, menu);
        // The load-data item from the menu resource is removed on this screen, and the category
        // item shows only when there is no partner.
        menu.removeItem(R.id.action_load_data);
        if(partner == null){
            menu.findItem(R.id.action_load_category).setVisible(true);
        }
        else {
            menu.findItem(R.id.action_load_category).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // The action bar's up button acts like back, which finishes this activity.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            case R.id.action_load_category:
                if(partner == null){
                    showDialogChangeView(this);
                }else{
                    showDialogChangeViewOnlyCollaborators(this);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this activity.
        finish();
    }

    private void initializeActionBarWithoutMaterialDesign(String title) {
        ActionBar actionBar = getSupportActionBar();
        // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so the
        // setters that follow must run after it to turn home, up and title back on.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        // A null title falls back to the screen's own title string.
        if(title != null){
            actionBar.setTitle(title);
        }
        else{
            actionBar.setTitle(getString(R.string.title_activity_videos));
        }
    }

    private void onOptionsButtonPressed (View v) {
        showOptionsPopupMenu(v);
    }

    /**
     * Popup menu with three loaders. Each item shows a fresh progress dialog, stored in pDialog so
     * that the request's handlers close it through hidePDialog. The partners item requests one
     * fixed genre tag.
     */
    private void showOptionsPopupMenu (View anchor_view) {
        PopupMenu popup_menu = new PopupMenu (getApplicationContext (), anchor_view);

        popup_menu.getMenuInflater ().inflate (R.menu.menu_multimedia, popup_menu.getMenu ());

        popup_menu.setOnMenuItemClickListener (new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId ()) {
                    case R.id.action_view_casos:
                        pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                        pDialog.setCancelable(false);
                        pDialog.setIndeterminate(true);
                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                        pDialog.show();
                        cargarVideos(VideosActivity.this);
                        break;
                    case R.id.action_view_tutoriales:
                        pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                        pDialog.setCancelable(false);
                        pDialog.setIndeterminate(true);
                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                        pDialog.show();
                        cargarVideosTutoriales(VideosActivity.this);
                        break;
                    case R.id.action_view_partners:
                        pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                        pDialog.setCancelable(false);
                        pDialog.setIndeterminate(true);
                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                        pDialog.show();
                        cargarVideosColaboradores(VideosActivity.this, "ZalraDex");
                        break;
                }
                // Returning true marks every click as handled, including ids that match no case.
                return true;
            }
        });
        popup_menu.show ();
    }

    /**
     * Works like procesarRespuesta but without the category filter, so every parsed movie is
     * bound. Arrays.asList gives a fixed-size list backed by the parsed array.
     */
    private void procesarRespuestaByGenre(JSONObject response, Activity activity) {
        try {
            switch (response.getString("estado")){
                case "1":
                    hidePDialog();
                    JSONArray moviesJSON = response.getJSONArray("movies");
                    movieList = Arrays.asList(gson.fromJson(moviesJSON.toString(), Movie[].class));

                    if((movieList != null) && (movieList.size() > 0)) {
                        adapter = new CustomListAdapter(this, movieList, webView);
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    else{
                        // For an empty result, the message dialog uses the screen title as both
                        // its heading and its text.
                        Util.showMessage(this, getString(R.string.title_activity_videos), getString(R.string.title_activity_videos));
                    }
                    break;
                case "2":
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    hidePDialog();
                    break;
                default:
                    hidePDialog();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
            hidePDialog();
        }
    }

    /**
     * Items are matched by their index in the array: 0 gives tutorials, 1 the filtered full list,
     * 2 the "Escarabajo" genre and 3 cancel. Each load option sets its own video, shows a new
     * progress dialog, starts the request and resets the title.
     */
    private void showDialogChangeView (final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder (activity);

        builder.setTitle (getString(R.string.action_change_view));
        builder.setItems (new CharSequence[]{getString(R.string.action_view_tutoriales), getString(R.string.action_view_casos), getString(R.string.alert_message_especie_escarabajo_movie), getString(R.string.txt_resp_cancelar)},
                new DialogInterface.OnClickListener() {
                    public void onClick (DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                url = "http://www.youtube.com/embed/o78oWnbVlmM?autoplay=1&vq=small";
                                webView.loadUrl(url);
                                pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                                pDialog.setCancelable(false);
                                pDialog.setIndeterminate(true);
                                pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                pDialog.show();
                                cargarVideosTutoriales(VideosActivity.this);
                                if(getSupportActionBar() != null){
                                    getSupportActionBar().setTitle(getString(R.string.title_activity_videos));
                                }
                                break;
                            case 1:
                                url = "http://www.youtube.com/embed/phtjLpnzgJI?autoplay=1&vq=small";
                                webView.loadUrl(url);
                                pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                                pDialog.setCancelable(false);
                                pDialog.setIndeterminate(true);
                                pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                pDialog.show();
                                cargarVideos(VideosActivity.this);
                                if(getSupportActionBar() != null){
                                    getSupportActionBar().setTitle(getString(R.string.title_activity_videos));
                                }
                                break;
                            case 2:
                                url = "http://www.youtube.com/embed/sSgURqq11rI?autoplay=1&vq=small";
                                webView.loadUrl(url);
                                // movieList is reset before this load; the handler replaces it
                                // again when the response succeeds.
                                movieList = new ArrayList<>();
                                pDialog = new ProgressDialog(VideosActivity.this, R.style.AppTheme_Dark_Dialog);
                                pDialog.setCancelable(false);
                                pDialog.setIndeterminate(true);
                                pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                pDialog.show();
                                cargarVideosColaboradores(VideosActivity.this, "Escarabajo");
                                if(getSupportActionBar() != null){
                                    getSupportActionBar().setTitle(getString(R.string.alert_message_especie_escarabajo_movie));
                                }
                                break;
                            case 3:
                                dialog.cancel();
                                break;
                        }

                    }
                }).setCancelable (false);
        // setCancelable(false) on the builder means back and outside touches don't close the
        // dialog; picking any item, cancel included, does.
        AlertDialog helpDialog = builder.create ();
        helpDialog.show ();

    }

    /**
     * With a partner, the only choices are opening the partners screen or cancelling.
     */
    private void showDialogChangeViewOnlyCollaborators (final Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder (activity);

        builder.setTitle (getString(R.string.action_change_view));
        builder.setItems (new CharSequence[]{getString(R.string.action_view_colaboradores), getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
            public void onClick (DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        goToPartners();
                        break;
                    case 1:
                        dialog.cancel();
                        break;
                }

            }
        }).setCancelable (false);
        AlertDialog helpDialog = builder.create ();
        helpDialog.show ();

    }

    /**
     * Opens the partners list on top of this screen, and this activity stays on the back stack.
     */
    private void goToPartners() {
        Intent myIntent = new Intent(this, ColaboradoresActivity.class);
        startActivity(myIntent);
    }

}
