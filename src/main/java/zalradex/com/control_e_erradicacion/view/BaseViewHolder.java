/*
 * Contract for holders that fill themselves from one non-null item.
 */
package zalradex.com.control_e_erradicacion.view;

import androidx.annotation.NonNull;

public interface BaseViewHolder<T> {
    void bind(@NonNull T item);
}
