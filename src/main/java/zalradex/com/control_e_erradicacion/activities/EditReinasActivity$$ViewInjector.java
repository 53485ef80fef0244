/*
 * Binds each view field of EditReinasActivity to its layout view by resource id, and clears those
 * fields again. inject looks up each id in the given source through the ButterKnife finder and
 * casts the view to the field's declared type. reset sets the same thirteen fields back to null,
 * so the activity keeps no view references afterwards.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditReinasActivity$$ViewInjector<T extends EditReinasActivity> implements ButterKnife.Injector<T> {

    /**
     * source is whatever the finder searches for the ids. Every id is looked up as required, so a
     * layout that lacks any of these ids stops injection with an error carrying the quoted field
     * description. The order of lookups does not matter, because each pair of lines is
     * independent.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ed_date, "field 'dateMuestra'");
        target.dateMuestra = finder.castView(view, R.id.ed_date, "field 'dateMuestra'");
        view = finder.findRequiredView(source, R.id.sp_origen, "field 'sp_origen'");
        target.sp_origen = finder.castView(view, R.id.sp_origen, "field 'sp_origen'");
        view = finder.findRequiredView(source, R.id.sp_ciclo, "field 'sp_ciclo'");
        target.sp_ciclo = finder.castView(view, R.id.sp_ciclo, "field 'sp_ciclo'");
        view = finder.findRequiredView(source, R.id.sp_estado, "field 'sp_estado'");
        target.sp_estado = finder.castView(view, R.id.sp_estado, "field 'sp_estado'");
        view = finder.findRequiredView(source, R.id.sp_color, "field 'sp_color'");
        target.sp_color = finder.castView(view, R.id.sp_color, "field 'sp_color'");
        // Field names need not match ids. The hive spinner uses id sp_hives but field sp_hive, and
        // the queen name field uses ed_nombreReina.
        view = finder.findRequiredView(source, R.id.sp_hives, "field 'sp_hive'");
        target.sp_hive = finder.castView(view, R.id.sp_hives, "field 'sp_hive'");
        view = finder.findRequiredView(source, R.id.ed_nombreReina, "field 'ed_reina'");
        target.ed_reina = finder.castView(view, R.id.ed_nombreReina, "field 'ed_reina'");
        view = finder.findRequiredView(source, R.id.ed_raza, "field 'raza'");
        target.raza = finder.castView(view, R.id.ed_raza, "field 'raza'");
        view = finder.findRequiredView(source, R.id.ed_data_anio, "field 'anio'");
        target.anio = finder.castView(view, R.id.ed_data_anio, "field 'anio'");
        view = finder.findRequiredView(source, R.id.ed_obs, "field 'observaciones'");
        target.observaciones = finder.castView(view, R.id.ed_obs, "field 'observaciones'");
        view = finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'");
        target.saveAsent = finder.castView(view, R.id.ivsave, "field 'saveAsent'");
        view = finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'");
        target.deleteAsent = finder.castView(view, R.id.ivdelete, "field 'deleteAsent'");
        view = finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'");
        target.cancelAsent = finder.castView(view, R.id.ivcancel, "field 'cancelAsent'");
    }

    /**
     * Must clear exactly the fields that inject sets. A field added to inject but not here would
     * keep its view after reset.
     */
    @Override public void reset(T target) {
        target.dateMuestra = null;
        target.sp_origen = null;
        target.sp_ciclo = null;
        target.sp_estado = null;
        target.sp_color = null;
        target.sp_hive = null;
        target.ed_reina = null;
        target.raza = null;
        target.anio = null;
        target.observaciones = null;
        target.saveAsent = null;
        target.deleteAsent = null;
        target.cancelAsent = null;
    }
}
