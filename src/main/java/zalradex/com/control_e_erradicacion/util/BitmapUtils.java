/*
 * Decodes images at a reduced size and crops them to a centred 3:4 portrait area scaled to a
 * target size. It can also stamp a centred text band along the bottom of a bitmap, and insert
 * bitmaps into the media store. The decodeImage… helpers chain a sampled decode, cutBitmap and,
 * when text is given, a drawText… call. That call draws on a mutable copy of the sampled,
 * uncropped bitmap, so results with text keep the decoded size. Each text helper lays out a
 * TextView at the bitmap's width and draws its drawing cache at the bottom edge.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Finds the largest power of two that keeps both half-dimensions, divided by it, above the
     * requested size. Images already within the requested size get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Example for a 4000x3000 image and a 230x50 request: halves of 2000 and 1500 pass at 1,
        // 2, 4 and 8. At 16, 2000/16 = 125 is not above 230, so the loop stops and returns 16.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // calculate samplesize as powers of 2.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(File file,
                                                     int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. The second
        // decode then applies the sample size, and it returns null if the file cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * Same two-pass sampled decode as the file version, but it reads a drawable resource.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
                                                         int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static Bitmap cutBitmap(Bitmap bitmap, int widthTarget, int heightTarget) {


        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The height a 3:4 portrait of the full width would need. If the image is not that tall,
        // the width is trimmed instead.
        int heightFor43 = (4 * width) / 3;
        int heightToUse, widthToUse;

        // Crop a centered 3:4 region before scaling to the target size
        if(heightFor43 >= height) {
            HLog.d("Caso 1");
            // Example: 250x188 gives heightFor43 = 333 >= 188, so the crop is 141x188, starting at
            // x = 125 - 70 = 55 and y = 0.
            widthToUse = (height*3/4);
            heightToUse = height;

        } else{
            HLog.d("Caso 2");
            widthToUse = width;
            // Example: 300x500 gives heightFor43 = 400 < 500, so the crop is 300x400, starting at
            // y = 250 - 200 = 50.
            heightToUse = (width*4/3);
        }

        HLog.d("Dims:widthToUse:" + widthToUse + " heightToUse:" + heightToUse);

        // X and Y are scaled separately, so the 3:4 crop is stretched to exactly the target size,
        // for example 230x50.
        float scaleX = ((float) widthTarget) / ((float) widthToUse);
        float scaleY = ((float) heightTarget) / ((float) heightToUse);

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleX, scaleY);

        int sourceX = (width / 2) - (widthToUse / 2);
        int sourceY = (height / 2) - (heightToUse / 2);

        HLog.d("Dims:sourceX:" + sourceX + " sourceY:" + sourceY);

        // The last argument turns on filtering while the matrix scales the cropped area.
        return Bitmap.createBitmap(bitmap, sourceX, sourceY,
                widthToUse, heightToUse, scaleMatrix, true);
    }

    /**
     * Samples toward 230x50 and crops to that size. With non-empty text, it returns the sampled
     * bitmap stamped with the text instead of the crop.
     */
    public static Bitmap decodeImageFileForRecord(Context context, File file, String text) {

        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(file, 230, 50);

        Bitmap bitmapcrop = BitmapUtils.cutBitmap(bitmap, 230, 50);
        if (!TextUtils.isEmpty(text)) {
            bitmapcrop = BitmapUtils.drawTextToBitmap(context, bitmap, text);
        }

        return bitmapcrop;

    }

    /**
     * Same flow as decodeImageFileForRecord, but the stamp is the hive or harvest label built by
     * drawTextToBitmapHiveOrHarvest.
     */
    public static Bitmap decodeImageFileForRecordHiveOrHarvest(Activity activity, Context context, File file, String text, Colmena colmena, Cosecha cosecha) {

        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(file, 230, 50);

        Bitmap bitmapcrop = BitmapUtils.cutBitmap(bitmap, 230, 50);
        if (!TextUtils.isEmpty(text)) {
            bitmapcrop = BitmapUtils.drawTextToBitmapHiveOrHarvest(activity,context, bitmap, text,colmena,cosecha);
        }

        return bitmapcrop;

    }

    public static Bitmap drawTextToBitmapHiveOrHarvest(Activity activity,Context gContext,
                                           Bitmap bitmap,
                                           String gText, Colmena colmena, Cosecha cosecha) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;



        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();




        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to muttable one
        bitmap = bitmap.copy(bitmapConfig, true);

        // The canvas draws onto the mutable copy, so the caller's bitmap is left unchanged.
        Canvas canvas = new Canvas(bitmap);

        TextView textView = new TextView(gContext);

        // 20 raw pixels, not scaled by screen density, drawn in white with a shadow in the app
        // colour.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,20);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shadow_shape);
        textView.setShadowLayer(5, 2, 2, gContext.getResources().getColor(R.color.color_vespa_ver_crema));

        textView.setGravity(Gravity.CENTER);

        StringBuilder builder = new StringBuilder();


        // The label has three lines: the record's date (or empty), the given text, and a user
        // value from Vespa. A non-null colmena wins; otherwise cosecha must be non-null because
        // its getFecha is called.
        if (colmena != null) {
            builder.append(colmena.getFecha() != null ? colmena.getFecha() : "");
            builder.append("\n");
            builder.append(gText);
            builder.append("\n");
            builder.append(Vespa.loadUserNameVespa(activity));
        } else {
            builder.append(cosecha.getFecha() != null ? cosecha.getFecha() : "");
            builder.append("\n");
            builder.append(gText);
            builder.append("\n");
            builder.append(Vespa.loadUserInSessiomEmail(activity));
        }

        textView.setText(builder);

        textView.setDrawingCacheEnabled(true);
        // Exact width and unspecified height let the text wrap to the bitmap's width while the
        // height grows with the number of lines.
        textView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        // The band's top sits at the bitmap height minus the text height. A label taller than the
        // bitmap starts above the top edge and loses its first lines.
        canvas.drawBitmap(textView.getDrawingCache(), 0, bitmap.getHeight() - textView.getMeasuredHeight(), null);
        return bitmap;
    }

    /**
     * Decodes the stream at full size without sampling, then takes the same crop-or-stamp path as
     * the file variant.
     */
    public static Bitmap decodeImageStreamForRecord(Context context, InputStream inputStream, String text) {

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

        Bitmap bitmapcrop = BitmapUtils.cutBitmap(bitmap, 230, 50);
        if (!TextUtils.isEmpty(text)) {
            bitmapcrop = BitmapUtils.drawTextToBitmap(context, bitmap, text);
        }

        return bitmapcrop;

    }

    /**
     * Stamps a single caption the same way as the hive or harvest variant.
     */
    public static Bitmap drawTextToBitmap(Context gContext,
                                          Bitmap bitmap,
                                          String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;

        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();
        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to muttable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        TextView textView = new TextView(gContext);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shadow_shape);
        textView.setShadowLayer(5, 2, 2, gContext.getResources().getColor(R.color.color_vespa_ver_crema));
        textView.setGravity(Gravity.CENTER);
        textView.setText(gText);

        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        canvas.drawBitmap(textView.getDrawingCache(), 0, bitmap.getHeight() - textView.getMeasuredHeight(), null);

        return bitmap;
    }

    /**
     * Same as drawTextToBitmap, but with 50-pixel text, for larger images.
     */
    public static Bitmap drawTextToBitmapToMap(Context gContext,
                                               Bitmap bitmap,
                                               String gText) {
        Resources resources = gContext.getResources();
        float scale = resources.getDisplayMetrics().density;



        android.graphics.Bitmap.Config bitmapConfig =
                bitmap.getConfig();


        // set default bitmap config if none
        if (bitmapConfig == null) {
            bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
        }
        // resource bitmaps are imutable,
        // so we need to convert it to muttable one
        bitmap = bitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(bitmap);

        TextView textView = new TextView(gContext);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.shadow_shape);
        textView.setShadowLayer(5, 2, 2, gContext.getResources().getColor(R.color.color_vespa_ver_crema));
        textView.setGravity(Gravity.CENTER);

        textView.setText(gText);

        textView.setDrawingCacheEnabled(true);
        textView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());

        canvas.drawBitmap(textView.getDrawingCache(), 0, bitmap.getHeight() - textView.getMeasuredHeight(), null);
        return bitmap;
    }

    /**
     * Inserts the bitmap into the shared image store under the title "Title". The result is the
     * returned content URI, or null when the insert fails.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        if (path == null) {
            return null;
        }
        return Uri.parse(path);
    }
}
