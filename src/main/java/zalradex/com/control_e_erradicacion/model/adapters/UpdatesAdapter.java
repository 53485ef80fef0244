/*
 * Shows a list of Actualizacion records in a RecyclerView, one row per record, filling three text
 * views from the record's version, date and novelties text and loading a fixed set of flag images
 * into each row. MetaViewHolder looks up all of a row's views once, when the row is inflated, and
 * onBindViewHolder reuses those references on every bind. A tap on a row goes from the holder to
 * the adapter through the ItemClickListenerSesions interface, carrying the tapped view and its
 * adapter position. The caller's list is kept by reference, so after changing it the caller calls
 * updateAdapter to have the rows rebound.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Actualizacion;
import zalradex.com.control_e_erradicacion.view.DateView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UpdatesAdapter extends RecyclerView.Adapter<UpdatesAdapter.MetaViewHolder>
  implements ItemClickListenerSesions{

    /**
     * Static, so it holds the last list passed to a constructor. Each adapter reads its own list
     * from actualizacionList.
     */
    public static List<Actualizacion> items;
    /**
     * Row source for this instance, and the same list object the caller passed; getItemCount and
     * onBindViewHolder both read it directly.
     */
    private List<Actualizacion> actualizacionList;
    private Gson gson = new Gson();
    private String url;
    /**
     * Used by every Picasso load in onBindViewHolder.
     */
    private Context context;
    private View v;
    private DateView dateView;
    private Activity activity;

   /**
    * Stores the one list object in both the static items field and this instance's field, so both
    * refer to the same list.
    */
   public UpdatesAdapter(List<Actualizacion> items, Context context, Activity activity){

        this.context = context;
        UpdatesAdapter.items = items;
        this.actualizacionList = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count comes from the instance list, so an adapter built with an empty list shows no
        // rows.
        return actualizacionList.size();
    }


    /**
     * Passing parent with attachToRoot false gives the row the parent's layout params while
     * RecyclerView does the attaching; the adapter itself is handed to the holder as its click
     * listener.
     */
    @Override
    public MetaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Layout de cada actualizacion
        v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_actualizaciones, parent, false);
        return new MetaViewHolder(v, this);
    }

    @Override
    public void onBindViewHolder(MetaViewHolder viewHolder, int i) {
        // RecyclerView only asks for positions 0 to getItemCount()-1, so this lookup stays in
        // range while the list is unchanged between notifications. The view named id shows the
        // version and the view named ip shows the novelties text.
        Actualizacion historialActualizacion = actualizacionList.get(i);
        // version, fecha y novedades de la actualizacion
        viewHolder.id.setText(historialActualizacion.getVersion());
        viewHolder.fecha.setText(historialActualizacion.getDate());
        viewHolder.ip.setText(historialActualizacion.getContent_novedades());

        // flags
        Picasso.with(context).load("file:///android_asset/flags/flag_spain.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_es);
        // The flags are the same for every row and are loaded again on each bind, so a recycled
        // row always gets them. Galicia's flag comes from a mipmap resource and the others from
        // asset files or a remote host; each is fitted to its view with the placeholder shown
        // meanwhile.
        Picasso.with(context).load(R.mipmap.ic_flag_galicia).fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_gl);
        Picasso.with(context).load("file:///android_asset/flags/flag_england.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_uk);
        Picasso.with(context).load("file:///android_asset/flags/flag_usa.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_gb);
        Picasso.with(context).load("file:///android_asset/flags/flag_portugal.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_pt);
        Picasso.with(context).load("file:///android_asset/flags/flag_france.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_fr);
        Picasso.with(context).load("file:///android_asset/flags/flag_china.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_ch);
        Picasso.with(context).load("file:///android_asset/flags/flag_arabia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_ar);
        Picasso.with(context).load("file:///android_asset/flags/flag_italy.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_it);
        Picasso.with(context).load("file:///android_asset/flags/flag_germany.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_ho);
        Picasso.with(context).load("file:///android_asset/flags/flag_catalunya.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_es_ca);
        Picasso.with(context).load("file:///android_asset/flags/flag_holanda.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_nl);
        Picasso.with(context).load("file:///android_asset/flags/flag_greece.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_gk);
        Picasso.with(context).load("file:///android_asset/flags/flag_polonia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_po);
        // These four flags come from a remote host and need network access, unlike the ones above.
        Picasso.with(context).load("https://static-host.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_sweden.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_sw);
        Picasso.with(context).load("https://static-host.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_russia.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_ru);
        Picasso.with(context).load("https://static-host.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_korea.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_ko);
        Picasso.with(context).load("https://static-host.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_japan.png").fit().placeholder(R.drawable.imagen_no_disponible).into(viewHolder.pais_jp);

    }
    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Keeps a row's text and flag views, found once at creation, and passes taps on the whole row
     * to the adapter.
     */
    public static class MetaViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
    View v;
    public TextView id;
    public TextView ip;
    public TextView fecha;

    // flags
    public ImageView pais_es;
    public ImageView pais_fr;
    public ImageView pais_uk;
    public ImageView pais_gb;
    public ImageView pais_pt;
    public ImageView pais_gl;
    public ImageView pais_ar;
    public ImageView pais_ch;
    public ImageView pais_it;
    public ImageView pais_ho; // Alemania
    public ImageView pais_es_ca;
    public ImageView pais_nl; // Holanda
    public ImageView pais_gk; // Grecia
    public ImageView pais_sw; // Suecia
    public ImageView pais_ru; // Rusia
    public ImageView pais_po; // Polonia
    public ImageView pais_ko; // Korea
    public ImageView pais_jp; // Japon

    /**
     * The adapter that created this holder, which receives its row clicks.
     */
    public ItemClickListenerSesions listener;

        /**
         * The lookups run once per inflated row, so binding only has to set content.
         */
        public MetaViewHolder(View v, UpdatesAdapter listener) {

            super(v);
            this.v = v;

            id = (TextView)    v.findViewById(R.id.idsesion_content);
            fecha = (TextView)    v.findViewById(R.id.fecha_content);
            ip = (TextView)    v.findViewById(R.id.ip_content);

            // flags
            pais_es = (ImageView) v.findViewById(R.id.pais_es);
            pais_fr = (ImageView) v.findViewById(R.id.pais_fr);
            pais_uk = (ImageView) v.findViewById(R.id.pais_uk);
            pais_gb = (ImageView) v.findViewById(R.id.pais_gr);
            pais_pt = (ImageView) v.findViewById(R.id.pais_pt);
            pais_gl = (ImageView) v.findViewById(R.id.pais_gl);
            pais_ar = (ImageView) v.findViewById(R.id.pais_ar);
            pais_ch = (ImageView) v.findViewById(R.id.pais_ch);
            pais_it = (ImageView) v.findViewById(R.id.pais_it);
            pais_ho = (ImageView) v.findViewById(R.id.pais_ho);
            pais_es_ca = (ImageView) v.findViewById(R.id.pais_es_ca);
            pais_nl = (ImageView) v.findViewById(R.id.pais_nl);
            pais_gk = (ImageView) v.findViewById(R.id.pais_gk);
            pais_sw = (ImageView) v.findViewById(R.id.pais_sw);
            pais_ru = (ImageView) v.findViewById(R.id.pais_ru);
            pais_po = (ImageView) v.findViewById(R.id.pais_po);
            pais_ko = (ImageView) v.findViewById(R.id.pais_ko);
            pais_jp = (ImageView) v.findViewById(R.id.pais_jp);

            this.listener = listener;
            // Registering on the root view means a tap anywhere on the row reaches onClick.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can differ from the
            // position it was bound at; it is RecyclerView.NO_POSITION (-1) once the row is no
            // longer part of the adapter.
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    /**
     * Rebinds every visible row. Call it after changing the list given to the constructor, since
     * getItemCount and onBindViewHolder read that same object.
     */
    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

}
