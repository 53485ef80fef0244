/*
 * Shows the signed-in user's expense (Gasto) records in a RecyclerView. They are loaded from the
 * local DAO when the view is created, or through a separate method from a web service whose JSON
 * is parsed with Gson. Both loaders build the same single-header map for RecyclerAdapterGastos,
 * switch between the list and a no-results panel, and re-apply whatever text is already in the
 * host activity's shared search field. That field, the floating action button and the options menu
 * drive filtering, hiding the search box, reloading, and opening EditIngresoGastoActivity for a
 * new expense. Search listeners are attached only when the host reports page 1. The text watcher
 * is removed in onDestroyView because the field belongs to HomeActivityLevel2, not to this
 * fragment's layout.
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
import zalradex.com.control_e_erradicacion.activities.EditIngresoGastoActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterGastos;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Gasto;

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

public class GastosFragment extends VespaFragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores the two string arguments that onCreate reads back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Menu menu;
    private String mParam1;
    private String mParam2;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is non-null.
     */
    private OnFragmentInteractionListener mListener;
    private Gson gson;
    /**
     * Load-data menu item; during a reload its action view is swapped for the loading layout, and
     * each loader resets it to null when done.
     */
    private MenuItem menuItem;
    private FloatingActionButton fab;
    // View
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    /**
     * Each loader points gastoOriginalList at the very same list object as gastoList, so the two
     * fields share one list, and the adapter receives both.
     */
    List<Gasto> gastoList;
    List<Gasto> gastoOriginalList;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    private TextView tvNoResults;
    private RelativeLayout listas;
    private RelativeLayout rlNoResults;

    // Datos Adaptador
    HashMap<String, List<Gasto>> listDataChild;
    List<String> listDataHeader;
    private RecyclerAdapterGastos recyclerAdapterGastos;
    private TextWatcher searchTextWatcher;

    /**
     * Set to the shared search field's length on each text change.
     */
    int textlength = 0;
    int index = 0;

    public GastosFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GastosFragment.
     */
    public static GastosFragment newInstance(String param1, String param2) {
        GastosFragment fragment = new GastosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The search hint is set only on page 1 of the host; the cast assumes the host is
        // HomeActivityLevel2 and throws ClassCastException otherwise.
        if(((HomeActivityLevel2) getActivity()).getGetPage() == 1) {
            HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_gasto));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_gastos, container, false);
        // Must run before mRecyclerView is touched, since it fills mRecyclerView, ed_muestras and
        // btnClearFilterMuestras from the inflated view.
        ButterKnife.inject(this,v);

        //inicializar rec
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // These lookups must come before cargarAdaptadorBDD and showHideViews, which toggle
        // rlNoResults, listas and tvNoResults.
        rlNoResults = (RelativeLayout) v.findViewById(R.id.layNoData);
        listas = (RelativeLayout) v.findViewById(R.id.listas);
        tvNoResults = (TextView) v.findViewById(R.id.tvNoResults);
        fab =(FloatingActionButton) v.findViewById(R.id.fab);
        setTheme(getActivity(),v);
        // Loads synchronously from the local database; showHideViews then decides visibility again
        // from the adapter's group 0 count.
        cargarAdaptadorBDD();
        showHideViews();
        // The fab click and all search listeners exist only on page 1, so on other pages the fab
        // and the shared field do nothing here.
        if(((HomeActivityLevel2) getActivity()).getGetPage() == 1){ registerListener(); }
        return v;
    }

    //---------------------------------------------------------------------------------------

    private void registerListener() {
        fab.setOnClickListener(this);
        searchTextWatcher =
                new TextWatcher() {

                    // With records present, every change, including clearing to empty, runs the
                    // adapter filter with the new text; with no records, typing at least one
                    // character shows an alert instead.
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (gastoList != null && gastoList.size()>0){
                            if(s.length() > 0){
                                textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                                recyclerAdapterGastos.getFilter().filter(s);
                            }else{
                                textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                                recyclerAdapterGastos.getFilter().filter(s);
                            }

                        }else{
                            if(s.length() > 0){
                                Util.alert(getActivity(), getString(R.string.title_section_gastos_level2_tab), getString(R.string.info_actuacion_count_gastos_is_zero));
                            }
                        }

                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchTextWatcher);
        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done, or an Enter key-down all count as submit: the keyboard is hidden
                // if the field has text, otherwise a toast asks for expenses; either way returning
                // true consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if(HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    }else{
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_gastos));
                    }
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom in that order, so index
                // 2 is the right-hand drawable.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the right drawable when its raw x is within the
                    // drawable's width of the field's right edge; e.g. right 1080 and width 64
                    // accept x of 1016 or more.
                    if(event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (gastoList != null && gastoList.size()>0){
                            // Clearing the text fires the watcher with an empty string, which
                            // resets the filter before the field is hidden; menu must already be
                            // set by onCreateOptionsMenu for the search item to reappear.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(),v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        }else{
                            Util.alert(getActivity(), getString(R.string.title_section_gastos_level2_tab), getString(R.string.info_actuacion_count_gastos_is_zero));
                        }

                        // The tap is consumed whether or not records exist, so it never reaches
                        // the field's own handling.
                        return true;
                    }
                }
                return false;
            }
        });
        // Re-applies any text already in the shared field, so a query typed before this view was
        // built also filters the new adapter.
        if(recyclerAdapterGastos!=null){
            recyclerAdapterGastos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterGastos.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The watcher sits on the activity's field, so without this removal a destroyed view's
        // fragment would keep filtering; nulling it lets a later registerListener add a fresh one.
        if (searchTextWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchTextWatcher);
            searchTextWatcher = null;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // Drops the discard item from this screen's menu and keeps the menu so the touch handler
        // can show the search item again.
        menu.removeItem(R.id.action_discard);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_search_muestra :
                // Hides the search item and reveals the shared field; the right-drawable tap in
                // registerListener reverses both.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            case R.id.action_delete:
                getActivity().finish();
                break;
            case R.id.action_plus:
                goToNewGasto();
                break;
            case R.id.action_load_data:
                // reiniciar adaptador
                if(gastoList!=null && gastoList.size()>0){
                    menuItem = item;
                    menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD();
                }else{
                    Util.showMessage(getActivity(),
                            getString(R.string.title_activity_ingresos_gastos),
                            getString(R.string.info_load_gastos_from_server));
                }
                break;
            default:
                break;

        }

        // Returns true for every id, unknown ones included, so each selection is reported as
        // handled here.
        return true;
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
            // The host must implement OnFragmentInteractionListener; any other activity makes
            // attach fail with a ClassCastException that names it.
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
        switch (v.getId()){
            case R.id.fab:
                goToNewGasto();
                break;
        }
    }

    private void goToNewGasto() {
        Intent i = new Intent(getActivity(), EditIngresoGastoActivity.class);
        // Marks the launch with extra nuevo_gasto set to gasto.
        i.putExtra("nuevo_gasto", "gasto");
        startActivity(i);
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    // se obtienen los gastos del usuario por web service
    public void cargarAdaptador(){
        // The session user's email is URI-encoded so characters such as '+' and '@' reach the
        // query as %2B and %40.
        String url = "https://vespa-service.example/vespa_velutina_mobile/webservicephp/" +
                "obtener_gasto_por_usuario.php?usuario="+Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers responses on the main thread, so procesarRespuesta can
                        // update views directly.
                        procesarRespuesta(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the list, panels and the loading item stay as they were.
                Log.d("TAG", "Error Volley Obteniedo gastos: " + error.toString());
            }
        }
        );

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    private void procesarRespuesta(JSONObject response) {
        String mensaje, estado;
        try {
            estado = response.getString("estado");
            // estado 1 carries a gasto array, 2 carries a mensaje shown as a toast, and any other
            // value is ignored; a missing key or wrong type raises JSONException, which is only
            // logged.
            switch (estado) {
                // recibir array de gastos
                case "1":
                    JSONArray gastos = response.getJSONArray("gasto");
                    gson = new Gson();
                    // Gson maps each array element to a Gasto; copying into a new ArrayList gives
                    // a list that can grow, unlike the fixed-size Arrays.asList view.
                    Gasto[] array = gson.fromJson(gastos.toString(), Gasto[].class);
                    gastoList = new ArrayList<>();
                    gastoList.addAll(Arrays.asList(array));
                    gastoOriginalList = gastoList;
                    // initializar adaptador
                    listDataHeader = new ArrayList<>();
                    listDataChild = new HashMap<>();
                    listDataHeader.add(getString(R.string.item_expandable_sell));
                    listDataChild.put(listDataHeader.get(0), gastoList);
                    recyclerAdapterGastos = new RecyclerAdapterGastos(getActivity(),getActivity(), listDataHeader, listDataChild, gastoOriginalList,this);

                    // An empty gasto array gives length 0, which shows the no-results panel and
                    // disables the search field without attaching the adapter.
                    if(array!=null && array.length>0) {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
                        mRecyclerView.setAdapter(recyclerAdapterGastos);
                    }else{
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_gastos_level2_tab)));
                    }

                    // desabilitar progress bar
                    if(menuItem!=null) {
                        menuItem.setActionView(null);
                    }

                    // Runs the current query against the new adapter so an active search stays
                    // applied after reload; clearFocus then takes focus off the field.
                    if(recyclerAdapterGastos!=null && recyclerAdapterGastos.getChildrenCount(0) > 0 ){
                        recyclerAdapterGastos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerAdapterGastos.notifyDataSetChanged();
                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }

                    break;
                case "2":
                    mensaje = response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException ex) {
            Log.d("TAG", ex.getMessage());
        }
    }

    // se obtienen los gastos del usuario desde la base de datos
    public void cargarAdaptadorBDD(){
        // Reads the session user's records synchronously on the calling thread; the result may be
        // null, which the visibility check below handles.
        gastoList = DAOFactory.getInstance().getGastoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        gastoOriginalList = gastoList;
        // initializar adapator
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader.add(getString(R.string.item_expandable_sell));
        listDataChild.put(listDataHeader.get(0), gastoList);
        recyclerAdapterGastos = new RecyclerAdapterGastos(getActivity(),getActivity(), listDataHeader, listDataChild, gastoOriginalList,this);

        // A null or empty list selects the no-results panel and a disabled search field; otherwise
        // the adapter is attached and the list shown.
        if(gastoList!=null && gastoList.size()>0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerAdapterGastos);
        }else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_gastos_level2_tab)));
        }

        // desabilitar progress bar
        if(menuItem!=null) {
            menuItem.setActionView(null);
        }

        // Same step as in procesarRespuesta: the adapter is asked for group 0's count and, when
        // non-zero, filtered with the shared field's current text.
        if(recyclerAdapterGastos!=null && recyclerAdapterGastos.getChildrenCount(0) > 0 ){
            recyclerAdapterGastos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterGastos.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    /* Actualizar adaptador con informacion nueva */
    public void updateAdapterGastos(){
        // Whenever an adapter exists, updateListGastos runs, whatever its count; with no adapter
        // nothing happens.
        if(recyclerAdapterGastos!=null && recyclerAdapterGastos.getChildrenCount(0) > 0 ){
            recyclerAdapterGastos.updateListGastos();
        }else{
            if(recyclerAdapterGastos!=null) {
                recyclerAdapterGastos.updateListGastos();
            }
        }
    }

    /***
     * Establecimiento de theme
     *
     * */
    private void setTheme(Activity activity,View view) {
        // ThemeUtil.init must run before getThemeName; an empty theme name keeps the layout's own
        // background, otherwise rlTheme takes color1, and Color.parseColor throws
        // IllegalArgumentException on a malformed code.
        ThemeUtil.init(activity);
        if(!ThemeUtil.getThemeName().equals("")){
            RelativeLayout rlTheme = (RelativeLayout) view.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }
    /**
     * Mostrar u ocultar vistas segun las condiciones
     * */
    private void showHideViews(){
        // Same visibility rule as the loaders, but judged from the adapter's group 0 count instead
        // of the list, and it never sets the adapter.
        if(recyclerAdapterGastos!=null && recyclerAdapterGastos.getChildrenCount(0) > 0 ){
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        }else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_gastos_level2_tab)));
        }
    }
}
