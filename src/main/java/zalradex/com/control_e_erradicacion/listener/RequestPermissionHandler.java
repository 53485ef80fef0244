package zalradex.com.control_e_erradicacion.listener;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Pide permisos en tiempo de ejecución y avisa al listener del resultado. Permissions already
 * granted answer onSuccess at once; the rest are requested from the activity, whose
 * onRequestPermissionsResult must be passed on to this handler.
 */
public class RequestPermissionHandler {

    private int requestCode;
    private RequestPermissionListener listener;

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }

    public void requestPermission(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;

        List<String> pendientes = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendientes.add(permission);
            }
        }

        if (pendientes.isEmpty()) {
            listener.onSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, pendientes.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Answers only the last request made through this handler, and only when the request code
     * matches; every permission must have been granted for onSuccess.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || listener == null) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed();
                return;
            }
        }
        // An empty result means the request was interrupted, which Android reports as not granted.
        if (grantResults.length > 0) {
            listener.onSuccess();
        } else {
            listener.onFailed();
        }
    }
}
