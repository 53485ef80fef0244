/*
 * Renders a ZXing BitMatrix into an ARGB_8888 Bitmap, one pixel per module, using the on and off
 * colours of a qrgen MatrixToImageConfig, and can then save it. The file and stream writers build
 * the bitmap with toBitmap and pass it to qrgen's BitmapIO.write. They turn a false result from
 * that call into an IOException. Overloads without a config share one static default config.
 */
package zalradex.com.control_e_erradicacion.util.qr;

import android.graphics.Bitmap;

import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class MatrixToImageWriter {
    private static final net.glxn.qrgen.android.MatrixToImageConfig DEFAULT_CONFIG = new net.glxn.qrgen.android.MatrixToImageConfig();

    /**
     * Private, so the class is used only through its static methods.
     */
    private MatrixToImageWriter() {
    }

    public static Bitmap toBitmap(final BitMatrix matrix) {
        return toBitmap(matrix, DEFAULT_CONFIG);
    }

    public static Bitmap toBitmap(BitMatrix matrix, final net.glxn.qrgen.android.MatrixToImageConfig config) {
        final int onColor = config.getPixelOnColor();
        final int offColor = config.getPixelOffColor();
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        // The pixel buffer is row-major with no padding. For a 21x21 matrix it holds 441 ints, and
        // module (3,2) lands at index 2*21+3 = 45.
        final int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? onColor : offColor;
            }
        }

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because rows follow each other directly in the buffer.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }

    public static void writeToFile(final BitMatrix matrix, final String imageFormat, final File file) throws IOException {
        writeToFile(matrix, imageFormat, file, DEFAULT_CONFIG);
    }

    public static void writeToFile(final BitMatrix matrix, final String imageFormat, final File file, final net.glxn.qrgen.android.MatrixToImageConfig config)
            throws IOException {
        final Bitmap image = toBitmap(matrix, config);
        // Failure is reported by a false return rather than an exception, so it is converted here
        // into an IOException that names the format and file.
        if (!net.glxn.qrgen.android.BitmapIO.write(image, imageFormat, file)) {
            throw new IOException("Could not write an image of format " + imageFormat + " to " + file);
        }
    }

    public static void writeToStream(final BitMatrix matrix, final String imageFormat, final OutputStream stream) throws IOException {
        writeToStream(matrix, imageFormat, stream, DEFAULT_CONFIG);
    }

    public static void writeToStream(final BitMatrix matrix, final String imageFormat, final OutputStream stream,
                                     final net.glxn.qrgen.android.MatrixToImageConfig config) throws IOException {
        final Bitmap image = toBitmap(matrix, config);
        // Same false-to-IOException rule as the file writer, without a file name in the message.
        if (!net.glxn.qrgen.android.BitmapIO.write(image, imageFormat, stream)) {
            throw new IOException("Could not write an image of format " + imageFormat);
        }
    }

}
