package zalradex.com.control_e_erradicacion.managers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;
import zalradex.com.control_e_erradicacion.model.Advertising;
import zalradex.com.control_e_erradicacion.model.Comentario;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.model.MarketplaceCategory;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.model.Report;
import zalradex.com.control_e_erradicacion.model.adapters.RecyclerViewCardsMarketPlace;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemMarketPlace;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.dao.FicadiGenericDAO;
import zalradex.com.modelovespa.server.servicio.Actuacion;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Conteo;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;
import zalradex.com.modelovespa.server.servicio.Reina;
import zalradex.com.modelovespa.server.servicio.Residuos;
import zalradex.com.modelovespa.server.servicio.Seguimiento;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Trampa;
import zalradex.com.modelovespa.server.servicio.Varroa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Llamadas al servicio web que comparten varias pantallas. Records are stored on the device by
 * the screens with modo_monte "1" (pending); a save sends one when there is network and marks it
 * "0" once the server accepts it. getALL_DATA_Modo_Monte_ByUser sends every pending record of a
 * user; loads fill the Singleton lists.
 */
public class ApiRestCallManagers {

    private static final String TAG = "ApiRestCallManagers";
    private static final String WEBSERVICE = "https://server.example/vespa_velutina_mobile/webservicephp/";

    private static Gson gson = new Gson();

    /**
     * The user's records still pending (modo_monte "1") or edited and not yet sent (upgrade "1"),
     * as [endpoint word, DAO, records], parents first; their endpoints are insertar_ or actualizar_ + word + ".php".
     */
    private static Object[][] pendientesModoMonte(String usuario) {
        DAOFactory dao = DAOFactory.getInstance();
        ToDoList tareaPendiente = new ToDoList(null, null, null, null, null, null, null, usuario);
        tareaPendiente.setModo_monte("1");
        return new Object[][]{
                {"explotacion", dao.getEplotacionDAO(), pendientes(dao.getEplotacionDAO(), usuario)},
                {"asentamiento", dao.getAsentamientoDAO(), pendientes(dao.getAsentamientoDAO(), usuario)},
                {"colmena", dao.getColmenaDAO(), pendientes(dao.getColmenaDAO(), usuario)},
                {"actuacion", dao.getActuacionDAO(), pendientes(dao.getActuacionDAO(), usuario)},
                {"alimentacion", dao.getAlimentacionDAO(), pendientes(dao.getAlimentacionDAO(), usuario)},
                {"analitica", dao.getAnaliticaDAO(), pendientes(dao.getAnaliticaDAO(), usuario)},
                {"control_veterinario", dao.getControlVeterinarioDAO(), pendientes(dao.getControlVeterinarioDAO(), usuario)},
                {"cosecha_v200", dao.getCosechaDAO(), pendientes(dao.getCosechaDAO(), usuario)},
                {"desplazamiento", dao.getDesplazamientoDAO(), pendientes(dao.getDesplazamientoDAO(), usuario)},
                {"gasto", dao.getGastoDAO(), pendientes(dao.getGastoDAO(), usuario)},
                {"ingreso", dao.getIngresoDAO(), pendientes(dao.getIngresoDAO(), usuario)},
                {"meta", dao.getMetaDAO(), pendientes(dao.getMetaDAO(), usuario)},
                {"preescripcion_tratamiento", dao.getPreeiscripcionTratamientoDAO(), pendientes(dao.getPreeiscripcionTratamientoDAO(), usuario)},
                {"reina", dao.getReinaDAO(), pendientes(dao.getReinaDAO(), usuario)},
                {"residuo", dao.getResiduosDAO(), pendientes(dao.getResiduosDAO(), usuario)},
                {"todolist", dao.getToDoListDAO(), dao.getToDoListDAO().findByExample(tareaPendiente)}};
    }

