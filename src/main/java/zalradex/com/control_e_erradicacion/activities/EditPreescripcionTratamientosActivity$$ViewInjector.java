/*
 * Binds the edit activity's view fields: inject looks up each required view by id in source, casts
 * it to the field's type and assigns it to the target's package-visible field. reset sets every
 * field back to null so the target no longer refers to its views. The activity depends on inject
 * having run before any of its fields are used.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * The type parameter lets the same injector serve the activity or any subclass of it.
 */
public class EditPreescripcionTratamientosActivity$$ViewInjector<T extends EditPreescripcionTratamientosActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup before it is cast.
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.ed_date, "field 'dateMuestra'");
    // castView converts the found view to the field's declared type, here EditText, and names the
    // field if the cast fails.
    target.dateMuestra = finder.castView(view, R.id.ed_date, "field 'dateMuestra'");
    view = finder.findRequiredView(source, R.id.ed_num_receta, "field 'receta'");
    target.receta = finder.castView(view, R.id.ed_num_receta, "field 'receta'");
    view = finder.findRequiredView(source, R.id.sp_apiarios, "field 'asentamiento'");
    target.asentamiento = finder.castView(view, R.id.sp_apiarios, "field 'asentamiento'");
    view = finder.findRequiredView(source, R.id.ed_num_lote, "field 'numLote'");
    target.numLote = finder.castView(view, R.id.ed_num_lote, "field 'numLote'");
    view = finder.findRequiredView(source, R.id.ed_medicamento, "field 'medicamento'");
    target.medicamento = finder.castView(view, R.id.ed_medicamento, "field 'medicamento'");
    view = finder.findRequiredView(source, R.id.ed_proveedor, "field 'proveedor'");
    target.proveedor = finder.castView(view, R.id.ed_proveedor, "field 'proveedor'");
    view = finder.findRequiredView(source, R.id.ed_dosis, "field 'dosis'");
    target.dosis = finder.castView(view, R.id.ed_dosis, "field 'dosis'");
    view = finder.findRequiredView(source, R.id.ed_proceso, "field 'proceso'");
    target.proceso = finder.castView(view, R.id.ed_proceso, "field 'proceso'");
    view = finder.findRequiredView(source, R.id.ed_duracion, "field 'duracion'");
    target.duracion = finder.castView(view, R.id.ed_duracion, "field 'duracion'");
    view = finder.findRequiredView(source, R.id.ed_periodo, "field 'periodo'");
    target.periodo = finder.castView(view, R.id.ed_periodo, "field 'periodo'");
    view = finder.findRequiredView(source, R.id.ed_num_colmenas, "field 'numColmenas'");
    target.numColmenas = finder.castView(view, R.id.ed_num_colmenas, "field 'numColmenas'");
    view = finder.findRequiredView(source, R.id.ed_obs, "field 'observaciones'");
    target.observaciones = finder.castView(view, R.id.ed_obs, "field 'observaciones'");
    // The three image views are the save, delete and cancel click targets that the activity
    // registers in registerListener.
    view = finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
    target.saveAsent = finder.castView(view, R.id.ivsave, "field 'saveAsent'");
    view = finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
    target.deleteAsent = finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
    view = finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
    target.cancelAsent = finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
  }

  /**
   * Clears every bound field so no view remains reachable through the target.
   */
  @Override public void reset(T target) {
    target.dateMuestra = null;
    target.receta = null;
    target.asentamiento = null;
    target.numLote = null;
    target.medicamento = null;
    target.proveedor = null;
    target.dosis = null;
    target.proceso = null;
    target.duracion = null;
    target.periodo = null;
    target.numColmenas = null;
    target.observaciones = null;
    target.saveAsent = null;
    target.deleteAsent = null;
    target.cancelAsent = null;
  }
}
