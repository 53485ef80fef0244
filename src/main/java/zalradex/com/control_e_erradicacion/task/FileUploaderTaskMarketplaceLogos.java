package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;

import zalradex.com.control_e_erradicacion.listener.GenericResponseListenerAlerts;
import zalradex.com.modelovespa.server.servicio.Attachment;

/**
 * Sube el logo de la tienda de un anuncio del mercado (el primer adjunto). Va igual que cualquier
 * otro adjunto, pero a la dirección de logos que recibe (uploadlogo.php).
 */
public class FileUploaderTaskMarketplaceLogos extends FileUploaderTaskMarketplace {

    public FileUploaderTaskMarketplaceLogos(Activity activity, Attachment attachment, boolean guardarEnBDD,
                                            GenericResponseListenerAlerts listener, String uploadLogoUrl) {
        super(activity, attachment, guardarEnBDD, listener, uploadLogoUrl);
    }
}
