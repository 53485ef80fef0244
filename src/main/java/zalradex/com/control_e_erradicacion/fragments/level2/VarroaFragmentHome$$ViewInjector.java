/*
 * Butter Knife injector for VarroaFragmentHome. inject looks up the recycler view, search field
 * and clear button by id in the source and casts each into the target's package-visible fields,
 * and reset sets those fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class VarroaFragmentHome$$ViewInjector<T extends VarroaFragmentHome> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, naming the field in the error,
   * so fragment_varroa_home must contain all three ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
    target.ed_muestras = (EditText) finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    target.btnClearFilterMuestras = (Button) finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
  }

  /**
   * Drops the view references so the fragment no longer holds views from a destroyed layout.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.ed_muestras = null;
    target.btnClearFilterMuestras = null;
  }
}
