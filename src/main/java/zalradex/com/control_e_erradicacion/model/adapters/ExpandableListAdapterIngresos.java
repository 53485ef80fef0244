/*
 * Shows incomes (Ingreso) in an expandable list, where each group is a header string and its
 * children are the Ingreso list mapped to that header; every row has an options button. Every
 * header shows the child count of group 0 and the rounded importe sum of group 0, which
 * getTotalIngresos reads straight from the map. The filter matches invoice ids against the full
 * list given to the constructor, places the matches under the first header and redraws. The row
 * button opens a popup that either starts EditIngresoGastoActivity with the Ingreso or opens a
 * share dialog with a plain-text chooser and a premium-only follow-up through
 * Util.promptForNextAction.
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
import zalradex.com.modelovespa.server.servicio.Ingreso;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Expects at least one header and a non-null list in listDataChild for every header. Group 0 is
 * read directly by the headers, the total and the filter, and the child lookups dereference the
 * map result without a null check.
 */
public class ExpandableListAdapterIngresos extends BaseExpandableListAdapter implements Filterable {

    private Context context;
    /**
     * context inflates rows and reads strings for the popup and dialog; activity is the one handed
     * to the share actions and the premium check.
     */
    private Activity activity;
    private List<String> listDataHeader;
    /**
     * The caller's map is stored as is, so publishResults, which replaces the first header's
     * entry, changes that same map in place.
     */
    private HashMap<String, List<Ingreso>> listDataChild;
    /**
     * Unfiltered source for every query and never modified here; an empty query matches every id,
     * which puts all rows back under group 0.
     */
    private List<Ingreso> ingresosOriginalList;
    /**
     * getChildView appends rounded importes here and getTotalIngresos empties it. The header total
     * is computed from the group 0 list, not from this list.
     */
    private List<Integer> totalIngresos;
    private String simboloMoneda;


