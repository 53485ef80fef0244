/*
 * Keeps one process-wide holder of lists and session values that screens read and write directly.
 * getInstance creates the instance on its first call; after that every caller shares the same
 * fields until the process ends, and then everything is lost because nothing here is saved. Lists
 * are handed out as live ArrayLists, so adding or clearing through one screen is seen by all the
 * others. Scalar fields start as null, false or 0.
 */
package zalradex.com.control_e_erradicacion.util;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import zalradex.com.control_e_erradicacion.model.Advertising;
import zalradex.com.control_e_erradicacion.model.Comentario;
import zalradex.com.control_e_erradicacion.model.Curso;
import zalradex.com.control_e_erradicacion.model.IdentificacionColmenas;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.model.MarketplaceCategory;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.model.Report;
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
import zalradex.com.modelovespa.server.servicio.MeteoRecord;
import zalradex.com.modelovespa.server.servicio.Nota;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;
import zalradex.com.modelovespa.server.servicio.Record;
import zalradex.com.modelovespa.server.servicio.Recording;
import zalradex.com.modelovespa.server.servicio.Reina;
import zalradex.com.modelovespa.server.servicio.Residuos;
import zalradex.com.modelovespa.server.servicio.Sugerencias;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Trampa;
import zalradex.com.modelovespa.server.servicio.Varroa;

/**
 * Datos en memoria compartidos entre pantallas mientras dura el proceso. Each list getter creates
 * its list on first use (or after a set to null), so a getter never returns null.
 */
public class Singleton {

    /**
     * Static, so it lives as long as the loaded class, normally the whole process.
     */
    private static Singleton instance;

    /**
     * Lists without a setter below can be changed only by mutating the list their getter returns.
     */
    private List<Asentamiento> asentamientoList;
    private List<Colmena> colmenas;
    private List<Inspeccion> inspeccionList;
    private List<Desplazamiento> desplazamientoList;
    private List<Cosecha> cosechas;
    private List<Gasto> gastoList;
    private List<Ingreso> ingresoList;
    private List<Nota> notaList;
    private List<ToDoList> toDoLists;
    private List<Varroa> varroaList;
    private List<Actuacion> actuacionList;
    private List<Alimentacion> alimentacionList;
    private List<Analitica> analiticaList;
    private List<ControlVeterinario> controlVeterinarioList;
    private List<PreescripcionTratamiento> preescripcionTratamientoList;
    private List<Reina> reinaList;
    private List<Residuos> residuosList;
    private List<Explotacion> explotacionList;
    private List<Curso> cursoList;
    private List<IdentificacionColmenas> identificacionColmenasList;
    private List<Marketplace> marketplaces;
    private List<MarketplaceCategory> marketplaceCategoryList;
    private List<Movie> movieList;
    private List<Advertising> advs;
    private List<Comentario> comentarioList;
    private List<Sugerencias> sugerenciases;
    private List<Trampa> trampaList;
    private List<Report> reportList;
    private List<MeteoRecord> meteoRecordList;
    private List<Record> recordLinkedList;
    private List<Recording> recordingList;

    /**
     * Session values with no lazy default; they stay null, false or 0 until set.
     */
    private Meta meta;
    private Asentamiento apiarioRecording;
    private GoogleApiClient mGoogleApiClient;
    private String email;
    private String password;
    private String ocupacion;
    private String myPurchasedItem;
    private boolean checkd;
    private boolean fastTicket;
    private int sugerencias;
    private int seguimientos;
    private int valueComments;
    private int valueEvents;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Singleton() {
    }

    /**
     * synchronized makes the null check and the creation atomic, so two threads calling at once
     * still get one instance. Only this method is synchronized; the getters and setters below
     * carry no locking.
     */
    public static synchronized Singleton getInstance() {
        if (instance == null) {
            instance = new Singleton();
        }
        return instance;
    }

