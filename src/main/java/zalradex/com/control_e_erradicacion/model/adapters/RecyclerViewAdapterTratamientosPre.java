/*
 * Shows treatment prescriptions (PreescripcionTratamiento) in a RecyclerView, one row per
 * prescription. All reads use the list stored in listDataChild under the first header, so the
 * expandable-list style methods act on a single flat list. Binding a row fills its fields,
 * resolves the settlement name through the DAO from the id the prescription stores, tags the
 * options icon with the position, and rewrites the count label in the
 * PreescripcionTratamientoFragment view. The icon opens a popup whose edit entry starts
 * EditPreescripcionTratamientosActivity. Filtering matches the prescription number against
 * tratamientosOriginalList and swaps the result in under the first header.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.EditPreescripcionTratamientosActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.PreescripcionTratamientoFragment;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.PreescripcionTratamiento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterTratamientosPre
        extends RecyclerView.Adapter<RecyclerViewAdapterTratamientosPre.ChildHolder> implements Filterable {

/**
 * Non-static inner class, so the click handler can call the adapter's getChild and
 * onOptionsButtonPressed. Only the options icon is wired to it.
 */
class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View view;
    public ImageView imageViewNext;
    public TextView date, numReceta, asentamiento, numLote, medicamento, proveedor, dosis, proceso, duracion, periodo, numero, observaciones;

    public ChildHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
        date = (TextView) view.findViewById(R.id.tvDateEditSample);
        numReceta = (TextView) view.findViewById(R.id.tvSample);
        asentamiento = (TextView) view.findViewById(R.id.tvAsentamiento);
        numLote = (TextView) view.findViewById(R.id.tvNunmLote);
        medicamento = (TextView) view.findViewById(R.id.tvMedicamento);
        proveedor = (TextView) view.findViewById(R.id.tvEditProveedor);
        dosis = (TextView) view.findViewById(R.id.tvDosis);
        proceso = (TextView) view.findViewById(R.id.tvProcesoEdit);
        duracion = (TextView) view.findViewById(R.id.tvDuracionEdit);
        periodo = (TextView) view.findViewById(R.id.tvPeriodoEdit);
        numero = (TextView) view.findViewById(R.id.tvNCEdit);
        observaciones = (TextView) view.findViewById(R.id.tvObsEdit);
        imageViewNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The position comes from the tag set in onBindViewHolder. For example, a tag of 4 leads
        // to getChild(0, 4).
        Integer position = (Integer) v.getTag();

        if (id == R.id.imageViewNext) {
            final Object object = getChild(0, position);
            // The popup is anchored to the whole row view, not to the icon.
            onOptionsButtonPressed(view, (PreescripcionTratamiento) object);
        }
    }
}

private Context context;
private Activity activity;
/**
 * Only the first header is read. It serves as the map key and as the label prefix.
 */
private List<String> listDataHeader;
/**
 * The map the caller passed in. publishResults replaces its first-header entry, so the caller sees
 * the filtered list too.
 */
private HashMap<String, List<PreescripcionTratamiento>> listDataChild;
private PreescripcionTratamientoFragment parent;
/**
 * The unfiltered source for every filter pass. The adapter only reads it.
 */
private List<PreescripcionTratamiento> tratamientosOriginalList;

public RecyclerViewAdapterTratamientosPre(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<PreescripcionTratamiento>> listDataChild, List<PreescripcionTratamiento> tratamientosOriginalList, PreescripcionTratamientoFragment parent) {
    this.context = context;
    this.parent = parent;
    this.activity = activity;
    this.listDataHeader = listDataHeader;
    this.listDataChild = listDataChild;
    this.tratamientosOriginalList = tratamientosOriginalList;
    getFilter();
}

/**
 * Returns null only for an empty group list. Otherwise it indexes directly, so childPosititon must
 * be between 0 and size - 1.
 */
public Object getChild(int groupPosition, int childPosititon) {
    if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
        return null;
    } else {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }
}

/**
 * The id equals the position, so it shifts whenever the filter changes the list.
 */
public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
}

public int getChildrenCount(int groupPosition) {
    return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
}

public Object getGroup(int groupPosition) {
    return this.listDataHeader.get(groupPosition);
}

/**
 * Writes bold "header ( n ) " into the fragment's nameGroup TextView, with n always taken from
 * group 0. For example, header H with 7 prescriptions gives "H ( 7 ) ".
 */
public void setterCount(int groupPosition, PreescripcionTratamientoFragment fragment) {
    String headerTitle = (String) getGroup(groupPosition);
    TextView area = (TextView) fragment.getView().findViewById(R.id.nameGroup);
    area.setTypeface(null, Typeface.BOLD);
    area.setText(headerTitle + " ( " + this.getChildrenCount(0) + " ) ");
}

@Override
public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Creo la vista para el ViewHolder
    View view = LayoutInflater.from(context).inflate(R.layout.group_item_preescripciontratamientos, parent, false);

    // Retorno el nuevo ViewHolder
    return new ChildHolder(view);
}

