/*
 * Binds each annotated view field of ViewTareaActivity to the view with the matching id, and
 * clears all of them again on reset. inject fetches each view from the given source through the
 * finder and casts it to the field's type. reset nulls every field so the activity stops holding
 * the views.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.melnykov.fab.FloatingActionButton;

public class ViewTareaActivity$$ViewInjector<T extends zalradex.com.control_e_erradicacion.activities.ViewTareaActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required: each call carries the field name for the error raised when an id is
   * missing from the inflated layout, which is why setContentView must run before
   * ButterKnife.inject in onCreate.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The single view variable is reused for each id, and each field is assigned right after its
    // lookup, in declaration order.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.edit_note_button, "field 'editNoteButton'");
    target.editNoteButton = finder.castView(view, R.id.edit_note_button, "field 'editNoteButton'");
    view = finder.findRequiredView(source, R.id.edit_share_button, "field 'editShareButton'");
    target.editShareButton = finder.castView(view, R.id.edit_share_button, "field 'editShareButton'");
    view = finder.findRequiredView(source, R.id.startDate, "field 'startDate'");
    target.startDate = finder.castView(view, R.id.startDate, "field 'startDate'");
    view = finder.findRequiredView(source, R.id.dueDate, "field 'dueDate'");
    target.dueDate = finder.castView(view, R.id.dueDate, "field 'dueDate'");
    view = finder.findRequiredView(source, R.id.note_title, "field 'tareaTitleText'");
    target.tareaTitleText = finder.castView(view, R.id.note_title, "field 'tareaTitleText'");
    view = finder.findRequiredView(source, R.id.tarea_content, "field 'tareaContentText'");
    target.tareaContentText = finder.castView(view, R.id.tarea_content, "field 'tareaContentText'");
    view = finder.findRequiredView(source, R.id.task_completed, "field 'checkCompleted'");
    target.checkCompleted = finder.castView(view, R.id.task_completed, "field 'checkCompleted'");
    view = finder.findRequiredView(source, R.id.prioridad_header, "field 'prioridad_header'");
    target.prioridad_header = finder.castView(view, R.id.prioridad_header, "field 'prioridad_header'");
    view = finder.findRequiredView(source, R.id.completed, "field 'completed'");
    target.completed = finder.castView(view, R.id.completed, "field 'completed'");
  }

  /**
   * Sets the same ten fields that inject assigns back to null; calling it leaves the activity
   * without usable view references.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.editNoteButton = null;
    target.editShareButton = null;
    target.startDate = null;
    target.dueDate = null;
    target.tareaTitleText = null;
    target.tareaContentText = null;
    target.checkCompleted = null;
    target.prioridad_header = null;
    target.completed = null;
  }
}
