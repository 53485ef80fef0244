/*
 * STAND-IN for Android Query (com.androidquery, "aquery"), which no registry here serves. Only the
 * members the app calls: an asynchronous GET whose JSON answer is handed to the callback on the main
 * thread. The request goes to the backend address setting (System property "backend.url", else the
 * app string resource backend_base_url), keeping the URL's path and query.
 */
package com.androidquery;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each ajax GET on a shared thread pool, then posts the converted answer and its status to
 * the main thread, while the caller gets this AQuery back at once.
 */
public class AQuery {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity activity;

    public AQuery(Activity activity) {
        this.activity = activity;
    }

    public <K> AQuery ajax(final String url, final Class<K> type, final AjaxCallback<K> callback) {
        final String target = rewrite(url);
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                int code = AjaxStatus.NETWORK_ERROR;
                String message = "";
                K result = null;
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(target).openConnection();
                    con.setConnectTimeout(15000);
                    con.setReadTimeout(15000);
                    code = con.getResponseCode();
                    message = con.getResponseMessage();
                    if (code == HttpURLConnection.HTTP_OK) {
                        result = convert(read(con.getInputStream()), type);
                        if (result == null) code = AjaxStatus.TRANSFORM_ERROR;
                    }
                } catch (IOException e) {
                    message = String.valueOf(e.getMessage());
                } finally {
                    if (con != null) con.disconnect();
                }
                final K delivered = result;
                final AjaxStatus status = new AjaxStatus(code, message);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(url, delivered, status);
                    }
                });
            }
        });
        return this;
    }

    private String rewrite(String url) {
        int id = activity.getResources().getIdentifier("backend_base_url", "string", activity.getPackageName());
        String base = System.getProperty("backend.url", id != 0 ? activity.getString(id) : "");
        int host = url.indexOf("://");
        int path = host < 0 ? -1 : url.indexOf('/', host + 3);
        if (TextUtils.isEmpty(base) || path < 0) return url;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(path);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    @SuppressWarnings("unchecked")
    private static <K> K convert(String body, Class<K> type) {
        if (type == String.class) return (K) body;
        if (type == JSONObject.class) {
            try {
                return (K) new JSONObject(body);
            } catch (JSONException e) {
                return null;
            }
        }
        // Only String and JSONObject convert here, unlike Android Query, which also turns answers
        // into types such as JSONArray or byte[]; any other type gives null and so
        // TRANSFORM_ERROR.
        return null;
    }
}
