/*
 * Declares one callback that passes an Intent to its implementer.
 */
package zalradex.com.control_e_erradicacion.listener;

import android.content.Intent;

public interface RecordYambingListener {
    void loadAttachmentAudio(Intent intent);
}
