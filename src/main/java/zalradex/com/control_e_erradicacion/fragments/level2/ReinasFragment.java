/*
 * Shows the signed-in user's queens from the local database in a RecyclerView and lets the user
 * filter, reload and add them. onCreateView injects the bound views, loads the list through
 * cargarAdaptadorBDD and then attaches listeners to the search field that HomeActivityLevel2
 * exposes statically, so that field is shared with the host activity. The listeners share the
 * reinaList field and the menu saved in onCreateOptionsMenu, so the clear-icon touch handler
 * needs the options menu to exist first. Both the floating button and the add menu item open
 * EditReinasActivity marked as a new entry.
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
import zalradex.com.control_e_erradicacion.activities.EditReinasActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterReinas;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Reina;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReinasFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {
    public static final int REQUEST_CODE = 49374;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled by the generated injector when ButterKnife.inject runs in onCreateView, so these
     * fields are null before that call and after a reset.
     */
    @InjectView(R.id.listviewPull)RecyclerView mRecyclerView;
    @InjectView(R.id.edittext_search) EditText ed_muestras;
    //Variables generales
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private RecyclerViewAdapterReinas recyclerViewAdapterReinas;
    /**
     * listDataHeader always holds one header, and listDataChild maps that header to the whole
     * queen list; both are rebuilt on every load.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Reina>> listDataChild;
    /**
     * reinaOriginalList is assigned the same list reference as reinaList in
     * cargarAdaptadorBDD, so both fields see the same items.
     */
    private List<Reina> reinaList, reinaOriginalList;
    @InjectView(R.id.button_clearSearch_New) Button btnClearFilterMuestras;
    private RelativeLayout listas, rlNoResults;
    private TextView tvNoResults;
    private FloatingActionButton fab;
    /**
     * Saved in onCreateOptionsMenu and read by the clear-icon touch handler and by the search menu
     * item; it stays null until the menu has been created.
     */
    private Menu menu;
    /**
     * Holds the reload item while its loading action view is showing, so cargarAdaptadorBDD can
     * remove the spinner once the data is loaded.
     */
    private MenuItem menuItem;
    private TextWatcher searchWatcher;
    int textlength = 0;
    private Gson gson;
    /**
     * Group index passed to getChildrenCount in cargarAdaptadorBDD; it stays 0, the only group the
     * adapter is given.
     */
    int index = 0;

    public ReinasFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ReinasFragment.
     */
    public static ReinasFragment newInstance(String param1, String param2) {
        // Both strings go into the arguments Bundle so they survive fragment re-creation; onCreate
        // reads them back.
        ReinasFragment fragment = new ReinasFragment();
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
        // Sets the hint on the activity's shared search field, so HomeActivityLevel2 must have
        // that field ready before this fragment is created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_queens, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        /* Ocultar o mostrar la lista segun haya datos en el adaptador*/
        showHideViews();
        cargarAdaptadorBDD();
        // Runs after the load, so the final re-filter inside registerListener finds the adapter
        // already built.
        registerListener();
        return view;
    }

    private void registerListener() {
        /*FAB*/
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevaReina();
            }
        });
        /*TEXT FILTRO MUESTRAS*/
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filtering only happens when queens are loaded; an empty query is passed to the
                // filter as well, so deleting the text re-filters with an empty string.
                if (reinaList != null && reinaList.size() > 0) {
                    if (charSequence.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterReinas.getFilter().filter(charSequence);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterReinas.getFilter().filter(charSequence);
                    }
                } else {
                    // With no queens loaded, typing shows an alert instead of filtering, while
                    // clearing the field to empty shows nothing.
                    if (charSequence.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_queens_level2_tab),
                                getString(R.string.info_actuacion_count_queens_is_zero));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);
        /*TEXT FILTRO MUESTRAS*/
        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the Done or Search IME actions, or a hardware Enter key-down; event can
                // be null for IME actions, so it is checked before being read. Returning true
                // consumes the action.
                if ((actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.snackbar(getView(), getActivity().getApplicationContext(),
                                getString(R.string.muestras_info_toast_add_queens));
                    }
                    return true;
                }
                return false;
            }
        });
        /*DRAWABLE RIGHT LISTENER*/
        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, since the array is
                // ordered left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A lift counts as a tap on the right icon when it falls within that
                    // drawable's width of the field's right edge; with getRight 1000 and a
                    // 60-pixel icon, a raw X of 950 qualifies.
                    if (event.getRawX() >= HomeActivityLevel2.getEd_search_muestras().getRight() -
                            HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT]
                                    .getBounds().width()) {
                        if (reinaList != null && reinaList.size() > 0) {
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            // Hides the field and shows the search menu item again while keeping
                            // the scan items hidden; this dereferences menu, so the options menu
                            // must already exist.
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.snackbar(getView(), getActivity().getApplicationContext(),
                                    getString(R.string.muestras_info_toast_add_queens));
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        /*Actualiza el
        * adaptador.*/
        if (recyclerViewAdapterReinas != null) {
            recyclerViewAdapterReinas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras()
                    .getText().toString());
            recyclerViewAdapterReinas.notifyDataSetChanged();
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
        inflater.inflate(R.menu.menu_level2, menu);
        // Reuses the shared level-2 menu but drops the discard item and hides both scan items for
        // this screen.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so every item, including ones no case matches, is reported as
        // handled.
        switch (item.getItemId()) {
            case R.id.action_load_data:
                updateListReinas(item);
                break;
            case R.id.action_plus:
                goToNuevaReina();
                break;
            case R.id.action_delete:
                // The delete item closes the host activity.
                getActivity().finish();
                break;
            case R.id.action_search_muestra:
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    //Recarga la lista de reinas desde la base de datos
    public void updateListReinas(MenuItem menuItem) {
        // A reload only happens when queens are already loaded; an empty or null list shows a
        // message instead.
        if (reinaList != null && reinaList.size() > 0) {
            if (menuItem != null) {
                this.menuItem = menuItem;
                // Shows a spinner in place of the item until cargarAdaptadorBDD clears it; a null
                // item skips the spinner.
                this.menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_queens),
                    getString(R.string.info_load_a_from_quuens_server));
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
        try {
            // The cast checks that the host implements the listener; a failed cast is rethrown
            // with a message that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void goToNuevaReina() {
        Intent i = new Intent(getActivity(), EditReinasActivity.class);
        // The "Nuevo" extra tells EditReinasActivity to open for a new queen.
        i.putExtra("Nuevo", "Nuevo");
        startActivity(i);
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
    public void onClick(View v) {
    }
    /*Este metodo carga las reinas del usuario desde la base de datos en el adaptador*/
    public void cargarAdaptadorBDD() {
        // Queries the queen DAO by the session user's email; the result may be null or empty, and
        // both cases are handled below.
        reinaList = DAOFactory.getInstance().getReinaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        reinaOriginalList = reinaList;
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listDataHeader.add(getString(R.string.item_expandable_queens));
        // The whole list becomes the children of the single header.
        listDataChild.put(listDataHeader.get(0), reinaList); // Header, Child data
        // The adapter is built even for a null or empty list, so recyclerViewAdapterReinas is
        // never null once this method has run.
        recyclerViewAdapterReinas = new RecyclerViewAdapterReinas(getActivity(),
                getActivity(),listDataHeader, listDataChild, reinaOriginalList, this);
        //actualiza el adaptador en el recyclerview
        if (reinaList != null && reinaList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerViewAdapterReinas);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_queens_level2_tab)));
        }
        /*Se quita el icono animado del loading.*/
        if (menuItem != null) {
            menuItem.setActionView(null);
        }
        // Re-filters with the current search text so a reload keeps the user's filter, then drops
        // focus from the field.
        if (recyclerViewAdapterReinas != null && recyclerViewAdapterReinas.getChildrenCount(index) > 0) {
            recyclerViewAdapterReinas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterReinas.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    /**
     * Actualiza la lista del adaptador si tiene datos.
     */
    public void updateAdapterReinas() {
        // Delegates to the adapter's updateListAlimentacion only when group 0 has children.
        if (recyclerViewAdapterReinas != null && recyclerViewAdapterReinas.getChildrenCount(0) > 0) {
            recyclerViewAdapterReinas.updateListReinas();
        }
    }
    /**
     * Este metodo nos sirve para mostrar o ocultar los views segun haya datos en el adaptador
     */
    private void showHideViews() {
        // Uses the same visibility and search-enable rules as cargarAdaptadorBDD, but decides from
        // the adapter's group 0 count rather than the loaded list.
        if (recyclerViewAdapterReinas != null && recyclerViewAdapterReinas.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_queens_level2_tab)));
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from onButtonPressed with the given Uri while the fragment is attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
