/*
 * Shows a filterable list of notes, one row per note, with the note's id, title, a shortened
 * message, its date, an optional color mark and a highlight when the note is selected. Each note
 * is wrapped in a NoteViewWrapper that carries the selection flag, and rows reuse a ViewHolder so
 * views are looked up once per inflated row. The adapter keeps two list references: data is what
 * getView renders, and originaldata is the full set the filter always searches. The filter
 * replaces data with the matching notes and refreshes the list.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Nota;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The list currently shown; the filter replaces it with a new list of matches, while
     * originaldata keeps pointing at the list given to the constructor.
     */
    private List<NoteViewWrapper> data;
    private static final DateFormat DATETIME_FORMAT = DateFormat.getDateTimeInstance(
            DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Every search runs over this list, not over data, so typing a shorter query can widen the
     * results again after a longer one narrowed them.
     */
    private List<NoteViewWrapper> originaldata;

    public NotesAdapter(Context context, List<NoteViewWrapper> data) {
        this.data = data;
        this.originaldata=data;
        this.context = context;
        getFilter();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NoteViewWrapper getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the current, possibly filtered, list, so the same note can get
        // a different id after a filter runs.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.notes_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NoteViewWrapper note = data.get(position);

        holder.noteIdText.setText(String.valueOf(note.nota.getId()));
        holder.noteTitleText.setText(note.nota.getTitle());
        // Messages of 80 characters or more are cut to their first 80 characters plus "...": a
        // 120-character message shows characters 0 to 79 then "...", and an 80-character one shows
        // all 80 followed by "...".
        holder.noteContentText.setText(note.nota.getMessage().length() >= 80 ? note.nota.getMessage().substring(0, 80).concat("...") : note.nota.getMessage());
        holder.noteDateText.setText(note.nota.getDate());

        // Only the color values "1", "2" and "3" set a background on the color mark; a null, empty
        // or other value sets nothing here.
        if (note.getNota().getColor()!= null && !TextUtils.isEmpty(note.getNota().getColor())){
            if (note.getNota().getColor().equals(String.valueOf(1))){
                holder.colorNote.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            }else if (note.getNota().getColor().equals(String.valueOf(2))){
                holder.colorNote.setBackgroundColor(context.getResources().getColor(R.color.karaoke_light_green));
            }else if (note.getNota().getColor().equals(String.valueOf(3))){
                holder.colorNote.setBackgroundColor(context.getResources().getColor(R.color.calendar_selected_range_bg));
            }
        }

        // The selection flag comes from NoteViewWrapper.setSelected; the background is set in both
        // branches so a recycled row does not keep the previous note's highlight.
        if (note.isSelected) {
            holder.parent.setBackgroundColor(parent.getContext().getResources().getColor(R.color.color_vespa_ver_crema));
        } else {
            holder.parent.setBackgroundColor(parent.getContext().getResources().getColor(
                    android.R.color.transparent));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {

                FilterResults results = new FilterResults();
                String filterText = prefix.toString().toLowerCase();


                List<NoteViewWrapper> list = new ArrayList<>();


                // Matching is a case-insensitive substring test on the title only: the query "ave"
                // matches a title "Nave" but nothing in the message.
                for (int i = 0; i < originaldata.size(); i++) {
                    NoteViewWrapper noteWrapper = originaldata.get(i);


                    if (noteWrapper.getNota().getTitle().toLowerCase().contains(filterText))
                        list.add(noteWrapper);


                }
                results.count = list.size();
                results.values = list;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filteredData) {

                // The view is refreshed after every filter, including an empty result.
                data = (ArrayList<NoteViewWrapper>) filteredData.values;

                notifyDataSetChanged();



            }
        };
    }

    /**
     * Pairs a note with a selection flag that getView reads to tint its row.
     */
    public static class NoteViewWrapper {
        private final Nota nota;
        private boolean isSelected;

        public NoteViewWrapper(Nota nota) {
            super();
            this.nota = nota;
        }

        public Nota getNota() {
            return nota;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

    }
    /**
     * Holds the row's child views so getView does not look them up again each time a row is
     * reused.
     */
    private static class ViewHolder {
        private View parent;
        private TextView noteIdText;
        private TextView noteTitleText;
        private TextView noteContentText;
        private TextView noteDateText;
        private ImageView colorNote;

        private ViewHolder(View parent) {
            this.parent = parent;
            noteIdText = (TextView) parent.findViewById(R.id.note_id);
            noteTitleText = (TextView) parent.findViewById(R.id.note_title);
            noteContentText = (TextView) parent.findViewById(R.id.note_content);
            noteDateText = (TextView) parent.findViewById(R.id.note_date);
            colorNote = parent.findViewById(R.id.colorNote);
        }
    }
}
