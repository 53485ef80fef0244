/*
 * Static helpers that create hive records and keep the session's hive count and chart current.
 * guardarLoteColmenas looks up the settlement id for a holding in the Singleton list. It then
 * starts one SendLoteTask per hive and, after a fixed delay, closes the dialogs, refreshes the
 * FichasFragment chart and shows a toast. saveColmena turns a Colmena into JSON for a POST and
 * copies it into a storage model with a provisional id. Online, it stores locally on both success
 * and error; offline, it stores and writes a timeline entry straight away. The count helpers write
 * a number into the session and then refresh each FichasFragment found in SamplePagerItem.
 */
package zalradex.com.control_e_erradicacion.managers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.model.Colmena;
import zalradex.com.control_e_erradicacion.model.TimeLineModel;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.task.SendLoteTask;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCallManagerLotesColmena {

    /**
     * One shared Gson instance serializes each Colmena into the JSON body sent by saveColmena.
     */
    private static Gson gson = new Gson();

    /**
     * Builds cantidad_colmenas hive records with identical fields and sends each through its own
     * SendLoteTask. With zero or a negative count no task starts, but the delayed block below
     * still closes the dialogs and shows the toast.
     */
    public static void guardarLoteColmenas(final Activity activity, final int cantidad_colmenas, String explotacion, final ProgressDialog pdialog, String codScanBarras, String tipo, String raza, String p_propia, String alzas, String nombre, String fecha, String nombre_reina, String n_marcos, final Dialog dialog) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calobj = Calendar.getInstance();
        String fecha_hoy = df.format(calobj.getTime());

        // Stays "0" when the settlement list is null or empty, or when no entry's explotacion
        // equals the given one.
        String asentamiento = "0"; //mirar como tiene el asentamiento en la bdd, para poder existir en el api
        if (Singleton.getInstance().getAsentamientoList() != null && Singleton.getInstance().getAsentamientoList().size() > 0) {
            for(Asentamiento a: Singleton.getInstance().getAsentamientoList()) {
                // Entries with an empty explotacion are skipped, and break keeps the first match.
                // With entries (A, id 7) and (A, id 9), looking up A gives "7".
                if (!TextUtils.isEmpty(a.getExplotacion()) && a.getExplotacion().equals(explotacion)) {
                    asentamiento = a.getIdAsent();
                    break;
                }
            }
        }

        // The loop runs from 1 to cantidad_colmenas inclusive, so 3 starts exactly three tasks.
        for(int i = 1; i <= cantidad_colmenas; i++) {

            // A fresh object is built per hive, each with the same scan code and the session
            // user's email.
            final Colmena ficha_colmena = new Colmena();
            ficha_colmena.setApiario(asentamiento);
            ficha_colmena.setNombre(nombre);
            ficha_colmena.setTipo(tipo);
            ficha_colmena.setOrigen(p_propia);
            ficha_colmena.setAlzas(alzas);
            ficha_colmena.setFecha(fecha);
            ficha_colmena.setNombreReina(nombre_reina);
            ficha_colmena.setRaza(raza);
            ficha_colmena.setCodScanBarras(codScanBarras);
            ficha_colmena.setFrames(n_marcos);
            ficha_colmena.setUsuario(Vespa.loadUserInSessiomEmail(activity));

            // Both task callbacks are empty, so the outcome of each hive is never passed back
            // here. The closing step below depends only on the timer.
            new SendLoteTask(activity, activity.getApplicationContext(), ficha_colmena, new SendLoteTask.OnIniListener() {
                @Override
                public void onSendOk(boolean estadoOk, Colmena colmena) {

                }

                @Override
                public void onIniFailed() {

                }
            }).execute();

        }

        // The Handler binds to the calling thread's Looper. The Runnable fires 3000 ms later
        // whether or not the tasks have finished.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                pdialog.dismiss();
                dialog.dismiss();

                //se tiene que actualizar la grafica de colmenas
                Fragment[] fragments = SamplePagerItem.getListFragments();
                // Guards against a null or empty fragment array, then refreshes only the first
                // FichasFragment found.
                if (fragments != null && fragments.length > 0) {
                    for (Fragment fragment: fragments) {
                        if (fragment != null && fragment instanceof FichasFragment) {
                            ((FichasFragment)fragment).updateChartOutSide();

                            break;
                        }
                    }
                }

                // The toast shows the requested count: asking for 5 reports 5 even if some sends
                // failed.
                Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_create_lote_ganado_ok, String.valueOf(cantidad_colmenas)));

            }
        }, 3000); //se espera 3 segs

    }

    /**
     * Saves one hive: it posts it to the server when a network is available, and in every path it
     * stores the copy in the local DAO.
     */
    public static void saveColmena(final Activity activity, Colmena colmena) {

        // If serialization throws, the error is logged and colmenajson stays null when handed to
        // the request.
        JSONObject colmenajson = null;
        try {
            colmenajson = new JSONObject(gson.toJson(colmena));
        } catch (Exception e) {
            Log.d("TAG", "Error JSON: " + e.toString());
        }

        // Storage-model copy that is persisted on each path below, field by field from the
        // incoming colmena.
        final zalradex.com.modelovespa.server.servicio.Colmena ficha_colmena = new zalradex.com.modelovespa.server.servicio.Colmena();
        // se asigna un id provisional tomando como referencia los milisegundos del dispositivo
        ficha_colmena.setIdColmena(String.valueOf(System.currentTimeMillis()));
        ficha_colmena.setUltimaInspeccion(colmena.getUltimaInspeccion());
        ficha_colmena.setTypeQRorBarCode(colmena.getTypeQRorBarCode());
        ficha_colmena.setUsuario(colmena.getUsuario());
        ficha_colmena.setTipo(colmena.getTipo());
        ficha_colmena.setAlzas(colmena.getAlzas());
        ficha_colmena.setApiario(colmena.getApiario());
        ficha_colmena.setCodScanBarras(colmena.getCodScanBarras());
        ficha_colmena.setFecha(colmena.getFecha());
        ficha_colmena.setNombre(colmena.getNombre());
        ficha_colmena.setOrigen(colmena.getOrigen());
        ficha_colmena.setNombreReina(colmena.getNombreReina());
        ficha_colmena.setRaza(colmena.getRaza());
        ficha_colmena.setFrames(colmena.getFrames());
        // Starts as "1". Only the success callback switches it to "0" before storing, so records
        // stored on error or offline keep "1".
        ficha_colmena.setModo_monte("1");

        if (Util.checkNetwork(activity)) {

            // The POST body is the JSON of the incoming colmena, not ficha_colmena, so the
            // provisional id is not part of it.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://server.example/vespa_velutina_mobile/webservicephp/insertar_colmena.php", colmenajson,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // The local recount that follows runs before store below, so the count
                            // it saves covers only records stored earlier.
                            ficha_colmena.setModo_monte("0");

                            //cargar num de colmenas
                            cargarNumColmenasFromBDD(activity);

                            String idColmenaBD;
                            try {
                                // A missing idColmena key throws JSONException and leaves null
                                // here, so the provisional millisecond id is kept.
                                idColmenaBD = response.getString("idColmena");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                idColmenaBD = null;
                            }

                            // TextUtils.isEmpty treats null and "" alike: either keeps the
                            // provisional id.
                            if (!TextUtils.isEmpty(idColmenaBD)){
                                ficha_colmena.setIdColmena(idColmenaBD);
                            }
                            // store is followed by commit here, as on the error and offline paths.
                            DAOFactory.getInstance().getColmenaDAO().store(ficha_colmena);
                            DAOFactory.getInstance().getColmenaDAO().commit();

                            //se guarda la timeline
                            zalradex.com.modelovespa.server.servicio.Colmena ficha_timelinecolmena = new zalradex.com.modelovespa.server.servicio.Colmena();
                            // The timeline copy carries only apiario, scan code and name, with
                            // nulls replaced by "".
                            ficha_timelinecolmena.setApiario(ficha_colmena.getApiario() != null? ficha_colmena.getApiario() : "");
                            ficha_timelinecolmena.setCodScanBarras(ficha_colmena.getCodScanBarras() != null? ficha_colmena.getCodScanBarras() : "");
                            ficha_timelinecolmena.setNombre(ficha_colmena.getNombre() != null? ficha_colmena.getNombre() : "");
                            // Only the object argument is filled and the type is "colmena"; every
                            // other slot is passed as null.
                            TimeLineModel.insertTimeLinebyObject(activity, "colmena", null, null, null, null, null, null, null, null, null, ficha_timelinecolmena, null, null, null, null, null, null, null, null, null, null);

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a failed request the record is stored with its provisional id and
                            // modo_monte "1". No timeline entry is written on this path.
                            DAOFactory.getInstance().getColmenaDAO().store(ficha_colmena);
                            DAOFactory.getInstance().getColmenaDAO().commit();
                        }
                    }){
                @Override
                public Map<String, String> getHeaders(){
                    // Sends JSON content type and asks for a JSON reply.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept","application/json");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    // getParamsEncoding defaults to UTF-8 in Volley, which gives
                    // "application/json; charset=UTF-8".
                    return "application/json; charset=" + getParamsEncoding();
                }
            };
            // Queued on the shared Volley queue; the listeners above run later on the main thread.
            VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);

        } else {

            // Offline: the record is stored at once with its provisional id and modo_monte "1",
            // then gets a timeline entry.
            DAOFactory.getInstance().getColmenaDAO().store(ficha_colmena);
            DAOFactory.getInstance().getColmenaDAO().commit();

            zalradex.com.modelovespa.server.servicio.Colmena ficha_timelinecolmena = new zalradex.com.modelovespa.server.servicio.Colmena();
            ficha_timelinecolmena.setApiario(ficha_colmena.getApiario() != null? ficha_colmena.getApiario() : "");
            ficha_timelinecolmena.setCodScanBarras(ficha_colmena.getCodScanBarras() != null? ficha_colmena.getCodScanBarras() : "");
            ficha_timelinecolmena.setNombre(ficha_colmena.getNombre() != null? ficha_colmena.getNombre() : "");
            TimeLineModel.insertTimeLinebyObject(activity, "colmena", null, null, null, null, null, null, null, null, null, ficha_timelinecolmena, null, null, null, null, null, null, null, null, null, null);

        }

    }

    /**
     * Asks the server for the user's hive count with a GET. Uri.encode escapes the email, so "@"
     * becomes "%40" in the query.
     */
    private static void cargarNumDeColmenas(Activity activity) {
        String URL_OBTENER_NUM_COLMENAS = "https://server.example/vespa_velutina_mobile/webservicephp/obtener_num_colmenas_por_usuario.php" + "?usuario=" + Uri.encode(Vespa.loadUserInSessiomEmail(activity));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL_OBTENER_NUM_COLMENAS, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaNumColmenas(activity, response);
                    }
                },
                new Response.ErrorListener() {
                    // Errors are ignored, and the session count keeps its previous value.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * With estado "1" the count is stored and the charts refreshed; with "2" the server's mensaje
     * is shown; any other value does nothing. A JSONException is silently dropped.
     */
    private static void procesarRespuestaNumColmenas(Activity activity, JSONObject response) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    // Reads num_colmenas from the first array element as text. "12" is parsed and
                    // saved as 12.
                    String num_colmenas = response.getJSONArray("colmena").optJSONObject(0).optString("num_colmenas");
                    Vespa.saveNumColmenasInSession(activity, Integer.parseInt(num_colmenas));

                    //se tiene que actualizar la grafica de colmenas
                    Fragment[] fragments = SamplePagerItem.getListFragments();
                    // Unlike guardarLoteColmenas, there is no break, so every FichasFragment in
                    // the array is refreshed.
                    for (Fragment fragment: fragments) {
                        if (fragment instanceof FichasFragment && fragment != null) {
                            ((FichasFragment)fragment).updateChartOutSide();
                        }
                    }

                    break;
                case "2":
                    Toast.makeText(activity, response.getString("mensaje"), Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
        }

    }

    /**
     * Counts the records the local DAO holds for the session user. If findByUser returns 4 items,
     * 4 is saved to the session.
     */
    private static void cargarNumColmenasFromBDD(Activity activity){
        int num = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(activity)).size();
        Vespa.saveNumColmenasInSession(activity, num);

        //se tiene que actualizar la grafica de colmenas
        Fragment[] fragments = SamplePagerItem.getListFragments();
        // Refreshes each FichasFragment found, after checking that the array is non-null and
        // non-empty.
        if (fragments != null && fragments.length > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof FichasFragment && fragment != null) {
                    ((FichasFragment) fragment).updateChartOutSide();
                }
            }
        }
    }

}
