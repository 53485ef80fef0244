/*
 * Package-private class whose constructor takes a view but keeps nothing.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.FrameLayout;

class ViewHolder {

    private static FrameLayout card;

    ViewHolder(View v) {
    }
}
