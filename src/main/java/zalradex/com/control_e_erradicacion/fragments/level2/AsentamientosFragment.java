/*
 * Shows the signed-in user's asentamientos in a RecyclerView and lets the user filter them, reload
 * them and start creating a new one. Data comes either from the local DAO in cargarAdaptadorBDD or
 * from a web service whose JSON reply procesarRespuesta turns into the same single-group
 * header/child structure. Both paths rebuild the adapter, switch between the list and a no-results
 * panel, and reapply the current search text. The search field is not in this fragment's layout:
 * it is a static field owned by HomeActivityLevel2, so the fragment sets its hint, enables or
 * disables it, and attaches listeners to it while its view exists. Creating a record first asks
 * for the camera permission through RequestPermissionHandler.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.listener.RequestPermissionHandler;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterAsentamientos;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsentamientosFragment extends VespaFragment implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener, View.OnClickListener {

    /**
     * Length of the shared search field's text, refreshed on each text change while there are
     * records.
     */
    int textlength = 0;


    /**
     * This field and the next two are filled by ButterKnife.inject in onCreateView, so they are
     * null until the view exists.
     */
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;

    @InjectView(R.id.edittext_search)
    EditText ed_muestras;

    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;

    /**
     * Captured in onCreateOptionsMenu; the search toggle and the clear-icon touch handler use it
     * to show the search action again.
     */
    private Menu menu;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys of the argument bundle written in newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private RecyclerViewAdapterAsentamientos recyclerViewAdapterAsentamientos;
    /**
     * On every load asentamientoOriginalList is assigned the very same list object as this field,
     * not a copy, so a change made through one is seen through the other.
     */
    private List<Asentamiento> asentamientoList;
    private List<Asentamiento> asentamientoOriginalList;

    /**
     * Holds a single header at index 0 whose child list is asentamientoList; the adapter is built
     * from this pair.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Asentamiento>> listDataChild;

    /**
     * Reload action whose view was swapped for a spinner; a finished load resets its action view.
     * The reference is kept afterwards, so later loads reset it again.
     */
    private MenuItem menuItem;

    private RelativeLayout rlNoResults;
    private RelativeLayout listas;
    private TextView tvNoResults;
    private FloatingActionButton fab;

    private RequestPermissionHandler mRequestPermissionHandler;

    /**
     * Kept so onDestroyView can remove exactly this watcher from the shared search field.
     */
    private TextWatcher searchWatcher;

    /**
     * Group index passed to getChildrenCount after a load; nothing here changes it from 0, the
     * only group.
     */
    int index = 0;

    private Gson gson;

    public AsentamientosFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into the bundle rather than fields so they survive the system re-creating the
     * fragment; onCreate reads them back.
     */
    public static AsentamientosFragment newInstance(String param1, String param2) {
        AsentamientosFragment fragment = new AsentamientosFragment();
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

        // The search field belongs to the host activity and is reached statically, so it has to
        // exist already when this fragment is created.
        HomeActivityLevel2.getEd_search_muestras().setHint(getString(R.string.search_hint_asentamiento));

        mRequestPermissionHandler = new RequestPermissionHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_asentamiento, container, false);
        // Has to run before mRecyclerView is used on the next line, because it is what fills the
        // @InjectView fields.
        ButterKnife.inject(this, v);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // These views are not injected and are looked up by hand. showHideViews and
        // cargarAdaptadorBDD below use them, so these lookups must come first.
        rlNoResults = (RelativeLayout) v.findViewById(R.id.layNoData);
        listas = (RelativeLayout) v.findViewById(R.id.listas);
        tvNoResults = (TextView) v.findViewById(R.id.tvNoResults);
        fab = (FloatingActionButton) v.findViewById(R.id.fab);

        setTheme(getActivity(), v);

        // On a first creation the adapter is still null, so this shows the empty panel.
        // cargarAdaptadorBDD then loads the data and sets the right state itself.
        showHideViews();
        cargarAdaptadorBDD();

        // Registered after loading so the final filter step in registerListener finds the adapter
        // that cargarAdaptadorBDD just built.
        registerListener();


        return v;
    }



    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Text watchers pile up on an EditText instead of replacing each other. Without this
        // removal, each re-created view would add one more watcher to the shared field. The
        // editor-action and touch listeners use single-slot setters and are replaced at the next
        // registration.
        if (searchWatcher != null) {
            HomeActivityLevel2.getEd_search_muestras().removeTextChangedListener(searchWatcher);
            searchWatcher = null;
        }
    }

    private void registerListener() {
        // The floating button and the plus menu action share one flow: request CAMERA with code
        // 123, open the editor on success, show a snackbar when refused.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestPermissionHandler.requestPermission(getActivity(), new String[] {
                        Manifest.permission.CAMERA
                }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        goToNuevoAsentamiento();
                    }

                    @Override
                    public void onFailed() {
                        Snackbar.make(getView(),
                                getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG).show();

                    }
                });

            }
        });

        // The assignment inside the call keeps a reference to the watcher so onDestroyView can
        // remove it.
        HomeActivityLevel2.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // With records present, each change runs the adapter's filter on the current text,
                // an emptied field included, so clearing the text filters again too. With no
                // records, typing only shows an alert, and an emptied field stays silent.
                if (asentamientoList != null && asentamientoList.size() > 0) {
                    textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();
                    if (s.length() > 0) {
                        recyclerViewAdapterAsentamientos.getFilter().filter(s);
                    } else {
                        textlength = HomeActivityLevel2.getEd_search_muestras().getText().length();

                        recyclerViewAdapterAsentamientos.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.title_section_asentamiento_level2_tab), getString(R.string.info_actuacion_count_asentamientos_is_zero));
                    }
                }

            }
        });

        HomeActivityLevel2.getEd_search_muestras()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Search, Done and a hardware Enter key press all count as submit. event
                        // is null for IME actions, hence the null check. Returning true consumes
                        // the action.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH
                                || actionId == EditorInfo.IME_ACTION_DONE
                                || (event != null
                                && event.getAction() == KeyEvent.ACTION_DOWN
                                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                            // Submitting with text only hides the keyboard, since filtering
                            // already ran while typing; an empty field gets a hint toast instead.
                            if (HomeActivityLevel2.getEd_search_muestras().length() > 0) {
                                Util.hideSoftKeyboard(
                                        getActivity().getApplicationContext(), v);
                            } else {
                                Util.toast(getActivity().getApplicationContext(), getString(R.string.muestras_info_toast_add_asentamientos));
                            }

                            return true;
                        }
                        return false;
                    }
                });

        HomeActivityLevel2.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand drawable, used here as a clear icon.
                final int DRAWABLE_RIGHT = 2;

                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A release whose x lies within the drawable's width of the field's right edge
                    // counts as a tap on the icon. For a right edge of 1000 and an icon 48 wide,
                    // any x of 952 or more qualifies.
                    if (event.getRawX() >= (HomeActivityLevel2.getEd_search_muestras().getRight() - HomeActivityLevel2.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (asentamientoList != null && asentamientoList.size() > 0) {
                            // Setting empty text fires the watcher above, which filters with an
                            // empty string. The field is then hidden and the search menu action
                            // shown again, undoing what that action did.
                            HomeActivityLevel2.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            HomeActivityLevel2.getEd_search_muestras().setVisibility(View.GONE);
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.title_section_asentamiento_level2_tab), getString(R.string.info_actuacion_count_asentamientos_is_zero));
                        }


                        // The icon tap is consumed; any other touch returns false so the field's
                        // normal touch handling goes on.
                        return true;
                    }
                }
                return false;
            }
        });

        // Reapplies whatever text is already in the shared field, so a re-created view shows the
        // same filtered list as before.
        if (recyclerViewAdapterAsentamientos != null) {
            recyclerViewAdapterAsentamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterAsentamientos.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_level2, menu);
        // The shared menu resource includes a discard action that this screen does not offer.
        menu.removeItem(R.id.action_discard);

        // Kept for the search toggle; it stays null until this callback runs.
        this.menu = menu;



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, matched or not, so each selection counts as handled here.
        switch (item.getItemId()) {
            case R.id.action_search_muestra:
                // Hides the search action and reveals the shared field; the clear icon in the
                // touch handler reverses this.
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                HomeActivityLevel2.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            case R.id.action_delete:
                getActivity().finish();
                break;
            case R.id.action_load_data:
                // Reloads only when something is already listed. The spinner set as the action
                // view is removed at the end of cargarAdaptadorBDD. With an empty list an info
                // message is shown instead.
                if (asentamientoList != null && asentamientoList.size() > 0) {
                    menuItem = item;
                    item.setActionView(R.layout.loading);

                    cargarAdaptadorBDD();
                } else {
                    Util.showMessage(getActivity(), getString(R.string.title_activity_asentamiento), getString(R.string.info_load_asent_from_server));
                }


                break;
            case R.id.action_plus:
                mRequestPermissionHandler.requestPermission(getActivity(), new String[] {
                        Manifest.permission.CAMERA
                }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        goToNuevoAsentamiento();
                    }

                    @Override
                    public void onFailed() {
                        Snackbar.make(getView(),
                                getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG).show();

                    }
                });
                break;
        }
        return true;
    }


    /**
     * Forwards to the host only while attached, since mListener is null after onDetach.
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
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException that names the activity.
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

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

    private void goToNuevoAsentamiento() {

        // Carries only the "Nuevo" extra, with the same string as key and value, and no record
        // data.
        Intent intent = new Intent(getActivity(), EditAsentamientoActivity.class);
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void cargarAdaptador() {
        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_usuario.php?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));

        // Volley hands the JSON reply to procesarRespuesta. A failed request is only logged, and
        // the screen keeps its current state.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: " + error.toString());
            }
        });

        // Access the RequestQueue through your singleton class.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jsonObjectRequest);
    }

    public void cargarAdaptadorBDD() {
        // A fresh list is built on every call, so earlier adapter data is replaced rather than
        // merged.
        asentamientoList = new ArrayList<Asentamiento>();

        asentamientoList.addAll(DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity())));

        asentamientoOriginalList = asentamientoList;
        // The adapter expects grouped data. Here there is one header, taken from
        // R.string.item_expandable_apiarys, whose child list is the whole record list.
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<Asentamiento>>();

        listDataHeader.add(getString(R.string.item_expandable_apiarys));

        // Adding child data
        listDataChild.put(listDataHeader.get(0), asentamientoList); // Header, Child data

        // Built even when the list is empty, so the field is set after any load. It is attached to
        // the RecyclerView only when there is something to show.
        recyclerViewAdapterAsentamientos = new RecyclerViewAdapterAsentamientos(getActivity(), getActivity(), listDataHeader, listDataChild, asentamientoOriginalList, this);
        // Empty result: show the no-results panel with the section title in its text, and disable
        // the shared search field so no filter can be typed.
        if (asentamientoList == null || asentamientoList.size() <= 0) {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_asentamiento_level2_tab)));
        } else {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

            mRecyclerView.setAdapter(recyclerViewAdapterAsentamientos);
        }

        // Ends the loading spinner set by the reload menu action, if one was started.
        if (menuItem != null)
            menuItem.setActionView(null);

        // When group 0 has rows, the text still in the search field is reapplied, so a reload does
        // not drop an active filter, and focus then leaves the field.
        if (recyclerViewAdapterAsentamientos != null && recyclerViewAdapterAsentamientos.getChildrenCount(index) > 0) {
            recyclerViewAdapterAsentamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
            recyclerViewAdapterAsentamientos.notifyDataSetChanged();
            HomeActivityLevel2.getEd_search_muestras().clearFocus();
        }





    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An "estado" of "1" carries the records and "2" a server message shown as a toast; any other
     * value does nothing. A missing key throws JSONException, which is only logged.
     */
    private void procesarRespuesta(JSONObject response) {

        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":

                    JSONArray jsonArray = response.getJSONArray("asentamiento");

                    gson = new Gson();

                    // Gson maps the array's string form straight to Asentamiento objects.
                    Asentamiento[] asentamientos = gson.fromJson(jsonArray.toString(), Asentamiento[].class);
                    asentamientoList = new ArrayList<Asentamiento>();
                    asentamientoList.addAll(Arrays.asList(asentamientos));


                    // From here on the steps mirror cargarAdaptadorBDD, with the server records in
                    // place of the local ones.
                    asentamientoOriginalList = asentamientoList;
                    listDataHeader = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<Asentamiento>>();

                    listDataHeader.add(getString(R.string.item_expandable_apiarys));

                    // Adding child data
                    listDataChild.put(listDataHeader.get(0), asentamientoList); // Header, Child data
                    recyclerViewAdapterAsentamientos = new RecyclerViewAdapterAsentamientos(getActivity(), getActivity(), listDataHeader, listDataChild, asentamientoOriginalList, this);
                    if (asentamientos == null || asentamientos.length <= 0) {
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_asentamiento_level2_tab)));
                    } else {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        HomeActivityLevel2.getEd_search_muestras().setEnabled(true);

                        mRecyclerView.setAdapter(recyclerViewAdapterAsentamientos);
                    }

                    if (menuItem != null)
                        menuItem.setActionView(null);

                    if (recyclerViewAdapterAsentamientos != null && recyclerViewAdapterAsentamientos.getChildrenCount(index) > 0) {
                        recyclerViewAdapterAsentamientos.getFilter().filter(HomeActivityLevel2.getEd_search_muestras().getText().toString());
                        recyclerViewAdapterAsentamientos.notifyDataSetChanged();
                        HomeActivityLevel2.getEd_search_muestras().clearFocus();
                    }

                    break;
                case "2":
                    String mensaje =  response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    public void updateAdapterAsentamientos() {
        // Delegates only when the single group has rows; with nothing listed the adapter is left
        // alone.
        if (recyclerViewAdapterAsentamientos != null && recyclerViewAdapterAsentamientos.getChildrenCount(0) > 0) {
            recyclerViewAdapterAsentamientos.updateListAsentamientos();

        }
    }

    private void setTheme(Activity activity, View view) {

        // init must run before getThemeName and getColorCode are read. An empty theme name leaves
        // the layout's own background. Otherwise color1 must be a string Color.parseColor accepts,
        // such as #336699, or it throws IllegalArgumentException.
        ThemeUtil.init(activity);
        if (!ThemeUtil.getThemeName().equals("")) {

            RelativeLayout rlTheme = (RelativeLayout) view.findViewById(R.id.rlTheme);
            rlTheme.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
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

    private void showHideViews() {
        // Checks the adapter rather than the list, so before the first load it always takes the
        // empty branch.
        if (recyclerViewAdapterAsentamientos != null && recyclerViewAdapterAsentamientos.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            HomeActivityLevel2.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_asentamiento_level2_tab)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the result on to the handler that made the camera request from the floating
        // button or the plus action.
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
