/*
 * Posts an attachment and its fields to the marketplace server as one multipart/form-data request
 * and tells a listener whether the server accepted it. With guardarEnBDD set, the attachment is
 * stored locally on the UI thread before the upload and stored again with isSend "1" after
 * success. doInBackground gives onPostExecute a pair of strings: the status code and body, or "-1"
 * and the exception message when an IOException occurs. The upload counts as successful only with
 * HTTP 200 and a JSON body whose "estado" is "1"; anything else goes to listener.fail with the
 * server's "mensaje", the raw body or a generic upload-failed text.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.listener.GenericResponseListenerAlerts;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sube al servidor del mercado un adjunto de un anuncio (foto, vídeo o audio) como
 * multipart/form-data, con los datos que dicen dónde guardarlo (source/urlphoto) y a qué anuncio
 * pertenece (explotacion = id de adjuntos del anuncio). Si se pide, el adjunto se guarda antes en la
 * base de datos local como no enviado y pasa a enviado cuando el servidor lo acepta. La dirección
 * del servidor es la del backend: la propiedad "backend.url" o el recurso backend_base_url.
 */
public class FileUploaderTaskMarketplace extends AsyncTask<Void, Void, String[]> {

    /**
     * The marker between multipart parts; it is fixed once, when the class loads, and shared by
     * every upload in the process.
     */
    private static final String BOUNDARY = "----ZalraDexMarketplace" + System.currentTimeMillis();

    private final Activity activity;
    private final Attachment attachment;
    private final boolean guardarEnBDD;
    private final GenericResponseListenerAlerts listener;
    private final String uploadUrl;

    public FileUploaderTaskMarketplace(Activity activity, Attachment attachment, boolean guardarEnBDD,
                                       GenericResponseListenerAlerts listener, String uploadUrl) {
        this.activity = activity;
        this.attachment = attachment;
        this.guardarEnBDD = guardarEnBDD;
        this.listener = listener;
        this.uploadUrl = uploadUrl;
    }

    @Override
    protected void onPreExecute() {
        // Storing first means the attachment is saved locally even if the upload then fails.
        if (guardarEnBDD) {
            DAOFactory.getInstance().getAttachmentDAO().store(attachment);
            DAOFactory.getInstance().getAttachmentDAO().commit();
        }
    }

    /** {código HTTP o -1, cuerpo de la respuesta o mensaje de error} */
    @Override
    protected String[] doInBackground(Void... voids) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(backendUrl(uploadUrl)).openConnection();
            con.setDoOutput(true);
            // 15 s to connect and 60 s between reads; either timeout is an IOException and comes
            // back as "-1".
            con.setConnectTimeout(15000);
            con.setReadTimeout(60000);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            // campo skips null fields, so the server only receives fields that have values; empty
            // strings are still sent.
            campo(out, "name", attachment.getName());
            campo(out, "source", attachment.getSource());
            campo(out, "urlphoto", attachment.getUrlphoto());
            campo(out, "type", attachment.getType());
            campo(out, "usuario", attachment.getUsuario());
            campo(out, "explotacion", attachment.getExplotacion());
            campo(out, "categoria", attachment.getCategoria());
            campo(out, "att_id", attachment.getAtt_id());
            // The header lines use writeBytes, which keeps only the low byte of each char, so they
            // must be ASCII; the file name and field values go through getBytes(UTF_8) instead.
            out.writeBytes("--" + BOUNDARY + "\r\n");
            out.write(("Content-Disposition: form-data; name=\"uploaded_file\"; filename=\""
                    + attachment.getName() + "\"\r\n").getBytes(StandardCharsets.UTF_8));
            // An attachment with no type is sent as application/octet-stream.
            out.writeBytes("Content-Type: " + (TextUtils.isEmpty(attachment.getType())
                    ? "application/octet-stream" : attachment.getType()) + "\r\n\r\n");
            // The file is copied in 8 KB chunks, and try-with-resources closes it even if writing
            // fails.
            try (InputStream in = new FileInputStream(attachment.getFile())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The boundary followed by "--" marks the end of the multipart body.
            out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
            out.flush();
            out.close();
            // Codes of 400 and up are read from the error stream, which may be null, in which case
            // the body is empty.
            int code = con.getResponseCode();
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            return new String[]{String.valueOf(code), body.toString("UTF-8")};
        } catch (IOException e) {
            // String.valueOf keeps a null exception message from putting null into the array.
            return new String[]{"-1", String.valueOf(e.getMessage())};
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        // result[0] always holds a number: the status code or "-1".
        int code = Integer.parseInt(result[0]);
        String mensaje = result[1];
        boolean subido = false;
        // Only 200 is checked for success. {"estado":"1","mensaje":"ok"} succeeds with "ok", while
        // {"estado":"0","mensaje":"x"} calls fail(200, "x"), and other 2xx codes fail with the raw
        // body as the message.
        if (code == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject json = new JSONObject(result[1]);
                subido = "1".equals(json.optString("estado"));
                mensaje = json.optString("mensaje", mensaje);
            } catch (JSONException e) {
                // A 200 reply that is not JSON fails with the generic upload-failed text.
                mensaje = activity.getString(R.string.info_upload_failed);
            }
        }
        if (subido) {
            // The second store saves the same attachment again, now marked as sent.
            if (guardarEnBDD) {
                attachment.setIsSend("1");
                DAOFactory.getInstance().getAttachmentDAO().store(attachment);
                DAOFactory.getInstance().getAttachmentDAO().commit();
            }
            if (listener != null) listener.success(mensaje);
        } else if (listener != null) {
            // fail receives the HTTP code, or -1 when there was no response, and an empty message
            // is replaced by the generic text.
            listener.fail(code, TextUtils.isEmpty(mensaje) ? activity.getString(R.string.info_upload_failed) : mensaje);
        }
    }

    /**
     * Writes one text part: a boundary line, a Content-Disposition line with the field name, a
     * blank line, the UTF-8 value and a CRLF; a null value writes no part at all.
     */
    private static void campo(DataOutputStream out, String nombre, String valor) throws IOException {
        if (valor == null) return;
        out.writeBytes("--" + BOUNDARY + "\r\n");
        out.writeBytes("Content-Disposition: form-data; name=\"" + nombre + "\"\r\n\r\n");
        out.write(valor.getBytes(StandardCharsets.UTF_8));
        out.writeBytes("\r\n");
    }

    /** La URL con el esquema, el host y el puerto del backend configurado; ruta y consulta se mantienen. */
    private String backendUrl(String url) {
        String base = System.getProperty("backend.url", activity.getString(R.string.backend_base_url));
        int host = url.indexOf("://");
        int ruta = host < 0 ? -1 : url.indexOf('/', host + 3);
        if (TextUtils.isEmpty(base) || ruta < 0) return url;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(ruta);
    }
}
