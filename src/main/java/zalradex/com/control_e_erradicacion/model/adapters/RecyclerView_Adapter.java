/*
 * Shows a list of Data_Model items, each as a title with a Picasso-loaded image in the item_row
 * layout, and turns a tap into a selection for the fragment listener. Each view holder is built
 * with this adapter as its click callback, so a tap comes back to onItemClick with the row's
 * position. onItemClick looks up the item and hands its getItemPurchased value to checkPosition.
 * The selection reaches the listener only when Singleton's asentamiento list holds at least one
 * entry; otherwise the user gets a toast.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.ImportHivesFragment;
import zalradex.com.control_e_erradicacion.model.Data_Model;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerView_Adapter extends RecyclerView.Adapter<RecyclerViewHolder>
        implements ItemClickListenerNew{

    private Context context;
    private ArrayList<Data_Model> arrayList;
    private ImportHivesFragment.OnFragmentInteractionListener  homeActionsListener;
    private FirebaseAnalytics mfFirebaseAnalytics;
    private Activity activity;

    public RecyclerView_Adapter(Activity activity, Context context, ArrayList<Data_Model> arrayList,
                                ImportHivesFragment.OnFragmentInteractionListener  homeActionsListener, FirebaseAnalytics firebaseAnalytics) {
        this.context = context;
        this.arrayList = arrayList;
        this.homeActionsListener = homeActionsListener;
        this.mfFirebaseAnalytics = firebaseAnalytics;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder or get on
        // it before data exists.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder mainHolder, int position) {
        Data_Model data_model = arrayList.get(position);
        mainHolder.title.setText(data_model.getTitle());
        // fit() scales the image to the ImageView's measured size, so Picasso waits until the row
        // has been laid out before loading.
        Picasso.with(context)
                .load(data_model.getImage())
                .fit()
                .into(mainHolder.imageview);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing this as the
        // holder's listener is what routes taps to onItemClick.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new RecyclerViewHolder(v, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Data_Model data_model = arrayList.get(position);
        checkPosition(data_model.getItemPurchased());
    }

    private void checkPosition(String itemPurchase){

        // The singleton list must be non-null and non-empty. Even then, a null listener makes the
        // tap do nothing, with no message.
        if(Singleton.getInstance().getAsentamientoList() != null
                && Singleton.getInstance().getAsentamientoList().size() > 0 ) {

            if(this.homeActionsListener != null) {
                this.homeActionsListener.onSelecteItemLoteExplo(itemPurchase);
            }
        }
        else{
            Util.toast(context,context.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
        }
    }
}
