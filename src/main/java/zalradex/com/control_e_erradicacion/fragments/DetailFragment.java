/*
 * Shows one Meta record on a read-only detail screen and offers editing, a map view and several
 * ways to share it. onCreateView binds every widget and reads the record identifier from the
 * fragment arguments. cargarDatosBDD then loads the Meta from the local DAO, and
 * cargarAdaptadorATTBDD loads its attachments from the local attachment DAO. cargarDatos is a
 * parallel Volley path that fetches the same Meta and then its attachments from the server,
 * filling the same views. Both paths feed addOneAttachment, which appends to icomingAttachments
 * and sets the photo, video and audio flags that the share actions read later.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.activities.UpdateActivity;
import zalradex.com.control_e_erradicacion.model.Att;
import zalradex.com.control_e_erradicacion.task.FileDownloaderTask;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.EmailAttachmentsView;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are filled once in onCreateView and then read by the listeners and loaders. Most of
 * them hold views inside rootView, so none of the helpers can run before onCreateView has inflated
 * the layout.
 */
public class DetailFragment extends Fragment {

    private static final String TAG = "DetailFragment";
    private static final String EXTRA_NOMBRE = "NOMBRE";
    /**
     * Record identifier read from the "IDEXTRA" argument. It is the DAO key, the server query
     * parameter, the extra passed to UpdateActivity and part of the exported image file name.
     */
    private String extra;
    private ImageView cabecera;
    private TextView titulo, descripcion, prioridad, fechaLim, categoria, explotacion, txtTamNido;
    private ImageButton editButton, shareButton;
    private Spinner sp_municipio_asent, sp_provincia_asent, sp_countries;
    private ArrayAdapter<CharSequence> adapterProvincias;
    private ArrayAdapter<CharSequence> adapterMunicipios;
    private ArrayAdapter<CharSequence> adapterPaises;
    private Button gotoMap;
    private CheckBox checkBoxFinalizado, checkBoxPendiente;
    /**
     * Record on screen. It is null when the DAO finds no row; cargarDatosBDD then leaves the views
     * as inflated, and the edit, map and share handlers skip their meta-dependent branches.
     */
    private Meta meta;
    private View rootView;
    private EditText ed_latitud, ed_longitud, ed_exactitud, ed_altitud, ed_municipio_asent, ed_provincia_asent;
    /**
     * One Gson instance, reused by both procesarRespuesta overloads to map server JSON onto Meta
     * and Att[].
     */
    private Gson gson = new Gson();
    // Compartir con intent
    private OutputStream os;
    /**
     * Attachments of the record in the order they were added. The list is created in
     * initializeAttachments and grown only through addOneAttachment. The share paths read it to
     * decide which option can run.
     */
    private List<Attachment> icomingAttachments;
    /**
     * Holds the most recent download started by getFileToUrl, so that the progress dialog's Cancel
     * button can reach and cancel it.
     */
    private FileDownloaderTask fileDownloaderTask;
    /**
     * Set to true by the attachment loaders when an attachment's MIME type starts with "image/".
     * The video and audio flags below work the same way with "video/" and "audio/". The share
     * button refuses to open when two or more of the three are true.
     */
    private boolean avisoHasPhoto;
    private boolean avisoHasVideo;
    private boolean avisoHasAudio;
    private RadioGroup rdTamNido;
    private TextView txtNumVespas, txtNumNidos;
    private TextView txtNumVespasEdit, txtNumNidosEdit;
    // Checked
    private RadioButton checkedRadioButtonCoco;
    private RadioButton checkedRadioButtonBalon;
    private RadioButton checkedRadioButtonMetro;
    private RadioButton checkedRadioButtonBomberos, checkedRadioButtonAsa, checkedRadioButtonForestales, checkedRadioButtonOtros;
    // AVISOS NIDOS ELIMINADOS
    private EditText ed_asa, ed_otros, ed_insecticida, ed_obs;
    private RadioGroup rdDeletedNido;
    private RelativeLayout rldeletedNido;
    private View view_separator_top_deleted;
    private TextView fecha_deleted_nido;

