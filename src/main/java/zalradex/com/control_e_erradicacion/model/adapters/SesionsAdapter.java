/*
 * Shows a list of login sessions, one row per Sesion with its date, country, device and sign-in
 * type. The constructor stores the list both in the instance and in the static items field. Each
 * bind reads sesionList by position. MetaViewHolder looks up its text views once, hides some of
 * them, and forwards row taps to the adapter, whose handler does nothing.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Sesion;
import zalradex.com.control_e_erradicacion.view.DateView;

import com.google.gson.Gson;

import java.util.List;

public class SesionsAdapter extends RecyclerView.Adapter<SesionsAdapter.MetaViewHolder> implements ItemClickListenerSesions {

    private Gson gson = new Gson();
    /**
     * items is static, so it holds the last list passed to a constructor. Each adapter reads its
     * own list from sesionList.
     */
    public static List<Sesion> items;
    private List<Sesion> sesionList;
    private String url;

    private Context context;
    private Activity activity;
    private DateView dateView;
    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View v;

    public SesionsAdapter(List<Sesion> items, Context context, Activity activity) {
        this.context = context;
        SesionsAdapter.items = items;
        this.sesionList = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list given to the constructor must not be null.
        return sesionList.size();
    }

    @Override
    public MetaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        this.v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_sesions, viewGroup, false);
        return new MetaViewHolder(this.v, this);
    }

    @Override
    public void onBindViewHolder(MetaViewHolder viewHolder, int i) {
        Sesion item = sesionList.get(i);
        viewHolder.fecha.setText(item.getFecha());
        // ip and imei are filled here, but MetaViewHolder hid their views, and nothing in this
        // adapter shows them again.
        viewHolder.ip.setText(item.getIp());
        viewHolder.pais.setText(item.getPais());
        viewHolder.dispositivo.setText(item.getDispositivo());
        viewHolder.tipo_sesion.setText(item.getTipo_inicio_sesion());
        viewHolder.imei.setText(item.getImei());
    }

    /**
     * For callers that changed the constructor's list in place; the adapter reads that same
     * reference, so redrawing picks up the edits.
     */
    public void updateAdapter(){
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    public static class MetaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View v;
        public TextView id;
        public TextView fecha;
        public TextView ip;
        public TextView pais;
        public TextView dispositivo;
        public TextView tipo_sesion;
        public TextView imei;
        public ItemClickListenerSesions listener;

        public MetaViewHolder(View itemView, SesionsAdapter listener) {
            super(itemView);
            this.v = itemView;
            this.id = (TextView) itemView.findViewById(R.id.idsesion_content);
            this.fecha = (TextView) itemView.findViewById(R.id.fecha_content);
            this.ip = (TextView) itemView.findViewById(R.id.ip_content);
            this.pais = (TextView) itemView.findViewById(R.id.pais_content);
            this.dispositivo = (TextView) itemView.findViewById(R.id.dispositivo_content);
            this.tipo_sesion = (TextView) itemView.findViewById(R.id.tipo_content);
            this.imei = (TextView) itemView.findViewById(R.id.imei_content);

            // The id view is hidden as well and is never filled in onBindViewHolder.
            this.ip.setVisibility(View.GONE);
            this.imei.setVisibility(View.GONE);
            this.id.setVisibility(View.GONE);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row no longer has
            // an adapter position, and that value is passed on unchanged.
            this.listener.onItemClick(v, getAdapterPosition());
        }
    }
}
