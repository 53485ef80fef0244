package zalradex.com.control_e_erradicacion.util.billing;

/**
 * Result of an in-app billing operation: the store's response code and a message to show.
 */
public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
