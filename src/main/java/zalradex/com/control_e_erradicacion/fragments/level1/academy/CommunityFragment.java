/*
 * Shows a list of verified comments fetched from a web service and lets the user post a new one
 * through a dialog. onCreateView injects the views and calls initViews, which starts
 * loadlistComments; the Volley response goes to procesarRespuestaListComments, which stores the
 * parsed comments in the shared Singleton list and calls updateList to build the adapter from it.
 * Pull-to-refresh stays disabled until updateList has shown a non-empty list, and then reruns the
 * same load. The send menu action opens showDialogSendComment, which builds a Comentario from the
 * spinners, the text and the stored user data, then hands it to ApiRestCallManagers.insertComment.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Comentario;
import zalradex.com.control_e_erradicacion.model.Pez;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaComentarios;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link VespaFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CommunityFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CommunityFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommunityFragment extends VespaFragment implements View.OnClickListener{

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate, and null when the fragment has no arguments or the keys are absent.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Turns the "comentarios" JSON array into Comentario objects in procesarRespuestaListComments.
     */
    Gson gson = new Gson();

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM = "especie";
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.rl)
    RelativeLayout rl;


    private Pez especie;

    private View.OnTouchListener onTouchListener;

    /**
     * Their selected items become the hive and breed of an outgoing comment, so each spinner needs
     * a selection when Send is pressed.
     */
    @InjectView(R.id.sp_razas_hive)         Spinner spRazas;
    @InjectView(R.id.sp_hive)               Spinner spHives;
    /**
     * Disabled at creation and enabled only by updateList after it shows a non-empty list.
     */
    @InjectView(R.id.swipeLayout)           SwipeRefreshLayout swipe;


    /**
     * Replaced with a new adapter on each call to updateList that finds comments.
     */
    AdaptadorListaComentarios adaptadorListaComentarios;
    String[] arrayHIves;
    String[] arrayRazas;

    /**
     * Set to the dark dialog style in showDialogSendComment and used as the theme of the sending
     * progress dialog.
     */
    private int resourceDialog;
    private int resourceMipmap;


    /**
     * The framework recreates fragments through this constructor, so values must travel in the
     * arguments Bundle that newInstance sets.
     */
    public CommunityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommunityFragment.
     */
    public static CommunityFragment newInstance(String param1, String param2) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor directly rather than
        // through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comunity, container, false);
        // Must run before any injected field is used below, since it fills them through the
        // generated injector.
        ButterKnife.inject(this, view);

        swipe.setColorScheme(android.R.color.holo_orange_light, android.R.color.darker_gray,
                android.R.color.black, android.R.color.holo_orange_dark);
        // Keeps the user from pulling before any comments are shown; updateList turns it on.
        swipe.setEnabled(false);
        // The first load starts before the refresh listener is set. Volley delivers its callbacks
        // on the main thread after this method returns, so the listener is always in place by
        // then.
        initViews();
        registerListener();
        return view;
    }

    private void registerListener() {

        // A pull reloads the list when a network is available; offline it stops the spinner at
        // once and asks the user about the lost connection.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                recyclerView.setOnTouchListener(null);
                if (Util.checkNetwork(getActivity()))
                    loadcomments();
                else {
                    swipe.setRefreshing(false);
                    Util.askInternetLostQuestion(getActivity());
                }
            }
        });
    }


    /**
     * These toggle whether a pull can start at all, not the spinner itself, which setRefreshing
     * controls.
     */
    public void stopRefreshSwipeLayout(){
            swipe.setEnabled(false);
    }

    public void startRefreshSwipeLayout(){
        swipe.setEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_academy, menu);
        // The academy menu is shared with other screens, so the send item is shown and six items
        // this screen does not use are removed.
        menu.findItem(R.id.action_send).setVisible(true);
        menu.removeItem(R.id.action_plus);

        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_search_muestra);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_countries);
        menu.removeItem(R.id.action_showgps);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the send action is handled; the result of super is still returned, so this method
        // does not itself mark the event consumed.
        switch (item.getItemId()) {

            case R.id.action_send:
                showDialogSendComment(getActivity(),especie);

                break;




        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        // Tells the RecyclerView that adapter changes do not change its own size, which lets it
        // skip a relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));

        rl.setBackgroundResource(R.drawable.gradiente_negro_3);
        loadcomments();

    }

    private void loadcomments() {
        // Passes an empty filter string.
        loadlistComments(this.getActivity(),"");
    }

    public void updateList() {
        // With a null or empty shared list, the current adapter stays on screen and
        // pull-to-refresh is turned off. For example, an error response that nulled the list
        // leaves old rows visible but not refreshable.
        if (Singleton.getInstance().getComentarioList() != null && Singleton.getInstance().getComentarioList().size() > 0) {
            adaptadorListaComentarios = new AdaptadorListaComentarios(this.getActivity(), Singleton.getInstance().getComentarioList());
            recyclerView.setAdapter(adaptadorListaComentarios);
            startRefreshSwipeLayout();

        }else{
            stopRefreshSwipeLayout();
        }
    }

    @Override
    public void onClick(View v) {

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
            // Any host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming that activity.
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds a dialog with a text box and a Send button; all of the work happens in the button's
     * click handler.
     */
    private void showDialogSendComment(final Activity activity, final Pez especie) {

        final Dialog dialog = new Dialog(activity);
        // Stored in a field so that the click handler can theme its progress dialog with it.
        resourceDialog = R.style.AppTheme_Dark_Dialog;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.enviar_comentario, null);
        dialog.setContentView(dialogView);


        final EditText edComment = (EditText) dialog.findViewById(R.id.enviarcomentarioETcomentario);

        Button buttonOK = (Button) dialog.findViewById(R.id.sendComment);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The network is checked before the text, so offline users get the no-internet
                // message even when the box is empty. Only an exactly empty string is rejected; a
                // comment of spaces is sent.
                if (Util.checkNetwork(getContext())) {
                    // Chequeo si el comentario no está vacío
                    if (!edComment.getText().toString().equals("")) {

                        // The progress dialog and the comment dialog are both passed to
                        // insertComment and are not closed in this method.
                        ProgressDialog progress = new ProgressDialog(getActivity(), resourceDialog);
                        progress.setIndeterminate(true);
                        progress.setMessage(getString(R.string.item_comments_sending_comments)+getString(R.string.info_comments_verified));
                        progress.show();

                        // Formats the current time in the device's default time zone, as
                        // year-month-day then hours:minutes:seconds.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String fecha = df.format(new Date());

                        Comentario comentarioAEnviar = new Comentario();

                        comentarioAEnviar.setAutor(Vespa.loadUserNameVespa(activity));
                        comentarioAEnviar.setColmena(spHives.getSelectedItem().toString());
                        comentarioAEnviar.setRaza(spRazas.getSelectedItem().toString());
                        comentarioAEnviar.setUsuario(Vespa.loadUserInSessiomEmail(activity));
                        comentarioAEnviar.setTexto(edComment.getText().toString());
                        comentarioAEnviar.setFecha(fecha);
                        // The country code comes from the device's default locale, not from the
                        // user's account.
                        comentarioAEnviar.setCountry(Locale.getDefault().getCountry());
                        // A comment is marked verified ("S") only when the session email equals
                        // one fixed account; every other sender gets "N".
                        if(comentarioAEnviar.getUsuario().equals("moderator@comments.example")){
                            comentarioAEnviar.setVerificado("S");
                        }else{
                            comentarioAEnviar.setVerificado("N");
                        }

                        // Picture priority is Google, then Facebook, then the app's own picture,
                        // and finally an empty string. Each getter is called once to test and
                        // again to read.
                        if(!TextUtils.isEmpty(Vespa.loadUserPictureGoogleVespa(activity))){
                            comentarioAEnviar.setPicture_url(Vespa.loadUserPictureGoogleVespa(activity));
                        }else{
                            if(!TextUtils.isEmpty(Vespa.loadUserPictureFacebookVespa(activity))){
                                comentarioAEnviar.setPicture_url(Vespa.loadUserPictureFacebookVespa(activity));
                            }else{
                                if(!TextUtils.isEmpty(Vespa.loadUserPictureVespa(activity))){
                                    comentarioAEnviar.setPicture_url(Vespa.loadUserPictureVespa(activity));
                                }else{
                                    comentarioAEnviar.setPicture_url("");
                                }
                            }
                        }

                        // Builds six lines, each a localized label followed by the field value and
                        // a newline, to pass along with the comment.
                        StringBuilder builderNotification = new StringBuilder();
                        builderNotification.append(getString(R.string.alert_message_share_header_usuario_asent)).append(comentarioAEnviar.getUsuario()).append("\n");
                        builderNotification.append(getString(R.string.alert_message_maps_fragment_details_fecha)).append(comentarioAEnviar.getFecha()).append("\n");
                        builderNotification.append(getString(R.string.alert_message_share_header_raza_hive)).append(comentarioAEnviar.getRaza()).append("\n");
                        builderNotification.append(getString(R.string.alert_message_hive)).append(comentarioAEnviar.getColmena()).append("\n");
                        builderNotification.append(getString(R.string.alert_message_user_country)).append(comentarioAEnviar.getCountry()).append("\n");
                        builderNotification.append(getString(R.string.dialog_alta_xeral_comentario)).append(comentarioAEnviar.getTexto()).append("\n");

                        ApiRestCallManagers.insertComment(getActivity(), comentarioAEnviar,progress,dialog,builderNotification, Vespa.loadUserInSessiomEmail(activity));
                    } else {
                        Util.toast(getContext(),getString(R.string.item_comments_send_failed));
                    }
                } else {
                    Util.toast(getContext(),getString(R.string.item_comments_send_failed_not_internet));
                }
            }
        });
        dialog.show();
    }

    private void loadlistComments(final Activity activity, String filtro) {

        String url;
        String select;

        // "S" goes out as the verificado query parameter, so the request asks for verified
        // comments.
        select = "S";
        url = "https://comments-service.example/vespa_velutina_mobile/webservicephp/obtener_comentarios_verificados.php?verificado" + "=" + select;

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaListComments(response, activity);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure the shared list is nulled and the spinner stops. The
                        // RecyclerView keeps whatever adapter it already had.
                        Singleton.getInstance().setComentarioList(null);
                        swipe.setRefreshing(false);
                    }
                }) {
                    // An empty body would otherwise fail JSON parsing and reach the error
                    // listener. Here it becomes a successful null response, which
                    // procesarRespuestaListComments handles by stopping the spinner.
                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        // An empty body is delivered as a null response instead of a parse error

                        if(response.data == null || response.data.length == 0) {
                            return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
                        } else {
                            return super.parseNetworkResponse(response);
                        }
                    }
                };

        VolleySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);
    }

    private void procesarRespuestaListComments(JSONObject response, Activity activity) {
        // Matches the null that parseNetworkResponse returns for an empty body.
        if (response == null) {
            swipe.setRefreshing(false);
            return;
        }
        try {

            String estado = response.getString("estado");
            // "2" and "1" are the only handled states; any other value changes nothing, not even
            // the spinner.
            switch (estado) {

                case "2":
                    // With "2", the list is cleared only during a pull refresh; on the first load
                    // the screen is left as it is.
                    if(swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                        recyclerView.setAdapter(null);
                    }


                    break;

                case "1":


                    // Throws JSONException when the array is missing, which the catch below turns
                    // into a stopped spinner.
                    JSONArray jarray = response.getJSONArray("comentarios");

                    // Arrays.asList gives a fixed-size view, so it is copied into an ArrayList
                    // before being stored. An empty array such as [] yields size 0, leaving the
                    // shared list and the screen unchanged.
                    List<Comentario> listComment = Arrays.asList(gson
                            .fromJson(jarray.toString(),
                                    Comentario[].class));


                    if(listComment!=null && listComment.size()>0) {
                        Singleton.getInstance().setComentarioList(new ArrayList<Comentario>(listComment));
                        updateList();
                    }

                    if(swipe.isRefreshing()){
                        swipe.setRefreshing(false);
                    }



                    break;
            }
        } catch (JSONException e) {
            // Any missing or mistyped field ends the refresh but leaves the shared list and the
            // adapter as they were.
            swipe.setRefreshing(false);

        }
    }
}
