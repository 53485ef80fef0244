/*
 * Shows suggestions fetched from a web service, with pull-to-refresh. onCreateView inflates the
 * layout, lets ButterKnife fill the view fields, sets up both lists and the refresh listener, then
 * loads suggestions only if Util.checkNetwork reports a connection; otherwise it shows the
 * no-Wi-Fi text. cargarSugerencias sends a Volley GET, parses the reply with Gson, stores the full
 * list in the shared Singleton and gives a filtered list plus the full list to
 * RecyclerView_Adapter_Sugerencias on the horizontal list. Every response path stops the swipe
 * spinner if it is running, and the host activity must implement OnFragmentInteractionListener.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_Adapter_Sugerencias;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.server.servicio.Sugerencias;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment que se muestra la sección de sugerencias.
 */

public class SugerenciasFragment extends VespaFragment {

    //UI
    @InjectView(R.id.listaItems)
    RecyclerView recyclerView;

    @InjectView(R.id.listaItemsCard)
    RecyclerView recyclerViewCard;

    @InjectView(R.id.layout_help)
    RelativeLayout llrating;

    @InjectView(R.id.layNoData)
    RelativeLayout llNodata;

    @InjectView(R.id.swipeLayout)
    SwipeRefreshLayout swipe;

    @InjectView(R.id.tvNoResults)
    TextView tvNoResults;

    @InjectView(R.id.tvNoWifi)
    TextView tvNoWifi;

    Bundle params = new Bundle();

    /**
     * One Gson instance, reused on every response to turn the JSON suggestions array into
     * Sugerencias objects.
     */
    Gson gson = new Gson();

    /**
     * Set in onCreate and handed to each new adapter built in cargarSugerencias.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Holds the activity cast in onAttach and is cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public SugerenciasFragment() {
        // Required empty public constructor
    }

    public static SugerenciasFragment newInstance() {
        SugerenciasFragment fragment = new SugerenciasFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics is obtained here, before onCreateView can start the request whose adapter
        // receives it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }
    /*Coje el layout*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tab_suggestions, container, false);

        //Inyecta las vistas con ButterKnife
        ButterKnife.inject(this, rootView);
        // initHeaderView and initListener use the injected fields, so they must run after
        // ButterKnife.inject, or they would work on null fields.
        initHeaderView(rootView);

        initListener();


        // Without a connection no request is sent and both lists stay without data; only tvNoWifi
        // is made visible.
        if(Util.checkNetwork(getActivity())) {
            cargarSugerencias(getActivity());

        }else{
            tvNoWifi.setVisibility(View.VISIBLE); //Entonces coge el textview de no wiffi visible.

        }

        return rootView;
    }


    private void initListener() {
        // putString replaces the value of the same key, so calling this again each time the view
        // is created does not grow the bundle.
        params.putString("suggestions", "choose_suggestions");

        // The refresh listener is always attached, so pulling down reloads once the connection is
        // back, even if the fragment started offline.
            //Esto es cuando se sube el swipe y venga la linea del layout de swipe
            swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                 // Connectivity is checked again on every pull, not only when the view was
                 // created.
                 if(Util.checkNetwork(getActivity())) {

                        cargarSugerencias(getActivity());

                    }else{
                        // Offline, the user is asked about the lost connection, and the spinner
                        // the pull started is turned off here, because no response will arrive to
                        // stop it.
                        Util.askInternetLostQuestion(getActivity());
                        if( swipe.isRefreshing()){
                            swipe.setRefreshing(false);
                        }



            }

        }

    });
    }

    //Configura las listas y los colores del swipe
    private void initHeaderView(View v) {
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip measuring itself again on updates.
        recyclerView.setHasFixedSize(true); //tamaño de R.id.listaItems

        // The suggestions list scrolls sideways; recyclerViewCard below scrolls up and down.
        recyclerView.setLayoutManager(new LinearLayoutManager(
                getActivity(),LinearLayoutManager.HORIZONTAL, false));

        recyclerViewCard.setHasFixedSize(true); //tamaño de R.id.listaItemsCard
        recyclerViewCard.setLayoutManager(new LinearLayoutManager(
                getActivity(),LinearLayoutManager.VERTICAL, false));

        // The refresh spinner cycles through these four colors while loading.
        swipe.setColorScheme(android.R.color.holo_orange_light,
                android.R.color.darker_gray,
                android.R.color.black,
                android.R.color.holo_orange_dark);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    //Coje la barra superior
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);


        inflater.inflate(R.menu.bar, menu);
        //quitamos las opciones que no se usan aquí
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);


        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.actionSave);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.removeItem(R.id.action_traps);


    }

    //La actividad debe implementar OnFragmentInteractionListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try { //si implementa lo que le pedimos que implemente
            // The cast fails when the host activity does not implement the interface; the rethrown
            // exception names the activity so the mismatch shows in the crash message.
            mListener = (OnFragmentInteractionListener) activity;
        }catch (ClassCastException e){

            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after it detaches.
        mListener = null;
    }

    //Getters y setters de las vistas
    public RecyclerView getRecyclerViewCard() {
        return recyclerViewCard;
    }

    /**
     * The setters replace the injected views; the success handler in cargarSugerencias works on
     * whatever these fields hold when the response arrives.
     */
    public void setRecyclerViewCard(RecyclerView recyclerViewCard) {
        this.recyclerViewCard = recyclerViewCard;
    }

