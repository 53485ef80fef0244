/*
 * Binds the fragment's RecyclerView, search EditText and clear button from the given source by id.
 * findRequiredView fails if any of them is absent, and reset sets them back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * T is bounded by the fragment, so inject and reset reach its package-visible fields directly.
 */
public class ControlVeterinarioFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level2.ControlVeterinarioFragment> extends Object implements ButterKnife.Injector<T> {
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
   * Clears the same three fields that inject sets, dropping the references to the old views.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
