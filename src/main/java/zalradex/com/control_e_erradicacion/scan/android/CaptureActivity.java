/*
 * Decodes one camera frame with ZXing each time the screen resumes and hands the text straight
 * back to the calling activity. onCreate reads TYPE and ORIGIN from the starting intent and limits
 * the reader to nine code formats; onResume takes a frame from CameraManager and, if there is one,
 * decodes it. A successful decode fills the result panel through a ResultHandler, then
 * returnResult sets RESULT_OK and closes the screen. If there is no frame or no code is found, the
 * screen stays open with a status message, and the back key closes it with RESULT_CANCELED.
 */
package zalradex.com.control_e_erradicacion.scan.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.scan.android.camera.CameraManager;
import zalradex.com.control_e_erradicacion.scan.android.result.ResultHandler;
import zalradex.com.control_e_erradicacion.scan.android.result.ResultHandlerFactory;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Scan screen: reads a QR or bar code from the camera and returns it to the caller, which started
 * it for a result with the extras TYPE, ORIGIN, SCAN_MODE and SAVE_HISTORY. The result holds
 * SCAN_RESULT (a QR code's text is marked with the "#qr" prefix), SCAN_RESULT_FORMAT and the
 * caller's TYPE and ORIGIN.
 */
public final class CaptureActivity extends AppCompatActivity {

    public static final String QR_PREFIX = "#qr";

    private final CameraManager cameraManager = new CameraManager();
    /**
     * One reader serves the whole activity, so the hints set in onCreate apply to every decode;
     * decodeWithState uses those stored hints instead of taking new ones.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private TextView statusView;
    private View resultView;
    private TextView contentsTextView;
    private Button buttonResult;
    /**
     * Copied from the starting intent and sent back unchanged, so the caller can tell which
     * request a result answers.
     */
    private String type;
    private String origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        statusView = (TextView) findViewById(R.id.status_view);
        resultView = findViewById(R.id.result_view);
        contentsTextView = (TextView) findViewById(R.id.contents_text_view);
        buttonResult = (Button) findViewById(R.id.button_result);
        Intent intent = getIntent();
        type = intent.getStringExtra("TYPE");
        origin = intent.getStringExtra("ORIGIN");
        if (type != null) {
            setTitle(type);
        }
        // POSSIBLE_FORMATS restricts the reader to the listed formats, and TRY_HARDER makes it
        // spend more time looking for a code in exchange for accuracy.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides any earlier result and resets the status before a new attempt.
        resultView.setVisibility(View.GONE);
        statusView.setText(R.string.msg_default_status);
        // A null frame leaves the default status showing with no decode attempt.
        Bitmap frame = cameraManager.takeFrame();
        if (frame != null) {
            decode(frame);
        }
    }

    private void decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // getPixels copies the frame as one ARGB int per pixel, row after row with a stride equal
        // to the width, so a 640x480 frame needs 307200 ints; RGBLuminanceSource turns them into
        // grey levels and HybridBinarizer into black and white.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            handleDecode(reader.decodeWithState(bitmap));
        } catch (NotFoundException e) {
            statusView.setText(R.string.msg_scan_not_found);
        } finally {
            // reset runs after both success and failure.
            reader.reset();
        }
    }

    public void handleDecode(Result rawResult) {
        // The handler chooses the title, the contents text and the buttons for this result.
        final ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(this, rawResult);
        statusView.setText(resultHandler.getDisplayTitle());
        contentsTextView.setText(resultHandler.getDisplayContents());
        resultView.setVisibility(View.VISIBLE);
        // Only the first button is shown and wired, even if the handler offers more.
        if (resultHandler.getButtonCount() > 0) {
            buttonResult.setText(resultHandler.getButtonText(0));
            buttonResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultHandler.handleButtonPress(0);
                }
            });
        }
        // returnResult finishes the activity in the same call, so the panel filled above is
        // visible at most briefly.
        returnResult(rawResult);
    }

    private void returnResult(Result rawResult) {
        String contents = rawResult.getText();
        // A QR code holding ABC is returned as #qrABC, while an EAN-13 code comes back as its
        // digits alone; the caller strips QR_PREFIX to get a QR code's text.
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            contents = QR_PREFIX + contents;
        }
        // The reply carries the starting intent's action, which may be null.
        Intent intent = new Intent(getIntent().getAction());
        intent.putExtra("SCAN_RESULT", contents);
        intent.putExtra("SCAN_RESULT_FORMAT", rawResult.getBarcodeFormat().toString());
        intent.putExtra("TYPE", type);
        intent.putExtra("ORIGIN", origin);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A cancelled scan returns no data, so TYPE and ORIGIN do not come back with it.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
