package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import zalradex.com.control_e_erradicacion.model.EspecieInvasora;

import java.util.List;

/**
 * Lista en cubetas: cada fila de la lista lleva hasta bucketSize tarjetas una al lado de otra, de
 * igual anchura. Con enableAutoMeasure el número de tarjetas por fila sale del ancho de la
 * pantalla y del ancho mínimo pedido para cada tarjeta. Las subclases crean la vista de cada
 * especie en getBucketElement.
 */
public abstract class BucketListAdapterEspecie<T> extends BaseAdapter {

    protected final Activity ctx;
    protected final List<EspecieInvasora> elements;
    protected int bucketSize = 1;

    public BucketListAdapterEspecie(Activity ctx, List<EspecieInvasora> elements) {
        this.ctx = ctx;
        this.elements = elements;
    }

    public void enableAutoMeasure(float minBucketElementWidthDip) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        float widthDip = metrics.widthPixels / metrics.density;
        bucketSize = Math.max(1, (int) (widthDip / minBucketElementWidthDip));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (elements.size() + bucketSize - 1) / bucketSize;
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position * bucketSize < elements.size() ? elements.get(position * bucketSize) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout bucket = new LinearLayout(ctx);
        bucket.setOrientation(LinearLayout.HORIZONTAL);
        bucket.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = position * bucketSize; i < (position + 1) * bucketSize; i++) {
            if (i >= elements.size() && i == position * bucketSize) {
                break;
            }
            View element = i < elements.size() ? getBucketElement(i, elements.get(i)) : new View(ctx);
            bucket.addView(element, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return bucket;
    }

    protected abstract View getBucketElement(int position, EspecieInvasora currentElement);
}
