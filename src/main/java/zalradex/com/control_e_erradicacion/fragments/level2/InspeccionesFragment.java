/*
 * Shows the session user's inspections in a vertical RecyclerView and drives a search field that
 * belongs to the hosting HomeActivityLevel2, reached through its static getter. onCreateView
 * injects the views, applies the theme, sets the empty-state layout, loads the list from the local
 * DAO and only then registers listeners, so those steps can use the injected views and the adapter
 * that was just built. The local load and the web-service load both build the same one-header map,
 * create a new RecyclerAdapterInspeccion, switch between the list and the empty layout, and
 * reapply the current search text as a filter. The inflated options menu is kept in a field so the
 * search item can be hidden and shown again.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditInspeccionActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterInspeccion;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Inspeccion;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspeccionesFragment extends VespaFragment {

    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    /**
     * inspeccionList holds the last loaded list; both load paths assign inspeccionOriginalList to
     * that same list reference, not a copy, and pass it to the adapter.
     */
    List<Inspeccion> inspeccionList;
    List<Inspeccion> inspeccionOriginalList;
    /**
     * Both load paths fill these with a single header, the inspections label, mapped to the loaded
     * list, before the adapter is built.
     */
    List<String> listDataHeader;
    HashMap<String, List<Inspeccion>> listDataChild;

    /**
     * textlength is set to the search field's text length on each text change while a list is
     * loaded.
     */
    int textlength = 0;
    int index = 0;

    @InjectView(R.id.edittext_search)
    EditText ed_muestras;

    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;

    private TextView tvNoResults;
    private RelativeLayout rlNoResults;
    private RelativeLayout listas;
    /**
     * menuItem is the reload item while its loading action view is shown, so a load can clear that
     * view; menu is assigned in onCreateOptionsMenu and stays null until then.
     */
    private MenuItem menuItem;
    private Menu menu;

    RecyclerAdapterInspeccion recyclerAdapterInspeccion;
    private Gson gson;

    private FloatingActionButton fab;

    /**
     * Kept so onDestroyView can remove it from the activity's search field, which outlives this
     * fragment's view; without that, each new view would add one more watcher.
     */
    private TextWatcher searchWatcher;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * The params go into the argument bundle, which the framework restores on recreation, and
     * onCreate reads them back from there.
     */
    public static InspeccionesFragment newInstance(String param1, String param2) {
        InspeccionesFragment fragment = new InspeccionesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public InspeccionesFragment() {
    }

    //************************************** METODOS PROPIOS DEL FRAGMENT **********************************************
    //******************************************************************************************************************
    //*****************************************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The search field is shared with the activity, so its hint is set to the inspections text
        // each time this fragment is created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_inspeccion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspeccion, container, false);
        // Must run before mRecyclerView and the other injected fields are touched below.
        ButterKnife.inject(this, view);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setTheme(getActivity(), view);

        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // On a first creation the adapter is still null, so this shows the empty layout and
        // disables search until cargarAdaptadorBDD decides again.
        showHideViews();
        cargarAdaptadorBDD();
        // Runs after the load, so the filter step at its end applies to the adapter just built.
        registerListener();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
        super.onDestroyView();
    }

    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToEditInspeccion();
            }
        });

        // The watcher is assigned inside the call so the same instance can be removed in
        // onDestroyView.
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Filtering happens only when a list is loaded; typing into the field with no
                // inspections shows an alert instead.
                if (inspeccionList != null && inspeccionList.size() > 0) {
                    // When user changed the Text
                    if (cs.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterInspeccion.getFilter().filter(cs);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterInspeccion.getFilter().filter(cs);
                    }
                } else {
                    if (cs.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_inspecciones_level2_tab), getString(R.string.info_actuacion_count_inspecciones_is_zero));
                    }
                }
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search or done actions, or a hardware Enter key press; event is
                // null for plain IME actions, hence its null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // A non-empty query just hides the keyboard, an empty one shows a toast;
                    // either way true consumes the event.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_inspecciones));
                    }
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the right icon when its x is within the icon's
                    // width of the field's right edge; e.g. right 1000 and icon width 48 accept x
                    // from 952 up.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (inspeccionList != null && inspeccionList.size() > 0) {
                            // Clearing the text fires onTextChanged, which filters with an empty
                            // query; the field is then hidden and the menu search item shown
                            // again.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_inspecciones_level2_tab), getString(R.string.info_actuacion_count_inspecciones_is_zero));
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // The adapter exists here once a load has run, and this reapplies whatever text the shared
        // field already holds.
        if (recyclerAdapterInspeccion != null) {
            recyclerAdapterInspeccion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterInspeccion.notifyDataSetChanged();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // The shared level-2 menu is reused with its discard action taken out.
        menu.removeItem(R.id.action_discard);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_delete:
                // The delete action finishes the whole host activity.
                getActivity().finish();
                break;
            case R.id.action_load_data:
                // Reload only runs when a list is already shown; the item's loading view stays
                // until a load clears it through menuItem.
                if (inspeccionList != null && inspeccionList.size() > 0) {
                    this.menuItem = item;
                    this.menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD();
                }else{
                    Util.showMessage(getActivity(), getString(R.string.title_activity_inspeccion), getString(R.string.info_load_insp_from_server));
                }
                break;
            case R.id.action_plus:
                // Opening the inspection editor from the menu needs a network connection; the
                // floating button opens it without this check.
                if (Util.checkNetwork(getActivity())){
                    goToEditInspeccion();
                }else{
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
                }

                break;
            case R.id.action_search_muestra:
                // Swaps the menu search icon for the field; tapping the field's right icon swaps
                // them back.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }


    ///////////////////////////////
    // Interface OnFragmentInteractionListener
    // Fragment-Activity
    // implementado por el contenedor
    ///////////////////////////////

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener interface; a failed cast is rethrown
            // with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed does nothing while no activity is attached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    private void goToEditInspeccion(){
        Intent intent = new Intent(getActivity(), EditInspeccionActivity.class);
        startActivity(intent);
    }

    //******************************************* WEB SERVICE METHODS DATA *****************************************

    public void cargarAdaptador() {
        // The query parameter is the session user's email, escaped with Uri.encode.
        String url = "https://vespa-app.example/vespa_velutina_mobile/webservicephp/obtener_inspeccion_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the current list and layout stay as they were.
                Log.d("TAG", "Error Volley Obteniedo inspecciones: " + error.toString());
            }
        });
        // Volley runs the request off the main thread and delivers the callbacks on the main
        // thread.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void procesarRespuesta(JSONObject response) {
        try {
            // estado "1" carries the inspection array and "2" a message that is toasted; any other
            // value changes nothing, and a missing key throws JSONException, which is logged.
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray listJSON = response.getJSONArray("inspeccion");
                    gson = new Gson();

                    // Gson fills each Inspeccion from the JSON object's matching field names.
                    Inspeccion[] inspecciones = gson.fromJson(listJSON.toString(), Inspeccion[].class);

                    inspeccionList = new ArrayList<>();
                    inspeccionList.addAll(Arrays.asList(inspecciones));
                    procesarRespuestaFinalToAdapter(inspeccionList, inspecciones);

                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Follows the same steps as cargarAdaptadorBDD, but chooses the layout from the array length
     * rather than the list.
     */
    private void procesarRespuestaFinalToAdapter(List<Inspeccion> listInspeccion, Inspeccion[] inspeccionArray) {

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();

        listDataHeader.add(getString(R.string.item_expandable_inspections));

        listDataChild.put(listDataHeader.get(0), listInspeccion); // Header, Child data
        this.inspeccionOriginalList = listInspeccion;
        this.recyclerAdapterInspeccion = new RecyclerAdapterInspeccion(
                getActivity(),
                getActivity(),
                listDataHeader,
                listDataChild,
                inspeccionOriginalList,
                this);
        // A non-empty result shows the list and enables search; otherwise the empty layout shows
        // the no-results text built around the inspections section title.
        if (inspeccionArray != null && inspeccionArray.length > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerAdapterInspeccion);
        }else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_inspecciones_level2_tab)));
        }
        // Removes the loading view put on the reload item in onOptionsItemSelected.
        if (menuItem != null){
            menuItem.setActionView(null);
        }
        // Reapplies the current search text, so a query typed before the reload still filters the
        // new adapter, then drops focus from the field.
        if (recyclerAdapterInspeccion != null && recyclerAdapterInspeccion.getChildrenCount(0) > 0) {
            recyclerAdapterInspeccion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterInspeccion.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    // Patron DAO es para BDD Local

    public void cargarAdaptadorBDD(){
        // The list is read for the session user's email; a null or empty result takes the
        // empty-layout branch below.
        this.inspeccionList = DAOFactory.getInstance().getInspeccionDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader.add(getString(R.string.item_expandable_inspections));
        listDataChild.put(listDataHeader.get(0), this.inspeccionList); // Header, Child data
        this.inspeccionOriginalList = this.inspeccionList;
        this.recyclerAdapterInspeccion = new RecyclerAdapterInspeccion(
                getActivity(),
                getActivity(),
                listDataHeader,
                listDataChild,
                inspeccionOriginalList,
                this);
        if (inspeccionList != null && inspeccionList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerAdapterInspeccion);
        } else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_inspecciones_level2_tab)));
        }
        if (menuItem != null){
            menuItem.setActionView(null);
        }

        // Same filter step as the web path, keeping an active query applied after each local
        // reload.
        if (recyclerAdapterInspeccion != null && recyclerAdapterInspeccion.getChildrenCount(0) > 0) {
            recyclerAdapterInspeccion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterInspeccion.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }

    }


    //******************************************* LISTENER ACTIONS ON INSPECCION *****************************************

        public void updateAdapterInspecciones(){
            // The adapter is refreshed only when it exists and its first group has children;
            // otherwise the call does nothing.
            if (recyclerAdapterInspeccion != null && recyclerAdapterInspeccion.getChildrenCount(0) > 0) {
                recyclerAdapterInspeccion.updateListInspecciones();
            }
    }

    //******************************************* THEME STYLE *****************************************

    private void setTheme(Activity activity, View view){
        RelativeLayout rlTheme = (RelativeLayout) view.findViewById(R.id.rlTheme);
        ThemeUtil.init(activity);
        // An empty theme name keeps the layout's default background; otherwise the theme's color1
        // code is parsed and applied.
        if (!ThemeUtil.getThemeName().equals("")){
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }


    private void showHideViews(){
        // Decides from the adapter's first group, not from inspeccionList, so with no adapter yet
        // the empty layout is shown and search disabled.
        if (recyclerAdapterInspeccion != null && recyclerAdapterInspeccion.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_inspecciones_level2_tab)));
        }
    }

}// finClass
