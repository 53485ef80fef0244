/*
 * Holds the views of one suggestion card and sends a tap anywhere on the card to the listener with
 * the card's adapter position.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Tarjeta de una sugerencia: imagen de cabecera, titulo, fecha y texto.
 */
public class RecyclerViewHolderCardSugerencias extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public TextView date;
    public TextView description;
    public ImageView ivheader;
    private final ItemClickListenerSugerencias listener;

    public RecyclerViewHolderCardSugerencias(View view, ItemClickListenerSugerencias listener) {
        super(view);
        // The generic findViewById needs no casts, but each id must exist in the inflated card
        // layout.
        this.title = view.findViewById(R.id.title);
        this.date = view.findViewById(R.id.fecha);
        this.description = view.findViewById(R.id.description);
        this.ivheader = view.findViewById(R.id.header);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the item was removed or a
        // layout update is pending, so the listener can receive that value.
        listener.onItemClick(view, getAdapterPosition());
    }
}
