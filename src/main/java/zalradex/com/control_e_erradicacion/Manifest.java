/*
 * Declares the app's custom permission names as string constants, each prefixed with the package
 * name.
 */
package zalradex.com.control_e_erradicacion;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE =
			      "zalradex.com.control_e_erradicacion.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE =
			      "zalradex.com.control_e_erradicacion.permission.MAPS_RECEIVE";
	}
}
