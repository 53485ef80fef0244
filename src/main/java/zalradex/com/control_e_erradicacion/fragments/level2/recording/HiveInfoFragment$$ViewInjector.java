/*
 * Binds HiveInfoFragment's thirteen view fields to views found by id in the inflated layout, and
 * clears them again. inject runs when ButterKnife.inject(this, view) is called in onCreateView.
 * Each id is looked up in source and the view is cast to the field's declared type: twelve
 * TextViews and one LinearLayout. reset sets all thirteen fields to null, so the fragment keeps no
 * view references afterwards.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.recording;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class HiveInfoFragment$$ViewInjector<T extends HiveInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws an exception that includes the quoted field description when an id is
   * not in the layout, so every id listed here must exist in fragment_info_hives.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // info is the only field that is not a TextView; castView fails with the same field
    // description if the view under this id is not a LinearLayout.
    view = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.info = finder.castView(view, R.id.info, "field 'info'");
    view = finder.findRequiredView(source, R.id.num_asent, "field 'tvNumAsent'");
    target.tvNumAsent = finder.castView(view, R.id.num_asent, "field 'tvNumAsent'");
    view = finder.findRequiredView(source, R.id.fecha_asent, "field 'tvFechaAsent'");
    target.tvFechaAsent = finder.castView(view, R.id.fecha_asent, "field 'tvFechaAsent'");
    view = finder.findRequiredView(source, R.id.explotacion, "field 'tvExplo'");
    target.tvExplo = finder.castView(view, R.id.explotacion, "field 'tvExplo'");
    view = finder.findRequiredView(source, R.id.tvnombre_asent, "field 'tvNombreAsent'");
    target.tvNombreAsent = finder.castView(view, R.id.tvnombre_asent, "field 'tvNombreAsent'");
    view = finder.findRequiredView(source, R.id.textViewMunicipio, "field 'tvMunicipio'");
    target.tvMunicipio = finder.castView(view, R.id.textViewMunicipio, "field 'tvMunicipio'");
    view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
    target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
    view = finder.findRequiredView(source, R.id.tvCountry, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tvCountry, "field 'tvCountry'");
  }

  /**
   * Must null exactly the fields that inject sets; a field left out would keep its view after
   * reset.
   */
  @Override public void reset(T target) {
    target.lastRevision = null;
    target.nombre_hive = null;
    target.colmena_tipo = null;
    target.colmena_asent = null;
    target.notes = null;
    target.info = null;
    target.tvNumAsent = null;
    target.tvFechaAsent = null;
    target.tvExplo = null;
    target.tvNombreAsent = null;
    target.tvMunicipio = null;
    target.tvProvince = null;
    target.tvCountry = null;
  }
}
