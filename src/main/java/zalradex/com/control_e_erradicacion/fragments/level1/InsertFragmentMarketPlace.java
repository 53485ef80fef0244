/*
 * Builds the screen for entering a marketplace listing: contact and product fields, spinners, a
 * map for placing the seller's location, and buttons that attach photos, gallery images, video and
 * audio. Attachments arrive through onActivityResult or the audio callback, are appended to
 * newAttachments and shown in an EmailAttachmentsView with a running count and total size. A long
 * press on the map opens a dialog whose accepted point is reverse-geocoded into locality and
 * countryName and stored in marcas. Pressing Up runs camposVacios; when it passes, saveMarketplace
 * assembles a Marketplace from the fields, marcas and geocoder results and gives it with
 * newAttachments to saveNewAttachments, which starts one upload per attachment and then submits
 * the listing.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.listener.GenericResponseListenerAlerts;
import zalradex.com.control_e_erradicacion.listener.RequestPermissionHandler;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Marca;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.model.adapters.AutoCompleteAdapter;
import zalradex.com.control_e_erradicacion.task.FileUploaderTaskMarketplace;
import zalradex.com.control_e_erradicacion.task.FileUploaderTaskMarketplaceLogos;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.AttachmentsGridButtonsOnClickListener;
import zalradex.com.control_e_erradicacion.util.Constantes;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.EmailAttachmentsView;
import zalradex.com.modelovespa.server.servicio.Attachment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Registers itself as map, marker, map-click, drag, view-click and checked-change listener; of
 * these, onMapReady, onMapLongClick and onClick carry the screen's behaviour, while the others
 * return a default or do nothing.
 */
