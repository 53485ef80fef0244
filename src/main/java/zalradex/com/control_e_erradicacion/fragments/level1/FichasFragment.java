/*
 * Shows a profile header for a user, a timeline of activity and five horizontal bar charts that
 * summarise records stored locally for the session user, and switches between them with buttons.
 * onCreate reads the Usuario from the arguments and builds the label arrays. onCreateView binds
 * the views, fills the header, then calls cargarAdaptadorBDD, which loads the timeline from the
 * local DAO and redraws the apiary chart through initViewChart and setData. Each chart button
 * hides the other charts and calls initViewChart, whose setData picks the bars by comparing a
 * description string with string resources and also writes the income-minus-expense balance. The
 * save menu item exports every chart currently on screen to the gallery.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditProfileUserFichajeCampo;
import zalradex.com.control_e_erradicacion.activities.HistorialSessiones;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.TimeLineAdapter;
import zalradex.com.control_e_erradicacion.util.ImageCache2;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.widget.ProfilePictureView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click, seek-bar and chart-selection listener. onClick dispatches on the
 * id of the clicked view, so a registered view does nothing unless it has a case there.
 */
public class FichasFragment extends VespaFragment implements SeekBar.OnSeekBarChangeListener,
        OnChartValueSelectedListener, View.OnClickListener {

    /**
     * Bundle key that newInstance writes the Usuario under and onCreate reads it back from.
     */
    private static final String ARG_PARAM = "usuario";

    /**
     * Alerts chart. It is also the chart that onValueSelected and onProgressChanged act on,
     * whichever chart happens to be visible.
     */
    @InjectView(R.id.chartAlert)
    HorizontalBarChart mChart;

    /**
     * Explotation chart, drawn by the item_home_fragment_explo branch of setData.
     */
    @InjectView(R.id.chartExplo)
    HorizontalBarChart mChartExplo;

    /**
     * Apiary chart. onCreateView shows it first, and updateChartOutSide redraws it after every
     * timeline reload.
     */
    @InjectView(R.id.chartASent)
    HorizontalBarChart mChartAsent;

    /**
     * Harvest chart, drawn by the title_button_cosecha branch of setData.
     */
    @InjectView(R.id.chartProduction)
    HorizontalBarChart mMielPolen;

    /**
     * Hive vigor ranking chart, drawn by the last else branch of setData.
     */
    @InjectView(R.id.chartVigorHive)
    HorizontalBarChart mvigorHive;

    @InjectView(R.id.showApiarys)
    Button btnApiarys;

    @InjectView(R.id.showExplotation)
    Button btnExplotation;

    @InjectView(R.id.showVigorHive)
    Button btnShowVigor;

    @InjectView(R.id.showHoneyPolen)
    Button btnHoneyPolen;

    /**
     * Title above the charts; each chart button sets it to the name of the chart it shows.
     */
    @InjectView(R.id.tpInfoHeader)
    TextView tpInfoHeader;

    /**
     * Shared by two charts: the harvest chart writes the best apiary for one product here, while
     * the vigor chart writes the strongest hive here in green.
     */
    @InjectView(R.id.tpProApitoxina)
    TextView tpProApitoxina;

    /**
     * Shared the same way: one product's best apiary for the harvest chart, or the weakest hive in
     * red for the vigor chart.
     */
    @InjectView(R.id.tpProCera)
    TextView tpProCera;

    @InjectView(R.id.tpProJalea)
    TextView tpProJalea;

    @InjectView(R.id.tpProMiel)
    TextView tpProMiel;

    @InjectView(R.id.tpProPolen)
    TextView tpProPolen;

    @InjectView(R.id.tpProPoleo)
    TextView tpPropoleo;

    @InjectView(R.id.tpProApiarys)
    TextView tpApiarys;

    @InjectView(R.id.showAlerts)
    Button showAlerts;

    /**
     * Comes from the fragment arguments. onCreate uses its email to load usuariosVespa, so it must
     * be set by then, and initHeaderView reads it for the header.
     */
    private Usuario usuario;

    /**
     * Local user record loaded in onCreate; a modomonte value of exactly "1" is what checks the
     * mountain-mode box.
     */
    private UsuariosVespa usuariosVespa;

    /**
     * Eleven labels for the apiary chart, indexed in step with bar positions 0 to 10 in setData.
     */
    private String[] mTraballo;
    /**
     * Six labels for the alerts chart, bars 0 to 5.
     */
    private String[] mTraballoAlerts;
    /**
     * Seven labels for the explotation chart, bars 0 to 6.
     */
    private String[] mTraballoExplos;
    /**
     * Hive names for the vigor chart, rebuilt on every draw. Index i matches
     * mTraballoHivesStrength[i] and bar i.
     */
    private String[] mTraballoHives;
    private String[] mTraballoHivesStrength;

    /**
     * Six harvest product labels, held in the reverse order of the produccion_cosecha array
     * resource.
     */
    private String[] mTraballoProduction;

    private Gson gson;

    private TextView tvX;

    private TextView tvY;

    /**
     * Header picture. updateInfoUser posts to it, which needs initHeaderView to have found it, and
     * that lookup happens only for a non-null usuario.
     */
    private ImageView imgViewUser;

    private TextView textViewUserName;

    private TextView textViewCodVet;

    private TextView textViewImei;

    /**
     * Balance line in the header, rewritten by setData each time any chart is drawn.
     */
    private TextView textViewCampanaIG;

    /**
     * Host activity cast in onAttach and cleared in onDetach, so onButtonPressed does nothing
     * while the fragment is detached.
     */
    private OnFragmentInteractionListener mListener;

    private Typeface tf;

    private SeekBar mSeekBarX, mSeekBarY;

    /**
     * Set by onCreateOptionsMenu. The showChart click reads it, so that click depends on the menu
     * having been created first.
     */
    private Menu menu;

    private FirebaseAnalytics mFirebaseAnalytics;

    private ImageButton imglinked;

    private Button btnEditar;

    /**
     * Mountain-mode box. Its checked state mirrors the stored modomonte value each time
     * initHeaderView or updateCheckedModeMountain runs.
     */
    private CheckBox modeMountain;

    /**
     * Passed to setData as its range argument for every chart drawn through initViewChart.
     */
    private static final int TAM_M_RANGE = 50;

    /**
     * Count argument passed to setData for the apiary, explotation, harvest and vigor charts.
     */
    private static final int TAM_M_TRABALLO = 12;

    /**
     * Count argument passed to setData for the alerts chart.
     */
    private static final int TAM_M_TRABALLO_ALERTS = 6;

    /**
     * Vigor strings of the hives plotted in the vigor chart. setData replaces the list on each
     * draw and takes its integer maximum and minimum.
     */
    private List<String> bestHive = new ArrayList<>();

    private ProfilePictureView ppv;

    private RelativeLayout rlempty;
    private RelativeLayout rlHeader;
    private RelativeLayout rlTimeLine;
    private RelativeLayout rlChart;

    /**
     * Holds the charts. It is hidden while the timeline is shown and shown again by the showChart
     * button.
     */
    private NestedScrollView scrollViewCard;

    View rootView;

    private RecyclerView mRecyclerView;

    /**
     * Timeline entries read from the local DAO by cargarAdaptadorBDD; the showTimeLine click
     * checks whether the list is empty.
     */
    private List<TimeLine> timeLineList;

    private TimeLineAdapter mTimeLineAdapter;

    private Button btnHistorial,btnTimeLine,btnEvolution;

    /**
     * Timeline entries parsed from the server response. It starts empty, so the first updatedUI
     * call in onCreateView shows the empty placeholder.
     */
    private List<TimeLineModel> mDataList = new ArrayList<>();

    /**
     * A single bundle goes out with every analytics event. Keys added later by the linked and
     * mountain-mode clicks stay in it, so all events logged afterwards carry them too.
     */
    private Bundle params = new Bundle();

    /**
     * @param usuario user.
     * @return new FragmentFicha.
     */
    public static FichasFragment newInstance(Usuario usuario) {
        // Stores the user in the arguments, which survive the system recreating the fragment;
        // onCreate reads the same Usuario back under ARG_PARAM.
        FichasFragment fragment = new FichasFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, usuario);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty constructor required for fragment subclasses.
     */
    public FichasFragment() {
    }

    /**
     * on Create.
     *
     * @param savedInstanceState bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // usuario is only assigned when the key is present, yet the findById call below reads
        // usuario's email either way.
        if (getArguments().containsKey(ARG_PARAM)) {
            usuario = (Usuario) getArguments().getSerializable(ARG_PARAM);
        }

        // Analytics instance used by every button handler and by the save action.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Every event logged from here on carries button=choose_button.
        params.putString("button", "choose_button");

        // The local user record is keyed by email and may be null; initHeaderView, onClick and
        // updateCheckedModeMountain check for null before reading modomonte.
        usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById(usuario.getEmail());

        // Label order fixes bar order: label k becomes bar k in the apiary branch of setData, so
        // the array and those bars must change together.
        mTraballo = new String[]{getString(R.string.item_card_index_queens),
                getString(R.string.item_card_index_feeding),
                getString(R.string.item_card_index_sell),
                getString(R.string.item_card_index_incomes),
                getString(R.string.item_card_index_movements),
                getString(R.string.item_card_index_inspections),
                getString(R.string.item_card_index_apiarys),
                getString(R.string.item_card_index_hives),
                getString(R.string.item_card_index_harvest),
                getString(R.string.item_card_index_tkms),
                getString(R.string.item_card_index_tlts),
        }; // horizontalbarchart 1

        // Alerts labels. setData plots the first three from record counts and the last three as
        // zero bars.
        mTraballoAlerts = new String[]{getString(R.string.item_card_index_alerts),
                getString(R.string.item_card_index_alerts_pendind),
                getString(R.string.item_card_index_alerts_finished),
                getString(R.string.item_card_index_traps),
                getString(R.string.item_card_index_traps_installed),
                getString(R.string.item_card_index_traps_retired)
        }; // horizontalbarchart 2

        // Explotation labels for bars 0 to 6 in setData, in the same order as the DAO queries
        // there.
        mTraballoExplos = new String[]{
                getString(R.string.item_card_index_alytics),
                getString(R.string.item_card_index_threathments),
                getString(R.string.item_card_index_controls),
                getString(R.string.item_card_index_trash),
                getString(R.string.item_card_index_actuacion),
                getString(R.string.item_card_index_alerts_explos),
                getString(R.string.item_card_index_alerts_censo),


        }; // horizontalbarchart 3

        // The resource array must hold at least six items. Copying it backwards gives, for
        // example, mTraballoProduction[0] = array[5] and mTraballoProduction[5] = array[0].
        String[] arrayTraballoProduction = getResources().getStringArray(R.array.produccion_cosecha);
        mTraballoProduction = new String[]{
                arrayTraballoProduction[5],
                arrayTraballoProduction[4],
                arrayTraballoProduction[3],
                arrayTraballoProduction[2],
                arrayTraballoProduction[1],
                arrayTraballoProduction[0],
        }; // horizontalbarchart 4

    }

    /**
     * on create view.
     *
     * @param inflater           inflater.
     * @param container          container.
     * @param savedInstanceState bundle.
     * @return rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_fichas, container,
                false);
        this.rootView = rootView;
        // Must run before any @InjectView field is used; the chart, text and button fields are
        // null until this call binds them.
        ButterKnife.inject(this, rootView);

        rlHeader = (RelativeLayout) rootView.findViewById(R.id.layout_friend_info);

        imglinked = (ImageButton) rootView.findViewById(R.id.imglinked);

        // Views without @InjectView are looked up by hand here. initHeaderView and
        // registerListener use btnHistorial, btnEditar and modeMountain, so these lookups must
        // come before those calls.
        btnEditar = (Button) rootView.findViewById(R.id.editDataFichaje);

        btnHistorial = (Button) rootView.findViewById(R.id.showHistorialSessiones);

        btnTimeLine = (Button) rootView.findViewById(R.id.showTimeLine);

        btnEvolution = (Button) rootView.findViewById(R.id.showChart);

        modeMountain = (CheckBox) rootView.findViewById(R.id.modo_monte);

        rlChart = (RelativeLayout) rootView.findViewById(R.id.chart);

        rlTimeLine = (RelativeLayout) rootView.findViewById(R.id.Timeline);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // The timeline list scrolls vertically through a linear layout manager on the fragment's
        // activity.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(llm);

        rlempty = (RelativeLayout) rootView.findViewById(R.id.txtEmpty);

        scrollViewCard = (NestedScrollView) rootView.findViewById(R.id.scrollViewCard);

        textViewCampanaIG = (TextView) rootView.findViewById(R.id.tvCampanaIG);

        // Fills the header from usuario and sets the mountain-mode box. With a null usuario it
        // only hides the history button.
        initHeaderView(rootView, usuario);

        // Initial chart state: the apiary chart is visible with its title, matching what
        // updateChartOutSide draws below.
        mChartAsent.setVisibility(View.VISIBLE);

        tpInfoHeader.setText(getString(R.string.card_index_apiary));

        // Reads mDataList, still empty at this point, so it first shows the empty placeholder;
        // cargarAdaptadorBDD then sets the final visibility from the local timeline.
        updatedUI();

        cargarAdaptadorBDD();

        // Registered last, once every view it touches has been bound or found.
        registerListener();

        return rootView;
    }

    /**
     * Routes clicks from the header buttons, the mountain-mode box, the four chart buttons and the
     * alerts button to onClick.
     */
    private void registerListener() {
        btnEditar.setOnClickListener(this);
        btnEvolution.setOnClickListener(this);
        btnHistorial.setOnClickListener(this);
        btnTimeLine.setOnClickListener(this);
        modeMountain.setOnClickListener(this);

        btnApiarys.setOnClickListener(this);
        btnExplotation.setOnClickListener(this);
        btnShowVigor.setOnClickListener(this);
        btnHoneyPolen.setOnClickListener(this);

        showAlerts.setOnClickListener(this);

    }

    /**
     * Switches between the timeline and the empty placeholder based on mDataList alone; a null
     * list counts as empty.
     */
    private void updatedUI() {
        if (mDataList != null && mDataList.size()>0) {
            rlTimeLine.setVisibility(View.VISIBLE);
            rlempty.setVisibility(View.GONE);
        } else {
            rlTimeLine.setVisibility(View.GONE);
            rlempty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The history button is hidden in every case. The header shows name, email and premium text,
     * then picks one of four picture cases from the stored photo URL, the Facebook id and which
     * social login is active.
     */
    private void initHeaderView(View rootView, Usuario usuario) {
        btnHistorial.setVisibility(View.GONE);
        if (usuario != null) {
            imgViewUser = (ImageView) rootView.findViewById(R.id.imageView_user);
            ppv = (ProfilePictureView) rootView.findViewById(R.id.imgProfileFacebook);
            textViewUserName = (TextView) rootView.findViewById(R.id.textview_username);
            textViewCodVet = (TextView) rootView.findViewById(R.id.textview_cod_vet);
            textViewImei = (TextView) rootView.findViewById(R.id.textview_imei);
            textViewUserName.setText(usuario.getNombre());
            textViewCodVet.setText(usuario.getEmail());
            // These defaults are overwritten only by the Facebook branch below.
            textViewImei.setText(Vespa.loadDataPremiumVersionVespa(getActivity()));
            // The Facebook picture view starts hidden, and only the Facebook case makes it
            // visible.
            ppv.setVisibility(View.INVISIBLE);
            // Own photo URL with neither Facebook nor Google connected: Picasso loads it, fitted
            // to the view, with a placeholder and an error image.
            if (usuario.getUrlphotoperfil() != null && !usuario.getUrlphotoperfil().isEmpty() && !Vespa.isFacebookConnect(getActivity()) && !Vespa.isGoogleConnect(getActivity())) {
                Picasso.with(getActivity().getApplicationContext())
                        .load(usuario.getUrlphotoperfil())
                        .fit()
                        .placeholder(R.mipmap.icon_farmer_two)
                        .error(R.drawable.imagen_no_disponible)
                        .into(imgViewUser);
            } else if (usuario.getIdFacebook() != null && !usuario.getIdFacebook().isEmpty() && Vespa.isFacebookConnect(getActivity()) && !Vespa.isGoogleConnect(getActivity())) {
                // Facebook id present, Facebook connected and Google not: the Facebook picture is
                // shown cropped, and the text lines show the Facebook name and id. The third line
                // falls back to the user's profile when no premium text is stored.
                ppv.setVisibility(View.VISIBLE);
                ppv.setCropped(true);
                ppv.setProfileId(usuario.getIdFacebook());
                textViewUserName.setText(usuario.getNameFacebook() != null ? usuario.getNameFacebook() : "");
                textViewCodVet.setText(usuario.getIdFacebook());
                textViewImei.setText(Vespa.loadDataPremiumVersionVespa(getActivity()) != null ? Vespa.loadDataPremiumVersionVespa(getActivity()) : usuario.getPerfil());
            } else if (usuario.getUrlphotoperfil() != null && !usuario.getUrlphotoperfil().isEmpty() && !Vespa.isFacebookConnect(getActivity()) && Vespa.isGoogleConnect(getActivity())) {
                // Photo URL with Google connected and Facebook not: the same text as the defaults,
                // and the photo is loaded with a placeholder but no error image.
                Picasso.with(getContext()).load(usuario.getUrlphotoperfil()).fit().placeholder(R.mipmap.icon_farmer_two).into(imgViewUser);
                textViewUserName.setText(usuario.getNombre());
                textViewCodVet.setText(usuario.getEmail());
                textViewImei.setText(Vespa.loadDataPremiumVersionVespa(getActivity()));
            } else {
                // Any other combination, including both logins active or a missing URL or id,
                // shows the default farmer icon.
                Picasso.with(getActivity()
                        .getApplicationContext()).load(R.mipmap.icon_farmer_two).fit().into(imgViewUser);
            }
            if (usuariosVespa != null) {
                // Checked only when modomonte equals "1"; a null, empty or other value unchecks
                // the box. A null usuariosVespa leaves the box as it was.
                if (usuariosVespa.getModomonte() != null && !usuariosVespa.getModomonte().isEmpty() && usuariosVespa.getModomonte().equals("1")) {
                    modeMountain.setChecked(true);
                } else {
                    modeMountain.setChecked(false);
                }
            }
        }
    }

    /**
     * Configures a chart as a static display and fills it through setData. rootView is only where
     * tvX and tvY are looked up, and the chart buttons pass the clicked view for it.
     */
    private void initViewChart(View rootView, HorizontalBarChart chart, int tamg_M_trabalo, String title, String des) {

        tvX = (TextView) rootView.findViewById(R.id.tvXMax);
        tvY = (TextView) rootView.findViewById(R.id.tvYMax);

        chart.setOnChartValueSelectedListener(this);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        // With touch off, taps do not highlight bars, and pinch zoom is also turned off below.
        chart.setTouchEnabled(false);

        // An empty description keeps the chart from drawing any description text.
        Description description = new Description();
        description.setText("");

        chart.setDescription(description);
        // MPAndroidChart stops drawing value labels once more entries than this are visible.
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(false);

        chart.setEnabled(false);

        chart.setDrawGridBackground(true);

        // X axis labels sit at the bottom with an axis line but no vertical grid lines; their text
        // comes from the LabelFormatter that setData installs.
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(0.3f);
        xAxis.setDrawLabels(true);

        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setDrawAxisLine(true);
        yAxisLeft.setDrawGridLines(true);
        yAxisLeft.setGridLineWidth(0.3f);
        // Both value axes start at zero, so every bar is measured from a zero baseline.
        yAxisLeft.setAxisMinimum(0f);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setDrawAxisLine(true);
        yAxisRight.setDrawGridLines(true);
        yAxisRight.setAxisMinimum(0f);

        // The user name is appended to the dataset label; with no stored name an empty string is
        // appended instead.
        setData(chart, tamg_M_trabalo, TAM_M_RANGE, Vespa.loadUserNameVespa(getActivity()) != null ? Vespa.loadUserNameVespa(getActivity()) : "", xAxis, yAxisLeft, yAxisRight, title, des);

        // The bars grow along the value axis over 2500 ms each time the chart is drawn.
        chart.animateY(2500);

        // The legend sits below the chart on the left, with small legend forms spaced 4 apart.
        Legend mLegend = chart.getLegend();

        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLegend.setFormSize(8f);
        mLegend.setXEntrySpace(4f);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * on Create options menu.
     *
     * @param menu     menu.
     * @param inflater inflater.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the shared menu and removes the listed items. actionSave stays but is hidden
        // until the showChart button reveals it.
        inflater.inflate(R.menu.bar, menu);
        menu.removeItem(R.id.action_delete);
        menu.removeItem(R.id.action_settings);
        menu.removeItem(R.id.action_discard);
        menu.removeItem(R.id.action_load_data);
        menu.removeItem(R.id.action_load_list_sort);
        menu.removeItem(R.id.action_help);
        menu.removeItem(R.id.action_share);
        menu.removeItem(R.id.action_rating);
        menu.removeItem(R.id.action_changelist);
        menu.removeItem(R.id.action_export);
        menu.removeItem(R.id.action_news);
        menu.removeItem(R.id.action_preferences);
        menu.findItem(R.id.actionSave).setVisible(false);
        menu.removeItem(R.id.action_traps);
        // Kept so onClick can reveal actionSave later.
        this.menu = menu;
    }

    /**
     * when menu items are selected.
     *
     * @param item The selected item
     * @return boolean true to display the menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only actionSave is handled here, and the method returns true below for any item.
        if (item.getItemId() == R.id.actionSave) {
            // save the visible charts to the gallery
            mFirebaseAnalytics.logEvent("save_evo", params);
            // A chart is saved only when it is shown and already laid out with a non-zero size.
            // The file name joins the chart title, user name and current time in milliseconds, and
            // 50 is the JPEG quality.
            if (mChart != null && mChart.isShown()) {
                // The snackbar confirms only a successful save; a failed save shows nothing.
                if (mChart.getWidth() > 0 && mChart.getHeight() > 0)
                    if (mChart != null && mChart.saveToGallery(getString(R.string.card_index_state_alert) + "_" + Vespa.loadUserNameVespa(getActivity()) + "_" + System.currentTimeMillis() + ".jpg", 50)) {
                        Util.snackbar(mChart.getRootView(), getActivity(), getString(R.string.alert_message_fragment_fichas_evolution_export_report));
                    }
            }

            if (mChartAsent != null && mChartAsent.isShown()) {
                if (mChartAsent.getWidth() > 0 && mChartAsent.getHeight() > 0)
                    if (mChartAsent != null && mChartAsent.saveToGallery(getString(R.string.card_index_apiary) + "_" + Vespa.loadUserNameVespa(getActivity()) + "_" + System.currentTimeMillis() + ".jpg", 50)) {
                        Util.snackbar(mChartAsent.getRootView(), getActivity(), getString(R.string.alert_message_fragment_fichas_evolution_export_report));
                    }
            }

            // isShown also checks the parents, so nothing is saved while scrollViewCard is hidden,
            // and since the chart buttons keep one chart visible a save normally writes a single
            // file.
            if (mChartExplo != null && mChartExplo.isShown()) {
                if (mChartExplo.getWidth() > 0 && mChartExplo.getHeight() > 0)
                    if (mChartExplo != null && mChartExplo.saveToGallery(getString(R.string.card_index_explotation) + "_" + Vespa.loadUserNameVespa(getActivity()) + "_" + System.currentTimeMillis() + ".jpg", 50)) {
                        Util.snackbar(mChartExplo.getRootView(), getActivity(), getString(R.string.alert_message_fragment_fichas_evolution_export_report));
                    }
            }

            if (mMielPolen != null && mMielPolen.isShown()) {
                if (mMielPolen.getWidth() > 0 && mMielPolen.getHeight() > 0)
                    if (mMielPolen != null && mMielPolen.saveToGallery(getString(R.string.card_index_harvest) + "_" + Vespa.loadUserNameVespa(getActivity()) + "_" + System.currentTimeMillis() + ".jpg", 50)) {
                        Util.snackbar(mMielPolen.getRootView(), getActivity(), getString(R.string.alert_message_fragment_fichas_evolution_export_report));
                    }
            }

            if (mvigorHive != null && mvigorHive.isShown()) {
                if (mvigorHive.getWidth() > 0 && mvigorHive.getHeight() > 0)
                    if (mvigorHive != null && mvigorHive.saveToGallery(getString(R.string.card_index_state_hives) + "_" + Vespa.loadUserNameVespa(getActivity()) + "_" + System.currentTimeMillis() + ".jpg", 50)) {
                        Util.snackbar(mvigorHive.getRootView(), getActivity(), getString(R.string.alert_message_fragment_fichas_evolution_export_report));
                    }
            }

        }
        // Consumes every item, including those this fragment does not handle.
        return true;
    }

    // URI user interaction listener interface.
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // throws a ClassCastException that names the activity.
            mListener = (OnFragmentInteractionListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        mListener = null;
    }

    /**
     * Reused on every selection so onValueSelected allocates no new rectangle.
     */
    protected RectF mOnValueSelectedRectF = new RectF();

    // implementing OnChartValueSelectedListener
    public void onValueSelected(Entry e, Highlight h) {

        // A null entry ends the method before any cast.
        if (e == null)
            return;

        if (e == null)
            return;

        RectF bounds = mOnValueSelectedRectF;
        // The entry is cast to BarEntry, and mChart writes that bar's pixel bounds into the shared
        // rectangle.
        mChart.getBarBounds((BarEntry) e, bounds);

        // getPosition returns a pooled MPPointF, which has to go back to the pool once the method
        // is done with it.
        MPPointF position = mChart.getPosition(e, YAxis.AxisDependency.LEFT);

        MPPointF.recycleInstance(position);
    }

    // implementing OnChartValueSelectedListener
    public void onNothingSelected() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any seek-bar move just redraws mChart with the data it already has.
        mChart.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * update chart outside.
     */
    public void updateChartOutSide() {
        // Draws the apiary chart with the stored rootView. cargarAdaptadorBDD calls it after each
        // timeline load, and being public it can also be called from outside the fragment.
        initViewChart(rootView, mChartAsent, TAM_M_TRABALLO, getString(R.string.card_index_apiary), getString(R.string.string_premium_advanced_item_ubications_asentamientos));
    }

    @Override   // CLICK LISTNER
    public void onClick(View v) {
        // Chart buttons set which chart is visible and then draw it. Header buttons switch between
        // timeline and charts, open other screens or toggle mountain mode.
        switch (v.getId()) {
            case R.id.showChart:
                // Hides the timeline and the placeholder, shows the chart scroll view and reveals
                // the save action.
                rlTimeLine.setVisibility(View.GONE);
                rlempty.setVisibility(View.GONE);
                scrollViewCard.setVisibility(View.VISIBLE);
                menu.findItem(R.id.actionSave).setVisible(true);
                mFirebaseAnalytics.logEvent("button_evolution", params);
                break;
            case R.id.editDataFichaje:
                // Editing needs a network connection and is refused with a toast while a Facebook
                // or Google login is active. The event is logged in every case.
                if (Util.checkNetwork(getActivity())) {
                    if (Vespa.isFacebookConnect(getActivity()) || Vespa.isGoogleConnect(getActivity())) {
                        Util.toast(getActivity().getApplicationContext(), getString(R.string.alert_message_facebook_edit_picture));
                    } else {
                        goToEditFicha();
                    }
                } else {
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
                }
                mFirebaseAnalytics.logEvent("button_profile", params);
                break;
            case R.id.imglinked:
                // Logs the shop event, then asks HomeActivity to leave the app; the cast requires
                // the host activity to be a HomeActivity.
                params.putString("linked", "vinculacion");
                mFirebaseAnalytics.logEvent("shop", params);
                ((HomeActivity) getActivity()).goToExitApp(getString(R.string.shop));
                break;
            case R.id.modo_monte:
                // Checking the box only logs an event and shows an alert; nothing is stored here.
                if (modeMountain.isChecked()) {

                    params.putString("monte", "item_monte");
                    mFirebaseAnalytics.logEvent(getString(R.string.alert_title_modo_monte), params);

                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_done));

                } else {
                    // Unchecking restores the box from the stored record, so it stays checked when
                    // modomonte is "1" and unchecks otherwise.
                    if (usuariosVespa != null) {
                        if (usuariosVespa.getModomonte() != null && !usuariosVespa.getModomonte().isEmpty() && usuariosVespa.getModomonte().equals("1")) {
                            modeMountain.setChecked(true);
                        } else {
                            modeMountain.setChecked(false);
                        }
                    }
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_done));
                }
                break;
            case R.id.showHistorialSessiones:
                mFirebaseAnalytics.logEvent("button_historial", params);
                // The history screen opens only with a network connection; otherwise an alert is
                // shown.
                if (Util.checkNetwork(getActivity()))
                    goToHistorialSesiones();
                else
                    Util.alert(getActivity(), getString(R.string.alert_modo_monte_online_title), getString(R.string.alert_modo_monte_online_subtitle));
                break;
// --------------------------- chart
            case R.id.showApiarys:
                // Clears the six product texts and hides them together with tpApiarys, since only
                // the harvest and vigor charts use them.
                tpProApitoxina.setText("");
                tpProCera.setText("");
                tpProJalea.setText("");
                tpProMiel.setText("");
                tpProPolen.setText("");
                tpPropoleo.setText("");
                tpApiarys.setVisibility(View.GONE);
                tpProApitoxina.setVisibility(View.GONE);
                tpProCera.setVisibility(View.GONE);
                tpProJalea.setVisibility(View.GONE);
                tpProMiel.setVisibility(View.GONE);
                tpProPolen.setVisibility(View.GONE);
                tpPropoleo.setVisibility(View.GONE);
                mChart.setVisibility(View.GONE);
                mChartAsent.setVisibility(View.VISIBLE);
                mChartExplo.setVisibility(View.GONE);
                mMielPolen.setVisibility(View.GONE);
                mvigorHive.setVisibility(View.GONE);
                tpInfoHeader.setText(getString(R.string.card_index_apiary));
                // The clicked button, not rootView, is passed as the view for initViewChart.
                initViewChart(v, mChartAsent, TAM_M_TRABALLO, getString(R.string.card_index_apiary), getString(R.string.string_premium_advanced_item_ubications_asentamientos));
                mFirebaseAnalytics.logEvent("button_show_apiarys", params);
                break;
            case R.id.showAlerts:
                tpProApitoxina.setText("");
                tpProCera.setText("");
                tpProJalea.setText("");
                tpProMiel.setText("");
                tpProPolen.setText("");
                tpPropoleo.setText("");
                tpApiarys.setVisibility(View.GONE);
                tpProApitoxina.setVisibility(View.GONE);
                tpProCera.setVisibility(View.GONE);
                tpProJalea.setVisibility(View.GONE);
                tpProMiel.setVisibility(View.GONE);
                tpProPolen.setVisibility(View.GONE);
                tpPropoleo.setVisibility(View.GONE);
                // Same pattern for alerts: mChart is shown, the other charts are hidden, and the
                // alerts description picks the alerts branch of setData.
                mChart.setVisibility(View.VISIBLE);
                mChartAsent.setVisibility(View.GONE);
                mChartExplo.setVisibility(View.GONE);
                mMielPolen.setVisibility(View.GONE);
                mvigorHive.setVisibility(View.GONE);
                tpInfoHeader.setText(getString(R.string.card_index_state_alert));
                initViewChart(v, mChart, TAM_M_TRABALLO_ALERTS, getString(R.string.card_index_state_alert), getString(R.string.card_index_state_alert_title));
                mFirebaseAnalytics.logEvent("button_show_alerts", params);
                break;
            case R.id.showExplotation:
                tpProApitoxina.setText("");
                tpProCera.setText("");
                tpProJalea.setText("");
                tpProMiel.setText("");
                tpProPolen.setText("");
                tpPropoleo.setText("");
                tpApiarys.setVisibility(View.GONE);
                tpProApitoxina.setVisibility(View.GONE);
                tpProCera.setVisibility(View.GONE);
                tpProJalea.setVisibility(View.GONE);
                tpProMiel.setVisibility(View.GONE);
                tpProPolen.setVisibility(View.GONE);
                tpPropoleo.setVisibility(View.GONE);

                mChart.setVisibility(View.GONE);
                mChartAsent.setVisibility(View.GONE);
                mChartExplo.setVisibility(View.VISIBLE);
                mMielPolen.setVisibility(View.GONE);
                mvigorHive.setVisibility(View.GONE);
                tpInfoHeader.setText(getString(R.string.card_index_explotation));
                // The item_home_fragment_explo description picks the explotation branch of
                // setData.
                initViewChart(v, mChartExplo, TAM_M_TRABALLO, getString(R.string.card_index_explotation), getString(R.string.item_home_fragment_explo));
                mFirebaseAnalytics.logEvent("button_show_explotations", params);
                break;
            case R.id.showHoneyPolen:
                tpProApitoxina.setText("");
                tpProCera.setText("");
                tpProJalea.setText("");
                tpProMiel.setText("");
                tpProPolen.setText("");
                tpPropoleo.setText("");
                // The harvest chart shows all seven texts, and setData then fills six of them with
                // the best apiary per product.
                tpApiarys.setVisibility(View.VISIBLE);
                tpProApitoxina.setVisibility(View.VISIBLE);
                tpProCera.setVisibility(View.VISIBLE);
                tpProJalea.setVisibility(View.VISIBLE);
                tpProMiel.setVisibility(View.VISIBLE);
                tpProPolen.setVisibility(View.VISIBLE);
                tpPropoleo.setVisibility(View.VISIBLE);

                mChart.setVisibility(View.GONE);
                mChartAsent.setVisibility(View.GONE);
                mChartExplo.setVisibility(View.GONE);
                mMielPolen.setVisibility(View.VISIBLE);
                mvigorHive.setVisibility(View.GONE);
                tpInfoHeader.setText(getString(R.string.card_index_harvest));
                initViewChart(v, mMielPolen, TAM_M_TRABALLO, getString(R.string.card_index_harvest), getString(R.string.title_button_cosecha));
                mFirebaseAnalytics.logEvent("button_show_productions", params);
                break;
            case R.id.showVigorHive:
                tpProApitoxina.setText("");
                tpProCera.setText("");
                tpProJalea.setText("");
                tpProMiel.setText("");
                tpProPolen.setText("");
                tpPropoleo.setText("");
                // The vigor chart shows only the best and worst hive lines; setData hides them
                // again when fewer than two hives have a vigor.
                tpApiarys.setVisibility(View.GONE);
                tpProApitoxina.setVisibility(View.VISIBLE);
                tpProCera.setVisibility(View.VISIBLE);
                tpProJalea.setVisibility(View.GONE);
                tpProMiel.setVisibility(View.GONE);
                tpProPolen.setVisibility(View.GONE);
                tpPropoleo.setVisibility(View.GONE);

                mChart.setVisibility(View.GONE);
                mChartAsent.setVisibility(View.GONE);
                mChartExplo.setVisibility(View.GONE);
                mMielPolen.setVisibility(View.GONE);
                mvigorHive.setVisibility(View.VISIBLE);
                tpInfoHeader.setText(getString(R.string.card_index_state_hives));
                initViewChart(v, mvigorHive, TAM_M_TRABALLO, getString(R.string.card_index_state_hives), getString(R.string.info_analytic_button_vigorHive));
                mFirebaseAnalytics.logEvent("button_show_state_hives", params);
                break;
// --------------------------- fin chart
            case R.id.showTimeLine:
                // A null list counts as non-empty here, but cargarAdaptadorBDD below sets the
                // placeholder and timeline visibility again anyway.
                if (timeLineList != null && timeLineList.size() == 0) {
                    rlempty.setVisibility(View.VISIBLE);
                } else {
                    rlempty.setVisibility(View.GONE);
                }
                rlTimeLine.setVisibility(View.VISIBLE);
                scrollViewCard.setVisibility(View.GONE);
                mFirebaseAnalytics.logEvent("button_timeline", params);
                // Reloads the timeline from the local DAO, which also redraws the apiary chart.
                cargarAdaptadorBDD();
                break;
        }
    }

    // cambia state modo monte local
    public void updateCheckedModeMountain() {
        // Reads a fresh record into a local variable, while the usuariosVespa field keeps the
        // record loaded in onCreate. A null record leaves the box unchanged.
        UsuariosVespa usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById(usuario.getEmail());
        if (usuariosVespa != null) {
            if (usuariosVespa.getModomonte() != null && !usuariosVespa.getModomonte().isEmpty() && usuariosVespa.getModomonte().equals("1")) {
                modeMountain.setChecked(true);
            } else {
                modeMountain.setChecked(false);
            }
        }
    }

    // alert es necesario para la descarga de datos
    private void showAdvertDownloadData(final Activity activity) {
        // A dialog that cannot be cancelled: both buttons uncheck the box and dismiss it, and only
        // the positive button starts the sync for the session email.
        new AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog)
                .setMessage(getString(R.string.alert_modo_monte_done) + "\n" + getString(R.string.info_data_rewrite))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modeMountain.setChecked(false);
                        dialog.dismiss();
                        startSync(activity, Vespa.loadUserInSessiomEmail(activity));
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        modeMountain.setChecked(false);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * start sincronyzatior.
     *
     * @param activiy      activity.
     * @param emailUsuario user login.
     */
    public void startSync(Activity activiy, String emailUsuario) {
        // Hands the download of the user's mountain-mode data to ApiRestCallManagers.
        ApiRestCallManagers.getALL_DATA_Modo_Monte_ByUser(activiy, emailUsuario);
    }

    private void goToEditFicha() {
        // Passes the Usuario under the extra key "usuario" and starts the edit screen for a
        // result.
        Intent intent = new Intent(getActivity(), EditProfileUserFichajeCampo.class);
        intent.putExtra("usuario", usuario);
        startActivityForResult(intent, 505);

    }

    private void goToHistorialSesiones() {
        // Starts the session history screen with no extras.
        startActivity(new Intent(getActivity(), HistorialSessiones.class));
    }

    /**
     * Builds one bar dataset: des decides which records are counted, each label added to xVals
     * pairs with the bar added to yVals1 at the same step, and the chart receives both. It also
     * rewrites the balance line, and the harvest and vigor branches fill the product texts.
     */
    private void setData(HorizontalBarChart chart, int count, float range, String addText, XAxis xAxis, YAxis yAxisLeft, YAxis yAxisRight, String title, String des) {
        // Set only in the harvest branch, where it divides the product totals.
        int totalColmenasActivasUsuario = 0;

        // Every DAO query below is keyed by the session user's email.
        String user = Vespa.loadUserInSessiomEmail(getActivity());

        float kmRecorridos = 0;

        float litros = 0;

        // Building chart data

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals = new ArrayList<String>();

        // Trip kilometres and litres are summed over all of the user's trips before any branch
        // runs. Null or empty strings add nothing, and a string Float.parseFloat cannot read
        // throws NumberFormatException out of setData. For example, trips of "12.5" and "7" km
        // give 19.5.
        if (DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user) != null && DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user).size() > 0) {
            for (Desplazamiento desplazamiento : DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user)) {
                if (desplazamiento != null) {
                    if (desplazamiento.getKm_recorridos() != null && !desplazamiento.getKm_recorridos().isEmpty()) {
                        kmRecorridos += Float.parseFloat(desplazamiento.getKm_recorridos());
                    }
                    if (desplazamiento.getLitros() != null && !desplazamiento.getLitros().isEmpty()) {
                        litros += Float.parseFloat(desplazamiento.getLitros());
                    }
                }
            }
        }

        // Branches are tried in order by comparing des with string resources; a des that matches
        // none of the four falls through to the vigor ranking.
        if (des.equals(getString(R.string.card_index_state_alert_title))) {
            // Bars 0 to 2 count all, pending and verified Meta records for the user.
            xVals.add(mTraballoAlerts[0]);
            yVals1.add(new BarEntry(0, DAOFactory.getInstance().getMetaDAO().findByUser(user).size()));

            xVals.add(mTraballoAlerts[1]);
            yVals1.add(new BarEntry(1, DAOFactory.getInstance().getMetaDAO().findByUserPendiente(user).size()));

            xVals.add(mTraballoAlerts[2]);
            yVals1.add(new BarEntry(2, DAOFactory.getInstance().getMetaDAO().findByUserVerified(user).size()));

            xVals.add(mTraballoAlerts[3]);
            // Bars 3 to 5 are always zero.
            yVals1.add(new BarEntry(3, 0));

            xVals.add(mTraballoAlerts[4]);
            yVals1.add(new BarEntry(4, 0));

            xVals.add(mTraballoAlerts[5]);
            yVals1.add(new BarEntry(5, 0));
        } else if (des.equals(getString(R.string.item_home_fragment_explo))) {
            // Each bar is the size of one DAO list for the user, in mTraballoExplos order.
            xVals.add(mTraballoExplos[0]);
            yVals1.add(new BarEntry(0, DAOFactory.getInstance().getAnaliticaDAO().findByUser(user).size()));

            xVals.add(mTraballoExplos[1]);
            yVals1.add(new BarEntry(1, DAOFactory.getInstance().getPreeiscripcionTratamientoDAO().findByUser(user).size()));

            xVals.add(mTraballoExplos[2]);
            yVals1.add(new BarEntry(2, DAOFactory.getInstance().getControlVeterinarioDAO().findByUser(user).size()));

            xVals.add(mTraballoExplos[3]);
            yVals1.add(new BarEntry(3, DAOFactory.getInstance().getResiduosDAO().findByUser(user).size()));

            xVals.add(mTraballoExplos[4]);
            yVals1.add(new BarEntry(4, DAOFactory.getInstance().getActuacionDAO().findByUser(user).size()));

            xVals.add(mTraballoExplos[5]);
            yVals1.add(new BarEntry(5, DAOFactory.getInstance().getEplotacionDAO().getListExploByUser(user, false).size()));

            xVals.add(mTraballoExplos[6]);
            yVals1.add(new BarEntry(6, DAOFactory.getInstance().getColmenaDAO().findByUser(user).size()));
        } else if (des.equals(getString(R.string.string_premium_advanced_item_ubications_asentamientos))) {
            // Bars 0, 1 and 4 to 8 are record counts; bars 2 and 3 are money totals.
            xVals.add(mTraballo[0]);
            yVals1.add(new BarEntry(0, DAOFactory.getInstance().getReinaDAO().findByUser(user).size()));

            xVals.add(mTraballo[1]);
            yVals1.add(new BarEntry(1, DAOFactory.getInstance().getAlimentacionDAO().findByUser(user).size()));

            xVals.add(mTraballo[2]);
            // Money totals are rounded to int before being plotted.
            yVals1.add(new BarEntry(2, DAOFactory.getInstance().getGastoDAO().getTotalGastos(user).intValue()));

            // intValue drops the fraction, so an income total of 40.7 plots as 40.
            xVals.add(mTraballo[3]);
            yVals1.add(new BarEntry(3, DAOFactory.getInstance().getIngresoDAO().getTotalIngresos(user).intValue()));

            xVals.add(mTraballo[4]);
            yVals1.add(new BarEntry(4, DAOFactory.getInstance().getDesplazamientoDAO().findByUser(user).size()));

            xVals.add(mTraballo[5]);
            yVals1.add(new BarEntry(5, DAOFactory.getInstance().getInspeccionDAO().findByUser(user).size()));

            xVals.add(mTraballo[6]);
            yVals1.add(new BarEntry(6, DAOFactory.getInstance().getAsentamientoDAO().findByUser(user).size()));

            xVals.add(mTraballo[7]);
            yVals1.add(new BarEntry(7, DAOFactory.getInstance().getColmenaDAO().findByUser(user).size()));

            xVals.add(mTraballo[8]);
            yVals1.add(new BarEntry(8, DAOFactory.getInstance().getCosechaDAO().findByUser(user).size()));

            xVals.add(mTraballo[9]);
            // Bars 9 and 10 take the trip sums computed above, so they keep their fractions.
            yVals1.add(new BarEntry(9, kmRecorridos));

            xVals.add(mTraballo[10]);
            yVals1.add(new BarEntry(10, litros));
        } else if (des.equals(getString(R.string.title_button_cosecha))) {
            // Names of the best apiary per product; each stays empty when no harvest of that
            // product can be traced to an apiary.
            String apitoxina = "";
            String polen = "";
            String jalea = "";
            String miel = "";
            String propoleo = "";
            String cera = "";
            // Per-apiary totals keyed by apiary name, so two apiaries with the same name share one
            // total.
            HashMap<String, Float> apitoxinaByApiary = new HashMap<String, Float>();
            HashMap<String, Float> ceraByApiary = new HashMap<String, Float>();
            HashMap<String, Float> mielByApiary = new HashMap<String, Float>();
            HashMap<String, Float> polenByApiary = new HashMap<String, Float>();
            HashMap<String, Float> jaleaByApiary = new HashMap<String, Float>();
            HashMap<String, Float> propoleoByApiary = new HashMap<String, Float>();

            float vApitoxina = 0;
            float vPolen = 0;
            float vJalea = 0;
            float vMiel = 0;
            float vPropoleo = 0;
            float vCera = 0;

            // The divisor counts all of the session user's hives from the hive DAO.
            totalColmenasActivasUsuario = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity())).size();

            // A null or empty harvest list leaves all six totals at zero.
            if (DAOFactory.getInstance().getCosechaDAO().findByUser(user) != null && DAOFactory.getInstance().getCosechaDAO().findByUser(user).size() > 0) {
                for (Cosecha cosecha : DAOFactory.getInstance().getCosechaDAO().findByUser(user)) {
                    if (cosecha != null && cosecha.getProducto_cosecha() != null) {
                        // A harvest with no product is skipped. Each harvest is added only to the
                        // sum whose mTraballoProduction label it matches exactly, and any other
                        // product name is ignored.
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[5])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vApitoxina += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[4])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vCera += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[3])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vJalea += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[2])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vMiel += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[1])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vPolen += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                        if (cosecha.getProducto_cosecha().equals(mTraballoProduction[0])) {
                            if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                vPropoleo += Float.parseFloat(cosecha.getCantidad());
                            }
                        }
                    }
                }
            }

            // bar x uses label xVals[x], i.e. mTraballoProduction[5 - x]
            xVals.add(mTraballoProduction[5]);
            // Bars are added in reverse, so bar x gets label xVals[5 - x] while its value comes
            // from a product in a different slot, e.g. bar 5 carries vPropoleo under the label
            // mTraballoProduction[5]. Each value is the total quantity divided by the user's hive
            // count, so 30 units over 3 hives draws a bar of 10. With zero hives every bar is
            // drawn as zero.
            yVals1.add(new BarEntry(5, totalColmenasActivasUsuario > 0 ? vPropoleo / (float) totalColmenasActivasUsuario : 0f));
            xVals.add(mTraballoProduction[4]);
            yVals1.add(new BarEntry(4, totalColmenasActivasUsuario > 0 ? vPolen / (float) totalColmenasActivasUsuario : 0f));
            xVals.add(mTraballoProduction[3]);
            yVals1.add(new BarEntry(3, totalColmenasActivasUsuario > 0 ? vMiel / (float) totalColmenasActivasUsuario : 0f));
            xVals.add(mTraballoProduction[2]);
            yVals1.add(new BarEntry(2, totalColmenasActivasUsuario > 0 ? vJalea / (float) totalColmenasActivasUsuario : 0f));
            xVals.add(mTraballoProduction[1]);
            yVals1.add(new BarEntry(1, totalColmenasActivasUsuario > 0 ? vCera / (float) totalColmenasActivasUsuario : 0f));
            xVals.add(mTraballoProduction[0]);
            yVals1.add(new BarEntry(0, totalColmenasActivasUsuario > 0 ? vApitoxina / (float) totalColmenasActivasUsuario : 0f));

            // Resets the colours that the vigor branch sets on these two texts, green and red.
            tpProApitoxina.setTextColor(getResources().getColor(R.color.black));
            tpProCera.setTextColor(getResources().getColor(R.color.black));

            // mejor rendimiento de apiario
            if (DAOFactory.getInstance().getCosechaDAO().findByUser(user) != null && DAOFactory.getInstance().getCosechaDAO().findByUser(user).size() > 0) {
                // A harvest reaches an apiary through its hive: getIdColmena finds the hive, and
                // the hive's getApiario finds the apiary. A harvest whose hive or apiary is not
                // found is left out of the per-apiary totals but still counts in the bar values
                // above.
                for (Cosecha cosecha : DAOFactory.getInstance().getCosechaDAO().findByUser(user)) {
                    if (cosecha != null && cosecha.getProducto_cosecha() != null) {
                        Colmena colmena = DAOFactory.getInstance().getColmenaDAO().findById(cosecha.getIdColmena());
                        if (colmena != null) {
                            Asentamiento asentamiento = DAOFactory.getInstance().getAsentamientoDAO().findById(colmena.getApiario());
                            if (asentamiento != null) {
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[5])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        // Each apiary keeps the sum of its harvests for that
                                        // product. For example, harvests of 5 then 2 from the
                                        // same apiary give 7.
                                        addToApiary(apitoxinaByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[4])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        addToApiary(ceraByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[3])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        addToApiary(jaleaByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[2])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        addToApiary(mielByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[1])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        addToApiary(polenByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                                if (cosecha.getProducto_cosecha().equals(mTraballoProduction[0])) {
                                    if (cosecha.getCantidad() != null && !cosecha.getCantidad().isEmpty()) {
                                        float vproductivity = Float.parseFloat(cosecha.getCantidad());
                                        addToApiary(propoleoByApiary, asentamiento.getNombre(), vproductivity);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Collections.max finds the largest total, and getKeyFromValue returns the first
            // apiary with that total in HashMap order. For example, {A: 7, B: 4} gives A; on a tie
            // the pick depends on iteration order.
            apitoxina = apitoxinaByApiary.values().size() > 0 ? getKeyFromValue(apitoxinaByApiary, Collections.max(apitoxinaByApiary.values())).toString() : "";
            jalea = jaleaByApiary.values().size() > 0 ? getKeyFromValue(jaleaByApiary, Collections.max(jaleaByApiary.values())).toString() : "";
            cera = ceraByApiary.values().size() > 0 ? getKeyFromValue(ceraByApiary, Collections.max(ceraByApiary.values())).toString() : "";
            miel = mielByApiary.values().size() > 0 ? getKeyFromValue(mielByApiary, Collections.max(mielByApiary.values())).toString() : "";
            polen = polenByApiary.values().size() > 0 ? getKeyFromValue(polenByApiary, Collections.max(polenByApiary.values())).toString() : "";
            propoleo = propoleoByApiary.values().size() > 0 ? getKeyFromValue(propoleoByApiary, Collections.max(propoleoByApiary.values())).toString() : "";

            // Each string resource takes the apiary name as its format argument, which is empty
            // when no apiary was found.
            tpProApitoxina.setText(getString(R.string.info_best_apiary_productivity_apitoxina, apitoxina));
            tpProCera.setText(getString(R.string.info_best_apiary_productivity_cera, cera));
            tpProJalea.setText(getString(R.string.info_best_apiary_productivity_jalea, jalea));
            tpProMiel.setText(getString(R.string.info_best_apiary_productivity_miel, miel));
            tpProPolen.setText(getString(R.string.info_best_apiary_productivity_polen, polen));
            tpPropoleo.setText(getString(R.string.info_best_apiary_productivity_propoleo, propoleo));
        } else {
            //ranking colmenas
            mTraballoHives = new String[DAOFactory.getInstance().getColmenaDAO().findByVigor(Vespa.loadUserInSessiomEmail(getActivity())).size()];
            // Both arrays are sized from the same findByVigor query, so index i of either refers
            // to the i-th hive that query returns.
            mTraballoHivesStrength = new String[DAOFactory.getInstance().getColmenaDAO().findByVigor(Vespa.loadUserInSessiomEmail(getActivity())).size()];
            bestHive = new ArrayList<>();

            // A hive with a null or empty vigor leaves both slots null and adds nothing to
            // bestHive.
            for (int i = 0; i < mTraballoHives.length; i++) {
                Colmena colmena = DAOFactory.getInstance().getColmenaDAO().findByVigor(Vespa.loadUserInSessiomEmail(getActivity())).get(i);
                if (colmena != null && colmena.getVigor() != null && !colmena.getVigor().isEmpty()) {
                    mTraballoHives[i] = colmena.getNombre();
                    mTraballoHivesStrength[i] = colmena.getVigor();
                    bestHive.add(colmena.getVigor());
                }
            }

            String bestProductivityHive = "";
            String loserProductivityHive = "";
            String bestHiveInfo = "";
            String loserHiveInfo = "";
            float vproductivity = 0;
            if (bestHive != null && bestHive.size() > 0) {
                // Vigor strings are compared as integers, so "10" beats "9" where a plain string
                // compare would not; a vigor that is not an integer makes Integer.valueOf throw.
                Comparator<String> intComparator = new Comparator<String>() {
                    @Override
                    public int compare(String s1, String s2) {
                        return Integer.valueOf(s1).compareTo(Integer.valueOf(s2));
                    }
                };
                bestProductivityHive = Collections.max(bestHive, intComparator);
                loserProductivityHive = Collections.min(bestHive, intComparator);
            }

            // One bar per hive: bar i takes that hive's vigor as its value and its name as its
            // label.
            if (mTraballoHives != null && mTraballoHivesStrength != null && mTraballoHives.length > 0 && mTraballoHivesStrength.length > 0) {
                for (int i = 0; i < mTraballoHives.length; i++) {
                    vproductivity = Float.parseFloat(mTraballoHivesStrength[i]);
                    xVals.add(mTraballoHives[i]);
                    yVals1.add(new BarEntry(i, vproductivity));

                    // When several hives share the top or bottom vigor, the last one in the array
                    // supplies the name.
                    if (bestProductivityHive.equals(mTraballoHivesStrength[i])) {
                        // For example, hive "H1" with vigor "80" gives "H1", the vigor text, "80"
                        // and a percent sign, joined by spaces.
                        bestHiveInfo = mTraballoHives[i] + " " + getString(R.string.info_best_apiary_productivity_hive_vigor) + " " + bestProductivityHive + " %";
                    }
                    if (loserProductivityHive.equals(mTraballoHivesStrength[i])) {
                        loserHiveInfo = mTraballoHives[i] + " " + getString(R.string.info_best_apiary_productivity_hive_vigor) + " " + loserProductivityHive + " %";
                    }
                }


            }

            // The best and worst lines need at least two hives with a vigor; with one or none both
            // lines are hidden.
            if (bestHive != null && bestHive.size() > 1) {
                tpProApitoxina.setVisibility(View.VISIBLE);
                tpProCera.setVisibility(View.VISIBLE);
                tpProApitoxina.setText(getString(R.string.info_best_apiary_productivity_hive_best, bestHiveInfo));
                tpProApitoxina.setTextColor(getResources().getColor(R.color.green_dark));
                tpProCera.setText(getString(R.string.info_best_apiary_productivity_hive_badest, loserHiveInfo));
                tpProCera.setTextColor(getResources().getColor(R.color.red_light));
            } else {
                tpProApitoxina.setVisibility(View.GONE);
                tpProCera.setVisibility(View.GONE);
            }
        }
        // create a dataset and give it a type
        // y vals 1 is the Array that contains the bardate
        BarDataSet set1 = new BarDataSet(yVals1, getString(R.string.alert_message_fragment_fichas_evolution) + addText);

        // Bars take their colours in turn from MPAndroidChart's material colour template.
        set1.setColors(ColorTemplate.MATERIAL_COLORS);

        set1.setDrawValues(true);

        List<IBarDataSet> arraySetList = new ArrayList<IBarDataSet>();
        arraySetList.add(set1);
        BarData data = new BarData(arraySetList);

        // convert arraylist to string
        String[] xTags = new String[xVals.size()];
        // Copies the labels into an array for LabelFormatter, keeping bar order.
        int i = 0;
        for (String toAdd : xVals) {
            xTags[i] = toAdd;
            i++;
        }

        data.setValueTextSize(10f);

        // Label k is drawn at bar position k. A label count equal to the bar count and a
        // granularity of 1 give one label per bar with no ticks in between.
        xAxis.setValueFormatter(new LabelFormatter(xTags));
        xAxis.setLabelCount(xTags.length);
        xAxis.setGranularity(1f); // minimum axis-step (interval) is 1
        // Replaces any earlier data on this chart, so a chart redrawn from a button shows fresh
        // totals.
        chart.setData(data);

        // The balance is income minus expenses, each amount rounded to int first. For example,
        // 100.9 - 40.4 becomes 101 - 40 = 61. Its sign picks the profit, loss or even-balance
        // text and colour.
        int balance = DAOFactory.getInstance().getIngresoDAO().getTotalIngresos(Vespa.loadUserInSessiomEmail(getActivity())).intValue() - DAOFactory.getInstance().getGastoDAO().getTotalGastos(Vespa.loadUserInSessiomEmail(getActivity())).intValue();
        // A default locale with no country has no currency; no symbol is shown then.
        String simbolo = Util.simboloMoneda();
        if (balance > 0) {
            textViewCampanaIG.setVisibility(View.VISIBLE);
            textViewCampanaIG.setBackgroundResource(R.color.color_logo_final_verde_cocodrilo_mobile);
            // The resource takes the balance as text, and the currency symbol is appended after
            // the formatted string.
            textViewCampanaIG.setText(getString(R.string.total_header_beneficios, String.valueOf(balance)) + simbolo);
        } else if (balance < 0) {
            textViewCampanaIG.setVisibility(View.VISIBLE);
            textViewCampanaIG.setBackgroundResource(R.color.red_light);
            // A negative balance keeps its minus sign, so -25 appears as "-25".
            textViewCampanaIG.setText(getString(R.string.total_header_perdidas, String.valueOf(balance)) + simbolo);
        } else {
            textViewCampanaIG.setVisibility(View.VISIBLE);
            textViewCampanaIG.setBackgroundResource(R.color.color_vespa_negro);
            textViewCampanaIG.setText(getString(R.string.info_balanced_equal, String.valueOf(balance)) + simbolo);
        }
    }

    // formatea los label de arriba y abajo
    public class MyAxisValueFormatter implements IAxisValueFormatter {

        /**
         * The pattern groups digits in threes and always prints one decimal, so 1234.56 formats as
         * 1,234.6 in an English locale and 0 as 0.0.
         */
        private DecimalFormat mFormat;

        public MyAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Appends a dollar sign after the number, for example 1,234.6 $.
            return mFormat.format(value) + " $";
        }
    }

    /**
     * Scans the keys in iteration order and returns the first whose value equals the given one, or
     * an empty string when none does; callers call toString on the result.
     */
    private Object getKeyFromValue(Map map, Object value) {
        for (Object key : map.keySet()) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return "";
    }

    /**
     * An apiary not yet in the map starts at the value itself; otherwise the value is added to its
     * current total.
     */
    private void addToApiary(HashMap<String, Float> byApiary, String apiary, float value) {
        Float current = byApiary.get(apiary);
        byApiary.put(apiary, current != null ? current + value : value);
    }

    // the labels that should be drawn for the lados de arriba abajo de la horizontal_bar_chart
    public class LabelFormatter implements IAxisValueFormatter {

        /**
         * Labels by bar index, taken from the array built in setData.
         */
        private final String[] mLabels;

        public LabelFormatter(String[] labels) {
            mLabels = labels;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // The axis value is cut to an int index, so 2.9 reads mLabels[2]; a value at or past
            // the array length gets an empty label.
            if (mLabels.length > (int) value) {
                return mLabels[(int) value];
            } else {
                return "";
            }
        }
    }

    // formatting the date for showing in views
    private void updateDateInView(Date myCalendar, View rootView) {
        // Formats the date as day name, day, month, year and time joined by slashes, then splits
        // it on the slash; the four date views are filled only when exactly four parts come out.
        if (myCalendar != null) {
            String myFormat = "EEEE/dd/MMM/yyyy/HH:mm' hrs'";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            String data = sdf.format(myCalendar);
            StringTokenizer tokenizer = new StringTokenizer(data, "/");
            if (tokenizer.countTokens() == 4) {
                String dayName = tokenizer.nextToken();
                String dayNumber = tokenizer.nextToken();
                String month = tokenizer.nextToken();
                String date = tokenizer.nextToken();

                TextView viw_day_name = (TextView) rootView.findViewById(R.id.textView_dateView_day_name);
                TextView viw_day_number = (TextView) rootView.findViewById(R.id.textView_dateView_day_number);
                TextView viw_day_month = (TextView) rootView.findViewById(R.id.textView_dateView_month);
                TextView viw_day_date = (TextView) rootView.findViewById(R.id.textView_dateView_date);
                if (viw_day_name != null) {
                    // Capitalises the first letter of the day name, so "monday" becomes "Monday".
                    viw_day_name.setText(dayName.toString().substring(0, 1).toUpperCase() + dayName.toString().substring(1));
                }
                viw_day_number.setText(dayNumber);
                viw_day_month.setText(month.toUpperCase());
                viw_day_date.setText(date);
            }
        } else {
            // With no date, all four views show "--".
            TextView viw_day_name = (TextView) rootView.findViewById(R.id.textView_dateView_day_name);
            TextView viw_day_number = (TextView) rootView.findViewById(R.id.textView_dateView_day_number);
            TextView viw_day_month = (TextView) rootView.findViewById(R.id.textView_dateView_month);
            TextView viw_day_date = (TextView) rootView.findViewById(R.id.textView_dateView_date);
            viw_day_name.setText("--");
            viw_day_number.setText("--");
            viw_day_month.setText("--");
            viw_day_date.setText("--");
        }
    }

    /**
     * Posts the update to imgViewUser's message queue, so it runs on the UI thread after pending
     * work and can be called from any thread.
     */
    public void updateInfoUser(final Usuario usuario) {
        imgViewUser.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (usuario.getUrlphotoperfil() != null && !usuario.getUrlphotoperfil().isEmpty()) {
                            // A stored photo URL is loaded resized to 100 by 100 pixels; without
                            // one, the default user icon becomes the view's background.
                            Picasso.with(getActivity().getApplicationContext()).load(usuario.getUrlphotoperfil()).resize(100, 100).placeholder(R.mipmap.ic_user_black).error(R.drawable.imagen_no_disponible).into(imgViewUser);
                        } else {
                            imgViewUser.setBackgroundResource(R.mipmap.ic_user_black);
                        }
                    }
                }
        );
    }

    /**
     * An empty theme name paints ll_background with color_vespa_negro. Otherwise the theme's first
     * colour is applied only when both the colours file and the cached background for that theme
     * exist.
     */
    private void setTheme(View rootView) {

        String color = Vespa.loadTheme(getActivity());
        if (color.equals("")) {
            RelativeLayout mll = (RelativeLayout) rootView.findViewById(R.id.ll_background);
            mll.setBackgroundColor(getResources().getColor(R.color.color_vespa_negro));
        } else {
            ImageCache2.init(getActivity());
            // Theme files live in the app's files directory as colors_ followed by the theme name.
            File mFile = new File(getActivity().getFilesDir() + "/colors_" + color);
            if (mFile.exists()) {
                ImageCache2.init(getActivity());
                boolean exist = ImageCache2.exist("chatBackground" + color, getActivity());
                if (exist) {
                    LinearLayout mll = (LinearLayout) rootView.findViewById(R.id.ll_background);
                    mll.setBackgroundColor(Color.parseColor(ThemeUtil.getColorCode("color1")));
                }
            }
        }
    }

    // interface OnFragmentInteractionListener.
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requests the user's timeline from the web service with a GET, URL-encoding the session email
     * into the query string.
     */
    public void cargarAdaptador() {
        String url = "https://timeline-service.example/vespa_velutina_mobile/webservicephp/obtener_timeline_por_usuario.php?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(getActivity()));

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers the response on the main thread, so procesarRespuesta can update
                // views directly.
                procesarRespuesta(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, and the views keep their current state.
                Log.d("TAG", "Error Volley: " + error.toString());
            }
        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Loads the session user's timeline from the local DAO and shows either the list or the empty
     * placeholder, then redraws the apiary chart.
     */
    public void cargarAdaptadorBDD() {

        timeLineList = DAOFactory.getInstance().getTimeLineDAO().getListTimeLineByUser(Vespa.loadUserInSessiomEmail(getActivity()), true);
        if (timeLineList != null && timeLineList.size() > 0) {
            rlempty.setVisibility(View.GONE);
            scrollViewCard.setVisibility(View.GONE);
            rlTimeLine.setVisibility(View.VISIBLE);
            // The adapter takes either a server list or a local list; here the local one is passed
            // and the other is null.
            mTimeLineAdapter = new TimeLineAdapter(getActivity(), null, timeLineList);
            mRecyclerView.setAdapter(mTimeLineAdapter);
        } else {
            rlTimeLine.setVisibility(View.GONE);
            rlempty.setVisibility(View.VISIBLE);
            mRecyclerView.setAdapter(null);
        }

        // Runs on both paths, so every timeline reload also recomputes the apiary chart.
        updateChartOutSide();
    }

    /**
     * An estado of "1" carries a timeline array, "2" carries a message shown as a long toast, and
     * any other value is ignored.
     */
    private void procesarRespuesta(JSONObject response) {
        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray timeline = response.getJSONArray("timeline");
                    gson = new Gson();
                    // Gson maps the array onto TimeLineModel objects, and Arrays.asList wraps them
                    // in a fixed-size list, so mDataList cannot grow after this.
                    mDataList = Arrays.asList(gson.fromJson(timeline.toString(), TimeLineModel[].class));

                    if (mDataList != null && mDataList.size() > 0) {
                        rlempty.setVisibility(View.GONE);
                        rlTimeLine.setVisibility(View.VISIBLE);
                        mTimeLineAdapter = new TimeLineAdapter(getActivity(), mDataList, null);
                        mRecyclerView.setAdapter(mTimeLineAdapter);
                    } else {
                        rlTimeLine.setVisibility(View.GONE);
                        rlempty.setVisibility(View.VISIBLE);
                        mRecyclerView.setAdapter(null);
                    }
                    break;
                case "2":
                    Toast.makeText(getActivity(), response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            // A missing estado, timeline or mensaje field ends up here and is only logged.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Exposes the header line that holds the premium text or, in the Facebook case without one,
     * the user's profile.
     */
    public TextView getTextViewImei() {
        return textViewImei;
    }

    /**
     * Swapping it changes only this reference; initHeaderView writes to whichever view is stored
     * here when it runs.
     */
    public void setTextViewImei(TextView textViewImei) {
        this.textViewImei = textViewImei;
    }
}
