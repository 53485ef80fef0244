/*
 * Backs an expandable list of harvest records grouped under string titles, binding each record to
 * a row with its batch code, date and two measurements, plus icons that open the record's hive, an
 * options menu and a barcode view. Filtering by batch code always scans the full list given at
 * construction, writes the matches into the first group and then refreshes the list. The options
 * menu leads to an edit screen or to a share dialog that sends the record as plain text, exports a
 * PDF for premium users or shares a QR image of the same text. The hive icon fetches the hive from
 * a web service with Volley and shows it in a dialog.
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
import android.graphics.Typeface;
import android.net.Uri;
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
import zalradex.com.control_e_erradicacion.activities.EditCosechaActivity;
import zalradex.com.control_e_erradicacion.model.Colmena;
import zalradex.com.control_e_erradicacion.util.BitmapUtils;
import zalradex.com.control_e_erradicacion.util.ImageUtils;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.util.qr.QRCode;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor keeps the caller's header list, child map and full list by reference, not as
 * copies, so changes made by the caller or by filtering are seen on both sides.
 */
public class ExpandableListAdapterCosechas extends BaseExpandableListAdapter
        implements Filterable {

    /**
     * The context inflates rows and reads strings; the activity hosts popup menus and dialogs,
     * starts share choosers and supplies the Volley queue.
     */
    private Context context;
    private Activity activity;
    /**
     * Each title here must be a key in listDataChild with a non-null list, because
     * getChildrenCount and getChild call size() on the looked-up list without checking it.
     */
    private List<String> listDataHeader;
    private HashMap<String, List<Cosecha>> listDataChild;
    /**
     * Used only when parsing a hive response, where it is also re-created before use.
     */
    private Gson gson;
    /**
     * Source for every filter pass. Nothing in this class modifies it, so each constraint is
     * matched against the full set and not against the previous result.
     */
    private List<Cosecha> cosechasOriginalList;

    public ExpandableListAdapterCosechas(Activity activity,
                                         Context context, List<String> listDataHeader,
                                         HashMap<String, List<Cosecha>> listChildData,
                                         List<Cosecha> cosechasAllList) {


        gson = new Gson();
        this.context = context;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listChildData;
        this.cosechasOriginalList = cosechasAllList;
        getFilter();
    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // An empty group yields null instead of an index error; getChildView checks for that null
        // before binding.
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        } else {
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // The id is just the position, and hasStableIds returns false, so ids do not keep a
        // record's identity across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // childPosition is the index of the child

        // get the textview reference and set the value
        final Cosecha cosecha = (Cosecha) getChild(groupPosition, childPosition);

        // Either a freshly inflated row or the recycled convertView ends up here and is returned
        // at the end.
        View rowView = null;
        ChildHolder holder = null;


        // First let's verify the convertView is not null
        if (convertView == null) {
            // This a new view we inflate the new layout
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.group_item_cosechas,
                    null);
            // Now we can fill the layout with the right values
            holder = new ChildHolder();
            // The view lookups are done once per inflated row and kept in the holder, so recycled
            // rows skip findViewById.
            holder.txtBarcode = (TextView) rowView.findViewById(R.id.textViewBarcode);
            holder.txtFecha = (TextView) rowView.findViewById(R.id.textViewDataAviso);
            holder.txtPeso = (TextView) rowView.findViewById(R.id.textViewTipo_edit);
            holder.txtHumedad = (TextView) rowView.findViewById(R.id.textViewEstacion_edit);
            holder.imageViewNext = (ImageView) rowView.findViewById(R.id.imageViewNext);
            holder.txtShowColmena = (ImageView) rowView.findViewById(R.id.showColmena);
            holder.imageView_barcode = (ImageView) rowView.findViewById(R.id.imageView_barcode);

            rowView.setTag(holder);


        } else {

            // Any convertView passed back came from this method, so its tag is always a
            // ChildHolder set below.
            holder = (ChildHolder) convertView.getTag();
            rowView = convertView;


        }

        // When getChild returned null, the row is returned without binding or listeners.
        if (cosecha != null) {

            holder.imageView_barcode.setBackgroundResource(R.drawable.menu_ico_scan);

            // The icon is cleared explicitly because a recycled row may still carry the alert icon
            // from a record that had no batch code.
            if (!TextUtils.isEmpty(cosecha.getBatchCode())) {
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alert_cod_barras48, 0, 0, 0);
            }

            // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
            // string instead of a code.
            holder.txtBarcode.setText(!TextUtils.isEmpty(cosecha.getBatchCode()) ? cosecha.getBatchCode() :
                    context.getString(R.string.title_info_cod_colmena_or_cosecha));
            // Null fields are shown as empty text so that values from a recycled row are not left
            // behind.
            holder.txtFecha.setText(cosecha.getFecha() != null ? cosecha.getFecha() : "");
            holder.txtPeso.setText(cosecha.getHumedad() != null ? cosecha.getHumedad() : "");
            holder.txtHumedad.setText(cosecha.getPeso() != null ? cosecha.getPeso() : "");

            // Listeners are set again on every bind so that they replace those of whichever record
            // used this recycled row before; each one captures the final cosecha of this bind.
            holder.txtShowColmena.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cargarColmena(cosecha.getIdColmena());
                }
            });

            holder.imageViewNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsButtonPressed(v, cosecha);
                }
            });

            holder.imageView_barcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The batch code may be null or empty here; getUserBarCode then shows nothing.
                    getUserBarCode(cosecha.getBatchCode(), cosecha);
                }
            });

        }


        return rowView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws NullPointerException if the title has no list in the map.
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
        View rowView = convertView;
        // The title string is the same object used as the key into listDataChild.
        String headerTitle = (String) getGroup(groupPosition);
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.group_list, null);
        }

        TextView lblListHeader = (TextView) rowView
                .findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        // The count always comes from group 0, which is where filter results are written; for
        // example, a filter keeping 3 of 10 records gives the title followed by "( 3 )".
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");

        return rowView;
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

        // Per the Android Filter contract, performFiltering runs on a worker thread and
        // publishResults on the UI thread, so only the latter touches the map and notifies the
        // list.
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // Both the constraint and each batch code are lower-cased, so matching ignores
                // case: "ab" matches a code "XAB12".
                String filterString = constraint.toString().toLowerCase();

                List<Cosecha> listFilter = new ArrayList<Cosecha>();
                Cosecha cosecha = null;

                // Scanning the full list each time means narrowing and then widening a constraint
                // works; going from "ab12" back to "ab" restores the matches lost in between.
                for (int i = 0; i < cosechasOriginalList.size(); i++) {

                    cosecha = cosechasOriginalList.get(i);

                    // Records with a null batch code never match, even for an empty constraint; an
                    // empty constraint matches every non-null code because contains("") is true.
                    if (cosecha.getBatchCode() != null
                            && cosecha.getBatchCode().toLowerCase().contains(filterString)) {

                        listFilter.add(cosecha);

                    }

                }

                results.count = listFilter.size();
                results.values = listFilter;


                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // The cast holds because performFiltering always stores an ArrayList in values.
                ArrayList<Cosecha> list = (ArrayList<Cosecha>) results.values;
                // Only the first group's list is replaced; other groups are left as they were.
                // Because the map is shared, the caller also sees the filtered list.
                listDataChild.put(listDataHeader.get(0), list);

                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();

            }
        };
        return filter;
    }

    /**
     * View references for one row, stored as the row's tag.
     */
    private class ChildHolder {
        public TextView txtBarcode;
        public TextView txtFecha;
        public TextView txtHumedad;
        public TextView txtPeso;
        public ImageView imageViewNext;
        public ImageView txtShowColmena;
        public ImageView imageView_barcode;
    }

    /**
     * putExtra accepts the record here only because Cosecha is Serializable or Parcelable; the
     * edit screen receives it under the key "cosecha".
     */
    private void goToEditCosecha(Context context, Cosecha cosecha) {

        Intent goToEditCosecha = new Intent(context, EditCosechaActivity.class);
        goToEditCosecha.putExtra("cosecha", cosecha);
        context.startActivity(goToEditCosecha);

    }

    /**
     * For callers that have changed the shared header list or map themselves and need the rows
     * rebuilt.
     */
    public void updateListCosechas() {

        notifyDataSetChanged();

    }

    private void onOptionsButtonPressed(View v, Cosecha cosecha) {

        showOptionsPopupMenu(v, cosecha);

    }

    private void showOptionsPopupMenu(View v, Cosecha cosecha) {

        PopupMenu popup;

        // The menu is anchored to the clicked options icon of the row.
        popup = new PopupMenu(activity, v);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_2, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();

                // Only edit and share are handled; any other item falls through.
                if (id == R.id.action_edit) {

                    goToEditCosecha(context, cosecha);


                } else if (id == R.id.action_share) {


                    showDialogOptionsShare(activity, context, v, cosecha);

                }


                // Returning true marks every click as handled, including ids that match neither
                // branch.
                return true;
            }
        });

        popup.show();
    }

    private void showDialogOptionsShare(final Activity activity, final Context context, final View v,
                                        final Cosecha cosecha) {

        // The four items below map by index to the switch cases: 0 text message, 1 PDF export, 2
        // QR image, 3 cancel.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.alert_message_share_option_dialog_title));

        // add a list
        String[] options = {context.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh),
                context.getString(R.string.share_title_export_to_pdf), context.getString(R.string.generated_qr_code), context.getString(R.string.txt_resp_cancelar)};


        // Because the builder is set non-cancelable, back or an outside touch does not close the
        // dialog; selecting an item closes it, and the last item cancels it explicitly.
        alertDialog.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:

                        sendFileWithouthAttachments(activity, v, cosecha);

                        break;
                    case 1:

                        // The stored version is read twice; only the values "premium" and
                        // "premium_avanzado" allow the PDF export, any other value shows a toast.
                        if (Vespa.loadDataPremiumVersionVespa(activity).equals("premium") ||
                                Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")) {

                            // Only the title and the record are passed; every other argument is
                            // null.
                            Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_cose), null, null, null,
                                    null, null, null, null, cosecha);

                        } else {
                            Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                        }


                        break;
                    case 2:
                        shareQRCode(activity, cosecha);
                        break;
                    case 3:

                        dialog.cancel();

                        break;
                    default:


                        break;
                }
            }
        }).setCancelable(false);
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    private void sendFileWithouthAttachments(Activity activity, View v, Cosecha cosecha) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        // shareIntent is the same object as emailIntent, so the later setType call replaces the
        // rfc822 type set above.
        Intent shareIntent = emailIntent;

        StringBuilder stringBuilder = new StringBuilder();

        // Each line is a localized label, the value and a newline; a null value leaves only the
        // label, so a record with weight 12 gives the weight label followed by 12.
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_num_cosecha) + cosecha.getIdCosecha() + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_fecha_cosecha)
                + (cosecha.getFecha() != null ? cosecha.getFecha() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_producto) + (
                cosecha.getProducto_cosecha() != null ? cosecha.getProducto_cosecha() : "") + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad) + (
                cosecha.getCantidad() != null ? cosecha.getCantidad() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_peso_cosecha)
                + (cosecha.getPeso() != null ? cosecha.getPeso() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_batch_code_cosecha)
                + (cosecha.getBatchCode() != null ? cosecha.getBatchCode() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_humedad_cosecha) +
                (cosecha.getHumedad() != null ? cosecha.getHumedad() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha)
                + (cosecha.getOrigenNectar() != null ? cosecha.getOrigenNectar() : "") + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_descripcion_cosecha)
                + (cosecha.getDescripcion() != null ? cosecha.getDescripcion() : "") + "\n");

        // The logged-in user's email closes the body, before the fixed extra text appended below.
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_usuario_hive) + Vespa.loadUserInSessiomEmail(activity) + "\n");

        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh)));
        shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString() + activity.getString(R.string.alert_message_share_extra_text));

        // A chooser is shown so the user picks the target app each time.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.alert_message_share_send_to,
                activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));


    }

    public void cargarColmena(String idColmena) {

        // Uri.encode escapes the id so that characters such as spaces or & cannot break the query
        // string.
        String url = "https://vespa-app.example/vespa_velutina_mobile/webservicephp/obtener_colmena_por_id.php?idColmena=" + Uri.encode(idColmena);


        // The request is asynchronous; Volley delivers both listeners on the main thread, so they
        // can show toasts and dialogs directly.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                procesarRespuestaColmena(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Any network or parse failure of the request ends in this single toast.
                Util.toast(context, context.getString(R.string.info_dont_register_harvest));

            }
        });

        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);


    }

    private void procesarRespuestaColmena(JSONObject response) {
        String estado;

        try {
            // getString throws JSONException when the key is missing, which is caught below.
            estado = response.getString("estado");

            // Only "1" and "2" are handled; any other status is ignored without feedback.
            switch (estado) {
                case "1":
                    gson = new Gson();
                    JSONObject object = response.getJSONObject("colmena");
                    // The nested "colmena" object is re-serialized and mapped by Gson onto Colmena
                    // fields by name.
                    Colmena colmena = gson.fromJson(object.toString(), Colmena.class);
                    if (colmena != null) {
                        showDetailsColmenaFull(context, colmena);
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    // The server's own message text is shown as is.
                    Toast.makeText(activity.getApplicationContext(), mensaje
                            , Toast.LENGTH_LONG).show();

                    break;
            }

        } catch (JSONException e) {
            // A response missing a required key ends here, with no message to the user.
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Only the barcode value is null-checked before it is set; the other four fields are set
     * straight from the hive's getters.
     */
    private void showDetailsColmenaFull(Context context, Colmena colmena) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_resume_colmena);
        Button btnClose = (Button) dialog.findViewById(R.id.buttonBack);
        TextView txtIdColmena = (TextView) dialog.findViewById(R.id.el_num_asent);
        TextView txtTipoColmena = (TextView) dialog.findViewById(R.id.el_nombre_asent);
        TextView txtNombreExplotacion = (TextView) dialog.findViewById(R.id.el_explo_asent);
        TextView txtFecha = (TextView) dialog.findViewById(R.id.el_date_asent);
        TextView txtCodigoSGA = (TextView) dialog.findViewById(R.id.el_municipio_asent);

        txtIdColmena.setText(colmena.getIdColmena());
        txtFecha.setText(colmena.getFecha());
        txtNombreExplotacion.setText(colmena.getNombre());
        txtTipoColmena.setText(colmena.getTipo());
        txtCodigoSGA.setText(colmena.getCodScanBarras() != null ? colmena.getCodScanBarras() : "");


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is the only action of the dialog's button.
                dialog.dismiss();

            }
        });


        dialog.show();

    }

    private void shareQRCode(Activity activity, Cosecha cosecha) {

        // The image Uri is built synchronously before the chooser opens, so QR generation and
        // decoding run on the calling thread.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(activity, cosecha));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.generated_qr_code)));


    }

    /**
     * @return Uri
     */
    public Uri getLocalBitmapUri(Activity activity, Cosecha cosecha) {


        // Stays null if the QR file is missing or empty, as described below.
        Bitmap qrBitmap = null;

        StringBuilder stringBuilder = new StringBuilder();

        // The text is the same as the plain-text share body, without the extra text appended
        // there.
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_num_cosecha) + cosecha.getIdCosecha() + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_fecha_cosecha)
                + (cosecha.getFecha() != null ? cosecha.getFecha() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_producto) + (
                cosecha.getProducto_cosecha() != null ? cosecha.getProducto_cosecha() : "") + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad) + (
                cosecha.getCantidad() != null ? cosecha.getCantidad() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_peso_cosecha)
                + (cosecha.getPeso() != null ? cosecha.getPeso() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_batch_code_cosecha)
                + (cosecha.getBatchCode() != null ? cosecha.getBatchCode() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_humedad_cosecha) +
                (cosecha.getHumedad() != null ? cosecha.getHumedad() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha)
                + (cosecha.getOrigenNectar() != null ? cosecha.getOrigenNectar() : "") + "\n");
        stringBuilder.append(activity.getString(R.string.alert_message_share_header_descripcion_cosecha)
                + (cosecha.getDescripcion() != null ? cosecha.getDescripcion() : "") + "\n");

        stringBuilder.append(activity.getString(R.string.alert_message_share_header_usuario_hive) + Vespa.loadUserInSessiomEmail(activity) + "\n");

        // The upper-cased country code of the default locale prefixes the batch code in the name
        // passed below; for country ES and code L123 the name is "ESL123", and a null batch code
        // is concatenated as "null".
        String fileSuffix = Locale.getDefault().getCountry().toUpperCase();

        // The whole text block is encoded into a 250 by 250 pixel QR image written to a file.
        File myQRCodeFile = QRCode.from(stringBuilder.toString()).withSize(250, 250).
                file();

        // The image is decoded only when the QR file exists and is not empty. Otherwise qrBitmap
        // stays null and is still passed to getImageUri.
        if (myQRCodeFile != null && myQRCodeFile.length() > 0) {
            qrBitmap = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity, activity.getApplicationContext(),
                    myQRCodeFile, fileSuffix + cosecha.getBatchCode(), null, cosecha);
        }


        // The bitmap, possibly null, is turned into a Uri for the share intent.
        return BitmapUtils.getImageUri(activity.getApplicationContext(), qrBitmap);
    }

    private void getUserBarCode(String userBarCode, Cosecha cosecha) {

        // A null or empty code shows no dialog at all.
        if (!TextUtils.isEmpty(userBarCode)) {

            Dialog alertDialog = new Dialog(activity);
            // The title feature must be requested before setContentView, or Android throws at
            // runtime.
            alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = activity.getLayoutInflater();
            alertDialog.setContentView(inflater.inflate(R.layout.dialog_qr_or_barcode, null));
            ImageView imageView = (ImageView) alertDialog.findViewById(R.id.showQRBarcode);
            Button btnShareQRBarcode = (Button) alertDialog.findViewById(R.id.shareQRBarCode);
            TextView txtBarCode = (TextView) alertDialog.findViewById(R.id.numberBarCode);
            Bitmap bm = null;

            // The image is cleared before encoding so that only the new barcode or the fallback
            // appears.
            imageView.setImageBitmap(null);
            txtBarCode.setText(userBarCode);
            txtBarCode.setVisibility(View.VISIBLE);

            // The share button shares the QR image of the whole record, not the barcode drawn
            // here.
            btnShareQRBarcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    shareQRCode(activity, cosecha);

                }
            });

            try {

                // Encodes the code as an ITF barcode as wide as the screen in pixels and 300
                // pixels high.
                bm = ImageUtils.encodeAsBitmap(userBarCode, BarcodeFormat.ITF, activity.getResources().getDisplayMetrics().widthPixels, 300);

            } catch (WriterException e) {

            }

            // If encoding failed with a WriterException, bm is still null and a bundled barcode
            // drawable is shown instead; the dialog opens in both cases.
            if (bm != null) {
                imageView.setImageBitmap(bm);
                alertDialog.show();
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.barcode));
                alertDialog.show();
            }
        }
    }


}
