/*
 * Shows a list of Meta records in a RecyclerView as one card per record, with a spinner row for
 * each null entry, and asks for more records when scrolling nears the end. The record list is a
 * static field shared by every instance, so setItems and getItems replace and read the data every
 * adapter sees. Binding a card fills its text, checkboxes and buttons, then reads that card's
 * attachments from the local DAO and, when any exist, sets up a swipeable image pager with a
 * caption for each page. The scroll listener installed in the constructor drives both paging,
 * through the isLoading flag that callers clear with setLoaded, and the pull-to-refresh state of
 * the first MainFragment it finds. The share helpers write displayed bitmaps to public storage and
 * hand them, with a text summary of the record, to a system chooser.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.DetailActivity;
import zalradex.com.control_e_erradicacion.fragments.MainFragment;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.control_e_erradicacion.model.Att;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.DateView;
import zalradex.com.control_e_erradicacion.view.LoadingViewHolder;
import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.widget.ProfilePictureView;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two row types from one list and receives row clicks back from MetaViewHolder through the
 * ItemClickListenerTrampa interface, whose onItemClick it implements below.
 */
public class MetaAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListenerTrampa {

    /**
     * Static, so every MetaAdapter instance and any caller of setItems or getItems share the same
     * list reference; the constructor overwrites it too. A null element is the marker for a
     * loading row.
     */
    public static List<Meta> items;

    private Context  context;
    private Activity activity;
    /**
     * Used only by procesarRespuesta to turn the server's attachments array into Att objects.
     */
    private Gson    gson      = new Gson();
    /**
     * Holds whichever row view onCreateViewHolder inflated last; it is replaced on every
     * inflation, and sendFileWithouthAttachments looks up its header image in it.
     */
    private View v;
    /**
     * Points at the pager adapter of the most recently bound row that had attachments, because
     * initializeViewPager overwrites it on each call; sendFileWithAttachments takes its target
     * ImageView from here.
     */
    private ImagePagerAdapter imageAdapter;
    /**
     * Filled only by procesarRespuesta after a server response; cargarAdaptadorBDD keeps its own
     * local list and leaves this field untouched. Both share helpers branch on whether it is null
     * or empty.
     */
    private List<Attachment> attachmentList;

    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Set to true by the scroll listener as soon as it requests more data, so the request fires
     * once per load; it stays true until a caller calls setLoaded or setLoading(false).
     */
    private boolean         isLoading;

    /**
     * getItemViewType returns only these two values, and onCreateViewHolder inflates a different
     * layout for each.
     */
    private final int       VIEW_TYPE_ITEM    = 0;
    private final int       VIEW_TYPE_LOADING = 1;

    /**
     * How many rows from the end the last visible row may be before more data is requested.
     */
    private int             visibleThreshold  = 5;

    /**
     * Positions refreshed from the layout manager on every onScrolled callback and read by
     * canStartSwipe and the load-more test.
     */
    private int lastVisibleItem,totalItemCount;
    private int firtsVisibleItem;
    private String          url;

    private DateView dateView;


    /**
     * The first MainFragment found among the pager's fragments when the list is scrolled to the
     * top; kept so the refresh indicator can be stopped once the list leaves the top.
     */
    private MainFragment parent;


