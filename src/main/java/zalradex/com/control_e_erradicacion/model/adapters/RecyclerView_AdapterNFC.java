/*
 * Shows Data_Model items as a title and a Picasso-loaded image in the item_row layout, and
 * forwards a tapped item's getItemPurchased value to the fragment listener through
 * onSelecteItemLoteNFC. Rows are filled in onBindViewHolder. Each holder is created with this
 * adapter as its click callback, so a tap comes back to onItemClick with the row's position. The
 * only check before forwarding is that the listener is non-null.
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerView_AdapterNFC extends RecyclerView.Adapter<RecyclerViewHolderNFC>
        implements ItemClickListenerNewNFC{

    private Context context;
    private ArrayList<Data_Model> arrayList;
    private ImportHivesFragment.OnFragmentInteractionListener  homeActionsListener;
    private FirebaseAnalytics mfFirebaseAnalytics;
    private Activity activity;

    public RecyclerView_AdapterNFC(Activity activity, Context context, ArrayList<Data_Model> arrayList,
                                   ImportHivesFragment.OnFragmentInteractionListener  homeActionsListener,
                                   FirebaseAnalytics firebase) {
        this.context = context;
        this.arrayList = arrayList;
        this.homeActionsListener = homeActionsListener;
        this.mfFirebaseAnalytics = firebase;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind or click indexes into it.
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderNFC mainHolder, int position) {
        Data_Model data_model = arrayList.get(position);
        mainHolder.title.setText(data_model.getTitle());
        // fit() makes Picasso wait for the ImageView's measured size and scale the image to it.
        Picasso.with(context)
                .load(data_model.getImage())
                .fit()
                .into(mainHolder.imageview);
    }

    @Override
    public RecyclerViewHolderNFC onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
        return new RecyclerViewHolderNFC(v, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes arrayList directly, so it must still be a valid index when the tap is
        // handled.
        Data_Model data_model = arrayList.get(position);
        checkPosition(data_model.getItemPurchased());
    }

    private void checkPosition(String itemPurchase){

        // With a null listener the tap has no effect and shows no message.
        if(this.homeActionsListener != null) {
            this.homeActionsListener.onSelecteItemLoteNFC(itemPurchase);
        }

    }
}
