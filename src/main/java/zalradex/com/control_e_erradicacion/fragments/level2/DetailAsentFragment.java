/*
 * Shows one settlement received as a serialized fragment argument: it fills the text fields, lists
 * the hives from the shared Singleton whose apiary equals the settlement id, and loads that
 * settlement's stored attachments and header image. The fragment must be built through
 * createInstance so that onCreate finds the settlement, and onCreateView binds the views before
 * any of them is touched. Three floating buttons share one click handler. The plant button waits
 * three seconds behind a progress dialog. It then either chains two Volley requests or reads the
 * local DAOs, and both paths end in showPlantsDialog. Whether to use remote or local data is
 * decided with Util.checkNetwork at each point: the header image, the attachment preview and the
 * plant lists.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaCrotalesDetailsExplo;
import zalradex.com.control_e_erradicacion.model.adapters.CustomAdapterPlantas;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.EmailAttachmentsView;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.PlantasAbejas;
import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, so every floating button goes to onClick, which tells
 * them apart by view id.
 */
public class DetailAsentFragment extends Fragment implements View.OnClickListener{

    private static final String EXTRA_NOMBRE="NOMBRE";
    private static final String TAG = DetailAsentFragment.class.getSimpleName();

    /**
     * The same key is used for the fragment arguments and for the intent extras sent to
     * MapsActivity and EditAsentamientoActivity, so those screens read the settlement under this
     * key.
     */
    private static final String ARG_PARAM = "asentamiento";

    /**
     * Kept as a field so that the attachment listener, which runs later, can still find the header
     * image inside this view.
     */
    private View rootView;


    @InjectView(R.id.header) ImageView ivHeader;
    private TextView txtCultivo;
    @InjectView(R.id.recyclerViewListColmenas) RecyclerView mRecyclerView;
    @InjectView(R.id.fabmap) FloatingActionButton fabMap;
    @InjectView(R.id.fabedit) FloatingActionButton fabEdit;
    @InjectView(R.id.fabplant) FloatingActionButton fabPlant;
    @InjectView(R.id.el_numasent) TextView el_numasent;
    @InjectView(R.id.el_date_asent) TextView el_date_asent;
    @InjectView(R.id.el_explo_asent) TextView el_explo_asent;
    @InjectView(R.id.el_nombre_asent) TextView el_nombre_asent;
    @InjectView(R.id.el_paraje_asent) TextView el_paraje_asent;
    @InjectView(R.id.el_estacion_asent) TextView el_estacion_asent;
    @InjectView(R.id.el_insp) TextView el_insp;
    @InjectView(R.id.el_act_list) TextView el_act_list;
    @InjectView(R.id.el_cmonte) TextView el_cmonte;
    @InjectView(R.id.el_latitud) TextView el_latitud;
    @InjectView(R.id.el_longitud) TextView el_longitud;
    @InjectView(R.id.el_altitud) TextView el_altitud;
    @InjectView(R.id.el_obs_asent) TextView el_obs_asent;
    @InjectView(R.id.rllistcrotales) RelativeLayout rlListCrotales;
    @InjectView(R.id.tvlistcrotales) TextView countListCrotales;
    @InjectView(R.id.linearlayout_emailEdition_principal) LinearLayout llAtts;


    /**
     * The settlement on show, set once in onCreate; the rest of the fragment reads it and expects
     * it to be set.
     */
    private Asentamiento explotacion;
    /**
     * The hives of this settlement, rebuilt by loadListColmenas; the same list object is handed to
     * the adapter.
     */
    List<Colmena> colmenaList;
    AdaptadorListaCrotalesDetailsExplo adaptadorListaCrotalesDetailsExplo;
    /**
     * Used to parse the selection record in procesarRespuestaabejasInsertar;
     * procesarRespuestaabejas creates its own instance.
     */
    private Gson gson;


    /**
     * Candidate plants, replaced on each press of the plant button, either from the server or from
     * the local DAO.
     */
    private List<PlantasAbejas> plantasAbejasList;
    /**
     * Selection record for the settlement's plant id, passed to the dialog; it can be null when
     * the lookup returns nothing.
     */
    private PlantasAbejasInsertar plantaAbejasInsertaExt;

