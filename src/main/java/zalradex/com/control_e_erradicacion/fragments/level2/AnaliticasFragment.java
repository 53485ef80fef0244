/*
 * Lists the signed-in user's analyses (Analitica records) from the local DAO in a RecyclerView and
 * switches between that list and a "no results" panel. The search field belongs to
 * HomeActivityLevel2 and is reached through a static getter. The fragment attaches text,
 * editor-action and touch listeners to that field so that typing filters the adapter, and it
 * disables the field when there is no data. The floating button and the "plus" menu item open
 * EditAnaliticasActivity. onCreateView must run before cargarAdaptadorBDD, updateListAnaliticas or
 * showHideViews, because they use the inflated views. The touch listener needs the menu field,
 * which only onCreateOptionsMenu sets.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditAnaliticasActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterAnaliticas;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Analitica;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link VespaFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AnaliticasFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AnaliticasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AnaliticasFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener{

    public static final int REQUEST_CODE = 49374;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * After cargarAdaptadorBDD both names refer to the same list object. Both stay null until the
     * first load, and the load leaves them null when the DAO returns null.
     */
    private List<Analitica> analiticaList, analiticaOriginalList;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    private OnFragmentInteractionListener mListener;
    private Gson gson;
    private List<String> listDataHeader;
    /**
     * Maps the single header string to the loaded list, which gives the adapter exactly one group
     * at position 0.
     */
    private HashMap<String, List<Analitica>> listDataChild;
    private RecyclerViewAdapterAnaliticas recyclerViewAdapterAnaliticas;
    private TextView tvNoResults;
    /**
     * rlNoResults and listas are always toggled together, so exactly one of the "no results" panel
     * and the list container is visible.
     */
    private RelativeLayout rlNoResults,listas;
    private FloatingActionButton fab;
    private Menu menu;
    private TextWatcher searchTextWatcher;
    /**
     * The refresh item whose action view is replaced by the loading layout; cargarAdaptadorBDD
     * sets that action view back to null once loading is done.
     */
    private MenuItem menuItem;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    int textlength = 0;
    /**
     * Nothing here changes this value, so the reload check in cargarAdaptadorBDD always asks the
     * adapter about group 0, the single header.
     */
    int index = 0;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AnaliticasFragment.
     */
    public static AnaliticasFragment newInstance(String param1, String param2) {
        // The parameters go into the arguments Bundle rather than fields, so they are restored
        // when the framework re-creates the fragment through the empty constructor.
        AnaliticasFragment fragment = new AnaliticasFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AnaliticasFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The hint is set on the activity's shared search field each time this fragment is
        // created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_analiticas, container, false);
        // The injection must run before mRecyclerView is used on the next line, because the field
        // is null until it is bound.
        ButterKnife.inject(this, contentView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        rlNoResults = (RelativeLayout) contentView.findViewById(R.id.layNoData);
        listas = (RelativeLayout) contentView.findViewById(R.id.listas);
        tvNoResults = (TextView) contentView.findViewById(R.id.tvNoResults);

        fab = (FloatingActionButton) contentView.findViewById(R.id.fab);
        // On a new view the adapter is still null, so showHideViews first shows the empty state,
        // and cargarAdaptadorBDD then sets the real state. registerListener runs after the load so
        // that its final re-filter finds an adapter.
        showHideViews();
        cargarAdaptadorBDD();
        registerListener();

        return contentView;
    }


    /**
     * Metodo para la gestion de eventos. Maneja las acciones que se realizan al cambiar
     * el estado de los elementos (filtros Filtering List).
     */
    private void registerListener(){

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                goToNuevaAnalitica();
            }
        });


        searchTextWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both inner branches do the same thing: they pass the current text, including an
                // empty one after a delete, to the adapter's filter. With no loaded data, any
                // non-empty text shows an alert instead.
                if (analiticaList!=null && analiticaList.size()>0){
                    if (s.length() > 0) {

                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterAnaliticas.getFilter().filter(s);

                    }else{

                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterAnaliticas.getFilter().filter(s);

                    }
                } else {
                    if (s.length() > 0) {

                        Util.alert(getActivity(), getString(R.string.title_section_analiticas_level2_tab),getString(R.string.info_actuacion_count_analy_is_zero));
                    }
                }

            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchTextWatcher);

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                // && binds tighter than ||, so the null check on keyEvent only guards the
                // hardware-Enter test. IME Done or Search match even when keyEvent is null.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        keyEvent != null &&
                                keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                                keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    // A non-empty query only hides the keyboard, because filtering already
                    // happened on every keystroke. An empty one shows a prompt. Either way the
                    // action is consumed by returning true.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.snackbar(getView(), getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_analy));

                    }
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Toque sobre el icono derecho del campo de busqueda
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. For example,
                    // with getRight 1000 and a 48-pixel-wide icon, any release at rawX 952 or more
                    // counts as a tap on the icon.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {
                        if (analiticaList!=null && analiticaList.size()>0) {
                            // Clearing the text fires onTextChanged with an empty string, which
                            // refilters the adapter. The field is then hidden and the search
                            // action is shown again in its place.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_analiticas_level2_tab),getString(R.string.info_actuacion_count_analy_is_zero));
                        }
                        return true;
                    }
                }
                return false;

            }
        });

        // Applies whatever text the shared field already holds when the listeners are registered,
        // so a recreated view starts out filtered the same way.
        if (recyclerViewAdapterAnaliticas != null) {
            recyclerViewAdapterAnaliticas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterAnaliticas.notifyDataSetChanged();
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (searchTextWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchTextWatcher);
            searchTextWatcher = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // The discard action is removed and both scan actions start hidden. The menu is kept so
        // the search icon and the touch listener can toggle items later.
        menu.removeItem(R.id.action_discard);


        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, including ids not listed here, so no other handler receives a
        // selection this fragment gets. action_delete closes the whole host activity.
        switch (item.getItemId()) {
            case R.id.action_plus:
                goToNuevaAnalitica();
                break;
            case R.id.action_load_data:
                updateListAnaliticas(item);
                break;
            case R.id.action_search_muestra:
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            case R.id.action_delete:
                getActivity().finish();
                break;

        }
        return true;

    }

    public void updateListAnaliticas(MenuItem item){

        // A reload is only allowed when data is already loaded; otherwise a message is shown
        // instead. When item is null no loading spinner is shown, but cargarAdaptadorBDD still
        // clears any earlier one kept in menuItem.
        if(analiticaList!=null && analiticaList.size()>0) {
            if (item != null){
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }

            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_analy), getString(R.string.info_load_analy_from_server));
        }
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
        try {
            // The cast failure is rethrown with a message that names the host activity and the
            // interface it is missing.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed stops forwarding to an activity this fragment is no
        // longer attached to.
        mListener = null;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onClick(View view) {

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
        void onFragmentInteraction(Uri uri);
    }

    private void goToNuevaAnalitica() {
        // The activity is started without a request code, so nothing here reloads the list when it
        // returns; the "Nuevo" extra is read by EditAnaliticasActivity.
        Intent detailIntent = new Intent(getActivity(), EditAnaliticasActivity.class);
        detailIntent.putExtra("Nuevo", "Nuevo");
        startActivity(detailIntent);
    }

    public void cargarAdaptadorBDD(){
        // Only analyses found for the session user's email are shown. A null result falls through
        // to the empty state, because the check below tests for null before the size.
        analiticaList = DAOFactory.getInstance().getAnaliticaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        analiticaOriginalList = analiticaList;
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<String, List<Analitica>>();

        listDataHeader.add(getString(R.string.item_expandable_alytics));

        listDataChild.put(listDataHeader.get(0), analiticaList); // Header, Child data

        // A new adapter is built on every load, but it is only attached when there is data. On an
        // empty load the RecyclerView keeps its earlier adapter while its container is hidden.
        recyclerViewAdapterAnaliticas = new RecyclerViewAdapterAnaliticas(getActivity(), getActivity() , listDataHeader, listDataChild , analiticaOriginalList, this);

        if(analiticaList!=null && analiticaList.size()>0) {

            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

            mRecyclerView.setAdapter(recyclerViewAdapterAnaliticas);
        }else{

            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            // The search field is disabled while there is nothing to filter, which matches the
            // alert the text watcher shows when there is no data.
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_analiticas_level2_tab)));
        }

        //Quita el icono de carga una vez cargado el adapter.
        if (menuItem != null) menuItem.setActionView(null);

        //Vuelve a aplicar el filtro de busqueda actual.
        if(recyclerViewAdapterAnaliticas != null && recyclerViewAdapterAnaliticas.getChildrenCount(index) > 0) {

            // The current search text is applied again, so a reload keeps the user's filter
            // instead of showing the full list. The field's focus is then cleared.
            recyclerViewAdapterAnaliticas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());

            recyclerViewAdapterAnaliticas.notifyDataSetChanged();
            //para borrar el foco del campo de busqueda
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    /**
     * Unlike cargarAdaptadorBDD, this does not query the DAO; it only asks the current adapter to
     * refresh, and only when its group 0 has children.
     */
    public void updateAdapterAnaliticas(){

        if (recyclerViewAdapterAnaliticas != null) {
            if (recyclerViewAdapterAnaliticas.getChildrenCount(0) > 0) {
                recyclerViewAdapterAnaliticas.updateListAnaliticas();
            }
        }
    }

    /**
     * The choice rests on the adapter's group 0 count rather than on analiticaList, so it shows the
     * empty state whenever no adapter exists yet.
     */
    private void showHideViews() {

        if (recyclerViewAdapterAnaliticas != null && recyclerViewAdapterAnaliticas.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_analiticas_level2_tab)));
        }
    }
}
