/*
 * View holder for the loading row of paginated lists; it looks up the ProgressBar once at
 * creation, so the adapter can reach it without searching the row again.
 */
package zalradex.com.control_e_erradicacion.view;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

/**
 * Fila de "cargando más" de las listas paginadas (layout_loading_item).
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
    }
}
