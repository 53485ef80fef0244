/*
 * Shows either a remote URL or a local file in a WebView under a themed toolbar. onCreate applies
 * the theme and toolbar colour before super.onCreate, then reads the url, message and meta extras,
 * finishing if the bundle or URL is missing. The message, or the app name by default, becomes the
 * toolbar title. The network state and meta decide whether the URL gets an http or a file scheme,
 * and startWebView records the URL in Firebase and loads it.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ZalraDexBrowserActivityv2 extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_MSG = "message";
    public static final String EXTRA_META = "meta";

    private WebView webView;
    private int resourceColor;
    private Toolbar mToolbar;
    private FirebaseAnalytics mFirebaseAnalytics;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme has to come before super.onCreate and setContentView so the inflated views use
        // AppThemeMaterial. This call also sets resourceColor, which initToolbar reads later.
        initEnvironmentModules();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zalradex_browserv2);
        ButterKnife.inject(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        webView = (WebView) findViewById(R.id.webViewBrowser);
        String url = null;
        String message = null;
        String meta = null;
        Bundle extras = getIntent().getExtras();

        // As with the first browser, finish() does not stop this method, so a missing bundle or
        // URL is followed by a return below.
        if (extras == null) {
           finish();
           return;
        }
        // With no URL key, finish is called and the else branch is skipped, so onCreate ends
        // without loading anything.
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
            if (message == null) {
                message = getResources().getString(R.string.app_name);
            }

            if (extras.containsKey(EXTRA_META)) {
                meta = extras.getString(EXTRA_META);
            }

            // The toolbar must be set up here, before startWebView, so the title and up button are
            // in place as the page loads.
            initToolbar(message);

            // Without network or with local metadata the URL is treated as a local file
            if (Util.checkNetwork(this) && (meta == null || TextUtils.isEmpty(meta))) {
                if (url.startsWith("http") == false) {
                    url = "http://" + url;
                }
            } else {
                url = "file:///" + url;
            }
            startWebView(url);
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

    /**
     * setSupportActionBar makes the toolbar the action bar, so the getSupportActionBar calls below
     * return it and setTitle shows msg on it. Its background comes from resourceColor.
     */
    private void initToolbar(String msg){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        setTitle(msg);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setBackgroundResource(resourceColor);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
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

    private void startWebView(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("init_social_card", url);
        mFirebaseAnalytics.setUserProperty("init_social_card", url);
        WebView webViewBrowser = (WebView) findViewById(R.id.webViewBrowser);
        webViewBrowser.getSettings().setJavaScriptEnabled(true);
        webViewBrowser.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps navigation inside this WebView.
        webViewBrowser.setWebViewClient(new WebViewClient());
        webViewBrowser.getSettings().setUseWideViewPort(true);
        webViewBrowser.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webViewBrowser.setScrollbarFadingEnabled(false);
        webViewBrowser.getSettings().setBuiltInZoomControls(true);
        webViewBrowser.loadUrl(url);
    }

    private void initEnvironmentModules() {
        this.resourceColor = R.color.color_vespa_ver_crema;
        this.setTheme(R.style.AppThemeMaterial);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes; unlike the first browser, this one clears no shared Singleton state.
        this.finish();
    }
}