    /**
     * Attachments added to the strip, kept in step with the visible count and summed by
     * showAttachmentsLength.
     */
    private List<Attachment> icomingAttachments;


    /**
     * Android re-creates fragments through the public no-argument constructor, so the settlement
     * travels in the arguments and not as a constructor parameter.
     */
    public DetailAsentFragment(){
        this.gson=new Gson();

    }

    /**
     * Stores the settlement as a Serializable under ARG_PARAM; fragment arguments are kept when
     * the system re-creates the fragment.
     */
    public static DetailAsentFragment createInstance(Asentamiento asentamiento) {
        DetailAsentFragment detailAsentFragment = new DetailAsentFragment();

        Bundle args = new Bundle();
        args.putSerializable(DetailAsentFragment.ARG_PARAM, asentamiento);
        detailAsentFragment.setArguments(args);

        return detailAsentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires creation through createInstance: with the plain constructor getArguments
        // returns null, and a missing key leaves explotacion null.
        if (getArguments().containsKey(ARG_PARAM)) {
            this.explotacion = (Asentamiento) getArguments().getSerializable(ARG_PARAM);
        }

        // Created before onCreateView so that loadListColmenas can clear it on its first call.
        this.colmenaList=new ArrayList<>();

        // This fills the shared store with the stored hives, read by loadListColmenas, and starts
        // refreshing it from the server; the refresh is not awaited.
        ApiRestCallManagers.cargarColmenas(getActivity());


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The local variable shadows the field, and the next line copies it to the field for use
        // by the listeners.
        View rootView = inflater.inflate(R.layout.fragment_detail_asent, container, false);
        this.rootView = rootView;

        //@InjectView binding
        ButterKnife.inject(this, rootView);

        // A RecyclerView draws nothing without a layout manager, so one is set before
        // loadListColmenas attaches an adapter.
        this.mRecyclerView.setLayoutManager (new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Order matters: initializeAttachments sets the count label to "0" and creates
        // icomingAttachments, and only then can cargarAdaptadorATTBDD add attachments and increase
        // the count.
        registerListener();

        initializeAttachments(rootView);

        initViews(this.explotacion);

        cargarAdaptadorATTBDD(getActivity(), rootView, explotacion);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Resets the attachment strip: hides the icon frame, blanks the size labels, sets the count to
     * 0 and makes the items non-removable. It then registers a listener that copies the selected
     * image attachment into the header.
     */
    private void initializeAttachments(View view) {
        TextView tvQuantity = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        TextView tvTotalSize = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView tvTotalSizeTag = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        FrameLayout flAtts = (FrameLayout) view.findViewById(R.id.framelayout_emailedition_attachmentsView_icon);

        flAtts.setVisibility(View.GONE);

        tvTotalSize.setText("");
        tvTotalSizeTag.setText("");

        if (icomingAttachments == null) {
            icomingAttachments = new ArrayList<Attachment>();
        }

        tvQuantity.setText(String.valueOf(0));

        EmailAttachmentsView emailAttachmentsView = (EmailAttachmentsView) view
                .findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        emailAttachmentsView.setItemsRemovables(false);
        emailAttachmentsView.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {

            @Override
            public void onAttachmentRemoved(int position, Attachment att) {
            }

            @Override
            public void onAttachmentChangeView(int selectedPosition, Attachment att) {
                // Only attachments whose MIME type starts with "image/" change the header;
                // attachments of any other type or with no type leave it as it is.
                if (att != null && att.getType() != null && !TextUtils.isEmpty(att.getType())) {
                    if (att.getType().startsWith("image/")) {

                        ImageView imageView = (ImageView) rootView.findViewById(R.id.header);
                        // When online, the remote source is loaded. Picasso shows the placeholder
                        // drawable while loading and the same drawable if the load fails.
                        if (Util.checkNetwork(getContext())) {
                            Picasso.with(getActivity().getApplicationContext())
                                    .load(att.getSource())
                                    .fit()
                                    .placeholder(R.drawable.imagen_no_disponible)
                                    .error(R.drawable.imagen_no_disponible)
                                    .into(imageView);
                        } else {
                            // When offline and the attachment has no local path, nothing is loaded
                            // and the header keeps its current image.
                            if (!TextUtils.isEmpty(att.getPathBDDLocal())) {
                                File file = new File(att.getPathBDDLocal());
                                Picasso.with(getActivity().getApplicationContext())
                                        .load(file)
                                        .fit()
                                        .placeholder(R.drawable.imagen_no_disponible)
                                        .error(R.drawable.imagen_no_disponible)
                                        .into(imageView);
                            }

                        }


                    }
                }
            }
        });
    }

    /**
     * Adds to the list first and then to the view, so that the list and the count label stay the
     * same length.
     */
    private void addOneAttachment(Attachment att, View view) {
        icomingAttachments.add(att);
        EmailAttachmentsView emailAttachmentsView = (EmailAttachmentsView) view
                .findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        addAttachmentToView(att, emailAttachmentsView, view);
    }



    private void addAttachmentToView(Attachment attachment, EmailAttachmentsView emailAttachmentsView, View view) {
        TextView tvQuantity = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String tvQuantityString = tvQuantity.getText().toString();
        // A label of "+" counts as 0, so "2" becomes "3" and "+" becomes "1". Any other text that
        // is not a number makes Integer.valueOf throw NumberFormatException.
        int quantity = Integer.valueOf(tvQuantityString.equals("+") ? "0" : tvQuantityString);
        tvQuantity.setText(String.valueOf(++quantity));

        emailAttachmentsView.addAttachment(attachment);
    }

    /**
     * Adds up the byte lengths of the attachment files as a float, skipping null entries, and lets
     * AttachmentUtil format the total into the two labels. It expects getFile to return a file.
     */
    private void showAttachmentsLength(View v) {
        TextView tvTotalSize = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView tvTotalSizeTag = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        float totalSize = 0f;
        if (this.icomingAttachments != null) {
            for (Attachment att : icomingAttachments) {
                if (att != null) {
                    File file = att.getFile();
                    totalSize += (float) file.length();
                }
            }
        }

        AttachmentUtil.adjustAttachmentLength(totalSize, tvTotalSize, tvTotalSizeTag);
    }


    /**
     * Finds attachments for the signed-in user's email and the settlement's explotacion value, and
     * shows the strip only if at least one exists. The header image, by contrast, comes from the
     * explotacion field: when online, its attachments string is loaded as a source with a default
     * remote image as fallback. When offline, that string is taken as a file path, and an empty
     * value loads the bundled mipmap icon.
     */
    public void cargarAdaptadorATTBDD(Activity context, View view, Asentamiento asentamiento) {
        List<Attachment> attachments = DAOFactory.getInstance().getAttachmentDAO()
                .findByUserAndExplo(Vespa.loadUserInSessiomEmail(context), asentamiento.getExplotacion());

        if (attachments != null && attachments.size() > 0) {
            llAtts.setVisibility(View.VISIBLE);
            for (Attachment att : attachments) {
                addOneAttachment(att, view);
            }
        } else {
            llAtts.setVisibility(View.GONE);
        }

        if (Util.checkNetwork(getContext())) {
            Picasso.with(getActivity().getApplicationContext())
                    .load(!TextUtils.isEmpty(explotacion.getAttachments()) ? explotacion.getAttachments() : "http://vespa.example/vespa_velutina_mobile/imagenes/colmenar.jpeg")
                    .fit()
                    .into(ivHeader);
        } else {
            if (!TextUtils.isEmpty(explotacion.getAttachments())) {
                File file = new File(String.valueOf(explotacion.getAttachments()));
                // An offline path whose file does not exist loads nothing, so the layout's own
                // header image stays.
                if (file.exists()) {
                    Picasso.with(getActivity().getApplicationContext())
                            .load(file)
                            .fit()
                            .into(ivHeader);
                }
            } else {
                Picasso.with(getActivity().getApplicationContext())
                        .load(R.mipmap.icon_modo_monte)
                        .fit()
                        .into(ivHeader);
            }
        }
    }

    /**
     * The guard checks the field but the values come from the parameter; onCreateView passes the
     * field, so both are the same object. A null or empty value becomes "". Note that el_insp
     * shows municipio, el_act_list shows provincia and el_cmonte shows pais.
     */
    public void initViews (Asentamiento asentamiento){

        if(this.explotacion!=null) {
            el_numasent.setText(!TextUtils.isEmpty(asentamiento.getIdAsent()) ? asentamiento.getIdAsent() : "");
            el_date_asent.setText(!TextUtils.isEmpty(asentamiento.getFecha()) ? asentamiento.getFecha() : "");
            el_explo_asent.setText(!TextUtils.isEmpty(asentamiento.getExplotacion()) ? asentamiento.getExplotacion() : "");
            el_nombre_asent.setText(!TextUtils.isEmpty(asentamiento.getNombre()) ? asentamiento.getNombre() : "");
            el_paraje_asent.setText(!TextUtils.isEmpty(asentamiento.getParaje()) ? asentamiento.getParaje() : "");
            el_estacion_asent.setText(!TextUtils.isEmpty(asentamiento.getEstacion()) ? asentamiento.getEstacion() : "");
            el_insp.setText(!TextUtils.isEmpty(asentamiento.getMunicipio()) ? asentamiento.getMunicipio() : "");
            el_act_list.setText(!TextUtils.isEmpty(asentamiento.getProvincia()) ? asentamiento.getProvincia() : "");
            el_cmonte.setText(!TextUtils.isEmpty(asentamiento.getPais()) ? asentamiento.getPais() : "");
            el_latitud.setText(!TextUtils.isEmpty(asentamiento.getLatitud()) ? asentamiento.getLatitud() : "");
            el_longitud.setText(!TextUtils.isEmpty(asentamiento.getLongitud()) ? asentamiento.getLongitud() : "");
            el_altitud.setText(!TextUtils.isEmpty(asentamiento.getAltitud()) ? asentamiento.getAltitud() : "");
            el_obs_asent.setText(!TextUtils.isEmpty(asentamiento.getObservaciones())? asentamiento.getObservaciones() :"");

            // Depends on the Singleton having been filled by the cargarColmenas call in onCreate.
            loadListColmenas();

        }
    }

    private void loadListColmenas(){

        this.colmenaList.clear();

        if(Singleton.getInstance().getColmenas() !=null &&
                Singleton.getInstance().getColmenas().size()>0){

            // The hives come from the shared Singleton, filled from the device in onCreate.
            for (Colmena colmena: Singleton.getInstance().getColmenas()) {

                // Hives with no apiary are skipped before equals is called; the match is exact and
                // case-sensitive against idAsent.
                if (!TextUtils.isEmpty(colmena.getApiario())) {

                    if(colmena.getApiario().equals(this.explotacion.getIdAsent())) {
                        this.colmenaList.add(colmena);
                    }

                }
            }
        }

        // colmenaList is reset at the start of each call, so it holds only the current matches.
        // The count shown is the adapter's item count, for example "…: 3" for three hives.
        if (this.colmenaList != null && this.colmenaList.size() > 0) {

            rlListCrotales.setVisibility(View.VISIBLE);

            // A new adapter is built on each call instead of refreshing the existing one.
            this.adaptadorListaCrotalesDetailsExplo = new AdaptadorListaCrotalesDetailsExplo(getActivity(), this.colmenaList);
            this.mRecyclerView.setAdapter(this.adaptadorListaCrotalesDetailsExplo);
            countListCrotales.setText(getString(R.string.alert_message_maps_dialog_lista_colmenas) + ": " + this.adaptadorListaCrotalesDetailsExplo.getItemCount());

        } else {
            // With no matches the section is hidden; any adapter set by an earlier call stays
            // attached but cannot be seen.
            rlListCrotales.setVisibility(View.GONE);
        }

    }

    /**
     * All three buttons route to onClick.
     */
    private void registerListener() {

        fabMap.setOnClickListener(this);
        fabEdit.setOnClickListener(this);
        fabPlant.setOnClickListener(this);
    }

    /**
     * Takes a string resource id and shows its text in a ConfirmDialogFragment under the tag
     * "ConfirmDialog".
     */
    private void mostrarDialogo(int tipo) {
        ConfirmDialogFragment.createInstance(getResources().getString(tipo))
                .show(getFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fabedit:
                Util.toast(getContext(), getString(R.string.alert_message_maps_dialog_fab_edit));
                break;
            case R.id.fabmap:

                if (Util.checkNetwork(getActivity())) {

                    // Coordinates are compared as strings with "0". Latitude "43.2" with longitude
                    // "0" shows the toast, while "0.0" counts as registered. A null latitude or
                    // longitude would throw NullPointerException.
                    if (!this.explotacion.getLatitud().equals("0") && !this.explotacion.getLongitud().equals("0")) {
                        goToMapsActivity(this.explotacion);
                    } else {
                        Util.toast(getActivity(), getString(R.string.alert_message_fragment_deatils_not_registered_coordenates));
                    }
                } else {
                    // When offline the map is not opened; an alert explains that online mode is
                    // required.
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
                }
                break;
            case R.id.fabplant:

                    // The dialog cannot be cancelled by the user and is only dismissed by the
                    // delayed runnable below.
                    final ProgressDialog pd = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
                    pd.setIndeterminate(true);
                    pd.setCancelable(false);
                    pd.setMessage(getString(R.string.alert_message_load_plants));
                    pd.show();

                    // The handler belongs to the main thread and runs the task 3000 ms later; the
                    // network check happens then, not at the moment of the click. On the online
                    // path, dismiss runs as soon as the request is queued, so the progress dialog
                    // closes before the server answers.
                    new Handler().postDelayed(
                            new Runnable() {
                                public void run() {

                                    if(Util.checkNetwork(getActivity())) {
                                        cargarAdaptadorPlantasAbejas(getActivity());
                                    } else {
                                        cargarAdaptadorPlantasAbejasBDD(getActivity(), explotacion);
                                    }
                                    pd.dismiss();
                                }
                            }, 3000);

                break;

            default:
                break;
        }
    }

    /**
     * Sends the settlement under ARG_PARAM so that MapsActivity can read it with the same key.
     */
    private void goToMapsActivity(Asentamiento explotacion) {
        Intent intent_maps=null;
        intent_maps  = new Intent(getActivity(),MapsActivity.class);
        intent_maps.putExtra(ARG_PARAM,explotacion);
        startActivity(intent_maps);
    }

    /**
     * Sends the settlement under ARG_PARAM so that EditAsentamientoActivity can read it with the
     * same key.
     */
    private void goToEditActivity(Asentamiento explotacion) {
        Intent intent_edit=null;
        intent_edit  = new Intent(getActivity(),EditAsentamientoActivity.class);
        intent_edit.putExtra(ARG_PARAM,explotacion);
        startActivity(intent_edit);
    }



    /**
     * First step of the online path: a GET with no body. Volley delivers the reply on the main
     * thread. A failure is only logged, so no plant dialog appears for this step.
     */
    public void cargarAdaptadorPlantasAbejas(final Activity context) {

        String url= "https://vespa.example/vespa_velutina_mobile/webservicephp/obtener_plantas_abejas.php";
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                procesarRespuestaabejas(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("PLANTAS ABEJAS", "Error Volley: " + error.toString());
            }
        });

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Estado "1" turns the plantasabejas array into the candidate list and starts the second
     * request. Estado "2" shows the server's message. Any other estado does nothing. A missing key
     * raises JSONException, which is only logged.
     */
    private void procesarRespuestaabejas(JSONObject response) {

        try {

            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("plantasabejas");

                    Gson gson = new Gson();

                    this.plantasAbejasList = new ArrayList<>();

                    // Gson fills each PlantasAbejas by field name; an empty array produces an
                    // empty result, so no second request is made and no dialog is shown.
                    PlantasAbejas[] plantasAbejas = gson.fromJson(jsonArray.toString(), PlantasAbejas[].class);

                    if (plantasAbejas != null && plantasAbejas.length > 0) {

                        this.plantasAbejasList.addAll(Arrays.asList(plantasAbejas));
                        cargarAdaptadorPlantasAbejasInsertar(getActivity(), this.explotacion, this.plantasAbejasList);

                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");

                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    }

                    break;
            }


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }


