/*
 * Shows a video screen: a WebView that plays an embedded video above a list of movies fetched as
 * JSON through Volley. Creating the view binds both widgets, configures them, opens a
 * non-cancelable progress dialog and requests the Tutorial genre. A chooser in the options menu
 * later swaps the embedded video and starts a fresh request with a new dialog. Each answer goes to
 * one of two handlers that read the status field, map the movies array to Movie objects with Gson
 * and install a new adapter. The shared pDialog field is closed only through hidePDialog, and the
 * host activity must implement OnFragmentInteractionListener.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.VideosActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewMoviesAdapter;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link MoviesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MoviesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

 public class MoviesFragment extends VespaFragment implements View.OnClickListener {

    private static final String url_json = "http://api.androidhive.info/json/movies.json";
    private static final String TAG = VideosActivity.class.getSimpleName();

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Holds the host activity cast in onAttach; it is null after onDetach, so onButtonPressed does
     * nothing then.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Set by ButterKnife.inject in onCreateView and null before it, so initView may only run after
     * the injection.
     */
    @InjectView(R.id.webViewBrowser)
    WebView webView;

    @InjectView(R.id.list)
    RecyclerView recyclerView;
    /**
     * Replaced by a new adapter on each answer that carries movies; it is handed the WebView along
     * with the list.
     */
    private RecyclerViewMoviesAdapter recyclerViewMoviesAdapter;

    /**
     * procesarRespuesta gives a filtered ArrayList, while procesarRespuestaByGenre gives the
     * fixed-size list from Arrays.asList, on which add or remove throws
     * UnsupportedOperationException.
     */
    private List<Movie> movieList = new ArrayList<Movie>();
    /**
     * Shared by initView, the chooser and both handlers; hidePDialog dismisses it and sets it to
     * null, so a later call finds nothing to close.
     */
    private ProgressDialog pDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * return Una nueva instancia de fragmento MoviesFragment.
     */
    public static MoviesFragment newInstance(String param1, String param2) {
        // The values travel in the arguments bundle rather than in fields, so the framework can
        // hand them back when it recreates the fragment through the empty constructor.
        MoviesFragment fragment = new MoviesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MoviesFragment() {
        // Required empty public constructor
    }

    /**
     * Holds the embed address chosen last; the chooser assigns it and loads it into the WebView.
     */
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * One Gson instance, static and shared by every MoviesFragment, used only to map a movies
     * array to Movie[].
     */
    private static Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_videos, container, false);
        // The binding must come before initView, which dereferences webView and recyclerView right
        // away and would throw on null fields.
        ButterKnife.inject(this, view);
        initView();
        // Takes the inflated view because it looks up rlTheme inside this layout.
        setTheme(getActivity(), view);
        return view;
    }

    private void initView() {

        // A vertical list; setHasFixedSize tells RecyclerView that changes in the adapter's
        // content do not alter the list's own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The embed pages loaded into this view run script, and the zoom, wide viewport and
        // overview settings fit the page to the view's width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);

        url = "http://www.youtube.com/embed/MNqZjcj6_K4?autoplay=1&vq=small";

        // Returning false keeps every link that is followed inside this WebView instead of passing
        // it to another app.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView v, String url) {
                return false;
            }
        });

        // The dialog is non-cancelable, so only hidePDialog closes it: the error listener, the end
        // of handling an answer (whatever its status or fields), or onDestroy.
        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(true);
        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
        pDialog.show();

        // The first list loaded is the Tutorial genre; the dialog shown above stays up until that
        // request ends one way or the other.
        cargarVideosTutoriales(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_videos, menu);
        // The menu resource is shared: its load-data action is removed here and the category
        // chooser made visible.
        menu.removeItem(R.id.action_load_data);
        menu.findItem(R.id.action_load_category).setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the category action is handled here; every item still goes to super, whose result
        // is returned.
        if (item.getItemId() == R.id.action_load_category) {
            showDialogChangeView(getActivity());
        }

        return super.onOptionsItemSelected(item);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails as soon as the fragment is attached, rethrown with the host's
            // description in the message.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    //Para establecer el color de fondo del tema
    private void setTheme(Activity activity, View v){
        // ThemeUtil is initialised from the activity before the theme name and colour are read;
        // with an empty theme name the layout keeps its own background.
        ThemeUtil.init(activity);
        if(!(ThemeUtil.getThemeName().equals(""))){
           ((RelativeLayout) v.findViewById(R.id.rlTheme)).setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    private void cargarVideos(final Activity activity) {

        // Fetches the whole list with no genre; procesarRespuesta then keeps only the Avispa and
        // Colmena categories.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies.php",
        null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response, activity);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                // A failed request is only logged and the dialog closed; whatever list is on
                // screen stays there.
                hidePDialog();
            }
        });

        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * The callbacks capture the activity and use it for toasts. An answer that arrives after the
     * fragment has been detached is dropped; onDestroy has already closed the dialog.
     */
    private void cargarVideosTutoriales(final Activity activity) {

        String genre = "Tutorial";
        // The genre is appended to the query string as it is; Tutorial contains no character that
        // needs escaping.
        String url = "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies_por_categoria.php?genre=" + genre;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
        null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaByGenre(response, activity);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                hidePDialog();
            }
        });

        // The request joins Volley's shared queue, which calls both listeners back on the main
        // thread, where the views may be touched.
        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }

    /**
     * Procesamos la respuesta del Sevir JSON.
     * @param response Es el objeto json que debemos procesar
     */
    private void procesarRespuesta(JSONObject response, Activity activity) {
        // The screen was left before the answer came.
        if (!isAdded()) {
            return;
        }

        try {
            // Obtenemos el estado del registro de la respuesta
            String estado = response.getString("estado");

            // Only statuses "1" and "2" are handled. Any other value falls through silently; the
            // progress dialog is closed after the switch.
            switch (estado) {
                case "1":
                    hidePDialog();

                    // Obtenemos el arreglo json
                    JSONArray listMovies = response.getJSONArray("movies");

                    // Gson maps each array element to a Movie; a JSON null element becomes a null
                    // entry, which the null check below skips.
                    Movie[] movies = gson.fromJson(listMovies.toString(), Movie[].class);
                    // A fresh list, so movies from an earlier answer or another genre are not
                    // kept.
                    movieList = new ArrayList<Movie>();

                    for (Movie movie : movies) {
                        if(movie !=null && movie.getCategory()!=null && !TextUtils.isEmpty(movie.getCategory())) {
                            // The comparison is exact and case-sensitive. Example: categories
                            // Avispa, Tutorial and colmena leave a one-item list holding only the
                            // Avispa movie.
                            if (movie.getCategory().equals("Avispa") || movie.getCategory().equals("Colmena")) {
                                movieList.add(movie);
                            }
                        }
                    }

                    // No match, including an empty movies array, shows a message and leaves the
                    // earlier adapter in place.
                    if(movieList!=null && movieList.size()>0) {
                        // cargamos el adaptador
                        recyclerViewMoviesAdapter = new RecyclerViewMoviesAdapter(getActivity(), movieList, webView);
                        recyclerView.setAdapter(recyclerViewMoviesAdapter);
                    }else{
                        Util.showMessage(getActivity(), getString(R.string.title_activity_videos),  "No hay videos a cargar");
                    }
                    break;
                case "2":
                    // For status "2" the server's "mensaje" text is shown as-is. A missing
                    // "mensaje" throws JSONException; the dialog is then closed after the catch.
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    hidePDialog();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        // Runs after the switch or the catch, so unknown statuses and JSON errors also close the
        // dialog; the second call after case 1 or 2 finds pDialog null and does nothing.
        hidePDialog();
    }

    // Ocultar el progressbar de carga.
    private void hidePDialog() {
        // The null check together with the reset below makes repeated calls harmless: a handler
        // may call this twice for one answer and onDestroy once more.
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroy() {
        // The answer handlers drop an answer that comes after this, so none builds an adapter on
        // the destroyed WebView.
        super.onDestroy();
        hidePDialog();
        // Frees the WebView's page and native resources; the WebView must not be used after this
        // call.
        webView.destroy();
    }

    /**
     * Procesamos la respuesta del Sevir JSON.
     * @param response Es el objeto json que debemos procesar
     */
    private void procesarRespuestaByGenre(JSONObject response, Activity activity) {
        // The screen was left before the answer came.
        if (!isAdded()) {
            return;
        }

        try {
            // Obtenemos el estado del registro de la respuesta
            String estado = response.getString("estado");

            // Same status rules as procesarRespuesta, except that the list is not filtered by
            // category, since the request already named the genre.
            switch (estado) {
                case "1":
                    hidePDialog();

                    // Obtenemos el arreglo json
                    JSONArray listMovies = response.getJSONArray("movies");

                    // Arrays.asList wraps the parsed array without copying it; an empty movies
                    // array gives size 0 and takes the else branch.
                    movieList = Arrays.asList(gson.fromJson(listMovies.toString(), Movie[].class));

                    if(movieList!=null && movieList.size()>0) {
                        // cargamos el adaptador
                        recyclerViewMoviesAdapter = new RecyclerViewMoviesAdapter(getActivity(), movieList, webView);
                        recyclerView.setAdapter(recyclerViewMoviesAdapter);
                    }else{
                        Util.showMessage(getActivity(), getString(R.string.title_activity_videos), getString(R.string.title_activity_videos));
                    }
                    break;
                case "2":
                    // A missing mensaje throws here, and the dialog is then closed by the call
                    // that follows the catch.
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    hidePDialog();
                    break;
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
        hidePDialog();
    }

    /**
     * Offers three video sets plus a cancel entry; which is the index in this array, so the order
     * of the items fixes the cases of the switch below.
     */
    private void showDialogChangeView(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.action_change_view))
                .setItems(new CharSequence[]
                                {
                                        getString(R.string.action_view_tutoriales),
                                        getString(R.string.action_view_casos),
                                        getString(R.string.alert_message_especie_escarabajo_movie),
                                        getString(R.string.txt_resp_cancelar)
                                },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each set first loads its own embedded video, then opens a new
                                // progress dialog stored in pDialog and requests its list, so
                                // hidePDialog closes this latest dialog.
                                switch (which){
                                    case 0:
                                        url = "http://www.youtube.com/embed/o78oWnbVlmM?autoplay=1&vq=small";
                                        webView.loadUrl(url);

                                        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                                        pDialog.setCancelable(false);
                                        pDialog.setIndeterminate(true);
                                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                        pDialog.show();

                                        // Index 0: the Tutorial genre, answered through
                                        // procesarRespuestaByGenre.
                                        cargarVideosTutoriales(getActivity());
                                        break;
                                    case 1:
                                        url = "http://www.youtube.com/embed/phtjLpnzgJI?autoplay=1&vq=small";
                                        webView.loadUrl(url);

                                        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                                        pDialog.setCancelable(false);
                                        pDialog.setIndeterminate(true);
                                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                        pDialog.show();

                                        // Index 1: the full list, cut down to Avispa and Colmena
                                        // by procesarRespuesta.
                                        cargarVideos(getActivity());
                                        break;
                                    case 2:
                                        url = "http://www.youtube.com/embed/sSgURqq11rI?autoplay=1&vq=small";
                                        webView.loadUrl(url);
                                        // Index 2 starts from an empty list before asking for the
                                        // Escarabajo genre.
                                        movieList = new ArrayList<>();
                                        pDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                                        pDialog.setCancelable(false);
                                        pDialog.setIndeterminate(true);
                                        pDialog.setMessage(getString(R.string.alert_message_loading_videos));
                                        pDialog.show();

                                        cargarVideosColaboradores(getActivity(), "Escarabajo");
                                        break;
                                    case 3:
                                        // Index 3 only closes the chooser; with
                                        // setCancelable(false) the back key does not dismiss it,
                                        // so choosing an entry is the way out.
                                        dialog.cancel();
                                        break;
                                }
                            }
                        })
                .setCancelable(false);
        // Create the AlertDialog object and show it
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Works like cargarVideosTutoriales with a genre chosen by the caller, and its answers go to
     * the same genre handler.
     */
    private void cargarVideosColaboradores(final Activity activity, String genre) {

        String url = "https://videos-api.example/vespa_velutina_mobile/webservicephp/obtener_movies_por_categoria.php?genre=" + genre;
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url,
        null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaByGenre(response, activity);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: Obteniendo Videos" + error.toString());
                hidePDialog();
                // Unlike the other two requests, a failure here also removes the adapter, so the
                // list shows nothing instead of the previous set.
                recyclerView.setAdapter(null);
            }
        });

        VolleySingleton.getInstance(activity).addToRequestQueue(req);
    }
}
