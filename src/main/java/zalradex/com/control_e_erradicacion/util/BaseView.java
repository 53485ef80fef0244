/*
 * View contract that binds a presenter and reports whether it is active.
 */
package zalradex.com.control_e_erradicacion.util;

import androidx.annotation.NonNull;

public interface BaseView<T> {

    void setPresenter(@NonNull T presenter);
    boolean isActive();

}
