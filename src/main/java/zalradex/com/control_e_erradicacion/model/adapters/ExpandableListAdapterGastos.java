/*
 * Shows expenses (Gasto) in an expandable list, where each group is a header string and its
 * children are the Gasto list mapped to that header; every row has an options button. getGroupView
 * writes each header with the child count of group 0 and an integer total. It rebuilds that total
 * from the drawn group's importes in the shared totalGastos list, which getTotalGastos sums and
 * then empties. The filter searches the full list given to the constructor by invoice id, places
 * the matches under the first header and redraws. The row button opens a popup: one item starts
 * EditIngresoGastoActivity with the Gasto, the other opens a share dialog with a plain-text
 * chooser and a premium-only follow-up through Util.promptForNextAction.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditIngresoGastoActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Gasto;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Expects listDataHeader to hold at least one entry and listDataChild to hold a non-null list for
 * every header. Group 0 is read directly by the headers and the filter, and getChild,
 * getChildrenCount and getGroupView dereference the map result without a null check.
 */
public class ExpandableListAdapterGastos extends BaseExpandableListAdapter implements Filterable {

    /**
     * Used to inflate rows, read strings and build the popup and dialog; activity is the one
     * handed to the share actions and the premium check.
     */
    private Context context;
    private Activity activity;
    private List<String> listDataHeader;
    /**
     * The caller's map is stored as is, so publishResults, which replaces the first header's
     * entry, changes that same map in place.
     */
    private HashMap<String, List<Gasto>> listDataChild;
    /**
     * Unfiltered source for every query and never modified here; an empty query matches every id,
     * so clearing the search text puts all rows back under group 0.
     */
    private List<Gasto> gastoListOriginal;
    /**
     * Scratch list of rounded importes: getGroupView refills it for the group being drawn, and
     * getTotalGastos sums it and empties it.
     */
    private List<Integer> totalGastos;
    /**
     * Read once from the default locale; Currency.getInstance throws IllegalArgumentException when
     * that locale has no country.
     */
    private String simboloMoneda;

    public ExpandableListAdapterGastos(Activity activity,Context parent, List<String> listDataHeader,
                                 HashMap<String, List<Gasto>> listChildData, List<Gasto>gastoList) {
        this.context = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.gastoListOriginal = gastoList;
        this.totalGastos = new ArrayList<>();
        this.simboloMoneda = Currency.getInstance(Locale.getDefault()).getSymbol();
        //Inicializamos la lista filtrada
        getFilter();
    }