    public List<Asentamiento> getAsentamientoList() {
        // Returns the same list object on every call; a caller that modifies it changes the shared
        // data for every screen.
        if (asentamientoList == null) asentamientoList = new ArrayList<>();
        return asentamientoList;
    }

    public List<Colmena> getColmenas() {
        // The ArrayList keeps insertion order and allows duplicates and null elements.
        if (colmenas == null) colmenas = new ArrayList<>();
        return colmenas;
    }

    public List<Inspeccion> getInspeccionList() {
        if (inspeccionList == null) inspeccionList = new ArrayList<>();
        return inspeccionList;
    }

    public List<Desplazamiento> getDesplazamientoList() {
        if (desplazamientoList == null) desplazamientoList = new ArrayList<>();
        return desplazamientoList;
    }

    public List<Cosecha> getCosechas() {
        if (cosechas == null) cosechas = new ArrayList<>();
        return cosechas;
    }

    public List<Gasto> getGastoList() {
        if (gastoList == null) gastoList = new ArrayList<>();
        return gastoList;
    }

    public List<Ingreso> getIngresoList() {
        if (ingresoList == null) ingresoList = new ArrayList<>();
        return ingresoList;
    }

    public List<Nota> getNotaList() {
        if (notaList == null) notaList = new ArrayList<>();
        return notaList;
    }

    public List<ToDoList> getToDoLists() {
        if (toDoLists == null) toDoLists = new ArrayList<>();
        return toDoLists;
    }

    public List<Varroa> getVarroaList() {
        if (varroaList == null) varroaList = new ArrayList<>();
        return varroaList;
    }

    public List<Actuacion> getActuacionList() {
        if (actuacionList == null) actuacionList = new ArrayList<>();
        return actuacionList;
    }

    public List<Alimentacion> getAlimentacionList() {
        if (alimentacionList == null) alimentacionList = new ArrayList<>();
        return alimentacionList;
    }

    public List<Analitica> getAnaliticaList() {
        if (analiticaList == null) analiticaList = new ArrayList<>();
        return analiticaList;
    }

    public List<ControlVeterinario> getControlVeterinarioList() {
        if (controlVeterinarioList == null) controlVeterinarioList = new ArrayList<>();
        return controlVeterinarioList;
    }

    public List<PreescripcionTratamiento> getPreescripcionTratamientoList() {
        if (preescripcionTratamientoList == null) preescripcionTratamientoList = new ArrayList<>();
        return preescripcionTratamientoList;
    }

    public List<Reina> getReinaList() {
        if (reinaList == null) reinaList = new ArrayList<>();
        return reinaList;
    }

    public List<Residuos> getResiduosList() {
        if (residuosList == null) residuosList = new ArrayList<>();
        return residuosList;
    }

    public List<Explotacion> getExplotacionList() {
        if (explotacionList == null) explotacionList = new ArrayList<>();
        return explotacionList;
    }

    public List<Curso> getCursoList() {
        if (cursoList == null) cursoList = new ArrayList<>();
        return cursoList;
    }

    public List<IdentificacionColmenas> getIdentificacionColmenasList() {
        if (identificacionColmenasList == null) identificacionColmenasList = new ArrayList<>();
        return identificacionColmenasList;
    }

    /**
     * Once created, this list reference never changes, because no setter exists for it.
     */
    public List<Marketplace> getMarketplaces() {
        if (marketplaces == null) marketplaces = new ArrayList<>();
        return marketplaces;
    }

    public List<MarketplaceCategory> getMarketplaceCategoryList() {
        if (marketplaceCategoryList == null) marketplaceCategoryList = new ArrayList<>();
        return marketplaceCategoryList;
    }

    /**
     * After setMovieList, that exact object is returned; if a caller passed an unmodifiable list,
     * add on it throws UnsupportedOperationException.
     */
    public List<Movie> getMovieList() {
        if (movieList == null) movieList = new ArrayList<>();
        return movieList;
    }

