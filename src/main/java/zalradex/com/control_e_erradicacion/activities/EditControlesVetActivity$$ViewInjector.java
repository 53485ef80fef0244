/*
 * Binds the activity's eight view fields. inject looks up each id in the source with
 * findRequiredView, passing a field description for its error message, and casts the view to the
 * field's type. reset sets every field back to null. ButterKnife.inject(this) in the activity's
 * onCreate reaches this class by its name, which is the activity name plus $$ViewInjector.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditControlesVetActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.EditControlesVetActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id is required, so a layout missing one of these views fails during injection instead of
   * leaving that field null.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ed_date, "field 'dateMuestra'");
    target.dateMuestra = (EditText) finder.castView(view, R.id.ed_date, "field 'dateMuestra'");
    view = (View) finder.findRequiredView(source, R.id.ed_incidencia, "field 'incidencia'");
    target.incidencia = (EditText) finder.castView(view, R.id.ed_incidencia, "field 'incidencia'");
    view = (View) finder.findRequiredView(source, R.id.ed_num_acta, "field 'numActa'");
    target.numActa = (EditText) finder.castView(view, R.id.ed_num_acta, "field 'numActa'");
    view = (View) finder.findRequiredView(source, R.id.ed_vet_act, "field 'vet'");
    target.vet = (EditText) finder.castView(view, R.id.ed_vet_act, "field 'vet'");
    view = (View) finder.findRequiredView(source, R.id.sp_explotations, "field 'explotaciones'");
    target.explotaciones = (Spinner) finder.castView(view, R.id.sp_explotations, "field 'explotaciones'");
    view = (View) finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
    target.saveAsent = (ImageView) finder.castView(view, R.id.ivsave, "field 'saveAsent'");
    view = (View) finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
    target.deleteAsent = (ImageView) finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
    view = (View) finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
    target.cancelAsent = (ImageView) finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
  }

  /**
   * Drops all eight view references held by the target.
   */
  @Override public void reset(T target) {
    target.dateMuestra = null;
    target.incidencia = null;
    target.numActa = null;
    target.vet = null;
    target.explotaciones = null;
    target.saveAsent = null;
    target.deleteAsent = null;
    target.cancelAsent = null;
  }
}