    /**
     * Factory that stores the identifier in the arguments Bundle under "IDEXTRA", the key
     * onCreateView reads back. Fragment arguments are kept when the system recreates the fragment,
     * unlike constructor parameters.
     */
    public static DetailFragment createInstance(String extra) {

        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("IDEXTRA", extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_detail, container, false);

        cabecera = (ImageView) rootView.findViewById(R.id.header);
        titulo = (TextView) rootView.findViewById(R.id.titulo);

        descripcion = (TextView) rootView.findViewById(R.id.descripcion);

        prioridad = (TextView) rootView.findViewById(R.id.prioridad);
        fechaLim = (TextView) rootView.findViewById(R.id.fecha);

        categoria = (TextView) rootView.findViewById(R.id.categoria);

        editButton = (ImageButton) rootView.findViewById(R.id.fab);
        shareButton = (ImageButton) rootView.findViewById(R.id.fabshare);
        explotacion = (TextView) rootView.findViewById(R.id.explotacion);
        ed_latitud = (EditText) rootView.findViewById(R.id.input_latitud);
        ed_longitud = (EditText) rootView.findViewById(R.id.input_longitud);
        ed_exactitud = (EditText) rootView.findViewById(R.id.input_exactitud_gps);
        ed_altitud = (EditText) rootView.findViewById(R.id.input_altitud_gps);
        gotoMap = (Button) rootView.findViewById(R.id.getlocationGPS);

        checkBoxPendiente = (CheckBox) rootView.findViewById(R.id.aviso_pendiente_update);
        checkBoxFinalizado = (CheckBox) rootView.findViewById(R.id.aviso_finalizado_update);
        ed_municipio_asent = (EditText) rootView.findViewById(R.id.ed_municipio);
        ed_provincia_asent = (EditText) rootView.findViewById(R.id.ed_provincia);
        sp_municipio_asent = (Spinner) rootView.findViewById(R.id.sp_municipio);
        sp_provincia_asent = (Spinner) rootView.findViewById(R.id.sp_provincia);
        sp_countries = (Spinner) rootView.findViewById(R.id.sp_country);

        rdTamNido = (RadioGroup) rootView.findViewById(R.id.groupTamNido);
        txtTamNido = (TextView) rootView.findViewById(R.id.tam_nido_texto);
        checkedRadioButtonCoco = (RadioButton) rootView.findViewById(R.id.rdcoco);
        checkedRadioButtonBalon = (RadioButton) rootView.findViewById(R.id.rdbalon);
        checkedRadioButtonMetro = (RadioButton) rootView.findViewById(R.id.rdmetro);

        // Reset before any loader runs. The loaders only ever set these flags to true, so this is
        // the one place they go back to false.
        avisoHasPhoto = false;
        avisoHasVideo = false;
        avisoHasAudio = false;

        // The location and state widgets are display-only on this screen; editing happens in
        // UpdateActivity.
        ed_municipio_asent.setEnabled(false);
        ed_provincia_asent.setEnabled(false);
        sp_municipio_asent.setEnabled(false);
        sp_provincia_asent.setEnabled(false);
        sp_countries.setEnabled(false);
        checkBoxFinalizado.setEnabled(false);
        checkBoxPendiente.setEnabled(false);
        rldeletedNido = (RelativeLayout) rootView.findViewById(R.id.rldeleted_nido);
        view_separator_top_deleted = rootView.findViewById(R.id.view_separator_top_deleted);
        fecha_deleted_nido = (TextView) rootView.findViewById(R.id.fecha_deleted_text);
        rdDeletedNido = (RadioGroup) rootView.findViewById(R.id.groupDeletedNido);
        ed_asa = (EditText) rootView.findViewById(R.id.descripcion_asa);
        ed_otros = (EditText) rootView.findViewById(R.id.descripcion_otros);
        ed_insecticida = (EditText) rootView.findViewById(R.id.ed_insecticida);
        ed_obs = (EditText) rootView.findViewById(R.id.ed_insecticida_obs);
        checkedRadioButtonBomberos = (RadioButton) rootView.findViewById(R.id.rdbomberos);
        checkedRadioButtonAsa = (RadioButton) rootView.findViewById(R.id.rdapi);
        checkedRadioButtonForestales = (RadioButton) rootView.findViewById(R.id.rdforestales);
        checkedRadioButtonOtros = (RadioButton) rootView.findViewById(R.id.rdotros);

        this.txtNumVespas = (TextView) rootView.findViewById(R.id.txt_num_vespas);
        this.txtNumVespasEdit = (TextView) rootView.findViewById(R.id.txt_num_vespas_edit);
        this.txtNumNidos = (TextView) rootView.findViewById(R.id.txt_num_nidos);
        this.txtNumNidosEdit = (TextView) rootView.findViewById(R.id.txt_num_nidos_edit);

        // getArguments() is non-null only when the fragment was built through createInstance or
        // otherwise given arguments. extra itself can still be null if the key was never put.
        extra = getArguments().getString("IDEXTRA");

        // Edit opens UpdateActivity after three checks in order. First comes the per-user record
        // limit for the "normal" version. Next, one fixed session email value skips the remaining
        // check. Finally, records that are already finished are refused.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flagAviso = false;
                // Example: with 10 stored records, a maximum of 10 and version "normal", 10 >= 10
                // is true and the purchase dialog is shown. Any version string other than "normal"
                // skips this limit entirely.
                if (Vespa.loadNumAvisosByUser(getActivity()) >= Vespa.loadMaxAvisos(getActivity())
                        && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")){
                    Util.showPurchasedDialog(getActivity(), "AVISOS");
                } else {

                    // When the session email equals this literal, the finished-record check below
                    // is skipped and the update screen opens directly.
                    if (Vespa.loadUserInSessiomEmail(getActivity()) != null
                            && !TextUtils.isEmpty(Vespa.loadUserInSessiomEmail(getActivity()))
                            && Vespa.loadUserInSessiomEmail(getActivity())
                            .equals("1000000000000000")){
                        initUpdateActivity();
                    } else {
                        if (meta != null)
                        {
                            // A record counts as finished only when the field is "1" or "true".
                            // Null or empty counts as open. A finished record cannot be edited;
                            // the user only gets a toast.
                            if (meta.getAviso_finalizado() != null
                                    && !TextUtils.isEmpty(meta.getAviso_finalizado())
                                    && (meta.getAviso_finalizado().equals("1")
                                    || meta.getAviso_finalizado().equals("true"))){
                                flagAviso = true;
                            }
                        }
                        if (flagAviso){
                            Toast.makeText(getActivity(),getString(R.string.alert_message_fragment_deatils_aviso_finalizado),Toast.LENGTH_LONG).show();
                        } else {
                            initUpdateActivity();
                        }
                    }
                }

            }
        });

        // initializeAttachments must run first. It creates icomingAttachments and sets the counter
        // text to "0", and addOneAttachment needs both when cargarDatosBDD loads the attachments.
        // Swapping the two calls would add to a null list.
        initializeAttachments(rootView);
        cargarDatosBDD();

        // The map needs a connection and stored coordinates. Without a connection an alert is
        // shown. When meta or either coordinate is null, the click does nothing at all.
        gotoMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.checkNetwork(getActivity())){
                    if (meta != null && meta.getLatitud() != null && meta.getLongitud() != null){
                        // This is a string comparison, so only the exact text "0" counts as
                        // unregistered. A stored value of "0.0" would still open the map.
                        if (!meta.getLatitud().equals("0") && !meta.getLongitud().equals("0")){
                            gotoMap();
                        } else {
                            Util.toast(getActivity(), getString(R.string.alert_message_fragment_deatils_not_registered_coordenates));
                        }
                    }
                } else {
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title),
                            getString(R.string.alert_modo_monte_online_subtitle));
                }
            }
        });

        // Sharing is refused for records that mix media kinds. Each attachment option in the share
        // dialog accepts a single MIME type.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // True whenever at least two of the three flags are set. For example, photo plus
                // audio shows the mixed-content message, while a photo alone goes on to the
                // options dialog.
                if ((avisoHasPhoto && avisoHasVideo && avisoHasAudio) ||
                        (avisoHasPhoto && avisoHasVideo) ||
                        (avisoHasPhoto && avisoHasAudio) ||
                        (avisoHasVideo && avisoHasAudio)){
                    Util.showMessage(getActivity(), getString(R.string.alert_message_share_header_aviso_mix_title),
                            getString(R.string.alert_message_share_header_aviso_mix));
                } else {
                    if (meta != null)
                    {
                        shareInfoAviso(getActivity(), meta);
                    }
                }
            }
        });

        // Listeners are attached after cargarDatosBDD has set the spinner selections. A Spinner
        // reports its selection once it is laid out, so the province and country handlers still
        // run for the loaded values.
        registerListener();
        return rootView;
    }

    /**
     * Fills the screen from the local database. It looks up the Meta by extra, picks a header
     * image, copies each text field, and sets the spinners and state boxes. It then switches
     * between the colmena and the other field set, and ends by loading attachments through
     * cargarAdaptadorATTBDD. Nothing is shown when the lookup returns null.
     */
    private void cargarDatosBDD() {

        this.meta = DAOFactory.getInstance().getMetaDAO().findById(String.valueOf(extra));
        if (meta != null)
        {
            // An empty string stands for "no photo", so the Picasso calls below need only one
            // emptiness test.
            String urlCabecera = (meta.getUrlPhoto() == null || TextUtils.isEmpty(meta.getUrlPhoto())) ? "" : meta.getUrlPhoto();
            // 1: aviso de vespa, 2: colmena
            int categoriaMeta;
            // Category 1 applies only when the text matches the vespa category string exactly.
            // Null, empty or any other category, including colmena, maps to 2. Example: a colmena
            // record gives 2 and so loads the colmena default picture.
            categoriaMeta = (meta.getCategoria() != null && !TextUtils.isEmpty(meta.getCategoria())
                    && meta.getCategoria().equals(getString(R.string.alert_message_map_category_vespa))) ?
                    1 : 2 ;
            switch (categoriaMeta){
                case 1:
                    // Online, the stored photo URL is loaded, or a fixed default picture for the
                    // category when there is none. The placeholder shows while the image loads.
                    if (Util.checkNetwork(getActivity())){
                        Picasso.with(getActivity())
                                .load((urlCabecera == null || TextUtils.isEmpty(urlCabecera)) ? "http://www.app-host.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_3.jpg"
                                        : urlCabecera)
                                .fit()
                                .placeholder(R.drawable.imagen_no_disponible)
                                .into(cabecera);
                    } else {
                        // Offline, the icon_modo_monte resource replaces the header, so no network
                        // load is attempted.
                        Picasso.with(getActivity()).load(R.mipmap.icon_modo_monte).fit().into(cabecera);
                    }

                    break;
                case 2:
                    if (Util.checkNetwork(getActivity())){
                        Picasso.with(getActivity())
                                .load((urlCabecera == null || TextUtils.isEmpty(urlCabecera)) ? "http://app-host.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_4.jpg"
                                        : urlCabecera)
                                .fit()
                                .placeholder(R.drawable.imagen_no_disponible)
                                .into(cabecera);
                    } else {
                        Picasso.with(getActivity()).load(R.mipmap.icon_modo_monte).fit().into(cabecera);
                    }
                    break;
            }

            titulo.setText(this.meta.getTitulo());
            descripcion.setText(this.meta.getDescripcion());
            prioridad.setText(this.meta.getPrioridad());
            fechaLim.setText(this.meta.getFechaLim());
            categoria.setText(this.meta.getCategoria());
            ed_altitud.setText(this.meta.getAltitud());
            ed_exactitud.setText(this.meta.getExactitud());
            ed_longitud.setText(this.meta.getLongitud());
            ed_latitud.setText(this.meta.getLatitud());
            explotacion.setText(this.meta.getExplotacion());

            // loadSpinnerCountries preselects "Spain", and the lines after it override that with
            // the stored country. The province is selected again here even when it is empty.
            // ArrayAdapter.getPosition returns -1 for a value that is not in the list.
            loadSpinnerProvincias();
            loadSpinnerCountries();
            int spinnerPositionCountry = adapterPaises.getPosition(this.meta.getPais());
            sp_countries.setSelection(spinnerPositionCountry);
            int spinnerPosition = adapterProvincias.getPosition(this.meta.getProvincia());
            sp_provincia_asent.setSelection(spinnerPosition);

            // The box is checked only for "1" or "true". Nothing here unchecks it, so for every
            // other value the state from the layout stands.
            if (this.meta.getAviso_pendiente() != null
                    && !TextUtils.isEmpty(this.meta.getAviso_pendiente())
                    && (this.meta.getAviso_pendiente().equals("1")
                    || this.meta.getAviso_pendiente().equals("true"))){
                this.checkBoxPendiente.setChecked(true);
            }

            if (this.meta.getAviso_finalizado() != null
                    && !TextUtils.isEmpty(this.meta.getAviso_finalizado())
                    && (this.meta.getAviso_finalizado().equals("1")
                    || this.meta.getAviso_finalizado().equals("true"))) {
                this.checkBoxFinalizado.setChecked(true);
                // A finished record also shows the removal block: date, insecticide, observations
                // and the radio group for who carried out the removal.
                rldeletedNido.setVisibility(View.VISIBLE);
                view_separator_top_deleted.setVisibility(View.GONE);
                fecha_deleted_nido.setText((meta.getFecha_eliminacion() != null) ? meta.getFecha_eliminacion() : "");
                ed_insecticida.setText((meta.getInsecticida() != null) ? meta.getInsecticida() : "" );
                ed_obs.setText((meta.getObs_eliminacion() != null) ? meta.getObs_eliminacion() : "" );
                // Only the first flag equal to "1" is applied, in the order bomberos, Asa,
                // forestales, otros. Only the Asa and otros choices also fill a free-text field.
                if (meta.getIsBomberos() != null
                        && meta.getIsBomberos().equals("1")){
                    checkedRadioButtonBomberos.setChecked(true);
                } else if (meta.getIsAsa() != null
                        && meta.getIsAsa().equals("1")){
                    checkedRadioButtonAsa.setChecked(true);
                    ed_asa.setText((meta.getEd_Asa() != null) ? meta.getEd_Asa() : "" );
                } else if (meta.getIsForestales() != null
                        && meta.getIsForestales().equals("1")){
                    checkedRadioButtonForestales.setChecked(true);
                } else if (meta.getIsOtros() != null
                        && meta.getIsOtros().equals("1")){
                    checkedRadioButtonOtros.setChecked(true);
                    ed_otros.setText((meta.getEd_Otros() != null) ? meta.getEd_Otros() : "" );
                }
            }

            // Splits the layout by category. Records in the colmena category show tamaño and the
            // nidos count; every other category shows the vespas count instead.
            if (meta != null)
            {
                if (meta.getCategoria() != null
                        && meta.getCategoria().equals(getString(R.string.alert_message_map_category_colmena))){

                    this.txtTamNido.setVisibility(View.VISIBLE);
                    this.rdTamNido.setVisibility(View.VISIBLE);
                    this.txtNumVespas.setVisibility(View.GONE);
                    this.txtNumVespasEdit.setVisibility(View.GONE);
                    this.txtNumNidos.setVisibility(View.VISIBLE);
                    this.txtNumNidosEdit.setVisibility(View.VISIBLE);
                    this.txtNumNidosEdit.setText(meta.getNum_nidos());
                    // The size radio buttons follow the same first-match rule: coco, then balon,
                    // then mayor de un metro.
                    if (meta.getIsCoco() != null && meta.getIsCoco().equals("1")){
                        checkedRadioButtonCoco.setChecked(true);
                    } else if (meta.getIsBalon() != null && meta.getIsBalon().equals("1")) {
                        checkedRadioButtonBalon.setChecked(true);
                    } else if (meta.getMayorDeUnMetro() != null && meta.getMayorDeUnMetro().equals("1")){
                        checkedRadioButtonMetro.setChecked(true);
                    }

                } else {
                    this.txtTamNido.setVisibility(View.GONE);
                    this.rdTamNido.setVisibility(View.GONE);
                    this.txtNumVespas.setVisibility(View.VISIBLE);
                    this.txtNumVespasEdit.setVisibility(View.VISIBLE);
                    this.txtNumNidos.setVisibility(View.GONE);
                    this.txtNumNidosEdit.setVisibility(View.GONE);
                    this.txtNumVespasEdit.setText(meta.getNum_vespas());
                }
                // Attachments are loaded only after the views are filled, and on this path only
                // from the local store.
                cargarAdaptadorATTBDD(getActivity(), this.rootView, this.meta);
            }

        }

    }

    /**
     * The activity, not the fragment, starts UpdateActivity. The result for request code 101 is
     * therefore delivered to the host activity's onActivityResult, not to this fragment.
     */
    private void initUpdateActivity() {
        Intent intent = new Intent(getActivity(), UpdateActivity.class);
        intent.putExtra("IDEXTRA", extra);
        getActivity().startActivityForResult(intent, 101);
    }

    /**
     * Binds the provincias array to the province spinner and selects the stored province when
     * there is one. A value missing from the array yields position -1.
     */
    private void loadSpinnerProvincias() {
        this.adapterProvincias = ArrayAdapter.createFromResource(getActivity(), R.array.provincias,
                android.R.layout.simple_spinner_item);
        this.adapterProvincias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sp_provincia_asent.setAdapter(adapterProvincias);
        if (this.meta != null)
        {
            if (this.meta.getProvincia() != null
                    && !TextUtils.isEmpty(this.meta.getProvincia())){
                int spinnerPosition = this.adapterProvincias.getPosition(this.meta.getProvincia());
                sp_provincia_asent.setSelection(spinnerPosition);
            }
        }

    }

    /**
     * Binds the whole array_provincia_a_localidades resource to the municipality spinner. The
     * province listener replaces this adapter with the single row for the selected province.
     */
    private void loadSpinnerMunicipio() {

        adapterMunicipios = ArrayAdapter.createFromResource(getActivity(), R.array.array_provincia_a_localidades
                , android.R.layout.simple_spinner_item);

        adapterMunicipios.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        this.sp_municipio_asent.setAdapter(adapterMunicipios);

    }

    /**
     * Binds the countries array and preselects "Spain". Callers that know the stored country
     * select it afterwards.
     */
    private void loadSpinnerCountries() {

        this.adapterPaises = ArrayAdapter.createFromResource(getActivity(), R.array.countries_array, android.R.layout.simple_spinner_item);
        this.adapterPaises.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.sp_countries.setAdapter(adapterPaises);
        int spinnerPositionCountry = this.adapterPaises.getPosition("Spain");
        this.sp_countries.setSelection(spinnerPositionCountry);
    }

    /**
     * Province selection drives the municipality list. Country selection switches between the
     * spinners shown for "Spain" and the free-text fields shown for any other country.
     */
    private void registerListener() {

        sp_provincia_asent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String provinciaString;
                // For an ArrayAdapter-backed spinner this is the item's text. An empty entry
                // leaves the municipality spinner unchanged.
                provinciaString = parent.getItemAtPosition(position).toString();
                if (provinciaString != null) {
                    if (!provinciaString.isEmpty()) {
                        // Row `position` of array_provincia_a_localidades holds the municipalities
                        // of the province at the same position in provincias. The two resources
                        // must therefore keep the same order and length. Example: selecting the
                        // third province loads row index 2.
                        TypedArray localidades = getResources().obtainTypedArray(R.array.array_provincia_a_localidades);
                        CharSequence[] spinnerCombo = localidades.getTextArray(position);
                        // TypedArray instances must be recycled after use. The values have already
                        // been read into spinnerCombo, so recycling does not affect the adapter
                        // built below.
                        localidades.recycle();
                        adapterMunicipios = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item,
                                android.R.id.text1, spinnerCombo);
                        adapterMunicipios.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_municipio_asent.setAdapter(adapterMunicipios);
                        // Each time a new adapter is set, the stored municipality is selected
                        // again, so it appears as soon as its province's list is loaded.
                        if (meta != null)
                        {
                            if (meta.getMunicipio() != null
                                    && !TextUtils.isEmpty(meta.getMunicipio())){
                                int spinnerPosition = adapterMunicipios.getPosition(meta.getMunicipio());
                                sp_municipio_asent.setSelection(spinnerPosition);
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Municipality selection triggers nothing, because the field is display-only here.
        sp_municipio_asent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Compares the item text with the literal "Spain". The countries array must
                // contain exactly that entry for the province and municipality spinners to be
                // shown.
                if (parent.getItemAtPosition(position).toString().equals("Spain")) {

                    viewVisibilityToSpain();

                } else {
                    viewVisibilityOtherCountry();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * INVISIBLE hides the widgets but keeps their space in the layout, unlike GONE.
     */
    private void viewVisibilityToSpain() {
        ed_municipio_asent.setVisibility(View.INVISIBLE);
        ed_provincia_asent.setVisibility(View.INVISIBLE);
        sp_provincia_asent.setVisibility(View.VISIBLE);
        sp_municipio_asent.setVisibility(View.VISIBLE);
    }

    private void viewVisibilityOtherCountry() {
        ed_municipio_asent.setVisibility(View.VISIBLE);
        ed_provincia_asent.setVisibility(View.VISIBLE);
        sp_provincia_asent.setVisibility(View.INVISIBLE);
        sp_municipio_asent.setVisibility(View.INVISIBLE);
    }

    /**
     * Passes the whole Meta as an extra. For this putExtra overload to compile, Meta must be
     * Serializable or Parcelable.
     */
    private void gotoMap() {

        Intent intent = new Intent(getActivity(), MapsActivity.class);
        intent.putExtra("meta", meta);
        startActivity(intent);
    }


    //SERVIDOR
    public void cargarDatos() {

        // Server path: appends extra to the query string, sends a GET through the shared Volley
        // queue and hands the JSON object to procesarRespuesta. On error, only a debug log line is
        // written.
        String SERVIDOR = "https://app-host.example/vespa_velutina_mobile/webservicephp/obtener_meta_por_id.php?idMeta=";
        String url = SERVIDOR + extra;

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Volley delivers responses on the main thread, so procesarRespuesta can
                        // update views directly.
                        procesarRespuesta(response, rootView);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: " + error.getMessage());
                    }
                }
        );

        // The request runs asynchronously. This method returns before any view changes, and the
        // views update later from the listener.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Handles the server reply for the Meta. When "estado" is "1", it maps "meta" into this.meta,
     * fills the same views as cargarDatosBDD, then requests attachments with cargarAdaptador. "2"
     * and "3" show the server's "mensaje" in a toast, and any other value is ignored.
     */
    private void procesarRespuesta(JSONObject response, View vista) {

        try {
            // getString throws JSONException when "estado" is missing. The catch below only prints
            // the trace, so the screen keeps its current content.
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONObject jsonObject = response.getJSONObject("meta");

                    // Replaces the record loaded from the database. Later edit, map and share
                    // actions therefore use the server copy.
                    this.meta = gson.fromJson(jsonObject.toString(), Meta.class);

                    String urlCabecera = (this.meta.getUrlPhoto() == null || TextUtils.isEmpty(this.meta.getUrlPhoto())) ? "" : this.meta.getUrlPhoto();
                    // 1: aviso de vespa, 2: colmena
                    int categoriaMeta;
                    categoriaMeta = (meta.getCategoria() != null && !TextUtils.isEmpty(meta.getCategoria())
                            && meta.getCategoria().equals(getString(R.string.alert_message_map_category_vespa))) ?
                            1 : 2 ;
                    switch (categoriaMeta){
                        case 1:

                            // Unlike the local path, there is no connectivity check here, because
                            // a response has already arrived. The error drawable covers a failed
                            // image download.
                            Picasso.with(getActivity())
                                    .load((urlCabecera == null || TextUtils.isEmpty(urlCabecera)) ? "http://www.app-host.example/vespa_velutina_mobile/imagenes_de_avisos/vespas/vespa_3.jpg"
                                            : urlCabecera)
                                    .fit()
                                    .placeholder(R.drawable.imagen_no_disponible)
                                    .error(R.drawable.imagen_no_disponible)
                                    .into(cabecera);

                            break;
                        case 2:

                            Picasso.with(getActivity())
                                    .load((urlCabecera == null || TextUtils.isEmpty(urlCabecera)) ? "http://app-host.example/vespa_velutina_mobile/imagenes_de_avisos/colmenas/colmena_4.jpg"
                                            : urlCabecera)
                                    .fit()
                                    .placeholder(R.drawable.imagen_no_disponible)
                                    .error(R.drawable.imagen_no_disponible)
                                    .into(cabecera);
                            break;
                    }

                    titulo.setText(this.meta.getTitulo());
                    descripcion.setText(this.meta.getDescripcion());
                    prioridad.setText(this.meta.getPrioridad());
                    fechaLim.setText(this.meta.getFechaLim());
                    categoria.setText(this.meta.getCategoria());
                    ed_altitud.setText(this.meta.getAltitud());
                    ed_exactitud.setText(this.meta.getExactitud());
                    ed_longitud.setText(this.meta.getLongitud());
                    ed_latitud.setText(this.meta.getLatitud());
                    explotacion.setText(this.meta.getExplotacion());

                    // Same spinner order as cargarDatosBDD: the country defaults to "Spain" and is
                    // then set to the stored country.
                    loadSpinnerProvincias();
                    loadSpinnerCountries();
                    int spinnerPositionCountry = adapterPaises.getPosition(meta.getPais());
                    sp_countries.setSelection(spinnerPositionCountry);
                    int spinnerPosition = adapterProvincias.getPosition(meta.getProvincia());
                    sp_provincia_asent.setSelection(spinnerPosition);

                    if (this.meta.getAviso_pendiente() != null
                            && !TextUtils.isEmpty(this.meta.getAviso_pendiente())
                            && (this.meta.getAviso_pendiente().equals("1")
                            || this.meta.getAviso_pendiente().equals("true"))){
                        this.checkBoxPendiente.setChecked(true);
                    }

                    if (this.meta.getAviso_finalizado() != null
                            && !TextUtils.isEmpty(this.meta.getAviso_finalizado())
                            && (this.meta.getAviso_finalizado().equals("1")
                            || this.meta.getAviso_finalizado().equals("true"))) {
                        this.checkBoxFinalizado.setChecked(true);
                        rldeletedNido.setVisibility(View.VISIBLE);
                        view_separator_top_deleted.setVisibility(View.GONE);
                        fecha_deleted_nido.setText((meta.getFecha_eliminacion() != null) ? meta.getFecha_eliminacion() : "");
                        ed_insecticida.setText((meta.getInsecticida() != null) ? meta.getInsecticida() : "" );
                        ed_obs.setText((meta.getObs_eliminacion() != null) ? meta.getObs_eliminacion() : "" );
                        if (meta.getIsBomberos() != null
                                && meta.getIsBomberos().equals("1")){
                            checkedRadioButtonBomberos.setChecked(true);
                        } else if (meta.getIsAsa() != null
                                && meta.getIsAsa().equals("1")){
                            checkedRadioButtonAsa.setChecked(true);
                            ed_asa.setText((meta.getEd_Asa() != null) ? meta.getEd_Asa() : "" );
                        } else if (meta.getIsForestales() != null
                                && meta.getIsForestales().equals("1")){
                            checkedRadioButtonForestales.setChecked(true);
                        } else if (meta.getIsOtros() != null
                                && meta.getIsOtros().equals("1")){
                            checkedRadioButtonOtros.setChecked(true);
                            ed_otros.setText((meta.getEd_Otros() != null) ? meta.getEd_Otros() : "" );
                        }
                    }
                    if (meta != null)
                    {
                        if (meta.getCategoria() != null
                                && meta.getCategoria().equals(getString(R.string.alert_message_map_category_colmena))){

                            this.txtTamNido.setVisibility(View.VISIBLE);
                            this.rdTamNido.setVisibility(View.VISIBLE);
                            this.txtNumVespas.setVisibility(View.GONE);
                            this.txtNumVespasEdit.setVisibility(View.GONE);
                            this.txtNumNidos.setVisibility(View.VISIBLE);
                            this.txtNumNidosEdit.setVisibility(View.VISIBLE);
                            this.txtNumNidosEdit.setText(meta.getNum_nidos());
                            if (meta.getIsCoco() != null && meta.getIsCoco().equals("1")){
                                checkedRadioButtonCoco.setChecked(true);
                            } else if (meta.getIsBalon() != null && meta.getIsBalon().equals("1")) {
                                checkedRadioButtonBalon.setChecked(true);
                            } else if (meta.getMayorDeUnMetro() != null && meta.getMayorDeUnMetro().equals("1")){
                                checkedRadioButtonMetro.setChecked(true);
                            }

                        } else {
                            this.txtTamNido.setVisibility(View.GONE);
                            this.rdTamNido.setVisibility(View.GONE);
                            this.txtNumVespas.setVisibility(View.VISIBLE);
                            this.txtNumVespasEdit.setVisibility(View.VISIBLE);
                            this.txtNumNidos.setVisibility(View.GONE);
                            this.txtNumNidosEdit.setVisibility(View.GONE);
                            this.txtNumVespasEdit.setText(meta.getNum_vespas());
                        }
                    }
                    // The attachment request needs meta's explotacion, so it can only start after
                    // the Meta has been parsed.
                    cargarAdaptador(getActivity(), vista, this.meta);

                    break;
                case "2":
                    String msg = response.getString("mensaje");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    break;
                case "3":
                    msg = response.getString("mensaje");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {

            // A parse failure is printed and otherwise ignored. Fields already set before the
            // failing key keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Resets the attachment panel to an empty state: hides the icon frame, clears the size labels,
     * sets the counter to "0" and makes items non-removable. Its listener shows an image
     * attachment in the header whenever the attachments view reports a change, preferring the
     * local copy over the remote one.
     */
    private void initializeAttachments(final View rootView) {

        TextView txtAttachmentsQuantity = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        TextView txtAttachmentsTotalSize = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView txtAttachmentsTotalSizeTag = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.framelayout_emailedition_attachmentsView_icon);
        frameLayout.setVisibility(View.GONE);
        txtAttachmentsTotalSize.setText("");
        txtAttachmentsTotalSizeTag.setText("");

        // The list is created only if absent, so a second call keeps the entries already
        // collected.
        if (icomingAttachments == null) {
            icomingAttachments = new ArrayList<>();
        }
        // The counter text must parse as an integer, because addAttachmentToView increments it
        // from this text.
        txtAttachmentsQuantity.setText(String.valueOf(0));

        EmailAttachmentsView emailAttachmentsView = (EmailAttachmentsView) rootView.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        emailAttachmentsView.setItemsRemovables(false);
        emailAttachmentsView.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {
            @Override
            public void onAttachmentRemoved(int position, Attachment attachment) {
            }

            @Override
            public void onAttachmentChangeView(int position, Attachment attachment) {
                // Only MIME types starting with "image/" are shown. Other kinds leave the header
                // as it is.
                if (attachment != null
                        && attachment.getType() != null
                        && !TextUtils.isEmpty(attachment.getType())
                        && attachment.getType().startsWith("image/")) {

                    ImageView imageView = (ImageView) rootView.findViewById(R.id.header);
                    // The local file comes first. The remote source is tried only when the file is
                    // missing and a network is available; otherwise the header keeps its current
                    // image.
                    File fDirect = new File(attachment.getPathBDDLocal());
                    if(fDirect.exists())
                    {
                        Picasso.with(getActivity().getApplicationContext())
                                .load(fDirect)
                                .fit()
                                .placeholder(R.drawable.imagen_no_disponible)
                                .error(R.drawable.imagen_no_disponible)
                                .into(imageView);
                    } else {
                        if (Util.checkNetwork(getContext())){
                            Picasso.with(getActivity().getApplicationContext())
                                    .load(attachment.getSource())
                                    .fit()
                                    .placeholder(R.drawable.imagen_no_disponible)
                                    .error(R.drawable.imagen_no_disponible)
                                    .into(imageView);
                        }
                    }

                }
            }
        });
    }

    /**
     * Keeps the list and the view in step. Every attachment goes into icomingAttachments and onto
     * the EmailAttachmentsView, together with a counter increment.
     */
    private void addOneAttachment(Attachment attachment, View rootView) {
        icomingAttachments.add(attachment);
        EmailAttachmentsView emailAttachmentsView = (EmailAttachmentsView) rootView.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        addAttachmentToView(attachment, emailAttachmentsView, rootView);
    }

    private void addAttachmentToView(Attachment attachment, EmailAttachmentsView emailAttachmentsView, View rootView) {

        TextView txtAttachmentsQuantity = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String txtFilesQuantity = txtAttachmentsQuantity.getText().toString();
        // "+" is treated as zero. Any other non-numeric text would make Integer.valueOf throw
        // NumberFormatException.
        txtFilesQuantity = txtFilesQuantity.equals("+") ? "0" : txtFilesQuantity;
        // Example: when the label reads "2", newCount is 3 and the label becomes "3".
        int newCount = Integer.valueOf(txtFilesQuantity) + 1;
        txtAttachmentsQuantity.setText(String.valueOf(newCount));

        emailAttachmentsView.addAttachment(attachment);
    }

    /**
     * Totals the sizes of all non-null entries in icomingAttachments and lets
     * AttachmentUtil.adjustAttachmentLength write the converted total and its unit tag into the
     * two labels.
     */
    private void showAttachmentsLength(View rootView) {

        TextView txtAttachmentsTotalSize = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView txtAttachmentsTotalSizeTag = (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);

        // Float accumulator for the byte total. Example: files of 1500 and 2500 bytes pass 4000.0
        // on to AttachmentUtil; an empty or null list passes 0.0.
        float longitudAttachmentBytes = 0.0f;
        if (icomingAttachments != null) {
            for (Attachment a : icomingAttachments) {
                if (a != null) {
                    // This sums raw file lengths in bytes. AttachmentUtil then converts the
                    // total for display.
                    longitudAttachmentBytes += (float) a.getFile().length();
                }
            }
        }
        AttachmentUtil.adjustAttachmentLength(longitudAttachmentBytes, txtAttachmentsTotalSize, txtAttachmentsTotalSizeTag);
    }

    /**
     * Fetches attachments for meta's explotacion from the server and hands the reply, with v as
     * the view that receives the attachment rows, to the three-argument procesarRespuesta. Errors
     * are logged only.
     */
    public void cargarAdaptador(final Activity activity,final View v, final Meta meta) {

        String SERVIDOR = "https://app-host.example/vespa_velutina_mobile/webservicephp/obtener_attachments_por_id.php?explotacion=";
        // String concatenation turns a null explotacion into the text "null" in the query.
        String url = SERVIDOR + meta.getExplotacion();

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        procesarRespuesta(response, v, meta);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ATTS EN IMAGE ADAPTER", "Error Volley: " + error.toString());
                    }
                }
        );

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }
    /**
     * Local counterpart of cargarAdaptador. It reads the attachments stored for the session user
     * and the record's explotacion, adds each one, and sets the media flags from its MIME type.
     * Example: types "image/jpeg" and "video/mp4" set avisoHasPhoto and avisoHasVideo, which then
     * blocks the share button.
     */
    public void cargarAdaptadorATTBDD(final Activity activity,final View v, final Meta meta) {

        List<Attachment> attachments = DAOFactory.getInstance().getAttachmentDAO()
                .findByUserAndExplo(Vespa.loadUserInSessiomEmail(activity), meta.getExplotacion());
        // A null or empty result adds nothing and leaves the flags false.
        if (attachments != null && attachments.size() > 0) {
            for (Attachment a : attachments) {
                addOneAttachment(a, v);
                // Only the three prefixes set a flag. Attachments with another or a missing type
                // are still listed but count towards no media kind.
                if (a.getType() != null
                        && !TextUtils.isEmpty(a.getType())) {
                    if (a.getType().startsWith("image/")) {
                        avisoHasPhoto = true;
                    } else if (a.getType().startsWith("video/")) {
                        avisoHasVideo = true;
                    } else if (a.getType().startsWith("audio/")) {
                        avisoHasAudio = true;
                    }
                }
            }
        }
    }

    /**
     * Handles the attachments reply. When "estado" is "1", every Att whose explotacion equals the
     * record's becomes an Attachment and is added, setting the media flags as on the local path.
     * When "estado" is "2", the server message is shown; other values are ignored.
     */
    private void procesarRespuesta(JSONObject response, View vista, final Meta meta) {

        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":

                    JSONArray jsonArray = response.getJSONArray("attachments");
                    // Gson maps the JSON array straight to an array. An empty array means the loop
                    // adds nothing.
                    Att[] atts = gson.fromJson(jsonArray.toString(), Att[].class);

                    for (int i = 0; i < atts.length; i++) {

                        // The filter requires both values to be non-empty and equal, so a record
                        // without explotacion never receives server attachments.
                        if (meta.getExplotacion() != null
                                && !TextUtils.isEmpty(meta.getExplotacion())
                                && atts[i].getExplotacion() != null
                                && !TextUtils.isEmpty(atts[i].getExplotacion())
                                && (meta.getExplotacion().equals(atts[i].getExplotacion()))){

                            // The constructor receives getSource(), and the next line replaces the
                            // source with the photo URL. getSource() is what the header loader and
                            // the image share later read.
                            Attachment a = new Attachment(atts[i].getExplotacion(), atts[i].getCategoria(),
                                    atts[i].getUrlphoto(), atts[i].getType(), atts[i].getName(), atts[i].getSource());
                            a.setSource(atts[i].getUrlphoto());

                            addOneAttachment(a, vista);

                            if (a.getType() != null
                                    && !TextUtils.isEmpty(a.getType())) {
                                if (a.getType().startsWith("image/")) {
                                    avisoHasPhoto = true;
                                } else if (a.getType().startsWith("video/")) {
                                    avisoHasVideo = true;
                                } else if (a.getType().startsWith("audio/")) {
                                    avisoHasAudio = true;
                                }
                            }

                        }

                    }
                    break;
                case "2":
                    String msg = response.getString("mensaje");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            // A missing key ends processing here after a debug log. Attachments added before the
            // failure stay in the list.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Share entry point; every share choice goes through the options dialog.
     */
    private void shareInfoAviso(Activity activity, Meta meta){

        showDialogOptionsShare(activity, meta);
    }

    /**
     * Shares the record text plus attachments of one MIME kind. Image attachments are loaded into
     * the header view and saved as PNG when the load succeeds. Video and audio attachments are
     * downloaded behind a progress dialog. The resulting URIs are appended to imageUris from those
     * callbacks, and the chooser opens only when the kind of the last attachment matches the
     * chosen option.
     */
    private void sendFileWithAttachments(final Activity activity, final Meta meta, String type) {

        // This same list object is handed to Util.filterChooser. Its entries are appended by the
        // asynchronous image and download callbacks.
        final ArrayList<Uri> imageUris = new ArrayList<>();
        String TYPEIMAGE = "";
        if (icomingAttachments != null && icomingAttachments.size() > 0) {
            for (final Attachment a : icomingAttachments) {

                if (a.getType().startsWith("image/")) {

                    final ImageView imageView = (ImageView) rootView.findViewById(R.id.header);
                    // The image goes through the header ImageView because getLocalBitmapUri reads
                    // the bitmap from that view's drawable. The header therefore shows each shared
                    // image in turn.
                    Picasso.with(getActivity().getApplicationContext())
                            .load(a.getSource())
                            .fit()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.drawable.imagen_no_disponible)
                            .into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    ImageView imageView = (ImageView) rootView.findViewById(R.id.header);
                                    // Runs once the image is in the view. a is captured per
                                    // iteration, so each saved file is named after its own
                                    // attachment.
                                    Uri bitmapUri = getLocalBitmapUri(imageView, a);
                                    imageUris.add(bitmapUri);
                                }

                                @Override
                                public void onError() {

                                }
                            });

                    TYPEIMAGE = "image/*";

                } else if (a.getType().startsWith("video/")) {

                    try {
                        // An IOException here is printed and the loop continues with the next
                        // attachment.
                        getFileToUrl(a, imageUris);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    TYPEIMAGE =  "video/*";

                } else if (a.getType().startsWith("audio/")) {
                    try {
                        getFileToUrl(a, imageUris);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    TYPEIMAGE = "audio/*";
                }
            }
            if (TYPEIMAGE.equals(type)){
                StringBuilder message = new StringBuilder();
                // Picks the removal-person text by the first matching flag: the bomberos string,
                // then the Asa text if present, then the forestales string, then the otros text if
                // present, else empty. Example: isAsa "1" with a null Ed_Asa falls through to the
                // forestales and otros checks.
                String personInTreatsDeleted = (meta.getIsBomberos() != null && meta.getIsBomberos().equals("1")) ?
                        getString(R.string.aviso_nido_person_deleted_bomberos) :
                        ((meta.getIsAsa() != null && meta.getIsAsa().equals("1")) &&
                                meta.getEd_Asa() != null) ? meta.getEd_Asa() : ((meta.getIsForestales() != null
                                && meta.getIsForestales().equals("1")) ? getString(R.string.aviso_nido_person_deleted_forestales) :
                                ((meta.getIsOtros() != null
                                        && meta.getIsOtros().equals("1")) && meta.getEd_Otros() != null) ?
                                        meta.getEd_Otros() : "");
                // One line per field, with null fields printed as empty. The finished and pending
                // states print the yes string only for "1", the no string for any other non-null
                // value, and nothing for null.
                Util.filterChooser(activity, message.append(getString(R.string.alert_message_share_header_num_aviso))
                                .append(meta.getIdMeta())
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_titulo_aviso))
                                .append(meta.getTitulo() != null ? meta.getTitulo() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_descripcion_aviso))
                                .append(meta.getDescripcion() != null ? meta.getDescripcion() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_priroridad_aviso))
                                .append(meta.getPrioridad() != null ? meta.getPrioridad() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                                .append(meta.getAviso_finalizado() != null ?
                                        (meta.getAviso_finalizado().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                                .append(meta.getAviso_pendiente() != null ?
                                        (meta.getAviso_pendiente().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_fecha_limite_aviso))
                                .append(meta.getFechaLim() != null ? meta.getFechaLim() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_categoria_aviso))
                                .append(meta.getCategoria() != null ? meta.getCategoria() : "")
                                .append("\n")
                                .append(getString(R.string.alert_title_message_map_num_vespas))
                                .append(meta.getNum_vespas() != null ? meta.getNum_vespas() : "")
                                .append("\n")
                                .append(getString(R.string.aviso_categoria_nido_de_velutinas_tamaño))
                                .append("\n")
                                .append(getString(R.string.aviso_categoria_nido_de_velutinas_isbalon))
                                .append(": ")
                                .append((meta.getIsBalon() != null && meta.getIsBalon().equals("1")) ?
                                        getString(R.string.yes) : getString(R.string.no))
                                .append("\n")
                                .append(getString(R.string.aviso_categoria_nido_de_velutinas_iscoco))
                                .append(": ")
                                .append((meta.getIsCoco() != null && meta.getIsCoco().equals("1")) ?
                                        getString(R.string.yes) : getString(R.string.no))
                                .append("\n")
                                .append(getString(R.string.aviso_categoria_nido_de_velutinas_mayor_metro))
                                .append(": ")
                                .append((meta.getMayorDeUnMetro() != null && meta.getMayorDeUnMetro().equals("1")) ?
                                        getString(R.string.yes) : getString(R.string.no))
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_latitud_aviso))
                                .append(meta.getLatitud() != null ? meta.getLatitud() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_longitud_aviso))
                                .append(meta.getLongitud() != null ? meta.getLongitud() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_altitud_aviso))
                                .append(meta.getAltitud() != null ? meta.getAltitud() : "")
                                .append("m")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_explotacion_aviso))
                                .append(meta.getExplotacion() != null ? meta.getExplotacion() : "")
                                .append("\n")
                                .append(getString(R.string.aviso_nido_date_deleted))
                                .append(meta.getFecha_eliminacion() != null ? meta.getFecha_eliminacion() : "")
                                .append("\n")
                                .append(getString(R.string.aviso_nido_person_deleted))
                                .append(personInTreatsDeleted)
                                .append("\n")
                                .append(getString(R.string.aviso_nido_method_deleted))
                                .append("\n")
                                .append(getString(R.string.aviso_nido_method_deleted_insecticida))
                                .append(": ")
                                .append(meta.getInsecticida() != null ? meta.getInsecticida() : "")
                                .append("\n")
                                .append(getString(R.string.aviso_nido_method_deleted_observations))
                                .append(": ")
                                .append(meta.getObs_eliminacion() != null ? meta.getObs_eliminacion() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_asentamiento_provincia))
                                .append(meta.getProvincia() != null ? meta.getProvincia() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_asentamiento_municipio))
                                .append(meta.getMunicipio() != null ? meta.getMunicipio() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_user_country))
                                .append(meta.getPais() != null ? meta.getPais() : "")
                                .append("\n")
                                .append(getString(R.string.alert_message_share_header_observaciones_insp))
                                .append(meta.getObservaciones() != null ? meta.getObservaciones() : "")
                                .append("\n")
                                .append(activity.getString(R.string.title_share_fac_instagram, Vespa.loadUserNameVespa(activity)))
                                .append("\n")
                                .toString(), imageUris, meta);
            } else {
                // Shown when attachments exist but the last one's kind differs from the chosen
                // option.
                Util.showMessage(activity, getString(R.string.alert_message_share_with_att_title,
                                getString(R.string.item_list_new_design_avisos_body_aviso)),
                        getString(R.string.alert_message_share_with_no_option,
                                getString(R.string.item_list_new_design_avisos_body_aviso)));
            }

        } else {
            // Shown when the record has no attachments, using the share_without_att message.
            Util.showMessage(activity, getString(R.string.alert_message_share_with_att_title,
                            getString(R.string.item_list_new_design_avisos_body_aviso)),
                    getString(R.string.alert_message_share_without_att,
                            getString(R.string.item_list_new_design_avisos_body_aviso)));
        }
    }

    /**
     * Plain share, only for a record with no attachments. It saves the current header image as a
     * PNG and sends it with the same text as the attachment share. Records with attachments get
     * the share_with_att message instead.
     */
    private void sendFileWithouthAttachments(Activity activity, Meta meta) {

        // The list is non-null once initializeAttachments has run, so in practice this tests for
        // an empty list.
        if (icomingAttachments != null && icomingAttachments.size() == 0) {

            ArrayList<Uri> imageUris = new ArrayList<>();

            ImageView imageView = (ImageView) rootView.findViewById(R.id.header);
            // A null attachment selects the default file name. If the header holds no
            // BitmapDrawable, the URI added to the list is null.
            Uri bitmapUri = getLocalBitmapUri(imageView, null);
            imageUris.add(bitmapUri);

            StringBuilder message = new StringBuilder();
            // Same removal-person rule as in sendFileWithAttachments.
            String personInTreatsDeleted = (meta.getIsBomberos() != null && meta.getIsBomberos().equals("1")) ?
                    getString(R.string.aviso_nido_person_deleted_bomberos) :
                    ((meta.getIsAsa() != null && meta.getIsAsa().equals("1")) && meta.getEd_Asa() != null) ? meta.getEd_Asa() :
                            ((meta.getIsForestales() != null && meta.getIsForestales().equals("1")) ? getString(R.string.aviso_nido_person_deleted_forestales) :
                                    ((meta.getIsOtros() != null && meta.getIsOtros().equals("1")) && meta.getEd_Otros() != null) ?
                                            meta.getEd_Otros() : "");
            // Same message layout as the attachment share. A change to the field list has to be
            // made in both methods to keep the two shares alike.
            Util.filterChooser(activity, message.append(getString(R.string.alert_message_share_header_num_aviso))
                            .append(meta.getIdMeta())
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_titulo_aviso))
                            .append(meta.getTitulo() != null ? meta.getTitulo() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_descripcion_aviso))
                            .append(meta.getDescripcion() != null ? meta.getDescripcion() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_priroridad_aviso))
                            .append(meta.getPrioridad() != null ? meta.getPrioridad() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                            .append(meta.getAviso_finalizado() != null ?
                                    (meta.getAviso_finalizado().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                            .append(meta.getAviso_pendiente() != null ?
                                    (meta.getAviso_pendiente().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_fecha_limite_aviso))
                            .append(meta.getFechaLim() != null ? meta.getFechaLim() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_categoria_aviso))
                            .append(meta.getCategoria() != null ? meta.getCategoria() : "")
                            .append("\n")
                            .append(getString(R.string.alert_title_message_map_num_vespas))
                            .append(meta.getNum_vespas() != null ? meta.getNum_vespas() : "")
                            .append("\n")
                            .append(getString(R.string.aviso_categoria_nido_de_velutinas_tamaño))
                            .append("\n")
                            .append(getString(R.string.aviso_categoria_nido_de_velutinas_isbalon))
                            .append(": ")
                            .append((meta.getIsBalon() != null && meta.getIsBalon().equals("1")) ?
                                    getString(R.string.yes) : getString(R.string.no))
                            .append("\n")
                            .append(getString(R.string.aviso_categoria_nido_de_velutinas_iscoco))
                            .append(": ")
                            .append((meta.getIsCoco() != null && meta.getIsCoco().equals("1")) ?
                                    getString(R.string.yes) : getString(R.string.no))
                            .append("\n")
                            .append(getString(R.string.aviso_categoria_nido_de_velutinas_mayor_metro))
                            .append(": ")
                            .append((meta.getMayorDeUnMetro() != null && meta.getMayorDeUnMetro().equals("1")) ?
                                    getString(R.string.yes) : getString(R.string.no))
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_latitud_aviso))
                            .append(meta.getLatitud() != null ? meta.getLatitud() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_longitud_aviso))
                            .append(meta.getLongitud() != null ? meta.getLongitud() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_altitud_aviso))
                            .append(meta.getAltitud() != null ? meta.getAltitud() : "")
                            .append("m")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_explotacion_aviso))
                            .append(meta.getExplotacion() != null ? meta.getExplotacion() : "")
                            .append("\n")
                            .append(getString(R.string.aviso_nido_date_deleted))
                            .append(meta.getFecha_eliminacion() != null ? meta.getFecha_eliminacion() : "")
                            .append("\n")
                            .append(getString(R.string.aviso_nido_person_deleted))
                            .append(personInTreatsDeleted)
                            .append("\n")
                            .append(getString(R.string.aviso_nido_method_deleted))
                            .append("\n")
                            .append(getString(R.string.aviso_nido_method_deleted_insecticida))
                            .append(": ")
                            .append(meta.getInsecticida() != null ? meta.getInsecticida() : "")
                            .append("\n")
                            .append(getString(R.string.aviso_nido_method_deleted_observations))
                            .append(": ")
                            .append(meta.getObs_eliminacion() != null ? meta.getObs_eliminacion() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_asentamiento_provincia))
                            .append(meta.getProvincia() != null ? meta.getProvincia() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_asentamiento_municipio))
                            .append(meta.getMunicipio() != null ? meta.getMunicipio() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_user_country))
                            .append(meta.getPais() != null ? meta.getPais() : "")
                            .append("\n")
                            .append(getString(R.string.alert_message_share_header_observaciones_insp))
                            .append(meta.getObservaciones() != null ? meta.getObservaciones() : "")
                            .append("\n")
                            .append(activity.getString(R.string.title_share_fac_instagram, Vespa.loadUserNameVespa(activity)))
                            .append("\n")
                            .toString(), imageUris, meta);

        } else {
            Util.showMessage(activity, getString(R.string.alert_message_share_with_att_title,
                            getString(R.string.item_list_new_design_avisos_body_aviso)),
                    getString(R.string.alert_message_share_with_att,
                            getString(R.string.item_list_new_design_avisos_body_aviso)));
        }
    }

    /**
     * Writes the bitmap shown in imageView to the public Downloads folder as a PNG and returns a
     * file URI. It returns null when the drawable is not a BitmapDrawable or when writing throws.
     */
    public Uri getLocalBitmapUri(ImageView imageView, Attachment a) {
        Uri bmpUri = null;
        String name = "vespa_default";
        if (a != null) {
            // A null or empty attachment name falls back to "vespa_default".
            name = a.getName() != null && !a.getName().isEmpty() ? a.getName() : "vespa_default";
        }
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bitmapDrawable.getBitmap();
            try {
                // The name combines the attachment name, extra and the session email. Saving for
                // the same name, record and user overwrites the previous file. Example: name
                // "foto" and extra "12" give a file starting
                // "Attachment_foto_del_num_aviso_[12]_del_usuario_" followed by the email and
                // ".png".
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), "Attachment_"
                        + name
                        + "_del_num_aviso_["
                        + extra
                        + "]_del_usuario_"
                        + Vespa.loadUserInSessiomEmail(getActivity())
                        + ".png");
                // mkdirs creates the Downloads folder if it is missing; its boolean result is not
                // checked.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the encoder ignores the quality value 90.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**
     * Downloads one video or audio attachment with FileDownloaderTask while a blocking progress
     * dialog is shown. On completion it appends the file's URI to imageUris.
     */
    private void getFileToUrl(Attachment a, final ArrayList<Uri> imageUris) throws IOException {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.alert_message_share_download_att));
        // setCancelable(false) blocks the back key and outside touches, which makes Cancel the
        // only way to close the dialog before the task ends. Cancel stops the running task with
        // interruption allowed and dismisses the dialog.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.txt_Cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // fileDownloaderTask is the field, so Cancel always targets the most recently
                // started download.
                if (fileDownloaderTask != null && progressDialog != null && progressDialog.isShowing()) {
                    fileDownloaderTask.cancel(true);
                    progressDialog.dismiss();
                }
            }
        });
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The task receives the dialog and hands it back in each callback. The dialog is dismissed
        // on completion, failure or cancellation alike.
        fileDownloaderTask = new FileDownloaderTask(a, progressDialog,
                new FileDownloaderTask.OnFileStatusChangeListener() {

                    @Override
                    public void onDownloadStarting(String fileName) {

                    }

                    @Override
                    public void onDownloadingProgressChanged(int progress) {

                    }

                    @Override
                    public void onDownloadComplete(File file, String fileName, ProgressDialog progressDialog) {
                        // The permissions change is applied to the absolute path before the URI is
                        // built.
                        Util.changeFilePermissions(String.valueOf(file.getAbsolutePath()));
                        Uri bmpUri = Uri.parse("file:///" + file);
                        imageUris.add(bmpUri);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDownloadFailed(ProgressDialog progressDialog) {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDownloadCancelled(ProgressDialog progressDialog) {
                        progressDialog.dismiss();
                    }
                }, "");

        // execute() starts the task asynchronously. getFileToUrl returns at once, before the URI
        // has been added.
        fileDownloaderTask.execute();
    }

    /**
     * Builds the share options dialog. The item order fixes the index each branch tests, so the
     * items array and the which checks must change together.
     */
    private void showDialogOptionsShare(final Activity activity, final Meta meta) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.alert_message_share_option_dialog_title));
        // Indices: 0 plain share, 1 image, 2 video, 3 audio, 4 PDF export, 5 cancel.
        final CharSequence[] items = {getString(R.string.item_list_new_design_avisos_body_aviso_modify),
                getString(R.string.alert_message_share_option_dialog_title_item_two),
                getString(R.string.alert_message_share_option_dialog_title_item_three),
                getString(R.string.alert_message_share_option_dialog_title_item_four),
                "Exportar a PDF",
                getString(R.string.txt_resp_cancelar)};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 1){
                    sendFileWithAttachments(activity, meta, "image/*");
                } else if (which == 2){
                    sendFileWithAttachments(activity, meta, "video/*");
                } else if (which == 3){
                    sendFileWithAttachments(activity, meta, "audio/*");
                }
                else if (which == 0){
                    sendFileWithouthAttachments(activity, meta);
                }
                else if (which == 5){
                    dialog.cancel();
                }
                else if(which == 4){
                    // The PDF option is limited to the "premium" and "premium_avanzado" versions;
                    // every other version gets a toast.
                    if (Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium")
                            || Vespa.loadDataPremiumVersionVespa(getActivity()).equals("premium_avanzado")) {
                        // Util.promptForNextAction receives the label string and meta, with the
                        // seven remaining arguments null.
                        Util.promptForNextAction(getActivity(), getString(R.string.item_list_new_design_avisos_body_aviso), meta,
                                null, null, null, null, null, null, null);
                    }else {
                        Util.toast(getActivity().getApplicationContext(),
                                getString(R.string.alert_message_premium));
                    }
                }
            }
        }).setCancelable(false);

        // The builder was set non-cancelable, so the dialog is closed by picking an item, with
        // index 5 closing it without any action.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Renders a short text summary of the record onto one A4 page and shares it as a PDF from the
     * app's private files through FileProvider.
     */
    private void shareAvisoToPDF(final Activity activity, final Meta meta) {

        // Views must be created and drawn on the UI thread, so the whole build runs inside
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Colour, A4, 300 dpi and no margins. The resolution id and label strings are free
                // text that the builder requires.
                final PrintAttributes attrs = new PrintAttributes.Builder()
                        .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("zooey", "print", 300, 300))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();

                final PdfDocument pdfDocument = new PrintedPdfDocument(activity, attrs);

                // 2480 x 3508 is A4 at 300 dpi: 210 mm is about 8.27 in, times 300 gives about
                // 2480, and 297 mm is about 11.69 in, giving about 3508. The last argument is page
                // number 1.
                final PdfDocument.PageInfo info = new PdfDocument.PageInfo.Builder(2480, 3508, 1).create();

                final PdfDocument.Page page = pdfDocument.startPage(info);
                // Shorter than the share text. It has no counts, sizes, removal data or place
                // names, and it ends with the session email.
                final StringBuilder messageToPDF = new StringBuilder();
                messageToPDF.append(getString(R.string.alert_message_share_header_num_aviso))
                        .append(meta.getIdMeta())
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_titulo_aviso))
                        .append(meta.getTitulo() != null ? meta.getTitulo() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_descripcion_aviso))
                        .append(meta.getDescripcion() != null ? meta.getDescripcion() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_priroridad_aviso))
                        .append(meta.getPrioridad() != null ? meta.getPrioridad() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                        .append(meta.getAviso_finalizado() != null ?
                                (meta.getAviso_finalizado().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                        .append(meta.getAviso_pendiente() != null ?
                                (meta.getAviso_pendiente().equals("1") ? getString(R.string.yes) : getString(R.string.no)) : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_fecha_limite_aviso))
                        .append(meta.getFechaLim() != null ? meta.getFechaLim() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_categoria_aviso))
                        .append(meta.getCategoria() != null ? meta.getCategoria() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_latitud_aviso))
                        .append(meta.getLatitud() != null ? meta.getLatitud() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_longitud_aviso))
                        .append(meta.getLongitud() != null ? meta.getLongitud() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_altitud_aviso))
                        .append(meta.getAltitud() != null ? meta.getAltitud() : "")
                        .append("m")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_explotacion_aviso))
                        .append(meta.getExplotacion() != null ? meta.getExplotacion() : "")
                        .append("\n")
                        .append(getString(R.string.alert_message_share_header_usuario_aviso))
                        .append(Vespa.loadUserInSessiomEmail(getActivity()))
                        .append("\n");

                TextView textView = new TextView(activity);
                textView.setText(messageToPDF.toString() + getString(R.string.alert_message_share_extra_text));
                // A view that is never attached to a window must be given bounds by hand before
                // draw. Here it covers 1024 x 1280 at the top-left of the page, and TextView clips
                // its text to that box.
                textView.layout(0, 0, 1024, 1280);

                // save and restore keep the translation from affecting later drawing; translate(0,
                // 0) leaves the origin unchanged.
                page.getCanvas().save();
                page.getCanvas().translate(0, 0);
                // The launcher icon becomes the background and is drawn behind the text.
                textView.setBackgroundResource(R.mipmap.ic_launcher);
                textView.draw(page.getCanvas());
                page.getCanvas().restore();

                // finishPage must be called before writeTo; PdfDocument does not write while a
                // page is still open.
                pdfDocument.finishPage(page);

                try {
                    // Output goes to pdfs/pdfsend.pdf inside the app's files directory,
                    // overwritten on every export.
                    File filesDir = activity.getFilesDir();
                    File pdfDirectory = new File(filesDir, "pdfs");
                    pdfDirectory.mkdirs();
                    File pdf = new File(pdfDirectory, "pdfsend" + ".pdf");
                    // The URI depends only on the path, so it can be created before the file is
                    // written. The authority must match a FileProvider declared in the manifest,
                    // or getUriForFile throws IllegalArgumentException.
                    Uri uriPdfPath = FileProvider.getUriForFile(activity, "com.example.fileprovider", pdf);
                    // os is the field, so the stream stays referenced after the runnable ends. It
                    // is closed right after the document is written and closed.
                    os = new FileOutputStream(pdf);
                    pdfDocument.writeTo(os);
                    pdfDocument.close();
                    os.close();

                    shareDocument(uriPdfPath);

                } catch (IOException ioe) {

                    // A write failure is rethrown unchecked on the UI thread, so it is not caught
                    // anywhere in this fragment.
                    throw new RuntimeException("Error generating file", ioe);
                }
            }
        });
    }

    /**
     * Sends the PDF URI with ACTION_SEND and a subject line, and lets the user pick the receiving
     * app from a chooser.
     */
    private void shareDocument(Uri uri) {

        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");
        intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.alert_message_share_subject, getString(R.string.alert_message_share_option_dialog_title_item_one)));
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intentShareFile, getString(R.string.alert_message_share_send_to)));
    }

    /**
     * Resolves the string resource id to text and shows a ConfirmDialogFragment built from it
     * under the "ConfirmDialog" tag.
     */
    private void mostrarDialogo(int cabecera) {
        ConfirmDialogFragment.createInstance(getResources().getString(cabecera))
                .show(getFragmentManager(), "ConfirmDialog");
    }
}
