/*
 * Builds a timeline entry for a record the user has just created, stores it locally, and posts it
 * to a web service when the network is available. insertTimeLinebyObject gets the title and
 * picture from the action tag through titleByTagAction and urlWebByTagAction. It gets the
 * description from whichever record object is non-null through buildDescription. It then fills a
 * JSON map for the request and a TimeLine entity for the local DAO from the same values. The
 * entity's modomonte flag is 1 when the row still has to be uploaded and 0 after a successful
 * post. notifyInsertTimeLineOK shows a toast and reloads the first FichasFragment in the pager; it
 * runs on the offline and error paths and when the server answers estado 1.
 */
package zalradex.com.control_e_erradicacion.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Actuacion;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.Nota;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;
import zalradex.com.modelovespa.server.servicio.Reina;
import zalradex.com.modelovespa.server.servicio.Residuos;
import zalradex.com.modelovespa.server.servicio.TimeLine;
import zalradex.com.modelovespa.server.servicio.TimeLinePK;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Varroa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are plain serializable holders of one timeline entry; every field is a String, so
 * serialization needs nothing further.
 */
public class TimeLineModel implements Serializable {

    /**
     * Not set by the six-argument constructor, so it stays null until setUsuario is called.
     */
    private String usuario;
    /**
     * Kept as a String to match TimeLinePK, whose id is either a millisecond timestamp or the id
     * returned by the server.
     */
    private String idTimeLine;
    private String urlPicture;
    private String title;
    private String description;
    /**
     * Text date; the insert path formats it as yyyy-MM-dd HH:mm:ss.
     */
    private String date;
    /**
     * Tag such as "nota" or "colmena" that selects the title and picture in the static helpers
     * below.
     */
    private String action;


    /**
     * Leaves every field null.
     */
    public TimeLineModel() {
    }

    /**
     * Sets every field except usuario.
     */
    public TimeLineModel(String idTimeLine, String urlPicture, String title, String description, String date, String action) {
        this.idTimeLine = idTimeLine;
        this.urlPicture = urlPicture;
        this.title = title;
        this.description = description;
        this.date = date;
        this.action = action;
    }

    public String getIdTimeLine() {
        return idTimeLine;
    }

    public void setIdTimeLine(String idTimeLine) {
        this.idTimeLine = idTimeLine;
    }

    public String getUrlPicture() {
        return urlPicture;
    }

    public void setUrlPicture(String urlPicture) {
        this.urlPicture = urlPicture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }


    /**
     * Le pasamos un objeto y en función del tipo hacemos insert en timeline del tipo TimeLine
     * dependiendo del objeto que le pasemos.
     * No importa que pongamos una variable vacía, solamente nos fijamos en el objeto
     * @param activity
     */

