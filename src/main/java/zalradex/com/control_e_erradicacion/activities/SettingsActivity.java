/*
 * Runs the settings screen. It shows styled section headers and chip backgrounds, the app version,
 * a horizontal list built from a shared movie list, country flag images, and entries for social
 * and web links, rating, bug reports, suggestions, theme and feedback. onCreate must set the theme
 * and the colour and drawable ids in initEnvironmentModules before super.onCreate, initToolbar and
 * initViews read them. It must also inflate the layout and inject the views before any view field
 * is touched. Every registered tap goes through the one onClick switch, which logs Firebase
 * Analytics events, calls Util helpers, or sends web addresses to an in-app browser activity. The
 * load button calls ApiRestCallManagers.loadMovies and then rebuilds the list from the Singleton.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.GenericResponseListener;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Usuario;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerView_Adapter_Help;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.ThemeUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @InjectView(R.id.listaItems) RecyclerView recyclerView;
    @InjectView(R.id.finisoptionfish) TextView finisoptionfish;
    @InjectView(R.id.switch_compat_fish) SwitchCompat switch_compat_fish;
    @InjectView(R.id.textViewVersion) TextView tvVersion;
    @InjectView(R.id.layout_help) RelativeLayout llhelp;
    @InjectView(R.id.lySuggestions) RelativeLayout llsuggestions;
    @InjectView(R.id.lyBug) RelativeLayout llbug;
    @InjectView(R.id.lyRating) RelativeLayout llrating;
    @InjectView(R.id.webnaturalapps) ImageView ivBioNaturalApps;
    @InjectView(R.id.iconweb) ImageView ivWebPC;
    @InjectView(R.id.fbpaage) ImageView ivFB;
    @InjectView(R.id.twpage) ImageView ivTW;
    @InjectView(R.id.instagram) ImageView ivIN;
    @InjectView(R.id.youtube) ImageView ivYOU;
    @InjectView(R.id.tagGeneral) TextView tvGeneral;
    @InjectView(R.id.tagHelp) TextView tagHelp;
    @InjectView(R.id.tagAbout) TextView tagAbout;
    @InjectView(R.id.rlHeaderMuestra) RelativeLayout typeFish;
    @InjectView(R.id.loadmovies) Button loadmovies;
    @InjectView(R.id.pais_es) ImageView pais_es;
    @InjectView(R.id.pais_fr) ImageView pais_fr;
    @InjectView(R.id.pais_uk) ImageView pais_uk;
    @InjectView(R.id.pais_gr) ImageView pais_gb;
    @InjectView(R.id.pais_pt) ImageView pais_pt;
    @InjectView(R.id.pais_gl) ImageView pais_gl;
    @InjectView(R.id.pais_ar) ImageView pais_ar;
    @InjectView(R.id.pais_ch) ImageView pais_ch;
    @InjectView(R.id.pais_it) ImageView pais_it;
    @InjectView(R.id.pais_ho) ImageView pais_ho;
    @InjectView(R.id.pais_es_ca) ImageView pais_es_ca;
    @InjectView(R.id.pais_nl) ImageView pais_nl;
    @InjectView(R.id.pais_gk) ImageView pais_gk;
    @InjectView(R.id.pais_sw) ImageView pais_sw;
    @InjectView(R.id.pais_ru) ImageView pais_ru;
    @InjectView(R.id.pais_ko) ImageView  pais_ko;
    @InjectView(R.id.pais_po) ImageView pais_po;
    @InjectView(R.id.pais_jp) ImageView pais_jp;

    public static String[] ITEMS = null;
    public static Integer[] IMAGES = null;
    public String[] TITLES = null;
    private String idFamily;
    /**
     * Set to true in initEnvironmentModules. initViews reads it to decide whether the web,
     * Facebook and Instagram icons are shown.
     */
    private boolean isVisible = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Usuario usuario;
    String versionApp;
    private String nameApp;
    private Toolbar mToolbar;
    /**
     * resourceColor and the two resourceDrawable fields hold resource ids, so they go to
     * setBackgroundResource. resourceColorParse holds an already parsed colour int, so it goes to
     * setTextColor.
     */
    private int resourceColor;
    private int resourceColorParse;
    private int resourceDrawable;
    private int resourceDrawableBtn;
    /**
     * Filled in onCreate from the DAO only when the intent carries a non-null usuario. Otherwise
     * it stays null.
     */
    private UsuariosVespa usuariosVespa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that setTheme applies before the window is created. It
        // also makes sure resourceColor and the drawable ids are set before initToolbar and
        // initViews use them.
        initEnvironmentModules();

        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.inject. Otherwise the required-view
        // lookups would find nothing and throw.
        setContentView(R.layout.activity_settings);
        ButterKnife.inject(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The order matters. initViews and populatRecyclerView read injected fields.
        // populatRecyclerView passes mFirebaseAnalytics to the adapter, so it must run after
        // getInstance above. initViews attaches the layout manager before populatRecyclerView sets
        // an adapter.
        initToolbar();
        initViews();
        initializeLinks();
        registerListener();
        populatRecyclerView();

        Bundle extras = getIntent().getExtras();
        // The usuario extra is optional. With no extras, no such key, or a null value, both
        // usuario and usuariosVespa stay null. The result of getSerializable is cast to Usuario,
        // so a value of another type under that key throws ClassCastException.
        if( extras != null && extras.containsKey( "usuario" )) {
            this.usuario = ( Usuario ) extras.getSerializable( "usuario" );

            // The DAO is queried by the user's email, synchronously, during onCreate.
            if( usuario != null ) {
                // Load data for the interested user
                usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById( usuario.getEmail());
            }
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(getString(R.string.settings));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_vespa_negro));
        // resourceColor is a colour resource id, so it is applied with setBackgroundResource. It
        // is only set because initEnvironmentModules ran first in onCreate.
        mToolbar.setBackgroundResource(resourceColor);
        // getSupportActionBar is non-null here because setSupportActionBar was just called. These
        // two calls show the up arrow, whose taps arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void initEnvironmentModules(){
        nameApp = getString(R.string.app_name);
        resourceColor = R.color.color_vespa_ver_crema;
        resourceColorParse = Color.parseColor("#eedd27");
        setTheme(R.style.AppThemeMaterial);
        resourceDrawable = R.drawable.clickable_chip_bg;
        resourceDrawableBtn = R.drawable.button_appirator;
        isVisible = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled, and it is reported as consumed by returning true. Every
        // other item goes to the superclass, and its return value is passed back.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Calls finish directly, so both the back key and the up arrow just close this activity.
        super.finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    private void initializeLinks() {
        // The language is read only here, once per onCreate, and passed into the privacy-policy
        // link.
        String language = Locale.getDefault().getLanguage();
        preparePPLink(language);
    }

    private void initViews() {
        // The three header texts take the parsed colour int. The bug, suggestion and rating chips
        // and the load button take drawable resource ids.
        tvGeneral.setTextColor(resourceColorParse);
        tagHelp.setTextColor(resourceColorParse);
        tagAbout.setTextColor(resourceColorParse);
        llbug.setBackgroundResource(resourceDrawable);
        llsuggestions.setBackgroundResource(resourceDrawable);
        llrating.setBackgroundResource(resourceDrawable);
        loadmovies.setBackgroundResource(resourceDrawableBtn);
        // The version string is both shown here and kept in versionApp, which onClick uses to
        // build the bug and suggestion texts.
        versionApp = Vespa.getVersionName(this);
        tvVersion.setText(versionApp);
        recyclerView.setHasFixedSize(true);
        // Sets up a horizontal list that is not reversed. setHasFixedSize above tells RecyclerView
        // that changes to the items do not change its own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // ivTW and ivYOU are not toggled by isVisible; only these three icons depend on it.
        ivWebPC.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ivFB.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ivIN.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        Picasso.with(this).load("file:///android_asset/flags/flag_spain.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_es);
        Picasso.with(this).load(R.mipmap.ic_flag_galicia).fit().placeholder(R.drawable.imagen_no_disponible).into(pais_gl);
        Picasso.with(this).load("file:///android_asset/flags/flag_england.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_uk);
        Picasso.with(this).load("file:///android_asset/flags/flag_usa.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_gb);
        Picasso.with(this).load("file:///android_asset/flags/flag_portugal.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_pt);
        Picasso.with(this).load("file:///android_asset/flags/flag_france.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_fr);
        Picasso.with(this).load("file:///android_asset/flags/flag_china.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_ch);
        Picasso.with(this).load("file:///android_asset/flags/flag_arabia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_ar);
        Picasso.with(this).load("file:///android_asset/flags/flag_italy.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_it);
        Picasso.with(this).load("file:///android_asset/flags/flag_germany.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_ho);
        Picasso.with(this).load("file:///android_asset/flags/flag_catalunya.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_es_ca);
        Picasso.with(this).load("file:///android_asset/flags/flag_holanda.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_nl);
        Picasso.with(this).load("file:///android_asset/flags/flag_greece.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_gk);
        Picasso.with(this).load("file:///android_asset/flags/flag_polonia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_po);
        Picasso.with(this).load("https://vendor.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_sweden.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_sw);
        Picasso.with(this).load("https://vendor.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_russia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_ru);
        Picasso.with(this).load("https://vendor.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_korea.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_ko);
        Picasso.with(this).load("https://vendor.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_japan.png").fit().placeholder(R.drawable.imagen_no_disponible).into(pais_jp);
    }

    private void registerListener() {
        // Every view registered here sends its taps to onClick. lyTheme and lyFeedback have no
        // injected field, so they are found by id directly. If either id is missing from the
        // layout, findViewById returns null and this line throws NullPointerException.
        llrating.setOnClickListener(this);
        llbug.setOnClickListener(this);
        llhelp.setOnClickListener(this);
        llsuggestions.setOnClickListener(this);
        ivBioNaturalApps.setOnClickListener(this);
        ivFB.setOnClickListener(this);
        ivIN.setOnClickListener(this);
        ivTW.setOnClickListener(this);
        ivWebPC.setOnClickListener(this);
        ivYOU.setOnClickListener(this);
        loadmovies.setOnClickListener(this);
        findViewById(R.id.lyTheme).setOnClickListener(this);
        findViewById(R.id.lyFeedback).setOnClickListener(this);
    }

    /**
     * Receives the language code from Locale.getLanguage, which
     * is usually two letters (for example "es"). That value is added unencoded to the link's lang
     * query parameter.
     */
    private void preparePPLink(String language) {
        // The privacy-policy TextView has no injected field, so it is looked up by id here.
        TextView tvPP = (TextView)findViewById(R.id.textViewPP);
        tvPP.setClickable(true);
        // LinkMovementMethod makes the anchor produced by Html.fromHtml respond to taps. Without
        // it, the link would render but do nothing when tapped.
        tvPP.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://vendor.example/legal_terms/vendorapps/pp.php?lang=" +
                language + "'> " + getString(R.string.privacyPolicies)+ "  </a>";
        tvPP.setText( Html.fromHtml(text));
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so each registered view needs a case here; an id with no case
        // reaches default and does nothing. A bundle is created on every tap, but only the help,
        // bug, rating and suggestion cases fill it and log it.
        int id = v.getId();
        Bundle bundle = new Bundle();
        switch (id) {
            case R.id.fbpaage:
                // Util.isPackageExisted checks for the Facebook app's package. If it is present,
                // the page opens in that app. Otherwise it opens in the in-app browser through
                // goToWebs.
                if(Util.isPackageExisted(this, "com.facebook.katana")){
                    openFacebookPageApp("https://www.facebook.com/sampleapp.samplestudio", "sampleapp");
                } else {
                    goToWebs(this, "FB: SampleStudio ",
                            "https://www.facebook.com/sampleapp.samplestudio");
                }
                break;
            case R.id.iconweb:
                goToWebs(this, "VespaVelutina Web",
                        "https://vendor.example/vespa_velutina_mobile/webservicephp/login/login.php");
                break;
            case R.id.instagram:
                if(Util.isPackageExisted(this, "com.instagram.android")){
                    openInstagramApp("https://www.instagram.com/sampleapp");
                } else {
                    goToWebs(this, "INSTAGRAM: VespaVelutina ",
                            "https://www.instagram.com/sampleapp");
                }
                break;
            case R.id.layout_help:
                // The help entry only logs an onboarding analytics event; it does not start any
                // screen.
                bundle.putString("settings_view", "open"); // value is not relevant
                mFirebaseAnalytics.logEvent("onboarding", bundle);
                break;
            case R.id.loadmovies:
                // populatRecyclerView runs as soon as loadMovies returns. The list appears only if
                // the Singleton movie list is non-empty at that moment; otherwise the load button
                // stays visible.
                ApiRestCallManagers.loadMovies(this);
                populatRecyclerView();
                break;
            case R.id.lyBug:
                // The text is the localised error label followed by the app name and the version.
                // For example, with version 2.1 it ends in " - v2.1". The same text is logged to
                // analytics and passed as the first text argument of Util.sendEmailNew, with an
                // empty string as the second.
                bundle.putString("settings_view", getString(R.string.tab_premium_view_error)+ nameApp + " - v" + versionApp);
                mFirebaseAnalytics.logEvent(getString(R.string.tab_premium_view_error), bundle);
                Util.sendEmailNew(this, getString(R.string.tab_premium_view_error)+ nameApp + " - v" + versionApp,"");
                break;
            case R.id.lyRating:
                bundle.putString("settings_view", "rating"); // value is not relevant
                mFirebaseAnalytics.logEvent(getString(R.string.tab_premium_view_rating), bundle);
                // Passes this app's own package name to Util.launchMarketNew.
                Util.launchMarketNew(this, SettingsActivity.this.getPackageName());
                break;
            case R.id.lySuggestions:
                bundle.putString("settings_view", getString(R.string.tab_premium_view_suggestions)
                        + nameApp + " - v" + versionApp); // value is not relevant
                mFirebaseAnalytics.logEvent(getString(R.string.tab_premium_view_suggestions), bundle);
                // Built the same way as the bug case, but with the suggestions label in front of
                // the app name and version.
                Util.sendEmailNew(this, getString(R.string.tab_premium_view_suggestions)+ nameApp + " - v" + versionApp,"");
                break;
            case R.id.webnaturalapps:
                goToWebs(this, "Partner Web",
                        "http://partner.example");
                break;
            case R.id.twpage:
                goToWebs(this, "TWITTER", "https://twitter.com/samplestudio" );
                break;
            case R.id.youtube:
                goToWebs(this, "YOUTUBE", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID" );
                break;
            case R.id.lyTheme:
                chooseTheme();
                break;
            case R.id.lyFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Every web link opens in ZalraDexBrowserActivityv2 rather than an external browser.
     * The page address is passed in the "url" extra and the label in the "message" extra.
     */
    private void goToWebs( Activity activityFrom, String message, String uri) {
        Intent myIntent = new Intent(activityFrom, ZalraDexBrowserActivityv2.class);
        myIntent.putExtra("url", uri);
        myIntent.putExtra("message", message);
        // Starts the browser from activityFrom rather than from this activity. Every call in
        // onClick passes this screen.
        activityFrom.startActivity(myIntent);
    }


    private void chooseTheme() {
        // ThemeUtil.init runs on every theme tap, before the dialog is shown. The dialog's success
        // JSON is read with optString, which gives an empty string if selectedTheme is missing,
        // and that value is passed to ThemeUtil.changeTheme. Neither fail callback nor the inner
        // success callback shows anything to the user.
        ThemeUtil.init(this);
        ThemeUtil.showOptionDialogSkinsViewPager(this, this, new GenericResponseListener() {
            @Override
            public void success(JSONObject json) {
                ThemeUtil.changeTheme(SettingsActivity.this, json.optString("selectedTheme"), SettingsActivity.this, new GenericResponseListener() {
                    @Override
                    public void success(JSONObject json) {
                    }

                    @Override
                    public void fail(int errorCode, String reason) {
                    }
                });
            }

            @Override
            public void fail(int errorCode, String reason) {
            }
        });
    }

    private void populatRecyclerView() {
        // Items show only when the Singleton list is non-null and has at least one entry. In that
        // case the load button hides and a new adapter is built over that list, replacing any
        // earlier one. With a null or empty list, the button shows and the list hides, so the user
        // can tap load again.
        if (Singleton.getInstance().getMovieList() != null && Singleton.getInstance().getMovieList().size() > 0) {
            loadmovies.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            RecyclerView_Adapter_Help rcAdapter_help = new RecyclerView_Adapter_Help(this, getApplicationContext(), Singleton.getInstance().getMovieList(), mFirebaseAnalytics);
            recyclerView.setAdapter(rcAdapter_help);
            rcAdapter_help.notifyDataSetChanged();
        } else {
            loadmovies.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }



    /*
	Abrir Facebook en la aplicación
	 */
    private void openFacebookPageApp(String url, String pageSimpleName)	{
        try {

            final int versionCode = this.getPackageManager().getPackageInfo("com.facebook.katana", 0 ).versionCode;

            if( versionCode >= 3002850 ){ //newer versions of fb app
                Uri uri = Uri.parse("fb://facewebmodal/f?href=" + url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageSimpleName)));
            }

        } catch (PackageManager.NameNotFoundException e){
            // If the Facebook package cannot be found at this point, a plain VIEW intent on the
            // web URL is sent, and the system picks the handler.
            startActivity(new Intent( Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /*
	Abrir Instagram en la aplicación
	 */
    private void openInstagramApp(String url) {
        Uri uri = Uri.parse(url);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // setPackage limits the intent to the Instagram app. If no activity in that package
        // handles it, the catch block resends the same URL without a package so that any app able
        // to view it can open it.
        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

}
