/*
 * Single-method callback handed a clicked view and its integer position.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;

interface ItemClickListenerEvents {
    void onItemClick(View v, int pos);
}
