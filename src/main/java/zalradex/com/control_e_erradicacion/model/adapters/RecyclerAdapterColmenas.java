/*
 * Shows one list of hives in a RecyclerView and runs the per-hive actions started from each row.
 * Binding, counting and filtering all use only the first header's list in listDataChild. The
 * Filter rebuilds that list from colmenasOriginalList and stores it back into the map. Row clicks
 * use the adapter position stored in each view's tag to find the hive. They then open the local
 * settlement dialog, an options popup menu or a QR dialog. Menu choices start other activities or
 * share dialogs and log one analytics event per click through the shared params Bundle.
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
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.CreateEditActivity;
import zalradex.com.control_e_erradicacion.activities.EditColmenaActivity;
import zalradex.com.control_e_erradicacion.activities.EditInspeccionActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivityLevel2;
import zalradex.com.control_e_erradicacion.activities.NfcActivity;
import zalradex.com.control_e_erradicacion.activities.RecordingActivity;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.ColmenasFragment;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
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
import com.google.firebase.analytics.FirebaseAnalytics;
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

public class RecyclerAdapterColmenas extends RecyclerView.Adapter<RecyclerAdapterColmenas.ChildHolder> implements Filterable {

    /**
     * Group titles. Only index 0 is read, by getItemCount, onBindViewHolder, setterCount and the
     * filter results.
     */
    private List<String> listDataHeader;
    /**
     * Maps each header to its hives. The field holds the map the caller passed in, so
     * publishResults changes that same map when it replaces the list under header 0.
     */
    private HashMap<String, List<Colmena>> listDataChild;
    private Context context;

    // List Items
    private List<Colmena> colmenasOriginalList;
    /**
     * Fragment whose view holds the nameGroup title that setterCount rewrites on every bind. Its
     * view must exist by the time rows are bound.
     */
    private ColmenasFragment parent;
    /**
     * Used to start activities, build dialogs and popups, read the session user and premium tier
     * through Vespa, and get the FirebaseAnalytics instance.
     */
    private Activity activity;
    // Converter Json to Objects
    private Gson gson = new Gson();
    // Analytics Log Events
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One Bundle reused for every popup menu click. onMenuItemClick clears it before adding the
     * key for the chosen action.
     */
    private Bundle params = new Bundle();

    /**
     * Stores the given references as they are. Analytics is taken from the activity, not from the
     * context argument.
     */
    public RecyclerAdapterColmenas(Activity activity, Context context, List<String> headers, HashMap<String,
            List<Colmena>> colmenas, List<Colmena> colmenasOriginalList, ColmenasFragment parnt) {
        this.context = context;
        this.activity = activity;
        this.listDataHeader = headers;
        this.listDataChild = colmenas;
        this.colmenasOriginalList = colmenasOriginalList;
        this.parent = parnt;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        getFilter();
    }

    /**
     * Returns null when the group's list is empty. Otherwise it delegates to List.get, so a
     * position at or past the size throws IndexOutOfBoundsException. A header with no map entry
     * makes the lookup return null and the size call throw.
     */
    public Object getChild(int groupPosition, int childPosititon) {
        if (listDataChild.get(this.listDataHeader.get(groupPosition)).size() == 0) {
            return null;
        }
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
    }

    /**
     * Size of the list stored under the header at groupPosition. The filter changes this number
     * for group 0.
     */
    public int getChildrenCount(int groupPosition) {
        return this.listDataChild.get(this.listDataHeader.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this.listDataHeader.get(groupPosition);
    }

    /**
     * Sets the fragment's group title to the header at position plus the size of group 0. For
     * example, header "Hives" with 12 hives gives "Hives ( 12 ) ". The count always comes from
     * group 0 whatever position is passed.
     */
    public void setterCount(int position, ColmenasFragment parent) {
        String headerTitle = (String) getGroup(position);
        TextView groupTitle = parent.getView().findViewById(R.id.nameGroup);
        groupTitle.setTypeface(null, Typeface.BOLD);
        groupTitle.setText(headerTitle + " ( " + getChildrenCount(0) + " ) ");
    }

    @Override
    public RecyclerAdapterColmenas.ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.group_item_colmenas, parent, false);
        return new RecyclerAdapterColmenas.ChildHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterColmenas.ChildHolder holder, int position) {

        // Rows always come from group 0. If that list is empty, child is null and only the tags
        // and header title are set.
        final Colmena child = (Colmena) getChild(0, position);

        // Each clickable view stores its adapter position so ChildHolder.onClick can look the hive
        // up again. Recycled holders get their tags overwritten on every bind.
        holder.imageViewNext.setTag(position);
        holder.txtShowApiario.setTag(position);
        holder.imageView_barcode.setTag(position);

        // For a real hive this queries the recording DAO for the session user and hive id on every
        // bind. The row then shows how many recordings came back.
        if (child != null) {
            // Nums Records of Hive
            List<?> records = new ArrayList<>(DAOFactory.getInstance().getRecordingDAO().findByUserAndIdColmena(Vespa.loadUserInSessiomEmail(activity), child.getIdColmena()));

            // Barcode icon
            holder.imageView_barcode.setImageResource(R.drawable.scanear_ticket);

            // A row without a barcode gets an alert icon on the left. A row with one has its icons
            // cleared, because a recycled holder may still show the icon from an earlier row.
            if (!TextUtils.isEmpty(child.getCodScanBarras())) {
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.txtBarcode.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_alert_cod_barras48, 0, 0, 0);
            }

            // A missing barcode shows a prompt string instead of an empty field.
            holder.txtBarcode.setText(!TextUtils.isEmpty(child.getCodScanBarras()) ? child.getCodScanBarras() : context.getString(R.string.title_info_cod_colmena_or_cosecha));

            // Null text fields show as empty strings, so a recycled row never keeps the previous
            // hive's values.
            holder.txtFecha.setText(child.getFecha() != null ? child.getFecha() : "");
            holder.txtNombre.setText(child.getNombre() != null ? child.getNombre() : "");
            holder.txtTipo.setText(child.getTipo() != null ? child.getTipo() : "");
            holder.txtLastInspection.setText(child.getUltimaInspeccion() != null ? child.getUltimaInspeccion() : "");
            // A vigor of "75" shows as "75 %". A null or empty vigor shows " 0 %".
            holder.tvVigor.setText(!TextUtils.isEmpty(child.getVigor()) ? (child.getVigor() + " %") : " 0 %");

            // The count is the size of the DAO result. An empty result shows "0".
            if (records.size() > 0) {
                holder.textViewNumsRecords.setText(String.valueOf(records.size()));
            } else {
                holder.textViewNumsRecords.setText("0");
            }

        }

        // The header title is refreshed on each row bind, so it follows the current size of group
        // 0 after filtering.
        setterCount(0, parent);

    }

    @Override
    public int getItemCount() {
        // Number of rows is the size of group 0. After publishResults this is the size of the
        // filtered list.
        return this.listDataChild.get(this.listDataHeader.get(0)).size();
    }

    /**
     * Holds the views of one hive row. It sends clicks on the apiary, options and barcode icons
     * back to the adapter's actions.
     */
    class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtFecha, txtTipo, txtNombre, txtBarcode, txtLastInspection, textViewNumsRecords, tvVigor;
        public ImageView txtShowApiario, imageViewNext, imageView_barcode;

        public ChildHolder(View itemView) {
            super(itemView);
            txtBarcode = itemView.findViewById(R.id.textViewBarcode);
            txtFecha = itemView.findViewById(R.id.textViewDataAviso);
            txtTipo = itemView.findViewById(R.id.textViewTipo_edit);
            txtNombre = itemView.findViewById(R.id.textViewEstacion_edit);
            imageViewNext = itemView.findViewById(R.id.imageViewNext);
            txtShowApiario = itemView.findViewById(R.id.showApiario);
            txtLastInspection = itemView.findViewById(R.id.textViewUltimaInspeccion_edit);
            imageView_barcode = itemView.findViewById(R.id.imageView_barcode);
            textViewNumsRecords = itemView.findViewById(R.id.textViewNumsRecords);
            tvVigor = itemView.findViewById(R.id.textViewVigor);
            // The three clickable views share this listener. onClick tells them apart by view id.
            imageView_barcode.setOnClickListener(this);
            txtShowApiario.setOnClickListener(this);
            imageViewNext.setOnClickListener(this);
        }

        public void onClick(View v) {

            int id = v.getId();
            // The tag is the position from the last bind. getChild resolves it against the current
            // group 0 list.
            int position = (Integer) v.getTag();

            final Colmena child = (Colmena) getChild(0, position);

            switch (id) {
                case R.id.showApiario:
                    cargarAsentamientoBDD(activity, child);
                    break;
                case R.id.imageViewNext:
                    onOptionsButtonPressed(v, child);
                    break;
                case R.id.imageView_barcode:
                    // Shows a QR dialog for the hive's barcode text. getUserQR shows a toast
                    // instead when that text is empty.
                    getUserQR(child.getCodScanBarras(), child);
                    break;
            }
        }

    }


    /**
     * Matching is a case-insensitive substring test on getCodScanBarras against
     * colmenasOriginalList. An empty constraint matches every hive; otherwise hives with a null
     * barcode never match. The constraint must not be null, because toString is called on it.
     */
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                // The constraint is lowercased with the default locale and compared with barcodes
                // lowercased the same way.
                String filterString = constraint.toString().toLowerCase();
                List<Colmena> filterList = new ArrayList<>();
                // Always scans the full original list, not the list currently shown, so widening a
                // search after narrowing it finds hives again. For example, with barcodes "AB12",
                // "ab99" and null, the constraint "ab" keeps the first two and "" keeps all three.
                for (int i = 0; i < colmenasOriginalList.size(); i++) {

                    Colmena filterable = colmenasOriginalList.get(i);

                    if (filterString.isEmpty() || (filterable.getCodScanBarras() != null && filterable.getCodScanBarras().toLowerCase().contains(filterString))) {
                        filterList.add(filterable);
                    }

                }

                // count is the size of the filtered list. publishResults only reads values.
                results.count = filterList.size();
                results.values = filterList;
                return results;

            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The cast matches the ArrayList built in performFiltering.
                ArrayList<Colmena> filteredList = (ArrayList<Colmena>) results.values;
                // Replaces the shown list under header 0. colmenasOriginalList stays unchanged, so
                // later filters still start from every hive.
                listDataChild.put(listDataHeader.get(0), filteredList);
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    // Method to go to EditColmenaActivity
    private void goToEditColmena(Context context, Colmena colmena) {
        // EditColmenaActivity gets the hive under the lowercase key "colmena". The other targets
        // in this adapter use "COLMENA", so the receiving activity's key must match.
        Intent intent = new Intent(context, EditColmenaActivity.class);
        intent.putExtra("colmena", colmena);
        context.startActivity(intent);
    }

    // Method to goToWriteNFColmena
    private void goToWriteNFColmena(Context context, Colmena colmena) {
        // write colmena NFC tag
        Intent intent = new Intent(context, NfcActivity.class);
        // Sending Extras - Write
        intent.putExtra("write", "COLMENA");
        // NfcActivity gets a "write" extra with value "COLMENA", plus the hive under that same
        // key.
        intent.putExtra("COLMENA", colmena);
        context.startActivity(intent);
    }

    private void goToPredictions(Activity parent, Colmena colmena) {
        // The current activity is finished first, then HomeActivityLevel2 is started with level2
        // set to "predictions" and the hive attached. startActivity still works because finish
        // does not destroy the activity at once.
        parent.finish();
        Intent in = new Intent(parent, HomeActivityLevel2.class);
        in.putExtra("level2", "predictions");
        in.putExtra("COLMENA", colmena);
        parent.startActivity(in);
    }

    // Method to go to CreateEditActivity
    private void goToReminders(Context context, Colmena colmena) {
        // The "colmena" extra carries the literal marker "colmena". The hive itself travels under
        // "COLMENA".
        Intent in = new Intent(context, CreateEditActivity.class);
        in.putExtra("colmena", "colmena");
        in.putExtra("COLMENA", colmena);
        context.startActivity(in);
    }

    private void goToInspection(Context context, Colmena colmena) {
        // Redirect to inspection activity
        Intent intent = new Intent(context, EditInspeccionActivity.class);
        intent.putExtra("COLMENA", colmena);
        context.startActivity(intent);
    }

    /**
     * Full redraw without changing any list. It is for callers that changed the hive objects or
     * the map elsewhere.
     */
    public void updateListColmenas() {
        this.notifyDataSetChanged();
    }

    private void onOptionsButtonPressed(View v, final Colmena colmena) {
        // Show the options of the selected Colmena in a popup menu
        showOptionsPopupMenu(v, colmena);
    }

    private void showOptionsPopupMenu(View v, final Colmena colmena) {
        // The popup is anchored to the options icon that was clicked. Each menu id picks one
        // action for the captured hive.
        PopupMenu popup = new PopupMenu(activity, v);
        // Direct Inflation
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_level_2_colmenas, popup.getMenu());
        // Setting click event for items
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Each branch puts an analytics key into the shared params Bundle, which is
                // cleared first so keys from earlier clicks are not sent again.
                params.clear();
                // Every branch except action_varroa and the two outcomes of the premium check adds
                // one key. Those cases log the event with an empty Bundle.
                switch (item.getItemId()) {

                    case R.id.action_edit:
                        // Go to EDIT COLMENA
                        params.putString("option_hives", "edit");
                        goToEditColmena(context, colmena);
                        break;
                    case R.id.action_nfc:
                        params.putString("write_tag_nfc", "write");
                        goToWriteNFColmena(context, colmena);
                        break;
                    case R.id.action_share:
                        params.putString("option_hives", "share");
                        showDialogOptionsShare(activity, context, v, colmena);
                        break;
                    case R.id.action_reminder:
                        params.putString("write_reminders", "write");
                        goToReminders(context, colmena);
                        break;
                    case R.id.action_inspection:
                        params.putString("pass_inspection", "inspectionOK");
                        goToInspection(context, colmena);
                        break;
                    case R.id.action_varroa:
                        // No analytics key is added here, so the logged Bundle is empty.
                        goToPredictions(activity, colmena);
                        break;
                    case R.id.action_varroa_register:
                        // Only the tier strings "premium" and "premium_avanzado" unlock this
                        // action. Any other value opens the purchase dialog for "premium" and
                        // keeps the current activity open.
                        if (!Vespa.loadDataPremiumVersionVespa(activity).equals("premium") &&
                                !Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")) {
                            Util.showPurchasedDialogPremiumBasicVarroa(activity, "premium");
                        }else{
                            // The activity is finished before the pager fragments are searched.
                            // Only the first HomeFragment found gets goToVarroa. If none is found,
                            // the only effect is the finished activity.
                            activity.finish();
                            // Busca el HomeFragment del viewpager para ir a Varroa
                            if(SamplePagerItem.getListFragments()!=null && SamplePagerItem.getListFragments().length>0) {
                                for (Fragment fragment : SamplePagerItem.getListFragments()) {
                                    if (fragment instanceof HomeFragment) {
                                        ((HomeFragment) fragment).getmListener().goToVarroa();
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.action_record:
                        // Recordings can be only available if the Hive is attached to an Asentamiento
                        Asentamiento asent = DAOFactory.getInstance().getAsentamientoDAO().findById(colmena.getApiario());
                        // With no settlement found, an alert is shown and no key is added, so the
                        // event is still logged with an empty Bundle.
                        if (asent!=null){
                            params.putString("option_hives", "recordings");
                            goToRecordActivity(activity, colmena);
                        } else {
                            Util.alert(activity, context.getString(R.string.hive_recordings_tab),
                                    context.getString(R.string.info_dont_register_hive_record_asent));
                        }
                        break;
                }

                // Logged once per menu click, whatever branch ran.
                mFirebaseAnalytics.logEvent("item_hives", params);
                // Returning true marks the click as handled.
                return true;
            }
        });
        // Showing the ContText Menu
        popup.show();
    }

    // Method to goToRecordActivity
    private void goToRecordActivity(Activity parent, Colmena colmena) {
        // RecordingActivity gets the hive under the lowercase key "colmena".
        Intent intent = new Intent(parent, RecordingActivity.class);
        intent.putExtra("colmena", colmena);
        parent.startActivity(intent);
    }

    private void showDialogOptionsShare(final Activity activity, final Context context, final View v, final Colmena colmena) {

        // The item order fixes the cases below: 0 sends the text summary, 1 exports a PDF, 2
        // shares a QR image and 3 cancels. setCancelable(false) stops back presses and outside
        // taps from closing the dialog. Choosing an item from the list still closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.alert_message_share_option_dialog_title))
                .setItems(new CharSequence[]{context.getString(R.string.alert_message_share_option_dialog_title_item_one_hive),
                        context.getString(R.string.share_title_export_to_pdf), context.getString(R.string.generated_qr_code), context.getString(R.string.txt_resp_cancelar)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case 0:
                                // Hive
                                sendFileWithouthAttachments(activity, v, colmena);
                                break;
                            case 1:
                                // Share PDF - only allow to premium and premium_avanzado
                                if (!Vespa.loadDataPremiumVersionVespa(activity).equals("premium") &&
                                        !Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado")) {
                                    // Users without a premium tier only get a snackbar on the
                                    // clicked view. No export is attempted.
                                    Util.snackbar(v, activity.getApplicationContext(), activity.getString(R.string.alert_message_premium));
                                } else {
                                    // Sending Extras - Share PDF
                                    Util.promptForNextAction(activity, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive), null, null,
                                            null, null, null, null, colmena, null);
                                }
                                break;
                            case 2:
                                shareQRCode(activity, colmena);
                                break;
                            case 3:
                                // Hide the AlertDialog
                                dialogInterface.cancel();
                        }
                    }
                })
                .setCancelable(false);

        // Create the AlertDialog from the AlertDialog.Builder class
        AlertDialog alertDialog = builder.create();
        // Show the AlertDialog
        alertDialog.show();
    }

    private void sendFileWithouthAttachments(Activity activity, View view, Colmena colmena) {
        // The body is one "header value" line per field. Null fields become empty, and the session
        // user's email is added last.
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        // assigning subject and body
        StringBuilder bodyMessageResume = new StringBuilder();
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_apiario_hive)).append((colmena.getApiario()!=null)?colmena.getApiario():"").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombre_hive)).append((colmena.getNombre()!=null)?colmena.getNombre(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_frames_hive)).append((colmena.getFrames()!=null)?colmena.getFrames(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_tipo_hive)).append((colmena.getTipo()!=null)?colmena.getTipo(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_origen_hive)).append((colmena.getOrigen()!=null)?colmena.getOrigen(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_alzas_hive)).append((colmena.getAlzas()!=null)?colmena.getAlzas(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_fecha_hive)).append((colmena.getFecha()!=null)?colmena.getFecha(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append((colmena.getNombreReina()!=null)?colmena.getNombreReina(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_raza_hive)).append((colmena.getRaza()!=null)?colmena.getRaza(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append((colmena.getCodScanBarras()!=null)?colmena.getCodScanBarras(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");

        // This replaces the earlier message/rfc822 type, so the chooser lists apps that accept
        // plain text.
        emailIntent.setType("text/plain");
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The subject is a format string filled with the single-hive title.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive)));
        emailIntent.putExtra(Intent.EXTRA_TEXT, bodyMessageResume.toString() + activity.getString(R.string.alert_message_share_extra_text));

        // The chooser title is filled with the settlement-title string, not the hive one.
        activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.alert_message_share_send_to, activity.getString(R.string.alert_message_share_option_dialog_title_item_one_asent))));
    }

    /**
     * Fetches a settlement by id from the web service through the shared Volley queue. The id is
     * appended to the query string as given. Volley delivers the success or failure on its
     * callback, which parses the response or shows a toast.
     */
    public void cargarAsentamiento(final String id) {

        String url = "https://vespa-service.example/vespa_velutina_mobile/webservicephp/obtener_asentamiento_por_id.php?idAsent=" + id;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                procesarRespuestaAsentamiento(response);
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Util.toast(context, context.getString(R.string.info_dont_register_hive));
            }
        }
        );
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * The status "1" means a settlement object is parsed with Gson and shown. "2" means the
     * server's mensaje text is shown in a long toast. Any other status does nothing, and a missing
     * key is only logged.
     */
    private void procesarRespuestaAsentamiento(JSONObject response) {
        Asentamiento asent = null;

        try {
            String estado = response.getString("estado");
            switch (estado) {
                case "1":
                    // Replaces the shared gson field before parsing.
                    gson = new Gson();
                    JSONObject jsonAsentamiento = response.getJSONObject("asentamiento");
                    asent = gson.fromJson(jsonAsentamiento.toString(), Asentamiento.class);
                    if (asent != null) {
                        // Show Dialog
                        showDetailsAsentamientoFull(context, asent);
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
     * Looks the settlement up offline in the local DAO using the hive's apiary value. With no
     * match it shows a toast.
     */
    private void cargarAsentamientoBDD(Activity parent, Colmena colmena) {
        Asentamiento asent = DAOFactory.getInstance().getAsentamientoDAO().findById(colmena.getApiario());
        if (asent != null) {
            // Show Dialog
            showDetailsAsentamientoFull(context, asent);
        } else {
            // The Colmena does NOT have an Asentamiento attached.
            Util.toast(context, context.getString(R.string.info_dont_register_hive));
        }
    }

    // Show Dialog
    private void showDetailsAsentamientoFull(Context context, Asentamiento asent) {

        //custom dialog
        final Dialog dialog = new Dialog(context);
        // The layout must contain buttonBack and the six el_* TextViews looked up below.
        dialog.setContentView(R.layout.dialog_resume_asentamiento);
        Button dialogButton = dialog.findViewById(R.id.buttonBack);

        // Create and Filling the DATA OF THE ASSET
        TextView numberAsent = dialog.findViewById(R.id.el_num_asent);
        TextView nameAsent = dialog.findViewById(R.id.el_nombre_asent);
        TextView explotationAsent = dialog.findViewById(R.id.el_explo_asent);
        TextView dateImportAsent = dialog.findViewById(R.id.el_date_asent);
        TextView provinceAsent = dialog.findViewById(R.id.el_provincia_asent);
        TextView cityAsent = dialog.findViewById(R.id.el_municipio_asent);

        // Set the data to show in the XML
        numberAsent.setText(asent.getIdAsent());
        // The other settlement fields are shown as they are, with no null fallback.
        dateImportAsent.setText(asent.getFecha());
        explotationAsent.setText(asent.getExplotacion());
        nameAsent.setText(asent.getNombre());
        provinceAsent.setText(asent.getProvincia());
        cityAsent.setText(asent.getMunicipio());

        // Dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog stays open until buttonBack dismisses it.
        dialog.show();
    }

    private void shareQRCode(Activity activity, Colmena colmena) {
        // The stream extra is whatever getLocalBitmapUri returns. The read flag lets the target
        // app open that Uri.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(activity, colmena));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.generated_qr_code)));
    }

    /**
     * The QR is 250x250 and encodes the full multi-line hive summary. data is the default locale's
     * country in upper case plus the barcode. For example, "ES" and "123" give "ES123", and a null
     * barcode gives "ESnull" by string concatenation. That data and the QR file go to the bitmap
     * helper.
     */
    public Uri getLocalBitmapUri(Activity activity, Colmena colmena) {
        // concat data colmena for the text QR
        StringBuilder bodyMessageResume = new StringBuilder();
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_apiario_hive)).append((colmena.getApiario()!=null)?colmena.getApiario(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombre_hive)).append((colmena.getNombre()!=null)?colmena.getNombre(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_frames_hive)).append((colmena.getFrames()!=null)?colmena.getFrames(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_tipo_hive)).append((colmena.getTipo()!=null)?colmena.getTipo(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_origen_hive)).append((colmena.getOrigen()!=null)?colmena.getOrigen(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_alzas_hive)).append((colmena.getAlzas()!=null)?colmena.getAlzas(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_fecha_hive)).append((colmena.getFecha()!=null)?colmena.getFecha(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append((colmena.getNombreReina()!=null)?colmena.getNombreReina(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_raza_hive)).append((colmena.getRaza()!=null)?colmena.getRaza(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append((colmena.getCodScanBarras()!=null)?colmena.getCodScanBarras(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        String resume = bodyMessageResume.toString();
        String data = Locale.getDefault().getCountry().toUpperCase() + colmena.getCodScanBarras();
        // Creating the QR
        File file = QRCode.from(resume).withSize(250, 250).file();
        Bitmap bmpUrl = null;
        // If the QR file is null or empty, bmpUrl stays null and is passed to getImageUri as null.
        if (file != null && file.length() > 0) {
            bmpUrl = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity,
                    activity.getApplicationContext(), file, data,
                    colmena, null);
        }
        // Return getImageUri Uri
        return BitmapUtils.getImageUri(activity.getApplicationContext(), bmpUrl);
    }

    /**
     * Same flow as shareQRCode, but the image comes from the barcode builder. The chooser uses the
     * same title string.
     */
    private void shareBarCode(Activity activity, Colmena colmena) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUriBarCode(activity, colmena));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.generated_qr_code)));
    }

    /**
     * Builds the same hive summary as getLocalBitmapUri, encodes it as a CODE_128 barcode and
     * writes it as a PNG in the public Downloads folder. It then returns a Uri for the decoded
     * bitmap. It returns null when encoding or file writing fails.
     */
    public Uri getLocalBitmapUriBarCode(Activity activity, Colmena colmena) {
        StringBuilder bodyMessageResume = new StringBuilder();
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_num_hive)).append(colmena.getIdColmena()).append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_apiario_hive)).append((colmena.getApiario()!=null)?colmena.getApiario(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombre_hive)).append((colmena.getNombre()!=null)?colmena.getNombre(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_frames_hive)).append((colmena.getFrames()!=null)?colmena.getFrames(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_tipo_hive)).append((colmena.getTipo()!=null)?colmena.getTipo(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_origen_hive)).append((colmena.getOrigen()!=null)?colmena.getOrigen(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_alzas_hive)).append((colmena.getAlzas()!=null)?colmena.getAlzas(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_fecha_hive)).append((colmena.getFecha()!=null)?colmena.getFecha(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_nombreReina_hive)).append((colmena.getNombreReina()!=null)?colmena.getNombreReina(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_raza_hive)).append((colmena.getRaza()!=null)?colmena.getRaza(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_cod_scan_barras_hive)).append((colmena.getCodScanBarras()!=null)?colmena.getCodScanBarras(): "").append("\n");
        bodyMessageResume.append(activity.getString(R.string.alert_message_share_header_usuario_hive)).append(Vespa.loadUserInSessiomEmail(activity)).append("\n");
        String resume = bodyMessageResume.toString();
        String data = Locale.getDefault().getCountry().toUpperCase() + colmena.getCodScanBarras();
        // Creating the BITMAP(Barcode)
        Bitmap bmpOriginal = null;
        try {
            // CODE_128 is drawn at 600x300 from the full multi-line summary. If encoding fails,
            // no Uri is returned.
            bmpOriginal = ImageUtils.encodeAsBitmap(resume, BarcodeFormat.CODE_128, 600, 300);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        try {
            // Filename automatically
            String filename = "Colmena_" + resume + "_del_usuario_" + Vespa.loadUserInSessiomEmail(activity) + ".png";
            // The file is written to the device's shared public Downloads directory.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
            // Create directory if not exists.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // Compress Bitmap and save
            bmpOriginal.compress(Bitmap.CompressFormat.PNG, 90, out);
            Bitmap bmpUrl = null;
            // The length is read after compress has written to the stream. If nothing reached the
            // file, the barcode bitmap is shared unscaled.
            if (file != null && file.length() > 0) {
                // Creating the resized bitmap
                bmpUrl = BitmapUtils.decodeImageFileForRecordHiveOrHarvest(activity,
                        activity.getApplicationContext(), file, data,
                        colmena, null);
            } else {
                // if file empty, get the original barcode
                bmpUrl = bmpOriginal;
            }
            // Close the stream
            out.close();
            // Return the Uri to share it via intent
            return BitmapUtils.getImageUri(activity.getApplicationContext(), bmpUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, so the caller receives a null Uri.
        return null;
    }

    /**
     * Encodes the barcode text as a square QR code 85% as wide as the device, so a 1080 px wide
     * display gives 918 x 918. The QR is shown in a dialog whose share button calls shareQRCode.
     * If encoding throws WriterException, result stays null and nothing is shown.
     */
    private void getUserQR(final String text, final Colmena colmena) {
        // To check if text is not null
        if (!TextUtils.isEmpty(text)) {
            Bitmap result = null;
            try {
                String data = "";
                // data starts empty, so the last argument to encodeAsBitmapGen here is always "M".
                if (data == null || data.length() <= 0)
                    data = "M";
                int QRSize = (DisplaySupport.getDeviceSize(activity).x * 85) / 100;
                result = ImageUtils.encodeAsBitmapGen(text, BarcodeFormat.QR_CODE, QRSize, QRSize, data);
            } catch (WriterException e) {
            }
            if (result != null) {
                // Display the QR
                final Dialog dialog = new Dialog(activity);
                // requestFeature has to run before setContentView, or Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflateDialog = activity.getLayoutInflater();
                dialog.setContentView(inflateDialog.inflate(R.layout.dialog_qr_or_barcode, null));

                // Auxiliar views
                ImageView imageQR = dialog.findViewById(R.id.showQRBarcode);
                Button buttonShare = dialog.findViewById(R.id.shareQRBarCode);

                // Setting Image QR
                imageQR.setImageBitmap(result);

                // Showing the dialog
                dialog.show();

                // Sharing QR, can be copy to clipboard or other application
                buttonShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareQRCode(activity, colmena);
                    }
                });

            }
        } else {
            // A hive with an empty barcode only gets a toast.
            Util.toast(context, context.getString(R.string.info_dont_register_hive_or_harvest));
        }
    }

    /**
     * Shows the text as an ITF barcode as wide as the display and 300 px high, with the text
     * printed below it. If encoding fails or returns null, the bundled barcode drawable is shown
     * instead. The share button calls shareBarCode.
     */
    private void getUserBarCode(final String text, final Colmena colmena) {
        // To check if text is not null
        if (!TextUtils.isEmpty(text)) {
            // Display the BarCode
            final Dialog dialog = new Dialog(activity);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflateDialog = activity.getLayoutInflater();
            dialog.setContentView(inflateDialog.inflate(R.layout.dialog_qr_or_barcode, null));

            // Auxiliar views
            ImageView imageQR = dialog.findViewById(R.id.showQRBarcode);
            Button buttonShare = dialog.findViewById(R.id.shareQRBarCode);
            TextView numberBarCode = dialog.findViewById(R.id.numberBarCode);

            // Clear the image until the BarCode is generated
            Bitmap result = null;

            // The image is set to null before encoding, so no earlier picture appears while the
            // bitmap is built.
            imageQR.setImageBitmap(result);

            // Change View Number BarCode
            numberBarCode.setText(text);
            numberBarCode.setVisibility(View.VISIBLE);

            // Sharing BarCode, can be copy to clipboard or other application
            buttonShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBarCode(activity, colmena);
                }
            });

            try {
                // Width comes from the display metrics in pixels. A WriterException leaves result
                // null and leads to the fallback drawable.
                result = ImageUtils.encodeAsBitmap(text, BarcodeFormat.ITF, activity.getResources().getDisplayMetrics().widthPixels, 300);
            } catch (WriterException e) {
            }
            // If text have a valid BarCode, display the image, else display bar_code default
            if (result != null) {
                imageQR.setImageBitmap(result);
                dialog.show();
            } else {
                imageQR.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.barcode));
                dialog.show();
            }
        }
    }

}
