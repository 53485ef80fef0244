/*
 * Shows the harvest records (Cosecha) stored under the first header of a header-to-list map, and
 * keeps the fragment's header label updated with the record count on every bind. Filtering by
 * batch code rebuilds that first list from cosechasOriginalList, which is never modified here, so
 * each new query starts again from the full set. Row taps go through ChildHolder.onClick, which
 * reads the record's position from the view tag. From there a tap opens the options popup, a
 * barcode dialog or a hive summary from the local database. The share dialog leads to a plain-text
 * share, a premium-gated prompt, a QR image share, or a printable tag that is captured as a bitmap
 * and sent to the system print service.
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
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.print.PrintHelper;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.EditCosechaActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.CosechasFragment;
import zalradex.com.control_e_erradicacion.util.BitmapUtils;
import zalradex.com.control_e_erradicacion.util.ImageUtils;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.util.qr.QRCode;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Explotacion;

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
 * Adaptador del RecyclerView de cosechas
 *
 */

public class RecyclerAdapterCosechas extends RecyclerView.Adapter<RecyclerAdapterCosechas.ChildHolder> implements Filterable {


    /**
     * Used for inflating rows, reading strings, toasts and most dialogs; activity is used where an
     * Activity is required, such as popup menus, chooser intents and the Volley queue.
     */
    private Context context;
    /**
     * Replaced with a new instance in procesarRespuestaColmena before parsing, so the initial
     * value is only used if nothing else reassigns it.
     */
    private Gson gson = new Gson();

    private Activity activity;
    //Datos a cargar
    private List<String> listDataHeader;
    /**
     * Maps each header to its records, but count, binding, clicks and filter results only ever use
     * the list under listDataHeader.get(0); publishResults swaps that entry for the filtered list.
     */
    private HashMap<String, List<Cosecha>> listDataChild;
    /**
     * Unfiltered source for performFiltering; it is read but never changed here, so clearing the
     * query restores every record.
     */
    private List<Cosecha> cosechasOriginalList = null;


    /**
     * Fragment whose root view contains the R.id.nameGroup label that setterCount rewrites.
     */
    private CosechasFragment parent;

    /**
     * Constructor de la clase
     */
    public RecyclerAdapterCosechas(Activity activity, Context context, List<String> listDataHeader, HashMap<String, List<Cosecha>> listDataChild, List<Cosecha> cosechasOriginalList, CosechasFragment parent) {
        this.context = context;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.cosechasOriginalList = cosechasOriginalList;
        this.parent = parent;
        // The Filter built here is discarded; no filtering runs until a caller invokes filter() on
        // a Filter obtained from getFilter().
        getFilter();
    }

