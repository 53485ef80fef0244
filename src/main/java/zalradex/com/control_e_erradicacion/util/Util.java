/*
 * Static helpers for an Android app, with no state beyond three constants. They cover connectivity
 * and address checks, alerts, snackbars and toasts, yes/no prompts built on QuestionDialog, share
 * and mail intents, store and YouTube launching, file copy, read and delete, and APK installing.
 * The three export prompts all go through elegirSiguienteAccion. It runs the caller's generator in
 * the click callback and then hands off to the view or share call of SharePDF or ShareExcel, so
 * generation always comes first. The premium offers all go through ofrecerPremium, which only
 * builds and starts an intent when the user says yes.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.PremiumActivity;
import zalradex.com.control_e_erradicacion.activities.PremiumAdvancedActivity;
import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;
import zalradex.com.control_e_erradicacion.model.Event;
import zalradex.com.control_e_erradicacion.view.QuestionDialog;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Cosecha;
import zalradex.com.modelovespa.server.servicio.Desplazamiento;
import zalradex.com.modelovespa.server.servicio.Explotacion;
import zalradex.com.modelovespa.server.servicio.Gasto;
import zalradex.com.modelovespa.server.servicio.Ingreso;
import zalradex.com.modelovespa.server.servicio.Inspeccion;
import zalradex.com.modelovespa.server.servicio.Meta;
import zalradex.com.modelovespa.server.servicio.Nota;
import zalradex.com.modelovespa.server.servicio.Seguimiento;
import zalradex.com.modelovespa.server.servicio.ToDoList;
import zalradex.com.modelovespa.server.servicio.Trampa;
import zalradex.com.modelovespa.server.servicio.UsuariosVespa;
import zalradex.com.modelovespa.server.servicio.Varroa;

/**
 * Utilidades de interfaz comunes: diálogos, avisos, red, teclado, correo, tienda, ficheros y
 * exportación. The purchase dialogs only open the premium screens; they never change the user's
 * tier.
 */
public class Util {

    /**
     * Authority passed to FileProvider.getUriForFile in installAPK. It must equal the authority of
     * a provider the app declares, or getUriForFile throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "zalradex.com.control_e_erradicacion.provider";
    /**
     * Resolved once, when the class loads, from the primary external storage root.
     * removeFileModules empties this folder of plain files.
     */
    private static final String CARPETA_MODULOS = Environment.getExternalStorageDirectory() + "/ZalraDex/VespaVelutina/Modulos";
    /**
     * Base of the store's web URLs; abrirTienda and shareDialogContent append a route such as
     * "details?id=<package>" to it.
     */
    private static final String PLAY_STORE_WEB = "https://play.google.com/store/apps/";

