/*
 * Binds VarroaFragment's four view fields to views found by id in the inflated layout, and clears
 * them again. inject is reached through ButterKnife.inject in onCreateView. It looks up each id in
 * source, failing with the quoted field name when the view is missing, and casts the view to the
 * field's type. reset sets the same four fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.predictions;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class VarroaFragment$$ViewInjector<T extends VarroaFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rllisHives, "field 'rlListCrotales'");
    target.rlListCrotales = finder.castView(view, R.id.rllisHives, "field 'rlListCrotales'");
    view = finder.findRequiredView(source, R.id.tvlistcrotales, "field 'countListCrotales'");
    target.countListCrotales = finder.castView(view, R.id.tvlistcrotales, "field 'countListCrotales'");
    view = finder.findRequiredView(source, R.id.recyclerViewListColmenas, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerViewListColmenas, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.nsvtestvarroa, "field 'ns'");
    target.ns = finder.castView(view, R.id.nsvtestvarroa, "field 'ns'");
  }

  /**
   * Must null exactly the fields that inject sets; a field left out would keep its view after
   * reset.
   */
  @Override public void reset(T target) {
    target.rlListCrotales = null;
    target.countListCrotales = null;
    target.mRecyclerView = null;
    target.ns = null;
  }
}
