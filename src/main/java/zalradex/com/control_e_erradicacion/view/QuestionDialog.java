package zalradex.com.control_e_erradicacion.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import zalradex.com.control_e_erradicacion.R;

/**
 * The Class QuestionDialog.
 */
public class QuestionDialog {

	/** The alert dialog. */
	private AlertDialog alertDialog;

	/** The on question reply listener. */
	private OnQuestionReplyListener onQuestionReplyListener;

	/** The context. */
	private Context context;

	/**
	 * The Interface OnQuestionReplyListener.
	 */
	public interface OnQuestionReplyListener {
		
		/**
		 * On replied positively.
		 */
		void onRepliedPositively();
		
		/**
		 * On replied negatively.
		 */
		void onRepliedNegatively();
	}

	/**
	 * Instantiates a new question dialog.
	 *
	 * @param context the context
	 * @param title the title
	 * @param message the message
	 * @param onQuestionReplyListener the on question reply listener
	 */
	public QuestionDialog(Context context, String title, String message, OnQuestionReplyListener onQuestionReplyListener) {
		this.context = context;
		this.onQuestionReplyListener = onQuestionReplyListener;

		init(context, title, message, context.getResources().getString(R.string.yes),context.getResources().getString(R.string.no));
	}
	
	/**
	 * Instantiates a new question dialog.
	 *
	 * @param context the context
	 * @param title the title
	 * @param message the message
	 * @param textPositive the text positive
	 * @param textNegative the text negative
	 * @param onQuestionReplyListener the on question reply listener
	 */
	public QuestionDialog(Context context, String title, String message, String textPositive, String textNegative, OnQuestionReplyListener onQuestionReplyListener) {
		this.context = context;
		this.onQuestionReplyListener = onQuestionReplyListener;

		init(context, title, message, textPositive, textNegative);
	}

	/**
	 * Builds the alert dialog.
	 *
	 * @param context the context
	 * @param title the title
	 * @param message the message
	 * @param textPositive the text positive
	 * @param textNegative the text negative
	 */
	private void init(Context context, String title, String message, String textPositive, String textNegative) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(textPositive, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The listener is called before the dialog is cancelled and may be null.
				if(onQuestionReplyListener != null) onQuestionReplyListener.onRepliedPositively();
				dialog.cancel();
			}
		})
		.setNegativeButton(textNegative, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(onQuestionReplyListener != null) onQuestionReplyListener.onRepliedNegatively();
				dialog.cancel();
			}
		});

		// An empty or null title leaves the dialog without a title bar.
		if(!TextUtils.isEmpty(title)){
			builder.setTitle(title);
		}

		alertDialog = builder.create();
	}

	/**
	 * Show.
	 */
	public void show() {
		alertDialog.show();
	}

	/**
	 * Cancel.
	 */
	public void cancel() {
		alertDialog.cancel();
	}
	
	public void dismiss() {
		alertDialog.dismiss();
	}
}
