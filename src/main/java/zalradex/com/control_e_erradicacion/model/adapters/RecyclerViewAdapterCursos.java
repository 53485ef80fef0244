/*
 * Shows Curso records as one flat RecyclerView list. The list comes from a map of header title to
 * list, and only the first header's list is displayed, counted and filtered. Each bind copies the
 * person's name, date, course, hours, organiser and code into a row and refreshes the fragment's
 * header text with the count. The Filter matches course names from the untouched original list and
 * swaps the matches into the map under the first header. A row's icon opens a popup menu whose
 * edit item starts EditFormacionActivity with that course.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import zalradex.com.control_e_erradicacion.activities.EditFormacionActivity;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.JCoursesFragment;
import zalradex.com.control_e_erradicacion.model.Curso;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapterCursos extends RecyclerView.Adapter<RecyclerViewAdapterCursos.ChildHolder>
        implements Filterable {


    private Gson gson = new Gson();
    /**
     * Used to inflate rows and start the edit screen; the Activity field is only the popup menu's
     * context.
     */
    private Context context;
    private JCoursesFragment parent;
    private Activity activity;
    /**
     * Only index 0 is read, so the list must not be empty.
     */
    private List<String> listDataHeader; // header titles
    // child data keyed by header title
    private HashMap<String, List<Curso>> listDataChild;
    /**
     * Read only by the filter and never replaced, so each query sees every course.
     */
    private List<Curso> cursosOriginalList;


    /**
     * Keeps the caller's map and lists by reference, so the filter's put changes the caller's map.
     */
    public RecyclerViewAdapterCursos(Activity activity, Context context, List<String> listDataHeader,
                                     HashMap<String, List<Curso>> listDataChild,
                                     List<Curso> cursosOriginalList, JCoursesFragment parent) {

        this.context = context;
        this.parent = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.cursosOriginalList = cursosOriginalList;

        getFilter();
    }

    /**
     * Returns null for an empty group; otherwise List.get, which throws past the end.
     */
    public Object getChild(int groupPosition, int childPositon) {

        if(listDataChild.get(this.listDataHeader.get(groupPosition)).size()==0) {


            return null;
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPositon);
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
     * Looks up nameGroup in the fragment's view on each call, so that view must exist. "T" with 5
     * rows shows "T ( 5 ) ", and the count always comes from group 0.
     */
    public void setterCount(int groupPosition, JCoursesFragment fragment) {
        String headerTitle = (String) getGroup(groupPosition);


        TextView nameGroup = (TextView) fragment.getView().findViewById(R.id.nameGroup);
        nameGroup.setTypeface(null, Typeface.BOLD);
        nameGroup.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");

    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(this.context);
        // attachToRoot is false; RecyclerView adds the row to its parent itself.
        View view = layoutInflater.inflate(R.layout.group_item_cursos, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        // Rows come from group 0, the list that the filter replaces.
        Curso curso = (Curso) getChild(0, position);

        // Refreshed on each bind because holders are reused; onClick reads it back.
        holder.imageViewNext.setTag(position);

        if (curso != null) {

            holder.nameAPe.setText(curso.getNombreYApellidos());
            holder.dateCurso.setText(curso.getFecha());
            holder.nameCurso.setText(curso.getNombreCurso());
            holder.horas.setText(curso.getNumeroHoras());


            holder.entidad.setText(curso.getEntidadOrganizadora());
            holder.codigo.setText(curso.getCodigo());


        }

        // Runs on every bind, so the header count matches the shown list.
        setterCount(0, parent);


    }


    @Override
    public int getItemCount() {


        // The size of the first header's list, which after filtering is the number of matches.
        return listDataChild.get(listDataHeader.get(0)).size();
    }


    /**
     * Inner, not static, so its click handler can use the adapter's getChild and popup code; the
     * views are found once per holder.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageViewNext;
        public View view;
        public TextView dateCurso;
        public TextView nameCurso;
        public TextView nameAPe;
        public TextView codigo;


        public TextView horas;


        public TextView entidad;


        public ChildHolder(View itemView) {
            super(itemView);

            this.view = itemView;


            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);

            dateCurso = (TextView) view.findViewById(R.id.tVDataCurso);
            nameCurso = (TextView) view.findViewById(R.id.tvNCursoEdit);
            nameAPe = (TextView) view.findViewById(R.id.tvNAPEdit);
            codigo= (TextView) view.findViewById(R.id.tvNCEdit);
            horas = (TextView) view.findViewById(R.id.tvNHEdit);


            entidad = (TextView) view.findViewById(R.id.tvEntidadEdit);



            imageViewNext.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            Integer position = (Integer) v.getTag();

            if(id == R.id.imageViewNext) {

                // Resolved in the current, possibly filtered, list; the holder's row view becomes
                // the popup anchor.
                Curso curso = (Curso) getChild(0, position);
                onOptionsButtonPressed(view, curso);

            }
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter on each call; performFiltering runs on a worker thread and publishResults
        // on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                // Lowercased substring match; an empty query keeps every course, since any string
                // contains "".
                String cadena = constraint.toString().toLowerCase();

                final List<Curso> results = new ArrayList<>();

                // Always starts from the original list, so a query never searches only a previous
                // result.
                for (int i = 0; i < cursosOriginalList.size(); ++i) {
                    Curso curso = cursosOriginalList.get(i);

                    if (curso.getNombreCurso().toLowerCase().contains(cadena))
                        results.add(curso);
                }

                oReturn.count = results.size();
                oReturn.values = results;
                return oReturn;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                ArrayList<Curso> listaCursos = (ArrayList) results.values;

                // Only the shown list is replaced; cursosOriginalList stays whole for the next
                // query.
                listDataChild.put(listDataHeader.get(0), listaCursos);


                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();

            }
        };
    }

    private void goToEditCurso(Context context, Curso curso) {


        Intent edit = new Intent(context, EditFormacionActivity.class);
        // The course goes to the edit screen as the extra "curso".
        edit.putExtra("curso", curso);
        context.startActivity(edit);
    }


    /**
     * Just redraws; the caller changes the map's list first.
     */
    public void updateListCursos() {

        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View view, Curso curso) {

        showOptionsPopupMenu(view, curso);

    }

    /**
     * The popup is anchored to the row; only action_edit has an effect.
     */
    private void showOptionsPopupMenu(View view, final Curso curso) {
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

                        goToEditCurso(context, curso);


                        break;


                }
                // Any item click is reported as handled.
                return true;
            }
        });
        // Finally show the PopupMenu
        popup.show();
    }
}
