/*
 * Shows Reina records in a RecyclerView, one row per queen. onBindViewHolder fills a row from the
 * Reina at that position, tags the options icon with the position, and rewrites the count label in
 * the ReinasFragment view. Tapping the icon reads that tag back, fetches the same Reina and opens
 * a popup. The popup's edit entry starts EditReinasActivity with the Reina attached. Filtering
 * matches queen names against reinasOriginalList, and the displayed list is swapped in place
 * inside the map the caller passed in.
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
import zalradex.com.control_e_erradicacion.activities.EditReinasActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.ReinasFragment;
import zalradex.com.modelovespa.server.servicio.Reina;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Flat list adapter that keeps an expandable-list style API: every read goes through group 0, the
 * list stored in listDataChild under the first header. Filtering replaces that list, and
 * reinasOriginalList stays the full source.
 */
public class RecyclerViewAdapterReinas extends RecyclerView.Adapter<RecyclerViewAdapterReinas.ChildHolder>
        implements Filterable {

/**
 * Non-static inner class, so a holder can call the adapter's getChild and onOptionsButtonPressed
 * directly. It holds the views of one row, and only the options icon listens for clicks.
 */
class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View view;
    public ImageView imageViewNext;
    public TextView dateMuestra, origen, estado, color, nombre, raza, anioNac, colmena, ciclo, observaciones;

    public ChildHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageViewNext = view.findViewById(R.id.imageViewNext);
        dateMuestra = view.findViewById(R.id.tvDateEditSample);
        origen = view.findViewById(R.id.tvOrigen);
        estado = view.findViewById(R.id.tvEstado);
        color = view.findViewById(R.id.tvColor);
        nombre = view.findViewById(R.id.tvNombre);
        raza = view.findViewById(R.id.tvraza);
        anioNac = view.findViewById(R.id.tvAnio);
        colmena = view.findViewById(R.id.tvHive);
        ciclo = view.findViewById(R.id.tvCycle);
        observaciones = view.findViewById(R.id.tvObsEdit);
        // The holder handles the icon's click itself. The row position comes from the icon's tag,
        // not from the holder, so onBindViewHolder must set the tag on every bind.
        imageViewNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tag is the Integer stored by onBindViewHolder. For example, a row bound at position
        // 3 leads to getChild(0, 3).
        Integer position = (Integer) v.getTag();

        if (id == R.id.imageViewNext) {
            final Object object = getChild(0, position);
            // The popup is anchored to the whole row view, not just to the icon.
            onOptionsButtonPressed(view, (Reina) object);
        }
    }
}

private Context context;
private Activity activity;
/**
 * Only the first header is ever used as a key here. Its text also becomes the label prefix in
 * setterCount.
 */
private List<String> listDataHeader;
/**
 * This is the same map the caller passed in. publishResults overwrites the entry under the first
 * header, so the caller sees the filtered list too.
 */
private HashMap<String, List<Reina>> listDataChild;
private ReinasFragment parent;
/**
 * The full source for every filter pass. The adapter only reads it.
 */
private List<Reina> reinasOriginalList;

public RecyclerViewAdapterReinas(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Reina>> listDataChild, List<Reina> reinasOriginalList, ReinasFragment parent) {
    this.context = context;
    this.parent = parent;
    this.activity = activity;
    this.listDataHeader = listDataHeader;
    this.listDataChild = listDataChild;
    this.reinasOriginalList = reinasOriginalList;
    getFilter();
}

/**
 * Looks up the list stored under the header at groupPosition. It returns null only when that list
 * is empty. Otherwise it indexes straight into the list, so childPosititon must lie between 0 and
 * size - 1.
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
 * The id is the position itself, so it changes whenever filtering reorders or drops rows.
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
 * Writes "header ( n ) " in bold into the fragment's nameGroup TextView. n always comes from group
 * 0, whatever groupPosition is. For example, header H with 4 displayed queens gives "H ( 4 ) ".
 */
