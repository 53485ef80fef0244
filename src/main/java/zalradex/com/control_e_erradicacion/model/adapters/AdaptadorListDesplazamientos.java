/*
 * Backs a spinner or list with one row per Asentamiento, and each row shows that entry's
 * getNombre() in the spinnerTarget TextView of elemento_spinner_adapter. Positions double as item
 * ids.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

import java.util.List;

public class AdaptadorListDesplazamientos extends BaseAdapter {


    // Data
    private List<Asentamiento> asentamientoList;
    private Activity activity;

    public AdaptadorListDesplazamientos(Activity context, List<Asentamiento> asentamientoList) {
        this.asentamientoList = asentamientoList;
        this.activity = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the count reflects the caller's current list each time
        // the widget asks.
        return asentamientoList.size();
    }

    @Override
    public Object getItem(int position) {
        return asentamientoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null root the attach flag has no effect and no parent layout parameters are
        // applied; a new row is inflated on every call.
        View inflador = activity.getLayoutInflater().inflate(R.layout.elemento_spinner_adapter, null, true);
        Asentamiento asentamiento = (Asentamiento) getItem(position);

        if (inflador == null) {
            return inflador;
        } else {
            TextView tvNombre = (TextView) inflador.findViewById(R.id.spinnerTarget);
            // For a null entry the TextView keeps whatever text the layout defines.
            if (asentamiento != null) {
                tvNombre.setText(asentamiento.getNombre());
            }
            return inflador;
        }
    }
}
