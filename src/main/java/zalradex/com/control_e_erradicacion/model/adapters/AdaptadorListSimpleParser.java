/*
 * Backs a spinner or list of plain strings, with one spinnerTarget row per string. One string is
 * swapped for another before display: an entry equal to the localized
 * alert_message_share_option_dialog_title_item_one_hive text is shown as
 * aviso_categoria_nido_de_velutinas, and every other non-empty string is shown as is.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

import java.util.List;

public class AdaptadorListSimpleParser extends BaseAdapter {

    // Data
    List<String> list;
    private Activity activity;

    public AdaptadorListSimpleParser(List<String> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View inflador = activity.getLayoutInflater().inflate(R.layout.elemento_spinner_adapter, null, true);
        String texto = (String) getItem(position);

        if (inflador == null) {
            return inflador;
        } else {
            TextView tvNombre = (TextView) inflador.findViewById(R.id.spinnerTarget);
            // Null and empty strings are skipped, which leaves the TextView with the layout's own
            // text.
            if (texto != null && !TextUtils.isEmpty(texto)) {
                // The match uses the resource text in the current locale, so an entry built under
                // a different locale is shown unchanged.
                if (texto.equals(activity.getString(R.string.alert_message_share_option_dialog_title_item_one_hive))) {
                    tvNombre.setText(activity.getString(R.string.aviso_categoria_nido_de_velutinas));
                } else {
                    tvNombre.setText(texto);
                }
            }
            return inflador;
        }
    }
}
