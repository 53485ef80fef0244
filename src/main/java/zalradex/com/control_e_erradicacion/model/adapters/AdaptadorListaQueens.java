/*
 * Feeds a spinner with queens from a list. Each row shows the queen's name, or " - " followed by
 * her cycle value when the name is empty.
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
import zalradex.com.modelovespa.server.servicio.Reina;

import java.util.List;

public class AdaptadorListaQueens extends BaseAdapter {

    private List<Reina> reinaList;
    private Activity activity;

    public AdaptadorListaQueens(Activity activity, List<Reina> reinaList) {
        this.reinaList = reinaList;
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.elemento_spinner_adapter,null,true);
        Reina reina = (Reina) getItem(position);

        if (rowView==null) {
            return rowView;
        }

        TextView  lbl    = (TextView) rowView.findViewById(R.id.spinnerTarget);
        // A null queen leaves the label with whatever text the layout defines.
        if (reina!=null) {
            // When the name is empty, the cycle is joined to the text. For example, a cycle of 2
            // shows " - 2".
            final String spinner_text = TextUtils.isEmpty(reina.getNombreReina()) ? " - " + reina.getCiclo() : reina.getNombreReina();
            lbl.setText(spinner_text);
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return reinaList.size();
    }

    @Override
    public Object getItem(int position) {
        return reinaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the list.
        return position;
    }

}
