/*
 * Binds thirteen fields of a MarketPlace fragment to views found by id in a source, and clears
 * them again. inject needs the fragment's layout to exist already; reset undoes it by nulling the
 * same fields.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Works for MarketPlace or any subclass, because it only writes fields declared on MarketPlace.
 */
public class MarketPlace$$ViewInjector<T extends MarketPlace> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup goes through findRequiredView, which fails with the quoted field description
    // when the id is absent. castView then reports that same description when the view is not of
    // the field's type. A layout change that drops or retypes one of these ids therefore stops
    // injection at that field.
    target.layout_last_hour = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_last_hour, "field 'layout_last_hour'"), R.id.layout_last_hour, "field 'layout_last_hour'");
    target._thumbnails = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.thumbnails, "field '_thumbnails'"), R.id.thumbnails, "field '_thumbnails'");
    target._hs = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.hs, "field '_hs'"), R.id.hs, "field '_hs'");
    target.lista = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lista, "field 'lista'"), R.id.lista, "field 'lista'");
    target.fab = (FloatingActionMenu) finder.castView((View) finder.findRequiredView(source, R.id.fab, "field 'fab'"), R.id.fab, "field 'fab'");
    target.floatingActionButton1 = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fabitem1, "field 'floatingActionButton1'"), R.id.fabitem1, "field 'floatingActionButton1'");
    target.floatingActionButton2 = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fabitem2, "field 'floatingActionButton2'"), R.id.fabitem2, "field 'floatingActionButton2'");
    target.floatingActionButton3 = (FloatingActionButton) finder.castView((View) finder.findRequiredView(source, R.id.fabitem3, "field 'floatingActionButton3'"), R.id.fabitem3, "field 'floatingActionButton3'");
    target.listaItems = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listaItems, "field 'listaItems'"), R.id.listaItems, "field 'listaItems'");
    target.text_list_card_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_list_card_title, "field 'text_list_card_title'"), R.id.text_list_card_title, "field 'text_list_card_title'");
    // The id map_markets fills rkMaps, so the field name and the id differ; renaming one does not
    // rename the other.
    target.rkMaps = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.map_markets, "field 'rkMaps'"), R.id.map_markets, "field 'rkMaps'");
    target.txt_footer_map_vespa = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_footer_map_vespa, "field 'txt_footer_map_vespa'"), R.id.txt_footer_map_vespa, "field 'txt_footer_map_vespa'");
    target.rlEmpty = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlEmpty, "field 'rlEmpty'"), R.id.rlEmpty, "field 'rlEmpty'");
  }

  @Override
  public void reset(T target) {
    // Clears the same thirteen fields that inject set, in the same order, so the target keeps no
    // reference to those views after a reset. Any field added to inject needs a matching line
    // here.
    target.layout_last_hour = null;
    target._thumbnails = null;
    target._hs = null;
    target.lista = null;
    target.fab = null;
    target.floatingActionButton1 = null;
    target.floatingActionButton2 = null;
    target.floatingActionButton3 = null;
    target.listaItems = null;
    target.text_list_card_title = null;
    target.rkMaps = null;
    target.txt_footer_map_vespa = null;
    target.rlEmpty = null;
  }
}
