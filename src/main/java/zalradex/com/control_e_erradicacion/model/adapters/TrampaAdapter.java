/*
 * Shows traps in a RecyclerView list, one card per trap, and handles each card's actions: a count
 * dialog, a map view, sharing, and an edit/delete menu. A null entry in the static items list
 * stands for the loading row at the end of the list. A scroll listener set up in the constructor
 * does two jobs. It asks the OnLoadMoreListener for more rows near the bottom, guarded by the
 * isLoading flag that setLoaded clears. It also starts or stops the MainFragment pull-to-refresh
 * indicator depending on whether the first row is visible. Counts come from the local DAO or from
 * a web request with Volley, and Gson parses the response.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.DetailActivity;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.fragments.MainFragment;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.DateView;
import zalradex.com.control_e_erradicacion.view.LoadingViewHolder;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Conteo;
import zalradex.com.modelovespa.server.servicio.Trampa;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.widget.ProfilePictureView;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickListenerTrampa so each MetaViewHolder can forward row taps back to this
 * adapter through onItemClick.
 */
public class TrampaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListenerTrampa {

    private Context context;
    /**
     * getItemViewType returns one of these two codes, and onCreateViewHolder uses them to choose
     * the layout and holder class.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    /**
     * isLoading blocks repeated load-more calls until setLoaded clears it. The three positions
     * below are refreshed on every scroll event.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end at which a load-more starts: with 20 rows and the last visible
     * at index 15, 15 + 5 >= 20 triggers it.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount,firstVisibleItem;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Static, so each adapter instance and every static caller shares the one list that the
     * constructor last assigned.
     */
    public static List<zalradex.com.modelovespa.server.servicio.Trampa> items;
    private View v;
    private Gson gson = new Gson();
    private String url;
    private DateView dateView;
    private List<Attachment> attachmentList;
    private ImagePagerAdapter imageAdapter;
    private MainFragment parent;
    private Activity activity;

    /**
     * Holds the views of one item_list_trampa card. A tap on the whole card is passed to the
     * listener with the row's adapter position.
     */
    public static class MetaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View v;
        public TextView tvtitle,tvDayName,tvMonth,tvDayNumber,tvTime,tvPublish,tvNumAtts,titulo,prioridad,fechaLim,descripcion,categoria;
        public ImageView imgCategoria,imgPicUser,showConteo,imageShare,imageTrampa,gotoDetails,showOptionMenu, imgPicFollow;
        public ImageButton callServices;
        public Button showGeolocalizacion,btnShowLocation;
        public ProfilePictureView ppv;
        public LinearLayout llAttachments;
        public EditText observaciones, explotacion;
        public ItemClickListenerTrampa listener;
        public CheckBox checkBoxAvisoPendiente,checkBoxAvisoFinalizado;
        public ImageView btnShare;

