/*
 * Fills the fragment's @InjectView fields from the inflated layout, then clears them again on
 * reset. inject looks up each id through the finder, casts the view to the field's type and
 * assigns it, and the field name in each label is used in the error when a required view is
 * missing. ButterKnife.inject in onCreateView is what runs it, so every injected field is set
 * before the fragment wires its listeners.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * The generic bound lets the same injector serve the fragment or any subclass of it, while writing
 * the package-visible fields directly.
 */
public class InsertFragmentTrap$$ViewInjector<T extends InsertFragmentTrap> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here instead of leaving a
   * null field. The single view variable is reused for each lookup before the cast.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.buttons, "field 'llbuttons'");
    target.llbuttons = finder.castView(view, R.id.buttons, "field 'llbuttons'");
    view = finder.findRequiredView(source, R.id.fecha_text_retirada, "field 'fecha_text_retirada'");
    target.fecha_text_retirada = finder.castView(view, R.id.fecha_text_retirada, "field 'fecha_text_retirada'");
    view = finder.findRequiredView(source, R.id.fecha_ejemplo_text_retirada, "field 'fecha_ejemplo_text_retirada'");
    target.fecha_ejemplo_text_retirada = finder.castView(view, R.id.fecha_ejemplo_text_retirada, "field 'fecha_ejemplo_text_retirada'");
    view = finder.findRequiredView(source, R.id.switch_compat_conteo, "field 'switch_compat_conteo'");
    target.switch_compat_conteo = finder.castView(view, R.id.switch_compat_conteo, "field 'switch_compat_conteo'");
    view = finder.findRequiredView(source, R.id.lldate, "field 'lldate'");
    target.lldate = finder.castView(view, R.id.lldate, "field 'lldate'");
    view = finder.findRequiredView(source, R.id.llvelutinas, "field 'llvelutinas'");
    target.llvelutinas = finder.castView(view, R.id.llvelutinas, "field 'llvelutinas'");
    view = finder.findRequiredView(source, R.id.llcabros, "field 'llcabros'");
    target.llcabros = finder.castView(view, R.id.llcabros, "field 'llcabros'");
    view = finder.findRequiredView(source, R.id.llabejas, "field 'llabejas'");
    target.llabejas = finder.castView(view, R.id.llabejas, "field 'llabejas'");
    view = finder.findRequiredView(source, R.id.llescarabajo, "field 'llescarabajo'");
    target.llescarabajo = finder.castView(view, R.id.llescarabajo, "field 'llescarabajo'");
    view = finder.findRequiredView(source, R.id.switch_compat_atrayente, "field 'switch_compat_atrayente'");
    target.switch_compat_atrayente = finder.castView(view, R.id.switch_compat_atrayente, "field 'switch_compat_atrayente'");
    view = finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    target.calendar = finder.castView(view, R.id.calendar, "field 'calendar'");
    view = finder.findRequiredView(source, R.id.ed_fnac, "field 'ed_fnac'");
    target.ed_fnac = finder.castView(view, R.id.ed_fnac, "field 'ed_fnac'");
    // The field obt_trap is bound to the id obs; the field name and the id differ.
    view = finder.findRequiredView(source, R.id.obs, "field 'obt_trap'");
    target.obt_trap = finder.castView(view, R.id.obs, "field 'obt_trap'");
    view = finder.findRequiredView(source, R.id.ed_velutinas, "field 'ed_velutinas'");
    target.ed_velutinas = finder.castView(view, R.id.ed_velutinas, "field 'ed_velutinas'");
    view = finder.findRequiredView(source, R.id.ed_cabros, "field 'ed_cabros'");
    target.ed_cabros = finder.castView(view, R.id.ed_cabros, "field 'ed_cabros'");
    view = finder.findRequiredView(source, R.id.ed_abejas, "field 'ed_abejas'");
    target.ed_abejas = finder.castView(view, R.id.ed_abejas, "field 'ed_abejas'");
    view = finder.findRequiredView(source, R.id.ed_escarabajo, "field 'ed_escarabajo'");
    target.ed_escarabajo = finder.castView(view, R.id.ed_escarabajo, "field 'ed_escarabajo'");
    view = finder.findRequiredView(source, R.id.obs_conteo, "field 'obs_conteo'");
    target.obs_conteo = finder.castView(view, R.id.obs_conteo, "field 'obs_conteo'");
    // The attachment container is bound as llATTs, which the fragment hides in onCreateView.
    view = finder.findRequiredView(source, R.id.linearLayout_emailedition_attachmentsView, "field 'llATTs'");
    target.llATTs = finder.castView(view, R.id.linearLayout_emailedition_attachmentsView, "field 'llATTs'");
  }

  /**
   * Sets every injected field back to null, releasing the views; after this the fragment must not
   * touch them until inject runs again.
   */
  @Override
  public void reset(T target) {
    target.btn_info = null;
    target.btn_gallery = null;
    target.btn_photo = null;
    target.btn_video = null;
    target.btn_audio = null;
    target.llbuttons = null;
    target.fecha_text_retirada = null;
    target.fecha_ejemplo_text_retirada = null;
    target.switch_compat_conteo = null;
    target.lldate = null;
    target.llvelutinas = null;
    target.llcabros = null;
    target.llabejas = null;
    target.llescarabajo = null;
    target.switch_compat_atrayente = null;
    target.calendar = null;
    target.ed_fnac = null;
    target.obt_trap = null;
    target.ed_velutinas = null;
    target.ed_cabros = null;
    target.ed_abejas = null;
    target.ed_escarabajo = null;
    target.obs_conteo = null;
    target.llATTs = null;
  }
}
