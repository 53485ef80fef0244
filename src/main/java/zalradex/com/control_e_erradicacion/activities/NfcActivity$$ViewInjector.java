/*
 * Binds the views of the NFC hive screen to fields of an NfcActivity or a subclass of it, and
 * unbinds them again. ButterKnife.inject(activity) calls inject once the content view is set; it
 * fills each of the 16 package-private view fields from its layout id. reset sets those same 16
 * fields back to null. The layout ids and the field names can differ, as with rlsscannfc and the
 * rlscannfc field. The quoted string passed with each lookup names the field that a failed lookup
 * reports.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class NfcActivity$$ViewInjector<T extends NfcActivity> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps: findRequiredView looks up the id in the source, and castView
     * converts the result to the field's declared type. ButterKnife's finder fails with the given
     * description if the layout lacks the id, so a missing view shows up at inject time rather
     * than as a later NullPointerException. Any layout used with this activity must contain all 16
     * ids.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rlsscannfc, "field 'rlscannfc'");
        target.rlscannfc = finder.castView(view, R.id.rlsscannfc, "field 'rlscannfc'");
        view = finder.findRequiredView(source, R.id.rlsscannfcwrite, "field 'rlscannfcwrite'");
        target.rlscannfcwrite = finder.castView(view, R.id.rlsscannfcwrite, "field 'rlscannfcwrite'");
        view = finder.findRequiredView(source, R.id.tvresult, "field 'tvResult'");
        target.tvResult = finder.castView(view, R.id.tvresult, "field 'tvResult'");
        view = finder.findRequiredView(source, R.id.header, "field 'tvHeader'");
        target.tvHeader = finder.castView(view, R.id.header, "field 'tvHeader'");
        view = finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = finder.castView(view, R.id.card, "field 'card'");
        view = finder.findRequiredView(source, R.id.tvresultwrite, "field 'tvresultwrite'");
        target.tvresultwrite = finder.castView(view, R.id.tvresultwrite, "field 'tvresultwrite'");
        view = finder.findRequiredView(source, R.id.last_revision, "field 'lastRevision'");
        target.lastRevision = finder.castView(view, R.id.last_revision, "field 'lastRevision'");
        view = finder.findRequiredView(source, R.id.nombre_hive, "field 'nombre_hive'");
        target.nombre_hive = finder.castView(view, R.id.nombre_hive, "field 'nombre_hive'");
        view = finder.findRequiredView(source, R.id.colmena_tipo, "field 'colmena_tipo'");
        target.colmena_tipo = finder.castView(view, R.id.colmena_tipo, "field 'colmena_tipo'");
        view = finder.findRequiredView(source, R.id.colmena_asent, "field 'colmena_asent'");
        target.colmena_asent = finder.castView(view, R.id.colmena_asent, "field 'colmena_asent'");
        view = finder.findRequiredView(source, R.id.notes_content, "field 'notes'");
        target.notes = finder.castView(view, R.id.notes_content, "field 'notes'");
        view = finder.findRequiredView(source, R.id.code_hive, "field 'code_hive'");
        target.code_hive = finder.castView(view, R.id.code_hive, "field 'code_hive'");
        view = finder.findRequiredView(source, R.id.reina_hive, "field 'reina_hive'");
        target.reina_hive = finder.castView(view, R.id.reina_hive, "field 'reina_hive'");
        view = finder.findRequiredView(source, R.id.raza_hive, "field 'raza_hive'");
        target.raza_hive = finder.castView(view, R.id.raza_hive, "field 'raza_hive'");
        view = finder.findRequiredView(source, R.id.date_hive, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.date_hive, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.vigor_hive, "field 'tvVigor'");
        target.tvVigor = finder.castView(view, R.id.vigor_hive, "field 'tvVigor'");
    }

    /**
     * Clears exactly the fields that inject assigns, so the activity no longer holds its views
     * after reset. Any view field added to inject should also be cleared here.
     */
    @Override public void reset(T target) {
        target.rlscannfc = null;
        target.rlscannfcwrite = null;
        target.tvResult = null;
        target.tvHeader = null;
        target.card = null;
        target.tvresultwrite = null;
        target.lastRevision = null;
        target.nombre_hive = null;
        target.colmena_tipo = null;
        target.colmena_asent = null;
        target.notes = null;
        target.code_hive = null;
        target.reina_hive = null;
        target.raza_hive = null;
        target.tvDate = null;
        target.tvVigor = null;
    }
}
