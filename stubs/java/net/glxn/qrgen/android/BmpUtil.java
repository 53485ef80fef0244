/*
 * Stand-in for QRGen's Android module (net.glxn.qrgen:android, not served by any registry): writes
 * a bitmap as a 24-bit uncompressed BMP file.
 */
package net.glxn.qrgen.android;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

public class BmpUtil {

    private BmpUtil() {
    }

    public static boolean save(Bitmap bitmap, OutputStream out) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowSize = (width * 3 + 3) & ~3;
        int imageSize = rowSize * height;
        byte[] data = new byte[54 + imageSize];
        data[0] = 'B';
        data[1] = 'M';
        putInt(data, 2, data.length);
        putInt(data, 10, 54);
        putInt(data, 14, 40);
        putInt(data, 18, width);
        putInt(data, 22, height);
        data[26] = 1;
        data[28] = 24;
        putInt(data, 34, imageSize);
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, height - 1 - y, width, 1);
            int offset = 54 + y * rowSize;
            for (int x = 0; x < width; x++) {
                data[offset++] = (byte) pixels[x];
                data[offset++] = (byte) (pixels[x] >> 8);
                data[offset++] = (byte) (pixels[x] >> 16);
            }
        }
        out.write(data);
        return true;
    }

    private static void putInt(byte[] data, int at, int value) {
        data[at] = (byte) value;
        data[at + 1] = (byte) (value >> 8);
        data[at + 2] = (byte) (value >> 16);
        data[at + 3] = (byte) (value >> 24);
    }
}
