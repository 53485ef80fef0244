package zalradex.com.control_e_erradicacion.listener;

import org.json.JSONObject;

/**
 * Interface encargada de atender la respuesta del Servidor
 *
 */
public interface GenericResponseListener {

    /**
     * Method that will be called when the server returns OK.
     *
     * @param json json retrieved
     */
    void success(JSONObject json);

    /**
     * Method that will be called when there is any problem communicating with the server.
     *
     * @param errorCode    error code
     * @param errorMessage error message
     */
    void fail(int errorCode, String errorMessage);

}
