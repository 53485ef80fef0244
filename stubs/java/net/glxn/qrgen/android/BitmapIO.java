/*
 * Stand-in for QRGen's Android module (net.glxn.qrgen:android, not served by any registry): writes
 * a bitmap in the named image type (PNG, JPG, otherwise BMP) to a file or a stream.
 */
package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapIO {

    private BitmapIO() {
    }

    public static boolean write(Bitmap image, String imageFormat, OutputStream out) throws IOException {
        String format = imageFormat == null ? "" : imageFormat.toUpperCase();
        if (format.equals("PNG")) {
            return image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else if (format.equals("JPG") || format.equals("JPEG")) {
            return image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return BmpUtil.save(image, out);
    }

    public static boolean write(Bitmap image, String imageFormat, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            return write(image, imageFormat, out);
        }
    }
}