@Override
public void onBindViewHolder(ChildHolder holder, int position) {

    final Object object = getChild(0, position);

    // Set before the null check, so a recycled holder's click always uses the current position.
    holder.imageViewNext.setTag(position);

    if (object != null) {

        PreescripcionTratamiento tratamiento = (PreescripcionTratamiento) object;
        // The prescription stores only a settlement key, so the display name needs a lookup. An
        // empty key skips the lookup and clears the field.
        if (!TextUtils.isEmpty(tratamiento.getAsentamiento())) {

            // This DAO lookup runs on every bind of a row that has a settlement key, including
            // rebinds after scrolling or filtering.
            Asentamiento asent = DAOFactory.getInstance().getAsentamientoDAO().findById(tratamiento.getAsentamiento());
            // If the lookup fails or the name is empty, the text is cleared, so a recycled row
            // does not keep a settlement name from an earlier item.
            if (asent != null && !TextUtils.isEmpty(asent.getNombre())) {
                holder.asentamiento.setText(asent.getNombre());
            } else {
                holder.asentamiento.setText("");
            }
        } else {
            holder.asentamiento.setText("");
        }
        holder.date.setText(tratamiento.getFecha());
        holder.numReceta.setText(tratamiento.getNumReceta());
        holder.numLote.setText(tratamiento.getNumLote());
        holder.observaciones.setText(tratamiento.getObservaciones());
        holder.medicamento.setText(tratamiento.getMedicamento());
        holder.proveedor.setText(tratamiento.getProveedor());
        holder.dosis.setText(tratamiento.getDosis());
        // The proceso field shows the disease value from getEnfermedad.
        holder.proceso.setText(tratamiento.getEnfermedad());
        holder.duracion.setText(tratamiento.getDuracion());
        holder.periodo.setText(tratamiento.getPeriodoSuspresion());
        holder.numero.setText(tratamiento.getNumColmenasTratadas());
    }

    // Rewritten on each bind, so the label follows the filtered size.
    setterCount(0, this.parent);
}

@Override
public int getItemCount() {
    // Size of the displayed list. After a filter it is the subset size.
    return this.listDataChild.get(this.listDataHeader.get(0)).size();
}

@Override
public Filter getFilter() {
    return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // Lower-casing both the constraint and the prescription number makes the match a
            // case-insensitive substring test. For example, "ab" matches "AB-12", and an empty
            // constraint keeps every prescription.
            String filterString = constraint.toString().toLowerCase();

            List<PreescripcionTratamiento> filtrados = new ArrayList<>();
            String nombre;

            // Scans the source in order, so matches keep their original order.
            for (int i = 0; i < tratamientosOriginalList.size(); i++) {
                PreescripcionTratamiento tratamiento = tratamientosOriginalList.get(i);
                // The match uses the prescription number, even though the variable is called
                // nombre.
                nombre = tratamiento.getNumReceta();
                if (nombre.toLowerCase().contains(filterString)) {
                    filtrados.add(tratamiento);
                }
            }

            filterResults.count = filtrados.size();
            filterResults.values = filtrados;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This cast holds because performFiltering always stores an ArrayList.
            ArrayList<PreescripcionTratamiento> tratamientosFiltrados = (ArrayList<PreescripcionTratamiento>) results.values;

            // Replaces only the displayed list; tratamientosOriginalList still holds every
            // prescription.
            listDataChild.put(listDataHeader.get(0), tratamientosFiltrados);

            // The view is refreshed after every filter, including an empty result.
            notifyDataSetChanged();
        }
    };
}

private void goToEditTratamiento(Context context, PreescripcionTratamiento tratamiento) {

    Intent intentEdit = new Intent(context, EditPreescripcionTratamientosActivity.class);
    // The prescription is attached under the key "tratamiento". The context comes from the
    // adapter's context field via the menu listener.
    intentEdit.putExtra("tratamiento", tratamiento);
    context.startActivity(intentEdit);
}

/**
 * Redraws the displayed list as it stands without re-running the filter. A change to
 * tratamientosOriginalList appears only after the next filter pass.
 */
public void updateListTratamientos() {
    notifyDataSetChanged();
}

private void onOptionsButtonPressed(View view, PreescripcionTratamiento tratamiento) {
    showOptionsPopupMenu(view, tratamiento);
}

private void showOptionsPopupMenu(View view, final PreescripcionTratamiento preescripcionTratamiento) {

    // Uses the activity as the popup's context and anchors the popup to the given view.
    PopupMenu popup = new PopupMenu(activity, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {

            // Only action_edit is handled. Returning true marks every item click as consumed.
            if (item.getItemId() == R.id.action_edit) {
                goToEditTratamiento(context, preescripcionTratamiento);
            }
            return true;
        }
    });
    popup.show();
}
}
