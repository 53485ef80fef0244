package zalradex.com.control_e_erradicacion.scan.android.general;

/**
 *
 *	Clase que mantiene valores constantes que seran utilizados 
 *  en el resto de objetos que formen parte del proyecto.
 *
 */
public class Constants {

	/**
	 * These codes are mapped by ActionBarScan.setActionButton; any other value hides the
	 * navigation button.
	 */
	public static final int ACTIONBUTTON_MENU = 0;
	public static final int ACTIONBUTTON_BACK = 1;
	/** Valor Constants si el botón izquierdo es cancelar. */
	public static final int ACTIONBUTTON_CANCEL = 2;

	/**
	 * Keys into the "Preferences" shared preferences file.
	 */
	public static final String SELECTED_TRADEMARK = "SELECTED_TRADEMARK";
	public static final String CAPTURE_FOCUSED = "FOCUSED_CAPTURE";

}
