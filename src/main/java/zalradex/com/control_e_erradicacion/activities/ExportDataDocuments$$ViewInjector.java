/*
 * Binds the seven views of ExportDataDocuments from their layout ids into the activity's
 * package-private fields, and reset clears them again. inject looks up each view as required and
 * casts it to the field's type; reset sets the same fields back to null.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ExportDataDocuments$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.ExportDataDocuments> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks any of them fails here, at
   * injection, rather than at a later use; the quoted field name only labels that failure. Several
   * ids differ from their field names, such as tvscanbody feeding tvExportuser.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlbookapicola, "field 'rlsbook'");
    target.rlsbook = finder.castView(view, R.id.rlbookapicola, "field 'rlsbook'");
    view = finder.findRequiredView(source, R.id.rlcomunicationcenso, "field 'rlscenso'");
    target.rlscenso = finder.castView(view, R.id.rlcomunicationcenso, "field 'rlscenso'");
    view = finder.findRequiredView(source, R.id.rlexportalldata, "field 'rlexportall'");
    target.rlexportall = finder.castView(view, R.id.rlexportalldata, "field 'rlexportall'");
    view = finder.findRequiredView(source, R.id.tvscanbody, "field 'tvExportuser'");
    target.tvExportuser = finder.castView(view, R.id.tvscanbody, "field 'tvExportuser'");
    view = finder.findRequiredView(source, R.id.spinner_explo, "field 'spinner_explo'");
    target.spinner_explo = finder.castView(view, R.id.spinner_explo, "field 'spinner_explo'");
    view = finder.findRequiredView(source, R.id.spinner_asentamiento, "field 'spinner_asent'");
    target.spinner_asent = finder.castView(view, R.id.spinner_asentamiento, "field 'spinner_asent'");
    view = finder.findRequiredView(source, R.id.headerAsent, "field 'tvHA'");
    target.tvHA = finder.castView(view, R.id.headerAsent, "field 'tvHA'");
  }

  @Override public void reset(T target) {
    target.rlsbook = null;
    target.rlscenso = null;
    target.rlexportall = null;
    target.tvExportuser = null;
    target.spinner_explo = null;
    target.spinner_asent = null;
    target.tvHA = null;
  }
}
