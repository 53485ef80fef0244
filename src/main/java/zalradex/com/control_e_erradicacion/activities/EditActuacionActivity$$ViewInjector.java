/*
 * Binds the edit-screen widgets of EditActuacionActivity through ButterKnife. inject looks up each
 * layout id in the given source, casts the view to the field's declared type and assigns it to the
 * target. reset sets the same thirteen fields back to null. Every lookup is required, so inject
 * must run after the layout is set; ButterKnife reports a missing view using the quoted field
 * description passed with each call.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditActuacionActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.EditActuacionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ed_date, "field 'dateMuestra'");
    target.dateMuestra = finder.castView(view, R.id.ed_date, "field 'dateMuestra'");
    view = finder.findRequiredView(source, R.id.ed_product, "field 'producto'");
    target.producto = finder.castView(view, R.id.ed_product, "field 'producto'");
    view = finder.findRequiredView(source, R.id.ed_quantity, "field 'cantidad'");
    target.cantidad = finder.castView(view, R.id.ed_quantity, "field 'cantidad'");
    view = finder.findRequiredView(source, R.id.ed_aplicador, "field 'aplicador'");
    target.aplicador = finder.castView(view, R.id.ed_aplicador, "field 'aplicador'");
    view = finder.findRequiredView(source, R.id.ed_place, "field 'lugar'");
    target.lugar = finder.castView(view, R.id.ed_place, "field 'lugar'");
    view = finder.findRequiredView(source, R.id.cblimpieza, "field 'cbLimpieza'");
    target.cbLimpieza = finder.castView(view, R.id.cblimpieza, "field 'cbLimpieza'");
    view = finder.findRequiredView(source, R.id.cbdesinfeccion, "field 'cbDesinfeccion'");
    target.cbDesinfeccion = finder.castView(view, R.id.cbdesinfeccion, "field 'cbDesinfeccion'");
    view = finder.findRequiredView(source, R.id.cbdesis, "field 'cbDesinsectacion'");
    target.cbDesinsectacion = finder.castView(view, R.id.cbdesis, "field 'cbDesinsectacion'");
    view = finder.findRequiredView(source, R.id.cbdesra, "field 'cbDesratizacion'");
    target.cbDesratizacion = finder.castView(view, R.id.cbdesra, "field 'cbDesratizacion'");
    view = finder.findRequiredView(source, R.id.ed_obs_despl, "field 'observaciones'");
    target.observaciones = finder.castView(view, R.id.ed_obs_despl, "field 'observaciones'");
    view = finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
    target.saveAsent = finder.castView(view, R.id.ivsave, "field 'saveAsent'");
    view = finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
    target.deleteAsent = finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
    view = finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
    target.cancelAsent = finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
  }

  /**
   * Drops every reference that inject set, so the target no longer holds the views. After this,
   * any listener or read code in the activity that touches these fields would find null.
   */
  @Override public void reset(T target) {
    target.dateMuestra = null;
    target.producto = null;
    target.cantidad = null;
    target.aplicador = null;
    target.lugar = null;
    target.cbLimpieza = null;
    target.cbDesinfeccion = null;
    target.cbDesinsectacion = null;
    target.cbDesratizacion = null;
    target.observaciones = null;
    target.saveAsent = null;
    target.deleteAsent = null;
    target.cancelAsent = null;
  }
}
