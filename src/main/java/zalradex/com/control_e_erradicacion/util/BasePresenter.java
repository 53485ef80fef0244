/*
 * Base contract for presenters, each started through start().
 */
package zalradex.com.control_e_erradicacion.util;

public interface BasePresenter {

    void start();
}
