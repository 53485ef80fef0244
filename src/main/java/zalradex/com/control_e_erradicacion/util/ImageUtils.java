/*
 * Encodes text into a barcode bitmap with ZXing. Both public methods build an encoding hint map
 * and share encode, which runs MultiFormatWriter and converts the resulting BitMatrix with
 * MatrixToImageWriter. They differ only in whether a QR error-correction level is passed.
 */
package zalradex.com.control_e_erradicacion.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import zalradex.com.control_e_erradicacion.util.qr.MatrixToImageWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws hive and harvest codes (QR or bar codes) as bitmaps.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        // No error level is passed, so the writer's default applies.
        return encode(contents, format, width, height, hints(contents, null));
    }

    /**
     * errorLevel is a QR error correction level name: L, M, Q or H.
     */
    public static Bitmap encodeAsBitmapGen(String contents, BarcodeFormat format, int width, int height, String errorLevel) throws WriterException {
        return encode(contents, format, width, height, hints(contents, errorLevel));
    }

    private static Map<EncodeHintType, Object> hints(String contents, String errorLevel) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 is requested only when some char is above 0x7F; pure ASCII text uses the writer's
        // default character set.
        if (contents != null && !isAscii(contents)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        if (errorLevel != null && !errorLevel.isEmpty()) {
            // valueOf is case-sensitive: a name other than L, M, Q or H throws
            // IllegalArgumentException here, before encode's try block.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(errorLevel));
        }
        return hints;
    }

    private static Bitmap encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, Object> hints) throws WriterException {
        // Null or empty contents return a null bitmap instead of throwing, so callers must handle
        // null.
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (IllegalArgumentException e) {
            // The writer signals unsupported formats or contents it cannot encode with
            // IllegalArgumentException; wrapping it lets callers catch only WriterException.
            throw new WriterException(e);
        }
        return MatrixToImageWriter.toBitmap(matrix);
    }

    private static boolean isAscii(String contents) {
        for (int i = 0; i < contents.length(); i++) {
            // "ñ" is 0xF1, so any text containing it counts as non-ASCII.
            if (contents.charAt(i) > 0x7F) {
                return false;
            }
        }
        return true;
    }
}
