/*
 * Binds each follow-up record to one row showing a place label, an outbreak count and a flag
 * image. The text comes from a formatted string resource filled with the place and the count. The
 * flag is loaded by Picasso from the record's URL when it has one; otherwise the globe drawable is
 * shown.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Seguimiento;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lista de paises (o provincias) afectados en la pestaña de seguimientos: bandera y focos.
 */
public class CustomAdapter extends RecyclerView.Adapter<RecyclerViewHolderCountriesFollows> {

    private final Context context;
    private final List<Seguimiento> seguimientos;

    public CustomAdapter(Context context, List<Seguimiento> seguimientos) {
        this.context = context;
        this.seguimientos = seguimientos;
    }

    @Override
    public RecyclerViewHolderCountriesFollows onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolderCountriesFollows(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_country_follow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderCountriesFollows holder, int position) {
        Seguimiento seguimiento = seguimientos.get(position);
        // A non-empty province takes precedence: province "Lugo" and country "Spain" give "Lugo
        // (Spain)". With no province the country alone is shown, or an empty string if the country
        // is also null.
        String lugar = !TextUtils.isEmpty(seguimiento.getProvince())
                ? seguimiento.getProvince() + " (" + seguimiento.getCountry() + ")"
                : (seguimiento.getCountry() != null ? seguimiento.getCountry() : "");
        // The count makes the same choice as the label, so a province row shows the province total
        // rather than the country total. A null total is displayed as "0".
        String focos = !TextUtils.isEmpty(seguimiento.getProvince())
                ? seguimiento.getTotalByProvince() : seguimiento.getTotalByCountry();
        holder.tv.setText(context.getString(R.string.alert_info_seguimiento_country_total, lugar,
                focos != null ? focos : "0"));
        if (!TextUtils.isEmpty(seguimiento.getUrlFlag())) {
            // fit() scales the image to the ImageView's bounds, and the globe placeholder stays
            // visible while the download runs.
            Picasso.with(context).load(seguimiento.getUrlFlag()).placeholder(R.drawable.globe).fit().into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.globe);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        return seguimientos != null ? seguimientos.size() : 0;
    }
}
