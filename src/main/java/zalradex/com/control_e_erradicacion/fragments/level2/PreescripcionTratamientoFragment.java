/*
 * Shows the signed-in user's treatment prescriptions in a RecyclerView and lets the user search
 * them, reload them and open the screen for creating a new one. onCreateView binds the views, sets
 * the empty state, loads the list from the DAO through cargarAdaptadorBDD, and then attaches
 * listeners to the search EditText that HomeActivityLevel2 exposes statically and shares with the
 * host screen. The menu reference stored in onCreateOptionsMenu is later used by the search
 * field's touch handler to bring the search icon back. Every filter pass goes through the
 * adapter's Filter and uses the current text of that shared field.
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
import zalradex.com.control_e_erradicacion.activities.EditPreescripcionTratamientosActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterTratamientosPre;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The date-picker, confirm-dialog and click callbacks have empty bodies, so only the listeners
 * built in registerListener and the menu handler react to input.
 */
public class PreescripcionTratamientoFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.
                ConfirmDialogListener, View.OnClickListener {
    public static final int REQUEST_CODE = 49374;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private MenuItem menuItem;
    private Gson gson;
    private Menu menu;
    private RecyclerViewAdapterTratamientosPre recyclerViewAdapterTratamientos;
    /**
     * Maps the single header string built in cargarAdaptadorBDD to the full treatment list, and
     * the adapter receives it together with listDataHeader.
     */
    private HashMap<String, List<PreescripcionTratamiento>> listDataChild;
    private List<String> listDataHeader;
    /**
     * Holds the latest rows read from the DAO. When it is null or empty, the no-results layout is
     * shown and typing a search only raises alerts.
     */
    private List<PreescripcionTratamiento> tratamientoList;
    /**
     * Assigned the same list object as tratamientoList rather than a copy, and passed to the adapter
     * as a separate argument.
     */
    private List<PreescripcionTratamiento> tratamientoOriginalList;
    private RelativeLayout listas;


    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    @InjectView(R.id.edittext_search)
    EditText ed_muestras;

    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;

    private FloatingActionButton fab;


    private String mParam1;
    private String mParam2;
    /**
     * Records the length of the search text on every text change. index selects the group checked
     * in cargarAdaptadorBDD and starts at 0, the only group built there.
     */
    int textlength = 0;
    int index = 0;

    private RelativeLayout rlNoResults;
    private TextView tvNoResults;
    private TextWatcher searchWatcher;

    private OnFragmentInteractionListener mListener;

    public PreescripcionTratamientoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PreescripcionTratamientoFragment.
     */
    public static PreescripcionTratamientoFragment newInstance(String param1, String param2) {
        // The arguments travel in the Bundle so that they survive fragment re-creation, and
        // onCreate reads them back.
        PreescripcionTratamientoFragment fragment = new PreescripcionTratamientoFragment();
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
        // Sets the hint on the activity's shared search field as soon as the fragment is created,
        // before this fragment has any view.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string
                .search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preescripcion, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // On first creation the adapter is still null, so this shows the no-results layout.
        // cargarAdaptadorBDD, called right after, replaces it with the real state once the data is
        // loaded.
        showHideViews();
        cargarAdaptadorBDD();
        // Listeners are added after loading, so the filter that is reapplied at the end of
        // registerListener already has an adapter to work on.
        registerListener();
        return view;


    }

    private void registerListener() {

        // The floating button and the plus menu item both open the same creation screen.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevoTratamiento();
            }
        });

        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // When rows exist, every edit, including clearing the field to empty, runs the
                // adapter filter on the new text. When there are no rows, typing only raises an
                // alert, and deleting back to empty does nothing.
                if (tratamientoList != null && tratamientoList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterTratamientos.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterTratamientos.getFilter().filter(s);
                    }
                } else if (s.length() > 0) {
                    Util.alert(getActivity(), getString(R.string
                            .title_section_tratamiento_level2_tab), getString(R.string
                            .info_actuacion_count_tratamiento_is_zero));
                }
            }
        });
        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done and a hardware Enter key-down are all consumed. The null check is
                // needed because IME actions can arrive with no KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {


                    // Non-empty text only hides the keyboard, because filtering already happened
                    // in onTextChanged. Empty text shows a snackbar prompt instead.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                    } else {
                        Util.snackbar(getView(), getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_tratamiento));
                    }
                    return true;
                }
                return false;
            }
        });
        // A tap on the right-hand drawable clears and closes the search field
        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. The touch counts
                    // only when its raw X falls within that drawable's width of the field's right
                    // edge.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() -
                            HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {

                        // Closing the field restores the search menu icon and keeps both scan
                        // items hidden. It depends on menu having been stored by
                        // onCreateOptionsMenu.
                        if (tratamientoList != null && tratamientoList.size() > 0) {
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.alert(getActivity(), getString(R.string
                                            .title_section_tratamiento_level2_tab),
                                    getString(R.string
                                            .info_actuacion_count_tratamiento_is_zero));
                        }

                        return true;
                    }
                }
                return false;
            }

        });

        // Reapplies whatever text the shared field already holds, so a filter typed earlier still
        // applies to the adapter that was just built.
        if (recyclerViewAdapterTratamientos != null) {
            recyclerViewAdapterTratamientos.getFilter().filter(HomeActivityLevel2
                    .getEd_search_muestras().getText().toString());
            recyclerViewAdapterTratamientos.notifyDataSetChanged();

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
        // Starts from the shared level-2 menu, removes discard and hides both scan actions. The
        // menu is kept for the search touch handler and for onOptionsItemSelected.
        inflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every id, including ids not listed here, is reported as handled because the method
        // always ends with return true.
        switch (item.getItemId()) {
            case R.id.action_load_data:
                updateListTratamientos(item);
                return true;

            case R.id.action_plus:
                goToNuevoTratamiento();
                return true;
            case R.id.action_search_muestra:
                // Hides the search icon and shows the shared search field. The touch handler on
                // the field's right-hand drawable reverses both.
                menu.findItem(R.id.action_search_muestra).setVisible(false);


                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                return true;

            case R.id.action_delete:
                // action_delete closes the host activity and does not delete any row.
                getActivity().finish();
                return true;

        }

        return true;
    }


    public void updateListTratamientos(MenuItem item) {
        // A reload runs only when rows already exist. With five rows, for example, the item shows
        // the loading layout until cargarAdaptadorBDD clears it. With none, the
        // info_load_tratamiento_from_server message is shown instead.
        if (tratamientoList != null && tratamientoList.size() > 0) {
            // A null item reloads without changing any action view, and menuItem keeps whatever
            // item it held before.
            if (item != null) {
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_tratamiento),
                    getString(R.string.info_load_tratamiento_from_server));

        }
    }

    public void onButtonPressed(Uri uri) {
        // Does nothing once onDetach has cleared the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener. Otherwise attaching
        // fails with a ClassCastException that names the activity.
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

    @Override
    public void onClick(View v) {
    }

    private void goToNuevoTratamiento() {
        Intent intent = new Intent(getActivity(), EditPreescripcionTratamientosActivity.class);
        // Passes a "Nuevo" extra to EditPreescripcionTratamientosActivity and starts it without a
        // request code, so no result comes back to this fragment.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void cargarAdaptadorBDD() {

        // The rows are those the DAO returns for the email of the user in session, read
        // synchronously on the calling thread.
        tratamientoList = DAOFactory.getInstance().getPreeiscripcionTratamientoDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        tratamientoOriginalList = tratamientoList;
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<PreescripcionTratamiento>>();
        // A single group header holds the whole list, so group 0 always maps to tratamientoList.
        listDataHeader.add(getString(R.string.item_expandable_threathments));
        listDataChild.put(
                listDataHeader.get(0),
                tratamientoList);

        // A new adapter is built on every load, even when the list is empty. It is attached to the
        // RecyclerView only when there are rows, so with zero rows any previous adapter stays
        // attached, hidden because listas is gone.
        recyclerViewAdapterTratamientos = new RecyclerViewAdapterTratamientosPre(getActivity(), getActivity(),
                listDataHeader, listDataChild, tratamientoOriginalList, this);

        if (tratamientoList != null && tratamientoList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

            mRecyclerView.setAdapter(recyclerViewAdapterTratamientos);


        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);

            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_tratamiento_level2_tab)));
        }


        // Clears the loading layout that updateListTratamientos placed on the menu item.
        if (menuItem != null) {
            menuItem.setActionView(null);

        }


        // Reapplies the current search text to the new adapter so that a reload keeps the user's
        // filter, then removes focus from the field.
        if (recyclerViewAdapterTratamientos !=
                null && recyclerViewAdapterTratamientos.getChildrenCount(index) > 0) {
            recyclerViewAdapterTratamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterTratamientos.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }

    }

    public void updateAdapterTraramientos() {
        // Forwards to the adapter's own updateListAnaliticas only when group 0 has rows. With no
        // adapter or an empty group it does nothing.
        if (recyclerViewAdapterTratamientos !=
                null && recyclerViewAdapterTratamientos.getChildrenCount(0) > 0) {
            recyclerViewAdapterTratamientos.updateListTratamientos();
        }
    }

    private void showHideViews() {


        // Uses the same empty-state rule as cargarAdaptadorBDD, but decides it from the current
        // adapter's group 0 instead of from tratamientoList.
        if (recyclerViewAdapterTratamientos !=
                null && recyclerViewAdapterTratamientos.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString
                    (R.string.title_section_tratamiento_level2_tab)));
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onDateSelected(int year, int month, int day) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it was given, only while a listener is attached.
         */
        void onFragmentInteraction(Uri uri);
    }

}
