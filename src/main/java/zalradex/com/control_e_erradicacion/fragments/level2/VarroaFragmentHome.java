/*
 * Shows the Varroa records that the local DAO returns for the session user in a RecyclerView, and
 * filters them with a search field that belongs to HomeActivityLevel2 and is reached through
 * static getters. onCreateView injects the views, sets the empty or list state, loads the data
 * with cargarAdaptadorBDD and then calls registerListener, which wires the FAB and the shared
 * search field to the adapter's filter. The options menu is kept in a field so the search field's
 * clear tap can switch menu items back. varroaList holds the last load, and a null or empty list
 * blocks searching, clearing and refreshing.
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
import zalradex.com.control_e_erradicacion.activities.EditVarroaActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterVarrroa;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Varroa;

import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link VarroaFragmentHome#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VarroaFragmentHome extends VespaFragment implements
        DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener,
        View.OnClickListener   {

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    int textlength=0;
    /**
     * Group index passed to getChildrenCount in cargarAdaptadorBDD; nothing in this class changes
     * it from 0, which matches the single header group the adapter is built with.
     */
    int index=0;
    /**
     * Set in onCreateOptionsMenu and read by the search field's touch listener, which toggles item
     * visibility after clearing the search.
     */
    private Menu menu;
    /**
     * Maps the one header string to the loaded list; rebuilt from scratch on every
     * cargarAdaptadorBDD call.
     */
    private HashMap<String, List<Varroa>> listDataChild;
    public static final int REQUEST_CODE = 49374;
    private List<String> listDataHeader;
    private RecyclerViewAdapterVarrroa recyclerViewAdapterVarrroa;
    /**
     * Assigned the same list reference as varroaList in cargarAdaptadorBDD, so both fields point
     * at one list object, which is also passed to the adapter.
     */
    private List<Varroa> varroaOriginalList;


    /**
     * Filled in by VarroaFragmentHome$$ViewInjector during ButterKnife.inject in onCreateView;
     * null before that and after reset.
     */
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    @InjectView(R.id.edittext_search)
    EditText ed_muestras;

    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;

    private String mParam1;
    private Gson gson;
    private String mParam2;
    /**
     * Result of the last DAO load; null or empty means no records, and the search, clear and
     * refresh actions then show messages instead of acting.
     */
    private List<Varroa> varroaList;

    private FloatingActionButton fab;

    private TextWatcher searchWatcher;

    private OnFragmentInteractionListener mListener;



    /**
     * Refresh menu item whose action view is replaced by the loading layout during a reload;
     * cargarAdaptadorBDD restores it to null when done.
     */
    private MenuItem menuItem;
    private RelativeLayout rlNoResults;
    private RelativeLayout listas;
    private TextView tvNoResults;

    public VarroaFragmentHome() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VarroaFragmentHome.
     */
    public static VarroaFragmentHome newInstance(String param1, String param2) {
        // Parameters travel in the arguments bundle so onCreate can read them back, including when
        // the system recreates the fragment.
        VarroaFragmentHome fragment = new VarroaFragmentHome();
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
        // The search field is owned by the activity and shared through a static getter, so this
        // hint applies to that one field whatever fragment uses it.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=  inflater.inflate(R.layout.fragment_varroa_home, container, false);
        // Must run before the next line, because mRecyclerView is only set by the injector.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        rlNoResults = (RelativeLayout) view.findViewById(R.id.layNoData);
        listas = (RelativeLayout) view.findViewById(R.id.listas);
        tvNoResults = (TextView) view.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // On first creation the adapter field is still null, so this shows the no-results panel
        // and disables search; cargarAdaptadorBDD right after sets the real state from the loaded
        // list.
        showHideViews();
        cargarAdaptadorBDD();
        // Runs after the load so its final block applies the current search text to the newly
        // built adapter.
        registerListener();
        return view;
    }


    /**
     * Attaches the FAB and the activity's search field listeners; the TextWatcher is removed from
     * the shared field again in onDestroyView, because addTextChangedListener appends rather than
     * replaces.
     */
    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNuevaVarroa();
            }
        });

        // Every text change passes the whole current text, empty included, to the adapter's
        // filter; when no records are loaded, typing any character shows an alert instead.
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(varroaList!=null && varroaList.size()>0){
                    if(s.length()>0){
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterVarrroa.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerViewAdapterVarrroa.getFilter().filter(s);
                    }
                } else {
                    if(s.length()>0){
                        Util.alert(getActivity(), getString(R.string.title_section_varroa_level2_tab), getString(R.string.info_actuacion_count_varroa_is_zero));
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
                // && binds tighter than ||, so the Enter-key test applies only when event is
                // non-null, while the search and done actions match even with a null event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Non-empty text just hides the keyboard; empty text shows a snackbar. Either
                    // way returning true consumes the action.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.snackbar(getView(),
                                getActivity().getApplicationContext(),
                                getString(R.string.muestras_info_toast_add_varroa));
                    }
                    return true;
                }
                // return default
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch on the right compound drawable clears and hides the search field
                    if(event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {
                        // Index 2 of getCompoundDrawables is the right drawable; with getRight
                        // 1000 and drawable width 60, an up event at raw x 940 or more counts as a
                        // tap on it.
                        if(varroaList!=null && varroaList.size()>0){
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            // Brings the search action back and keeps both scan actions hidden,
                            // undoing what the action_search_muestra case does.
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(false);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_varroa_level2_tab), getString(R.string.info_actuacion_count_varroa_is_zero));
                        }
                        // Consuming the tap stops the EditText from also handling it as a cursor
                        // placement.
                        return true;
                    }
                }
                return false;
            }
        });

        // Reapplies the current search text, so a re-registered view keeps the same filtered list.
        if(recyclerViewAdapterVarrroa !=null) {
            recyclerViewAdapterVarrroa.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterVarrroa.notifyDataSetChanged();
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
        // Discard is dropped and the scan actions start hidden; the menu is stored last so the
        // touch listener can change item visibility later.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
        menu.findItem(R.id.action_scan_colmena).setVisible(false);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returns true for every id, so unlisted items are reported as handled; action_delete
        // closes the host activity.
        switch(id) {
            case R.id.action_plus:
                goToNuevaVarroa();
                break;
            case R.id.action_load_data:
                updateListVarroas(item);
                break;
            case R.id.action_search_muestra:
                // Hides the search action and reveals the field; the clear tap on the field's
                // right drawable reverses this.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            case R.id.action_delete:
                getActivity().finish();
                break;
        }
        return true;
    }
    /**
     * Reloads only when records are already loaded; otherwise shows a message instead. A null item
     * skips the loading spinner but still reloads.
     */
    public void updateListVarroas(MenuItem item) {
        if(varroaList!=null && varroaList.size()>0) {
            if (item != null) {
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_varroa), getString(R.string.info_load_varroa_from_server));
        }
    }

    /**
     * Forwards the uri to the host activity only while attached, since onDetach clears the
     * listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OnFragmentInteractionListener; if it does not, attaching
            // fails with an exception naming the activity.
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


    /**
     * Required by DatePickerFragment.OnDateSelectedListener; the selection is ignored here, as are
     * clicks and both dialog buttons below.
     */
    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Used by both the FAB and the action_plus menu item; the extra has key and value "Nuevo".
     */
    private void goToNuevaVarroa() {
        Intent intent = new Intent(getActivity(), EditVarroaActivity.class);
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }


    /**
     * Queries the DAO again on every call and builds a new adapter with one header group holding
     * the full list. In the empty branch the new adapter is not attached, so any previous adapter
     * stays set on the hidden RecyclerView.
     */
    public void cargarAdaptadorBDD(){
        this.varroaList = DAOFactory.getInstance().getVarroaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        this.varroaOriginalList = varroaList;
        this.listDataHeader = new ArrayList<String>();
        this.listDataChild = new HashMap<String, List<Varroa>>();

        // Adding varroa data
        listDataHeader.add(getString(R.string.item_expandable_varroa));

        // The single header is the only key, so group 0 is always the loaded list.
        listDataChild.put(listDataHeader.get(0), varroaList);

        recyclerViewAdapterVarrroa = new RecyclerViewAdapterVarrroa(getActivity(), getActivity(), listDataHeader, listDataChild, varroaOriginalList, this);

        if(varroaList!=null && varroaList.size()>0){
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerViewAdapterVarrroa);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_varroa_level2_tab)));
        }
        // Ends the loading spinner started by updateListVarroas, whichever branch was taken.
        if (menuItem != null) {
            menuItem.setActionView(null);
        }
        // With records loaded, reapplies the field's current text so a reload keeps the active
        // search, then drops focus from the field.
        if(recyclerViewAdapterVarrroa !=null && recyclerViewAdapterVarrroa.getChildrenCount(index)>0) {
            recyclerViewAdapterVarrroa.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterVarrroa.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    /**
     * Delegates to the adapter's updateListVarroas only when group 0 has items, so an empty or
     * missing adapter is left alone.
     */
    public void updateAdapterVarroa(){
        if(recyclerViewAdapterVarrroa !=null && recyclerViewAdapterVarrroa.getChildrenCount(0)>0) {
            recyclerViewAdapterVarrroa.updateListVarroas();
        }
    }

    /**
     * Same visibility and enable rules as cargarAdaptadorBDD, but decided by the adapter's group 0
     * count instead of varroaList.
     */
    private void showHideViews(){
        if(recyclerViewAdapterVarrroa !=null && recyclerViewAdapterVarrroa.getChildrenCount(0)>0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_varroa_level2_tab)));
        }
    }

}
