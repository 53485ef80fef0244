/*
 * Binds an image and a name view for one row and passes each click on the whole row to an
 * ItemClickListenerTrampa together with the row's adapter position.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

public class RecyclerItemPaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public ImageView imgPayment;
    public TextView namePayment;

    public ItemClickListenerTrampa listener;


    public RecyclerItemPaymentViewHolder(View itemView, ItemClickListenerTrampa listener) {
        super(itemView);
        imgPayment = (ImageView) itemView.findViewById(R.id.imgPayment);
        namePayment = (TextView) itemView.findViewById (R.id.namePayment);
        this.listener = listener;
        itemView.setOnClickListener (this);

    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is removed or
        // awaiting layout, so the listener can receive -1.
        listener.onItemClick (v, getAdapterPosition ());
    }
}
