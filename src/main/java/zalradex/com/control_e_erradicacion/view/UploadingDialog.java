/*
 * Dialog showing upload progress as a bar plus a percentage text, with a cancel button that
 * forwards to an optional OnUploadCancelationListener. Both constructors call init, which sets the
 * title and layout, so the views exist before any progress update.
 */
package zalradex.com.control_e_erradicacion.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

public class UploadingDialog extends Dialog {
	private Context context;
	private OnUploadCancelationListener onUploadCancelationListener;

	public UploadingDialog(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public UploadingDialog(Context context,
			OnUploadCancelationListener onUploadCancelationListener) {
		super(context);
		this.context = context;
		this.onUploadCancelationListener = onUploadCancelationListener;
		init();
	}

	private void init() {
		setTitle(this.context.getString(R.string.sincronizacion_uploading_explotaciones));
		setContentView(R.layout.uploading_dialog);

		((Button) findViewById(R.id.button_cancel_upload)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so a listener set later through the setter is
				// still used; the button does not dismiss the dialog itself.
				if (onUploadCancelationListener != null) {
					onUploadCancelationListener.onUploadCancelled();
				}
			}
		});
	}

	/**
	 * The same value drives both the bar and the text; for example, 42 shows "42%".
	 */
	public void updateUploadingProgress(int progress) {
		((ProgressBar) findViewById(R.id.progressBarDialog)).setProgress(progress);
		((TextView) findViewById(R.id.textViewCountFile)).setText(String.valueOf(progress) + "%");
	}

	public interface OnUploadCancelationListener {
		void onUploadCancelled();
	}

	public OnUploadCancelationListener getOnUploadCancelationListener() {
		return onUploadCancelationListener;
	}

	public void setOnUploadCancelationListener(
			OnUploadCancelationListener onUploadCancelationListener) {
		this.onUploadCancelationListener = onUploadCancelationListener;
	}
}
