/*
 * Shows Analitica records as one flat RecyclerView list. The list comes from a map of header title
 * to list, and only the first header's list is displayed, counted and filtered. Each bind fills a
 * row from its record, looks up the settlement name through the DAO, and rewrites the fragment's
 * header text with the current count. The Filter searches the untouched original list by sample
 * text and stores the matches back in the map under the first header. A row's icon opens a popup
 * menu whose edit item starts EditAnaliticasActivity with that record.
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
import zalradex.com.control_e_erradicacion.activities.EditAnaliticasActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.AnaliticasFragment;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Analitica;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterAnaliticas extends RecyclerView.Adapter<RecyclerViewAdapterAnaliticas.ChildHolder>
        implements Filterable {


    /**
     * Used to inflate rows and start the edit screen; the Activity field below is only used as the
     * popup menu's context.
     */
    private Context context;
    private AnaliticasFragment parent;
    private Activity activity;
    /**
     * Only index 0 is read anywhere in this adapter, so the list must hold at least one title.
     */
    private List<String> listDataHeader; // header titles
    // child data keyed by header title
    private HashMap<String, List<Analitica>> listDataChild;
    /**
     * Only read by the filter and never replaced, so every query is matched against the full data
     * rather than the last result.
     */
    private List<Analitica> analiticasOriginalList;


    /**
     * The map and lists are kept by reference, so the filter's put lands in the caller's own
     * HashMap.
     */
    public RecyclerViewAdapterAnaliticas(Activity activity, Context context, List<String> listDataHeader,
                                         HashMap<String, List<Analitica>> listDataChild,
                                         List<Analitica> analiticasOriginalList, AnaliticasFragment parent) {

        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.analiticasOriginalList = analiticasOriginalList;

        getFilter();
    }

    /**
     * Returns null when the group's list is empty; otherwise returns the item at that index, so an
     * index past the end still throws.
     */
    public Object getChild(int groupPosition, int childPositon) {

        if(listDataChild.get(this.listDataHeader.get(groupPosition)).size()==0) {


            return null;
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPositon);
    }

    /**
     * The id is just the position and does not follow the item after filtering.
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
     * Looks up nameGroup in the fragment's view on each call, so the fragment must have a view by
     * then. A title "T" with 4 rows becomes "T ( 4 ) ", and the count is always taken from group
     * 0.
     */
    public void setterCount(int groupPosition, AnaliticasFragment fragment) {
        String headerTitle = (String) getGroup(groupPosition);


        TextView nameGroup = (TextView) fragment.getView().findViewById(R.id.nameGroup);
        nameGroup.setTypeface(null, Typeface.BOLD);
        nameGroup.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");

    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = layoutInflater.inflate(R.layout.group_item_samples, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        // Rows always come from group 0, the list that the filter replaces.
        Analitica analitica = (Analitica) getChild(0, position);

        // The tag is rewritten on every bind because holders are reused; onClick reads it back to
        // find the record.
        holder.imageViewNext.setTag(position);

        if (analitica != null) {


            // TextUtils.isEmpty treats a null id like an empty one, so the DAO is only queried
            // when there is an id.
            if (!TextUtils.isEmpty(analitica.getAsentamiento())) {
                // One DAO lookup per bind; a missing or unnamed settlement clears the text.
                Asentamiento a = DAOFactory.getInstance().getAsentamientoDAO().findById(analitica.getAsentamiento());

                if (a != null && !TextUtils.isEmpty(a.getNombre())) {
                    holder.asentamiento.setText((a.getNombre()));
                } else {
                    holder.asentamiento.setText("");
                }
            } else {
                holder.asentamiento.setText("");
            }



            holder.dateMuestra.setText(analitica.getFechaMuestra());
            holder.sample.setText(analitica.getMuestra());
            holder.numLote.setText(analitica.getNumLote());
            holder.origen.setText(analitica.getOrigen());
            holder.dateResults.setText(analitica.getFechaResultados());
            holder.measure.setText(analitica.getMedidaCorrectora());
            holder.observaciones.setText(analitica.getObservaciones());


        }

        // Runs on every bind, so the header count follows the list after a filter or an update.
        setterCount(0, parent);


    }


    @Override
    public int getItemCount() {


        // Only the first header's list is counted, so after filtering this is the number of
        // matches.
        return listDataChild.get(listDataHeader.get(0)).size();
    }


    /**
     * Non-static inner class, so onClick can reach the adapter's getChild and popup code. Views
     * are found once per holder and reused on each bind.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageViewNext;
        public View view;
        public TextView dateMuestra;
        public TextView sample;
        public TextView asentamiento;
        public TextView numLote;
        public TextView origen;
        public TextView dateResults;
        public TextView measure;
        public TextView observaciones;


        public ChildHolder(View itemView) {
            super(itemView);

            this.view = itemView;


            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);

            dateMuestra = (TextView) view.findViewById(R.id.tvDateEditSample);
            sample = (TextView) view.findViewById(R.id.tvSample);
            asentamiento = (TextView) view.findViewById(R.id.tvAsentamiento);
            numLote = (TextView) view.findViewById(R.id.tvNunmLote);


            origen = (TextView) view.findViewById(R.id.tvSource);
            dateResults = (TextView) view.findViewById(R.id.tvDateResults);
            measure = (TextView) view.findViewById(R.id.tvMeasureEdit);
            observaciones = (TextView) view.findViewById(R.id.tvObsEdit);


            imageViewNext.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The position from this holder's last bind, set in onBindViewHolder.
            Integer position = (Integer) v.getTag();

            if(id == R.id.imageViewNext) {

                // Resolved against the current, possibly filtered, list, and the holder's whole
                // row view is passed as the popup anchor.
                Analitica analitica = (Analitica) getChild(0, position);
                onOptionsButtonPressed(view, analitica);

            }
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call; Android runs performFiltering on a worker thread
        // and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                // A lowercased substring match; an empty query keeps every row, because every
                // string contains "".
                String cadena = constraint.toString().toLowerCase();

                final List<Analitica> results = new ArrayList<>();

                // Always scans the original list, so typing "ab" and then "a" matches "a" against
                // all records, not against the "ab" result.
                for (int i = 0; i < analiticasOriginalList.size(); ++i) {
                    Analitica analitica = analiticasOriginalList.get(i);

                    if (analitica.getMuestra().toLowerCase().contains(cadena))
                        results.add(analitica);
                }

                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                ArrayList<Analitica> listaAnaliticas = (ArrayList) results.values;

                // Only the shown list in the shared map is replaced; the original list is left as
                // it was.
                listDataChild.put(listDataHeader.get(0), listaAnaliticas);


                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();

            }
        };
    }

    private void goToEditAnalitica(Context context, Analitica analitica) {


        Intent edit = new Intent(context, EditAnaliticasActivity.class);
        // The record travels to the edit screen as the extra "analitica".
        edit.putExtra("analitica", analitica);
        context.startActivity(edit);
    }


    /**
     * Only redraws the list, so a caller that changed the map's list calls this to show the
     * change.
     */
    public void updateListAnaliticas() {

        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View view, Analitica analitica) {

        showOptionsPopupMenu(view, analitica);

    }

    /**
     * The popup is anchored to the row; only action_edit does anything.
     */
    private void showOptionsPopupMenu(View view, final Analitica analitica) {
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

                        goToEditAnalitica(context, analitica);


                        break;


                }
                // Returning true marks any item click, including unhandled ones, as consumed.
                return true;
            }
        });
        // Finally show the PopupMenu
        popup.show();
    }
}
