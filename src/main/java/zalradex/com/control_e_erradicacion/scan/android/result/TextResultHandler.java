/*
 * The title is always the plain-text label, and the single button passes the shown contents, with
 * carriage returns already stripped, to shareText.
 */
package zalradex.com.control_e_erradicacion.scan.android.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import zalradex.com.control_e_erradicacion.R;

/**
 * Handles any code as plain text: it is shown, and can be shared.
 */
public final class TextResultHandler extends ResultHandler {

    /**
     * One entry, so getButtonCount is 1 and 0 is the only valid index for getButtonText.
     */
    private static final int[] buttons = {R.string.button_share_by_text};

    public TextResultHandler(Activity activity, ParsedResult result, Result rawResult) {
        super(activity, result, rawResult);
    }

    @Override
    public int getDisplayTitle() {
        return R.string.result_text;
    }

    @Override
    public int getButtonCount() {
        return buttons.length;
    }

    @Override
    public int getButtonText(int index) {
        return buttons[index];
    }

    @Override
    public void handleButtonPress(int index) {
        // Any other index is ignored.
        if (index == 0) {
            shareText(getDisplayContents());
        }
    }
}
