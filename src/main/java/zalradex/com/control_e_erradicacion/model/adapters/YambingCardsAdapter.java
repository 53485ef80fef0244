/*
 * Builds one ImageView per URL for a list widget: each row is 220 dp tall, cropped to fill its
 * width, and Picasso loads the picture into it with one fallback drawable shown while loading and
 * on error. Rows are reused through convertView, and every image takes the theme name as its
 * content description.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import zalradex.com.control_e_erradicacion.R;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lista de tarjetas con las imagenes de muestra de un tema, cargadas desde sus URL.
 */
public class YambingCardsAdapter extends BaseAdapter {

    private final Context context;
    private final String nameTheme;
    private final List<String> imageUrls;

    public YambingCardsAdapter(Context context, String nameTheme, List<String> imageUrls) {
        this.context = context;
        this.nameTheme = nameTheme;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // A null URL list counts as empty so the list shows nothing; getItem has no such guard and
        // is only reached for positions below this count.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row always comes from this getView, so the cast to ImageView holds as long as
        // only this adapter creates the rows.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 220 dp in pixels: on a screen of density 2.0 the row is 440 pixels tall.
            int alto = (int) (220 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, alto));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setContentDescription(nameTheme);
        // Picasso cancels an earlier pending load into the same ImageView when a new one targets
        // it, so a recycled row shows this position's picture, not an older one.
        Picasso.with(context).load(getItem(position))
                .placeholder(R.drawable.imagen_no_disponible)
                .error(R.drawable.imagen_no_disponible)
                .into(imageView);
        return imageView;
    }
}
