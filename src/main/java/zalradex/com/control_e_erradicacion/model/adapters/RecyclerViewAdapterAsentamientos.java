/*
 * Shows a list of settlements (Asentamiento objects) in a RecyclerView and drives the actions a
 * user can take on each row. Only the list stored under the first header key of listDataChild is
 * displayed and filtered; a Filter matches on explotacion against the untouched original list and
 * swaps the filtered result into that slot. Binding a row first resolves an image location from
 * local attachment records into the settlement object, then loads that image with Picasso, falling
 * back to a placeholder icon. Row clicks open a popup menu (view, edit, share) or a bee-plants
 * dialog, which is fed either from the local DAO layer or through a chain of Volley requests.
 * attachmentList, plantasAbejasList and plantaAbejasInsertaExt are shared fields that each load
 * overwrites, so they hold whatever the most recent bind or request stored.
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
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.DetailAsentamientoActivity;
import zalradex.com.control_e_erradicacion.activities.EditAsentamientoActivity;
import zalradex.com.control_e_erradicacion.fragments.level2.AsentamientosFragment;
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
 * Mimics an expandable-list API (group and child positions), but every call the adapter makes
 * itself uses group 0, so the RecyclerView is a flat list of that group's children.
 */
public class RecyclerViewAdapterAsentamientos extends RecyclerView.Adapter<RecyclerViewAdapterAsentamientos.ChildHolder> implements Filterable {
    /**
     * Rebuilt on every bind by cargarAttsAsentamientoBDD and on every attachments response, so it
     * holds the attachments of the most recently bound or fetched settlement, not necessarily the
     * one being shared.
     */
    List<Attachment> attachmentList;
    private Context context;
    private Activity activity;
    private List<String> listDataHeader;
    /**
     * Keyed by header titles; the adapter only reads and replaces the entry for
     * listDataHeader.get(0), and publishResults puts a new list object there rather than editing
     * the old one.
     */
    private HashMap<String, List<Asentamiento>> listDataChild;
    private AsentamientosFragment parent ;
    private View viewShare;
    /**
     * Plant-selection record of the settlement whose plants dialog was last requested; set by
     * either the local lookup or the network response before showPlantsDialog runs.
     */
    private PlantasAbejasInsertar plantaAbejasInsertaExt;
    /**
     * Full, unfiltered source for the filter; nothing in this adapter modifies it, so each new
     * query starts again from every settlement.
     */
    private List<Asentamiento> asentamientosOriginalList;
    /**
     * Folder under external storage where offline attachment files are looked up by name when no
     * local path is stored.
     */
    private String fileSdcard;
    private Gson gson = new Gson();
    /**
     * Plant catalogue from the most recent local or network load.
     */
    private List<PlantasAbejas> plantasAbejasList ;
    private static final String urlFail = "http://apiary-app.example/app_android/modulo_vespa_velutina/mockups/1.jpg";

    //Constructor
    public RecyclerViewAdapterAsentamientos(Activity activity,Context context, List<String> listDataHeader,
                                   HashMap<String, List<Asentamiento>> listDataChild,List<Asentamiento> asentamientosOriginalList,AsentamientosFragment parent) {

        this.context = context;
        this.parent  = parent;
        this.activity = activity;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
        this.asentamientosOriginalList = asentamientosOriginalList;
        this.getFilter();
        // The folder name ends with the localized tab title in lower case, so it changes with the
        // device language; it is only used as a fallback prefix in cargarAttsAsentamientoBDD.
        this.fileSdcard = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/ApiaryApp/VespaVelutina/media/" + context.getString(R.string.title_section_asentamiento_level2_tab).toLowerCase();
    }

    /**
     * Returns null when the group's list is empty, which onBindViewHolder checks; an out-of-range
     * child index on a non-empty list still throws IndexOutOfBoundsException from List.get.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        if(listDataChild.get(listDataHeader.get(groupPosition)).size() == 0)  return null;
        return listDataChild.get(listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    /**
     * Throws NullPointerException if the header has no entry in listDataChild, since get returns
     * null for a missing key.
     */
    public int getChildrenCount(int groupPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    /**
     * Needs the fragment's view to exist, because it searches parent.getView() for the header
     * TextView. The count always comes from group 0 whatever groupPosition is passed; for example
     * a header "X" with three rows becomes "X ( 3 ) ".
     */
    public void setterCount(int groupPosition,AsentamientosFragment parent){
        String headerTitle = (String) getGroup(groupPosition);
        TextView lblListHeader = (TextView) parent.getView().findViewById(R.id.nameGroup);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle + " ( " + this.getChildrenCount(0) + " ) ");
    }

