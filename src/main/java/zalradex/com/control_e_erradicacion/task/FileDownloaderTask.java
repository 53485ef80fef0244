/*
 * Gets an attachment into a local file on a background thread and reports to a listener on the UI
 * thread. onPreExecute announces the file name. doInBackground returns the attachment's local copy
 * if that file exists; otherwise it fetches the URL through the shared Volley queue, waits up to
 * 60 seconds and writes the bytes to a file named after the attachment. onPostExecute reports
 * either the file or a failure, and cancellation goes to onDownloadCancelled; the progress dialog
 * is only handed to the listener, and progress is published only once, as 100.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import zalradex.com.control_e_erradicacion.web.VolleySingleton;
import zalradex.com.modelovespa.server.servicio.Attachment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Trae un adjunto a un fichero local para compartirlo. Si el adjunto ya tiene copia local se usa
 * esa; si no, se descarga su direccion por la cola de Volley de la app y se guarda en la carpeta
 * indicada (vacia: la de descargas de la app).
 */
public class FileDownloaderTask extends AsyncTask<Void, Integer, File> {

    private static final String TAG = "FileDownloaderTask";

    private final Attachment attachment;
    private final ProgressDialog progressDialog;
    private final OnFileStatusChangeListener listener;
    private final String directory;
    private final Context context;

    public FileDownloaderTask(Attachment attachment, ProgressDialog progressDialog,
                              OnFileStatusChangeListener listener, String directory) {
        this.attachment = attachment;
        this.progressDialog = progressDialog;
        this.listener = listener;
        this.directory = directory;
        // Taken from the dialog, so no separate context is needed; the application context is used
        // for the Volley queue and the storage folders.
        this.context = progressDialog.getContext().getApplicationContext();
    }

    /**
     * The attachment's name if it has one, else the URL's last path segment: a URL ending in
     * /media/photo.jpg gives photo.jpg, and an empty URL gives "" since lastIndexOf returns -1.
     */
    private String fileName() {
        if (!TextUtils.isEmpty(attachment.getName())) {
            return attachment.getName();
        }
        String url = url();
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * source takes priority over urlphoto; with neither set the result is "", which doInBackground
     * treats as nothing to download.
     */
    private String url() {
        return !TextUtils.isEmpty(attachment.getSource()) ? attachment.getSource()
                : (attachment.getUrlphoto() != null ? attachment.getUrlphoto() : "");
    }

    @Override
    protected void onPreExecute() {
        listener.onDownloadStarting(fileName());
    }

    @Override
    protected File doInBackground(Void... voids) {
        // An existing local copy wins even when the attachment also has a URL.
        if (!TextUtils.isEmpty(attachment.getPathBDDLocal())) {
            File local = new File(attachment.getPathBDDLocal());
            if (local.exists()) {
                publishProgress(100);
                return local;
            }
        }
        if (TextUtils.isEmpty(url())) {
            return null;
        }
        // RequestFuture turns Volley's callback into a blocking get, which works here because
        // doInBackground runs off the main thread where Volley delivers results.
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        // The future is passed as the error listener, so network errors come out of get as an
        // ExecutionException, and deliverResponse hands it the raw body bytes.
        Request<byte[]> request = new Request<byte[]>(Request.Method.GET, url(), future) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] response) {
                future.onResponse(response);
            }
        };
        // Linking the request lets a cancel on the future cancel the request too.
        future.setRequest(request);
        VolleySingleton.getInstance(context).addToRequestQueue(request);
        try {
            // After 60 seconds get throws a TimeoutException, which the catch below handles like
            // any other failure.
            byte[] data = future.get(60, TimeUnit.SECONDS);
            // If the task was cancelled while waiting, the bytes are dropped and nothing is
            // written; AsyncTask then calls onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            // An empty directory means the app's own downloads folder on external storage;
            // getExternalFilesDir returns null when that storage is unavailable, hence the
            // fallback to internal files.
            File dir = TextUtils.isEmpty(directory)
                    ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : new File(directory);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            // The result of mkdirs is not checked; if the folder cannot be made, FileOutputStream
            // throws and the catch returns null.
            dir.mkdirs();
            // A file of the same name in the folder is overwritten.
            File file = new File(dir, fileName());
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            publishProgress(100);
            return file;
        } catch (Exception e) {
            // Every failure (timeout, network error, write error) ends here; cancelling the
            // request drops any late response, and null leads to onDownloadFailed.
            request.cancel();
            Log.d(TAG, "Descarga fallida: " + e);
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownloadingProgressChanged(values[0]);
    }

    @Override
    protected void onPostExecute(File file) {
        // null means there was no local copy and no URL, or the download failed.
        if (file != null) {
            listener.onDownloadComplete(file, fileName(), progressDialog);
        } else {
            listener.onDownloadFailed(progressDialog);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onDownloadCancelled(progressDialog);
    }

    public interface OnFileStatusChangeListener {
        void onDownloadStarting(String fileName);

        void onDownloadingProgressChanged(int progress);

        void onDownloadComplete(File file, String fileName, ProgressDialog progressDialog);

        void onDownloadFailed(ProgressDialog progressDialog);

        void onDownloadCancelled(ProgressDialog progressDialog);
    }
}
