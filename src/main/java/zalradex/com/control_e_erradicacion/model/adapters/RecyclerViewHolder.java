package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Row of a hive batch (title and picture) in the import screen; a tap goes to the listener with
 * the row's position.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    private final ItemClickListenerNew listener;

    public RecyclerViewHolder(View view, ItemClickListenerNew listener) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.imageview = (ImageView) view.findViewById(R.id.image);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getAdapterPosition());
    }
}
