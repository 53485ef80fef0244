/*
 * Runs the form for creating or editing one sighting record (a Meta) with its details, GPS
 * position, state and attachments. onCreate loads the stored record when an id argument is
 * present. onCreateView wires the views and fills the spinners, then either fills the form from
 * that record or starts a delayed GPS read. The Home menu item checks the required fields and a
 * record quota, then guardarAviso copies the form into the Meta and either posts it through the
 * Volley queue or, without network, goes straight to local storage. The server path and the error
 * path both end in finishCompletedBDD, which stores the record and the new attachments through the
 * DAO layer, sets the activity result and finishes the activity. Attachments from camera, gallery,
 * video and audio collect in newAttachments, and destinationFile is shared between the capture
 * callback and onActivityResult.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.task.GetAltitudeMapsTask;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.AttachmentsGridButtonsOnClickListener;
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
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Formulario del aviso (avistamiento de velutina, nido o escarabajo): datos, posicion GPS,
 * estado y adjuntos. Con el argumento "IDEXTRA" edita el aviso guardado con ese id. Al guardar
 * (boton Home) lo envia al servidor si hay red (insertar_meta / actualizar_meta) y lo guarda
 * siempre en la base local; sin red queda marcado en modo monte para subirlo despues.
 */
public class InsertFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used only for the debug lines written on Volley errors and on JSON parse errors.
     */
    private static final String TAG = InsertFragment.class.getSimpleName();
    /**
     * Endpoint chosen by enviarAviso when the record is new, that is when meta was null at save
     * time.
     */
    private static final String URL_INSERTAR =
            "https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/insertar_meta.php";
    /**
     * Endpoint chosen by enviarAviso when an existing record (non-null meta) is being saved again.
     */
    private static final String URL_ACTUALIZAR =
            "https://www.vespa-app.example/vespa_velutina_mobile/webservicephp/actualizar_meta.php";
    /**
     * Base of each attachment's remote source: adjunto appends a folder name ("imagenes", "video"
     * or "audio"), a slash and the generated file name.
     */
    private static final String URL_ATTACHMENTS =
            "https://vespa-app.example/vespa_velutina_mobile/webservicephp/attachments/";

    /**
     * The five ImageView fields below are bound by ButterKnife.inject in onCreateView, and
     * registerListener routes all of them to this fragment's onClick.
     */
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

    /**
     * Root of the inflated form; the attachment helpers look up the attachments view and the
     * counters through it, so they only work after onCreateView has run.
     */
    private View rootView;
    private EditText titulo_input, descripcion_input, ed_explotacion, ed_obs;
    private EditText ed_latitud, ed_longitud, ed_exactitud, ed_altitud;
    private EditText ed_provincia, ed_municipio;
    private Spinner categoria_spinner, prioridad_spinner, sp_countries, sp_provincia, sp_municipio;
    private TextView fecha_text, fecha_deleted_nido;
    private CheckBox checkBoxPendiente, checkBoxFinalizado;
    private EditText ed_num_vespas, ed_num_nidos;
    private RadioGroup rdTamNido, rdDeletedNido;
    private View llDeletedNido;
    private EditText ed_asa, ed_otros, ed_insecticida, ed_obs_eliminacion;
    /**
     * Kept from onCreateOptionsMenu so guardarAviso can disable Home while a save runs and
     * procesarRespuesta can enable it again when the server rejects the record.
     */
    private Menu menu;

    /**
     * Set from the "fast" argument; when true, onCreateView hides both state checkboxes and swaps
     * the description hint.
     */
    private boolean fastTicket = false;
    private String idExtra;
    /**
     * Record being edited, or null when creating. It decides the insert or update endpoint and
     * whether the quota is checked, and it is the same object that gets written back.
     */
    private Meta meta;
    /**
     * Attachments added during this session only; the list is created in initializeAttachments and
     * drives hasAttachment, urlPhoto, the counters and the stored attachment rows.
     */
    private List<Attachment> newAttachments;
    /**
     * File announced by the capture helper through onFileCreated before a capture starts;
     * onActivityResult reads it for photo and video, and onAudioRecorded reads it for audio.
     */
    private File destinationFile;
    /**
     * Total attachment size in MiB, kept at 0 below 102400 bytes; onClick compares it with 20 to
     * block further attachments for the "normal" version.
     */
    private float length;
    private GPSTracker gps;
    /**
     * Used by enviarAviso to turn the Meta into a flat string map for the request body.
     */
    private final Gson gson = new Gson();

    /**
     * Factory for a new record: only "fast" is stored, so idExtra and meta stay null and the form
     * starts empty with a GPS read.
     */
    public static InsertFragment newInstance(boolean fast) {
        InsertFragment fragment = new InsertFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fast", fast);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for editing: the id goes under "IDEXTRA", which onCreate uses to load the record
     * from the local database.
     */
    public static InsertFragment newInstanceUpdate(String idMeta) {
        InsertFragment fragment = new InsertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IDEXTRA", idMeta);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // Home item is what triggers saving.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            fastTicket = getArguments().getBoolean("fast", false);
            idExtra = getArguments().getString("IDEXTRA");
        }
        // The record is loaded before onCreateView so that method can choose between filling the
        // form and reading GPS; if findById yields null, the form behaves as for a new record.
        if (idExtra != null) {
            meta = DAOFactory.getInstance().getMetaDAO().findById(idExtra);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_form, container, false);
        // Only the annotated fields are bound here; every other view is looked up by hand below.
        ButterKnife.inject(this, rootView);

        titulo_input = (EditText) rootView.findViewById(R.id.titulo_input);
        descripcion_input = (EditText) rootView.findViewById(R.id.descripcion_input);
        categoria_spinner = (Spinner) rootView.findViewById(R.id.categoria_spinner);
        prioridad_spinner = (Spinner) rootView.findViewById(R.id.prioridad_spinner);
        fecha_text = (TextView) rootView.findViewById(R.id.fecha_ejemplo_text);
        ed_explotacion = (EditText) rootView.findViewById(R.id.explotacion_input);
        ed_obs = (EditText) rootView.findViewById(R.id.obs);
        ed_latitud = (EditText) rootView.findViewById(R.id.input_latitud);
        ed_longitud = (EditText) rootView.findViewById(R.id.input_longitud);
        ed_exactitud = (EditText) rootView.findViewById(R.id.input_exactitud_gps);
        ed_altitud = (EditText) rootView.findViewById(R.id.input_altitud_gps);
        sp_countries = (Spinner) rootView.findViewById(R.id.sp_country);
        sp_provincia = (Spinner) rootView.findViewById(R.id.sp_provincia);
        sp_municipio = (Spinner) rootView.findViewById(R.id.sp_municipio);
        ed_provincia = (EditText) rootView.findViewById(R.id.ed_provincia);
        ed_municipio = (EditText) rootView.findViewById(R.id.ed_municipio);
        checkBoxPendiente = (CheckBox) rootView.findViewById(R.id.aviso_pendiente_update);
        checkBoxFinalizado = (CheckBox) rootView.findViewById(R.id.aviso_finalizado_update);
        ed_num_vespas = (EditText) rootView.findViewById(R.id.ed_num_vespas);
        ed_num_nidos = (EditText) rootView.findViewById(R.id.ed_num_nidos);
        rdTamNido = (RadioGroup) rootView.findViewById(R.id.groupTamNido);
        llDeletedNido = rootView.findViewById(R.id.rldeleted_nido);
        fecha_deleted_nido = (TextView) rootView.findViewById(R.id.fecha_deleted_text);
        rdDeletedNido = (RadioGroup) rootView.findViewById(R.id.groupDeletedNido);
        ed_asa = (EditText) rootView.findViewById(R.id.descripcion_asa);
        ed_otros = (EditText) rootView.findViewById(R.id.descripcion_otros);
        ed_insecticida = (EditText) rootView.findViewById(R.id.ed_insecticida);
        ed_obs_eliminacion = (EditText) rootView.findViewById(R.id.ed_insecticida_obs);

        // Both date fields start at the current time in yyyy-MM-dd HH:mm:ss; rellenarFormulario
        // overwrites them when editing.
        String hora = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        fecha_text.setText(hora);
        fecha_deleted_nido.setText(hora);
        // The nest removal section stays hidden until Finalizado is checked, either by the user or
        // by rellenarFormulario.
        llDeletedNido.setVisibility(View.GONE);

        // The order matters: adapters must exist before the listeners and before
        // rellenarFormulario searches them with seleccionar, and initializeAttachments must create
        // newAttachments before any capture can add to it.
        loadSpinners();
        registerListener();
        initializeAttachments(rootView);

        // Fast mode hides the state checkboxes, so such records are always saved with both state
        // flags "0".
        if (fastTicket) {
            checkBoxPendiente.setVisibility(View.GONE);
            checkBoxFinalizado.setVisibility(View.GONE);
            descripcion_input.setHint(getString(R.string.ticket_register_ticket_fast));
        }
        // An edited record keeps its saved coordinates; only a new record triggers the automatic
        // GPS read.
        if (meta != null) {
            rellenarFormulario(meta);
        } else {
            checkingGPS();
        }
        return rootView;
    }

    private void loadSpinners() {
        // Category labels are built from string resources so the listener and guardarAviso can
        // detect the nest category by comparing with the same string.
        ArrayAdapter<String> categorias = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.alert_message_map_category_vespa),
                        getString(R.string.alert_message_map_category_colmena),
                        getString(R.string.title_item_map_beetle)});
        categorias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoria_spinner.setAdapter(categorias);

        ArrayAdapter<CharSequence> prioridades = ArrayAdapter.createFromResource(getActivity(),
                R.array.prioridad_aviso, android.R.layout.simple_spinner_item);
        prioridades.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        prioridad_spinner.setAdapter(prioridades);

        ArrayAdapter<CharSequence> provincias = ArrayAdapter.createFromResource(getActivity(),
                R.array.provincias, android.R.layout.simple_spinner_item);
        provincias.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_provincia.setAdapter(provincias);

        ArrayAdapter<CharSequence> paises = ArrayAdapter.createFromResource(getActivity(),
                R.array.countries_array, android.R.layout.simple_spinner_item);
        paises.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_countries.setAdapter(paises);
        // The country defaults to the item whose text is "Spain", which the country listener then
        // uses to show the province and municipality spinners instead of the text fields.
        sp_countries.setSelection(paises.getPosition("Spain"));
    }

    private void registerListener() {
        categoria_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The nest category shows the nest count and the size group and hides the wasp
                // count; every other category does the opposite.
                boolean esNido = parent.getItemAtPosition(position).toString()
                        .equals(getString(R.string.alert_message_map_category_colmena));
                ed_num_nidos.setVisibility(esNido ? View.VISIBLE : View.GONE);
                rdTamNido.setVisibility(esNido ? View.VISIBLE : View.GONE);
                ed_num_vespas.setVisibility(esNido ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_provincia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // An item with empty text is skipped. Otherwise the province position picks the
                // row at that same index in array_provincia_a_localidades, so both resource arrays
                // must keep the same order.
                if (!parent.getItemAtPosition(position).toString().isEmpty()) {
                    TypedArray localidades = getResources().obtainTypedArray(R.array.array_provincia_a_localidades);
                    CharSequence[] municipios = localidades.getTextArray(position);
                    // The TypedArray is recycled as soon as the municipality row has been read.
                    localidades.recycle();
                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(),
                            android.R.layout.simple_spinner_item, android.R.id.text1, municipios);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sp_municipio.setAdapter(adapter);
                    // This runs on every province selection: when editing, it reselects the stored
                    // municipality in the new adapter, and if that name is not in the list the
                    // adapter's first item stays selected.
                    if (meta != null && meta.getMunicipio() != null) {
                        int pos = adapter.getPosition(meta.getMunicipio());
                        if (pos >= 0) {
                            sp_municipio.setSelection(pos);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp_countries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spain shows the province and municipality spinners; any other country shows the
                // free-text fields. INVISIBLE keeps the layout space reserved in both cases.
                boolean spain = parent.getItemAtPosition(position).toString().equals("Spain");
                sp_provincia.setVisibility(spain ? View.VISIBLE : View.INVISIBLE);
                sp_municipio.setVisibility(spain ? View.VISIBLE : View.INVISIBLE);
                ed_provincia.setVisibility(spain ? View.INVISIBLE : View.VISIBLE);
                ed_municipio.setVisibility(spain ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Pendiente and Finalizado exclude each other. Checking Pendiente clears Finalizado and
        // hides the removal section, while unchecking it leaves both unchecked.
        checkBoxPendiente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBoxPendiente.isChecked()) {
                    checkBoxFinalizado.setChecked(false);
                    llDeletedNido.setVisibility(View.GONE);
                }
            }
        });
        checkBoxFinalizado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal section follows the Finalizado box, and checking Finalizado clears
                // Pendiente.
                llDeletedNido.setVisibility(checkBoxFinalizado.isChecked() ? View.VISIBLE : View.GONE);
                if (checkBoxFinalizado.isChecked()) {
                    checkBoxPendiente.setChecked(false);
                }
            }
        });
        fecha_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker for the record date; actualizarFecha is public so a chosen
                // date can be written into fecha_text.
                new DatePickerFragment().show(getFragmentManager(), "datePicker");
            }
        });
        rootView.findViewById(R.id.getlocationGPS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual GPS button always re-reads the position and overwrites the coordinate
                // fields, even for an edited record.
                checkingGPS();
            }
        });

        // All five attachment buttons share onClick, which tells them apart by view id.
        btn_info.setOnClickListener(this);
        btn_gallery.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_audio.setOnClickListener(this);
    }

    /**
     * Flags are stored as "1"/"0" strings, and any value other than "1", null included, counts as
     * unchecked. In each radio group the first flag equal to "1" in the listed order wins, and if
     * none is "1" the group is left untouched.
     */
    private void rellenarFormulario(Meta m) {
        titulo_input.setText(m.getTitulo());
        descripcion_input.setText(m.getDescripcion());
        fecha_text.setText(m.getFechaLim());
        ed_explotacion.setText(m.getExplotacion());
        ed_obs.setText(m.getObservaciones());
        ed_latitud.setText(m.getLatitud());
        ed_longitud.setText(m.getLongitud());
        ed_exactitud.setText(m.getExactitud());
        ed_altitud.setText(m.getAltitud());
        ed_num_vespas.setText(m.getNum_vespas());
        ed_num_nidos.setText(m.getNum_nidos());
        seleccionar(categoria_spinner, m.getCategoria());
        seleccionar(prioridad_spinner, m.getPrioridad());
        seleccionar(sp_countries, m.getPais());
        // Selecting the province fires the province listener, which rebuilds the municipality list
        // and reselects meta's municipality from it.
        seleccionar(sp_provincia, m.getProvincia());
        // Province and municipality also go into the text fields, so records from other countries
        // show their values there.
        ed_provincia.setText(m.getProvincia());
        ed_municipio.setText(m.getMunicipio());
        checkBoxPendiente.setChecked("1".equals(m.getAviso_pendiente()));
        checkBoxFinalizado.setChecked("1".equals(m.getAviso_finalizado()));
        llDeletedNido.setVisibility(checkBoxFinalizado.isChecked() ? View.VISIBLE : View.GONE);
        if ("1".equals(m.getIsCoco())) {
            rdTamNido.check(R.id.rdcoco);
        } else if ("1".equals(m.getIsBalon())) {
            rdTamNido.check(R.id.rdbalon);
        } else if ("1".equals(m.getMayorDeUnMetro())) {
            rdTamNido.check(R.id.rdmetro);
        }
        // Without a stored removal date, the current time set in onCreateView stays in place.
        if (m.getFecha_eliminacion() != null) {
            fecha_deleted_nido.setText(m.getFecha_eliminacion());
        }
        if ("1".equals(m.getIsBomberos())) {
            rdDeletedNido.check(R.id.rdbomberos);
        } else if ("1".equals(m.getIsAsa())) {
            rdDeletedNido.check(R.id.rdapi);
        } else if ("1".equals(m.getIsForestales())) {
            rdDeletedNido.check(R.id.rdforestales);
        } else if ("1".equals(m.getIsOtros())) {
            rdDeletedNido.check(R.id.rdotros);
        }
        ed_asa.setText(m.getEd_Asa());
        ed_otros.setText(m.getEd_Otros());
        ed_insecticida.setText(m.getInsecticida());
        ed_obs_eliminacion.setText(m.getObs_eliminacion());
    }

    /**
     * Searches the items in order for exact text equality and selects the first match; a null
     * value or no match leaves the current selection unchanged.
     */
    private static void seleccionar(Spinner spinner, String valor) {
        if (valor == null) {
            return;
        }
        for (int i = 0; i < spinner.getCount(); i++) {
            if (valor.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    private void checkingGPS() {
        // Shows a non-cancelable dialog, waits 5000 ms on the main thread, then reads the
        // position.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.alert_message_checking_coordenates));
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // By the time the delay ends the user may have left, so a detached fragment stops
                // here before using its activity.
                if (!isAdded()) {
                    return;
                }
                gps = new GPSTracker(getActivity(), getActivity());
                if (gps.canGetLocation()) {
                    ed_latitud.setText(String.valueOf(gps.getLatitude()));
                    ed_longitud.setText(String.valueOf(gps.getLongitude()));
                    // Accuracy is stored as text with the " Nm" suffix; unlike the coordinates,
                    // guardarAviso does not pass it through numero.
                    ed_exactitud.setText(String.valueOf(gps.getAccuracy()) + " Nm");
                    // Altitude is fetched in the background, and only the first callback writes
                    // the field; on the other two callbacks the field keeps its text, which numero
                    // turns into "0" when empty.
                    new GetAltitudeMapsTask(getActivity(), gps.getLatitude(), gps.getLongitude(),
                            new GetAltitudeMapsTask.OnAltituteListener() {
                                @Override
                                public void altitudeElevationGoogleMaps(int altitude) {
                                    ed_altitud.setText(String.valueOf(altitude));
                                }

                                @Override
                                public void altitudeOthersServiceGoogleMaps(int altitude) {
                                }

                                @Override
                                public void getaltitudeFailed() {
                                }
                            }).execute();
                } else {
                    // When no location is available, the user is shown the settings alert instead.
                    gps.showSettingsAlert(getActivity(), "");
                }
            }
        }, 5000);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // These items do not apply to the form; the menu is kept for the Home enable and disable
        // handling during saving.
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Required fields are checked first. The quota then applies only to new records,
                // when the user's saved count has reached the maximum and the version is "normal".
                // For example, with a maximum of 5 and a count of 5, the purchase dialog shows
                // instead of saving.
                if (camposVacios()) {
                    Toast.makeText(getActivity(), getString(R.string.alert_message_complete_fields), Toast.LENGTH_LONG).show();
                } else if (meta == null
                        && Vespa.loadNumAvisosByUser(getActivity()) >= Vespa.loadMaxAvisos(getActivity())
                        && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
                    Util.showPurchasedDialog(getActivity(), "AVISOS");
                } else {
                    guardarAviso();
                }
                return true;
            case R.id.action_discard:
                // camposVacios is false only when all required fields are filled. So confirmation
                // is asked only for a complete form; with a title but no municipality, the
                // activity simply finishes.
                if (!camposVacios()) {
                    ConfirmDialogFragment.createInstance(getString(R.string.dialog_discard_msg))
                            .show(getFragmentManager(), "ConfirmDialog");
                } else {
                    getActivity().finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Campos obligatorios: el titulo y el lugar (provincia y municipio, del desplegable en Espana o
     * escritos en otro pais).
     */
    public boolean camposVacios() {
        // The title is trimmed, so a title of spaces only counts as empty; provincia and municipio
        // return "" when nothing applies.
        return TextUtils.isEmpty(titulo_input.getText().toString().trim())
                || TextUtils.isEmpty(provincia()) || TextUtils.isEmpty(municipio());
    }

    private boolean esSpain() {
        // Checks for null before comparing, since the spinner may have no selected item.
        return sp_countries.getSelectedItem() != null && sp_countries.getSelectedItem().toString().equals("Spain");
    }

    private String provincia() {
        if (esSpain()) {
            // In Spain the value comes from the spinner, giving "" when nothing is selected;
            // elsewhere it is the trimmed free text.
            return sp_provincia.getSelectedItem() != null ? sp_provincia.getSelectedItem().toString() : "";
        }
        return ed_provincia.getText().toString().trim();
    }

    private String municipio() {
        if (esSpain()) {
            return sp_municipio.getSelectedItem() != null ? sp_municipio.getSelectedItem().toString() : "";
        }
        return ed_municipio.getText().toString().trim();
    }

    private void guardarAviso() {
        // Disabling Home keeps a second tap from starting another save while the request is
        // pending.
        if (menu != null && menu.findItem(android.R.id.home) != null) {
            menu.findItem(android.R.id.home).setEnabled(false);
        }
        final boolean nuevo = meta == null;
        final Meta aviso = nuevo ? new Meta() : meta;
        if (nuevo) {
            // A new record gets a local id from the current milliseconds and the session user;
            // procesarRespuesta may later replace that id with the server's one.
            aviso.setIdMeta(String.valueOf(System.currentTimeMillis()));
            aviso.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));
        }
        String categoria = categoria_spinner.getSelectedItem().toString();
        boolean esNido = categoria.equals(getString(R.string.alert_message_map_category_colmena));
        aviso.setTitulo(titulo_input.getText().toString().trim());
        aviso.setDescripcion(descripcion_input.getText().toString());
        aviso.setCategoria(categoria);
        aviso.setPrioridad(prioridad_spinner.getSelectedItem().toString());
        aviso.setFechaLim(fecha_text.getText().toString());
        String explotacion = ed_explotacion.getText().toString().trim();
        // A blank explotacion defaults to the record id, and procesarRespuesta relies on that
        // equality to carry the server id over.
        aviso.setExplotacion(!explotacion.isEmpty() ? explotacion : aviso.getIdMeta());
        aviso.setObservaciones(ed_obs.getText().toString());
        // The coordinates and the altitude go through numero, so stray text is stripped and an
        // empty field becomes "0".
        aviso.setLatitud(numero(ed_latitud.getText().toString()));
        aviso.setLongitud(numero(ed_longitud.getText().toString()));
        aviso.setAltitud(numero(ed_altitud.getText().toString()));
        aviso.setExactitud(ed_exactitud.getText().toString());
        aviso.setPais(sp_countries.getSelectedItem().toString());
        aviso.setProvincia(provincia());
        aviso.setMunicipio(municipio());
        aviso.setAviso_pendiente(checkBoxPendiente.isChecked() ? "1" : "0");
        aviso.setAviso_finalizado(checkBoxFinalizado.isChecked() ? "1" : "0");
        // Fields of the category that is not selected are saved empty, and all three size flags
        // are "0" unless the category is nest.
        aviso.setNum_vespas(esNido ? "" : ed_num_vespas.getText().toString());
        aviso.setNum_nidos(esNido ? ed_num_nidos.getText().toString() : "");
        int tam = rdTamNido.getCheckedRadioButtonId();
        aviso.setIsCoco(esNido && tam == R.id.rdcoco ? "1" : "0");
        aviso.setIsBalon(esNido && tam == R.id.rdbalon ? "1" : "0");
        aviso.setMayorDeUnMetro(esNido && tam == R.id.rdmetro ? "1" : "0");
        // Removal data is written only when Finalizado is checked; otherwise an edited record
        // keeps whatever removal values it already had.
        if (checkBoxFinalizado.isChecked()) {
            int quien = rdDeletedNido.getCheckedRadioButtonId();
            aviso.setFecha_eliminacion(fecha_deleted_nido.getText().toString());
            aviso.setIsBomberos(quien == R.id.rdbomberos ? "1" : "0");
            aviso.setIsAsa(quien == R.id.rdapi ? "1" : "0");
            aviso.setIsForestales(quien == R.id.rdforestales ? "1" : "0");
            aviso.setIsOtros(quien == R.id.rdotros ? "1" : "0");
            aviso.setEd_Asa(ed_asa.getText().toString());
            aviso.setEd_Otros(ed_otros.getText().toString());
            aviso.setInsecticida(ed_insecticida.getText().toString());
            aviso.setObs_eliminacion(ed_obs_eliminacion.getText().toString());
        }
        // New attachments set hasAttachment to "1", and the source of the first one with an image
        // MIME type becomes urlPhoto. When editing without new attachments the existing flag is
        // kept, and only a null flag becomes "0".
        boolean conAdjuntos = newAttachments != null && !newAttachments.isEmpty();
        if (conAdjuntos) {
            aviso.setHasAttachment("1");
            for (Attachment a : newAttachments) {
                if (a.getType() != null && a.getType().startsWith("image/")) {
                    aviso.setUrlPhoto(a.getSource());
                    break;
                }
            }
        } else if (aviso.getHasAttachment() == null) {
            aviso.setHasAttachment("0");
        }
        // urlPhoto is never left null, so it is an empty string when there is no image.
        if (aviso.getUrlPhoto() == null) {
            aviso.setUrlPhoto("");
        }

        // modo_monte records how the record was saved: "0" when it goes to the server, "1" when it
        // is only stored locally for a later upload.
        if (Util.checkNetwork(getActivity())) {
            aviso.setModo_monte("0");
            enviarAviso(aviso, nuevo);
        } else {
            aviso.setModo_monte("1");
            finishCompletedBDD(aviso, nuevo);
        }
    }

    private static String numero(String texto) {
        // Keeps only digits, dot, comma and minus, then turns commas into dots. For example,
        // "43,36 N" becomes "43.36", and text with none of those characters becomes "0".
        String limpio = texto.replaceAll("[^0-9.,\\-]", "").replace(',', '.');
        return limpio.isEmpty() ? "0" : limpio;
    }

    private void enviarAviso(final Meta aviso, final boolean nuevo) {
        // Gson writes the Meta as JSON and reads it back as a string map, which becomes the
        // JSONObject body of the POST.
        HashMap<String, String> data = gson.fromJson(gson.toJson(aviso),
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                nuevo ? URL_INSERTAR : URL_ACTUALIZAR, new JSONObject(data),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response, aviso, nuevo);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "Error Volley: " + error.getMessage());
                if (isAdded()) {
                    aviso.setModo_monte("1");
                    finishCompletedBDD(aviso, nuevo);
                }
            }
        });
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void procesarRespuesta(JSONObject response, Meta aviso, boolean nuevo) {
        // The response can arrive after the user has left, and every branch below needs the
        // activity.
        if (!isAdded()) {
            return;
        }
        try {
            // A missing "estado" throws JSONException, which stores the record offline exactly
            // like a network error.
            String estado = response.getString("estado");
            if ("1".equals(estado)) {
                // For a new record, a non-empty server id replaces the local id, and explotacion
                // follows it only if it had defaulted to the id. For example, id "L1" with
                // explotacion "L1" and server id "57" become "57" and "57", while a typed
                // explotacion is kept.
                if (nuevo && !TextUtils.isEmpty(response.optString("idMeta"))) {
                    String idServidor = response.getString("idMeta");
                    if (aviso.getExplotacion().equals(aviso.getIdMeta())) {
                        aviso.setExplotacion(idServidor);
                    }
                    aviso.setIdMeta(idServidor);
                }
                // The timeline entry is written only after the server accepts the record, not on
                // the offline paths.
                TimeLineModel.insertTimeLinebyObject(getActivity(), "aviso", aviso, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                Util.toast(getActivity(), response.optString("mensaje"));
                finishCompletedBDD(aviso, nuevo);
            } else {
                // On rejection the form stays open with Home enabled again, so the user can change
                // fields and retry.
                if (menu != null && menu.findItem(android.R.id.home) != null) {
                    menu.findItem(android.R.id.home).setEnabled(true);
                }
                Toast.makeText(getActivity(), response.optString("mensaje"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
            aviso.setModo_monte("1");
            finishCompletedBDD(aviso, nuevo);
        }
    }

    private void finishCompletedBDD(Meta aviso, boolean nuevo) {
        // The record is stored and committed first. Each attachment is then copied into a new
        // Attachment tied to the record's explotacion, category and user and marked isSend "0" for
        // a later upload.
        DAOFactory.getInstance().getMetaDAO().store(aviso);
        DAOFactory.getInstance().getMetaDAO().commit();
        if (newAttachments != null) {
            // Attachment ids count up from the current milliseconds, one per item, so three
            // attachments saved at t get t, t+1 and t+2 and stay distinct within one save.
            long attId = System.currentTimeMillis();
            for (Attachment a : newAttachments) {
                Attachment fot = new Attachment();
                fot.setAtt_id(String.valueOf(attId++));
                fot.setExplotacion(aviso.getExplotacion());
                fot.setCategoria(aviso.getCategoria());
                fot.setUrlphoto(a.getUrlphoto());
                fot.setType(a.getType());
                fot.setName(a.getName());
                fot.setSource(a.getSource());
                fot.setUsuario(aviso.getUsuario());
                fot.setPathBDDLocal(a.getPathBDDLocal());
                fot.setIsSend("0");
                DAOFactory.getInstance().getAttachmentDAO().store(fot);
            }
            DAOFactory.getInstance().getAttachmentDAO().commit();
        }
        // Only new records raise the saved quota count that onOptionsItemSelected checks.
        if (nuevo) {
            Vespa.saveNumAvisosSession(getActivity(), Vespa.loadNumAvisosByUser(getActivity()) + 1);
        }
        // The result carries the final id, which is the server id when one was returned.
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("IDEXTRA", aviso.getIdMeta()));
        getActivity().finish();
        // Each MainFragment in the pager list whose view exists reloads through
        // cargarAdaptadorBDD(0, 20), so the new or changed record shows.
        if (SamplePagerItem.getListFragments() != null) {
            for (Fragment f : SamplePagerItem.getListFragments()) {
                if (f instanceof MainFragment && f.getView() != null) {
                    ((MainFragment) f).cargarAdaptadorBDD(0, 20);
                }
            }
        }
    }

    public void actualizarFecha(int year, int month, int day) {
        // The month arrives zero-based, so 1 is added, and there is no zero padding: month 0 and
        // day 5 end in "-1-5", without a time part.
        fecha_text.setText(new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day));
    }

    /**
     * Resets the size and quantity labels, and creates newAttachments only if absent, so it
     * survives view recreation within the same instance. The removal listener keeps the list, the
     * view and the counters in step.
     */
    private void initializeAttachments(View v) {
        ((TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize)).setText("");
        ((TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag)).setText("");
        ((TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_quantity)).setText("0");
        if (newAttachments == null) {
            newAttachments = new ArrayList<Attachment>();
        }
        EmailAttachmentsView attachmentsView = (EmailAttachmentsView) v.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        attachmentsView.setItemsRemovables(true);
        attachmentsView.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {
            @Override
            public void onAttachmentRemoved(int position, Attachment attachment) {
                newAttachments.remove(attachment);
                EmailAttachmentsView view = (EmailAttachmentsView) rootView.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
                view.removeAttachment(attachment);
                actualizarContador();
            }

            @Override
            public void onAttachmentChangeView(int position, Attachment attachment) {
            }
        });
    }

    private void addOneAttachment(Attachment attachment) {
        // The list, the attachments view and the counters are updated together so they never
        // disagree.
        newAttachments.add(attachment);
        EmailAttachmentsView view = (EmailAttachmentsView) rootView.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        view.addAttachment(attachment);
        actualizarContador();
    }

    private void actualizarContador() {
        ((TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_quantity))
                .setText(String.valueOf(newAttachments.size()));
        // Sums the lengths of attachments that carry a File. The MiB value is kept only from
        // 102400 bytes up; for example 31457280 bytes gives 30.0, while 50000 bytes gives 0.
        float bytes = 0;
        for (Attachment a : newAttachments) {
            if (a.getFile() != null) {
                bytes += a.getFile().length();
            }
        }
        AttachmentUtil.adjustAttachmentLength(bytes,
                (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize),
                (TextView) rootView.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag));
        length = bytes >= 102400 ? bytes / (1024 * 1024) : 0;
    }

    private Attachment adjunto(File file, String carpeta, String type) {
        Attachment att = new Attachment();
        // The session user's email prefixes the file name. The remote source is the base plus the
        // folder plus that name, the photo URL repeats the source, and the local absolute path is
        // kept for the stored row.
        att.setName(Vespa.loadUserInSessiomEmail(getActivity()) + "_" + file.getName());
        att.setSize((int) file.length());
        att.setType(type);
        att.setSource(URL_ATTACHMENTS + carpeta + "/" + att.getName());
        att.setUrlphoto(att.getSource());
        att.setPathBDDLocal(file.getAbsolutePath());
        att.setFile(file);
        return att;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture adds nothing, although destinationFile keeps the last file
        // announced.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case AttachmentsGridButtonsOnClickListener.TAKE_PICTURE:
                if (destinationFile != null) {
                    // Photo and video take the MIME type from the captured file, and gallery picks
                    // take it from the content resolver after the Uri is turned into a File.
                    addOneAttachment(adjunto(destinationFile, "imagenes", AttachmentUtil.getFileMimeType(destinationFile)));
                }
                break;
            case AttachmentsGridButtonsOnClickListener.TAKE_VIDEO:
                if (destinationFile != null) {
                    addOneAttachment(adjunto(destinationFile, "video", AttachmentUtil.getFileMimeType(destinationFile)));
                }
                break;
            case AttachmentsGridButtonsOnClickListener.SELECT_PICTURE:
                if (data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    File file = AttachmentUtil.convertImageUriToFile(uri, getActivity());
                    if (file != null) {
                        addOneAttachment(adjunto(file, "imagenes", getActivity().getContentResolver().getType(uri)));
                    }
                }
                break;
            default:
                // Any other request code only closes the helper's dialog through
                // AttachmentUtil.closeDialog.
                AttachmentUtil.closeDialog();
                break;
        }
    }

    /**
     * The capture helper reports the target file before the capture starts. Audio gets no activity
     * result, so it is added here in onAudioRecorded.
     */
    private final AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener onAttachmentsCreationListener =
            new AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener() {
                @Override
                public void onFileCreated(File file) {
                    destinationFile = file;
                }

                @Override
                public void onAudioRecorded() {
                    if (destinationFile != null) {
                        addOneAttachment(adjunto(destinationFile, "audio", AttachmentUtil.getFileMimeType(destinationFile)));
                    }
                }
            };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Info is always available; it is not subject to the size limit.
        if (id == R.id.btn_info) {
            new AttachmentsGridButtonsOnClickListener(0, getActivity(), "").showInfo();
            return;
        }
        // For the "normal" version, once length reaches 20 MiB, no capture or pick starts and the
        // purchase dialog shows instead.
        if (length >= 20.00f && Vespa.loadDataPremiumVersionVespa(getActivity()).equals("normal")) {
            Util.showPurchasedAttachmentsDialog(getActivity(), "AVISOS");
            return;
        }
        AttachmentsGridButtonsOnClickListener listener;
        // Each source builds its own helper with a distinct numeric code and the shared creation
        // listener, so destinationFile is set before the capture starts.
        if (id == R.id.btn_gallery) {
            listener = new AttachmentsGridButtonsOnClickListener(1, getActivity(), "");
            listener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
            listener.abrirGaleria();
        } else if (id == R.id.btn_photo) {
            listener = new AttachmentsGridButtonsOnClickListener(2, getActivity(), "");
            listener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
            listener.tomarFotoInstatanea(getActivity(), "", AttachmentUtil.imagesDirectory);
        } else if (id == R.id.btn_video) {
            listener = new AttachmentsGridButtonsOnClickListener(3, getActivity(), "");
            listener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
            listener.tomarVideoInstantaneo(getActivity(), "");
        } else if (id == R.id.btn_audio) {
            listener = new AttachmentsGridButtonsOnClickListener(4, getActivity(), "");
            listener.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
            listener.abrirAudio();
        }
    }
}