    public void setMovieList(List<Movie> movieList) {
        // Stores the passed list itself, not a copy, so later changes made by the caller show
        // through getMovieList.
        this.movieList = movieList;
    }

    public List<Advertising> getAdvs() {
        if (advs == null) advs = new ArrayList<>();
        return advs;
    }

    public List<Comentario> getComentarioList() {
        if (comentarioList == null) comentarioList = new ArrayList<>();
        return comentarioList;
    }

    public void setComentarioList(List<Comentario> comentarioList) {
        // Replacing the list leaves any reference a screen took earlier pointing at the old list,
        // which no longer matches what getComentarioList returns.
        this.comentarioList = comentarioList;
    }

    public List<Sugerencias> getSugerenciases() {
        if (sugerenciases == null) sugerenciases = new ArrayList<>();
        return sugerenciases;
    }

    /**
     * A replacement is seen only by callers that fetch the list again after this call.
     */
    public void setSugerenciases(List<Sugerencias> sugerenciases) {
        this.sugerenciases = sugerenciases;
    }

    public List<Trampa> getTrampaList() {
        if (trampaList == null) trampaList = new ArrayList<>();
        return trampaList;
    }

    public void setTrampaList(List<Trampa> trampaList) {
        this.trampaList = trampaList;
    }

    public List<Report> getReportList() {
        if (reportList == null) reportList = new ArrayList<>();
        return reportList;
    }

    public void setReportList(List<Report> reportList) {
        this.reportList = reportList;
    }

    public void setMeteoRecordList(List<MeteoRecord> meteoRecordList) {
        this.meteoRecordList = meteoRecordList;
    }

    public void setRecordLinkedList(List<Record> recordLinkedList) {
        this.recordLinkedList = recordLinkedList;
    }

    public void setRecordingList(List<Recording> recordingList) {
        this.recordingList = recordingList;
    }

    /**
     * null until setMeta is called.
     */
    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Asentamiento getApiarioRecording() {
        return apiarioRecording;
    }

    /**
     * Holds one Asentamiento reference; this class does not keep it in step with the entries of
     * getAsentamientoList.
     */
    public void setApiarioRecording(Asentamiento apiarioRecording) {
        this.apiarioRecording = apiarioRecording;
    }

    /**
     * The client stays referenced for as long as the instance lives, or until it is replaced.
     */
    public void setmGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }

    /**
     * Email and password are independent fields; setting one does not clear the other.
     */
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Kept as plain text in memory for the life of the process; this class does not save it
     * anywhere.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setOcupacion(String ocupacion) {
        this.ocupacion = ocupacion;
    }

    /** Null until a purchase is recorded; nothing in the app records one. */
    public String getMyPurchasedItem() {
        return myPurchasedItem;
    }

    /**
     * Reads the same field that setChecekd writes; false until set.
     */
    public boolean isChecekd() {
        return checkd;
    }

    public void setChecekd(boolean checkd) {
        this.checkd = checkd;
    }

    public void setFastTicket(boolean fastTicket) {
        this.fastTicket = fastTicket;
    }

    /**
     * The int counters default to 0 and accept any value, including negatives; nothing here bounds
     * them.
     */
    public int getSugerencias() {
        return sugerencias;
    }

    public void setSugerencias(int sugerencias) {
        this.sugerencias = sugerencias;
    }

    public int getSeguimientos() {
        return seguimientos;
    }

    public void setSeguimientos(int seguimientos) {
        this.seguimientos = seguimientos;
    }

    public int getValueComments() {
        return valueComments;
    }

    /**
     * Overwrites rather than adds: each set replaces the previous count.
     */
    public void setValueComments(int valueComments) {
        this.valueComments = valueComments;
    }

    public int getValueEvents() {
        return valueEvents;
    }

    public void setValueEvents(int valueEvents) {
        this.valueEvents = valueEvents;
    }
}
