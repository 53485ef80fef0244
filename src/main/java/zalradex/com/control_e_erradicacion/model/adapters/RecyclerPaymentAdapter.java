/*
 * Shows a list of Payment entries as payment_items rows, each with a drawable background and a
 * name taken from its Payment.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Payment;

import java.util.List;

/**
 * Adapter para las filas donde se muestran los pagos
 **/
public class RecyclerPaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ItemClickListenerTrampa{
    /**
     * The list is kept by reference, so changes the caller makes to it appear only after the
     * adapter is notified.
     */
    private List<Payment> mItemList;
    private Context context;
    private Activity activity;
    //Constructor
    public RecyclerPaymentAdapter(Activity activity, Context context, List<Payment> paymentList){
        this.mItemList = paymentList;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_items,parent,false);
        // The adapter itself is handed to each new holder, which matches the click-listener
        // interface it implements.
        return new RecyclerItemPaymentViewHolder(v,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        RecyclerItemPaymentViewHolder rcv = (RecyclerItemPaymentViewHolder) holder;
        Payment payment = mItemList.get(position);
        // A null entry is skipped, so a reused holder keeps the image and name it last showed.
        if (payment != null){
            rcv.imgPayment.setBackgroundResource(payment.getResourceDrawable());
            rcv.namePayment.setText(payment.getNamePayment());
        }
    }

    public List<Payment> getmItemList() {
        return mItemList;
    }

    /**
     * This swaps the list reference without notifying the view, so callers must call
     * notifyDataSetChanged afterwards to redraw.
     */
    public void setmItemList(List<Payment> mItemList) {
        this.mItemList = mItemList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before its data arrives.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
