/*
 * Binds a list of Premium entries into rows of one shared layout, each with a main image, two
 * optional images, a title and a subtitle. All rows use one layout, so onCreateViewHolder only
 * inflates it and onBindViewHolder fills it from the entry at each position.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Premium;

import java.util.List;

public class PremiumBasicAdapter extends RecyclerView.Adapter<PremiumBasicAdapter.ViewHolder> {

    private Context context;
    private List<Premium> resources;


    public PremiumBasicAdapter(Context context, List<Premium> resources) {
        this.context = context;
        this.resources = resources;
    }


    @Override
    public PremiumBasicAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.group_item_premium, viewGroup, false);
            return new ViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        Premium p= resources.get(i);
        // A null entry binds nothing, leaving whatever the holder already shows.
        if(p!=null){
            // The first image is always set, with no check on its resource id.
            viewHolder.iv1.setBackgroundResource(p.getResourceIv1());
            // A resource id above zero means the image is present; zero or below hides it with
            // INVISIBLE, which keeps its space so the row layout stays aligned.
            if(p.getResourceIv2()>0) {
                viewHolder.iv2.setVisibility(View.VISIBLE);
                viewHolder.iv2.setBackgroundResource(p.getResourceIv2());
            }else{
                viewHolder.iv2.setVisibility(View.INVISIBLE);
            }
            if(p.getResourceIv3()>0) {
                viewHolder.iv3.setVisibility(View.VISIBLE);
                viewHolder.iv3.setBackgroundResource(p.getResourceIv3());
            }else{
                viewHolder.iv3.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvTitle.setText(p.getTitle());
            viewHolder.tvSubtitle.setText(p.getSubtitle());
        }

    }


    @Override
    public int getItemCount() {
        return resources == null ? 0 : resources.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private View viewHolder;
        /**
         * Looked up once in the constructor so each bind reuses these references instead of
         * searching the row again.
         */
        public ImageView iv1, iv2, iv3;
        public TextView tvTitle, tvSubtitle;
        ViewHolder(View viewHolder) {
            super(viewHolder);
            this.viewHolder = viewHolder;
            iv1=viewHolder.findViewById(R.id.imageView_premium);
            iv2=viewHolder.findViewById(R.id.imageView_premium2);
            iv3=viewHolder.findViewById(R.id.imageView_premium3);
            tvTitle=viewHolder.findViewById(R.id.textViewNumAviso);
            tvSubtitle=viewHolder.findViewById(R.id.textViewImporte_edit);
        }


    }

}
