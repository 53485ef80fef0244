/*
 * Binds ReinasFragment's three annotated fields to views by id: inject finds each required view in
 * the source, casts it to the field's type and assigns it, and reset clears the fields again. The
 * description string passed with each id names the field in any error that finder reports.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ReinasFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level2.ReinasFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
    target.ed_muestras = (EditText) finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    target.btnClearFilterMuestras = (Button) finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
  }

  /**
   * Sets every bound field back to null, so the fragment holds no views until inject runs again.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
