/*
 * Binds InsertFragment's five action buttons and its button container to views found by id in the
 * given source, and clears those fields again in reset. Because inject uses findRequiredView, a
 * layout that lacks one of these ids fails at binding time with the quoted field name.
 */
package zalradex.com.control_e_erradicacion.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

public class InsertFragment$$ViewInjector<T extends InsertFragment> implements ButterKnife.Injector<T> {
  /**
   * castView converts each found view to the type of the target field; the quoted strings only
   * label error messages.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_info, "field 'btn_info'");
    target.btn_info = finder.castView(view, R.id.btn_info, "field 'btn_info'");
    view = finder.findRequiredView(source, R.id.btn_gallery, "field 'btn_gallery'");
    target.btn_gallery = finder.castView(view, R.id.btn_gallery, "field 'btn_gallery'");
    view = finder.findRequiredView(source, R.id.btn_photo, "field 'btn_photo'");
    target.btn_photo = finder.castView(view, R.id.btn_photo, "field 'btn_photo'");
    view = finder.findRequiredView(source, R.id.btn_video, "field 'btn_video'");
    target.btn_video = finder.castView(view, R.id.btn_video, "field 'btn_video'");
    view = finder.findRequiredView(source, R.id.btn_audio, "field 'btn_audio'");
    target.btn_audio = finder.castView(view, R.id.btn_audio, "field 'btn_audio'");
    // The llbuttons field is bound to the view whose id is buttons.
    view = finder.findRequiredView(source, R.id.buttons, "field 'llbuttons'");
    target.llbuttons = finder.castView(view, R.id.buttons, "field 'llbuttons'");
  }

  /**
   * Nulling every bound field lets the fragment drop its references to the views once they are no
   * longer needed.
   */
  @Override public void reset(T target) {
    target.btn_info = null;
    target.btn_gallery = null;
    target.btn_photo = null;
    target.btn_video = null;
    target.btn_audio = null;
    target.llbuttons = null;
  }
}
