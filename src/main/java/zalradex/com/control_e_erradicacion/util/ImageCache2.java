/*
 * Saves bitmaps as PNG files in the app's internal files directory and reads them back, keyed by a
 * relative file name. Every operation holds one static lock, so threads cannot interleave a write
 * with a read or delete. init must run first, because put, get and the log messages all use dir.
 * exist and remove look files up through Context.getFileStreamPath in that same directory.
 */
package zalradex.com.control_e_erradicacion.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCache2 {

	private static final String LOG_TAG = "VESPA_IMGCACHE2";

	private static File dir;
	private static Object lock = new Object();
	private static boolean inited = false;

	public static void init(Context context) {
		synchronized (lock) {
			// Only the first call sets dir. Later calls with any context have no effect.
			if(!inited) {
				dir = context.getFilesDir();
				inited = true;
			}
		}
	}

	public static boolean exist(String path, Context context) {
		synchronized (lock) {
			File file = context.getFileStreamPath(path);
			if(file.exists())
				return true;
			else {
				Log.i(LOG_TAG, "El archivo " + path + " no existe en " + dir.getPath());
				return false;
			}
		}
	}
	
	public static void put(String path, Bitmap bmp, Context context) {
		synchronized (lock) {
			// A null bitmap writes nothing. File errors are printed and not thrown, so callers
			// cannot tell whether the write succeeded.
			if (bmp!=null) {
				FileOutputStream out;
				try {
					out = new FileOutputStream(new java.io.File(dir.getPath()+"/"+path));
					bmp.compress(Bitmap.CompressFormat.PNG, 9, out);
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}	

	public static Bitmap get(String path, Context context) {
		synchronized (lock) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Returns null when the file is missing or cannot be decoded.
			Bitmap bitmap = BitmapFactory.decodeFile(dir.getPath() + "/" + path, options);
			return bitmap;
		}
	}

	public static void remove(String path, Context context) {
		synchronized (lock) {
			File file = context.getFileStreamPath(path);
			if(file.exists())
				file.delete();
			else
				Log.i(LOG_TAG, "El archivo " + path + " no existe en " + dir.getPath());
		}
	}
	
}