    private Gson gson = new Gson();
    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // An empty group yields null instead of an index lookup, and getChildView then skips
        // filling in the row.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0){
            return null;

        } else {

            return this.listDataChild.get(this.listDataHeader.get(groupPosition) )
                    .get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions; with hasStableIds returning false the list does not rely on them
        // across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Gasto gasto = (Gasto) getChild(groupPosition,childPosition);
        ChildHolder holder;

        // Only a freshly inflated row gets its views looked up and cached in a ChildHolder; a
        // recycled row reuses the holder stored as its tag.
        if(convertView == null){
            LayoutInflater infalInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_gasto,null);

            holder = new ChildHolder();
            holder.imageViewNext = (ImageView) convertView.findViewById(R.id.imageViewNext);
            holder.numGasto = (TextView) convertView.findViewById(R.id.textViewNumGasto_edit);
            holder.dateGasto = (TextView) convertView.findViewById(R.id.textViewDataGasto);
            holder.concepto = (TextView) convertView.findViewById(R.id.textViewConcepto_edit);
            holder.importe = (TextView) convertView.findViewById(R.id.textViewImporte_edit);
            holder.proveedor = (TextView) convertView.findViewById(R.id.textViewProveedor_edit);
            holder.cif_proveedor = (TextView) convertView.findViewById(R.id.textViewProveedor_edit_cif);

            convertView.setTag(holder);

        }else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Si el padre no tiene hijos no mostrar un child cargado.
        if (gasto != null) {
            holder.dateGasto.setText(gasto.getFecha());
            holder.proveedor.setText(gasto.getProveedor() != null ? gasto.getProveedor(): "");
            holder.importe.setText(gasto.getImporte() != null ? gasto.getImporte():"");
            holder.numGasto.setText(gasto.getIdFactura() != null ? gasto.getIdFactura():"");
            holder.concepto.setText(gasto.getConcepto() != null ? gasto.getConcepto():"");
            holder.cif_proveedor.setText(gasto.getCif_proveedor() != null ? gasto.getCif_proveedor():"");

                // añadimos el valor a la lista de totalGastos
            totalGastos.add(redondearEntero(gasto.getImporte()));

                //Agregamos un listener al botton de acciones
                holder.imageViewNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set again on each bind, so a recycled row opens the menu
                        // for the Gasto it now shows, not the one it first showed.
                        onOptionsButtonPressed(v,gasto);
                    }
                });


        }
        return convertView;
    }

    /**
     * Per-row cache of the found views, kept as the row's tag so that findViewById runs once per
     * inflated row.
     */
    private class ChildHolder {
        public TextView numGasto, concepto, importe, proveedor, cif_proveedor,dateGasto;
        public ImageView imageViewNext;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException when a header has no entry in listDataChild.
        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);

        // Headers reuse a recycled view when one is given; only nameGroup is looked up, with no
        // holder.
        if (convertView == null){
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_list, null);
        }
        TextView nameView = (TextView) convertView.findViewById(R.id.nameGroup);
        nameView.setTypeface(null, Typeface.BOLD);
        // The count always comes from group 0, whatever groupPosition is being drawn.
        // The total is rebuilt from this group's children before getTotalGastos sums and clears it.
        totalGastos.clear();
        // Example: if redondearEntero turns this group's importes into 100 and 50, the list holds
        // [100, 50] and the header total is 150.
        for (Gasto g : listDataChild.get(headerTitle)) {
            totalGastos.add(redondearEntero(g.getImporte()));
        }
        // The header reads as title, then "( count )", then " - ", the total label, the total and
        // the currency symbol, e.g. "Gastos ( 2 ) - <label> 150 €" when the symbol is €.
        nameView.setText(headerTitle+" ( "+getChildrenCount(0)+" )"+ " - "+this.context.getString(R.string.total_header_ingreso_gasto)+" "+getTotalGastos()+" "+simboloMoneda);

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /*Encargado de escuchar los cambios de texto mientras el usuario digita*/
    @Override
    public Filter getFilter() {


        // Each call builds a new Filter. Android runs performFiltering off the UI thread, and it
        // only reads gastoListOriginal; publishResults runs on the UI thread and changes the
        // adapter's data.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {

                FilterResults results = new FilterResults();
                // Both sides are lower-cased with the default locale, so the match ignores case;
                // an empty query matches every Gasto because every string contains the empty
                // string.
                String tosearch = query.toString().toLowerCase();
                List<Gasto> listGastos = new ArrayList<>();
                for (int i = 0; i < gastoListOriginal.size(); i++) {
                    Gasto newGasto = gastoListOriginal.get(i);

                    // Matches only on getIdFactura; a null id is matched as empty text.
                    String idFactura = newGasto.getIdFactura() != null ? newGasto.getIdFactura() : "";
                    if (idFactura.toLowerCase().contains(tosearch))
                        listGastos.add(newGasto);
                }
                results.count = listGastos.size();
                results.values = listGastos;

                return results;
            }

            // Only the first header's list is replaced; the other headers keep their children, and
            // the new list object becomes the map value.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //Obtenemos los valores filtrados
                ArrayList<Gasto> gastosFilter = (ArrayList<Gasto>) results.values;

                //Cambiamos la lista original por la lista filtrada
                listDataChild.put(listDataHeader.get(0), gastosFilter);

                // The list is redrawn even when no item matches, so no previous rows stay on screen.
                notifyDataSetChanged();
            }
        };
    }


    //Metodo para obtener el total de todo los gastos.
    private int getTotalGastos(){

        // Returns the sum of whatever was added since the last call and then empties the list, so
        // two calls in a row return the total and then 0.
        int total = 0;
        for (Integer importe: totalGastos){
            total +=importe;
        }
        //Limpiamos la lista de totalGastos
        totalGastos.clear();
        return total;
    }

    private void goToEditGasto(Context context, Gasto gasto){
        // The Gasto travels under the extra key "gasto"; the Ingresos adapter starts the same
        // activity with the key "ingreso".
        Intent intent_edit = new Intent(context, EditIngresoGastoActivity.class);
        intent_edit.putExtra("gasto",gasto);
        context.startActivity(intent_edit);
    }

    public void updateListGastos(){
        // Lets callers that change listDataChild or its lists from outside redraw the rows and the
        // header totals.
        this.notifyDataSetChanged();
    }

    /*
    Para manejar el menu de opciones del adapter.
     */
    private void onOptionsButtonPressed(View view,Gasto gasto){

        showOptionsPopupMenu(view,gasto);
    }

    //Muestra el menu de opciones editar y compartir.
    private void showOptionsPopupMenu(View view,final Gasto gasto){
        // The popup is anchored on the pressed button. Both menu actions return true, and any
        // other item is also marked handled without doing anything.
        PopupMenu menu = new PopupMenu(context,view);
        menu.getMenuInflater().inflate(R.menu.menu_adapter_level_2,menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_edit:
                        goToEditGasto(context,gasto);
                        return true;

                    case R.id.action_share:

                        showDialogOptionsShare(activity,context,gasto);
                        return true;

                    default:
                        return true;
                }
            }
        });
        menu.show();
    }

    //Show dialog with options to select
    private void showDialogOptionsShare(final Activity activity, final Context context, final Gasto gasto){


        //Preparamos las opciones
        final CharSequence[] items =
                {
                        context.getString(R.string.alert_message_share_option_dialog_title_item_gasto),
                        context.getString(R.string.share_title_export_to_pdf),
                        context.getString(R.string.txt_resp_cancelar)
                };


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the index into items: 0 sends plain text, 1 is the premium-only
                        // path and 2 cancels. Because of setCancelable(false), back or an outside
                        // tap does not close the dialog, so picking an item is the way out.
                        switch (which) {
                            case 0:
                                sendFileWithouthAttachments(activity,gasto);
                                break;

                            case 1:
                                // Only the stored values "premium" or "premium_avanzado" open the
                                // follow-up prompt; any other value only shows a toast. The stored
                                // value is loaded again for each comparison.
                                if(Vespa.loadDataPremiumVersionVespa(activity).equals("premium") ||
                                        Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")){

                                    // The Gasto goes in the seventh argument and every other
                                    // object slot is null; the Ingresos adapter passes its record
                                    // in the sixth.
                                    Util.promptForNextAction(activity,activity.getString(R.string.alert_message_share_option_dialog_title_item_gasto),
                                            null,null,null,null,
                                            gasto,null,null,null);

                                }else {
                                    Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                }
                                break;

                            case 2:
                                dialog.cancel();
                                break;

                        }

                    }
                }).setCancelable(false);
        builder.create().show();


    }

    //Comparte documento movimiento sin attachments
    private void sendFileWithouthAttachments(Activity act, Gasto gasto){

        // Email Intent  !!pra Gmail pero hace cualquiera

        Intent email = new Intent(Intent.ACTION_SEND);
        // The later setType call replaces this type, so the chooser is built for text/plain.
        email.setType("message/rfc822");

        // The body has one "label value" line per field, and null fields are written as empty
        // text. The id is appended without that check, so StringBuilder writes "null" for a null
        // id. The session user's email goes last.
        StringBuilder msg= new StringBuilder();
        //Cabecera
        msg.append(act.getString(R.string.alert_message_share_header_num_gastos)).append(gasto.getIdFactura())
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_fecha_gasto)).append(gasto.getFecha() != null ? gasto.getFecha():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_concepto_gasto)).append(gasto.getConcepto() != null ? gasto.getConcepto():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_importe_gasto)).append(gasto.getImporte() != null ? gasto.getImporte():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_proveedor_gasto)).append(gasto.getProveedor() != null ? gasto.getProveedor():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_cif_proveedor)).append(gasto.getCif_proveedor() != null ? gasto.getCif_proveedor():"")
                .append("\n")
                // Añadimos el usuario para que sea identificable al compartir desde gmail
                .append(act.getString(R.string.alert_message_share_header_usuario_gasto)).append(Vespa.loadUserInSessiomEmail(act))
                .append("\n");

        email.setType("text/plain");
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //-----------------------------------------------------------------------------------
        // Asunto...
        //-----------------------------------------------------------------------------------
        email.putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.alert_message_share_subject,act.getString(R.string.alert_message_share_option_dialog_title_item_gasto)));

        //-----------------------------------------------------------------------------------
        // Cuerpo...
        //-----------------------------------------------------------------------------------
        email.putExtra(Intent.EXTRA_TEXT, msg.toString() + act.getString(R.string.alert_message_share_extra_text));

        // Lanzar el chooser de Apps a usar para enviar emai....
        act.startActivity(Intent.createChooser(email, act.getString(R.string.alert_message_share_send_to,act.getString(R.string.alert_message_share_option_dialog_title_item_gasto))));

    }


}
