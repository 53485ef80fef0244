/*
 * Shows travel records (Desplazamiento) as a RecyclerView list with a case-insensitive filter on
 * their id. It also writes a summary into a header view of the owning DesplazamientosFragment: the
 * row count, total kilometres and total litres. Rows come from a map of header title to list, but
 * every count, bind, click and filter step reads only the list under the first header. The filter
 * replaces that list with matches drawn from the unfiltered source list and redraws. Each row's
 * position is saved as a view tag at bind time so clicks can find the record again. Clicks open an
 * options popup (edit, or share as text or PDF) or a dialog with the details of the initial or
 * final settlement (Asentamiento), loaded from the local DAO.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import static zalradex.com.modelovespa.util.Util.redondearEntero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditDesplazamientoActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.DesplazamientosFragment;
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
 * Implements Filterable so a search view can narrow the list. The list under listDataHeader.get(0)
 * is the adapter's only dataset, and it must exist in listDataChild before any method runs. A
 * missing key gives null from the map, and the following size call then throws.
 */
public class RecyclerAdapterDesplazamientos extends RecyclerView.Adapter<RecyclerAdapterDesplazamientos.ChildHolder> implements Filterable {

    /**
     * Variables Globales
     */
    private Context context;
    /**
     * Used for share intents, premium and session lookups, toasts and the Volley queue, while
     * context inflates rows and builds dialogs.
     */
    private Activity activity;
    /**
     * Count, bind and filter read only the first title; setterCount also reads the title at the
     * position it is given.
     */
    private List<String> listDataHeader; // header titles
    /**
     * Maps a header title to its rows; the filter stores a new list under the first title, so the
     * caller's list object is swapped out rather than edited.
     */
    private HashMap<String, List<Desplazamiento>> listDataChild;
    /**
     * Unfiltered source for every filter run; it is only read here, so an empty query brings every
     * row back.
     */
    private List<Desplazamiento> desplazamientoListOriginal;
    /**
     * Scratch buffer rebuilt in setterCount and emptied again by getTotalkilometros, so it holds
     * data only between those two calls; totalLitros works the same way with getTotalLitros.
     */
    private List<Integer> totalKm;
    private List<Integer> totalLitros;
    /**
     * Parses the server's settlement JSON; procesarRespuestaAsentamiento replaces it with a new
     * instance before each parse.
     */
    private Gson gson = new Gson();
    /**
     * Fragment whose view holds the header text written by setterCount; its view must exist by the
     * time the last row is bound.
     */
    private DesplazamientosFragment parent;

    public RecyclerAdapterDesplazamientos(Activity activity, Context context,
                                          List<String> listDataHeader,
                                          HashMap<String, List<Desplazamiento>> listDataChild,
                                          List<Desplazamiento> listDataOriginal, DesplazamientosFragment parent) {


        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.desplazamientoListOriginal = listDataOriginal;
        this.activity = activity;
        this.parent = parent;
        this.totalKm = new ArrayList<>();
        this.totalLitros = new ArrayList<>();
        getFilter();
    }