    /**
     * The RecyclerView passed in must already have a LinearLayoutManager, because it is cast to
     * one and queried on every scroll. The given list becomes the shared static items, and the
     * scroll listener installed here lives as long as the RecyclerView.
     */
    public MetaAdapter(final List<Meta> all_avisos, Context context , Activity activity, RecyclerView mRecyclerView) {
        this.context = context;
        this.items   = all_avisos;
        this.activity = activity;

        // Captured once here, so a layout manager set on the RecyclerView later is not seen by the
        // listener.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // All three values are read fresh on each scroll event, so both tests below work
                // on the current viewport.
                firtsVisibleItem  = linearLayoutManager.findFirstVisibleItemPosition();
                totalItemCount    = linearLayoutManager.getItemCount();
                lastVisibleItem   = linearLayoutManager.findLastVisibleItemPosition();

                // Fires when the last visible row is within visibleThreshold of the end. With 20
                // rows and row 15 last visible, 20 <= 15 + 5 holds and more data is requested;
                // with row 14 last visible, 20 <= 19 fails and nothing happens.
                if(!isLoading() && (totalItemCount <= (lastVisibleItem + visibleThreshold))){
                    if (mOnLoadMoreListener != null){
                        mOnLoadMoreListener.onLoadMore();
                    }

                    // Set even when no listener is registered, so without a later setLoaded this
                    // test stays false for good.
                    setLoading(true);
                }

                //Swipe layout to refresh
                if(linearLayoutManager.findFirstVisibleItemPosition() == 0) {

                    // canStartSwipe reads firtsVisibleItem, which was set from the same layout
                    // manager a few lines above, so at this point it agrees with the position-0
                    // test.
                    if(canStartSwipe()){
                        // Scans the pager's fragments in order and starts the refresh indicator
                        // only on the first MainFragment found; a null or empty array does
                        // nothing.
                        Fragment[] fragments = SamplePagerItem.getListFragments();

                        if(fragments != null && fragments.length > 0) {
                            for(Fragment fragment : fragments) {
                                if(fragment instanceof MainFragment){
                                    parent = (MainFragment) fragment;
                                    parent.startRefreshSwipeLayout();

                                    break;
                                }
                            }
                        }
                    }
                }else{
                    // Leaving the top stops the refresh on the stored fragment; before the list
                    // has ever reached the top, parent is null and this step is skipped.
                    if(parent != null)
                        parent.stopRefreshSwipeLayout();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView draws nothing instead of failing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An item row gets the adapter itself as its click listener, which routes row taps to
        // onItemClick.
        if (viewType == VIEW_TYPE_ITEM) {
            //inflate your layout and pass it to view holder
             v= LayoutInflater.from(context).inflate(R.layout.item_list, parent,false );
            return new MetaViewHolder(v, this);
        } else if (viewType == VIEW_TYPE_LOADING) {
             v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent,false);
            return new LoadingViewHolder(v);
        }
        // Not reached through getItemViewType, which only produces the two types handled above.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes a spinner row; a caller adds null to the list to show loading at
        // the end and removes it once new data arrives.
        return  items.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every field of the card is set in both branches of each test below, because a recycled
        // holder still shows whatever the previous record left in it.
        if (holder instanceof MetaViewHolder) {
            final Meta meta = items.get(position);

            final MetaViewHolder metaViewHolder = (MetaViewHolder) holder;



            /* Picture Profile */
            /* --------------- */
            if(!TextUtils.isEmpty(Vespa.loadUserPictureVespa(activity)) && !Vespa.isFacebookConnect(activity) && !Vespa.isGoogleConnect(activity)) {

                // The picture source is chosen from the session login state, not from the record:
                // the app's own picture when neither Facebook nor Google is connected, the
                // Facebook profile view when only Facebook is, the Google picture when only Google
                // is, and otherwise a default icon.
                Picasso.with(context)
                        .load(Vespa.loadUserPictureVespa(activity))
                        .fit()
                        .placeholder(R.mipmap.ic_user_black)
                        .into(metaViewHolder.imgPicUser);

            }else{


                    /* -- FACEBOOK -- */
                    /* ------------- */
                if(!TextUtils.isEmpty(Vespa.loadUserPictureFacebookVespa(activity)) && Vespa.isFacebookConnect(activity) && !Vespa.isGoogleConnect(activity))   {

                    // The Facebook view starts INVISIBLE in the holder and is shown only in this
                    // branch, cropped and pointed at the stored profile id.
                    metaViewHolder.ppv.setVisibility(View.VISIBLE);
                    metaViewHolder.ppv.setCropped(true);

                    metaViewHolder.ppv.setProfileId(Vespa.loadUserPictureFacebookVespa(activity));

                }else{
                        /* -- GOOGLE    -- */
                        /* ------------- */
                    if(!TextUtils.isEmpty(Vespa.loadUserPictureGoogleVespa(activity)) && !Vespa.isFacebookConnect(activity) && Vespa.isGoogleConnect(activity)) {
                        // Loads through Picasso with fit(), so the picture is scaled to the
                        // ImageView's measured size, showing the default user icon until it
                        // arrives.
                        Picasso.with(context)
                                .load(Vespa.loadUserPictureGoogleVespa(activity))
                                .fit()
                                .placeholder(R.mipmap.ic_user_black)
                                .into(metaViewHolder.imgPicUser);


                    }else{
                        // Reached when no picture is stored for the active login or when both
                        // logins are flagged; the icon is set as background, not as the image.
                        metaViewHolder.imgPicUser.setBackgroundResource(R.mipmap.ic_user_black);
                    }
                }
            }


            // Shows the session user's name, so every card carries the same name rather than one
            // taken from its record.
            metaViewHolder.tvtitle.setText(Vespa.loadUserNameVespa(activity));

            metaViewHolder.titulo.setText(items.get(position).getTitulo());
            metaViewHolder.prioridad.setText(items.get(position).getPrioridad());
            // A null deadline becomes an empty string here, so the split below always has input.
            String fechaLimite = items.get(position).getFechaLim() != null ? items.get(position).getFechaLim() : "";
            String[] partesFecha = fechaLimite.split("\\s+");

            // When the second whitespace-separated part is exactly 00:00:00, only the first part
            // is shown and the empty time is dropped; any other value, or one without a second
            // part, is shown unchanged.
            if(partesFecha.length > 1 && partesFecha[1].equals("00:00:00")) {
                metaViewHolder.fechaLim.setText(partesFecha[0]);
            }else{
                metaViewHolder.fechaLim.setText(items.get(position).getFechaLim());
            }
            metaViewHolder.explotacion.setText(items.get(position).getExplotacion());
            metaViewHolder.descripcion.setText(items.get(position).getDescripcion());


            /* -- Categorías de Avisos -- */
            /* ----- ---------- ---------- */
            if (items.get(position).getCategoria().equals(context.getString(R.string.alert_message_map_category_vespa))) {
                // Compares the record's category with localized string resources, so a record
                // stored under another language's category name falls through to the last branch
                // and gets the beetle icon and title.
                metaViewHolder.imgCategoria.setBackgroundResource(R.drawable.ic_vespa_header_aviso);
                metaViewHolder.tvPublish.setText(context.getString(R.string.alert_message_map_category_vespa));
                metaViewHolder.callServices.setVisibility(View.GONE);
            } else if (items.get(position).getCategoria().equals(context.getString(R.string.alert_message_map_category_colmena))) {
                metaViewHolder.imgCategoria.setBackgroundResource(R.drawable.ic_panel);
                metaViewHolder.tvPublish.setText(context.getString(R.string.alert_message_map_category_colmena));
                // The call-services button is visible only for colmena records and hidden for the
                // other two branches, which also matters for recycled rows.
                metaViewHolder.callServices.setVisibility(View.VISIBLE);
            } else {
                metaViewHolder.imgCategoria.setBackgroundResource(R.drawable.beetle32);
                metaViewHolder.tvPublish.setText(context.getString(R.string.title_item_map_beetle));
                metaViewHolder.callServices.setVisibility(View.GONE);
            }

            /* #Avisos Pendientes/Finalizados */
            /* ------------------------------ */
            if (items.get(position).getAviso_pendiente() != null && !TextUtils.isEmpty(items.get(position).getAviso_pendiente())) {
                // Only "1" or "true" check the box; "0", "false", any other text, empty or null
                // all leave it unchecked.
                if (items.get(position).getAviso_pendiente().equals("1") || items.get(position).getAviso_pendiente().equals("true")) {
                    metaViewHolder.checkBoxAvisoPendiente.setChecked(true);
                } else {
                    metaViewHolder.checkBoxAvisoPendiente.setChecked(false);
                }
            } else {
                metaViewHolder.checkBoxAvisoPendiente.setChecked(false);
            }
            // Same rule as the pending box: "1" or "true" checks it, anything else including null
            // or empty clears it.
            if (items.get(position).getAviso_finalizado() != null && !TextUtils.isEmpty(items.get(position).getAviso_finalizado())) {
                if (items.get(position).getAviso_finalizado().equals("1") || items.get(position).getAviso_finalizado().equals("true")) {
                    metaViewHolder.checkBoxAvisoFinalizado.setChecked(true);
                } else {
                    metaViewHolder.checkBoxAvisoFinalizado.setChecked(false);
                }
            } else {
                metaViewHolder.checkBoxAvisoFinalizado.setChecked(false);
            }


            /* -- Detalles del Aviso -- */
            /* --------- ------------- */
            metaViewHolder.showOptionMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures this bind's meta in the listener, so a tap opens the details of the
                    // record currently shown in the row.
                    gotoDetailsActivity(activity, meta);
                }
            });

            /* #Geolocalización */
            metaViewHolder.showGeolocalizacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both coordinates must be non-empty and not the literal "0"; for example
                    // latitud "43.2" with longitud "0" shows the no-location toast instead of the
                    // dialog.
                    if (!TextUtils.isEmpty(meta.getLatitud()) && !meta.getLatitud().equals("0") && !TextUtils.isEmpty(meta.getLongitud()) && !meta.getLongitud().equals("0")) {
                        showDetailsExplotaoinsFull(context, meta);
                    } else {
                        Util.toast(context, context.getString(R.string.info_dont_register_location));
                    }
                }
            });



            // The attachment area is shown only when hasAttachment is exactly "1";
            // cargarAdaptadorBDD then fills the pager from the database whatever this flag is.
            if(!TextUtils.isEmpty(meta.getHasAttachment()) && meta.getHasAttachment().equals("1")){
                metaViewHolder.llAttachments.setVisibility(View.VISIBLE);
                metaViewHolder.tvNumAtts.setVisibility(View.VISIBLE);

            } else{
                metaViewHolder.llAttachments.setVisibility(View.GONE);
                metaViewHolder.tvNumAtts.setVisibility(View.GONE);
            }


            metaViewHolder.callServices.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares the device's default locale country, not the record's location;
                    // only ES and PT open the services dialog, every other country gets a toast.
                    if (Locale.getDefault().getCountry().equals("ES") || Locale.getDefault().getCountry().equals("PT")) {
                        Util.showDialogOptionsCallServices(activity);
                    } else {
                        Util.toast(activity.getApplicationContext(), activity.getString(R.string.call_alert_services));
                    }
                }
            });

            /* -- COMPARTIR -- */
            metaViewHolder.imageShare.setVisibility(View.GONE);
            // The share button is hidden for every row and its listener does nothing, so no share
            // flow starts from the list.
            metaViewHolder.imageShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sin acción
                }
            });


            // Queries the attachment DAO synchronously on every bind, including each time a
            // recycled row is rebound while scrolling.
            cargarAdaptadorBDD(activity, metaViewHolder, meta);

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // The spinner row needs no data; it is only set to indeterminate progress.
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    public boolean canStartSwipe(){
        // True only while the first visible position is 0 or negative; before the first scroll
        // event it defaults to 0, so it returns true.
        return firtsVisibleItem < 1;
    }

    public void setLoaded(){
        // Callers must call this once a load started by OnLoadMoreListener finishes, or the scroll
        // listener never asks for more data again.
        isLoading = false;
    }

    public void updateAdapter(){
        // Redraws every row; it does not change the list, so a new list must be given with
        // setItems first.
        this.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // A holder that is being removed or not yet laid out reports NO_POSITION, and indexing
        // items with it would fail, so the click is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Requires the context given to the constructor to be an Activity; any other Context fails
        // this cast.
        Activity activity = (Activity) context;
        // goto activity details
        DetailActivity.launch(activity, items.get(position).getIdMeta());
    }


    private void initializeViewPager(Activity activity, View convertView,
                                     int viewpagerResource, List<Attachment> atts, int txtResource) {
        final Activity activ = activity;
        final View v = convertView;
        // Looks up the pager inside the given row view by id, so each row gets its own pager even
        // though the id is the same in every row.
        final ViewPager viewPager = (ViewPager) v.findViewById(viewpagerResource);

        // Also shows the pager's direct parent, which cargarAdaptadorBDD's no-attachments branch
        // does not hide; only the pager itself is hidden there.
        viewPager.setVisibility(View.VISIBLE);
        ((View) viewPager.getParent()).setVisibility(View.VISIBLE);

        viewPager.setHorizontalFadingEdgeEnabled(true);
        // Fades a 30-pixel edge on both horizontal sides to hint that more pages lie off screen.
        viewPager.setFadingEdgeLength(30);


        // Decides who handles a drag by its direction, so the pager can swipe sideways inside the
        // vertically scrolling list.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            int dragthreshold = 30;
            int downX;
            int downY;

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Distances are measured in raw screen pixels from the ACTION_DOWN point.
                        // From (100,200) to (140,210) gives 40 across and 10 down, which exceeds
                        // the 30 threshold horizontally, so the parent is blocked and the pager
                        // keeps the swipe.
                        int distanceX = Math.abs((int) event.getRawX() - downX);
                        int distanceY = Math.abs((int) event.getRawY() - downY);

                        // Disallow ScrollView to intercept touch events once we're
                        // sure the user is dragging in X direction, and vice versa

                        if (distanceY > distanceX && distanceY > dragthreshold) {
                            // A mainly vertical drag past the threshold lets the parent list
                            // intercept again, so scrolling the list still works when it starts on
                            // the pager.
                            viewPager.getParent()
                                    .requestDisallowInterceptTouchEvent(false);
                        } else if (distanceX > distanceY && distanceX > dragthreshold) {
                            viewPager.getParent()
                                    .requestDisallowInterceptTouchEvent(true);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Re-enable parents touch events once an X direction drag
                        // has ended
                        viewPager.getParent()
                                .requestDisallowInterceptTouchEvent(false);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ViewPager's own swipe
                // handling still runs after this listener.
                return false;
            }
        });


        // Builds a fresh pager adapter per call and also stores it in the shared imageAdapter
        // field, which therefore ends up pointing at the last row initialized.
        ImagePagerAdapter adapter = new ImagePagerAdapter(activ, viewpagerResource, atts);
        imageAdapter = adapter;

        viewPager.setAdapter(adapter);

        // setOnPageChangeListener replaces any earlier listener on this pager, so rebinding a
        // recycled row leaves only one active listener.
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {

                        // Updates the caption for the newly selected page; an empty caption hides
                        // the text view, a non-empty one shows it with that text.
                        activ.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TextView txtview = (TextView) v
                                        .findViewById(txtResource);
                                if (txtview != null) {
                                    String txt = ((ImagePagerAdapter)
                                            viewPager.getAdapter())
                                            .getAttTxt(position);
                                    if (!TextUtils.isEmpty(txt)) {
                                        txtview.setVisibility(View.VISIBLE);
                                        txtview.setText(txt);
                                    } else {
                                        txtview.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }
                });

        // The page-change listener fires only on a change, so page 0's caption is set here
        // directly, with the same show-or-hide rule.
        TextView txtview = (TextView) v
                .findViewById(txtResource);
        if (txtview != null) {
            String txt = ((ImagePagerAdapter) viewPager.getAdapter()).getAttTxt(0);
            if (!TextUtils.isEmpty(txt)) {
                txtview.setVisibility(View.VISIBLE);
                txtview.setText(txt);
            } else {
                txtview.setVisibility(View.GONE);
            }
        }


    }


    private void onOptionsButtonPressed(View v, final Meta
            meta) {
        // Only forwards to showOptionsPopupMenu with the same view and record.
        showOptionsPopupMenu(v, meta);
    }

    private void showOptionsPopupMenu(View v, final Meta
            meta) {
        // The popup is anchored to the given view and inflated from menu_main; only the resume
        // item has an action, and any other item is still reported as handled.
        PopupMenu optionsPopupMenu = new PopupMenu(context, v);

        MenuInflater menuInflater = optionsPopupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_main, optionsPopupMenu.getMenu());

        optionsPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
                    // Casts the adapter's context, so this requires the adapter to have been built
                    // with an Activity context.
                    case R.id.action_resume_aviso:
                        Activity activity = (Activity) context;
                        DetailActivity.launch(activity, meta.getIdMeta());
                        break;
                }
                return true;
            }
        });
        optionsPopupMenu.show();

    }


    @SuppressWarnings("deprecation")
    private void gotoDetailsActivity(Activity activity, Meta meta) {
        // Opens the details screen keyed only by the record's id, leaving DetailActivity to load
        // the rest.
        DetailActivity.launch(activity, meta.getIdMeta());
    }


    /* -- Geolocalización del Aviso -- */
    /* -------------- --- ------------ */
    @SuppressWarnings("deprecation")
    private void showDetailsExplotaoinsFull(Context context, Meta meta) {
        // Opens a full-screen dialog with a no-title theme, so the setTitle call below has no
        // visible title bar to show it in.
        final  Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Wallpaper_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_resume_avisos);
        dialog.setTitle(context.getString(R.string.dialog_resume_explotacion_completa));

        Button goBackActivityButton = (Button) dialog.findViewById(R.id.buttonBack);

        TextView lat               = (TextView) dialog.findViewById(R.id.el_lat);
        TextView lot               = (TextView) dialog.findViewById(R.id.el_lot);
        TextView alt               = (TextView) dialog.findViewById(R.id.el_altitud);
        TextView exact             = (TextView) dialog.findViewById(R.id.el_exactitud);

        /* Añadimos los datos de la Explotación */
        alt.setText(meta.getAltitud());
        // Shows altitude, accuracy, latitude and longitude exactly as stored in the record, with
        // no formatting or unit conversion.
        exact.setText(meta.getExactitud());
        lat.setText(meta.getLatitud());
        lot.setText(meta.getLongitud());

        /* Botón regresar */
        goBackActivityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Returns the shared static list itself, so changes made by the caller show up in the adapter
     * after the next notifyDataSetChanged.
     */
    public static List<Meta> getItems(){
        return items;
    }


    /**
     * Fetches the attachments for this record's explotacion from the server with a Volley GET; the
     * value is URI-encoded so spaces and accents survive in the query.
     */
    public void cargarAdaptador(final Activity activity, final MetaViewHolder viewMetaHolder,
                                final Meta meta) {

        String URL = "https://api.example/vespa_velutina_mobile"
                +"/webservicephp/obtener_attachments_por_id.php?explotacion="+Uri.encode(meta.getExplotacion());

        JsonObjectRequest jsonRequest = new JsonObjectRequest(
                Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Volley delivers this callback on the main thread, so procesarRespuesta
                        // can touch the row's views directly.
                        procesarRespuesta(jsonObject, viewMetaHolder, meta);
                    }
                } ,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ATTS EN IMAGE ADAPTER", "Error Volley: " + error.toString());
                    }
                }
        );
        // The request goes onto the app-wide Volley queue and runs asynchronously; the row may
        // have been recycled for another record by the time the response arrives.
        VolleySingleton.getInstance(activity).addToRequestQueue(jsonRequest);


    }

    public void cargarAdaptadorBDD(final Activity activity, final MetaViewHolder viewMetaHolder, final Meta meta) {

        // Attachments are filtered by both the session user's email and the explotacion. With none
        // found, the row's pager is hidden and the count is reset.
        List<Attachment> attachmentList = DAOFactory.getInstance().getAttachmentDAO()
                .findByUserAndExplo(Vespa.loadUserInSessiomEmail(activity), meta.getExplotacion());
        // A non-empty list shows its count and builds the pager; for example three matching
        // attachments show "3 atts".
        if(attachmentList != null && attachmentList.size() > 0) {

            // The count text is set here from the database result, separately from the visibility
            // that onBindViewHolder sets from the hasAttachment flag.
            viewMetaHolder.tvNumAtts.setText(String.valueOf(attachmentList.size()) +" atts");
            initializeViewPager(activity, viewMetaHolder.v, R.id.viewpager_socialview_attachments, attachmentList, R.id.textView_socialview_attachments_txt);

        } else {
            viewMetaHolder.tvNumAtts.setText("0 atts");
            // Hides only the pager and not its parent; initializeViewPager shows both again when a
            // later bind finds attachments.
            viewMetaHolder.v.findViewById(R.id.viewpager_socialview_attachments).setVisibility(View.GONE);
        }

    }

    private void procesarRespuesta(JSONObject response, final MetaViewHolder viewMetaHolder,
                                   final Meta meta){
        try {
            // The estado value decides the branch; a missing key throws JSONException, and values
            // other than "1" and "2" fall through and change nothing.
            String estado = response.getString("estado");

            switch (estado){
                case "1":

                    // estado "1" carries an attachments array, which Gson maps field by field onto
                    // Att objects.
                    JSONArray jsonArray = response.getJSONArray("attachments");

                    // Goes through the array's string form because Gson cannot read an org.json
                    // JSONArray directly.
                    Att[] listafotos = gson.fromJson(jsonArray.toString(), Att[].class);
                    attachmentList = new ArrayList<Attachment>();
                    for (int i = 0; i < listafotos.length; i++) {

                        // Keeps only attachments whose explotacion equals the record's, and drops
                        // those where either value is empty; with three returned and two matching,
                        // the row shows "2 atts".
                        if(!TextUtils.isEmpty(meta.getExplotacion())
                                && !TextUtils.isEmpty(listafotos[i].getExplotacion())
                                && meta.getExplotacion().equals(listafotos[i].getExplotacion())){
                            Attachment attachment =
                                    new Attachment(listafotos[i].getExplotacion(),
                                                   listafotos[i].getCategoria(),
                                                   listafotos[i].getUrlphoto(),
                                                   listafotos[i].getType(),
                                                   listafotos[i].getName(),
                                                   listafotos[i].getSource(),
                                                   listafotos[i].getUsuario());

                            attachmentList.add(attachment);
                        }
                    }

                    // Replaces the shared attachmentList with this response's filtered list before
                    // building the pager from it.
                    viewMetaHolder.tvNumAtts.setText(String.valueOf(attachmentList.size()) +" atts");
                    initializeViewPager(activity, viewMetaHolder.v, R.id.viewpager_socialview_attachments, attachmentList, R.id.textView_socialview_attachments_txt);

                    break;

                case "2":
                    // estado "2" carries a server message, shown as a long toast with the
                    // adapter's context.
                    String  mensaje     = response.getString("mensaje");
                    Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show();
                    break;
            }
        } catch (JSONException e) {
            // A malformed response is only logged, so the row keeps whatever count and pager it
            // showed before.
            Log.d("TAG", e.getMessage());
        }

    }


    /**
     * Fills the four date text views inside the given view, or shows "--" in each when the date is
     * null.
     */
    private void updateDateInView(Date date, View v) {

        if (date != null) {

            // Uses the default locale, so day and month names come out in the device language; the
            // slashes only separate the five parts for the tokenizer.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE/dd/MMM/yyyy/HH:mm' hrs'");
            String meses = dateFormat.format(date);
            StringTokenizer st   = new StringTokenizer(meses, "/");
            int conteo = st.countTokens();
            // Needs exactly five parts: day name, day number, month, year, and time with " hrs";
            // the time part is never read, and with any other count no view is changed.
            if(conteo == 5){
                String day_name    = st.nextToken();
                String day_number  = st.nextToken();
                String month       = st.nextToken();
                String year        = st.nextToken();

                TextView tvDayName  = (TextView) v.findViewById(R.id.textView_dateView_day_name);
                TextView tvDayNumber  = (TextView) v.findViewById(R.id.textView_dateView_day_number);
                TextView tvMonth  = (TextView) v.findViewById(R.id.textView_dateView_month);
                TextView tvYear  = (TextView) v.findViewById(R.id.textView_dateView_year);

                //Mayuscula a cada inicio de Palabra
                if(tvDayName != null) {
                    // Only the first character is upper-cased, and only when the day-name view
                    // exists; the other three views are used without a null check.
                    tvDayName.setText(day_name.substring(0, 1).toUpperCase() + day_name.substring(1));
                }

                tvDayNumber.setText(day_number);
                tvMonth.setText(month.toUpperCase());
                tvYear.setText(year);

            }

        }else{
            // The null-date branch looks the views up again and assumes all four exist.
            TextView tvDayName  = (TextView) v.findViewById(R.id.textView_dateView_day_name);
            TextView tvDayNumber  = (TextView) v.findViewById(R.id.textView_dateView_day_number);
            TextView tvMonth  = (TextView) v.findViewById(R.id.textView_dateView_month);
            TextView tvYear  = (TextView) v.findViewById(R.id.textView_dateView_year);

            tvDayName.setText("--");
            tvDayNumber.setText("--");
            tvMonth.setText("--");
            tvYear.setText("--");

        }
    }

    public OnLoadMoreListener getmOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    public void setmOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Lets a caller set the flag directly; true suppresses further load-more requests until it is
     * cleared.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Replaces the shared static list for every instance; call updateAdapter afterwards so the
     * rows are redrawn.
     */
    public static void setItems(List<Meta> new_data){
        items = new_data;
    }


    /* METODOS PARA COMPARTIR UN AVISO */
    @SuppressWarnings("deprecation")
    private void showDialogOptionsShare(Activity activity, final Meta aviso){
        // Offers three choices by index: 0 shares without attachments, 1 with attachments as
        // images, 2 cancels; the dialog can only be closed by one of them.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.getString(R.string.alert_message_share_option_dialog_title)).setItems(new CharSequence[]
                        {activity.getString(R.string.item_list_new_design_avisos_body_aviso_modify),
                                activity.getString(R.string.alert_message_share_option_dialog_title_item_two),
                                activity.getString(R.string.txt_resp_cancelar)                              },

                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){

                            // Index 0 calls the without-attachments sender with the activity and
                            // record given to this dialog.
                            case 0:
                                /* Enviar el Aviso SIN sus Attachments */
                                sendFileWithouthAttachments(activity, aviso);

                                break;

                            case 1:
                                /* Enviar el Aviso CON sus Attachments */
                                sendFileWithAttachments(activity, aviso, "image/*");

                                break;

                            case 2:
                                // cancele la operación
                                dialog.cancel();

                            default:
                                break;
                        }

                    }
                }).setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
    }

    /* --- Enviar SIN sus Attachments --- */
    /* ------------- --- ---- ---------- */
    @SuppressWarnings("deprecation")
    private void sendFileWithouthAttachments(Activity activity, final Meta aviso){
        // Builds and starts the share only when attachmentList is null, which holds until some
        // server response has filled it; otherwise the method does nothing.
        if(attachmentList == null){
            // Looks up the header image in the shared v field, which holds the row view inflated
            // last, not necessarily the row of this record.
            ImageView hdrImage = (ImageView) v.findViewById(R.id.header);
            Uri bmpUri= getLocalBitmapUri(hdrImage, null, aviso);

            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("message/rfc822");

            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

            /* Datos del aviso en texto plano */
            StringBuilder datos = new StringBuilder();
            // Writes one label and value per line. Missing text becomes empty; the yes/no fields
            // print yes only for "1", no for any other non-null value, and nothing for null. The
            // removal line takes the first match of bomberos, Asa text, forestales, Otros text,
            // else empty; with isBomberos "0", isAsa "1" and ed_Asa set, it prints the ed_Asa
            // text.
            datos
                    .append(activity.getString(R.string.alert_message_share_header_num_aviso))
                    .append(aviso.getIdMeta()).append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_titulo_aviso))
                    .append(aviso.getTitulo() != null? aviso.getTitulo() : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_descripcion_aviso))
                    .append(aviso.getDescripcion() != null? aviso.getDescripcion(): "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_priroridad_aviso))
                    .append(aviso.getPrioridad() != null? aviso.getPrioridad(): "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                    .append(aviso.getAviso_finalizado() != null?
                            aviso.getAviso_finalizado().equals("1") ? activity.getString(R.string.yes):activity.getString(R.string.no) : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                    .append(aviso.getAviso_pendiente() != null?
                            aviso.getAviso_pendiente().equals("1") ? activity.getString(R.string.yes):activity.getString(R.string.no) : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_fecha_limite_aviso))
                    .append(aviso.getFechaLim() != null? aviso.getFechaLim() : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_categoria_aviso))
                    .append(aviso.getCategoria() != null? aviso.getCategoria() : "").append("\n")
                    .append(activity.getString(R.string.alert_title_message_map_num_vespas))
                    .append(aviso.getNum_vespas() != null? aviso.getNum_vespas() : "").append("\n")

                    //TAMAÑO DE LOS NIDOS
                    .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_tamaño)).append("\n")

                    //ES BALÓN?
                    .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_isbalon)).append(": ")
                    .append((aviso.getIsBalon() != null && aviso.getIsBalon().equals("1"))?
                            activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")
                    //ES COCO?
                    .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_iscoco)).append(": ")
                    .append((aviso.getIsCoco() != null && aviso.getIsCoco().equals("1")) ?
                            activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")
                    //ES MAYOR A UN METRO?
                    .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_mayor_metro)).append(": ")
                    .append((aviso.getMayorDeUnMetro() != null && aviso.getMayorDeUnMetro().equals("1")) ?
                            activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")

                    .append(activity.getString(R.string.alert_message_share_header_latitud_aviso))
                    .append(aviso.getLatitud() != null? aviso.getLatitud() : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_longitud_aviso))
                    .append(aviso.getLongitud() != null? aviso.getLongitud() : "").append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_altitud_aviso))
                    .append(aviso.getAltitud() != null? aviso.getAltitud() : "").append("m")
                    .append("\n")

                    .append(activity.getString(R.string.alert_message_share_header_explotacion_aviso))
                    .append(aviso.getExplotacion() != null? aviso.getExplotacion() : "").append("\n")


                    /*MÉTODO DE BORRADO DEL NIDO*/
                    .append(activity.getString(R.string.aviso_nido_date_deleted))
                    .append(aviso.getFecha_eliminacion() != null? aviso.getFecha_eliminacion() : "").append("\n")
                    .append(activity.getString(R.string.aviso_nido_person_deleted))
                    .append((aviso.getIsBomberos() != null && aviso.getIsBomberos().equals("1")) ?
                            activity.getString(R.string.aviso_nido_person_deleted_bomberos) : (aviso.getIsAsa() != null && aviso.getIsAsa().equals("1") && aviso.getEd_Asa() != null) ?
                            aviso.getEd_Asa() : (aviso.getIsForestales() != null && aviso.getIsForestales().equals("1"))?
                            activity.getString(R.string.aviso_nido_person_deleted_forestales) : (aviso.getIsOtros() != null &&
                            aviso.getIsOtros().equals("1") && aviso.getEd_Otros() != null) ? aviso.getEd_Otros() : "").append("\n")
                    .append(activity.getString(R.string.aviso_nido_method_deleted)).append("\n" +
                            "").append(activity.getString(R.string.aviso_nido_method_deleted_insecticida)).append(": ")
                    .append(aviso.getInsecticida() != null? aviso.getInsecticida() : "").append("\n")
                    .append(activity.getString(R.string.aviso_nido_method_deleted_observations)).append(": ")
                    .append(aviso.getObs_eliminacion() != null? aviso.getObs_eliminacion() : "").append("\n")


                    .append(activity.getString(R.string.alert_message_asentamiento_provincia))
                    .append(aviso.getProvincia() != null? aviso.getProvincia() : "" ).append("\n")
                    .append(activity.getString(R.string.alert_message_asentamiento_municipio))
                    .append(aviso.getMunicipio() != null ? aviso.getMunicipio() : "" ).append("\n")
                    .append(activity.getString(R.string.alert_message_user_country))
                    .append(aviso.getPais() != null ? aviso.getPais() : "" ).append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_observaciones_insp))
                    .append(aviso.getObservaciones() != null ? aviso.getObservaciones() : "" ).append("\n")
                    .append(activity.getString(R.string.alert_message_share_header_usuario_aviso))
                    .append(Vespa.loadUserInSessiomEmail(activity)).append("\n");

            // Final MIME type of the intent, overriding the earlier message type.
            String mimeType = "image/*";
            shareIntent.setType(mimeType);

            // Lets the receiving app read the attached URI; bmpUri is null when the header held no
            // bitmap, and it is still put as the stream extra.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

            // The subject fills its format argument with the localized word for the record type.
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject,
                    activity.getString(R.string.item_list_new_design_avisos_body_aviso)));
            shareIntent.putExtra(Intent.EXTRA_TEXT, datos.toString() + activity.getString(R.string.alert_message_share_extra_text));

            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.alert_message_share_send_to)));
        }
    }

    /**
     * Writes the bitmap shown in the ImageView to a PNG in the public Downloads folder and returns
     * a file URI for it; it returns null when the drawable is not a BitmapDrawable or when writing
     * fails.
     */
    public Uri getLocalBitmapUri(ImageView imageView, Attachment attachment, Meta meta) {
        String attName = "vespa_default";
        // The attachment's name goes into the file name when present; a null attachment, as passed
        // by the without-attachments sender, keeps the default name.
        if(attachment != null && attachment.getName() != null && !attachment.getName().isEmpty()){
            attName = attachment.getName();
        }

        Uri bmpUri = null;
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        // Only bitmap drawables can be saved; placeholders drawn from a color or vector drawable
        // make the method return null here.
        if (drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = ((BitmapDrawable) imageView.getDrawable());
            bmp = bitmapDrawable.getBitmap();
        } else { // not a bitmap
            return bmpUri;
        }
        // Store image to default external storage directory
        try {
            // The file name combines the attachment name, the record id in brackets and the
            // session email, so saving the same attachment of the same record for the same user
            // again overwrites the earlier file.
            File file =  new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), "Attachment_"+attName+"_del_num_aviso_["+meta.getIdMeta()+"]_del_usuario_"+Vespa.loadUserInSessiomEmail(activity)+".png");
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the 90 quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // A file URI is returned only after the stream was written and closed; on IOException
            // the method logs and returns null.
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    /* --- Enviar CON sus Attachments --- */
    /* ------------- --- ---- ---------- */
    @SuppressWarnings("deprecation")
    private void sendFileWithAttachments(final Activity activity, final Meta aviso, final String mimeType){

        // Filled by Picasso's success callbacks as each image load completes, then handed to the
        // share intent as the list of streams.
        final ArrayList<Uri> imageUris = new ArrayList<>();
        if(attachmentList != null && attachmentList.size() > 0) {
            String image     = "";
            for (final Attachment attachment : attachmentList) {
                // Only attachments whose type starts with "image/" are loaded; a null type fails
                // this call.
                if (attachment.getType().startsWith("image/")) {
                    // Every image is loaded into the same ImageView taken from the last
                    // initialized pager adapter, so each new load replaces the previous one in
                    // that view.
                    ImageView imageView = imageAdapter.getImageViewEXT();
                    RequestCreator requestCreator = Picasso.with(activity.getApplicationContext())
                            .load(attachment.getSource())
                            .resize(150, 150)
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.color.red);
                    // On success the ImageView holds the loaded bitmap, which getLocalBitmapUri
                    // saves to Downloads; a failed load adds nothing to the list.
                    requestCreator.into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            ImageView imageView = imageAdapter.getImageViewEXT();
                            Uri bmpUri = getLocalBitmapUri(imageView, attachment, aviso);
                            imageUris.add(bmpUri);
                        }

                        @Override
                        public void onError() {

                        }


                    });


                    // Records that at least one image attachment was found; the intent is built
                    // only when this matches the mimeType argument.
                    image = "image/*";
                }
            }
            if(image.equals(mimeType)) {

                // ACTION_SEND_MULTIPLE carries a list of streams instead of a single one.
                final Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("message/rfc822");

                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                /* Datos del aviso en texto plano */
                StringBuilder datos = new StringBuilder();
                // Same summary as the without-attachments share: one labelled line per field, yes
                // only for "1", empty for missing values, and the first matching removal agent.
                datos
                        .append(activity.getString(R.string.alert_message_share_header_num_aviso))
                        .append(aviso.getIdMeta()).append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_titulo_aviso))
                        .append(aviso.getTitulo() != null? aviso.getTitulo() : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_descripcion_aviso))
                        .append(aviso.getDescripcion() != null? aviso.getDescripcion(): "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_priroridad_aviso))
                        .append(aviso.getPrioridad() != null? aviso.getPrioridad(): "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_aviso_finalizado_aviso))
                        .append(aviso.getAviso_finalizado() != null?
                                aviso.getAviso_finalizado().equals("1") ? activity.getString(R.string.yes):activity.getString(R.string.no) : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_aviso_pendiente_aviso))
                        .append(aviso.getAviso_pendiente() != null?
                                aviso.getAviso_pendiente().equals("1") ? activity.getString(R.string.yes):activity.getString(R.string.no) : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_fecha_limite_aviso))
                        .append(aviso.getFechaLim() != null? aviso.getFechaLim() : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_categoria_aviso))
                        .append(aviso.getCategoria() != null? aviso.getCategoria() : "").append("\n")
                        .append(activity.getString(R.string.alert_title_message_map_num_vespas))
                        .append(aviso.getNum_vespas() != null? aviso.getNum_vespas() : "").append("\n")

                        //TAMAÑO DE LOS NIDOS
                        .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_tamaño)).append("\n")

                        //ES BALÓN?
                        .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_isbalon)).append(": ")
                        .append((aviso.getIsBalon() != null && aviso.getIsBalon().equals("1"))?
                                activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")
                        //ES COCO?
                        .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_iscoco)).append(": ")
                        .append((aviso.getIsCoco() != null && aviso.getIsCoco().equals("1")) ?
                                activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")
                        //ES MAYOR A UN METRO?
                        .append(activity.getString(R.string.aviso_categoria_nido_de_velutinas_mayor_metro)).append(": ")
                        .append((aviso.getMayorDeUnMetro() != null && aviso.getMayorDeUnMetro().equals("1")) ?
                                activity.getString(R.string.yes) : activity.getString(R.string.no)).append("\n")

                        .append(activity.getString(R.string.alert_message_share_header_latitud_aviso))
                        .append(aviso.getLatitud() != null? aviso.getLatitud() : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_longitud_aviso))
                        .append(aviso.getLongitud() != null? aviso.getLongitud() : "").append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_altitud_aviso))
                        .append(aviso.getAltitud() != null? aviso.getAltitud() : "").append("m")
                        .append("\n")

                        .append(activity.getString(R.string.alert_message_share_header_explotacion_aviso))
                        .append(aviso.getExplotacion() != null? aviso.getExplotacion() : "").append("\n")

                        /*MÉTODO DE BORRADO DEL NIDO*/
                        .append(activity.getString(R.string.aviso_nido_date_deleted))
                        .append(aviso.getFecha_eliminacion() != null? aviso.getFecha_eliminacion() : "").append("\n")
                        .append(activity.getString(R.string.aviso_nido_person_deleted))
                        .append((aviso.getIsBomberos() != null && aviso.getIsBomberos().equals("1")) ?
                                activity.getString(R.string.aviso_nido_person_deleted_bomberos) : (aviso.getIsAsa() != null && aviso.getIsAsa().equals("1") && aviso.getEd_Asa() != null) ?
                                aviso.getEd_Asa() : (aviso.getIsForestales() != null && aviso.getIsForestales().equals("1"))?
                                activity.getString(R.string.aviso_nido_person_deleted_forestales) : (aviso.getIsOtros() != null &&
                                aviso.getIsOtros().equals("1") && aviso.getEd_Otros() != null) ? aviso.getEd_Otros() : "").append("\n")
                        .append(activity.getString(R.string.aviso_nido_method_deleted)).append("\n" +
                                "").append(activity.getString(R.string.aviso_nido_method_deleted_insecticida)).append(": ")
                        .append(aviso.getInsecticida() != null? aviso.getInsecticida() : "").append("\n")
                        .append(activity.getString(R.string.aviso_nido_method_deleted_observations)).append(": ")
                        .append(aviso.getObs_eliminacion() != null? aviso.getObs_eliminacion() : "").append("\n")

                        .append(activity.getString(R.string.alert_message_asentamiento_provincia))
                        .append(aviso.getProvincia() != null? aviso.getProvincia() : "" ).append("\n")
                        .append(activity.getString(R.string.alert_message_asentamiento_municipio))
                        .append(aviso.getMunicipio() != null ? aviso.getMunicipio() : "" ).append("\n")
                        .append(activity.getString(R.string.alert_message_user_country))
                        .append(aviso.getPais() != null ? aviso.getPais() : "" ).append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_observaciones_insp))
                        .append(aviso.getObservaciones() != null ? aviso.getObservaciones() : "" ).append("\n")
                        .append(activity.getString(R.string.alert_message_share_header_usuario_aviso))
                        .append(Vespa.loadUserInSessiomEmail(activity)).append("\n");

                shareIntent.setType(mimeType);

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Passes the list object itself, so only URIs added to it by this point go into
                // the intent.
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.alert_message_share_subject,
                        activity.getString(R.string.item_list_new_design_avisos_body_aviso)));
                shareIntent.putExtra(Intent.EXTRA_TEXT, datos.toString() + activity.getString(R.string.alert_message_share_extra_text));

                // Wraps the intent in a chooser so the user picks the receiving app every time.
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.alert_message_share_send_to)));
            }
        }
    }

    /* VIEW HOLDER */
    public static class MetaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        /**
         * The row's root view, kept so the adapter can look up the pager, header and caption views
         * inside this row.
         */
        View v;
        public TextView tvtitle;
        public TextView titulo, prioridad, descripcion, fechaLim, categoria;
        public TextView explotacion;
        public EditText observaciones;
        public ProfilePictureView   ppv;
        public ImageView gotoDetails;
        public ItemClickListenerTrampa listener;
        public CheckBox checkBoxAvisoPendiente;
        public CheckBox checkBoxAvisoFinalizado;
        public ImageView showOptionMenu;
        public ImageView imgCategoria;
        public TextView  tvPublish;
        public TextView tvDayName;
        public TextView tvDayNumber;
        public TextView tvMonth;
        public TextView tvTime;
        public ImageView imgPicUser;
        public ImageView imageShare;
        public ImageView imgPicFollow;
        public LinearLayout llAttachments;
        public TextView  tvNumAtts;
        public Button showGeolocalizacion;
        public ImageButton callServices;


        /**
         * Looks every child view up once, so binding reuses the references instead of searching
         * the tree each time; the Facebook picture starts hidden and onBindViewHolder shows it
         * only for Facebook logins.
         */
        public MetaViewHolder(View itemView, ItemClickListenerTrampa listener) {
            super(itemView);

            v = itemView;
            llAttachments = (LinearLayout) v.findViewById(R.id.framelayout_avisos_view_attachments);

            ppv             = (ProfilePictureView) v.findViewById(R.id.imgProfileFacebook);
            // Starting INVISIBLE keeps the view's space in the layout while it shows nothing.
            ppv.setVisibility(View.INVISIBLE);

            titulo          = (TextView) v.findViewById(R.id.titulo_content);
            prioridad       = (TextView) v.findViewById(R.id.prioridad_content);
            fechaLim        = (TextView) v.findViewById(R.id.fecha);
            descripcion     = (TextView) v.findViewById(R.id.desc_content);

            explotacion     = (TextView) v.findViewById(R.id.explotacion_content);


            checkBoxAvisoPendiente   = (CheckBox) v.findViewById(R.id.aviso_pendiente);
            checkBoxAvisoFinalizado   = (CheckBox) v.findViewById(R.id.aviso_finalizado);
            showOptionMenu  = (ImageView) v.findViewById(R.id.showDialog);

            tvDayName       = (TextView) v.findViewById(R.id.textView_dateView_day_name);
            tvDayNumber     = (TextView) v.findViewById(R.id.textView_dateView_day_number);
            tvMonth         = (TextView) v.findViewById(R.id.textView_dateView_month);
            tvTime          = (TextView) v.findViewById(R.id.textView_dateView_date);

            imageShare      = (ImageView) v.findViewById(R.id.imageShare);

            tvtitle         = (TextView) v.findViewById(R.id.textViewCocodrilo);
            imgPicUser      = (ImageView) v.findViewById(R.id.activity_imageviewlogo);
            imgCategoria    = (ImageView) v.findViewById(R.id.activity_imageviewprivacy);

            tvPublish       = (TextView) v.findViewById(R.id.textViewPublish_content);
            tvNumAtts       = (TextView) v.findViewById(R.id.numatts);

            showGeolocalizacion = (Button) v.findViewById(R.id.buttonShowGeolocalizacion);
            callServices = (ImageButton) v.findViewById(R.id.callServices);

            // The listener is the adapter, so a row tap goes back to onItemClick.
            this.listener   = listener;


            // Clicks anywhere on the row not consumed by a child button reach onClick below.
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Sends the holder's current adapter position, which can be NO_POSITION during layout
            // changes; onItemClick ignores that value.
            listener.onItemClick(v, getAdapterPosition());

        }
    }
}