public void setterCount(int groupPosition, ReinasFragment fragment) {
    String headerTitle = (String) getGroup(groupPosition);
    TextView area = fragment.getView().findViewById(R.id.nameGroup);
    area.setTypeface(null, Typeface.BOLD);
    area.setText(headerTitle + " ( " + this.getChildrenCount(0) + " ) ");
}

@Override
public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Creo la vista para el ViewHolder
    View view = LayoutInflater.from(context).inflate(R.layout.group_item_queens, parent, false);

    // Retorno el nuevo ViewHolder
    return new ChildHolder(view);
}

@Override
public void onBindViewHolder(ChildHolder holder, int position) {

    final Object object = getChild(0, position);

    // The tag is set before the null check, so the click handler always reads the position of the
    // current bind.
    holder.imageViewNext.setTag(position);

    if (object != null) {

        Reina reina = (Reina) object;
        holder.dateMuestra.setText(reina.getFechaRegistro());
        holder.origen.setText(reina.getOrigen());
        holder.estado.setText(reina.getEstado());
        holder.color.setText(reina.getColor());
        holder.nombre.setText(reina.getNombreReina());
        holder.raza.setText(reina.getRaza());
        holder.anioNac.setText(reina.getAnioNacimiento());
        holder.colmena.setText(reina.getColmena());
        holder.ciclo.setText(reina.getCiclo());
        holder.observaciones.setText(reina.getDescripcion());


    }

    // The label is refreshed on every bind, so after filtering it shows the size of the filtered
    // list.
    setterCount(0, this.parent);
}

@Override
public int getItemCount() {
    // After a filter this is the subset size, not the size of reinasOriginalList.
    return this.listDataChild.get(this.listDataHeader.get(0)).size();
}

@Override
public Filter getFilter() {
    return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // Both the constraint and the names are lower-cased, which makes the match a
            // case-insensitive substring test. For example, "ma" matches "Mariana".
            String filterString = constraint.toString().toLowerCase();

            List<Reina> filtrados = new ArrayList<>();
            String nombre;

            // Walks the source list in order, so matches keep their original order.
            for (int i = 0; i < reinasOriginalList.size(); i++) {
                Reina reina = reinasOriginalList.get(i);
                nombre = reina.getNombreReina();
                // Queens with a null or empty name match only an empty constraint.
                if (TextUtils.isEmpty(filterString) || (!TextUtils.isEmpty(nombre) && nombre.toLowerCase().contains(filterString))) {
                    filtrados.add(reina);
                }
            }

            filterResults.count = filtrados.size();
            filterResults.values = filtrados;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores an ArrayList.
            ArrayList<Reina> reinasFiltradas = (ArrayList<Reina>) results.values;

            // Replaces the group 0 list with the filtered copy; reinasOriginalList is left alone,
            // so the next filter starts from everything again.
            listDataChild.put(listDataHeader.get(0), reinasFiltradas);

            // The view is refreshed after every filter, including an empty result.
            notifyDataSetChanged();
        }
    };
}

/**
 * The Reina goes into the Intent under the key "reina". The context comes from the adapter's
 * context field via the menu listener.
 */
private void goToEditReina(Context context, Reina reina) {

    Intent intentEdit = new Intent(context, EditReinasActivity.class);
    intentEdit.putExtra("reina", reina);
    context.startActivity(intentEdit);
}

/**
 * Redraws from the current displayed list without re-running the filter. A change to
 * reinasOriginalList shows up only after the next filter pass.
 */
public void updateListReinas() {
    notifyDataSetChanged();
}

private void onOptionsButtonPressed(View view, Reina reina) {
    showOptionsPopupMenu(view, reina);
}

private void showOptionsPopupMenu(View view, final Reina reina) {

    // Uses the activity as the popup's context and anchors the popup to the given view.
    PopupMenu popup = new PopupMenu(activity, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {

            // Only action_edit does anything. Returning true marks every item click as handled,
            // including items with no action.
            if (item.getItemId() == R.id.action_edit) {
                goToEditReina(context, reina);
            }
            return true;
        }
    });
    popup.show();
}
}
