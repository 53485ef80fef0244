/*
 * Shows a flat list of inspections taken from the first header's entry in a header-to-list map.
 * While a row is bound, its inspection's hive, controls, problems, treatments and weather are
 * looked up in the local database by id and stored on the inspection. Row buttons open read-only
 * dialogs for controls, problems and treatments, and the arrow icon opens a menu to edit or share.
 * Filtering searches a separate original list and puts the matches into the map under the first
 * header, so the original list stays the search source. Each bind also rewrites a header label in
 * the parent fragment's view with the current row count.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditInspeccionActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.InspeccionesFragment;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Controles;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Problemas;
import zalradex.com.modelovespa.server.servicio.Tratamiento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adaptador del RecyclerView de inspecciones: cada fila muestra la inspeccion con su colmena, y sus
 * controles, problemas y tratamientos (leidos de la BDD local) en dialogos de solo lectura.
 */
public class RecyclerAdapterInspeccion extends RecyclerView.Adapter<RecyclerAdapterInspeccion.ChildHolder> implements Filterable {

    /**
     * context inflates rows and dialogs, reads strings and starts the edit screen; activity
     * anchors the popup menu and the share chooser.
     */
    private Context context;
    private Activity activity;
    /**
     * listDataHeader holds the keys into listDataChild. Only index 0 is ever read here, so the
     * visible rows are listDataChild.get(listDataHeader.get(0)).
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Inspeccion>> listDataChild;
    /**
     * Full list searched by the filter. It is never replaced, so an empty query brings every
     * inspection back.
     */
    private List<Inspeccion> inspeccionOriginalList;
    /**
     * Fragment whose view holds the header label; setterCount skips the update when it is null or
     * has no view yet.
     */
    private InspeccionesFragment parent;

    public RecyclerAdapterInspeccion(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Inspeccion>> listDataChild,
                                     List<Inspeccion> inspeccionOriginalList, InspeccionesFragment parent) {
        this.activity = activity;
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.inspeccionOriginalList = inspeccionOriginalList;
        this.parent = parent;
    }

