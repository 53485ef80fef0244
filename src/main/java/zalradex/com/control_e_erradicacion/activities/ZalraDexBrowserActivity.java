/*
 * Opens a web page in a WebView behind a full-screen loading dialog that shows a module's
 * thumbnail and title. onCreate binds the views and copies thumbnail and URL strings from the
 * Singleton movie list. It then checks the intent extras and finishes if the bundle, the URL or
 * the Movie module is missing. startWebView records the URL as a Firebase user property, shows the
 * dialog through runProgressDialog and loads the page; a handler closes the dialog after three
 * seconds. Back clears the copied lists and the Singleton's movie list before finishing.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.util.Singleton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ZalraDexBrowserActivity extends AppCompatActivity {

    @InjectView(R.id.thumbnails)
    LinearLayout _thumbnails;

    @InjectView(R.id.hs)
    HorizontalScrollView _hs;

    /**
     * Callers must put the URL, title message and Movie module under these keys.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_MSG = "message";
    public static final String EXTRA_NAME = "module";

    Movie module;
    ProgressDialog progressDialog;
    ArrayList<String> images, urlimages;
    private WebView webView;
    private FirebaseAnalytics mFirebaseAnalytics;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zalradex_browser);
        // Must follow setContentView, because the injector looks up R.id.thumbnails and R.id.hs in
        // the inflated layout.
        ButterKnife.inject(this);
        // Runs before the extras are checked, so the lists are filled even when the activity
        // finishes right away.
        loadGalleryByGroup();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        int screenWidthPixels = getResources().getDisplayMetrics().widthPixels;
        webView = (WebView) findViewById(R.id.webViewBrowser);
        String url = null;
        String message = null;
        Bundle extras = getIntent().getExtras();

        // finish() does not return, so each of these checks returns after calling it.
        if (extras == null) {
            finish();
            return;
        }
        // With no URL key, finish is called, the else branch is skipped and onCreate simply ends.
        if (!extras.containsKey(EXTRA_URL)) {
            finish();
        } else {
            url = extras.getString(EXTRA_URL);
            if (url == null) {
                finish();
                return;
            }

            if (extras.containsKey(EXTRA_MSG)) {
                message = extras.getString(EXTRA_MSG);
            }
            if (extras.containsKey(EXTRA_NAME)) {
                // Both startWebView calls below read the module's thumbnail and title, so the
                // activity finishes when it is missing.
                module = (Movie) extras.getSerializable(EXTRA_NAME);
            }
            if (module == null) {
                finish();
                return;
            }
            if (message == null) {
                message = getResources().getString(R.string.app_name);
            }
            // The horizontal thumbnail strip is hidden; only the WebView is shown.
            _hs.setVisibility(View.GONE);

            if (url.startsWith("http")==false) {
                url="http://"+url;
                startWebView(url, String.valueOf(module.getThumbnailUrl()), module.getTitle());
            }else{
                startWebView(url, String.valueOf(module.getThumbnailUrl()), module.getTitle());
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeActionBar(String msg) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        if (msg != null) {
            actionBar.setTitle(msg);
        } else {
            actionBar.setTitle("");
        }
    }

    private void startWebView(final String url, String thumbnailUrl, String nameGroup) {
        mFirebaseAnalytics.setUserProperty("init_browser_card", url);
        runProgressDialog(this, thumbnailUrl, nameGroup);
        WebView webViewBrowser = (WebView) findViewById(R.id.webViewBrowser);
        webViewBrowser.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with the wide viewport lays the page out at its declared width
        // and zooms it out to fit the screen.
        webViewBrowser.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        webViewBrowser.setWebViewClient(new WebViewClient());
        webViewBrowser.getSettings().setUseWideViewPort(true);
        webViewBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewBrowser.setScrollbarFadingEnabled(false);
        webViewBrowser.getSettings().setBuiltInZoomControls(true);
        webViewBrowser.loadUrl(url);
        // The handler uses the main thread looper, since it is created during onCreate. The dialog
        // closes after a fixed 3000 ms whether or not the page has finished loading. The null and
        // isShowing checks stop it from dismissing twice.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }, 3000);
    }


    /**
     * Fills two parallel lists: index i of images and of urlimages both come from the same movie.
     * A null or empty movie list leaves both lists empty.
     */
    public void loadGalleryByGroup() {
        images = new ArrayList<String>();
        urlimages = new ArrayList<String>();
        if (Singleton.getInstance().getMovieList() != null && Singleton.getInstance().getMovieList().size() > 0) {
            for (Movie movie : Singleton.getInstance().getMovieList()) {
                images.add(String.valueOf(movie.getThumbnailUrl()));
                urlimages.add(movie.getUrl());

            }



        }

    }

    /**
     * The anonymous subclass replaces the normal progress view with the fill_dialog layout,
     * stretched to the full window. Its onCreate runs on show(), after the progressDialog field
     * has been assigned, so the progressDialog.findViewById calls inside it find the new dialog.
     */
    private void runProgressDialog(Activity activty, String urlImage, final String nameGroup) {

        progressDialog = new ProgressDialog(activty, R.style.full_screen_dialog) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.fill_dialog);
                getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                ImageView image = (ImageView) progressDialog.findViewById(R.id.ivBrand);
                TextView tvTitle = (TextView) progressDialog.findViewById(R.id.tvCancelProgress);
                // If nameGroup equals the web title string, the text is "<web search text>
                // <name>..."; any other name uses the movie search text. nameGroup must not be
                // null here.
                if (nameGroup.equals(activty.getString(R.string.title_activity_web))) {
                    tvTitle.setText(getString(R.string.info_search_web) + " " + nameGroup + "...");
                } else {
                    tvTitle.setText(getString(R.string.info_search_movie) + " " + nameGroup + "...");
                }
                // Picasso loads the thumbnail scaled to fit the ImageView and shows
                // imagen_no_disponible if the load fails.
                Picasso.with(activty.getApplicationContext())
                        .load(urlImage)
                        .error(R.drawable.imagen_no_disponible)
                        .fit()
                        .into(image);
            }
        };
        // Because the dialog cannot be cancelled, only the delayed runnable in startWebView closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void onBackPressed() {
        clearData();
        this.finish();
    }

    private void clearData() {
        urlimages = null;
        images = null;
        // Clearing the shared list means a later launch builds empty lists unless another screen
        // fills the Singleton again.
        Singleton.getInstance().setMovieList(null);
    }
}
