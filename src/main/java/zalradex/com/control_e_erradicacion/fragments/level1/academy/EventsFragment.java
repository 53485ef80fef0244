/*
 * Shows a list of events fetched as JSON from a web service, either for all countries or for one
 * country picked from a dialog in the options menu. onCreateView binds the views, starts the
 * unfiltered load when the network check passes, and makes pull-to-refresh repeat that same load.
 * Both load methods pass the Volley response to procesarRespuestaRecyclerFiltrada, which turns the
 * "eventos" array into Event objects with Gson and swaps in a new RecyclerView adapter. The
 * country dialog stores the choice in selectedCountry, and its dismiss listener starts the country
 * load. The host activity must implement OnFragmentInteractionListener, which onAttach enforces.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Event;
import zalradex.com.control_e_erradicacion.model.adapters.EventsAdapter;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFragment extends VespaFragment implements View.OnClickListener {

    /**
     * Keys under which newInstance stores its two strings in the arguments Bundle; onCreate reads
     * them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private EventsAdapter adapter;
    private RecyclerView lista;
    private SwipeRefreshLayout swipe;
    private RecyclerView.LayoutManager lManager;
    private List<Event> listEvents;
    /**
     * Holds the events from the last successful response; Arrays.asList makes it a fixed-size view
     * over the parsed array, so items cannot be added or removed.
     */
    private List<Event> listFilter;
    /**
     * Set by a click in the country dialog and cleared when the dialog is cancelled; the dismiss
     * listener reads it to decide whether to run the country load, and TextUtils.isEmpty also
     * covers its initial null.
     */
    private String selectedCountry;

    private Gson gson = new Gson();
    private OnFragmentInteractionListener mListener;


    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Shared analytics Bundle: initListener adds the "events" entry, and each country pick adds
     * "country_choose", so every logged "country" event carries both entries.
     */
    Bundle params = new Bundle();

    /**
     * Factory that stores both strings as fragment arguments, so the system can restore them when
     * it recreates the fragment through the empty constructor.
     */
    public static EventsFragment newInstance(String param1, String param2) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public EventsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Used only when logging a country selection in the dialog.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_events, container, false);
        ButterKnife.inject(this, v);
        initHeaderView(v);
        // The first load runs only when the network check passes; otherwise the user is asked
        // about the lost connection and the list stays empty until a refresh.
        if (Util.checkNetwork(getActivity())) {
            cargarAdaptadorPaginado(0, 0);
        } else {
            Util.askInternetLostQuestion(getActivity());
        }
        initListener();
        return v;
    }

    private void initListener() {
        params.putString("events", "events");
        // A refresh always repeats the unfiltered load, so after a country filter a pull brings
        // back the events for all countries.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Util.checkNetwork(getActivity())) {
                    cargarAdaptadorPaginado(0, 0);
                } else {
                    Util.askInternetLostQuestion(getActivity());
                }
            }
        });
    }

    private void initHeaderView(View v) {
        lista = (RecyclerView) v.findViewById(R.id.reciclador);
        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipeLayout);
        // Four colours that the refresh spinner cycles through.
        swipe.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.darker_gray,
                android.R.color.black,
                android.R.color.holo_orange_dark);
    }

    /**
     * Metodo donde se utilizan el webservice.php normal; los parametros de paginacion no se usan.
     */
    public void cargarAdaptadorPaginado(final int nroPagina, final int total) {
        // On a network or server error the list keeps its previous contents and the refresh
        // spinner is stopped. The two int arguments are never read.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, "https://events-host.example/vespa_velutina_mobile/webservicephp/obtener_eventos.php", null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is only stopped inside the processing, and only for the "1" and "2"
                // states.
                procesarRespuestaRecyclerFiltrada(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe.setRefreshing(false);
            }
        }));
    }


    public void cargarAdaptadorPaginadobyCountry(final String country) {
        // The country is encoded into the query. Unlike the unfiltered load, a failure here shows
        // a snackbar naming the country.
        String url = "https://events-host.example/vespa_velutina_mobile/webservicephp/obtener_eventos_by_country.php?country=" + Uri.encode(country);
        // Goes through the same shared Volley queue as the unfiltered load.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaRecyclerFiltrada(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The screen was left before the answer came.
                if (!isAdded()) {
                    return;
                }
                // The country name fills the format argument of the string resource.
                Util.snackbar(getView(), getContext(), getString(R.string.alert_message_not_there_events, country));

            }
        }));
    }


    private void procesarRespuestaRecyclerFiltrada(JSONObject response) {
        try {

            // "1" carries the "eventos" array and "2" is the other handled state; any other value
            // falls through the switch. A missing key ends in the empty catch, so in both cases
            // the list and spinner stay as they were.
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray json_lista = response.getJSONArray("eventos");
                    // Gson maps each JSON element onto the Event fields in array order; for
                    // example, a three-element array gives three Events shown in server order.
                    Event[] eventos = gson.fromJson(json_lista.toString(), Event[].class);
                    listFilter = new ArrayList<>();
                    listFilter = Arrays.asList(eventos);
                    // A new vertical layout manager and adapter are created for every successful
                    // response rather than reused.
                    lManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    lista.setLayoutManager(lManager);
                    adapter = new EventsAdapter(listFilter, getActivity(), getActivity(), lista);
                    // The new adapter is attached even when it is empty, so no earlier events stay
                    // on screen; with an empty array pull-to-refresh is disabled until a later
                    // load brings events.
                    lista.setAdapter(adapter);
                    if (listFilter != null && listFilter.size() > 0) {
                        startRefreshSwipeLayout();
                    } else {
                        stopRefreshSwipeLayout();
                    }
                    // Stops the spinner when the load came from a pull; after the first load or a
                    // country load it is not spinning, so nothing changes.
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                    }
                    break;
                // Here the adapter is detached only when a refresh is in progress; after the first
                // load or a country load, a "2" answer leaves the earlier list on screen.
                case "2":
                    if (swipe.isRefreshing()) {
                        swipe.setRefreshing(false);
                        lista.setAdapter(null);
                    }
                    break;
            }
        } catch (JSONException e) {
        }

    }


    /**
     * Disables the pull gesture itself, not just the spinner; startRefreshSwipeLayout turns it
     * back on.
     */
    public void stopRefreshSwipeLayout() {
        swipe.setEnabled(false);
    }

    public void startRefreshSwipeLayout() {
        swipe.setEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the shared academy menu and then strips six items this screen does not use,
        // leaving action_countries to open the country dialog.
        inflater.inflate(R.menu.menu_academy, menu);
        menu.removeItem(R.id.action_send);
        menu.removeItem(R.id.action_plus);
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_search_muestra);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_showgps);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_countries) {
            showAlertDialogWithListview();
        }
        // Returns true for every item, so all menu items count as handled here and none reach
        // other handlers.
        return true;
    }


    public void showAlertDialogWithListview() {
        // The resource array is copied into a list and then into the CharSequence array the dialog
        // needs; the click index later reads from that same array.
        final ArrayList<String> list = new ArrayList<String>();
        String[] array_countries = getResources().getStringArray(R.array.countries_array_events);
        for (String str : array_countries) {
            list.add(str);
        }
        final CharSequence[] countries = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.globe);
        builder.setTitle(getString(R.string.alert_choose_country));
        // -1 leaves no item preselected; a click stores the country, logs it and dismisses, and
        // the dismiss listener then runs the load.
        builder.setSingleChoiceItems(countries, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                selectedCountry = countries[item].toString();
                params.putString("country_choose", "country");
                mFirebaseAnalytics.logEvent("country", params);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Cancel fires before dismiss, so clearing selectedCountry here keeps the dismiss listener
        // from reloading a country chosen earlier.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                selectedCountry = "";
                Util.toast(getContext(), getString(R.string.alert_message_create_all));
            }
        });
        // Runs after every way the dialog closes: a pick, a cancel, or a dismiss without either.
        // The empty check skips the load when nothing was chosen or the cancel cleared the choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!TextUtils.isEmpty(selectedCountry)) {
                    cargarAdaptadorPaginadobyCountry(selectedCountry);
                }
            }
        });
        // Back or a tap outside goes through the cancel listener and then the dismiss listener.
        dialog.setCancelable(true);
        dialog.show();

    }


    /**
     * Passes the Uri on to the host activity, if one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails as soon as the fragment is attached to an activity that does not implement the
            // listener; the message names that activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed stops calling the activity after it is gone.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
