/*
 * Shows the marketplace listings held by Singleton three ways: a two-column grid of cards, a
 * horizontal strip that counts listings per category, and a Google map with one marker per
 * listing. onCreateView injects the views, builds the grid and strip from the current list,
 * requests the map asynchronously and wires the listeners; onMapReady then draws the markers. Each
 * marker title packs one listing's fields joined by TOKEN, with its list position last.
 * onMarkerClick splits that title to fill an info dialog and to pick the listing opened in detail.
 * A menu dialog and two floating buttons switch between the card and map views, and swipe refresh
 * asks ApiRestCallManagers to reload the list.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.icu.util.Currency;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.DetailMarketPlaceActivity;
import zalradex.com.control_e_erradicacion.activities.InsertActivity;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewCardsMarketPlace;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_Adapter_LastHourVelutina;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Deg2UTM;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the floating buttons, its own map-ready callback and its own
 * marker-click listener, so all three kinds of event reach methods of this instance.
 */
public class MarketPlace extends Fragment implements View.OnClickListener ,
        OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * The views below are set by ButterKnife.inject in onCreateView and are null before it, so no
     * method that touches them may run earlier.
     */
    @InjectView(R.id.layout_last_hour)
    RelativeLayout layout_last_hour;
    @InjectView(R.id.thumbnails)
    LinearLayout _thumbnails;
    @InjectView(R.id.hs)
    HorizontalScrollView _hs;
    @InjectView(R.id.lista)
    RecyclerView lista;
    @InjectView(R.id.fab)
    FloatingActionMenu fab;
    @InjectView(R.id.fabitem1)
    FloatingActionButton floatingActionButton1;
    @InjectView(R.id.fabitem2)
    FloatingActionButton floatingActionButton2;
    @InjectView(R.id.fabitem3)
    FloatingActionButton floatingActionButton3;
    @InjectView(R.id.listaItems)
    RecyclerView listaItems;
    @InjectView(R.id.text_list_card_title)
    TextView text_list_card_title;
    @InjectView(R.id.map_markets)
    RelativeLayout rkMaps;
    @InjectView(R.id.txt_footer_map_vespa)
    TextView txt_footer_map_vespa;
    @InjectView(R.id.rlEmpty)
    RelativeLayout rlEmpty;
    /**
     * Static, so every instance shares the latest six category images and counts written by
     * cretaeSocialView; both stay null until the category strip is first built.
     */
    public static Integer[] IMAGES;
    public static String[] ITEMS;
    /**
     * Separator used to pack marketplace fields into a marker title. A '#' inside any field
     * shifts the leading fields that onMarkerClick reads.
     */
    private static final String TOKEN = "#";
    /**
     * Six category labels in the same order as IMAGES and ITEMS; the three arrays are paired by
     * index when the strip is built.
     */
    public String[] TITLES = null;
    /**
     * Looked up by id rather than injected. initListener and the view-switching code both use it,
     * so it must be set before either runs.
     */
    private SwipeRefreshLayout swipe;
    private static final int backValueCamera = 1010;
    private static final String TAG = MapsActivity.class.getSimpleName();
    private static final Integer REQUEST_GPS_SETTINGS = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Gson gson = new Gson();
    protected static final int CAMERA_REQUEST = 0;
    protected static final int GALLERY_PICTURE = 1;
    ArrayList<Data_Model> arrayList;
    private View rootView;
    private GridLayoutManager glm;
    private RecyclerView.LayoutManager lManager;
    private RecyclerViewCardsMarketPlace adapter;
    RecyclerView recyclerView;
    RecyclerView_Adapter_LastHourVelutina recyclerView_adapter_lastHour;
    private SupportMapFragment fragment;
    private Circle myCircle;
    /**
     * Null until onMapReady stores it; the map-type popup checks for that and ignores picks until
     * then.
     */
    private GoogleMap mGoogleMap;
    private GPSTracker gps;
    private ImageView ivPhoto;
    private ImageView ivExplo;
    private TextView txtFooterMap;
    private ProgressBar progressBar;
    private boolean modify;
    private String UNDEFINED;
    private String selectedImagePath;
    /**
     * Overwritten for each marker drawn in showMarkedByPosition, so after the loop they hold the
     * last listing's position, which the camera then targets.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private String coorX;
    private String coorY;
    private String urlPicExplo;
    private int altitudTerrainInMeters;
    private Dialog dialog;
    private boolean hasNearby = false;
    private int distance = 0;
    private RelativeLayout rlMarkerdGlobal;
    private ImageView helpMapGlobal;
    /**
     * Host activity cast in onAttach and cleared in onDetach; null while the fragment is detached.
     */
    private changeTitle mListener;
    ArrayList<String> images;
    ArrayList<String> urlimages;
    private Bitmap bitmap;
    private Spinner sp_vespa_global_country;
    private ArrayAdapter<CharSequence> adapterSpinner;
    private ImageView imgFooterMap;
    private ImageView imageView;
    public MarketPlace() {
        // Required empty public constructor
    }

    public static MarketPlace newInstance() {
        MarketPlace fragment = new MarketPlace();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the marketplace menu item would never be shown or handled.
        setHasOptionsMenu(true);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_marketplace, container, false);
        // Injection has to come first, because initHeaderView and initListener use the injected
        // fields straight away.
        ButterKnife.inject(this, view);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        swipe.setColorScheme(android.R.color.holo_orange_light, android.R.color.holo_red_light, android.R.color.holo_blue_dark, android.R.color.holo_green_light);


        // Order matters: initMap assigns imageView and initListener then sets its click listener.
        // Swapping the two calls would dereference a null field.
        initHeaderView(view);
        initMap(view);
        initListener();



        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement changeTitle; any other activity fails attachment
            // with a ClassCastException.
            mListener = (changeTitle)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The marketplace item is shown only when at least one listing is loaded. The item must
        // already be in the menu, because findItem returns null when it is not.
        if (Singleton.getInstance().getMarketplaces() != null
                && Singleton.getInstance().getMarketplaces().size() > 0) {
            MenuItem item = menu.findItem(R.id.action_marketplace);
            item.setVisible(true);
        } else {
            MenuItem item = menu.findItem(R.id.action_marketplace);
            item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_marketplace) {
            showAlertDialogWithListview();
        }

        // Opening the dialog does not consume the event; the result still comes from the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Besides starting the map, looks up the map panel's footer, spinner, progress bar and help
     * views. The map fragment must be a child of this fragment under map_level1.
     */
    private void initMap(View view) {
        SupportMapFragment fragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_level1);
        rlMarkerdGlobal = (RelativeLayout) view.findViewById(R.id.relativeLayout_vespa_global);
        helpMapGlobal = (ImageView) view.findViewById(R.id.showInfoDialog);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBarGPSExplo);
        txtFooterMap = (TextView) view.findViewById(R.id.txt_footer_map_vespa);
        imageView = (ImageView) view.findViewById(R.id.showDialog);
        sp_vespa_global_country = (Spinner) view.findViewById(R.id.spinner_country_global);
        ivExplo = (ImageView) view.findViewById(R.id.img_footer_map_vespa);
        // Returns before the map is ready; the map arrives later through onMapReady on this
        // fragment.
        fragment.getMapAsync(this);
    }

    private void initListener() {
        floatingActionButton1.setOnClickListener(this);
        floatingActionButton2.setOnClickListener(this);
        floatingActionButton3.setOnClickListener(this);
        // Hides the floating menu button while a finger is down on the grid and shows it again on
        // release; moves leave it as it is.
        lista.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        fab.showMenuButton(true);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        fab.hideMenuButton(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // and handles taps.
                return false;
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh asks the server for the listings again, through the same call
                // as updateList.
                loadMarketPlaces();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map panel's options icon opens the popup that switches the map type.
                onOptionsButtonPressed(v);
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Prices are in euros: on Android N and later the euro symbol is looked up, on older
        // versions the euro sign is used.
        String simboloEuro = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Currency.getInstance("EUR").getSymbol()
                : (char)0x20AC + "";
        // A fresh dialog is built for every marker tap and kept in the dialog field, replacing the
        // previous reference.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_info_content_maps_marketplace);
        TextView nameDialog = (TextView) dialog.findViewById(R.id.infocontent_tv_name);
        TextView puntuacionDialog = (TextView) dialog.findViewById(R.id.el_insp);
        TextView fechaDialog = (TextView) dialog.findViewById(R.id.el_act_list);
        TextView ubicacionDialog = (TextView) dialog.findViewById(R.id.el_cmonte);
        TextView latitudDialog = (TextView) dialog.findViewById(R.id.el_latitud);
        TextView longitudDialog = (TextView) dialog.findViewById(R.id.el_longitud);
        TextView coortUTMDialog = (TextView) dialog.findViewById(R.id.el_altitud);
        ImageButton btnviewcard = (ImageButton) dialog.findViewById(R.id.btnviewcard);
        FrameLayout layout_map_dialog_item_image = (FrameLayout) dialog.findViewById(R.id.layout_map_dialog_item_image);
        ivPhoto = (ImageView) dialog.findViewById(R.id.infocontent_iv_image);

        LatLng latLng = marker.getPosition();
        double latitude  = latLng.latitude;
        double longitude = latLng.longitude;
        Deg2UTM deg2UTM = new Deg2UTM(latitude, longitude);
        double x = deg2UTM.getEasting();
        double y = deg2UTM.getNorthing();
        double[] euref = {x, y};

        String logo = "";
        String nombre = "";
        String telefono = "";
        String direccion = "";
        String producto = "";
        String precio = "";
        String latitud = "";
        String longitud = "";
        int index = 0;
        // A marker without a title gives one empty token, which falls below the nine-token check.
        // In that case every text field stays empty and the index stays 0.
        String markerTitle = marker.getTitle() != null ? marker.getTitle() : "";
        // Empty fields are kept, so an empty field does not lower the count.
        String[] infoPopup = markerTitle.split(TOKEN, -1);
        int _count = infoPopup.length;
        // Fields are only filled when at least nine tokens are present. The last three are read
        // from the end, so extra separators inside a field do not move the index.
        if (_count >= 9) {
            // Positions follow the packing order in showMarkedByPosition: 0 logo, 1 product, 2
            // price, 3 location, 4 phone, 5 country. So nombre receives the product, telefono the
            // price, producto the location, direccion the phone and precio the country.
            logo        = infoPopup[0];
            nombre      = infoPopup[1];
            telefono    = infoPopup[2];
            producto    = infoPopup[3];
            direccion   = infoPopup[4];
            precio      = infoPopup[5];
            latitud     = infoPopup[_count - 3];
            longitud    = infoPopup[_count - 2];
            // The final token is the marker's list position, written as String.valueOf(i); a title
            // ending in #3 yields index 3.
            index       = Integer.parseInt(infoPopup[_count - 1]);
        }

        nameDialog.setText(nombre);
        // telefono holds the price token here, so this view shows the price followed by a space
        // and the euro symbol; a price token of 12.5 appears as 12.5 and then the symbol.
        puntuacionDialog.setText(telefono + " " + simboloEuro);
        fechaDialog.setText(producto);
        ubicacionDialog.setText(direccion);
        // precio holds the sixth token, so this view shows the listing's country.
        coortUTMDialog.setText(precio);
        latitudDialog.setText(latitud);
        longitudDialog.setText(longitud);

        // An empty logo token loads a fixed placeholder image instead; fit() scales the image to
        // the ImageView's size.
        Picasso.with(getContext())
                .load(logo != null && !logo.isEmpty() ? logo
                : "http://media.example/imagenes_de_avisos/imagen_no_disponible.gif")
                .fit()
                .into(ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo opens the raw logo token in an attachment dialog, passing
                // imagen_no_disponible as the drawable resource. infoPopup has at least one
                // element, because split with a negative limit never returns an empty array.
                AttachmentUtil.openDialog(v.getContext(), R.drawable.imagen_no_disponible, infoPopup[0]);
            }
        });

        // Copied into a final local for the click handler. The index is looked up in the current
        // Singleton list when the button is pressed, so it picks the right listing only while that
        // list keeps the order it had when the markers were drawn.
        final int finalPosition = index;
        btnviewcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoView(getActivity(), Singleton.getInstance().getMarketplaces().get(finalPosition));
            }
        });
        dialog.show();
        // Returning true tells the map the tap is handled, so it does not also centre on the
        // marker or open the default info window.
        return true;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // When Play Services is unavailable, an error dialog with request code 10 is shown and the
        // map is not stored, so mGoogleMap stays null.
        int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
        if (checkGooglePlayServices != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(checkGooglePlayServices, getActivity(), 10).show();
        } else {
            mGoogleMap = googleMap;
            if (mGoogleMap == null) {
                Util.alert(getActivity(), getString(R.string.title_section_6_level2),
                        getString(R.string.info_error_unavailable_google_play_services_to_maps));
            }
            // Markers are drawn only when listings exist; otherwise the map is left blank.
            if (Singleton.getInstance().getMarketplaces() != null
                    && Singleton.getInstance().getMarketplaces().size() > 0) {
                loadMarketsFromServers();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the fragment does not keep it after detaching.
        mListener = null;
    }


    /*
    * Sets up the category strip and the marketplace grid.
    * */
    private void initHeaderView(View v) {
        fab.setVisibility(View.GONE);
        listaItems.setHasFixedSize(true);
        // The category strip scrolls sideways in a single row.
        listaItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        lista.setHasFixedSize(true);
        lManager = new LinearLayoutManager(getActivity());
        int columnsCount = 2;
        // Two columns: listings 0 and 1 share the first row, 2 and 3 the second, and so on.
        glm = new GridLayoutManager(getActivity(), columnsCount);
        lista.setLayoutManager(glm);
        // Runs last, once both layout managers are attached, so the adapters set in doInit have a
        // layout to use.
        doInit();
    }

    /**
     * With listings present, it sets the greeting, creates the card adapter and then builds the
     * strip, which needs that adapter. With none, it only reveals the empty-state layout.
     */
    public void doInit() {
        if (Singleton.getInstance().getMarketplaces() != null
                && Singleton.getInstance().getMarketplaces().size() > 0) {
            initHelloTimeDay();
            adapter = new RecyclerViewCardsMarketPlace(
                    getActivity(),
                    getContext(),
                    Singleton.getInstance().getMarketplaces());
            lista.setAdapter(adapter);
            cretaeSocialView();
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts listings per category, then builds the six strip entries: all listings first, then
     * the five categories in a fixed order.
     */
    public void cretaeSocialView() {
        int agriculture = 0;
        int agropecuaria = 0;
        int apiculture = 0;
        int food = 0;
        int sostenibilidad = 0;
        List<Marketplace> marketplaces = Singleton.getInstance().getMarketplaces();
        if (marketplaces != null && Singleton.getInstance().getMarketplaces().size() > 0) {
            for (int i = 0; i < Singleton.getInstance().getMarketplaces().size(); i++) {
                String categoria = Singleton.getInstance().getMarketplaces().get(i).getCategoria();
                // Matches exact lowercase keys; any other category is left out of the five counts
                // but still included in the total.
                switch (categoria) {
                    case "agricultura":
                        agriculture = agriculture + 1;
                        break;
                    case "agropecuaria":
                        agropecuaria = agropecuaria + 1;
                        break;
                    case "apicultura":
                        apiculture = apiculture + 1;
                        break;
                    case "alimentacion":
                        food = food + 1;
                        break;
                    case "sostenibilidad":
                        sostenibilidad = sostenibilidad + 1;
                        break;
                }
            }
        }

        // The strip is built only when a category list is loaded; otherwise IMAGES, ITEMS and
        // TITLES keep whatever values they had.
        if (Singleton.getInstance().getMarketplaceCategoryList() != null
                && Singleton.getInstance().getMarketplaceCategoryList().size() > 0) {
            IMAGES = new Integer[]{
                    R.mipmap.cate_allcategory,
                    R.mipmap.cate_agricultura,
                    R.mipmap.cate_agropecuario,
                    R.mipmap.cate_apiculture,
                    R.mipmap.cate_fooding,
                    R.mipmap.cate_sostenibilidadok
            };
            // For example, categories agricultura, apicultura, agricultura and one other key give
            // 4, 2, 0, 1, 0, 0. The total comes first, and the unmatched listing is counted only
            // there.
            ITEMS = new String[]{
                    String.valueOf(Singleton.getInstance().getMarketplaces().size()),
                    String.valueOf(agriculture),
                    String.valueOf(agropecuaria),
                    String.valueOf(apiculture),
                    String.valueOf(food),
                    String.valueOf(sostenibilidad)

            };
            TITLES = new String[]{
                    getString(R.string.info_cate_all),
                    getString(R.string.info_cate_agri),
                    getString(R.string.info_cate_agro),
                    getString(R.string.info_cate_api),
                    getString(R.string.info_cate_food),
                    getString(R.string.info_cate_sostenibilidad)
            };
            arrayList = new ArrayList<Data_Model>();
            // Pairs the three arrays by index, so all three must keep the same length and order.
            for (int i = 0; i < TITLES.length; i++) {
                arrayList.add(new Data_Model(TITLES[i], IMAGES[i], ITEMS[i]));
            }
            // The strip adapter is given this fragment, the floating menu, the grid and the card
            // adapter that exists at this moment.
            recyclerView_adapter_lastHour = new RecyclerView_Adapter_LastHourVelutina(
                    getActivity(),
                    getContext(),
                    arrayList,
                    mFirebaseAnalytics, MarketPlace.this,
                    Singleton.getInstance().getMarketplaceCategoryList(),
                    fab,
                    adapter,
                    lista);
            // Without a network the strip adapter is still built, and updateSocialView can refresh
            // it, but it is not attached to listaItems.
            if (Util.checkNetwork(getActivity())) {
                if (recyclerView_adapter_lastHour != null
                        && recyclerView_adapter_lastHour.getItemCount() > 0) {
                    listaItems.setAdapter(recyclerView_adapter_lastHour);
                }
            }
        }
    }

    /**
     * Does nothing before cretaeSocialView has built the strip adapter, or when that adapter has
     * no entries.
     */
    public void updateSocialView() {
        if (recyclerView_adapter_lastHour != null
                && recyclerView_adapter_lastHour.getItemCount() > 0) {
            recyclerView_adapter_lastHour.updateView();
        }
    }

    /**
     * Picks a greeting by hour of the day and adds a second line with the number of loaded
     * listings.
     */
    private void initHelloTimeDay() {
        Calendar calendar = Calendar.getInstance();
        int timeOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs from 0 to 23, so the four ranges cover every hour: 0 to 11 morning, 12
        // to 15 afternoon, 16 to 20 evening, 21 to 23 night. At 15:30 the hour is 15 and the
        // afternoon text is used.
        if (timeOfDay >= 0 && timeOfDay < 12){
            text_list_card_title.setText(
                    getString(R.string.info_last_hour_good_morning, getString(R.string.info_last_hour))
                    + "\n" + getString(R.string.marketplaces_add, String.valueOf(Singleton.getInstance().getMarketplaces().size())));
        }else if(timeOfDay >= 12 && timeOfDay < 16){
            text_list_card_title.setText(
                    getString(R.string.info_last_hour_good_afternoon, getString(R.string.info_last_hour))
                            + "\n" + getString(R.string.marketplaces_add, String.valueOf(Singleton.getInstance().getMarketplaces().size())));
        }else if(timeOfDay >= 16 && timeOfDay < 21){
            text_list_card_title.setText(
                    getString(R.string.info_last_hour_good_evening, getString(R.string.info_last_hour))
                            + "\n" + getString(R.string.marketplaces_add, String.valueOf(Singleton.getInstance().getMarketplaces().size())));
        }else if(timeOfDay >= 21 && timeOfDay < 24){
            text_list_card_title.setText(
                    getString(R.string.info_last_hour_good_night, getString(R.string.info_last_hour))
                            + "\n" + getString(R.string.marketplaces_add, String.valueOf(Singleton.getInstance().getMarketplaces().size())));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only the ids fabitem2 and fabitem3 change anything; any other id falls through the
        // switch.
        Bundle mBundle = new Bundle();
        switch (v.getId()) {
            // List view: the grid replaces the map and pull-to-refresh is allowed again.
            case R.id.fabitem2://button show only list market
                lista.setVisibility(View.VISIBLE);
                rkMaps.setVisibility(View.GONE);
                startRefreshSwipeLayout();
                break;
            case R.id.fabitem3://button show globalmap
                // Map view: the map replaces the grid, pull-to-refresh is turned off and any
                // spinner still running is cleared.
                lista.setVisibility(View.GONE);
                rkMaps.setVisibility(View.VISIBLE);
                stopRefreshSwipeLayout();
                swipe.setRefreshing(false);
                break;
        }
    }

    /**
     * Offers four actions in a single-choice list. Picking one dismisses the dialog, and the
     * dismiss listener then acts on the choice.
     */
    public void showAlertDialogWithListview(){
        //initialize instance variables
        final List<CharSequence> list = new ArrayList<>();
        list.add(getString(R.string.marketplace_view_option_create_publication));
        list.add(getString(R.string.marketplace_view_option_explorer_card));
        list.add(getString(R.string.marketplace_view_option_explorer_map));
        list.add(getString(R.string.tab_premium_view_help));
        // A one-element array, so the anonymous listeners can write and read the same choice.
        final String[] selectedOption = new String[1];

        //convert charsequence to string
        final CharSequence[] opciones = list.toArray(new String[list.size()]);
        //Initialize alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //display image
        builder.setIcon(R.mipmap.cate_all);

        //set title
        builder.setTitle(getString(R.string.marketplace_view_title));

        //setSingleChoiceItems
        int selectedIndex = -1;
        // -1 leaves no option preselected.
        builder.setSingleChoiceItems(opciones, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedOption[0] = opciones[which].toString();
                dialogInterface.dismiss();
            }
        });

        //set dismiss listener
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The choice is matched by its label against the same string resources, so two
                // options with equal text would both go to the first matching branch. Nothing
                // happens when no option was picked.
                if(!TextUtils.isEmpty(selectedOption[0])) {
                    if (selectedOption[0].equals(getString(R.string.marketplace_view_option_create_publication))) {
                        launcCreateMarketplace();
                    } else if (selectedOption[0].equals(getString(R.string.marketplace_view_option_explorer_card))) {
                        // Card view also shows the category strip, unlike the floating list
                        // button, which leaves the strip as it is.
                        listaItems.setVisibility(View.VISIBLE);
                        lista.setVisibility(View.VISIBLE);
                        rkMaps.setVisibility(View.GONE);
                        startRefreshSwipeLayout();
                    } else if (selectedOption[0].equals(getString(R.string.marketplace_view_option_explorer_map))) {
                        // Map view hides both the strip and the grid.
                        listaItems.setVisibility(View.GONE);
                        lista.setVisibility(View.GONE);
                        rkMaps.setVisibility(View.VISIBLE);
                        stopRefreshSwipeLayout();
                        swipe.setRefreshing(false);
                    } else if (selectedOption[0].equals(getString(R.string.tab_premium_view_help))) {
                        showDialog(getContext());
                    }
                }
            }
        });
        //set cancel listener
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // A back press or outside tap clears the choice, so the dismiss listener takes no
                // action.
                selectedOption[0] = "";
            }
        });

        //create the alert dialog
        AlertDialog dialog = builder.create();

        //set the cancellable also
        dialog.setCancelable(true);

        //show the alert dialog
        dialog.show();
    }

    /**
     * Builds a legend dialog in code with nine rows stacked vertically, each showing a mipmap icon
     * to the left of a string resource.
     */
    private void showDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getString(R.string.info_produccion_title));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins, padding and drawable gaps are in raw pixels, so their size on screen varies
        // with screen density.
        mainLayoutParam.setMargins(5, 5, 5, 5);
        layout.setLayoutParams(mainLayoutParam);
        layout.setPadding(10, 10, 10, 10);

        TextView produccionecologica = new TextView(context);
        TextView produccionintegrada = new TextView(context);
        TextView produccionTradicional = new TextView(context);
        TextView produccionConvencional = new TextView(context);
        TextView produccionEstacional = new TextView(context);
        TextView produccionDesperdicio = new TextView(context);
        TextView icono = new TextView(context);
        TextView grabar = new TextView(context);
        TextView avisar = new TextView(context);

        produccionecologica.setText(getString(R.string.info_produccion_ecologica));
        produccionecologica.setCompoundDrawablePadding(10);
        produccionecologica.setPadding(5, 5,5, 5);
        produccionecologica.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_eco, 0, 0, 0);
        produccionintegrada.setText(getString(R.string.info_produccion_integrada));
        produccionintegrada.setCompoundDrawablePadding(10);
        produccionintegrada.setPadding(5, 5,5, 5);
        produccionintegrada.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_integrada, 0, 0, 0);
        produccionTradicional.setText(getString(R.string.info_produccion_tradicional));
        produccionTradicional.setCompoundDrawablePadding(10);
        produccionTradicional.setPadding(5, 5,5, 5);
        produccionTradicional.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_tradicional, 0, 0, 0);
        produccionConvencional.setText(getString(R.string.info_produccion_convencional));
        produccionConvencional.setCompoundDrawablePadding(10);
        produccionConvencional.setPadding(5, 5,5, 5);
        produccionConvencional.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_convencional, 0, 0, 0);
        produccionEstacional.setText(getString(R.string.info_produccion_temporada));
        produccionEstacional.setCompoundDrawablePadding(10);
        produccionEstacional.setPadding(5, 5,5, 5);
        produccionEstacional.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_temporada, 0, 0, 0);
        produccionDesperdicio.setText(getString(R.string.info_produccion_desperdicio));
        produccionDesperdicio.setCompoundDrawablePadding(10);
        produccionDesperdicio.setPadding(5, 5,5, 5);
        produccionDesperdicio.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mp_desperdicio, 0, 0, 0);
        icono.setText(getString(R.string.info_cate_icons));
        icono.setCompoundDrawablePadding(10);
        icono.setPadding(5, 5,5, 5);
        icono.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.shop48black, 0, 0, 0);
        grabar.setText(getString(R.string.info_attchments));
        grabar.setCompoundDrawablePadding(10);
        grabar.setPadding(5, 5,5, 5);
        grabar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_attachmentpic48b, 0, 0, 0);
        avisar.setText(getString(R.string.info_sim_phone));
        avisar.setCompoundDrawablePadding(10);
        avisar.setPadding(5, 5,5, 5);
        avisar.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_mobilephone48b, 0, 0, 0);
        layout.addView(produccionecologica);
        layout.addView(produccionintegrada);
        layout.addView(produccionTradicional);
        layout.addView(produccionConvencional);
        layout.addView(produccionEstacional);
        layout.addView(produccionDesperdicio);
        layout.addView(icono);
        layout.addView(grabar);
        layout.addView(avisar);

        builder.setCancelable(true);
        builder.setView(layout);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void onOptionsButtonPressed(View v) {
        showOptionsPopupMenu(v);
    }

    /**
     * Inflates main_map_marketplace into a popup anchored to the tapped view.
     */
    private void showOptionsPopupMenu(View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_map_marketplace, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Before onMapReady has stored the map, a pick is swallowed; returning true marks
                // it handled either way.
                if (mGoogleMap == null) {
                    return true;
                }
                switch (item.getItemId()) {
                    case R.id.action_normal:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.action_hybrid:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        break;
                    case R.id.action_terrain:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                    case R.id.action_sattelite:
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                }

                return true;
            }
        });

        popup.show();
    }

    public changeTitle getmListener() {
        return mListener;
    }

    public void setmListener(changeTitle mListener) {
        this.mListener = mListener;
    }

    /**
     * Enabling or disabling the layout is how the list and map views allow or block
     * pull-to-refresh.
     */
    public void stopRefreshSwipeLayout() {
        swipe.setEnabled(false);
    }

    public void startRefreshSwipeLayout() {
        swipe.setEnabled(true);
    }

    /**
     * Reloads the marketplaces of the current country from the server.
     */
    public void updateList() {
        // Passes the info_cate_api string as the category, the swipe layout and the device
        // locale's country code, such as ES for a Spanish locale.
        ApiRestCallManagers.loadMarketPlacesByCategorySingleModuleAndCountry(getActivity(),
                getString(R.string.info_cate_api),
                swipe,
                Locale.getDefault().getCountry());
    }

    /**
     * Rebuilds the grid adapter from the current Singleton list; when the list is empty the old
     * adapter stays. The strip adapter still holds the card adapter it was built with, since it is
     * not rebuilt here.
     */
    public void updateListAdapter() {
        if (Singleton.getInstance().getMarketplaces() != null
                && Singleton.getInstance().getMarketplaces().size() > 0) {
            adapter = new RecyclerViewCardsMarketPlace(
                    getActivity(),
                    getContext(),
                    Singleton.getInstance().getMarketplaces());
            lista.setAdapter(adapter);
        }
    }

    /**
     * Draws markers for whatever list the Singleton holds at this moment.
     */
    private void loadMarketsFromServers() {
        showMarkedByPosition(Singleton.getInstance().getMarketplaces());
    }

    private void showMarkedByPosition(List<Marketplace> marketplaces) {
        // The my-location layer is turned on only when fine location is already granted; no
        // permission is requested here.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setOnMarkerClickListener(this);
        // Removes earlier markers first, so redrawing does not leave duplicates.
        mGoogleMap.clear();
        //Add markers to map
        for (int i = 0 ; i < marketplaces.size(); i++) {
            // Coordinates pass through String.valueOf and back to double; coorX holds the latitude
            // and coorY the longitude.
            coorX = (String.valueOf(marketplaces.get(i).getLatitud()) != null) ? String.valueOf(marketplaces.get(i).getLatitud()) : "0";
            coorY = (String.valueOf(marketplaces.get(i).getLongitud()) != null) ? String.valueOf(marketplaces.get(i).getLongitud()) : "0";
            mLatitude = Double.valueOf(coorX);
            mLongitude = Double.valueOf(coorY);
            Marketplace marketplace = marketplaces.get(i);

            // Each marker gets its category icon and a title of nine TOKEN-joined fields: logo,
            // product, price, location, phone (or a no-data text when empty), country, latitude,
            // longitude and the loop index. onMarkerClick depends on that order and on the index
            // being last. anchor(0.5f, 0.5f) centres the icon on the point.
            mGoogleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(mLatitude, mLongitude))
                    .icon(
                            BitmapDescriptorFactory.fromResource(
                                    getResourceByCategory(marketplace.getCategoria()))
                    )
                    .title(
                             marketplace.getLogo() + TOKEN
                            + marketplace.getProducto() + TOKEN
                            + marketplace.getPrecio() + TOKEN
                            + marketplace.getUbicacion() + TOKEN
                            + (!TextUtils.isEmpty(marketplace.getTelefono())
                                    ? marketplace.getTelefono()
                                    : getString(R.string.level_edit_actuacion_no_hay_datos)) + TOKEN
                            + marketplace.getCountry() + TOKEN
                            + String.valueOf(marketplace.getLatitud()) + TOKEN
                            + String.valueOf(marketplace.getLongitud()) + TOKEN
                            + String.valueOf(i)
                    )
                    .anchor(0.5f, 0.5f)
            );


        }

        // Turns on zoom buttons, the my-location button, all gestures and the indoor level picker.
        if (mGoogleMap != null && mGoogleMap.getUiSettings() != null) {
            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
            mGoogleMap.getUiSettings().setAllGesturesEnabled(true);
            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true);
            // The 150 px bottom padding moves the map controls and the camera centre up, clear of
            // the lowest 150 pixels of the map.
            mGoogleMap.setPadding(10, 10, 10, 150);
        }

        // Zoom 0 shows the whole world, so this only recentres the map on the last listing's
        // position.
        gotoAnimateCamera(mGoogleMap, mLatitude, mLongitude, 0);
    }

    private void gotoAnimateCamera(GoogleMap map,
                                   double latitude,
                                   double longitude,
                                   int zoom) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(latitude, longitude), zoom));
    }

    /**
     * Returns the marker icon for a category key, using the same five keys counted in
     * cretaeSocialView; any other value gets the all-categories icon.
     */
    private int getResourceByCategory(String cat) {
        switch (cat) {
            case "agricultura":
                return R.mipmap.cate_agriculture;
            case "agropecuaria":
                return R.mipmap.cate_agropecuaria48;
            case "apicultura":
                return R.mipmap.cate_apiculture48;
            case "alimentacion":
                return R.mipmap.cate_food;
            case "sostenibilidad":
                return R.mipmap.ic_mp_desperdicio;
            default:
                return R.mipmap.cate_all;
        }
    }

    /**
     * Opens the detail screen for one listing. It takes the activity as an argument, and
     * onMarkerClick passes getActivity() when the button is tapped.
     */
    private void gotoView(Activity activity, Marketplace marketplace) {
        Intent intent = new Intent(activity, DetailMarketPlaceActivity.class);
        intent.putExtra("market", marketplace);
        activity.startActivity(intent);
    }

    /**
     * Started through the fragment, so the result for request code 1004 is delivered to this
     * fragment's onActivityResult.
     */
    public void launcCreateMarketplace() {
        Intent intent = new Intent(getActivity(), InsertActivity.class);
        intent.putExtra("mp", "mp");
        startActivityForResult(intent, 1004);
    }

    /**
     * Callback the host activity must implement; onAttach enforces it.
     */
    public interface changeTitle {
        public void changeTitle(String title);
    }

    /**
     * Same request as updateList; pull-to-refresh uses it to reload the listings for the device's
     * country.
     */
    private void loadMarketPlaces() {
        ApiRestCallManagers.loadMarketPlacesByCategorySingleModuleAndCountry(getActivity(),
                getString(R.string.info_cate_api),
                swipe,
                Locale.getDefault().getCountry());
    }
}
