/*
 * Screen for recording a trap installation, optionally with a first insect count, which is saved
 * both locally and to the server. onCreateView binds the form, fills the province, municipality
 * and country spinners and wires the listeners, while checkingGPS fills the coordinates after a
 * delay and then asks for the altitude. Attachments start at the photo, gallery, video and audio
 * buttons, go through AttachmentsGridButtonsOnClickListener, come back via destinationFile and
 * onActivityResult, and end up in newAttachments and the attachment view. The home action runs
 * camposVacios and a quota check, then guardarTrampa builds a Trampa and possibly a Conteo, sends
 * them through ApiRestCallManagers and stores everything through DAOFactory before closing the
 * activity.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.ZalraDexApplication;
import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.InsertActivityTrap;
import zalradex.com.control_e_erradicacion.listener.FicadiLocationListener;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListSimpleParser;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.task.GetAltitudeMapsTask;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.AttachmentsGridButtonsOnClickListener;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.EmailAttachmentsView;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Conteo;
import zalradex.com.modelovespa.server.servicio.Trampa;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click and checked-change listener, so onClick and onCheckedChanged
 * dispatch on the view id of whichever control registerListener attached them to. Almost every
 * view field is assigned in onCreateView and is null before that runs.
 */
public class InsertFragmentTrap extends Fragment implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private static final String TAG = InsertFragmentTrap.class.getSimpleName();
    TextView messageText;
    int serverResponseCode = 0;
    ProgressDialog dialog = null;
    String upLoadServerUri = null;
    Spinner categoria_spinner;
    Button btnGPS;
    private Button btnSendAll;
    private Spinner sp_countries;

    @InjectView(R.id.btn_info)
    ImageView btn_info;
    @InjectView(R.id.btn_photo)
    ImageView btn_photo;
    @InjectView(R.id.btn_gallery)
    ImageView btn_gallery;
    @InjectView(R.id.btn_video)
    ImageView btn_video;
    @InjectView(R.id.btn_audio)
    ImageView btn_audio;
    @InjectView(R.id.buttons)
    LinearLayout llbuttons;
    @InjectView(R.id.fecha_text_retirada)
    TextView fecha_text_retirada;

    @InjectView(R.id.fecha_ejemplo_text_retirada)
    TextView fecha_ejemplo_text_retirada;
    @InjectView(R.id.switch_compat_conteo)
    SwitchCompat switch_compat_conteo;
    @InjectView(R.id.lldate)
    LinearLayout lldate;
    @InjectView(R.id.llvelutinas)
    LinearLayout llvelutinas;
    @InjectView(R.id.llcabros)
    LinearLayout llcabros;
    @InjectView(R.id.llabejas)
    LinearLayout llabejas;
    @InjectView(R.id.llescarabajo)
    LinearLayout llescarabajo;
    @InjectView(R.id.switch_compat_atrayente)
    SwitchCompat switch_compat_atrayente;
    @InjectView(R.id.calendar)
    ImageView calendar;
    @InjectView(R.id.ed_fnac)
    EditText ed_fnac;
    @InjectView(R.id.obs)
    EditText obt_trap;
    @InjectView(R.id.ed_velutinas)
    EditText ed_velutinas;
    @InjectView(R.id.ed_cabros)
    EditText ed_cabros;
    @InjectView(R.id.ed_abejas)
    EditText ed_abejas;
    @InjectView(R.id.ed_escarabajo)
    EditText ed_escarabajo;
    @InjectView(R.id.obs_conteo)
    EditText obs_conteo;
    @InjectView(R.id.linearLayout_emailedition_attachmentsView)
    LinearLayout llATTs;

    Spinner prioridad_spinner;
    private EditText ed_obs;
    private EditText titulo_input;
    private EditText descripcion_input;


    private View view_separator_top_deleted;
    private RadioGroup rdDeletedNido;
    private RadioGroup rdTamNido;
    private TextView txtTamNido;
    private TextView textViewCountry;
    private TextView textViewProvincia;
    private TextView textViewMunicipio;
    private View view_separator;
    private RelativeLayout rldeletedNido;

    TextView fecha_text;
    private TextView fecha_deleted_nido;
    private LinearLayout linearlayout_emailEdition_principal;
    /**
     * Request code for the location settings screen; onActivityResult only takes the GPS path when
     * this code comes back with RESULT_CANCELED.
     */
    private static final Integer REQUEST_GPS_SETTINGS = 0;
    ZalraDexApplication vespaApp;
    /**
     * Total attachment size in megabytes, as last computed by showAttachmentsLength; it stays 0
     * while the total is under 100 KB. onClick compares it with 20 to decide whether more media
     * may be added.
     */
    private float length;
    /**
     * Set to "1" or "0" by the attractant switch and copied into the Conteo; it stays null until
     * that switch is toggled for the first time.
     */
    String cambioAtrayente;
    /**
     * Snapshot of the count inputs, taken in guardarTrampa when hasConteo is true; it is reset to
     * empty strings when no count is saved or when the count switch is turned off.
     */
    String fecha_Conteo;
    String num_velu;
    String num_cabros;
    String num_abejas;
    String num_others;
    String obs_cont;

    /**
     * Camera folder under external storage, built once when the class is loaded.
     */
    public static final String uploadFilePath = Environment.getExternalStorageDirectory()
            + "/DCIM/Camera/";
    final String uploadFileName = "9998.jpg";
    /**
     * Taken from the "fast" argument in onCreate.
     */
    private boolean fastTicket = false;
    /**
     * File reported by the camera, video or audio flow through onAttachmentsCreationListener;
     * onActivityResult and onAudioRecorded read it, so it has to be set before the result comes
     * back.
     */
    private File destinationFile;
    private Gson gson = new Gson();
    /**
     * Attachments the user added, in order; guardarTrampa picks the trap image from this list and
     * finishCompletedBDD stores every entry.
     */
    private List<Attachment> newAttachments;
    private int uploadedAttachmentsCount;
    private TextView aviso_text;
    private TextView prioridad_text;
    private View rootView;
    private List<String> categorys;
    private String[] category;
    ProgressBar progressBar;
    private CheckBox checkBoxPendiente;
    private CheckBox checkBoxFinalizado;
    private AdaptadorListSimpleParser adaptadorListSimpleParser;
    private EditText ed_asa;
    private EditText ed_otros;
    private EditText ed_insecticida;
    private EditText ed_num_vespas;
    /**
     * Toolbar menu kept by onCreateOptionsMenu, so that saving can disable the home item and the
     * finish methods can enable it again.
     */
    private Menu menu;


    private EditText ed_num_nidos;
    private String idMetaFromServer;
    GPSTracker gps;
    private EditText ed_explotacion;
    private EditText ed_municipio_asent;
    private EditText ed_provincia_asent;
    private Spinner sp_provincia_asent;
    private Spinner sp_municipio_asent;
    private EditText ed_latitud;
    private EditText ed_longitud;
    private EditText ed_altitud;
    private EditText ed_exactitud;
    private View myView;
    private Meta meta;
    /**
     * True while the count switch is on; it decides whether guardarTrampa builds and sends a
     * Conteo.
     */
    boolean hasConteo = false;


    /**
     * This is how the fragment gets its arguments; onCreate calls getArguments() without a null
     * check, so an instance made with the bare constructor fails there. The flag is stored as a
     * Serializable and read back with getBoolean, which works because it is boxed as a Boolean.
     */
    public static InsertFragmentTrap newInstance(boolean fast) {
        InsertFragmentTrap fragment = new InsertFragmentTrap();

        Bundle bundle = new Bundle();
        bundle.putSerializable("fast", fast);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        if (getArguments().containsKey("fast")) {
            this.fastTicket = getArguments().getBoolean("fast");
        }
        vespaApp = (ZalraDexApplication) getActivity().getApplication();

        // Starts the delayed location lookup before the view exists; checkingGPS explains why the
        // delay matters.
        checkingGPS();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_form_trap, container, false);
        // Has to run before any @InjectView field is used below, including inside
        // registerListener, because those fields are null until injection.
        ButterKnife.inject(this, rootView);
        llbuttons.setVisibility(View.VISIBLE);
        titulo_input = (EditText) rootView.findViewById(R.id.titulo_input);
        descripcion_input = (EditText) rootView.findViewById(R.id.descripcion_input);
        fecha_text = (TextView) rootView.findViewById(R.id.fecha_ejemplo_text);
        categoria_spinner = (Spinner) rootView.findViewById(R.id.categoria_spinner);
        prioridad_spinner = (Spinner) rootView.findViewById(R.id.prioridad_spinner);
        ed_latitud = (EditText) rootView.findViewById(R.id.input_latitud);
        ed_longitud = (EditText) rootView.findViewById(R.id.input_longitud);
        ed_exactitud = (EditText) rootView.findViewById(R.id.input_exactitud_gps);
        ed_altitud = (EditText) rootView.findViewById(R.id.input_altitud_gps);
        ed_explotacion = (EditText) rootView.findViewById(R.id.explotacion_input);
        btnGPS = (Button) rootView.findViewById(R.id.getlocationGPS);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // Stays hidden until the delayed location runnable shows it.
        progressBar.setVisibility(View.GONE);

        ed_municipio_asent = (EditText) rootView.findViewById(R.id.ed_municipio);
        ed_provincia_asent = (EditText) rootView.findViewById(R.id.ed_provincia);
        sp_municipio_asent = (Spinner) rootView.findViewById(R.id.sp_municipio);
        sp_provincia_asent = (Spinner) rootView.findViewById(R.id.sp_provincia);
        sp_countries = (Spinner) rootView.findViewById(R.id.sp_country);

        rdTamNido = (RadioGroup) rootView.findViewById(R.id.groupTamNido);
        txtTamNido = (TextView) rootView.findViewById(R.id.tam_nido_texto);

        // Tints the indeterminate spinner by multiplying its drawable with white.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);

        checkBoxPendiente = (CheckBox) rootView.findViewById(R.id.aviso_pendiente_update);
        checkBoxFinalizado = (CheckBox) rootView.findViewById(R.id.aviso_finalizado_update);
        rldeletedNido = (RelativeLayout) rootView.findViewById(R.id.rldeleted_nido);
        view_separator_top_deleted = rootView.findViewById(R.id.view_separator_top_deleted);

        fecha_deleted_nido = (TextView) rootView.findViewById(R.id.fecha_deleted_text);

        rdDeletedNido = (RadioGroup) rootView.findViewById(R.id.groupDeletedNido);
        ed_asa = (EditText) rootView.findViewById(R.id.descripcion_asa);
        ed_otros = (EditText) rootView.findViewById(R.id.descripcion_otros);
        ed_insecticida = (EditText) rootView.findViewById(R.id.ed_insecticida);
        ed_obs = (EditText) rootView.findViewById(R.id.ed_insecticida_obs);
        ed_num_vespas = (EditText) rootView.findViewById(R.id.ed_num_vespas);
        ed_num_nidos = (EditText) rootView.findViewById(R.id.ed_num_nidos);
        prioridad_text = (TextView) rootView.findViewById(R.id.prioridad_text);
        aviso_text = (TextView) rootView.findViewById(R.id.aviso_text);
        textViewProvincia = (TextView) rootView.findViewById(R.id.textViewProvincia);
        textViewMunicipio = (TextView) rootView.findViewById(R.id.textViewMunicipio);
        textViewCountry = (TextView) rootView.findViewById(R.id.textViewCountry);
        view_separator = rootView.findViewById(R.id.view_separator);
        // The pattern pairs a 24-hour hour with an AM/PM marker. This one timestamp seeds the
        // removal-nest, install and count date fields, and the date pickers later replace them
        // with a shorter year-month-day text.
        String  hora =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aa").format(new Date());
        // The removal date stays hidden until the finished checkbox is ticked.
        fecha_text_retirada.setVisibility(View.GONE);
        fecha_ejemplo_text_retirada.setVisibility(View.GONE);
        fecha_deleted_nido.setText(hora);
        fecha_text.setText(hora);
        ed_fnac.setText(hora);

        registerListener();

        // Stays disabled until the province listener fills it with the municipalities of the
        // chosen province.
        sp_municipio_asent.setEnabled(false);
        messageText = (TextView) rootView.findViewById(R.id.messageText);
        initializeAttachments(rootView);
        upLoadServerUri = "https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/upload.php";

        categorys = new ArrayList<String>();


        loadSpinnerProvincias();
        // Selecting the default country triggers the country listener, which chooses between
        // spinners and text fields for province and municipality.
        loadSpinnerCountries();
        // The attachment list, the video and audio buttons and the wasp-count field start hidden,
        // and nothing in this class shows them again.
        llATTs.setVisibility(View.GONE);
        btn_video.setVisibility(View.GONE);
        btn_audio.setVisibility(View.GONE);
        ed_num_vespas.setVisibility(View.GONE);

        return rootView;
    }


    /**
     * Province names come from the provincias array, and their positions have to line up with
     * array_provincia_a_localidades, because the province listener indexes that array by the same
     * position.
     */
    private void loadSpinnerProvincias() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.provincias, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_provincia_asent.setAdapter(adapter);


    }

    /**
     * Preselects the entry equal to "Spain"; that selection event then runs viewVisibilityToSpain
     * through the country listener.
     */
    private void loadSpinnerCountries() {

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.countries_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_countries.setAdapter(adapter);

        int spinnerPosition = adapter.getPosition("Spain");

        sp_countries.setSelection(spinnerPosition);

    }

    /**
     * Wires every interactive control. The fragment itself handles the two switches, the calendar
     * icon, the removal-date text and the five attachment buttons, while the checkboxes, spinners,
     * GPS button and install date get inner listeners.
     */
    private void registerListener() {
        switch_compat_conteo.setOnCheckedChangeListener(this);
        switch_compat_atrayente.setOnCheckedChangeListener(this);
        calendar.setOnClickListener(this);
        fecha_ejemplo_text_retirada.setOnClickListener(this);
        // The install date uses DatePickerFragment, while the count and removal dates use a
        // DatePickerDialog opened from onClick.
        fecha_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerFragment().show(getFragmentManager(), "datePicker");
            }
        });
        // Each press reruns the whole delayed lookup and shows a new progress dialog.
        btnGPS.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkingGPS();

            }
        });

        // Keeps pending and finished mutually exclusive: ticking pending clears finished and hides
        // the removal date, while unticking pending changes nothing.
        checkBoxPendiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBoxPendiente.isChecked()) {
                    rldeletedNido.setVisibility(View.GONE);
                    view_separator_top_deleted.setVisibility(View.VISIBLE);
                    fecha_text_retirada.setVisibility(View.GONE);
                    fecha_ejemplo_text_retirada.setVisibility(View.GONE);

                    if (checkBoxFinalizado.isChecked()) {
                        checkBoxFinalizado.setChecked(false);
                    }
                }
            }
        });


        // Ticking finished shows the removal date stamped with the current time and clears
        // pending; unticking it hides the removal date again. The delete-nest block stays hidden
        // in both cases.
        checkBoxFinalizado.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkBoxFinalizado.isChecked()) {
                    fecha_text_retirada.setVisibility(View.VISIBLE);
                    fecha_ejemplo_text_retirada.setVisibility(View.VISIBLE);
                    String hora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss aa").format(new Date());
                    fecha_ejemplo_text_retirada.setText(hora);
                    rldeletedNido.setVisibility(View.GONE);
                    view_separator_top_deleted.setVisibility(View.GONE);
                    if (checkBoxPendiente.isChecked()) {
                        checkBoxPendiente.setChecked(false);
                    }
                } else {
                    view_separator_top_deleted.setVisibility(View.VISIBLE);
                    rldeletedNido.setVisibility(View.GONE);
                    fecha_text_retirada.setVisibility(View.GONE);
                    fecha_ejemplo_text_retirada.setVisibility(View.GONE);
                }
            }
        });
        // Each province position picks a nested string array of municipalities from
        // array_provincia_a_localidades, which becomes the municipality spinner's adapter. An
        // empty item leaves the municipality spinner as it was.
        sp_provincia_asent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                String item = parent.getItemAtPosition(position).toString();


                if (!(item == null) && !item.isEmpty()) {
                    sp_municipio_asent.setEnabled(true);
                    TypedArray typedValues = getResources().obtainTypedArray(R.array.array_provincia_a_localidades);
                    CharSequence charSeqArray[] = typedValues.getTextArray(position);
                    // The TypedArray is recycled as soon as the row is read; the CharSequence
                    // array pulled out of it stays usable afterwards.
                    typedValues.recycle();
                    ArrayAdapter<CharSequence> stringArrayAdapter = new ArrayAdapter<CharSequence>(getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1, charSeqArray);
                    stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_municipio_asent.setAdapter(stringArrayAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_municipio_asent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Only an exact match on "Spain" shows the province and municipality spinners; any other
        // country switches to the free-text fields.
        sp_countries.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String pais = parent.getItemAtPosition(position).toString();
                        if (pais.equals("Spain")) {
                            viewVisibilityToSpain();
                        } else {
                            viewVisibilityOtherCountry();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                }
        );

        btn_info.setOnClickListener(this);
        btn_gallery.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_audio.setOnClickListener(this);

    }

    /**
     * INVISIBLE instead of GONE keeps the space of the hidden views, so the layout does not shift
     * when the country changes.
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
     * Clears the size labels and sets the counter to 0. newAttachments is created only while it is
     * still null, so a recreated view keeps the earlier entries in the list. Removing an item from
     * the view calls back into removeOneAttachment with rootView.
     */
    private void initializeAttachments(View v) {
        final TextView totalNumAttachments = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        final TextView totalSizeAttachments = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        final TextView tagSizeAttachments = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);

        totalSizeAttachments.setText("");
        tagSizeAttachments.setText("");

        if (newAttachments == null) {
            newAttachments = new ArrayList<Attachment>();

        }
        totalNumAttachments.setText(String.valueOf(0));

        EmailAttachmentsView attachmentsView = (EmailAttachmentsView) v
                .findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        attachmentsView.setItemsRemovables(true);
        attachmentsView.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {
            @Override
            public void onAttachmentRemoved(int pPosition,
                                            Attachment pAttachment) {
                removeOneAttachment(pAttachment, rootView);
            }

            @Override
            public void onAttachmentChangeView(int pNumAttalready, Attachment attachment) {

            }

        });
    }

    /**
     * Drops the attachment from newAttachments only when it has a file, but always removes it from
     * the view, lowers the counter by one and recomputes the size. The counter text is parsed as
     * an integer, so it must hold digits here; for example "3" becomes "2".
     */
    public void removeOneAttachment(Attachment pAttachment, View v) {
        if (pAttachment.getFile() != null) {
            this.newAttachments.remove(pAttachment);
        }

        EmailAttachmentsView aview = (EmailAttachmentsView) v
                .findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        aview.removeAttachment(pAttachment);

        TextView textNumAtts = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String cad = textNumAtts.getText().toString();
        int num = Integer.valueOf(cad);
        num = num - 1;
        textNumAtts.setText(String.valueOf(num));
        showAttachmentsLength(v);
    }

    /**
     * Adds to newAttachments first, so the size total computed in addAttachmentToView already
     * includes the new file.
     */
    private void addOneAttachment(Attachment pAttachment, View v) {
        this.newAttachments.add(pAttachment);

        EmailAttachmentsView aview = (EmailAttachmentsView) v
                .findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        addAttachmentToView(pAttachment, aview, v);
    }

    /**
     * Raises the counter, treating a "+" label as 0, so "+" becomes "1" and "2" becomes "3". The
     * else branch runs only if showAttachmentsLength returns true, which the shown method never
     * does.
     */
    private void addAttachmentToView(Attachment attachment, EmailAttachmentsView aview, View v) {
        TextView textNumAtts = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String cad = textNumAtts.getText().toString();
        cad = cad.equals("+") ? "0" : cad;
        int num = Integer.valueOf(cad);
        num = num + 1;
        textNumAtts.setText(String.valueOf(num));

        if (!this.showAttachmentsLength(v))
            aview.addAttachment(attachment);
        else
            removeOneAttachment(attachment, v);
    }

    /**
     * Adds up the file lengths of the non-null entries in newAttachments, lets AttachmentUtil
     * write the total into the two labels, and stores the size in megabytes in length. Every entry
     * must have a non-null file, because getFile().length() is called on it. The return value is
     * always false.
     */
    private boolean showAttachmentsLength(View v) {

        final TextView totalSizeAttachments = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        final TextView tagSizeAttachments = (TextView) v
                .findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        final FrameLayout flatachments = (FrameLayout) v
                .findViewById(R.id.framelayout_emailedition_attachmentsView_icon);

        float bytes = 0;
        if (this.newAttachments != null) {
            for (Attachment attachment : this.newAttachments) {
                if (attachment != null)
                    bytes += attachment.getFile().length();
            }
        }

        AttachmentUtil.adjustAttachmentLength(bytes, totalSizeAttachments,
                tagSizeAttachments);

        length = 0;

        // Size in MB, only counted from 100 KB on
        if (bytes >= 102400) {
            // Example: a total of 5242880 bytes gives 5242880 / 1048576 = 5.0, while a 50 KB total
            // leaves length at 0.
            length = bytes / (1024 * 1024);
        }

        return false;
    }


    /**
     * Shows a non-cancelable progress dialog, waits 5000 ms through a main-thread Handler, then
     * reads a new GPSTracker. The runnable uses progressBar and the edit fields assigned in
     * onCreateView, so it has to run after the view exists; when called from onCreate, it relies
     * on the delay for that.
     */
    private void checkingGPS() {


        final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
        progressDialog.show();
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // The screen was left during the wait: its window, and the dialog, are gone.
                        if (!isAdded()) {
                            return;
                        }

                        progressBar.setVisibility(View.VISIBLE);
                        gps = new GPSTracker(getActivity(), getActivity());

                        // With a fix, the coordinates and accuracy go into the form and an
                        // altitude lookup starts; without one, GPSTracker shows its settings
                        // alert.
                        if (gps.canGetLocation()) {

                            double latitude = gps.getLatitude();
                            double longitude = gps.getLongitude();
                            float accuracy = gps.getAccuracy();
                            ed_latitud.setText(String.valueOf(latitude));
                            ed_longitud.setText(String.valueOf(longitude));
                            ed_exactitud.setText(String.valueOf(accuracy) + " Nm");

                            getAltitudesGoogleMaps(latitude, longitude);
                        } else {

                            // can't get location
                            // GPS or Network is not enabled
                            // Ask user to enable GPS/network in settings
                            gps.showSettingsAlert(getActivity(), "");
                        }
                        // Runs after both branches, so the non-cancelable dialog is closed whether
                        // or not a location was found.
                        progressDialog.dismiss();
                    }
                }, 5000);

    }

    /**
     * Runs GetAltitudeMapsTask for the point. Only the elevation callback does anything: it writes
     * whole metres with an "m" suffix, and the other two callbacks leave the altitude field as it
     * is.
     */
    private void getAltitudesGoogleMaps(double latitude, double longitude) {
        new GetAltitudeMapsTask(getActivity(), latitude, longitude,
                new GetAltitudeMapsTask.OnAltituteListener() {

                    @Override
                    public void altitudeOthersServiceGoogleMaps(int altitude) {

                    }

                    @Override
                    public void altitudeElevationGoogleMaps(final int altitude) {
                        // Posting to the view puts the text change on the UI thread, whatever
                        // thread the task calls back on.
                        ed_altitud.post(new Runnable() {
                            @Override
                            public void run() {
                                ed_altitud.setText(String.valueOf(altitude) + " m");
                            }
                        });
                    }

                    @Override
                    public void getaltitudeFailed() {
                    }
                }).execute();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        // The superclass inflation comes first so that the shared items exist before they are
        // removed.
        super.onCreateOptionsMenu(menu, inflater);

        /**Se eliminan de esta activity los items del toolbar menu que no correspondan */
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_voz);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.removeItem(R.id.action_traps);
        menu.removeItem(R.id.action_farmerbot);
        // Kept for guardarTrampa and the finish methods, which enable and disable the home item.
        this.menu = menu;
    }

    /**
     * Home saves the form and discard may close the screen; both first check camposVacios.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Example: with the saved notice count equal to the maximum and the version string
                // "normal", the purchase dialog appears and nothing is saved; with any other
                // version string the same count saves.
                if (!camposVacios()) {
                    if (Vespa.loadNumAvisosByUser(getActivity()) >= Vespa.loadMaxAvisos(getActivity()) && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                        Util.showPurchasedDialog(getActivity(), "AVISOS");
                    } else {
                        if (((InsertActivityTrap) getActivity()).getSupportActionBar() != null) {
                            //Deshabilito el botón de Home del Action Bar padre.
                            ((InsertActivityTrap) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                        }
                        // guardarTrampa also disables the home menu item, so together with hiding
                        // the up arrow a second press cannot start another save.
                        guardarTrampa();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                }
                // Returning true consumes the home press here, so the superclass does not also
                // handle it.
                return true;
            }
            case R.id.action_discard:
                // A form with a province and a municipality asks for confirmation first; one
                // missing either of them closes at once.
                if (!camposVacios()) {
                    mostrarDialogo();
                } else {
                    getActivity().finish();
                }
                break;
        }
        // Discard and every other item also reach the superclass handler.
        return super.onOptionsItemSelected(item);
    }



    /**
     * Reads the form into a Trampa, adds a Conteo when the count switch is on, sends them to the
     * server, then stores the trap, and the count when there is one, locally through
     * finishCompletedBDD. It dereferences menu, so onCreateOptionsMenu must already have run.
     */
    public void guardarTrampa() {
        Trampa infoTrampa = new Trampa();


        // Disabled while saving; finishCompletedBDD enables it again.
        if (menu.findItem(android.R.id.home) != null) {
            menu.findItem(android.R.id.home).setEnabled(false);
        }


        String fecha = fecha_text.getText().toString();
        String tipoTrampa = categoria_spinner.getSelectedItem().toString();
        String tipoProducto = prioridad_spinner.getSelectedItem().toString();
        String observaciones = obt_trap.getText().toString();
        String latitud = ed_latitud.getText().toString();
        String longitud = ed_longitud.getText().toString();
        String altitud = ed_altitud.getText().toString();
        String provincia, municipio, pais;

        // Province and municipality come from the spinner's selected item while the spinners are
        // shown (Spain), otherwise from the matching text field, otherwise an empty string.
        if (sp_provincia_asent.getVisibility() == View.VISIBLE && !(sp_provincia_asent.getSelectedItem().toString() == null)) {
            provincia = sp_provincia_asent.getSelectedItem().toString();
        } else if (!(ed_provincia_asent.getText().toString() == null)) {
            provincia = ed_provincia_asent.getText().toString();
        } else {
            provincia = "";
        }

        if (sp_municipio_asent.getVisibility() == View.VISIBLE && !(sp_municipio_asent.getSelectedItem().toString() == null)) {
            municipio = sp_municipio_asent.getSelectedItem().toString();

        } else if (!(ed_municipio_asent.getText().toString() == null)) {
            municipio = ed_municipio_asent.getText().toString();
        } else {
            municipio = "";
        }

        // The country is always read from the spinner.
        pais = sp_countries.getSelectedItem().toString();

        infoTrampa.setFecha_instalacion(fecha);
        infoTrampa.setModelo(tipoTrampa);
        infoTrampa.setTipo_producto(tipoProducto);
        infoTrampa.setObservaciones(observaciones);
        infoTrampa.setLatitud(latitud);
        infoTrampa.setLongitud(longitud);
        infoTrampa.setAltitud(altitud);
        infoTrampa.setProvincia(provincia);
        infoTrampa.setMunicipio(municipio);
        infoTrampa.setPais(pais);
        infoTrampa.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));

        // The pending checkbox becomes trampa_instalada "1" or "0"; the boolean is turned into
        // "true" or "false" before the comparison.
        String saveTrampaInstalada = String.valueOf(checkBoxPendiente.isChecked());
        if (saveTrampaInstalada != null && !saveTrampaInstalada.isEmpty() && saveTrampaInstalada.equals("true")) {
            infoTrampa.setTrampa_instalada("1");
        } else {
            infoTrampa.setTrampa_instalada("0");
        }
        // PARA AÑADIR LA TRAMPA RETIRADA Y LA FECHA EN LA QUE SE RETIRO
        String saveTrampaRetirada = String.valueOf(checkBoxFinalizado.isChecked());
        // A finished trap carries the removal-date text; otherwise the removal date is an empty
        // string.
        if (saveTrampaRetirada != null && !saveTrampaRetirada.isEmpty() && saveTrampaRetirada.equals("true")) {
            infoTrampa.setFecha_retirada(fecha_ejemplo_text_retirada.getText().toString());
            infoTrampa.setTrampa_retirada("1");
        } else {
            infoTrampa.setTrampa_retirada("0");
            infoTrampa.setFecha_retirada("");
        }

        // Trap image: first attached image, otherwise a stock picture of the chosen model
        String imagenPorDefecto = "https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/otracomercial.jpg";
        // If there are attachments but none has an image MIME type, no image is set. An image
        // without a source gets the generic picture.
        if (newAttachments != null && newAttachments.size() > 0) {
            for (Attachment attachment : newAttachments) {
                if (attachment != null && attachment.getType().startsWith("image/")) {
                    infoTrampa.setImagen_trampa(attachment.getSource() != null ? attachment.getSource() : imagenPorDefecto);
                    break;
                }
            }
        } else {
            // The chosen model is compared with the trap_model entries in order. A model that
            // matches none of them reads all eight, so the array must hold at least eight entries,
            // and in that case no image is set.
            String[] modelos = getResources().getStringArray(R.array.trap_model);
            if (tipoTrampa.equals(modelos[0])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/trampavetopharma.png");
            } else if (tipoTrampa.equals(modelos[1])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/trampa-para-avispas-avispaclac-atrayente.jpg");
            } else if (tipoTrampa.equals(modelos[2])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/flower.jpg");
            } else if (tipoTrampa.equals(modelos[3])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/otracomercial.jpg");
            } else if (tipoTrampa.equals(modelos[4])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/caseraselectiva.jpg");
            } else if (tipoTrampa.equals(modelos[5])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/trampacaseranoselectiva.jpg");
            } else if (tipoTrampa.equals(modelos[6])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/masso.jpg");
            } else if (tipoTrampa.equals(modelos[7])) {
                infoTrampa.setImagen_trampa("https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/trampavelutina3d.jpg");
            }
        }

        // Both ids are millisecond timestamps taken from separate calls; a count takes the trap's
        // count id.
        infoTrampa.setIdConteo(String.valueOf(System.currentTimeMillis()));
        infoTrampa.setIdTrampa(String.valueOf(System.currentTimeMillis()));

        Conteo infoConteo = new Conteo();
        // With a count, the Conteo is committed locally and then sent through saveConteo, which
        // sends the trap once the count is answered; without one, only the trap is sent through
        // saveTrap.
        if (hasConteo) {
            fecha_Conteo = ed_fnac.getText().toString();
            num_velu = ed_velutinas.getText().toString();
            num_cabros = ed_cabros.getText().toString();
            num_abejas = ed_abejas.getText().toString();
            num_others = ed_escarabajo.getText().toString();
            obs_cont = obs_conteo.getText().toString();

            infoConteo.setIdConteo(infoTrampa.getIdConteo());
            infoConteo.setVelutinas(num_velu);
            infoConteo.setCabro(num_cabros);
            infoConteo.setAbejas(num_abejas);
            infoConteo.setOtros_insectos(num_others);
            infoConteo.setNotas(obs_cont);
            infoConteo.setCambioAtrayente(cambioAtrayente);
            infoConteo.setFechaConteo(fecha_Conteo);
            infoConteo.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));

            DAOFactory.getInstance().getConteoDAO().store(infoConteo);
            DAOFactory.getInstance().getConteoDAO().commit();


            ApiRestCallManagers.saveConteo(getActivity(), infoConteo, infoTrampa);
        } else {
            // Clears the snapshot so no values from an earlier count remain.
            fecha_Conteo = "";
            num_velu = "";
            num_cabros = "";
            num_abejas = "";
            num_others = "";
            obs_cont = "";
            ApiRestCallManagers.saveTrap(getActivity(), infoTrampa);
        }
        // Called right after the server call is made. It stores the trap, and the count when there
        // is one.
        finishCompletedBDD(infoTrampa, infoConteo);

    }

    /**
     * Handles a server reply. estado "1" closes with success through finishCompleted, "2" shows
     * the message and closes the activity as cancelled, and any other value does nothing. A
     * missing estado or mensaje key throws JSONException, which is only printed.
     */
    private void procesarRespuesta(JSONObject response, HashMap<String, String> data) {
        try {
            //Resposta del servei
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");

            switch (estado) {
                case "1": {
                    this.finishCompleted(mensaje, data);
                }
                break;
                case "2": {
                    Toast.makeText(getActivity(), mensaje, Toast.LENGTH_LONG).show();
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gson maps the data keys onto Meta fields through a JSON tree. The summary email is sent only
     * when the network check passes, and the activity closes with RESULT_OK either way.
     */
    private void finishCompleted(String msg, HashMap<String, String> data) {
        if (menu != null && menu.findItem(android.R.id.home) != null)
            menu.findItem(android.R.id.home).setEnabled(true);

        JsonElement jsonElement = gson.toJsonTree(data);
        Meta meta = gson.fromJson(jsonElement, Meta.class);
        if (meta != null) {
            if (Util.checkNetwork(getActivity())) {
                sendEmailPHP(meta);
            }
        }
        Util.toast(getActivity(), msg);
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Stores and commits the trap and, when there is one, the count, records each attachment with
     * the trap's model and product type, enables home again, closes the activity, then asks every
     * MainFragment in the pager to refresh its trap list.
     */
    private void finishCompletedBDD(Trampa infoTrampa, Conteo infoConteo) {
        //Se guarda en la BBDD local y se cierra la activity

        DAOFactory.getInstance().getTrampaDAO().store(infoTrampa);
        DAOFactory.getInstance().getTrampaDAO().commit();

        if (hasConteo) {
            DAOFactory.getInstance().getConteoDAO().store(infoConteo);
            DAOFactory.getInstance().getConteoDAO().commit();
        }

        Trampa copiaTrampa = new Trampa();
        copiaTrampa.setModelo(infoTrampa.getModelo());
        copiaTrampa.setTipo_producto(infoTrampa.getTipo_producto());
        copiaTrampa.setFecha_instalacion(infoTrampa.getFecha_instalacion());


        if (newAttachments != null && newAttachments.size() > 0) {
            // The model and product type travel in the explot and categoria parameters.
            saveNewAttachments(newAttachments, infoTrampa.getModelo(), infoTrampa.getTipo_producto());
        }

        if (menu != null && menu.findItem(android.R.id.home) != null)
            menu.findItem(android.R.id.home).setEnabled(true);

        getActivity().finish();
        // finish() only schedules the close, so the pager fragments can still be refreshed after
        // calling it.
        if (SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0) {
            for (Fragment f : SamplePagerItem.getListFragments()) {
                if (f instanceof MainFragment)
                    ((MainFragment) f).swipeTrampa();
            }
        }
    }

    /**
     * Returns true when the province or municipality is empty: the spinners' selected text while
     * they are shown (Spain), else the text fields. Shown spinners need a selection here, because
     * getSelectedItem() is dereferenced.
     */
    public boolean camposVacios() {
        boolean misCampos = false;

        String municipio = sp_municipio_asent.getVisibility() == View.VISIBLE ? sp_municipio_asent.getSelectedItem().toString() : ed_municipio_asent.getText().toString();
        String provincia = sp_provincia_asent.getVisibility() == View.VISIBLE ? sp_provincia_asent.getSelectedItem().toString() : ed_provincia_asent.getText().toString();

        if (municipio.isEmpty() || provincia.isEmpty()) {
            misCampos = true;
        }
        return misCampos;

    }

    /**
     * DatePicker months start at 0, hence month + 1. There is no zero padding, so month index 2
     * and day 5 give year-3-5, shorter than the first timestamp.
     */
    public void actualizarFecha(int year, int month, int day) {
        fecha_text.setText(new java.lang.StringBuilder().append(year)
                .append("-").append(month + 1).append("-").append(day));
    }

    /**
     * Same format for the count date; the picker opened from the calendar icon calls it.
     */
    public void actualizarFechaConteo(int year, int month, int day) {
        ed_fnac.setText(new java.lang.StringBuilder().append(year)
                .append("-").append(month + 1).append("-").append(day));

    }

    /**
     * Same format for the removal date; the picker opened by tapping the removal-date text calls
     * it.
     */
    public void actualizarFechaRetirada(int year, int month, int day) {
        fecha_ejemplo_text_retirada.setText(new java.lang.StringBuilder()
                .append(year).append("-").append(month + 1).append("-")
                .append(day));
    }


    /**
     * Asks for confirmation before a filled form is discarded.
     */
    public void mostrarDialogo() {
        ConfirmDialogFragment.createInstance(getResources().getString(R.string.dialog_discard_msg)).show(getFragmentManager(), "ConfirmDialog");
    }

    /**
     * Shows the progress bar and reads the allowed location providers, which must be non-null
     * because contains is called on them. Without "gps" it offers the location settings screen,
     * whose return onActivityResult handles under REQUEST_GPS_SETTINGS; with "gps" it registers a
     * GPS listener straight away.
     */
    private void comprobarGPS(final Activity act) {
        this.progressBar.setVisibility(View.VISIBLE);
        String provider = Settings.Secure.getString(act.getContentResolver(),
                Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // Si el GPS esta desactivado
        if (!provider.contains("gps")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setMessage(getString(R.string.description_check_gps))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.description_gps_on),
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    Intent viewIntent = new Intent(
                                            "android.settings.LOCATION_SOURCE_SETTINGS");
                                    startActivityForResult(viewIntent,
                                            REQUEST_GPS_SETTINGS);
                                }
                            });
            builder.setNegativeButton(
                    getString(R.string.description_gps_exit),
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int id) {
                            dialog.cancel();

                        }
                    }
            );
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            registrarGPSListener(getActivity(),
                    getString(R.string.send_pos_est_3),
                    (byte) 0);
        }
    }

    /**
     * Asks for GPS updates at most every 1000 ms or 10 m and hides the progress bar right away.
     * The fields are filled only if FicadiLocationListener already holds a location just after
     * registration; later updates go to that listener and are not copied into the form here.
     */
    private void registrarGPSListener(Activity act, String aviso, Byte gpsMode) {
        // Creamos el LocationMngr
        LocationManager locationManager = (LocationManager) act
                .getSystemService(act.LOCATION_SERVICE);
        LocationListener locationListener = new FicadiLocationListener(act,
                act.getApplicationContext(), null, null, "",
                gpsMode, aviso);

        // Registramos el listener
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                1000, 10, locationListener);

        progressBar.setVisibility(View.GONE);
        if (null != ((FicadiLocationListener) locationListener).getLocation()) {
            ed_latitud.setText(String.valueOf(((FicadiLocationListener) locationListener)
                    .getLocation().getLatitude()));
            ed_longitud.setText(String.valueOf(((FicadiLocationListener) locationListener)
                    .getLocation().getLongitude()));
            ed_exactitud.setText(String.valueOf(((FicadiLocationListener) locationListener)
                    .getLocation().getAccuracy()));
        }
    }

    // Process the results of the GPS settings screen and of the attachment pickers
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The settings screen returns Activity.RESULT_CANCELED, so the provider list is checked
        // again to see whether GPS is now on.
        if (requestCode == REQUEST_GPS_SETTINGS && resultCode == Activity.RESULT_CANCELED) {
            // Comprobar que el GPS se haya activado correctamente
            String provider = Settings.Secure.getString(getActivity()
                            .getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (provider != null && provider.contains("gps")) {
                registrarGPSListener(getActivity(),
                        getString(R.string.send_pos_est_3),
                        (byte) 0);

            }
        } else {
            // Any other request that ends with RESULT_OK becomes one Attachment, named with the
            // user's email as a prefix and given remote source and photo URLs plus a local path,
            // and is then added through addOneAttachment.
            if (resultCode == getActivity().RESULT_OK) {
                Bundle extras = null;
                if (data != null) {
                    extras = data.getExtras();
                }

                Attachment att = new Attachment();
                File destFile = null;

                switch (requestCode) {
                    case AttachmentsGridButtonsOnClickListener.TAKE_PICTURE:
                        /**Cuando ya se cerró la cámara y viene
                         * el intent con el resultado.
                         * Se obtiene el File (destinationFile) gracias al callback (onAttachmentsCreationListener) definido abajo
                         */
                        destFile = destinationFile;
                        // Returns early, adding nothing, when no file was reported before the
                        // camera closed.
                        if (destFile == null) {
                            return;
                        }
                        // Example: a file x.jpg for user u gives the name u_x.jpg, and that name
                        // is appended to the image folder URL for both source and urlphoto.
                        att.setName(Vespa.loadUserInSessiomEmail(getActivity()) + "_" + destFile.getName());
                        att.setSize((int) destFile.length());
                        att.setType(AttachmentUtil.getFileMimeType(destFile));

                        att.setSource("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/"
                                + att.getName());
                        att.setUrlphoto("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/"
                                + att.getName());
                        att.setPathBDDLocal(AttachmentUtil.imagesDirectory + "/" + destFile.getName());
                        break;
                    case AttachmentsGridButtonsOnClickListener.TAKE_VIDEO:
                        /**Cuando ya se cerró la cámara de vídeo y viene
                         * el intent con el resultado.
                         * Se obtiene el File (destinationFile) gracias al callback (onAttachmentsCreationListener) definido abajo
                         */
                        destFile = destinationFile;
                        if (destFile == null) {
                            return;
                        }
                        att.setName(Vespa.loadUserInSessiomEmail(getActivity()) + "_" + destFile.getName());
                        att.setSize((int) destFile.length());
                        att.setType(AttachmentUtil.getFileMimeType(destFile));
                        att.setSource("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/video/"
                                + att.getName());
                        att.setUrlphoto("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/video/"
                                + att.getName());
                        // Video files also record their local path under the images directory.
                        att.setPathBDDLocal(AttachmentUtil.imagesDirectory + "/" + destFile.getName());
                        break;
                    case AttachmentsGridButtonsOnClickListener.SELECT_PICTURE:
                        /**Cuando ya se cerró la galería de imagenes y viene
                         * el intent con el resultado**/
                        Uri selectedImageUri = data.getData();
                        String path = selectedImageUri.toString();

                        // The gallery item is turned into a file and copied into the images
                        // directory under the same name, which matches pathBDDLocal. A failed copy
                        // is only printed, and the attachment is still added.
                        destFile = AttachmentUtil.convertImageUriToFile(selectedImageUri, getActivity());
                        att.setName(Vespa.loadUserInSessiomEmail(getActivity()) + "_" + destFile.getName());
                        att.setSize((int) destFile.length());
                        // Here the MIME type comes from the content resolver for the URI, not from
                        // the file.
                        att.setType(getActivity().getContentResolver().getType(selectedImageUri));
                        att.setSource("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/"
                                + att.getName());
                        att.setUrlphoto("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/imagenes/"
                                + att.getName());

                        File imagesDir = new File(AttachmentUtil.imagesDirectory);
                        final File photoDest = new File(imagesDir,
                                destFile.getName());
                        att.setPathBDDLocal(AttachmentUtil.imagesDirectory + "/" + destFile.getName());

                        // Creates the images directory before the copy if it does not exist yet.
                        if (!imagesDir.exists()) {
                            imagesDir.mkdirs();
                        }
                        try {
                            Util.copy(destFile, photoDest);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        /**Cuando ya se cerró la grabadora de audio y viene
                         * el intent con el resultado.
                         **/

                        break;
                    // Other request codes only close the attachment dialog, and the code after the
                    // switch still runs for them.
                    default:
                        AttachmentUtil.closeDialog();
                        break;
                }

                att.setFile(destFile);


                // getView() returns the root view inflated in onCreateView, the same view rootView
                // holds.
                addOneAttachment(att, this.getView());
            }
        }
    }

    /**
     * Builds a plain-text summary of the Meta, one label and value per line with empty text for
     * null values, and posts it as JSON to the email script through VolleySingleton's queue.
     */
    public void sendEmailPHP(Meta meta) {

        StringBuilder cuerpoMensaje = new StringBuilder();

        String personaEliminacion = "";

        // Chooses who removed the nest in this order: firefighters, ASA free text, forest agents,
        // other free text. Each flag must be the string "1", and the two free-text cases apply
        // only when their text is non-null, otherwise the next case is tried.
        if (meta.getIsBomberos() != null && meta.getIsBomberos().equals("1")) {
            personaEliminacion = getString(R.string.aviso_nido_person_deleted_bomberos);
        } else if (meta.getIsAsa() != null && meta.getIsAsa().equals("1") && meta.getEd_Asa() != null) {
            personaEliminacion = meta.getEd_Asa();
        } else if (meta.getIsForestales() != null && meta.getIsForestales().equals("1")) {
            personaEliminacion = getString(R.string.aviso_nido_person_deleted_forestales);
        } else if (meta.getIsOtros() != null && meta.getIsOtros().equals("1") && meta.getEd_Otros() != null) {
            personaEliminacion = meta.getEd_Otros();
        } else {
            personaEliminacion = "";
        }

        cuerpoMensaje.append(getString(R.string.alert_message_share_header_num_aviso))
                .append(meta.getIdMeta())
                .append("\n")
                .append(getString(R.string.alert_message_share_header_titulo_aviso))
                .append((meta.getTitulo() != null) ? meta.getTitulo() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_descripcion_aviso))
                .append((meta.getDescripcion() != null) ? meta.getDescripcion() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_priroridad_aviso))
                .append((meta.getPrioridad() != null) ? meta.getPrioridad() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                .append((meta.getAviso_finalizado() != null) ? ((meta.getAviso_finalizado().equals("1")) ? getString(R.string.yes) : getString(R.string.no)) : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                .append((meta.getAviso_pendiente() != null) ? ((meta.getAviso_pendiente().equals("1")) ? getString(R.string.yes) : getString(R.string.no)) : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_fecha_limite_aviso))
                .append((meta.getFechaLim() != null) ? meta.getFechaLim() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_categoria_aviso))
                .append((meta.getCategoria() != null) ? meta.getCategoria() : "")
                .append("\n")
                .append(getString(R.string.alert_title_message_map_num_vespas))
                .append((meta.getNum_vespas() != null) ? meta.getNum_vespas() : "")
                .append("\n")
                .append(getString(R.string.aviso_categoria_nido_de_velutinas_tamaño))
                .append("\n")
                .append(getString(R.string.aviso_categoria_nido_de_velutinas_isbalon))
                .append(": ")
                .append((meta.getIsBalon() != null && meta.getIsBalon().equals("1")) ? getString(R.string.yes) : getString(R.string.no))
                .append("\n")
                .append(getString(R.string.aviso_categoria_nido_de_velutinas_iscoco))
                .append(": ")
                .append((meta.getIsCoco() != null && meta.getIsCoco().equals("1")) ? getString(R.string.yes) : getString(R.string.no))
                .append("\n")
                .append(getString(R.string.aviso_categoria_nido_de_velutinas_mayor_metro))
                .append(": ")
                .append((meta.getMayorDeUnMetro() != null && meta.getMayorDeUnMetro().equals("1")) ? getString(R.string.yes) : getString(R.string.no))
                .append("\n")
                .append(getString(R.string.alert_message_share_header_latitud_aviso))
                .append((meta.getLatitud() != null) ? meta.getLatitud() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_longitud_aviso))
                .append((meta.getLongitud() != null) ? meta.getLongitud() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_altitud_aviso))
                .append((meta.getAltitud() != null) ? meta.getAltitud() : "")
                .append("m")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_explotacion_aviso))
                .append((meta.getExplotacion() != null) ? meta.getExplotacion() : "")
                .append("\n")
                .append(getString(R.string.aviso_nido_date_deleted))
                .append((meta.getFecha_eliminacion() != null) ? meta.getFecha_eliminacion() : "")
                .append("\n")
                .append(getString(R.string.aviso_nido_person_deleted))
                .append(personaEliminacion)
                .append("\n")
                .append(getString(R.string.aviso_nido_method_deleted))
                .append("\n")
                .append(getString(R.string.aviso_nido_method_deleted_insecticida)).append(": ")
                .append((meta.getInsecticida() != null) ? meta.getInsecticida() : "")
                .append("\n")
                .append(getString(R.string.aviso_nido_method_deleted_observations)).append(": ")
                .append(((meta.getObs_eliminacion() != null)) ? meta.getObs_eliminacion() : "")
                .append("\n")
                .append(getString(R.string.alert_message_asentamiento_provincia))
                .append((meta.getProvincia() != null) ? meta.getProvincia() : "")
                .append("\n")
                .append(getString(R.string.alert_message_asentamiento_municipio))
                .append((meta.getMunicipio() != null) ? meta.getMunicipio() : "")

                .append("\n")
                .append(getString(R.string.alert_message_user_country))
                .append((meta.getPais() != null) ? meta.getPais() : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_observaciones_insp))
                .append((meta.getObservaciones() != null) ? meta.getObservaciones() : "")
                .append("\n")
                .append(getString(R.string.info_alert_att) + ":")
                .append((meta.getHasAttachment() != null) ? ((meta.getHasAttachment().equals("1")) ? getString(R.string.yes) : getString(R.string.no)) : "")
                .append("\n")
                .append(getString(R.string.alert_message_share_header_usuario_aviso))
                .append(Vespa.loadUserInSessiomEmail(getActivity()))
                .append("\n");


        // The subject is a formatted string resource whose argument is the notice label.
        String asunto = getString(R.string.alert_message_share_subject, getString(R.string.item_list_new_design_avisos_body_aviso));
        String texto = cuerpoMensaje.toString() + getString(R.string.alert_message_share_extra_text);

        // The keys name, to, from, subject and message form the JSON body, and from is the
        // signed-in user's email.
        HashMap<String, String> data = new HashMap<String, String>();

        data.put("name", Vespa.loadUserNameVespa(getActivity()));
        data.put("to", "support@mail.example");
        data.put("from", Vespa.loadUserInSessiomEmail(getActivity()));
        data.put("subject", asunto);
        data.put("message", texto);

        JSONObject specialRequest = new JSONObject(data);

        JsonObjectRequest jobjRequest = new JsonObjectRequest(
                Request.Method.POST,
                "https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/send_email_from_android.php",
                specialRequest,
                new Response.Listener<JSONObject>() {
                    // A successful reply is ignored; failures are only logged.
                    @Override
                    public void onResponse(JSONObject response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: " + error.getMessage());
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Declared content type for the JSON body.
                return "application/json; charset=utf-8";
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // An empty body is a success without content
                if (response.data != null && response.data.length != 0) {
                    // Otherwise the superclass would fail to parse the empty body and send the
                    // request to the error listener.
                    return super.parseNetworkResponse(response);
                }
                return Response.success(null, HttpHeaderParser.parseCacheHeaders(response));
            }

        };

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(jobjRequest);

    }


    /**
     * Saves one local row per attachment, with ids counted up from the current time in milliseconds.
     */
    private void saveNewAttachments(List<Attachment> attachments, String explot, String categoria) {

        long attId = System.currentTimeMillis();
        for (Attachment a : attachments) {
            guardarAttachmentInBDD(String.valueOf(attId++),
                    explot,
                    categoria,
                    a.getUrlphoto(),
                    a.getType(),
                    a.getName(),
                    a.getSource(),
                    a.getPathBDDLocal());
        }
    }

    /**
     * Copies the given values into a new Attachment with the session user and isSend "0", then
     * stores and commits it at once.
     */
    private void guardarAttachmentInBDD(String idfich, String expl, String cat, String urlphoto, String type, String name, String source, String pathBDDLocal) {
        Attachment fot = new Attachment();
        fot.setAtt_id(idfich);
        fot.setExplotacion(expl);
        fot.setCategoria(cat);
        fot.setUrlphoto(urlphoto);
        fot.setType(type);
        fot.setName(name);
        fot.setSource(source);
        fot.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));
        fot.setPathBDDLocal(pathBDDLocal);
        fot.setIsSend("0");
        DAOFactory.getInstance().getAttachmentDAO().store(fot);
        DAOFactory.getInstance().getAttachmentDAO().commit();
    }


    /**
     * Shared by all five attachment listeners created in onClick. The camera, video and audio
     * flows report their target file here before their result comes back.
     */
    public AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener onAttachmentsCreationListener = new AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener() {

        @Override
        public void onFileCreated(File destFile) {
            /**Obtengo el fichero creado por la cámara**/
            InsertFragmentTrap.this.destinationFile = destFile;

        }

        // Audio results arrive here rather than through onActivityResult. Nothing is added when no
        // file was reported, and audio attachments use the audio folder URL.
        @Override
        public void onAudioRecorded() {
            Attachment att = new Attachment();
            File destFile = destinationFile;
            if (destFile != null) {

                att.setSize((int) destFile.length());
                att.setType(AttachmentUtil.getFileMimeType(destFile));
                att.setName(Vespa.loadUserInSessiomEmail(getActivity()) + "_" + destFile.getName());
                att.setSource("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/audio/"
                        + att.getName());
                att.setUrlphoto("https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/audio/"
                        + att.getName());
                att.setPathBDDLocal(AttachmentUtil.imagesDirectory + "/" + destFile.getName());


                att.setFile(destFile);

                addOneAttachment(att, rootView);
            }
        }

    };

    /**
     * New listeners are built on every click, each with its mode 0 to 4 and the shared creation
     * listener. Photo, gallery, video and audio are refused when the attachments already total 20
     * MB or more and the version string is "normal"; for example 25.0 is refused and 19.9 is
     * allowed.
     */
    @Override
    public void onClick(View v) {

        final AttachmentsGridButtonsOnClickListener infoListener = new AttachmentsGridButtonsOnClickListener(0,
                getActivity(), "");
        final AttachmentsGridButtonsOnClickListener mediaListener = new AttachmentsGridButtonsOnClickListener(1,
                getActivity(), "");
        final AttachmentsGridButtonsOnClickListener photoListener = new AttachmentsGridButtonsOnClickListener(2,
                getActivity(), "");
        final AttachmentsGridButtonsOnClickListener videoListener = new AttachmentsGridButtonsOnClickListener(3,
                getActivity(), "");
        final AttachmentsGridButtonsOnClickListener audioListener = new AttachmentsGridButtonsOnClickListener(4,
                getActivity(), "");

        infoListener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        photoListener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        mediaListener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        videoListener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        audioListener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        switch (v.getId()) {
            case R.id.btn_photo:
                if (length >= 20.00f && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                    Util.showPurchasedAttachmentsDialog(getActivity(), "AVISOS");
                } else {
                    photoListener.tomarFotoInstatanea(getActivity(), "", AttachmentUtil.imagesDirectory);
                }

                break;

            case R.id.btn_gallery:
                if (length >= 20.00f && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                    Util.showPurchasedAttachmentsDialog(getActivity(), "AVISOS");
                } else {
                    mediaListener.abrirGaleria();
                }
                break;

            case R.id.btn_info:
                infoListener.showInfo();
                break;
            case R.id.btn_video:
                if (length >= 20.00f && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                    Util.showPurchasedAttachmentsDialog(getActivity(), "AVISOS");
                } else {
                    videoListener.tomarVideoInstantaneo(getActivity(), "");
                }
                break;
            case R.id.btn_audio:
                if (length >= 20.00f && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                    Util.showPurchasedAttachmentsDialog(getActivity(), "AVISOS");
                } else {
                    audioListener.abrirAudio();
                }
                break;
            // Opens on today's date and writes the chosen count date into ed_fnac.
            case R.id.calendar:
                final Calendar cDate = Calendar.getInstance();
                DatePickerDialog dpdEnd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        InsertFragmentTrap.this.actualizarFechaConteo(year, month, day);
                    }
                },
                        cDate.get(Calendar.YEAR),
                        cDate.get(Calendar.MONTH),
                        cDate.get(Calendar.DAY_OF_MONTH));
                dpdEnd.show();

                break;
            // Opens on today's date and writes the chosen removal date into the removal-date text.
            case R.id.fecha_ejemplo_text_retirada:
                final Calendar date = Calendar.getInstance();
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        InsertFragmentTrap.this.actualizarFechaRetirada(year, month, day);
                    }
                },
                        date.get(Calendar.YEAR),
                        date.get(Calendar.MONTH),
                        date.get(Calendar.DAY_OF_MONTH));
                dpd.show();

                break;
            default:
                break;
        }
    }

    /**
     * The count switch shows or hides the count section and sets hasConteo, and turning it off
     * also clears the count snapshot. The attractant switch sets cambioAtrayente.
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {


        switch (v.getId()) {


            case R.id.switch_compat_conteo:

                if (isChecked) {
                    hasConteo = true;
                    lldate.setVisibility(View.VISIBLE);
                    llvelutinas.setVisibility(View.VISIBLE);
                    llcabros.setVisibility(View.VISIBLE);
                    llabejas.setVisibility(View.VISIBLE);
                    llescarabajo.setVisibility(View.VISIBLE);
                    switch_compat_atrayente.setVisibility(View.VISIBLE);
                    obs_conteo.setVisibility(View.VISIBLE);

                } else {
                    hasConteo = false;
                    // setChecked(false) on a switch that is already off does not fire this
                    // listener again, because CompoundButton ignores a call that leaves its state
                    // unchanged.
                    switch_compat_conteo.setChecked(false);

                    lldate.setVisibility(View.GONE);
                    llvelutinas.setVisibility(View.GONE);
                    llcabros.setVisibility(View.GONE);
                    llabejas.setVisibility(View.GONE);
                    llescarabajo.setVisibility(View.GONE);
                    switch_compat_atrayente.setVisibility(View.GONE);
                    obs_conteo.setVisibility(View.GONE);
                    fecha_Conteo = "";
                    num_velu = "";
                    num_cabros = "";
                    num_abejas = "";
                    num_others = "";
                    obs_cont = "";
                }

                break;
            case R.id.switch_compat_atrayente:

                if (isChecked) {
                    cambioAtrayente = "1";
                } else {
                    // This is a no-op for the same reason, so only the assignment below has an
                    // effect.
                    switch_compat_atrayente.setChecked(false);
                    cambioAtrayente = "0";
                }

                break;
        }
    }

}
