/*
 * Shows the signed-in user's harvest records (Cosecha) in a RecyclerView through a single-group
 * RecyclerAdapterCosechas. Filtering goes through a search EditText owned by HomeActivityLevel2,
 * not by this fragment. onCreateView binds views, applies the theme, loads the list from the local
 * DAO in cargarAdaptadorBDD, then wires the fab and the shared search field in registerListener.
 * The options menu swaps between the search field and the search/scan items, starts a barcode
 * scan, or reloads data, and filterScanCosechas lets the host push a scanned code into the same
 * field. cargarAdaptador loads remotely through Volley and ends in procesarRespuesta, which
 * rebuilds the adapter the same way as the local path.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditCosechaActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterCosechas;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Cosecha;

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

public class CosechasFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    private static final String ARG_PARAM1 =    "param1";
    private static final String ARG_PARAM2 =    "param2";

    /**
     * Request code passed to startActivityForResult when launching the scanner, so the scan result
     * can be told apart from other results.
     */
    public static final int REQUEST_CODE = 0xc0de;

    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    /**
     * Adapter group index used when counting children. The data always has exactly one header, so
     * only 0 is meaningful.
     */
    int index = 0;

    private Gson gson;

    private TextView tvNoResults;


    /**
     * Single header title and its mapping to the harvest list, rebuilt on every load and handed to
     * the adapter.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Cosecha>> listDataChild;
    private RecyclerAdapterCosechas recyclerAdapterCosechas;


    /**
     * Both lists point to the same List instance after each load (plain reference assignment, no
     * copy).
     */
    private List<Cosecha> cosechaOriginalList;
    private List<Cosecha> cosechaList;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    private    FloatingActionButton fab;
    private RelativeLayout listas, rlNoResults;
    private String mParam1, mParam2;
    private OnFragmentInteractionListener mListener;
    int textlength = 0;
    private Menu menu;
    private MenuItem menuItem;
    private TextWatcher searchWatcher;


    public CosechasFragment() {
        // Required empty public constructor
    }


    public static CosechasFragment newInstance(String param1, String param2) {
        CosechasFragment fragment = new CosechasFragment();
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

        // The search field lives in the host activity, so this fragment sets its hint as soon as
        // it is created, before any view exists.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cosecha, container, false);
        ButterKnife.inject(this, rootView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlNoResults        = (RelativeLayout) rootView.findViewById(R.id.layNoData);
        listas             = (RelativeLayout) rootView.findViewById(R.id.listas);
        tvNoResults        = (TextView) rootView.findViewById(R.id.tvNoResults);
        fab                = (FloatingActionButton) rootView.findViewById(R.id.fab);


        // showHideViews runs before cargarAdaptadorBDD. On a first creation the adapter is still
        // null, so it shows the no-results state; cargarAdaptadorBDD then sets the real
        // visibility.
        setTheme(getActivity(), rootView);
        showHideViews();

        cargarAdaptadorBDD();

        registerListener();

        return rootView;
    }

    /**
     * Attaches listeners to the fab and to the activity-owned search field, then re-applies the
     * field's current text as a filter if an adapter already exists. It is called on each
     * onCreateView, and onDestroyView removes the watcher again.
     */
    private void registerListener() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevaCosecha();
            }
        });

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering only runs when harvests are loaded; both branches record the field
                // length and pass the current text, including an empty one that restores the full
                // list, to the adapter filter. With no harvests, typing any character shows an
                // alert instead.
                if (cosechaList != null && cosechaList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterCosechas.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterCosechas.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_cosechas_level2_tab), getString(R.string.info_actuacion_count_cosechas_is_zero));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher);

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, Done, or a hardware Enter key-down all count as submitting the search.
                // Returning true consumes the action so the editor does not handle it further.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_cosechas));

                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable (order is left, top,
                // right, bottom).
                final int DRAWABLE_RIGHT = 2;

                // A tap on the right-hand drawable clears and hides the search field
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the raw screen X of the touch with the field's right edge minus the
                    // drawable width. For example, with getRight 1000 and a 60-pixel icon, any
                    // release at x >= 940 counts as tapping the icon.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        if (cosechaList != null && cosechaList.size() > 0) {
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);

                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);

                            // Restores the search and scan menu items hidden when the field was
                            // shown. This needs onCreateOptionsMenu to have stored menu first.
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_cosecha).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_cosechas_level2_tab), getString(R.string.info_actuacion_count_cosechas_is_zero));
                        }
                        return true;
                    }
                }
                return false;
            }

        });


        // Re-applies whatever text is already in the shared field, so a recreated view shows the
        // same filtered subset.
        if (recyclerAdapterCosechas != null) {
            recyclerAdapterCosechas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterCosechas.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_level2, menu);
        // The discard action from the shared level-2 menu does not apply here, and the scan action
        // is forced visible.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_cosecha).setVisible(true);

        // Kept so listeners and filterScanCosechas can toggle menu items later.
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.action_plus:
                goToNuevaCosecha();
                break;
            case R.id.action_load_data:
                // Reload is only offered when a list is already loaded. The item shows a loading
                // view that cargarAdaptadorBDD clears by resetting menuItem's action view to null.
                if (cosechaList != null && cosechaList.size() > 0) {
                    this.menuItem = menuItem;
                    this.menuItem.setActionView(R.layout.loading);
                    cargarAdaptadorBDD();
                } else
                    Util.showMessage(getActivity(), getString(R.string.title_activity_edit_cosecha), getString(R.string.info_load_cosecha_from_server));

                break;
            case R.id.action_delete:
                getActivity().finish();
                break;
            case R.id.action_scan_cosecha:
                captureCodCosecha();
                break;
            // Hides both menu items and reveals the search field; tapping the field's right
            // drawable reverses this.
            case R.id.action_search_muestra:
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                menu.findItem(R.id.action_scan_cosecha).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
        }
        // Returns true for every item, including ids not handled here, so the selection is always
        // reported as consumed.
        return true;
    }

    /**
     * Starts CaptureActivity with the scan action and extras describing the caller.
     * FLAG_ACTIVITY_NO_HISTORY keeps the scanner out of the back stack once it finishes, and the
     * result comes back under REQUEST_CODE.
     */
    private void captureCodCosecha() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SAVE_HISTORY", false);
        intent.putExtra("SCAN_MODE", "SCAN_MODE");
        intent.putExtra("ORIGIN", "3");
        intent.putExtra("TYPE", getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh));

        startActivityForResult(intent, REQUEST_CODE);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener; otherwise attachment fails
     * at once with a ClassCastException naming the activity.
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

    /**
     * The search field belongs to the activity and outlives this view, and registerListener adds a
     * new watcher on each onCreateView. Removing it here keeps watchers from piling up and from
     * calling into a fragment whose view is gone.
     */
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
        // Dropping the listener means onButtonPressed becomes a no-op until the fragment is
        // attached again.
        mListener = null;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialogFragment) {

    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialogFragment) {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The "Nuevo" extra is what marks the editor launch as a new harvest rather than an edit of an
     * existing one.
     */
    private void goToNuevaCosecha() {
        Intent i = new Intent(getActivity(), EditCosechaActivity.class);
        i.putExtra("Nuevo", "Nuevo");
        startActivity(i);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    /**
     * Sends a GET with the session user's email URL-encoded as the usuario query parameter. A
     * success goes to procesarRespuesta; a network or HTTP error is only logged, so the list stays
     * as it was.
     */
    public void cargarAdaptador() {
        // Accedemos al servidor para obtener los datos
        String DATA_URL = "https://servicio-vespa.example/vespa_velutina_mobile/webservicephp/obtener_cosecha_por_usuario.php" +
                "?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                DATA_URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: " + error.toString());
            }
        }
        );

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Only estado "1" and "2" are handled. Any other value falls through the switch and changes
     * nothing, and a missing key or malformed JSON is caught and logged.
     */
    private void procesarRespuesta(JSONObject response) {
        try {
            // Obtener atributo "estado"
            String estado = response.getString("estado");


            switch (estado) {
                case "1": // EXITO

                    // Obtener array "cosecha"
                    JSONArray cosechaJson = response.getJSONArray("cosecha");
                    gson                      = new Gson();
                    // Gson maps each element of the "cosecha" array onto a Cosecha. An empty array
                    // yields a zero-length array and the no-results branch below.
                    Cosecha[] cosechas        = gson.fromJson(cosechaJson.toString(), Cosecha[].class);

                    cosechaList = new ArrayList<>();
                    cosechaList.addAll(Arrays.asList(cosechas));
                    cosechaOriginalList = cosechaList;

                    listDataHeader = new ArrayList<>();
                    listDataChild  = new HashMap<>();

                    listDataHeader.add(getString(R.string.item_expandable_harvest));
                    listDataChild.put(listDataHeader.get(0), cosechaList);

                    // The adapter is built even when the array is empty, but it is only attached
                    // to the RecyclerView in the non-empty branch.
                    recyclerAdapterCosechas = new RecyclerAdapterCosechas(getActivity(), getActivity(), listDataHeader, listDataChild, cosechaOriginalList, this);

                    if (cosechas != null && cosechas.length > 0) {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

                        mRecyclerView.setAdapter(recyclerAdapterCosechas);
                    } else {
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);

                        tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_cosechas_level2_tab)));
                    }

                    // Clears the loading spinner set by the reload menu action, if one was set.
                    if (menuItem != null)
                        menuItem.setActionView(null);

                    // Re-applies the current search text so freshly loaded data is shown already
                    // filtered, then drops focus from the field.
                    if (recyclerAdapterCosechas != null && recyclerAdapterCosechas.getChildrenCount(index) > 0) {
                        recyclerAdapterCosechas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerAdapterCosechas.notifyDataSetChanged();

                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }

                    break;
                case "2": // ERROR
                    // On estado "2" the server's own message is shown as a long toast and the
                    // current list is left untouched.
                    String mensaje = response.getString("mensaje");

                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }


    /**
     * Loads the session user's harvests from the local DAO and rebuilds the single-group adapter.
     * It switches between the list and the no-results layout, disabling the search field when
     * empty, and re-applies any active search text. A null result from the DAO is treated like an
     * empty list.
     */
    public void cargarAdaptadorBDD() {

        cosechaList = DAOFactory.getInstance().getCosechaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        cosechaOriginalList = cosechaList;

        listDataHeader = new ArrayList<>();
        listDataChild  = new HashMap<>();

        listDataHeader.add(getString(R.string.item_expandable_harvest));
        listDataChild.put(listDataHeader.get(0), cosechaList);

        recyclerAdapterCosechas = new RecyclerAdapterCosechas(getActivity(), getActivity(), listDataHeader, listDataChild, cosechaOriginalList, this);

        // Only a non-empty list gets the adapter set on the RecyclerView. When empty, the
        // RecyclerView keeps whatever adapter it had, but its container is hidden.
        if (cosechaList != null && cosechaList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

            mRecyclerView.setAdapter(recyclerAdapterCosechas);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);

            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_cosechas_level2_tab)));
        }

        if (menuItem != null)
            menuItem.setActionView(null);

        if (recyclerAdapterCosechas != null && recyclerAdapterCosechas.getChildrenCount(index) > 0) {
            recyclerAdapterCosechas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterCosechas.notifyDataSetChanged();

            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    /**
     * Asks the adapter to refresh its harvest list, but only when group 0 already has items; with
     * no adapter or an empty list it does nothing.
     */
    public void updateAdapterCosechas() {
        if (recyclerAdapterCosechas != null && recyclerAdapterCosechas.getChildrenCount(0) > 0) {
            recyclerAdapterCosechas.updateListCosechas();
        }
    }


    /**
     * ThemeUtil must be initialised before it is read. The rlTheme background is recoloured from
     * the theme's "color1" only when ThemeUtil reports a non-empty theme name.
     */
    private void setTheme(Activity activity, View rootView) {
        ThemeUtil.init(activity);
        if (!ThemeUtil.getThemeName().equals("")) {
            RelativeLayout rlTheme = (RelativeLayout) rootView.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    /**
     * Chooses the list or no-results layout from the adapter's group-0 count. A null adapter
     * counts as empty, so the search field is disabled.
     */
    private void showHideViews() {
        if (recyclerAdapterCosechas != null && recyclerAdapterCosechas.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);

            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_cosechas_level2_tab)));
        }
    }

    /**
     * Pushes a scanned code into the shared search field, whose watcher then filters the adapter.
     * This only happens when the code is non-empty and group 0 holds at least 5 harvests; with 4
     * or fewer, the call does nothing. The cursor is moved to the end of the text, and the search
     * and scan items are hidden just as when search is opened from the menu.
     */
    public void filterScanCosechas(String filter) {
        if (!TextUtils.isEmpty(filter)) {
            if (recyclerAdapterCosechas != null && recyclerAdapterCosechas.getChildrenCount(0) >= 5) {
                HomeActivityLevel2.getEd_search_muestras().setText(filter);
                HomeActivityLevel2.getEd_search_muestras().setSelection(filter.length());

                menu.findItem(R.id.action_search_muestra).setVisible(false);
                menu.findItem(R.id.action_scan_cosecha).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
            }
        }
    }
}