    public ExpandableListAdapterIngresos(Activity activity,Context parent, List<String> listDataHeader,
                                 HashMap<String, List<Ingreso>> listChildData,List<Ingreso> ingreso) {
        this.context = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.ingresosOriginalList = ingreso;
        this.totalIngresos = new ArrayList<>();
        // Read once from the default locale; Currency.getInstance throws IllegalArgumentException
        // when that locale has no country.
        this.simboloMoneda = Currency.getInstance(Locale.getDefault()).getSymbol();
        getFilter();

    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // An empty group yields null, and getChildView then leaves the row's fields untouched.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0){
            return null;

        } else {

            return this.listDataChild.get(this.listDataHeader.get(groupPosition) )
                    .get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Ingreso ingreso = (Ingreso) getChild(groupPosition,childPosition);
        ChildHolder holder;

        // Views are looked up once per inflated row and cached in a ChildHolder; a recycled row
        // takes the holder from its tag.
        if(convertView == null){
            LayoutInflater infalInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_ingreso,null);

            holder = new ChildHolder();
            holder.imageViewNext = (ImageView) convertView.findViewById(R.id.imageViewNext);
            holder.numIngreso = (TextView) convertView.findViewById(R.id.textViewNumIngreso_edit);
            holder.dateIngreso = (TextView) convertView.findViewById(R.id.textViewDataIngreso);
            holder.concepto = (TextView) convertView.findViewById(R.id.textViewConcepto_edit);
            holder.importe = (TextView) convertView.findViewById(R.id.textViewImporte_edit);
            holder.cliente = (TextView) convertView.findViewById(R.id.textViewCliente_edit);
            holder.cif_cliente = (TextView) convertView.findViewById(R.id.textViewCliente_edit_cif);

            convertView.setTag(holder);

        }else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Si el padre no tiene hijos no mostrar un child cargado.
        if (ingreso != null) {
            holder.dateIngreso.setText(ingreso.getFecha());
            holder.cliente.setText(ingreso.getCliente() != null ? ingreso.getCliente(): "");
            holder.importe.setText(ingreso.getImporte() != null ? ingreso.getImporte():"");
            holder.numIngreso.setText(ingreso.getIdFactura() != null ? ingreso.getIdFactura():"");
            holder.concepto.setText(ingreso.getConcepto() != null ? ingreso.getConcepto():"");
            holder.cif_cliente.setText(ingreso.getCif_cliente() != null ? ingreso.getCif_cliente():"");

                // añadimos el valor a la lista de totalIngresos
                totalIngresos.add(redondearEntero(ingreso.getImporte()));

                //Agregamos el action a el ImageView para mostrar el Menu de opciones
                holder.imageViewNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is set again on each bind, so a recycled row acts on the
                        // Ingreso it now shows.
                        onOptionsButtonPressed(view,ingreso);
                    }
                });


        }
        return convertView;
    }

    /**
     * Per-row cache of the found views, stored as the row's tag.
     */
    private class ChildHolder {
        public TextView numIngreso, concepto, importe, cliente,cif_cliente,dateIngreso;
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
        // Count always taken from group 0. The total is the sum of the importes in group 0;
        // e.g. rows 100 and 50 show 150.
        nameView.setText(headerTitle+" ( "+getChildrenCount(0)+" )"+ " - "+this.context.getString(R.string.total_header_ingreso_gasto)+" "+getTotalIngresos()+" "+simboloMoneda);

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
        // only reads ingresosOriginalList; publishResults runs on the UI thread and changes the
        // adapter's data.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {

                FilterResults results = new FilterResults();
                // Both sides are lower-cased with the default locale, so the match ignores case;
                // an empty query matches every Ingreso because every string contains the empty
                // string.
                String tosearch = query.toString().toLowerCase();
                List<Ingreso> listIngresos = new ArrayList<>();
                    for (int i = 0; i < ingresosOriginalList.size(); i++) {
                        Ingreso newIngreso = ingresosOriginalList.get(i);

                        // Filters only on getIdFactura; a null id is matched as empty text.
                        String idFactura = newIngreso.getIdFactura() != null ? newIngreso.getIdFactura() : "";
                        if (idFactura.toLowerCase().contains(tosearch))
                            listIngresos.add(newIngreso);
                }
                results.count = listIngresos.size();
                results.values = listIngresos;

                return results;
            }

            // Only the first header's list is replaced; the other headers keep their children, and
            // the new list object becomes the map value.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //Obtenemos los valores filtrados
                ArrayList<Ingreso> ingresosFilter = (ArrayList<Ingreso>) results.values;

                //Cambiamos la lista original por la lista filtrada
                listDataChild.put(listDataHeader.get(0), ingresosFilter);

                // Redraw always, so an empty result clears the old rows.
                notifyDataSetChanged();
            }
        };
    }

    //Metodo para obtener el total de todo los ingresos.
    private int getTotalIngresos(){

        // Adds up group 0's current list, filtered or not, after each importe goes through
        // redondearEntero; after a filter, only the matched rows count. The result does not depend
        // on which rows have been bound.
        int total = 0;
        for (Ingreso ingreso: listDataChild.get(listDataHeader.get(0))){
            total += redondearEntero(ingreso.getImporte());
        }
        //Limpiamos la lista de totalIngresos
        totalIngresos.clear();
        return total;
    }

    private void goToEditIngreso(Context context,Ingreso ingreso){
        // The Ingreso travels under the extra key "ingreso"; the Gastos adapter starts the same
        // activity with the key "gasto".
        Intent intent_edit = new Intent(context, EditIngresoGastoActivity.class);
        intent_edit.putExtra("ingreso",ingreso);
        context.startActivity(intent_edit);
    }

    public void updateListIngresos(){
        // Lets callers that change listDataChild or its lists from outside redraw the rows and the
        // header totals.
        this.notifyDataSetChanged();
    }

    /*
    Para manejar el menu de opciones del adapter.
     */
    private void onOptionsButtonPressed(final View view, final Ingreso ingreso){

        showOptionsPopupMenu(view,ingreso);
    }

    //Muestra el menu de opciones editar y compartir.
    private void showOptionsPopupMenu(View view, final Ingreso ingreso){
        // The popup is anchored on the pressed button. Both menu actions return true, and any
        // other item is also marked handled without doing anything.
        PopupMenu menu = new PopupMenu(context,view);
        menu.getMenuInflater().inflate(R.menu.menu_adapter_level_2,menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_edit:
                        goToEditIngreso(context,ingreso);
                        return true;

                    case R.id.action_share:

                        showDialogOptionsShare(activity,context,ingreso);
                        return true;

                    default:
                        return true;
                }
            }
        });
        menu.show();
    }

    //Show dialog with options to select
    private void showDialogOptionsShare(final Activity act, final Context context, final Ingreso ingreso){


        //Preparamos las opciones
        final CharSequence[] items =
                {
                        context.getString(R.string.alert_message_share_option_dialog_title_item_ingreso),
                        context.getString(R.string.share_title_export_to_pdf),
                        context.getString(R.string.txt_resp_cancelar)
                };


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the index into items: 0 sends plain text, 1 is the premium-only
                        // path and 2 cancels. With setCancelable(false), back or an outside tap
                        // does not close the dialog.
                        switch (which) {
                            case 0:
                                sendFileWithouthAttachments(act,ingreso);
                                break;

                            case 1:
                                // Only the stored values "premium" or "premium_avanzado" open the
                                // follow-up prompt; any other value shows a toast. The stored
                                // value is loaded again for each comparison.
                                if(Vespa.loadDataPremiumVersionVespa(act).equals("premium") ||
                                        Vespa.loadDataPremiumVersionVespa(act).equals("premium_avanzado")){

                                    // The Ingreso goes in the sixth argument and every other
                                    // object slot is null; the Gastos adapter passes its record in
                                    // the seventh.
                                    Util.promptForNextAction(act,act.getString(R.string.alert_message_share_option_dialog_title_item_ingreso),
                                            null,null,null,ingreso,
                                            null,null,null,null);
                                }else {
                                    Util.toast(act.getApplicationContext(), act.getString(R.string.alert_message_premium));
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
    private void sendFileWithouthAttachments(Activity act, Ingreso ingreso){

        // Email Intent  !!pra Gmail pero hace cualquiera

        Intent email = new Intent(Intent.ACTION_SEND);
        // The later setType call replaces this type, so the chooser is built for text/plain.
        email.setType("message/rfc822");

        // The body has one "label value" line per field, and null fields are written as empty
        // text. The id is appended without that check, so StringBuilder writes "null" for a null
        // id. The user line reuses the gasto header string, followed by the session email.
        StringBuilder msg= new StringBuilder();
        //Cabecera
        msg.append(act.getString(R.string.alert_message_share_header_num_ingresos)).append(ingreso.getIdFactura())
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_fecha_ingreso)).append(ingreso.getFecha() != null ? ingreso.getFecha():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_concepto_ingreso)).append(ingreso.getConcepto() != null ? ingreso.getConcepto():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_importe_ingreso)).append(ingreso.getImporte() != null ? ingreso.getImporte():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_cliente_ingreso)).append(ingreso.getCliente() != null ? ingreso.getCliente():"")
                .append("\n")
                .append(act.getString(R.string.alert_message_share_header_cif_cliente)).append(ingreso.getCif_cliente() != null ? ingreso.getCif_cliente():"")
                .append("\n")
                // Añadimos el usuario para que sea identificable al compartir desde gmail
                .append(act.getString(R.string.alert_message_share_header_usuario_gasto)).append(Vespa.loadUserInSessiomEmail(act))
                .append("\n");

        email.setType("text/plain");
        email.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        //-----------------------------------------------------------------------------------
        // Asunto...
        //-----------------------------------------------------------------------------------
        email.putExtra(Intent.EXTRA_SUBJECT, act.getString(R.string.alert_message_share_subject,act.getString(R.string.alert_message_share_option_dialog_title_item_ingreso)));

        //-----------------------------------------------------------------------------------
        // Cuerpo...
        //-----------------------------------------------------------------------------------
        email.putExtra(Intent.EXTRA_TEXT, msg.toString() + act.getString(R.string.alert_message_share_extra_text));

        // Lanzar el chooser de Apps a usar para enviar emai....
        act.startActivity(Intent.createChooser(email, act.getString(R.string.alert_message_share_send_to,act.getString(R.string.alert_message_share_option_dialog_title_item_ingreso))));

    }
}