    /**
     * The id is just the child index, so ids are not stable across filtering or reordering.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).
                inflate(R.layout.group_item_asentamientos, parent, false);
        return new ChildHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
    final Asentamiento asentamiento = (Asentamiento) getChild(0,position);
      // Each clickable view stores its adapter position as a tag so ChildHolder.onClick can map a
      // click back to the item; a recycled holder gets a new tag on every bind.
      holder.imageViewNext.setTag(position);
        holder.btnInfo.setTag(position);
        holder.btnViewPlants.setTag(position);
        if(asentamiento != null){
        // Must run before the attachments check below: it overwrites the settlement's attachments
        // with a remote source, a local path, or "" when the user has no attachment records for
        // this explotacion.
        cargarAttsAsentamientoBDD(activity,asentamiento,holder); // leeremos la ruta de la imagen nuevamente
           holder.nameAsent.setText(asentamiento.getNombre());
           holder.dateAsent.setText(asentamiento.getFecha());
           holder.estacionAsent.setText(asentamiento.getEstacion());
           holder.exploAsent.setText(asentamiento.getExplotacion());
           // An empty or null hive count is shown as "0".
           String nm_colmenas = (TextUtils.isEmpty(asentamiento.getNm_colmenas())) ? "0":asentamiento.getNm_colmenas();
           holder.nc.setText(nm_colmenas);
           // When no last-communication date exists, a localized "not done" text is inserted into
           // the census line instead.
           String fecha_ultima_comunicacion = (TextUtils.isEmpty(asentamiento.getFechaultimacomunicacion())) ? activity.getString(R.string.info_censo_comunication_last_date_comunication_dont_done) : asentamiento.getFechaultimacomunicacion();
           holder.textViewDateCenso.setText(activity.getString(R.string.alert_message_generate_censo_date_apiary,fecha_ultima_comunicacion));
        // Image choice: no attachment gives the home icon; online loads the stored string
        // directly; offline loads it as a file only if it exists. For example, offline with an
        // attachment that has no local DB path and name "a.jpg", the path is fileSdcard +
        // "/a.jpg", and if that file is missing the icon is shown.
        if(TextUtils.isEmpty(asentamiento.getAttachments())){
            Picasso.with(context).
                    load(R.drawable.ic_home32black).
                    fit().
                    into(holder.imgAsentamiento);
        }else{
            if(Util.checkNetwork(context)){
                Picasso.with(activity.getApplicationContext()).
                        load(asentamiento.getAttachments()).
                        fit().
                        into(holder.imgAsentamiento);

            }else{
                // Concatenating with "" turns a null value into the text "null" instead of passing
                // null to the File constructor.
                File imgFile = new File(asentamiento.getAttachments() + "");
                if(imgFile.exists()){
                    Picasso.with(activity.getApplicationContext())
                            .load(imgFile)
                            .fit()
                            .into(holder.imgAsentamiento);
                }else{
                    Picasso.with(context).
                            load(R.drawable.ic_home32black).
                            fit().
                            into(holder.imgAsentamiento);
                }
            }

        }
        }
        // Runs on every bind so the header count follows the current, possibly filtered, list
        // size.
        setterCount(0,parent);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of group 0 only, and it shrinks or grows when publishResults
        // replaces that list.
        return  listDataChild.get(listDataHeader.get(0)).size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                // Case-insensitive substring match: query "AB" becomes "ab" and matches an
                // explotacion "xAbc". An empty query matches every settlement because contains("")
                // is true.
                String filterSequence = charSequence.toString().toLowerCase();
                List<Asentamiento> nuevoFiltro = new ArrayList<>();
                // Always scans the original list, so narrowing and widening a query both work
                // without restoring data first.
                for(int i= 0; i < asentamientosOriginalList.size(); i++){
                    Asentamiento asent = asentamientosOriginalList.get(i);
                    if(asent.getExplotacion().toLowerCase().contains(filterSequence)){
                        nuevoFiltro.add(asent);
                    }
                }
                results.count = nuevoFiltro.size();
                results.values = nuevoFiltro;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList in values.
                ArrayList<Asentamiento> asentamientos = (ArrayList<Asentamiento>)filterResults.values;
                // Replaces group 0's list, which changes what getChild, getItemCount and
                // setterCount see; the original list stays intact for the next query.
                listDataChild.put(listDataHeader.get(0),asentamientos);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Row views plus click handling; the non-static inner class uses the adapter's getChild,
     * activity and popup methods.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView nameAsent,nc ;
        public TextView dateAsent;
        public TextView estacionAsent;
        public TextView exploAsent;
        public ImageView imageViewNext;
        public ImageView imgAsentamiento;
        public Button btnViewPlants,btnInfo;
        public TextView textViewDateCenso;
        public View view;
        /**
         * Same object as itemView; it anchors the popup menu and is the view searched for the
         * image when sharing.
         */
        public View viewShare;

