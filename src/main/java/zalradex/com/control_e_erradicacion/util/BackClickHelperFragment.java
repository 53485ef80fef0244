/*
 * Lets a fragment report whether it handled a back press.
 */
package zalradex.com.control_e_erradicacion.util;

public interface BackClickHelperFragment {

    public boolean onBackPressed();

}
