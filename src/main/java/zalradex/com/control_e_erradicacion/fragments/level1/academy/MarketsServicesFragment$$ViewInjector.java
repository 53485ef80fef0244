/*
 * Binds the six view fields of MarketsServicesFragment to views in the inflated layout by resource
 * id, and clears those same fields again. The set of fields assigned in inject must match the set
 * nulled in reset.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.google.android.gms.maps.MapView;

public class MarketsServicesFragment$$ViewInjector<T extends MarketsServicesFragment>
    implements ButterKnife.Injector<T> {
  /**
   * Each field is found with findRequiredView, which fails with the quoted field description if
   * the id is missing from the layout. castView then converts it to the field's declared type.
   * Note that rlrlHeader is bound to the rlHeader id, and menuOptionIcon to ivRightIcon.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.tvHeaderCity, "field 'tvHeaderCity'");
    target.tvHeaderCity = finder.castView(view, R.id.tvHeaderCity, "field 'tvHeaderCity'");
    view = finder.findRequiredView(source, R.id.tvHeaderCountry, "field 'tvHeaderCountry'");
    target.tvHeaderCountry = finder.castView(view, R.id.tvHeaderCountry, "field 'tvHeaderCountry'");
    view = finder.findRequiredView(source, R.id.rlHeader, "field 'rlrlHeader'");
    target.rlrlHeader = finder.castView(view, R.id.rlHeader, "field 'rlrlHeader'");
    view = finder.findRequiredView(source, R.id.ivRightIcon, "field 'menuOptionIcon'");
    target.menuOptionIcon = finder.castView(view, R.id.ivRightIcon, "field 'menuOptionIcon'");
  }

  /**
   * After this runs, the fragment holds no view references, so its bound fields must not be used
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.rl = null;
    target.tvHeaderCity = null;
    target.tvHeaderCountry = null;
    target.rlrlHeader = null;
    target.menuOptionIcon = null;
  }
}
