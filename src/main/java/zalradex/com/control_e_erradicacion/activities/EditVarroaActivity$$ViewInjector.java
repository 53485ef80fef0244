/*
 * Binds ten views of the varroa edit screen into the matching fields of an EditVarroaActivity, and
 * clears them again. inject looks up each view by resource ID in the given source and casts it to
 * the field's declared type, in field order. The quoted field name is passed along so
 * ButterKnife's error message can name the field when a view is missing or has the wrong type.
 * reset must be called after the views are gone so the activity stops holding references to them.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditVarroaActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.EditVarroaActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the ID is absent from the source, so a layout lacking any of
   * these ten IDs fails here rather than leaving a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_date_analy, "field 'dateMuestra'");
    target.dateMuestra = (EditText) finder.castView(view, R.id.ed_date_analy, "field 'dateMuestra'");
    view = finder.findRequiredView(source, R.id.sp_metodo, "field 'sp_metodo'");
    target.sp_metodo = (Spinner) finder.castView(view, R.id.sp_metodo, "field 'sp_metodo'");
    view = finder.findRequiredView(source, R.id.sp_apiarios, "field 'colmenas'");
    target.colmenas = (Spinner) finder.castView(view, R.id.sp_apiarios, "field 'colmenas'");
    view = finder.findRequiredView(source, R.id.sp_grado, "field 'sp_grado'");
    target.sp_grado = (Spinner) finder.castView(view, R.id.sp_grado, "field 'sp_grado'");
    view = finder.findRequiredView(source, R.id.sp_level, "field 'sp_level'");
    target.sp_level = (Spinner) finder.castView(view, R.id.sp_level, "field 'sp_level'");
    view = finder.findRequiredView(source, R.id.ed_num_lote, "field 'numero'");
    target.numero = (EditText) finder.castView(view, R.id.ed_num_lote, "field 'numero'");
    view = finder.findRequiredView(source, R.id.ed_obs, "field 'observaciones'");
    target.observaciones = (EditText) finder.castView(view, R.id.ed_obs, "field 'observaciones'");
    view = finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
    target.saveAsent = (ImageView) finder.castView(view, R.id.ivsave, "field 'saveAsent'");
    view = finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
    target.deleteAsent = (ImageView) finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
    view = finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
    target.cancelAsent = (ImageView) finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
  }

  /**
   * Nulls exactly the ten fields that inject sets, so the two lists must be changed together.
   */
  @Override public void reset(T target) {
    target.dateMuestra = null;
    target.sp_metodo = null;
    target.colmenas = null;
    target.sp_grado = null;
    target.sp_level = null;
    target.numero = null;
    target.observaciones = null;
    target.saveAsent = null;
    target.deleteAsent = null;
    target.cancelAsent = null;
  }
}
