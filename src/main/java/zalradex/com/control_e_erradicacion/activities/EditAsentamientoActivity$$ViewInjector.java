/*
 * Binds eight views of EditAsentamientoActivity's layout to that activity's fields through
 * ButterKnife's Finder, and nulls them again in reset. Every lookup is required, so each id must
 * exist in the view that inject searches.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class EditAsentamientoActivity$$ViewInjector<T extends EditAsentamientoActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.btn_info = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_info, "field 'btn_info'"), R.id.btn_info, "field 'btn_info'"));
        target.btn_gallery = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_gallery, "field 'btn_gallery'"), R.id.btn_gallery, "field 'btn_gallery'"));
        target.btn_photo = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo'"), R.id.btn_photo, "field 'btn_photo'"));
        target.btn_video = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_video, "field 'btn_video'"), R.id.btn_video, "field 'btn_video'"));
        target.btn_audio = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_audio, "field 'btn_audio'"), R.id.btn_audio, "field 'btn_audio'"));
        // llbuttons takes the LinearLayout whose id is buttons; apart from spExplo, this is the
        // only field whose name differs from its id.
        target.llbuttons = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.buttons, "field 'llbuttons'"), R.id.buttons, "field 'llbuttons'"));
        target.ed_data_colmena_other = ((EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_data_colmena_other, "field 'ed_data_colmena_other'"), R.id.ed_data_colmena_other, "field 'ed_data_colmena_other'"));
        target.spExplo = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp_explo, "field 'spExplo'"), R.id.sp_explo, "field 'spExplo'"));
    }

    @Override
    public void reset(T target) {
        target.btn_info = null;
        target.btn_gallery = null;
        target.btn_photo = null;
        target.btn_video = null;
        target.btn_audio = null;
        target.llbuttons = null;
        target.ed_data_colmena_other = null;
        target.spExplo = null;
    }
}
