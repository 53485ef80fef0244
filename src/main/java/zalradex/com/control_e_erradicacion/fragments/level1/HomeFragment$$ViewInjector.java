/*
 * Binds four views of a HomeFragment to its fields through ButterKnife: inject looks each view up
 * by resource id in the given source and casts it into the matching target field. reset nulls the
 * same four fields, so inject must come first and reset undoes it.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class HomeFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level1.HomeFragment>
    implements ButterKnife.Injector<T> {
  /**
   * The quoted text names the target field, so a lookup failure for a missing view says which
   * field could not be bound.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_flipper, "field 'mViewFlipper'");
    target.mViewFlipper = finder.castView(view, R.id.view_flipper, "field 'mViewFlipper'");
    view = finder.findRequiredView(source, R.id.listaItems, "field 'listaItems'");
    target.listaItems = finder.castView(view, R.id.listaItems, "field 'listaItems'");
    view = finder.findRequiredView(source, R.id.text_list_card_title, "field 'text_list_card_title'");
    target.text_list_card_title = finder.castView(view, R.id.text_list_card_title, "field 'text_list_card_title'");
    // The view with id rlHeader is stored in the field named rlFlipper, so here the id and the
    // field names differ.
    view = finder.findRequiredView(source, R.id.rlHeader, "field 'rlFlipper'");
    target.rlFlipper = finder.castView(view, R.id.rlHeader, "field 'rlFlipper'");
  }

  /**
   * Clears every field set by inject, so the target no longer holds views from the old layout.
   */
  @Override public void reset(T target) {
    target.mViewFlipper = null;
    target.listaItems = null;
    target.text_list_card_title = null;
    target.rlFlipper = null;
  }
}
