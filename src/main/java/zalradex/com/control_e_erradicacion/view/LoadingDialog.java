/*
 * Wraps a Dialog built from the loading_user_dialog layout. Its title falls back to the loading
 * string when null, and the caller chooses whether it is cancelable. The dialog is created once,
 * in the constructor.
 */
package zalradex.com.control_e_erradicacion.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

public class LoadingDialog {
	private Dialog dialog;

	public LoadingDialog(Context context,String title, boolean cancelable) {
		init(context,title,cancelable);
	}

	private void init(Context context,String title, boolean cancelable) {
		dialog = new Dialog(context);

		if(title==null)
		{
			title = context.getResources().getString(R.string.loading);
		}
		dialog.setContentView(R.layout.loading_user_dialog);
		dialog.setCancelable(cancelable);

		TextView message = (TextView) dialog.findViewById(R.id.textView_loadingDialog_title);
		message.setText(title);
	}

	public void showDialog() {
		if(dialog!=null) 
		{
			dialog.show();
		}
	}

	public void hideDialog() {
		// Cancels only while showing, so calling it when the dialog is hidden does nothing.
		if(dialog!=null && dialog.isShowing())
		{
			dialog.cancel();
		}
	}
}
