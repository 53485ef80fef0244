/*
 * Shows Colmena entries in a RecyclerView, one elemento_lista_hives_varroa row each, with four
 * text fields and an analysis icon. onCreateViewHolder inflates a row and caches its views, and
 * onBindViewHolder copies the entry at that position into them and wires the icon. Tapping the
 * icon reads the stored premium level through Vespa.loadDataPremiumVersionVespa. At
 * premium_avanzado it shows an in-development snackbar and makes the owning VarroaFragment's
 * getNs() view visible; at any other level it opens the purchase dialog for premium_avanzado.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.level2.predictions.VarroaFragment;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Colmena;

import java.util.List;

public class AdaptadorListaColmenasVarroa extends RecyclerView.Adapter<AdaptadorListaColmenasVarroa.RecylerExplotaciones> {

    // Datos
    private List<Colmena> colmenaList;
    private final Activity actividad;
    /**
     * Kept so that the icon's click handler can reach the fragment that owns this list; the field
     * is package-private.
     */
    VarroaFragment parentVarroa;

    public AdaptadorListaColmenasVarroa(Activity actividad, List<Colmena> colmenasList, VarroaFragment paretVarroa) {
        this.actividad = actividad;
        this.colmenaList = colmenasList;
        this.parentVarroa = paretVarroa;
    }

    @Override
    public RecylerExplotaciones onCreateViewHolder(ViewGroup parent, int viewType) {

        // Crear una nueva vista
        View vista = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.elemento_lista_hives_varroa, parent, false);

        return new RecylerExplotaciones(vista);
    }

    @Override
    public void onBindViewHolder(RecylerExplotaciones holder, int position) {
        Colmena colmena = colmenaList.get(position);

        if (colmena != null) {
            // Empty fields are cleared so recycled rows do not show stale text.
            if (!TextUtils.isEmpty(colmena.getCodScanBarras())) {
                holder.tvCodScan.setText(colmena.getCodScanBarras());
            } else {
                holder.tvCodScan.setText("");
            }
            if (!TextUtils.isEmpty(colmena.getNombre())) {
                holder.tvNombre.setText(colmena.getNombre());
            } else {
                holder.tvNombre.setText("");
            }
            if (!TextUtils.isEmpty(colmena.getTipo())) {
                holder.tvTipo.setText(colmena.getTipo());
            } else {
                holder.tvTipo.setText("");
            }
            if (!TextUtils.isEmpty(colmena.getVigor())) {
                // A vigor of 80 is shown as "80 %", with a space before the sign.
                holder.tvVigorHive.setText(colmena.getVigor() + " %");
            } else {
                holder.tvVigorHive.setText("");
            }
            // A new listener is set on every bind and replaces the one a recycled holder had. It
            // uses only actividad and parentVarroa, not the bound Colmena, so every row's icon
            // acts the same.
            holder.tvAnaly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String version = Vespa.loadDataPremiumVersionVespa(actividad);
                    // The comparison is exact and case-sensitive, so only the literal
                    // premium_avanzado unlocks the action.
                    if (version.equals("premium_avanzado")) {
                        Util.snackbar(view, actividad, actividad.getString(R.string.option_in_develop_title));
                        parentVarroa.getNs().setVisibility(View.VISIBLE);
                    } else {
                        Util.showPurchasedDialogPremiumAdvanced(actividad, "premium_avanzado");
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return colmenaList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when entries are inserted or removed.
        return position;
    }

    // Crear el viewholder
    class RecylerExplotaciones extends RecyclerView.ViewHolder {

        public View view;
        public TextView tvCodScan;
        public TextView tvNombre;
        public TextView tvTipo;
        public TextView tvVigorHive;
        public ImageView tvAnaly;

        public RecylerExplotaciones(View itemView) {
            super(itemView);
            view = itemView;
            // tvAnaly holds the tappable action_analy icon, which is an ImageView rather than a
            // TextView.
            tvAnaly = (ImageView) view.findViewById(R.id.action_analy);
            tvCodScan = (TextView) view.findViewById(R.id.cod_scan);
            tvNombre = (TextView) view.findViewById(R.id.nombre_colmena);
            tvTipo = (TextView) view.findViewById(R.id.tipo_colmena);
            tvVigorHive = (TextView) view.findViewById(R.id.vigor_colmena);
        }
    }
}
