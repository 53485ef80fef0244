package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Fila de un lote de etiquetas NFC (titulo e imagen) en la pantalla de importar colmenas; el toque
 * en la fila se pasa al listener con su posicion.
 */
public class RecyclerViewHolderNFC extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    private final ItemClickListenerNewNFC listener;

    public RecyclerViewHolderNFC(View view, ItemClickListenerNewNFC listener) {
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