    /**
     * Second online step: asks for the selection record of the settlement's plant id, which is
     * appended to the query string as it is. Whether this succeeds or fails, the dialog receives
     * the candidate list from the first step.
     */
    public void cargarAdaptadorPlantasAbejasInsertar(final Activity context, final Asentamiento asentamiento, final List<PlantasAbejas> spinnerPlantasAbejasList) {

        String url= "https://vespa.example/vespa_velutina_mobile/webservicephp/obtener_plantas_by_id.php?idPlanta="+asentamiento.getIdPlanta();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                procesarRespuestaabejasInsertar(response, asentamiento, spinnerPlantasAbejasList);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("PLANTAS ABEJAS INSERTAR", "Error Volley: " + error.toString());

                if (getActivity() != null) {
                    // On failure the dialog is still shown, but with no selection record; the
                    // check on getActivity keeps it from opening after the fragment has been
                    // detached.
                    showPlantsDialog(context, getContext(), asentamiento, null, null,  spinnerPlantasAbejasList);
                }
            }
        });

        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * Estado "1" parses the plantaschecks object into the shared selection field and opens the
     * dialog with it. Estado "2" shows the server message instead, and no dialog appears.
     */
    private void procesarRespuestaabejasInsertar(JSONObject response, Asentamiento asentamiento, List<PlantasAbejas> spinnerPlantasAbejasList) {

        try {

            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONObject jsonObject = response.getJSONObject("plantaschecks");

                    plantaAbejasInsertaExt = gson.fromJson(jsonObject.toString(), PlantasAbejasInsertar.class);

                    if (getActivity() != null) {
                        showPlantsDialog(getActivity(), getContext(), asentamiento, plantaAbejasInsertaExt, null, spinnerPlantasAbejasList);
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");

                    if (getActivity() != null) {
                        Toast.makeText(getContext(), mensaje, Toast.LENGTH_LONG).show();
                    }


                    break;
            }


        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Offline counterpart of the first step. An empty or null local list opens no dialog at all,
     * so the user only sees the progress dialog close.
     */
    public void cargarAdaptadorPlantasAbejasBDD(Activity context, Asentamiento asentamiento) {

        this.plantasAbejasList = DAOFactory.getInstance().getPlantaAbejasDAO().findByNamePlant();

        if (this.plantasAbejasList != null && this.plantasAbejasList.size() > 0) {

            cargarAdaptadorPlantasAbejasInsertarBDD(context, asentamiento, this.plantasAbejasList);

        }

    }


    /**
     * Looks up the local selection record with the settlement's plant id. The dialog is then built
     * from the explotacion field, not from the parameter.
     */
    public void cargarAdaptadorPlantasAbejasInsertarBDD(Activity context, final Asentamiento asentamiento, final List<PlantasAbejas> spinnerPlantasAbejasList){

        this.plantaAbejasInsertaExt = DAOFactory.getInstance().getPlantaAbejasInsertarDAO().findByIdAsent(asentamiento.getIdPlanta());

        showPlantsDialog(getActivity(), getContext(), this.explotacion, this.plantaAbejasInsertaExt, null, spinnerPlantasAbejasList);

    }


    /**
     * Builds a cancelable AlertDialog with no buttons, so it is closed with back. The crop field
     * is read-only and shows the settlement's cultivo, or "" when the settlement or its cultivo is
     * null. Every caller here passes null for checksBolean, so the adapter receives the
     * candidates, the selection record (which may be null) and the fixed string "path".
     */
    public void showPlantsDialog(Activity activity, Context context, Asentamiento asentamiento, PlantasAbejasInsertar plantasAbejasInsertar, boolean[] checksBolean, List<PlantasAbejas> spinnerPlantasAbejasList) {


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setCancelable(true);

        ListView listView;

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with no parent because the dialog supplies the container when setView is
        // called.
        View view = inflater.inflate(R.layout.list_view_plants, null);

        listView = (ListView) view.findViewById(R.id.listViewBees);

        EditText ed = (EditText) view.findViewById(R.id.ed_cultivo);
        ed.setEnabled(false);
        ed.setText(asentamiento != null && asentamiento.getCultivo() != null ? asentamiento.getCultivo() : "");

        listView.setAdapter(
                new CustomAdapterPlantas(context, spinnerPlantasAbejasList,
                        plantasAbejasInsertar, checksBolean, "path"));


        builder.setView(view);
        builder.show();

    }



}
