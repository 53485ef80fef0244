/*
 * Base class for what CaptureActivity shows for a decoded code: it holds the activity, ZXing's
 * parsed result and the raw result, and subclasses supply the title resource and the buttons.
 * Buttons are numbered 0 to getButtonCount minus one, and getButtonText and handleButtonPress take
 * the same index.
 */
package zalradex.com.control_e_erradicacion.scan.android.result;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * What the scan screen shows and offers for one decoded code.
 */
public abstract class ResultHandler {

    private final Activity activity;
    private final ParsedResult result;
    private final Result rawResult;

    /**
     * Package-private, so only classes in this package, such as ResultHandlerFactory, can create
     * handlers.
     */
    ResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        this.activity = activity;
        this.result = result;
        this.rawResult = rawResult;
    }

    public final ParsedResult getResult() {
        return result;
    }

    public final Result getRawResult() {
        return rawResult;
    }

    final Activity getActivity() {
        return activity;
    }

    public final ParsedResultType getType() {
        return result.getType();
    }

    public CharSequence getDisplayContents() {
        // Carriage returns are dropped so that CRLF text shows one line break per line: "a\r\nb"
        // becomes "a\nb".
        return result.getDisplayResult().replace("\r", "");
    }

    public abstract int getDisplayTitle();

    public abstract int getButtonCount();

    public abstract int getButtonText(int index);

    public abstract void handleButtonPress(int index);

    final void shareText(CharSequence text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // A chooser with no title makes the user pick the app to share with each time.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
