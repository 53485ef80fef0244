/*
 * Copies seven views from an inflated layout into the fields of an ImportHivesFragment, and clears
 * them again. ButterKnife.inject on the fragment calls inject once the layout exists. Each lookup
 * finds the view by id and casts it to the field's type. reset sets the same fields back to null
 * so the views can be released.
 */
package zalradex.com.control_e_erradicacion.fragments.level1;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class ImportHivesFragment$$ViewInjector<T extends ImportHivesFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // Each field is required: findRequiredView fails if the id is absent from the layout, and
        // the quoted field name goes into that error message.
        target.recyclerView =(RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listaItems, "field 'recyclerView'"), R.id.listaItems, "field 'recyclerView'");
        target.listaItemsNFC =(RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listaItemsNFC, "field 'listaItemsNFC'"), R.id.listaItemsNFC, "field 'listaItemsNFC'");
        target.rlescaner =(RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlsscandibs, "field 'rlescaner'"), R.id.rlsscandibs, "field 'rlescaner'");
        target.rladdManual =(RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlinfomanual, "field 'rladdManual'"), R.id.rlinfomanual, "field 'rladdManual'");

        target.btnDownloadFile =(Button) finder.castView((View) finder.findRequiredView(source, R.id.downloadfile, "field 'btnDownloadFile'"), R.id.downloadfile, "field 'btnDownloadFile'");
        target.btnImportFile =(Button) finder.castView((View) finder.findRequiredView(source, R.id.importfile, "field 'btnImportFile'"), R.id.importfile, "field 'btnImportFile'");

        target.rlscannfc =(RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlsscannfc, "field 'rlscannfc'"), R.id.rlsscannfc, "field 'rlscannfc'");
    }

        /**
         * Must null the same seven fields that inject assigns, so a field added there needs a
         * matching line here.
         */
        @Override public void reset(T target) {
        target.recyclerView = null;
        target.listaItemsNFC=null;
        target.rlescaner=null;
        target.rladdManual=null;
        target.btnDownloadFile=null;
        target.btnImportFile=null;
        target.rlscannfc=null;


        }
    }
