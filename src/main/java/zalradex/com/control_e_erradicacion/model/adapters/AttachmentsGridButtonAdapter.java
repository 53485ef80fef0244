/*
 * Feeds a grid of five icon buttons and wires each one to a click listener built for its position.
 * The activity, creation listener and key given to the constructor are passed unchanged to every
 * listener, so the adapter keeps no per-click state of its own.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.AttachmentsGridButtonsOnClickListener;

/**
 * Celdas del dialogo de adjuntos: informacion, galeria, foto, video y audio, en el orden de
 * posiciones que entiende AttachmentsGridButtonsOnClickListener.
 */
public class AttachmentsGridButtonAdapter extends BaseAdapter {

    /**
     * The order of this array sets the position each button reports to its listener, so reordering
     * or inserting an icon changes which action a tap runs. getCount follows the array length.
     */
    private static final int[] ICONOS = {
            android.R.drawable.ic_dialog_info,
            R.mipmap.ic_pictureatt48,
            R.mipmap.ic_attachmentpic48b,
            R.drawable.videofile,
            R.drawable.audio_file
    };

    private final Activity activity;
    private final AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener listener;
    private final String key;

    public AttachmentsGridButtonAdapter(Activity activity,
                                        AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener listener,
                                        String key) {
        this.activity = activity;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public int getCount() {
        return ICONOS.length;
    }

    @Override
    public Object getItem(int position) {
        return ICONOS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView, and anything else is replaced by
        // a new one.
        ImageView boton = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Converts 64 dp to pixels, dropping any fraction: at density 2.0 the side is 128 px, and
        // at 1.5 it is 96 px.
        int lado = (int) (64 * activity.getResources().getDisplayMetrics().density);
        boton.setLayoutParams(new AbsListView.LayoutParams(lado, lado));
        boton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        boton.setImageResource(ICONOS[position]);
        // A new listener is made on every bind, so a recycled view never keeps the position of the
        // cell it showed before.
        AttachmentsGridButtonsOnClickListener click = new AttachmentsGridButtonsOnClickListener(position, activity, key);
        click.setOnAttachmentsCreationListener(listener);
        boton.setOnClickListener(click);
        return boton;
    }
}
