/*
 * Helpers for attachments: reading and writing images in one external-storage folder, turning
 * content URIs into files through MediaStore, building thumbnails and downsampled bitmaps,
 * formatting sizes, mapping MIME types, and showing picker and viewer dialogs.
 * getBitmapFromImageWithName, setPic and copyImageBitmapInYambingFile all resolve names against
 * imagesDirectory. The picker dialog lives in one static field, so showDialog and closeDialog act
 * on a single shared instance. The image viewers load bitmaps on a background thread and post them
 * to the view for display on the UI thread.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Attachment;
import zalradex.com.control_e_erradicacion.model.adapters.AttachmentsGridButtonAdapter;
import zalradex.com.control_e_erradicacion.view.TouchImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AttachmentUtil {

    /* CONSTANTES DE UNIDADES DE TAMAÑO */
    private static final int KBYTES = 1024;
    /**
     * Sizes from this value upward are shown in MB instead of KB, so 102400 bytes already shows as
     * 0.10 MB.
     */
    private static final int HUNDRED_KBYTES = 100 * KBYTES;
    private static final int MBYTES = KBYTES * KBYTES;

    /* UBICACIONES DE LOS ARCHIVOS */
    public static final String imagesDirectoryMarketplace = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/"
            + "GreenFernLabs/" + "SuiteBNA" + "/media/marketplace"
            + "/attachments";
    /**
     * Built once at class load from the external storage root.
     */
    public static final String imagesDirectory = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/"
            + "RiverStudio/" + "VespaVelutina" + "/media/avisos"
            + "/attachments";
    public static final String videosDirectory = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/DCIM/Camera";
    public static String urlAttachmentSDCAR = "/storage/extSdCard/DCIM/Camera";
    public static String urlBody = "http://";

    /**
     * Only the latest picker is tracked: a second showDialog replaces the reference, and
     * closeDialog then dismisses only that one.
     */
    private static AlertDialog attachmentsDialog = null;


    /**
     * The name is resolved inside imagesDirectory and decoded at full size; a missing or
     * unreadable file gives null.
     */
    public static Bitmap getBitmapFromImageWithName(String fileName) {
        File mediaStorageDir = new File(AttachmentUtil.imagesDirectory);
        String path = new File(mediaStorageDir, "/" + fileName).getAbsolutePath();
        return BitmapFactory.decodeFile(path);
    }

    public static void showDialog(final Activity activity, final AttachmentsGridButtonsOnClickListener.OnAttachmentsCreationListener attachmentsCreationListener, String key) {
        // The old reference is cleared before building, so a dialog already showing is no longer
        // reachable through closeDialog.
        attachmentsDialog = null;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.mydialogo, (ViewGroup) activity.findViewById(R.id.layout_rootp));
        GridView gv = (GridView) layout.findViewById(R.id.gridview);
        // The adapter gets the caller's listener and key, so taps on the grid buttons reach the
        // caller through that listener.
        gv.setAdapter(new AttachmentsGridButtonAdapter(activity, attachmentsCreationListener, key));


        AlertDialog.Builder build = new AlertDialog.Builder(activity, R.style.AppTheme_Dark_Dialog);
        // Back presses and outside taps don't close it, so it has to be dismissed in code, for
        // example through closeDialog.
        build.setCancelable(false);
        build.setView(layout);


        attachmentsDialog = build.create();
        attachmentsDialog.show();
    }

    public static void closeDialog() {

        // Calling this with no dialog, or one already hidden, does nothing; the reference is
        // cleared only after a dismiss.
        if (attachmentsDialog != null && attachmentsDialog.isShowing()) {
            attachmentsDialog.dismiss();
            attachmentsDialog = null;
        }

    }

    public static void galleryAddPic(String rute, Context context) {
        // A media scan broadcast for the path makes the file show up in gallery apps; the path
        // isn't checked for existence.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(rute);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Reads the DATA column of the first row for the URI and wraps that path in a File. An empty
     * result or any exception, such as a null cursor or a missing column, gives null.
     */
    public static File convertImageUriToFile(Uri imageUri, Activity activity) {
        Cursor cursor = null;
        File fileImagen = null;

        try {

            /*********** Which columns values want to get *******/
            String[] proj = {
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.ORIENTATION
            };

            // managedQuery hands the cursor to the activity, which closes it with its own
            // lifecycle when a row is found.
            cursor = activity.managedQuery(
                    imageUri,         //  Get data for specific image URI
                    proj,             //  Which columns to return
                    null,             //  WHERE clause; which rows to return (all rows)
                    null,             //  WHERE clause selection arguments (none)
                    null              //  Order-by clause (default order)
            );

            //  Get Query Data

            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

            if (cursor.moveToFirst()) {

                String thumbImageID = cursor.getString(columnIndexThumb);

                String thumbImagePath = cursor.getString(columnIndex);
                fileImagen = new File(thumbImagePath);

            } else {
                // With no row, the cursor is taken back from the activity before closing, so the
                // activity won't touch a closed cursor later.
                activity.stopManagingCursor(cursor);
                cursor.close();
            }
        } catch (Exception e) {
            if (cursor != null) {
                activity.stopManagingCursor(cursor);
                cursor.close();
            }
            return null;
        }
        return fileImagen;
    }

    /**
     * Writes the bitmap as a JPEG into imagesDirectory, named from the given prefix and the
     * current time in milliseconds, e.g. prefix IMG_ at time 12345 gives IMG_12345.jpg, then has
     * it scanned into the gallery.
     */
    public static File copyImageBitmapInYambingFile(Bitmap fileImage, Context context, String extencion) throws IOException {
        Bitmap dst = Bitmap.createScaledBitmap(fileImage, fileImage.getWidth(), fileImage.getHeight(), false);
        File mediaStorageDir = new File(AttachmentUtil.imagesDirectory);
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // Create a media file name
        File mediaFile = new File(mediaStorageDir, extencion + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // The scan request is sent after the JPEG is written and closed, so the scanner sees the
        // whole file.
        mediaFile.createNewFile();

        //Code compress write fill
        FileOutputStream oStream = new FileOutputStream(mediaFile);
        // The stream is flushed and closed before the scan request, so the scanner reads the whole
        // file.
        dst.compress(Bitmap.CompressFormat.JPEG, 80  /*ignored for PNG*/, oStream);
        oStream.flush();
        oStream.close();
        galleryAddPic(mediaFile.getAbsolutePath(), context);

        // Both bitmaps are recycled here, so the caller must not use fileImage after this returns.
        fileImage.recycle();
        dst.recycle();
        return mediaFile;
    }

    /**
     * Same path lookup as convertImageUriToFile, but through ContentResolver.query, so the cursor
     * is unmanaged and closed in finally; no row or an exception gives null.
     */
    public static File convertVideoUriToFile(Uri videoUri, Activity activity) {


        Cursor cursor = null;
        File fileImage = null;

            try {
                /*********** Which columns values want to get *******/
                String[] proj = {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Video.VideoColumns.ALBUM
                };

                cursor = activity.getContentResolver().query(
                        videoUri,         //  Get data for specific image URI
                        proj,             //  Which columns to return
                        null,             //  WHERE clause; which rows to return (all rows)
                        null,             //  WHERE clause selection arguments (none)
                        null              //  Order-by clause (default order)
                );

                //  Get Query Data

                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int columnIndexThumb = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.ALBUM);

                if (cursor.moveToFirst()) {
                    String thumbImageID = cursor.getString(columnIndexThumb);

                    String thumbImagePath = cursor.getString(columnIndex);
                    fileImage = new File(thumbImagePath);
                }


        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fileImage;
    }

    /**
     * Metodo que asigna los valores de un tamaño que se pase en la unidad indicada
     *
     * @param size       Tamaño del archivo
     * @param sizeValue  TextView que contiene el valor del tamaño
     * @param sizeUnitTV TextView que contiene la unidad en la que se encuentra el tamaño
     */
    public static void adjustAttachmentLength(int size, TextView sizeValue, TextView sizeUnitTV) {
        adjustAttachmentLength((float) size, sizeValue, sizeUnitTV);
    }

    /**
     * Metodo que asigna los valores de un tamaño que se pase en la unidad indicada
     *
     * @param size       Tamaño del archivo
     * @param sizeValue  TextView que contiene el valor del tamaño
     * @param sizeUnitTV TextView que contiene la unidad en la que se encuentra el tamaño
     */
    public static void adjustAttachmentLength(float size, TextView sizeValue, TextView sizeUnitTV) {
        // Example: 500 shows 500.00 Bytes, 2048 shows 2.00 KB, 150000 shows 0.14 MB; String.format
        // uses the default locale, so the decimal mark may be a comma.
        String sizeUnit = "";
        float lengthValue = 0;

        if (size < KBYTES) {
            sizeUnit = " Bytes";
            lengthValue = size;
        } else if (KBYTES <= size && size < HUNDRED_KBYTES) {
            sizeUnit = " KB";
            lengthValue = size / KBYTES;
        } else if (size >= HUNDRED_KBYTES) {
            sizeUnit = " MB";
            lengthValue = size / MBYTES;
        }

        // Either view may be null; only the non-null ones are set.
        if (sizeValue != null) {
            sizeValue.setText(String.format("%.2f", lengthValue));
        }
        if (sizeUnitTV != null) {
            sizeUnitTV.setText(sizeUnit);
        }
    }

    /**
     * Obtiene cual es la extensión de un fichero dado su Mime Type
     *
     * @param mimeType mimeType Tipo Mime Type del archivo
     * @return Extensión del archivo
     */
    public static String getFileExtension(String mimeType) {
        // MimeTypeMap gives null for a MIME type it has no extension for.
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /**
     * Obtiene el Mime Type de un fichero dado su File
     *
     * @param fichero Fichero
     * @return Tipo Mime Type del archivo
     */
    public static String getFileMimeType(File fichero) {
        // The path must contain a dot, as lastIndexOf returns -1 otherwise and substring then
        // throws. Example: /sdcard/a/photo.jpg gives .jpg, reduced to jpg, then image/jpeg; an
        // unknown extension gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fichero.getAbsolutePath().substring(fichero.getAbsolutePath().lastIndexOf('.')));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getLastImagePath(Activity activity){
        final String[] imageColumns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
        // Sorting by _ID descending puts the most recently inserted image first.
        final String imageOrderBy = MediaStore.Images.Media._ID+" DESC";
        final String imageWhere = null;
        final String[] imageArguments = null;
        Cursor imageCursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, imageArguments, imageOrderBy);
        // An empty image store gives null.
        if (imageCursor.moveToFirst()){
            String image_path =  new String(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            activity.stopManagingCursor(imageCursor);
            imageCursor.close();
            return  image_path;
        }else{
            return  null;
        }
    }

    /**
     * Devolvemos un ArrayList con todos los ficheros tipo Bitmap de la carpeta 'Yambing' de la tarjeta externa SDCARD
     */
    public static ArrayList<String> fetchFileListAttachmentsSdcar(){
        //Declaramos nuestra variable File que tendra el directorio a buscar.
        File directory = Environment.getExternalStorageDirectory();
        // Prefers the Yambing folder at the storage root; if it doesn't exist, the root itself is
        // listed.
        String path = directory.getAbsolutePath()+"/Yambing"+"/";
        File yambingDirectory = new File(path);
        if (yambingDirectory.exists()) {
            directory = yambingDirectory;
        }
        ArrayList<String> imagenes = new ArrayList<>();
        if (directory.exists()){
            // listFiles gives null on an I/O error or when the path is not a directory.
            File archivos[] = directory.listFiles();
            if (archivos!=null){
                for (int x=0;x<archivos.length;x++){
                    File archivo = archivos[x];
                    String name = archivo.getName();
                    // Only all-lowercase or all-uppercase extensions match, so photo.Jpg is
                    // skipped.
                    if(name.endsWith(".png") || name.endsWith(".PNG") || name.endsWith(".jpg") || name.endsWith(".JPG")
                            || name.endsWith(".gif") || name.endsWith(".GIF")) {
                        // Only names are kept, so callers must join them with whichever folder was
                        // listed, Yambing or the root.
                        imagenes.add(archivo.getName());
                    }
                }
            }
        }
        return imagenes;
    }

    /**
     * Decodes twice: first only the bounds, then the pixels with a sample size that shrinks the
     * image toward the view's size. Example: a 4000x3000 photo in a 1000x500 view gives min(4, 6)
     * = 4, decoded at 1000x750.
     */
    public static Bitmap setPic(ImageView mImageView, String imagen) {

        int targetW = mImageView.getWidth();
        int targetH = mImageView.getHeight();

        // Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        File mediaStorageDir = new File(AttachmentUtil.imagesDirectory);
        File file = new File(mediaStorageDir, "/"+imagen);
        BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int scaleFactor = 1;
        // A view not yet laid out has width or height 0, so the image is decoded at full size; a
        // photo smaller than the view gives 0, which the decoder treats as 1.
        if ((targetW > 0) && (targetH > 0)) {
            scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        }

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        return BitmapFactory.decodeFile(file.getAbsolutePath(), bmOptions);
    }

    /**
     * Entries that raise JSONException are logged and skipped, so the list can be shorter than the
     * array; a null array gives null, not an empty list.
     */
    public static List<Attachment> getAttachmentsFromJSONArray(JSONArray attachments) {
        if (attachments != null) {
            List<Attachment> result = new ArrayList<>();
            for (int i = 0; i < attachments.length(); i++) {
                try {
                    result.add(new Attachment(attachments.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Obtiene cual es el icono por defecto para un tipo de fichero
     * @param type Tipo de fichero
     * @return ID del recurso drawable
     */
    public static int getDefaultIconFromType(String type) {
        int res = R.drawable.imagen_no_disponible;
        if (type != null) {
            // image matches any type starting with image, even without a slash, while audio and
            // video need the slash; null and other types keep the image-not-available icon.
            if (type.startsWith("image")) {
                res = R.drawable.jpg_icon;
            } else if(type.startsWith("audio/")) {
                res = R.drawable.audio_file;
            } else if(type.startsWith("video/")) {
                res = R.drawable.videofile;
            }
        }
        return res;
    }

    /**
     * Does nothing if path or type is null. Otherwise it checks that some activity can handle
     * ACTION_VIEW for the file and type, because startActivity throws ActivityNotFoundException
     * when none can, and shows an alert instead.
     */
    public static void openAttachment(Context context, String path, String type) {
        if (path != null && type != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), type);
            PackageManager pm = context.getPackageManager();

            List<ResolveInfo> appList =
                    pm.queryIntentActivities(intent, 0);
            boolean isIntentSafe = appList.size() > 0;

            if (isIntentSafe){
                context.startActivity(intent);
            } else {
                Util.showAlert(context, "Abriendo archivo", "No tiene aplicacion para abrir este tipo de fichero");
            }
        }
    }

    /**
     * Full-screen viewer: a resource id above 0 is shown at once, then url, if given, is loaded in
     * the background and replaces it when a bitmap comes back.
     */
    public static void openDialog(final Context context, int resource, final String url){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image_viewer);

        final TouchImageView image = (TouchImageView) dialog.findViewById(R.id.imageView_imageViewerDialog_image);
        if (resource > 0) {
            image.setImageResource(resource);
        }
        if (url != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bm = null;
                    File file = new File(url);
                    if (file.exists()) {
                        // A local file is tried first and downsampled by decodeFile; a download is
                        // tried only when the file is absent and a network is available.
                        bm = decodeFile(file);
                    } else if(Util.checkNetwork(context)) {
                        bm = ImageDownloader.getImageBitmap(url);
                    }

                    if (bm != null) {
                        final Bitmap finalBm = bm;
                        // Views may only be changed on the UI thread, so the bitmap is posted to
                        // the image view rather than set from the worker.
                        image.post(new Runnable() {
                            public void run() {
                                image.setImageBitmap(finalBm);
                            }
                        });
                    }
                }
            }).start();
        }

        dialog.show();

        Button salir = (Button) dialog.findViewById(R.id.button1_imageViewerDialog_salir);
        salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same viewer as openDialog, but url is always downloaded, with no local file or network check
     * first.
     */
    public static void openDialogFollow(final Activity context, int resource, final String url){
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_image_viewer);
        final TouchImageView image = (TouchImageView) dialog.findViewById(R.id.imageView_imageViewerDialog_image);
        if (resource > 0) {
            image.setImageResource(resource);
        }

        if (url != null) {
            new Thread(new Runnable() {
                public void run() {
                    Bitmap bm = ImageDownloader.getImageBitmap(url);
                    if (bm != null) {
                        final Bitmap finalBm = bm;
                        image.post(new Runnable() {
                            public void run() {
                                image.setImageBitmap(finalBm);

                            }
                        });
                    }
                }
            }).start();
        }

        dialog.show();

        Button salir = (Button) dialog.findViewById(R.id.button1_imageViewerDialog_salir);

        salir.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Finds the MediaStore _ID whose DATA column equals the exact path, then fetches the
     * MICRO_KIND thumbnail for that id; a path the media store hasn't indexed gives null.
     */
    public static Bitmap getThumbnail(ContentResolver cr, String imagePath) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media._ID};

        // if we know the id, otherwise see above
        String selection = MediaStore.Images.Media.DATA + "=?";
        String[] selectionArgs = new String[] {imagePath};
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {

                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The cursor is closed before the thumbnail call, as only the id is needed from
                // it.
                cursor.close();

                Bitmap miniThumb = MediaStore.Images.Thumbnails.getThumbnail(cr, id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);

                return miniThumb;

            }
            cursor.close();
        }
        return null;
    }

    public static Bitmap getVideoThumbnail(String videoPath){
        Bitmap bitmap = null;
        if (videoPath!=null) {
            // Grabs a MINI_KIND frame from the video; this is null when no frame can be read.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            Matrix matrix = new Matrix();
            if (bitmap != null) {
                // With an identity matrix and full bounds this yields a bitmap of the same size
                // and content.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        return bitmap;
    }

    /**
     * Image types go through MediaStore and video types through a frame grab; zip, pdf, apk and
     * every other type give null. type must be non-null whenever the path is.
     */
    public static Bitmap getAttachmentThumbnail(Context context, Attachment currentAttachment) {

        if (currentAttachment != null) {
            String path = currentAttachment.getFile_path();
            if (path != null) {
                String type = currentAttachment.getType();
                if (type.startsWith("image/")) {
                    return getThumbnail(context.getContentResolver(), path);
                } else if (type.startsWith("video/")) {
                    return getVideoThumbnail(path);
                } else if (type.equals("application/zip")) {
                } else if (type.equals("application/pdf")) {
                } else if (type.equals("application/vnd.android.package-archive")) {
                }
            }
        }
        return null;
    }

    /**
     * Metodo para decodificar y reducir el tamaño de un fichero para convetirlo en un objeto Bimap
     * @param file Fichero a decodificar
     * @return Objeto Bitmap con la imagen reducida
     */
    public static Bitmap decodeFile(File file){
        // Reads the bounds, then doubles scale while both dimensions halved at that scale stay at
        // least 600. Example: 4000x3000 goes to 2 (2000, 1500), then 4 (1000, 750), then stops
        // because 500 is under 600, so it is decoded at 1000x750. A missing file throws
        // FileNotFoundException, logged, and gives null.
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            try {
                BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
            } finally {
                boundsStream.close();
            }
            final int REQUIRED_SIZE = 600;
            int scale = 1;
            while (boundsOptions.outWidth / scale / 2 >= REQUIRED_SIZE
                    && boundsOptions.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            // A fresh stream is opened because the bounds pass has already read the first one.
            FileInputStream decodeStream = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
            } finally {
                decodeStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
