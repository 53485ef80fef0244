/*
 * Feeds an expandable list whose group titles map to lists of asentamientos, and binds each child
 * row to its name, date, estacion, explotacion and an image taken from local attachment files, or
 * a home icon when none is found. The filter rebuilds the first group's children from the
 * unfiltered list by matching explotacion text. Row controls open a popup to edit, view or share
 * an asentamiento, open a plants dialog after a fixed delay, or show an info alert. Sharing builds
 * a text summary of the fields and can attach PNG copies of attachment images saved to the
 * Downloads folder. A Volley path and a local database path both end in the same plants dialog,
 * and both replace the shared plant fields on each call.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.DetailAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.model.Att;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.PlantasAbejas;
import zalradex.com.modelovespa.server.servicio.PlantasAbejasInsertar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adaptador de la lista expandible de asentamientos
 */

public class ExpandableListAdapterAsentamientos extends BaseExpandableListAdapter implements Filterable {

    private static final String urlFail = "http://backend.example/app_android/modulo_vespa_velutina/mockups/1.jpg";
    /**
     * Directory where local attachment files are looked up by their attachment name. It is built
     * once in the constructor, so it does not change if the string resource would resolve
     * differently later.
     */
    private final String fileSdcard;
    /**
     * Used for inflating rows, Picasso loads, toasts and the dialog builders.
     */
    private Context context;
    /**
     * Used for popup menus, the share chooser, the plants dialogs and reading the session email
     * and plan level.
     */
    private Activity activity;
    /**
     * The list order sets the group positions, and each title must be a key in listDataChild; a
     * missing key gives a null list, and the size and get calls on it throw.
     */
    private List<String> listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<Asentamiento>> listDataChild;

    /**
     * The unfiltered source. Every query searches this list, so a new query starts again from the
     * full set instead of narrowing the previous result.
     */
    private List<Asentamiento> asentamientosOriginalList;

    /**
     * Parses the server's attachment array in procesarRespuesta. The plant parsers create their
     * own Gson instances instead of using this one.
     */
    private Gson gson;

    /**
     * Inside the popup and share methods, a parameter with the same name shadows this field and
     * carries the row view captured when the row was bound.
     */
    private View viewShare;
    /**
     * Replaced by the database read in cargarAdaptadorPlantasAbejasBDD or by the server parse in
     * procesarRespuestaabejas, then passed to the plants dialog as its list.
     */
    private List<PlantasAbejas> plantasAbejasList;
    /**
     * Checks record for the asentamiento's idPlanta, taken either from the database or from the
     * server, and handed to CustomAdapterPlantas. A later call overwrites it.
     */
    private PlantasAbejasInsertar plantaAbejasInsertaExt;

    /**
     * Replaced on every row bind by cargarAttsAsentamientoBDD and by procesarRespuesta, so it
     * holds the attachments of the last row handled. sendFileWithAttachments uses its own local
     * list with the same name.
     */
    List<Attachment> attachmentList;


    /**
     * The adapter stores the given list and map references as they are. Callers that change them
     * in place must call notifyDataSetChanged, for example through updateListAsentamientos.
     */
    public ExpandableListAdapterAsentamientos(Activity activity, Context context,
                                              List<String> listDataHeader,
                                              HashMap<String, List<Asentamiento>> listDataChild,
                                              List<Asentamiento> asentamientosList) {
        gson = new Gson();
        this.context = context;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.asentamientosOriginalList = asentamientosList;
        // getFilter builds a new Filter on each call, and this one is discarded, so the call has
        // no lasting effect on the adapter.
        getFilter();
        // As an example, if the section title resource were "Asentamientos", the path would end in
        // "/FieldApp/VespaVelutina/media/asentamientos", under the external storage root.
        fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/FieldApp/VespaVelutina/media/" + context.getString(R.string.title_section_asentamiento_level2_tab).toLowerCase();

    }

