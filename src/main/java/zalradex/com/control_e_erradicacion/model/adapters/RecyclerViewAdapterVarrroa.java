/*
 * Shows varroa monitoring records in a RecyclerView and filters them by hive id. The rows come
 * from the list stored under the first header key of listDataChild. Filtering reads
 * varroaOriginalList, builds a list of matches and stores it under that same key, so getItemCount,
 * getChild and every bind follow the latest filter. Each bind also rewrites the header text in the
 * parent fragment with the current count. Tapping a row's next icon opens a popup whose edit
 * action starts EditVarroaActivity with that record.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.EditVarroaActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.VarroaFragmentHome;
import zalradex.com.modelovespa.server.servicio.Varroa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterVarrroa extends RecyclerView.Adapter<RecyclerViewAdapterVarrroa.ChildHolder> implements Filterable {
    private Activity activity;
    private List<String> listDataHeader; // header titles
    /**
     * Full unfiltered list. It is only read here, so each filter run starts from all records and
     * an empty query brings every record back.
     */
    private List<Varroa> varroaOriginalList;
    // child data in format of header title, child title

    private HashMap<String, List<Varroa>> listDataChild;
    private Context context;
    private VarroaFragmentHome parent;

    public RecyclerViewAdapterVarrroa(Activity activity, Context context, List<String> listDataHeader,
                                      HashMap<String, List<Varroa>> listChildData,
                                      List<Varroa> varroaOriginalList, VarroaFragmentHome parent) {
        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.varroaOriginalList = varroaOriginalList;
        getFilter();
    }

    /**
     * Gets the header at groupPosition, then that header's list. Returns null when the list is
     * empty; otherwise returns the item at childPosititon, which must be inside the list.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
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
     * Writes the title of groupPosition and the size of group 0's list into the fragment's
     * nameGroup view; for example, title T with three rows gives "T ( 3 ) ". The fragment's view
     * must already exist, because getView() is dereferenced.
     */
    public void setterCount(int groupPosition, VarroaFragmentHome parent) {
        String headerTitle = (String) getGroup(groupPosition);
        TextView conta = parent.getView().findViewById(R.id.nameGroup);
        conta.setTypeface(null, Typeface.BOLD);
        conta.setText(headerTitle+ " ( "+getChildrenCount(0)+" ) ");
    }

    @Override
    public ChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_list_varroahome, parent, false);
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildHolder holder, int position) {
        // Rows always come from group 0, so the adapter position indexes straight into the current
        // filtered list.
        final Varroa varroa = (Varroa) getChild(0, position);

        // The position is kept as a tag so ChildHolder.onClick can fetch the same record later.
        holder.imageViewNext.setTag(position);
        // With no record, the text views are not touched and keep whatever a recycled holder
        // showed before.
        if (varroa != null) {

            holder.hive.setText(varroa.getIdColmena());
            holder.fechamonitorio_ed.setText(varroa.getFecha());
            holder.metodo_ed.setText(varroa.getMetodo());
            holder.number_ed.setText(varroa.getNumero());
            holder.grado_ed.setText(varroa.getGradodeInfestacion());
            holder.nivel_ed.setText(varroa.getNivel());
            holder.ed_message.setText(varroa.getDescripcion());

        }
        // Runs on every bind, so the header count follows the list after each filter.
        setterCount(0,parent);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the first header's list, which publishResults replaces.
        return listDataChild.get(listDataHeader.get(0)).size();
    }

    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View view;
        public ImageView imageViewNext;
        public TextView fechamonitorio_ed, hive,number_ed,metodo_ed,grado_ed,nivel_ed,ed_message;

        public ChildHolder(final View view) {
            super(view);
            this.view = view;
            imageViewNext = this.view.findViewById(R.id.imageViewNext);
            fechamonitorio_ed = this.view.findViewById(R.id.fechamonitorio_ed);
            hive = this.view.findViewById(R.id.hive);
            number_ed = this.view.findViewById(R.id.number_ed);
            metodo_ed = this.view.findViewById(R.id.metodo_ed);
            grado_ed = this.view.findViewById(R.id.grado_ed);
            nivel_ed = this.view.findViewById(R.id.nivel_ed);
            ed_message = this.view.findViewById(R.id.ed_message);
            imageViewNext.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int idView = v.getId();
            // This is the position from the last bind, read back from the tag set in
            // onBindViewHolder.
            Integer position = (Integer) v.getTag();
            switch (idView) {
                case R.id.imageViewNext:
                    Varroa varroa = (Varroa) getChild(0, position);
                    // The popup is anchored to the whole row view, not to the icon that was
                    // clicked.
                    onOptionsButtonPressed(view, varroa);
                    break;
            }
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // Matching is a case-insensitive substring test on the hive id. For example, query
                // "a1" keeps "HA12" because "ha12" contains "a1", and an empty query keeps every
                // record.
                String filterString = charSequence.toString().toLowerCase();

                ArrayList<Varroa> filteredList = new ArrayList<>();

                for (int i = 0; i < varroaOriginalList.size(); i++) {
                    Varroa varroa = varroaOriginalList.get(i);

                    if (varroa.getIdColmena().toLowerCase().contains(filterString)) {
                        filteredList.add(varroa);
                    }
                }

                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                ArrayList<Varroa> filteredList = (ArrayList<Varroa>) filterResults.values;
                // Replaces group 0's list with a new list of matches, leaving varroaOriginalList
                // as it was.
                listDataChild.put(listDataHeader.get(0),filteredList);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();

            }
        };
    }

    private void goToEditVarroa(Context context, Varroa varroa) {
        Intent intent = new Intent(context, EditVarroaActivity.class);
        // Putting a Varroa as an extra only compiles if Varroa is Parcelable or Serializable.
        intent.putExtra("varroa", varroa);
        context.startActivity(intent);
    }



    public void updateListVarroas() {
        // Redraws every row after the lists given to the constructor have been changed from
        // outside.
        notifyDataSetChanged();
    }
    private void onOptionsButtonPressed(View v, Varroa varroa) {
        showOptionsPopupMenu(v, varroa);
    }

    private void showOptionsPopupMenu(View view, final Varroa varroa) {
        PopupMenu popup = new PopupMenu(activity, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_2_courses, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        goToEditVarroa(context, varroa);
                        break;
                }
                // Every menu click is reported as handled, but only action_edit does anything.
                return true;
            }

        });
        popup.show();
    }
}
