/*
 * Copies eight views from the signup layout onto the matching fields of a SignupActivity, and
 * clears them again. inject runs the same two steps for each field: findRequiredView looks up the
 * view by its resource ID in the given source, and castView converts it to the field's declared
 * type. The quoted description names the field in ButterKnife's error message if a lookup or cast
 * fails. reset sets all eight fields back to null. Code that runs after reset must not touch these
 * fields.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.google.android.material.textfield.TextInputLayout;

public class SignupActivity$$ViewInjector<T extends SignupActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup reuses the single local view variable. A layout that lacks any of these IDs makes
   * the lookup fail before the fields after it are set.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_name, "field '_nameText'");
    target._nameText = finder.castView(view, R.id.input_name, "field '_nameText'");
    view = finder.findRequiredView(source, R.id.input_email, "field '_emailText'");
    target._emailText = finder.castView(view, R.id.input_email, "field '_emailText'");
    view = finder.findRequiredView(source, R.id.input_password, "field '_passwordText'");
    target._passwordText = finder.castView(view, R.id.input_password, "field '_passwordText'");
    view = finder.findRequiredView(source, R.id.btn_signup, "field '_signupButton'");
    target._signupButton = finder.castView(view, R.id.btn_signup, "field '_signupButton'");
    view = finder.findRequiredView(source, R.id.link_login, "field '_loginLink'");
    target._loginLink = finder.castView(view, R.id.link_login, "field '_loginLink'");
    view = finder.findRequiredView(source, R.id.tILCreteUser, "field 'tlCreateUser'");
    target.tlCreateUser = finder.castView(view, R.id.tILCreteUser, "field 'tlCreateUser'");
    view = finder.findRequiredView(source, R.id.tiLCreatePassword, "field 'tlCreatePassword'");
    target.tlCreatePassword = finder.castView(view, R.id.tiLCreatePassword, "field 'tlCreatePassword'");
    view = finder.findRequiredView(source, R.id.appversion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.appversion, "field 'tvVersion'");
  }

  /**
   * Nulls the same fields that inject sets, so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target._nameText = null;
    target._emailText = null;
    target._passwordText = null;
    target._signupButton = null;
    target._loginLink = null;
    target.tlCreateUser = null;
    target.tlCreatePassword = null;
    target.tvVersion = null;
  }
}
