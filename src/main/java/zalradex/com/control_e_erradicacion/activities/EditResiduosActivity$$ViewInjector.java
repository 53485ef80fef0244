/*
 * Binds the @InjectView fields of EditResiduosActivity to their views. When ButterKnife.inject
 * runs in onCreate, inject looks up each view by id in the source, casts it to the field's type
 * and assigns it; reset sets the same seven fields back to null.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditResiduosActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.EditResiduosActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required. A layout missing one of these ids fails here, naming the quoted
   * field, instead of leaving a null field that would fail later in registerListener.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_date, "field 'dateMuestra'");
    target.dateMuestra = (EditText) finder.castView(view, R.id.ed_date, "field 'dateMuestra'");
    view = finder.findRequiredView(source, R.id.ed_type, "field 'type'");
    target.type = (EditText) finder.castView(view, R.id.ed_type, "field 'type'");
    view = finder.findRequiredView(source, R.id.ed_destiny, "field 'destiny'");
    target.destiny = (EditText) finder.castView(view, R.id.ed_destiny, "field 'destiny'");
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
   * Drops the view references so the activity no longer holds them.
   */
  @Override public void reset(T target) {
    target.dateMuestra = null;
    target.type = null;
    target.destiny = null;
    target.observaciones = null;
    target.saveAsent = null;
    target.deleteAsent = null;
    target.cancelAsent = null;
  }
}
