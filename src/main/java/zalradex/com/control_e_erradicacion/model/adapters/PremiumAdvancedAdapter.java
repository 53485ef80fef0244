/*
 * Shows a fixed sequence of premium-feature panels, where each list position has its own
 * hard-coded layout. The integer list is read only for the count and for the sign of each entry: a
 * non-negative entry shows the panel for its position, and a negative one collapses that position
 * to an empty row. Binding does nothing, since every panel's content comes entirely from its
 * layout.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

import java.util.List;

public class PremiumAdvancedAdapter extends RecyclerView.Adapter<PremiumAdvancedAdapter.ViewHolder> {

    private Context context;
    /**
     * Only the size and the sign of each entry are used; the integer values are not applied to any
     * view.
     */
    private List<Integer> resources;



    public PremiumAdvancedAdapter(Context context, List<Integer> resources) {
        this.context = context;
        this.resources = resources;
    }


    @Override
    public PremiumAdvancedAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(
                viewGroup.getContext());


        // The view type is the position itself, so positions 0 to 9 map to these layouts, with 0
        // and 1 sharing one. Type -1 gets an empty zero-size row. Any other type, such as a
        // position past 9, leaves the holder null, which RecyclerView rejects.
        switch(i) {
            case 0:
                View v1 = inflater.inflate(R.layout.premium_avisos, viewGroup, false);
                viewHolder = new ViewHolder(v1);

                break;
            case 1:
                View v2 = inflater.inflate(R.layout.premium_avisos, viewGroup, false);
                viewHolder = new ViewHolder(v2);

                break;
            case 2:
                View v3 = inflater.inflate(R.layout.premium_asentamientos, viewGroup, false);
                viewHolder = new ViewHolder(v3);
                break;
            case 3:
                View v4 = inflater.inflate(R.layout.premium_inspecciones, viewGroup, false);
                viewHolder = new ViewHolder(v4);
                break;
            case 4:
                View v5 = inflater.inflate(R.layout.premium_linked, viewGroup, false);
                viewHolder = new ViewHolder(v5);
                break;
            case 5:
                View v6 = inflater.inflate(R.layout.premium_prediccion, viewGroup, false);
                viewHolder = new ViewHolder(v6);
                break;
            case 6:
                View v7 = inflater.inflate(R.layout.premium_export_pdf, viewGroup, false);
                viewHolder = new ViewHolder(v7);
                break;
            case 7:
                View v8 = inflater.inflate(R.layout.premium_sync_cloud, viewGroup, false);
                viewHolder = new ViewHolder(v8);
                break;
            case 8:
                View v9 = inflater.inflate(R.layout.premium_theme, viewGroup, false);
                viewHolder = new ViewHolder(v9);
                break;
            case 9:
                View v10 = inflater.inflate(R.layout.premium_more, viewGroup, false);
                viewHolder = new ViewHolder(v10);
                break;
            case -1:
                View empty = new View(viewGroup.getContext());
                // Zero width and height make the row take up no space, which hides that position's
                // panel while keeping the other panels at their positions.
                empty.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                viewHolder = new ViewHolder(empty);
                break;


        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // A negative entry yields type -1, which gets an empty row above. Otherwise the position
        // doubles as the type, so the list order fixes which layout each row gets.
        return resources.get(position)>=0?position:-1;
    }

    /**
     * No per-position data is bound, because every panel's content is fixed in its own layout.
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, so getItemViewType, which reads the list without a null
        // check, is never called in that case.
        return resources == null ? 0 : resources.size();
    }

    /**
     * Holds only the row's root view; no child views are looked up because nothing is bound.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

            private View viewHolder;

            ViewHolder(View viewHolder) {
                super(viewHolder);
                this.viewHolder = viewHolder;
            }


    }

}
