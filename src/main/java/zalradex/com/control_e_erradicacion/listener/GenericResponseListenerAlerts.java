package zalradex.com.control_e_erradicacion.listener;

/**
 * Interface encargada de atender la respuesta del Servidor
 *
 */
public interface GenericResponseListenerAlerts {
    /**
     * Method that will be called when the server returns OK.
     *
     * @param json json retrieved
     */
    void success(String json);

    /**
     * Method that will be called when there is any problem communicating with the server.
     *
     * @param errorCode    error code
     * @param errorMessage error message
     */
    void fail(int errorCode, String errorMessage);

}
