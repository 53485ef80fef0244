/*
 * Binds the fragment's view fields to views found in a given source, and clears them again. inject
 * looks up each view by its resource id through the ButterKnife Finder, casts it to the field's
 * declared type and stores it on the target. reset sets the same eighteen fields back to null.
 * inject has to run before the fragment touches any of these fields, and reset undoes it when the
 * views are no longer wanted.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.github.mikephil.charting.charts.HorizontalBarChart;

/**
 * T is FichasFragment or a subclass, and this class is in the same package, so it can assign the
 * fragment's package-private fields directly instead of going through setters or reflection.
 */
public class FichasFragment$$ViewInjector<T extends zalradex.com.control_e_erradicacion.fragments.level1.FichasFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever holds the views; FichasFragment passes its inflated root view through
   * ButterKnife.inject. One local view variable is reused for every lookup before it is cast and
   * stored.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted text names
    // the field in that error. Every one of these eighteen ids must therefore exist in the
    // inflated layout, or binding stops at the first missing one.
    view = finder.findRequiredView(source, R.id.showApiarys, "field 'btnApiarys'");
    // castView checks the found view against the field's type, so a layout that uses another
    // widget class for this id fails during binding rather than later when the field is used.
    target.btnApiarys = (Button) finder.castView(view, R.id.showApiarys, "field 'btnApiarys'");
    view = finder.findRequiredView(source, R.id.showExplotation, "field 'btnExplotation'");
    target.btnExplotation = (Button) finder.castView(view, R.id.showExplotation, "field 'btnExplotation'");
    view = finder.findRequiredView(source, R.id.showVigorHive, "field 'btnShowVigor'");
    target.btnShowVigor = (Button) finder.castView(view, R.id.showVigorHive, "field 'btnShowVigor'");
    view = finder.findRequiredView(source, R.id.showHoneyPolen, "field 'btnHoneyPolen'");
    target.btnHoneyPolen = (Button) finder.castView(view, R.id.showHoneyPolen, "field 'btnHoneyPolen'");
    view = finder.findRequiredView(source, R.id.tpInfoHeader, "field 'tpInfoHeader'");
    target.tpInfoHeader = (TextView) finder.castView(view, R.id.tpInfoHeader, "field 'tpInfoHeader'");
    view = finder.findRequiredView(source, R.id.showAlerts, "field 'showAlerts'");
    target.showAlerts = (Button) finder.castView(view, R.id.showAlerts, "field 'showAlerts'");
    // All five chart fields are MPAndroidChart HorizontalBarChart views, and each id must name
    // that widget in the layout.
    view = finder.findRequiredView(source, R.id.chartAlert, "field 'mChart'");
    target.mChart = (HorizontalBarChart) finder.castView(view, R.id.chartAlert, "field 'mChart'");
    view = finder.findRequiredView(source, R.id.chartExplo, "field 'mChartExplo'");
    target.mChartExplo = (HorizontalBarChart) finder.castView(view, R.id.chartExplo, "field 'mChartExplo'");
    view = finder.findRequiredView(source, R.id.chartASent, "field 'mChartAsent'");
    target.mChartAsent = (HorizontalBarChart) finder.castView(view, R.id.chartASent, "field 'mChartAsent'");
    view = finder.findRequiredView(source, R.id.chartProduction, "field 'mMielPolen'");
    target.mMielPolen = (HorizontalBarChart) finder.castView(view, R.id.chartProduction, "field 'mMielPolen'");
    view = finder.findRequiredView(source, R.id.chartVigorHive, "field 'mvigorHive'");
    target.mvigorHive = (HorizontalBarChart) finder.castView(view, R.id.chartVigorHive, "field 'mvigorHive'");
    view = finder.findRequiredView(source, R.id.tpProApitoxina, "field 'tpProApitoxina'");
    target.tpProApitoxina = (TextView) finder.castView(view, R.id.tpProApitoxina, "field 'tpProApitoxina'");
    view = finder.findRequiredView(source, R.id.tpProCera, "field 'tpProCera'");
    target.tpProCera = (TextView) finder.castView(view, R.id.tpProCera, "field 'tpProCera'");
    view = finder.findRequiredView(source, R.id.tpProJalea, "field 'tpProJalea'");
    target.tpProJalea = (TextView) finder.castView(view, R.id.tpProJalea, "field 'tpProJalea'");
    view = finder.findRequiredView(source, R.id.tpProMiel, "field 'tpProMiel'");
    target.tpProMiel = (TextView) finder.castView(view, R.id.tpProMiel, "field 'tpProMiel'");
    view = finder.findRequiredView(source, R.id.tpProPolen, "field 'tpProPolen'");
    target.tpProPolen = (TextView) finder.castView(view, R.id.tpProPolen, "field 'tpProPolen'");
    view = finder.findRequiredView(source, R.id.tpProPoleo, "field 'tpPropoleo'");
    target.tpPropoleo = (TextView) finder.castView(view, R.id.tpProPoleo, "field 'tpPropoleo'");
    view = finder.findRequiredView(source, R.id.tpProApiarys, "field 'tpApiarys'");
    target.tpApiarys = (TextView) finder.castView(view, R.id.tpProApiarys, "field 'tpApiarys'");
  }

  /**
   * Drops the references to all eighteen bound views. After this every bound field is null until
   * inject runs again, so the fragment must not touch them in between.
   */
  @Override public void reset(T target) {
    target.btnApiarys = null;
    target.btnExplotation = null;
    target.btnShowVigor = null;
    target.btnHoneyPolen = null;
    target.tpInfoHeader = null;
    target.showAlerts = null;
    target.mChart = null;
    target.mChartExplo = null;
    target.mChartAsent = null;
    target.mMielPolen = null;
    target.mvigorHive = null;
    target.tpProApitoxina = null;
    target.tpProCera = null;
    target.tpProJalea = null;
    target.tpProMiel = null;
    target.tpProPolen = null;
    target.tpPropoleo = null;
    target.tpApiarys = null;
  }
}
