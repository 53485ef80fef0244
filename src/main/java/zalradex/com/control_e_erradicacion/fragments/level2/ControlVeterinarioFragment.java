/*
 * Shows the veterinary controls saved for the signed-in user as a single-group list in a
 * RecyclerView, or a no-results panel when there are none. cargarAdaptadorBDD reads the controls
 * from the DAO, builds the adapter and picks which panel shows. It runs when the view is created
 * and again from the load menu action. Text typed in the host activity's shared search field goes
 * to the adapter's filter, so the list narrows as the user types. The options menu is kept in a
 * field because the search field's touch handler and the search action toggle its items later.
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
import zalradex.com.control_e_erradicacion.activities.EditControlesVetActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterControlesVets;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlVeterinarioFragment extends VespaFragment implements
        DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static final int REQUEST_CODE = 49374;
    private String mParam1;
    private String mParam2;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    /**
     * Built anew on every cargarAdaptadorBDD call and null before the first one, which is why
     * showHideViews and the reload paths check it.
     */
    private RecyclerViewAdapterControlesVets recyclerViewAdapterControlesVets;
    /**
     * controlOriginalList is assigned the same list object as controlList, not a copy. A null or
     * empty controlList counts as having no controls everywhere in this class.
     */
    private List<ControlVeterinario> controlList, controlOriginalList;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    /**
     * The adapter's grouped data: one header string mapped to all the controls.
     */
    private HashMap<String, List<ControlVeterinario>> listDataChild;
    private List<String> listDataHeader;
    private Gson gson;
    /**
     * Length of the search text, recorded on each text change.
     */
    int textlength = 0;
    /**
     * Group position passed to getChildrenCount. It is never reassigned here, so it stays 0, which
     * matches the single header.
     */
    int index = 0;
    private OnFragmentInteractionListener mListener;
    /**
     * The load item whose action view shows a loading layout until cargarAdaptadorBDD clears it.
     */
    private MenuItem menuItem;
    private RelativeLayout rlNoResults, listas;
    private TextView tvNoResults;
    /**
     * Set in onCreateOptionsMenu. The touch handler and the search action dereference it, so both
     * depend on the menu having been created first.
     */
    private Menu menu;
    private FloatingActionButton fab;
    private TextWatcher searchWatcher;

    /**
     * Stores both parameters in the arguments bundle so they survive fragment re-creation.
     * onCreate reads them back.
     */
    public static ControlVeterinarioFragment newInstance(String param1, String param2)
    {
        ControlVeterinarioFragment fragment = new ControlVeterinarioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ControlVeterinarioFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Sets the hint on the search field owned by HomeActivityLevel2 through a static accessor,
        // so that activity must have created the field before this fragment is created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_control_vet, container, false);
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL ,false));
        rlNoResults = (RelativeLayout)view.findViewById(R.id.layNoData);
        listas = (RelativeLayout)view.findViewById(R.id.listas);
        tvNoResults = (TextView)view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Runs before the adapter is built. On a first creation the adapter is null, so the
        // no-results panel shows until cargarAdaptadorBDD settles the final state right after.
        showHideViews();
        cargarAdaptadorBDD();
        // Listeners are wired last because the filter reapplied at the end of registerListener
        // needs the adapter that cargarAdaptadorBDD just built.
        registerListener();
        return view;
    }

    /**
     * Wires the add button and the shared search field. addTextChangedListener appends rather than
     * replaces, so the watcher is removed from the field again in onDestroyView.
     */
    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                goToNuevoControl();
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With controls loaded, every change goes to the adapter's filter, including
                // clearing the field to an empty string. With none loaded, typing only shows an
                // alert.
                if (controlList != null && controlList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText()
                                .length();
                        recyclerViewAdapterControlesVets.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText()
                                .length();
                        recyclerViewAdapterControlesVets.getFilter().filter(s);
                    }

                } else
                {
                    if (s.length() > 0) {
                        Util.alert(getActivity(),
                                getString(R.string.title_section_vet_level2_tab),
                                getString(R.string.info_actuacion_count_vet_is_zero));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int searchButtonPressedId, KeyEvent event) {
                // && binds tighter than ||, so the Enter check applies only when a key event is
                // present. IME search or done actions count even when the event is null.
                if (searchButtonPressedId == EditorInfo.IME_ACTION_SEARCH
                        || searchButtonPressedId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                    } else {
                        Util.snackbar(getView(), getActivity().getApplicationContext(),
                                getString(R.string.muestras_info_toast_add_trash));
                    }
                    return true; // consume.
                }
                return false; // pass on to other listeners.
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final android.view.MotionEvent event) {
                // Index into getCompoundDrawables, which orders drawables left, top, right,
                // bottom.
                final int DRAWABLE_RIGHT = 2;

                // A tap on the right compound drawable clears and hides the search field
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as on the icon when its x reaches within the drawable's width
                    // of the field's right edge. For example, with a right edge of 1000 and a
                    // width of 60, rawX must be 940 or more.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() -
                            HomeActivityLevel2.getEd_search_muestras()
                                    .getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (controlList != null && controlList.size() > 0) {
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity()
                                    .getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            // Hiding the field brings back the search menu action, undoing what
                            // the action_search_muestra case did.
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.alert(getActivity(),
                                    getString(R.string.title_section_vet_level2_tab),
                                    getString(R.string.info_actuacion_count_vet_is_zero));
                        }
                        return true;
                    }
                }
                return false;
            }
        });


        // Reapplies any text already in the shared field, so a re-created view starts out
        // filtered.
        if (recyclerViewAdapterControlesVets != null) {
            recyclerViewAdapterControlesVets.getFilter().filter(
                    HomeActivityLevel2.getEd_search_muestras()
                            .getText().toString());
            recyclerViewAdapterControlesVets.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // The shared level-2 menu is trimmed: discard is removed and both scan actions start
        // hidden.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Every selection returns true below, so all items count as handled, including ids not
            // listed here.
            case R.id.action_delete:
                // action_delete just closes the host activity.
                getActivity().finish();
                break;
            case R.id.action_load_data:
                updateListControles(item);
                break;
            case R.id.action_plus:
                goToNuevoControl();
                break;
            case R.id.action_search_muestra:
                // Hides the search action and reveals the shared field. The clear-icon tap in the
                // touch handler reverses both.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
        }
        return true;
    }

    /**
     * Reloads only when a list is already shown; with null or empty data it just shows a message.
     * A non-null item gets a loading layout as its action view, which cargarAdaptadorBDD removes
     * when it finishes.
     */
    public void updateListControles(MenuItem menuItem) {
        if (controlList != null && controlList.size() > 0) {
            if (null != menuItem) {
                this.menuItem = menuItem;
                this.menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_vet),
                    getString(R.string.info_load_vet_from_server));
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
        // The host activity must implement OnFragmentInteractionListener. Otherwise attaching
        // fails with a ClassCastException naming the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing after detach and the activity is no longer
        // referenced.
        mListener = null;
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

    @Override
    public void onDateSelected(int year, int month, int day) {
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {

    }

    private void goToNuevoControl() {
        Intent intent = new Intent(getActivity(), EditControlesVetActivity.class);
        // Puts the extra "Nuevo" with the same value as its key. startActivity is used, so no
        // result comes back here.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    /**
     * Reloads the user's controls and rebuilds the adapter from scratch. It then sets panel
     * visibility and search enablement from the result and reapplies the current filter text.
     */
    public void cargarAdaptadorBDD() {
        // Controls are looked up by the email of the user in session.
        controlList = DAOFactory.getInstance().getControlVeterinarioDAO()
                .findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        controlOriginalList = controlList;
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<ControlVeterinario>>();
        // A single group header holds all the controls
        listDataHeader.add(getString(R.string.item_expandable_controls));
        listDataChild.put(listDataHeader.get(0), controlList); // Header, Child data
        // The fragment passes itself to the adapter, along with the header list, the grouped map
        // and the list.
        recyclerViewAdapterControlesVets = new RecyclerViewAdapterControlesVets(getActivity(), getActivity(), listDataHeader, listDataChild, controlOriginalList, ControlVeterinarioFragment.this);

        if (controlList != null && controlList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            // The adapter is attached only when there is data. On the empty path the RecyclerView
            // keeps whatever adapter it already had.
            mRecyclerView.setAdapter(recyclerViewAdapterControlesVets);

        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            // Search is disabled while there is nothing to filter.
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,
                    getString(R.string.title_section_vet_level2_tab)));
        }
        // Clears the loading indicator set by updateListControles, whichever panel was chosen.
        if (menuItem != null) {
            menuItem.setActionView(null);
        }

        if (recyclerViewAdapterControlesVets != null)
        {
            // Filtering runs only when group 0 has children. clearFocus then takes focus off the
            // search field after the refresh.
            if (recyclerViewAdapterControlesVets.getChildrenCount(index) > 0) {
                recyclerViewAdapterControlesVets.getFilter().filter(
                        HomeActivityLevel2.getEd_search_muestras()
                                .getText().toString());
                recyclerViewAdapterControlesVets.notifyDataSetChanged();
                HomeActivityLevel2.getEd_search_muestras().clearFocus();
            }
        }
    }

    /**
     * Calls the adapter's updateListControles only when a non-null adapter has controls in group
     * 0; otherwise it does nothing.
     */
    public void updateAdapterControles() {
        if (recyclerViewAdapterControlesVets != null) {
            if (recyclerViewAdapterControlesVets.getChildrenCount(0) > 0) {
                recyclerViewAdapterControlesVets.updateListControles();
            }
        }
    }

    /**
     * Applies the same visibility rules as cargarAdaptadorBDD but judges them from the existing
     * adapter without reloading data. A null adapter counts as empty.
     */
    private void showHideViews() {
        if (recyclerViewAdapterControlesVets != null && recyclerViewAdapterControlesVets.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural,
                    getString(R.string.title_section_vet_level2_tab)));
        }
    }
}
