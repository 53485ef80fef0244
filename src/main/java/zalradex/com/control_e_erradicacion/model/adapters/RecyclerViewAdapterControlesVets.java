/*
 * Shows ControlVeterinario records as one flat RecyclerView list. The list comes from a map of
 * header title to list, and only the first header's list is displayed, counted and filtered. Each
 * bind copies date, act number, farm, vet and incidents into a row and rewrites the fragment's
 * header text with the current count. The Filter searches the untouched original list by act
 * number and stores the matches back in the map under the first header. A row's icon opens a popup
 * menu whose edit item starts EditControlesVetActivity with that control.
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
import zalradex.com.control_e_erradicacion.activities.EditControlesVetActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.ControlVeterinarioFragment;
import zalradex.com.modelovespa.server.servicio.ControlVeterinario;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterControlesVets extends RecyclerView.Adapter<RecyclerViewAdapterControlesVets.ChildHolder>
        implements Filterable {


    /**
     * Used to inflate rows and start the edit screen; the Activity field below is only the popup
     * menu's context.
     */
    private Context context;
    private ControlVeterinarioFragment parent;
    private Activity activity;
    /**
     * Only index 0 is ever read here, so at least one title is required.
     */
    private List<String> listDataHeader; // header titles
    // child data keyed by header title
    private HashMap<String, List<ControlVeterinario>> listDataChild;
    /**
     * Only read by the filter and never replaced, so each query is matched against all controls.
     */
    private List<ControlVeterinario> controlesOriginalList;


    /**
     * The map and lists are stored by reference, so the filter writes into the caller's HashMap.
     */
    public RecyclerViewAdapterControlesVets(Activity activity, Context context, List<String> listDataHeader,
                                         HashMap<String, List<ControlVeterinario>> listDataChild,
                                         List<ControlVeterinario> controlesOriginalList, ControlVeterinarioFragment parent) {

        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.controlesOriginalList = controlesOriginalList;

        getFilter();
    }

    /**
     * Returns null for an empty group; any other index goes straight to List.get and throws when
     * out of range.
     */
    public Object getChild(int groupPosition, int childPositon) {

        if(listDataChild.get(this.listDataHeader.get(groupPosition)).size()==0) {


            return null;
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPositon);
    }

    /**
     * The id is the position, not a property of the control.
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
     * Needs the fragment's view to exist, because nameGroup is looked up on each call. A title "T"
     * with 2 rows gives "T ( 2 ) ", and the count always comes from group 0.
     */
    public void setterCount(int groupPosition, ControlVeterinarioFragment fragment) {
        String headerTitle = (String) getGroup(groupPosition);


        TextView nameGroup = (TextView) fragment.getView().findViewById(R.id.nameGroup);
        nameGroup.setTypeface(null, Typeface.BOLD);
        nameGroup.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");

    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.group_item_control_vet, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        // Always reads group 0, the list that publishResults swaps.
        ControlVeterinario controlVeterinario = (ControlVeterinario) getChild(0, position);

        // Rewritten on each bind because holders are recycled; onClick uses it to find the
        // control.
        holder.imageViewNext.setTag(position);

        if (controlVeterinario != null) {

            // No field is cleared when controlVeterinario is null, so a recycled row would keep
            // earlier text.
            holder.date.setText(controlVeterinario.getFecha());
            holder.numacta.setText(controlVeterinario.getNumActa());
            holder.explotacion.setText(controlVeterinario.getExplotacion());
            holder.vetActuante.setText(controlVeterinario.getVeterinario());
            holder.incidencia.setText(controlVeterinario.getIncidencias());




        }

        // Called on every bind, so the header count tracks filtering and updates.
        setterCount(0, parent);


    }


    @Override
    public int getItemCount() {


        // The count of the first header's list, which after filtering is the number of matches.
        return listDataChild.get(listDataHeader.get(0)).size();
    }


    /**
     * Inner, not static, so clicks can call the adapter's getChild and popup methods. The row's
     * views are found once per holder.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageViewNext;
        public View view;
        public TextView date;
        public TextView numacta;
        public TextView explotacion;
        public TextView vetActuante;
        public TextView incidencia;

        public ChildHolder(View itemView) {
            super(itemView);

            this.view = itemView;


            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);

            date = (TextView) view.findViewById(R.id.tvDateEditSample);
            explotacion = (TextView) view.findViewById(R.id.tvExplo);
            incidencia = (TextView) view.findViewById(R.id.tvIncidence);
            numacta = (TextView) view.findViewById(R.id.tvNumActa);


            vetActuante = (TextView) view.findViewById(R.id.tvVetEdit);



            imageViewNext.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The position stored at this holder's last bind.
            Integer position = (Integer) v.getTag();

            if(id == R.id.imageViewNext) {

                // Looked up in the current, possibly filtered, list; the popup is anchored to the
                // holder's row view, not the icon.
                ControlVeterinario controlVeterinario = (ControlVeterinario) getChild(0, position);
                onOptionsButtonPressed(view, controlVeterinario);

            }
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter on each call; Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                // Lowercased substring match; an empty query keeps every row.
                String cadena = constraint.toString().toLowerCase();

                final List<ControlVeterinario> results = new ArrayList<>();

                // Scans the original list each time, so successive queries never narrow an earlier
                // result.
                for (int i = 0; i < controlesOriginalList.size(); ++i) {
                    ControlVeterinario controlVeterinario = controlesOriginalList.get(i);

                    // Rows with a null or empty act number are excluded only for a non-empty query.
                    if (TextUtils.isEmpty(cadena)) {
                        results.add(controlVeterinario);
                    } else if (!TextUtils.isEmpty(controlVeterinario.getNumActa())) {
                        // Example: the query "12" keeps the act numbers "A-123" and "x12" and
                        // drops "A-13".
                        if (controlVeterinario.getNumActa().toLowerCase().contains(cadena))
                            results.add(controlVeterinario);
                    }
                }

                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                ArrayList<ControlVeterinario> listaControles = (ArrayList) results.values;

                // Replaces only the shown list in the shared map; controlesOriginalList is left as
                // it was.
                listDataChild.put(listDataHeader.get(0), listaControles);


                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();

            }
        };
    }

    private void goToEditControl(Context context, ControlVeterinario controlVeterinario) {


        Intent edit = new Intent(context, EditControlesVetActivity.class);
        // The control is passed to the edit screen under the extra key "control".
        edit.putExtra("control", controlVeterinario);
        context.startActivity(edit);
    }


    /**
     * Only triggers a redraw; it is used after the caller has changed the map's list.
     */
    public void updateListControles() {

        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View view, ControlVeterinario controlVeterinario) {

        showOptionsPopupMenu(view, controlVeterinario);

    }

    /**
     * The popup is anchored to the row; action_edit is the only item that does anything.
     */
    private void showOptionsPopupMenu(View view, final ControlVeterinario controlVeterinario) {
        // Create a PopupMenu
        PopupMenu popup = new PopupMenu(activity, view);

        // Inflate our menu resource into the PopupMenu's Menu
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());

        // Set a listener so we are notified if a menu item is clicked
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    case R.id.action_edit:

                        goToEditControl(context, controlVeterinario);


                        break;


                }
                // Returning true consumes the click for every item, handled or not.
                return true;
            }
        });
        // Finally show the PopupMenu
        popup.show();
    }
}
