/*
 * An expandable-list adapter that shows inspection records in groups, using header strings from
 * listDataHeader as keys into listDataChild for each group's rows. Binding a row copies inspection
 * fields into a recycled ChildHolder, then attaches hive, control, problem, treatment and weather
 * objects to the Inspeccion: over Volley when Util.checkNetwork reports a connection, and from the
 * local DAOs otherwise. Row buttons open read-only dialogs for the attached controls, problems and
 * treatments, and a popup menu offers editing or sharing as plain text or, behind a stored version
 * check, a PDF export routed through Util. The filter matches inspection ids from
 * inspeccionOriginalList and replaces the first group's rows with the matches. The colmena,
 * control, problemas, tratamiento and tiempo fields are scratch slots that every load overwrites
 * before handing the object to an Inspeccion.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditInspeccionActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Controles;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Problemas;
import zalradex.com.modelovespa.server.servicio.Tratamiento;
import zalradex.com.modelovespa.server.servicio.Weather;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds three views of the same data: header keys, the per-header child lists shown on screen, and
 * the unfiltered list the filter reads from. The adapter is also Filterable, so a search box can
 * narrow the rows through getFilter.
 */
public class ExpandableListAdapterInspeccion extends BaseExpandableListAdapter implements Filterable{

    /**
     * context inflates layouts, reads resources and builds dialogs and toasts for rows; activity
     * is used separately for the Volley queue, response toasts and starting share intents.
     */
    private Context context;
    private Activity activity;
    /**
     * Group position indexes this list, and every header string must have a list under the same
     * key in listDataChild, or getChild and getChildrenCount dereference a null list.
     */
    private List<String> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<Inspeccion>> listDataChild;
    /**
     * Only the filter reads this list, so each new constraint is matched against the full set
     * rather than against the previous result; publishResults writes only into listDataChild.
     */
    private List<Inspeccion> inspeccionOriginalList; // used for apply filter over this.listDataChild


    // config classes
    private Gson gson = new Gson();

    // create a model to api
    private Colmena colmena;
    /**
     * Like colmena above and the three fields below, this holds whichever object the most recent
     * load produced, whatever the row. The value a row actually uses lives on its Inspeccion, set
     * right after each assignment.
     */
    private Controles control;

    /**
     * Overwritten by both the Volley and the DAO problem loaders before being copied onto the
     * Inspeccion.
     */
    private Problemas problemas;
    /**
     * Overwritten by both treatment loaders; read by nothing else in the adapter.
     */
    private Tratamiento tratamiento;
    /**
     * Overwritten by both weather loaders; the share builders read weather from the Inspeccion,
     * not from here.
     */
    private Weather tiempo;

    // =============================================================================================
    // =================================PDF=========================================================
    // =============================================================================================
    private OutputStream os;

    /**
     * Separators shared by the plain-text share message and the PDF text; each report entry ends
     * with line, and most put space between label and value.
     */
    private final String line = "\n";
    private final String space = " ";



    // Contructor
    public ExpandableListAdapterInspeccion(Activity act, Context context, List<String> listDataHeader,
                                           HashMap<String, List<Inspeccion>> listChildData,List<Inspeccion> inspeccionOriginalList) {
        // The lists and map are stored by reference, not copied, so publishResults changing
        // listDataChild also changes the map the caller passed in.
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.activity = act;
        this.inspeccionOriginalList = inspeccionOriginalList; // used for apply filter over this.listDataChild
        // getFilter builds a new Filter on every call and this result is not kept, so filtering
        // only happens when a caller obtains a filter and calls filter on it.
        this.getFilter();
    }


