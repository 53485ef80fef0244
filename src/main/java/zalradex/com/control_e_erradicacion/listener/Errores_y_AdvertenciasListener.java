/*
 * Declares six callbacks an implementer provides: moving to fragments by position with image maps
 * or lists of image URIs and error codes, hiding a fragment, and reporting visibility.
 */
package zalradex.com.control_e_erradicacion.listener;

import java.util.HashMap;
import java.util.List;

public interface Errores_y_AdvertenciasListener {

    void gotoFragmentError(int position, HashMap<String,String> mapImagenesCasilla);
    void gotoFragmentErrorLevel3(int position, List<String> imageURIs, List<String> codigosErrores);
    void createFragmentErrorAndGotoFragmentErrorLevel3(int position, List<String> imageURIs, List<String> codigosErrores, String mensajeVacunacion);
    void gotoFragmentResiduos(int position);
    void hideFragment(int position);
    void createFragmentErroresInsideFragmentIsVisible(boolean isVisible);
}
