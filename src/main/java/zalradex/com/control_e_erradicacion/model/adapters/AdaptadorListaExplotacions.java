/*
 * Shows farms in a RecyclerView card grid and filters them by farm code. Two lists are kept:
 * explotacionListOriginal is the source for filtering, and explotacionList is what gets bound and
 * counted. The Filter builds a new list from the original and swaps it into explotacionList, so
 * widening the filter brings items back. Each card's clickable views carry their bind position as
 * a tag; the holder's click handler reads it back to pick the farm from the shown list. It then
 * opens the detail screen, or shows the census dialog for premium plans.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.DetailExplotacionActivity;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.FichaCorte;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AdaptadorListaExplotacions extends RecyclerView.Adapter<AdaptadorListaExplotacions.RecylerExplotaciones> implements Filterable {

    private final Activity actividad;
    private final List<FichaCorte> list_explotaions;
    private UsuariosVespa usuariosVespa;
    private List<Explotacion> explotacionList;
    /**
     * Holds every item so the filter can start each search from the full set, not from an earlier
     * result.
     */
    private List<Explotacion> explotacionListOriginal;

    public AdaptadorListaExplotacions(Activity actividad, List<FichaCorte> list_explotaions, List<Explotacion> explotacionList) {
        this.actividad = actividad;
        this.list_explotaions = list_explotaions;
        this.explotacionList = explotacionList;
        // Both fields point at the same list at first; filtering never changes this list and only
        // points explotacionList at a new one.
        this.explotacionListOriginal = this.explotacionList;
        getFilter();
        // The user record is looked up once, by the session email stored through Vespa, when the
        // adapter is built.
        usuariosVespa = DAOFactory.getInstance().getUsuariosVespaDAO().findById(Vespa.loadUserInSessiomEmail(actividad));
    }

    @Override
    public RecylerExplotaciones onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.staggered_item_friend, parent, false);
        return new RecylerExplotaciones(view);
    }

    @Override
    public void onBindViewHolder(RecylerExplotaciones holder, int position) {
        Explotacion explotacion = explotacionList.get(position);

        if (explotacion != null) {

            // The position is stored on each click target, so onClick knows which row was tapped
            // without a lookup. It is the bind-time index into the list shown at that moment.
            holder.showResume.setTag(position);
            holder.showUbication.setTag(position);
            holder.layout_staggeredGridView_clickable_info_area.setTag(position);

            // Every card gets the same background and the letter "E"; neither depends on the farm.
            holder.imageBackGround.setBackgroundResource(R.drawable.circle_list_explo_empezada);
            holder.textViewLetterForeGround.setText("E");

            // Formats the date held in the farm's id as year-month-day digits.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            String date = fmt.format(explotacion.getId().getFecha());
            holder.tvDate.setText(date);

            holder.textViewRega.setText(explotacion.getId().getExplo());
            holder.textViewTitular.setText(explotacion.getNombreExplo());
            holder.tvBrand.setText(explotacion.getMarcaOficial());
            holder.tvNameTit.setText(explotacion.getNombreTitular());
            holder.tvNifTit.setText(explotacion.getNifTitular());
            holder.Czoo.setText(explotacion.getClasificacionZootecnica());
            holder.tvEstante.setText(explotacion.getExplotacionEstante());
            holder.tvTrashumante.setText(explotacion.getExplotacionTrashumante());
            holder.tvTelefono.setText(explotacion.getTelefono());
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after a filter only the matching items are laid out.
        return explotacionList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list and change when a filter changes it.
        return position;
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter over the adapter's current original list.
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {

                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Lower-casing both the query and each code makes the match ignore case. For
                // example, "ab" matches the code "XAB12". An empty query is contained in every
                // code and so restores the full list.
                String filterString = constraint.toString().toLowerCase();
                List<Explotacion> results = new ArrayList<Explotacion>();
                // Scans the original list, not the shown one, so a shorter query after a longer
                // one can match more items again.
                for (int i = 0; i < explotacionListOriginal.size(); i++) {
                    Explotacion explotacion = explotacionListOriginal.get(i);
                    String codigoExplo = explotacion.getId().getExplo();
                    if(codigoExplo.toLowerCase().contains(filterString))
                        results.add(explotacion);
                }
                // The result list is packed into FilterResults, which Filter hands to
                // publishResults.
                filterResults.count = results.size();
                filterResults.values = results;
                return  filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // The cast matches the ArrayList built in performFiltering; the shown list is
                // replaced, and the original is left as it was.
                explotacionList = (ArrayList<Explotacion>) results.values;
                // The view is refreshed after every filter, including an empty result.
                notifyDataSetChanged();
            }
        };
    }

    public List<Explotacion> getExplotacionList() {
        // Returns the shown list, which after filtering is the filtered subset, not every farm.
        return explotacionList;
    }

    /**
     * This replaces the shown list and the original list used for filtering, without a notify
     * call.
     */
    public void setExplotacionList(final List<Explotacion> explotacionList) {
        this.explotacionList = explotacionList;
        this.explotacionListOriginal = explotacionList;
    }

    /**
     * The holder is its own click listener for its three targets and tells them apart by view id
     * in onClick.
     */
    class RecylerExplotaciones extends RecyclerView.ViewHolder  implements View.OnClickListener{

        public View view;
        public View view_one;
        public View view_final;

        public RelativeLayout rlheaderrega;
        public TextView textViewRega;
        public TextView tvDate;
        public TextView textViewTitular;
        public TextView tvBrand;
        public TextView tvNameTit;
        public TextView tvNifTit;
        public TextView Czoo;
        public TextView tvEstante;
        public TextView tvTrashumante;
        public TextView tvTelefono;
        public TextView textViewLetterForeGround;
        public LinearLayout layout_staggeredGridView_clickable_info_area;
        public ImageView imageBackGround;
        public ImageView showResume;
        public ImageView showUbication;

        public RecylerExplotaciones(View view) {

            super(view);

            this.view = view;

            view_one                    = view.findViewById(R.id.view_one);
            view_final                  = view.findViewById(R.id.view_final);
            rlheaderrega                = (RelativeLayout) view.findViewById(R.id.headerrega);
            textViewRega                = (TextView) view.findViewById(R.id.el_rega);
            tvDate                      = (TextView) view.findViewById(R.id.dateExplo);
            textViewTitular             = (TextView) view.findViewById(R.id.el_titular);
            tvBrand                     = (TextView) view.findViewById(R.id.el_brand);
            tvNameTit                   = (TextView) view.findViewById(R.id.elnom_titu);
            tvNifTit                    = (TextView) view.findViewById(R.id.el_nif_titular);
            Czoo                        = (TextView) view.findViewById(R.id.el_czoo);
            tvEstante                   = (TextView) view.findViewById(R.id.el_estante);
            tvTrashumante               = (TextView) view.findViewById(R.id.el_trashumante);
            tvTelefono                  = (TextView) view.findViewById(R.id.el_telefono);
            textViewLetterForeGround    = (TextView) view.findViewById(R.id.letterColorForeground);

            layout_staggeredGridView_clickable_info_area    = (LinearLayout) view.findViewById(R.id.layout_staggeredGridView_clickable_info_area);
            imageBackGround             = (ImageView) view.findViewById(R.id.imageView_staggeredGridView_item_pic);
            showResume                  = (ImageView) view.findViewById(R.id.showResume);
            showUbication               = (ImageView) view.findViewById(R.id.showUbication);

            // The listeners are set once per holder; which row they act on comes from the tag
            // updated on each bind.
            showResume.setOnClickListener(this);
            showUbication.setOnClickListener(this);
            layout_staggeredGridView_clickable_info_area.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {

            switch (view.getId()) {

                case R.id.showResume:

                    // The tag is the boxed Integer set in onBindViewHolder, unboxed here.
                    int position = (int) view.getTag();

                    // Only the two premium plan values allow the census dialog; any other stored
                    // value leads to the purchase dialog.
                    if ( Vespa.loadDataPremiumVersionVespa(actividad).equals("premium_avanzado")
                            || Vespa.loadDataPremiumVersionVespa(actividad).equals("premium")
                            ) {

                        // Settlements are looked up by this farm's code and the session user's
                        // email.
                        List<Asentamiento> asentamientoList = DAOFactory.getInstance().getAsentamientoDAO().findByExplo(
                                explotacionList.get(position).getId().getExplo(),
                                Vespa.loadUserInSessiomEmail(actividad));

                        // A null result leads to the snackbar prompt; any non-null list, even an
                        // empty one, opens the census dialog.
                        if ( asentamientoList != null ) {
                            Util.showDialogComunicacionCenso(actividad, actividad.getApplicationContext(), explotacionList.get(position), asentamientoList);
                        } else {
                            Util.snackbar(view, actividad, actividad.getString(R.string.alert_message_create_lote_ganado_choose_explo_first));
                        }

                    } else {
                        // Shows the purchase dialog for the premium plan.
                        Util.showPurchasedDialogPremiumCenso(actividad, "premium");
                    }
                    break;
                // A tap on the info area opens the detail screen for the tapped farm.
                case R.id.layout_staggeredGridView_clickable_info_area:
                    int position_2 = (int) view.getTag();
                    DetailExplotacionActivity.launch(actividad, explotacionList.get(position_2));
                    break;
                // The location button opens the same detail screen as the info area.
                case R.id.showUbication:
                    int position_3 = (int) view.getTag();
                    DetailExplotacionActivity.launch(actividad, explotacionList.get(position_3));
                    break;
            }
        }
    }
}
