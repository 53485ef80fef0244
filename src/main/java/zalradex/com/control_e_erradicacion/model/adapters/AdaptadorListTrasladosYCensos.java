/*
 * Backs a spinner or list of Asentamiento entries, writing one label per row into the
 * spinnerTarget TextView of elemento_spinner_adapter. An entry whose name is empty, or equals the
 * localized alert_message_create_new_asent_spinner text, is shown by name alone. Every other entry
 * gets a census suffix.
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

public class AdaptadorListTrasladosYCensos extends BaseAdapter {


    // Data
    private List<Asentamiento> asentamientoList;
    private Activity activity;

    public AdaptadorListTrasladosYCensos(Activity context, List<Asentamiento> asentamientoList) {
        this.asentamientoList = asentamientoList;
        this.activity = context;
    }

    @Override
    public int getCount() {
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
        View inflador = activity.getLayoutInflater().inflate(R.layout.elemento_spinner_adapter, null, true);
        Asentamiento asentamiento = (Asentamiento) getItem(position);

        if (inflador == null) {
            return inflador;
        } else {
            TextView tvNombre = (TextView) inflador.findViewById(R.id.spinnerTarget);
            if (asentamiento != null) {
                // Both checks call equals on getNombre(), so each entry is expected to carry a
                // non-null name.
                if (asentamiento.getNombre().equals("") || asentamiento.getNombre().equals(activity.getString(
                        R.string.alert_message_create_new_asent_spinner))) {
                    tvNombre.setText(asentamiento.getNombre());
                } else {
                    // For a name Monte and a getNm_colmenas() of 12, the label is Monte, then " -
                    // ", the txt_censo text, a space and 12.
                    tvNombre.setText(asentamiento.getNombre() + " - "
                            + activity.getString(R.string.txt_censo) + " " + asentamiento.getNm_colmenas());
                }
            }
            return inflador;
        }
    }
}
