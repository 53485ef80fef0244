/*
 * Builds a list of shortcut cards, each a Data_Model shown with a Picasso image, a title and a
 * badge, and sends a tap to a screen chosen by comparing the card's title with string resources.
 * The constructor starts loadlistComments and cargarEventos through ApiRestCallManagers. Badge
 * counts come from Singleton getters and are written three seconds after each bind, so they show
 * whatever those getters return at that moment. A tap whose title matches no branch goes back to
 * the HomeFragment given as parent, through clickedItemCard. updateSocialView and updateView let
 * the owner swap the data or redraw the rows.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.AcademyServicesActivity;
import zalradex.com.control_e_erradicacion.activities.HomeActivity;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.activities.MarketplaceActivity;
import zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment;
import zalradex.com.control_e_erradicacion.fragments.level1.SugerenciasFragment;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerView_Adapter_LastHour extends RecyclerView.Adapter<RecyclerViewHolderLastHour>
        implements ItemClickListenerLastHour {

    private Context context;
    private Activity activity;
    List<Data_Model> arrayList;
    private FirebaseAnalytics mfFirebaseAnalytics;
    /**
     * Target for taps on cards whose title matches none of the branches in onItemClick. It must be
     * non-null whenever such a card exists.
     */
    HomeFragment parent;

    public RecyclerView_Adapter_LastHour(Activity activity, Context context, List<Data_Model> arrayList, FirebaseAnalytics firebaseAnalytics, HomeFragment parent) {
        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.mfFirebaseAnalytics = firebaseAnalytics;
        this.parent = parent;

        // Both calls run each time an adapter is created, before any row is bound.
        ApiRestCallManagers.loadlistComments(activity,"");
        ApiRestCallManagers.cargarEventos(activity,0,0);
    }

    @Override
    public int getItemCount() {
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolderLastHour mainHolder, int position) {
        final Data_Model data_model = arrayList.get(position);

        Picasso.with(context)
                .load(data_model.getImage())
                .placeholder(R.drawable.imagen_no_disponible)
                .into(mainHolder.imageview);

        mainHolder.title.setText(data_model.getTitle());
        // The badge is hidden on every bind, so a recycled holder does not show the previous
        // card's badge during the delay.
        mainHolder.badge.setVisibility(View.GONE);

        // Badge counters are filled in after a delay
        final Handler handler = new Handler();
        // The Handler runs the callback after 3000 ms on the thread that created it. One callback
        // is posted per bind, so binding the same holder again queues another.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The holder may have been recycled for another card during the delay. The
                // callback stops if the holder is detached, its position is past the end of the
                // list, or the item there is not this same object, compared by reference.
                int current = mainHolder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || current >= arrayList.size() || arrayList.get(current) != data_model) {
                    return;
                }
                // Each title check is a separate if, so a title equal to more than one of these
                // strings ends with the value of the later match.
                if (data_model.getTitle().equals(activity.getString(R.string.fragment_comunity))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getValueComments()));
                }
                if (data_model.getTitle().equals(activity.getString(R.string.fragment_events_title))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getValueEvents()));
                }
                if (data_model.getTitle().equals(activity.getString(R.string.info_last_hour_follow))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getSeguimientos()));
                }
                if (data_model.getTitle().equals(activity.getString(R.string.info_last_hour_suggestions))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getSugerencias()));
                }
                if (data_model.getTitle().equals(activity.getString(R.string.campo))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    // A null or empty list shows "0"; otherwise the badge is the list size, so 4
                    // movies give a badge of 4.
                    if ((Singleton.getInstance().getMovieList() != null) && (Singleton.getInstance().getMovieList().size() > 0)) {
                        mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getMovieList().size()));
                    } else {
                        mainHolder.badge.setText("0");
                    }
                }
                if (data_model.getTitle().equals(activity.getString(R.string.product_consumer_title_view_social))) {
                    mainHolder.badge.setVisibility(View.VISIBLE);
                    if ((Singleton.getInstance().getMarketplaces() != null) && (Singleton.getInstance().getMarketplaces().size() > 0)) {
                        mainHolder.badge.setText(String.valueOf(Singleton.getInstance().getMarketplaces().size()));
                    } else {
                        mainHolder.badge.setText("0");
                    }
                }
                // This check runs last, so it hides the badge even when a title check above has
                // just made it visible.
                if (!TextUtils.isEmpty(data_model.getItemPurchased())) {
                    if (data_model.getItemPurchased().equals(activity.getString(R.string.title_section_7_level2))) {
                        mainHolder.badge.setVisibility(View.GONE);
                    }
                }
            }
        },3000);
    }

    @Override
    public RecyclerViewHolderLastHour onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_last_hour, parent, false);
        return new RecyclerViewHolderLastHour(v, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Titles are compared with getString text in the current locale, so card titles must come
        // from the same resources to match any branch.
        Data_Model data_model = arrayList.get(position);
        if(data_model.getTitle().equals(activity.getString(R.string.fragment_comunity))){
            Intent intent = new Intent(activity, AcademyServicesActivity.class);
            // These three branches open the same activity and differ only in the extra's key,
            // which is the matching title string; the value is always "academy".
            intent.putExtra(activity.getString(R.string.fragment_comunity), "academy");
            activity.startActivity(intent);
        }
        else if(data_model.getTitle().equals(activity.getString(R.string.fragment_events_title))){
            Intent intent = new Intent(activity, AcademyServicesActivity.class);
            intent.putExtra(activity.getString(R.string.fragment_events_title), "academy");
            activity.startActivity(intent);
        }
        else if(data_model.getTitle().equals(activity.getString(R.string.campo))){
            Intent intent = new Intent(activity, AcademyServicesActivity.class);
            intent.putExtra(activity.getString(R.string.campo), "academy");
            activity.startActivity(intent);
        }
        else if(data_model.getTitle().equals(activity.getString(R.string.info_last_hour_follow))){
            // Tracking needs a network. Without one, an alert is shown and no activity is started.
            if (Util.checkNetwork(context)) {
                Intent seguimiento = new Intent(activity, MapsActivity.class);
                seguimiento.putExtra("follow", Singleton.getInstance().getMeta());
                activity.startActivity(seguimiento);
            } else {
                Util.alert(activity, activity.getString(R.string.alert_modo_monte_online_title), activity.getString(R.string.alert_modo_monte_online_subtitle));
            }
        }
        else if(data_model.getTitle().equals(activity.getString(R.string.info_last_hour_suggestions))){
            ((HomeActivity) activity).getmViewPager().setCurrentItem(5);
            // The pager has just been switched to index 5, which requires the activity to be a
            // HomeActivity. The first SugerenciasFragment in SamplePagerItem's list then gets
            // clickedItemCard, and break stops there. If none is found, nothing more happens.
            for(Fragment fragment: SamplePagerItem.getListFragments()){
                if(fragment instanceof SugerenciasFragment){
                    ((SugerenciasFragment)fragment).clickedItemCard();
                    break;
                }
            }
        }
        else if(data_model.getTitle().equals(activity.getString(R.string.product_consumer_title_view_social))) {
            Intent intent = new Intent(activity, MarketplaceActivity.class);
            activity.startActivity(intent);
        }
        else {
            // Reached by any card whose title equals none of the six strings above.
            parent.clickedItemCard();
        }
    }

    public void updateSocialView(List<Data_Model> list){
        // clear() empties the list object the adapter held before it is replaced. If list is that
        // same object, the adapter ends with zero rows.
        arrayList.clear();
        arrayList = list;
        // notifyDataSetChanged rebinds every visible row, and each rebind posts a new delayed
        // badge update.
        notifyDataSetChanged();
    }

    public void updateView(){
        // For when only Singleton values have changed: each rebind restarts the 3-second badge
        // update, which reads the new counts.
        notifyDataSetChanged();
    }
}
