/*
 * Shows the session user's actuaciones in a RecyclerView and lets the user filter them through the
 * search field that HomeActivityLevel2 owns and shares. onCreateView inflates the layout, has
 * ButterKnife bind the annotated views and sets the empty-state panel. It then calls
 * cargarAdaptadorBDD, which loads the records through DAOFactory and builds a fresh
 * RecyclerViewAdapterActuacion. registerListener runs last and wires the add button plus the text,
 * editor-action and touch handlers of the search field. The list and adapter fields are rebuilt on
 * every reload, and the touch handler uses the menu stored by onCreateOptionsMenu to swap items
 * back.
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
import zalradex.com.control_e_erradicacion.activities.EditActuacionActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterActuacion;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Actuacion;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The date, confirm-dialog and click callbacks this class implements all have empty bodies, so
 * those events have no effect here.
 */
public class ActuacionFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    public final static int REQUEST_CODE = 0xC0DE;
    /**
     * Bundle keys under which newInstance stores the two strings that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stored by onCreateOptionsMenu; the search action and the search field's touch handler call
     * findItem on it, so they rely on the menu having been created first.
     */
    private Menu menu;
    /**
     * Menu item whose action view shows the loading layout while updateListActuaciones reloads;
     * cargarAdaptadorBDD clears that action view when the load ends.
     */
    private MenuItem menuItem;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    /**
     * Replaced by a new instance on every cargarAdaptadorBDD call; the text watcher always filters
     * through the current instance because it reads this field on each keystroke.
     */
    private RecyclerViewAdapterActuacion recyclerViewAdapterActuacion;
    /**
     * Records for the session user; when this is null or empty, the search handlers show an alert
     * instead of filtering.
     */
    private List<Actuacion> actuacionList;
    /**
     * Holds the same list reference as actuacionList and is passed to the adapter as its unfiltered
     * source.
     */
    private List<Actuacion> actuacionOriginalList;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    private Gson gson;


    private RelativeLayout rlNoResults, listas;
    private TextView tvNoResults;
    /**
     * index picks the group whose child count cargarAdaptadorBDD checks; nothing here changes it,
     * so it is always the single group 0.
     */
    int textlength = 0, index = 0;
    private FloatingActionButton fab;
    /**
     * A one-entry header list, mapped in listDataChild to the whole record list, so the adapter
     * sees exactly one group.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Actuacion>> listDataChild;
    private TextWatcher searchWatcher;

    public static ActuacionFragment newInstance(String param1, String param2) {
        ActuacionFragment fragment = new ActuacionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ActuacionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // The hint is set in onCreate, before any view exists, because the search field belongs to
        // the host activity and not to this fragment's layout.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_actuacion, container, false);
        ButterKnife.inject(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        rlNoResults = (RelativeLayout) rootView.findViewById(R.id.layNoData);
        listas = (RelativeLayout) rootView.findViewById(R.id.listas);
        tvNoResults = (TextView) rootView.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);


        // On first creation the adapter is still null, so this shows the empty panel;
        // cargarAdaptadorBDD then corrects visibility from the loaded list.
        showHideViews();


        cargarAdaptadorBDD();

        // Runs after the load so that the final filter pass in registerListener works on the new
        // adapter.
        registerListener();

        return rootView;
    }

    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNuevaActuacion();
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both branches send the current text to the adapter's filter, so an empty field
                // is handed to the filter like any other text; textlength only records the field
                // length.
                if ( actuacionList != null && actuacionList.size() > 0 ) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterActuacion.getFilter().filter(s);

                    } else {
                        // Add All data to ListView and Notify
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();

                        recyclerViewAdapterActuacion.getFilter().filter(s);
                    }
                } else {
                    // With no records, only non-empty text raises the alert, so clearing the field
                    // stays silent.
                    if (s.length() > 0) {
                        Util.alert( getActivity(), getString(R.string.title_section_actuation_level2_tab), getString(R.string.info_actuacion_count_actuation_is_zero));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);
        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event) {
                // Accepts Done, Search or a hardware Enter key-down; event can be null for editor
                // actions, hence the null check before reading it.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // Filtering already happened while typing, so non-empty text only needs the
                    // keyboard hidden; an empty field gets a snackbar hint instead.
                    if (  HomeActivityLevel2.getEd_search_muestras().length() > 0 ) {

                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                    } else {
                        Util.snackbar( getView(),  getActivity().getApplicationContext(),  getString(R.string.muestras_info_toast_add_actuation));
                    }

                    return true;
                }
                return false;
            }
        });
        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lift counts as a tap on the right-hand compound drawable when raw X
                    // falls within that drawable's width of the field's right edge; for example,
                    // right edge 1000 and icon width 48 means any raw X from 952 upward.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {


                        if ( actuacionList != null && actuacionList.size() > 0 ) {

                            // Setting empty text fires the text watcher, which filters with an
                            // empty string; the field is then hidden and the search action shown
                            // again, while the scan actions stay hidden.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);

                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);


                        } else {

                            Util.alert( getActivity(), getString(R.string.title_section_actuation_level2_tab), getString(R.string.info_actuacion_count_actuation_is_zero));

                        }



                        // Returning true consumes the touch so the field does not also handle it
                        // as an ordinary tap.
                        return true;

                    }
                }


                return false;

            }
        });
        // When the view is re-created, the adapter can already exist; reapplying the field's
        // current text keeps the list in step with what the field shows.
        if (recyclerViewAdapterActuacion != null) {
            recyclerViewAdapterActuacion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterActuacion.notifyDataSetChanged();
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // The discard action is removed and the scan actions are hidden, since this list has no
        // use for them, while search stays available.
        menuInflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);

        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_delete finishes the whole host activity, and the method returns true for every
        // item, including IDs it does not handle.
        switch (item.getItemId()) {
            case R.id.action_delete:
                getActivity().finish();
                break;
            case R.id.action_plus:


                goToNuevaActuacion();

                break;
            case R.id.action_load_data:

                updateListActuaciones(item);

                break;

            case R.id.action_search_muestra:

                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);

                break;
        }

        return true;
    }

    /**
     * Reloads only when records are already loaded; with none, it shows a message about loading
     * from the server instead of querying again. item may be null, and then no spinner is shown.
     */
    public void updateListActuaciones(MenuItem item) {
        if ( actuacionList != null && actuacionList.size() > 0 ) {
            if (item != null) {
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage( getActivity(), getString(R.string.title_activity_edit_actuation),  getString(R.string.info_load_a_from_actuation_server));
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The cast fails at once for a host that does not implement the listener, and the rethrown
     * exception names that host.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
        // Cleared so that onButtonPressed delivers nothing once the fragment has left its
        // activity.
        mListener = null;
    }

    private void goToNuevaActuacion() {
        Intent intent = new Intent(getActivity(), EditActuacionActivity.class);
        // The "Nuevo" extra tells the editor activity that it is starting a new record.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void cargarAdaptadorBDD() {

        // Queries the DAO for the actuaciones of the email stored as the session user.
        actuacionList = DAOFactory.getInstance().getActuacionDAO().findByUser( Vespa.loadUserInSessiomEmail(getActivity()) );

        actuacionOriginalList = actuacionList;

        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Actuacion>>();
        listDataHeader.add(getString(R.string.item_expandable_actuacion));
        listDataChild.put(listDataHeader.get(0), actuacionList);

        // The fragment passes itself as the last argument, together with the header, the child map
        // and the unfiltered list.
        recyclerViewAdapterActuacion = new RecyclerViewAdapterActuacion(getActivity(), getActivity(), listDataHeader, listDataChild, actuacionOriginalList, this);

        // Matches the rules in showHideViews, but tests the freshly loaded list; the adapter is
        // attached only when there are records.
        if ( actuacionList != null && actuacionList.size() > 0 ) {

            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

            mRecyclerView.setAdapter(recyclerViewAdapterActuacion);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_actuation_level2_tab)));
        }


        // Clears any loading spinner set by updateListActuaciones, whichever branch ran.
        if (menuItem != null) {
            menuItem.setActionView(null);
        }

        // Reapplies the field's current text to the new adapter so a reload keeps the user's
        // filter, then takes focus off the field.
        if (recyclerViewAdapterActuacion != null && recyclerViewAdapterActuacion.getChildrenCount(index) > 0) {

            recyclerViewAdapterActuacion.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterActuacion.notifyDataSetChanged();

            HomeActivityLevel2.getEd_search_muestras().clearFocus();

        }


    }

    /**
     * Asks the existing adapter to refresh its own list without a new DAO query; this is skipped
     * when there is no adapter or its only group is empty.
     */
    public void updateAdapterActuaciones() {
        if (recyclerViewAdapterActuacion != null && recyclerViewAdapterActuacion.getChildrenCount(0) > 0) {

            recyclerViewAdapterActuacion.updateListActuacion();
        }
    }

    /**
     * Decides visibility from the adapter's group 0 count, not from actuacionList, so a null adapter
     * always yields the empty panel with search disabled.
     */
    private void showHideViews() {
        if (recyclerViewAdapterActuacion != null && recyclerViewAdapterActuacion.getChildrenCount(0) > 0) {

            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

        } else {

            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);

            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_actuation_level2_tab)));

        }
    }

    @Override
    public void onDateSelected(int year, int monthOfYear, int dayOfMonth) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Host activities must implement this interface, because onAttach casts to it and
     * onButtonPressed forwards URIs through it.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }


}