public class InsertFragmentMarketPlace extends Fragment implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener, GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerDragListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = InsertFragmentMarketPlace.class.getSimpleName();
    private static final Integer REQUEST_GPS_SETTINGS = 0;

    /**
     * Filled by ButterKnife.inject in onCreateView and null before it;
     * InsertFragmentMarketPlace$$ViewInjector pairs each id with its field, so renaming a field or
     * id has to be done in both places.
     */
    @InjectView(R.id.buttons)
    LinearLayout llbuttons;
    @InjectView(R.id.btn_info)
    ImageView btn_info;
    @InjectView(R.id.btn_gallery)
    ImageView btn_gallery;
    @InjectView(R.id.btn_photo)
    ImageView btn_photo;
    @InjectView(R.id.btn_video)
    ImageView btn_video;
    @InjectView(R.id.btn_audio)
    ImageView btn_audio;

    @InjectView(R.id.mpEmail)
    AutoCompleteTextView _emailText;
    @InjectView(R.id.input_phone)
    EditText input_phone;
    @InjectView(R.id.input_store)
    EditText input_store;
    @InjectView(R.id.input_product)
    EditText input_product;
    @InjectView(R.id.input_pvp)
    EditText input_pvp;
    @InjectView(R.id.sp_categorias)
    Spinner sp_categorias;
    @InjectView(R.id.sp_produccion)
    Spinner sp_produccion;
    @InjectView(R.id.sp_ocupacion)
    Spinner sp_ocupacion;
    @InjectView(R.id.sp_ads)
    Spinner sp_ads;
    @InjectView(R.id.descriptionproduct)
    EditText descriptionproduct;
    @InjectView(R.id.map)
    MapView mMapView;
    @InjectView(R.id.nsvv)
    NestedScrollView nestedScrollView;
    @InjectView(R.id.mapluna)
    FrameLayout frameLayout;

    /**
     * Root of the inflated layout; the audio callback passes it to addOneAttachment, while
     * onActivityResult uses getView(), which returns this same view once onCreateView has returned
     * it.
     */
    private View rootView;
    private Geocoder geocoder;

    private GoogleMap mGoogleMap;

    /**
     * Points the user accepted in the map dialog, in order of creation; saveMarketplace takes
     * coordinates only from the first one.
     */
    private Vector<Marca> marcas;
    private Vector<String> imagenes;

    /**
     * Attachments to upload, in the order added; created in initializeAttachments. Position
     * matters: saveNewAttachments uploads index 0 as the logo and uses index 1 as the listing
     * picture, so at least two entries are needed for anything to be saved.
     */
    private List<Attachment> newAttachments;

    private Date finalDate;

    private int uploadedAttachmentsCount;

    /**
     * Evaluated once when the class is loaded, from the external storage root plus the camera
     * folder.
     */
    public static final String uploadFilePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    int serverResponseCode = 0;
    ProgressDialog dialog = null;

    String upLoadServerUri = null;

    /**********  File Path  */

    final String uploadFileName = "9998.jpg";

    /**
     * Last file reported by onFileCreated; onActivityResult and onAudioRecorded both read it, so
     * it holds whichever capture was reported most recently.
     */
    private File destinationFile;

    /**
     * countryName and locality are written by getUbitacionGeocoder (to a no-data string when the
     * lookup yields nothing) and read by the map dialog and saveMarketplace; they stay null until
     * a point has been accepted.
     */
    private String countryName, locality, subLocality, latitude, longitude;
    /**
     * Total attachment size in megabytes as set by showAttachmentsLength, or 0 when the total is
     * below 102400 bytes: 2097152 bytes gives 2.0, 51200 bytes gives 0.
     */
    private float length;

    /**
     * Asks for runtime permissions on behalf of onClick; it only learns the outcome because
     * onRequestPermissionsResult forwards every result to it.
     */
    private RequestPermissionHandler mRequestPermissionHandler;

    public InsertFragmentMarketPlace() {
    }

    public static InsertFragmentMarketPlace newInstance() {
        InsertFragmentMarketPlace fragment = new InsertFragmentMarketPlace();
        return fragment;
    }

    AutoCompleteAdapter autoCompleteAdapter;
    /**
     * Domain suggestions for the email field, copied from Constantes.EMAIL_DOMAINS into a
     * resizable list when the fragment object is constructed, before onCreate runs.
     */
    ArrayList<String> stringList = new ArrayList<>(Arrays.asList(Constantes.EMAIL_DOMAINS));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the Up and discard handling would never run.
        setHasOptionsMenu(true);

        // Created here rather than in onCreateView, so the lists belong to the fragment instance
        // and are not replaced when the view is inflated again.
        marcas = new Vector<>();
        imagenes = new Vector<>();

        mRequestPermissionHandler = new RequestPermissionHandler();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_add_marketplace, container, false);

        // Must come first: every injected field is null until this call, and initEnvironment, the
        // adapter setup and the map code below all use them.
        ButterKnife.inject(this, rootView);

        initEnvironment();

        //Autocompletar
        autoCompleteAdapter = new AutoCompleteAdapter(getActivity(), getActivity(), android.R.layout.simple_dropdown_item_1line, android.R.id.text1, stringList);
        /** Setting the threshold value for autocompletetextview */
        _emailText.setThreshold(1);
        /** Setting adapter with the email domain suggestions */
        if (autoCompleteAdapter != null && autoCompleteAdapter.getCount() > 0)
            _emailText.setAdapter(autoCompleteAdapter);

        // Used later by getUbitacionGeocoder, whose reverse lookups run on the calling thread,
        // here the UI thread from the dialog's click handler.
        geocoder = new Geocoder(getActivity());
        // Creates the map view
        mMapView.onCreate(savedInstanceState);
        // The MapView is resumed right after its onCreate here, and again whenever the fragment's
        // onResume runs.
        mMapView.onResume();
        try {
            // Failures are only printed; getMapAsync below still runs.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Delivers the map later to onMapReady; until then mGoogleMap is null, so anything
        // touching it depends on that callback having run.
        mMapView.getMapAsync(this);

        llbuttons.setVisibility(View.VISIBLE);

        registerListener();

        // Creates newAttachments if needed and resets the counter and size labels; it must run
        // before any attachment can arrive.
        initializeAttachments(rootView);

        upLoadServerUri = "https://www.app-server.example/suite/upload.php";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());

        return rootView;
    }

    /**
     * Routes all five attachment buttons to onClick, which tells them apart by view id, and adds
     * domain completion to the email field.
     */
    private void registerListener() {

        btn_info.setOnClickListener(this);
        btn_gallery.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_video.setOnClickListener(this);
        btn_audio.setOnClickListener(this);

        _emailText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // valueBox must contain '@', otherwise indexOf returns -1 and substring throws;
                // the text before the '@' is kept and the picked suggestion appended, so valueBox
                // user@g with suggestion S yields user followed by S.
                String emailUser = autoCompleteAdapter.valueBox,
                        emailDomain = String.valueOf(autoCompleteAdapter.getItem(pos)),
                        emailUserDomain = emailUser.substring(0, emailUser.indexOf("@")) + emailDomain;
                _emailText.setText(emailUserDomain);
            }
        });
    }

    /**
     * Enables the my-location layer when fine location is granted, then waits 3000 ms before
     * placing a marker for latLng and zooming to level 12; a null latLng only enables the layer.
     */
    private void gotoMyUbication(LatLng latLng) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (latLng != null) {
                    // clear removes every marker on the map, including points added through the
                    // map dialog; marcas keeps them, so saving is not affected.
                    mGoogleMap.clear();
                    mGoogleMap.addMarker(new MarkerOptions().position(latLng)
                            .title(getString(R.string.coordenadas_explotacion_fragment_my_position))
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cate_all))
                            .snippet(getString(R.string.alert_message_maps_dialog_coord_x) + String.valueOf(latLng.latitude) + " "
                                    + getString(R.string.alert_message_maps_dialog_coord_y) + String.valueOf(latLng.longitude))
                            .anchor(0.5f, 0.5f)
                            .draggable(false))
                            .showInfoWindow();

                    gotoAnimateCamera(mGoogleMap, latLng.latitude, latLng.longitude, 12);
                }
            }
        }, 3000);
    }

    private void gotoAnimateCamera(GoogleMap googleMap, double latitud, double longitud, int zoom) {
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitud, longitud), zoom));
    }

    /**
     * The category is fixed: the spinner is disabled and set to position 2, so saveMarketplace
     * always reads that entry. The production spinner is filled from R.array.mp_pro, whose texts
     * must match the cases in saveMarketplace exactly or no symbol is set.
     */
    private void initEnvironment() {
        nestedScrollView.setBackgroundResource(R.drawable.gradiente_suite);

        sp_categorias.setEnabled(false);
        sp_categorias.setSelection(2);
        String[] mp_proArray = getResources().getStringArray(R.array.mp_pro);
        ArrayAdapter<String> list = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, mp_proArray);
        list.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_produccion.setAdapter(list);
    }

    /**
     * Removes each listed item from the options menu; action_discard is not removed, so it stays
     * available next to Up for the handling in onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.removeItem(R.id.action_traps);
        menu.removeItem(R.id.action_voz);
        menu.removeItem(R.id.action_farmerbot);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up saves and closes only when camposVacios finds everything filled, otherwise it stays
        // and shows a message; discard asks for confirmation only when the form is complete and
        // otherwise closes at once.
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                if (!camposVacios()) {
                    saveMarketplace();
                    getActivity().finish();
                } else {
                    //Mostrar mensaje obligación de datos
                    Util.snackbar(getView(), getContext(), getString(R.string.info_add_mp_alldata));
                }
                break;
            case R.id.action_discard:
                if (!camposVacios()) {
                    mostrarDialogo();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the combined date; month follows Calendar's zero-based numbering, since getDate
     * passes it straight through.
     */
    public void actualizarFecha(final int year, final int month, final int day, final int hour, final int minute, final int second) {
        finalDate = getDate(year, month, day, hour, minute, second);
    }

    /**
     * Returns true when any required input is missing or invalid and false when every check
     * passes; all checks run without an early return, so several snackbars can appear in one call.
     * For example, all text fields filled with a valid email but only one attachment gives true
     * and shows the attachment message.
     */
    public boolean camposVacios() {

        String email = _emailText.getText().toString(), phone = input_phone.getText().toString(),
                store = input_store.getText().toString(), product = input_product.getText().toString(),
                price = input_pvp.getText().toString();

        boolean valorRetorno = false;

        // An empty or malformed email, tested with Android's EMAIL_ADDRESS pattern, both shows a
        // message and fails validation.
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (_emailText != null) {
                Util.snackbar(getView(), getActivity(), getString(R.string.alert_message_login_email_not_valid));
            }
            valorRetorno = true;
        }
        // Phone, store, product and price are only checked for emptiness and show no message of
        // their own.
        if (phone.isEmpty()) {
            valorRetorno = true;
        }
        ;
        if (store.isEmpty()) {
            valorRetorno = true;
        }
        ;
        if (product.isEmpty()) {
            valorRetorno = true;
        }
        ;
        if (price.isEmpty()) {
            valorRetorno = true;
        }
        ;
        // Two attachments are required because saveNewAttachments does nothing with fewer; a null
        // list counts as none.
        if (newAttachments == null || (newAttachments != null && newAttachments.size() < 2)) {
            valorRetorno = true;
            Util.snackbar(getView(), getContext(), getString(R.string.info_add_mp_att));
        }
        return valorRetorno;
    }

    /**
     * Starts from the current instant and overwrites six fields, so milliseconds come from now;
     * Calendar is lenient by default, so out-of-range values roll over, e.g. month 12 becomes
     * January of the next year.
     */
    private Date getDate(final int year, final int month, final int day, final int hour, final int minute, final int second) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTime();
    }

    public void mostrarDialogo() {
        final ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.createInstance(this.getResources().getString(R.string.dialog_discard_msg));

        dialogFragment.show(this.getFragmentManager(), "ConfirmDialog");
    }

    /**
     * Clears the size labels, sets the quantity label to 0, creates newAttachments only if it is
     * still null, and makes the attachment strip removable so that each user removal goes to
     * removeOneAttachment with this same root view.
     */
    private void initializeAttachments(View v) {
        TextView textView_emailedition_attachmentsView_quantity = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        TextView textView_emailedition_attachmentsView_totalSize = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView textView_emailedition_attachmentsView_totalSize_tag = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);

        textView_emailedition_attachmentsView_totalSize.setText("");
        textView_emailedition_attachmentsView_totalSize_tag.setText("");

        if (newAttachments == null)
            newAttachments = new ArrayList<Attachment>();

        textView_emailedition_attachmentsView_quantity.setText(String.valueOf(0));

        EmailAttachmentsView emailedition_attachmentsView_files = (EmailAttachmentsView) v.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        emailedition_attachmentsView_files.setItemsRemovables(true);
        emailedition_attachmentsView_files.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {

            @Override
            public void onAttachmentRemoved(int position, Attachment attachment) {
                removeOneAttachment(attachment, v);
            }

            @Override
            public void onAttachmentChangeView(int position, Attachment attachment) {

            }
        });
    }

    /**
     * Undoes addOneAttachment: the list entry is removed only when the attachment has a file, but
     * the view entry and the counter change in every case. The quantity label must hold an integer
     * since Integer.valueOf throws on other text; 3 becomes 2.
     */
    public void removeOneAttachment(Attachment attachment, View v) {
        if (attachment.getFile() != null)
            newAttachments.remove(attachment);

        EmailAttachmentsView emailedition_attachmentsView_files = (EmailAttachmentsView) v.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        emailedition_attachmentsView_files.removeAttachment(attachment);

        TextView textView_emailedition_attachmentsView_quantity = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String quantityText = textView_emailedition_attachmentsView_quantity.getText().toString();

        Integer quantityTmp = Integer.valueOf(quantityText) - 1;
        textView_emailedition_attachmentsView_quantity.setText(String.valueOf(quantityTmp));
        // Recomputes the size labels and length from what is left in newAttachments.
        showAttachmentsLength(v);
    }

    private void addOneAttachment(Attachment attachment, View v) {

        // Added to the list before the view is touched, so showAttachmentsLength already counts
        // this file.
        newAttachments.add(attachment);
        EmailAttachmentsView attachmentsView = (EmailAttachmentsView) v.findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        addAttachmentToView(attachment, attachmentsView, v);
    }

    private void addAttachmentToView(Attachment attachment, EmailAttachmentsView attachmentsView, View v) {

        TextView textView_emailedition_attachmentsView_quantity = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        String quantityText = textView_emailedition_attachmentsView_quantity.getText().toString();
        // A label of + is read as 0, so the first attachment shows 1.
        quantityText = quantityText.equals("+") ? "0" : quantityText;

        Integer quantityTmp = Integer.valueOf(quantityText) + 1;
        textView_emailedition_attachmentsView_quantity.setText(String.valueOf(quantityTmp));

        // The view gets the attachment when showAttachmentsLength returns false, which it does in
        // every case; a true result would take the attachment off again through
        // removeOneAttachment, reverting the count.
        if (!showAttachmentsLength(v))
            attachmentsView.addAttachment(attachment);
        else
            removeOneAttachment(attachment, v);
    }

    /**
     * Sums the file lengths of the non-null entries in newAttachments, so each such entry must
     * carry a file or getFile().length() throws; AttachmentUtil.adjustAttachmentLength then writes
     * the total to the size labels.
     */
    private boolean showAttachmentsLength(View v) {

        TextView textView_emailedition_attachmentsView_totalSize = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView textView_emailedition_attachmentsView_totalSize_tag = (TextView) v.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        FrameLayout framelayout_emailedition_attachmentsView_icon = (FrameLayout) v.findViewById(R.id.framelayout_emailedition_attachmentsView_icon);

        float allSize = 0;

        if (newAttachments != null) {
            for (Attachment attachment : newAttachments) {
                if (attachment != null)
                    allSize += attachment.getFile().length();
            }
        }

        AttachmentUtil.adjustAttachmentLength(allSize, textView_emailedition_attachmentsView_totalSize, textView_emailedition_attachmentsView_totalSize_tag); //SETEO EL TAMAÑO EN LA VISTA DE ARCHIVOS

        // length is reset on every call and set only from 102400 bytes up: 150000 bytes gives
        // about 0.143 MB, 100000 bytes gives 0.
        length = 0;
        if (allSize >= 102400f)
            length = (allSize / 1048576f);

        return false;
    }

    /**
     * Links the attachment buttons to this fragment: onFileCreated records the file reported by a
     * button listener, and onAudioRecorded turns the recorded file into an attachment straight
     * away, while photos and videos wait for onActivityResult.
     */
    AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener onAttachmentsCreationListener = new AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener() {

        @Override
        public void onFileCreated(File file) {
            destinationFile = file;
        }

        @Override
        public void onAudioRecorded() {
            File audio = destinationFile;
            if (audio != null) {
                Attachment attachment = new Attachment();
                attachment.setSize(((int) audio.length()));
                attachment.setType(AttachmentUtil.getFileMimeType(audio));
                attachment.setName(_emailText.getText().toString() + "_" + audio.getName());
                attachment.setSource("https://www.app-server.example/suite/attachments/audio/" + attachment.getName());
                attachment.setUrlphoto("https://www.app-server.example/suite/attachments/audio/" + attachment.getName());
                attachment.setPathBDDLocal(audio.getAbsolutePath());
                attachment.setFile(audio);
                addOneAttachment(attachment, rootView);
            }
        }
    };

    @Override
    public void onClick(View v) {

        // Five new button listeners, modes 0 to 4, are built on every click; each gets the shared
        // creation listener, so whichever one runs reports its file through destinationFile.
        final AttachmentsGridButtonsOnClickListener abrirAdd = new AttachmentsGridButtonsOnClickListener(0, getActivity(), "");
        final AttachmentsGridButtonsOnClickListener abrirGaleria = new AttachmentsGridButtonsOnClickListener(1, getActivity(), "");
        final AttachmentsGridButtonsOnClickListener abrirTomarFoto = new AttachmentsGridButtonsOnClickListener(2, getActivity(), "");
        final AttachmentsGridButtonsOnClickListener abrirTomarVideo = new AttachmentsGridButtonsOnClickListener(3, getActivity(), "");
        final AttachmentsGridButtonsOnClickListener abrirAudio = new AttachmentsGridButtonsOnClickListener(4, getActivity(), "");

        abrirAdd.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        abrirTomarFoto.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        abrirGaleria.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        abrirTomarVideo.setOnAttachmentsCreationListener(onAttachmentsCreationListener);
        abrirAudio.setOnAttachmentsCreationListener(onAttachmentsCreationListener);

        switch (v.getId()) {

            case R.id.btn_info:
                Util.showMessage(getActivity(), getActivity().getString(R.string.info_alert_att), getString(R.string.marketplace_att_info));
                break;
            case R.id.btn_gallery:
                abrirGaleria.abrirGaleria();
                break;
            case R.id.btn_photo:

                // The camera opens only after CAMERA is granted; request code 123 comes back
                // through onRequestPermissionsResult to the handler, and a refusal shows a
                // snackbar instead.
                mRequestPermissionHandler.requestPermission(getActivity(), new String[]{
                        Manifest.permission.CAMERA
                }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                    @Override
                    public void onSuccess() {
                        abrirTomarFoto.tomarFotoInstatanea(getActivity(), "", AttachmentUtil.imagesDirectoryMarketplace);
                    }

                    @Override
                    public void onFailed() {
                        Snackbar.make(getView(), getString(R.string.alert_permission_off), Snackbar.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.btn_video:
                abrirTomarVideo.tomarVideoInstantaneo(getActivity(), "");
                break;
            case R.id.btn_audio:
                abrirAudio.abrirAudio();
                break;
            default:
                break;
        }
    }

    /**
     * Counts images taken or picked during this fragment's life; the first (0) gets the logos path
     * and later ones the images path. Removing an attachment does not lower it, and
     * saveNewAttachments chooses the logo by list position, not by this count.
     */
    int counAtt = 0;

    /**
     * Runs only for RESULT_OK; each request code fills a fresh Attachment, and every path that
     * does not return sets the file after the switch and adds it with getView(). Cancelled results
     * add nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        Attachment attachment = new Attachment();
        File image = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AttachmentsGridButtonsOnClickListener.TAKE_PICTURE:
                    // Photo taken with the camera
                    image = destinationFile;
                    // The file comes from onFileCreated; if none was reported, nothing is added.
                    if (image == null)
                        return;
                    attachment.setName(_emailText.getText().toString() + "_" + image.getName());
                    attachment.setSize(((int) image.length()));
                    attachment.setType(AttachmentUtil.getFileMimeType(image));

                    // The first image is the store logo
                    if (counAtt == 0) {
                        attachment.setSource("https://www.app-server.example/suite/attachments/logos/" + attachment.getName());
                        attachment.setUrlphoto("https://www.app-server.example/suite/attachments/logos/" + attachment.getName());
                    } else {
                        attachment.setSource("https://www.app-server.example/suite/attachments/imagenes/" + attachment.getName());
                        attachment.setUrlphoto("https://www.app-server.example/suite/attachments/imagenes/" + attachment.getName());
                    }

                    // Incremented after the path was chosen, so from the second image on the
                    // images path is used.
                    counAtt++;

                    attachment.setPathBDDLocal(AttachmentUtil.imagesDirectoryMarketplace + "/" + image.getName());
                    break;

                case AttachmentsGridButtonsOnClickListener.SELECT_PICTURE:
                    // Image picked from the gallery
                    final Uri imageUri = data.getData();

                    // Resolves the picked content URI to a file; unlike the camera paths, the MIME
                    // type below comes from the content resolver, not from the file.
                    image = AttachmentUtil.convertImageUriToFile(imageUri, activity);

                    attachment.setName(_emailText.getText().toString() + "_" + image.getName());
                    attachment.setSize(((int) image.length()));
                    attachment.setType(activity.getContentResolver().getType(imageUri));

                    if (counAtt == 0) {
                        attachment.setSource("https://www.app-server.example/suite/attachments/logos/" + attachment.getName());
                        attachment.setUrlphoto("https://www.app-server.example/suite/attachments/logos/" + attachment.getName());
                    } else {
                        attachment.setSource("https://www.app-server.example/suite/attachments/imagenes/" + attachment.getName());
                        attachment.setUrlphoto("https://www.app-server.example/suite/attachments/imagenes/" + attachment.getName());
                    }

                    counAtt++;

                    // The image is copied into the marketplace images directory, created first if
                    // missing, and the local path points at the copy; if the copy fails the path
                    // falls back to the original file.
                    File directory = new File(AttachmentUtil.imagesDirectoryMarketplace);
                    File copyFile = new File(directory, image.getName());
                    attachment.setPathBDDLocal(AttachmentUtil.imagesDirectoryMarketplace + "/" + image.getName());

                    if (!directory.exists())
                        directory.mkdirs();

                    try {
                        Util.copy(image, copyFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        attachment.setPathBDDLocal(image.getAbsolutePath());
                    }

                    break;

                case 5:
                    break;

                case AttachmentsGridButtonsOnClickListener.TAKE_VIDEO:
                    // Video recorded with the camera
                    image = destinationFile;
                    if (image == null)
                        return;

                    attachment.setName(_emailText.getText().toString() + "_" + image.getName());
                    attachment.setSize(((int) image.length()));
                    attachment.setType(AttachmentUtil.getFileMimeType(image));
                    // Videos always go to the video path and keep their own absolute path, with no
                    // copy.
                    attachment.setSource("https://www.app-server.example/suite/attachments/video/" + attachment.getName());
                    attachment.setUrlphoto("https://www.app-server.example/suite/attachments/video/" + attachment.getName());
                    attachment.setPathBDDLocal(image.getAbsolutePath());
                    break;
                default:
                    AttachmentUtil.closeDialog();
                    break;
            }

            // For a gallery pick this is the source file, while pathBDDLocal points at the copy.
            attachment.setFile(image);
            addOneAttachment(attachment, getView());
        }
    }

    /**
     * Only reached once onMapReady has registered this listener, which happens only when Play
     * services were available.
     */
    @Override
    public void onMapLongClick(LatLng point) {
        showDialogCatchesMarca(getActivity(), point);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Play services are checked first; when unavailable an error dialog with request code 10
        // is shown and mGoogleMap stays null, so long-press marking never gets enabled.
        int serviceCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (serviceCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(serviceCode, getActivity(), 10).show();
        } else {
            mGoogleMap = googleMap;
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }

            if (mGoogleMap == null) {
                Util.alert(getActivity(), getString(R.string.title_section_6_level2), getString(R.string.info_error_unavailable_google_play_services_to_maps));
            }
            // Only marker-click and long-click listeners are attached; onMapClick and the drag
            // callbacks are not registered anywhere in this class.
            if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
                mGoogleMap.setOnMarkerClickListener(this);
                mGoogleMap.setOnMapLongClickListener(this);
                mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
                mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            }

            // Jumps to the device position only if the map already knows it at this moment;
            // otherwise no position marker is placed.
            if (mGoogleMap != null && mGoogleMap.getMyLocation() != null)
                gotoMyUbication(new LatLng(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude()));

        }
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false keeps the map's default marker behaviour of showing the info window and
     * centring on the marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMarkerDragStart(Marker marker) {

    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    /**
     * The MapView needs the fragment's lifecycle forwarded to it; onResume, onPause, onDestroy and
     * onLowMemory each call the matching MapView method after super.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Pre-fills the long-pressed coordinates and, if the store field is filled, the store name.
     * Accepting needs network access and a non-empty name; it then geocodes the point, adds a
     * marker, records a Marca and centres the map at zoom 12, while a failed check leaves the
     * dialog open with a toast.
     */
    private void showDialogCatchesMarca(Activity context, final LatLng latLng) {

        final Dialog dialog = new Dialog(context);

        LayoutInflater li = LayoutInflater.from(context);
        View promptsView = li.inflate(R.layout.nueva_marca_market, null);

        dialog.setContentView(promptsView);

        final EditText latitud = (EditText) dialog.findViewById(R.id.nuevaMarcaETlatitud);
        final EditText longitud = (EditText) dialog.findViewById(R.id.nuevaMarcaETlongitud);
        final EditText nombre = (EditText) dialog.findViewById(R.id.nuevaMarcaETnombre);
        Button aceptar = (Button) dialog.findViewById(R.id.nuevaMarcaBTNaceptar);

        latitud.setText(String.valueOf(latLng.latitude));
        longitud.setText(String.valueOf(latLng.longitude));

        if (!TextUtils.isEmpty(input_store.getText().toString()))
            nombre.setText(input_store.getText().toString());

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.checkNetwork(getContext())) {
                    if (!nombre.getText().toString().equals("")) {

                        // Runs the geocoder synchronously so locality and countryName are set
                        // before the snippet below is built.
                        getUbitacionGeocoder(latLng.latitude, latLng.longitude);

                        // Coordinates are cut to their first five characters, e.g. 40.416775 shows
                        // 40.41 and -3.70379 shows -3.70; a coordinate text shorter than five
                        // characters would make substring throw.
                        mGoogleMap.addMarker(new MarkerOptions().position(latLng)
                                .title(nombre.getText().toString())
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cate_all))
                                .snippet(locality + " (" + countryName + ") X=" + String.valueOf(latLng.latitude).substring(0, 5) + " Y= " +
                                        String.valueOf(latLng.longitude).substring(0, 5))
                                .anchor(0.5f, 1.0f)
                                .draggable(false))
                                .showInfoWindow();

                        Marca marca = new Marca();
                        marca.setTexto(nombre.getText().toString());
                        marca.setCoordenadas(latLng.latitude + "," + latLng.longitude);
                        marca.setLatitude(latLng.latitude);
                        marca.setLongitude(latLng.longitude);
                        // The int cast keeps only the low 32 bits of the millisecond clock, so the
                        // id can be negative and does not grow with time.
                        marca.setId_captura((int) System.currentTimeMillis());

                        // The owner comes from Vespa.loadUserInSessiomEmail rather than from the
                        // email typed on this form.
                        marca.setUsuario(Vespa.loadUserInSessiomEmail(getActivity()));
                        marcas.add(marca);

                        gotoAnimateCamera(mGoogleMap, latLng.latitude, latLng.longitude, 12);
                        dialog.dismiss();
                    } else {
                        Util.toast(getContext(), getString(R.string.item_nombre_send_failed));
                    }
                } else {
                    Util.toast(getContext(), getString(R.string.item_comments_send_failed_not_internet));
                }
            }
        });
        dialog.show();
    }

    /**
     * Asks for one address; on an IOException or an empty result locality and countryName become
     * the no-data string, while subLocality keeps its earlier value. With no geocoder nothing
     * changes.
     */
    private void getUbitacionGeocoder(double latitude, double longitude) {

        List<Address> addresses = null;

        if (geocoder != null) {
            try {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                locality = addresses.get(0).getLocality();
                subLocality = addresses.get(0).getSubLocality();
                countryName = addresses.get(0).getCountryName();
            } else {
                locality = getString(R.string.string_weather_no_data);
                countryName = getString(R.string.string_weather_no_data);
            }
        }
    }

    /**
     * Does nothing unless the list has at least two entries, in which case it neither uploads nor
     * submits the listing. The first entry is uploaded with att_id logo and the rest with
     * id_attachment; the logo URL is rebuilt from entry 0's name, the picture taken from entry 1's
     * urlphoto, and insertMarketplace is called right after each upload task's execute() has
     * returned.
     */
    private void saveNewAttachments(final String newId, List<Attachment> attachmentList,
                                    final String id_attachment, Marketplace marketplace) {

        if (attachmentList != null) {
            if (attachmentList.size() > 1) {
                int counLogo = 0;

                for (Attachment att : attachmentList) {

                    String att_id;

                    // The first attachment is uploaded as the logo
                    if (counLogo == 0) {
                        counLogo++;
                        att_id = "logo";
                    } else {
                        att_id = id_attachment;
                    }

                    guardarAttachmentInBDD(att_id, id_attachment, marketplace.getCategoria(), att.getUrlphoto(),
                            att.getType(), att.getName(), att.getSource(), att.getPathBDDLocal(), marketplace);
                }


                marketplace.setLogo("https://www.app-server.example/suite/attachments/logos/" + attachmentList.get(0).getName());
                marketplace.setPicture(attachmentList.get(1).getUrlphoto());

                ApiRestCallManagers.insertMarketplace(getActivity(), marketplace);

            }
        }
    }

    /**
     * Copies the needed values into a new Attachment marked isSend 0 and opens its file from
     * pathBDDLocal, then picks the uploader by att_id: logo goes to the logo task, any other id to
     * the ordinary task. Both report the server text or the error through a snackbar.
     */
    private void guardarAttachmentInBDD(String att_id, final String explotacion, final String categoria, final String urlphoto,
                                        String type, String name, String source, String pathBDDLocal,
                                        Marketplace marketplace) {
        // The uploads end after the screen has closed: their messages use the activity taken here
        final Activity activity = getActivity();

        Attachment attachment = new Attachment();
        attachment.setAtt_id(att_id);
        attachment.setExplotacion(explotacion);
        attachment.setCategoria(categoria);
        attachment.setUrlphoto(urlphoto);
        attachment.setType(type);
        attachment.setName(name);
        attachment.setSource(source);
        attachment.setUsuario(marketplace.getUsuario());
        attachment.setPathBDDLocal(pathBDDLocal);
        attachment.setIsSend("0");
        attachment.setFile(new File(attachment.getPathBDDLocal()));

        if (attachment.getFile() != null) {
            if (!TextUtils.isEmpty(attachment.getFile().getName())) {

                if (attachment.getAtt_id().equals("logo")) {
                    new FileUploaderTaskMarketplaceLogos(getActivity(), attachment, true, new GenericResponseListenerAlerts() {
                        @Override
                        public void fail(int i, String s) {
                            Util.snackbar(getView(), activity, s);
                        }

                        @Override
                        public void success(String responseJSON) {
                            Util.snackbar(getView(), activity, responseJSON);
                        }
                    }, "https://www.app-server.example/suite/uploadlogo.php").execute();
                } else {
                    new FileUploaderTaskMarketplace(getActivity(), attachment, true, new GenericResponseListenerAlerts() {
                        @Override
                        public void fail(int i, String s) {
                            Util.snackbar(getView(), activity, s);
                        }

                        @Override
                        public void success(String responseJSON) {
                            Util.snackbar(getView(), activity, responseJSON);
                        }
                    }, "https://www.app-server.example/suite/upload.php").execute();
                }
            }
        }
    }

    /**
     * Reads every form field at the moment of saving; formattedDate, in yyyy-MM-dd HH:mm:ss, is
     * the entry date, the id_attachment, and the value saveNewAttachments stores as each upload's
     * explotacion.
     */
    private void saveMarketplace() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());

        Marketplace marketplace = new Marketplace();
        marketplace.setProducto(input_product.getText().toString());
        marketplace.setPrecio(input_pvp.getText().toString());
        // With no locality the location becomes the no-data text followed by the country in
        // brackets, e.g. country Spain gives no-data (Spain); countryName is still null when no
        // point was geocoded, which gives (null).
        marketplace.setUbicacion(!TextUtils.isEmpty(locality) ? locality :
                getString(R.string.string_weather_no_data) + " (" + countryName + ")");
        marketplace.setCategoria(sp_categorias.getSelectedItem().toString());
        marketplace.setDescripcion(descriptionproduct.getText().toString());
        marketplace.setFechaentrada(formattedDate);
        marketplace.setUsuario(_emailText.getText().toString());
        marketplace.setCountry(countryName);
        marketplace.setCity(!TextUtils.isEmpty(locality) ? locality :
                getString(R.string.string_weather_no_data));
        marketplace.setImei(Util.getDevice_id(getActivity()));
        marketplace.setIp(Util.getIPAddress(true));
        marketplace.setDevice("Android");

        // Validado is 1 only for one fixed pair of email and device id, 0 for every other sender.
        if (_emailText.getText().toString().equals("admin@app-server.example") && Util.getDevice_id(getActivity()).equals("ADMIN_DEVICE_ID")) {
            marketplace.setValidado("1");
        } else {
            marketplace.setValidado("0");
        }

        marketplace.setPoliticas("S");

        // Only the first Marca is used; with none, latitude and longitude stay unset.
        if (marcas != null && marcas.size() > 0) {
            for (Marca m : marcas) {
                marketplace.setLatitud(String.valueOf(m.getLatitude()));
                marketplace.setLongitud(String.valueOf(m.getLongitude()));
                break;
            }
        }

        int opcion = -1;
        String pro_selected = sp_produccion.getSelectedItem().toString();

        // Maps the production text to an index and the index to a short symbol, e.g. Producción
        // integrada gives 1 and then int; any other text leaves -1 and no symbol is set.
        switch (pro_selected) {
            case "Producción ecológica":
                opcion = 0;
                break;
            case "Producción integrada":
                opcion = 1;
                break;
            case "Producción tradicional":
                opcion = 2;
                break;
            case "Producción convencional":
                opcion = 3;
                break;
            case "Producto de temporada":
                opcion = 4;
                break;
            case "Desperdicio Alimentario":
                opcion = 5;
                break;
        }

        switch (opcion) {
            case 0:
                marketplace.setSimbolo("eco");
                break;
            case 1:
                marketplace.setSimbolo("int");
                break;
            case 2:
                marketplace.setSimbolo("tra");
                break;
            case 3:
                marketplace.setSimbolo("conv");
                break;
            case 4:
                marketplace.setSimbolo("new");
                break;
            case 5:
                marketplace.setSimbolo("des");
                break;
        }

        marketplace.setLocation(Locale.getDefault().getCountry());
        marketplace.setOcupacion(sp_ocupacion.getSelectedItem().toString());
        marketplace.setPlataforma_ads(sp_ads.getSelectedItem().toString());
        marketplace.setTelefono(input_phone.getText().toString());
        marketplace.setNombrestore(input_store.getText().toString());
        // The same timestamp serves as id_attachment here and as the id passed to
        // saveNewAttachments.
        marketplace.setId_attachment(formattedDate);
        saveNewAttachments(formattedDate, newAttachments, formattedDate, marketplace);
    }

    /**
     * Needed for the camera request in onClick: the handler's onSuccess or onFailed runs only from
     * this forwarding.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mRequestPermissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
