/*
 * Binds the views for ZalraDexBrowserActivity's two @InjectView fields when ButterKnife.inject
 * runs. inject looks up R.id.thumbnails and R.id.hs as required views, so a missing id fails with
 * the quoted field name in the message, and casts each view to its field's type. reset sets both
 * fields back to null.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ZalraDexBrowserActivity$$ViewInjector<T extends ZalraDexBrowserActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumbnails, "field '_thumbnails'");
    target._thumbnails = finder.castView(view, R.id.thumbnails, "field '_thumbnails'");
    view = finder.findRequiredView(source, R.id.hs, "field '_hs'");
    target._hs = finder.castView(view, R.id.hs, "field '_hs'");
  }

  @Override public void reset(T target) {
    target._thumbnails = null;
    target._hs = null;
  }
}
