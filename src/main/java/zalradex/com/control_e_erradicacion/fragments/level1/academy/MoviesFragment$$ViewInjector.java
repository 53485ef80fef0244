/*
 * Binds MoviesFragment's WebView and RecyclerView fields to the views with the matching ids in an
 * inflated layout, and clears them on reset. Both lookups are required, so a layout that lacks
 * either id fails inside inject instead of leaving a null field.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class MoviesFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level1.academy.MoviesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webViewBrowser, "field 'webView'");
    target.webView = finder.castView(view, R.id.webViewBrowser, "field 'webView'");
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.recyclerView = null;
  }
}
