/*
 * Shows the Ingreso records of one list in a RecyclerView, with a search on idFactura, a header
 * summary and actions for each row. The displayed rows are whatever list the shared map holds
 * under the first header title. The filter reads the full list given at construction, stores the
 * matches in that slot and redraws. Binding the last row writes the count and the summed amounts
 * into the fragment's header. Each row's options icon leads to editing in another activity,
 * sharing as plain text, or an export gated by the premium setting.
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
import zalradex.com.control_e_erradicacion.fragments.level2.IngresosFragment;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Ingreso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter that takes its rows only from group 0 of listDataChild; the group-style helpers address
 * a group by its index into listDataHeader.
 */
public class RecyclerAdapterIngresos extends RecyclerView.Adapter<RecyclerAdapterIngresos.ChildHolder> implements Filterable {
    private Context context;
    private Activity activity;
    /**
     * Keys into listDataChild; this class always passes index 0, so only the first title picks the
     * rows shown.
     */
    private List<String> listDataHeader; // header titles
    /**
     * Caller-owned map from header title to rows; publishResults overwrites the list under the
     * first title, so the caller's map also holds the filtered result.
     */
    private HashMap<String, List<Ingreso>> listDataChild;

    /**
     * Full, unfiltered rows that every filter pass searches; nothing here modifies it, so an empty
     * query restores every row.
     */
    private List<Ingreso> ingresosOriginalList;
    private IngresosFragment parent;
    /**
     * Temporary per-row int amounts, filled in setterCount and emptied by getTotalIngresos as soon
     * as they are summed.
     */
    private List<Integer> totalIngresos;
    /**
     * Currency symbol fetched once at construction and appended after the header total.
     */
    private String simboloMoneda;

    public RecyclerAdapterIngresos(Activity act, Context context, List<String> listDataHeader, HashMap<String, List<Ingreso>> listChildData,
                                 List<Ingreso> ingresos, IngresosFragment parent) {
        this.context = context;
        this.activity = act;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.ingresosOriginalList = ingresos;
        this.parent = parent;
        totalIngresos = new ArrayList<>();
        // No symbol is shown when the default locale has no country.
        simboloMoneda = Util.simboloMoneda();
        getFilter();
    }
    /**Inicia métodos para la extensión de ExpandebleListView**/

