/*
 * Binds every @InjectView field of InsertFragment to its view in the inflated layout, and later
 * clears those fields again. ButterKnife.inject(this, rootView) in onCreateView runs inject with
 * rootView as the source: each view is found by id and then cast to the field's type, and a
 * missing view is reported using the field description string. reset sets the same fields back to
 * null so the fragment no longer holds views. The phone field, the classification spinner and the
 * call icon are not handled here; onCreateView finds them directly.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * Clase InjectorView
 */

public class InsertFragment$$ViewInjector<T extends InsertFragment> implements ButterKnife.Injector<T> {
    /**
     * Each field takes two steps: findRequiredView fails with the quoted field description when
     * the id is absent from the layout, and castView converts the view to the field's declared
     * type. Because of this, the layout must contain every id listed here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only names the field in failure messages; it must be kept in step
        // if the field is renamed.
        view = finder.findRequiredView(source, R.id.titulo_input, "field 'nombreExplotacion'");
        target.nombreExplotacion = finder.castView(view, R.id.titulo_input, "field 'nombreExplotacion'");
        view = finder.findRequiredView(source, R.id.lblClasifiZoo, "field 'tvlabelClasificacion'");
        target.tvlabelClasificacion = finder.castView(view, R.id.lblClasifiZoo, "field 'tvlabelClasificacion'");
        view = finder.findRequiredView(source, R.id.rlClasiZoo, "field 'rlClasiZoo'");
        target.rlClasiZoo = finder.castView(view, R.id.rlClasiZoo, "field 'rlClasiZoo'");
        view = finder.findRequiredView(source, R.id.rlTelefono, "field 'rlTelefono'");
        target.rlTelefono = finder.castView(view, R.id.rlTelefono, "field 'rlTelefono'");
        view = finder.findRequiredView(source, R.id.lblTelefono, "field 'lblTelefono'");
        target.lblTelefono = finder.castView(view, R.id.lblTelefono, "field 'lblTelefono'");
        view = finder.findRequiredView(source, R.id.brand, "field 'ed_marca_oficial'");
        target.ed_marca_oficial = finder.castView(view, R.id.brand, "field 'ed_marca_oficial'");
        view = finder.findRequiredView(source, R.id.nom_tit, "field 'ed_nom_tit'");
        target.ed_nom_tit = finder.castView(view, R.id.nom_tit, "field 'ed_nom_tit'");
        view = finder.findRequiredView(source, R.id.nif_tit, "field 'ed_nif'");
        target.ed_nif = finder.castView(view, R.id.nif_tit, "field 'ed_nif'");
        // ed_explotacion must be bound before registerListener attaches its watcher and before
        // camposVacios reads it.
        view = finder.findRequiredView(source, R.id.explotacion_input, "field 'ed_explotacion'");
        target.ed_explotacion = finder.castView(view, R.id.explotacion_input, "field 'ed_explotacion'");
        view = finder.findRequiredView(source, R.id.radioEstante, "field 'radioGroupEstante'");
        target.radioGroupEstante = finder.castView(view, R.id.radioEstante, "field 'radioGroupEstante'");
        view = finder.findRequiredView(source, R.id.rdb_yes_estante, "field 'radioButtonYesYEstante'");
        target.radioButtonYesYEstante = finder.castView(view, R.id.rdb_yes_estante, "field 'radioButtonYesYEstante'");
        view = finder.findRequiredView(source, R.id.rdb_no_estante, "field 'radioButtonNoEstante'");
        target.radioButtonNoEstante = finder.castView(view, R.id.rdb_no_estante, "field 'radioButtonNoEstante'");
        view = finder.findRequiredView(source, R.id.radioTrashumante, "field 'radioGroupTrashumante'");
        target.radioGroupTrashumante = finder.castView(view, R.id.radioTrashumante, "field 'radioGroupTrashumante'");
        view = finder.findRequiredView(source, R.id.rdb_yes_trashumante, "field 'radioButtonYesTrashumante'");
        target.radioButtonYesTrashumante = finder.castView(view, R.id.rdb_yes_trashumante, "field 'radioButtonYesTrashumante'");
        view = finder.findRequiredView(source, R.id.rdb_no_trashumante, "field 'radioButtonNoTrashumante'");
        target.radioButtonNoTrashumante = finder.castView(view, R.id.rdb_no_trashumante, "field 'radioButtonNoTrashumante'");
        view = finder.findRequiredView(source, R.id.ads_input, "field 'ads'");
        target.ads = finder.castView(view, R.id.ads_input, "field 'ads'");
        view = finder.findRequiredView(source, R.id.aso_input, "field 'aso'");
        target.aso = finder.castView(view, R.id.aso_input, "field 'aso'");
        view = finder.findRequiredView(source, R.id.radioTipoExplo, "field 'radioGroupExplo'");
        target.radioGroupExplo = finder.castView(view, R.id.radioTipoExplo, "field 'radioGroupExplo'");
        view = finder.findRequiredView(source, R.id.rdb_profesional, "field 'radioButtonPro'");
        target.radioButtonPro = finder.castView(view, R.id.rdb_profesional, "field 'radioButtonPro'");
        view = finder.findRequiredView(source, R.id.rdb_no_profesional, "field 'radioButtonNoPro'");
        target.radioButtonNoPro = finder.castView(view, R.id.rdb_no_profesional, "field 'radioButtonNoPro'");
        view = finder.findRequiredView(source, R.id.rdb_auto_consumo, "field 'radioButtonAuto'");
        target.radioButtonAuto = finder.castView(view, R.id.rdb_auto_consumo, "field 'radioButtonAuto'");
        view = finder.findRequiredView(source, R.id.radioTipopro, "field 'radioGroupProdu'");
        target.radioGroupProdu = finder.castView(view, R.id.radioTipopro, "field 'radioGroupProdu'");
        view = finder.findRequiredView(source, R.id.rdb_eco, "field 'radioButtonEco'");
        target.radioButtonEco = finder.castView(view, R.id.rdb_eco, "field 'radioButtonEco'");
        view = finder.findRequiredView(source, R.id.rdb_integrada, "field 'radioButtonIntegrada'");
        target.radioButtonIntegrada = finder.castView(view, R.id.rdb_integrada, "field 'radioButtonIntegrada'");
        view = finder.findRequiredView(source, R.id.rdb_conv, "field 'radioButtonConvencional'");
        target.radioButtonConvencional = finder.castView(view, R.id.rdb_conv, "field 'radioButtonConvencional'");
        // Both spinners are bound in every locale; onCreateView only changes their visibility and
        // whether they are enabled.
        view = finder.findRequiredView(source, R.id.sp_municipio, "field 'municipio'");
        target.municipio = finder.castView(view, R.id.sp_municipio, "field 'municipio'");
        view = finder.findRequiredView(source, R.id.sp_provincia, "field 'province'");
        target.province = finder.castView(view, R.id.sp_provincia, "field 'province'");
        view = finder.findRequiredView(source, R.id.domi_tit, "field 'domicilio'");
        target.domicilio = finder.castView(view, R.id.domi_tit, "field 'domicilio'");
        view = finder.findRequiredView(source, R.id.codpostal_tit, "field 'codpostal'");
        target.codpostal = finder.castView(view, R.id.codpostal_tit, "field 'codpostal'");
        // The order of lookups does not matter, since each binding is independent of the others.
        view = finder.findRequiredView(source, R.id.ed_municipio, "field 'ed_municipio'");
        target.ed_municipio = finder.castView(view, R.id.ed_municipio, "field 'ed_municipio'");
        view = finder.findRequiredView(source, R.id.ed_provincia, "field 'ed_provincia'");
        target.ed_provincia = finder.castView(view, R.id.ed_provincia, "field 'ed_provincia'");
    }

    /**
     * Nulls exactly the fields bound in inject, so the two lists must change together. Listeners
     * or the delayed save runnable that touch these fields after reset would then find null.
     */
    @Override public void reset(T target) {
        target.nombreExplotacion = null;
        target.tvlabelClasificacion = null;
        target.rlClasiZoo = null;
        target.rlTelefono = null;
        target.lblTelefono = null;
        target.ed_marca_oficial = null;
        target.ed_nom_tit = null;
        target.ed_nif = null;
        target.ed_explotacion = null;
        target.radioGroupEstante = null;
        target.radioButtonYesYEstante = null;
        target.radioButtonNoEstante = null;
        target.radioGroupTrashumante = null;
        target.radioButtonYesTrashumante = null;
        target.radioButtonNoTrashumante = null;
        target.ads = null;
        target.aso = null;
        target.radioGroupExplo = null;
        target.radioButtonPro = null;
        target.radioButtonNoPro = null;
        target.radioButtonAuto = null;
        target.radioGroupProdu = null;
        target.radioButtonEco = null;
        target.radioButtonIntegrada = null;
        target.radioButtonConvencional = null;
        target.municipio = null;
        target.province = null;
        target.domicilio = null;
        target.codpostal = null;
        target.ed_municipio = null;
        target.ed_provincia = null;
    }
  }
