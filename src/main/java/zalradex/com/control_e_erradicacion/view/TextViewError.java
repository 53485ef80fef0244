package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Permite la visualización de un error en el lateral derecho. Se puede usar como el editText.setError pero para los textViews
 */
public class TextViewError extends TextView{
	public TextViewError(Context context, AttributeSet attr) {
	      super(context, attr);
	}
	/**
	 * The text is dropped; only the icon is shown, as the right compound drawable, and a null icon
	 * clears it.
	 */
	@Override
	public void setError(CharSequence text, Drawable icon) {
	      super.setCompoundDrawables(null, null, icon, null);
	}
}
