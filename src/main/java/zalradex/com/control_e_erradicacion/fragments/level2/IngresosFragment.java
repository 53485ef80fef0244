/*
 * Shows the signed-in user's income records in a one-group recycler list, with search, an add
 * button and menu actions. onCreateView binds views, applies the theme and loads records from the
 * local DAO via cargarAdaptadorBDD, while cargarAdaptador fetches them as JSON from a web service
 * and passes the reply to procesarRespuesta. Both paths build a one-header map for
 * RecyclerAdapterIngresos, switch between the list and a no-results panel, and reapply the current
 * search text as a filter. The search EditText is a static widget of HomeActivityLevel2, so
 * listeners set here live on the activity's view, and the text watcher is removed in
 * onDestroyView.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditIngresoGastoActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterIngresos;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Ingreso;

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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link IngresosFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link IngresosFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IngresosFragment extends VespaFragment implements View.OnClickListener {

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;

    /**
     * Rebuilt by each load together with the header list and map below; the search box filters
     * through it.
     */
    RecyclerAdapterIngresos recyclerAdapterIngresos;
    /**
     * Maps the single header string to the income list shown under it; listDataHeader holds that
     * header at position index, which stays 0 in this class.
     */
    HashMap<String, List<Ingreso>> listDataChild;
    List<String> listDataHeader;
    /**
     * After a load, ingresoOriginaLList refers to the same list object as ingresoList rather than
     * a copy, and both are handed to the adapter.
     */
    List<Ingreso> ingresoList;
    List<Ingreso> ingresoOriginaLList;
    private Gson gson;
    private int textlength = 0;
    private RelativeLayout rlNoResults;
    private int index = 0;
    private int originalList = 1;
    private TextView tvNoResults;
    /**
     * Stored by onCreateOptionsMenu; the search menu item is shown or hidden through it, so a tap
     * on the search box's clear icon needs the menu to exist already.
     */
    private Menu menu;
    /**
     * The refresh item whose action view is swapped for a loading layout while reloading, and set
     * back to null once a load finishes.
     */
    private MenuItem menuItem;
    private FloatingActionButton fab;
    private RelativeLayout listas;
    /**
     * Kept so onDestroyView can detach it from the shared search box; otherwise the fragment would
     * keep filtering on every keystroke after its view is gone.
     */
    private TextWatcher searchWatcher;

    private OnFragmentInteractionListener mListener;

    public IngresosFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IngresosFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static IngresosFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive the fragment being recreated, and onCreate
        // reads them back.
        IngresosFragment fragment = new IngresosFragment();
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ingresos, container, false);
        // Injection must run before mRecyclerView is used on the next line. The panels found below
        // must also be set before cargarAdaptadorBDD and showHideViews run, because both change
        // their visibility.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        setTheme(getActivity(), view);
        cargarAdaptadorBDD();
        showHideViews();
        // The add button and the listeners on the shared search box are attached only when the
        // host activity's getGetPage returns 0.
        if (((HomeActivityLevel2) getActivity()).getGetPage() == 0) {
            registerListener();
        }
        return view;
    }

    /**
     * Wires the add button and three listeners on the activity's search box. It then filters the
     * adapter by whatever text the box already holds, so a recreated view matches the visible
     * search.
     */
    private void registerListener() {
        fab.setOnClickListener(this);

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With records loaded, every change is passed to the adapter's filter, including
                // clearing the box, so an empty string restores the full list. With no records,
                // typing only shows an alert.
                if (ingresoList != null && ingresoList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterIngresos.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterIngresos.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_ingresos_level2_tab), getString(R.string.info_actuacion_count_ingresos_is_zero));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done or a hardware Enter key-down is consumed here. A non-empty query
                // just closes the keyboard and an empty one shows a hint toast; other actions
                // return false so the editor handles them.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH)
                        || (actionId == EditorInfo.IME_ACTION_DONE)
                        || ((event != null)
                        && (event.getAction() == KeyEvent.ACTION_DOWN)
                        && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_ingresos));
                    }
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the clear icon when its x lies within the
                    // icon's width of the box's right edge; for example, a right edge at 1000 and
                    // an icon width of 64 accept x from 936 up.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (ingresoList != null && ingresoList.size() > 0) {
                            // Clearing the text fires the watcher, which resets the filter, before
                            // the box is hidden and the search menu item is shown again.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_ingresos_level2_tab), getString(R.string.info_actuacion_count_ingresos_is_zero));
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        if (recyclerAdapterIngresos != null) {
            recyclerAdapterIngresos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterIngresos.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the text watcher is removed; the editor-action and touch listeners stay on the
        // activity's box until they are replaced.
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // The discard action from the shared level-2 menu is removed for this screen.
        menu.removeItem(R.id.action_discard);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, unknown ones included, is reported as handled by returning true.
        switch (item.getItemId()) {
            case R.id.action_delete:
                getActivity().finish();
                break;
            case R.id.action_load_data:
                // Reload runs only when records already exist; it reads the local database again,
                // and the menu item shows a spinner until cargarAdaptadorBDD clears it.
                if (ingresoList != null && ingresoList.size() > 0) {
                    menuItem = item;
                    // Iniciar animación
                    menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD();
                } else {
                    Util.showMessage(getActivity(), getString(R.string.title_activity_ingresos_gastos), getString(R.string.info_load_ingresos_from_server));
                }
                break;
            case R.id.action_plus:
                goToNewIngreso();
                break;
            case R.id.action_search_muestra:
                // Hides this menu item and shows the search box; the clear-icon tap in the touch
                // listener reverses both steps.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener; otherwise the cast
        // failure is rethrown with a message naming the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onButtonPressed does nothing while no activity is attached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is registered with this listener.
        switch (v.getId()) {
            case R.id.fab:
                goToNewIngreso();
                break;
        }
    }

    private void goToNewIngreso() {
        Intent i = new Intent(getActivity(), EditIngresoGastoActivity.class);
        // Starts the edit activity with the extra nuevo_ingreso set to ingreso and no record data.
        i.putExtra("nuevo_ingreso", "ingreso");
        startActivity(i);
    }

    public void cargarAdaptador() {
        // The session email is URL-encoded into the query, so characters such as @ or + reach the
        // server intact.
        String url = "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_ingreso_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));
        // Volley queues the GET and calls the listener with the parsed JSON object on the main
        // thread; failures are only logged, and the list stays as it was.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Obteniedo ingresos: " + error.toString());
            }
        }));
    }

    private void procesarRespuesta(JSONObject response) {
        try {
            // A status of 1 carries the records under the ingreso key, a status of 2 keeps the
            // current adapter and only refreshes the panels, and any other value does nothing. A
            // missing key throws JSONException, which the catch below logs.
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("ingreso");
                    gson = new Gson();
                    // Gson maps each JSON object onto an Ingreso by field name; an empty array
                    // yields a zero-length array and leads to the no-results branch.
                    Ingreso[] ingresos = gson.fromJson(jsonArray.toString(), Ingreso[].class);
                    ingresoList = new ArrayList<>();
                    ingresoList.addAll(Arrays.asList(ingresos));
                    ingresoOriginaLList = ingresoList;
                    listDataHeader = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<Ingreso>>();
                    listDataHeader.add(getString(R.string.item_expandable_incomes));
                    listDataChild.put(listDataHeader.get(index), ingresoList); // Header, Child data
                    recyclerAdapterIngresos = new RecyclerAdapterIngresos(getActivity(), getActivity(), listDataHeader, listDataChild, ingresoOriginaLList, this);
                    if (ingresos != null && ingresos.length > 0) {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
                        mRecyclerView.setAdapter(recyclerAdapterIngresos);
                    } else {
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_ingresos_level2_tab)));
                    }
                    //Detengo la animación
                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }

                    // Reapplying the box's current text keeps an active search in effect over the
                    // fresh data, and the box then loses focus.
                    if (recyclerAdapterIngresos != null && recyclerAdapterIngresos.getChildrenCount(0) > 0) {
                        recyclerAdapterIngresos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerAdapterIngresos.notifyDataSetChanged();
                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }
                    break;
                case "2":
                    showHideViews();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    public void cargarAdaptadorBDD() {
        // Reads the same records from the local database by session email; the check below sends
        // both a null and an empty result to the no-results panel.
        ingresoList = DAOFactory.getInstance().getIngresoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        ingresoOriginaLList = ingresoList;
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Ingreso>>();
        listDataHeader.add(getString(R.string.item_expandable_incomes));
        listDataChild.put(listDataHeader.get(index), ingresoList); // Header, Child data
        recyclerAdapterIngresos = new RecyclerAdapterIngresos(getActivity(), getActivity(), listDataHeader, listDataChild, ingresoOriginaLList, this);
        if (ingresoList != null && ingresoList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerAdapterIngresos);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_ingresos_level2_tab)));
        }
        //Detengo la animación
        if (menuItem != null) {
            menuItem.setActionView(null);
        }
        if (recyclerAdapterIngresos != null && recyclerAdapterIngresos.getChildrenCount(0) > 0) {
            recyclerAdapterIngresos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterIngresos.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    private void showHideViews() {
        // Decides from the adapter's child count for group 0, the single header, rather than from
        // ingresoList; with no adapter it shows the no-results panel.
        if (recyclerAdapterIngresos != null && recyclerAdapterIngresos.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_ingresos_level2_tab)));
        }
    }

    public void updateAdapterIngresos() {
        // Skips the update when there is no adapter or its only group is empty.
        if (recyclerAdapterIngresos != null && recyclerAdapterIngresos.getChildrenCount(0) > 0) {
            recyclerAdapterIngresos.updateListIngresos();
        }
    }

    private void setTheme(Activity activity, View v) {
        ThemeUtil.init(activity);
        // An empty theme name leaves the layout's own background; otherwise the theme's color1
        // code is parsed with Color.parseColor and applied to the rlTheme layout.
        if (!ThemeUtil.getThemeName().equals("")) {
            RelativeLayout rlTheme = (RelativeLayout) v.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        public void onFragmentInteraction(Uri uri);
    }
}