    /**
     * Returns null only when the group's list is empty. Otherwise it indexes the list directly, so
     * a childPosition out of range throws IndexOutOfBoundsException.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        if (this.listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0)
            return null;
        else
            return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    /**
     * The child id is simply the position. Because hasStableIds returns false, the list does not
     * carry these ids across data changes.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reuses convertView through the ChildHolder stored in its tag. When getChild returns null,
     * nothing is rebound, so a recycled view keeps the texts and listeners of the row it showed
     * before.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Asentamiento asentamiento = (Asentamiento) getChild(groupPosition, childPosition);
        final ChildHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the layout parameters of the XML root are not
            // applied. The parent list lays the row out itself.
            convertView = inflater.inflate(R.layout.group_item_asentamientos,
                    null);
            // viewShare keeps only the most recently inflated row view. The share action searches
            // the row's own view for the image to export.
            viewShare = convertView;
            // The holder caches the findViewById lookups once per inflated view, so recycled views
            // skip them on later binds.
            holder = new ChildHolder();
            holder.imgAsentamiento = (ImageView) convertView.findViewById(R.id.imageView_aviso);
            holder.imageViewNext = (ImageView) convertView.findViewById(R.id.imageViewNext);
            holder.nameAsent = (TextView) convertView.findViewById(R.id.textViewNombreAsentamiento);
            holder.dateAsent = (TextView) convertView.findViewById(R.id.textViewDataAviso);
            holder.estacionAsent = (TextView) convertView.findViewById(R.id.textViewEstacion_edit);
            holder.exploAsent = (TextView) convertView.findViewById(R.id.textViewNumAviso);
            holder.btnViewPlants = (Button) convertView.findViewById(R.id.buttonControles);
            holder.btnInfo = (Button) convertView.findViewById(R.id.buttonInfo);
            convertView.setTag(holder);
        } else
            holder = (ChildHolder) convertView.getTag();
        if (asentamiento != null) {
            // Mostramos las imagenes si hay alguna
            if (holder.imgAsentamiento != null) holder.imgAsentamiento.setTag(null);
            // Queries the attachment DAO on every bind, on the thread that draws the list. It may
            // start a Picasso load of a local file and set the "hasAtt" tag checked below.
            cargarAttsAsentamientoBDD(activity,asentamiento,holder);
            if (holder.imgAsentamiento != null) {
                // The "hasAtt" tag is set by cargarAttsAsentamientoBDD when a local file was
                // loaded. The home icon is drawn only when no such tag exists, so it does not
                // overwrite a local image. The tag is cleared before each bind, so a recycled view
                // does not keep it for later rows.
                if (holder.imgAsentamiento.getTag() == null) {
                    holder.imgAsentamiento.setTag(null);
                    // fit() scales the image to the ImageView's size and waits for layout if the
                    // view has not been measured yet.
                    Picasso.with(context).load(R.drawable.ic_home32black).fit().into(holder.imgAsentamiento);
                }
            }
            holder.nameAsent.setText(asentamiento.getNombre());
            holder.dateAsent.setText(asentamiento.getFecha());
            holder.estacionAsent.setText(asentamiento.getEstacion());
            holder.exploAsent.setText(asentamiento.getExplotacion());
            // The row view is captured in a final local, so the share action acts on this row's
            // image view rather than on the most recently inflated one.
            final View rowView = convertView;
            // Listeners are set again on every bind. On a recycled view this replaces the ones
            // from the earlier row, so clicks act on the asentamiento shown now.
            holder.imageViewNext.setOnClickListener(view -> onOptionsButtonPressed(view, rowView, asentamiento));
            holder.btnViewPlants.setOnClickListener(view -> callListPlants(activity, asentamiento));
            // Shows a static informational alert with an empty title. It does not depend on the
            // row's asentamiento.
            holder.btnInfo.setOnClickListener(view -> {
                Util.alert(activity, "", activity.getString(R.string.info_plants));
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws a NullPointerException if the header at this position has no entry in
        // listDataChild.
        return this.listDataChild.get(
                this.listDataHeader.get(groupPosition)).size();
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
            convertView = infalInflater.inflate(R.layout.group_list, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");
        convertView.setClickable(false);
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are positions that move when the filter swaps a group's list, so the adapter reports
        // them as unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        // Per the Filter contract, performFiltering runs on a worker thread and publishResults
        // runs on the UI thread. Only publishResults touches the adapter's map.
        return new Filter() {


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults filterResults = new FilterResults();
                // Callers must pass a non-null constraint, because toString is called on it. Both
                // sides are lowercased, so matching ignores case: the query "Ab" matches the
                // explotacion "XABY".
                final String query = constraint.toString().toLowerCase();
                final List<Asentamiento> results = new ArrayList<>();

                // An empty query matches every item, because contains("") is true, and this
                // restores the full list. Every item must have a non-null explotacion, or the
                // toLowerCase call below throws.
                for (int i = 0; i < asentamientosOriginalList.size(); i++) {
                    Asentamiento asentamiento = asentamientosOriginalList.get(i);
                    if (asentamiento.getExplotacion().toLowerCase().contains(query)) {
                        results.add(asentamiento);
                    }
                }
                filterResults.count = results.size();
                filterResults.values = results;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // The values are the ArrayList built in performFiltering. The raw cast is why
                // unchecked warnings are suppressed.
                ArrayList resultList = (ArrayList) results.values;
                // Always and only the first group in the list
                listDataChild.put(listDataHeader.get(0), resultList);
                // The view is refreshed for every result, including a query that matches nothing.
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Holds the view references of one inflated child row and is stored as that row's tag.
     */
    private class ChildHolder {
        public ImageView imgAsentamiento;
        public ImageView imageViewNext;
        public TextView nameAsent;
        public TextView dateAsent;
        public TextView estacionAsent;
        public TextView exploAsent;
        public Button btnViewPlants;
        public Button btnInfo;

    }

