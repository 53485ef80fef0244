/*
 * Lists Data_Model items as a title with a bitmap decoded from a drawable resource in the
 * item_row_marketplace layout. A tap either starts a payment-method choice or shows a coming-soon
 * snackbar. Each holder gets this adapter as its click callback, so taps arrive at onItemClick
 * with the row position. The Marketplace passed to the constructor decides what happens: only when
 * its getHas3DActivate value is the string "1" is the item's getItemPurchased value handed to the
 * hosting activity.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.DetailMarketPlaceActivity;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class RecyclerView_AdapterDeviceiOT extends RecyclerView.Adapter<RecyclerViewHolderiOT>
        implements ItemClickListeneriOT {

    private Context context;
    private ArrayList<Data_Model> arrayList;
    private FirebaseAnalytics mfFirebaseAnalytics;
    private Activity activity;
    private Marketplace marketplace;

    public RecyclerView_AdapterDeviceiOT(Activity activity, Context context, ArrayList<Data_Model> arrayList,
                                         FirebaseAnalytics firebaseAnalytics, Marketplace element) {
        this.context = context;
        this.arrayList = arrayList;
        this.mfFirebaseAnalytics = firebaseAnalytics;
        this.activity = activity;
        this.marketplace = element;
    }

    @Override
    public int getItemCount() {
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderiOT mainHolder, int position) {
        Data_Model data_model = arrayList.get(position);

        // getImage is a resource id here. The bitmap is decoded at the resource's size on every
        // bind and is not cached between binds.
        Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(), data_model.getImage());
        mainHolder.title.setText(data_model.getTitle());
        mainHolder.imageview.setImageBitmap(icon);
    }

    @Override
    public RecyclerViewHolderiOT onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_marketplace, parent, false);
        return new RecyclerViewHolderiOT(v, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A null marketplace goes to the snackbar, and so does any value other than "1", such as
        // "0". A non-null marketplace whose getHas3DActivate returns null makes equals throw.
        if(marketplace != null && marketplace.getHas3DActivate().equals("1")) {
            Data_Model data_model = arrayList.get(position);
            checkPosition(data_model.getItemPurchased());
        }else {
            Util.snackbar(view, this.activity, this.activity.getString(R.string.title_section_suggestions_cooming_soon));
        }
    }

    /**
     * The constructor's activity must be a DetailMarketPlaceActivity, or this cast throws
     * ClassCastException on the first enabled tap.
     */
    private void checkPosition(String itemPurchase){
        ((DetailMarketPlaceActivity)this.activity).showDialogOptionsPaymentMethod(this.activity, itemPurchase);
    }

}
