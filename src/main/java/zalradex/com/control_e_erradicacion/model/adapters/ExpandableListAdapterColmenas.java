/*
 * Drives a two-level expandable list of Colmena records: group headers come from listDataHeader,
 * and each header's rows come from the listDataChild map. Each row view is inflated once and
 * reused through ChildHolder. Every bind wires three controls. One shows the Asentamiento record,
 * fetched with Volley when the network is up and read from the local DAO otherwise. One opens a
 * popup menu to record, edit or share. One shows a QR code of the barcode. The filter scans
 * colmenasOriginalList by barcode and writes the matches back into the map under the first header,
 * so group 0 is the group that gets narrowed.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.RecordingActivity;
import zalradex.com.control_e_erradicacion.util.BitmapUtils;
import zalradex.com.control_e_erradicacion.util.DisplaySupport;
import zalradex.com.control_e_erradicacion.util.ImageUtils;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.util.qr.QRCode;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Filterable so that a search query can narrow the rows. Every call to getFilter builds
 * a new Filter object bound to this adapter.
 */
public class ExpandableListAdapterColmenas extends BaseExpandableListAdapter implements Filterable {

    /**
     * context is used to inflate views and load strings; activity is used to start activities,
     * build popups and dialogs, and reach the Volley queue.
     */
    private Context context;
    private Gson gson = new Gson();
    private Activity activity;
    private List<String> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<Colmena>> listDataChild;
    /**
     * Holds the full, unfiltered list that performFiltering scans. The adapter only reads it, and
     * filtered results go into listDataChild instead.
     */
    private List<Colmena> colmenasOriginalList;

