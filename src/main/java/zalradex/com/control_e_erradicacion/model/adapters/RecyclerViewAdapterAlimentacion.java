/*
 * Lists the alimentacion records stored under the first header of a header-to-list map in a
 * RecyclerView. Each record's settlement id is resolved to a name through the DAO, the list can be
 * narrowed by product name, and a popup opens a record for editing. Counting, binding and clicking
 * all go through group 0, so the map must hold a non-null list for listDataHeader.get(0) before
 * the adapter is first queried. Filtering reads alimentacionOriginalList, puts the matches into
 * the map and notifies the view. Each bind then refreshes the fragment's group title with the
 * count.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import zalradex.com.control_e_erradicacion.activities.EditAlimentacionActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.AlimentacionFragment;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Alimentacion;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Same single-group layout as the actuacion adapter. Group 0 of the map is what gets displayed,
 * and alimentacionOriginalList is the source for filtering.
 */
public class RecyclerViewAdapterAlimentacion extends RecyclerView.Adapter<RecyclerViewAdapterAlimentacion.ChildHolder> implements Filterable{
    private Context context;
    /**
     * The fragment whose nameGroup TextView setterCount rewrites on each bind.
     */
    private AlimentacionFragment parent;
    private Activity activity;

    private List<String> listDataHeader;
    /**
     * Only the entry under listDataHeader.get(0) is read here, and each filter pass replaces it.
     */
    private HashMap<String, List<Alimentacion>> listDataChild;

    /**
     * This adapter never changes this list; every filter pass scans all of it.
     */
    private List<Alimentacion> alimentacionOriginalList;

    public RecyclerViewAdapterAlimentacion(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Alimentacion>> listChildData,
                                           List<Alimentacion> alimentacionOriginalList, AlimentacionFragment parent) {
        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.alimentacionOriginalList = alimentacionOriginalList;
        getFilter();
    }

