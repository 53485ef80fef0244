/*
 * Binds fourteen views from a LoginActivityNew layout to the target's fields, then clears them
 * again. inject looks up each id in source through the Finder and casts the view to the field's
 * type, and the quoted text names the field for any error. reset sets the same fields back to
 * null. inject must run before the fields are used, and reset after the views are discarded.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import zalradex.com.control_e_erradicacion.R;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputLayout;

public class LoginActivityNew$$ViewInjector<T extends LoginActivityNew> implements ButterKnife.Injector<T> {
  /**
   * source is the root the views are searched under, and the Finder decides how that lookup is
   * done for it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for every lookup, then overwritten by the next one.
    View view;
    // findRequiredView fails, quoting the description, when the id is missing from the layout; no
    // binding here is optional.
    view = finder.findRequiredView(source, R.id.input_email, "field '_emailText'");
    // castView converts to the field's declared type, so a view of another class fails at this
    // point instead of later.
    target._emailText = finder.castView(view, R.id.input_email, "field '_emailText'");
    view = finder.findRequiredView(source, R.id.input_password, "field '_passwordText'");
    target._passwordText = finder.castView(view, R.id.input_password, "field '_passwordText'");
    view = finder.findRequiredView(source, R.id.tILPassword, "field 'tilPassword'");
    target.tilPassword = finder.castView(view, R.id.tILPassword, "field 'tilPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field '_loginButton'");
    target._loginButton = finder.castView(view, R.id.btn_login, "field '_loginButton'");
    view = finder.findRequiredView(source, R.id.link_signup, "field '_signupLink'");
    target._signupLink = finder.castView(view, R.id.link_signup, "field '_signupLink'");
    view = finder.findRequiredView(source, R.id.link_remember_dialog, "field '_rememberLink'");
    target._rememberLink = finder.castView(view, R.id.link_remember_dialog, "field '_rememberLink'");
    view = finder.findRequiredView(source, R.id.info_user, "field 'tvInfo_user'");
    target.tvInfo_user = finder.castView(view, R.id.info_user, "field 'tvInfo_user'");
    view = finder.findRequiredView(source, R.id.users, "field 'tvuser'");
    target.tvuser = finder.castView(view, R.id.users, "field 'tvuser'");
    view = finder.findRequiredView(source, R.id.appversion, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.appversion, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.switch_compat_remember, "field 'switchCompatRemember'");
    target.switchCompatRemember = finder.castView(view, R.id.switch_compat_remember, "field 'switchCompatRemember'");
    // The field names written here must exist on LoginActivityNew, and the target's fields must
    // not be private because they are assigned directly from this class.
    view = finder.findRequiredView(source, R.id.switch_compat_user, "field 'switch_compat_user'");
    target.switch_compat_user = finder.castView(view, R.id.switch_compat_user, "field 'switch_compat_user'");
    // The id and the field have different names, so renaming either one means updating both this
    // line and the description text.
    view = finder.findRequiredView(source, R.id.sign_in_button, "field 'buttonLogin'");
    target.buttonLogin = finder.castView(view, R.id.sign_in_button, "field 'buttonLogin'");
    view = finder.findRequiredView(source, R.id.idFace, "field 'llIdFace'");
    target.llIdFace = finder.castView(view, R.id.idFace, "field 'llIdFace'");
    // This is the last binding, and any binding added later needs a matching line in reset.
    view = finder.findRequiredView(source, R.id.spocupacion, "field 'spOcupacion'");
    target.spOcupacion = finder.castView(view, R.id.spocupacion, "field 'spOcupacion'");
  }

  /**
   * Nulls exactly the fields set in inject, so the target keeps no views once it is unbound.
   */
  @Override public void reset(T target) {
    target._emailText = null;
    target._passwordText = null;
    target.tilPassword = null;
    target._loginButton = null;
    target._signupLink = null;
    target._rememberLink = null;
    target.tvInfo_user = null;
    target.tvuser = null;
    target.tvVersion = null;
    target.switchCompatRemember = null;
    target.switch_compat_user = null;
    target.buttonLogin = null;
    target.llIdFace = null;
    target.spOcupacion = null;
  }
}
