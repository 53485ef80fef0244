/*
 * Binds the thirteen annotated view fields of a DetailExploFragment to views found in a source by
 * resource id, and clears them again. inject looks up each id through the given Finder, casts the
 * found view to the field's type and assigns it. reset sets those same fields back to null, so the
 * two methods must be kept in step whenever a field is added or removed.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.melnykov.fab.FloatingActionButton;

/**
 * The bound on T lets one injector fill any DetailExploFragment subclass, since only fields
 * declared on DetailExploFragment are touched.
 */
public class DetailExploFragment$$ViewInjector<T extends DetailExploFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is absent from source,
        // and castView throws when the view found is not of the field's type. A layout without
        // R.id.header therefore stops injection at this first line.
        target.ivHeader = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.header, "field 'ivHeader'"), R.id.header, "field 'ivHeader'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerViewListColmenas, "field 'mRecyclerView'"), R.id.recyclerViewListColmenas, "field 'mRecyclerView'");
        target.fabedit = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fabedit, "field 'fabedit'"), R.id.fabedit, "field 'fabedit'");
        target.rlListCrotales = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rllistcrotales, "field 'rlListCrotales'"), R.id.rllistcrotales, "field 'rlListCrotales'");
        target.countListCrotales = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvlistcrotales, "field 'countListCrotales'"), R.id.tvlistcrotales, "field 'countListCrotales'");
        target.tvAso = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_aso, "field 'tvAso'"), R.id.el_aso, "field 'tvAso'");
        target.tvADS = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_ads, "field 'tvADS'"), R.id.el_ads, "field 'tvADS'");
        target.tvTipoExplo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_tipoexplo, "field 'tvTipoExplo'"), R.id.el_tipoexplo, "field 'tvTipoExplo'");
        target.tvTipoPro = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_tipopro, "field 'tvTipoPro'"), R.id.el_tipopro, "field 'tvTipoPro'");
        target.tvDomicilio = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_domicilio, "field 'tvDomicilio'"), R.id.el_domicilio, "field 'tvDomicilio'");
        target.tvCP = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_cp, "field 'tvCP'"), R.id.el_cp, "field 'tvCP'");
        target.tvMunicipio = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_municipio, "field 'tvMunicipio'"), R.id.el_municipio, "field 'tvMunicipio'");
        target.tvProvince = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.el_provincia, "field 'tvProvince'"), R.id.el_provincia, "field 'tvProvince'");
    }

    @Override
    public void reset(T target) {
        // Nulls each field that inject assigned, in the same order. A field set in inject but left
        // out here would still point at the old view after reset.
        target.ivHeader = null;
        target.mRecyclerView = null;
        target.fabedit = null;
        target.rlListCrotales = null;
        target.countListCrotales = null;
        target.tvAso = null;
        target.tvADS = null;
        target.tvTipoExplo = null;
        target.tvTipoPro = null;
        target.tvDomicilio = null;
        target.tvCP = null;
        target.tvMunicipio = null;
        target.tvProvince = null;
    }
}
