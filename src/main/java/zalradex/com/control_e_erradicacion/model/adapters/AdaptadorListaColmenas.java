/*
 * Backs a spinner or list of Colmena entries, one row per entry, and labels each row with its
 * getCodScanBarras() value in the spinnerTarget TextView of elemento_spinner_adapter. Item ids are
 * positions, and getItem hands back the list element that getView casts to Colmena.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Colmena;

import java.util.List;

public class AdaptadorListaColmenas extends BaseAdapter {


    // Data
    private List<Colmena> colmenaList;
    private Activity activity;

    public AdaptadorListaColmenas(Activity context, List<Colmena> colmenaList) {
        this.colmenaList = colmenaList;
        this.activity = context;
    }

    @Override
    public int getCount() {
        return colmenaList.size();
    }

    @Override
    public Object getItem(int position) {
        return colmenaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on each call, so no earlier row's text carries
        // over.
        View inflador = activity.getLayoutInflater().inflate(R.layout.elemento_spinner_adapter, null, true);
        Colmena colmena = (Colmena) getItem(position);

        if (inflador == null) {
            return inflador;
        } else {
            TextView tvNombre = (TextView) inflador.findViewById(R.id.spinnerTarget);
            // A null entry leaves the layout's default text in place.
            if (colmena != null) {
                tvNombre.setText(colmena.getCodScanBarras());
            }
            return inflador;
        }
    }
}