    /**
     * False when the connectivity service is unavailable or there is no active network
     * (getActiveNetworkInfo gives null). Otherwise it is true only once that network reports an
     * established connection.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Without a view to anchor the snackbar (a fragment whose view is gone, a view already out of
     * its window), a toast shows instead.
     */
    public static void snackbar(View view, Context context, String message) {
        try {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } catch (IllegalArgumentException e) {
            toast(context, message);
        }
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Same dialog as showAlert, with a single OK button that only closes it.
     */
    public static void alert(Activity activity, String title, String message) {
        showAlert(activity, title, message);
    }

    /**
     * Another alias of showAlert; no callback reaches the caller when the dialog closes.
     */
    public static void showMessage(Activity activity, String title, String message) {
        showAlert(activity, title, message);
    }

    /**
     * The currency symbol of the default locale, or "" when that locale has no country and so no
     * currency (Currency.getInstance throws IllegalArgumentException then).
     */
    public static String simboloMoneda() {
        try {
            return Currency.getInstance(Locale.getDefault()).getSymbol();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static void showAlert(Context context, String title, String message) {
        // The OK button just dismisses, so nothing else runs on close. The context has to be able
        // to host a window, such as an Activity.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** Offers the network settings; the screen's data stays stored on the device meanwhile. */
    public static void askInternetLostQuestion(final Activity activity) {
        // Positive answer opens the system wireless settings as a separate activity, so this
        // activity stays on the back stack; the negative answer does nothing.
        new QuestionDialog(activity, activity.getString(R.string.alert_title_modo_monte), activity.getString(R.string.no_internet_connection),
                activity.getString(R.string.settings), activity.getString(R.string.action_cancel),
                new QuestionDialog.OnQuestionReplyListener() {
                    @Override
                    public void onRepliedPositively() {
                        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }

                    @Override
                    public void onRepliedNegatively() {
                    }
                }).show();
    }

    /** Asks whether to retry without connection: the listener's positive answer is the retry. */
    public static void showDialogNoConection(Activity activity, QuestionDialog.OnQuestionReplyListener listener) {
        // Both answers go straight to the caller's listener. This method does not check the
        // network again; the listener decides what retrying means.
        new QuestionDialog(activity, activity.getString(R.string.alert_title_modo_monte), activity.getString(R.string.no_internet_connection),
                activity.getString(R.string.retry_update), activity.getString(R.string.action_cancel), listener).show();
    }

    /**
     * Does nothing when the service is missing or the view is null. The view only supplies the
     * window token that the keyboard is closed for.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Delegates with the activity as the context and the edit text as the token source.
     */
    public static void hideSoftKeyboardWithEditText(Activity activity, EditText editText) {
        hideSoftKeyboard(activity, editText);
    }

    /**
     * getPackageInfo with flags 0 succeeds for an installed package and throws
     * NameNotFoundException otherwise, which maps to false.
     */
    public static boolean isPackageExisted(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** ANDROID_ID of the device, or "" when the system has none. */
    public static String getDevice_id(Context context) {
        // Settings.Secure.getString gives null when the value is unset, so callers always get a
        // non-null string.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /** First non-loopback address of the device (IPv4 or IPv6 as asked), or "" when there is none. */
    public static String getIPAddress(boolean useIPv4) {
        // Walks the interfaces and their addresses in enumeration order and returns the first
        // non-loopback match. With useIPv4 false, any non-IPv4 address, that is IPv6, matches. Any
        // exception during enumeration is logged, and the method then returns "".
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        String ip = address.getHostAddress();
                        // IPv6 host strings can carry a scope zone after '%'. For example,
                        // "fe80::1%wlan0" becomes "fe80::1", while an IPv4 string has no '%' and
                        // is returned whole.
                        int zona = ip.indexOf('%');
                        return zona < 0 ? ip : ip.substring(0, zona);
                    }
                }
            }
        } catch (Exception e) {
            HLog.e("getIPAddress: " + e.getMessage());
        }
        return "";
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still presses call, so
     * no call permission is needed. The number is appended to "tel:" as given.
     */
    public static void startCall(String phone, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Emergency services of Spain and Portugal, where the callers offer it: 112. */
    public static void showDialogOptionsCallServices(final Activity activity) {
        // The positive answer dials through startCall, so the user confirms twice: once here and
        // once in the dialer.
        new QuestionDialog(activity, activity.getString(R.string.util_call_services_title), activity.getString(R.string.util_call_services_112),
                new QuestionDialog.OnQuestionReplyListener() {
                    @Override
                    public void onRepliedPositively() {
                        startCall("112", activity);
                    }

                    @Override
                    public void onRepliedNegatively() {
                    }
                }).show();
    }

    /**
     * MEDIA_MOUNTED means readable and writable. The read-only state is separate, so both checks
     * can be false, for example when storage is removed.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadOnly() {
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(Environment.getExternalStorageState());
    }

    /**
     * After the user asked to export one record to PDF: offers to view or to share it, and builds
     * the PDF (SharePDF) only once one of the two is chosen.
     */
    public static void promptForNextAction(final Activity activity, final String title, final Meta meta, final Asentamiento asentamiento,
                                           final Desplazamiento desplazamiento, final Ingreso ingreso, final Gasto gasto,
                                           final Inspeccion inspeccion, final Colmena colmena, final Cosecha cosecha) {
        // The title serves both as the chooser title and as the last argument to initShareToPDF.
        // pdf true routes view and share to SharePDF.
        elegirSiguienteAccion(activity, title, true, new Runnable() {
            @Override
            public void run() {
                SharePDF.initShareToPDF(activity, meta, asentamiento, desplazamiento, ingreso, gasto, inspeccion, colmena, cosecha, title);
            }
        });
    }

    /** As promptForNextAction, for the spreadsheet of all the user's data (ShareExcel). */
    public static void promptForNextActionExcel(final Activity activity, final List<Asentamiento> asentamientos, final List<Inspeccion> inspecciones,
                                                final List<Desplazamiento> desplazamientos, final List<Colmena> colmenas,
                                                final List<Cosecha> cosechas, final List<Gasto> gastos, final List<Nota> notas,
                                                final List<ToDoList> toDoLists, final List<Ingreso> ingresos, final List<Varroa> varroas) {
        // pdf false routes the view and share steps to ShareExcel after the spreadsheet of all
        // lists is built.
        elegirSiguienteAccion(activity, activity.getString(R.string.alert_message_share_option_dialog_title), false, new Runnable() {
            @Override
            public void run() {
                ShareExcel.initShareToEXCEL(activity, asentamientos, inspecciones, desplazamientos, colmenas, cosechas, gastos, notas,
                        toDoLists, ingresos, varroas);
            }
        });
    }

    /** Census communication of one holding: a spreadsheet of its apiaries, viewed or shared. */
    public static void showDialogComunicacionCenso(final Activity activity, Context context, final Explotacion explotacion, final List<Asentamiento> asentamientos) {
        // The separate context is used only for the title string; the activity hosts the dialog
        // and the generation.
        elegirSiguienteAccion(activity, context.getString(R.string.alert_message_generate_documents_comunicacion_censo), false, new Runnable() {
            @Override
            public void run() {
                ShareExcel.initShareToCensoEXCEL(activity, explotacion, asentamientos);
            }
        });
    }

    /**
     * Item indexes follow the opciones order: 0 view, 1 share, 2 cancel. View and share get only
     * the activity, not the document. So generar must run first, synchronously on the UI thread.
     * Running them in the other order would view or share whatever document the previous
     * generation left, if any.
     */
    private static void elegirSiguienteAccion(final Activity activity, String titulo, final boolean pdf, final Runnable generar) {
        CharSequence[] opciones = {activity.getString(R.string.util_view_document), activity.getString(R.string.util_share_document),
                activity.getString(R.string.txt_resp_cancelar)};
        new AlertDialog.Builder(activity)
                .setTitle(titulo)
                .setItems(opciones, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel, or a back press, closes without ever running the generator, so
                        // nothing is built for an abandoned choice.
                        if (which == 2) {
                            dialog.cancel();
                            return;
                        }
                        generar.run();
                        if (which == 0) {
                            if (pdf) SharePDF.viewPdf(activity); else ShareExcel.viewPdf(activity);
                        } else {
                            if (pdf) SharePDF.shareDocument(activity); else ShareExcel.shareDocument(activity);
                        }
                    }
                })
                .show();
    }

    /** Free-tier limit of the named records reached: offers the premium plans. */
    public static void showPurchasedDialog(Activity activity, String item) {
        // The item name is formatted into the limit message. The plan argument is null, so
        // PremiumActivity gets no extra.
        ofrecerPremium(activity, activity.getString(R.string.util_purchase_limit, item), PremiumActivity.class, null);
    }

    /**
     * Uses the generic premium message and the basic premium screen, with no plan extra.
     */
    public static void showPurchasedAttachmentsDialog(Activity activity, String item) {
        ofrecerPremium(activity, activity.getString(R.string.alert_message_premium), PremiumActivity.class, null);
    }

    /**
     * This and the three methods below open PremiumAdvancedActivity with the caller's plan string
     * as the extra; they differ only in the message.
     */
    public static void showPurchasedDialogPremiumAdvanced(Activity activity, String nivel) {
        ofrecerPremium(activity, activity.getString(R.string.alert_message_to_premium_upgrade_avanzado_item), PremiumAdvancedActivity.class, nivel);
    }

    /**
     * Same message and screen as showPurchasedDialogPremiumAdvanced.
     */
    public static void showPurchasedDialogPremiumAdvancedBookApicola(Activity activity, String nivel) {
        ofrecerPremium(activity, activity.getString(R.string.alert_message_to_premium_upgrade_avanzado_item), PremiumAdvancedActivity.class, nivel);
    }

    /**
     * Varroa message, with the same advanced screen and plan extra.
     */
    public static void showPurchasedDialogPremiumBasicVarroa(Activity activity, String nivel) {
        ofrecerPremium(activity, activity.getString(R.string.alert_message_to_premium_upgrade_basico_varroa), PremiumAdvancedActivity.class, nivel);
    }

    /**
     * Generic premium message, but it opens the advanced screen, unlike
     * showPurchasedAttachmentsDialog.
     */
    public static void showPurchasedDialogPremiumCenso(Activity activity, String nivel) {
        ofrecerPremium(activity, activity.getString(R.string.alert_message_premium), PremiumAdvancedActivity.class, nivel);
    }

    /**
     * Yes opens the premium screen; PremiumAdvancedActivity gets the plan in its "premium_avanzado"
     * extra, where "premium_avanzado" opens the advanced tab.
     */
    private static void ofrecerPremium(final Activity activity, String mensaje, final Class<? extends Activity> pantalla, final String nivel) {
        // Uses the four-argument QuestionDialog, so the button labels come from QuestionDialog
        // itself. The intent targets the given class. The extra is added only for a non-null plan,
        // so PremiumActivity callers send none.
        new QuestionDialog(activity, activity.getString(R.string.title_activity_ver_premium), mensaje,
                new QuestionDialog.OnQuestionReplyListener() {
                    @Override
                    public void onRepliedPositively() {
                        Intent intent = new Intent(activity, pantalla);
                        if (nivel != null) {
                            intent.putExtra("premium_avanzado", nivel);
                        }
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onRepliedNegatively() {
                    }
                }).show();
    }

    /**
     * The subject comes from the record's title; meta must not be null, since its getter is called
     * directly.
     */
    public static void filterChooser(Activity activity, String text, ArrayList<Uri> imageUris, Meta meta) {
        compartir(activity, meta.getTitulo(), text, imageUris);
    }

    /**
     * The subject is the event name. An event without a name still shares, because compartir puts
     * "" in its place.
     */
    public static void filterChooserEvents(Activity activity, String text, ArrayList<Uri> imageUris, Event event) {
        compartir(activity, event.getName(), text, imageUris);
    }

    /**
     * The subject is the trap's model, with the same null handling in compartir.
     */
    public static void filterChooserTraps(Activity activity, String text, ArrayList<Uri> imageUris, Trampa trampa) {
        compartir(activity, trampa.getModelo(), text, imageUris);
    }

    /** Shares the text with the images that are ready in the list (null entries are left out). */
    private static void compartir(Activity activity, String asunto, String texto, ArrayList<Uri> imageUris) {
        ArrayList<Uri> imagenes = new ArrayList<>();
        for (Uri uri : imageUris) {
            if (uri != null) {
                imagenes.add(uri);
            }
        }
        // Even a single image uses ACTION_SEND_MULTIPLE, so EXTRA_STREAM is always a list when
        // images are present.
        Intent intent = new Intent(imagenes.isEmpty() ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(imagenes.isEmpty() ? "text/plain" : "image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, asunto != null ? asunto : "");
        intent.putExtra(Intent.EXTRA_TEXT, texto);
        if (!imagenes.isEmpty()) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagenes);
            // Lets the chosen app read content URIs in the stream; it is set only when there are
            // images.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_to)));
    }

    /** E-mail to the app's support address, through the user's mail app. */
    public static void sendEmailNew(Activity activity, String subject, String body) {
        // ACTION_SENDTO with a mailto URI narrows the targets to mail apps, and the chooser still
        // lets the user pick one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.email_soporte)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_to)));
    }

    public static void shareDialogContent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + "\n" + PLAY_STORE_WEB + "details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_to)));
    }

    /** Shows the notice's news link as a link in the map dialog, or hides the line when there is none. */
    public static void prepareHTMLLinkMap(Activity activity, String link, Dialog dialog) {
        // findViewById gives null when the dialog's layout has no such view, and then nothing is
        // changed.
        TextView textView = (TextView) dialog.findViewById(R.id.infocontent_tv_link_edit);
        if (textView == null) {
            return;
        }
        // TextUtils.isEmpty covers both null and "", so either one hides the line.
        if (TextUtils.isEmpty(link)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml("<a href='" + link + "'>" + link + "</a>"));
            // Without LinkMovementMethod the anchor would look like a link but would not respond
            // to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * The nested try/finally blocks close the output before the input, each even when reading or
     * writing throws. IOExceptions reach the caller. FileOutputStream creates dst or truncates an
     * existing one.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dst);
            try {
                byte[] buffer = new byte[8192];
                int leidos;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read, up to 8192.
                while ((leidos = in.read(buffer)) > 0) {
                    out.write(buffer, 0, leidos);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The id may carry the embed URL's query ("abc?autoplay=1"); only the part before "?" names the video. */
    public static void watchYoutubeVideo(Activity activity, String id) {
        // For example, "abc?autoplay=1" becomes "abc", while "abc" stays as it is.
        String videoId = id.contains("?") ? id.substring(0, id.indexOf('?')) : id;
        try {
            // The vnd.youtube scheme opens the YouTube app. When no app handles it,
            // ActivityNotFoundException switches to the web watch URL with the same id.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
        }
    }

    /**
     * Builds the same details route as launchMarketNew; the argument is used as the store id.
     */
    public static void launchMarketModules(Activity activity, String idProduct) {
        abrirTienda(activity, "details?id=" + idProduct);
    }

    public static void launchMarketNew(Activity activity, String packageName) {
        abrirTienda(activity, "details?id=" + packageName);
    }

    /**
     * Developer route, using the developer id from resources.
     */
    public static void launchMarketWebDeveloper(Activity activity) {
        abrirTienda(activity, "developer?id=" + activity.getString(R.string.market_developer));
    }

    /** Play Store app when installed, else the store's web page. */
    private static void abrirTienda(Activity activity, String ruta) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + ruta.replace("developer?", "dev?"))));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB + ruta)));
        }
    }

    public static Bitmap resizeImageBitmap(Context context, int resourceId, int width, int height) {
        // decodeResource gives null for a resource that is not a decodable bitmap, such as a
        // vector drawable, and then null is returned. Width and height must be positive for
        // createScaledBitmap, and true asks for filtered scaling.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        return bitmap != null ? Bitmap.createScaledBitmap(bitmap, width, height, true) : null;
    }

    public static void dialogSpaceReserved(Activity activity) {
        // Single-button alert, titled with the partner info string, built with showAlert.
        showAlert(activity, activity.getString(R.string.partner_info_description), activity.getString(R.string.util_space_reserved));
    }

    /**
     * Sends the password of the e-mail's user, as stored on this device, to that address through
     * the backend's mail service. An e-mail with no user on the device gets a toast.
     */
    public static void dialogRemeberPassword(final Activity activity) {
        // The input field is built in code and becomes the dialog's whole content view.
        final EditText emailText = new EditText(activity);
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailText.setHint(activity.getString(R.string.tvEmail));
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.util_remember_password_title))
                .setView(emailText)
                .setPositiveButton(activity.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String email = emailText.getText().toString().trim();
                        // An empty entry skips the lookup. Otherwise the trimmed e-mail is the key
                        // into the local users table, so only users stored on this device are
                        // found.
                        UsuariosVespa usuario = TextUtils.isEmpty(email) ? null : DAOFactory.getInstance().getUsuariosVespaDAO().findById(email);
                        // Lookup comes before the network check, so an unknown e-mail gets the
                        // toast even offline. Without a connection the dialog closes and the
                        // settings question appears, and the user must reopen this dialog to try
                        // again.
                        if (usuario == null) {
                            toast(activity, activity.getString(R.string.util_remember_password_unknown));
                        } else if (checkNetwork(activity)) {
                            ApiRestCallManagers.sendEmail(activity, email, activity.getString(R.string.util_remember_password_title),
                                    activity.getString(R.string.util_remember_password_body, usuario.getUsuariosVespaPK().getPassword()));
                        } else {
                            askInternetLostQuestion(activity);
                        }
                    }
                })
                .setNegativeButton(activity.getString(R.string.action_cancel), null)
                .show();
    }

    /** Content of a file of the app's private files folder, or "" when it cannot be read. */
    public static String readFromFile(Context context, String fileName) {
        // Every line gets a "\n", so any non-empty result ends with a newline even if the file
        // does not. A missing file throws FileNotFoundException, an IOException, and gives "". A
        // failure partway through returns the lines read so far.
        StringBuilder contenido = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName), "UTF-8"));
            try {
                String linea;
                while ((linea = reader.readLine()) != null) {
                    contenido.append(linea).append("\n");
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            HLog.e("readFromFile: " + e.getMessage());
        }
        return contenido.toString();
    }

    /**
     * A path that does not exist does nothing. File.delete removes a directory only when it is
     * empty.
     */
    public static void removeFile(Activity activity, String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /** Deletes the module installers downloaded by the shop. */
    public static void removeFileModules(Activity activity) {
        // listFiles gives null when the folder is missing or unreadable, so then nothing happens.
        // Subfolders are left in place; only plain files are deleted.
        File[] ficheros = new File(CARPETA_MODULOS).listFiles();
        if (ficheros != null) {
            for (File fichero : ficheros) {
                if (fichero.isFile()) {
                    fichero.delete();
                }
            }
        }
    }

    /**
     * True when this app may not install packages from outside the store; it then opens the
     * settings screen where the user can allow it.
     */
    public static boolean isDisabled_Option_Non_Market_Apps(Activity activity) {
        boolean deshabilitado;
        Intent ajustes;
        // From Oreo the permission is per app, checked with canRequestPackageInstalls, and the
        // settings screen opens for this package. Before Oreo the global INSTALL_NON_MARKET_APPS
        // value is read, and a missing value defaults to 0, which counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deshabilitado = !activity.getPackageManager().canRequestPackageInstalls();
            ajustes = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
        } else {
            deshabilitado = Settings.Secure.getInt(activity.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0;
            ajustes = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        }
        // Every true result also starts the settings screen, so a caller that gets true should
        // stop the install and let the user come back.
        if (deshabilitado) {
            activity.startActivity(ajustes);
        }
        return deshabilitado;
    }

    public static void installAPK(Activity activity, File file) {
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, FILE_PROVIDER, file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static String changeFilePermissions(String path) {
        // The fully qualified name reaches the library class that is also called Util, since the
        // simple name here means this class.
        return zalradex.com.modelovespa.util.Util.changeFilePermissions(path);
    }

    public static zalradex.com.control_e_erradicacion.model.Seguimiento convertSeguimientoBDDToModel(Seguimiento seguimiento) {
        // Maps the server record to the app model through a positional constructor, so the
        // argument order must match the model's parameter order. Swapping two parameters of the
        // same type would still compile and silently mix up the totals.
        return new zalradex.com.control_e_erradicacion.model.Seguimiento(seguimiento.getIdSeguimiento(), seguimiento.getCountry(), seguimiento.getProvince(),
                seguimiento.getTotalByCountry(), seguimiento.getTotal(), seguimiento.getTotalRetirados(), seguimiento.getTotalRetiradosByCountry(), seguimiento.getTotalTestsReports(),
                seguimiento.getTotalTestsReportsByCountry(), seguimiento.getTotalByProvince(), seguimiento.getTotalRetiradosByProvince(),
                seguimiento.getTotalTestsReportsByProvince(), seguimiento.getUrlFlag());
    }
}
