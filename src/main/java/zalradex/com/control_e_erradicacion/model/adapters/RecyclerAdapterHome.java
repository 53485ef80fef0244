/*
 * Drives the home screen's grid of hexagon buttons as a RecyclerView adapter. Each item inflates
 * one layout that holds every button, paints each button with a hexagon drawable and sends all of
 * their clicks to a single onClick that switches on the view id. Before it dispatches, onClick
 * queries the Asentamiento, Eplotacion and Colmena DAOs for the signed-in user, and blocks some
 * destinations with a snackbar when the data they need is absent. Allowed destinations go to the
 * fragment listener. One button instead opens a full-screen report form with a map: a long press
 * there drops a named marker, and the Next button sends the filled Report through
 * ApiRestCallManagers.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Report;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The adapter is its own View.OnClickListener, so one instance serves every button of every
 * holder. Adding a button therefore needs a background in onBindViewHolder, a line in
 * registerListener and a case for its view id in onClick.
 */
public class RecyclerAdapterHome extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Only the length of this array is read. getItemCount returns it, and every position binds the
     * same full button layout whatever values the array holds.
     */
    private int[] mItemList;
    /**
     * Receives every navigation call made from onClick. When it is null, the switch is skipped
     * entirely, so a click only runs the DAO lookups and then does nothing.
     */
    private HomeFragment.OnFragmentInteractionListener mListener;
    /**
     * These three flags are set again from the DAOs at the start of every onClick, so they follow
     * the matching data, even when it is later removed.
     */
    private boolean hasAsent = false;
    private boolean hasHive = false;
    private boolean hasExplo = false;
    /**
     * Serves the session email, theme and premium lookups, the snackbars and string lookups, and
     * owns the report dialogs and the map. The separate context is used for colour resources and
     * the shop string.
     */
    private Activity activity;
    private Context context;

    /**
     * Only stores references. No DAO or preference is read until bind or click time, so data that
     * changes between clicks is still seen.
     */
    public RecyclerAdapterHome(Activity activity, Context context, int[] mItemList,
                               HomeFragment.OnFragmentInteractionListener listener) {
        this.mItemList = mItemList;
        this.context = context;
        this.mListener = listener;
        this.activity = activity;
    }

    /**
     * viewType is ignored, so every position gets a new RecyclerItemViewHolder over fragment_home,
     * the layout that carries the whole button set.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the item layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home, parent, false);
        // Return a new holder instance
        return new RecyclerItemViewHolder(view);
    }

    /**
     * Each bind builds a new hexagon drawable for every button. Most buttons take the theme colour
     * through themedHexagon. The buttons drawn with coloredHexagon keep a fixed colour resource
     * whatever the theme is.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        //Drawables
        ((RecyclerItemViewHolder) viewHolder).btnSE.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnFC.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnGK.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnSYNC.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnMP.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnWeb.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnValorar.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnExit.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        //MI GESTION
        ((RecyclerItemViewHolder) viewHolder).btnColmena.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnCosecha.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnToDoList.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnNotes.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        //GESTION
        ((RecyclerItemViewHolder) viewHolder).btnPartners.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnExportData.setBackgroundDrawable(coloredHexagon(context.getResources().getColor(R.color.green_light)));
        ((RecyclerItemViewHolder) viewHolder).btnImportHives.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnPredictions.setBackgroundDrawable(coloredHexagon(context.getResources().getColor(R.color.red_light)));
        //OTROS
        ((RecyclerItemViewHolder) viewHolder).btnQueens.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnFeedings.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnExplotaciones.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnResiduos.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnRecetas.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnAnaliticas.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnRecordatorios.setBackgroundDrawable(coloredHexagon(context.getResources().getColor(R.color.blue_light)));
        ((RecyclerItemViewHolder) viewHolder).btnTratamientos.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnVeterinarios.setBackgroundDrawable(themedHexagon((RecyclerItemViewHolder) viewHolder));
        ((RecyclerItemViewHolder) viewHolder).btnProductConsumer.setBackgroundDrawable(coloredHexagon(context.getResources().getColor(R.color.orange_light)));
        ((RecyclerItemViewHolder) viewHolder).btnvarroa.setBackgroundDrawable(coloredHexagon(context.getResources().getColor(R.color.millonario)));
        //Listener
        registerListener((RecyclerItemViewHolder) viewHolder);
    }

    @Override
    public int getItemCount() {
        // A null array yields zero items, so the list shows nothing instead of failing. An array
        // of length 2 would show the full button grid twice, because positions are not told apart
        // in onBindViewHolder.
        return mItemList == null ? 0 : mItemList.length;
    }

    /**
     * Runs on every bind, so a recycled holder just gets the same listener again. A button missing
     * from this list never reaches its case in onClick, even if that case exists.
     */
    private void registerListener(RecyclerItemViewHolder viewHolder) {
        viewHolder.btnSE.setOnClickListener(this);
        viewHolder.btnFC.setOnClickListener(this);
        viewHolder.btnGK.setOnClickListener(this);
        viewHolder.btnSYNC.setOnClickListener(this);
        viewHolder.btnMP                .setOnClickListener(this);
        viewHolder.btnValorar           .setOnClickListener(this);
        viewHolder.btnExit              .setOnClickListener(this);
        viewHolder.btnWeb               .setOnClickListener(this);
        viewHolder.btnColmena           .setOnClickListener(this);
        viewHolder.btnCosecha           .setOnClickListener(this);
        viewHolder.btnToDoList          .setOnClickListener(this);
        viewHolder.btnNotes              .setOnClickListener(this);
        viewHolder.btnPartners          .setOnClickListener(this);
        viewHolder.btnExportData        .setOnClickListener(this);
        viewHolder.btnImportHives       .setOnClickListener(this);
        viewHolder.btnPredictions       .setOnClickListener(this);
        viewHolder.btnQueens            .setOnClickListener(this);
        viewHolder.btnFeedings          .setOnClickListener(this);
        viewHolder.btnExplotaciones     .setOnClickListener(this);
        viewHolder.btnResiduos          .setOnClickListener(this);
        viewHolder.btnAnaliticas        .setOnClickListener(this);
        viewHolder.btnRecetas           .setOnClickListener(this);
        viewHolder.btnRecordatorios     .setOnClickListener(this);
        viewHolder.btnTratamientos      .setOnClickListener(this);
        viewHolder.btnVeterinarios      .setOnClickListener(this);
        viewHolder.btnProductConsumer   .setOnClickListener(this);
        viewHolder.btnvarroa            .setOnClickListener(this);
    }

    /**
     * Every call builds a new drawable, so no two buttons share one. It also calls setTheme, which
     * with the default theme repaints the holder's rlBackground, so each themed button repeats
     * that same background write.
     */
    private ShapeDrawable themedHexagon(RecyclerItemViewHolder recyclerItemViewHolder) {
        Path path = new Path();

        // The six vertices in a 300 by 200 box are (0,100), (100,3), (200,3), (300,100), (200,197)
        // and (100,197), then back to (0,100). This gives a flat-topped hexagon with 3 units of
        // margin at the top and bottom.
        path.moveTo(0, 100);
        path.rLineTo(100, -97);
        path.rLineTo(100, 0);
        path.rLineTo(100, 97);
        path.rLineTo(-100, 97);
        path.rLineTo(-100, 0);
        path.rLineTo(-100, -97);

        // PathShape scales from this 300 by 200 standard size to the drawable bounds. On a 150 by
        // 100 button each unit becomes half a pixel and the hexagon fills it exactly, while a
        // button with another aspect ratio stretches it.
        PathShape pathShape = new PathShape(path, 300f, 200f);

        ShapeDrawable shapeDrawable = new ShapeDrawable(pathShape);

        // setTheme sets both the fill style and the colour on this Paint, so the returned drawable
        // is ready to use.
        Paint paint = shapeDrawable.getPaint();
        setTheme(recyclerItemViewHolder, paint);

        return shapeDrawable;
    }

    /**
     * Same hexagon as themedHexagon, but with a caller-supplied colour and no theme lookup.
     */
    private ShapeDrawable coloredHexagon(int color) {
        // The path and scaling here must stay identical to themedHexagon, or fixed-colour buttons
        // will differ in shape from themed ones.
        Path path = new Path();

        path.moveTo(0, 100);
        path.rLineTo(100, -97);
        path.rLineTo(100, 0);
        path.rLineTo(100, 97);
        path.rLineTo(-100, 97);
        path.rLineTo(-100, 0);
        path.rLineTo(-100, -97);

        PathShape pathShape = new PathShape(path, 300f, 200f);

        ShapeDrawable shapeDrawable = new ShapeDrawable(pathShape);

        Paint paint = shapeDrawable.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // color must be a resolved ARGB int, such as Resources.getColor returns, not an R.color
        // id. A raw resource id passed here would be painted as if it were a colour value.
        paint.setColor(color);

        return shapeDrawable;
    }


    /**
     * The three DAO lookups run on every click, before the pressed button is known. The flags
     * therefore reflect the data at click time, and the session email from Vespa picks the user
     * for each lookup.
     */
    @Override
    public void onClick(View v) {

        // A null result and an empty list both leave the flag false.
        hasAsent = false;
        hasExplo = false;
        hasHive = false;
        if(DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(activity)) != null){
            if(DAOFactory.getInstance().getAsentamientoDAO().findByUser(Vespa.loadUserInSessiomEmail(activity)).size() > 0){
                hasAsent = true;
            }
        }
        // Both calls pass the same false second argument, so hasExplo reflects that same query
        // result in the null test and the size test.
        if(DAOFactory.getInstance().getEplotacionDAO().getListExploByUser(Vespa.loadUserInSessiomEmail(activity), false) != null){
            if(DAOFactory.getInstance().getEplotacionDAO().getListExploByUser(Vespa.loadUserInSessiomEmail(activity), false).size() > 0){
                hasExplo = true;
            }
        }
        if (DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(activity)) != null) {
            if (DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(activity)).size() > 0) {
                hasHive = true;
            }
        }
        // Ids come from the inflated layout. This switch is the only place that maps a pressed
        // button to a destination, and an id with no case is silently ignored.
        int id = v.getId();
        if (mListener != null) {
            switch (id) {

                case R.id.btnsearchexplo_home:
                    mListener.goToSearchExplotacions();
                    break;
                case R.id.btnfichajecampo_home:
                    mListener.goToFichajeCampo();
                    break;
                // Needs at least one explotacion. Otherwise the user gets the snackbar asking them
                // to choose explotaciones first, and no navigation happens.
                case R.id.btnasentamientos:
                    if (hasExplo) {
                        mListener.goToSincronizacion();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_choose_explotations));
                    }
                    break;
                case R.id.btnexportdata:
                    // hasExplo is checked first, so a user with neither list sees the explotacion
                    // message. Only a user who has explotaciones but no asentamientos sees the
                    // second message.
                    if (hasExplo) {
                        if (hasAsent) {
                            mListener.goToExportData();
                        } else {
                            Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                        }
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_choose_explotations));
                    }
                    break;
                case R.id.btnimporthives:
                    mListener.goToImportData();
                    break;
                case R.id.btnpartner:
                    mListener.goToPartners();
                    break;
                case R.id.btnkilometros:
                    mListener.goToGestionKilometros();
                    break;
                // This case is gated on hasHive, like btncosecha, btnqueens and btnvarroa. All
                // four show the same alert_message_acces_queens snackbar when the colmena lookup
                // finds nothing.
                case R.id.btninspeccion:
                    if(hasHive){
                        mListener.goToMiPosition();
                    }else{
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_acces_queens));
                    }
                    break;

                case R.id.btndesplazamiento:
                    // This case is gated on hasAsent, like btncolmena, btnfeddings, btnanaliticas
                    // and btntreathments. All five share the same snackbar when no asentamiento
                    // exists.
                    if (hasAsent) {
                        mListener.goToRatingApp();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                    break;
                case R.id.btnversionpremium:
                    // The listener receives the shop string resolved through the constructor's
                    // Context rather than a fixed literal.
                    mListener.goToExitApp(context.getString(R.string.shop));
                    break;
                case R.id.btningreso_gasto:
                    mListener.goToIngresoGasto();
                    break;
                case R.id.btncolmena:
                    if (hasAsent) {
                        mListener.goToHive();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                    break;

                case R.id.btncosecha:
                    if(hasHive){
                        mListener.goToHarvest();
                    }else{
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_acces_queens));
                    }
                    break;
                case R.id.btntodolist:
                    mListener.goToList();
                    break;
                case R.id.btnqueens:
                    if(hasHive){
                        mListener.goToQueens();
                    }else{
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_acces_queens));
                    }
                    break;
                case R.id.btnfeddings:
                    if (hasAsent) {
                        mListener.goToFeedings();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                    break;
                case R.id.btnnotas:
                    mListener.goToNote();
                    break;
                case R.id.btnpredictions:
                    mListener.goToPredictions();
                    break;
                case R.id.btnexplotaciones:
                    mListener.goToExplotations();
                    break;
                case R.id.btnresiduos:
                    mListener.goToTrash();
                    break;
                case R.id.btnanaliticas:
                    if (hasAsent) {
                        mListener.goToAnalitycs();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                    break;
                case R.id.btnrecetas:
                    mListener.goToRecipes();
                    break;
                case R.id.btnreminders:
                    mListener.goToReminders();
                    break;
                case R.id.btntreathments:
                    if (hasAsent) {
                        mListener.goToTreahtments();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                    }
                    break;
                case R.id.btnvets:
                    // btnvets and btnasentamientos are the two cases gated only on hasExplo.
                    if (hasExplo) {
                        mListener.goToVets();
                    } else {
                        Util.snackbar(v, activity, activity.getString(R.string.alert_message_choose_explotations));
                    }
                    break;
                case R.id.btnvarroa:
                    // The tier check comes first. A user on any tier string other than premium or
                    // premium_avanzado gets the purchase dialog even without hives, and only those
                    // two tiers reach the hasHive test. equals is called on the loaded value, so
                    // that value is expected to be non-null.
                    if(Vespa.loadDataPremiumVersionVespa(activity).equals("premium") || Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")){
                        if (hasHive) {
                            mListener.goToVarroa();
                        } else {
                            Util.snackbar(v, activity, activity.getString(R.string.alert_message_acces_queens));
                        }
                    }else{
                        Util.showPurchasedDialogPremiumBasicVarroa(activity, "premium");
                    }
                    break;
                // Unlike the other cases, this one builds its UI inline: a full-screen report
                // dialog with two spinners, a map and a Next button that submits. It is not gated
                // on any flag or on mListener beyond the outer null check.
                case R.id.btnproductconsumer:

                    // Datos del reporte y ubicación de la marca
                    final Report reports = new Report();
                    // One-element arrays act as mutable cells. The anonymous listeners below can
                    // only capture effectively final locals, yet they must write back the map and
                    // the geocoding results for the Next button to read later.
                    final GoogleMap[] mGoogleMap = {null};
                    // Locality and sub-locality start as the no-data string. The country starts as
                    // the device locale's country until a geocoding result replaces them.
                    final String[] locality = {activity.getString(R.string.string_weather_no_data)};
                    final String[] subLocality = {activity.getString(R.string.string_weather_no_data)};
                    final String[] countryName = {Locale.getDefault().getDisplayCountry()};

                    // custom dialog
                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.form_reports);
                    // Clearing FLAG_DIM_BEHIND keeps the screen behind the translucent dialog from
                    // being darkened.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    final Spinner spinnerCategory = (Spinner) dialog.findViewById(R.id.categoria_spinner);
                    final Spinner spinnerOcupation = (Spinner) dialog.findViewById(R.id.ocupacion);
                    final TextView lblHeader = (TextView) dialog.findViewById(R.id.lblTheaderData);
                    final TextView dateText = (TextView) dialog.findViewById(R.id.fecha_ejemplo_text);
                    final Button nextButton = (Button) dialog.findViewById(R.id.nextBtn);
                    final EditText edNH = (EditText) dialog.findViewById(R.id.numhives);
                    final EditText edDesc = (EditText) dialog.findViewById(R.id.descproblem);

                    List<Integer> list = Arrays.asList(R.array.entries_report);
                    Collections.sort(list);

                    // Category choices come from entries_report and occupation choices from
                    // entries_ocupation_reports. On Next, the selected item of each spinner is
                    // copied into the Report as text.
                    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity,
                            R.array.entries_report, android.R.layout.simple_spinner_item);

                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerCategory.setAdapter(adapter);

                    ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(activity,
                            R.array.entries_ocupation_reports, android.R.layout.simple_spinner_item);

                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerOcupation.setAdapter(adapter2);

                    // Created once per report dialog and reused by every marker accepted in that
                    // dialog.
                    Geocoder geocoder = new Geocoder(activity);

                    // Gets the MapView from the XML layout and creates it
                    MapView mvCoordenatesExplo = (MapView) dialog.findViewById(R.id.map);
                    // The MapView is hosted in a dialog, not a fragment, so its lifecycle is
                    // driven by hand here. onCreate and onResume must run before getMapAsync, or
                    // the map never renders; onPause and onDestroy run when the dialog goes.
                    MapsInitializer.initialize(activity);
                    mvCoordenatesExplo.onCreate(dialog.onSaveInstanceState());
                    mvCoordenatesExplo.onResume();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mvCoordenatesExplo.onPause();
                            mvCoordenatesExplo.onDestroy();
                        }
                    });
                    mvCoordenatesExplo.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(final GoogleMap googleMap) {
                            // Stored in the shared cell so the marker dialog and the delayed
                            // Runnable both reach the same map.
                            mGoogleMap[0] = googleMap;
                            // setMyLocationEnabled throws SecurityException without the fine
                            // location permission, so the location layer is only turned on when it
                            // is already granted. This code never asks for the permission.
                            if (ContextCompat.checkSelfPermission(activity,
                                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                mGoogleMap[0].setMyLocationEnabled(true);
                            }
                            if (mGoogleMap[0] == null) {
                                Util.alert(activity, activity.getString(R.string.title_section_6_level2), activity.getString(R.string.info_error_unavailable_google_play_services_to_maps));
                            }
                            if (mGoogleMap[0] != null && mGoogleMap[0].getUiSettings() != null) {
                                // Returning false keeps the default marker behaviour, which shows
                                // the info window and centres the camera on the marker.
                                mGoogleMap[0].setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                                    @Override
                                    public boolean onMarkerClick(Marker marker) {
                                        return false;
                                    }
                                });
                                // A long press anywhere opens a small dialog prefilled with that
                                // point's coordinates. Nothing is written to the Report until the
                                // dialog's accept button passes its checks.
                                mGoogleMap[0].setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                                    @Override
                                    public void onMapLongClick(final LatLng latLng) {
                                        // Single-element arrays again, so the inner click listener
                                        // can reach and dismiss this dialog.
                                        final Dialog[] dialogNewMarca = {new Dialog(activity)};
                                        final View[] promptView = {LayoutInflater.from(activity).inflate(R.layout.nueva_marca_reports, null)};
                                        dialogNewMarca[0].setContentView(promptView[0]);

                                        final EditText etCoordenadesX = (EditText) dialogNewMarca[0].findViewById(R.id.nuevaMarcaETlatitud);
                                        final EditText etCoordenadesY = (EditText) dialogNewMarca[0].findViewById(R.id.nuevaMarcaETlongitud);
                                        final EditText etNombreMarca = (EditText) dialogNewMarca[0].findViewById(R.id.nuevaMarcaETnombre);
                                        final Button btnAceptarNuevaMarca = (Button) dialogNewMarca[0].findViewById(R.id.nuevaMarcaBTNaceptar);

                                        // These two fields are for display only. The accept
                                        // handler uses latLng from the press, not whatever the
                                        // user types into them.
                                        etCoordenadesX.setText(String.valueOf(latLng.latitude));
                                        etCoordenadesY.setText(String.valueOf(latLng.longitude));
                                        btnAceptarNuevaMarca.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Needs network first, then a non-empty name. Either
                                                // failure shows a snackbar and leaves the dialog
                                                // open with its values.
                                                if (Util.checkNetwork(activity)) {
                                                    if (!etNombreMarca.getText().toString().equals("")) {
                                                        List<Address> list = new ArrayList<>();
                                                        //Geocoder
                                                        if (geocoder != null) {
                                                            try {
                                                                // Asks for at most one address. On IOException the
                                                                // list stays the empty ArrayList, and a null return
                                                                // is handled as well, so both fall into the else
                                                                // branch, which resets all three cells to their
                                                                // starting values.
                                                                list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                            if (list != null && list.size() > 0) {
                                                                // Address getters may return null. On Next, a null
                                                                // or empty locality or sub-locality is replaced by
                                                                // the no-data string, but the country name is not.
                                                                locality[0] = list.get(0).getLocality();
                                                                subLocality[0] = list.get(0).getSubLocality();
                                                                countryName[0] = list.get(0).getCountryName();
                                                            } else {
                                                                locality[0] = activity.getString(R.string.string_weather_no_data);
                                                                countryName[0] = Locale.getDefault().getDisplayCountry();
                                                                subLocality[0] = activity.getString(R.string.string_weather_no_data);
                                                            }
                                                        }
                                                        // The snippet is the locality, the country in
                                                        // brackets and the first five characters of each
                                                        // coordinate, sign and point included. For latitude
                                                        // 37.38264 and longitude -5.99629 the coordinate
                                                        // part reads X=37.38 Y= -5.99. Anchor 0.5,1.0 stands
                                                        // the icon's bottom centre on the point.
                                                        Marker marca = mGoogleMap[0].addMarker(new MarkerOptions()
                                                                .position(latLng)
                                                                .title(etNombreMarca.getText().toString())
                                                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_report48))
                                                                .snippet(locality[0] + " (" + countryName[0] + ") "
                                                                        + "X=" + String.valueOf(latLng.latitude).substring(0, 5)
                                                                        + " Y= " + String.valueOf(latLng.longitude).substring(0, 5))
                                                                .anchor(0.5f, 1.0f)
                                                                .draggable(false));
                                                        marca.showInfoWindow();
                                                        // Only here are the mark name and coordinates
                                                        // written to the Report. A later accepted press
                                                        // overwrites them, so the last marker wins, while
                                                        // earlier markers stay on the map. The coordinates
                                                        // string has the form 37.38264,-5.99629.
                                                        reports.setNameMark(etNombreMarca.getText().toString());
                                                        reports.setCoordenatesMark(latLng.latitude + "," + latLng.longitude);
                                                        reports.setLatitude(String.valueOf(latLng.latitude));
                                                        reports.setLongitude(String.valueOf(latLng.longitude));
                                                        // Centres the camera on the new marker at zoom 12
                                                        // before the small dialog closes.
                                                        mGoogleMap[0].animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 12f));
                                                        dialogNewMarca[0].dismiss();
                                                    } else {
                                                        Util.snackbar(v, activity, activity.getString(R.string.item_nombre_send_failed));
                                                    }
                                                } else {
                                                    Util.snackbar(v, activity, activity.getString(R.string.item_comments_send_failed_not_internet));
                                                }
                                            }
                                        });
                                        dialogNewMarca[0].show();
                                    }
                                });
                                // These UI settings are applied only when the map and its settings
                                // object are non-null, after both listeners are in place.
                                mGoogleMap[0].getUiSettings().setZoomControlsEnabled(true);
                                mGoogleMap[0].getUiSettings().setMyLocationButtonEnabled(true);
                                mGoogleMap[0].getUiSettings().setAllGesturesEnabled(true);
                            }
                            // getMyLocation is read only once, when the map becomes ready. If no
                            // fix exists yet, no position marker is placed and the camera keeps
                            // its default view.
                            if (mGoogleMap[0] != null && mGoogleMap[0].getMyLocation() != null) {
                                final LatLng latLng = new LatLng(mGoogleMap[0].getMyLocation().getLatitude(), mGoogleMap[0].getMyLocation().getLongitude());
                                new Handler().postDelayed(new Runnable() { // se ejecuta despues de 3 segundos
                                    @Override
                                    public void run() {
                                        if (latLng != null) {
                                            // clear removes every marker, including one the user
                                            // placed by long press in the first three seconds. The
                                            // Report still keeps that marker's name and
                                            // coordinates.
                                            mGoogleMap[0].clear();
                                            // Anchor 0.5,0.5 centres this icon on the point, while
                                            // the user's marker stands on its point. The snippet
                                            // shows the full coordinates without the
                                            // five-character cut.
                                            Marker marca = mGoogleMap[0].addMarker(new MarkerOptions()
                                                    .position(latLng)
                                                    .title(activity.getString(R.string.coordenadas_explotacion_fragment_updated))
                                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_report48))
                                                    .snippet(activity.getString(R.string.alert_message_maps_dialog_coord_x) + String.valueOf(latLng.latitude) + " " +
                                                            activity.getString(R.string.alert_message_maps_dialog_coord_y) + String.valueOf(latLng.longitude))
                                                    .anchor(0.5f, 0.5f)
                                                    .draggable(false));
                                            marca.showInfoWindow();
                                            mGoogleMap[0].animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 12f));
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    });
                    // Uses the default locale and time zone with two-digit day, two-digit month
                    // and four-digit year. The same string is shown in dateText and later stored
                    // as the Report date, so the two match even if Next is pressed after midnight.
                    final String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
                    dateText.setText(currentDateandTime);
                    // Tapping the header only shows an informational alert. It does not touch the
                    // form or the Report.
                    lblHeader.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Util.alert(activity, activity.getString(R.string.info_map_web), activity.getString(R.string.info_map_web_content));
                        }
                    });
                    // Checks network first, then that the description and hive count are both
                    // non-empty. The hive count is sent as raw text and never parsed as a number
                    // here.
                    nextButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Util.checkNetwork(activity)) {
                                if (!TextUtils.isEmpty(edDesc.getText().toString()) && !TextUtils.isEmpty(edNH.getText().toString())) {
                                    reports.setDate(currentDateandTime);
                                    reports.setNumberHives(edNH.getText().toString());
                                    reports.setDescription(edDesc.getText().toString());
                                    reports.setCategory(spinnerCategory.getSelectedItem().toString());
                                    reports.setOcupation(spinnerOcupation.getSelectedItem().toString());
                                    // TextUtils.isEmpty is true for both null and empty, so a null
                                    // locality from the geocoder becomes the no-data string here.
                                    reports.setLocality(!TextUtils.isEmpty(locality[0]) ? locality[0] : activity.getString(R.string.string_weather_no_data));
                                    reports.setSubLocality(!TextUtils.isEmpty(subLocality[0]) ? subLocality[0] : activity.getString(R.string.string_weather_no_data));
                                    reports.setCountry(countryName[0]);
                                    reports.setUser(Vespa.loadUserInSessiomEmail(activity));
                                    reports.setVerified("0");
                                    // The dialog is passed to saveReport. This handler never
                                    // dismisses it, so the form stays open until that call or the
                                    // user closes it.
                                    ApiRestCallManagers.saveReport(v, activity, reports, dialog);
                                } else {
                                    // Missing fields give a short toast, and the entered values
                                    // stay in the form.
                                    Util.toast(activity, activity.getString(R.string.item_params_send_failed));
                                }
                            } else {
                                // When offline, an alert is shown instead and nothing is sent. The
                                // Report keeps whatever the marker dialog wrote earlier.
                                Util.alert(activity, activity.getString(R.string.alert_modo_monte_online_title), activity.getString(R.string.alert_modo_monte_online_subtitle));
                            }
                        }
                    });
                    // Shown only after the map callback, the date and both listeners are set up,
                    // so every handler is in place before the user can interact.
                    dialog.show();
                    break;
            }
        }
    }

    /**
     * An empty stored theme means the built-in look: a black item background and cream hexagons.
     * Any other value takes the fill colour from ThemeUtil's color1 code and leaves rlBackground
     * as it is. Color.parseColor throws IllegalArgumentException for a code it cannot parse.
     */
    private void setTheme(RecyclerItemViewHolder recyclerItemViewHolder, Paint paint) {
        if(Vespa.loadTheme(activity).equals("")) {

            recyclerItemViewHolder.rlBackground.setBackgroundColor(context.getResources().getColor(R.color.color_vespa_negro));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(context.getResources().getColor(R.color.color_vespa_ver_crema));

        } else{
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
        }
    }
}
