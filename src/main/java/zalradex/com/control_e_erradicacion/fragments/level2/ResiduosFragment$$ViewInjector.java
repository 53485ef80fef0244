/*
 * Binds the three @InjectView fields of a ResiduosFragment to their views. inject finds each
 * required view by its id in the given source and casts it into the matching field, and the field
 * name is passed for error messages. reset sets the same fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ResiduosFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level2.ResiduosFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
    target.ed_muestras = finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    target.btnClearFilterMuestras = finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
  }

  /**
   * Clears the bindings so that the fragment no longer refers to views from a layout that has been
   * destroyed.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