    /** The DAO's records of the user with modo_monte "1" or upgrade "1", each once. */
    private static List<Object> pendientes(Object dao, String usuario) {
        List<Object> registros = new ArrayList<>();
        for (String consulta : new String[]{"findByUserAndModeMount", "findByUserAndUpgrade"}) {
            try {
                for (Object registro : (List<?>) dao.getClass().getMethod(consulta, String.class, String.class).invoke(dao, usuario, "1")) {
                    if (!registros.contains(registro)) {
                        registros.add(registro);
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "Error " + consulta + ": " + e.toString());
            }
        }
        return registros;
    }

    public static void saveActuaciones(Activity activity, Actuacion actuacion) {
        subir(activity, "insertar_actuacion.php", actuacion, DAOFactory.getInstance().getActuacionDAO());
    }

    public static void saveAnaliticas(Activity activity, Analitica analitica) {
        subir(activity, "insertar_analitica.php", analitica, DAOFactory.getInstance().getAnaliticaDAO());
    }

    public static void saveAlimentacion(Activity activity, Alimentacion alimentacion) {
        subir(activity, "insertar_alimentacion.php", alimentacion, DAOFactory.getInstance().getAlimentacionDAO());
    }

    public static void saveControlVeterinario(Activity activity, ControlVeterinario controlVeterinario) {
        subir(activity, "insertar_control_veterinario.php", controlVeterinario, DAOFactory.getInstance().getControlVeterinarioDAO());
    }

    public static void saveTratamientos(Activity activity, PreescripcionTratamiento preescripcionTratamiento) {
        subir(activity, "insertar_preescripcion_tratamiento.php", preescripcionTratamiento, DAOFactory.getInstance().getPreeiscripcionTratamientoDAO());
    }

    public static void saveReina(Activity activity, Reina reina) {
        subir(activity, "insertar_reina.php", reina, DAOFactory.getInstance().getReinaDAO());
    }

    public static void saveResiduos(Activity activity, Residuos residuos) {
        subir(activity, "insertar_residuo.php", residuos, DAOFactory.getInstance().getResiduosDAO());
    }

    public static void saveVarroa(Activity activity, Varroa varroa) {
        subir(activity, "insertar_varroa.php", varroa, null);
    }

    public static void saveTrap(Activity activity, Trampa trampa) {
        subir(activity, "insertar_trampa.php", trampa, null);
    }

    /** The count goes first and then, once it is answered, its trap, which carries the count's id. */
    public static void saveConteo(final Activity activity, Conteo conteo, final Trampa trampa) {
        subir(activity, "insertar_conteo.php", conteo, DAOFactory.getInstance().getConteoDAO(), new Runnable() {
            @Override
            public void run() {
                saveTrap(activity, trampa);
            }
        });
    }

    public static void saveExplotaciones(Activity activity, Explotacion explotacion, boolean actualizar) {
        subir(activity, actualizar ? "actualizar_explotacion.php" : "insertar_explotacion.php", explotacion,
                DAOFactory.getInstance().getEplotacionDAO());
    }

    /**
     * Sends every record of the user still pending, one after another and parents first, so that a
     * record names the server's id of a parent made offline: as an update when its upgrade is "1",
     * else as new.
     */
    public static void getALL_DATA_Modo_Monte_ByUser(Activity activity, String usuario) {
        List<Object[]> cola = new ArrayList<>();
        for (Object[] entidad : pendientesModoMonte(usuario)) {
            if (entidad[2] != null) {
                for (Object registro : (List<?>) entidad[2]) {
                    cola.add(new Object[]{entidad[0], entidad[1], registro});
                }
            }
        }
        subirSiguiente(activity, cola);
    }

    private static void subirSiguiente(final Activity activity, final List<Object[]> cola) {
        if (cola.isEmpty()) {
            return;
        }
        Object[] siguiente = cola.remove(0);
        String accion = "1".equals(leer(siguiente[2], "Upgrade")) ? "actualizar_" : "insertar_";
        subir(activity, accion + siguiente[0] + ".php", siguiente[2], (FicadiGenericDAO) siguiente[1], new Runnable() {
            @Override
            public void run() {
                subirSiguiente(activity, cola);
            }
        });
    }

    /** Fields that name an apiary, a hive or a count by its id, as [class of the record named, DAO, field]. */
    private static Object[][] referencias() {
        DAOFactory dao = DAOFactory.getInstance();
        return new Object[][]{
                {Asentamiento.class, dao.getColmenaDAO(), "Apiario"},
                {Asentamiento.class, dao.getDesplazamientoDAO(), "A_inicial"},
                {Asentamiento.class, dao.getDesplazamientoDAO(), "A_final"},
                {Asentamiento.class, dao.getInspeccionDAO(), "Asentamiento"},
                {Asentamiento.class, dao.getAlimentacionDAO(), "Asentamiento"},
                {Asentamiento.class, dao.getAnaliticaDAO(), "Asentamiento"},
                {Asentamiento.class, dao.getPreeiscripcionTratamientoDAO(), "Asentamiento"},
                {Colmena.class, dao.getInspeccionDAO(), "Colmena"},
                {Colmena.class, dao.getCosechaDAO(), "IdColmena"},
                {Colmena.class, dao.getReinaDAO(), "Colmena"},
                {Colmena.class, dao.getVarroaDAO(), "IdColmena"},
                {Conteo.class, dao.getTrampaDAO(), "IdConteo"}};
    }

    /**
     * Points the stored records that name registro by its old id at its new one. Those already on
     * the server are marked upgrade "1", so that the next sync sends them with the new id.
     */
    @SuppressWarnings("unchecked")
    private static void cambiarReferencias(Object registro, String viejo, String nuevo) {
        for (Object[] referencia : referencias()) {
            if (((Class<?>) referencia[0]).isInstance(registro)) {
                FicadiGenericDAO dao = (FicadiGenericDAO) referencia[1];
                for (Object otro : dao.findAll()) {
                    if (viejo.equals(leer(otro, (String) referencia[2]))) {
                        marcar(otro, (String) referencia[2], nuevo);
                        if (!"1".equals(leer(otro, "Modo_monte"))) {
                            marcar(otro, "Upgrade", "1");
                        }
                        dao.store(otro);
                    }
                }
                dao.commit();
            }
        }
    }

    public static void insertOrUpgradeAllDataExplotationsApiarian(Activity activity) {
        getALL_DATA_Modo_Monte_ByUser(activity, Vespa.loadUserInSessiomEmail(activity));
    }

    /** Fills the Singleton lists with the session user's records stored on the device. */
    public static void loadAllDataExplotationsApiarianFromBDD(Activity activity) {
        String usuario = Vespa.loadUserInSessiomEmail(activity);
        DAOFactory dao = DAOFactory.getInstance();
        Singleton datos = Singleton.getInstance();
        reemplazar(datos.getAsentamientoList(), dao.getAsentamientoDAO().findByUser(usuario));
        reemplazar(datos.getColmenas(), dao.getColmenaDAO().findByUser(usuario));
        reemplazar(datos.getInspeccionList(), dao.getInspeccionDAO().findByUser(usuario));
        reemplazar(datos.getDesplazamientoList(), dao.getDesplazamientoDAO().findByUser(usuario));
        reemplazar(datos.getCosechas(), dao.getCosechaDAO().findByUser(usuario));
        reemplazar(datos.getGastoList(), dao.getGastoDAO().findByUser(usuario));
        reemplazar(datos.getIngresoList(), dao.getIngresoDAO().findByUser(usuario));
        reemplazar(datos.getNotaList(), dao.getNotasDAO().findByUser(usuario));
        reemplazar(datos.getToDoLists(), dao.getToDoListDAO().findByUser(usuario));
        reemplazar(datos.getVarroaList(), dao.getVarroaDAO().findByUser(usuario));
        reemplazar(datos.getActuacionList(), dao.getActuacionDAO().findByUser(usuario));
        reemplazar(datos.getAlimentacionList(), dao.getAlimentacionDAO().findByUser(usuario));
        reemplazar(datos.getAnaliticaList(), dao.getAnaliticaDAO().findByUser(usuario));
        reemplazar(datos.getControlVeterinarioList(), dao.getControlVeterinarioDAO().findByUser(usuario));
        reemplazar(datos.getPreescripcionTratamientoList(), dao.getPreeiscripcionTratamientoDAO().findByUser(usuario));
        reemplazar(datos.getReinaList(), dao.getReinaDAO().findByUser(usuario));
        reemplazar(datos.getResiduosList(), dao.getResiduosDAO().findByUser(usuario));
        reemplazar(datos.getExplotacionList(), dao.getEplotacionDAO().getListExploByUser(usuario, true));
    }

    /** The session user's hives: from the device at once, then from the server when online. */
    public static void cargarColmenas(Activity activity) {
        final String usuario = Vespa.loadUserInSessiomEmail(activity);
        reemplazar(Singleton.getInstance().getColmenas(), DAOFactory.getInstance().getColmenaDAO().findByUser(usuario));
        if (!Util.checkNetwork(activity)) {
            return;
        }
        obtenerLista(activity, WEBSERVICE + "obtener_colmena_por_usuario.php?usuario=" + Uri.encode(usuario), "colmena", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                reemplazar(Singleton.getInstance().getColmenas(), Arrays.asList(gson.fromJson(lista.toString(), Colmena[].class)));
            }
        }, null);
    }

    public static void loadMovies(Activity activity) {
        obtenerLista(activity, WEBSERVICE + "obtener_movies.php", "movies", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                Singleton.getInstance().setMovieList(new ArrayList<Movie>(Arrays.asList(gson.fromJson(lista.toString(), Movie[].class))));
            }
        }, null);
    }

    /** Banner data of the given application for the home screen. */
    public static void loadAdvertising(Activity activity, String aplicacion) {
        obtenerLista(activity, WEBSERVICE + "obtener_advertising_por_aplicacion.php?aplicacion=" + Uri.encode(aplicacion), "advertising", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                reemplazar(Singleton.getInstance().getAdvs(), Arrays.asList(gson.fromJson(lista.toString(), Advertising[].class)));
            }
        }, null);
    }

    /** Verified comments, and their count for the home screen's badge. */
    public static void loadlistComments(Activity activity, String filtro) {
        obtenerLista(activity, WEBSERVICE + "obtener_comentarios_verificados.php?verificado=S", "comentarios", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                Singleton.getInstance().setComentarioList(new ArrayList<Comentario>(Arrays.asList(gson.fromJson(lista.toString(), Comentario[].class))));
                Singleton.getInstance().setValueComments(lista.length());
            }
        }, null);
    }

    /** Number of events, for the home screen's badge. The paging arguments are not used. */
    public static void cargarEventos(Activity activity, int nroPagina, int total) {
        obtenerLista(activity, WEBSERVICE + "obtener_eventos.php", "eventos", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                Singleton.getInstance().setValueEvents(lista.length());
            }
        }, null);
    }

    /**
     * Keeps the follow-up totals on the device, where the follow-up screen reads them offline.
     * The totals are the same for every user, so the user is not sent.
     */
    @SuppressWarnings("unchecked")
    public static void getALL_DATA_FOLLOWS_Modo_Monte_ByUser(Activity activity, String usuario) {
        obtenerLista(activity, WEBSERVICE + "obtener_seguimientos_paises_afectados.php", "seguimientos", new OnLista() {
            @Override
            public void onLista(JSONArray lista) {
                FicadiGenericDAO dao = DAOFactory.getInstance().getSeguimientoDAO();
                for (Object seguimiento : new ArrayList<Object>(dao.findAll())) {
                    dao.delete(seguimiento);
                }
                for (Seguimiento seguimiento : gson.fromJson(lista.toString(), Seguimiento[].class)) {
                    dao.store(seguimiento);
                }
                dao.commit();
            }
        }, null);
    }

    /** Shows the marketplaces of one category in the given grid; the cached list (the "all" category) is left as it was. */
    public static void loadMarketPlacesByCategory(final Activity activity, String categoria, final FloatingActionMenu fab,
                                                  RecyclerViewCardsMarketPlace adapter, final RecyclerView lista) {
        obtenerLista(activity, WEBSERVICE + "obtener_marketplace_por_categoria.php?categoria=" + Uri.encode(categoria), "marketplace", new OnLista() {
            @Override
            public void onLista(JSONArray json) {
                List<Marketplace> marketplaces = new ArrayList<>(Arrays.asList(gson.fromJson(json.toString(), Marketplace[].class)));
                lista.setAdapter(new RecyclerViewCardsMarketPlace(activity, activity, marketplaces));
                fab.close(true);
            }
        }, null);
    }

    /**
     * Loads the marketplaces of the category and of the device's country (the "location" the
     * app stores on each one) into the Singleton, with their categories, and refreshes the open
     * marketplace screens.
     */
    public static void loadMarketPlacesByCategorySingleModuleAndCountry(Activity activity, String categoria, final SwipeRefreshLayout swipe, String country) {
        String url = WEBSERVICE + "obtener_marketplace_por_categoria_y_pais.php?categoria=" + Uri.encode(categoria) + "&location=" + Uri.encode(country);
        obtenerLista(activity, url, "marketplace", new OnLista() {
            @Override
            public void onLista(JSONArray json) {
                List<Marketplace> marketplaces = Arrays.asList(gson.fromJson(json.toString(), Marketplace[].class));
                reemplazar(Singleton.getInstance().getMarketplaces(), marketplaces);
                List<MarketplaceCategory> categorias = Singleton.getInstance().getMarketplaceCategoryList();
                categorias.clear();
                List<String> nombres = new ArrayList<>();
                for (Marketplace marketplace : marketplaces) {
                    if (marketplace.getCategoria() != null && !nombres.contains(marketplace.getCategoria())) {
                        nombres.add(marketplace.getCategoria());
                        MarketplaceCategory nuevaCategoria = new MarketplaceCategory();
                        nuevaCategoria.setNameCategory(marketplace.getCategoria());
                        nuevaCategoria.setVisible("1");
                        categorias.add(nuevaCategoria);
                    }
                }
                if (SamplePagerItemMarketPlace.listFragment != null) {
                    for (Fragment fragment : SamplePagerItemMarketPlace.listFragment) {
                        if (fragment instanceof MarketPlace && fragment.isAdded()) {
                            ((MarketPlace) fragment).doInit();
                        }
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(false);
            }
        });
    }

    public static void insertMarketplace(final Activity activity, final Marketplace marketplace) {
        enviar(activity, "insertar_marketplace.php", marketplace, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Singleton.getInstance().getMarketplaces().add(marketplace);
                Util.toast(activity.getApplicationContext(), activity.getString(R.string.item_order_sended_ok));
            }
        }, new Runnable() {
            @Override
            public void run() {
                Util.toast(activity.getApplicationContext(), activity.getString(R.string.item_order_sended_failed));
            }
        });
    }

    /** A field report from the home screen; its form closes once the server has it. */
    public static void saveReport(View v, final Activity activity, Report report, final Dialog dialog) {
        enviar(activity, "insertar_report.php", report, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                Util.toast(activity, activity.getString(R.string.item_order_sended_ok));
            }
        }, new Runnable() {
            @Override
            public void run() {
                Util.toast(activity, activity.getString(R.string.item_order_sended_failed));
            }
        });
    }

    /**
     * Sends a comment, which shows once a moderator verifies it, and mails its summary to support.
     * On failure the comment dialog stays open for another try.
     */
    public static void insertComment(final Activity activity, Comentario comentario, final ProgressDialog progress, final Dialog dialog,
                                     final StringBuilder builderNotification, String email) {
        enviar(activity, "insertar_comentario.php", comentario, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progress.dismiss();
                dialog.dismiss();
                Util.toast(activity, activity.getString(R.string.info_comments_verified));
                enviarCorreo(activity, activity.getString(R.string.email_soporte), activity.getString(R.string.dialog_alta_xeral_comentario),
                        builderNotification.toString(), false);
            }
        }, new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                Util.toast(activity, activity.getString(R.string.item_comments_send_failed));
            }
        });
    }

    /** Mail through the backend's mail service, sent in the app's name; the outcome shows as a toast. */
    public static void sendEmail(Activity activity, String to, String subject, String message) {
        enviarCorreo(activity, to, subject, message, true);
    }

    private static void enviarCorreo(final Activity activity, String to, String subject, String message, final boolean avisar) {
        Map<String, String> datos = new HashMap<>();
        datos.put("name", activity.getString(R.string.app_name));
        datos.put("to", to);
        datos.put("from", activity.getString(R.string.email_soporte));
        datos.put("subject", subject);
        datos.put("message", message);
        enviar(activity, "send_email_from_android.php", datos, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (avisar) {
                    Util.toast(activity, activity.getString(R.string.item_order_sended_ok));
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (avisar) {
                    Util.toast(activity, activity.getString(R.string.item_order_sended_failed));
                }
            }
        });
    }

    /**
     * Sends a record stored on the device when there is network. Once the server accepts it, the
     * record's modo_monte and upgrade become "0" and it is stored again through the DAO (when
     * given), with the id the server answers for a new record, as the screens' own inserts do; the
     * records that name it by its old id are pointed at the new one. An update that the server
     * refuses (it has no such record, as for one made and edited offline) is sent again as new.
     * Without network, or when the server refuses it, it stays pending. despues (if any) runs once
     * the server has answered.
     */
    private static void subir(Activity activity, String endpoint, final Object registro, final FicadiGenericDAO dao) {
        subir(activity, endpoint, registro, dao, null);
    }

    private static void subir(final Activity activity, final String endpoint, final Object registro, final FicadiGenericDAO dao, final Runnable despues) {
        if (registro == null || !Util.checkNetwork(activity)) {
            return;
        }
        enviar(activity, endpoint, registro, new Response.Listener<JSONObject>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(JSONObject response) {
                marcar(registro, "Modo_monte", "0");
                marcar(registro, "Upgrade", "0");
                if (dao != null) {
                    for (Iterator<String> claves = response.keys(); claves.hasNext(); ) {
                        String clave = claves.next();
                        if (clave.startsWith("id")) {
                            String campo = "I" + clave.substring(1), viejo = leer(registro, campo), nuevo = response.optString(clave);
                            marcar(registro, campo, nuevo);
                            if (viejo != null && !viejo.equals(nuevo)) {
                                cambiarReferencias(registro, viejo, nuevo);
                            }
                        }
                    }
                    dao.store(registro);
                    dao.commit();
                }
                if (despues != null) {
                    despues.run();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (endpoint.startsWith("actualizar_")) {
                    subir(activity, endpoint.replaceFirst("actualizar_", "insertar_"), registro, dao, despues);
                } else if (despues != null) {
                    despues.run();
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (despues != null) {
                    despues.run();
                }
            }
        });
    }

    /** POSTs the record as JSON; onOk runs when the answer's estado is "1", onFallo (if any) otherwise. */
    private static void enviar(Activity activity, String endpoint, Object registro, final Response.Listener<JSONObject> onOk, final Runnable onFallo) {
        enviar(activity, endpoint, registro, onOk, onFallo, onFallo);
    }

    /** As above, but onError (if any) runs instead of onFallo when no answer arrives. */
    private static void enviar(Activity activity, String endpoint, Object registro, final Response.Listener<JSONObject> onOk, final Runnable onFallo,
                               final Runnable onError) {
        JSONObject cuerpo;
        try {
            cuerpo = new JSONObject(gson.toJson(registro));
        } catch (JSONException e) {
            Log.d(TAG, "Error JSON: " + e.toString());
            return;
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, WEBSERVICE + endpoint, cuerpo,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null && "1".equals(response.optString("estado"))) {
                            onOk.onResponse(response);
                        } else if (onFallo != null) {
                            onFallo.run();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: " + error.toString());
                        if (onError != null) {
                            onError.run();
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                headers.put("Accept", "application/json");
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    private interface OnLista {
        void onLista(JSONArray lista);
    }

    /**
     * GETs a list answer ({"estado":"1", clave:[...]}) and passes the array on; an answer without
     * the array counts as an empty list. alTerminar (if any) runs after any answer or error.
     */
    private static void obtenerLista(Activity activity, String url, final String clave, final OnLista onLista, final Runnable alTerminar) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null && "1".equals(response.optString("estado"))) {
                            JSONArray lista = response.optJSONArray(clave);
                            onLista.onLista(lista != null ? lista : new JSONArray());
                        }
                        if (alTerminar != null) {
                            alTerminar.run();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "Error Volley: " + error.toString());
                        if (alTerminar != null) {
                            alTerminar.run();
                        }
                    }
                });
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    private static <T> void reemplazar(List<T> destino, List<T> origen) {
        destino.clear();
        if (origen != null) {
            destino.addAll(origen);
        }
    }

    /** Value of a String getter of the record, or null when it has none. */
    private static String leer(Object registro, String campo) {
        try {
            return (String) registro.getClass().getMethod("get" + campo).invoke(registro);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets a String field of the record to valor when the record has that setter. */
    private static void marcar(Object registro, String campo, String valor) {
        try {
            registro.getClass().getMethod("set" + campo, String.class).invoke(registro, valor);
        } catch (Exception e) {
            Log.d(TAG, registro.getClass().getSimpleName() + " sin " + campo);
        }
    }
}
