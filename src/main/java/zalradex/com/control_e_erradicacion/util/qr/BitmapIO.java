/*
 * Writes an Android Bitmap to a stream or file. It uses PNG or JPEG compression at quality 80 when
 * the format string equals the matching qrgen ImageType constant, and otherwise hands the bitmap
 * to qrgen's BmpUtil.save. The File overload opens a stream and reuses the stream overload.
 */
package zalradex.com.control_e_erradicacion.util.qr;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import net.glxn.qrgen.core.image.ImageType;

public class BitmapIO {
    public static boolean write(Bitmap image, String imageFormat, OutputStream ops) throws IOException {
        if (imageFormat.equals(ImageType.PNG)) {
            return image.compress(Bitmap.CompressFormat.PNG, 80, ops);
        } else if (imageFormat.equals(ImageType.JPG)) {
            return image.compress(Bitmap.CompressFormat.JPEG, 80, ops);
        } else {
            return net.glxn.qrgen.android.BmpUtil.save(image, ops);
        }
    }

    public static boolean write(final Bitmap image, final String imageFormat, final File file) throws IOException {
        FileOutputStream ops = null;
        try {
            ops = new FileOutputStream(file);
            return write(image, imageFormat, ops);
        } finally {
            // The stream is flushed and closed even when writing throws. The null check covers a
            // constructor that failed to open the file.
            if (ops != null) {
                ops.flush();
                ops.close();
            }
        }
    }
}
