/*
 * Shows the signed-in user's Desplazamiento records in a vertical RecyclerView and lets the user
 * filter them through a search field that HomeActivityLevel2 holds statically. onCreateView binds
 * the views, applies the theme, loads the records from the local DAO (cargarAdaptadorBDD) and then
 * wires the listeners. A Volley path (cargarAdaptador, then procesarRespuesta) builds the same
 * adapter from a server JSON reply. Both loaders rebuild the list, the single-header map and the
 * adapter, then choose between the list layout and the no-results layout. They also clear the menu
 * loading view and re-apply the current search text as a filter. The search field outlives this
 * fragment's view, so the text watcher added here is removed in onDestroyView.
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
import zalradex.com.control_e_erradicacion.activities.EditDesplazamientoActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterDesplazamientos;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;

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

public class DesplazamientosFragment extends VespaFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    private Gson gson;
    private RelativeLayout rlNoResults;
    private TextView tvNoResults;
    private RelativeLayout listas;

    private OnFragmentInteractionListener mListener;
    /**
     * After each load desplazamientoOriginalList is assigned the same list object as this field,
     * not a copy, so both names refer to one list.
     */
    List<Desplazamiento> desplazamientoList;
    List<Desplazamiento> desplazamientoOriginalList;
    RecyclerAdapterDesplazamientos recyclerAdapterDesplazamientos;
    List<String> listDataHeader;
    HashMap<String, List<Desplazamiento>> listDataChild;
    int textlength = 0;
    private TextWatcher searchWatcher;
    int index = 0;


    /**
     * Holds the load-data item while its action view shows the loading layout; both loaders reset
     * that action view to null once data is in place.
     */
    private MenuItem menuItem;
    private FloatingActionButton fab;
    /**
     * Captured in onCreateOptionsMenu. The touch listener and the search menu case call findItem
     * on it, so they expect the options menu to have been created first.
     */
    Menu menu;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;




    /**
     * Packs the two strings into the arguments Bundle so they survive re-creation; onCreate reads
     * them back under the same keys.
     */
    public static DesplazamientosFragment newInstance(String param1, String param2) {
        DesplazamientosFragment fragment = new DesplazamientosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public DesplazamientosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
       // Sets the hint on the search field that HomeActivityLevel2 holds statically, so that field
       // must already exist when this fragment is created.
       HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_desplazamiento));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        /*
            Se crea una vista que se añadira al layout. En este caso adaptaremos el tipo de lista
            que se desea añadir en nuestro fragment. En este caso asignaremos un RexyclerView.
         */
        View view = inflater.inflate(R.layout.fragment_desplazamiento, container, false);
        // Must run before mRecyclerView is used, because it fills the three @InjectView fields
        // through the generated injector.
        ButterKnife.inject(this, view);

        //Se configura como queremos que se vea al elemento RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));


        //MenuBackground
        setTheme(getActivity(), view);


        /*
            Se obtienen los RelativeLayout que representaran respectivamente
            cuando carguen los datos, y cuando no se obtengan datos y aparezca
            el layout de obtener datos.
         */
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        // rlNoResults, listas and tvNoResults must be found before showHideViews and the loaders
        // run, since those set visibility and text on them.
        listas = (RelativeLayout) view.findViewById(R.id.listas);


        //Se coge el elemento TextView de layNoResults.
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);

        // On a first creation the adapter field is still null, so showHideViews below shows the
        // no-results layout; cargarAdaptadorBDD then picks the real state. registerListener runs
        // last, so its final filter pass uses the freshly built adapter.
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        /*
            Se muestran u ocultan las vistas dependiendo si
            recibimos datos o no.
         */
        showHideViews();


        /*
            Se cargan los datos.
         */
        cargarAdaptadorBDD();

        /*
            Creamos y asignamos todos los eventos que se dan en nuestra aplicación.
         */
        registerListener();

        return view;

    }

    /**
     * Attaches a click listener to the floating button and three listeners to the shared search
     * field: a text watcher, an editor-action listener and a touch listener.
     */
    private void registerListener() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNewDesplazamiento();
            }
        });


        // addTextChangedListener adds rather than replaces, so the watcher is kept in
        // searchWatcher for onDestroyView to remove. Without that removal, each new view would
        // stack another watcher on the shared field.
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With records loaded, every change is passed to the adapter filter, including
                // clearing the field to an empty string. With no records, typing any text shows an
                // alert instead.
                if (desplazamientoList != null && desplazamientoList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterDesplazamientos.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterDesplazamientos.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_desplazamientos_level2_tab),
                                getString(R.string.info_actuacion_count_desplazamientos_is_zero));
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // && binds tighter than ||, so this reads as SEARCH, or DONE, or (a non-null ENTER
                // key-down event). The null check matters because IME actions can arrive with a
                // null event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // The action is consumed in both branches: non-empty text hides the keyboard,
                    // while an empty field keeps it open and shows a toast.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0)
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    else
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_desplazamientos));
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                // Index of the right drawable in the left, top, right, bottom array that
                // getCompoundDrawables returns.
                final int DRAWABLE_RIGHT = 2;


                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the right icon when its raw X lies within the
                    // icon's width of the field's right edge. For example, with getRight() 1000
                    // and an icon 60 wide, any rawX of 940 or more qualifies. The right drawable
                    // must be set, since its bounds are read here.
                    if (event.getRawX() >= HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()) {
                        if (desplazamientoList != null && desplazamientoList.size() > 0 ) {
                            // Clearing the text fires the watcher, which re-filters with an empty
                            // string. The field is then hidden and the search menu item becomes
                            // visible again.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        }else{
                            Util.alert(getActivity(), getString(R.string.title_section_desplazamientos_level2_tab),
                                    getString(R.string.info_actuacion_count_desplazamientos_is_zero));
                        }
                        // Touches on the icon are consumed; all other touches return false so the
                        // field handles them normally.
                        return true;
                    }
                }
                return false;
            }
        });


        // Re-applies whatever text the shared field still holds, so a view rebuilt after
        // navigation shows the same filtered list.
        if(recyclerAdapterDesplazamientos != null) {
            recyclerAdapterDesplazamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterDesplazamientos.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the level-2 menu without its discard item and keeps the Menu for later findItem
        // calls.
        inflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true for every item, including ids not handled here.
        switch (item.getItemId()) {

            case R.id.action_plus:
                goToNewDesplazamiento();
                break;
            case R.id.action_load_data:

                // Reload is offered only when records are already shown. The item's action view is
                // swapped for the loading layout, and cargarAdaptadorBDD resets it to null when it
                // finishes. The data is read again from the local DAO, not from the server.
                if(desplazamientoList != null && desplazamientoList.size() > 0 ){
                    menuItem = item;
                    menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD();
                }else{
                    Util.showMessage(getActivity(), getString(R.string.title_activity_desplazamientos)
                            , getString(R.string.info_load_desplazamientos_from_server));
                }

                break;

            case R.id.action_search_muestra:
                /*
                    Oculto la opción de búsqueda y muestro el editText.
                 */
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                // Paired with the touch listener above, which hides this field again and restores
                // the menu item.
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);

                break;
            case R.id.action_delete:
                getActivity().finish();
                break;
        }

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
            // The host activity must implement OnFragmentInteractionListener. If it does not, this
            // fails at attach time with a message naming the activity, rather than failing later
            // in onButtonPressed.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second call a no-op. Only the watcher needs removing,
        // because the editor-action and touch listeners are set with setters that replace any
        // previous listener.
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /******************************************************************************************************
     *** OnFragmentInteractionListener, es empleado para comunicarnos con el activity que contiene nuestro *
     *** fragment. Tendremos un interface que pondremos entre ambas partes y nos permitira comunicarnos.  *
     ******************************************************************************************************
     ******************************************************************************************************/
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }


    private void goToNewDesplazamiento() {
        Intent i = new Intent(getActivity(), EditDesplazamientoActivity.class);
        startActivity(i);
    }


    /******************************************************************************************************
     ******************************************************************************************************
     ************************************Aqui tenemos todo el tema de la carga de datos********************
     ******************************************************************************************************
     ******************************************************************************************************/

    public void cargarAdaptador(){

        // The session user's email is encoded with Uri.encode before being appended as the usuario
        // query parameter, so characters such as @ or + survive in the query.
        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_desplazamiento_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));


        // A GET with no request body. Volley delivers the reply on the main thread to
        // procesarRespuesta, while errors are only logged and the current list is left unchanged.
        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley Obteniedo desplazamientos: " + error.toString());
            }
        });

        // Queues the request on the shared VolleySingleton queue; this method returns before the
        // reply arrives.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsObjectRequest);


    }

    /******************************************************************************************************
     ******************************************************************************************************
     **********************************Aqui tenemos todo el tema del procesamiento de datos*****************
     ******************************************************************************************************
     ******************************************************************************************************/

    private void procesarRespuesta(JSONObject response) {

        try {
            // An estado of "1" carries the records under "desplazamiento", and "2" carries a text
            // in "mensaje" that is shown as a toast. Any other value falls through the switch and
            // changes nothing.
            String estado = response.getString("estado");

            // evaluamos el valor de estado
            switch (estado) {
                case "1":

                    JSONArray json = response.getJSONArray("desplazamiento");

                    gson = new Gson();

                    // Gson maps the JSON array text straight into an array of Desplazamiento.
                    Desplazamiento[] desplazamiento =
                            gson.fromJson(json.toString(), Desplazamiento[].class);

                    desplazamientoList = new ArrayList<>();
                    desplazamientoList.addAll(Arrays.asList(desplazamiento));
                    // The working list is a new ArrayList over the parsed array, and the original
                    // list refers to that same object.
                    desplazamientoOriginalList = desplazamientoList;
                    listDataHeader = new ArrayList<>();
                    listDataChild = new HashMap<>();
                    listDataHeader.add(getString(R.string.item_expandable_movements));
                    // The adapter receives a one-entry map whose only key is the header string.
                    // The header list and the map are rebuilt on every load.
                    listDataChild.put(listDataHeader.get(0), desplazamientoList); // Header, Child data

                    /*
                        Generamos nuestro adaptador, le pasaremos ciertos parametros
                        a valor y una lista que contenga todos los desplazamientos, necesarios para
                        poder realizar el filtrado.
                     */
                    recyclerAdapterDesplazamientos = new RecyclerAdapterDesplazamientos(getActivity(), getActivity(),
                            listDataHeader, listDataChild, desplazamientoOriginalList, DesplazamientosFragment.this);

                    // For an empty array the adapter is built but not attached to the
                    // RecyclerView, and the search field is disabled.
                    if(desplazamiento != null && desplazamiento.length > 0){
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
                        mRecyclerView.setAdapter(recyclerAdapterDesplazamientos);
                    }else{
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results,getString(R.string.item_trashumancia_main_panel)));
                    }



                    //Eliminamos en caso de estar presente, el elemento menuItem que contiene el loding.
                    if(menuItem != null)
                        menuItem.setActionView(null);

                    //Para filtrar por el texto taggeado previamente.
                    if(recyclerAdapterDesplazamientos != null && recyclerAdapterDesplazamientos.getChildrenCount(0) > 0) {
                        // Runs only when the adapter reports children in group 0. It filters the
                        // new data by the text already in the search field, then clears the
                        // field's focus.
                        recyclerAdapterDesplazamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerAdapterDesplazamientos.notifyDataSetChanged();
                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }

                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            // A missing key or wrong type stops processing here with only a log entry; any views
            // already changed stay as they are.
            Log.d("TAG", e.getMessage());
        }

    }

    /******************************************************************************************************
     *ESTA ES LA MISMA FUNCION QUE ARRIBA PERO CARGANDO LOS DATOS DE LA BASE DE DATOS                     *
     ******************************************************************************************************/

    public void cargarAdaptadorBDD(){

        // Reads the records synchronously from the local database through the DAO, keyed by the
        // session user's email.
        desplazamientoList = DAOFactory.getInstance().getDesplazamientoDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(getActivity()));

        desplazamientoOriginalList = desplazamientoList;
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        // Unlike procesarRespuesta, this loader uses a fixed literal as the single header instead
        // of a string resource.
        listDataHeader.add("Nº TyC");
        listDataChild.put(listDataHeader.get(0), desplazamientoList); // Header, Child data

        /*
            Generamos nuestro adaptador, le pasaremos ciertos parametros
            a valor y una lista que contenga todos los desplazamientos, necesarios para
            poder realizar el filtrado.
         */
        recyclerAdapterDesplazamientos = new RecyclerAdapterDesplazamientos(getActivity(), getActivity(),
                listDataHeader, listDataChild, desplazamientoOriginalList, DesplazamientosFragment.this);

       // The null check covers a DAO that returns null. In that case, as for an empty list, the
       // no-results layout is shown and the search field is disabled.
       if(desplazamientoList != null && desplazamientoList.size() > 0){
           rlNoResults.setVisibility(View.GONE);
           listas.setVisibility(View.VISIBLE);
           HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
           mRecyclerView.setAdapter(recyclerAdapterDesplazamientos);
       }else{
           rlNoResults.setVisibility(View.VISIBLE);
           listas.setVisibility(View.GONE);
           HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
           tvNoResults.setText(getString(R.string.lay_info_no_results,getString(R.string.item_trashumancia_main_panel)));
       }


        //Eliminamos en caso de estar presente, el elemento menuItem que contiene el loding.
        if(menuItem != null)
            menuItem.setActionView(null);

        //Para filtrar por el texto taggeado previamente.
        if(recyclerAdapterDesplazamientos != null && recyclerAdapterDesplazamientos.getChildrenCount(0) > 0) {
            // Runs only after a load that left children in group 0, and re-applies the current
            // search text to the new adapter.
            recyclerAdapterDesplazamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterDesplazamientos.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    public void updateAdapterDesplazamientos(){
        // Delegates to the adapter only when it holds records in group 0; with no records loaded,
        // this does nothing.
        if(recyclerAdapterDesplazamientos != null && recyclerAdapterDesplazamientos.getChildrenCount(0) > 0) {
            recyclerAdapterDesplazamientos.updateListDesplazamientos();
        }

    }


    private void setTheme(Activity activity, View view) {
        // ThemeUtil.init must run before getThemeName. With a non-empty theme name, the rlTheme
        // background takes the "color1" code, and Color.parseColor throws IllegalArgumentException
        // if that code is not a valid colour string.
        ThemeUtil.init(activity);
        String theme = ThemeUtil.getThemeName();
        if (!theme.equals("")) {
            RelativeLayout rlTheme =
                    (RelativeLayout) view.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    private void showHideViews(){
       // Chooses between the list layout and the no-results layout from the adapter's current
       // group-0 count. Unlike the loaders, it never attaches the adapter to the RecyclerView.
       if(recyclerAdapterDesplazamientos != null && recyclerAdapterDesplazamientos.getChildrenCount(0) > 0){
           rlNoResults.setVisibility(View.GONE);
           listas.setVisibility(View.VISIBLE);
           HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
       }else{
           rlNoResults.setVisibility(View.VISIBLE);
           listas.setVisibility(View.GONE);
           HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
           tvNoResults.setText(getString(R.string.lay_info_no_results,getString(R.string.item_trashumancia_main_panel)));
       }
    }
}
