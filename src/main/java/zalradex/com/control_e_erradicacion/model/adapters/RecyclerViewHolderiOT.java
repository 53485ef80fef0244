package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Fila de un lote de dispositivos del mercado (imagen y título); el toque en la fila se pasa al
 * listener con su posición.
 */
public class RecyclerViewHolderiOT extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    private final ItemClickListeneriOT listener;

    public RecyclerViewHolderiOT(View view, ItemClickListeneriOT listener) {
        super(view);
        this.title = view.findViewById(R.id.cardTitle);
        this.imageview = view.findViewById(R.id.cardImage);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getAdapterPosition());
    }
}