    public Object getChild(int groupPosition, int childPosititon) {
        // An empty group gives null rather than throwing; in a non-empty group childPosititon must
        // be within its current size.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                    .get(childPosititon);
        }
    }

    /**
     * Current size of the group's list, which after a filter is the match count.
     */
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Finds nameGroup in the fragment's view, which must already be created. Example: rows
     * converting to 100, 250 and 50 give "title ( 3 )  - <total label> 400 <symbol>".
     */
    public void setterCount(int groupPosition,  IngresosFragment fragment){
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) fragment.getView().findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The count always comes from group 0. The total is rebuilt here from group 0's rows;
        // getTotalIngresos clears the accumulator, so it is read only once per pass.
        totalIngresos.clear();
        for (Ingreso i : listDataChild.get(listDataHeader.get(0))) {
            // Each row's amount goes through redondearEntero first, so the total adds per-row int
            // values, not the exact amounts.
            totalIngresos.add(redondearEntero(i.getImporte()));
        }
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) " + " - " + context.getString(R.string.total_header_ingreso_gasto)+ " "+ getTotalIngresos() + " "+ simboloMoneda);
    }
    @Override
    public ChildHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.group_item_ingreso, viewGroup, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder childHolder, int pos) {
        // Always reads from group 0; a null result means that list is empty.
        Ingreso ingreso = (Ingreso) getChild(0, pos);

        //put position in ImageView to be retrieved in onClick

        childHolder.imageViewNext.setTag(pos);
        // Null fields other than the date show as empty text; the date is set as it comes.
        if (ingreso != null) {

            childHolder.dateIngreso.setText(ingreso.getFecha());
            childHolder.cliente.setText(ingreso.getCliente() != null ? ingreso.getCliente() : "");
            childHolder.importe.setText(ingreso.getImporte() != null ? ingreso.getImporte() : "");
            childHolder.numIngreso.setText(ingreso.getIdFactura() != null ? ingreso.getIdFactura() : "");
            childHolder.concepto.setText(ingreso.getConcepto() != null ? ingreso.getConcepto() : "");
            childHolder.cif_cliente.setText(ingreso.getCif_cliente() != null ? ingreso.getCif_cliente() : "");
        }
        // The header is refreshed when the last position binds, so it follows any reload or filter
        // that rebinds the end of the list. An empty list binds nothing and the header keeps its
        // previous text.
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
        // Each call builds a new Filter; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Query and idFactura are both lowered, so case is ignored. Example: "f1" keeps an
                // item whose idFactura is "A-F12". An empty query matches every item.
                String query  = constraint.toString().toLowerCase();
                List<Ingreso> filteredArray = new ArrayList<Ingreso>();
                //new filtered array logic
                for(int i =0;i < ingresosOriginalList.size(); i++){
                    Ingreso ingreso = ingresosOriginalList.get(i);
                    // A null idFactura is matched as empty text.
                    String valueFact = ingreso.getIdFactura() != null ? ingreso.getIdFactura().toLowerCase() : "";
                    if ((valueFact.contains(query))){
                        filteredArray.add(ingreso);
                    }
                }
                //end filtering logic
                results.count = filteredArray.size();
                results.values = filteredArray;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Ingreso> tempCollection = (ArrayList<Ingreso>) results.values;
                // Stores the matches under the first header title, the slot every bind and count
                // reads from.
                listDataChild.put(listDataHeader.get(0), tempCollection);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * One row's views. Only the options icon is clickable, and it locates its record through the
     * position that onBindViewHolder put in its tag.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageViewNext;
        public TextView numIngreso;
        public TextView dateIngreso;
        public TextView concepto;
        public TextView importe;
        public TextView cliente;
        public TextView cif_cliente;

        public ChildHolder(View view) {
            super(view);
            imageViewNext = (ImageView) view.findViewById(R.id.imageViewNext);
            numIngreso = (TextView) view.findViewById(R.id.textViewNumIngreso_edit);
            dateIngreso = (TextView) view.findViewById(R.id.textViewDataIngreso);
            concepto = (TextView) view.findViewById(R.id.textViewConcepto_edit);
            importe = (TextView) view.findViewById(R.id.textViewImporte_edit);
            cliente = (TextView) view.findViewById(R.id.textViewCliente_edit);
            cif_cliente = (TextView) view.findViewById(R.id.textViewCliente_edit_cif);
            imageViewNext.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            // The tag holds the position from the last bind, looked up in group 0's current list.
            int pos = (Integer) v.getTag();
            final Ingreso selectedItem = (Ingreso) getChild(0, pos);
            // Only the options icon carries this listener, so the check passes for its clicks.
            if (id == R.id.imageViewNext) {
                onOptionsButtonPressed(v, selectedItem);
            }
        }
    }

    /**
     * Sums what setterCount collected, then clears it, so an immediate second call returns 0.
     * Example: [100, 250, 50] returns 400 and leaves the list empty.
     */
    private int getTotalIngresos(){
        int totalIngresosSum = 0;
        for(int valor : totalIngresos){
            totalIngresosSum = totalIngresosSum + valor;
        }
        totalIngresos.clear();
        return totalIngresosSum;
    }

    /**
     * 1º se pasa el objeto por intent a la actividad que lo recibe al editar
     * @param ingreso
     */
    private void goToEditIngreso(Context context, Ingreso ingreso) {
        // Sends the record under the extra key "ingreso"; Ingreso must fit one of putExtra's
        // object overloads, such as Serializable or Parcelable.
        Intent intent = new Intent(context, EditIngresoGastoActivity.class);
        intent.putExtra("ingreso", ingreso);
        context.startActivity(intent);
    }
    /**
     * Redraws every row after the caller changes the shared map; the header updates once the last
     * row binds again.
     */
    public void updateListIngresos(){
        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View view, Ingreso ingreso) {
        showOptionsPopupMenu(view, ingreso);
    }

    // Metodo para mostrar el PopupMenu y su logica
    private void showOptionsPopupMenu(View v, final Ingreso ingreso) {
        // Create a PopupMenu, giving it the clicked view for an anchor
        PopupMenu popup = new PopupMenu(context, v);

        // Inflate the menu from xml
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popup.getMenu());

        // Set a listener so we are notified if a menu item is clicked
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Handles only the edit and share items; returning true consumes the click for any
                // item.
                switch (menuItem.getItemId()) {
                    case R.id.action_edit: //handle click on edit button
                        goToEditIngreso(context ,ingreso);
                        break;
                    case R.id.action_share: // handle click
                        // Prepara hover de confirmacion despues de que el usuario elija click en compartir
                        showDialogOptionsShare(activity, context, ingreso);

                        break;
                }
                return true;
            }
        });

        // Finally show the PopupMenu
        popup.show();
    }

    /**
     * Recibe un objeto Ingreso para mostrar en el hover de opcion de compartir
     * @param activity
     * @param context
     * @param ingreso
     */
    private void showDialogOptionsShare(final Activity activity, final Context context, final Ingreso ingreso) {
        // Three-item list dialog whose order matches the switch below: 0 shares as text, 1 runs
        // the export, 2 cancels. It is not cancelable, so back or an outside touch leaves it open.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (context);
        alertDialogBuilder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title));
        alertDialogBuilder
                .setItems(new CharSequence[]{context.getString(R.string.alert_message_share_option_dialog_title_item_ingreso), context.getString(R.string.share_title_export_to_pdf),context.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                sendFileWithouthAttachments(activity, ingreso);
                                break;
                            case 1:
                                // The export needs the stored plan value to be "premium" or
                                // "premium_avanzado"; otherwise a toast is shown.
                                if (Vespa.loadDataPremiumVersionVespa(activity).equals("premium") ||
                                        Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")){
                                    // The Ingreso goes in as the sixth argument and the remaining
                                    // record arguments are null; the Gasto adapter uses the
                                    // seventh.
                                    Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_ingreso), null, null, null, ingreso, null,  null,null,null);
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
     * @param ingreso variable of type Ingreso
     */
    private void sendFileWithouthAttachments(Activity activity, Ingreso ingreso) {
        // Builds an ACTION_SEND chooser whose text lists the record's fields as labelled lines,
        // followed by the session user's email and a closing text.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");

        StringBuilder builderIngresos = new StringBuilder ();
        // Each line pairs a string resource label with the field value, and null values after the
        // first line are written as empty text.
        builderIngresos.append (activity.getString (R.string.alert_message_share_header_num_ingresos)).append (ingreso.getIdFactura())
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_fecha_ingreso)).append (ingreso.getFecha() != null ? ingreso.getFecha() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_concepto_ingreso)).append (ingreso.getConcepto() != null ? ingreso.getConcepto() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_importe_ingreso)).append (ingreso.getImporte() != null ? ingreso.getImporte() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_cliente_ingreso)).append (ingreso.getCliente() != null ? ingreso.getCliente() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_cif_cliente)).append (ingreso.getCif_cliente() != null ? ingreso.getCif_cliente() : "")
                .append("\n")
                .append (activity.getString (R.string.alert_message_share_header_usuario_gasto)).append (Vespa.loadUserInSessiomEmail(activity))
                .append("\n");
        // Replaces the message/rfc822 type set above, so apps accepting text/plain are offered.
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject and the chooser title fill their templates with the same item label string.
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_ingreso)));
        intent.putExtra(Intent.EXTRA_TEXT, builderIngresos.toString() + activity.getString(R.string.alert_message_share_extra_text));
        // createChooser shows the app picker every time instead of a remembered default app.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_ingreso))));
    }

}
