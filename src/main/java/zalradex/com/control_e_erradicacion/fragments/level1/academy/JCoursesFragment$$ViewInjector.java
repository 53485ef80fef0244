/*
 * Binds the course fragment's view fields to the views of its inflated layout and releases them
 * again. inject looks up each required view in source by resource id through the finder, casts it
 * to the field's declared type and stores it on target. reset sets each of the seven fields bound
 * by inject back to null, so the fragment keeps no view references once reset is called.
 */
package zalradex.com.control_e_erradicacion.fragments.level1.academy;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.melnykov.fab.FloatingActionButton;

public class JCoursesFragment$$ViewInjector<T extends JCoursesFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required: the third argument names the target field in ButterKnife's
        // failure message when the id is absent from the layout or the view has another type. Note
        // that layNoData is stored in rlNoResults and listviewPull in mRecyclerView.
        view = (View) finder.findRequiredView(source, R.id.layNoData, "field 'rlNoResults'");
        target.rlNoResults = (RelativeLayout) finder.castView(view, R.id.layNoData, "field 'rlNoResults'");
        view = (View) finder.findRequiredView(source, R.id.listas, "field 'listas'");
        target.listas = (RelativeLayout) finder.castView(view, R.id.listas, "field 'listas'");
        view = (View) finder.findRequiredView(source, R.id.tvNoResults, "field 'tvNoResults'");
        target.tvNoResults = (TextView) finder.castView(view, R.id.tvNoResults, "field 'tvNoResults'");
        view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
        view = (View) finder.findRequiredView(source, R.id.listviewPull, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.listviewPull, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.edittext_search, "field 'ed_muestras'");
        target.ed_muestras = (EditText) finder.castView(view, R.id.edittext_search, "field 'ed_muestras'");
        view = (View) finder.findRequiredView(source, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
        target.btnClearFilterMuestras = (Button) finder.castView(view, R.id.button_clearSearch_New, "field 'btnClearFilterMuestras'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields assigned in inject, so the two methods must be kept in step
        // when a binding is added or removed.
        target.rlNoResults = null;
        target.listas = null;
        target.tvNoResults = null;
        target.fab = null;
        target.mRecyclerView = null;
        target.ed_muestras = null;
        target.btnClearFilterMuestras = null;
    }

}
