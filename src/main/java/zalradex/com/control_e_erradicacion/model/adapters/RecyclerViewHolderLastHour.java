package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Mosaico de "ultima hora": imagen, titulo y un contador (badge) oculto hasta que el adaptador lo
 * rellena; el toque se pasa al listener con su posicion.
 */
public class RecyclerViewHolderLastHour extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    public TextView badge;
    private final ItemClickListenerLastHour listener;

    public RecyclerViewHolderLastHour(View view, ItemClickListenerLastHour listener) {
        super(view);
        this.title = view.findViewById(R.id.cardTitle);
        this.imageview = view.findViewById(R.id.cardImage);
        this.badge = view.findViewById(R.id.badge);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getAdapterPosition());
    }
}
