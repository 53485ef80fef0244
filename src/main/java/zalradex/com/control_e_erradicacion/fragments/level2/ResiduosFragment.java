/*
 * Shows the signed-in user's residue (Residuos) records as a filterable RecyclerView list inside
 * HomeActivityLevel2, using a search field that the activity owns and exposes through static
 * getters. onCreateView finds the views, sets the empty or filled state, loads the records from
 * the DAO into a new adapter, and then attaches listeners to the shared search field. The typed
 * text is passed to the adapter's filter, and the text is applied again after every reload so the
 * list stays filtered. The options menu is saved in onCreateOptionsMenu, and the touch handler of
 * the search field later uses it to show and hide items, so the menu must exist before the field's
 * clear icon is tapped.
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
import zalradex.com.control_e_erradicacion.activities.EditResiduosActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterResiduos;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Residuos;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ResiduosFragment
        extends VespaFragment implements
        DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener,
        View.OnClickListener {

    /**
     * Constants
     **/
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // Intent values
    public final static int REQUEST_CODE = 49374;

    //EditText
    int textlength = 0;
    // Group whose children are checked before filtering
    int index = 0;

    /**
     * Local UI elemenets
     **/
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    private FloatingActionButton fab;
    private RelativeLayout rlNoResults;
    private TextView tvNoResults;
    private RelativeLayout listas;

    // Modelo
    private List<Residuos> residuosList;
    /**
     * Holds the same list object as residuosList, not a copy, because it is assigned by reference
     * in cargarAdaptadorBDD.
     */
    private List<Residuos> residuosOriginalList;
    private Gson gson;

    // Recycler View
    private RecyclerViewAdapterResiduos recyclerViewAdapterResiduos;
    private List<String> listDataHeader;
    /**
     * Maps each header in listDataHeader to its records. There is only one entry, which holds the
     * whole list.
     */
    private HashMap<String, List<Residuos>> listDataChild;

    /**
     * Menús
     **/
    private Menu menu;
    /**
     * The refresh item whose action view shows the loading layout while data reloads.
     * cargarAdaptadorBDD clears it again.
     */
    private MenuItem menuItem;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    // Watcher added to the shared search field, removed again when the view is destroyed.
    private TextWatcher searchWatcher;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ResiduosFragment.
     */
    public static ResiduosFragment newInstance(String param1, String param2) {
        ResiduosFragment fragment = new ResiduosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments Bundle lets the parameters be read again in onCreate when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    public ResiduosFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The search field belongs to the host activity and is shared with other screens, so each
        // creation sets the hint text for this list.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_residuos, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // On a first creation the adapter is still null, so this shows the no-results layout. The
        // call below then replaces that state with the real one.
        showHideViews();
        // The views must be found first, because loading writes to rlNoResults, listas and
        // tvNoResults.
        cargarAdaptadorBDD();
        // Runs after loading so that the final filter step in registerListener finds an adapter.
        registerListener();
        return view;
    }

    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevoResiduo();
            }
        });

        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering only happens when records are loaded. Typing into an empty list shows
                // an alert instead of filtering.
                if (residuosList != null && residuosList.size() > 0) {
                    // Both branches do the same work. The adapter gets the current text even when
                    // it is empty.
                    if (s.length() > 0) {
                        ResiduosFragment.this.textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();

                        recyclerViewAdapterResiduos.getFilter().filter(s);
                    } else {
                        ResiduosFragment.this.textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();

                        recyclerViewAdapterResiduos.getFilter().filter(s);

                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_trash_level2_tab),
                                getString(R.string.info_actuacion_count_trash_is_zero));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search or done action, and also a hardware Enter key
                // press. A null event only fails the third condition.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // With text present the keyboard is simply hidden. With no text a snackbar
                    // prompt appears instead.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.snackbar(getView(), getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_trash));
                    }
                    // Returning true consumes the action, so the IME does not process it further.
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable. A release whose
                    // raw X falls inside that drawable's width from the field's right edge counts
                    // as a tap on the icon.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds()
                            .width())) {
                        if (residuosList != null && residuosList.size() > 0) {
                            // Clearing the text fires onTextChanged with an empty sequence, which
                            // filters the adapter with an empty string.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            // The field is hidden and the search menu item is shown again, undoing
                            // what action_search_muestra did in onOptionsItemSelected.
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            // Mostrar los botones de búsqueda
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_trash_level2_tab),
                                    getString(R.string.info_actuacion_count_trash_is_zero));
                        }
                        // Consumes the tap so the EditText does not also move the cursor or open
                        // the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });
        if (recyclerViewAdapterResiduos != null) {
            // Applies text that is already in the shared field, for example from another screen,
            // to the newly built adapter.
            recyclerViewAdapterResiduos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterResiduos.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // The shared menu_level2 resource is used without its discard item. The scan items are
        // hidden until other code shows them.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_load_data:
                updateListResiduos(item);
                break;
            case R.id.action_delete:
                // The delete item closes the host activity rather than deleting records.
                getActivity().finish();
                break;
            case R.id.action_plus:
                goToNuevoResiduo();
                break;
            case R.id.action_search_muestra:
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
        }
        // Returns true for every item, including unhandled ones, so the selection is always
        // reported as consumed.
        return true;
    }

    /**
     * MEtodos gestión adaptador Analiticas
     **/
    public void updateListResiduos(MenuItem item) {
        // A reload only happens when records are already shown. With an empty list the user gets a
        // message to load residues from the server instead.
        if (residuosList != null && residuosList.size() > 0) {
            if (item != null) {
                menuItem = item;
                // Replaces the item's icon with the loading layout. cargarAdaptadorBDD resets it
                // to null when it finishes.
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_trash),
                    getString(R.string.info_load_trash_from_server));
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
            // The host activity must implement the listener. Otherwise attaching fails at once
            // with a message naming the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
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
    public void onDetach() {
        super.onDetach();
        // Dropping the reference after detach keeps onButtonPressed from calling into an activity
        // that is gone.
        mListener = null;
    }

    private void goToNuevoResiduo() {
        Intent intent = new Intent(getActivity(), EditResiduosActivity.class);
        // Launches the editor with the "Nuevo" extra. The FAB and the action_plus menu item both
        // use this path.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void cargarAdaptadorBDD() {
        // Records are read from the DAO for the email of the user in the current session, and each
        // call creates a new adapter.
        residuosList = DAOFactory.getInstance().getResiduosDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        residuosOriginalList = residuosList;
        // Preparing list data
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Residuos>>();
        // Adding child data
        listDataHeader.add(getString(R.string.item_expandable_trash));
        // Adding child data
        listDataChild.put(listDataHeader.get(0), residuosList);

        recyclerViewAdapterResiduos = new RecyclerViewAdapterResiduos(getActivity(), getActivity(), listDataHeader,
                listDataChild, residuosOriginalList, this);
        // The adapter is attached only when there are records. In the empty case the RecyclerView
        // keeps whatever adapter it had, but listas is hidden.
        if (residuosList != null && residuosList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerViewAdapterResiduos);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            // Disabling the shared search field when there are no records matches the alert shown
            // when typing into an empty list.
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,
                    getString(R.string.title_section_trash_level2_tab)));
        }

        // Ends the loading spinner started by updateListResiduos. On the first load menuItem is
        // still null.
        if (menuItem != null) {
            menuItem.setActionView(null);
        }
        // Filtrar resultados
        if (recyclerViewAdapterResiduos != null) {
            // The current search text is applied again after a reload, so a refresh does not lose
            // an active filter. Clearing focus keeps the field from holding the cursor afterwards.
            if (recyclerViewAdapterResiduos.getChildrenCount(index) > 0) {
                recyclerViewAdapterResiduos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                recyclerViewAdapterResiduos.notifyDataSetChanged();
                HomeActivityLevel2.getEd_search_muestras().clearFocus();
            }
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {

    }

    public void updateAdapterResiduos() {
        // Actualizar la vista y solicitar que se refresquen los datos
        if (recyclerViewAdapterResiduos != null) {
            // Refreshing is left to the adapter's own updateListAnaliticas, and only when group 0
            // has records.
            if (recyclerViewAdapterResiduos.getChildrenCount(0) > 0) {
                recyclerViewAdapterResiduos.updateListResiduos();
            }
        }
    }

    private void showHideViews() {
        // Works like the visibility branch in cargarAdaptadorBDD but reads the count from the
        // adapter. A null adapter counts as empty, so the no-results text is shown.
        if (recyclerViewAdapterResiduos != null && recyclerViewAdapterResiduos.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            // The plural no-results string is formatted with this section's title.
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,
                    getString(R.string.title_section_trash_level2_tab)));
        }
    }

    /**
     * Interfaces
     **/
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
     * Interfaces
     **/
    public interface OnFragmentInteractionListener {
        /**
         * Implemented by the host activity. onButtonPressed forwards a Uri to it while the
         * fragment is attached.
         */
        public void onFragmentInteraction(Uri uri);
    }
}
