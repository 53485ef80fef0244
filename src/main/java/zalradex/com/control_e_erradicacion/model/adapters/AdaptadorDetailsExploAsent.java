/*
 * Feeds a RecyclerView with one row per Asentamiento, and each row shows three text values taken
 * from that entry. onCreateViewHolder inflates a row and caches its three TextViews in the holder,
 * and onBindViewHolder writes the entry at the given position into them. The list is kept by
 * reference, so the row count follows the caller's list, but the view only redraws when the caller
 * notifies the adapter.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import java.util.List;

public class AdaptadorDetailsExploAsent extends RecyclerView.Adapter<AdaptadorDetailsExploAsent.RecylerExplotaciones> {

    // Data
    private List<Asentamiento> asentamientoList;
    private final Activity actividad;

    public AdaptadorDetailsExploAsent(Activity actividad, List<Asentamiento> asentamientoList) {
        this.actividad = actividad;
        this.asentamientoList = asentamientoList;
    }

    @Override
    public RecylerExplotaciones onCreateViewHolder(ViewGroup parent, int viewType) {

        // Crear una nueva vista
        View vista = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elemento_lista_crotales_details_explo, parent, false);

        return new RecylerExplotaciones(vista);
    }

    @Override
    public void onBindViewHolder(RecylerExplotaciones holder, int position) {
        Asentamiento asentamiento = asentamientoList.get(position);

        if (asentamiento != null) {
            // Empty values are cleared, so a recycled holder does not keep the text bound from an
            // earlier row.
            if (!TextUtils.isEmpty(asentamiento.getNombre())) {
                holder.tvCodScan.setText(asentamiento.getNombre());
            } else {
                holder.tvCodScan.setText("");
            }
            if (!TextUtils.isEmpty(asentamiento.getMunicipio())) {
                holder.tvNombre.setText(asentamiento.getMunicipio());
            } else {
                holder.tvNombre.setText("");
            }
            if (!TextUtils.isEmpty(asentamiento.getNm_colmenas())) {
                holder.tvTipo.setText(asentamiento.getNm_colmenas());
            } else {
                holder.tvTipo.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return asentamientoList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    // Crear el viewholder
    class RecylerExplotaciones extends RecyclerView.ViewHolder {

        public View view;
        public TextView tvCodScan;
        public TextView tvNombre;
        public TextView tvTipo;

        public RecylerExplotaciones(View itemView) {
            super(itemView);
            view = itemView;
            // View ids and bound data are named differently: cod_scan shows getNombre(),
            // nombre_colmena shows getMunicipio() and tipo_colmena shows getNm_colmenas().
            tvCodScan = (TextView) view.findViewById(R.id.cod_scan);
            tvNombre = (TextView) view.findViewById(R.id.nombre_colmena);
            tvTipo = (TextView) view.findViewById(R.id.tipo_colmena);
        }
    }
}