    /**
     * Returns the row at childPosititon in the group's list, or null when that list is empty,
     * which lets onBindViewHolder skip filling views. For a non-empty list, an out-of-range
     * position throws IndexOutOfBoundsException from List.get.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        }
         return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Writes into the fragment's nameGroup view, so parent.getView() must be non-null or this
     * throws a NullPointerException. Example: title "Trips" with three rows of 10, 20 and 5 km
     * gives "Trips(3) - " followed by the resource text filled with 35 and the litre total.
     */
    public void setterCount(final int groupPosition, DesplazamientosFragment parent) {
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) parent.getView().findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The child count always uses group 0 whatever groupPosition is passed. Both totals are
        // rebuilt here from group 0's rows and read, which also clears their lists. A null, empty
        // or non-numeric value counts as 0.
        totalKm.clear();
        totalLitros.clear();
        for (Desplazamiento d : listDataChild.get(listDataHeader.get(0))) {
            totalKm.add(redondearEntero(d.getKm_recorridos()));
            totalLitros.add(redondearEntero(d.getLitros()));
        }
        // Each row is rounded on its own before summing, so the totals can differ from rounding
        // the summed raw values. Rows with 40 and 15 litres give 55 as the second value.
        String txtCountHeader =  headerTitle + "(" + getChildrenCount(0) + ")" + " - " + context.getString(R.string.total_header_litros_kms_desplazamiento, String.valueOf(getTotalkilometros()), String.valueOf(getTotalLitros()));
        lblListHeader.setText(txtCountHeader);
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, since RecyclerView attaches
        // holder views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.group_item_desplazamientos, parent, false);
        return new RecyclerAdapterDesplazamientos.ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapterDesplazamientos.ChildHolder holder, final int childPosition) {
        Desplazamiento desplazamiento = (Desplazamiento) getChild(0, childPosition);
        holder.imageViewNext.setTag(childPosition);
        holder.showAsentInicial.setTag(childPosition);
        holder.showAsentFinal.setTag(childPosition);
        if (desplazamiento != null) {
            holder.dateDesplazamiento.setText(desplazamiento.getFecha());
            holder.fromdDesplazamiento.setText(desplazamiento.getA_inicial() != null ? desplazamiento.getA_inicial() : "");
            holder.toDesplazamiento.setText(desplazamiento.getA_final() != null ? desplazamiento.getA_final() : "");
            holder.numColmenas.setText(desplazamiento.getNum_colmenas() != null ? desplazamiento.getNum_colmenas() : "");
            holder.observaciones.setText(desplazamiento.getObservaciones() != null ? desplazamiento.getObservaciones() : "");
            holder.km_recorridos.setText(desplazamiento.getKm_recorridos() != null ? desplazamiento.getKm_recorridos() : "");
            holder.textViewlitros.setText(desplazamiento.getLitros() != null ? desplazamiento.getLitros() : "");
            // An empty or null communication date is replaced by the "not done" text inside the
            // census date message.
            String datecomu = !TextUtils.isEmpty(desplazamiento.getFechacomunicacion()) ? desplazamiento.getFechacomunicacion() : activity.getString(R.string.info_censo_comunication_last_date_comunication_dont_done);
            holder.textViewDateCenso.setText(activity.getString(R.string.alert_message_generate_censo_date_despl, datecomu));
            holder.textViewAlta.setText(!TextUtils.isEmpty(desplazamiento.getEstado()) ? desplazamiento.getEstado() : "");
            holder.textViewMotivo.setText(!TextUtils.isEmpty(desplazamiento.getMotivo()) ? desplazamiento.getMotivo() : "");
            // The status icon and the status, reason and census texts appear only when status,
            // reason and census are all non-empty. Otherwise all four are hidden, which also
            // resets reused views that showed them for an earlier row.
            if (!TextUtils.isEmpty(desplazamiento.getEstado()) && !TextUtils.isEmpty(desplazamiento.getMotivo()) && !TextUtils.isEmpty(desplazamiento.getCenso())) {
                holder.imageViewAltaBaja.setVisibility(View.VISIBLE);
                holder.textViewAlta.setVisibility(View.VISIBLE);
                holder.textViewMotivo.setVisibility(View.VISIBLE);
                holder.textViewCenso.setVisibility(View.VISIBLE);
                holder.textViewCenso.setText(activity.getString(R.string.item_movements_result_censo) + " " + desplazamiento.getCenso());
                // Status "A" selects the alta icon and "B" the baja icon; other values set no icon
                // here.
                if (!TextUtils.isEmpty(desplazamiento.getEstado()) && desplazamiento.getEstado().equals("A")) {
                    holder.imageViewAltaBaja.setBackgroundResource(R.mipmap.ic_altamovement);
                } else if (!TextUtils.isEmpty(desplazamiento.getEstado()) && desplazamiento.getEstado().equals("B")) {
                    holder.imageViewAltaBaja.setBackgroundResource(R.mipmap.ic_bajamovement);
                }
            } else {
                holder.imageViewAltaBaja.setVisibility(View.GONE);
                holder.textViewAlta.setVisibility(View.GONE);
                holder.textViewMotivo.setVisibility(View.GONE);
                holder.textViewCenso.setVisibility(View.GONE);
            }
        }
        // The header is refreshed only when the last position is bound, and it sums all of group
        // 0's rows. Example: rows with 10, 20 and 5 km give a 35 km total.
        if (childPosition == getItemCount() - 1) {
            setterCount(0, parent);
        }
    }

    @Override
    public int getItemCount() {
        // Row count for RecyclerView; after a filter it is the number of matches.
        return listDataChild.get(listDataHeader.get(0)).size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // The constraint must be non-null. Both the query and each id are lowercased, so
                // matching ignores case. Example: query "ab" matches ids "AB-12" and "xab", and an
                // empty query matches every row because any string contains the empty string.
                String query = constraint.toString().toLowerCase();
                ArrayList<Desplazamiento> filtered = new ArrayList<Desplazamiento>();
                int count = desplazamientoListOriginal.size();
                for (int i = 0; i < count; i++) {
                    Desplazamiento data = desplazamientoListOriginal.get(i);
                    // Each record needs a non-null id, since toLowerCase is called on it.
                    if (data.getIdDesp().toLowerCase().contains(query)) {
                        filtered.add(data);
                    }
                }
                results.count = filtered.size();
                results.values = filtered;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                ArrayList<Desplazamiento> filteredList = (ArrayList<Desplazamiento>) results.values;
                // Stores the matches under the first header, so later getChild and getItemCount
                // calls see only matches while the source list keeps every row.
                listDataChild.put(listDataHeader.get(0), filteredList);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's views. The arrow image and both settlement buttons share this listener and
     * are told apart by view id.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageViewNext;
        public TextView dateDesplazamiento;
        public TextView fromdDesplazamiento;
        public TextView toDesplazamiento;
        public TextView numColmenas;
        public TextView observaciones;
        public Button showAsentInicial;
        public Button showAsentFinal;
        public TextView km_recorridos;
        public TextView textViewlitros;
        public TextView textViewDateCenso;
        public TextView textViewAlta;
        public TextView textViewMotivo;
        public ImageView imageViewAltaBaja;
        public TextView textViewCenso;

        public ChildHolder(View v) {
            super(v);
            this.imageViewNext = (ImageView) v.findViewById(R.id.imageViewNext);
            this.dateDesplazamiento = (TextView) v.findViewById(R.id.textViewDataAviso);
            this.fromdDesplazamiento = (TextView) v.findViewById(R.id.textViewNumAviso_edit);
            this.toDesplazamiento = (TextView) v.findViewById(R.id.textViewFrom_Edit);
            this.numColmenas = (TextView) v.findViewById(R.id.textViewNumC_edit);
            this.observaciones = (TextView) v.findViewById(R.id.textViewObs_edit);
            this.showAsentInicial = (Button) v.findViewById(R.id.showAsentamientoInicial);
            this.showAsentFinal = (Button) v.findViewById(R.id.showAsentamientoFinal);
            this.km_recorridos = (TextView) v.findViewById(R.id.textViewKmRecorridos_edit);
            this.textViewlitros = (TextView) v.findViewById(R.id.textViewlitros_edit);
            this.textViewDateCenso = (TextView) v.findViewById(R.id.textViewDateCenso);
            this.textViewAlta = (TextView) v.findViewById(R.id.textViewAlta);
            this.textViewMotivo = (TextView) v.findViewById(R.id.textViewMotivo);
            this.imageViewAltaBaja = (ImageView) v.findViewById(R.id.imageView_alta);
            this.textViewCenso = (TextView) v.findViewById(R.id.textViewCenso);
            this.imageViewNext.setOnClickListener(this);
            this.showAsentInicial.setOnClickListener(this);
            this.showAsentFinal.setOnClickListener(this);
        }

        /**
         * Reads the position saved as a tag at bind time and fetches the record again from the
         * current first list, so a click after a filter refers to the filtered row at that
         * position.
         */
        public void onClick(View v) {
            int id = v.getId();
            Integer position = (Integer) v.getTag();
            Desplazamiento desplazamiento = (Desplazamiento) getChild(0, position);
            switch (id) {
                case R.id.imageViewNext:{
                    // The clicked view becomes the anchor of the options popup.
                    onOptionsButtonPressed(v, desplazamiento);
                }
                break;
                case R.id.showAsentamientoInicial:{
                    // Looks up the record's initial settlement id in the local database; the
                    // final-settlement button works the same way with its own id.
                    cargarAsentamientoBDD(desplazamiento.getA_inicial());
                }
                break;
                case R.id.showAsentamientoFinal:{
                    cargarAsentamientoBDD(desplazamiento.getA_final());
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Sums the buffer filled by setterCount and then empties it, so a second call without a refill
     * returns 0.
     */
    private int getTotalkilometros() {
        int suma = 0;
        for (int x : totalKm) {
            suma +=x;
        }
        this.totalKm.clear();
        return suma;
    }

    /**
     * Same sum-and-clear step for litres: buffered values 40 and 15 return 55 and leave the list
     * empty.
     */
    private int getTotalLitros() {
        int suma = 0;
        for (int x : totalLitros) {
            suma +=x;
        }
        this.totalLitros.clear();
        return suma;
    }

    private void goToEditDesplazamiento(Context context, Desplazamiento desplazamiento) {
        // The record is passed under the extra key "desplazamiento", which
        // EditDesplazamientoActivity must read with the same key; putExtra accepts it only as a
        // Serializable or Parcelable.
        Intent intent = new Intent(context, EditDesplazamientoActivity.class);
        intent.putExtra("desplazamiento", desplazamiento);
        context.startActivity(intent);
    }
    /**
     * Redraws every row from the current lists without re-running the filter, for use after the
     * backing lists change outside it.
     */
    public void updateListDesplazamientos() {
        notifyDataSetChanged();
    }

    /**
     * Show off options list
     * @param cardView
     * @param desplazamiento
     */
    private void onOptionsButtonPressed(View cardView, Desplazamiento desplazamiento) {
        showOptionsPopupMenu(cardView, desplazamiento);
    }

    /**
     * Show registro options in a popup menu
     * @param cardView
     * @param desplazamiento
     */
    private void showOptionsPopupMenu(View cardView, final Desplazamiento desplazamiento) {
        // The popup is anchored to the clicked view and built from menu_adapter_level_2. Its
        // listener returns true for every item, which marks the click as handled even for ids the
        // switch does not match.
        PopupMenu popup = new PopupMenu(context, cardView);
        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popup.getMenu());
        //adding click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_edit:
                        RecyclerAdapterDesplazamientos.this.goToEditDesplazamiento(context, desplazamiento);
                        break;
                    case R.id.action_share:
                       showDialogOptionsShare(activity, context, desplazamiento);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popup.show(); //showing popup menu
    }

    /**
     * Show up alert dialog with options of share:
     * - Text by email
     * - PDF format (premium only)
     * @param activity Activity used to share the desplazamiento
     */
    private void showDialogOptionsShare(final Activity activity, Context context, final Desplazamiento desplazamiento) {
        // The dialog lists text, PDF and cancel in that order, and the click handler maps
        // positions 0, 1 and 2 to them, so reordering the array means changing the switch too.
        // setCancelable(false) stops back presses and outside touches from closing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(new CharSequence[]{
                                context.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento),
                                context.getString(R.string.share_title_export_to_pdf),
                                context.getString(R.string.txt_resp_cancelar)
                        },
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                switch (position) {
                                    case 0://Text
                                        sendFileWithouthAttachments(activity, desplazamiento);
                                        break;
                                    case 1://PDF
                                    {
                                        // PDF export is open only when the stored plan string
                                        // equals "premium" or "premium_avanzado"; any other value
                                        // shows the premium toast instead.
                                        boolean premium = Vespa.loadDataPremiumVersionVespa(activity).equals("premium") || Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado");
                                        if (!premium) {//Option is disabled
                                            Util.toast(activity.getApplicationContext(),activity.getString(R.string.alert_message_premium));
                                        } else {
                                            // Hands the record and the share title to
                                            // Util.promptForNextAction, with its other arguments
                                            // left null.
                                            Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento),null,null,desplazamiento,null,null,null,null,null);
                                        }
                                    }
                                    break;
                                    case 2:
                                        //Exit dialog
                                        dialog.cancel();
                                        break;
                                }
                            }
                        })
                .setCancelable(false);
        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Send file by email without attachment
     * @param desplazamiento
     */
    private void sendFileWithouthAttachments(Activity activity, Desplazamiento desplazamiento) {
        // Builds a plain-text summary with one labelled line per field, writing missing values as
        // empty text, then opens an app chooser. The second setType call replaces the first, so
        // the intent goes out as text/plain.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        StringBuilder str = new StringBuilder();
        str.append(activity.getString(R.string.alert_message_share_header_num_desplazamiento)).append(desplazamiento.getIdDesp()).append("\n");
        str.append(activity.getString(R.string.alert_message_share_header_fecha_desplazamiento)).append(desplazamiento.getFecha() != null ? desplazamiento.getFecha() : "").append("\n");
        str.append(activity.getString(R.string.alert_message_share_header_a_inicial_despla)).append(desplazamiento.getA_inicial() != null ? desplazamiento.getA_inicial() : "").append("\n");
        str.append(activity.getString(R.string.alert_message_share_header_a_final_despla)).append(desplazamiento.getA_final() != null ? desplazamiento.getA_final() : "").append("\n");
        str.append(activity.getString(R.string.total_header_km_desplazamiento_item)).append(desplazamiento.getKm_recorridos() != null ? desplazamiento.getKm_recorridos() : "").append("\n");
        str.append(activity.getString(R.string.alert_message_share_header_num_colmenas_despla)).append(desplazamiento.getNum_colmenas() != null ? desplazamiento.getNum_colmenas() : "").append("\n");
        str.append(activity.getString(R.string.alert_message_share_header_observaciones_despla)).append(desplazamiento.getObservaciones() != null ? desplazamiento.getObservaciones() : "").append("\n");
        // Adds the email of the user in session as the last field line.
        str.append(activity.getString(R.string.alert_message_share_header_usuario_despla)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento)));
        // A fixed closing text follows the field lines in the message body.
        intent.putExtra(Intent.EXTRA_TEXT, str.toString() + activity.getString(R.string.alert_message_share_extra_text));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_desplazamiento))));
    }

    /**
     * Asynchronous web variant of cargarAsentamientoBDD. It queues a GET on the shared Volley
     * queue, and the response handler shows the dialog. Errors are only logged, so the user sees
     * nothing when the request fails.
     */
    public void cargarAsentamiento(String idAsent) {
        // Uri.encode escapes the id so characters such as spaces or ampersands keep the query
        // string intact.
        String url = "https://vespa-server.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_id.php?idAsent=" + Uri.encode(idAsent);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaAsentamiento(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("TAG", "Error Volley: "+error.toString());
            }
        });
        // The shared request queue is obtained with the activity as its context.
        VolleySingleton.getInstance(this.activity).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The reply's estado field decides the outcome. "1" carries an asentamiento object that Gson
     * parses and the dialog shows; "2" carries a mensaje shown as a long toast; other values do
     * nothing. A missing field throws JSONException, which is only logged.
     */
    private void procesarRespuestaAsentamiento(JSONObject response) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    gson = new Gson();
                    Asentamiento asentamiento = null;
                    JSONObject jsonAsent = response.getJSONObject("asentamiento");
                    asentamiento = gson.fromJson(jsonAsent.toString(), Asentamiento.class);
                    if (asentamiento != null) {
                        showDetailsAsentamientoFull(context, asentamiento);
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(activity.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }
    }

    /**
     * Synchronous local lookup through the DAO factory on the calling thread, which is the UI
     * thread when a row button calls it. No dialog appears when no settlement has that id.
     */
    public void cargarAsentamientoBDD(String idAsent) {
        Asentamiento asentamiento = null;
        asentamiento = DAOFactory.getInstance().getAsentamientoDAO().findById(idAsent);
        if (asentamiento != null) {
            showDetailsAsentamientoFull(context, asentamiento);
        }
    }

    private void showDetailsAsentamientoFull(Context context, Asentamiento asentamiento) {
        // The dialog is final so the back button's listener can dismiss it. It shows the id, date,
        // holding, name, province and municipality of the settlement.
        final Dialog dialog = new Dialog(context);
        //setting custom layout to dialog
        dialog.setContentView(R.layout.dialog_resume_asentamiento);
        Button buttonBack = (Button) dialog.findViewById(R.id.buttonBack);
        //Set asentamiento data in views
        TextView numAsent = (TextView) dialog.findViewById(R.id.el_num_asent);
        TextView nombreAsent = (TextView) dialog.findViewById(R.id.el_nombre_asent);
        TextView explotacionAsent = (TextView) dialog.findViewById(R.id.el_explo_asent);
        TextView dateAsent = (TextView) dialog.findViewById(R.id.el_date_asent);
        TextView provinciaAsent = (TextView) dialog.findViewById(R.id.el_provincia_asent);
        TextView municipioAsent = (TextView) dialog.findViewById(R.id.el_municipio_asent);
        numAsent.setText(asentamiento.getIdAsent());
        dateAsent.setText(asentamiento.getFecha());
        explotacionAsent.setText(asentamiento.getExplotacion());
        nombreAsent.setText(asentamiento.getNombre());
        provinciaAsent.setText(asentamiento.getProvincia());
        municipioAsent.setText(asentamiento.getMunicipio());
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
