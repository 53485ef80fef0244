/*
 * Shows a list of hives in a RecyclerView, one row per Colmena with its scanned code, name and
 * type. The list is held by reference and is not copied, and the count comes from it on demand.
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
import zalradex.com.modelovespa.server.servicio.Colmena;

import java.util.List;

public class AdaptadorListaCrotalesDetailsExplo extends RecyclerView.Adapter<AdaptadorListaCrotalesDetailsExplo.RecylerExplotaciones> {

    private final Activity actividad;
    private List<Colmena> colmenaList;

    public AdaptadorListaCrotalesDetailsExplo(Activity actividad, List<Colmena> colmenaList) {
        this.actividad = actividad;
        this.colmenaList = colmenaList;
    }

    @Override
    public RecylerExplotaciones onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.elemento_lista_crotales_details_explo, parent, false);
        return new RecylerExplotaciones(view);
    }

    @Override
    public void onBindViewHolder(RecylerExplotaciones holder, int position) {
        // The position indexes the list held by reference, so a change to that list needs a notify
        // call before the next bind.
        final Colmena colmena = colmenaList.get(position);

        // A null entry skips the update and leaves the reused holder's previous text in place.
        if (colmena != null) {
            // Each field is set when it is non-empty and cleared otherwise, so a recycled
            // holder does not keep another hive's text.
            if (!TextUtils.isEmpty(colmena.getCodScanBarras()))
                holder.tvCodScan.setText(colmena.getCodScanBarras());
            else
                holder.tvCodScan.setText("");

            if (!TextUtils.isEmpty(colmena.getNombre()))
                holder.tvNombre.setText(colmena.getNombre());
            else
                holder.tvNombre.setText("");

            if (!TextUtils.isEmpty(colmena.getTipo()))
                holder.tvTipo.setText(colmena.getTipo());
            else
                holder.tvTipo.setText("");
        }
    }


    @Override
    public int getItemCount() {
        // The count is read live from the same list that onBindViewHolder indexes.
        return colmenaList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are inserted or removed.
        return position;
    }

    /**
     * Caches the three text views of a row, looked up once when the row is inflated.
     */
    class RecylerExplotaciones extends RecyclerView.ViewHolder {

        public View view;
        public TextView tvCodScan;
        public TextView tvNombre;
        public TextView tvTipo;

        public RecylerExplotaciones(View view) {
            super(view);
            this.view = view;

            // The views are found through this.view, the same root view passed to super.
            tvCodScan       = (TextView) this.view.findViewById(R.id.cod_scan);
            tvNombre        = (TextView) this.view.findViewById(R.id.nombre_colmena);
            tvTipo          = (TextView) this.view.findViewById(R.id.tipo_colmena);

        }
    }


}