    /**
     * Keeps the caller's collections by reference rather than copying them. Changes the caller
     * makes later appear after notifyDataSetChanged, and the filter's writes reach the caller's
     * map. listDataHeader needs at least one entry before filtering or drawing a header, because
     * both use index 0.
     */
    public ExpandableListAdapterColmenas(Activity activity, Context context, List<String> listDataHeader,
                                         HashMap<String, List<Colmena>> listChildData, List<Colmena> colmenasOriginalList) {
        this.context = context;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.colmenasOriginalList = colmenasOriginalList;
        // The Filter built here is not stored, so this call changes nothing; filtering only
        // happens through a Filter that callers obtain themselves.
        this.getFilter();

    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // An empty child list returns null here instead of letting List.get throw
        // IndexOutOfBoundsException. getChildView then skips binding when it receives null.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0)
            return null;
        else
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: after filtering,
        // the same id can name a different Colmena.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Colmena colmena = (Colmena) getChild(groupPosition, childPosition);

        ChildHolder holder = null;

        // Only a new row is inflated and has its views looked up. A recycled convertView reuses
        // the ChildHolder kept in its tag, so findViewById runs once per row view rather than once
        // per bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.group_item_colmenas, null);
            holder = new ChildHolder();
            holder.txtBarcode                  = (TextView)convertView.findViewById(R.id.textViewBarcode);
            holder.txtFecha                    = (TextView)convertView.findViewById(R.id.textViewDataAviso);
            holder.txtTipo                     = (TextView)convertView.findViewById(R.id.textViewTipo_edit);
            holder.txtNombre                   = (TextView)convertView.findViewById(R.id.textViewEstacion_edit);
            holder.imageViewNext               = (ImageView) convertView.findViewById(R.id.imageViewNext);
            holder.txtShowApiario              = (ImageView) convertView.findViewById(R.id.showApiario);
            holder.txtLastInspection = (TextView) convertView.findViewById(R.id.textViewUltimaInspeccion_edit);
            holder.imageView_barcode = (ImageView) convertView.findViewById(R.id.imageView_barcode);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder)convertView.getTag();
        }

        // Every view is set again on each bind, with null fields shown as empty strings, because a
        // recycled row still shows the previous Colmena's values.
        if (colmena != null) {
            holder.imageView_barcode.setBackgroundResource(R.drawable.scanear_ticket);
            // A null or empty barcode shows the alert icon on the left plus a placeholder string.
            // A present barcode clears the icon, which matters when a recycled row had one.
            if(!TextUtils.isEmpty(colmena.getCodScanBarras())){
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else{
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alert_cod_barras48, 0, 0, 0);
            }
            holder.txtBarcode.setText(!TextUtils.isEmpty(colmena.getCodScanBarras()) ? colmena.getCodScanBarras() : this.context.getString(R.string.title_info_cod_colmena_or_cosecha));
            holder.txtFecha.setText(colmena.getFecha() != null ? colmena.getFecha() : "");
            holder.txtNombre               .setText(colmena.getNombre() != null ? colmena.getNombre() : "");
            holder.txtTipo                 .setText(colmena.getTipo()   != null ? colmena.getTipo() : "");
            holder.txtLastInspection.setText(colmena.getUltimaInspeccion() == null ? "" : colmena.getUltimaInspeccion());
            // Listeners are replaced on each bind so that they capture this row's colmena. The
            // online branch queries the web service by the apiario id; the offline branch looks up
            // the same id in the local database.
            holder.txtShowApiario          .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(Util.checkNetwork(activity)) {
                        cargarAsentamiento(colmena.getApiario());
                    }else{
                        cargarAsentamientoBDD(activity, colmena);
                    }
                }
            });
            holder.imageViewNext           .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onOptionsButtonPressed(view, colmena);
                }
            });
            holder.imageView_barcode      .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getUserQR shows nothing when the barcode is null or empty, so rows without a
                    // barcode do not react to this button.
                    getUserQR(colmena.getCodScanBarras(), colmena);
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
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
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.group_list,
                    null);
        }

        TextView nameGroup = (TextView) convertView
                .findViewById(R.id.nameGroup);
        nameGroup.setTypeface(null, Typeface.BOLD);
        // The number in brackets is the child count of group 0, whatever groupPosition is. With a
        // single header "Header" holding 12 rows, the text reads "Header ( 12 ) ".
        nameGroup.setText(headerTitle + " ( " + getChildrenCount(0)+ " ) ");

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


    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // only publishResults touches the adapter's map and calls notifyDataSetChanged.
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Matching is a case-insensitive substring test on the barcode: the query "ab"
                // matches "XAB12", since "xab12" contains "ab". An empty query matches every
                // Colmena with a non-null barcode. A Colmena without a barcode is never included.
                String filterString = constraint.toString().toLowerCase();
                ArrayList<Colmena> results = new ArrayList<>();
                for (int i = 0; i < colmenasOriginalList.size(); i++) {
                    final Colmena colmena = colmenasOriginalList.get(i);
                    if (colmena.getCodScanBarras() != null && colmena.getCodScanBarras().toLowerCase().contains(filterString)) {
                        results.add(colmena);
                    }
                }
                // count is the number of matches; zero still produces an empty list that
                // publishResults installs.
                filterResults.count = results.size();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The matches replace group 0's child list in the shared map, so the caller's map
                // is changed too. The list is redrawn even when no match remains.
                listDataChild.put(listDataHeader.get(0), (ArrayList<Colmena>)results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * holder class for child row data views
     */
    private class ChildHolder {
        public TextView txtFecha;
        public TextView txtBarcode;
        public TextView txtTipo;
        public TextView txtNombre;
        public ImageView txtShowApiario;
        public ImageView imageViewNext;
        public TextView txtLastInspection;
        public ImageView imageView_barcode;
    }

    /**
     * Passes the whole Colmena as an extra under the key "colmena", the same key
     * goToRecordActivity uses.
     */
    private void goToEditColmena(Context context, Colmena colmena) {
        final Intent intent = new Intent(context, EditColmenaActivity.class);
        intent.putExtra("colmena", colmena);
        context.startActivity(intent);
    }

    /**
     * Redraws the rows after the caller has changed the shared header list or child map in place,
     * since the adapter holds those collections by reference.
     */
    public void updateListColmenas() {
        notifyDataSetChanged();
    }


    private void onOptionsButtonPressed(View view,final Colmena colmena) {
        showOptionsPopupMenu(view,colmena);
    }

    /**
     * Items come from menu_adapter_level_2_colmenas. Any id other than record, edit or share falls
     * to the empty default. Returning true marks every click as handled.
     */
    private void showOptionsPopupMenu(View v,final Colmena colmena) {
        final PopupMenu menu = new PopupMenu(activity, v);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_2_colmenas, menu.getMenu());

        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.action_record:{
                        goToRecordActivity(activity,  colmena);
                        break;
                    }
                    case R.id.action_edit:{
                        goToEditColmena(context, colmena);
                        break;
                    }
                    case R.id.action_share:{
                        showDialogOptionsShare(activity, context, v, colmena);
                        break;
                    }
                    default:{}
                }
                return true;
            }
        });
        menu.show();
    }


    private void goToRecordActivity(Activity activity, Colmena colmena) {
        final Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra("colmena",colmena);
        activity.startActivity(intent);
    }

    /**
     * The order of the items fixes the which index. 0 mails a text summary. 1 calls
     * Util.promptForNextAction only for the two premium levels and shows a toast otherwise. 2
     * shares a QR image. 3 cancels. Because the dialog is not cancelable, back or an outside tap
     * cannot close it; only an item can.
     */
    private void showDialogOptionsShare(final Activity a, Context context, final View anchor, final Colmena colmena){
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(new CharSequence[]{context.getString(R.string.alert_message_share_option_dialog_title_item_one_hive),
                                             context.getString(R.string.share_title_export_to_pdf),
                                             context.getString(R.string.generated_qr_code),
                                             context.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0 :{
                                sendFileWithouthAttachments(a, anchor, colmena);
                                break;
                            }
                            case 1 :{
                                // loadDataPremiumVersionVespa may be called twice. Any value other
                                // than the two premium strings leads to the toast.
                                if (Vespa.loadDataPremiumVersionVespa(a).equals("premium") ||
                                    Vespa.loadDataPremiumVersionVespa(a).equals("premium_avanzado")
                                ){
                                    Util.promptForNextAction(a, a.getString(R.string.alert_message_share_option_dialog_title_item_one_hive),null, null, null, null, null, null, colmena, null);
                                }else{
                                    Util.toast(a.getApplicationContext(),a.getString(R.string.alert_message_premium));
                                }
                                break;
                            }
                            case 2 :{
                                shareQRCode(a, colmena);
                                break;
                            }
                            case 3 :{
                                dialog.cancel();
                            }
                        }
                    }
                }).setCancelable(false);
        builder.create().show();
    }

    private void sendFileWithouthAttachments(Activity activity, View anchor, Colmena colmena){
        // send email
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        // Builds one labelled line per field. A null field becomes an empty string so its label
        // still appears, and the last line is the email of the user in session.
        final StringBuilder builder = new StringBuilder();
        builder.append(  activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n")
                .append( activity.getString(R.string.alert_message_share_header_apiario_hive)).append(colmena.getApiario() != null ? colmena.getApiario() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_nombre_hive)).append(colmena.getNombre() != null ? colmena.getNombre() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_frames_hive)).append(colmena.getFrames() != null ? colmena.getFrames() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_tipo_hive)).append(colmena.getTipo() != null ? colmena.getTipo() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_origen_hive)).append(colmena.getOrigen() != null ? colmena.getOrigen() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_alzas_hive)).append(colmena.getAlzas() != null ? colmena.getAlzas() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_fecha_hive)).append(colmena.getFecha() != null ? colmena.getFecha() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append(colmena.getNombreReina() != null ? colmena.getNombreReina() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_raza_hive)).append(colmena.getRaza() != null ? colmena.getRaza() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append(colmena.getCodScanBarras() != null ? colmena.getCodScanBarras() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");

        // This replaces the message/rfc822 type set above, so the chooser lists every app that
        // accepts plain text, not only mail apps.
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject and the chooser title are format strings filled with other string resources.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT  , activity.getString(R.string.alert_message_share_subject,activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive)));
        sendIntent.putExtra(Intent.EXTRA_TEXT     , builder.toString()
                +activity.getString(R.string.alert_message_share_extra_text));
        activity.startActivity(Intent.createChooser(sendIntent,
                activity.getString(R.string.alert_message_share_send_to,activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
    }



    /**
     * Runs asynchronously: the request goes on the shared Volley queue, and the matching listener
     * runs later on the main thread. The id is URL-encoded, so characters such as spaces or &
     * cannot break the query string. Every network or HTTP failure shows the same
     * info_dont_register_hive toast.
     */
    public void cargarAsentamiento(String idAsent) {
        String url = "https://vespa-service.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_id.php?idAsent=" + Uri.encode(idAsent);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaAsentamiento(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Util.toast(context, context.getString(R.string.info_dont_register_hive));
                    }
                }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);
    }

    /**
     * Expects an estado of "1" together with an asentamiento object, or an estado of "2" together
     * with a mensaje to show. Any other estado is ignored. A missing key throws JSONException,
     * which is only logged, so the user sees nothing.
     */
    private void procesarRespuestaAsentamiento(JSONObject response) {

        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    gson = new Gson();
                    JSONObject jsonAsentamiento = response.getJSONObject("asentamiento");
                    Asentamiento asentamiento;
                    // Gson maps the JSON fields onto Asentamiento by field name. A null result,
                    // such as from a JSON null, opens no dialog.
                    asentamiento = gson.fromJson(jsonAsentamiento.toString(), Asentamiento.class);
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
     * Offline path: looks up the Asentamiento in the local DAO by the Colmena's apiario id. When
     * no record is stored, nothing is shown and no message appears.
     */
    private void cargarAsentamientoBDD(Activity activity, Colmena colmenaSelect) {
        Asentamiento asentamiento = DAOFactory.getInstance().getAsentamientoDAO().findById(colmenaSelect.getApiario());
        if (asentamiento != null) {
            showDetailsAsentamientoFull(context, asentamiento);
        }
    }

    /**
     * Fills a plain Dialog with six fields of the record. The back button dismisses it.
     */
    private void showDetailsAsentamientoFull(final Context context, Asentamiento asentamiento) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_resume_asentamiento);

        Button closeDialog = (Button) dialog.findViewById(R.id.buttonBack);
        TextView numeroAsent = (TextView) dialog.findViewById(R.id.el_num_asent);
        TextView nombreAsent = (TextView) dialog.findViewById(R.id.el_nombre_asent);
        TextView exploAsent = (TextView) dialog.findViewById(R.id.el_explo_asent);
        TextView fechaAsent = (TextView) dialog.findViewById(R.id.el_date_asent);
        TextView provinciaAsent = (TextView) dialog.findViewById(R.id.el_provincia_asent);
        TextView municipioAsent = (TextView) dialog.findViewById(R.id.el_municipio_asent);

        numeroAsent.setText(asentamiento.getIdAsent());
        fechaAsent.setText(asentamiento.getFecha());
        exploAsent.setText(asentamiento.getExplotacion());
        nombreAsent.setText(asentamiento.getNombre());
        provinciaAsent.setText(asentamiento.getProvincia());
        municipioAsent.setText(asentamiento.getMunicipio());

        closeDialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * The URI comes from getLocalBitmapUri, which renders the QR on the calling thread before the
     * chooser opens.
     */
    private void shareQRCode(Activity activity, Colmena colmena) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(activity,colmena));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.generated_qr_code)));
    }

    /**
     * Returns a content URI for a QR image of the Colmena's text summary, built from the same
     * labelled lines as the mail body. BitmapUtils captions the image with textQR.
     */
    public Uri getLocalBitmapUri(Activity activity,Colmena colmena) {

        final StringBuilder builder = new StringBuilder();
        builder
            .append( activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n")
            .append( activity.getString(R.string.alert_message_share_header_apiario_hive)).append(colmena.getApiario() != null ? colmena.getApiario() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_nombre_hive)).append(colmena.getNombre() != null ? colmena.getNombre() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_frames_hive)).append(colmena.getFrames() != null ? colmena.getFrames() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_tipo_hive)).append(colmena.getTipo() != null ? colmena.getTipo() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_origen_hive)).append(colmena.getOrigen() != null ? colmena.getOrigen() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_alzas_hive)).append(colmena.getAlzas() != null ? colmena.getAlzas() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_fecha_hive)).append(colmena.getFecha() != null ? colmena.getFecha() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append(colmena.getNombreReina() != null ? colmena.getNombreReina() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_raza_hive)).append(colmena.getRaza() != null ? colmena.getRaza() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append(colmena.getCodScanBarras() != null ? colmena.getCodScanBarras() : "").append("\n")
            .append( activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        final String messageForQRCodeColmena = builder.toString();
        // textQR is the device's country code in upper case followed by the barcode. With locale
        // es_ES and barcode 0042 it is "ES0042". Java string concatenation turns a null barcode
        // into the suffix "null".
        final String textQR = Locale.getDefault().getCountry().toUpperCase() + colmena.getCodScanBarras();

        Bitmap bitmap = null;
        File qr;
        // QRCode writes a 250x250 image to a file. The file is decoded and captioned only when it
        // exists and is not empty.
        qr = QRCode.from(messageForQRCodeColmena).withSize(250,250).file();
        if(qr != null && qr.length() > 0) {
            bitmap = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity, activity.getApplicationContext(), qr, textQR, colmena, null);
        }

        // When no QR file was produced, bitmap is still null at this point and is passed to
        // getImageUri as it is.
        return BitmapUtils.getImageUri(activity.getApplicationContext(), bitmap);
    }

    /**
     * Follows the same flow as shareQRCode, but takes the image from getLocalBitmapUriBarCode. A
     * null URI from that method is still placed in the extra.
     */
    private void shareBarCode(Activity activity, Colmena colmena) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUriBarCode(activity,colmena));
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.generated_qr_code)));
    }

    /**
     * Encodes the full text summary as a 600x300 CODE_128 barcode, writes it as a PNG into the
     * public Downloads folder, and returns a URI for a captioned copy.
     */
    public Uri getLocalBitmapUriBarCode(Activity activity, Colmena colmena) {

        final StringBuilder builder = new StringBuilder();
        builder
                .append( activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n")
                .append( activity.getString(R.string.alert_message_share_header_apiario_hive)).append(colmena.getApiario() != null ? colmena.getApiario() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_nombre_hive)).append(colmena.getNombre() != null ? colmena.getNombre() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_frames_hive)).append(colmena.getFrames() != null ? colmena.getFrames() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_tipo_hive)).append(colmena.getTipo() != null ? colmena.getTipo() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_origen_hive)).append(colmena.getOrigen() != null ? colmena.getOrigen() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_alzas_hive)).append(colmena.getAlzas() != null ? colmena.getAlzas() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_fecha_hive)).append(colmena.getFecha() != null ? colmena.getFecha() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append(colmena.getNombreReina() != null ? colmena.getNombreReina() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_raza_hive)).append(colmena.getRaza() != null ? colmena.getRaza() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append(colmena.getCodScanBarras() != null ? colmena.getCodScanBarras() : "").append("\n")
                .append( activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        final String messageForBarColmena = builder.toString();
        final String textBar = Locale.getDefault().getCountry().toUpperCase() + colmena.getCodScanBarras();
        Uri bmpUri = null;
        Bitmap bitmapBarCode;
        File file;
        Bitmap bitmap = null;
        try {
            // A WriterException, for example when the text cannot be encoded in this format,
            // returns null at once, so no file is written.
            bitmapBarCode = ImageUtils.encodeAsBitmap(messageForBarColmena, BarcodeFormat.CODE_128, 600, 300);
        } catch (WriterException e) {
            e.printStackTrace();
            bitmapBarCode = null;
            return bmpUri;
        }

        try {
            // The file name embeds the whole summary text, line breaks included, along with the
            // session email.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "Colmena_" + messageForBarColmena + "_del_usuario_" + Vespa.loadUserInSessiomEmail(activity) + ".png");

            // Creates the Downloads folder if it is absent. When the folder already exists, mkdirs
            // just returns false without throwing.
            file.getParentFile().mkdirs();

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bitmapBarCode.compress(Bitmap.CompressFormat.PNG, 90, out);
            // A non-empty file is decoded and captioned the same way as in the QR path. Otherwise
            // the raw barcode bitmap is shared without a caption.
            if(file.length() > 0) {
                bitmap = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity, activity.getApplicationContext(), file, textBar, colmena, null);
            }else{
                bitmap = bitmapBarCode;
            }
            out.close();
            bmpUri = BitmapUtils.getImageUri(activity.getApplicationContext(), bitmap);
        } catch (IOException e) {
            // On IOException, bmpUri stays null and null is returned.
            e.printStackTrace();
        }

        return bmpUri;
    }


    /**
     * Shows a dialog with a QR code of the barcode alone, not the text summary, sized to the
     * screen. Its button shares the summary QR from getLocalBitmapUri. Nothing happens for an
     * empty barcode.
     */
    private void getUserQR(String codigoScan, Colmena colmena) {

        if (!TextUtils.isEmpty(codigoScan)) {// Si contiene algo

            // cl is always empty, so the error level passed below is always M.
            String cl = "";

            Bitmap bitmap = null;
            try {
                // Use M by default when none was given
                final String error_level = TextUtils.isEmpty(cl) ? "M": cl;

                final Point displaySize = DisplaySupport.getDeviceSize(activity);

                // square QR code, 85% of the screen width
                int width = (displaySize.x * 85 / 100);

                // Width uses integer math with the multiplication first. A screen 1080 pixels wide
                // gives 1080*85/100 = 918, so the code is 918x918; dividing first would give
                // 85/100 = 0.
                bitmap = ImageUtils.encodeAsBitmapGen(codigoScan, BarcodeFormat.QR_CODE, width, width,error_level);
            }catch (WriterException e){}

            // A failed encode leaves bitmap null, so no dialog appears and the user gets no
            // message.
            if (bitmap != null){
                final Dialog dialog = new Dialog(activity);
                // requestFeature has to run before setContentView, or Android throws
                // AndroidRuntimeException.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                final View view = activity.getLayoutInflater().inflate(R.layout.dialog_qr_or_barcode, null);
                dialog.setContentView(view);
                final ImageView imgQR = (ImageView) dialog.findViewById(R.id.showQRBarcode);
                final Button shareQR = (Button) dialog.findViewById(R.id.shareQRBarCode);
                imgQR.setImageBitmap(bitmap);
                dialog.show();
                shareQR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareQRCode(activity, colmena);
                    }
                });
            }
        }
    }

    /**
     * Shows the barcode digits as text in a dialog, with a share button that sends the captioned
     * CODE_128 image from getLocalBitmapUriBarCode. Nothing happens for an empty barcode.
     */
    private void getUserBarCode(String codigoScan,Colmena colmena) {
        if (!TextUtils.isEmpty(codigoScan)) {// Si contiene algo

            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            final View view = activity.getLayoutInflater().inflate(R.layout.dialog_qr_or_barcode, null);
            dialog.setContentView(view);
            final ImageView imgQR = (ImageView) dialog.findViewById(R.id.showQRBarcode);
            final Button shareQR = (Button) dialog.findViewById(R.id.shareQRBarCode);
            final TextView numberBarCode = (TextView) dialog.findViewById(R.id.numberBarCode);
            imgQR.setImageBitmap(null);
            numberBarCode.setText(codigoScan);
            numberBarCode.setVisibility(View.VISIBLE);
            shareQR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareBarCode(activity, colmena);
                }
            });
            Bitmap barcodeBitmap = null;
            try {
                // ZXing's ITF writer accepts only an even count of digits. Any other value throws
                // WriterException, which leaves barcodeBitmap null.
                barcodeBitmap = ImageUtils.encodeAsBitmap(codigoScan, BarcodeFormat.ITF, activity.getResources().getDisplayMetrics().widthPixels, 300);
            } catch (WriterException e) {
            }
            if(barcodeBitmap != null) {
                dialog.show();
            }else{
                // When encoding fails, the bundled barcode drawable fills the image view before
                // the dialog opens.
                Bitmap bitmapDefaultCode =  BitmapFactory.decodeResource(activity.getResources(), R.drawable.barcode);
                imgQR.setImageBitmap(bitmapDefaultCode);
                dialog.show();
            }
        }
    }
}
