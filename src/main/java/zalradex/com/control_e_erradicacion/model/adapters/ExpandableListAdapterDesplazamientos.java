/*
 * Binds Desplazamiento records to an expandable list whose groups are header strings, and shows
 * each group's child count with kilometre and litre totals. Headers and children come from a list
 * and map passed in by the caller; the filter searches a separate full list by id and writes its
 * matches under the first header. Row and header binds share two integer scratch lists: each
 * header bind refills them from its own group and empties them while summing. Each row has a popup
 * to edit or share its record, and two buttons that show an Asentamiento, fetched from a web
 * service when online or from the local DAO otherwise.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditDesplazamientoActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Filterable so a search text can narrow the children shown under the first header.
 * Every other group keeps the children it was given.
 */
public class ExpandableListAdapterDesplazamientos extends BaseExpandableListAdapter implements Filterable {

    /**
     * Used to inflate layouts, read strings and build the popup menu and dialogs. The activity
     * field is used for sharing, toasts and the Volley queue.
     */
    private Context context;
    private List<String> listDataHeader;
    /**
     * Every header in listDataHeader must map to a non-null list here, or getChild and
     * getChildrenCount throw NullPointerException.
     */
    private HashMap<String, List<Desplazamiento>> listDataChild; //Aqui se guarda la lista principal y filtrada.
    private Activity activity;

    /**
     * The filter reads only this list and the adapter never changes it, so clearing the search
     * brings every record back.
     */
    private List<Desplazamiento> desplazamientoListOriginal; //Esta lista siempre tendra todos los elementos
    /**
     * Scratch accumulators shared by row and header binds. Their contents only make sense between
     * a header's refill and the summing calls that empty them.
     */
    private List<Integer> totalKm, totalLitros;

    /**
     * Used to turn the web service's asentamiento JSON into an Asentamiento.
     * procesarRespuestaAsentamiento replaces it with a new instance on each successful response.
     */
    private Gson gson = new Gson();

    public ExpandableListAdapterDesplazamientos(Activity a_activity, Context context, List<String> listDataHeader,
                                                HashMap<String, List<Desplazamiento>> listChildData,
                                                List<Desplazamiento> desplazamientoListOriginal) {

        // The caller's list and map objects themselves are stored, so later changes the caller
        // makes to them show after updateListDesplazamientos.
        activity = a_activity;
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.desplazamientoListOriginal = desplazamientoListOriginal;

        totalKm = new ArrayList<>();
        totalLitros = new ArrayList<>();

        getFilter();
    }

