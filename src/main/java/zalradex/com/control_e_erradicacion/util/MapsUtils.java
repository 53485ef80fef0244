package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import zalradex.com.control_e_erradicacion.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captura y envio del mapa: guarda la instantanea como PNG y la comparte con otra aplicacion.
 */
public class MapsUtils {

    /** Guarda la captura en la carpeta de imagenes propia de la app; null si no se puede escribir. */
    public static Uri getLocalBitmapUri(Activity activity, Bitmap snapshot, String timeStamp) {
        File dir = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "mapa_" + timeStamp + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            snapshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void shareMap(Activity activity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name));
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.alert_message_share_send_to)));
    }
}
