/*
 * Feeds a spinner with harvests from a list. Each row shows the harvest's batch code, or a "choose
 * harvest" prompt string when the item is null or its code is empty.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import java.util.List;

public class AdaptadorListaCosechas extends BaseAdapter {

    private List<Cosecha> cosechaList;
    private Activity activity;

    public AdaptadorListaCosechas(Activity activity, List<Cosecha> cosechaList) {
        this.cosechaList = cosechaList;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        LayoutInflater inflater = activity.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.elemento_spinner_adapter, null,true);
        // The item comes from getItem, so the position must be within the list's bounds.
        Cosecha cosecha = (Cosecha) getItem(position);

        if (rowView==null) {
            return rowView;
        }

        TextView  lbl    = (TextView) rowView.findViewById(R.id.spinnerTarget);
        // A null harvest or an empty batch code both show the localized prompt in place of a code.
        if (cosecha!=null && !TextUtils.isEmpty(cosecha.getBatchCode())) {
            lbl.setText(cosecha.getBatchCode());
        }
        else {
            lbl.setText(activity.getString(R.string.info_harvest_choose_harvest));
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return cosechaList.size();
    }

    @Override
    public Object getItem(int position) {
        return cosechaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the list.
        return position;
    }

}