    /**
     * Asks the server for the attachments of this asentamiento's explotacion. Volley delivers the
     * response or error on the main thread, so both listeners can touch the row's ImageView
     * directly.
     */
    public void cargarAdaptador(Context context, Asentamiento asentamiento, ChildHolder hold) {

        String url = "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_attachments_por_id.php?explotacion=" + asentamiento.getExplotacion();


        // REQUEST JSONObjequest

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuesta(response, asentamiento, hold);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the row falls back to the home icon.
                Picasso.with(context).load(R.drawable.ic_home32black).fit().into(hold.imgAsentamiento);
            }
        });

        // Adds the request to the shared queue and returns at once. The image is set later, when
        // the response arrives.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }

    /**
     * An estado of "1" loads the matching attachments and "2" shows the server's message as a
     * toast. Any other estado does nothing, and a missing key or wrong type is only logged.
     */
    private void procesarRespuesta(JSONObject response, Asentamiento asentamiento, ChildHolder hold) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("attachments");

                    // Gson maps the JSON array onto Att objects by field name, so the JSON keys
                    // must match Att's fields.
                    Att[] atts = gson.fromJson(jsonArray.toString(), Att[].class);
                    attachmentList = new ArrayList<>();

                    // Se recorre el arraylist y se busca la coincidencia por explotacion para mostrar la imagen correspondiente
                    for (int i = 0; i < atts.length; i++) {
                        // Only attachments whose explotacion is non-empty and equal to the
                        // asentamiento's own are used. With the explotacion "E1", an entry with
                        // "E2" or an empty value is skipped.
                        if (asentamiento.getExplotacion() != null &&
                                !TextUtils.isEmpty(asentamiento.getExplotacion()) &&
                                atts[i].getExplotacion() != null && !TextUtils.isEmpty(atts[i].getExplotacion()) &&
                                asentamiento.getExplotacion().equals(atts[i].getExplotacion())) {

                            Attachment attachment = new Attachment(atts[i].getExplotacion(), atts[i].getCategoria(),
                                    atts[i].getUrlphoto(), atts[i].getType(), atts[i].getName(), atts[i].getSource());

                            attachmentList.add(attachment);
                            // Each match overwrites the stored attachment URL, so after the loop
                            // the asentamiento keeps the last match's URL.
                            asentamiento.setAttachments(attachment.getUrlphoto());

                            // Cargar la imagenen el layout para mostrar una imagen representativa
                            Picasso.with(context).load(attachment.getUrlphoto()).fit().into(hold.imgAsentamiento);
                        }
                    }

                    break;

                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }

    /**
     * Muestra la imagen del asentamiento en su respectivo layout
     *
     * @param activity
     * @param asentamiento
     * @param hold
     */
    private void cargarAttsAsentamientoBDD(Activity activity, Asentamiento asentamiento, ChildHolder hold) {

        // The attachments are read from the local database for the session user's email and this
        // asentamiento's explotacion. The list replaces the shared field.
        attachmentList = new ArrayList<>(DAOFactory.getInstance().getAttachmentDAO().findByUserAndExplo(Vespa.loadUserInSessiomEmail(activity), asentamiento.getExplotacion()));

        // Each attachment overwrites the asentamiento's stored URL. Only attachments whose file
        // exists locally start an image load and set the "hasAtt" tag; with several files, each
        // starts a load into the same view. An empty list leaves the tag null, so the caller draws
        // the home icon.
        for (Attachment attachment : attachmentList) {
                    // The file is looked up by attachment name directly under fileSdcard; for
                    // example, the name "a.jpg" resolves to fileSdcard + "/a.jpg".
                    File file = new File(fileSdcard + "/" + attachment.getName());
                    asentamiento.setAttachments(attachment.getUrlphoto());
                    if (file.exists()) {
                        Picasso.with(activity.getApplicationContext()).load(file).fit().into(hold.imgAsentamiento);
                        hold.imgAsentamiento.setTag("hasAtt");
                    }
                }
    }



    private void goToEditAsentamiento(Context context, Asentamiento asentamiento) {
        Intent intent = new Intent(context, EditAsentamientoActivity.class);
        // This putExtra overload requires Asentamiento to be Serializable or Parcelable.
        // EditAsentamientoActivity reads it back under the key "asentamiento".
        intent.putExtra("asentamiento", asentamiento);
        context.startActivity(intent);
    }


    /**
     * For callers that changed the header list or the child map in place, this redraws the list
     * from their current contents.
     */
    public void updateListAsentamientos() {
        notifyDataSetChanged();
    }


   /**
    * viewShare here is the row view captured in getChildView, passed on to the share dialog.
    */
   private void onOptionsButtonPressed(View view, View viewShare, Asentamiento asentamiento) {

        showOptionsPopupMenu(view, viewShare, asentamiento);
    }


    /**
     * @param viewItem View del item de la interfaz
     * @param viewShare
     */
    private void showOptionsPopupMenu(View viewItem, View viewShare, Asentamiento asentamiento) {
        // An appcompat PopupMenu anchored to the row's arrow icon. The menu resource must contain
        // the three ids handled below.
        PopupMenu popup = new PopupMenu(activity, viewItem);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_2_asent, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Any other item id is ignored, and returning true still marks the click as
                // handled.
                switch (menuItem.getItemId()) {
                    case R.id.action_edit:
                        goToEditAsentamiento(context, asentamiento);
                        break;
                    case R.id.action_view_asent:
                        goToViewAsentamiento(context, asentamiento);
                        break;
                    case R.id.action_share:
                        showDialogOptionsShare(activity, context, viewShare, asentamiento);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }


    private void goToViewAsentamiento(Context context, Asentamiento asentamiento) {
        // The context parameter is not used; the launch goes through the adapter's activity field.
        DetailAsentamientoActivity.launch(activity, asentamiento);

    }


    /**
     * Se muestra las opciones para compartir el suministro junto a los avisos qcon o sin atts
             *
             * @param activity
     * @param context
             */
    private void showDialogOptionsShare(Activity activity, Context context, View viewShare, Asentamiento asentamiento) {
        // The order of the item array matches the indexes 0 to 3 in the switch, so reordering one
        // means changing the other. With setCancelable(false), the back key does not close the
        // dialog; tapping an item does.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(
                        new CharSequence[]
                                {context.getString(R.string.alert_message_share_option_dialog_title_item_one_asent),
                                        context.getString(R.string.alert_message_share_option_dialog_title_item_two_asent),
                                        context.getString(R.string.share_title_export_to_pdf),
                                        context.getString(R.string.txt_resp_cancelar)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        sendFileWithouthAttachments(activity, asentamiento);
                                        break;
                                    case 1:
                                        sendFileWithAttachments(activity, viewShare, asentamiento, "image/*");
                                        break;
                                    case 2:
                                        // Only the plan values "premium" and "premium_avanzado"
                                        // allow the PDF option; every other value shows a toast.
                                        // The loaded value must be non-null, or equals throws.
                                        if (Vespa.loadDataPremiumVersionVespa(activity).
                                                equals("premium")
                                                ||
                                                Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")) {
                                            Util.promptForNextAction(
                                                    activity, activity.getString(R.string.
                                                            alert_message_share_option_dialog_title_item_one_asent),
                                                    null, asentamiento, null, null, null,
                                                    null, null, null);
                                        } else
                                            Util.toast(activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                        break;
                                    case 3:
                                        dialog.cancel();
                                        break;
                                }
                            }
                        }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Se envia el fichero sin adjuntos
     *
     * @param context
     * @param asentamiento
     */
    private void sendFileWithouthAttachments(Activity context, Asentamiento asentamiento) {
        // Builds a text-only summary. Each nullable field shown with a null check is written as an
        // empty string, so a missing field leaves its label followed by nothing.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("message/rfc822");
        StringBuilder builder = new StringBuilder();

        // Suministro para compartir
        builder.append(context.getString(R.string.alert_message_share_header_num_asent))
                .append(asentamiento.getIdAsent()).append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_fecha_asent))
                .append(asentamiento.getFecha() != null ? asentamiento.getFecha() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_explo_asent))
                .append(asentamiento.getExplotacion() != null ? asentamiento.getExplotacion() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_nombre_asent))
                .append(asentamiento.getNombre() != null ? asentamiento.getNombre() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_paraje_Asent))
                .append(asentamiento.getParaje() != null ? asentamiento.getParaje() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_municipio_asent))
                .append(asentamiento.getMunicipio() != null ? asentamiento.getMunicipio() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_provincia_asent))
                .append(asentamiento.getProvincia() != null ? asentamiento.getProvincia() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_estacion_asent))
                .append(asentamiento.getEstacion() != null ? asentamiento.getEstacion() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_cultivo_asent))
                .append(asentamiento.getCultivo() != null ? asentamiento.getCultivo() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_nm_colmenas_asent))
                .append(asentamiento.getNm_colmenas() != null ? asentamiento.getNm_colmenas() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_tipo_colmena_asent))
                .append(asentamiento.getTipo_colmena() != null ? asentamiento.getTipo_colmena() : "").append("m").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_latitud_asent))
                .append(asentamiento.getLatitud() != null ? asentamiento.getLatitud() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_longitud_asent))
                .append(asentamiento.getLongitud() != null ? asentamiento.getLongitud() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_altitud_asent))
                .append(asentamiento.getAltitud() != null ? asentamiento.getAltitud() : "").append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_obs_asent)).append(asentamiento.getObservaciones()).append("\n");
        builder.append(context.getString(R.string.alert_message_share_header_usuario_asent))
                .append(Vespa.loadUserInSessiomEmail(context)).append("\n");
        // This second setType replaces "message/rfc822", so the intent goes out as "text/plain".
        share.setType("text/plain");

        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        share.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.alert_message_share_subject, context.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
        share.putExtra(android.content.Intent.EXTRA_TEXT,
                builder.toString() + context.getString(R.string.alert_message_share_extra_text));
        // The chooser lets the user pick the target app. Its title and the subject are built from
        // the same singular asentamiento string.
        context.startActivity(Intent.createChooser(share,
                context.getString(R.string.alert_message_share_send_to, context.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
    }


    /**
     * Se envia el fichero V sin adjunto o con adjunto
     *
     * @param activity
     * @param asentamiento
     * @param mimeType     es de tipo JPEG | PNG si tiene o no adjunto
     */
    private void sendFileWithAttachments(Activity activity, View view, Asentamiento asentamiento, String mimeType) {
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        String mimeTypeLoacal = "";
        // Reads this user's attachments for the explotacion from the local database, independently
        // of the field that row binding fills.
        List<Attachment> attachmentList = new ArrayList<>(DAOFactory.getInstance().getAttachmentDAO().findByUserAndExplo(Vespa.loadUserInSessiomEmail(activity), asentamiento.getExplotacion()));
        // Sharing with attachments needs at least one attachment of this asentamiento. When the list
        // is empty, a message is shown instead.
        if (attachmentList != null && attachmentList.size() > 0) {
            for (Attachment attachment : attachmentList) {
                // Each attachment needs a non-null type, or startsWith throws. Only types starting
                // with "image/" are loaded and exported.
                if (attachment.getType().startsWith("image/")) {
                    // Recuperamos la referencia del UI de la imagen
                    ImageView imageShare = (ImageView) view.findViewById(R.id.imageView_aviso);
                    // Loads the attachment source into the row's image view. In the success
                    // callback the bitmap now shown in that view is saved to a file, and its URI
                    // is added to imageUris.
                    Picasso.with(activity.getApplicationContext()).load(attachment.getSource()).fit()
                            .placeholder(R.mipmap.ic_launcher).error(R.color.red).into(imageShare, new Callback() {
                        @Override
                        public void onSuccess() {
                            ImageView imageShareLoaded = (ImageView) view.findViewById(R.id.imageView_aviso);
                            imageUris.add(getLocalBitmapUri(activity, imageShareLoaded, asentamiento, attachment));
                        }
                        @Override
                        public void onError() {
                        }
                    });
                    mimeTypeLoacal = "image/*";
                }
            }
            // If no attachment is an image, the value stays "" and a message says this option is
            // unavailable. An empty attachment list shows a different message in the outer else.
            if (mimeTypeLoacal.equals(mimeType)) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                share.setType("message/rfc822");
                StringBuilder builder = new StringBuilder();
                // Suministro para compartir
                builder.append(activity.getString(R.string.alert_message_share_header_num_asent))
                        .append(asentamiento.getIdAsent()).append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_fecha_asent))
                        .append(asentamiento.getFecha() != null ? asentamiento.getFecha() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_explo_asent))
                        .append(asentamiento.getExplotacion() != null ? asentamiento.getExplotacion() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_nombre_asent))
                        .append(asentamiento.getNombre() != null ? asentamiento.getNombre() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_paraje_Asent))
                        .append(asentamiento.getParaje() != null ? asentamiento.getParaje() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_municipio_asent))
                        .append(asentamiento.getMunicipio() != null ? asentamiento.getMunicipio() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_provincia_asent))
                        .append(asentamiento.getProvincia() != null ? asentamiento.getProvincia() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_estacion_asent))
                        .append(asentamiento.getEstacion() != null ? asentamiento.getEstacion() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_cultivo_asent))
                        .append(asentamiento.getCultivo() != null ? asentamiento.getCultivo() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_nm_colmenas_asent))
                        .append(asentamiento.getNm_colmenas() != null ? asentamiento.getNm_colmenas() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_tipo_colmena_asent))
                        .append(asentamiento.getTipo_colmena() != null ? asentamiento.getTipo_colmena() : "").append("m").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_latitud_asent))
                        .append(asentamiento.getLatitud() != null ? asentamiento.getLatitud() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_longitud_asent))
                        .append(asentamiento.getLongitud() != null ? asentamiento.getLongitud() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_altitud_asent))
                        .append(asentamiento.getAltitud() != null ? asentamiento.getAltitud() : "").append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_obs_asent)).append(asentamiento.getObservaciones()).append("\n");
                builder.append(activity.getString(R.string.alert_message_share_header_usuario_asent))
                        .append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
                // The intent type becomes the mimeType argument, replacing the earlier
                // "message/rfc822", so targets are chosen for multiple images.
                share.setType(mimeType);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // SEND ALL IMAGES IN A ARRAY LIST ImageURIS
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                share.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
                share.putExtra(android.content.Intent.EXTRA_TEXT,
                        builder.toString() + activity.getString(R.string.alert_message_share_extra_text));

                activity.startActivity(Intent.createChooser(share,
                        activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
            } else {
                Util.showMessage(activity,
                        activity.getString(R.string.alert_message_share_with_att_title, activity
                                .getString(R.string.alert_message_share_option_dialog_title_item_one_asent)), activity.getString(R.string.alert_message_share_with_no_option, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
            }
        } else
            Util.showMessage(activity,
                    activity.getString(R.string.alert_message_share_with_att_title, activity.getString(R.string.alert_message_share_option_dialog_title_item_one)), activity.getString(R.string.alert_message_share_with_att,
                            activity.getString(R.string.alert_message_share_option_dialog_title_item_one)));
    }


    /**
     * Se obtiene la imagen en local para compartirse por medio del ACTION_SEND ...
     *
     * @param context
     * @param imageView     la imagen a compartirse
     * @param asentamiento el asento en concreto del que se quiere compartir todo
     */
    public Uri getLocalBitmapUri(Activity context, ImageView imageView, Asentamiento asentamiento, Attachment attachment) {
        // Returns null when the view does not hold a BitmapDrawable or when writing fails. Callers
        // add whatever is returned to the share list.
        Uri bmpUri = null;
        String nameAtt = "vespa_default";
        // Without a non-empty attachment name, the file uses "vespa_default".
        nameAtt = (attachment != null && attachment.getName() != null && !attachment.getName().isEmpty()) ? attachment.getName() : nameAtt;
        //totalhack: El getDrawable() no retorna un recurso bitmap
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imageView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();
            // Guardamos la imagen en el directorio DESCARGAS
            try {
                // For an attachment named "foto1.jpg" on asentamiento id 7, the file is
                // "Attachment_foto1.jpg_del_num_asentamiento_[7]_del_usuario_", followed by the
                // session email and ".png", in the public Downloads folder. A second export with
                // the same values overwrites it.
                File file = new
                        File(Environment.
                        getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                        "Attachment_" + nameAtt + "_del_num_asentamiento_[" + asentamiento.getIdAsent() + "]_del_usuario_" + Vespa.loadUserInSessiomEmail(context) + ".png");
                // Creates the Downloads folder if it is missing; the boolean result is not
                // checked, and a failure shows up as an IOException on open.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**
     * Shows a cancelable dialog with the asentamiento's crop, read-only or "" when missing, above
     * a list of plants from CustomAdapterPlantas. Every caller in this class passes null for
     * checked.
     */
    public void showPlantsDialog(Activity contextActivity, Context context, Asentamiento asentamiento, PlantasAbejasInsertar plantasAbejasInsertar, boolean[] checked, List<PlantasAbejas> lista) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setCancelable(true);
        LayoutInflater inflater = contextActivity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.list_view_plants, null);
        ListView listView = (ListView) dialogLayout.findViewById(R.id.listViewBees);
        EditText crop = ((EditText) dialogLayout.findViewById(R.id.ed_cultivo));
        crop.setEnabled(false);
        crop.setText(asentamiento != null && asentamiento.getCultivo() != null ? asentamiento.getCultivo() : "");
        listView.setAdapter(new CustomAdapterPlantas(context, lista, plantasAbejasInsertar, checked, "path"));
        alert.setView(dialogLayout);
        alert.show();
    }


    /**
     * The network path: this request fetches the full plant list, and procesarRespuestaabejas then
     * chains a second request for this asentamiento's checks before the dialog opens. An error in
     * this first request is only logged, so no dialog appears.
     */
    public void cargarAdaptadorPlantasAbejas(Activity contextActivity, Asentamiento asentamiento) {

        String url = "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_plantas_abejas.php";

        // REQUEST JSONObjequest

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaabejas(response, asentamiento);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("PLANTAS ABEJAS", "Error Volley: " + error.toString());
            }
        });

        VolleySingleton.getInstance(contextActivity).addToRequestQueue(request);
    }


    /**
     * The database path, used by callListPlants. With a null or empty plant list, no dialog is
     * shown and the user gets no message.
     */
    public void cargarAdaptadorPlantasAbejasBDD(Activity contextActivity, Asentamiento asentamiento) {
        // Leo de la BD las plantas y las abejas y lanzo el dialog para añadir a las mismas
        plantasAbejasList = DAOFactory.getInstance().getPlantaAbejasDAO().findByNamePlant();
        if (plantasAbejasList != null && plantasAbejasList.size() > 0)
            this.cargarAdaptadorPlantasAbejasInsertarBDD(contextActivity, asentamiento, plantasAbejasList);

    }


    public void cargarAdaptadorPlantasAbejasInsertarBDD(Activity contextActivity, Asentamiento asentamiento, List<PlantasAbejas> lista) {
        // Leo de la BD al checkar las plantas y las abejas y lanzo el dialog para añadir a las mismas
        plantaAbejasInsertaExt = DAOFactory.getInstance().getPlantaAbejasInsertarDAO().findByIdAsent(asentamiento.getIdPlanta());
        this.showPlantsDialog(contextActivity, context, asentamiento, plantaAbejasInsertaExt, null, lista);

    }

    /**
     * An estado of "1" with a non-empty array starts the checks request, and "1" with an empty
     * array does nothing. "2" shows the server's message, and a JSON error is only logged.
     */
    private void procesarRespuestaabejas(JSONObject response, Asentamiento asentamiento) {

        try {
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    JSONArray jsonArray = response.getJSONArray("plantasabejas");

                    Gson gson = new Gson();
                    plantasAbejasList = new ArrayList<>();
                    PlantasAbejas[] plantas = gson.fromJson(jsonArray.toString(), PlantasAbejas[].class);

                    if (plantas != null && plantas.length > 0) {
                        plantasAbejasList.addAll(Arrays.asList(plantas));
                        // Passes the activity field rather than the activity given to
                        // cargarAdaptadorPlantasAbejas.
                        this.cargarAdaptadorPlantasAbejasInsertar(activity, asentamiento, plantasAbejasList);
                    }

                    break;

                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
        }

    }


    /**
     * Asks the server for the checks of this asentamiento's idPlanta. On a network error the
     * dialog still opens, with a null checks record, so the plant list is shown anyway.
     */
    public void cargarAdaptadorPlantasAbejasInsertar(Activity contextActivity, Asentamiento asentamiento, List<PlantasAbejas> lista) {
        String url = "https://backend.example/vespa_velutina_mobile/webservicephp/obtener_plantas_by_id.php?idPlanta=" + asentamiento.getIdPlanta();
        // REQUEST JSONObjequest
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaabejasInsertar(response, asentamiento, lista);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("PLANTAS ABEJAS INSERTAR", "Error Volley: " + error.toString());
                showPlantsDialog(contextActivity, context, asentamiento, null, null, lista);
            }
        });
        VolleySingleton.getInstance(contextActivity).addToRequestQueue(request);
    }


    /**
     * An estado of "1" parses the checks object and opens the dialog with it. "2" shows a toast
     * and no dialog, and a JSON error opens the dialog with a null record. Any other estado does
     * nothing.
     */
    private void procesarRespuestaabejasInsertar(JSONObject response, Asentamiento asentamiento, List<PlantasAbejas> lista) {
        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    JSONObject jsonObject = response.getJSONObject("plantaschecks");
                    Gson gson = new Gson();
                    plantaAbejasInsertaExt = gson.fromJson(jsonObject.toString(), PlantasAbejasInsertar.class);
                    showPlantsDialog(activity, context, asentamiento, plantaAbejasInsertaExt, null, lista);
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }

        } catch (JSONException e) {
            Log.d("TAG", e.getMessage());
            showPlantsDialog(activity, context, asentamiento, null, null, lista);
        }
    }


    /**
     * Se llama al dialogo que lista las plantas y los checks
     *
     * @param contextActivity
     * @param asentamiento    asentamiento de referencia
     */
    private void callListPlants(Activity contextActivity, Asentamiento asentamiento) {
        // Shows an indeterminate progress dialog for a fixed 5000 ms. Only then is the local plant
        // list read and the plants dialog opened, so the wait does not depend on how long loading
        // takes.
        final ProgressDialog progressDialog = new ProgressDialog(contextActivity,
                R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(contextActivity.getString(R.string.alert_message_load_plants));
        progressDialog.show();
        // Handler() binds to the calling thread's looper, which is the UI thread for a button
        // click, so the database read and the dialog run there after the delay.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        cargarAdaptadorPlantasAbejasBDD(contextActivity, asentamiento);
                        progressDialog.dismiss();
                    }
                }, 5000);
    }


}
