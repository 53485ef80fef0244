/*
 * Binds the six widgets of the list-of-explotaciones screen to their fields in
 * ListaExplotacionesFragment through ButterKnife's Finder, and clears them again. inject looks up
 * each id in source, casts the view to the field's declared type and assigns it. reset sets the
 * same six fields back to null.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.melnykov.fab.FloatingActionButton;

public class ListaExplotacionesFragment$$ViewInjector<T extends ListaExplotacionesFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks one of these ids fails here with a
   * message naming the field. Note that the R.id.fab view lands in the field addExplo.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlstepone, "field 'rlstepone'");
    target.rlstepone = finder.castView(view, R.id.rlstepone, "field 'rlstepone'");
    view = finder.findRequiredView(source, R.id.fab, "field 'addExplo'");
    target.addExplo = finder.castView(view, R.id.fab, "field 'addExplo'");
    view = finder.findRequiredView(source, R.id.edittext_explotaciones, "field 'search_explo'");
    target.search_explo = finder.castView(view, R.id.edittext_explotaciones, "field 'search_explo'");
    view = finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.button_clearSearch_New, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.tvNoResults, "field 'tvNoResults'");
    target.tvNoResults = finder.castView(view, R.id.tvNoResults, "field 'tvNoResults'");
    view = finder.findRequiredView(source, R.id.tvNoResultsBody, "field 'tvNoResultsBody'");
    target.tvNoResultsBody = finder.castView(view, R.id.tvNoResultsBody, "field 'tvNoResultsBody'");
  }

  /**
   * Dropping these references lets the old view hierarchy be released while the fragment object
   * itself lives on.
   */
  @Override public void reset(T target) {
    target.rlstepone = null;
    target.addExplo = null;
    target.search_explo = null;
    target.btnClear = null;
    target.tvNoResults = null;
    target.tvNoResultsBody = null;
  }
}