    /**
     * Obteneccion del Child
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    public Object getChild(int groupPosition, int childPosition) {
        // Precondition: the header at groupPosition must exist in listDataChild, otherwise get
        // returns null and size() throws; an empty list yields null instead of an index error.
        if ( listDataChild.get( listDataHeader.get(groupPosition) ).size() == 0 )
            return null;

        // childPosition must be within 0..size-1 of that header's list, or List.get throws
        // IndexOutOfBoundsException.
        return listDataChild.get(listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    /**
     * Numero de hijos del Group
     *
     * @param groupPosition
     * @return
     */
    public int getChildrenCount(int groupPosition) {
        // Same lookup as getChild, so the same header-must-exist precondition applies.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    /**
     * Obtencion del Group
     *
     * @param groupPosition
     * @return
     */
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params from the XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.group_item_cosechas, parent, false);
        return new ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(ChildHolder childHolder, int position) {

        // The adapter is flat: the RecyclerView position indexes straight into group 0's list,
        // e.g. position 2 is the third record under the first header.
        Cosecha cos = (Cosecha) getChild(0, position);
        // Holders are recycled, so the position tags are rewritten on each bind; onClick reads
        // them back to find the record the tapped row currently shows.
        childHolder.imageViewNext.setTag(Integer.valueOf(position));
        childHolder.txtShowColmena.setTag(Integer.valueOf(position));
        childHolder.imageView_barcode.setTag(Integer.valueOf(position));


        // getItemCount is the list size, so with an empty list no bind happens; the null check
        // only covers getChild's empty-list return.
        if (cos != null) {
            childHolder.imageView_barcode.setImageResource(R.drawable.menu_ico_scan);
            // Both branches set the compound drawable explicitly so a recycled row does not keep
            // the alert icon from a record that had no batch code.
            if(!TextUtils.isEmpty(cos.getBatchCode())) {
                childHolder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }else {
                childHolder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alert_cod_barras48, 0, 0, 0);
            }
            childHolder.txtBarcode.setText(!TextUtils.isEmpty(cos.getBatchCode()) ? cos.getBatchCode() :
                      context.getString(R.string.title_info_cod_colmena_or_cosecha));

            /*1. Set data to text view from list*/
            childHolder.txtFecha.setText(cos.getFecha() != null ? cos.getFecha() : "");

            childHolder.txtPeso.setText(cos.getHumedad() != null
                    ? cos.getHumedad() : "");

            childHolder.txtHumedad.setText(cos.getPeso() != null
                    ? cos.getPeso() : "");

            childHolder.txtProducto.setText(cos.getProducto_cosecha() != null
                    ? cos.getProducto_cosecha() : "");

            // Quantity shows "0" for both null and empty strings, unlike the other fields, which
            // fall back to an empty string.
            childHolder.txtCantidad.setText(!TextUtils.isEmpty(cos.getCantidad()) ? cos.getCantidad() : "0");
        }
        // Refreshing the header on every bind keeps the count in line with the current, possibly
        // filtered, list after notifyDataSetChanged.
        setterCount(0, parent);
    }


    /**
     * Requires the fragment's view to exist, since getView() is dereferenced directly. The count
     * always comes from group 0 whatever groupPosition is; e.g. header "Cosechas" with 3 records
     * gives "Cosechas ( 3 ) ".
     */
    public void setterCount(int groupPosition, CosechasFragment cosechasFragment) {
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) cosechasFragment.getView().findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");
    }

    @Override
    public int getItemCount() {
        // Must match what getChild(0, position) can index, so both read the same first-header
        // list.
        return listDataChild.get(listDataHeader.get(0)).size();
    }

    @Override
    public Filter getFilter() {

        // Android's Filter runs performFiltering on a worker thread and publishResults on the main
        // thread, so only publishResults touches adapter state and notifies the view.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResult = new FilterResults();
                // Both the query and each batch code are lower-cased, which makes the match
                // case-insensitive: query "ab" matches batch code "XAB12" through contains.
                String query = constraint.toString().toLowerCase();

                List<Cosecha> filterList = new ArrayList<Cosecha>();
                for (int i = 0; i < cosechasOriginalList.size(); i++) {

                    Cosecha cos = cosechasOriginalList.get(i);

                    // An empty query matches every item; otherwise items with a null batch code
                    // never match.
                    if (query.isEmpty() || (cos.getBatchCode() != null && cos.getBatchCode().toLowerCase().contains(query))) {
                        filterList.add(cos);
                    }
                }

                filterResult.count = filterList.size();
                filterResult.values = filterList;
                return filterResult;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because performFiltering always stores an ArrayList in values.
                ArrayList<Cosecha> filterList = (ArrayList<Cosecha>) results.values;

                // Only the displayed entry is replaced; cosechasOriginalList stays intact for the
                // next query.
                listDataChild.put(listDataHeader.get(0), filterList);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    /**
     * The record travels as an intent extra under the key "cosecha".
     */
    private void goToEditCosecha(Context context, Cosecha cosecha) {
        Intent intent = new Intent(context, EditCosechaActivity.class);
        intent.putExtra("cosecha", cosecha);
        context.startActivity(intent);

    }

    /**
     * Only notifies; a caller must already have changed the list under the first header, or the
     * view redraws the same data.
     */
    public void updateListCosechas() {
        notifyDataSetChanged();
    }

    /**
     * Clase para configurar logica del ChildHolder
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtBarcode;
        public TextView txtFecha;
        public TextView txtPeso;
        public TextView txtHumedad;
        public ImageView imageViewNext;
        public ImageView txtShowColmena;
        public TextView txtProducto;
        public TextView txtCantidad;


        public ImageView imageView_barcode;


        /**
         * Views are looked up once per holder, and the holder itself is the click listener for the
         * arrow, barcode and hive icons, so one onClick handles all three.
         */
        public ChildHolder(View itemView) {
            super(itemView);
            txtBarcode = itemView.findViewById(R.id.textViewBarcode);
            txtFecha = itemView.findViewById(R.id.textViewDataAviso);
            txtPeso = itemView.findViewById(R.id.textViewTipo_edit);
            txtHumedad = itemView.findViewById(R.id.textViewEstacion_edit);
            imageViewNext = itemView.findViewById(R.id.imageViewNext);
            txtShowColmena = itemView.findViewById(R.id.showColmena);
            txtProducto = itemView.findViewById(R.id.textViewProducto_edit);
            txtCantidad = itemView.findViewById(R.id.textViewCantidad_edit);

            imageView_barcode = itemView.findViewById(R.id.imageView_barcode);

            imageViewNext.setOnClickListener(this);
            imageView_barcode.setOnClickListener(this);
            txtShowColmena.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int opc = v.getId();
            // The position comes from the tag set in onBindViewHolder rather than from the holder,
            // so it reflects the last bind of this row.
            Integer position = (Integer) v.getTag();
            // Looked up once and reused by the barcode and hive branches; the options branch
            // repeats the same lookup.
            Cosecha cos = (Cosecha) getChild(0, position);

            if (opc == R.id.imageViewNext) {
                onOptionsButtonPressed(v, (Cosecha) getChild(0, position));
            } else if (opc == R.id.imageView_barcode) {
                // An empty or null batch code is handled inside getUserBarCode with a toast
                // instead of a dialog.
                getUserBarCode(cos.getBatchCode(), cos);
            } else if (opc == R.id.showColmena) {
                // Uses the local DAO lookup; the web-service variant cargarColmena is not reached
                // from this click.
                cargarColmenaBDD(cos.getIdColmena());
            }

        }
    }

    private void onOptionsButtonPressed(View view, Cosecha CosechaPassed) {
        showOptionsPopupMenu(view, CosechaPassed);
    }


    /**
     * The popup is anchored to the tapped arrow. Returning true from the listener marks every item
     * click as handled, including ids that match neither branch.
     */
    private void showOptionsPopupMenu(final View v, final Cosecha cos) {

        PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_level_2, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.action_edit) {
                    goToEditCosecha(context, cos);
                } else if (id == R.id.action_share) {
                    showDialogOptionsShare(activity, context, v, cos);
                }

                return true;
            }

        });
        popupMenu.show();

    }

    /**
     * The item order fixes the switch indices 0 to 4. setCancelable(false) blocks back-press and
     * outside taps, so the dialog closes only through an item choice, cancel included.
     */
    private void showDialogOptionsShare(final Activity activity, final Context context, final View view, final Cosecha cosecha) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(new CharSequence[]{
                                context.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh),
                                context.getString(R.string.share_title_export_to_pdf),
                                context.getString(R.string.generated_qr_code),
                                context.getString(R.string.harvest_production),
                                context.getString(R.string.txt_resp_cancelar)},

                        (dialog, which) -> {
                                switch (which) {
                                    case 0:
                                        sendFileWithouthAttachments(activity, view, cosecha);
                                        break;
                                    case 1:
                                        // Only the stored values "premium" and "premium_avanzado"
                                        // unlock the PDF option; any other value shows the premium
                                        // toast.
                                        if(!Vespa.loadDataPremiumVersionVespa(activity).equals("premium") &&
                                                !Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")
                                        ) {
                                            Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                        } else {
                                            // The prompt gets the activity, a title and the
                                            // harvest record; every other argument is passed as
                                            // null.
                                            Util.promptForNextAction(activity
                                                    , activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_cose)
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , null
                                                    , cosecha);
                                        }
                                        break;
                                    case 2:
                                        shareQRCode(activity,cosecha);
                                        break;
                                    case 3:
                                        showDetailsCosechaTag(activity, cosecha);
                                        break;
                                    case 4:
                                        dialog.cancel();
                                        break;
                                }
                            }
                ).setCancelable(false);
        builder.create().show();
    }

    /**
     * Lists the first six produccion_cosecha entries plus cancel at index 6; only entries 3 and 4
     * open the tag dialog, and the other indices close it with no further action.
     */
    private void showDialogOptionsShareByProduct(final Activity activity, final Context context, final View view, final Cosecha cosecha) {

        // The array resource must hold at least six entries, or building the items throws
        // ArrayIndexOutOfBoundsException.
        String[] stringArray = activity.getResources().getStringArray(R.array.produccion_cosecha);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.sample_choose_tag))
                .setItems(new CharSequence[]{
                                stringArray[0],
                                stringArray[1],
                                stringArray[2],
                                stringArray[3],
                                stringArray[4],
                                stringArray[5],
                                context.getString(R.string.txt_resp_cancelar)},

                        (dialog, which) -> {
                            switch (which) {

                                case 0:
                                    break;
                                case 1:
                                    break;
                                case 2:
                                    break;
                                case 3:
                                    showDetailsCosechaTag(activity, cosecha);
                                    break;
                                case 4:
                                    showDetailsCosechaTag(activity, cosecha);
                                    break;
                                case 5:
                                    break;
                                case 6:
                                    dialog.cancel();
                                    break;
                            }
                        }
                ).setCancelable(true);
        builder.create().show();
    }



    /**
     * Builds one labelled line per field, with null fields written as empty text, then appends the
     * session user's email and a fixed closing text.
     */
    private void sendFileWithouthAttachments(final Activity activity, final View view, final Cosecha cosecha) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");

        String datos = activity.getString(R.string.alert_message_share_header_num_cosecha)
                + cosecha.getIdCosecha() + "\n"
                + activity.getString(R.string.alert_message_share_header_fecha_cosecha) + (cosecha.getFecha() != null ?
                                                                         cosecha.getFecha() : "") + "\n"
                + activity.getString(R.string.alert_message_share_option_dialog_title_item_one_producto)
                + (cosecha.getProducto_cosecha() != null ? cosecha.getProducto_cosecha() : "") + "\n"
                + activity.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad)
                + (cosecha.getCantidad() != null ? cosecha.getCantidad() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_peso_cosecha)
                + (cosecha.getPeso() != null ? cosecha.getPeso() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_batch_code_cosecha)
                + (cosecha.getBatchCode() != null ? cosecha.getBatchCode() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_humedad_cosecha)
                + (cosecha.getHumedad() != null ? cosecha.getHumedad() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha)
                + (cosecha.getOrigenNectar() != null ? cosecha.getOrigenNectar() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_descripcion_cosecha)
                + (cosecha.getDescripcion() != null ? cosecha.getDescripcion() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_usuario_hive)
                + Vespa.loadUserInSessiomEmail(activity) + "\n";

        // Replaces the earlier message/rfc822 type, so the chooser offers apps that accept plain
        // text.
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        /* Fill it with Data */
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject,
                activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive_coseh)));
        intent.putExtra(Intent.EXTRA_TEXT, datos + activity.getString(R.string.alert_message_share_extra_text));

        /* Send it off to the Activity Chooser */
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.alert_message_share_send_to,
                activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));

    }

    /**
     * Uri.encode escapes the id so characters such as spaces or & cannot change the query. The
     * request is asynchronous on the shared Volley queue; Volley delivers the response on the main
     * thread, so procesarRespuestaColmena can show dialogs directly.
     */
    public void cargarColmena(String idColmena) {
        final String url = "https://harvest-service.example/vespa_velutina_mobile/webservicephp/obtener_colmena_por_id.php?idColmena="
                + Uri.encode(idColmena);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaColmena(response);

            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors only show a toast; no retry or fallback to the
                        // local database happens here.
                        Util.toast(context, context.getString(R.string.info_dont_register_harvest));
                    }
                });

        VolleySingleton.getInstance(activity).addToRequestQueue(request);
    }

    private void procesarRespuestaColmena(JSONObject response) {

        try {
            // "estado" selects the branch: "1" shows the hive, "2" shows the server's message, and
            // any other value does nothing. A missing key throws JSONException and is only logged.
            String estado = response.getString("estado");

            switch (estado) {
                case "1"://registro encontrado
                    gson = new Gson();
                    JSONObject json_colmena = response.getJSONObject("colmena");

                    // Gson maps the nested "colmena" object onto Colmena by field name; JSON keys
                    // with no matching field are ignored.
                    Colmena colmena = gson.fromJson(json_colmena.toString(), Colmena.class);

                    if (colmena != null) {
                        showDetailsColmenaFull(context, colmena);
                    }
                    break;

                case "2"://registro no encontrado
                    String message = response.getString("mensaje");
                    Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    break;

            }
        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());

        }

    }

    /**
     * Synchronous local lookup on the calling thread, which here is the UI thread from a row
     * click.
     */
    private void cargarColmenaBDD(String idColmena) {
        Colmena colmena = DAOFactory.getInstance().getColmenaDAO().findById(idColmena);
        if (colmena != null) {
            showDetailsColmenaFull(context, colmena);
        } else {
            Util.toast(context, context.getString(R.string.info_dont_register_harvest));
        }
    }

    /**
     * Each call builds a new Dialog from dialog_resume_colmena and reuses that layout's view ids
     * for the hive fields; the close button only dismisses it.
     */
    private void showDetailsColmenaFull(Context context, Colmena colmena) {

        final Dialog resumeColmena = new Dialog(context);
        resumeColmena.setContentView(R.layout.dialog_resume_colmena);
        Button btnClose = (Button) resumeColmena.findViewById(R.id.buttonBack);

        TextView numColmena = (TextView) resumeColmena.findViewById(R.id.el_num_asent);
        TextView nombre = (TextView) resumeColmena.findViewById(R.id.el_nombre_asent);
        TextView tipo = (TextView) resumeColmena.findViewById(R.id.el_explo_asent);
        TextView fecha = (TextView) resumeColmena.findViewById(R.id.el_date_asent);
        TextView scan = (TextView) resumeColmena.findViewById(R.id.el_municipio_asent);

        numColmena.setText(colmena.getIdColmena());
        fecha.setText(colmena.getFecha());
        tipo.setText(colmena.getNombre());
        nombre.setText(colmena.getTipo());
        // A null scan code is shown as empty text; the other fields are passed to setText as they
        // are.
        scan.setText(colmena.getCodScanBarras() != null ? colmena.getCodScanBarras() : "");

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumeColmena.dismiss();
            }
        });
        resumeColmena.show();
    }

    /**
     * Fills a full-screen label form. Holder, holding code and settlement come from a chained
     * lookup (colmena, then asentamiento through getApiario, then explotacion), and each step runs
     * only if the previous one found a row. The fields of any step not reached keep their layout
     * defaults.
     */
    private void showDetailsCosechaTag(Activity activity, Cosecha cosecha) {
        String[] stringArray = activity.getResources().getStringArray(R.array.produccion_cosecha);
        final Dialog tagDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        tagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tagDialog.setContentView(R.layout.tag_harvest_extraction);
        final NestedScrollView ll_parent = (NestedScrollView) tagDialog.findViewById(R.id.ns);
        ImageView btn_print = (ImageView) tagDialog.findViewById(R.id.btnprint);

        TextView kg = (TextView) tagDialog.findViewById(R.id.kg);
        EditText titu = (EditText) tagDialog.findViewById(R.id.ed_titu);
        EditText code_explo = (EditText) tagDialog.findViewById(R.id.code_explo);
        EditText asentam = (EditText) tagDialog.findViewById(R.id.ed_asentamiento);
        EditText date_extraction = (EditText) tagDialog.findViewById(R.id.date_extraction);
        EditText content_kg = (EditText) tagDialog.findViewById(R.id.content_kg);
        EditText num_lote = (EditText) tagDialog.findViewById(R.id.num_lote);
        EditText num_lote_depo = (EditText) tagDialog.findViewById(R.id.num_lote_depo);
        EditText country_origen = (EditText) tagDialog.findViewById(R.id.country_origen);

        Colmena colmena = DAOFactory.getInstance().getColmenaDAO().findById(cosecha.getIdColmena());
        if (colmena != null) {
            Asentamiento asentamiento = DAOFactory.getInstance().getAsentamientoDAO().findById(colmena.getApiario());
            if (asentamiento != null) {
                Explotacion explotacion = DAOFactory.getInstance().getEplotacionDAO().findByExploIdFami(asentamiento.getExplotacion(), "10");
                if (explotacion != null) {
                    titu.setText(explotacion.getNombreTitular());
                    code_explo.setText(explotacion.getId().getExplo());
                }
                asentam.setText(asentamiento.getNombre());
            }
        }

        // Only entries 3 and 4 of produccion_cosecha pick "kg" and "g"; everything else, a null
        // product included, falls back to "mg o ml".
        if (stringArray[3].equals(cosecha.getProducto_cosecha()))
            kg.setText(activity.getString(R.string.harvest_production_kg, "kg"));
        else if (stringArray[4].equals(cosecha.getProducto_cosecha()))
            kg.setText(activity.getString(R.string.harvest_production_kg, "g"));
        else
            kg.setText(activity.getString(R.string.harvest_production_kg, "mg o ml"));

        // The date, weight and lot fields are EditTexts, so the user can change them before
        // printing; the printed image shows whatever they contain at that moment.
        date_extraction.setText(cosecha.getFecha());

        content_kg.setText(cosecha.getPeso());

        // The lot number falls back to the harvest date when the record has no batch code.
        num_lote.setText(!TextUtils.isEmpty(cosecha.getBatchCode()) ? cosecha.getBatchCode() : cosecha.getFecha());

        num_lote_depo.setText("0");

        // Country code plus display name in the default locale, e.g. locale en_US gives "US:
        // United States".
        country_origen.setText(Locale.getDefault().getCountry() + ": " + Locale.getDefault().getDisplayCountry());

        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture happens before dismiss, while the dialog's views are still attached
                // and drawn.
                printBitmap(activity, ll_parent, cosecha);
                tagDialog.dismiss();
            }
        });

        tagDialog.show();

    }

    /**
     * Hides the print button so it is not in the capture. The job name joins date and product with
     * "_", and string concatenation turns null fields into "null", e.g. "F_null" for a record with
     * no product.
     */
    private void printBitmap(Activity activity, NestedScrollView scrollView, Cosecha cosecha) {
        scrollView.findViewById(R.id.btnprint).setVisibility(View.GONE);

        Bitmap capturedScreenBitmap = takeScreenshot(scrollView);

        String name = cosecha.getFecha() +
                "_" + cosecha.getProducto_cosecha();

        // When the device has no print support, the captured bitmap is discarded and nothing is
        // shown to the user.
        if (PrintHelper.systemSupportsPrint()) {
            PrintHelper printHelper = new PrintHelper(activity);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            printHelper.printBitmap(name, capturedScreenBitmap);
        }
    }

    /**
     * Captura la vista sin la altura del boton de imprimir
     */
    private Bitmap takeScreenshot(View scrollView) {

        // The height subtracts the print button's last measured height, e.g. a 1200-pixel-tall
        // view with a 96-pixel button yields a 1104-pixel bitmap. Bitmap.createBitmap throws if
        // either dimension is zero or less, such as before layout.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(),
                scrollView.getHeight() - scrollView.findViewById(R.id.btnprint).getHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children into the bitmap at the view's own origin,
        // producing an off-screen copy of the form.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the image URI produced by
     * getLocalBitmapUri.
     */
    private void shareQRCode(Activity activity, Cosecha c) {

        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");

        intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(activity, c));

        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.generated_qr_code)));

    }

    /**
     * Encodes the same text as the plain-text share into a 250x250 QR file, then decodes it into a
     * labelled bitmap and turns that into a shareable URI.
     */
    public Uri getLocalBitmapUri(Activity activity, Cosecha cosecha) {

        Uri bmpUri = null;

        String datos = activity.getString(R.string.alert_message_share_header_num_cosecha)
                + cosecha.getIdCosecha() + "\n"
                + activity.getString(R.string.alert_message_share_header_fecha_cosecha) + (cosecha.getFecha() != null ?
                                                                         cosecha.getFecha() : "") + "\n"
                + activity.getString(R.string.alert_message_share_option_dialog_title_item_one_producto)
                + (cosecha.getProducto_cosecha() != null ? cosecha.getProducto_cosecha() : "") + "\n"
                + activity.getString(R.string.alert_message_share_option_dialog_title_item_one_cantidad)
                + (cosecha.getCantidad() != null ? cosecha.getCantidad() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_peso_cosecha)
                + (cosecha.getPeso() != null ? cosecha.getPeso() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_batch_code_cosecha)
                + (cosecha.getBatchCode() != null ? cosecha.getBatchCode() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_humedad_cosecha)
                + (cosecha.getHumedad() != null ? cosecha.getHumedad() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_origen_nectar_cosecha)
                + (cosecha.getOrigenNectar() != null ? cosecha.getOrigenNectar() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_descripcion_cosecha)
                + (cosecha.getDescripcion() != null ? cosecha.getDescripcion() : "") + "\n"
                + activity.getString(R.string.alert_message_share_header_usuario_hive)
                + Vespa.loadUserInSessiomEmail(activity) + "\n";

        // The label is the upper-cased country code plus the batch code, e.g. "ES" and "L42" give
        // "ESL42"; a null batch code is concatenated as "null".
        String codeName = Locale.getDefault().getCountry().toUpperCase() + cosecha.getBatchCode();
        File file = QRCode.from(datos).withSize(250, 250).file();

        Bitmap bmp = null;
        // A missing or empty QR file leaves bmp null, and that null is still passed on to
        // getImageUri.
        if (file != null && file.length() > 0) {
            bmp = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity,
                    activity.getApplicationContext(), file, codeName, null, cosecha);
        }

        bmpUri = BitmapUtils.getImageUri(activity.getApplicationContext(), bmp);

        return bmpUri;
    }

    /**
     * Shows the batch code as an ITF barcode sized to the screen width and 300 pixels high, and
     * shares the QR record from the same dialog.
     */
    private void getUserBarCode(final String barCode, final Cosecha cosechaSelected) {

        if (!TextUtils.isEmpty(barCode)) {

            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = activity.getLayoutInflater();
            dialog.setContentView(inflater.inflate(R.layout.dialog_qr_or_barcode, null));

            ImageView imageViewQRBarcode = (ImageView) dialog.findViewById(R.id.showQRBarcode);
            Button shareButton = (Button) dialog.findViewById(R.id.shareQRBarCode);
            TextView numberBarCode = (TextView) dialog.findViewById(R.id.numberBarCode);

            Bitmap bitmap = null;
            // The image starts cleared and is set only after encoding, once it is known whether
            // the barcode or the fallback drawable is shown.
            imageViewQRBarcode.setImageBitmap(bitmap);

            numberBarCode.setText(barCode);
            numberBarCode.setVisibility(View.VISIBLE);

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing sends the full-record QR image from shareQRCode, not the barcode
                    // shown in the dialog.
                    shareQRCode(activity, cosechaSelected);
                }
            });


            try {
                // A WriterException is swallowed and leaves bitmap null, which selects the bundled
                // barcode drawable below.
                bitmap = ImageUtils.encodeAsBitmap(barCode,
                        BarcodeFormat.ITF,
                        activity.getResources().getDisplayMetrics().widthPixels,
                        300);
            } catch (WriterException e) {
            }

            if (bitmap != null) {
                imageViewQRBarcode.setImageBitmap(bitmap);
                dialog.show();
            } else {
                imageViewQRBarcode.setImageBitmap(BitmapFactory.
                        decodeResource(activity.getResources(), R.drawable.barcode));
                dialog.show();
            }

        } else {
            // Reached for a null or empty batch code, so no dialog is built.
            Util.toast(context, context.getString(R.string.info_dont_register_hive_or_harvest));

        }
    }

}