    public static void insertTimeLinebyObject(final Activity activity, final String action, Meta meta, Ingreso ingreso, Gasto gasto,
                                              Desplazamiento desplazamiento, final Inspeccion inspeccion, Nota nota, ToDoList avisos,
                                              Asentamiento asentamiento, Cosecha cosecha, Colmena colmena, Curso cursosnuevos,
                                              Analitica analiticas, PreescripcionTratamiento tratamientosFito,
                                              Residuos residuos, ControlVeterinario controlesVeterinarios,
                                              Alimentacion alimentacion, Actuacion actuaciones,
                                              Reina reinas, Explotacion explotaciones,
                                              Varroa varroa){

        // One timestamp is shared by the JSON body and the local key, so the server row and the
        // local row carry the same date. It has second resolution in the device's default zone and
        // locale.
        final String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The match is exact and case-sensitive, so an unknown tag gives an empty title. A null
        // action throws NullPointerException, because equals is called on the tag.
        String title = TimeLineModel.titleByTagAction(activity.getApplicationContext(), action);
        String urlPicture = TimeLineModel.urlWebByTagAction(activity.getApplicationContext(), action);
        // The description comes from the first non-null object in buildDescription's fixed order,
        // not from the action tag. Callers pass one object and null for the rest.
        String description = TimeLineModel.buildDescription(activity, meta, ingreso, gasto, desplazamiento, inspeccion, nota, avisos,
                asentamiento, cosecha, colmena, cursosnuevos, analiticas, tratamientosFito, residuos, controlesVeterinarios,
                alimentacion, actuaciones, reinas, explotaciones, varroa);

        // The POST body has no id field; only the local key below gets a generated id.
        Map<String, String> timelineMap = new HashMap<>();
        timelineMap.put("urlPicture", urlPicture);
        timelineMap.put("title", title);
        timelineMap.put("description", description);
        timelineMap.put("date", date);
        // The session email is read here and again for the key, so both copies name the same user.
        timelineMap.put("usuario", Vespa.loadUserInSessiomEmail(activity));
        timelineMap.put("action", action);

        // Guardado de objeto TimeLine en local
        final TimeLinePK timeLinePK = new TimeLinePK();
        // Provisional key from the current epoch milliseconds. It is replaced by the server's id
        // when a successful response carries a non-empty idTimeLine.
        timeLinePK.setIdTimeLine(String.valueOf(System.currentTimeMillis()));
        timeLinePK.setUsuario(Vespa.loadUserInSessiomEmail(activity));
        // The date is part of the local key, together with the id and the user.
        timeLinePK.setDate(date);

        final TimeLine timeLine = new TimeLine();
        timeLine.setTimeLinePK(timeLinePK);
        timeLine.setDescription(description);
        timeLine.setTitle(title);
        timeLine.setAction(action);
        timeLine.setUrlPicture(urlPicture);
        timeLine.setModomonte("1"); // marca para subir al servidor

        JSONObject objectTimeLine = new JSONObject(timelineMap);

        // Online, the row is saved as sent inside the success callback. If the request fails,
        // the error listener stores it with modomonte 1 and notifies, as the offline branch does.
        if (Util.checkNetwork(activity)) {
            // Volley delivers both listeners on the main thread, so the DAO store and commit calls
            // in them run there.
            VolleySingleton.getInstance(activity).addToRequestQueue(
                    new JsonObjectRequest(Request.Method.POST,
                            "https://apiary-app.example/vespa_velutina_mobile/webservicephp/insertar_timeline.php",
                            objectTimeLine,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    timeLine.setModomonte("0"); // TimeLine se quita de lista

                                    String idtimeline = null;
                                    // If the response lacks idTimeLine, the exception is only
                                    // printed and idtimeline stays null. TextUtils.isEmpty then
                                    // keeps the timestamp id.
                                    try {
                                        idtimeline = response.getString("idTimeLine");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!TextUtils.isEmpty(idtimeline)) {
                                        // timeLinePK is the same object attached to timeLine
                                        // earlier, so this changes the key that the store below
                                        // writes.
                                        timeLinePK.setIdTimeLine(idtimeline);
                                    }
                                    // The row is stored and committed before procesarRespuesta
                                    // reads estado. An entry is therefore kept with modomonte 0
                                    // even when the server answers estado 2.
                                    DAOFactory.getInstance().getTimeLineDAO().store(timeLine);
                                    DAOFactory.getInstance().getTimeLineDAO().commit();

                                    TimeLineModel.procesarRespuesta(activity, response);
                                }

                            },
                            new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    DAOFactory.getInstance().getTimeLineDAO().store(timeLine);
                                    DAOFactory.getInstance().getTimeLineDAO().commit();

                                    TimeLineModel.notifyInsertTimeLineOK(activity);
                                }
                            }
                    ) {
                        // Headers declare a JSON body in UTF-8 and ask for JSON back.
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/json; charset=utf-8");
                            headers.put("Accept", "application/json");

                            return headers;
                        }

                       // Overrides the content type so it matches the Content-Type header set
                       // above.
                       @Override
                        public String getBodyContentType() {
                            return "application/json; charset=utf-8";
                        }

                    });
        } else {
            // No network: the row keeps modomonte 1 and waits for a later upload.
            DAOFactory.getInstance().getTimeLineDAO().store(timeLine);
            DAOFactory.getInstance().getTimeLineDAO().commit();

            TimeLineModel.notifyInsertTimeLineOK(activity);
        }
    }


    /**
     * Both estado and mensaje are read before the switch. If either key is missing, the
     * JSONException ends the method and the user sees nothing, even when estado is 1. Estado 1
     * gives the standard success notice, estado 2 shows the server's own message, and any other
     * value shows nothing.
     */
    private static void procesarRespuesta(Activity activity, JSONObject response) {

        // procesamos la respuesta del servidor
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            switch (estado) {
                case "1":
                    notifyInsertTimeLineOK(activity);
                    break;
                case "2":
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting to the UI thread lets the toast and the adapter reload run on the main thread,
     * whatever thread the caller used.
     */
    private static void notifyInsertTimeLineOK(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.toast(activity.getApplicationContext(), activity.getString(R.string.timeline_new_resp_json_ok));
                // The pager's fragment array is static and may be null or empty before the pager
                // is built; in that case only the toast is shown.
                if (SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0){
                    Fragment[] fragments = SamplePagerItem.getListFragments();
                    for (Fragment frag : fragments){
                        // Only the first FichasFragment is considered. The break stops the loop
                        // even when that fragment is not attached, so later instances are never
                        // reloaded.
                        if (frag instanceof FichasFragment){
                            FichasFragment fichasFragment = (FichasFragment)frag;
                            // isAdded keeps the reload from touching a fragment that is detached
                            // from its activity.
                            if (fichasFragment != null && fichasFragment.isAdded()){
                                fichasFragment.cargarAdaptadorBDD();
                            }
                            break;
                        }
                    }
                }
            }
        });
    }


    /**
     * The if-else chain returns for the first non-null object, and its order is not the parameter
     * order: asentamientos is tested before inspeccion. For example, passing both an Inspeccion
     * and a Nota yields the inspection's date and hive. Values are joined with "\n" and no
     * trailing newline. A null field value is appended as the text "null", and all-null input
     * gives "".
     */
    private static String buildDescription(Activity activity, Meta meta, Ingreso ingreso, Gasto gasto,
                                         Desplazamiento desplazamiento, Inspeccion inspeccion, Nota nota,
                                         ToDoList avisos, Asentamiento asentamientos, Cosecha cosechas,
                                         Colmena colmenas, Curso cursosnuevos, Analitica analiticas, PreescripcionTratamiento tratamientosFito,
                                         Residuos residuos, ControlVeterinario controlesVeterinarios,
                                         Alimentacion alimentacion, Actuacion actuaciones,
                                         Reina reinas, Explotacion explotaciones,
                                         Varroa varroa) {
        StringBuilder descripcion = new StringBuilder();

        if (meta != null) {
            // Category, farm and title, on three lines.
            descripcion.append(meta.getCategoria()).append("\n");
            descripcion.append(meta.getExplotacion()).append("\n");
            descripcion.append(meta.getTitulo());
            return descripcion.toString();

        } else if (ingreso != null) {
            descripcion.append(ingreso.getCif_cliente()).append("\n");
            descripcion.append(ingreso.getImporte());
            return descripcion.toString();

        } else if (gasto != null) {
            descripcion.append(gasto.getCif_proveedor()).append("\n");
            descripcion.append(gasto.getImporte());
            return descripcion.toString();

        } else if (desplazamiento != null) {
            descripcion.append(desplazamiento.getA_inicial()).append("\n");
            descripcion.append(desplazamiento.getA_final()).append("\n");
            descripcion.append(desplazamiento.getNum_colmenas());
            return descripcion.toString();

        } else if (asentamientos != null) {
            descripcion.append(asentamientos.getExplotacion()).append("\n");
            descripcion.append(asentamientos.getNombre());
            return descripcion.toString();

        } else if (inspeccion != null) {
            descripcion.append(inspeccion.getFecha()).append("\n");
            descripcion.append(inspeccion.getColmena());
            return descripcion.toString();

        } else if (nota != null) {
            descripcion.append(nota.getTitle()).append("\n");
            descripcion.append(nota.getMessage());
            return descripcion.toString();

        } else if (avisos != null) {
            descripcion.append(avisos.getSubject()).append("\n");
            descripcion.append(avisos.getPriority()).append("\n");

            // Only the exact value "1" shows the localized yes; any other value, such as "0",
            // shows no.
            String auxCompletado = avisos.getCompleted().equals("1") ?
                    activity.getString(R.string.yes) : activity.getString(R.string.no);
            descripcion.append(auxCompletado);

            return descripcion.toString();

        } else if (cosechas != null) {
            descripcion.append(cosechas.getIdColmena()).append("\n");
            descripcion.append(cosechas.getBatchCode()).append("\n");
            descripcion.append(cosechas.getDescripcion());
            return descripcion.toString();

        } else if (colmenas != null) {
            descripcion.append(colmenas.getApiario()).append("\n");
            descripcion.append(colmenas.getCodScanBarras()).append("\n");
            descripcion.append(colmenas.getNombre());
            return descripcion.toString();

        } else if (cursosnuevos != null) {
            // Four lines, the last being the number of hours.
            descripcion.append(cursosnuevos.getNombreYApellidos()).append("\n");
            descripcion.append(cursosnuevos.getNombreCurso()).append("\n");
            descripcion.append(cursosnuevos.getEntidadOrganizadora()).append("\n");
            descripcion.append(cursosnuevos.getNumeroHoras());
            return descripcion.toString();

        } else if (analiticas != null) {
            descripcion.append(analiticas.getMuestra()).append("\n");
            descripcion.append(analiticas.getMedidaCorrectora());
            return descripcion.toString();

        } else if (tratamientosFito != null) {
            descripcion.append(tratamientosFito.getMedicamento()).append("\n");
            descripcion.append(tratamientosFito.getAsentamiento());
            return descripcion.toString();

        } else if (residuos != null) {
            descripcion.append(residuos.getTipoResiduo()).append("\n");
            descripcion.append(residuos.getFechaEliminacion());
            return descripcion.toString();

        } else if (controlesVeterinarios != null) {
            descripcion.append(controlesVeterinarios.getVeterinario()).append("\n");
            descripcion.append(controlesVeterinarios.getNumActa());
            return descripcion.toString();

        } else if (alimentacion != null) {
            descripcion.append(alimentacion.getAlimento()).append("\n");
            descripcion.append(alimentacion.getProducto());
            return descripcion.toString();

        } else if (actuaciones != null) {
            descripcion.append(actuaciones.getProducto()).append("\n");
            descripcion.append(actuaciones.getAplicador());
            return descripcion.toString();

        } else if (reinas != null) {
            descripcion.append(reinas.getNombreReina()).append("\n");
            descripcion.append(reinas.getRaza());
            return descripcion.toString();

        } else if (explotaciones != null) {
            descripcion.append(explotaciones.getExplo()).append("\n");
            descripcion.append(explotaciones.getClasificacionZootecnica());
            return descripcion.toString();

        } else if (varroa != null) {
            descripcion.append(varroa.getIdColmena()).append("\n");
            descripcion.append(varroa.getMetodo());
            return descripcion.toString();

        } else {
            return "";
        }
    }

    /**
     * Tags must match exactly. Most are lowercase, but "FORMACION", "TRATAMIENTOS", "RESIDUOS" and
     * "CONTROLESVETS" are uppercase and one tag carries an accent, so callers must pass these
     * exact spellings.
     */
    private static String titleByTagAction(Context context, String tag) {
        if (tag.equals("asentamiento")) {
            return new String(context.getString(R.string.timeline_new_topic_asentamiento));

        } else if (tag.equals("aviso")) {
            return new String(context.getString(R.string.timeline_new_topic_aviso));

        } else if (tag.equals("inspeccion")) {
            return new String(context.getString(R.string.timeline_new_topic_inspeccion));

        } else if (tag.equals("ingreso")) {
            return new String(context.getString(R.string.timeline_new_topic_ingreso));

        } else if (tag.equals("gasto")) {
            return new String(context.getString(R.string.timeline_new_topic_gasto));

        }  else if (tag.equals("desplazamiento")) {
            return new String(context.getString(R.string.timeline_new_topic_desplazamiento));

        } else if (tag.equals("colmena")) {
            return new String(context.getString(R.string.timeline_new_topic_colmena));

        } else if (tag.equals("cosecha")) {
            return new String(context.getString(R.string.timeline_new_topic_cosecha));

        } else if (tag.equals("nota")) {
            return new String(context.getString(R.string.timeline_new_topic_nota));

        } else if (tag.equals("tarea")) {
            return new String(context.getString(R.string.timeline_new_topic_tarea));

        } else if(tag.equals("FORMACION")) {
            //FORMACION
            return new String(context.getString(R.string.fragment_courses_info_create_new_course));

        } else if(tag.equals("analitica")) {
            //ANALITICA
            return new String(context.getString(R.string.fragment_courses_info_create_new_analitica));

        } else if(tag.equals("TRATAMIENTOS")) {
            //TRATAMIENTOS
            return new String(context.getString(R.string.fragment_courses_info_create_new_tratamiento));

        } else if(tag.equals("RESIDUOS")) {
            //RESIDUOS
            return new String(context.getString(R.string.fragment_courses_info_create_new_trash));

        } else if(tag.equals("CONTROLESVETS")) {
            //CONTROLES
            return new String(context.getString(R.string.fragment_courses_info_create_new_vet));

        } else if(tag.equals("alimentacion")) {
            //ALIMENTACION
            return new String(context.getString(R.string.fragment_courses_info_create_new_feeding));

        } else if(tag.equals("aactuacion")) {
            //ACTUACIONES
            return new String(context.getString(R.string.fragment_courses_info_create_new_actuation));

        }else if(tag.equals("reina")) {
            //REINAS
            return new String(context.getString(R.string.fragment_courses_info_create_new_queens));

        }else if(tag.equals("explotación")) {
            //EXPLOTACIONES
            return new String(context.getString(R.string.timeline_new_topic_explo));

        }else if(tag.equals("varroa")) {
            //VARROA
            return new String(context.getString(R.string.fragment_courses_info_create_new_varroa));

        } else {
            // An unrecognised tag yields an empty title, which is still posted and stored.
            return "";
        }
    }

    /**
     * This uses the same tag set as titleByTagAction. A new action needs a branch in both
     * methods, or its title or picture will be empty.
     */
    private static String urlWebByTagAction(Context context, String tag) {

        // Returns a remote image address stored as text; nothing is downloaded here.
        if (tag.equals("asentamiento")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_asentamiento48.png");

        } else if (tag.equals("aviso")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_avisos48.png");

        } else if (tag.equals("inspeccion")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_inspeccion48.png");

        } else if (tag.equals("ingreso")) {
            // Income and expense entries share one picture.
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_gasto_bank48.png");

        } else if (tag.equals("gasto")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_gasto_bank48.png");

        } else if (tag.equals("desplazamiento")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_gas48.png");

        } else if (tag.equals("colmena")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_colmena48.png");

        } else if (tag.equals("cosecha")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_cosecha_white48.png");

        } else if (tag.equals("nota")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_note48.png");

        } else if (tag.equals("tarea")) {
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_todolist48.png.png");

        }else if(tag.equals("FORMACION")) {
            //FORMACION
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_formacion48.png");

        } else if(tag.equals("analitica")) {
            //ANALITICA
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_laboratory48.png");

        } else if(tag.equals("TRATAMIENTOS")) {
            //TRATAMIENTOS
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_tratamiento48.png");

        } else if(tag.equals("RESIDUOS")) {
            //RESIDUOS
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_trash48.png");

        } else if(tag.equals("CONTROLESVETS")) {
            //CONTROLES
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_doctor48.png");

        } else if(tag.equals("alimentacion")) {
            //ALIMENTACION
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_feeding48.png");

        } else if(tag.equals("aactuacion")) {
            //ACTUACIONES
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_actuacion48.png");

        } else if(tag.equals("reina")) {
            //REINAS
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_queen48black.png");

        } else if(tag.equals("explotación")) {
            //EXPLOTACIONES
            return new String("https://apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_explo48black.png");

        } else if(tag.equals("varroa")) {
            //VARROAS
            return new String("https://www.apiary-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/ic_bugvarroa48.png");

        } else {

            // An unrecognised tag yields an empty picture address, which is still posted and
            // stored.
            return "";
        }

    }

}
