/*
 * Shows the Gasto records of one list in a RecyclerView, with a search filter, a header summary
 * and actions for each row. Rows always come from the list that the shared map holds under the
 * first header title. The filter searches the full list kept at construction, puts the matches in
 * that map slot and redraws. Binding the last row rebuilds the header with the row count and the
 * summed amounts. Each row's options icon opens a menu to edit the record in another activity,
 * share it as plain text, or run an export that depends on the premium setting.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import static zalradex.com.modelovespa.util.Util.redondearEntero;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditIngresoGastoActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.GastosFragment;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Gasto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose rows all come from group 0 of listDataChild; the group-style methods below look up
 * a group by its index into listDataHeader.
 */
public class RecyclerAdapterGastos extends RecyclerView.Adapter<RecyclerAdapterGastos.ChildHolder> implements Filterable {
    private Context context;
    private Activity activity;
    /**
     * Keys into listDataChild; every call in this class passes index 0, so only the first title
     * picks the rows shown.
     */
    private List<String> listDataHeader; // header titles
    /**
     * Maps each header title to its rows; this is the caller's own map, and publishResults
     * replaces the list under the first title, so the caller sees the filtered contents too.
     */
    private HashMap<String, List<Gasto>> listDataChild;
    /**
     * Unfiltered rows that every filter pass searches; publishResults never writes to it, so an
     * empty query brings all rows back.
     */
    private List<Gasto> gastosOriginalList;
    private GastosFragment parent;
    /**
     * Scratch list of per-row int amounts, filled by setterCount and emptied by getTotalGastos
     * right after summing.
     */
    private List<Integer> totalGastos;
    private String simboloMoneda;

    public RecyclerAdapterGastos(Activity act, Context context, List<String> listDataHeader, HashMap<String, List<Gasto>> listChildData,
                                 List<Gasto> gastos, GastosFragment parent) {
        this.context = context;
        this.activity = act;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;

        this.gastosOriginalList = gastos;
        this.parent = parent;
        totalGastos = new ArrayList<>();
        // No symbol is shown when the default locale has no country.
        simboloMoneda = Util.simboloMoneda();
        getFilter();
    }
    /**Inicia métodos para la extensión de ExpandebleListView**/

    public Object getChild(int groupPosition, int childPosititon) {
        // Returns null for an empty group so callers can skip the row; for a non-empty group
        // childPosititon must lie within the group's current size.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }
    }

