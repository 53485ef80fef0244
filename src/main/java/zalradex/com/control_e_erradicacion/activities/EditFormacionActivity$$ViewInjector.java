/*
 * Binds the nine widgets of EditFormacionActivity to its package-visible fields. inject looks each
 * one up by resource id in the given source and casts it to the field's type, and reset clears the
 * same fields again. ButterKnife.inject in the activity runs after setContentView, so the layout
 * is already in place when the lookups happen.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditFormacionActivity$$ViewInjector<T extends EditFormacionActivity> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView fails with the quoted field description when an id is not found in source,
	 * so every id here must exist in the inflated layout. castView then narrows the View to
	 * EditText or ImageView and reports the same description if the type does not match.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ed_nombre_ape, "field 'nom_y_ape'");
		target.nom_y_ape = (EditText) finder.castView(view, R.id.ed_nombre_ape, "field 'nom_y_ape'");
		view = finder.findRequiredView(source, R.id.ed_date_formacion, "field 'fecha'");
		target.fecha = (EditText) finder.castView(view, R.id.ed_date_formacion, "field 'fecha'");
		view = finder.findRequiredView(source, R.id.ed_nombre_curso, "field 'nombre_curso'");
		target.nombre_curso = (EditText) finder.castView(view, R.id.ed_nombre_curso, "field 'nombre_curso'");
		view = finder.findRequiredView(source, R.id.ed_codigo_curso, "field 'codigo'");
		target.codigo = (EditText) finder.castView(view, R.id.ed_codigo_curso, "field 'codigo'");
		view = finder.findRequiredView(source, R.id.ed_num_horas, "field 'num_horas'");
		target.num_horas = (EditText) finder.castView(view, R.id.ed_num_horas, "field 'num_horas'");
		view = finder.findRequiredView(source, R.id.ed_entidad, "field 'entidad'");
		target.entidad = (EditText) finder.castView(view, R.id.ed_entidad, "field 'entidad'");
		view = finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
		target.saveAsent = (ImageView) finder.castView(view, R.id.ivsave, "field 'saveAsent'");
		view = finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
		target.deleteAsent = (ImageView) finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
		view = finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
		target.cancelAsent = (ImageView) finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
	}

	/**
	 * Sets to null exactly the nine fields that inject fills, so the target no longer holds
	 * references to those views.
	 */
	@Override public void reset(T target) {
		target.nom_y_ape = null;
		target.fecha = null;
		target.nombre_curso = null;
		target.codigo = null;
		target.num_horas = null;
		target.entidad = null;
		target.saveAsent = null;
		target.deleteAsent = null;
		target.cancelAsent = null;
	}
}
