/*
 * Binds the actuacion records stored under the first header of a header-to-list map to
 * RecyclerView rows, and lets the user narrow them by product name or open one for editing.
 * Counting, binding and clicking all read group 0, so the map must hold a non-null list for
 * listDataHeader.get(0) before the adapter is first queried. The filter scans the original list,
 * writes its matches back into the map and notifies the view. Each bind then rewrites the
 * fragment's group title with the current count. A row's arrow opens a popup whose edit item
 * starts EditActuacionActivity with that record.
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
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.EditActuacionActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.ActuacionFragment;
import zalradex.com.modelovespa.server.servicio.Actuacion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows one group (header index 0) of actuaciones as a flat list. The header-to-children map is
 * the live data set, and actuacionOriginalList is the unfiltered source the filter searches.
 */
public class RecyclerViewAdapterActuacion extends RecyclerView.Adapter<RecyclerViewAdapterActuacion.ChildHolder> implements Filterable{
    /**
     * Used to inflate rows and to start the edit activity.
     */
    private Context context;
    /**
     * The fragment whose view holds the nameGroup title that setterCount rewrites.
     */
    private ActuacionFragment parent;
    /**
     * Hosts the popup menu shown from a row's arrow.
     */
    private Activity activity;

    private List<String> listDataHeader;
    /**
     * Only the entry for listDataHeader.get(0) is read here. publishResults replaces that entry
     * with a new list on each filter pass.
     */
    private HashMap<String, List<Actuacion>> listDataChild;

    /**
     * This adapter never changes this list; each filter pass reads all of it.
     */
    private List<Actuacion> actuacionOriginalList;



    public RecyclerViewAdapterActuacion(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Actuacion>> listChildData,
                                 List<Actuacion> actuacionOriginalList, ActuacionFragment parent) {
        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.actuacionOriginalList = actuacionOriginalList;
        getFilter();
    }