    /**
     * Callers change the shared header list or child map first, then call this so the list view
     * rebinds groups and rows.
     */
    public void updateListDesplazamientos() {
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // An empty group yields null instead of indexing the list, and getChildView then leaves
        // the row's views unbound.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        }

        return this.listDataChild.get(this.listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions, which fits hasStableIds returning false: ids can change whenever
        // the data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Desplazamiento desplazamiento = (Desplazamiento) getChild(groupPosition, childPosition);

        ChildHolder childHolder;
        // A new row is inflated only when there is no recycled view; its looked-up views are kept
        // in a ChildHolder on the view's tag, so reused rows skip findViewById.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_item_desplazamientos, null);

            childHolder = new ChildHolder();

            childHolder.imageViewNext = convertView.findViewById(R.id.imageViewNext);
            childHolder.dateDesplazamiento = (TextView) convertView.findViewById(R.id.textViewDataAviso);
            childHolder.fromdDesplazamiento = (TextView) convertView.findViewById(R.id.textViewNumAviso_edit);
            childHolder.toDesplazamiento = (TextView) convertView.findViewById(R.id.textViewFrom_Edit);
            childHolder.numColmenas = (TextView) convertView.findViewById(R.id.textViewNumC_edit);
            childHolder.observaciones = (TextView) convertView.findViewById(R.id.textViewObs_edit);
            childHolder.showAsentInicial = (Button) convertView.findViewById(R.id.showAsentamientoInicial);
            childHolder.showAsentFinal = (Button) convertView.findViewById(R.id.showAsentamientoFinal);
            childHolder.km_recorridos = (TextView) convertView.findViewById(R.id.textViewKmRecorridos_edit);
            childHolder.textViewlitros = (TextView) convertView.findViewById(R.id.textViewlitros_edit);

            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }

        if (desplazamiento != null) {

            childHolder.dateDesplazamiento.setText(desplazamiento.getFecha());
            // Null fields become empty strings so a recycled row never keeps text from the record
            // it showed before.
            childHolder.fromdDesplazamiento.setText(desplazamiento.getA_inicial() != null ? desplazamiento.getA_inicial() : "");
            childHolder.toDesplazamiento.setText(desplazamiento.getA_final() != null ? desplazamiento.getA_final() : "");
            childHolder.numColmenas.setText(desplazamiento.getNum_colmenas() != null ? desplazamiento.getNum_colmenas() : "");
            childHolder.observaciones.setText(desplazamiento.getObservaciones() != null ? desplazamiento.getObservaciones() : "");
            childHolder.km_recorridos.setText(desplazamiento.getKm_recorridos() != null ? desplazamiento.getKm_recorridos() : "");
            childHolder.textViewlitros.setText(desplazamiento.getLitros() != null ? desplazamiento.getLitros() : "");

            // Each bound row appends its kilometres here, but the next group header bind refills
            // the lists from its own group's children before summing and clearing them, so the
            // header total covers exactly that group. A null value counts as 0. A value that is not a plain integer
            // makes Integer.parseInt throw NumberFormatException.
            totalKm.add(Integer.parseInt(desplazamiento.getKm_recorridos() != null ? desplazamiento.getKm_recorridos() : "0"));
            totalLitros.add(Integer.parseInt(desplazamiento.getLitros() != null ? desplazamiento.getLitros() : "0"));

            // The listeners are set again on every bind and capture this row's record, so a
            // recycled row acts on the record it now shows.
            childHolder.imageViewNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsButtonPressed(v, desplazamiento);
                }
            });

            childHolder.showAsentInicial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Util.checkNetwork chooses the source: the web service when it reports a
                    // network, otherwise the local database.
                    if (Util.checkNetwork(context)) {
                        //Mostrar asentamiento Inicial por idAsentamiento
                        cargarAsentamiento(desplazamiento.getA_inicial());
                    } else {
                        //Cargar BBDD
                        cargarAsentamientoBDD(desplazamiento.getA_inicial());
                    }
                }
            });

            childHolder.showAsentFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same choice as the initial button, but for the record's final Asentamiento
                    // id.
                    if (Util.checkNetwork(context)) {
                        //Mostrar asentamiento final por idAsentamiento
                        cargarAsentamiento(desplazamiento.getA_final());
                    } else {
                        //Cargar BBDD
                        cargarAsentamientoBDD(desplazamiento.getA_final());
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Also drives the count shown in brackets in the group header.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // The header title is the group's string from listDataHeader at the same position.
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Group views are inflated only when none is recycled. The label is looked up again on
            // each bind because no holder is kept for groups.
            convertView = infalInflater.inflate(R.layout.group_list, null);

        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The child count and totals come from the group being drawn. The totals are rebuilt
        // from that group's children here, because both getters empty their lists.
        cargarTotalesGrupo(groupPosition);
        // For a group "A" with three children whose kilometres are "10", null and "5", the label
        // starts "A(3) - " and the resource string receives "15" as kilometres and the litre sum
        // as its second argument.
        lblListHeader.setText(headerTitle + "(" + getChildrenCount(groupPosition) + ") - " + context.getString(R.string.total_header_litros_kms_desplazamiento, String.valueOf(getTotalkilometros()), String.valueOf(getTotalLitros())));

        return convertView;
    }

    /**
     * Clears both scratch lists, then adds each child's kilometres and litres with null read as 0.
     * Values that are not plain integers make Integer.parseInt throw NumberFormatException and
     * stop the header bind.
     */
    private void cargarTotalesGrupo(int groupPosition) {
        totalKm.clear();
        totalLitros.clear();
        for (Desplazamiento d : this.listDataChild.get(this.listDataHeader.get(groupPosition))) {
            totalKm.add(Integer.parseInt(d.getKm_recorridos() != null ? d.getKm_recorridos() : "0"));
            totalLitros.add(Integer.parseInt(d.getLitros() != null ? d.getLitros() : "0"));
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        //(CharSequence constraint) es lo que el usuario puso en el searchView
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // Matching ignores case on both sides, and an empty search matches every record
                // because any string contains "". A null constraint makes toString throw.
                String filterString = constraint.toString().toLowerCase();
                List<Desplazamiento> filterList = new ArrayList<>();

                // Searches the full list, not the currently shown children, so a wider search
                // after a narrow one finds records again.
                for (int i = 0; i < desplazamientoListOriginal.size(); i++) {
                    Desplazamiento desplazamiento = desplazamientoListOriginal.get(i);

                    // For example the search "d-1" matches the ids "D-12" and "d-10" but not
                    // "D-21".
                    if (desplazamiento.getIdDesp().toLowerCase().contains(filterString)) {
                        filterList.add(desplazamiento);
                    }
                }

                results.count = filterList.size();
                results.values = filterList;

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList in
                // results.values.
                List<Desplazamiento> listFilter = (ArrayList<Desplazamiento>) results.values;

                // The matches replace only the first header's children, even when there are none.
                // Because the map belongs to the caller, the caller sees this change too. It
                // requires at least one header.
                listDataChild.put(listDataHeader.get(0), listFilter);

                // The adapter is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Sums the kilometres collected in the list since the last call, then empties the list.
     * Calling it twice in a row returns the total and then 0. For example, rows with "12" and "30"
     * give 42 once.
     */
    private int getTotalkilometros() {
        int tempKm = 0;
        for (Integer kilometros : totalKm) {
            tempKm += kilometros;
        }

        // The clear is what keeps rows from being counted twice when the same rows are bound
        // again. The total is rebuilt by the next group header bind.
        totalKm.clear();

        return tempKm;
    }

    /**
     * Sums and empties the litre list in the same way as getTotalkilometros does for kilometres.
     */
    private int getTotalLitros() {
        int tempLitros = 0;
        for (Integer litros : totalLitros) {
            tempLitros += litros;
        }

        totalLitros.clear();

        return tempLitros;
    }

    private void goToEditDesplazamiento(Context context, Desplazamiento desplazamiento) {
        // The record goes under the "desplazamiento" extra key; the new activity is started from
        // the given context.
        Intent intent = new Intent(context, EditDesplazamientoActivity.class);
        intent.putExtra("desplazamiento", desplazamiento);
        context.startActivity(intent);
    }

    /* Boton de opciones de cada elemento de la lista de desplazamientos. */
    private void onOptionsButtonPressed(View v, final Desplazamiento desplazamiento) {
        // The view passed in is the row's options icon, which becomes the popup's anchor.
        showOptionsPopupMenu(v, desplazamiento);
    }

    private void showOptionsPopupMenu(View view, final Desplazamiento desplazamiento) {
        // The popup is anchored to the tapped icon, and its items come from menu_adapter_level_2.
        final PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Only the edit and share ids do anything. Any other item is still reported as
                // handled by returning true.
                if (itemId == R.id.action_edit) {
                    /* Edit Desplazamiento */
                    goToEditDesplazamiento(context, desplazamiento);
                } else if (itemId == R.id.action_share) {
                    /* Compartir Desplazamiento */
                    showDialogOptionsShare(activity, context, desplazamiento);
                }

                return true;
            }
        });

        popupMenu.show();
    }

    private void showDialogOptionsShare(final Activity activity, final Context context, final Desplazamiento desplazamiento) {
        // The three items map to the which index: 0 sends the record as plain text, 1 is the
        // premium export, and 2 cancels. The builder makes the dialog non-cancelable, so back or
        // an outside tap does not close it; choosing an item does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(new CharSequence[]{context.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento),
                        context.getString(R.string.share_title_export_to_pdf),
                        context.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Send File without attachments
                                sendFileWithouthAttachments(activity, desplazamiento);
                                break;
                            case 1:
                                // Funcionalidad PREMIUM
                                boolean isPremium = Vespa.loadDataPremiumVersionVespa(activity).equals("premium") || Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado");

                                if (isPremium) {
                                    // The record is passed as the only non-null entity argument,
                                    // next to the dialog title string.
                                    Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento),
                                            null, null, desplazamiento, null, null,
                                            null, null, null);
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

        builder.create().show();
    }

    private void sendFileWithouthAttachments(final Activity activity, Desplazamiento desplazamiento) {
        // Builds an ACTION_SEND intent whose body lists the record field by field.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");

        StringBuilder sb = new StringBuilder();
        // Each line is a localized label followed by its value. Null fields become empty, and the
        // last line is the email of the user in session.
        sb.append(activity.getString(R.string.alert_message_share_header_num_desplazamiento))
                .append(desplazamiento.getIdDesp()).append("\n")
                .append(activity.getString(R.string.alert_message_share_header_fecha_desplazamiento))
                .append(desplazamiento.getFecha() != null ? desplazamiento.getFecha() : "").append("\n")
                .append(activity.getString(R.string.alert_message_share_header_a_inicial_despla))
                .append(desplazamiento.getA_inicial() != null ? desplazamiento.getA_inicial() : "").append("\n")
                .append(activity.getString(R.string.alert_message_share_header_a_final_despla))
                .append(desplazamiento.getA_final() != null ? desplazamiento.getA_final() : "").append("\n")
                .append(activity.getString(R.string.total_header_km_desplazamiento_item))
                .append(desplazamiento.getKm_recorridos() != null ? desplazamiento.getKm_recorridos() : "").append("\n")
                .append(activity.getString(R.string.alert_message_share_header_num_colmenas_despla))
                .append(desplazamiento.getNum_colmenas() != null ? desplazamiento.getNum_colmenas() : "").append("\n")
                .append(activity.getString(R.string.alert_message_share_header_observaciones_despla))
                .append(desplazamiento.getObservaciones() != null ? desplazamiento.getObservaciones() : "").append("\n")
                .append(activity.getString(R.string.alert_message_share_header_usuario_despla))
                .append(Vespa.loadUserInSessiomEmail(activity)).append("\n");

        // This type replaces message/rfc822 set just above, so the chooser offers apps that accept
        // text/plain.
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Subject of the email
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento)));
        // Content of the email
        sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString() + activity.getString(R.string.alert_message_share_extra_text));

        // Wrapping the intent in a chooser lets the user pick the sending app each time, with a
        // title naming the record type.
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento))));
    }

    //Asentamiento
    public void cargarAsentamiento(String idAsent) {
        //Se utiliza para cargar asentamiento por id contra el webservice con su PHP

        String url = "https://api.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_id.php?idAsent=" + Uri.encode(idAsent);

        // Uri.encode escapes the id before it is put into the query string. Volley runs the
        // request on its queue and later calls one of the two listeners below.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A successful HTTP response with a JSON body is handed to
                        // procesarRespuestaAsentamiento.
                        procesarRespuestaAsentamiento(response);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors are only logged, so the user sees no dialog
                        // and no message.
                        Log.d("TAG", "Error Volley: " + error.toString());
                    }
                });
        // Añadir petición a la cola
        VolleySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);
    }

    /**
     * Reads the "estado" field to decide between showing the Asentamiento and showing the server's
     * message.
     */
    private void procesarRespuestaAsentamiento(JSONObject response) {
        try {
            String estado = response.getString("estado");

            int val = -1;
            // Maps "1" to 0 and "2" to 1. Any other estado leaves -1, and the second switch then
            // does nothing.
            switch (estado) {
                case "1":
                    val = 0;
                    break;
                case "2":
                    val = 1;
                    break;
            }

            switch (val) {
                case 0:
                    gson = new Gson();
                    JSONObject object = response.getJSONObject("asentamiento");
                    // The "asentamiento" object is read into an Asentamiento, and the details
                    // dialog opens only when the result is not null.
                    Asentamiento asentamiento = gson.fromJson(object.toString(), Asentamiento.class);
                    if (asentamiento != null) {
                        showDetailsAsentamientoFull(context, asentamiento);
                    }
                    break;

                case 1:
                    // For estado "2" the server's "mensaje" text is shown as a long toast.
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(activity.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            // getMessage may return null, so it is turned into a string before logging.
            Log.d("TAG", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Looks the record up through DAOFactory on the calling thread, which is the click handler's
     * thread when a button calls it. A null result shows nothing.
     */
    public void cargarAsentamientoBDD(String idAsent) {
        // Buscamos el asentamiento por id en la base de datos local
        Asentamiento asentamiento = DAOFactory.getInstance().getAsentamientoDAO().findById(idAsent);

        if (asentamiento != null) {
            showDetailsAsentamientoFull(context, asentamiento);
        }
    }

    private void showDetailsAsentamientoFull(Context context, Asentamiento asentamiento) {
        // A new dialog is built for each call and filled with the Asentamiento's id, date, name,
        // province, municipality and the value of getExplotacion.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_resume_asentamiento);

        Button bt_back = dialog.findViewById(R.id.buttonBack);
        TextView numero_asent = dialog.findViewById(R.id.el_num_asent);
        TextView nombre_asent = dialog.findViewById(R.id.el_nombre_asent);
        TextView explo_asent = dialog.findViewById(R.id.el_explo_asent);
        TextView date_asent = dialog.findViewById(R.id.el_date_asent);
        TextView provi_asent = dialog.findViewById(R.id.el_provincia_asent);
        TextView muni_asent = dialog.findViewById(R.id.el_municipio_asent);

        numero_asent.setText(asentamiento.getIdAsent());
        date_asent.setText(asentamiento.getFecha());
        explo_asent.setText(asentamiento.getExplotacion());
        nombre_asent.setText(asentamiento.getNombre());
        provi_asent.setText(asentamiento.getProvincia());
        muni_asent.setText(asentamiento.getMunicipio());

        // The back button only dismisses this dialog. The list and its data stay unchanged.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * View holder stored on each inflated row's tag, so getChildView finds the row's views again
     * without new lookups.
     */
    private class ChildHolder {
        public TextView dateDesplazamiento;
        public TextView fromdDesplazamiento;
        public TextView toDesplazamiento;
        public TextView numColmenas;
        public TextView observaciones;
        public Button showAsentInicial;
        public Button showAsentFinal;
        public ImageView imageViewNext;
        public TextView km_recorridos;
        public TextView textViewlitros;
    }
}
