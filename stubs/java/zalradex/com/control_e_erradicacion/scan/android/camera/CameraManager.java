/*
 * Stand-in for the device camera that the scan screen reads codes from (no camera here): the next
 * picture the camera would see is set with setNextFrame, and the scan screen takes it once.
 */
package zalradex.com.control_e_erradicacion.scan.android.camera;

import android.graphics.Bitmap;

public final class CameraManager {

    private static Bitmap nextFrame;

    public static synchronized void setNextFrame(Bitmap frame) {
        nextFrame = frame;
    }

    public synchronized Bitmap takeFrame() {
        Bitmap frame = nextFrame;
        nextFrame = null;
        return frame;
    }
}