    /**
     * Returns null only when the group's list is empty. A position past the end of a non-empty
     * list throws IndexOutOfBoundsException, and a header missing from the map throws
     * NullPointerException.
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

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Writes "title ( n ) " into the fragment's nameGroup TextView; for example, header "Zona"
     * with 3 rows gives "Zona ( 3 ) ". The count is always taken from group 0, and getView() must
     * be non-null, so the fragment's view has to exist.
     */
    public void setterCount(int groupPosition, ActuacionFragment f) {
        String headerTitle = (String) getGroup(groupPosition);
        TextView textView = (TextView) f.getView().findViewById(R.id.nameGroup);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.group_item_actuacion, parent, false);
        return new ChildHolder(v);

    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        Actuacion item = (Actuacion) getChild(0, position);
        // The position is stored on the arrow so ChildHolder.onClick can fetch the same record
        // later. It is rewritten on every bind because holders are reused for other positions.
        holder.imageViewNext.setTag(position);
        if(item!=null){
            holder.date.setText(item.getFecha());
            holder.producto.setText(item.getProducto());
            holder.cantidad.setText(item.getCantidad());
            holder.observaciones.setText(item.getObservaciones());
            holder.lugar.setText(item.getLugarAplicado());
            holder.aplicador.setText(item.getAplicador());
            // All four boxes are cleared first because a recycled holder keeps the checks of the
            // row it showed before. The comparison is case-sensitive, so "TRUE" or "0" leaves a
            // box unchecked.
            holder.limpieza.setChecked(false);
            holder.desinfeccion.setChecked(false);
            holder.desinsectacion.setChecked(false);
            holder.desratizacion.setChecked(false);
            if (!TextUtils.isEmpty(item.getLimpieza())) {
                // Both "1" and "true" count as checked. An empty or null value leaves the checkbox
                // unchecked.
                if (item.getLimpieza().equals("1") || item.getLimpieza().equals("true"))
                    holder.limpieza.setChecked(true);
                else
                    holder.limpieza.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getDesinfeccion())) {
                if (item.getDesinfeccion().equals("1") || item.getDesinfeccion().equals("true"))
                    holder.desinfeccion.setChecked(true);
                else
                    holder.desinfeccion.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getDesinsectacion())) {
                if (item.getDesinsectacion().equals("1") || item.getDesinsectacion().equals("true"))
                    holder.desinsectacion.setChecked(true);
                else
                    holder.desinsectacion.setChecked(false);
            }
            if (!TextUtils.isEmpty(item.getDesratizacion())) {
                if (item.getDesratizacion().equals("1") || item.getDesratizacion().equals("true"))
                    holder.desratizacion.setChecked(true);
                else
                    holder.desratizacion.setChecked(false);
            }
        }
        // This runs on every bind, so after a filter the title shows the filtered count. For
        // example, 2 matches out of 5 records gives "( 2 )".
        setterCount(0, parent);
    }

    /**
     * The id is the child position, so it changes whenever filtering removes rows ahead of it.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getItemCount() {
        // Reads the group-0 list directly, so a missing entry for the first header throws
        // NullPointerException instead of returning 0.
        return listDataChild.get(this.listDataHeader.get(0)).size();
    }

    /**
     * Create a filter to do a particular search
     *
     * @return filter that matches items by product name
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread, so actuacionOriginalList is read off the
        // main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();

                // Matching is a case-insensitive substring test, and an empty constraint matches
                // every item. A null constraint throws.
                String filterPattern = constraint.toString().toLowerCase();
                final List<Actuacion> results = new ArrayList<>();

                // The loop walks the original list in order, so matches keep that order. For
                // example, pattern "cl" keeps "Cloro" and "Bicloruro" but drops "Agua" and any
                // record with no product.
                for (int count = 0; count < actuacionOriginalList.size(); count++) {
                    Actuacion actuacion = actuacionOriginalList.get(count);

                    // Filter for name Product
                    String name = actuacion.getProducto();
                    // Items with no product name never match a non-empty constraint.
                    if(TextUtils.isEmpty(filterPattern)){
                        results.add(actuacion);
                    }else if(!TextUtils.isEmpty(name)){
                        if (name.toLowerCase().contains(filterPattern)) {
                            results.add(actuacion);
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
                // This cast holds because performFiltering always stores an ArrayList in values.
                ArrayList<Actuacion> list = (ArrayList<Actuacion>) results.values;
                // The filtered list replaces the children of group 0, so later filters must start
                // from actuacionOriginalList, not from the map.
                listDataChild.put(listDataHeader.get(0), list);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }


    /**
     * The class is inner, not static, so its click handler can call the adapter's getChild and
     * popup methods.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View view ;
        public ImageView imageViewNext;
        public TextView date;
        public CheckBox limpieza;
        public CheckBox desinfeccion;
        public CheckBox desinsectacion;
        public CheckBox desratizacion;
        public TextView producto;
        public TextView cantidad;
        public TextView lugar;
        public TextView aplicador;
        public TextView observaciones;

        public ChildHolder(View itemView) {
            super(itemView);
            view = itemView;
            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
            date = (TextView) view.findViewById(R.id.textViewDataAviso);
            limpieza = (CheckBox) view.findViewById(R.id.cblimpieaza);
            desinfeccion = (CheckBox) view.findViewById(R.id.cbdesinfeccion);
            desinsectacion = (CheckBox) view.findViewById(R.id.cbdesinsectacion);
            desratizacion = (CheckBox) view.findViewById(R.id.cbrdesratacion);
            producto = (TextView) view.findViewById(R.id.textViewProductoEdit);
            cantidad = (TextView) view.findViewById(R.id.textViewQuantityEdit);
            lugar = (TextView) view.findViewById(R.id.textViewPlaceEdit);
            aplicador = (TextView) view.findViewById(R.id.textViewPersonEdit);
            producto = (TextView) view.findViewById(R.id.textViewProductoEdit);
            observaciones = (TextView) view.findViewById(R.id.tvObsEdit);
            // Only the arrow is given this listener.
            imageViewNext.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The tag is the position set at bind time. getChild returns whatever record is now at
            // that index in the group-0 list.
            Integer position = (Integer) v.getTag();
            if (id == R.id.imageViewNext) {
                Actuacion act = (Actuacion) getChild(0, position);
                // The popup is anchored to the whole row view, not to the arrow that was tapped.
                onOptionsButtonPressed(view, act);
            }
        }
    }

    /**
     * Navigate to EditActuacionActivity to edit the given actuacion
     */
    private void goToEditActuacion(Context contex, Actuacion actuacion) {
        Intent editIntent = new Intent(contex, EditActuacionActivity.class);
        // For this putExtra overload to compile, Actuacion must be Serializable or Parcelable.
        editIntent.putExtra("actuacion", actuacion);
        contex.startActivity(editIntent);
    }

    /**
     * This only redraws the rows; it neither reapplies a filter nor reloads the lists.
     */
    public void updateListActuacion(){
        notifyDataSetChanged();
    }

    /**
     * It opens the popup menu with the available options when the arrow is pressed
     *
     * @param v view the popup menu is anchored to
     */
    private void onOptionsButtonPressed(View v, Actuacion a) {
        showOptionsPopupMenu(v, a);
    }

    /**
     * Shows the specific popup menu for each item in the list
     */
    private void showOptionsPopupMenu(View v, final Actuacion a) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(activity, v);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
        // Returning true marks every menu click as handled, but only action_edit does anything. It
        // opens the editor with the record captured from the clicked row.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_edit) {
                    goToEditActuacion(context, a);
                }
                return true;
            }
        });
        //displaying the popup
        popup.show();
    }
}
