/*
 * Declares a single no-argument callback, doBack, for implementers.
 */
package zalradex.com.control_e_erradicacion.listener;

public interface onBackPressedListener {
    void doBack();
}
