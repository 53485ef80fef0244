package zalradex.com.control_e_erradicacion.web;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import zalradex.com.control_e_erradicacion.R;

/**
 * Cola única de peticiones Volley de la aplicación. Every request to the backend goes to one base
 * address: the System property "backend.url" when set, else the string resource
 * backend_base_url. The URL literals in the code keep their own scheme, host and port; the queue
 * swaps them for the base address when the request is sent.
 */
public class VolleySingleton {

    /** Paths that the app's backend serves, whatever host the literal names. */
    private static final String[] RUTAS_BACKEND = {"/vespa_velutina_mobile/", "/suite/", "/webservicephp/",
            "/imagenes_de_avisos/", "/legal_terms/", "/app_android/"};

    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        final String baseRecurso = context.getString(R.string.backend_base_url);
        mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return reescribir(originalUrl, System.getProperty("backend.url", baseRecurso));
            }
        }));
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context.getApplicationContext());
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }

    /** POSTs the map as JSON; the listener gets the answer, or an empty object when the request fails. */
    public static void post(Context context, String url, Map<String, String> map,
                            final Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(map),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onResponse(new JSONObject());
                }
            }
        });
        getInstance(context).addToRequestQueue(request);
    }

    /** Sends Picasso's image requests to the backend to the same base address as Volley's. */
    public static Picasso.RequestTransformer imagenesDelBackend(Context context) {
        final String baseRecurso = context.getString(R.string.backend_base_url);
        return new Picasso.RequestTransformer() {
            @Override
            public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                if (request.uri == null) {
                    return request;
                }
                String url = reescribir(request.uri.toString(), System.getProperty("backend.url", baseRecurso));
                return request.buildUpon().setUri(Uri.parse(url)).build();
            }
        };
    }

    /**
     * Replaces scheme, host and port of a backend URL with the base address and keeps path and
     * query. A URL is the backend's when its host is a placeholder ".example" host or its path
     * starts with one of RUTAS_BACKEND; any other URL is returned unchanged.
     */
    static String reescribir(String url, String base) {
        int inicioHost = url.indexOf("://");
        if (inicioHost < 0 || TextUtils.isEmpty(base)) {
            return url;
        }
        int inicioRuta = url.indexOf('/', inicioHost + 3);
        String host = inicioRuta < 0 ? url.substring(inicioHost + 3) : url.substring(inicioHost + 3, inicioRuta);
        String ruta = inicioRuta < 0 ? "/" : url.substring(inicioRuta);
        int puerto = host.indexOf(':');
        if (puerto >= 0) {
            host = host.substring(0, puerto);
        }
        boolean esBackend = host.endsWith(".example");
        for (String prefijo : RUTAS_BACKEND) {
            esBackend |= ruta.startsWith(prefijo);
        }
        if (!esBackend) {
            return url;
        }
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + ruta;
    }
}
