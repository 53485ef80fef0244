/*
 * Shows one marketplace listing passed in as a serializable extra: its text fields, a header
 * image, its attached files, a map marker with the reverse-geocoded city and country, a product
 * link and, for one particular store, a sideways list of lot sizes. onCreate binds the views,
 * starts the map view and requests the map asynchronously, then initViews fills the screen from
 * the listing. onMapReady places the marker later. The listing, the attachment list and the map
 * object live in fields shared by these steps. The user can call the listing's phone number or
 * email its seller.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.icu.util.Currency;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.model.Payment;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerPaymentAdapter;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_AdapterDeviceiOT;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.EmailAttachmentsView;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Of the listener methods implemented here, only onMapReady and onMarkerClick do any work.
 * onMapReady registers the activity for marker clicks and map long clicks.
 */
public class DetailMarketPlaceActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnMapLongClickListener,
        GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerDragListener,
        OnChartValueSelectedListener {

    /**
     * Each annotated field is filled when ButterKnife.inject runs in onCreate and is null before
     * that call.
     */
    @InjectView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @InjectView(R.id.expandedImage)
    ImageView expandedImage;

    @InjectView(R.id.marketplace)
    TextView mp;

    @InjectView(R.id.ubication_content)
    TextView producto;

    @InjectView(R.id.nombre_hive)
    TextView fechaEntrada;

    @InjectView(R.id.colmena_asent)
    TextView usuario;

    @InjectView(R.id.colmena_tipo)
    TextView categoria;
    @InjectView(R.id.last_revision)
    TextView ubicacion;

    @InjectView(R.id.notes_content)
    TextView pvp;

    @InjectView(R.id.cebo_content)
    TextView descripcion;
    @InjectView(R.id.tvHeaderCity)
    TextView tvHeaderCity;
    @InjectView(R.id.tvHeaderCountry)
    TextView tvHeaderCountry;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.map)
    MapView mMapView;

    @InjectView(R.id.textView_emailedition_attachmentsView_quantity)
    TextView tvNumberOfAttachments;

    @InjectView(R.id.linearLayout_emailedition_attachmentsView)
    LinearLayout llAtt;
    @InjectView(R.id.el_telefono_explo)
    EditText el_telefono_explo;
    @InjectView(R.id.textViewCallNumberTel)
    TextView textViewCallNumberTel;
    @InjectView(R.id.ed_msg)
    EditText ed_msg;
    @InjectView(R.id.btnsend)
    Button btn_send;
    @InjectView(R.id.listaItems)
    RecyclerView recyclerView;

    @InjectView(R.id.linkproduct)
    TextView tvLinkProduct;

    /**
     * The listing's coordinates. cargarMarcas sets them once the map is ready; until then they
     * stay 0.0.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    /**
     * Latitude and longitude, as text, of the last marker the user tapped. Both are empty strings
     * until the first tap.
     */
    String[] coordenadas = {"", ""};
    private Geocoder geocoder;
    private GoogleMap mGoogleMap;
    private Toolbar mToolbar;
    private Menu menu;

    private Marketplace marketplace;
    /**
     * initializeAttachments creates this list empty and addOneAttachment grows it, so it must
     * exist before cargarAdaptadorATTBDD runs.
     */
    List<Attachment> icomingAttachments;
    private int resourceColor;

    /**
     * Lot labels, read from string resources in onCreate. populatRecyclerView indexes IMAGES and
     * ITEMS at the same positions, so all three arrays must keep the same length, six here.
     */
    public String[] TITLES = null;
    public static Integer[] IMAGES = {R.mipmap.ic_3dprinter256, R.mipmap.ic_3dprinter256,
            R.mipmap.ic_3dprinter256, R.mipmap.ic_3dprinter256, R.mipmap.ic_3dprinter256, R.mipmap.ic_3dprinter256};
    public static final String[] ITEMS = {"1uds", "5uds", "10uds", "25uds", "50uds", "100uds"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_details_marketplace);
        ButterKnife.inject(this);
        // Without the "market" key, marketplace stays null and initViews leaves the screen
        // unfilled.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("market")) {
            this.marketplace = (Marketplace) bundle.getSerializable("market");
        }

        TITLES = new String[]{getString(R.string.lote_1_uds), getString(R.string.lote_5_uds), getString(R.string.lote_10_uds)
                , getString(R.string.lote_25_uds), getString(R.string.lote_50_uds), getString(R.string.lote_100_uds)
        };
        geocoder = new Geocoder(this);
        // The map view must get onCreate with the saved state before use. It is resumed at once
        // here, and onResume below forwards the event to it again.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        // A failure to initialise the maps library is only logged, so the screen still opens.
        // getMapAsync then hands the map to onMapReady.
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMapView.getMapAsync(this);
        initViews();
    }


    private void initViews() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        // Order matters here. initToolbar must run before registerListener, because the scroll
        // listener changes mToolbar's background. initializeAttachments must run before
        // cargarAdaptadorATTBDD, which appends to icomingAttachments and increments the counter
        // text that initializeAttachments sets to 0.
        initToolbar();
        registerListener();
        initializeAttachments();

        if (marketplace != null) {

            // The lot list is shown only for one fixed store name, compared exactly and
            // case-sensitively. Any other store, or a null name, hides it.
            if ("BioNaturalApps Shop".equals(marketplace.getNombrestore())) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // "€" is the fallback below API 24. From N on, the euro symbol is looked up for the
            // device's display locale.
            String symbol = "€";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Prices are in euros, so the symbol is taken from that currency.
                Currency currency = Currency.getInstance("EUR");
                symbol = currency.getSymbol();

            }

            setTitle(marketplace.getProducto());
            // cargarAdaptadorATTBDD loads into the same view a few steps later, so its choice is
            // the image that ends up shown.
            Picasso.with(getApplicationContext()).load(marketplace.getPicture()).fit().into(expandedImage);
            // Store and product fall back to the shared no-data text when empty. The other fields
            // are set as given.
            mp.setText(!TextUtils.isEmpty(marketplace.getNombrestore()) ? marketplace.getNombrestore() : getString(R.string.string_weather_no_data));
            producto.setText(!TextUtils.isEmpty(marketplace.getProducto()) ? marketplace.getProducto() : getString(R.string.string_weather_no_data));
            usuario.setText(marketplace.getUsuario());
            fechaEntrada.setText(marketplace.getFechaentrada());
            categoria.setText(marketplace.getCategoria());
            ubicacion.setText(marketplace.getUbicacion());
            // For example, a price of 12.5 is shown as "12.5 €", or with whatever symbol the
            // currency lookup returned.
            pvp.setText(marketplace.getPrecio() + " " + symbol);
            descripcion.setText(marketplace.getDescripcion());
            // The phone field is read-only, but setting its text still fires the watcher from
            // registerListener. A 9-character number therefore switches to the outgoing-call icon
            // and clears the error.
            el_telefono_explo.setEnabled(false);
            if (!TextUtils.isEmpty(marketplace.getTelefono())) {
                tv_phone.setText(marketplace.getTelefono());
                el_telefono_explo.setText(marketplace.getTelefono());
            }

            cargarAdaptadorATTBDD(marketplace);

            // The device's language code, such as "es", becomes the product link's lang parameter.
            prepareLinkProduct(Locale.getDefault().getLanguage(), marketplace);
            populatRecyclerView(marketplace);
        }

    }

    private void populatRecyclerView(Marketplace marketplace) {
        // Builds one entry per lot: the label from TITLES, the icon from IMAGES and the quantity
        // text from ITEMS, all at the same index.
        ArrayList<Data_Model> createLists = new ArrayList<>();

        for (int i = 0; i < TITLES.length; i++) {
            createLists.add(new Data_Model(TITLES[i], IMAGES[i], ITEMS[i]));
        }

        RecyclerView_AdapterDeviceiOT adapter = new RecyclerView_AdapterDeviceiOT(this, this, createLists, null, marketplace);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initToolbar() {
        // The toolbar is looked up directly rather than injected and becomes the action bar. The
        // up arrow it shows arrives in onOptionsItemSelected as android.R.id.home.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void initializeAttachments() {

        // This local variable shadows the injected field of the same name. Both come from the same
        // id in the same activity.
        TextView tvNumberOfAttachments = (TextView) findViewById(R.id.textView_emailedition_attachmentsView_quantity);
        TextView tvSizeOfAttachments = (TextView) findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView tvSizeOfAttachmentsTag = (TextView) findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        FrameLayout flIcon = (FrameLayout) findViewById(R.id.framelayout_emailedition_attachmentsView_icon);

        // The icon and total-size labels are blanked, and the count label starts at 0 so that
        // addAttachmentToView can parse and increment it.
        flIcon.setVisibility(View.GONE);
        tvSizeOfAttachments.setText("");
        tvSizeOfAttachmentsTag.setText("");

        // An existing list is kept, so a second call does not drop attachments already added.
        if (icomingAttachments == null) icomingAttachments = new ArrayList<Attachment>();
        tvNumberOfAttachments.setText(String.valueOf(0));

        EmailAttachmentsView attachmentsView = (EmailAttachmentsView) findViewById(R.id.linearLayout_emailedition_attachmentsView_files);
        // Attachments can be viewed but not removed, and onAttachmentRemoved does nothing.
        attachmentsView.setItemsRemovables(false);
        attachmentsView.setOnAttachmentChangesListener(new EmailAttachmentsView.OnAttachmentChangesListener() {
            @Override
            public void onAttachmentRemoved(int position, Attachment attachment) {
            }

            @Override
            public void onAttachmentChangeView(int position, Attachment attachment) {

                if (attachment != null && attachment.getType() != null && !TextUtils.isEmpty(attachment.getType()) && attachment.getType().startsWith("image/")) {
                    ImageView imageView = (ImageView) findViewById(R.id.expandedImage);
                    if (Util.checkNetwork(getApplicationContext())) {
                        if (!TextUtils.isEmpty(attachment.getSource())) {
                            if (attachment.getSource().endsWith(".jpg") || attachment.getSource().endsWith(".png") || attachment.getSource().endsWith(".jpeg")) {
                                Picasso.with(getApplicationContext()).load(attachment.getSource()).fit().into(imageView);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.imagen_no_disponible).fit().into(imageView);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).load(R.drawable.imagen_no_disponible).fit().into(imageView);
                        }
                    } else {
                        if (!TextUtils.isEmpty(attachment.getPathBDDLocal())) {
                            if (attachment.getPathBDDLocal().endsWith(".jpg") || attachment.getPathBDDLocal().endsWith(".png") || attachment.getPathBDDLocal().endsWith(".jpeg")) {
                                File file = new File(attachment.getPathBDDLocal());
                                Picasso.with(getApplicationContext()).load(file).fit().into(imageView);
                            } else {
                                Picasso.with(getApplicationContext()).load(R.drawable.imagen_no_disponible).fit().into(imageView);
                            }
                        } else {
                            Picasso.with(getApplicationContext()).load(R.drawable.imagen_no_disponible).fit().into(imageView);
                        }

                    }
                }
            }

        });

    }

    private void addOneAttachment(Attachment attachment) {
        // Keeps the list and the view in step: the attachment is stored first, then drawn and
        // counted.
        icomingAttachments.add(attachment);
        addAttachmentToView(attachment, (EmailAttachmentsView) findViewById(R.id.linearLayout_emailedition_attachmentsView_files));
    }

    private void addAttachmentToView(Attachment attachment, EmailAttachmentsView attachmentsView) {
        // The count lives in the label's text, with "+" counting as 0. So "+" becomes "1" and "2"
        // becomes "3". Any other non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        String attQuantity = tvNumberOfAttachments.getText().toString();
        int attQuantityToint = Integer.valueOf(attQuantity.equals("+") ? "0" : attQuantity);
        tvNumberOfAttachments.setText(String.valueOf(attQuantityToint + 1));
        attachmentsView.addAttachment(attachment);
    }

    /**
     * Adds up the byte lengths of every non-null attachment's file and passes the total to
     * AttachmentUtil, which fills the two size labels found under view.
     */
    private void showAttachmentsLength(View view) {
        TextView tvSizeOfTheAttachments = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_totalSize);
        TextView tvSizeOfTheAttachmentsTag = (TextView) view.findViewById(R.id.textView_emailedition_attachmentsView_totalSize_tag);
        float totalLengthBytesOfTheAttachments = 0;
        if (icomingAttachments != null)
            for (Attachment attachment : icomingAttachments) {
                if (attachment != null)
                    totalLengthBytesOfTheAttachments += attachment.getFile().length();
            }
        AttachmentUtil.adjustAttachmentLength(totalLengthBytesOfTheAttachments, tvSizeOfTheAttachments, tvSizeOfTheAttachmentsTag);
    }


    private void registerListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and reused after that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when the bar is fully expanded down to minus the
                // range when it is collapsed. With a range of 300, an offset of -300 gives 0 here,
                // and the toolbar gets the shadow background. isShow makes the switch back to
                // transparent happen only once, on the first offset after leaving the collapsed
                // state.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    mToolbar.setBackgroundResource(R.drawable.shadow_shape);
                } else if (isShow) {
                    isShow = false;
                    mToolbar.setBackgroundResource(R.color.transparent);
                }


            }
        });

        this.el_telefono_explo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A number of 1 to 8 characters marks the field with the error text and shows the
                // plain call icon. An empty field, or one longer than 9 characters, changes
                // nothing here.
                if (s.length() >= 1 && s.length() < 9) {
                    textViewCallNumberTel.setBackgroundResource(android.R.drawable.ic_menu_call);
                    el_telefono_explo.setError(getString(R.string.txt_check_data_error_telefono, android.R.drawable.stat_notify_error));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 9 characters counts as a complete number: the error is cleared, the
                // outgoing-call icon is shown and the keyboard is hidden.
                if (s.toString().length() == 9) {
                    textViewCallNumberTel.setBackgroundResource(android.R.drawable.sym_call_outgoing);
                    el_telefono_explo.setError(null);
                    Util.hideSoftKeyboardWithEditText(DetailMarketPlaceActivity.this, el_telefono_explo);

                }
            }
        });

        textViewCallNumberTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A call starts only for exactly 9 characters, the same length the watcher treats
                // as complete.
                if (!TextUtils.isEmpty(el_telefono_explo.getText().toString())) {
                    if (el_telefono_explo.getText().toString().length() == 9) {
                        Util.startCall(el_telefono_explo.getText().toString(), DetailMarketPlaceActivity.this);
                    }

                }

            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty message sends nothing. Otherwise the listing's usuario value is the
                // recipient address and the subject comes from a string resource.
                if (!TextUtils.isEmpty(ed_msg.getText().toString())) {
                    sendEmail(DetailMarketPlaceActivity.this,
                            getString(R.string.info_send_sms_placeholder_streamview), ed_msg.getText().toString(), marketplace.getUsuario());

                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu is stored before hideOption runs, because hideOption does nothing while menu is
        // null. Edit and delete are hidden on this screen.
        getMenuInflater().inflate(R.menu.menu_scrolling, menu);
        this.menu = menu;
        hideOption(R.id.action_edit);
        hideOption(R.id.action_delete);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Edit and delete only show a coming-soon snackbar.
        if (id == R.id.action_edit) {
            Util.snackbar(this.expandedImage.getRootView(), this.getApplicationContext(), this.getString(R.string.title_section_suggestions_cooming_soon));
            return true;
        }
        if (id == R.id.action_delete) {
            Util.snackbar(this.expandedImage.getRootView(), this.getApplicationContext(), this.getString(R.string.title_section_suggestions_cooming_soon));
            return true;
        }

        // The up arrow closes the screen through onBackPressed, which finishes the activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void hideOption(int id) {
        // Calls made before onCreateOptionsMenu stores the menu are ignored.
        if (this.menu != null) {
            MenuItem item = this.menu.findItem(id);
            item.setVisible(false);
        }
    }

    private void showOption(int id) {
        if (this.menu != null) {
            MenuItem item = this.menu.findItem(id);
            item.setVisible(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Loads the listing's attachments from the local database by seller and attachment id, adds
     * each one to the list and the view, and chooses the header image. The last attachment whose
     * type is exactly "image/jpeg" supplies the picture. With a network and such a picture, a
     * .jpg, .png or .jpeg source is loaded, and any other ending shows the not-available drawable.
     * Without a network or a picture, the listing's own picture is loaded, using the not-available
     * drawable as placeholder and on error.
     */
    public void cargarAdaptadorATTBDD(Marketplace market) {
        List<Attachment> lAttachments = new ArrayList<Attachment>(DAOFactory.getInstance().getAttachmentDAO().findByUserAndExplo(market.getUsuario(), String.valueOf(market.getId_attachment())));
        String picture = "";
        if (lAttachments.size() > 0) {
            llAtt.setVisibility(View.VISIBLE);
            for (Attachment attachment : lAttachments) {
                if (attachment.getType().equals("image/jpeg")) {
                    picture = attachment.getSource();
                }

                addOneAttachment(attachment);
            }
            // Replaces the running count from addAttachmentToView with the list size. Starting
            // from 0 the two agree; for example, three attachments give "3".
            tvNumberOfAttachments.setText(String.valueOf(lAttachments.size()));

        } else {
            llAtt.setVisibility(View.GONE);
        }
        if (Util.checkNetwork(getApplicationContext()) && !TextUtils.isEmpty(picture)) {
            if (picture.endsWith(".jpg") || picture.endsWith(".png") || picture.endsWith(".jpeg")) {
                Picasso.with(getApplicationContext()).load(picture).placeholder(R.drawable.imagen_no_disponible).error(R.drawable.imagen_no_disponible).fit().into(this.expandedImage);
            } else {
                Picasso.with(getApplicationContext()).load(R.drawable.imagen_no_disponible).placeholder(R.drawable.imagen_no_disponible).error(R.drawable.imagen_no_disponible).fit().into(this.expandedImage);
            }
        } else {
            Picasso.with(getApplicationContext()).load(market.getPicture()).placeholder(R.drawable.imagen_no_disponible).error(R.drawable.imagen_no_disponible).fit().into(this.expandedImage);
        }


    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null) {

            getUbitacionGeocoder(marker.getPosition().latitude, marker.getPosition().longitude);
            coordenadas[0] = String.valueOf(marker.getPosition().latitude);
            coordenadas[1] = String.valueOf(marker.getPosition().longitude);
        }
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

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // If Play services are missing or unusable, the library's error dialog is shown with
        // request code 10 and the map is left unconfigured.
        int resultado = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (resultado != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(resultado, this,
                    10).show();
        } else {
            mGoogleMap = googleMap;
            // The my-location layer is turned on only when fine location has been granted, because
            // that call needs the permission.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mGoogleMap.setMyLocationEnabled(true);
            }

            if (mGoogleMap == null) {

                Util.alert(this, getString(R.string.title_section_6_level2),
                        getString(R.string.info_error_unavailable_google_play_services_to_maps));
            }

            if (mGoogleMap != null) {
                if (null != mGoogleMap.getUiSettings()) {
                    mGoogleMap.setOnMarkerClickListener(this);
                    mGoogleMap.setOnMapLongClickListener(this);
                    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
                    mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
                    // The marker is placed only after the listeners and controls are set, using
                    // the listing held since onCreate.
                    cargarMarcas(marketplace);
                }
            }
        }
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * The map view needs each activity lifecycle event forwarded to it. This override and the next
     * three do that after the activity's own handling.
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
     * Puts a non-draggable shop icon at the listing's coordinates, anchored at its bottom centre
     * so the tip marks the point, and opens its title. latitud and longitud must be numeric text,
     * or parseDouble throws. The coordinates are then stored in the fields, turned into a city and
     * country, and the camera animates to them at zoom level 6.
     */
    private void cargarMarcas(Marketplace market) {

        longitude = latitude = 0.0;
        LatLng pos = new LatLng(Double.parseDouble(market.getLatitud()), Double.parseDouble(market.getLongitud()));
        mGoogleMap.addMarker(new MarkerOptions().position(pos).title(market.getProducto())
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.shop48black))
                .anchor(0.5f, 1.0f).draggable(false)).showInfoWindow();
        latitude = Double.valueOf(market.getLatitud());
        longitude = Double.valueOf(market.getLongitud());
        getUbitacionGeocoder(latitude, longitude);
        gotoAnimateCamera(mGoogleMap, latitude, longitude, 6);

    }

    private void gotoAnimateCamera(GoogleMap map, double lat, double lng, int zoom) {

        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));

    }

    private void getUbitacionGeocoder(double lat, double lng) {

        // Asks for at most one address. An IOException is logged and leaves the list empty, so
        // both labels show the no-data text, just as when nothing is found.
        List<Address> addresses = new ArrayList<Address>();

        if (geocoder != null) {
            try {
                addresses = geocoder.getFromLocation(lat, lng, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (addresses != null && addresses.size() > 0) {
                tvHeaderCity.setText(addresses.get(0).getLocality());
                tvHeaderCountry.setText(addresses.get(0).getCountryName());
            } else {
                tvHeaderCity.setText(getString(R.string.string_weather_no_data));
                tvHeaderCountry.setText(getString(R.string.string_weather_no_data));
            }

        }
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
    }

    @Override
    public void onNothingSelected() {

    }

    public static void sendEmail(Activity activity, String subject, String message, String email) {
        // EXTRA_EMAIL and EXTRA_CC take string arrays, so the recipient goes in as a one-element
        // array and CC is empty.
        String[] TO = {email};
        String[] CC = {};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            // The chooser lists the apps that can handle the send. If none can, the exception is
            // caught and a short toast is shown instead.
            activity.startActivity(Intent.createChooser(emailIntent, "Enviando email..."));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a dialog from the payment layout, listing the entries that addMethodsPayment
     * supplies. It is shown only when that list is not empty.
     */
    public void showDialogOptionsPaymentMethod(Activity selectedActivity, String msg) {

        List<Payment> items = new ArrayList<Payment>();
        AlertDialog.Builder builderPayment = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        View dialogView = inflater.inflate(R.layout.activity_payment, null);
        builderPayment.setView(dialogView);
        Dialog dialog = builderPayment.create();
        dialog.setTitle(getString(R.string.payment_method_title));
        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        addMethodsPayment(items);

        if (items.size() > 0) {
            RecyclerPaymentAdapter adapter = new RecyclerPaymentAdapter(this, getApplicationContext(), items);
            recyclerView.setAdapter(adapter);
            dialog.show();
        }


    }

    private void addMethodsPayment(List<Payment> items) {

        Payment creditCard = new Payment(R.mipmap.ic_card_payment, "Pago con Tarjeta");
        Payment paypal = new Payment(R.mipmap.ic_payment_paypal, "Paypal");
        Payment gPay = new Payment(R.mipmap.ic_gpay, "GPay");
        Payment aliPay = new Payment(R.mipmap.ic_payment_alipay, "AliPay");
        Payment banktransfer = new Payment(R.mipmap.ic_bank_transfer, "Transferência Bancaria");
        // These four entries reach the list in this order, which is the order the dialog shows
        // them.
        items.add(aliPay);
        items.add(gPay);
        items.add(paypal);
        items.add(banktransfer);

    }

    /**
     * Builds a clickable HTML anchor. With a product link, the language is appended as a lang
     * query: a link ending "/item" with language "es" becomes "/item?lang=es". Without one, a
     * fixed vendor portal address with the same parameter is used. LinkMovementMethod is what lets
     * a tap open the anchor.
     */
    private void prepareLinkProduct(String language, Marketplace marketplace) {

        tvLinkProduct.setClickable(true);
        tvLinkProduct.setMovementMethod(LinkMovementMethod.getInstance());
        String linkProduct = marketplace != null && !TextUtils.isEmpty(marketplace.getLinkproduct())
                ? "<a href='" + marketplace.getLinkproduct() + "?lang=" + language + "'> "
                + getString(R.string.info_add_mp_link) + " </a>"
                : "<a href='https://vendor-portal.example/suite?lang=" + language + "'> " + getString(R.string.info_add_mp_link) + " </a>";

        // Html.fromHtml turns the anchor markup into a link span.
        tvLinkProduct.setText(Html.fromHtml(linkProduct));

    }

}