    public RelativeLayout getLlNodata() {
        return llNodata;
    }

    public void setLlNodata(RelativeLayout llNodata) {
        this.llNodata = llNodata;
    }

    public TextView getTvNoResults() {
        return tvNoResults;
    }

    public void setTvNoResults(TextView tvNoResults) {
        this.tvNoResults = tvNoResults;
    }

    //Transfiere información
    public interface OnFragmentInteractionListener {
        //Cada uno de los interface lo implementara cada activity le dara un significado distinto segun operre el usuario
        void onFragmentInteraction(Uri uri);
    }



    /**
     * The language parameter is the country code of the device's default locale, for example ES
     * for a Spain locale.
     */
    private void cargarSugerencias(final Activity activity) {
        //URL del servicio que devuelve las sugerencias en formato json
        String urlSugerencias = "https://webservice.example/vespa_velutina_mobile/webservicephp/obtener_sugerencia_por_usuario.php?usuario=1000000000000000&language="+ Locale.getDefault().getCountry();


        // The request goes through the app's shared Volley queue; Volley calls both listeners on
        // the main thread, so they can change views directly.
        VolleySingleton.getInstance(activity)
                .addToRequestQueue(new JsonObjectRequest(
                        Request.Method.GET,
                        urlSugerencias,
                        null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                JSONArray arraySugerencias = null;
                                try {
                                    // A missing sugerencias key, or one that is not an array,
                                    // throws JSONException; the trace is printed and the null
                                    // check below stops the spinner and ends the handler.
                                    arraySugerencias = response.getJSONArray("sugerencias");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (arraySugerencias == null) {
                                    if (swipe.isRefreshing()) {
                                        swipe.setRefreshing(false);
                                    }
                                    return;
                                }

                                // An empty JSON array gives an empty array here, which the size
                                // check below skips, leaving the current adapter in place.
                                Sugerencias[] sugerencias = gson.fromJson(arraySugerencias.toString(), Sugerencias[].class);    //COJE SOLO LOS CAMPOS QUE TENGAN COINCIDENCIA DE NOMBRE, TODAS LAS POSIBLES Y LAS SOBRANTES LAS DEJA A NULL.

                                // The Singleton list is replaced on each successful response, so a
                                // refresh drops the earlier suggestions instead of appending to
                                // them.
                                Singleton.getInstance().setSugerenciases(new ArrayList<Sugerencias>(Arrays.asList(sugerencias)));
                                if (Singleton.getInstance().getSugerenciases() != null && Singleton.getInstance().getSugerenciases().size() > 0) {

                                    // The count is stored separately in the Singleton; for
                                    // example, 4 parsed suggestions set it to 4.
                                    Singleton.getInstance().setSugerencias(Singleton.getInstance().getSugerenciases().size());

                                    List<Sugerencias> lstSugerenciaMostrar = new ArrayList<>();

                                    // Only suggestions with a non-empty icon go into the shown
                                    // list; for example, of 3 items where one has a null or empty
                                    // icon, 2 are added, while the adapter still gets all 3 as the
                                    // full list.
                                    for (Sugerencias elem : Singleton.getInstance().getSugerenciases()) {
                                        if (TextUtils.isEmpty(elem.getIconSugerencia()) == false) {
                                            lstSugerenciaMostrar.add(elem);
                                        }
                                    }

                                    // A new adapter is built on every response instead of updating
                                    // the old one.
                                    RecyclerView_Adapter_Sugerencias adapter = new RecyclerView_Adapter_Sugerencias(getActivity(),getContext(), lstSugerenciaMostrar, Singleton.getInstance().getSugerenciases(), mFirebaseAnalytics, SugerenciasFragment.this);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();

                                    recyclerViewCard.setVisibility(View.GONE);
                                    llNodata.setVisibility(View.VISIBLE);

                                }

                                // This also runs for an empty array, so the spinner stops whether
                                // or not any suggestions arrived.
                                if (swipe.isRefreshing() == true) {
                                    swipe.setRefreshing(false);
                                }
                                // Hiding tvNoWifi here clears the offline message shown at
                                // creation once a later pull succeeds.
                                tvNoWifi.setVisibility(View.GONE);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On a network or HTTP error a log line is written and the swipe
                                // spinner is stopped.
                                Log.d("TAG", "Error Volley: " + error.toString());
                                if (swipe.isRefreshing()) {
                                    swipe.setRefreshing(false);
                                }
                            }
                        }
                ));
    }


    /**
     * The two posts are ordered only by their delays: the scroll runs after 300 ms and the click
     * after 400 ms, giving the list 100 ms to lay out the row before its holder is looked up.
     */
    public void clickedItemCard () {
        //Desplaza la lista hasta el elemento 5 y luego lo pulsa
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(5);
            }
        }, 300);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // findViewHolderForAdapterPosition returns null when position 5 has no laid-out
                // row, for example with fewer than six items or before layout has finished, and
                // then nothing is clicked.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(5);
                if (holder != null) {
                    holder.itemView.performClick();
                }
            }
        }, 400);

    }




}