    /**
     * Returns null when the group's list is empty; otherwise it indexes the list directly, so
     * childPosition must be within its size.
     */
    public Object getChild(int groupPosition, int childPosition) {
        if (listDataChild.get(listDataHeader.get(groupPosition)).size() == 0)
            return null;
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    /**
     * A header with no list in the map counts as zero rows.
     */
    public int getChildrenCount(int groupPosition) {
        List<Inspeccion> list = listDataChild.get(listDataHeader.get(groupPosition));
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Only the first group is shown, so its size is the row count.
        return getChildrenCount(0);
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false takes layout params from the RecyclerView and leaves
        // attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.group_item_inspecciones, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        Inspeccion inspeccion = (Inspeccion) getChild(0, position);
        // The bound position is stored in each clickable view's tag so the shared handler in
        // ChildHolder can fetch the inspection again. The tags are set before the null check, so
        // they always carry the current position.
        holder.imageViewNext.setTag(position);
        holder.showControles.setTag(position);
        holder.showProblemas.setTag(position);
        holder.showTratamientos.setTag(position);
        if (inspeccion != null) {
            // Must run before the fields below: the hive text reads the hive object set here, and
            // the dialog buttons later read the control, problem and treatment objects.
            cargarDatosBDD(inspeccion);
            holder.numOrden.setText(!TextUtils.isEmpty(inspeccion.getIdInsp()) ? inspeccion.getIdInsp() : "");
            holder.fechaInspeccion.setText(inspeccion.getFecha() != null ? inspeccion.getFecha() : "");
            holder.colmena.setText(inspeccion.getColmenaObject() != null && inspeccion.getColmenaObject().getCodScanBarras() != null
                    ? inspeccion.getColmenaObject().getCodScanBarras() : "");
            holder.cbReinaVista.setChecked(esSi(inspeccion.getReinaVista()));
            holder.cbHuevosVistos.setChecked(esSi(inspeccion.getHuevosVistos()));
            holder.patronEmpollamiento.setText(inspeccion.getPatronEmpollamiento() != null ? inspeccion.getPatronEmpollamiento() : "");
            holder.temperamento.setText(inspeccion.getTemperamento() != null ? inspeccion.getTemperamento() : "");
            holder.celdasReina.setText(inspeccion.getCeldasReina() != null ? inspeccion.getCeldasReina() : "");
        }
        // Runs on every bind, so the header count follows the list after each filter or refresh.
        setterCount(0);
    }

    /**
     * Example: header "Inspecciones" with 3 rows gives "Inspecciones ( 3 ) ". groupPosition
     * selects the header text, but the count is always taken from group 0.
     */
    private void setterCount(int groupPosition) {
        if (parent == null || parent.getView() == null)
            return;
        TextView lblListHeader = (TextView) parent.getView().findViewById(R.id.nameGroup);
        if (lblListHeader != null) {
            lblListHeader.setTypeface(null, Typeface.BOLD);
            lblListHeader.setText(listDataHeader.get(groupPosition) + " ( " + getChildrenCount(0) + " ) ");
        }
    }

    /**
     * Only the exact strings "1" and "true" mean yes; "0", "false", "TRUE", empty and null all
     * mean no.
     */
    private static boolean esSi(String valor) {
        return valor != null && (valor.equals("1") || valor.equals("true"));
    }

    /**
     * Each lookup runs only when its id string is non-empty, so an inspection with no treatment id
     * keeps whatever treatment object it already had. Results are stored on the Inspeccion itself,
     * so they persist across rebinds and the filter can reuse the hive.
     */
    private void cargarDatosBDD(Inspeccion in) {
        if (!TextUtils.isEmpty(in.getColmena()))
            in.setColmenaObject(DAOFactory.getInstance().getColmenaDAO().findById(in.getColmena()));
        if (!TextUtils.isEmpty(in.getControles()))
            in.setControl(DAOFactory.getInstance().getControlDAO().findById(in.getControles()));
        if (!TextUtils.isEmpty(in.getProblemas()))
            in.setProblema(DAOFactory.getInstance().getProblemaDAO().findById(in.getProblemas()));
        if (!TextUtils.isEmpty(in.getTratamientos()))
            in.setTratamiento(DAOFactory.getInstance().getTratamientoDAO().findById(in.getTratamientos()));
        if (!TextUtils.isEmpty(in.getTiempo()))
            in.setWeather(DAOFactory.getInstance().getTiempoDAO().findById(in.getTiempo()));
    }

    @Override
    public Filter getFilter() {
        // A new Filter instance is built on every call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match: the lowercased query is searched in the
                // lowercased "id date barcode" string. Query "a12" matches id "A123", and an empty
                // query matches every inspection.
                String query = constraint.toString().toLowerCase();
                List<Inspeccion> filterList = new ArrayList<>();
                for (Inspeccion in : inspeccionOriginalList) {
                    Colmena colmena = in.getColmenaObject();
                    // Uses the hive cached by cargarDatosBDD when present. Otherwise it looks the
                    // hive up without storing it, so rows that were never bound can still be found
                    // by barcode.
                    if (colmena == null && !TextUtils.isEmpty(in.getColmena()))
                        colmena = DAOFactory.getInstance().getColmenaDAO().findById(in.getColmena());
                    String texto = (in.getIdInsp() + " " + in.getFecha() + " "
                            + (colmena != null ? colmena.getCodScanBarras() : "")).toLowerCase();
                    if (texto.contains(query))
                        filterList.add(in);
                }
                FilterResults results = new FilterResults();
                results.count = filterList.size();
                results.values = filterList;
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The matches replace the list under the first header, which getChild and
                // getItemCount read. A full refresh then rebinds every row and its position tags.
                listDataChild.put(listDataHeader.get(0), (List<Inspeccion>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Lets callers redraw after they change the lists held in the map.
     */
    public void updateListInspecciones() {
        notifyDataSetChanged();
    }

    private void goToEditInspeccion(Inspeccion inspeccion) {
        // Opens the edit screen with the inspection under the "inspeccion" key.
        Intent intent = new Intent(context, EditInspeccionActivity.class);
        intent.putExtra("inspeccion", inspeccion);
        context.startActivity(intent);
    }

    private void showOptionsPopupMenu(View v, final Inspeccion inspeccion) {
        // The menu is anchored to the tapped arrow icon. Returning true consumes the click for
        // edit, share and any other item; other items do nothing.
        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.action_edit) {
                    goToEditInspeccion(inspeccion);
                } else if (menuItem.getItemId() == R.id.action_share) {
                    shareInspeccion(inspeccion);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Builds a plain-text message of labelled lines: inspection id, date, hive barcode,
     * observations and the session user's email, then a fixed trailer from resources. The barcode
     * and observations fall back to empty strings. The subject and the chooser title both embed
     * the item label.
     */
    private void shareInspeccion(Inspeccion in) {
        String item = activity.getString(R.string.alert_message_share_option_dialog_title_item_inspecion);
        StringBuilder message = new StringBuilder();
        message.append(activity.getString(R.string.alert_message_share_header_num_inspeccion)).append(" ").append(in.getIdInsp()).append("\n");
        message.append(activity.getString(R.string.alert_message_share_header_fecha_asent)).append(" ").append(in.getFecha()).append("\n");
        message.append(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append(" ")
                .append(in.getColmenaObject() != null && in.getColmenaObject().getCodScanBarras() != null ? in.getColmenaObject().getCodScanBarras() : "").append("\n");
        message.append(activity.getString(R.string.alert_message_share_header_observaciones_insp)).append(" ")
                .append(in.getObservaciones() != null ? in.getObservaciones() : "").append("\n\n");
        message.append(activity.getString(R.string.alert_message_share_header_usuario_despla)).append(" ").append(Vespa.loadUserInSessiomEmail(activity)).append("\n\n");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, item));
        intent.putExtra(Intent.EXTRA_TEXT, message.toString() + activity.getString(R.string.alert_message_share_extra_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to, item)));
    }

    /**
     * Twelve flags from the control record fill the checkboxes, and marcar disables each one so
     * the dialog only displays them.
     */
    private void showDialogControles(Controles c) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_controles);
        dialog.setTitle(context.getString(R.string.alert_message_control_inspection));
        marcar(dialog, R.id.cbalimentacion, c.getAlimentacion());
        marcar(dialog, R.id.cbreciel, c.getRecoleccion_miel());
        marcar(dialog, R.id.cbpolen, c.getRecoleccion_polen());
        marcar(dialog, R.id.cbcera, c.getIntroduccion_cera());
        marcar(dialog, R.id.cblucha, c.getLucha_biologica());
        marcar(dialog, R.id.cbenjambres, c.getEnjambres());
        marcar(dialog, R.id.cbalzas, c.getAgregar_alzas());
        marcar(dialog, R.id.cbrevision, c.getRevision());
        marcar(dialog, R.id.cbmantenimiento, c.getMantenimiento());
        marcar(dialog, R.id.cbvarroa, c.getControl_varroa());
        marcar(dialog, R.id.cbdesbrozado, c.getDesbrozado());
        marcar(dialog, R.id.cbabejas, c.getAbeja_reproduciendo());
        Spinner spAgresividad = (Spinner) dialog.findViewById(R.id.sp_agresividad);
        String[] agresividad = context.getResources().getStringArray(R.array.entradas_controles_agresividad);
        // Selects the spinner entry whose text equals the stored aggressiveness. If nothing
        // matches, the spinner keeps its default selection, and it is disabled either way.
        for (int i = 0; i < agresividad.length; i++) {
            if (agresividad[i].equals(c.getAgresividad())) {
                spAgresividad.setSelection(i);
                break;
            }
        }
        spAgresividad.setEnabled(false);
        EditText otros = (EditText) dialog.findViewById(R.id.ed_otros);
        otros.setText(c.getOtros());
        otros.setEnabled(false);
        dialog.show();
    }

    /**
     * Six problem flags, shown read-only.
     */
    private void showDialogProblemas(Problemas p) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_problemas);
        dialog.setTitle(context.getString(R.string.alert_message_problemas_inspection));
        marcar(dialog, R.id.cbacaros, p.getAcaros());
        marcar(dialog, R.id.cbpollo, p.getAscosferiosis());
        marcar(dialog, R.id.cbescarabajos, p.getEscarabajos());
        marcar(dialog, R.id.cbapis, p.getNosema_apis());
        marcar(dialog, R.id.cbavispa, p.getAvispas());
        marcar(dialog, R.id.cbpolillas, p.getPolillas_cera());
        dialog.show();
    }

    /**
     * Eight treatment flags; the free-text field is filled from the terramicina value and
     * disabled.
     */
    private void showDialogTratamientos(Tratamiento t) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.group_item_tratamientos);
        dialog.setTitle(context.getString(R.string.alert_message_tratamiento_inspection));
        marcar(dialog, R.id.cbtilosina, t.getTilosina());
        marcar(dialog, R.id.cbtimol, t.getTimol());
        marcar(dialog, R.id.cbmite, t.getCheck_mite());
        marcar(dialog, R.id.cbacido, t.getAcido_formico());
        marcar(dialog, R.id.cbacaricida, t.getAcaricida_anadido());
        marcar(dialog, R.id.cbacaricida_eliminado, t.getAcaricida_eliminado());
        marcar(dialog, R.id.cboxalico, t.getAcido_oxalico());
        marcar(dialog, R.id.cbazucar, t.getAzucar_polvo());
        EditText otros = (EditText) dialog.findViewById(R.id.ed_otros);
        otros.setText(t.getTerramicina());
        otros.setEnabled(false);
        dialog.show();
    }

    /**
     * Shared by the three dialogs. The id must exist in the layout set on that dialog, because the
     * checkbox is used without a null check.
     */
    private static void marcar(Dialog dialog, int id, String valor) {
        CheckBox cb = (CheckBox) dialog.findViewById(id);
        cb.setChecked(esSi(valor));
        cb.setEnabled(false);
    }

    /**
     * One holder per row. The two flag checkboxes are disabled so they only display values, and a
     * single click handler serves the arrow and the three buttons, chosen by view id.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView numOrden;
        TextView fechaInspeccion;
        TextView colmena;
        Button showControles;
        Button showProblemas;
        Button showTratamientos;
        CheckBox cbReinaVista;
        CheckBox cbHuevosVistos;
        TextView patronEmpollamiento;
        TextView temperamento;
        TextView celdasReina;
        ImageView imageViewNext;

        ChildHolder(View v) {
            super(v);
            imageViewNext = (ImageView) v.findViewById(R.id.imageViewNext);
            numOrden = (TextView) v.findViewById(R.id.textViewNumAviso_edit);
            fechaInspeccion = (TextView) v.findViewById(R.id.textViewDataAviso);
            colmena = (TextView) v.findViewById(R.id.textViewAsent_edit);
            showControles = (Button) v.findViewById(R.id.buttonControles);
            showProblemas = (Button) v.findViewById(R.id.buttonProblemas);
            showTratamientos = (Button) v.findViewById(R.id.buttonTratamientos);
            cbReinaVista = (CheckBox) v.findViewById(R.id.cbreinavista);
            cbHuevosVistos = (CheckBox) v.findViewById(R.id.cbhuevosvistos);
            patronEmpollamiento = (TextView) v.findViewById(R.id.textViewEmpollamiento_edit);
            temperamento = (TextView) v.findViewById(R.id.textViewTemperamento_edit);
            celdasReina = (TextView) v.findViewById(R.id.textViewCeldasReina_edit);
            cbReinaVista.setEnabled(false);
            cbHuevosVistos.setEnabled(false);
            imageViewNext.setOnClickListener(this);
            showControles.setOnClickListener(this);
            showProblemas.setOnClickListener(this);
            showTratamientos.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored in the tag at bind time and fetches the inspection from
            // the current list; a null result ends the click.
            Inspeccion in = (Inspeccion) getChild(0, (Integer) v.getTag());
            if (in == null)
                return;
            int id = v.getId();
            if (id == R.id.imageViewNext) {
                showOptionsPopupMenu(v, in);
            } else if (id == R.id.buttonControles) {
                // If no control record was loaded, a toast is shown instead of the dialog;
                // problems and treatments behave the same way.
                if (in.getControl() != null)
                    showDialogControles(in.getControl());
                else
                    Util.toast(context, context.getString(R.string.alert_message_expandable_list_inspection_controles));
            } else if (id == R.id.buttonProblemas) {
                if (in.getProblema() != null)
                    showDialogProblemas(in.getProblema());
                else
                    Util.toast(context, context.getString(R.string.alert_message_expandable_list_inspection_problemas));
            } else if (id == R.id.buttonTratamientos) {
                if (in.getTratamiento() != null)
                    showDialogTratamientos(in.getTratamiento());
                else
                    Util.toast(context, context.getString(R.string.alert_message_expandable_list_inspection_tratamientos));
            }
        }
    }
}
