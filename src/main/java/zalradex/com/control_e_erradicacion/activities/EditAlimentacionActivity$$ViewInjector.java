/*
 * Binds the edit screen's views to the activity's package-private fields and clears them again.
 * For each field, inject looks the view up by id in source through the ButterKnife finder, then
 * casts it to the field's declared type. reset nulls the same thirteen fields so the activity no
 * longer holds the views. The activity's fields need at least package access, because these direct
 * assignments come from another class in the same package.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditAlimentacionActivity$$ViewInjector<T extends EditAlimentacionActivity>
		implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder,final T target,Object source) {
		View view;
		// Every lookup is required: if the layout lacks one of the thirteen ids, the finder fails
		// and its message names the quoted field.
		view = finder.findRequiredView(source,R.id.ed_date,"field 'dateMuestra'");
		target.dateMuestra = finder.castView(view,R.id.ed_date,"field 'dateMuestra'" );
		
		view = finder.findRequiredView(source,R.id.sp_tipo,"field 'sp_tipo'");
		target.sp_tipo = finder.castView(view,R.id.sp_tipo,"field 'sp_tipo'" );
		
		view = finder.findRequiredView(source,R.id.sp_alimento,"field 'sp_alimento'");
		target.sp_alimento = finder.castView(view,R.id.sp_alimento,"field 'sp_alimento'" );
		
		// The field asentamiento is bound to the sp_apiarios spinner, so its id and its field name
		// differ.
		view = finder.findRequiredView(source,R.id.sp_apiarios,"field 'asentamiento'");
		target.asentamiento = finder.castView(view,R.id.sp_apiarios,"field 'asentamiento'" );
		
		view = finder.findRequiredView(source,R.id.ed_product,"field 'producto'");
		target.producto = finder.castView(view,R.id.ed_product,"field 'producto'" );
		
		view = finder.findRequiredView(source,R.id.ed_proveedor,"field 'proveedor'");
		target.proveedor = finder.castView(view,R.id.ed_proveedor,"field 'proveedor'" );
		
		view = finder.findRequiredView(source,R.id.ed_num_lote,"field 'numLote'");
		target.numLote = finder.castView(view,R.id.ed_num_lote,"field 'numLote'" );
		
		view = finder.findRequiredView(source,R.id.ed_unitys,"field 'unidades'");
		target.unidades = finder.castView(view,R.id.ed_unitys,"field 'unidades'" );
		
		view = finder.findRequiredView(source,R.id.ed_quantity,"field 'cantidad'");
		target.cantidad = finder.castView(view,R.id.ed_quantity,"field 'cantidad'" );
		
		view = finder.findRequiredView(source,R.id.ed_obs,"field 'observaciones'");
		target.observaciones = finder.castView(view,R.id.ed_obs,"field 'observaciones'" );
		
		view = finder.findRequiredView(source,R.id.ivsave,"field 'saveAsent'");
		target.saveAsent = finder.castView(view,R.id.ivsave,"field 'saveAsent'" );
		
		view = finder.findRequiredView(source,R.id.ivdelete,"field 'deleteAsent'");
		target.deleteAsent = finder.castView(view,R.id.ivdelete,"field 'deleteAsent'" );
		
		view = finder.findRequiredView(source,R.id.ivcancel,"field 'cancelAsent'");
		target.cancelAsent = finder.castView(view,R.id.ivcancel,"field 'cancelAsent'" );
	}
	
	@Override
	public void reset(T target) {
		target.dateMuestra = null;
		target.sp_tipo = null;
		target.sp_alimento = null;
		target.asentamiento = null;
		target.producto = null;
		target.proveedor = null;
		target.numLote = null;
		target.unidades = null;
		target.cantidad = null;
		target.observaciones = null;
		target.saveAsent = null;
		target.deleteAsent = null;
		target.cancelAsent = null;
	}
}
