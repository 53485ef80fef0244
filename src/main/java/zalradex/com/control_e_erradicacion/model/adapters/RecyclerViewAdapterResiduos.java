/*
 * Shows Residuos (waste) records in a RecyclerView, one row per record. Every read goes through
 * the list stored in listDataChild under the first header, which keeps an expandable-list style
 * API on top of a flat list. Binding a row fills its date, type, destination and notes, tags the
 * options icon with the position, and rewrites the count label in the ResiduosFragment view. The
 * icon opens a popup whose edit entry starts EditResiduosActivity. Filtering matches the waste
 * type against residuosOriginalList and swaps the result in under the first header.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import zalradex.com.control_e_erradicacion.activities.EditResiduosActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.ResiduosFragment;
import zalradex.com.modelovespa.server.servicio.Residuos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterResiduos extends RecyclerView.Adapter<RecyclerViewAdapterResiduos.ChildHolder>
        implements Filterable {

/**
 * Non-static inner class, so its click handler can reach the adapter's getChild and
 * onOptionsButtonPressed. Only the options icon has a listener.
 */
class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public View view;
    public ImageView imageViewNext;
    public TextView date, type, destiny, obs;

    public ChildHolder(View itemView) {
        super(itemView);
        view = itemView;
        imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
        date = (TextView) view.findViewById(R.id.tvDateEditSample);
        type = (TextView) view.findViewById(R.id.tvType);
        destiny = (TextView) view.findViewById(R.id.tvDestiny);
        obs = (TextView) view.findViewById(R.id.tvObsEdit);
        imageViewNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reads back the position that onBindViewHolder stored on the icon. For example, a tag of
        // 2 leads to getChild(0, 2).
        Integer position = (Integer) v.getTag();

        if (id == R.id.imageViewNext) {
            final Object object = getChild(0, position);
            // The popup is anchored to the whole row view.
            onOptionsButtonPressed(view, (Residuos) object);
        }


    }
}

private Context context;
private Activity activity;
/**
 * Only index 0 is used, both as the map key and as the label prefix.
 */
private List<String> listDataHeader;
/**
 * The caller's own map. publishResults replaces the list under the first header in place.
 */
private HashMap<String, List<Residuos>> listDataChild;
/**
 * The unfiltered source list. Each filter pass starts from it, and the adapter never writes to it.
 */
private List<Residuos> residuosOriginalList;
private ResiduosFragment parent;

public RecyclerViewAdapterResiduos(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Residuos>> listDataChild, List<Residuos> residuosOriginalList, ResiduosFragment parent) {
    this.context = context;

    this.parent = parent;
    this.activity = activity;
    this.listDataHeader = listDataHeader;
    this.listDataChild = listDataChild;
    this.residuosOriginalList = residuosOriginalList;
    getFilter();
}

/**
 * Returns null only when the list for that group is empty. Otherwise childPosititon must be a
 * valid index into it.
 */
public Object getChild(int groupPosition, int childPosititon) {
    if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
        return null;
    } else {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }
}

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
 * Sets the fragment's nameGroup label to bold "header ( n ) ". n is always the size of group 0.
 * For example, header H with 5 records shows "H ( 5 ) ".
 */
public void setterCount(int groupPosition, ResiduosFragment fragment) {
    String headerTitle = (String) getGroup(groupPosition);
    TextView area = (TextView) fragment.getView().findViewById(R.id.nameGroup);
    area.setTypeface(null, Typeface.BOLD);
    area.setText(headerTitle + " ( " + this.getChildrenCount(0) + " ) ");
}

@Override
public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Creo la vista para el ViewHolder
    View view = LayoutInflater.from(context).inflate(R.layout.group_item_residuos, parent, false);

    // Retorno el nuevo ViewHolder
    return new ChildHolder(view);
}

@Override
public void onBindViewHolder(ChildHolder holder, int position) {

    final Object object = getChild(0, position);

    // Set on every bind, because a recycled holder would otherwise report the position of an
    // earlier row when clicked.
    holder.imageViewNext.setTag(position);

    if (object != null) {

        Residuos residuo = (Residuos) object;
        holder.date.setText(residuo.getFechaEliminacion());
        holder.type.setText(residuo.getTipoResiduo());
        holder.destiny.setText(residuo.getDestino());
        holder.obs.setText(residuo.getObservaciones());

    }

    // Refreshing the label on each bind keeps the count in step after filtering.
    setterCount(0, this.parent);
}

@Override
public int getItemCount() {
    // After a filter this returns the subset size.
    return this.listDataChild.get(this.listDataHeader.get(0)).size();
}

@Override
public Filter getFilter() {
    return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults filterResults = new FilterResults();

            // Lower-casing both sides makes this a case-insensitive substring match. An empty
            // constraint matches every record.
            String filterString = constraint.toString().toLowerCase();

            List<Residuos> filtrados = new ArrayList<>();
            String nombre;

            for (int i = 0; i < residuosOriginalList.size(); i++) {
                Residuos residuo = residuosOriginalList.get(i);
                // The match is on the waste type, not on a name, even though the local variable is
                // called nombre.
                nombre = residuo.getTipoResiduo();
                if (nombre.toLowerCase().contains(filterString)) {
                    filtrados.add(residuo);
                }
            }

            filterResults.count = filtrados.size();
            filterResults.values = filtrados;

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // This cast relies on performFiltering always returning an ArrayList in values.
            ArrayList<Residuos> residuosFiltrados = (ArrayList<Residuos>) results.values;

            listDataChild.put(listDataHeader.get(0), residuosFiltrados);

            // The view is refreshed after every filter, including an empty result.
            notifyDataSetChanged();
        }
    };
}

private void goToEditResiduo(Context context, Residuos residuos) {

    Intent intentEdit = new Intent(context, EditResiduosActivity.class);
    // The record is attached under the key "residuo".
    intentEdit.putExtra("residuo", residuos);
    context.startActivity(intentEdit);
}

/**
 * Redraws the current displayed list without re-running the filter.
 */
public void updateListResiduos() {
    notifyDataSetChanged();
}

private void onOptionsButtonPressed(View view, Residuos residuos) {
    showOptionsPopupMenu(view, residuos);
}

private void showOptionsPopupMenu(View view, final Residuos residuos) {

    PopupMenu popup = new PopupMenu(activity, view);
    MenuInflater inflater = popup.getMenuInflater();
    inflater.inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        public boolean onMenuItemClick(MenuItem item) {

            // Only action_edit is acted on. The listener returns true for every item.
            if (item.getItemId() == R.id.action_edit) {
                goToEditResiduo(context, residuos);
            }
            return true;
        }
    });
    popup.show();
}
}
