/*
 * Keeps its own suggestion list instead of the ArrayAdapter's storage and overrides getCount and
 * getItem to read from it. On each filter pass the Filter rebuilds that list from the full domain
 * list, and the new list is swapped in when the results are published.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Sugerencias de dominio para un campo de e-mail. While the typed text holds an "@", the list
 * shows the domains that start with what follows the "@", and valueBox keeps the typed text so
 * the screen can join its part before the "@" with the chosen domain.
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    /**
     * This is updated only when the typed text contains "@", so after the "@" is deleted it still
     * holds the last text that had one.
     */
    public String valueBox = "";

    private final List<String> dominios;
    private List<String> sugerencias;

    public AutoCompleteAdapter(Activity activity, Context context, int resource, int textViewResourceId, List<String> dominios) {
        super(context, resource, textViewResourceId);
        this.dominios = dominios;
        // Starts as a copy of all the domains, so every domain is offered before the first filter
        // run.
        this.sugerencias = new ArrayList<>(dominios);
    }

    @Override
    public int getCount() {
        return sugerencias.size();
    }

    @Override
    public String getItem(int position) {
        return sugerencias.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> encontrados = new ArrayList<>();
                String texto = constraint != null ? constraint.toString() : "";
                int arroba = texto.indexOf('@');
                // Text without "@", including null or empty input, leaves the result list empty.
                if (arroba >= 0) {
                    valueBox = texto;
                    // The prefix keeps the "@" itself. For "ana@Gm" it is "@gm", which matches an
                    // entry "@gmail.com" but not "gmail.com", so entries must start with "@" and
                    // be lower case to match.
                    String parteDominio = texto.substring(arroba).toLowerCase();
                    for (String dominio : dominios) {
                        if (dominio.startsWith(parteDominio)) {
                            encontrados.add(dominio);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = encontrados;
                results.count = encontrados.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the list in use. An empty result invalidates the list instead of
                // refreshing it.
                sugerencias = (List<String>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
