/*
 * Copies nineteen views out of an inflated layout into the matching package-private fields of an
 * InsertFragmentMarketPlace, and clears them again on reset. inject must run after the layout
 * exists and before the fragment touches any of these fields; reset sets each field back to null
 * so the fragment no longer holds the views.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.widget.NestedScrollView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.google.android.gms.maps.MapView;

/**
 * The type is generic over T, so one injector serves InsertFragmentMarketPlace and any subclass;
 * it writes the fields directly, which is why the fragment declares them without private.
 */
public class InsertFragmentMarketPlace$$ViewInjector<T extends InsertFragmentMarketPlace> implements ButterKnife.Injector<T> {

  /**
   * For each field, findRequiredView looks the id up in source and castView converts the result to
   * the field's declared type; ButterKnife raises an error instead of returning null when a
   * required id is absent, so a layout change that drops one of these ids fails here rather than
   * later.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field and only appears in ButterKnife's error message; ids
    // and field names differ in places, e.g. R.id.buttons fills llbuttons, R.id.mpEmail fills
    // _emailText and R.id.mapluna fills frameLayout.
    view = finder.findRequiredView(source, R.id.buttons, "field 'llbuttons'");
    target.llbuttons = finder.castView(view, R.id.buttons, "field 'llbuttons'");
    view = finder.findRequiredView(source, R.id.btn_info, "field 'btn_info'");
    target.btn_info = finder.castView(view, R.id.btn_info, "field 'btn_info'");
    view = finder.findRequiredView(source, R.id.btn_gallery, "field 'btn_gallery'");
    target.btn_gallery = finder.castView(view, R.id.btn_gallery, "field 'btn_gallery'");
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo'");
    target.btn_photo = finder.castView(view, R.id.btn_photo, "field 'btn_photo'");
    view = finder.findRequiredView(source, R.id.btn_video, "field 'btn_video'");
    target.btn_video = finder.castView(view, R.id.btn_video, "field 'btn_video'");
    view = finder.findRequiredView(source, R.id.btn_audio, "field 'btn_audio'");
    target.btn_audio = finder.castView(view, R.id.btn_audio, "field 'btn_audio'");
    view = finder.findRequiredView(source, R.id.mpEmail, "field '_emailText'");
    target._emailText = finder.castView(view, R.id.mpEmail, "field '_emailText'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'input_phone'");
    target.input_phone = finder.castView(view, R.id.input_phone, "field 'input_phone'");
    view = finder.findRequiredView(source, R.id.input_store, "field 'input_store'");
    target.input_store = finder.castView(view, R.id.input_store, "field 'input_store'");
    view = finder.findRequiredView(source, R.id.input_product, "field 'input_product'");
    target.input_product = finder.castView(view, R.id.input_product, "field 'input_product'");
    view = finder.findRequiredView(source, R.id.input_pvp, "field 'input_pvp'");
    target.input_pvp = finder.castView(view, R.id.input_pvp, "field 'input_pvp'");
    view = finder.findRequiredView(source, R.id.sp_categorias, "field 'sp_categorias'");
    target.sp_categorias = finder.castView(view, R.id.sp_categorias, "field 'sp_categorias'");
    view = finder.findRequiredView(source, R.id.sp_produccion, "field 'sp_produccion'");
    target.sp_produccion = finder.castView(view, R.id.sp_produccion, "field 'sp_produccion'");
    view = finder.findRequiredView(source, R.id.sp_ocupacion, "field 'sp_ocupacion'");
    target.sp_ocupacion = finder.castView(view, R.id.sp_ocupacion, "field 'sp_ocupacion'");
    view = finder.findRequiredView(source, R.id.sp_ads, "field 'sp_ads'");
    target.sp_ads = finder.castView(view, R.id.sp_ads, "field 'sp_ads'");
    view = finder.findRequiredView(source, R.id.descriptionproduct, "field 'descriptionproduct'");
    target.descriptionproduct = finder.castView(view, R.id.descriptionproduct, "field 'descriptionproduct'");
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.nsvv, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nsvv, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, R.id.mapluna, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.mapluna, "field 'frameLayout'");
  }

  /**
   * Nulls the same nineteen fields that inject sets, in the same order, so code that reads them
   * afterwards sees null instead of a detached view.
   */
  @Override public void reset(T target) {
    target.llbuttons = null;
    target.btn_info = null;
    target.btn_gallery = null;
    target.btn_photo = null;
    target.btn_video = null;
    target.btn_audio = null;
    target._emailText = null;
    target.input_phone = null;
    target.input_store = null;
    target.input_product = null;
    target.input_pvp = null;
    target.sp_categorias = null;
    target.sp_produccion = null;
    target.sp_ocupacion = null;
    target.sp_ads = null;
    target.descriptionproduct = null;
    target.mMapView = null;
    target.nestedScrollView = null;
    target.frameLayout = null;
  }
}
