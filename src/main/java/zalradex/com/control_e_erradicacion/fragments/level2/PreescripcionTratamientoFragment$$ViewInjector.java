/*
 * Binds the three annotated view fields of a PreescripcionTratamientoFragment to the views with
 * matching ids in source, casting each view to the type of its field.
 */
package zalradex.com.control_e_erradicacion.fragments.level2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class PreescripcionTratamientoFragment$$ViewInjector<T extends PreescripcionTratamientoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the field if an id is absent, so the layout
        // must contain all three views.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'"), R.id.listviewPull, "field 'mRecyclerView'");
        target.ed_muestras = finder.castView((View) finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'"), R.id.edittext_search, "field 'ed_muestras'");
        target.btnClearFilterMuestras = finder.castView((View) finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'"), R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    }

    @Override
    public void reset(T target) {
        target.mRecyclerView = null;
        target.ed_muestras = null;
        target.btnClearFilterMuestras = null;
    }
}
