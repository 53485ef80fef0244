/*
 * Binds AlimentacionFragment's three @InjectView fields from a view root: inject finds each id
 * through the Finder, casts the view to the field's type and assigns it, while reset sets the same
 * three fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class AlimentacionFragment$$ViewInjector<T extends AlimentacionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required view must exist under this id; the quoted field name identifies the field in the
    // error raised when it does not.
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