    // ==============================================================================================
    // ==================================IMPLEMENTS_ADAPTER_METHODS==================================
    // ==============================================================================================
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An empty group gives null here, and getChildView handles null by skipping the data
        // binding; for a non-empty group an out-of-range childPosition throws from List.get.
        if(this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0)
            return null;
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * Ids are just positions, so after filtering the same id can refer to a different inspection;
     * hasStableIds returning false tells the list not to rely on them.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Example: the third row of any group gets id 2, whatever inspection it shows.
        return childPosition;
    }

    /**
     * Binds one inspection row. Data arrives in two phases: synchronous fields are set
     * immediately, while the related objects may be filled in later by Volley callbacks that write
     * onto the Inspeccion and, for the hive code only, onto the row's view.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // get the object (Inspeccion)
        final Inspeccion inspeccion = (Inspeccion) getChild(groupPosition,childPosition);
        // Declared final so the click listeners created below can capture it and pass it to the
        // dialog methods.
        final ExpandableListAdapterInspeccion.ChildHolder holder;
        // convertView is a recycled row when non-null, so every field it shows must be reset here
        // or it keeps the previous inspection's values.
        View v = convertView;

        // First use of this row view: inflate it and cache the child lookups in a holder so later
        // rebinds skip findViewById.
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout params from the row's root element are not
            // applied by the parent here.
            v = inflater.inflate(R.layout.group_item_inspecciones, null);
            holder = new ExpandableListAdapterInspeccion.ChildHolder();

            // The arrow image opens the options popup wired up further down.
            holder.imageViewNext = (ImageView) v.findViewById(R.id.imageViewNext);
            // numOrden shows the inspection id; the resource ids are those of the row layout and
            // must exist in it or these casts get null.
            holder.numOrden = (TextView) v.findViewById(R.id.textViewNumAviso_edit);
            holder.fechaInspeccion = (TextView) v.findViewById(R.id.textViewDataAviso);
            holder.asentamiento = (TextView) v.findViewById(R.id.textViewAsent_edit);

            // The three buttons open read-only dialogs for the controls, problems and treatments
            // attached to the inspection.
            holder.showControles = (Button) v.findViewById(R.id.buttonControles);
            holder.showProblemas = (Button) v.findViewById(R.id.buttonProblemas);
            holder.showTratamientos = (Button) v.findViewById(R.id.buttonTratamientos);
            // ======================================================================================
            holder.cbReinaVista = (CheckBox) v.findViewById(R.id.cbreinavista);
            holder.cbHuevosVisto = (CheckBox) v.findViewById(R.id.cbhuevosvistos);;
            holder.patronEmpollamiento = (TextView) v.findViewById(R.id.textViewEmpollamiento_edit);
            holder.temperamento = (TextView) v.findViewById(R.id.textViewTemperamento_edit);
            holder.celdasReina = (TextView)  v.findViewById(R.id.textViewCeldasReina_edit);;
            // The holder rides on the view's tag so the else branch can recover it when the view
            // is recycled.
            v.setTag(holder);
        }
        else
            holder = (ExpandableListAdapterInspeccion.ChildHolder) v.getTag();

        // set up info data in the row.
        // ::::::::::::::::::::Validando la conexion::::::::::::::::::::::::::::::::::::::::::::::::::
        if(inspeccion != null){

            // Tagging the hive-code view with this inspection lets procesarRespuestaColmena
            // compare identity before writing. Example: a row bound to inspection A is scrolled
            // and rebound to B; when A's hive response arrives, the tag is B, so A's code is not
            // written into B's row.
            holder.asentamiento.setTag(inspeccion);
            // Online, each bind queues up to five Volley requests whose results land later on the
            // main thread; only the hive callback touches the row, the others just set objects on
            // the inspection that the dialogs and share text read when used.
            if(Util.checkNetwork(context)){

                // The order of these calls does not matter online, since each request completes
                // independently and writes a different property of the inspection.
                cargarColmenas(inspeccion,holder);
                cargarControl(inspeccion,holder);
                cargarproblema(inspeccion,holder);
                cargarTratamiento(inspeccion,holder);
                cargarTiempo(inspeccion,holder);

            }
            else{

                // Offline, each lookup is synchronous, so controls, problems, treatments and
                // weather are already on the inspection when this bind returns.
                cargarColmenaBDD(inspeccion,holder);
                cargarControlBDD(inspeccion,holder);
                cargarProblemaBDD(inspeccion,holder);
                cargarTratamientoBDD(inspeccion,holder);
                cargarTiempoBDD(inspeccion,holder);
            }

            // Date text is set as is; a null date clears the TextView.
            holder.fechaInspeccion.setText(inspeccion.getFecha());
            // A null or empty id shows as blank, so a recycled row never keeps the previous
            // inspection's number.
            holder.numOrden.setText((inspeccion.getIdInsp() != null && !TextUtils.isEmpty(inspeccion.getIdInsp()))? inspeccion.getIdInsp() : "");

            // :::::::::::::::::::::::::::::::CheckBox::::::::::::::::::::::::::::::::::::::::::::::::
            holder.cbReinaVista.setChecked(inspeccion.getReinaVista() != null && (inspeccion.getReinaVista().equals("1") || inspeccion.getReinaVista().equals("true")));

            // Like the queen checkbox, eggs count as seen for the strings "1" or "true"; null or
            // any other value unchecks it. The dialogs below accept only "1".
            holder.cbHuevosVisto.setChecked(inspeccion.getHuevosVistos() != null && (inspeccion.getHuevosVistos().equals("1") || inspeccion.getHuevosVistos().equals("true")));

            // Null text fields become empty strings so recycled rows are cleared.
            holder.celdasReina.setText((inspeccion.getCeldasReina() != null)? inspeccion.getCeldasReina() : "");
            holder.patronEmpollamiento.setText((inspeccion.getPatronEmpollamiento() != null)? inspeccion.getPatronEmpollamiento() : "");
            holder.temperamento.setText((inspeccion.getTemperamento() != null)? inspeccion.getTemperamento() : "");

            // The listener captures this inspection, so it is replaced on every bind; when
            // inspeccion is null this whole block is skipped and a recycled view keeps its earlier
            // texts and listener.
            holder.imageViewNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onOptionsButtonPressed, which opens the edit/share popup
                    // anchored on the arrow image.
                    onOptionsButtonPressed(v,inspeccion);
                }
            });
        }

        // These checks run at click time, not bind time, because the online loaders may set the
        // control, problem or treatment after the row was drawn. A click before the response
        // arrives finds null and shows the toast instead of the dialog.
        holder.showControles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog reads getControl() without its own null check, so this guard is its
                // precondition.
                if(inspeccion != null && inspeccion.getControl() != null)
                    showDialogControles(context,inspeccion, holder);
                else
                    Util.toast(context,context.getString(R.string.alert_message_expandable_list_inspection_controles));
            }
        });

        // Same pattern for problems: showDialogProblems assumes getProblema() is non-null.
        holder.showProblemas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing problem object, from a failed request, a skipped non-numeric id or an
                // empty DAO result, leads to the toast.
                if(inspeccion != null && inspeccion.getProblema() != null)
                    showDialogProblemas(context,inspeccion, holder);
                else
                    Util.toast(context,context.getString(R.string.alert_message_expandable_list_inspection_problemas));
            }
        });

        // Same pattern for treatments; showDialogTratamientos reads getTratamiento() unguarded.
        holder.showTratamientos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both the null inspection of an empty group and a missing treatment end in the
                // same toast.
                if(inspeccion != null && inspeccion.getTratamiento() != null)
                    showDialogTratamientos(context,inspeccion, holder);
                else
                    Util.toast(context,context.getString(R.string.alert_message_expandable_list_inspection_tratamientos));
            }
        });

        // The same view object is returned whether it was new or recycled.
        return v;
    }

    /**
     * Throws a NullPointerException when a header has no list in listDataChild; an empty list
     * gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // After filtering, group 0's count is the number of matches put in by publishResults.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    /**
     * Returns the header string that also serves as the map key.
     */
    @Override
    public Object getGroup(int groupPosition) {
        // The cast in getGroupView to String relies on this returning an element of
        // listDataHeader.
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per header string, whether or not that header has any children.
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // Group rows reuse convertView; only the header TextView is touched, so nothing else needs
        // resetting.
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, like the child rows.
            convertView = inflater.inflate(R.layout.group_list, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.nameGroup);
        // The typeface is reset to bold on every bind, including for recycled views.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The count shown is getChildrenCount(0), the first group's size, for every group.
        // Example: header "H" whose first-group list holds 4 inspections prints "H ( 4 ) ", and
        // after a filter matching 1 prints "H ( 1 ) ".
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) " );

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because child ids are positions that shift when the filter swaps the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected; row interaction itself goes through the image and buttons
        // wired up in getChildView.
        return true;
    }


    // =============================================================================================
    // ==========================Filtrado===========================================================
    // =============================================================================================

    @Override
    public Filter getFilter(){

        // Filtering runs in two steps: performFiltering on a background worker builds the matching
        // list from inspeccionOriginalList, then publishResults on the main thread swaps it into
        // listDataChild.
        Filter listFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint must be non-null, since its toString is called without a check
                // below.
                FilterResults filterResults = new FilterResults();
                // contraint => For filter the value
                String filterString = constraint.toString().toLowerCase();
                // Built as an ArrayList because publishResults casts results.values to ArrayList.
                List<Inspeccion> filteredList    = new ArrayList<>();
                Inspeccion inspeccion;
                String idInsp;

                // Case-insensitive substring match on the id. Example: constraint "A1" becomes
                // "a1"; ids "a12", "B1" and "xa1" give "a12" and "xa1". An empty constraint is
                // contained in every string, so every inspection with a non-null id is kept; null
                // ids are always dropped.
                for (int i = 0; i < inspeccionOriginalList.size(); i++) {
                    inspeccion = inspeccionOriginalList.get(i);
                    idInsp = inspeccion.getIdInsp();

                    // Only the id is compared; date, observations and attached objects play no
                    // part in matching.
                    if (idInsp != null && idInsp.toLowerCase().contains(filterString)) {
                        filteredList.add(inspeccion);
                    }
                }
                // count and values always agree, since both come from the same list.
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The cast holds only because performFiltering above always returns an ArrayList
                // in values.
                ArrayList<Inspeccion> filteredList = (ArrayList<Inspeccion>) results.values;
                // Only the first header's list is replaced, so this filter assumes the shown rows
                // live in group 0; other groups keep their lists. put overwrites the earlier list
                // for that key.
                listDataChild.put(listDataHeader.get(0), filteredList );

                // Triggers rebinding, which re-runs the network or DAO loads for each visible row.
                notifyDataSetChanged();
            }
        };
        return listFilter;

    }

    // =============================================================================================
    // =============================================================================================
    // =============================================================================================
    private class ChildHolder{

        /**
         * Cached view references for one child row. The holder is created once per inflated view
         * and stored in its tag; none of its fields are reassigned after that.
         */
        public TextView numOrden;
        public TextView fechaInspeccion;
        public TextView asentamiento;

        /**
         * These buttons have their listeners replaced on every bind, so each one always refers to
         * the row's current inspection.
         */
        public Button showControles;
        public Button showProblemas;
        public Button showTratamientos;
        // ======================================================================================
        public TextView patronEmpollamiento;
        public TextView temperamento;
        public TextView celdasReina;
        /**
         * Checked state is derived in getChildView from "1" or "true" string values.
         */
        public CheckBox cbReinaVista;
        public CheckBox cbHuevosVisto;


        /**
         * Anchor view for the options popup menu.
         */
        public ImageView imageViewNext;
    }



    /**
     * The inspection is sent as an intent extra under the key "inspeccion", which
     * EditInspeccionActivity must read under the same key; the putExtra overload used requires
     * Inspeccion to be Serializable or Parcelable.
     */
    private void goToEditInspeccion(Context context, Inspeccion in){

        // Uses the context passed in, which for this adapter is the constructor's context field.
        Intent callEdit = new Intent(context, EditInspeccionActivity.class);
        callEdit.putExtra("inspeccion", in);
        context.startActivity(callEdit);
    }



    /**
     * For callers that change the shared lists or map in place and need the list redrawn; it does
     * not reload any data by itself.
     */
    public void updateListInspecciones(){
        notifyDataSetChanged();
    }

    /**
     * Opens a new dialog per click showing the inspection's controls read-only. Precondition:
     * getControl() is non-null, as the button listener checks. The holder parameter is not read
     * here.
     */
    private void showDialogControles(Context context, final Inspeccion inspeccion, ExpandableListAdapterInspeccion.ChildHolder holder){
        // A new Dialog each time, so no state carries between openings.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_controles);

        // :::::::::::::Set up data on the dialog:::::::::::::::::::::::::::::::::::::::::::::::::::::
        dialog.setTitle(inspeccion.getAsentamientoObject() != null && inspeccion.getAsentamientoObject().getExplotacion()  != null ? inspeccion.getAsentamientoObject().getExplotacion() : "");

        // Every control is looked up in the dialog's own layout, so these ids must exist in the
        // controls layout, not the row layout.
        final EditText edOtros = (EditText) dialog.findViewById(R.id.ed_otros);
        final CheckBox cbAlimentacion = (CheckBox) dialog.findViewById(R.id.cbalimentacion);
        final CheckBox cbReciel = (CheckBox) dialog.findViewById(R.id.cbreciel);
        final CheckBox cbPolen = (CheckBox) dialog.findViewById(R.id.cbpolen);
        final CheckBox cbCera = (CheckBox) dialog.findViewById(R.id.cbcera);
        final CheckBox cbLucha = (CheckBox) dialog.findViewById(R.id.cblucha);
        final CheckBox cbEnjambres = (CheckBox) dialog.findViewById(R.id.cbenjambres);
        final CheckBox cbAlzas = (CheckBox) dialog.findViewById(R.id.cbalzas);
        final CheckBox cbRevision = (CheckBox) dialog.findViewById(R.id.cbrevision);
        final CheckBox cbMantenimiento = (CheckBox) dialog.findViewById(R.id.cbmantenimiento);
        final CheckBox cbVarroa = (CheckBox) dialog.findViewById(R.id.cbvarroa);
        final CheckBox cbDesbrozado = (CheckBox) dialog.findViewById(R.id.cbdesbrozado);
        final CheckBox cbAbejas = (CheckBox) dialog.findViewById(R.id.cbabejas);

        // The spinner shows aggressiveness by matching the stored string against the entries array
        // below.
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.sp_agresividad);

        // Disables every input so the dialog only displays values; nothing in this adapter
        // re-enables them or saves edits.
        enabledDisabledCheckBox(edOtros,cbAlimentacion,cbReciel,cbPolen,cbCera,cbLucha,cbEnjambres,
                cbAlzas,cbRevision,cbMantenimiento, cbVarroa, cbDesbrozado, cbAbejas,
                spinner);

        // The free-text field is set directly; a null value clears it.
        edOtros.setText(inspeccion.getControl().getOtros());

        // Linear search for the stored aggressiveness text in the resource array; the first exact,
        // case-sensitive match sets the selection. Example: with three entries where the stored
        // value equals the second, setSelection(1). With no match or a null value the spinner
        // stays on its default, position 0.
        for(int i = 0; i<context.getResources().getStringArray(R.array.entradas_controles_agresividad).length; i++){

            if(inspeccion.getControl().getAgresividad() != null && inspeccion.getControl().getAgresividad().equals(context.getResources().getStringArray(R.array.entradas_controles_agresividad)[i])){

                // break stops at the first match, so duplicate entries resolve to the lower index.
                spinner.setSelection(i);
                break;
            }
        }

        // Each flag counts as set only for the exact string "1"; null, "0" and "true" all leave
        // the box unchecked, unlike the row checkboxes.
        cbAlimentacion.setChecked(inspeccion.getControl().getAlimentacion() != null && inspeccion.getControl().getAlimentacion().equals("1"));
        cbReciel.setChecked(inspeccion.getControl().getRecoleccion_miel() != null && inspeccion.getControl().getRecoleccion_miel().equals("1"));
        cbPolen.setChecked(inspeccion.getControl().getRecoleccion_polen() != null && inspeccion.getControl().getRecoleccion_polen().equals("1"));
        cbCera.setChecked(inspeccion.getControl().getIntroduccion_cera() != null && inspeccion.getControl().getIntroduccion_cera().equals("1"));
        cbLucha.setChecked(inspeccion.getControl().getLucha_biologica() != null && inspeccion.getControl().getLucha_biologica().equals("1"));
        cbCera.setChecked(inspeccion.getControl().getIntroduccion_cera() != null && inspeccion.getControl().getIntroduccion_cera().equals("1"));
        // Each remaining checkbox maps to one Controles getter, read with the same "1" rule.
        cbEnjambres.setChecked(inspeccion.getControl().getEnjambres() != null && inspeccion.getControl().getEnjambres().equals("1"));
        cbAlzas.setChecked(inspeccion.getControl().getAgregar_alzas() != null && inspeccion.getControl().getAgregar_alzas().equals("1"));
        cbRevision.setChecked(inspeccion.getControl().getRevision() != null && inspeccion.getControl().getRevision().equals("1"));
        cbMantenimiento.setChecked(inspeccion.getControl().getMantenimiento() != null && inspeccion.getControl().getMantenimiento().equals("1"));
        cbVarroa.setChecked(inspeccion.getControl().getControl_varroa() != null && inspeccion.getControl().getControl_varroa().equals("1"));
        cbDesbrozado.setChecked(inspeccion.getControl().getDesbrozado() != null && inspeccion.getControl().getDesbrozado().equals("1"));
        cbAbejas.setChecked(inspeccion.getControl().getAbeja_reproduciendo() != null && inspeccion.getControl().getAbeja_reproduciendo().equals("1"));

        // Shown only after all values are set, so the user never sees the default state.
        dialog.show();
    }

    /**
     * Sets every control passed in to disabled. Used only by the controls dialog; the problems and
     * treatments dialogs disable their own boxes inline.
     */
    private void enabledDisabledCheckBox(EditText edOtros,CheckBox cbAlimentacion, CheckBox cbReciel, CheckBox cbPolen, CheckBox cbCera,
                                         CheckBox cbLucha, CheckBox cbEnjambres, CheckBox cbAlzas, CheckBox cbRevision,
                                         CheckBox cbMantenimiento, CheckBox cbVarroa,CheckBox cbDesbrozado,CheckBox cbAbejas, Spinner spinner){

        // Disabled checkboxes still render their checked state, which is what makes the read-only
        // display work.
        cbAlimentacion.setEnabled(false);
        cbReciel.setEnabled(false);
        cbPolen.setEnabled(false);
        cbCera.setEnabled(false);
        cbLucha.setEnabled(false);
        cbEnjambres.setEnabled(false);
        cbAlzas.setEnabled(false);
        cbRevision.setEnabled(false);
        cbMantenimiento.setEnabled(false);
        cbVarroa.setEnabled(false);
        cbDesbrozado.setEnabled(false);
        cbAbejas.setEnabled(false);
        // The spinner and text field are disabled too, so no part of the dialog accepts input.
        spinner.setEnabled(false);
        edOtros.setEnabled(false);
    }



    /**
     * Read-only dialog for the inspection's problems. Precondition: getProblema() is non-null,
     * checked by the button listener; the holder parameter is not read.
     */
    private void showDialogProblemas(Context context, final Inspeccion inspeccion, ExpandableListAdapterInspeccion.ChildHolder holder){
        final Dialog dialog = new Dialog(context);
        // The title falls back to an empty string when the settlement or its explotacion value is
        // missing.
        dialog.setContentView(R.layout.group_item_problemas);

        // :::::::::::::Set up data on the dialog:::::::::::::::::::::::::::::::::::::::::::::::::::::
        dialog.setTitle(inspeccion.getAsentamientoObject() != null && inspeccion.getAsentamientoObject().getExplotacion() != null ? inspeccion.getAsentamientoObject().getExplotacion() : "");


        // These ids must exist in the problems layout; each box maps to one Problemas getter
        // below.
        final CheckBox cbAcaros = (CheckBox)  dialog.findViewById(R.id.cbacaros);
        final CheckBox cbPollo = (CheckBox) dialog.findViewById(R.id.cbpollo);
        final CheckBox cbEscarabajos = (CheckBox) dialog.findViewById(R.id.cbescarabajos);
        final CheckBox cbApis = (CheckBox) dialog.findViewById(R.id.cbapis);
        final CheckBox cbAvispa = (CheckBox) dialog.findViewById(R.id.cbavispa);
        final CheckBox cbPolillas = (CheckBox) dialog.findViewById(R.id.cbpolillas);

        // Disabled before being checked so the dialog is display-only.
        cbAcaros.setEnabled(false);
        cbPollo.setEnabled(false);
        cbApis.setEnabled(false);
        cbAvispa.setEnabled(false);
        cbPolillas.setEnabled(false);
        cbEscarabajos.setEnabled(false);

        // A flag is set only for the exact string "1". cbPollo shows the getAscosferiosis value.
        cbAcaros.setChecked(inspeccion.getProblema().getAcaros() != null && inspeccion.getProblema().getAcaros().equals("1"));
        cbPollo.setChecked(inspeccion.getProblema().getAscosferiosis() != null && inspeccion.getProblema().getAscosferiosis().equals("1"));
        cbApis.setChecked(inspeccion.getProblema().getNosema_apis() != null && inspeccion.getProblema().getNosema_apis().equals("1"));
        cbAvispa.setChecked(inspeccion.getProblema().getAvispas() != null && inspeccion.getProblema().getAvispas().equals("1"));
        cbPolillas.setChecked(inspeccion.getProblema().getPolillas_cera() != null && inspeccion.getProblema().getPolillas_cera().equals("1"));
        cbEscarabajos.setChecked(inspeccion.getProblema().getEscarabajos() != null && inspeccion.getProblema().getEscarabajos().equals("1"));

        // Shown after binding so the first frame already has the right values.
        dialog.show();
    }

    /**
     * Read-only dialog for the inspection's treatments. Precondition: getTratamiento() is
     * non-null, checked by the button listener; the holder parameter is not read.
     */
    private void showDialogTratamientos(Context context, final Inspeccion inspeccion, ExpandableListAdapterInspeccion.ChildHolder holder){

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_tratamientos);

        // :::::::::::::Set up data on the dialog:::::::::::::::::::::::::::::::::::::::::::::::::::::
        dialog.setTitle(inspeccion.getAsentamientoObject() != null && inspeccion.getAsentamientoObject().getExplotacion() != null ? inspeccion.getAsentamientoObject().getExplotacion() : "");


        // Eight checkboxes and one text field, each tied to one Tratamiento getter below.
        final CheckBox cbTilosina = (CheckBox) dialog.findViewById(R.id.cbtilosina);
        final CheckBox cbTimol = (CheckBox) dialog.findViewById(R.id.cbtimol);
        final CheckBox cbMite = (CheckBox) dialog.findViewById(R.id.cbmite);
        final CheckBox cbAcido = (CheckBox) dialog.findViewById(R.id.cbacido);
        final CheckBox cbAcaricida = (CheckBox) dialog.findViewById(R.id.cbacaricida);
        final CheckBox cbAcaricidaEliminado = (CheckBox) dialog.findViewById(R.id.cbacaricida_eliminado);
        final CheckBox cbOxalico = (CheckBox) dialog.findViewById(R.id.cboxalico);
        final CheckBox cbAzucar = (CheckBox) dialog.findViewById(R.id.cbazucar);
        final EditText edOtros = (EditText) dialog.findViewById(R.id.ed_otros);

        // Every input is disabled, so the dialog only displays values.
        cbTilosina.setEnabled(false);
        cbTimol.setEnabled(false);
        cbMite.setEnabled(false);
        cbAcido.setEnabled(false);
        cbAcido.setEnabled(false);
        cbAcaricida.setEnabled(false);
        cbAcaricidaEliminado.setEnabled(false);
        cbOxalico.setEnabled(false);
        cbAzucar.setEnabled(false);
        edOtros.setEnabled(false);

        // Flags use the same exact "1" rule as the other dialogs.
        cbTilosina.setChecked(inspeccion.getTratamiento().getTilosina() != null && inspeccion.getTratamiento().getTilosina().equals("1"));
        cbTimol.setChecked(inspeccion.getTratamiento().getTimol() != null && inspeccion.getTratamiento().getTimol().equals("1"));
        cbMite.setChecked(inspeccion.getTratamiento().getCheck_mite() != null && inspeccion.getTratamiento().getCheck_mite().equals("1"));
        cbAcido.setChecked(inspeccion.getTratamiento().getAcido_formico() != null && inspeccion.getTratamiento().getAcido_formico().equals("1"));

        cbAcaricida.setChecked(inspeccion.getTratamiento().getAcaricida_anadido() != null && inspeccion.getTratamiento().getAcaricida_anadido().equals("1"));
        cbAcaricidaEliminado.setChecked(inspeccion.getTratamiento().getAcaricida_eliminado() != null && inspeccion.getTratamiento().getAcaricida_eliminado().equals("1"));
        cbOxalico.setChecked(inspeccion.getTratamiento().getAcido_oxalico() != null && inspeccion.getTratamiento().getAcido_oxalico().equals("1"));
        cbAzucar.setChecked(inspeccion.getTratamiento().getAzucar_polvo() != null && inspeccion.getTratamiento().getAzucar_polvo().equals("1"));
        // The text field shows the terramicina value, with null shown as empty.
        edOtros.setText((inspeccion.getTratamiento().getTerramicina() != null) ? inspeccion.getTratamiento().getTerramicina() : "");

        // The dialog is not stored; it lives until the user dismisses it.
        dialog.show();

    }

    /**
     * Fetches the hive record for this inspection. The id is appended to the query string as is,
     * without the integer parse the other loaders use, so a request is always queued even for a
     * null or non-numeric id.
     */
    public void  cargarColmenas(final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder){


        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_colmena_por_id.php?idColmena="+in.getColmena();

        // Creamos la petición
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    // Volley delivers responses on the main thread, so the processing method can
                    // touch views and toasts directly.
                    @Override
                    public void onResponse(JSONObject response) {

                       // in and holder are captured at bind time; the tag check inside guards
                       // against the holder now showing another inspection.
                       procesarRespuestaColmena(response, in, holder);
                    }
                },
                new Response.ErrorListener() {
                    // Network errors are only logged; the row keeps whatever hive text it already
                    // had.
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("TAG", "Error Volley: " + volleyError.getMessage());
                    }
                }
        );

        // Añadimos la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }



    /**
     * Parses the reply: "estado" "1" carries a "colmena" object, "2" carries a "mensaje" shown as
     * a toast, and any other value is ignored. A missing key throws JSONException, which is
     * logged.
     */
    private void procesarRespuestaColmena(JSONObject response, final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder) {

        try {
            // getString throws if "estado" is absent, sending control straight to the catch block.
            String estado = response.getString("estado");

            switch (estado) {
                case "1": // Respuesta correcta

                    // Obtenemos el objeto Colmena
                    JSONObject jsonColmena = response.getJSONObject("colmena");
                    // Replaces the shared gson field with a new instance on every reply.
                    gson = new Gson();
                    // Gson maps the JSON object's keys onto Colmena's fields by name; missing keys
                    // leave those fields at their defaults.
                    colmena = gson.fromJson(jsonColmena.toString(), Colmena.class);
                    // Storing the hive on the inspection lets the share text read its code later
                    // without another request.
                    in.setColmenaObject(colmena);

                    // Posted to the view's queue so the text is set in the view's own UI pass
                    // rather than from inside the callback.
                    holder.asentamiento.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reference comparison: the text is written only if this view is still
                            // tagged with the same Inspeccion object that started the request.
                            if(holder.asentamiento.getTag() == in)
                                holder.asentamiento.setText((in.getColmenaObject().getCodScanBarras() != null)?in.getColmenaObject().getCodScanBarras() : "");
                        }
                    });

                    break;
                case "2": // Respuesta incorrecta = Devuelve mensaje de error
                    String mensaje = response.getString("mensaje");
                    // The server's message is shown to the user for every row whose request gets
                    // an error reply.
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // Only logged; a malformed reply leaves the inspection without a hive object.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Offline hive lookup: the DAO result is set on the inspection, and the code is shown only
     * when a hive was found. With no hive, the view keeps its previous text.
     */
    private void cargarColmenaBDD(final Inspeccion in,ExpandableListAdapterInspeccion.ChildHolder holder){

        // Looks up by the same hive id the online request uses.
        colmena = DAOFactory.getInstance().getColmenaDAO().findById(in.getColmena());
        in.setColmenaObject(colmena);

        if(in.getColmenaObject() != null){

            // Posted like the online path; there is no tag check here because the lookup already
            // finished during the bind.
            holder.asentamiento.post(new Runnable() {
                @Override
                public void run() {
                    holder.asentamiento.setText((in.getColmenaObject().getCodScanBarras() != null)?in.getColmenaObject().getCodScanBarras() : "");
                }
            });
        }
    }

    /**
     * Queues a request for the inspection's control record. The id must parse as an int:
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric strings, and
     * then no request is made. Example: "007" is sent as 7; " 12" is skipped.
     */
    public void  cargarControl(final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder){


        String url;
        try {
            // The parsed int is concatenated back into the query, so leading zeros and a leading
            // plus sign are dropped.
            url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_control_por_id.php?idControl="+Integer.parseInt(in.getControles());
        } catch (NumberFormatException e) {
            return;
        }

        // Creamos la petición
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // No view is updated from this reply; the controls dialog and share text
                        // read the object from the inspection when used.
                        procesarRespuestaControl(response, in, holder);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("TAG", "Error Volley: " + volleyError.getMessage());
                    }
                }
        );

        // Añadimos la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Same "estado" protocol as the hive reply, with the payload under "controles".
     */
    private void procesarRespuestaControl(JSONObject response, final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1": // Respuesta correcta

                    // Obtenemos el objeto Controles
                    JSONObject jsonControles = response.getJSONObject("controles");
                    gson = new Gson();
                    // Parsed into the shared control field first, then set on this inspection.
                    control = gson.fromJson(jsonControles.toString(), Controles.class);
                    // From here on the controls button opens the dialog instead of the toast.
                    in.setControl(control);

                    break;
                case "2": // Respuesta incorrecta = Devuelve mensaje de error
                    String mensaje = response.getString("mensaje");
                    // Error replies show the server text; the inspection keeps whatever control it
                    // had.
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // A missing key or malformed payload is logged and the inspection is left as it was.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Offline control lookup by the raw id string; whatever the DAO returns, including a possible
     * null, replaces the inspection's control.
     */
    private void cargarControlBDD(final Inspeccion in,ExpandableListAdapterInspeccion.ChildHolder holder){

        control = DAOFactory.getInstance().getControlDAO().findById(in.getControles());
        in.setControl(control);

    }

    /**
     * Same pattern as cargarControl for the problem record: a null or non-numeric id means no
     * request.
     */
    public void  cargarproblema(final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder){

        String url;
        try {
            // Example: getProblemas() "3" becomes 3 in the query; "abc" throws and the method
            // returns.
            url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_problema_por_id.php?idProblema="+Integer.parseInt(in.getProblemas());
        } catch (NumberFormatException e) {
            return;
        }

        // Creamos la petición
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The reply only updates the inspection, read later by the problems dialog
                        // and share text.
                        procesarRespuestaProblema(response, in, holder);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("TAG", "Error Volley: " + volleyError.getMessage());
                    }
                }
        );

        // Añadimos la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Expects "estado" and, on "1", the payload under "problemas".
     */
    private void procesarRespuestaProblema(JSONObject response, final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1": // Respuesta correcta

                    // Obtenemos el objeto Problemas
                    JSONObject jsonProblemas = response.getJSONObject("problemas");
                    gson = new Gson();
                    problemas = gson.fromJson(jsonProblemas.toString(), Problemas.class);
                    // Enables the problems dialog for this inspection from now on.
                    in.setProblema(problemas);

                    break;
                case "2": // Respuesta incorrecta = Devuelve mensaje de error
                    String mensaje = response.getString("mensaje");
                    // Error replies show the server message as a long toast.
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // Parsing failures are only logged.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Offline problem lookup; the DAO result, whatever it is, becomes the inspection's problem.
     */
    private void cargarProblemaBDD(final Inspeccion in,ExpandableListAdapterInspeccion.ChildHolder holder){

        problemas = DAOFactory.getInstance().getProblemaDAO().findById(in.getProblemas());
        in.setProblema(problemas);
    }

    /**
     * Same pattern for the treatment record; the id must be an int string or nothing is requested.
     */
    public void  cargarTratamiento(final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder){


        String url;
        try {
            // Parsing happens before any request is built, so a bad id never reaches the queue.
            url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_tratamiento_por_id.php?idTratamiento="+Integer.parseInt(in.getTratamientos());
        } catch (NumberFormatException e) {
            return;
        }

        // Creamos la petición
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Like the other non-hive replies, this only writes onto the inspection.
                        procesarRespuestaTratamiento(response, in, holder);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("TAG", "Error Volley: " + volleyError.getMessage());
                    }
                }
        );

        // Añadimos la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    /**
     * Expects "estado" and, on "1", the payload under "tratamiento".
     */
    private void procesarRespuestaTratamiento(JSONObject response, final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1": // Respuesta correcta

                    // Obtenemos el objeto Tratamiento
                    JSONObject jsonTratamiento = response.getJSONObject("tratamiento");
                    gson = new Gson();
                    tratamiento = gson.fromJson(jsonTratamiento.toString(), Tratamiento.class);
                    // Enables the treatments dialog for this inspection.
                    in.setTratamiento(tratamiento);

                    break;
                case "2": // Respuesta incorrecta = Devuelve mensaje de error
                    String mensaje = response.getString("mensaje");
                    // Error replies surface the server message.
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // Parsing failures are only logged.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Offline treatment lookup by the raw id string.
     */
    private void cargarTratamientoBDD(final Inspeccion in,ExpandableListAdapterInspeccion.ChildHolder holder){

        tratamiento = DAOFactory.getInstance().getTratamientoDAO().findById(in.getTratamientos());
        in.setTratamiento(tratamiento);
    }

    /**
     * Same pattern for the weather record; the id must be an int string or no request is made.
     */
    public void  cargarTiempo(final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder){


        String url;
        try {
            // Example: getTiempo() "15" gives 15; a null id throws NumberFormatException and the
            // method returns.
            url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_tiempo_por_id.php?idTiempo="+Integer.parseInt(in.getTiempo());
        } catch (NumberFormatException e) {
            return;
        }

        // Creamos la petición
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // The weather object is only read when building the share text.
                        procesarRespuestaTiempo(response, in, holder);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.d("TAG", "Error Volley: " + volleyError.getMessage());
                    }
                }
        );

        // Añadimos la petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }



    /**
     * Expects "estado" and, on "1", the payload under "tiempo", parsed into Weather.
     */
    private void procesarRespuestaTiempo(JSONObject response, final Inspeccion in, final ExpandableListAdapterInspeccion.ChildHolder holder) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1": // Respuesta correcta

                    // Obtenemos el objeto Weather
                    JSONObject jsonTiempo = response.getJSONObject("tiempo");
                    gson = new Gson();
                    tiempo = gson.fromJson(jsonTiempo.toString(), Weather.class);
                    // setWeather is what the share builders read through getWeather.
                    in.setWeather(tiempo);

                    break;
                case "2": // Respuesta incorrecta = Devuelve mensaje de error
                    String mensaje = response.getString("mensaje");
                    // Error replies show the server message.
                    Toast.makeText(activity, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // Parsing failures are only logged.
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Offline weather lookup; the DAO result replaces the inspection's weather.
     */
    private void cargarTiempoBDD(final Inspeccion in,ExpandableListAdapterInspeccion.ChildHolder holder){

        tiempo = DAOFactory.getInstance().getTiempoDAO().findById(in.getTiempo());
        in.setWeather(tiempo);
    }

    // =============================================================================================
    // ======================================OnClick================================================
    // =============================================================================================


    private void onOptionsButtonPressed(View v, Inspeccion in){
        // Kept as a separate entry point from the click listener; it only forwards to the popup.
        showOptionsPopupMenu(v,in);
    }

    /**
     * Shows the row's options menu anchored on the tapped view; the listener captures the
     * inspection so the chosen action applies to this row.
     */
    private void showOptionsPopupMenu(View v,final Inspeccion inspeccion){

        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        // The menu resource must contain action_edit and action_share for the two cases below to
        // fire.
        inflater.inflate(R.menu.menu_adapter_level_2, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Edit starts EditInspeccionActivity; share opens the three-option share dialog.
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        goToEditInspeccion(context, inspeccion);
                        break;

                    case R.id.action_share:
                        showDialogOptionsShare(activity,context,inspeccion);
                        break;
                }
                // Returns true for every item, so the click counts as handled even for ids not
                // listed.
                return true;
            }
        });


        popup.show();
    }

    /**
     * Offers three choices whose indexes follow the order of the CharSequence array: 0 plain-text
     * share, 1 PDF export, 2 cancel. The dialog is not cancelable by back or outside touch, so the
     * cancel item is the way out without choosing.
     */
    private void showDialogOptionsShare(final Activity activity, final Context context, final Inspeccion inspeccion){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))

                .setItems(new CharSequence[] {context.getString(R.string.alert_message_share_option_dialog_title_item_inspecion),
                                context.getString(R.string.share_title_export_to_pdf),
                                context.getString(R.string.txt_resp_cancelar)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                switch (which) {
                                    case 0:
                                        // Share without attachment
                                        sendFileWithouthAttachments(activity,inspeccion);
                                        break;

                                    // PDF export runs only when the stored version value equals
                                    // one of the two accepted strings; otherwise a toast explains
                                    // it is unavailable. The check calls the loader up to twice.
                                    case 1:
                                        // Export to pdf
                                        if(Vespa.loadDataPremiumVersionVespa(activity).equals("premium") || Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado"))
                                            Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_inspecion),null, null, null, null,null, inspeccion, null, null);
                                        else
                                            Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                        break;

                                    case 2:
                                        // Closes the dialog with no action.
                                        dialog.cancel();
                                        break;

                                }
                            }
                        });
        // Set other dialog properties
        builder.setCancelable(false);
        // Create the AlertDialog
        AlertDialog dialog = builder.create();
        // Shown without being kept; the chosen item closes it.
        dialog.show();
    }

    /**
     * Builds a plain-text report of the inspection and hands it to a chooser as a send intent.
     * Each entry is a label, a space, the value or an empty string, and a newline.
     */
    private void sendFileWithouthAttachments(Activity activity, Inspeccion in){
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The type is set again to "text/plain" further down, and setType replaces the earlier
        // value, so that later type is what the chooser sees.
        emailIntent.setType("message/rfc822");

        StringBuilder message = new StringBuilder();
        // Header entries: id, date, hive code and observations, each empty when missing.
        message.append(activity.getString(R.string.alert_message_share_header_num_inspeccion)).append(space).append((in.getIdInsp() != null)? in.getIdInsp() : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_fecha_asent)).append(space).append((in.getFecha() != null)? in.getFecha() : "").append(line);

        // The hive code appears only after the hive object has been loaded onto the inspection and
        // its code is non-empty.
        message.append(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append(space).append((in.getColmenaObject() != null && !TextUtils.isEmpty(in.getColmenaObject().getCodScanBarras()))? in.getColmenaObject().getCodScanBarras() : "").append(line);

        message.append(activity.getString(R.string.alert_message_share_header_observaciones_insp)).append(space).append((in.getObservaciones() != null)? in.getObservaciones() : "").append(line);
        message.append(line);

        // Problem flags print the yes string for "1", the no string for any other non-null value,
        // and nothing for null. Example: acaros "1" gives yes, "0" gives no, null gives an empty
        // value.
        message.append(activity.getString(R.string.alert_message_share_header_problemas_insp_title)).append(space).append(line).append(line);
        message.append(activity.getString(R.string.alert_message_share_header_num_problema_)).append(space).append((in.getProblema() != null && in.getProblema().getIdProblema() != null)? in.getProblema().getIdProblema() : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_acaros)).append(space).append((in.getProblema() != null && in.getProblema().getAcaros() != null)? ((in.getProblema().getAcaros().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_ascosfeoriosis)).append(space).append((in.getProblema() != null && in.getProblema().getAscosferiosis() != null)? ((in.getProblema().getAscosferiosis().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_nosema_apis)).append(space).append((in.getProblema() != null && in.getProblema().getNosema_apis() != null)? ((in.getProblema().getNosema_apis().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_escarabajos)).append(space).append((in.getProblema() != null && in.getProblema().getEscarabajos() != null)? ((in.getProblema().getEscarabajos().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_avispas)).append(space).append((in.getProblema() != null && in.getProblema().getAvispas() != null)? ((in.getProblema().getAvispas().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(line);
        message.append(activity.getString(R.string.alert_message_share_header_problema_polillas_cera)).append(space).append((in.getProblema() != null && in.getProblema().getPolillas_cera() != null)? ((in.getProblema().getPolillas_cera().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        // Control entries follow the same yes/no/empty rule; aggressiveness and free text are
        // printed as stored.
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_title)).append(line).append(line);
        message.append(activity.getString(R.string.alert_message_share_header_num_controles_insp)).append(space).append((in.getControl() != null && in.getControl().getIdControl() != null)? in.getControl().getIdControl() : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_alim)).append(space).append((in.getControl() != null && in.getControl().getAlimentacion() != null)? ((in.getControl().getAlimentacion().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_recoleccion_miel)).append(space).append((in.getControl() != null && in.getControl().getRecoleccion_miel() != null)? ((in.getControl().getRecoleccion_miel().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_recolecion_polen)).append(space).append((in.getControl() != null && in.getControl().getRecoleccion_polen() != null)? ((in.getControl().getRecoleccion_polen().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_introdución_cera)).append(space).append((in.getControl() != null && in.getControl().getIntroduccion_cera() != null)? ((in.getControl().getIntroduccion_cera().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_lucha_biologica)).append(space).append((in.getControl() != null && in.getControl().getLucha_biologica() != null)? ((in.getControl().getLucha_biologica().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_enjambres)).append(space).append((in.getControl() != null && in.getControl().getEnjambres() != null)? ((in.getControl().getEnjambres().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_agregar_alzas)).append(space).append((in.getControl() != null && in.getControl().getAgregar_alzas() != null)? ((in.getControl().getAgregar_alzas().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_revision)).append(space).append((in.getControl() != null && in.getControl().getRevision() != null)? ((in.getControl().getRevision().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_mantenimniento)).append(space).append((in.getControl() != null && in.getControl().getMantenimiento() != null)? ((in.getControl().getMantenimiento().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_varroa)).append(space).append((in.getControl() != null && in.getControl().getControl_varroa() != null)? ((in.getControl().getControl_varroa().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_desbrozado)).append(space).append((in.getControl() != null && in.getControl().getDesbrozado() != null)? ((in.getControl().getDesbrozado().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_abeja_reproduciendo)).append(space).append((in.getControl() != null && in.getControl().getAbeja_reproduciendo() != null)? ((in.getControl().getAbeja_reproduciendo().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_agresividad)).append(space).append((in.getControl() != null && in.getControl().getAgresividad() != null)? in.getControl().getAgresividad() : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_otros)).append(space).append((in.getControl() != null && in.getControl().getOtros() != null)? in.getControl().getOtros() : "").append(line).append(line);
        // Treatment entries follow the same rule, and terramicina is printed as free text.
        message.append(activity.getString(R.string.alert_message_share_header_tratamientos_insp_title)).append(space).append(line).append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_timol)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTimol() != null)? ((in.getTratamiento().getTimol().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_tilosina)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTilosina() != null)? ((in.getTratamiento().getTilosina().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_check_mite)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getCheck_mite() != null)? ((in.getTratamiento().getCheck_mite().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acido_formico)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcido_formico() != null)? ((in.getTratamiento().getAcido_formico().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acaricida_anadido)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcaricida_anadido() != null)? ((in.getTratamiento().getAcaricida_anadido().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acaricida_eliminado)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcaricida_eliminado() != null)? ((in.getTratamiento().getAcaricida_eliminado().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acido_oxalico)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcido_oxalico() != null)? ((in.getTratamiento().getAcido_oxalico().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_azucar_polvo)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAzucar_polvo() != null)? ((in.getTratamiento().getAzucar_polvo().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tratamiento_terramicina)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTerramicina() != null)? in.getTratamiento().getTerramicina() : "").append(line);
        message.append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_title)).append(line).append(line);
        // Weather entries omit the space after the label. Coordinates print only when greater than
        // zero. Example: longitude 2.5 prints, while -8.5 or 0 prints nothing.
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_longitud)).append((in.getWeather() != null && in.getWeather().getLog() > 0)? in.getWeather().getLog() : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_latitud)).append((in.getWeather() != null && in.getWeather().getLat() > 0)? in.getWeather().getLat() : "").append(line);
        // Temperatures get " º" appended when present.
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura)).append((in.getWeather() != null && in.getWeather().getTemp() != null)? in.getWeather().getTemp() + " º" : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_min)).append((in.getWeather() != null && in.getWeather().getTemp_min() != null)? in.getWeather().getTemp_min() + " º" : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_max)).append((in.getWeather() != null && in.getWeather().getTemp_max() != null)? in.getWeather().getTemp_max() + " º" : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_presion)).append((in.getWeather() != null && in.getWeather().getPressure() != null)? in.getWeather().getPressure() + "" : "").append(line);
        // When the wind direction is missing, " º" is appended in place of a value.
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_viento)).append((in.getWeather() != null && in.getWeather().getDeg() != null)? in.getWeather().getDeg() : " º").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_grados_de_viento)).append((in.getWeather() != null && in.getWeather().getSpeed() != null)? in.getWeather().getSpeed() + "" : "").append(line);
        message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_descripcion_viento)).append((in.getWeather() != null && in.getWeather().getDescription() != null)? in.getWeather().getDescription() + "" : "").append(line);
        message.append(line);


        // The logged-in user's email closes the report, followed by three newlines.
        message.append(activity.getString(R.string.alert_message_share_header_usuario_despla)).append(space).append(Vespa.loadUserInSessiomEmail(activity)).append(line).append(line).append(line);

        emailIntent.setType("text/plain");
        // The read-URI flag is set, though this intent carries no content URI, only subject and
        // text.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject string resource takes the inspection item title as its format argument.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_inspecion)));
        // The extra text resource is appended after the built report.
        emailIntent.putExtra(Intent.EXTRA_TEXT, message.toString() + activity.getString(R.string.alert_message_share_extra_text));
        // A chooser lets the user pick the sending app each time.
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_inspecion))));
    }


    /**
     * Renders the same report as the text share onto one A4 PDF page and shares it. It takes the
     * model-package Inspeccion type rather than the server type used elsewhere in this adapter.
     * All work runs inside runOnUiThread.
     */
    private void shareAvisoToPDF(final Activity activity, final zalradex.com.control_e_erradicacion.model.Inspeccion in){

        activity.runOnUiThread(new Runnable() {
            // The annotation marks the PrintedPdfDocument APIs used inside as needing API 19.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void run() {
                // A4, colour, 300x300 dpi and no margins describe the document for
                // PrintedPdfDocument.
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);

                PrintAttributes attrs = builder.setResolution(new PrintAttributes.Resolution("zooey", "print", 300, 300))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

                PdfDocument document = new PrintedPdfDocument(activity,attrs);

                // Page size in pixels matches A4 at 300 dpi: 210 mm / 25.4 × 300 ≈ 2480 and 297 mm
                // / 25.4 × 300 ≈ 3508.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(2480, 3508, 1).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                // :::::::::::::::::::::::::::Data title::::::::::::::::::::::::::::::
                // :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
                StringBuilder message = new StringBuilder();
                // Unlike the text share, the id is appended without a null check, so a null id
                // appears as the text "null".
                message.append(activity.getString(R.string.alert_message_share_header_num_inspeccion)).append(space).append(in.getIdInsp()).append(line);
                message.append(activity.getString(R.string.alert_message_share_header_fecha_asent)).append(space).append((in.getFecha() != null)? in.getFecha() : "").append(line);
                // getAsentamientoObject() is dereferenced without a check, so the inspection must
                // already have its settlement attached.
                message.append(activity.getString(R.string.alert_message_share_header_nombre_asent_insp)).append(space).append((in.getAsentamientoObject().getNombre()  != null)? in.getAsentamientoObject().getNombre() : "").append(line);


                message.append(activity.getString(R.string.alert_message_share_header_observaciones_insp)).append(space).append((in.getObservaciones() != null)? in.getObservaciones() : "").append(line);
                message.append(line);

                // From here the content mirrors sendFileWithouthAttachments, with the same
                // yes/no/empty rule for flags.
                message.append(activity.getString(R.string.alert_message_share_header_problemas_insp_title)).append(space).append(line).append(line);
                message.append(activity.getString(R.string.alert_message_share_header_num_problema_)).append(space).append((in.getProblema() != null && in.getProblema().getIdProblema() != null)? in.getProblema().getIdProblema() : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_acaros)).append(space).append((in.getProblema() != null && in.getProblema().getAcaros() != null)? ((in.getProblema().getAcaros().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_ascosfeoriosis)).append(space).append((in.getProblema() != null && in.getProblema().getAscosferiosis() != null)? ((in.getProblema().getAscosferiosis().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_nosema_apis)).append(space).append((in.getProblema() != null && in.getProblema().getNosema_apis() != null)? ((in.getProblema().getNosema_apis().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_escarabajos)).append(space).append((in.getProblema() != null && in.getProblema().getEscarabajos() != null)? ((in.getProblema().getEscarabajos().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_avispas)).append(space).append((in.getProblema() != null && in.getProblema().getAvispas() != null)? ((in.getProblema().getAvispas().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(line);
                message.append(activity.getString(R.string.alert_message_share_header_problema_polillas_cera)).append(space).append((in.getProblema() != null && in.getProblema().getPolillas_cera() != null)? ((in.getProblema().getPolillas_cera().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_title)).append(line).append(line);
                message.append(activity.getString(R.string.alert_message_share_header_num_controles_insp)).append(space).append((in.getControl() != null && in.getControl().getIdControl() != null)? in.getControl().getIdControl() : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_alim)).append(space).append((in.getControl() != null && in.getControl().getAlimentacion() != null)? ((in.getControl().getAlimentacion().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_recoleccion_miel)).append(space).append((in.getControl() != null && in.getControl().getRecoleccion_miel() != null)? ((in.getControl().getRecoleccion_miel().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_recolecion_polen)).append(space).append((in.getControl() != null && in.getControl().getRecoleccion_polen() != null)? ((in.getControl().getRecoleccion_polen().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_introdución_cera)).append(space).append((in.getControl() != null && in.getControl().getIntroduccion_cera() != null)? ((in.getControl().getIntroduccion_cera().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_lucha_biologica)).append(space).append((in.getControl() != null && in.getControl().getLucha_biologica() != null)? ((in.getControl().getLucha_biologica().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_enjambres)).append(space).append((in.getControl() != null && in.getControl().getEnjambres() != null)? ((in.getControl().getEnjambres().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_agregar_alzas)).append(space).append((in.getControl() != null && in.getControl().getAgregar_alzas() != null)? ((in.getControl().getAgregar_alzas().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_revision)).append(space).append((in.getControl() != null && in.getControl().getRevision() != null)? ((in.getControl().getRevision().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_mantenimniento)).append(space).append((in.getControl() != null && in.getControl().getMantenimiento() != null)? ((in.getControl().getMantenimiento().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_varroa)).append(space).append((in.getControl() != null && in.getControl().getControl_varroa() != null)? ((in.getControl().getControl_varroa().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_desbrozado)).append(space).append((in.getControl() != null && in.getControl().getDesbrozado() != null)? ((in.getControl().getDesbrozado().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_abeja_reproduciendo)).append(space).append((in.getControl() != null && in.getControl().getAbeja_reproduciendo() != null)? ((in.getControl().getAbeja_reproduciendo().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_agresividad)).append(space).append((in.getControl() != null && in.getControl().getAgresividad() != null)? in.getControl().getAgresividad() : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_controles_insp_control_otros)).append(space).append((in.getControl() != null && in.getControl().getOtros() != null)? in.getControl().getOtros() : "").append(line).append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamientos_insp_title)).append(space).append(line).append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_timol)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTimol() != null)? ((in.getTratamiento().getTimol().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_tilosina)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTilosina() != null)? ((in.getTratamiento().getTilosina().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_check_mite)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getCheck_mite() != null)? ((in.getTratamiento().getCheck_mite().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acido_formico)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcido_formico() != null)? ((in.getTratamiento().getAcido_formico().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acaricida_anadido)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcaricida_anadido() != null)? ((in.getTratamiento().getAcaricida_anadido().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acaricida_eliminado)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcaricida_eliminado() != null)? ((in.getTratamiento().getAcaricida_eliminado().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_acido_oxalico)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAcido_oxalico() != null)? ((in.getTratamiento().getAcido_oxalico().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_azucar_polvo)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getAzucar_polvo() != null)? ((in.getTratamiento().getAzucar_polvo().equals("1"))? activity.getString(R.string.yes) : activity.getString(R.string.no)) : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tratamiento_terramicina)).append(space).append((in.getTratamiento() != null && in.getTratamiento().getTerramicina() != null)? in.getTratamiento().getTerramicina() : "").append(line);
                message.append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_title)).append(line).append(line);
                // Coordinates print only when greater than zero, as in the text share.
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_longitud)).append((in.getWeather() != null && in.getWeather().getLog() > 0)? in.getWeather().getLog() : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_latitud)).append((in.getWeather() != null && in.getWeather().getLat() > 0)? in.getWeather().getLat() : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura)).append((in.getWeather() != null && in.getWeather().getTemp() != null)? in.getWeather().getTemp() + " º" : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_min)).append((in.getWeather() != null && in.getWeather().getTemp_min() != null)? in.getWeather().getTemp_min() + " º" : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_temperatura_max)).append((in.getWeather() != null && in.getWeather().getTemp_max() != null)? in.getWeather().getTemp_max() + " º" : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_presion)).append((in.getWeather() != null && in.getWeather().getPressure() != null)? in.getWeather().getPressure() + "" : "").append(line);
                // Humidity appears only in the PDF version of the report; a missing value shows "
                // º".
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_humedad)).append((in.getWeather() != null && in.getWeather().getHumidity() != null)? in.getWeather().getHumidity() : " º").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_viento)).append((in.getWeather() != null && in.getWeather().getDeg() != null)? in.getWeather().getDeg() : " º").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_grados_de_viento)).append((in.getWeather() != null && in.getWeather().getSpeed() != null)? in.getWeather().getSpeed() + "" : "").append(line);
                message.append(activity.getString(R.string.alert_message_share_header_tiempo_insp_descripcion_viento)).append((in.getWeather() != null && in.getWeather().getDescription() != null)? in.getWeather().getDescription() + "" : "").append(line);
                message.append(line);


                // The session user's email closes the report here too.
                message.append(activity.getString(R.string.alert_message_share_header_usuario_despla)).append(space).append(Vespa.loadUserInSessiomEmail(activity)).append(line).append(line).append(line);





                // A detached TextView is used to render the text because it handles line wrapping
                // when drawn onto the page canvas.
                TextView print = new TextView(activity);
                // Appends the same extra text used by the plain-text share.
                print.setText(message.toString() + activity.getString(R.string.alert_message_share_extra_text));

                // The view is not attached to a window, so its size has to be set manually
                print.layout(0, 0, 1024, 1280);

                // save and restore bracket the drawing, so the translate and any canvas state
                // changes do not leak past this block.
                page.getCanvas().save();
                page.getCanvas().translate(0, 0);
                // The background resource is drawn behind the text within the laid-out 1024x1280
                // box.
                print.setBackgroundResource(R.mipmap.ic_launcher);

                // Draws the TextView at the page's top-left, within its 1024x1280 bounds on the
                // 2480x3508 page.
                print.draw(page.getCanvas());
                page.getCanvas().restore();


                // The page must be finished before writeTo; PdfDocument rejects writing while a
                // page is still open.
                document.finishPage(page);
                try{
                    // The file goes under the app's private files directory in a "pdfs" subfolder;
                    // mkdirs is a no-op if the folder exists.
                    File pdfPath = activity.getFilesDir();
                    File pdfDirectory = new File(pdfPath, "pdfs");
                    pdfDirectory.mkdirs();
                    // A fixed name means each export overwrites the previous file.
                    String pdfName = "pdfsend.pdf";
                    File pdf = new File(pdfDirectory, pdfName);

                    // getUriForFile only works if a FileProvider with this authority is declared
                    // and its paths cover files/pdfs; otherwise it throws
                    // IllegalArgumentException.
                    final Uri uri = FileProvider.getUriForFile(activity,"com.example.fileprovider",pdf);

                    // The stream is kept in the os field; writeTo fills it with the whole
                    // document.
                    os = new FileOutputStream(pdf);
                    document.writeTo(os);
                    // The document is closed after writing to release its pages, and then the
                    // stream is closed to flush the file.
                    document.close();
                    os.close();

                    // The URI was created before writing, but it only names the file, so the share
                    // sees the finished content.
                    shareDocument(uri);

                }catch (IOException e){
                    // Write failures are rethrown unchecked, which ends the runnable on the UI
                    // thread with an exception.
                    throw new RuntimeException("Error generating file", e);
                }

            }
        });
    }


    /**
     * Sends the PDF URI through a chooser using the activity field for strings and starting; the
     * receiving app reads the file through EXTRA_STREAM.
     */
    private void shareDocument(Uri uri){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_inspecion)));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // This chooser title is fetched with no format argument, unlike the text share's.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to)));
    }



}
