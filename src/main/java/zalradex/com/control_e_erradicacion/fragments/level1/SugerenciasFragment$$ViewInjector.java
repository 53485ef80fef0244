/*
 * Binds seven view fields of a SugerenciasFragment to views found by id in the given source, and
 * clears them again. inject looks up each view through the ButterKnife finder, which requires the
 * view to exist, then casts it to the field's type. reset sets the same seven fields to null so
 * the fragment keeps no view references once its views are gone.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class SugerenciasFragment$$ViewInjector<T extends SugerenciasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up by id and then casts it; the quoted field text is only used in
    // the error raised when the id is missing or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.layout_help, "field 'llrating'");
    target.llrating = finder.castView(view, R.id.layout_help, "field 'llrating'");
    view = (View) finder.findRequiredView(source, R.id.layNoData, "field 'llNodata'");
    target.llNodata = finder.castView(view, R.id.layNoData, "field 'llNodata'");
    view = (View) finder.findRequiredView(source, R.id.listaItems, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.listaItems, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.listaItemsCard, "field 'recyclerViewCard'");
    target.recyclerViewCard = finder.castView(view, R.id.listaItemsCard, "field 'recyclerViewCard'");
    view = (View) finder.findRequiredView(source, R.id.swipeLayout, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipeLayout, "field 'swipe'");
    view = (View) finder.findRequiredView(source, R.id.tvNoResults, "field 'tvNoResults'");
    target.tvNoResults = finder.castView(view, R.id.tvNoResults, "field 'tvNoResults'");
    view = (View) finder.findRequiredView(source, R.id.tvNoWifi, "field 'tvNoWifi'");
    target.tvNoWifi = finder.castView(view, R.id.tvNoWifi, "field 'tvNoWifi'");
  }

  @Override public void reset(T target) {
    target.llrating = null;
    target.llNodata = null;
    target.recyclerView = null;
    target.recyclerViewCard = null;
    target.swipe = null;
    target.tvNoResults = null;
    target.tvNoWifi = null;
  }
}