    /**
     * Size of the group's current list, which after a filter is the number of matches, not the
     * original total.
     */
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Writes the summary into the nameGroup TextView of the fragment's view, so that view must
     * already exist. Example: three rows whose amounts convert to 40, 60 and 50 give "title ( 3 )
     * - <total label> 150 <symbol>".
     */
    public void setterCount(int groupPosition,  GastosFragment fragment){
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) fragment.getView().findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The count always comes from group 0 whatever groupPosition is passed. The total is
        // rebuilt here from group 0's rows; getTotalGastos empties totalGastos, so this line can
        // be evaluated only once per pass over the rows.
        totalGastos.clear();
        for (Gasto g : listDataChild.get(listDataHeader.get(0))) {
            // Each amount goes through redondearEntero before summing, so the header total is a
            // sum of per-row int values rather than of the exact amounts.
            totalGastos.add(redondearEntero(g.getImporte()));
        }
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) " + " - " + context.getString(R.string.total_header_ingreso_gasto)+ " "+ getTotalGastos() + " "+ simboloMoneda);
    }
    @Override
    public ChildHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.group_item_gasto, viewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder childHolder, int pos) {
        // Rows are always read from group 0, and getChild gives null only when that list is empty.
        Gasto gasto = (Gasto) getChild(0, pos);
        //put position in ImageView to be retrieved in onClick
        childHolder.imageViewNext.setTag(pos);

        // Empty text stands in for each null field except the date, which is set as it comes.
        if (gasto != null) {

            childHolder.dateGasto.setText(gasto.getFecha());
            childHolder.proveedor.setText(gasto.getProveedor() != null ? gasto.getProveedor() : "");
            childHolder.importe.setText(gasto.getImporte() != null ? gasto.getImporte() : "");
            childHolder.numGasto.setText(gasto.getIdFactura() != null ? gasto.getIdFactura() : "");
            childHolder.concepto.setText(gasto.getConcepto() != null ? gasto.getConcepto() : "");
            childHolder.cif_proveedor.setText(gasto.getCif_proveedor() != null ? gasto.getCif_proveedor() : "");
        }
        // The header refresh runs when the last position is bound, so it follows any reload or
        // filter that rebinds the end of the list. With zero rows nothing is bound and the header
        // keeps its previous text.
        if (pos == getItemCount() - 1) {
            setterCount(0, parent);
        }
    }

    @Override
    public int getItemCount() {
        // Row count of group 0's current list, which shrinks and grows with filtering.
        return this.listDataChild.get(this.listDataHeader.get(0)).size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; Android runs performFiltering on a worker thread
        // and publishResults on the main thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Matching ignores case because both sides are lowered. Example: query "F1"
                // becomes "f1" and keeps an item whose idFactura is "A-F12". An empty query is
                // contained in every string, so it keeps all items.
                String query  = constraint.toString().toLowerCase();
                List<Gasto> filteredArray = new ArrayList<>();
                //new filtered array logic
                for(int i =0;i < gastosOriginalList.size(); i++){
                    Gasto gasto = gastosOriginalList.get(i);
                    // A Gasto with a null idFactura is matched as empty text.
                    String valueFact = gasto.getIdFactura() != null ? gasto.getIdFactura().toLowerCase() : "";
                    if ((valueFact.contains(query))){
                        filteredArray.add(gasto);
                    }
                }
                //end filtering logic
                results.count = filteredArray.size();
                results.values = filteredArray;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Gasto> tempCollection = (ArrayList<Gasto>) results.values;
                // Puts the matches under the first header title, where getItemCount, getChild and
                // setterCount read them on the next bind.
                listDataChild.put(listDataHeader.get(0), tempCollection);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's views. Only the options icon listens for clicks, and it finds its record
     * through the position that onBindViewHolder stored in its tag.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageViewNext;
        public TextView numGasto;
        public TextView dateGasto;
        public TextView concepto;
        public TextView importe;
        public TextView proveedor;
        public TextView cif_proveedor;

        public ChildHolder(View view) {
            super(view);
            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
            numGasto = (TextView) view.findViewById(R.id.textViewNumGasto_edit);
            dateGasto = (TextView) view.findViewById(R.id.textViewDataGasto);
            concepto = (TextView) view.findViewById(R.id.textViewConcepto_edit);
            importe = (TextView) view.findViewById(R.id.textViewImporte_edit);
            proveedor = (TextView) view.findViewById(R.id.textViewProveedor_edit);
            cif_proveedor = (TextView) view.findViewById(R.id.textViewProveedor_edit_cif);

            imageViewNext.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The tag holds the position from the last bind, and getChild looks it up in group 0's
            // current list.
            int pos = (Integer) v.getTag();
            final Gasto selectedItem = (Gasto) getChild(0, pos);
            // The id check confines the menu to the options icon, the only view given this
            // listener.
            if (id == R.id.imageViewNext) {
                onOptionsButtonPressed(v, selectedItem);
            }
        }
    }

    /**
     * Adds up the values setterCount collected, then empties the list, so a second call without
     * refilling returns 0. Example: [40, 60, 50] returns 150 and leaves the list empty.
     */
    private int getTotalGastos(){
        int totalGastosSum = 0;
        for(int valor : totalGastos){
            totalGastosSum = totalGastosSum + valor;
        }
        totalGastos.clear();
        return totalGastosSum;
    }

    /**
     * 1º se pasa el objeto por intent a la actividad que lo recibe al editar
     * @param gasto
     */
    private void goToEditGasto(Context context, Gasto gasto) {
        // Passes the whole record under the extra key "gasto"; Gasto must fit one of putExtra's
        // object overloads, such as Serializable or Parcelable.
        Intent intent = new Intent(context, EditIngresoGastoActivity.class);
        intent.putExtra("gasto",  gasto);
        context.startActivity(intent);
    }
    /**
     * Redraws all rows after the caller changes the shared map's lists; the header refreshes again
     * once the last row binds.
     */
    public void updateListGastos(){
        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View view, Gasto gasto) {
        showOptionsPopupMenu(view, gasto);
    }

    // Metodo para mostrar el PopupMenu y su logica
    private void showOptionsPopupMenu(View v, final Gasto gasto) {
        // Create a PopupMenu, giving it the clicked view for an anchor
        PopupMenu popup = new PopupMenu(context, v);

        // Inflate the menu from xml
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popup.getMenu());

        // Set a listener so we are notified if a menu item is clicked
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Only the edit and share items are handled, and returning true marks any item
                // click as consumed.
                switch (menuItem.getItemId()) {
                    case R.id.action_edit: //handle click on edit button
                        goToEditGasto(context ,gasto);
                        break;
                    case R.id.action_share: // handle click
                        // Prepara hover de confirmacion despues de que el usuario elija click en compartir
                        showDialogOptionsShare(activity, context, gasto);

                        break;
                }
                return true;
            }
        });

        // Finally show the PopupMenu
        popup.show();
    }

    /**
     * Recibe un objeto gasto para mostrar en el hover de opcion de compartir
     * @param activity
     * @param context
     * @param gasto
     */
    private void showDialogOptionsShare(final Activity activity, final Context context, final Gasto gasto) {
        // List dialog whose item order is tied to the switch below: index 0 shares as text, 1 runs
        // the premium-gated export, 2 cancels. Because it is not cancelable, back or an outside
        // touch does not close it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (context);
        alertDialogBuilder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title));
        alertDialogBuilder
                .setItems(new CharSequence[]{context.getString(R.string.alert_message_share_option_dialog_title_item_gasto), context.getString(R.string.share_title_export_to_pdf),context.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                sendFileWithouthAttachments(activity, gasto);
                                break;
                            case 1:
                                // The export runs only when the stored plan value equals "premium"
                                // or "premium_avanzado"; any other value shows a toast instead.
                                if (Vespa.loadDataPremiumVersionVespa(activity).equals("premium") ||
                                    Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")){
                                    // The Gasto goes in as the seventh argument with the other
                                    // record arguments null; RecyclerAdapterIngresos passes its
                                    // Ingreso as the sixth.
                                    Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_gasto), null, null, null, null, gasto,  null,null,null);
                                } else {
                                    Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                }

                                break;
                            case 2:
                                dialog.cancel();
                                break;
                        }
                    }
                })
                .setCancelable(false);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Send Email file withouth attachments
     * @param activity variable to start activity
     * @param gasto variable of type Gasto
     */
    private void sendFileWithouthAttachments(Activity activity, Gasto gasto) {
        // Sends the record through ACTION_SEND as labelled plain-text lines, one field per line,
        // followed by the session user's email and a closing text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");

        StringBuilder builderGasto = new StringBuilder ();
        // Each line is a string resource label followed by the field value, with null values after
        // the first line written as empty text.
        builderGasto.append (activity.getString (R.string.alert_message_share_header_num_gastos)).append (gasto.getIdFactura())
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_fecha_gasto)).append (gasto.getFecha() != null ? gasto.getFecha() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_concepto_gasto)).append (gasto.getConcepto() != null ? gasto.getConcepto() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_importe_gasto)).append (gasto.getImporte() != null ? gasto.getImporte() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_proveedor_gasto)).append (gasto.getProveedor() != null ? gasto.getProveedor() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_cif_proveedor)).append (gasto.getCif_proveedor() != null ? gasto.getCif_proveedor() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_usuario_gasto)).append (Vespa.loadUserInSessiomEmail(activity))
                .append("\n");
        // This second setType replaces message/rfc822, so the chooser lists the apps that accept
        // text/plain.
        intent.setType ("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject and the chooser title fill their templates with the same item label string.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_gasto)));
        intent.putExtra(Intent.EXTRA_TEXT, builderGasto.toString() + activity.getString(R.string.alert_message_share_extra_text));
        // createChooser makes the system show the app picker each time rather than use a
        // remembered default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_gasto))));
    }

}
