/*
 * Turns an image URL into a downsampled bitmap, and reads a photo's EXIF orientation as degrees of
 * rotation. The download opens two connections: the first reads only the image size, and the
 * second decodes the pixels with a sample size computed from that size.
 */
package zalradex.com.control_e_erradicacion.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageDownloader {

	private static final String LOG_TAG = "VESPA_VELUTINA_UTIL_IMGD";

	public static Bitmap getImageBitmap(String imageUrl) 
	{
		// The default target size is 350 wide by 590 high.
		return getImageBitmap(imageUrl, 350, 590);
	}

	@SuppressLint("LongLogTag")
	public static Bitmap getImageBitmap(String imageUrl, int reqWidth, int reqHeight) 
	{
		Bitmap bitmap = null;

		try {

			URL url = new URL(imageUrl);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A bounds-only decode fills in outWidth and outHeight and returns no bitmap. The
			// stream is used up, so the URL is opened again for the real decode.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			is.close();
			options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
			options.inJustDecodeBounds = false;

			url = new URL(imageUrl);
			conn = url.openConnection();
			conn.connect();
			is = conn.getInputStream();
			bis = new BufferedInputStream(is);

			bitmap = BitmapFactory.decodeStream(bis, null, options);
			bis.close();
			is.close();

		} catch (IOException e) {
			// An IOException in either pass returns null, because the first pass never produces a
			// bitmap.
			Log.e(LOG_TAG, "Error getting bitmap", e);
		}
		return bitmap;
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) 
	{
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// An image that already fits in both dimensions keeps a sample size of 1.
		if (height > reqHeight || width > reqWidth) {

			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// The smaller ratio is kept, so the result is never sampled smaller than the target in
			// both dimensions. For 1000x1000 against 350x590, the ratios are height round(1.69)=2
			// and width round(2.86)=3, giving 2.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}


	/**
	 * Obtiene orientacion de imagen desde metada
	 * @param image_absolute_path
	 * @return
	 */
	public static int getCameraPhotoOrientation(String image_absolute_path){
		// A missing tag falls back to ORIENTATION_NORMAL. Other values and any exception leave the
		// result at 0.
		int rotate = 0;
		try {
			File imageFile = new File(image_absolute_path);

            ExifInterface exif = new ExifInterface(
            imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
 
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
            }

		} catch (Exception e) {
			e.printStackTrace();
		}               


		return rotate;
	}
}