        public ChildHolder(View itemView) {
            super(itemView);
            view = itemView;
            viewShare = itemView;
            textViewDateCenso = (TextView)view.findViewById(R.id.textViewDateCenso);
            imgAsentamiento = (ImageView)view.findViewById(R.id.imageView_aviso);
            imageViewNext = (ImageView)view.findViewById(R.id.imageViewNext);
            nameAsent = (TextView)view.findViewById(R.id.textViewNombreAsentamiento);
            dateAsent = (TextView)view.findViewById(R.id.textViewDataAviso);
            estacionAsent = (TextView)view.findViewById(R.id.textViewEstacion_edit);
            exploAsent = (TextView)view.findViewById(R.id.textViewNumAviso);
            nc = (TextView)view.findViewById(R.id.textViewNCEdit);
            btnViewPlants = (Button)view.findViewById(R.id.buttonControles);
            btnInfo = (Button)view.findViewById(R.id.buttonInfo);
            imageViewNext.setOnClickListener(this);
            btnViewPlants.setOnClickListener(this);
            btnInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            Integer position = (Integer) v.getTag();
            switch (viewId) {
                case R.id.imageViewNext:
                    Asentamiento asentamiento = (Asentamiento) getChild(0, position);
                    // The whole row, not the tapped arrow, is passed as the popup anchor and as
                    // the dialog view.
                    onOptionsButtonPressed(viewShare, viewShare, asentamiento);
                    break;
                case R.id.buttonControles:
                    Asentamiento asentamientoPlants = (Asentamiento) getChild(0,position);
                    // Passes the tapped button so the offline plant load can show a snackbar on it
                    // when no selection is found.
                    callListPlants(v,activity,asentamientoPlants);
                    break;
                case R.id.buttonInfo:
                    // Shows a fixed informational message; no settlement data is involved.
                    Util.alert(activity,"", activity.getString(R.string.info_plants));
                    break;
            }
        }

    }


    //*********** PROCESAR ATTACHMENTS DEL ASENTAMIENTO ***********//////

     public void cargarAdaptador(final Context context,final Asentamiento asentamiento,final ChildHolder holder) {
        String endPoint = "https://apiary-app.example/vespa_velutina_mobile/webservicephp/obtener_attachments_por_id.php?explotacion="
                + asentamiento.getExplotacion();
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.GET, endPoint, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuesta(response,asentamiento,holder);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Picasso.with(context)
                                .load(R.drawable.ic_home32black)
                                .fit()
                                .into(holder.imgAsentamiento);
                    }
                });
       // Volley delivers the listeners on the main thread, so the holder is touched on the UI
       // thread; the holder may have been rebound to another row by then.
       VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Status "1" parses the attachments array with Gson; "2" shows the server's message as a
     * toast; any other status does nothing, and JSON errors are only logged.
     */
    private void procesarRespuesta(JSONObject response,Asentamiento asentamiento,ChildHolder holder) {
        try {
            String estado = response.getString("estado");
            switch (estado){
                case "1":
                    JSONArray jsonArray = response.getJSONArray("attachments");
                    Att[] attAsentamiento = gson.fromJson(jsonArray.toString(),Att[].class);
                    // Replaces the shared list, discarding what any earlier bind or response
                    // stored.
                    attachmentList = new ArrayList<>();
                    for(int i = 0 ; i < attAsentamiento.length ; i++){
                        // Both explotacion values must be non-null and non-empty before comparing,
                        // so blank entries from the server are skipped.
                        if((asentamiento.getExplotacion() != null && !TextUtils.isEmpty(asentamiento.getExplotacion())) &&
                                (attAsentamiento[i].getExplotacion() != null && !TextUtils.isEmpty(attAsentamiento[i].getExplotacion()))){
                            if(asentamiento.getExplotacion().equals(attAsentamiento[i].getExplotacion())){
                                Attachment attachment = new Attachment(
                                        attAsentamiento[i].getExplotacion(),
                                        attAsentamiento[i].getCategoria(),
                                        attAsentamiento[i].getUrlphoto(),
                                        attAsentamiento[i].getType(),
                                        attAsentamiento[i].getName(),
                                        attAsentamiento[i].getSource());
                                attachmentList.add(attachment);
                                // Each match overwrites the settlement's attachment and reloads
                                // the image, so with several matches the last one in the array is
                                // what remains displayed and stored.
                                asentamiento.setAttachments(attachment.getUrlphoto()); // almaceno en objeto la url de la img del asentamiento
                                Picasso.with(context)
                                        .load(attachment.getUrlphoto())
                                        .fit()
                                        .into(holder.imgAsentamiento);
                            }
                        }
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context,mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG",e.getMessage());
        }
    }

    /**
     * Looks up attachments by the session user's email and the settlement's explotacion, then
     * writes an image location into both the image tag and the settlement object for
     * onBindViewHolder to use.
     */
    private void cargarAttsAsentamientoBDD(Activity activity, Asentamiento asentamiento,ChildHolder holder) {
        DAOFactory factory = DAOFactory.getInstance();
        String username = Vespa.loadUserInSessiomEmail(activity);
        attachmentList = new ArrayList<>(factory.getAttachmentDAO().findByUserAndExplo(username,asentamiento.getExplotacion()));
        if (attachmentList != null && attachmentList.size() > 0) {
            // Every attachment overwrites the previous value, so only the last record in the DAO's
            // order decides the image.
            for (Attachment att : attachmentList) {
                // Online uses the attachment's source; offline prefers the stored local DB path
                // and otherwise builds fileSdcard + "/" + name.
                if (Util.checkNetwork(context)) {
                    holder.imgAsentamiento.setTag(att.getSource());
                    asentamiento.setAttachments(att.getSource());
                } else {
                    if(!TextUtils.isEmpty(att.getPathBDDLocal())){
                        holder.imgAsentamiento.setTag(att.getPathBDDLocal());
                        asentamiento.setAttachments(att.getPathBDDLocal());
                        // Skips the folder fallback below once a local path has been used.
                        continue;
                    }
                    holder.imgAsentamiento.setTag(fileSdcard + "/" + att.getName());
                    asentamiento.setAttachments(fileSdcard + "/" + att.getName());
                }
            }
        }else{
           // No records clears the tag and sets attachments to "", which makes onBindViewHolder
           // show the home icon.
           holder.imgAsentamiento.setTag(null);
            asentamiento.setAttachments("");
        }
    }

    /**
     * Sends the whole settlement object to the edit screen under the extra key "asentamiento".
     */
    private void goToEditAsentamiento(Context context, Asentamiento asentamiento) {
        Intent intent = new Intent(context, EditAsentamientoActivity.class);
        intent.putExtra("asentamiento",asentamiento);
        context.startActivity(intent);
    }

    /**
     * Redraws every row; callers use it after changing listDataChild themselves.
     */
    public void updateListAsentamientos(){
        notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(final View v,final View viewDialog, final Asentamiento asentamiento) {
       showOptionsPopupMenu(v, viewDialog, asentamiento);
    }

    /**
     * Menu item clicks always return true, marking every item as handled, including ids not listed
     * in the switch.
     */
    private void showOptionsPopupMenu(final View v, final View viewDialog,final Asentamiento asentamiento) {
        final PopupMenu popupMenu = new PopupMenu(activity, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_adapter_level_2_asent,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int idMenu = item.getItemId();
              switch (idMenu){
                  case R.id.action_view_asent:
                      // Delegates to goToViewAsentamiento, which ignores the passed context and
                      // launches with the adapter's activity.
                      goToViewAsentamiento(context, asentamiento); // Para que muestre los datos completos del asentamiento desde el adapter
                      break;
                  case R.id.action_edit:
                      //Llamar al formulario de edición de asentamientos con los datos correspondientes
                      goToEditAsentamiento(context,asentamiento);
                      break;
                  case R.id.action_share:
                      showDialogOptionsShare(activity,context,viewDialog,asentamiento);
                      break;
                  }
                return true;
            }
        });
        popupMenu.show();
    }

   private void goToViewAsentamiento(Context parent,Asentamiento asentamiento){
            DetailAsentamientoActivity.launch(activity,asentamiento);
   }

    /**
     * Three choices by index: 0 shares the fields as text, 1 opens the detailed report flow only
     * for the premium tiers, 2 cancels.
     */
    private void showDialogOptionsShare(final Activity activity , final Context context, View viewDialog, final Asentamiento asentamiento) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title)).
                setItems(new CharSequence[]{
                        context.getString(R.string.alert_message_share_option_dialog_title_item_one_asent),
                        context.getString(R.string.share_title_export_to_pdf),
                        context.getString(R.string.txt_resp_cancelar),
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: // Compartir datos solo
                                sendFileWithouthAttachments(activity,asentamiento);
                                break;
                            case 1: // Compartir informes con detalle
                                // The tier string must equal "premium" or "premium_avanzado"
                                // exactly; any other value, including the free tier, only gets a
                                // toast.
                                if(Vespa.loadDataPremiumVersionVespa(activity).equals("premium") || Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")){
                                    Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent),
                                            null, asentamiento, null,null, null,null,null,null);
                                }else{
                                    Util.toast(activity.getApplicationContext(),activity.getString(R.string.alert_message_premium));
                                }
                                break;
                            case 2: // Cancelar Acción
                                dialog.cancel();
                                break;
                        }
                    }
                }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a plain-text body with one "label value" line per field, using "" for null fields,
     * and opens an app chooser with a subject derived from the settlement label.
     */
    private void sendFileWithouthAttachments(final Activity activity,final Asentamiento asentamiento) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        StringBuilder outBuff = new StringBuilder();
        outBuff.append(activity.getString(R.string.alert_message_share_header_num_asent)).append(asentamiento.getIdAsent()).append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_fecha_asent)).append((asentamiento.getFecha()!=null) ? asentamiento.getFecha() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_explo_asent)).append((asentamiento.getExplotacion()!=null) ? asentamiento.getExplotacion() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_nombre_asent)).append((asentamiento.getNombre()!=null) ? asentamiento.getNombre() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_paraje_Asent)).append((asentamiento.getParaje()!=null) ? asentamiento.getParaje() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_municipio_asent)).append((asentamiento.getMunicipio()!=null) ? asentamiento.getMunicipio() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_provincia_asent)).append((asentamiento.getProvincia()!=null) ? asentamiento.getProvincia() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_estacion_asent)).append((asentamiento.getEstacion()!=null) ? asentamiento.getEstacion() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_cultivo_asent)).append((asentamiento.getCultivo()!=null) ? asentamiento.getCultivo() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_nm_colmenas_asent)).append((asentamiento.getNm_colmenas()!=null) ? asentamiento.getNm_colmenas() : "").append("\n");
        // A literal "m" is appended after the hive-type value, so an empty value still yields "m".
        outBuff.append(activity.getString(R.string.alert_message_share_header_tipo_colmena_asent)).append((asentamiento.getTipo_colmena()!=null) ? asentamiento.getTipo_colmena() : "").append("m").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_latitud_asent)).append((asentamiento.getLatitud()!=null) ? asentamiento.getLatitud() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_longitud_asent)).append((asentamiento.getLongitud()!=null) ? asentamiento.getLongitud() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_altitud_asent)).append((asentamiento.getAltitud()!=null) ? asentamiento.getAltitud() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_obs_asent)).append((asentamiento.getObservaciones()!=null) ? asentamiento.getObservaciones() : "").append("\n");
        outBuff.append(activity.getString(R.string.alert_message_share_header_usuario_asent)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        // Overrides the "message/rfc822" type set above; only the last setType call counts.
        emailIntent.setType("text/plain");
        // No stream is attached, so this flag has no URI to grant here.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
        emailIntent.putExtra(Intent.EXTRA_TEXT, outBuff.toString()+ activity.getString(R.string.alert_message_share_extra_text));
        activity.startActivity(Intent.createChooser(emailIntent,
                activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
    }

    /**
     * Collects image attachments of attachmentList, saves each displayed bitmap to Downloads when
     * Picasso succeeds, and sends them with the text body only if the types found equal
     * mimeAttachment; otherwise it shows an explanatory message.
     */
    private void sendFileWithAttachments(final Activity activity, final View viewDialog, final Asentamiento asentamiento, String mimeAttachment) {
        // BUSCAR FICHEROS ASOCIADOS AL AVISO
        final ArrayList<Uri> imageUris = new ArrayList<>();
        if (attachmentList != null && attachmentList.size() > 0) {
            String mimeTiposPresentes = "";
            for (final Attachment attachment : attachmentList) {
                // Only attachments whose MIME type starts with "image/" are considered; other
                // types leave mimeTiposPresentes as "".
                if (attachment.getType().startsWith("image/")) {
                    ImageView imageView = (ImageView) viewDialog.findViewById(R.id.imageView_aviso);
                    Picasso.with(activity.getApplicationContext())
                            .load(attachment.getSource())
                            .fit()
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.color.red)
                            .into(imageView, new Callback() {
                                @Override
                                public void onSuccess() {
                                    ImageView imageView = (ImageView) viewDialog.findViewById(R.id.imageView_aviso);
                                    imageUris.add(getLocalBitmapUri(activity, imageView, asentamiento, attachment));
                                }

                                @Override
                                public void onError() {

                                }
                            });
                    mimeTiposPresentes = "image/*"; // all images
                }
            }
            if (mimeTiposPresentes != null && mimeTiposPresentes.equals(mimeAttachment)) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("message/rfc822");
                StringBuilder outBuff = new StringBuilder();
                outBuff.append(activity.getString(R.string.alert_message_share_header_num_asent)).append(asentamiento.getIdAsent()).append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_fecha_asent)).append((asentamiento.getFecha()!=null) ? asentamiento.getFecha() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_explo_asent)).append((asentamiento.getExplotacion()!=null) ? asentamiento.getExplotacion() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_nombre_asent)).append((asentamiento.getNombre()!=null) ? asentamiento.getNombre() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_paraje_Asent)).append((asentamiento.getParaje()!=null) ? asentamiento.getParaje() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_municipio_asent)).append((asentamiento.getMunicipio()!=null) ? asentamiento.getMunicipio() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_provincia_asent)).append((asentamiento.getProvincia()!=null) ? asentamiento.getProvincia() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_estacion_asent)).append((asentamiento.getEstacion()!=null) ? asentamiento.getEstacion() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_cultivo_asent)).append((asentamiento.getCultivo()!=null) ? asentamiento.getCultivo() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_nm_colmenas_asent)).append((asentamiento.getNm_colmenas()!=null) ? asentamiento.getNm_colmenas() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_tipo_colmena_asent)).append((asentamiento.getTipo_colmena()!=null) ? asentamiento.getTipo_colmena() : "").append("m").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_latitud_asent)).append((asentamiento.getLatitud()!=null) ? asentamiento.getLatitud() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_longitud_asent)).append((asentamiento.getLongitud()!=null) ? asentamiento.getLongitud() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_altitud_asent)).append((asentamiento.getAltitud()!=null) ? asentamiento.getAltitud() : "").append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_obs_asent)).append(asentamiento.getObservaciones()).append("\n");
                outBuff.append(activity.getString(R.string.alert_message_share_header_usuario_asent)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
                emailIntent.setType(mimeAttachment);
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The list object is attached as the stream extra; onSuccess callbacks add URIs to
                // it.
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
                emailIntent.putExtra(Intent.EXTRA_TEXT, outBuff.toString()+ activity.getString(R.string.alert_message_share_extra_text));
                activity.startActivity(Intent.createChooser(emailIntent,
                        activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
            } else {
                Util.showMessage(activity,
                        activity.getString(R.string.alert_message_share_with_att_title, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)),
                        activity.getString(R.string.alert_message_share_with_no_option, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
            }

        } else {
            // The same text is used for both the title and the body when there are no attachments.
            Util.showMessage(activity,
                    activity.getString(R.string.alert_message_share_without_att, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)),
                    activity.getString(R.string.alert_message_share_without_att, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent)));
        }

    }

    // Returns the URI path to the Bitmap displayed in specified ImageView
    public Uri getLocalBitmapUri(Activity context, ImageView imageView, Asentamiento asentamiento, Attachment attachment) {
        // Used when the attachment or its name is null or empty.
        String fileName = "vespa_default";
        if (attachment != null
                && attachment.getName() != null
                && !attachment.getName().isEmpty()) {
            fileName = attachment.getName();
        }
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp;
        // Placeholders, color drawables or transitions are not BitmapDrawable, so an image still
        // loading gives null.
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the public Downloads directory
        Uri bmpUri = null;
        try {
            File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // The name combines attachment name, settlement id and user email; for name "foto", id
            // 7 and email "u" it is "Attachment_foto_del_num_asentamiento_[7]_del_usuario_u.png".
            File file = new File(downloadsDir, "Attachment_" + fileName + "_del_num_asentamiento_[" + asentamiento.getIdAsent() + "]_del_usuario_" + Vespa.loadUserInSessiomEmail(context) + ".png");
            // Resolves the path first, so a name containing separators or ".." that would place
            // the file outside Downloads returns null instead of writing.
            if (!file.getCanonicalPath().startsWith(downloadsDir.getCanonicalPath() + File.separator)) {
                return null;
            }
            file.getParentFile().mkdirs(); // Don't forget to make the directory
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);

        } catch (IOException e) {
            // On an IOException the method falls through and returns null.
            e.printStackTrace();
        }
        return bmpUri;
    }

    /**
     * Shows a cancelable dialog listing the plant catalogue with the settlement's crop in a
     * disabled field; CustomAdapterPlantas receives the catalogue and the selection record, which
     * can be null on the network error path.
     */
    public void showPlantsDialog(final Activity parent,final Context context, final Asentamiento asentamiento, final PlantasAbejasInsertar plantaAbejasInsertar,boolean[] bpos,List<PlantasAbejas> plantasAbejasList){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        LayoutInflater inflater = parent.getLayoutInflater();
        final View viewListPlant = inflater.inflate(R.layout.list_view_plants, null);
        ListView lv = (ListView)viewListPlant.findViewById(R.id.listViewBees);
        EditText cultivoView = (EditText)viewListPlant.findViewById(R.id.ed_cultivo);
        cultivoView.setEnabled(false);
        // A null settlement or crop shows an empty field rather than failing.
        cultivoView.setText((asentamiento != null && asentamiento.getCultivo() != null) ? asentamiento.getCultivo() : "");
        CustomAdapterPlantas customAdapterPlantas = new CustomAdapterPlantas(context,plantasAbejasList,plantaAbejasInsertar,bpos,"path");
        lv.setAdapter(customAdapterPlantas);
        builder.setView(viewListPlant);
        builder.show();
    }


    /**
     * First step of the online plants chain: catalogue request, then procesarRespuestaabejas, then
     * the per-settlement selection request, then showPlantsDialog. A Volley error here is only
     * logged and no dialog appears.
     */
    public void cargarAdaptadorPlantasAbejas(final Activity parent,final Asentamiento asentamiento) {
        String viewInfoUrl = "https://apiary-app.example/vespa_velutina_mobile/webservicephp/obtener_plantas_abejas.php";
         JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.GET, viewInfoUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaabejas(response,asentamiento);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("PLANTAS ABEJAS","Error Volley: "+ error.toString());
                    }
                });
        VolleySingleton.getInstance(parent).addToRequestQueue(jsonObjectRequest);

    }

    /*** Carga de plantas offline ***/
    public void cargarAdaptadorPlantasAbejasBDD(View v,Activity parent,Asentamiento asentamiento) {
        DAOFactory factory = DAOFactory.getInstance();
        plantasAbejasList = factory.getPlantaAbejasDAO().findByNamePlant();
        if (plantasAbejasList != null && plantasAbejasList.size() > 0) {
            cargarAdaptadorPlantasAbejasInsertarBDD(v,parent,asentamiento, plantasAbejasList);
        }
    }

    /**
     * Looks up the selection by the settlement's plant id; when none exists a snackbar on the
     * tapped view reports there is no data instead of opening the dialog.
     */
    public void cargarAdaptadorPlantasAbejasInsertarBDD(View v,Activity parent,Asentamiento asentamiento, List<PlantasAbejas> plantasAbejasList){
        DAOFactory factory = DAOFactory.getInstance();
        // Overwrites the shared field, so it always reflects the last settlement whose plants were
        // requested.
        plantaAbejasInsertaExt = factory.getPlantaAbejasInsertarDAO().findByIdAsent(asentamiento.getIdPlanta());
        if(plantaAbejasInsertaExt != null){
            showPlantsDialog(parent,context,asentamiento,plantaAbejasInsertaExt,null,plantasAbejasList);
        }else{
            Util.snackbar(v,parent,parent.getString(R.string.item_show_plant_without_data));
        }
    }

    /**
     * Status "1" parses the catalogue and, only if it is non-empty, requests this settlement's
     * selection; "2" toasts the server message; JSON errors are only logged.
     */
    private void procesarRespuestaabejas(JSONObject response,Asentamiento asentamiento) {
        try {
            String estado = response.getString("estado");
            switch (estado){
                case "1":
                    JSONArray jsonArray = response.getJSONArray("plantasabejas");
                    // This local Gson hides the field of the same name; either works the same way.
                    Gson gson = new Gson();
                    plantasAbejasList = new ArrayList<>();
                    PlantasAbejas[] plantasAbejas = gson.fromJson(jsonArray.toString(),
                            PlantasAbejas[].class);
                    if (plantasAbejas != null && plantasAbejas.length > 0) {
                        plantasAbejasList.addAll(Arrays.asList(plantasAbejas));
                        cargarAdaptadorPlantasAbejasInsertar(activity,asentamiento,plantasAbejasList);
                    }
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context,mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG",e.getMessage());
        }
    }

    /**
     * Requests the saved plant selection for the settlement's plant id. On a network error the
     * dialog still opens, with a null selection record.
     */
    public void cargarAdaptadorPlantasAbejasInsertar(final Activity parent,final Asentamiento asentamiento,final List<PlantasAbejas> plantasAbejasList) {
        String endPoint = "https://apiary-app.example/vespa_velutina_mobile/webservicephp/obtener_plantas_by_id.php?" + "idPlanta="+ asentamiento.getIdPlanta();
        JsonObjectRequest jsonObjectRequest =
                new JsonObjectRequest(Request.Method.GET, endPoint, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        procesarRespuestaabejasInsertar(response, asentamiento, plantasAbejasList);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("PLANTAS ABEJAS INSERTAR","Error Volley: "+ error.toString());
                        showPlantsDialog(parent,context,asentamiento,null,null,plantasAbejasList);
                    }
                });
        VolleySingleton.getInstance(parent).addToRequestQueue(jsonObjectRequest);

    }

    /**
     * Status "1" parses the "plantaschecks" object into the shared field and opens the dialog; "2"
     * toasts the message; other statuses and JSON errors open nothing.
     */
    private void procesarRespuestaabejasInsertar(JSONObject response,Asentamiento asentamiento,List<PlantasAbejas> plantasAbejasList) {
        try {
            String estado = response.getString("estado");
            switch (estado){
                case "1":
                    JSONObject jsonObject = response.getJSONObject("plantaschecks");
                    Gson gson = new Gson();
                    plantaAbejasInsertaExt = gson.fromJson(jsonObject.toString(),PlantasAbejasInsertar.class);
                    showPlantsDialog(activity,context,asentamiento,plantaAbejasInsertaExt,null,plantasAbejasList);
                    break;
                case "2":
                    String mensaje = response.getString("mensaje");
                    Toast.makeText(context,mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            Log.d("TAG",e.getMessage());
        }
    }
    /**
     * Entry point from the row's plants button: shows an indeterminate progress dialog, and after
     * a fixed 5000 ms delay loads plants from the local database, then dismisses the dialog.
     */
    private void callListPlants(View viewPlant, final Activity parent, final Asentamiento asentamiento) {
        final View v = viewPlant;
        final ProgressDialog progressDialog = new ProgressDialog(parent, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(parent.getString(R.string.alert_message_load_plants));
        progressDialog.show();
        // The Handler is bound to the looper of the calling thread, the UI thread for a click, so
        // the delayed load and dialog work run there.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        cargarAdaptadorPlantasAbejasBDD(v,parent,asentamiento);
                        progressDialog.dismiss();
                    }
                }, 5000);
    }
}
