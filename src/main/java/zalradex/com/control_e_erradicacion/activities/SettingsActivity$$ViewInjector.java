/*
 * Binds the views of the settings layout into the view fields of SettingsActivity, and clears
 * those fields again. ButterKnife.inject(this) in SettingsActivity.onCreate leads to inject here.
 * For each field, inject looks up a required view by resource id in source and casts it to the
 * field's declared type. reset sets the same fields back to null. Each id and field pair here
 * mirrors one @InjectView annotation in SettingsActivity, so the two files must be changed
 * together when a view is added, renamed or removed.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

/**
 * T is bounded by SettingsActivity, so the injector can write the activity's package-private
 * fields directly. Because this class sits in the same package, making any of those fields private
 * would stop these assignments from compiling.
 */
public class SettingsActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.SettingsActivity> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two steps. findRequiredView fails with an exception that quotes the field
     * description if the id is not in the inflated layout. castView then converts the view to the
     * field type, and also fails with that description if the view is of another class. The
     * assignments run in order, so a failure part way leaves earlier fields set and later ones
     * still null. inject therefore needs setContentView to have run on the target first.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local variable is reused for every lookup. It only carries the found view from
        // findRequiredView to the castView call that follows.
        View view;
        view = finder.findRequiredView(source, R.id.textViewVersion, "field 'tvVersion'");
        target.tvVersion = finder.castView(view, R.id.textViewVersion, "field 'tvVersion'");
        view = finder.findRequiredView(source, R.id.layout_help, "field 'llhelp'");
        target.llhelp = finder.castView(view, R.id.layout_help, "field 'llhelp'");
        view = finder.findRequiredView(source, R.id.lySuggestions, "field 'llsuggestions'");
        target.llsuggestions = finder.castView(view, R.id.lySuggestions, "field 'llsuggestions'");
        view = finder.findRequiredView(source, R.id.lyBug, "field 'llbug'");
        target.llbug = finder.castView(view, R.id.lyBug, "field 'llbug'");
        view = finder.findRequiredView(source, R.id.lyRating, "field 'llrating'");
        target.llrating = finder.castView(view, R.id.lyRating, "field 'llrating'");
        view = finder.findRequiredView(source, R.id.listaItems, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.listaItems, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.webnaturalapps, "field 'ivBioNaturalApps'");
        target.ivBioNaturalApps = finder.castView(view, R.id.webnaturalapps, "field 'ivBioNaturalApps'");
        view = finder.findRequiredView(source, R.id.iconweb, "field 'ivWebPC'");
        target.ivWebPC = finder.castView(view, R.id.iconweb, "field 'ivWebPC'");
        view = finder.findRequiredView(source, R.id.fbpaage, "field 'ivFB'");
        target.ivFB = finder.castView(view, R.id.fbpaage, "field 'ivFB'");
        view = finder.findRequiredView(source, R.id.twpage, "field 'ivTW'");
        target.ivTW = finder.castView(view, R.id.twpage, "field 'ivTW'");
        view = finder.findRequiredView(source, R.id.instagram, "field 'ivIN'");
        target.ivIN = finder.castView(view, R.id.instagram, "field 'ivIN'");
        view = finder.findRequiredView(source, R.id.youtube, "field 'ivYOU'");
        target.ivYOU = finder.castView(view, R.id.youtube, "field 'ivYOU'");
        view = finder.findRequiredView(source, R.id.tagGeneral, "field 'tvGeneral'");
        target.tvGeneral = finder.castView(view, R.id.tagGeneral, "field 'tvGeneral'");
        view = finder.findRequiredView(source, R.id.tagHelp, "field 'tagHelp'");
        target.tagHelp = finder.castView(view, R.id.tagHelp, "field 'tagHelp'");
        view = finder.findRequiredView(source, R.id.tagAbout, "field 'tagAbout'");
        target.tagAbout = finder.castView(view, R.id.tagAbout, "field 'tagAbout'");
        view = finder.findRequiredView(source, R.id.loadmovies, "field 'loadmovies'");
        target.loadmovies = finder.castView(view, R.id.loadmovies, "field 'loadmovies'");
        view = finder.findRequiredView(source, R.id.switch_compat_fish, "field 'switch_compat_fish'");
        target.switch_compat_fish = finder.castView(view, R.id.switch_compat_fish, "field 'switch_compat_fish'");
        view = finder.findRequiredView(source, R.id.finisoptionfish, "field 'finisoptionfish'");
        target.finisoptionfish = finder.castView(view, R.id.finisoptionfish, "field 'finisoptionfish'");
        // The RelativeLayout with id rlHeaderMuestra is stored in the field typeFish. Searching by
        // field name will not find this id.
        view = finder.findRequiredView(source, R.id.rlHeaderMuestra, "field 'typeFish'");
        target.typeFish = finder.castView(view, R.id.rlHeaderMuestra, "field 'typeFish'");
        view = finder.findRequiredView(source, R.id.pais_es, "field 'pais_es'");
        target.pais_es = finder.castView(view, R.id.pais_es, "field 'pais_es'");
        view = finder.findRequiredView(source, R.id.pais_fr, "field 'pais_fr'");
        target.pais_fr = finder.castView(view, R.id.pais_fr, "field 'pais_fr'");
        view = finder.findRequiredView(source, R.id.pais_uk, "field 'pais_uk'");
        target.pais_uk = finder.castView(view, R.id.pais_uk, "field 'pais_uk'");
        // The field pais_gb is bound to the id pais_gr. Renaming either side means changing the
        // matching @InjectView in SettingsActivity as well.
        view = finder.findRequiredView(source, R.id.pais_gr, "field 'pais_gb'");
        target.pais_gb = finder.castView(view, R.id.pais_gr, "field 'pais_gb'");
        view = finder.findRequiredView(source, R.id.pais_pt, "field 'pais_pt'");
        target.pais_pt = finder.castView(view, R.id.pais_pt, "field 'pais_pt'");
        view = finder.findRequiredView(source, R.id.pais_gl, "field 'pais_gl'");
        target.pais_gl = finder.castView(view, R.id.pais_gl, "field 'pais_gl'");
        view = finder.findRequiredView(source, R.id.pais_ar, "field 'pais_ar'");
        target.pais_ar = finder.castView(view, R.id.pais_ar, "field 'pais_ar'");
        view = finder.findRequiredView(source, R.id.pais_ch, "field 'pais_ch'");
        target.pais_ch = finder.castView(view, R.id.pais_ch, "field 'pais_ch'");
        view = finder.findRequiredView(source, R.id.pais_it, "field 'pais_it'");
        target.pais_it = finder.castView(view, R.id.pais_it, "field 'pais_it'");
        view = finder.findRequiredView(source, R.id.pais_ho, "field 'pais_ho'");
        target.pais_ho = finder.castView(view, R.id.pais_ho, "field 'pais_ho'");
        view = finder.findRequiredView(source, R.id.pais_es_ca, "field 'pais_es_ca'");
        target.pais_es_ca = finder.castView(view, R.id.pais_es_ca, "field 'pais_es_ca'");
        view = finder.findRequiredView(source, R.id.pais_nl, "field 'pais_nl'");
        target.pais_nl = finder.castView(view, R.id.pais_nl, "field 'pais_nl'");
        view = finder.findRequiredView(source, R.id.pais_gk, "field 'pais_gk'");
        target.pais_gk = finder.castView(view, R.id.pais_gk, "field 'pais_gk'");
        view = finder.findRequiredView(source, R.id.pais_sw, "field 'pais_sw'");
        target.pais_sw = finder.castView(view, R.id.pais_sw, "field 'pais_sw'");
        view = finder.findRequiredView(source, R.id.pais_ru, "field 'pais_ru'");
        target.pais_ru = finder.castView(view, R.id.pais_ru, "field 'pais_ru'");
        view = finder.findRequiredView(source, R.id.pais_ko, "field 'pais_ko'");
        target.pais_ko = finder.castView(view, R.id.pais_ko, "field 'pais_ko'");
        view = finder.findRequiredView(source, R.id.pais_po, "field 'pais_po'");
        target.pais_po = finder.castView(view, R.id.pais_po, "field 'pais_po'");
        view = finder.findRequiredView(source, R.id.pais_jp, "field 'pais_jp'");
        target.pais_jp = finder.castView(view, R.id.pais_jp, "field 'pais_jp'");
    }

    /**
     * Clears every field that inject set, in the same set of names, so the target stops holding
     * the views. Any code that reads these fields after reset gets null and must check before
     * calling methods on them.
     */
    @Override
    public void reset(T target) {
        target.tvVersion = null;
        target.llhelp = null;
        target.llsuggestions = null;
        target.llbug = null;
        target.llrating = null;
        target.recyclerView = null;
        target.ivBioNaturalApps = null;
        target.ivWebPC = null;
        target.ivFB = null;
        target.ivTW = null;
        target.ivIN = null;
        target.ivYOU = null;
        target.tvGeneral = null;
        target.tagHelp = null;
        target.tagAbout = null;
        target.loadmovies = null;
        target.switch_compat_fish = null;
        target.finisoptionfish = null;
        target.typeFish = null;
        target.pais_es = null;
        target.pais_fr = null;
        target.pais_uk = null;
        target.pais_gb = null;
        target.pais_pt = null;
        target.pais_gl = null;
        target.pais_ar = null;
        target.pais_ch = null;
        target.pais_it = null;
        target.pais_ho = null;
        target.pais_es_ca = null;
        target.pais_nl = null;
        target.pais_gk = null;
        target.pais_sw = null;
        target.pais_ru = null;
        target.pais_ko = null;
        target.pais_po = null;
        target.pais_jp = null;
    }
}