    /**
     * Returns null for an empty group. An index past the end of a non-empty list throws
     * IndexOutOfBoundsException.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        if (listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
        }
    }

    public int getChildrenCount(int groupPosition) {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Sets the title to "header ( n ) " using group 0's size; for example, 4 feedings under "Zona"
     * gives "Zona ( 4 ) ". The fragment's view must already exist.
     */
    public void setterCount(int groupPosition, AlimentacionFragment f) {
        String headerTitle = (String) getGroup(groupPosition);
        TextView textView = (TextView) f.getView().findViewById(R.id.nameGroup);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.group_item_alimentacion, parent, false);
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        Alimentacion item = (Alimentacion) getChild(0, position);
        // The position is stored on the arrow for onClick and refreshed on every bind because
        // holders are reused.
        holder.imageViewNext.setTag(position);
        if(item!=null){
            if(!TextUtils.isEmpty(item.getAsentamiento())){
                // A DAO lookup by id runs on each bind of a row that has a settlement id, so
                // scrolling back to a row repeats it.
                Asentamiento a = DAOFactory.getInstance().getAsentamientoDAO().findById(item.getAsentamiento());
                // When the settlement is not found or has no name, the text is cleared.
                if (a!=null && !TextUtils.isEmpty(a.getNombre())){
                    holder.asentamiento.setText(a.getNombre());
                }
                else holder.asentamiento.setText("");
            }
            else holder.asentamiento.setText("");
            holder.dateMuestra.setText(item.getFecha());
            holder.tipo.setText(item.getTipo());
            holder.alimento.setText(item.getAlimento());
            // A null or empty product is written as an empty string.
            holder.producto.setText(!TextUtils.isEmpty(item.getProducto()) ? item.getProducto() : "");
            holder.proveedor.setText(item.getProveedor());
            holder.numLote.setText(item.getNumeroLote());
            holder.unidades.setText(item.getUnidades());
            holder.cantidad.setText(item.getCantidad());
            holder.observaciones.setText(item.getObservaciones());
        }
        // Called on every bind, so the title follows the current, possibly filtered, size of group
        // 0.
        setterCount(0, parent);
    }

    @Override
    public int getItemCount() {
        // A missing map entry for the first header throws NullPointerException rather than giving
        // 0 rows.
        return listDataChild.get(this.listDataHeader.get(0)).size();
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the main thread,
        // so the original list is read off the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();

                // Case-insensitive substring match on product; an empty pattern keeps every item,
                // and a null constraint throws.
                String filterPattern = constraint.toString().toLowerCase();
                final List<Alimentacion> results = new ArrayList<>();

                // Matches keep the original order. For example, pattern "jar" keeps "Jarabe" and
                // "Jarabe invertido" but drops "Fondant" and any record without a product.
                for (int count = 0; count < alimentacionOriginalList.size(); count++) {
                    Alimentacion alimentacion = alimentacionOriginalList.get(count);

                    // Filter for name Product
                    String name = alimentacion.getProducto();
                    // Entries with an empty product are excluded for a non-empty pattern.
                    if(TextUtils.isEmpty(filterPattern)){
                        results.add(alimentacion);
                    }else if(!TextUtils.isEmpty(name)){
                        if (name.toLowerCase().contains(filterPattern)) {
                            results.add(alimentacion);
                            continue;
                        }
                    }
                }

                oReturn.count = results.size();
                oReturn.values = results;

                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always returns an ArrayList in values.
                ArrayList<Alimentacion> list = (ArrayList<Alimentacion>) results.values;
                // Overwrites group 0 with the filtered list, while the full set is kept in
                // alimentacionOriginalList.
                listDataChild.put(listDataHeader.get(0), list);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * The class is inner so onClick can reach getChild and the popup methods of the adapter.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View view ;
        public ImageView imageViewNext;
        public TextView dateMuestra;
        public TextView tipo;
        public TextView asentamiento;
        public TextView numLote;
        public TextView unidades;
        public TextView alimento;
        public TextView producto;
        public TextView cantidad;
        public TextView observaciones;
        public TextView proveedor;

        public ChildHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
            dateMuestra = (TextView) view.findViewById(R.id.tvDateEditSample);
            tipo = (TextView) view.findViewById(R.id.tvTipo);
            asentamiento = (TextView) view.findViewById(R.id.tvAsentamiento);
            numLote = (TextView) view.findViewById(R.id.tvEditLote);
            unidades = (TextView) view.findViewById(R.id.tvUnitys);
            alimento = (TextView) view.findViewById(R.id.tvAlimento);
            producto = (TextView) view.findViewById(R.id.tvProducto);
            cantidad = (TextView) view.findViewById(R.id.tvQuantity);
            observaciones = (TextView) view.findViewById(R.id.tvObsEdit);
            proveedor = (TextView) view.findViewById(R.id.tvProveedor);
            imageViewNext.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Holds the position set at bind time, which getChild resolves against the current
            // group-0 list.
            Integer position = (Integer) v.getTag();
            if (id == R.id.imageViewNext) {
                Alimentacion a = (Alimentacion) getChild(0, position);
                // The popup anchors to the row view rather than the tapped arrow.
                onOptionsButtonPressed(view, a);
            }
        }
    }

    /**
     * Navigate to EditAlimentacionActivity to edit the given alimentacion
     */
    private void goToEditAlimentacion(Context contex, Alimentacion alimentacion) {
        Intent editIntent = new Intent(contex, EditAlimentacionActivity.class);
        // For this putExtra overload to compile, Alimentacion must be Serializable or Parcelable.
        editIntent.putExtra("alimentacion", alimentacion);
        contex.startActivity(editIntent);
    }

    /**
     * This only redraws; it neither reapplies a filter nor reloads data.
     */
    public void updateListAlimentacion(){
        notifyDataSetChanged();
    }

    /**
     * It opens the popup menu with the available options when the arrow is pressed
     *
     * @param v view the popup menu is anchored to
     */
    private void onOptionsButtonPressed(View v, Alimentacion a) {
        showOptionsPopupMenu(v, a);
    }

    /**
     * Shows the specific popup menu for each item in the list
     */
    private void showOptionsPopupMenu(View v, final Alimentacion al) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(activity, v);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
        // Every menu click is consumed by returning true, but only action_edit starts the editor,
        // passing the record from the clicked row.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit) {
                    goToEditAlimentacion(context, al);
                }
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }
}
