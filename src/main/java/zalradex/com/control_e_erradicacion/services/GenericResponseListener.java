/*
 * Callback receiving either a JSON response or a failure code and message.
 */
package zalradex.com.control_e_erradicacion.services;

import org.json.JSONObject;

public interface GenericResponseListener {
    void success(JSONObject response);
    void fail(int responseCode, String error);
}
