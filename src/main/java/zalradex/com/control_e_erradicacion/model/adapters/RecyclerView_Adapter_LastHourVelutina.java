/*
 * Shows marketplace category tiles (image, title and a purchase badge) in a RecyclerView and, on a
 * tap, switches a second RecyclerView, lista, to the marketplaces of that category. The
 * constructor keeps the lists and views it is given by reference. onBindViewHolder fills rows from
 * arrayList. Each view holder reports taps back through onItemClick, which this adapter
 * implements. A tap logs the category to analytics and changes the title through the parent
 * fragment's listener. It then either rebuilds the card adapter from the Singleton cache or passes
 * the lowercased title to ApiRestCallManagers to load the marketplaces.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.MarketplaceCategory;
import zalradex.com.control_e_erradicacion.util.Singleton;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerView_Adapter_LastHourVelutina extends RecyclerView.Adapter<RecyclerViewHolderLastHour> implements ItemClickListenerLastHour {

    private Context context;
    private Activity activity;

    List<Data_Model> arrayList;
    private FirebaseAnalytics mfFirebaseAnalytics;
    MarketPlace parent;
    List<MarketplaceCategory> marketplaceCategoryList;
    FloatingActionMenu fab;
    /**
     * Card adapter attached to lista; the all-categories branch replaces it, and later category
     * loads receive that replacement instead of the one given to the constructor.
     */
    RecyclerViewCardsMarketPlace adapter;
    RecyclerView lista;

    public RecyclerView_Adapter_LastHourVelutina(Activity activity, Context context, List<Data_Model> arrayList, FirebaseAnalytics mfFirebaseAnalytics, MarketPlace marketPlace, List<MarketplaceCategory> marketplaceCategoryList, FloatingActionMenu fab,RecyclerViewCardsMarketPlace adapter, RecyclerView lista) {

        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.mfFirebaseAnalytics=mfFirebaseAnalytics;
        this.parent = marketPlace;
        this.marketplaceCategoryList = marketplaceCategoryList;
        this.fab = fab;
        this.adapter = adapter;
        this.lista = lista;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows rather than failing.
        return arrayList != null ? arrayList.size() : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderLastHour recyclerViewHolder, int i) {
        Data_Model data=arrayList.get(i);

        // Picasso shows the placeholder while loading. fit() scales the image to the view's
        // measured size, so the load waits until the view is laid out.
        Picasso.with(context).load(data.getImage()).placeholder(R.drawable.imagen_no_disponible).fit().into(recyclerViewHolder.imageview);
        recyclerViewHolder.title.setText(data.getTitle());
        recyclerViewHolder.badge.setText(data.getItemPurchased());

    }

    @Override
    public RecyclerViewHolderLastHour onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the item Layout
        ViewGroup v= (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_last_hour, viewGroup, false);
        // Passing this makes the adapter the holder's click listener, so row taps arrive in
        // onItemClick with the row position.
        return new RecyclerViewHolderLastHour(v,this); // pass the view to View Holder
    }

    @Override
    public void onItemClick(View view, int position) {
        Data_Model item = arrayList.get(position);

        // Set for every tapped item before the title is matched, so a title that matches no
        // category is still recorded.
        mfFirebaseAnalytics.setUserProperty("category_marketplace", item.getTitle());

        // Titles are compared with localized string resources, so matching follows the device
        // language. A title matching none of the six branches leaves the title and lista
        // unchanged.
        if(item.getTitle().equals(activity.getString(R.string.info_cate_all))) {
            parent.getmListener().changeTitle(item.getTitle());
            // Only an existing, non-empty cached list replaces the cards. Otherwise lista keeps
            // what it showed before, although the title has already been changed.
            if(Singleton.getInstance().getMarketplaces()!= null && Singleton.getInstance().getMarketplaces().size()>0) {
                this.adapter = new RecyclerViewCardsMarketPlace(activity, context, Singleton.getInstance().getMarketplaces());
                this.lista.setAdapter(this.adapter);
            }

        } else if(item.getTitle().equals(activity.getString(R.string.info_cate_agri))) {
            parent.getmListener().changeTitle(item.getTitle());
            // The category key sent is the displayed title lowercased with String.toLowerCase() in
            // the default locale. For example, a title "Abc" is sent as "abc".
            ApiRestCallManagers.loadMarketPlacesByCategory(this.activity, item.getTitle().toLowerCase(), fab, this.adapter, this.lista);
        } else if(item.getTitle().equals(activity.getString(R.string.info_cate_agro))) {
            parent.getmListener().changeTitle(item.getTitle());
            ApiRestCallManagers.loadMarketPlacesByCategory(this.activity, item.getTitle().toLowerCase(), fab, this.adapter, this.lista);
        } else if(item.getTitle().equals(activity.getString(R.string.info_cate_api))) {
            parent.getmListener().changeTitle(item.getTitle());
            ApiRestCallManagers.loadMarketPlacesByCategory(this.activity, item.getTitle().toLowerCase(), fab, this.adapter,this.lista);
        } else if(item.getTitle().equals(activity.getString(R.string.info_cate_food))) {
            parent.getmListener().changeTitle(item.getTitle());
            ApiRestCallManagers.loadMarketPlacesByCategory(this.activity, item.getTitle().toLowerCase(), fab, this.adapter,this.lista);
        } else if(item.getTitle().equals(activity.getString(R.string.info_cate_sostenibilidad))) {
            parent.getmListener().changeTitle(item.getTitle());
            ApiRestCallManagers.loadMarketPlacesByCategory(this.activity, item.getTitle().toLowerCase(), fab, this.adapter,this.lista);
        }

    }

    public void updateSocialView(List<Data_Model> list){
        // Empties the previous list object first, which also empties it for anyone holding that
        // reference, because the constructor stored it without copying. It then adopts list and
        // redraws every row.
        this.arrayList.clear();
        this.arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * For callers that changed arrayList in place; it redraws every row because no changed range
     * is given.
     */
    public void updateView(){
        notifyDataSetChanged();
    }
}
