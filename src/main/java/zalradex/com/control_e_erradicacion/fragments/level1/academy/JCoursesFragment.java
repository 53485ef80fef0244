/*
 * Lists the signed-in user's courses, fetched as JSON from a web service through Volley, and
 * filters them through a search field owned by AcademyServicesActivity rather than by this
 * fragment. onCreateView binds views, shows the empty state and queues the request when the
 * network is up. Then it attaches listeners to the shared search field. The response handler
 * parses the courses and builds an adapter over one group header mapped to the whole list, then
 * switches between the list and the no-data layout. Fields cursoList, the adapter, menu and
 * menuItem are shared between the asynchronous response, the search listeners and the options-menu
 * handlers.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.app.Activity;
import android.content.Intent;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.AcademyServicesActivity;
import zalradex.com.control_e_erradicacion.activities.EditFormacionActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.Curso;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewAdapterCursos;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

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

public class JCoursesFragment extends VespaFragment implements View.OnClickListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @InjectView(R.id.layNoData)
    RelativeLayout rlNoResults;
    @InjectView(R.id.listas)
    RelativeLayout listas;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    @InjectView(R.id.listviewPull)
    RecyclerView mRecyclerView;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private Gson gson = new Gson();
    /**
     * After a successful load, cursoList and OriginalList refer to the same ArrayList, so a change
     * through one is seen through the other.
     */
    private List<Curso> cursoList;
    private RecyclerViewAdapterCursos recyclerViewAdapterCursos;
    int textlength = 0;
    @InjectView(R.id.edittext_search)
    EditText ed_muestras;
    @InjectView(R.id.button_clearSearch_New)
    Button btnClearFilterMuestras;
    @InjectView(R.id.tvNoResults)
    TextView tvNoResults;
    /**
     * Group position passed to getChildrenCount after a load; nothing in this class changes it
     * from 0, which matches the single header built in procesarRespuesta.
     */
    int index = 0;
    private MenuItem menuItem;
    private Menu menu;
    private List<Curso> OriginalList;

    /**
     * One header list and a map from each header to its courses; the adapter receives both.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Curso>> listDataChild;
    /**
     * Kept so onDestroyView can remove this exact watcher instance from the activity's search
     * field.
     */
    private TextWatcher searchWatcher;


    public static JCoursesFragment newInstance(String param1, String param2) {
        JCoursesFragment fragment = new JCoursesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public JCoursesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The hint goes on the activity's shared search field, so each fragment shown in that
        // activity sets its own hint.
        AcademyServicesActivity.getEd_search_muestras().setHint(getString(R.string.search_hint_formacion));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courses, container, false);
        // Injection must come before the next lines, which dereference the injected RecyclerView
        // and the layouts.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // On a fresh view the adapter is still null, so this always shows the no-data layout and
        // disables search until a response arrives.
        showHideViews();
        if (Util.checkNetwork(getActivity())) {
            cargarAdaptador();
        } else {
            Util.askInternetLostQuestion(getActivity());
        }
        // Runs after the request is queued but before its response, which Volley delivers later on
        // the main thread.
        registerListener();
        return view;
    }

    /**
     * Sends a GET request with the session user's email as a query parameter. A valid response is
     * handed to procesarRespuesta, and an error is only logged.
     */
    public void cargarAdaptador() {
        String url = "https://courses.example/vespa_velutina_mobile/webservicephp/obtener_curso_por_usuario.php?usuario="
                + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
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
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void procesarRespuesta(JSONObject response) {
        // The screen was left before the answer came.
        if (!isAdded()) {
            return;
        }
        try {
            // "1" carries the "curso" array and "2" a "mensaje" shown as a toast. Any other value
            // falls through with no effect. A missing key throws JSONException, which is logged.
            switch (response.getString("estado")) {
                case "1":
                    JSONArray json = response.getJSONArray("curso");
                    Curso[] cursos = gson.fromJson(json.toString(), Curso[].class);
                    cursoList = new ArrayList<>(Arrays.asList(cursos));// en este ArrayList recojo todos los cursos del usuario conectado
                    OriginalList = cursoList;

                    listDataHeader = new ArrayList<String>();
                    listDataChild = new HashMap<String, List<Curso>>();
                    // All courses sit under this one header, so getChildrenCount(0) on the adapter
                    // gives the course count.
                    listDataHeader.add("Nº CyJ");

                    // Adding child data
                    listDataChild.put(listDataHeader.get(0), cursoList);
                    // The adapter is built even for an empty array, but it is attached only in the
                    // non-empty branch. With zero courses, an adapter from an earlier load stays
                    // on the RecyclerView while its container is hidden.
                    recyclerViewAdapterCursos = new RecyclerViewAdapterCursos(getActivity(), getActivity(), listDataHeader,
                            listDataChild, OriginalList, this);

                    if (cursos != null && cursos.length > 0) {
                        rlNoResults.setVisibility(View.GONE);
                        listas.setVisibility(View.VISIBLE);
                        AcademyServicesActivity.getEd_search_muestras().setEnabled(true);
                        mRecyclerView.setAdapter(recyclerViewAdapterCursos);
                    } else {
                        rlNoResults.setVisibility(View.VISIBLE);
                        listas.setVisibility(View.GONE);
                        AcademyServicesActivity.getEd_search_muestras().setEnabled(false);
                        tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.title_section_asentamiento_level2_tab)));
                    }
                    // Removes the loading view that updateListCourses put on the refresh item.
                    if (menuItem != null) {
                        menuItem.setActionView(null);
                    }
                    // Reapplies whatever text is in the search field, so a refresh made while
                    // "abc" is typed shows only the matching courses again.
                    if (recyclerViewAdapterCursos != null && recyclerViewAdapterCursos.getChildrenCount(index) > 0) {
                        recyclerViewAdapterCursos.getFilter().filter(AcademyServicesActivity.getEd_search_muestras().getText().toString());
                        recyclerViewAdapterCursos.notifyDataSetChanged();
                        AcademyServicesActivity.getEd_search_muestras().clearFocus();
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    private void registerListener() {
        fab.setOnClickListener(this);
        AcademyServicesActivity.getEd_search_muestras().addTextChangedListener(searchWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no courses loaded, typing shows an alert instead of filtering. With
                // courses, every text change, including clearing to empty, goes to the adapter's
                // filter.
                if (cursoList != null && cursoList.size() > 0) {
                    if (s.length() > 0) {

                        textlength = AcademyServicesActivity.getEd_search_muestras().getText().length();
                        recyclerViewAdapterCursos.getFilter().filter(s);

                    } else {
                        textlength = AcademyServicesActivity.getEd_search_muestras().getText().length();
                        recyclerViewAdapterCursos.getFilter().filter(s);
                    }
                } else {
                    if (s.length() > 0) {
                        Util.alert(getActivity(), getString(R.string.fragment_learning), getString(R.string.info_formacion_count_is_zero));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        AcademyServicesActivity.getEd_search_muestras().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search or done action, or a hardware Enter key-down.
                // event is null for plain editor actions, hence the check before reading it.
                // Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null &&
                                event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (AcademyServicesActivity.getEd_search_muestras().length() > 0) {
                        Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                    } else {
                        Util.snackbar(getView(), getContext(), getString(R.string.muestras_info_toast_add_formation));
                    }
                    return true;
                }
                return false;
            }
        });

        AcademyServicesActivity.getEd_search_muestras().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                // A tap on the right-hand drawable clears and hides the search field
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the icon when its x lies within the drawable's width
                    // of the field's right edge. For example, with a right edge at 1000 and a
                    // 60-pixel drawable, x must be at least 940.
                    if (event.getRawX() >= (AcademyServicesActivity.getEd_search_muestras().getRight() - AcademyServicesActivity.getEd_search_muestras().getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (cursoList != null && cursoList.size() > 0) {
                            AcademyServicesActivity.getEd_search_muestras().setText("");
                            Util.hideSoftKeyboard(getActivity().getApplicationContext(), v);
                            AcademyServicesActivity.getEd_search_muestras().setVisibility(View.GONE);
                            // menu is the one stored in onCreateOptionsMenu. Showing the search
                            // action again undoes the hiding done in onOptionsItemSelected.
                            menu.findItem(R.id.action_search_muestra).setVisible(true);
                        } else {
                            Util.alert(getActivity(), getString(R.string.fragment_learning), getString(R.string.info_formacion_count_is_zero));
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Applies the current search text when an adapter already exists at registration time.
        if (recyclerViewAdapterCursos != null) {
            recyclerViewAdapterCursos.getFilter().filter(AcademyServicesActivity.getEd_search_muestras().getText().toString());
            recyclerViewAdapterCursos.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the text watcher is removed; the editor-action and touch listeners are replaced
        // when the next fragment calls the set methods.
        AcademyServicesActivity.getEd_search_muestras().removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_academy, menu);
        // Stored for the search listeners, which show or hide the search item later. The three
        // removed items are not used by this screen.
        this.menu = menu;

        menu.removeItem(R.id.action_send);
        menu.removeItem(R.id.action_countries);
        menu.removeItem(R.id.action_showgps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so even unhandled ids are reported as consumed. action_delete
        // closes the whole host activity.
        switch (item.getItemId()) {
            case R.id.action_load_data:
                updateListCourses(item);
                break;
            case R.id.action_plus:
                goToNewCourse();
                break;
            case R.id.action_delete: {
                getActivity().finish();
                break;
            }
            case R.id.action_search_muestra: {
                menu.findItem(R.id.action_search_muestra).setVisible(false);
                AcademyServicesActivity.getEd_search_muestras().setVisibility(View.VISIBLE);
                break;
            }
        }
        return true;
    }

    /**
     * A refresh is allowed only once a load has produced at least one course; otherwise the user
     * gets a message. The given item shows a loading layout until a successful response clears it.
     */
    private void updateListCourses(MenuItem item) {
        if (Util.checkNetwork(getActivity())) {
            if (cursoList != null && cursoList.size() > 0) {
                if (item != null) {
                    menuItem = item;
                    menuItem.setActionView(R.layout.loading);
                }
                cargarAdaptador();
            } else {
                Util.showMessage(getActivity(), getString(R.string.title_activity_edit_formacion), getString(R.string.info_load_formation_from_server));
            }
        } else {
            Util.askInternetLostQuestion(getActivity());
        }
    }

    /**
     * Shared by the floating button and the plus menu item.
     */
    private void goToNewCourse() {
        Intent intent = new Intent(getActivity(), EditFormacionActivity.class);
        intent.putExtra("Nuevo", "Nuevo");
        startActivity(intent);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Otherwise attaching fails
     * with a ClassCastException naming the activity.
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
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                goToNewCourse();
                break;
        }
    }

    /**
     * Delegates to the adapter only when the single group holds courses; with no adapter or an
     * empty list it does nothing.
     */
    public void updateAdapterCursos() {
        if (recyclerViewAdapterCursos != null && recyclerViewAdapterCursos.getChildrenCount(0) > 0) {
            recyclerViewAdapterCursos.updateListCursos();
        }
    }

    /**
     * Uses the same list-or-empty toggle as the response handler, but with a different string in
     * the no-results text.
     */
    private void showHideViews() {
        if (recyclerViewAdapterCursos != null && recyclerViewAdapterCursos.getChildrenCount(0) > 0) {
            rlNoResults.setVisibility(View.GONE);
            listas.setVisibility(View.VISIBLE);
            AcademyServicesActivity.getEd_search_muestras().setEnabled(true);
        } else {
            rlNoResults.setVisibility(View.VISIBLE);
            listas.setVisibility(View.GONE);
            AcademyServicesActivity.getEd_search_muestras().setEnabled(false);
            tvNoResults.setText(getString(R.string.lay_info_no_results, getString(R.string.fragment_courses_info_data)));
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }
}
