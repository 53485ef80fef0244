/*
 * Binds five views from the fragment's layout to CommunityFragment's package-private fields, and
 * unbinds them again. inject finds each view by resource ID, casts it to the field's type and
 * stores it in the target; reset sets the same five fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class CommunityFragment$$ViewInjector<T extends CommunityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and is used in the finder's error if the ID is not in the
    // layout, so a missing view fails at inject time rather than later.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.sp_razas_hive, "field 'spRazas'");
    target.spRazas = finder.castView(view, R.id.sp_razas_hive, "field 'spRazas'");
    view = finder.findRequiredView(source, R.id.sp_hive, "field 'spHives'");
    target.spHives = finder.castView(view, R.id.sp_hive, "field 'spHives'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipeLayout, "field 'swipe'");
  }

  /**
   * This must clear exactly the fields that inject sets, so a field added above needs a matching
   * null here.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.rl = null;
    target.spRazas = null;
    target.spHives = null;
    target.swipe = null;
  }
}
