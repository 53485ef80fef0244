/*
 * Holds the icon and name views of one suggestion category row and sends taps on the whole row to
 * the listener with its position.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Fila de una categoria de sugerencias (icono y nombre); el toque se pasa al listener con su
 * posicion.
 */
public class RecyclerViewHolderSugerencias extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    private final ItemClickListenerSugerencias listener;

    public RecyclerViewHolderSugerencias(View view, ItemClickListenerSugerencias listener) {
        super(view);
        this.title = view.findViewById(R.id.title);
        this.imageview = view.findViewById(R.id.imageview);
        this.listener = listener;
        // The whole item view is the click target, so a tap on the icon or the name counts as a
        // tap on the row.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The position may be RecyclerView.NO_POSITION while a layout update is pending.
        listener.onItemClick(view, getAdapterPosition());
    }
}
