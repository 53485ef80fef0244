/*
 * Binds the three view fields of a GastosFragment from a source view by resource id, and clears
 * those same fields again on reset.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class GastosFragment$$ViewInjector<T extends GastosFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first locates the view, failing with the quoted field name if it is absent, then
    // casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
    target.ed_muestras = finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    target.btnClearFilterMuestras = finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
  }

  /**
   * Nulls the fields so the fragment keeps no references to the views.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
