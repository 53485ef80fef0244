/*
 * Backs a spinner or list with one row per Explotacion, inflating elemento_spinner_adapter for
 * each position and writing the entry's label into its spinnerTarget TextView. getItem returns the
 * list element as Object, and getView casts it back to Explotacion.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Explotacion;

import java.util.List;

public class AdaptadorListExplos extends BaseAdapter {


    // Data
    private List<Explotacion> explotacionList;
    private Activity activity;

    public AdaptadorListExplos(Activity context, List<Explotacion> explotacionList) {
        this.explotacionList = explotacionList;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return explotacionList.size();
    }

    @Override
    public Object getItem(int position) {
        return explotacionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated without a parent, so its root layout parameters are not resolved
        // against the spinner.
        View inflador = activity.getLayoutInflater().inflate(R.layout.elemento_spinner_adapter, null, true);
        Explotacion explotacion = (Explotacion) getItem(position);

        if (inflador == null) {
            return inflador;
        } else {
            TextView tvNombre = (TextView) inflador.findViewById(R.id.spinnerTarget);
            if (explotacion != null) {
                // The label is read through the nested id object as getId().getExplo(), not from a
                // field on Explotacion itself.
                tvNombre.setText(explotacion.getId().getExplo());
            }
            return inflador;
        }
    }
}
