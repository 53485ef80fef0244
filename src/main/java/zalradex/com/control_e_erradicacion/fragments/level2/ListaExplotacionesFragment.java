/*
 * Shows the session user's explotaciones in a two-column staggered grid, or an empty-state panel
 * when there are none, and filters the grid from a search box that belongs to the host activity.
 * onCreateView injects the views, sets up the RecyclerView and the facade, and registers
 * listeners. onActivityCreated then does the first load through the facade, keyed by the session
 * user's email, and updateList reloads later. The floating button opens InsertExplotacionActivity.
 * The host activity must implement OnFragmentInteractionListener or onAttach throws.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.InsertExplotacionActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaExplotacions;
import zalradex.com.control_e_erradicacion.model.adapters.SpacesItemDecoration;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.facade.FachadaExplotacion;
import zalradex.com.modelovespa.facade.impl.FachadaExplotacionImpl;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FichaCorte;

import com.db4o.collections.ActivatableArrayList;
import com.melnykov.fab.FloatingActionButton;

import java.util.List;

/**
 * A simple {@link Fragment} subclass. Use the {@link ListaExplotacionesFragment#newInstance} factory method to
 create an instance of this fragment.
 */
public class ListaExplotacionesFragment extends VespaFragment implements View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM = "usuario";


    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private Usuario usuario;
    /**
     * Holds the most recent facade result and is replaced on every reload; the search watcher and
     * the clear-icon touch handler check its size before they filter.
     */
    private List<Explotacion> explotacionList;
    private List<FichaCorte> fichaCorteList;
    /**
     * Stays null until updateListExploZero finds a non-empty list; updateList checks whether it is
     * null or empty to choose between refreshing it and rebuilding it.
     */
    private AdaptadorListaExplotacions adaptadorListaExplotacions;
    private FachadaExplotacion facadeExplo;
    private OnFragmentInteractionListener mListener;
    private int textlength = 0;
    /**
     * Kept in a field so that onDestroyView can remove exactly this watcher from the shared search
     * box.
     */
    private TextWatcher searchWatcher;


    private Menu menu;


    @InjectView(R.id.rlstepone)
    RelativeLayout rlstepone;
    @InjectView(R.id.fab)
    FloatingActionButton addExplo;

    @InjectView(R.id.edittext_explotaciones)
    EditText search_explo;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClear;


    @InjectView(R.id.tvNoResults)
    TextView tvNoResults;
    @InjectView(R.id.tvNoResultsBody)
    TextView tvNoResultsBody;

    private RecyclerView mRecyclerView;
    private TextView headerListExplo;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ListaExplotacionesFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ListaExplotacionesFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments bundle, which Android keeps when it recreates
        // the fragment; onCreate reads them back from it.
        ListaExplotacionesFragment fragment = new ListaExplotacionesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so parameters must go
     * through the bundle and not through constructor arguments.
     */
    public ListaExplotacionesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_lista_explotaciones, container, false);
        // This must run before registerListener, which calls setOnClickListener on the injected
        // addExplo.
        ButterKnife.inject(this, view);
        headerListExplo = (TextView) view.findViewById(R.id.headerListExplo);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.listviewPull);
        // Two columns, scrolling vertically; items of different heights pack into whichever column
        // is shorter.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(layoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(16);
        mRecyclerView.addItemDecoration(decoration);

        // Created here so that it exists before onActivityCreated calls updateListExploZero, which
        // depends on it.
        facadeExplo = new FachadaExplotacionImpl();
        headerListExplo.setVisibility(View.GONE);
        registerListener();
        return view;
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // The listener is null before onAttach and after onDetach, so in those states the call
        // does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // If the cast fails, the exception is rethrown with a message that names the activity.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a fragment whose view was never created. Removing the watcher
        // stops the activity's search box from calling into this fragment once its views are gone.
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here because the facade and the views are set up by onCreateView,
        // which runs earlier.
        updateListExploZero();

    }

    /**
     * Refreshes the existing adapter in place only when it already shows items. Otherwise it hands
     * over to updateListExploZero, which builds an adapter. For example, if the list was empty and
     * one explotación has since been saved, the adapter is still null, so the else branch builds
     * the adapter and shows the grid. If every explotación is gone, the reload returns size 0 and
     * the empty-state panel comes back.
     */
    public  void updateList(){
        if (adaptadorListaExplotacions != null && adaptadorListaExplotacions.getItemCount() > 0) {

            // The email of the user in session selects the rows; the result is wrapped in a db4o
            // ActivatableArrayList.
            this.explotacionList = new ActivatableArrayList<>(facadeExplo.getListExplotacionsByUser(
                    Vespa.loadUserInSessiomEmail(getActivity()), false));
            if (explotacionList != null && explotacionList.size() == 0) {
                updateListExploZero();
            } else {
                // Reuses the attached adapter; notifyDataSetChanged redraws every item, not only
                // the ones that changed.
                adaptadorListaExplotacions.setExplotacionList(explotacionList);
                adaptadorListaExplotacions.notifyDataSetChanged();

                mRecyclerView.setVisibility(View.VISIBLE);
                rlstepone.setVisibility(View.GONE);
            }

        } else {
            updateListExploZero();
        }
    }



    /**
     * When the list is non-empty, a new adapter is built and attached each time. When it is empty,
     * the rlstepone panel is shown and the grid is hidden, but setAdapter is not called, so any
     * earlier adapter stays attached.
     */
    public void updateListExploZero() {
        //cargo del modelo,
        this.explotacionList = new ActivatableArrayList<>(facadeExplo.getListExplotacionsByUser(
                Vespa.loadUserInSessiomEmail(getActivity()),false));
        if (explotacionList != null && explotacionList.size() > 0) {
            rlstepone.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            adaptadorListaExplotacions = new AdaptadorListaExplotacions(getActivity(), fichaCorteList, explotacionList);
            mRecyclerView.setAdapter(adaptadorListaExplotacions);
        } else {
            rlstepone.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }


    }


    /**
     * This make possible communication with my activity
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }


    @Override
    public void onClick(View v) {
        // Only the floating button's id is handled; clicks from any other view fall through and
        // are ignored.
        switch (v.getId()) {
            case R.id.fab:
                launchCreateExplo();
                break;
        }

    }

    private void launchCreateExplo() {

        Intent intent = new Intent(getActivity(), InsertExplotacionActivity.class);
        // Request code 1003 tags the result of this launch when it comes back to the fragment.
        startActivityForResult(intent, 1003);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        this.menu = menu;
    }

    private void registerListener() {
        // The floating button's clicks are routed to this fragment's onClick.
        addExplo.setOnClickListener(this);
        // The search box belongs to the host activity through a static getter, so every call to
        // onCreateView adds a watcher, removed again in onDestroyView, and sets listeners on the same view.
        searchWatcher = new TextWatcher() {

            // Both branches do the same thing: they record the box's current length and pass the
            // text to the adapter's filter, even when the text is empty. With no explotaciones
            // loaded, typing shows an alert, but clearing the box does not.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (explotacionList != null && explotacionList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        adaptadorListaExplotacions.getFilter().filter(s);

                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        adaptadorListaExplotacions.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_2_level2),
                                getString(R.string.info_explotaction_count_is_zero));

                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);
        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, the last three conditions form one group for a
                // hardware Enter key-down. The event is null-checked because IME actions such as
                // search and done can arrive without a KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                    } else {
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.errores_fragment_busqueda_explotaciones));
                    }
                    // Any of these actions is consumed whether the box is empty or not: a filled
                    // box only hides the keyboard, and an empty one shows a toast.
                    return true;
                }
                return false;
            }
        });
        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns the left, top, right and bottom drawables in that
                // order, so index 2 is the icon at the right end. A tap counts as on the icon when
                // rawX is at least right minus the icon width; with right 1000 and a 64-wide icon,
                // that means rawX 936 or more.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()
                            [DRAWABLE_RIGHT].getBounds().width())) {
                        if (explotacionList != null && explotacionList.size() > 0) {
                            // Setting empty text fires the search watcher, which passes an empty
                            // string to the filter before the box is hidden.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_2_level2),
                                    getString(R.string.info_explotaction_count_is_zero));
                        }

                        // The icon tap is consumed, while every other touch returns false so the
                        // EditText keeps its normal behaviour.
                        return true;
                    }
                }
                return false;
            }
        });

        // On the first onCreateView the adapter is still null. This branch only runs when the view
        // is rebuilt for a fragment that already has an adapter, and it reapplies the text in the
        // box.
        if (adaptadorListaExplotacions != null) {
            adaptadorListaExplotacions.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            adaptadorListaExplotacions.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void showDialogOptionsSort(Activity activity) {

    }

    private void sortList(List<Explotacion> typeDif) {

    }


}
