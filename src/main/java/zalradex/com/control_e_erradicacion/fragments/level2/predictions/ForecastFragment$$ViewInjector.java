/*
 * Copies the view with id pager from the inflated layout into the fragment's pager field, failing
 * through ButterKnife's finder if it is missing or not a ViewPager; reset nulls the field.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.predictions;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ForecastFragment$$ViewInjector<T extends ForecastFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
  }

  public void reset(T target) {
    target.pager = null;
  }
}