        public MetaViewHolder(View v, ItemClickListenerTrampa listener) {
            super(v);
            this.v = v;

            // The widgets are looked up once here so that onBindViewHolder can rebind recycled
            // cards without searching the layout again.
            llAttachments = (LinearLayout) v.findViewById(R.id.framelayout_avisos_view_attachments);

            // Facebook Picture connect
            ppv = (ProfilePictureView) v.findViewById(R.id.imgProfileFacebook);
            // Starts hidden; onBindViewHolder shows it only in the branch that sets a profile id.
            ppv.setVisibility(View.INVISIBLE);

            titulo = (TextView) v.findViewById(R.id.titulo_content);
            prioridad = (TextView) v.findViewById(R.id.prioridad_content);
            fechaLim = (TextView) v.findViewById(R.id.fecha);
            descripcion = (TextView) v.findViewById(R.id.desc_content);
            explotacion =  v.findViewById(R.id.explotacion_content);
            checkBoxAvisoPendiente = v.findViewById(R.id.aviso_pendiente);
            checkBoxAvisoFinalizado = v.findViewById(R.id.aviso_finalizado);
            showOptionMenu = (ImageView) v.findViewById(R.id.showDialog);
            tvDayName = (TextView) v.findViewById(R.id.textView_dateView_day_name);
            tvDayNumber = (TextView) v.findViewById(R.id.textView_dateView_day_number);
            tvMonth = (TextView) v.findViewById(R.id.textView_dateView_month);
            tvTime = (TextView) v.findViewById(R.id.textView_dateView_date);
            imageShare = (ImageView) v.findViewById(R.id.imageShare);

            tvtitle = (TextView) v.findViewById(R.id.textViewCocodrilo);
            imgPicUser = (ImageView) v.findViewById(R.id.activity_imageviewlogo);
            imgCategoria = (ImageView) v.findViewById(R.id.activity_imageviewprivacy);
            tvPublish = (TextView) v.findViewById(R.id.textViewPublish_content);
            tvNumAtts = (TextView) v.findViewById(R.id.numatts);
            // Same view id as showOptionMenu, so both fields point to one ImageView;
            // onBindViewHolder sets its click listener through gotoDetails.
            gotoDetails  = (ImageView) v.findViewById(R.id.showDialog);
            showGeolocalizacion = (Button) v.findViewById(R.id.buttonShowGeolocalizacion);
            callServices = (ImageButton) v.findViewById(R.id.callServices);
            // Imagen Trampa
            imageTrampa = (ImageView) v.findViewById(R.id.imageTrampa);

            //conteo
            showConteo = (ImageView) v.findViewById(R.id.activity_imageviewprivacy);

            // itemView is the same view passed to super, so these lookups match
            // showGeolocalizacion and imageShare found above.
            btnShowLocation = itemView.findViewById(R.id.buttonShowGeolocalizacion);
            btnShare = itemView.findViewById(R.id.imageShare);

            //listener activity
            this.listener = listener;
            //listener item
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out again, so a listener that indexes items with it has to check for
            // that.
            listener.onItemClick(v, getAdapterPosition());
        }

    }

    /**
     * The RecyclerView must already have a LinearLayoutManager when this runs, because the cast
     * below would fail on any other manager and the scroll listener depends on its
     * visible-position queries.
     */
    public TrampaAdapter(List<zalradex.com.modelovespa.server.servicio.Trampa> items, Context context, final Activity activity, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
        this.activity = activity;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Fires at most once until setLoaded is called. setLoading(true) runs even when no
                // listener is set, so with no listener the flag stays set.
                if (!isLoading() && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    setLoading(true);
                }

                // When the first row is visible, this looks for the first MainFragment in the
                // pager and starts its refresh indicator, then keeps that fragment in parent so
                // that a later scroll away from the top can stop it.
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if (canStartSwipe() && SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0)
                        for (Fragment fragment : SamplePagerItem.getListFragments())
                            if (fragment instanceof MainFragment) {
                                parent = (MainFragment) fragment;
                                parent.startRefreshSwipeLayout();
                                break;
                            }
                } else
                    if (parent != null)
                        parent.stopRefreshSwipeLayout();
            }
        });
    }

    /**
     * True only while the last scroll event saw row 0 as the first visible row (a NO_POSITION of
     * -1 also counts).
     */
    public boolean canStartSwipe() {
        return firstVisibleItem < 1;
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty, so the adapter can be created before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(context).inflate(R.layout.item_list_trampa, parent, false);
            vh = new MetaViewHolder(v, this);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at a position means the loading spinner row. Every other entry is a trap
        // card.
        if (items.get(position) == null)
            return VIEW_TYPE_LOADING;
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MetaViewHolder) {
            final zalradex.com.modelovespa.server.servicio.Trampa trampa = items.get(position);

            final MetaViewHolder viewHolder = (MetaViewHolder) holder;

            // Picks the avatar source from the login state. The app's own picture is used when it
            // is set and neither social login is active. The Facebook profile view is used for a
            // Facebook-only login, and the Google picture for a Google-only login. Otherwise a
            // fixed icon is shown.
            if (!TextUtils.isEmpty(Vespa.loadUserPictureVespa(activity))
                    && !Vespa.isFacebookConnect(activity)
                    && !Vespa.isGoogleConnect(activity)) {
                Picasso.with(context)
                        .load(Vespa.loadUserPictureVespa(activity))
                        .fit()
                        .placeholder(R.mipmap.ic_user_black)
                        .into(viewHolder.imgPicUser);
            } else if (!TextUtils.isEmpty(Vespa.loadUserPictureFacebookVespa(activity))
                    && Vespa.isFacebookConnect(activity)
                    && !Vespa.isGoogleConnect(activity)) {
                viewHolder.ppv.setVisibility(View.VISIBLE);
                viewHolder.ppv.setCropped(true);
                viewHolder.ppv.setProfileId(Vespa.loadUserPictureFacebookVespa(activity));
            } else if (!TextUtils.isEmpty(Vespa.loadUserPictureGoogleVespa(activity))
                    && !Vespa.isFacebookConnect(activity)
                    && Vespa.isGoogleConnect(activity)) {
                Picasso.with(context)
                        .load(Vespa.loadUserPictureGoogleVespa(activity))
                        .fit()
                        .placeholder(R.mipmap.ic_user_black)
                        .into(viewHolder.imgPicUser);
            } else {
                // This branch sets a background and leaves the image content as is. A recycled
                // card that an earlier bind filled through Picasso keeps that drawable on top.
                viewHolder.imgPicUser.setBackgroundResource(R.mipmap.ic_user_black);
            }

            // Shows the trap id in the publish field. The title shows the current user name, not
            // data from the trap.
            viewHolder.tvPublish.setText(String.valueOf(trampa.getIdTrampa()));
            viewHolder.tvtitle.setText(Vespa.loadUserNameVespa(activity));

            viewHolder.titulo.setText(items.get(position).getModelo());
            viewHolder.prioridad.setText(items.get(position).getTipo_producto());
            viewHolder.fechaLim.setText(items.get(position).getFecha_instalacion());

            // Imagen de la trampa
            viewHolder.imageTrampa.setVisibility(View.VISIBLE);

            // Picasso shows the placeholder while it loads, and also when the image path is empty
            // or the load fails. fit() sizes the bitmap to the view's measured bounds.
            Picasso.with(this.context)
                    .load(trampa.getImagen_trampa())
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)
                    .into(viewHolder.imageTrampa);

            viewHolder.explotacion.setText(items.get(position).getObservaciones());

            // Both "1" and "true" count as installed. An empty or null value clears the checkbox.
            if (items.get(position).getTrampa_instalada() != null && !TextUtils.isEmpty(items.get(position).getTrampa_instalada())) {
                if (items.get(position).getTrampa_instalada().equals("1") || items.get(position).getTrampa_instalada().equals("true")) {
                    viewHolder.checkBoxAvisoPendiente.setChecked(true);
                } else {
                    viewHolder.checkBoxAvisoPendiente.setChecked(false);
                }
            } else {
                viewHolder.checkBoxAvisoPendiente.setChecked(false);
            }

            // Same rule as above for the removed flag: "1" or "true" checks the box, and an empty
            // or null value clears the box.
            if (items.get(position).getTrampa_retirada() != null && !TextUtils.isEmpty(items.get(position).getTrampa_retirada())) {
                if (items.get(position).getTrampa_retirada().equals("1") || items.get(position).getTrampa_retirada().equals("true")) {
                    viewHolder.checkBoxAvisoFinalizado.setChecked(true);
                } else {
                    viewHolder.checkBoxAvisoFinalizado.setChecked(false);
                }
            } else {
                viewHolder.checkBoxAvisoFinalizado.setChecked(false);
            }

            // Opciones del BUTTON OPTION MENU
            viewHolder.gotoDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsButtonPressed(v, trampa);
                }
            });

            /** conteo by ID */
            viewHolder.showConteo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadConteoByIDFromBDD(activity,trampa);
                }
            });

            viewHolder.btnShowLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map screen opens only when the network is reachable. Otherwise the user
                    // gets an alert about the offline mode. The trap is passed whole as an intent
                    // extra under the key "trap".
                    if (Util.checkNetwork(context))
                    {
                        Intent intent = new Intent(activity, MapsActivity.class);
                        intent.putExtra("trap", trampa);
                        activity.startActivity(intent);
                    }
                    else
                        Util.alert(activity,
                                activity.getString(R.string.alert_modo_monte_online_title),
                                activity.getString(R.string.alert_modo_monte_online_subtitle));
                }
            });

            // Sharing reloads the card's own image view, so the bitmap that is written out is the
            // one the user sees.
            viewHolder.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendFileWithAttachments(activity, viewHolder, trampa, "image/*");
                }
            });
        }

        else if (holder instanceof LoadingViewHolder) {
            // The loading row only needs its spinner set to indeterminate. There is no trap data
            // to bind.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this after appending the rows it fetched, so that the next scroll near the
     * end can start another load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Rebinds every row. Use it after changing the shared static items list.
     */
    public void updateAdapter() { notifyDataSetChanged(); }

    @Override
    public void onItemClick(View v, int position) { }

    /**
     * Overload for Meta objects. The bind code calls the Trampa overload further down, because its
     * argument is a Trampa.
     */
    private void onOptionsButtonPressed(View v, Meta meta) {
        showOptionsPopupMenu(v, meta);
    }

    /**
     * Show options menu with the resume action for the given meta
     * @param v
     * @param meta
     */
    private void showOptionsPopupMenu(View v, final Meta meta) {

        // Anchors the popup to the tapped view. The menu's only handled action opens
        // DetailActivity for the meta's id, and every item reports itself as handled.
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Casts context to Activity, so this path needs the adapter to have been built
                // with an Activity context.
                if (item.getItemId() == R.id.action_resume_aviso) {
                    DetailActivity.launch((Activity) context, meta.getIdMeta());
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * GoTo Details Activity with selected item information
     * @param activity
     * @param trampa
     */
    private void gotoDetailsActivity(Activity activity, zalradex.com.modelovespa.server.servicio.Trampa trampa) {
        // Opens the detail screen keyed by the trap id, not by a meta id.
        DetailActivity.launch(activity, trampa.getIdTrampa());
    }

    /**
     * The load-more listener is optional. Without it, reaching the threshold only sets the loading
     * flag.
     */
    public OnLoadMoreListener getmOnLoadMoreListener() { return mOnLoadMoreListener; }

    public void setmOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) { this.mOnLoadMoreListener = mOnLoadMoreListener; }

    public boolean isLoading() { return isLoading; }

    public void setLoading(boolean loading) { isLoading = loading; }

    /**
     * Writes the static list of MetaAdapter, not the items field of this class.
     */
    public static void setItems(List<zalradex.com.modelovespa.server.servicio.Meta> items) {
        MetaAdapter.items = items;
    }

    /**
     * Writes the image shown in imgView to a PNG file under external storage, named from a
     * resource string and the trap id. It returns that file's Uri, or null when the drawable is
     * not a BitmapDrawable (for example, still the placeholder) or when writing fails.
     */
    public Uri getLocalBitmapUri(Activity activity, ImageView imgView, Trampa trampa) {

        Uri bmpUri = null;

        if (imgView.getDrawable() instanceof BitmapDrawable)
        {
            BitmapDrawable bmpDrawable = (BitmapDrawable) imgView.getDrawable();
            Bitmap bmp = bmpDrawable.getBitmap();

            try
            {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleVendor/VespaVelutina/media/shares"
                        , activity.getString(R.string.info_data_traps) + "_" + trampa.getIdTrampa() + ".png");

                // Creates the shares folder on first use. Without it, FileOutputStream would fail
                // for a missing directory.
                file.getParentFile().mkdirs();

                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so Android ignores the quality value of 90 for this format.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                // The same trap id always maps to the same file name, so sharing a trap again
                // overwrites its earlier file.
                bmpUri = Uri.fromFile(file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
    }

    /**
     * Share intent
     * @param activity
     * @param typeFile
     */
    private void sendFileWithAttachments(final Activity activity, final MetaViewHolder holder, final Trampa trampa, String typeFile) {

        // The image URI is added only from the Picasso success callback, and the chooser opens from
        // that callback or the error one, or at once when there is no image.
        final ArrayList<Uri> imageUris = new ArrayList<>();

        // Each label is followed by its value and a newline; the last line is the user name.
        final String subject = activity.getString(R.string.info_data_model) + (trampa.getModelo() != null ? trampa.getModelo() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_descripcion_aviso) +
                (trampa.getObservaciones() != null ? trampa.getObservaciones() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_fecha_limite_aviso) +
                (trampa.getFecha_instalacion() != null ? trampa.getFecha_instalacion() : "") + "\n" +
                activity.getString(R.string.alert_message_asentamiento_provincia) +
                (trampa.getProvincia() != null ? trampa.getProvincia() : "") + "\n" +
                activity.getString(R.string.alert_message_asentamiento_municipio) +
                (trampa.getMunicipio() != null ? trampa.getMunicipio() : "") + "\n" +
                activity.getString(R.string.alert_message_user_country) +
                (trampa.getPais() != null ? trampa.getPais() : "") + "\n" +
                activity.getString(R.string.info_data_tp, trampa.getTipo_producto() != null ? trampa.getTipo_producto() : "") + "\n" +
                activity.getString(R.string.info_data_trampa_instalada) +
                (trampa.getTrampa_instalada() != null ? trampa.getTrampa_instalada() : "") + "\n" +
                activity.getString(R.string.info_data_trampa_retirada) +
                (trampa.getTrampa_retirada() != null ? trampa.getTrampa_retirada() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_usuario_aviso) + Vespa.loadUserNameVespa(activity) + "\n";

        // With no image path there is nothing to load, so the chooser opens at once with an empty
        // attachment list.
        if (TextUtils.isEmpty(trampa.getImagen_trampa())) {
            Util.filterChooserTraps(activity, subject, imageUris, trampa);
            return;
        }
        // Loading into the card's view and reading its drawable from the success callback makes
        // sure the bitmap is ready before getLocalBitmapUri reads it.
        Picasso.with(activity.getApplicationContext())
                .load(trampa.getImagen_trampa())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.imageTrampa, new Callback() {
                    @Override
                    public void onSuccess() {
                        // On success the view holds the loaded bitmap. A null Uri from a failed
                        // write still lets the share go on with text only.
                        Uri uri = getLocalBitmapUri(activity, holder.imageTrampa, trampa);
                        if (uri != null) {
                            imageUris.add(uri);
                        }
                        Util.filterChooserTraps(activity, subject, imageUris, trampa);
                    }

                    @Override
                    public void onError() {
                        Util.filterChooserTraps(activity, subject, imageUris, trampa);
                    }
                });
    }

    /**
     * SELECT CONTEO BY ID
     * @param activity
     * @param trampa
     */
    public static void loadConteByID(final Activity activity, final Trampa trampa) {
        // Static web lookup of a trap's count. The count id is added to the query string as the id
        // parameter, and the GET request goes through the shared Volley queue.
        String url = "https://traps-service.example/vespa_velutina_mobile/webservicephp/obtener_conteo_por_id.php?id=" + trampa.getIdConteo();
        final Gson gson = new Gson();

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response must hold a "conteo" array. Gson maps it to Conteo
                            // objects, and only the first element is shown.
                            JSONArray result = response.getJSONArray("conteo");

                            Conteo[] conteo = gson.fromJson(result.toString(), Conteo[].class);

                            // An empty array or a null result shows no dialog and gives no
                            // feedback.
                            if (conteo != null && conteo.length > 0)
                            {
                                // Mostramos información)
                                final Dialog d = new Dialog(activity);
                                LayoutInflater inflater = LayoutInflater.from(activity);
                                // Inflated with no parent because a Dialog has no container yet.
                                // setContentView attaches the view next.
                                final View view = inflater.inflate(R.layout.item_list_conteo, null);

                                // Obtenemos el texto
                                d.setContentView(view);
                                // The dialog finds these ids only after setContentView, so the
                                // content must be set before the lookups.
                                TextView textPublish = (TextView) d.findViewById(R.id.textViewPublish_content);
                                TextView textInstall = (TextView) d.findViewById(R.id.install);
                                TextView textFecha = (TextView) d.findViewById(R.id.fecha_content);
                                TextView textVelutina = (TextView) d.findViewById(R.id.velutina_content);
                                TextView textCabros = (TextView) d.findViewById(R.id.cabros_content);
                                TextView textAbejas = (TextView) d.findViewById(R.id.abejas_content);
                                TextView textOtros = (TextView) d.findViewById(R.id.otros_content);
                                TextView textAtrayente = (TextView) d.findViewById(R.id.atrayente_content);
                                EditText editTextNotes = (EditText) d.findViewById(R.id.explotacion_content);

                                //Agregamos los textos
                                textPublish.setText(activity.getString(R.string.info_data_trampa_code, String.valueOf(conteo[0].getIdConteo())));
                                textInstall.setText(activity.getString(R.string.info_data_trampa_instalada_in, trampa.getMunicipio()));
                                textFecha.setText(conteo[0].getFechaConteo());
                                textVelutina.setText(String.valueOf(conteo[0].getVelutinas()));
                                textCabros.setText(String.valueOf(conteo[0].getCabro()));
                                textAbejas.setText(String.valueOf(conteo[0].getAbejas()));
                                textOtros.setText(String.valueOf(conteo[0].getOtros_insectos()));
                                // Here the attractant-change value is shown as it comes from the
                                // server. The local-database version turns it into S or N.
                                textAtrayente.setText(conteo[0].getCambioAtrayente());
                                editTextNotes.setText(conteo[0].getNotas());

                                d.show();
                            }

                        } catch (JSONException e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, which is why the dialog can be built inside onResponse.
        VolleySingleton.getInstance(activity).addToRequestQueue(jsObjRequest);
    }

    /**
     * CONTEO BY ID FROM BDD
     * @param activity
     * @param trampa
     */
    public void loadConteoByIDFromBDD(final Activity activity, final Trampa trampa) {
        /** CONTEOS */
        Conteo conteo = DAOFactory.getInstance().getConteoDAO().findById(trampa.getIdConteo());

        // No count stored under the trap's count id means no dialog and no message.
        if (conteo != null) {
            // Mostramos información)
            final Dialog d = new Dialog(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View view = inflater.inflate(R.layout.item_list_conteo, null);

            // Obtenemos el texto
            d.setContentView(view);
            // The lookups go through the dialog and work only after its content view is set above.
            // The layout is the same one the web version uses.
            TextView textPublish = (TextView) d.findViewById(R.id.textViewPublish_content);
            TextView textInstall = (TextView) d.findViewById(R.id.install);
            TextView textFecha = (TextView) d.findViewById(R.id.fecha_content);
            TextView textVelutina = (TextView) d.findViewById(R.id.velutina_content);
            TextView textCabros = (TextView) d.findViewById(R.id.cabros_content);
            TextView textAbejas = (TextView) d.findViewById(R.id.abejas_content);
            TextView textOtros = (TextView) d.findViewById(R.id.otros_content);
            TextView textAtrayente = (TextView) d.findViewById(R.id.atrayente_content);
            EditText editTextNotes = (EditText) d.findViewById(R.id.explotacion_content);

            //Agregamos los textos
            textPublish.setText(activity.getString(R.string.info_data_trampa_code, String.valueOf(conteo.getIdConteo())));
            textInstall.setText(activity.getString(R.string.info_data_trampa_instalada_in, trampa.getMunicipio()));
            textFecha.setText(conteo.getFechaConteo());
            textVelutina.setText(String.valueOf(conteo.getVelutinas()));
            textCabros.setText(String.valueOf(conteo.getCabro()));
            textAbejas.setText(String.valueOf(conteo.getAbejas()));
            textOtros.setText(String.valueOf(conteo.getOtros_insectos()));
            // The flag is read as "1" or "true" for S, and anything else (null too) gives N.
            if ("1".equals(conteo.getCambioAtrayente()) || "true".equals(conteo.getCambioAtrayente())) {
                textAtrayente.setText("S");
            } else {
                textAtrayente.setText("N");
            }
            editTextNotes.setText(conteo.getNotas());

            // The dialog is not tied to the card, so it stays open if the list scrolls or rebinds.
            d.show();
        }
    }

    // Opciones del BUTTON OPTION MENU
    private void onOptionsButtonPressed(View v, Trampa trampa) {
        // Chosen by the bind code, because the options button passes a Trampa.
        showOptionsPopupMenu(v, trampa);
    }

    /**
     * Show options menu of a trap (edit, delete)
     * @param v
     * @param trampa
     */
    private void showOptionsPopupMenu(final View v, final Trampa trampa) {

        // Uses the activity field as the popup's context, so the menu matches the theme of the
        // hosting Activity.
        PopupMenu popup = new PopupMenu(activity, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_adapter_traps, popup.getMenu());


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    // Edit is not carried out. It only shows a snackbar on the anchor view.
                    case R.id.action_edit:
                        Util.snackbar(v, activity.getApplicationContext(), activity.getString(R.string.map_global_alert_comming_soon));
                        return true;
                    case R.id.action_delete:

                        // Deletes the trap's count first, when one exists, with its own commit,
                        // and then deletes the trap. Both branches delete and commit the trap the
                        // same way.
                        Conteo conteo = DAOFactory.getInstance().getConteoDAO().findById(trampa.getIdConteo());
                        if (conteo != null)
                        {
                            DAOFactory.getInstance().getConteoDAO().delete(conteo);
                            DAOFactory.getInstance().getConteoDAO().commit();

                            /** TRAMPA */
                            DAOFactory.getInstance().getTrampaDAO().delete(trampa);
                            DAOFactory.getInstance().getTrampaDAO().commit();
                        }
                        else
                        {
                            /** TRAMPA */
                            DAOFactory.getInstance().getTrampaDAO().delete(trampa);
                            DAOFactory.getInstance().getTrampaDAO().commit();
                        }

                        // Unlike the scroll listener, this loop does not stop at the first match:
                        // it calls swipeTrampa on every MainFragment in the pager so each one
                        // reloads without the deleted trap.
                        if (SamplePagerItem.getListFragments() != null && SamplePagerItem.getListFragments().length > 0)
                            for (Fragment fragment : SamplePagerItem.getListFragments())
                                if (fragment instanceof MainFragment) {
                                    ((MainFragment) fragment).swipeTrampa();
                                }

                        return true;

                    // Any other menu item is consumed with no action, so the popup closes without
                    // passing the click on.
                    default:
                        return true;
                }
            }
        });
        popup.show();
    }
}
