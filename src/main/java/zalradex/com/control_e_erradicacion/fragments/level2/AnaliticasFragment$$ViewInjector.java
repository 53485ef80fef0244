/*
 * Binds the three views that AnaliticasFragment marks with @InjectView. inject finds each id in
 * the given source, casts it to the field's type and fails, naming the field in the error, when a
 * view is missing. reset sets those fields back to null. ButterKnife.inject in onCreateView uses
 * this class, which is why the three fields are package-visible rather than private.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class AnaliticasFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level2.AnaliticasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
    target.ed_muestras = (EditText) finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    target.btnClearFilterMuestras = (Button) finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
