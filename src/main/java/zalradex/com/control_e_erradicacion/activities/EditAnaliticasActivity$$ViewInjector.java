/*
 * Binds the views of the analysis edit screen to the eleven @InjectView fields of
 * EditAnaliticasActivity, and clears them again. ButterKnife.inject(this) in that activity's
 * onCreate reaches inject after setContentView, so every id used below must already exist in the
 * inflated layout. reset sets the same eleven fields back to null.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditAnaliticasActivity$$ViewInjector<T extends EditAnaliticasActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.dateMuestra = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_date_analy, "field 'dateMuestra'"), R.id.ed_date_analy, "field 'dateMuestra'"));
        target.sample = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_sample, "field 'sample'"), R.id.ed_sample, "field 'sample'"));
        // The id sp_apiarios is bound to the Spinner field asentamiento, which the activity fills
        // with the session user's settlement records.
        target.asentamiento = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_apiarios, "field 'asentamiento'"), R.id.sp_apiarios, "field 'asentamiento'"));
        target.numLote = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_num_lote, "field 'numLote'"), R.id.ed_num_lote, "field 'numLote'"));
        target.origen = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_source, "field 'origen'"), R.id.ed_source, "field 'origen'"));
        target.dateResults = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_date_results, "field 'dateResults'"), R.id.ed_date_results, "field 'dateResults'"));
        target.measure = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_measure, "field 'measure'"), R.id.ed_measure, "field 'measure'"));
        target.observaciones = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_obs, "field 'observaciones'"), R.id.ed_obs, "field 'observaciones'"));
        target.saveAsent = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivsave, "field 'saveAsent'"), R.id.ivsave, "field 'saveAsent'"));
        target.deleteAsent = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivdelete, "field 'deleteAsent'"), R.id.ivdelete, "field 'deleteAsent'"));
        target.cancelAsent = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivcancel, "field 'cancelAsent'"), R.id.ivcancel, "field 'cancelAsent'"));
    }

    @Override
    public void reset(T target) {
        target.dateMuestra = null;
        target.sample = null;
        target.asentamiento = null;
        target.numLote = null;
        target.origen = null;
        target.dateResults = null;
        target.measure = null;
        target.observaciones = null;
        target.saveAsent = null;
        target.deleteAsent = null;
        target.cancelAsent = null;
    }
}
