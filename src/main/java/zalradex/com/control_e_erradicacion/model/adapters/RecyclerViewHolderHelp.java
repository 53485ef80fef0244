package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Fila de un video de ayuda (miniatura, titulo e icono de play); el toque se pasa al listener con
 * su posicion.
 */
public class RecyclerViewHolderHelp extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView title;
    public ImageView imageview;
    public ImageView imageViewlinkMovie;
    private final ItemClickListenerHelp listener;

    public RecyclerViewHolderHelp(View view, ItemClickListenerHelp listener) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.imageview = (ImageView) view.findViewById(R.id.imageview);
        this.imageViewlinkMovie = (ImageView) view.findViewById(R.id.imageViewlinkMovie);
        this.listener = listener;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(view, getAdapterPosition());
    }
}
