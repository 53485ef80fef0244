/*
 * Shows a map centred on the device's last known position, with a position marker. From a popup
 * menu the user picks a place category, and nearby places of that type are placed on the map.
 * setMarkers builds a nearby-search URL and starts two GetPlaces tasks on it. Each task downloads
 * the JSON, clears the previous markers once through the shared delete_markers flag, skips
 * repeated positions and certain names, adds markers, and records details per title in
 * markerDetails. Once places are shown, the fragment becomes the map's info window adapter and
 * click listener: getInfoWindow fetches a phone number lazily through the shared telf field, and
 * onInfoWindowClick offers dialing and walking directions. MapView lifecycle calls are forwarded
 * from the fragment's own lifecycle.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.listener.GPSTracker;
import zalradex.com.control_e_erradicacion.model.MarkerVariables;
import zalradex.com.control_e_erradicacion.util.Util;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketsServicesFragment extends VespaFragment implements LocationListener,
        GoogleMap.OnMarkerDragListener,
        GoogleMap.InfoWindowAdapter,
        GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnCameraChangeListener,
        OnMapReadyCallback,
        View.OnClickListener {

    /**
     * Minimum time in milliseconds and distance in metres between location updates requested in
     * onMapReady.
     */
    private static final long MIN_TIME = 10000;
    private static final float MIN_DISTANCE = 25;
    public static final int ZOOM_LEVEL = 16;
    /**
     * Search radius in metres, written into every nearby-search URL.
     */
    public static final int RADIUS_SEARCh = 10000;

    private LocationManager manager = null;
    private LocationListener listener = null;
    /**
     * True once a last known location was found or the user chose to open location settings. While
     * false, the GPS menu item shows the settings dialog.
     */
    private boolean providerEnable = false;


    private double latitude;
    private double longitude;
    private double latExtra;
    private double lonExtra;
    private GoogleMap mGoogleMap;
    private String country;
    private LocationManager locationManager;
    private String keyOptionMenu;
    private ProgressDialog dialog;
    private AQuery aq;
    private GPSTracker gps;
    /**
     * Positions recorded on each marker drag while the network is available; created in onMapReady
     * with MAX_PLACES capacity.
     */
    private AbstractCollection<LatLng> arrayPositions;
    /**
     * Set by setMarkers so that the first GetPlaces task to finish removes the old place markers;
     * that task resets it, so the second task adds to the first task's markers.
     */
    private boolean delete_markers;
    /**
     * resourceMarker is the icon for the own-position marker. resourceMipmapRequest is the icon of
     * the last chosen category, reused when a drag repeats the search.
     */
    private int resourceMarker,  resourceMipmap, resourceIconPosition, resourceMipmapRequest ;
    private final int MAX_PLACES = 100;
    /**
     * Slot k holds the marker built from JSON result k; sized MAX_PLACES, so results beyond 100
     * are never drawn.
     */
    private Marker[] placeMarkers;
    private MarkerOptions[] places;
    private int activeThreads = 0;
    /**
     * Positions already placed in the current search, used to skip duplicates across results and
     * across the two tasks.
     */
    private Collection<LatLng> placesList = new ArrayList<LatLng>();
    private Geocoder geocoder;
    /**
     * Place details keyed by marker title; a later place with the same name replaces the earlier
     * entry.
     */
    private HashMap<String,MarkerVariables> markerDetails = new HashMap<String,MarkerVariables>();
    /**
     * Phone number shared by all info windows. Null means no number has been fetched for the
     * window being drawn.
     */
    private String telf = null;
    /**
     * Mirrors setUserVisibleHint so onMapReady only pops the location dialog when the fragment is
     * visible.
     */
    private boolean isVisible = false;

    @InjectView(R.id.map)
    MapView mMapView;

    @InjectView(R.id.rl)
    RelativeLayout rl;
    @InjectView(R.id.tvHeaderCity)
    TextView tvHeaderCity;
    @InjectView(R.id.tvHeaderCountry)
    TextView tvHeaderCountry;
    @InjectView(R.id.rlHeader)
    RelativeLayout rlrlHeader;
    @InjectView(R.id.ivRightIcon)
    ImageView menuOptionIcon;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final String ARG_PARAM="especie";
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Stores both strings in the arguments bundle so they survive recreation; onCreate reads them
     * back.
     */
    public static MarketsServicesFragment newInstance(String param1, String param2) {
        MarketsServicesFragment fragment = new MarketsServicesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MarketsServicesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The order matters: injection must run before mMapView is touched, and the MapView must
     * receive onCreate before getMapAsync. onMapReady is called later, with the rest of the setup.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_maps_especie, container, false);
        ButterKnife.inject(this, view);

        //INITIALIZE OBJECTS FROm CLASS
        geocoder = new Geocoder(getActivity());

        mMapView.onCreate(savedInstanceState);
        // Resuming here lets the map render immediately; onResume and onPause keep forwarding
        // afterwards.
        mMapView.onResume();

        try {
            // Initializes the Maps API
            MapsInitializer.initialize(this.getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync( this);

        initViews();
        registerListener();
        return view;
    }


    /**
     * Sets header colours, picks the own-position icon used later by gotoMyPosition, and shows the
     * no-data text until a geocoder result replaces it.
     */
    private void initViews() {
        rlrlHeader.setBackgroundResource(R.color.color_vespa_ver_crema);
        rl.setBackgroundResource(R.drawable.gradiente_negro_3);
        resourceMarker = R.mipmap.ic_queens_black_24dp;
        menuOptionIcon.setVisibility(View.VISIBLE);
        // lo inicializamos
        tvHeaderCity.setText( getString(R.string.string_weather_no_data));
        tvHeaderCountry.setText(getString(R.string.string_weather_no_data));
    }

    /**
     * Reuses the shared academy menu and removes the items this screen does not handle, so
     * action_showgps remains for onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_academy, menu);
        menu.removeItem( R.id.action_send );
        menu.removeItem( R.id.action_countries );
        menu.removeItem( R.id.action_plus );
        menu.removeItem( R.id.action_delete );
        menu.removeItem( R.id.action_load_data );
        menu.removeItem(R.id.action_search_muestra);
        menu.removeItem(R.id.action_countries);
    }
    /**
     * Only action_showgps does anything, and only when no location source is known. Every item is
     * reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_showgps) {
            if ( !providerEnable ) {
                dialogLocationNotEnabled();
            }
        }

        return true;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Otherwise attaching fails
     * with a ClassCastException that names the activity.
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
    public void onClick(View view) {
        if(view.getId() == R.id.ivRightIcon ) {
            showOptionsPopupMenu(view, getActivity() );
        }
    }

    /**
     * Each popup item sets the category icon, searches around the map's my-location point, and
     * stores the category key in keyOptionMenu so later marker drags search the same type. If the
     * map has no my-location fix, setMarkers only shows a toast.
     */
    private void showOptionsPopupMenu(View v, Activity activity) {

        final  PopupMenu popup = new PopupMenu( activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_marketsservices, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_marker_establishement:
                        resourceMipmapRequest = R.mipmap.icon_markets;
                        setMarkers( mGoogleMap.getMyLocation(), getString(R.string.item_menu_markerts_establishment_key), "" , resourceMipmapRequest );
                        keyOptionMenu = getString(R.string.item_menu_markerts_establishment_key);
                        break;
                    case R.id.action_marker_vet:
                        resourceMipmapRequest =  R.mipmap.ic_tratamientos;
                        setMarkers( mGoogleMap.getMyLocation(), getString(R.string.item_menu_markerts_vet_key), "", resourceMipmapRequest );
                        keyOptionMenu = getString(R.string.item_menu_markerts_vet_key);
                        break;
                    case R.id.action_markert_zoo:
                        resourceMipmapRequest = R.mipmap.ic_formacion48;
                        setMarkers( mGoogleMap.getMyLocation(), getString(R.string.item_menu_markerts_clubs_key), "", resourceMipmapRequest );
                        keyOptionMenu = getString(R.string.item_menu_markerts_clubs_key);
                        break;
                }

                return true;
            }
        });

        popup.show();
    }

    /**
     * If Play services are unavailable, an error dialog with request code 10 is shown and the map
     * is left unconfigured. Otherwise the map is kept, location updates start on the best enabled
     * provider, and the search containers are reset. Camera placement and the own-position marker
     * are left to gotoMyPosition after its delay.
     */
    @Override
    public void onMapReady( GoogleMap mGoogleMap) {
        int playstore = GooglePlayServicesUtil.isGooglePlayServicesAvailable( this.getContext() );
        if( playstore != ConnectionResult.SUCCESS ){
            GooglePlayServicesUtil.getErrorDialog( playstore, this.getActivity(), 10 ).show();
        } else{
            // Fallback coordinates used when no last known location exists.
            Double latitudPorDefecto = new Double( 37.1809411 );
            Double longitudPorDefecto = new Double( -3.6262912 );

            this.mGoogleMap = mGoogleMap;

            // The my-location layer needs the fine location permission; without it the map simply
            // lacks the blue dot.
            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
                this.mGoogleMap.setMyLocationEnabled(true);
            }

            if( this.mGoogleMap == null ) {
                Util.alert(this.getActivity(),
                        getString(R.string.title_section_6_level2),
                        getString(R.string.info_error_unavailable_google_play_services_to_maps));

            }
            Criteria criteria = new Criteria();
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // The true argument restricts the choice to enabled providers; null means none is
            // enabled and all further setup here is skipped.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, this);
                Location location = locationManager.getLastKnownLocation(provider);

                if ( getActivity() != null) {

                    // Fresh containers for each ready map, so markers from an earlier map instance
                    // are not referenced.
                    placesList = new ArrayList<LatLng>();
                    placeMarkers = new Marker[MAX_PLACES];
                    arrayPositions = new ArrayList<>( MAX_PLACES);
                    // No custom info window or click handling until a GetPlaces task finishes and
                    // installs the fragment again.
                    mGoogleMap.setInfoWindowAdapter(null);
                    mGoogleMap.setOnInfoWindowClickListener(null);

                    LatLng latLng = null;
                    if(location!=null){
                        latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        providerEnable = true;
                    }

                    else {

                        // With no last known location the fallback point is used. The settings
                        // dialog appears only if the fragment is on screen.
                        if( isVisible ) {
                            dialogLocationNotEnabled();
                        }
                        latLng=new LatLng( latitudPorDefecto, longitudPorDefecto);
                    }

                    mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
                    mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mGoogleMap.getUiSettings().setCompassEnabled(true);
                    mGoogleMap.getUiSettings().setMapToolbarEnabled(false);

                    gotoMyPosition();


                }
            }
        }
    }

    /**
     * Asks the user to open location settings. The positive button sets providerEnable true when
     * settings are opened, whether or not a provider is then turned on; cancel sets it false.
     */
    private void dialogLocationNotEnabled() {
        final Context context = getActivity();
        String message = context.getResources().getString(R.string.alert_message_gps_content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(context.getResources().getString(R.string.alert_message_gps_item), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                providerEnable = true;
            }
        });
        builder.setNegativeButton(context.getString(R.string.txt_Cancelar), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                providerEnable = false;
                dialogInterface.dismiss();
            }
        });
        builder.show();

    }



    /**
     * Reverse-geocodes one address synchronously on the calling thread and writes its locality and
     * country into the header. An IOException leaves the list empty, so the no-data text is shown.
     * Nothing happens if geocoder is null.
     */
    private void getUbitacionGeocoder ( double latitudr, double longitudr) {
            List<Address> addresses = new ArrayList<Address>();
            if (geocoder != null) {
                try {
                    addresses = geocoder.getFromLocation( latitudr , longitudr, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (addresses != null && addresses.size() > 0) {
                    tvHeaderCity.setText( addresses.get(0).getLocality() );
                    tvHeaderCountry.setText( addresses.get(0).getCountryName());
                }
                else {
                    tvHeaderCity.setText( getString(R.string.string_weather_no_data));
                    tvHeaderCountry.setText(getString(R.string.string_weather_no_data));

                }
            }
    }

    private void mapClicked ( LatLng point ) {
        if ( getActivity() != null ) {
            int playstore = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getBaseContext());

            if (playstore != ConnectionResult.SUCCESS) {
                GooglePlayServicesUtil.getErrorDialog(playstore, this.getActivity(), 10).show();
            } else {

                Location location = new Location("Test");
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);
                location.setTime(new Date().getTime());
            }
        }
    }



    //*****************************************************************************
    //VIEW IMFORMATION FOR SPECIAl KIND MARKERS
    //ESPECIALL FOR SHOPPIMG CENTERS AND SUpERMARKETS
    public View getInfoContents(Marker marker) {
        // Returning null here is harmless because getInfoWindow always returns a view, so the map
        // uses that whole window instead.
        return null;
    }
    /**
     * Builds the custom info window. The title comes from the marker; address and opening state
     * come from markerDetails, and only markers with a stored reference get them. The phone number
     * is filled in a second drawing pass: the first call starts a details request and shows a
     * searching text. When the reply arrives, the window is reopened; the map then calls this
     * method again, and it shows telf.
     */
    public View getInfoWindow(Marker marker) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.info_window_layout, null);
        TextView titleView = (TextView)view.findViewById(R.id.marker_title);

        if(!TextUtils.isEmpty(marker.getTitle())) {
            titleView.setText(marker.getTitle());

            // Get locally your google detailsLocal from this thread using the reference
            final MarkerVariables mk = markerDetails.get(marker.getTitle());
            if(mk != null && !TextUtils.isEmpty( mk.getReference()) ) {

                TextView addressView = (TextView)view.findViewById( R.id.marker_adress);
                if(mk != null && !TextUtils.isEmpty( mk.getVicinity()) )
                        addressView.setText(mk.getVicinity());
                else
                        addressView.setText(getString(R.string.addrress_unknow));
                ImageView logoView = (ImageView)view.findViewById( R.id.marker_open_logo);

                // Three cases: no opening data hides the logo, open shows it, and otherwise the
                // logo is swapped for the closed icon.
                if(mk != null && !mk.isOpenInfo() ) {
                    logoView.setVisibility(View.GONE);
                } else if (mk!= null && mk.isOpenNow()) {
                    logoView.setVisibility(View.VISIBLE);
                }
                else {
                    Drawable myIcon = getResources().getDrawable(R.mipmap.close_flat);
                    logoView.setImageDrawable(myIcon);
                }

                // The phone number is not part of the nearby search results,
                // so it is requested from the place details
                String url = "https://maps.googleapis.com/maps/api/place/details/json?reference=" + mk.getReference() + "&sensor=true&key=" + getString(R.string.apikeybrowsermarkets);
                final TextView phoneView = (TextView)view.findViewById(R.id.marker_phone);

                // On the first pass telf is null, so this clears the text before the placeholder
                // below is set.
                phoneView.setText(telf);
                phoneView.invalidate();


                if (telf == null) // If we had not been grabbed the details about the google
                {
                    this.aq = new AQuery(getActivity());
                    this.aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
                        // only update the infos if only it is still showed
                        class Ajax implements Runnable {
                            public void run() {
                                if (marker.isInfoWindowShown()) {
                                    marker.hideInfoWindow();
                                    marker.showInfoWindow();
                                } else {
                                    telf = null;
                                }
                            }
                        }


                        @Override
                        public void callback(String url, JSONObject jsonObject, AjaxStatus status) {
                            if (jsonObject != null) {
                                try {
                                    if (jsonObject.getJSONObject("result").has("formatted_phone_number")) {
                                        telf = jsonObject.getJSONObject("result").getString("formatted_phone_number");
                                        mk.setPhone(telf);
                                    }
                                    else
                                        telf = getString(R.string.string_weather_no_data);
                                    // update the view
                                    // reopening the info window triggers getInfoWindow again
                                    getActivity().runOnUiThread(new Ajax());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    phoneView.setText(R.string.on_gps_ubication_search );
                    phoneView.invalidate();
                }
                else
                    telf = null;
            }
        }
        return view;
    }

    /**
     * Opens a dialog for the tapped marker. Listeners are attached only when markerDetails has a
     * reference for the title; otherwise the dialog shows its plain layout. The call button is
     * kept only if a phone was stored by getInfoWindow's details request.
     */
    public void onInfoWindowClick(Marker marker)
    {

        // Called when you click on the BubbleInfo view
        // Retrieve Marker custom info details passed when creating the marker


        final Dialog dlg = new Dialog(getActivity());
        dlg.setContentView(R.layout.marker_dialog);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        if(!TextUtils.isEmpty(marker.getTitle())) {
            final MarkerVariables mk = markerDetails.get(marker.getTitle());

            if(mk != null && !TextUtils.isEmpty( mk.getReference()) ) {
                if ( mk.getPhone() != null )
                {
                    ImageButton callBtn = (ImageButton)dlg.findViewById(R.id.marker_button_call);
                    callBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View view) {

                            // Checked again because the dialog is built from mk at open time, and
                            // the dial intent needs a number.
                            if ( mk.getPhone() != null ) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + mk.getPhone()));
                                startActivity(intent);
                            } else {
                                Util.snackbar( view, getContext(), getResources().getString(R.string.string_weather_no_data));
                            }
                            dlg.hide();
                        }
                    });
                }
                else{
                    //Hide call button
                    ImageButton callBtn = (ImageButton)dlg.findViewById(R.id.marker_button_call);
                    callBtn.setVisibility(View.GONE);

                }


                ImageButton btnDirection = (ImageButton)dlg.findViewById(R.id.marker_button_gps);
                btnDirection.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Directions need the map's my-location fix as the start point. The maps
                        // URL asks for a walking route from there to the marker.
                        if( mGoogleMap.getMyLocation() != null ) {
                            // Search direction to this marker from my location
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                    "http://maps.google.com/maps?saddr=" +  mGoogleMap.getMyLocation().getLatitude() + "," +  mGoogleMap.getMyLocation().getLongitude() +
                                            "&daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "&mode=walking"));
                            startActivity(intent);

                        } else {
                            Util.snackbar( view, getContext(), getString(R.string.ubicacion) );
                        }
                        dlg.hide();
                    }
                });
            }
        }
    }

    /**
     * While dragging, the header shows a searching text until onMarkerDrag's geocoder result
     * replaces it.
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
        tvHeaderCity.setText( getString(R.string.on_gps_ubication_search));
        tvHeaderCountry.setText("");
    }


    /**
     * Runs on every drag movement. It rewrites the snippet with the coordinates, zooms the camera
     * to level 10 on the point, reverse-geocodes synchronously, and stores the point. With network
     * available, it also stops location updates and repeats the last category search there,
     * starting two more GetPlaces tasks per event. Before any popup choice keyOptionMenu is null,
     * so the URL's types value is the text null.
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        LatLng point = new LatLng( marker.getPosition().latitude, marker.getPosition().longitude );

        marker.setSnippet( getString(R.string.alert_message_maps_dialog_coord_x)+  String.valueOf( point.latitude)+ " " +
                getString(R.string.alert_message_maps_dialog_coord_y) + String.valueOf( point.longitude));

        gotoAnimateCamera( mGoogleMap, point.latitude, point.longitude, 10);
        getUbitacionGeocoder ( point.latitude, point.longitude );
        latExtra = point.latitude;
        lonExtra = point.longitude;

        final Location location = new Location("Test");
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setTime(new Date().getTime());

        if( getActivity() != null && Util.checkNetwork(getActivity()) ) {

            arrayPositions.add( point );
            final CameraUpdate center =
                    CameraUpdateFactory.newLatLngZoom(point, ZOOM_LEVEL);

            // Stops the updates registered in onMapReady; they are not registered again in the
            // code shown.
            locationManager.removeUpdates(this);
            setMarkers( location, keyOptionMenu, "" , resourceMipmapRequest );


        } else {
            if( getActivity() != null ) {
                Toast.makeText(getActivity(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {

    }

    /**
     * Updates requested in onMapReady arrive here and are ignored. Positions come from
     * getMyLocation and the map's own layer instead.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Routes taps on the header icon to onClick, which opens the category popup.
     */
    private void registerListener() {
        this.menuOptionIcon.setOnClickListener( this );
    }


    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
    /**
     * The MapView does not follow the fragment lifecycle by itself, so resume, pause, destroy and
     * low-memory calls are passed on.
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
        // Null until onMapReady has run; removing updates here keeps the manager from calling a
        // destroyed fragment.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        mMapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * A null location aborts with a toast. Otherwise the old markers are marked for removal and
     * two tasks fetch the same URL: the first draws places with the given category icon, and the
     * second with the cart icon. Which one finishes first decides which set clears the map.
     */
    private void setMarkers(Location location, String obtainResources, String searchResources, int resourceMarker) {
        if (location == null) {
            Toast.makeText(getActivity(), getString(R.string.ubicacion), Toast.LENGTH_SHORT).show();
            return;
        }
        delete_markers = true;

        String scheduleUrl = getUrlString(location,obtainResources, searchResources);
        new GetPlaces( false, getActivity(), resourceMarker).execute( scheduleUrl);
        new GetPlaces( true, getActivity(), resourceMarker).execute( scheduleUrl);

    }
    /**
     * Builds the Places nearby-search request around the location, with the category as types and
     * the shared key. Every call in this class passes an empty keyword, so the second branch is
     * used, e.g. location=lat,lng&radius=10000&...&types=<category>&key=....
     */
    private String getUrlString( Location my_location, String placeSpinner, String keyword) {
        if( !TextUtils.isEmpty(keyword) ) {
            return "https://maps.googleapis.com/maps/api/place/nearbysearch/json?" +
                    "location=" + my_location.getLatitude() + "," + my_location.getLongitude() +
                    "&radius=" + RADIUS_SEARCh +
                    "&sensor=true" +
                    "&rankBy=distance" +
                    "&types=" + placeSpinner +
                    "&keyword=" + keyword +
                    "&key=" + getString(R.string.apikeybrowsermarkets);

        } else {
            return "https://maps.googleapis.com/maps/api/place/nearbysearch/json?" +
                    "location=" + my_location.getLatitude() + "," + my_location.getLongitude() +
                    "&radius=" + RADIUS_SEARCh +
                    "&sensor=true" +
                    "&rankBy=distance" +
                    "&types=" + placeSpinner +
                    "&key=" + getString(R.string.apikeybrowsermarkets);

        }
    }


    /**
     * Animates rather than jumps, so repeated calls during a drag glide between points.
     */
    private void gotoAnimateCamera(GoogleMap map, double latitude, double longitude, int zoom){
        LatLng latlng = new LatLng(latitude, longitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latlng, zoom);
        map.animateCamera(cameraUpdate);
    }


    /**
     * Waits 3000 ms on a handler of the calling thread, then reads the last known location. If one
     * exists, it fills the header, clears the whole map (including any place markers), adds the
     * own-position marker, and zooms to level 12. It also resets the marker click, info window
     * click and adapter listeners, so only drags are handled until a new search finishes. Without
     * a location, nothing changes.
     */
    private void gotoMyPosition(){
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            this.mGoogleMap.setMyLocationEnabled(true);
        }
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The delay can outlive the fragment's attachment, so the activity and map are
                // checked again when the task runs.
                if (mGoogleMap != null && getActivity() != null) {
                    if (getMyLocation(getActivity()) != null) {
                        LatLng latLng = new LatLng(getMyLocation(getActivity()).getLatitude(),
                                getMyLocation(getActivity()).getLongitude());

                        getUbitacionGeocoder(latLng.latitude, latLng.longitude);
                        mGoogleMap.clear();

                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(getString(R.string.coordenadas_explotacion_fragment_my_position))
                                .icon(BitmapDescriptorFactory.fromResource(resourceMarker))
                                .snippet( getString(R.string.alert_message_maps_dialog_coord_x)+  String.valueOf( latLng.latitude)+ " " +
                                        getString(R.string.alert_message_maps_dialog_coord_y) + String.valueOf( latLng.longitude))
                                .anchor(0.5f, 0.5f);

                        mGoogleMap.addMarker( markerOptions );
                        mGoogleMap.setOnMarkerDragListener(MarketsServicesFragment.this);
                        mGoogleMap.setOnMarkerClickListener(null);
                        mGoogleMap.setOnInfoWindowClickListener(null);
                        mGoogleMap.setInfoWindowAdapter(null);


                        gotoAnimateCamera(mGoogleMap,
                                latLng.latitude, latLng.longitude,
                                12);                        }
                    }
                }
        }, 3000);
    }


    /**
     * Prefers the GPS provider's last fix. If there is none, it falls back to the last fix of the
     * best enabled provider for coarse accuracy. It may return null when no fix is cached.
     */
    private Location getMyLocation( Activity activity ) {

        Criteria criteria = new Criteria();
        LocationManager locationManager;
        String provider;
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

        if (myLocation == null) {
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            provider = locationManager.getBestProvider(criteria, true);
            myLocation = locationManager.getLastKnownLocation(provider);
            return myLocation;
        }
        return myLocation;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // isVisible only controls whether onMapReady shows the location dialog.
        if (isVisibleToUser) {
            isVisible = true;
        } else {
            isVisible = false;
        }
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
     * Asynchronous task to get the nearby places
     */
    private class GetPlaces extends AsyncTask<String, Void, String> {
        /**
         * When true, every place from this task gets the cart icon instead of the category icon
         * passed in.
         */
        private boolean supermarketIcon = false;
        private Activity activity;
        private int resource;

        private GetPlaces( boolean supermarketIcon, Activity activity, int resourceRequest )  {
            this.activity  = activity;
            this.resource = resourceRequest;
            this.supermarketIcon = supermarketIcon;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if( this.activity != null )
                this.activity.setProgressBarIndeterminateVisibility(true);
        }

        /**
         * For each URL, the scheme and host are replaced with the backend.url system property, or
         * the backend_base_url string if it is unset, keeping path and query. The body is read
         * line by line and concatenated without newlines. A non-200 response or an exception adds
         * nothing, so a single failed URL yields the empty string.
         */
        @Override
        protected String doInBackground(String... params) {

            // For storing data from web service
            String data = "";

            for (String url : params) {
                HttpURLConnection urlConnection = null;
                try {
                    //Create  connection
                    URL urlPlaces = new URL(url.replaceFirst("^https?://[^/]+", System.getProperty("backend.url", activity.getString(R.string.backend_base_url))));
                    urlConnection = (HttpURLConnection)urlPlaces.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        // Getting Received JSON data from URL
                        InputStream iStream = urlConnection.getInputStream();

                        BufferedReader bReader = new BufferedReader(new InputStreamReader(iStream));

                        String line = "";
                        while ((line = bReader.readLine()) != null) {
                            // Append data
                            data += line;
                        }
                        bReader.close();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }

            // Return the data from specified url
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            JSONArray placesJSONArray = null;
            JSONObject jsonObjectLocation= null;
            // Only the first task to finish after setMarkers removes the previous markers and
            // positions; it clears the flag so the second task does not remove the first task's
            // markers.
            if( placeMarkers != null && delete_markers ){
                for (int i = 0; i < placeMarkers.length; i++) {
                    if (placeMarkers[i] != null)
                        placeMarkers[i].remove();
                }
                placesList.clear();
                delete_markers = false;
            }

            try {
                placesJSONArray = new JSONObject(result)
                        .getJSONArray("results");

                // places is shared with the other task; each run replaces it with an array sized
                // to this response.
                places = new MarkerOptions[placesJSONArray.length()];
                for (int p=0; p<placesJSONArray.length(); p++) {
                    LatLng placeLL = null;
                    String placeName = "";
                    int resource = this.resource;
                    MarkerVariables actualMarker = new MarkerVariables();

                    try{
                        JSONObject jsonObjectMakers = placesJSONArray.getJSONObject(p);
                        jsonObjectLocation =
                                jsonObjectMakers
                                        .getJSONObject("geometry")
                                        .getJSONObject("location");

                        // Coordinates are read as strings and parsed, so a missing geometry, lat
                        // or lng throws and the entry is skipped by the handler below.
                        placeLL = new LatLng(
                                Double.valueOf(jsonObjectLocation.getString("lat")),
                                Double.valueOf(jsonObjectLocation.getString("lng"))
                        );
                        String vicinity = "";

                        if (supermarketIcon)
                            resource = R.mipmap.ic_cart48red;

                        vicinity = jsonObjectMakers.getString("vicinity");
                        placeName = jsonObjectMakers.getString("name");
                        boolean openNow = false;
                        boolean openInfo = false;
                        // openInfo records whether opening hours were present at all, so
                        // getInfoWindow can tell unknown from closed; open_now is read only when
                        // they exist.
                        if (jsonObjectMakers.has("opening_hours")) {
                            openNow = jsonObjectMakers.getJSONObject("opening_hours").getBoolean("open_now");
                            openInfo = true;
                        }

                        // A result without a reference throws here, so it gets no marker and no
                        // details entry.
                        String reference = jsonObjectMakers.getString("reference");
                        // Append data about open or close the establishment
                        actualMarker.setOpenInfo(openInfo);
                        actualMarker.setOpenNow(openNow);
                        // Append eventual data vicinity to JSON
                        actualMarker.setVicinity( vicinity );
                        actualMarker.setReference( reference );
                        String cajero = getString(R.string.cajero);
                        // A place is kept only if its position is new in this search and its
                        // lowercased name does not contain the cajero string resource. Because
                        // only the name is lowercased, the resource must be lowercase to match.
                        if( !placesList.contains( placeLL ) &&
                                !placeName.toLowerCase().contains( (cajero) )
                                )

                            placesList.add( placeLL );
                        else {
                            // Repeated points and cash machines are left as null in the
                            // places array, so the index of each place in the array keeps
                            // corresponding to the index in the placeMarkers array
                            places[p] = null;
                            continue;
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        // This will leave a null value in both the
                        // places array and the placeMarkers array at
                        // this point in the iteration. When adding
                        // a marker in the for loop below, nulls will
                        // be skipped.
                        places[p] = null;
                        continue;
                    }


                    places[p] = new MarkerOptions().position(placeLL).title(placeName).icon( BitmapDescriptorFactory.fromResource( resource ));
                    // The title is the lookup key used later by getInfoWindow and
                    // onInfoWindowClick.
                    markerDetails.put(places[p].getTitle(), actualMarker);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if( places != null && placeMarkers != null ) {
                // Bounded by both arrays, so at most MAX_PLACES markers are added. Each one is
                // stored at the same index as its JSON result, overwriting what the other task
                // stored there.
                for (int k = 0; k < places.length && k < placeMarkers.length; k++) {
                    //will be null if a coordinate was not provided
                    if( places[k] != null )
                        placeMarkers[k] = mGoogleMap.addMarker(places[k]);
                }
            }
            // The fragment becomes the info window adapter and click listener only now, after
            // places exist, because onMapReady and gotoMyPosition cleared them.
            if( activity != null ) {
                activity.setProgressBarIndeterminateVisibility(false);
                mGoogleMap.setOnInfoWindowClickListener(MarketsServicesFragment.this);
                mGoogleMap.setInfoWindowAdapter( MarketsServicesFragment.this );
            }

        }
    }





}
