/*
 * Shows the hives (Colmena) stored for the session user's email in a RecyclerView, and lets the
 * user search, scan, read NFC tags or add hives. cargarAdaptadorBDD loads that list from the local
 * DAO. cargarAdaptador fetches it over HTTP with Volley, and procesarRespuesta handles the reply.
 * Both paths put the list under a single header, build a RecyclerAdapterColmenas, switch between
 * the list and the no-results layout, and reapply the current search text. The search field
 * belongs to HomeActivityLevel2 and is shared with the activity. registerListener attaches text,
 * editor-action and touch listeners to it, and onDestroyView removes the text watcher again.
 * Options-menu items show or hide that field and start the scanner, the NFC reader, the hive
 * editor or a reload.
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
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.NfcActivity;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerAdapterColmenas;
import zalradex.com.control_e_erradicacion.scan.android.CaptureActivity;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;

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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ColmenasFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ColmenasFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ColmenasFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener, ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {
    /*** QRCODE ***/
    public static final int REQUEST_CODE = 49374;
    /**
     * Length of the shared search field's text, written on every text change.
     */
    int textlength = 0;
    /**
     * Group position passed to getChildrenCount. Nothing here changes it, so it stays 0, the only
     * header group.
     */
    int index = 0;
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These three fields are filled by ButterKnife.inject in onCreateView. They are
     * package-private because ColmenasFragment$$ViewInjector assigns them directly.
     */
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    //crear boton de vaciar el campo de busqueda del edittext
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    /**
     * Set in onCreateOptionsMenu and null until then. The touch listener, onOptionsItemSelected
     * and filterScanColmena all call findItem on it.
     */
    private Menu menu;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private Gson gson;
    /**
     * colmenaOriginalList gets the same reference as colmenaList, not a copy, so both names always
     * point at one list.
     */
    private List<Colmena> colmenaList;
    private List<Colmena> colmenaOriginalList;
    private RecyclerAdapterColmenas recyclerAdapterColmenas;
    private OnFragmentInteractionListener mListener;
    //menu item para butt progress
    private MenuItem menuItem;
    /**
     * Holds one header string, which maps to the whole hive list. The adapter receives this
     * one-group structure.
     */
    private HashMap<String, List<Colmena>> listDataChild;
    private List<String> listDataHeader;
    private TextView tvNoResults;
    private RelativeLayout rlNoResults;
    private FloatingActionButton fab;
    private RelativeLayout listas;
    /**
     * Keeps the exact watcher instance so onDestroyView can remove it from the shared search
     * field.
     */
    private TextWatcher searchWatcher;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ColmenasFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ColmenasFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle because Android restores it when it recreates the fragment,
        // so onCreate can always read them back.
        ColmenasFragment fragment = new ColmenasFragment();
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

        // Sets the hive hint on the activity's search field, since that one field is shared with
        // other content.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_hive));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_colmena, container, false);

        // Must run before mRecyclerView is used on the next line, because until then that field is
        // null.
        ButterKnife.inject(this, rootView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rlNoResults = (RelativeLayout) rootView.findViewById(R.id.layNoData);
        listas = (RelativeLayout) rootView.findViewById(R.id.listas);
        tvNoResults = (TextView) rootView.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The order matters. On a new instance the adapter is still null, so showHideViews shows
        // the no-results layout. cargarAdaptadorBDD then decides again from the loaded list.
        // registerListener runs last, so its closing filter call finds the adapter already built.
        setTheme(getActivity(), rootView);
        showHideViews();
        cargarAdaptadorBDD();
        registerListener();
        return rootView;
    }

    /**
     * Left empty; the fab gets its own listener in registerListener.
     */
    @Override
    public void onClick(View v) {

    }

    private void registerListener() {
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToNuevaColmena();
            }
        });

        // Each call adds a new watcher to the activity-owned field, which is why the instance is
        // stored for removal.
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With hives loaded, both branches store the field's length and pass the current
                // text to the adapter's filter, including an empty string after clearing. With no
                // hives, typing any character shows an alert instead, while deleting down to empty
                // stays silent.
                if (colmenaList != null && colmenaList.size() > 0) {
                    if (s.length() > 0) {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterColmenas.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                        recyclerAdapterColmenas.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_colmenas_level2_tab), getString(R.string.info_actuacion_count_colmenas_is_zero));
                    }
                }
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search or done actions, or an Enter key-down. The event is null
                // for plain IME actions, so it is checked before its key code is read.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) ||
                        (actionId == EditorInfo.IME_ACTION_DONE) ||
                        (event != null
                                && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                                && (event.getAction() == KeyEvent.ACTION_DOWN))) {

                    // Returns true in both branches, so the action is consumed whether or not the
                    // field holds text.
                    if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_colmenas));
                    }
                    return true;
                }
                return false;
            }
        });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {

                // touch released over the right-hand (clear) drawable
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                    // right-hand clear icon. A release counts as hitting it when its raw X lies
                    // within that icon's width of the field's right edge. For example, with right
                    // at 1080 and an icon 72 wide, any rawX of 1008 or more clears the field.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[2].getBounds().width())) {
                        if (colmenaList != null && colmenaList.size() > 0) {
                            // Setting empty text fires the watcher, which refilters with "". The
                            // field is then hidden and the three menu items hidden by
                            // action_search_muestra come back.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                            menu.findItem(R.id.action_scan_colmena).setVisible(true);
                            menu.findItem(R.id.action_scan_taq_nfc).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_colmenas_level2_tab), getString(R.string.info_actuacion_count_colmenas_is_zero));
                        }
                        // Any release over the icon is consumed, even when there are no hives, so
                        // the field does not also treat it as a normal tap.
                        return true;
                    }
                }
                return false;
            }
        });
        if (recyclerAdapterColmenas != null) {//el adapter de muestras puede ser nulo cuando se intentan crear esta variable en metodo cargar adapatador y por async no
            // se termina de crear cuando se ejecuta este metodo entonces el adapter es nulo y se presenta el error
            recyclerAdapterColmenas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterColmenas.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, each recreated view would leave its old watcher on the field, and every
        // keystroke would keep filtering adapters of destroyed views.
        HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_level2, menu);
        // Drops the discard action for this screen and forces both scan actions visible. The menu
        // is stored for the listeners that toggle these items later.
        menu.removeItem(R.id.action_discard);
        menu.findItem(R.id.action_scan_taq_nfc).setVisible(true);
        menu.findItem(R.id.action_scan_colmena).setVisible(true);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_delete:
                // The delete action closes the host activity rather than deleting anything.
                getActivity().finish();
                break;
            case R.id.action_load_data:
                updateListHives(item);
                break;
            case R.id.action_plus:
                goToNuevaColmena();
                break;
            case R.id.action_scan_colmena:
                captureCodColmena();
                break;
            case R.id.action_scan_taq_nfc:
                /****  leer etiqueta nfc ****/
                gotoNFCActivity(getActivity());
                break;
            case R.id.action_search_muestra:
                /*****   Utilizado para mostrar la barra que permite buscar muestras ****/
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                menu.findItem(R.id.action_scan_colmena).setVisible(false);
                menu.findItem(R.id.action_scan_taq_nfc).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return true;
    }

    private void gotoNFCActivity(Activity activity) {
        // The "read" extra set to "COLMENA" tells NfcActivity what kind of tag is being read.
        Intent intent = new Intent(activity, NfcActivity.class);
        intent.putExtra("read", "COLMENA");
        startActivity(intent);
    }

    /**
     * Reloads only when hives are already listed; otherwise a message is shown instead. A null
     * item skips the loading view, and cargarAdaptadorBDD removes it afterwards.
     */
    public void updateListHives(MenuItem item) {
        if (colmenaList != null && colmenaList.size() > 0) {
            if (item != null) {
                menuItem = item;
                menuItem.setActionView(R.layout.loading);
            }
            cargarAdaptadorBDD();
        } else {
            Util.showMessage(getActivity(), getString(R.string.title_activity_edit_colmena),
                    getString(R.string.info_load_hive_from_server));
        }
    }

    private void captureCodColmena() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // FLAG_ACTIVITY_NO_HISTORY keeps the scanner out of the back stack. Its result comes back
        // under REQUEST_CODE.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("SAVE_HISTORY", false);
        intent.putExtra("SCAN_MODE", "SCAN_MODE");
        intent.putExtra("ORIGIN", "3");//deposito colmena
        intent.putExtra("TYPE", getString(R.string.alert_message_share_option_dialog_title_item_one_hive));
        startActivityForResult(intent, REQUEST_CODE);
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // mListener is null before onAttach and after onDetach, so the call is skipped then.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails fast: a host activity that does not implement the listener gets a
        // ClassCastException naming that activity.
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
        // Drops the activity reference so a detached fragment no longer calls into it.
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

    private void goToNuevaColmena() {
        Intent intent = new Intent(getActivity(), EditColmenaActivity.class);
        // The "Nuevo" extra tells EditColmenaActivity that no existing hive is being edited.
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void cargarAdaptador() {
        // The session email is passed through Uri.encode, so characters such as "@" or "+" survive
        // in the query string. Volley delivers the reply on the main thread to procesarRespuesta.
        // An error is only logged, so the screen keeps its current list.
        String url;
        url = "https://hives.example/vespa_velutina_mobile/webservicephp/obtener_colmena_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TAG", "Error Volley: " + error.toString());
                    }
                }
        );
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    private void procesarRespuesta(JSONObject response) {
        try {
            // getString throws JSONException when "estado" is missing, and that is caught and
            // logged below. Values other than "1" and "2" match no case and change nothing.
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONArray obtenerColmenaJson = response.getJSONArray("colmena");
                    gson = new Gson();
                    // Gson turns the JSON array into a Colmena array. An empty array gives an
                    // empty list and the no-results branch below.
                    Colmena[] obtenerColmenaGson = gson.fromJson(obtenerColmenaJson.toString(), Colmena[].class);
                    colmenaList = new ArrayList<>();
                    colmenaList.addAll(Arrays.asList(obtenerColmenaGson));
                    colmenaOriginalList = colmenaList; //se utiliza cuando voy a hacer un filtro y fuardar la lista orginal para volver a comparar y filtrar mas si es necesario
                    listDataHeader = new ArrayList<>();
                    listDataChild = new HashMap<String, List<Colmena>>();
                    // adding child data
                    listDataHeader.add(getString(R.string.item_expandable_hives));
                    listDataChild.put(listDataHeader.get(0), colmenaList);
                    // The adapter is built before the size check, so it exists even when the list
                    // is empty.
                    recyclerAdapterColmenas = new RecyclerAdapterColmenas(getActivity(), getActivity(), listDataHeader, listDataChild, colmenaOriginalList, this);
                    if (obtenerColmenaGson != null && obtenerColmenaGson.length > 0) {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
                        mRecyclerView.setAdapter(recyclerAdapterColmenas);
                    } else {
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_colmenas_level2_tab)));
                    }
                    // Removes the loading view set by updateListHives, if a reload started this.
                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }
                    // index is 0, so this checks the single header group. It reapplies the search
                    // text to the new adapter and drops focus from the field.
                    if (recyclerAdapterColmenas != null && recyclerAdapterColmenas.getChildrenCount(index) > 0) {
                        recyclerAdapterColmenas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerAdapterColmenas.notifyDataSetChanged();
                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }
                    break;
                case "2":
                    // State "2" shows the server's "mensaje" text as a long toast.
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    public void cargarAdaptadorBDD() {

        // Reads the hives for the session email from the local DAO. The size check below treats a
        // null result the same as an empty one.
        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        colmenaOriginalList = colmenaList; //se utiliza cuando voy a hacer un filtro y fuardar la lista orginal para volver a comparar y filtrar mas si es necesario
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<String, List<Colmena>>();
        // adding child data
        listDataHeader.add(getString(R.string.item_expandable_hives));
        listDataChild.put(listDataHeader.get(0), colmenaList);
        // The adapter receives the original list and this fragment as well as the grouped data. It
        // is replaced on every reload, so earlier filter state lives only in the search text
        // reapplied below.
        recyclerAdapterColmenas = new RecyclerAdapterColmenas(getActivity(), getActivity(), listDataHeader, listDataChild, colmenaOriginalList, this);
        if (colmenaList != null && colmenaList.size() > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
            mRecyclerView.setAdapter(recyclerAdapterColmenas);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_colmenas_level2_tab)));
        }
        if (menuItem != null) {
            // Clears the loading view from updateListHives once the local reload is done.
            menuItem.setActionView(null);
        }
        if (recyclerAdapterColmenas != null && recyclerAdapterColmenas.getChildrenCount(index) > 0) {
            // Reapplies whatever is in the search field, so a reload keeps the user's current
            // filter.
            recyclerAdapterColmenas.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerAdapterColmenas.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }
    }

    public void updateAdapterColmenas() {
        // Asks the adapter to refresh its hive list only when group 0 has at least one hive.
        if (recyclerAdapterColmenas != null && recyclerAdapterColmenas.getChildrenCount(0) > 0) {
            recyclerAdapterColmenas.updateListColmenas();
        }
    }

    public void filterScanColmena(String scanCapture) {
        // Acts only on a non-empty scan when at least 5 hives are listed. With 4 hives the call
        // does nothing; with 5, setting the text fires the watcher, which filters the list. The
        // cursor is then placed at the end of the text.
        if (!TextUtils.isEmpty(scanCapture) && recyclerAdapterColmenas != null && recyclerAdapterColmenas.getChildrenCount(0) >= 5) {
            HomeActivityLevel2.getEd_search_muestras().setText(scanCapture);
            HomeActivityLevel2.getEd_search_muestras().setSelection(scanCapture.length());
            menu.findItem(R.id.action_search_muestra).setVisible(false);
            menu.findItem(R.id.action_scan_colmena).setVisible(false);
            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
        }
    }

    private void setTheme(Activity activity, View view) {
        // ThemeUtil.init must run before getThemeName. An empty theme name keeps the layout's own
        // background; otherwise the "color1" code is applied.
        ThemeUtil.init(activity);
        if (!ThemeUtil.getThemeName().equals("")) {
            RelativeLayout rlTheme = (RelativeLayout) view.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }

    private void showHideViews() {
        // Chooses the same list or no-results state as the loaders, but from the adapter's group 0
        // count, and sets no adapter itself.
        if (recyclerAdapterColmenas != null && recyclerAdapterColmenas.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results_plural, getString(R.string.title_section_colmenas_level2_tab)));
        }
    }

    /**
     * The host activity must implement this, as enforced in onAttach. onButtonPressed forwards a
     * Uri through it.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }
}
