/*
 * Shows a list of events in a RecyclerView, where a null entry in the list renders as a loading
 * row instead of an event. The list is a static field, so the constructor and setItems replace it
 * for every instance at once. Binding an event row fills its text, picks a flag from the event's
 * country, and loads the picture from the network or an offline icon. It also wires three buttons:
 * a maps button, a picture viewer, and a share button. Sharing builds a text message, reloads the
 * picture, saves it as a PNG and passes its Uri to Util.filterChooserEvents. A scroll listener
 * tracks the top visible position, which canStartSwipe reads.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level1.academy.EventsFragment;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.control_e_erradicacion.model.Event;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.LoadingViewHolder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemClickListenerEvents {

    /**
     * These view types are what getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Static, so every EventsAdapter and every caller of getItems or setItems share this one list.
     */
    public static List<Event> items;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * The adapter position of the topmost attached child, updated by the scroll listener. It stays
     * 0 until the first scroll.
     */
    private int firstVisibleItem;
    private int visibleThreshold = 5;
    private boolean isLoading;
    private Activity activity;
    private EventsFragment parent;
    private String url;
    /**
     * Holds the most recently inflated row view and is overwritten on each onCreateViewHolder.
     */
    private View v;

    /**
     * The scroll listener is added only when recyclerView is non-null. Without it,
     * firstVisibleItem stays 0 and canStartSwipe stays true.
     */
    public EventsAdapter(List<Event> items, final Context context, Activity activity, RecyclerView recyclerView) {
        this.context = context;
        EventsAdapter.items = items;
        this.activity = activity;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // getChildAt(0) is the topmost attached child, and getChildAdapterPosition
                    // maps it to its list index. With no children the position falls back to 0.
                    View first = recyclerView.getChildAt(0);
                    firstVisibleItem = first != null ? recyclerView.getChildAdapterPosition(first) : 0;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Loading placeholders are null entries, so they are counted as rows too.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(context).inflate(R.layout.item_list_events, parent, false);
            viewHolder = new MetaViewHolder(v, this);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        } else {
            // getItemViewType returns only 0 or 1, so this branch is never reached by its values.
            viewHolder = null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MetaViewHolder) {
            final MetaViewHolder viewHolder = (MetaViewHolder) holder;
            // event may be null here, but the code after the null block reads event without a check.
            final Event event = items.get(position);
            if (event != null) {
                viewHolder.txtTitle.setText(event.getName() != null ? event.getName() : "");
                viewHolder.txtDesc.setText(event.getDescription() != null ? event.getDescription() : "");
                String startDate = event.getStartDate() != null ? event.getStartDate() : "";
                String endDate = event.getEndDate() != null ? event.getEndDate() : "";
                // Missing dates become empty text, so an event with start A and no end shows "A /
                // ".
                viewHolder.txtDate.setText(startDate + " / " + endDate);
                viewHolder.txtProvince.setText(event.getLocation() != null ? event.getLocation() : "");
            }

            // Without a country the globe icon is shown instead of a flag
            String urlFlag = !TextUtils.isEmpty(event.getCountry())
                    ? "https://flags-host.example/webservicephp/editablegrids/images/flags/flag_" + event.getCountry().toLowerCase()
                    : null;
            if (urlFlag != null && !TextUtils.isEmpty(urlFlag)) {
                Picasso.with(context).load(urlFlag + ".png")
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .error(R.color.red)
                        .into(viewHolder.imgFlag);
            } else {
                Picasso.with(context).load(R.drawable.globe)
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .error(R.color.red)
                        .into(viewHolder.imgFlag);
            }

            // With a network, the event picture is loaded, or a placeholder when it has none.
            // Offline, the row gets a black card background and a fixed 250 by 250 icon.
            if (Util.checkNetwork(context)) {
                if (!TextUtils.isEmpty(event.getPicture())) {
                    Picasso.with(context).load(event.getPicture())
                            .fit()
                            .placeholder(R.drawable.imagen_no_disponible)
                            .error(R.color.red)
                            .into(viewHolder.imgPIC);
                } else {

                    Picasso.with(context).load(R.drawable.imagen_no_disponible)
                            .fit()
                            .into(viewHolder.imgPIC);

                }
            } else {
                viewHolder.imgPIC.setBackgroundResource(R.drawable.card_bg_shape_black);
                Picasso.with(context).load(R.mipmap.icon_modo_monte)
                        .resize(250, 250)
                        .into(viewHolder.imgPIC);
            }

            // The listeners are set again on each bind, so they capture this row's current event.
            viewHolder.btnShowLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Util.checkNetwork(activity)) {
                        if (!TextUtils.isEmpty(event.getX()) && !TextUtils.isEmpty(event.getY())) {

                            // Builds a directions URL whose destination is the coordinates x,y,
                            // with the event name in parentheses.
                            String maps = "http://maps.google.com/maps?daddr=" + event.getX() + "," + event.getY() + " (" + event.getName() + ")";
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(maps));
                            // Google Maps is tried first. If it is missing, any ACTION_VIEW
                            // handler is tried, and if none exists a toast asks for a maps
                            // application.
                            intent.setPackage("com.google.android.apps.maps");
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException ex) {
                                try {
                                    Intent unrestrictedIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(maps));
                                    activity.startActivity(unrestrictedIntent);
                                } catch (ActivityNotFoundException innerEx) {
                                    Toast.makeText(activity, "Please install a maps application", Toast.LENGTH_LONG).show();
                                }
                            }
                        } else {
                            // Missing coordinates show a snackbar instead of opening maps.
                            Util.snackbar(view, activity, activity.getString(R.string.ubicacion));
                        }
                    } else {
                        // Offline, an alert is shown and no intent is started.
                        Util.alert(activity,
                                activity.getString(R.string.alert_modo_monte_online_title),
                                activity.getString(R.string.alert_modo_monte_online_subtitle));
                    }
                }
            });

            viewHolder.imgPIC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentUtil.openDialog(context, R.drawable.jpg_icon, event.getPicture());
                }
            });

            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's own view so sendFileWithAttachments can find this row's
                    // picture view.
                    sendFileWithAttachments(activity, viewHolder.v, event, "image/*");
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Shows the loading row's progress bar spinning with no fixed progress.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Row clicks forwarded by MetaViewHolder arrive here and are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Redraws every row, for example after the static list has been changed through setItems.
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a loading row, so appending null to the list shows a spinner at the
        // end.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Caches the event row's views once per holder and forwards a click on the whole row, with its
     * adapter position, to the listener.
     */
    public static class MetaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View v;
        public TextView txtTitle;
        public TextView txtDesc;
        public TextView txtDate;
        public TextView txtProvince;
        public ImageView imgPIC;
        public ImageView imgFlag;
        public Button btnShowLocation;
        public ImageView imgShare;

        public ItemClickListenerEvents listener;

        public MetaViewHolder(View view, ItemClickListenerEvents listener) {
            super(view);
            v = view;
            txtTitle = view.findViewById(R.id.tvTitle);
            txtDesc = view.findViewById(R.id.tvDesc);
            txtDate = view.findViewById(R.id.textViewTime);
            txtProvince = view.findViewById(R.id.tvProvince);
            imgPIC = view.findViewById(R.id.imgPicFollow);
            imgFlag = view.findViewById(R.id.imgFlag);
            btnShowLocation = view.findViewById(R.id.buttonShowGeolocalizacion);
            imgShare = view.findViewById(R.id.imageShare);
            this.listener = listener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while a layout change is pending.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public static List<Event> getItems() {
        return items;
    }

    /**
     * Builds the share text, then reloads the picture into the row and opens the chooser once it
     * has loaded or failed, or at once when there is no picture.
     */
    private void sendFileWithAttachments(final Activity activity, final View rowView, final Event event, String shareType) {
        // The list of image Uris stays empty when the event has no picture or the load fails, so
        // the chooser then gets text only.
        final ArrayList<Uri> imageUris = new ArrayList<Uri>();
        final ImageView pictureView = (ImageView) rowView.findViewById(R.id.imgPicFollow);

        // Each line is a localized label followed by an event field, and null fields become empty
        // text. The last line names the current user.
        final String textMessage = activity.getString(R.string.alert_message_share_header_titulo_aviso) + (event.getName() != null ? event.getName() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_descripcion_aviso) + (event.getDescription() != null ? event.getDescription() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_fecha_limite_aviso) + (event.getStartDate() != null ? event.getStartDate() : "") + "\n" +
                activity.getString(R.string.alert_message_asentamiento_provincia) + (event.getLocation() != null ? event.getLocation() : "") + "\n" +
                activity.getString(R.string.alert_message_user_country) + (event.getCountry() != null ? event.getCountry() : "") + "\n" +
                activity.getString(R.string.title_share_fac_instagram, Vespa.loadUserNameVespa(activity)) + "\n";

        if (TextUtils.isEmpty(event.getPicture())) {
            Util.filterChooserEvents(activity, textMessage, imageUris, event);
            return;
        }

        Picasso.with(activity.getApplicationContext())
                .load(event.getPicture())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.color.red)
                .into(pictureView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Looks up the picture view again inside the callback, from the same row
                        // view.
                        final ImageView pictureView = (ImageView) rowView.findViewById(R.id.imgPicFollow);
                        // The chooser is opened once Picasso has finished and the URI is added.
                        imageUris.add(getLocalBitmapUri(pictureView, event));
                        Util.filterChooserEvents(activity, textMessage, imageUris, event);
                    }

                    @Override
                    public void onError() {
                        // On a failed load the message is shared without an image.
                        Util.filterChooserEvents(activity, textMessage, imageUris, event);
                    }
                });

    }


    /**
     * Saves the view's bitmap as a PNG under a shares folder on external storage and returns its
     * file Uri. The file name is the section title, an underscore and the event id, so id 42
     * becomes the title followed by _42.png. It returns null when the drawable is not a
     * BitmapDrawable or writing fails.
     */
    public Uri getLocalBitmapUri(ImageView imageView, Event event) {
        Uri bmpUri = null;
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            try {
                File file = new File(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppFolder/VespaVelutina/media/shares/" +
                                activity.getString(R.string.title_section_seguimientos) +
                                "_" + event.getIdEvent() + ".png");
                // Creates any missing parent folders so the output stream can open the file.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.close();
                bmpUri = Uri.fromFile(file);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmpUri;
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

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * True only while the top row is at position 0 or RecyclerView.NO_POSITION (-1). With position
     * 3 at the top it returns false.
     */
    public boolean canStartSwipe() {
        return firstVisibleItem < 1;
    }

    /**
     * Replaces the list for all instances without notifying; call updateAdapter afterwards to
     * redraw.
     */
    public static void setItems(List<Event> items) {
        EventsAdapter.items = items;
    }

    /**
     * Same effect as setLoading(false).
     */
    public void setLoaded() {
        isLoading = false;
    }
}
