/*
 * Stand-in for QRGen's Android module (net.glxn.qrgen:android, not served by any registry): the
 * colours a code matrix is drawn with, black modules on white by default.
 */
package net.glxn.qrgen.android;

public class MatrixToImageConfig {
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;

    private final int onColor;
    private final int offColor;

    public MatrixToImageConfig() {
        this(BLACK, WHITE);
    }

    public MatrixToImageConfig(int onColor, int offColor) {
        this.onColor = onColor;
        this.offColor = offColor;
    }

    public int getPixelOnColor() {
        return onColor;
    }

    public int getPixelOffColor() {
        return offColor;
    }
}
