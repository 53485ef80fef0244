/*
 * Shows the signed-in user's feeding records (Alimentacion) in a RecyclerView and drives a search
 * field that belongs to HomeActivityLevel2 and is reached through its static getter. onCreateView
 * binds the views, sets the empty or list state, loads the records through cargarAdaptadorBDD and
 * then registerListener, which hooks the field's text, editor-action and touch events to the
 * adapter's filter. The record lists, the adapter and the menu saved in onCreateOptionsMenu are
 * shared state: the listeners read alimentacionList to decide whether searching is allowed, and the
 * clear-search tap uses menu, so it needs the options menu to exist. The floating button and the
 * plus menu item both open EditAlimentacionActivity.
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
import zalradex.com.control_e_erradicacion.activities.EditAlimentacionActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterAlimentacion;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Alimentacion;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The date and confirm-dialog callbacks and onClick have empty bodies; the fragment's work is done
 * in lifecycle methods and in the listeners set up in registerListener.
 */
public class AlimentacionFragment extends VespaFragment
        implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed forwards a Uri only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New) Button btnClearFilterMuestras;
    private Menu menu;
    private Gson gson;
    public static final int REQUEST_CODE = 49374;
    /**
     * Records loaded for the session user; when it is null or empty, typing, the clear tap and
     * reloading are refused with an alert or message.
     */
    private List<Alimentacion> alimentacionList;
    private List<Alimentacion> alimentacionOriginalList;
    /**
     * Holds the reload menu item so cargarAdaptadorBDD can remove the loading view that
     * updateListAlimentaciones put on it.
     */
    private MenuItem menuItem;
    private RelativeLayout rlNoResults, listas;
    private TextView tvNoResults;
    private FloatingActionButton fab;
    /**
     * The header list always gets exactly one entry, mapped here to the full record list, so the
     * adapter sees a single group at index 0.
     */
    private HashMap<String, List<Alimentacion>> listDataChild;
    private List<String> listDataHeader;
    private RecyclerViewAdapterAlimentacion recyclerViewAdapterAlimentacion;
    private TextWatcher searchWatcher;
    /**
     * textlength is rewritten on every text change; index stays 0 and selects the only header
     * group.
     */
    int textlength = 0;
    int index = 0;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment AlimentacionFragment.
     */
    public static AlimentacionFragment newInstance(String param1, String param2) {
        AlimentacionFragment fragment = new AlimentacionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public AlimentacionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The search field is owned by the activity, not this layout, so its hint is set again
        // every time the fragment is created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alimentacion, container, false);
        // Must run before the next line, since it fills mRecyclerView and the other @InjectView
        // fields from the inflated view.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // On a fresh instance the adapter is still null, so this shows the no-results layout and
        // disables search; cargarAdaptadorBDD then decides again from the loaded records.
        showHideViews();

        cargarAdaptadorBDD();

        // Runs after loading so the last block of registerListener finds an adapter to apply the
        // current search text to.
        registerListener();
        return view;
    }

    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevaAlimentacion();
            }
        });
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With no records, typing shows an alert instead of filtering; when the text
                // becomes empty it returns without a message.
                if(alimentacionList == null || alimentacionList.size() == 0){
                    if(s.length()>0 ){
                        Util.alert(getActivity(),
                                getString(R.string.title_section_feeding_level2_tab),
                                getString(R.string.info_actuacion_count_feeding_is_zero));
                    }
                    return;
                }else{
                    // Both branches do the same thing, so an empty string is also passed to the
                    // filter when the last character is deleted.
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterAlimentacion.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterAlimentacion.getFilter().filter(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener( new TextView.OnEditorActionListener( )
        {
            @Override public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
            {
                // Search or Done actions, or an Enter key-down, are consumed; because && binds
                // tighter than ||, the three key-event checks form one alternative.
                if( actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER )
                {
                    // Filtering already happened in the text watcher, so with text present only
                    // the keyboard is hidden; with an empty field a snackbar is shown.
                    if ( HomeActivityLevel2.getEd_search_muestras().length() > 0 )
                    {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    }else{
                        Util.snackbar(getView(), getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_feeding));
                    }
                    return true;
                }
                return false;
            }
        } );

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the right-hand compound drawable when its raw X lies
                    // within that drawable's width of the field's right edge: right 1000 and width
                    // 60 accept X from 940 upward.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() -
                            HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {
                        if(alimentacionList == null || alimentacionList.size() == 0){
                            Util.alert(getActivity(),
                                    getString(R.string.title_section_feeding_level2_tab),
                                    getString(R.string.info_actuacion_count_feeding_is_zero));
                            return true;
                        }else{
                            // Clearing the text fires the watcher, which filters with an empty
                            // string before the field is hidden; the menu lines below assume
                            // onCreateOptionsMenu has run.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), view);

                            // Cerramos la barra de búsqueda
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        }
                        // Consuming the tap keeps it from reaching the field's own touch handling.
                        return true;
                    }
                }
                return false;
            }
        });
        // Only a pre-existing adapter is refiltered with whatever text the shared field still
        // holds.
        if(recyclerViewAdapterAlimentacion != null){
            recyclerViewAdapterAlimentacion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterAlimentacion.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_level2, menu);
        // The discard item is removed and the scan items hidden; the menu is kept so the touch
        // listener can later restore the search item and hide the scan items.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, so the fragment reports every item, even unmatched ones, as
        // handled.
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The delete item closes the host activity rather than a record.
                getActivity().finish();
                break;
            case R.id.action_search_muestra:{
                // The search item hides itself and shows the field; the clear tap in
                // registerListener reverses both.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            }

            case R.id.action_plus: {;
                goToNuevaAlimentacion();
                break;
            }
            case R.id.action_load_data:{
                updateListAlimentaciones(item);
                break;
            }
            default:
                break;
        }

        return true;
    }

    /**
     * Reloads only when records are already loaded, otherwise shows a message. A non-null item has
     * its action view swapped for the loading layout until cargarAdaptadorBDD resets it; callers
     * may pass null to skip that.
     */
    public void updateListAlimentaciones(MenuItem item) {
        if(alimentacionList != null && alimentacionList.size() > 0){
            if(item != null){
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        }else{
            Util.showMessage(getActivity(),getString(R.string.title_activity_edit_feeding), getString(R.string.info_load_a_from_feeding_server));
        }

    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnFragmentInteractionListener fails attachment with a
        // ClassCastException naming the host.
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
        mListener = null;
    }

    private void goToNuevaAlimentacion() {
        Intent intent = new Intent(getActivity(), EditAlimentacionActivity.class);
        // Both the floating button and the plus menu item start the editor with this same extra.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
    @Override
    public void onClick(View v) {


    }


    /**
     * Loads the records and builds a new adapter with one header on every call. The adapter is
     * attached to the RecyclerView only when records exist; with none, the list layout is hidden
     * and any earlier adapter stays attached.
     */
    public void cargarAdaptadorBDD(){
        // Records are looked up by the email stored for the session user.
        alimentacionList = DAOFactory.getInstance().getAlimentacionDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        alimentacionOriginalList = alimentacionList;

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Alimentacion>>();

        // Adding header data
        listDataHeader.add(getString(R.string.item_expandable_feeding));

        // Adding child data
        listDataChild.put(listDataHeader.get(index), alimentacionList); // Header, Child data

        recyclerViewAdapterAlimentacion = new RecyclerViewAdapterAlimentacion(
                getActivity(), getActivity(), listDataHeader, listDataChild,alimentacionOriginalList, this);

        // Non-empty: list shown, search enabled, adapter set. Null or empty: no-results layout
        // with its text formatted from the section title, and search disabled.
        if(alimentacionList != null && alimentacionList.size() > 0){
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerViewAdapterAlimentacion);
        }else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,getString(
                    R.string.title_section_feeding_level2_tab)));
        }

        // menuItem is never reset to null, so later reloads without an item also clear its action
        // view.
        if(menuItem != null){
            menuItem.setActionView(null);
        }
        if(recyclerViewAdapterAlimentacion != null){
            // Reapplies the field's current text so a reload keeps the user's filter, then drops
            // focus from the field.
            if(recyclerViewAdapterAlimentacion.getChildrenCount(index) > 0){
                recyclerViewAdapterAlimentacion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                recyclerViewAdapterAlimentacion.notifyDataSetChanged();
                HomeActivityLevel2.getEd_search_muestras().clearFocus();
            }
        }
    }

    /**
     * Asks the adapter to refresh its list only when group 0 has records; with no adapter or an
     * empty group it does nothing.
     */
    public void updateAdapterAlimentaciones() {
        if(recyclerViewAdapterAlimentacion != null){
            if(recyclerViewAdapterAlimentacion.getChildrenCount(0) > 0){
                recyclerViewAdapterAlimentacion.updateListAlimentacion();
            }
        }
    }

    /**
     * Same visibility rules as in cargarAdaptadorBDD, but judged by the adapter's child count
     * instead of alimentacionList, and it never attaches the adapter.
     */
    private void showHideViews(){
        if(recyclerViewAdapterAlimentacion != null && recyclerViewAdapterAlimentacion.getChildrenCount(index) > 0){
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        }else{
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,getString(
                    R.string.title_section_feeding_level2_tab)));
        }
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
}
