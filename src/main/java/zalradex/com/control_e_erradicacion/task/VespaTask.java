/*
 * Abstract base for tasks that need a network check: the final doInBackground checks connectivity,
 * records the outcome in the global Vespa state and returns an empty JSONObject when connected or
 * null otherwise. The final onPostExecute then reads the shared networkDetected field and, on
 * failure, calls onNoNetworkConnectionDetected, which subclasses may override. Subclasses supply a
 * command, arguments, a session-id flag and a result handler through the abstract methods, and can
 * test replies for an expired session with isSessionExpired.
 */
package zalradex.com.control_e_erradicacion.task;

import android.content.Context;
import android.os.AsyncTask;

import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.util.HLog;
import zalradex.com.control_e_erradicacion.util.Util;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Clase que implementa el patrón template method sobre el
 * metodo doInBackground. Aqui se verifica la conexión de red.
 */
public abstract class VespaTask extends AsyncTask<String, Integer, JSONObject> {

    protected Context context;
    protected OnSessionExpiredListener onSessionExpiredListener;
    protected OnNetworkConnectionListener onNetworkConnectionListener;
    /**
     * Shared between the background and UI-thread phases, and set only by doInBackground.
     */
    private boolean networkDetected;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    protected VespaTask(Context context) {
        super();
        this.context = context;
    }

    protected abstract boolean isSessionIdNeeded();

    protected abstract String getCommand();

    protected abstract List<NameValuePair> getArguments();

    protected abstract void onProcessResult(JSONObject result);

    /**
     * A reply {"rc": -5} counts as expired; a missing rc defaults to -1, and a null reply gives
     * false.
     */
    protected boolean isSessionExpired(JSONObject result) {
        return result != null && result.optInt("rc", -1) == -5;
    }

    protected boolean isSessionExpired(int rc) {
        return rc == -5;
    }

    /**
     * Being final, this cannot be extended by subclasses; the returned object is empty, not a
     * server reply.
     */
    @Override
    protected final JSONObject doInBackground(String... params) {

        this.networkDetected =  Util.checkNetwork(context);
        Vespa.setNetworkConnectionLost(!networkDetected);

        if(networkDetected) {
            return new JSONObject();
        }else {
            return null;
        }
    }

    /**
     * If no network connection detected, show error message on current activity
     */
    @Override
    protected final void onPostExecute(JSONObject result) {

        super.onPostExecute(result);

        if(!networkDetected ){
            onNoNetworkConnectionDetected();
        }
    }

    /**
     * Runs on the UI thread; without a listener the failure is only logged.
     */
    protected void onNoNetworkConnectionDetected() {

        HLog.d( "No Network connection detected");
        if( ( onNetworkConnectionListener != null  ) ){
            onNetworkConnectionListener.onNetworkConnectionFailed();
        }
    }

    public interface OnNetworkConnectionListener{
        void onNetworkConnectionFailed();
    }

    public interface OnSessionExpiredListener{
        void onSessionExpired();
    }

    public OnSessionExpiredListener getOnSessionExpiredListener() {
        return onSessionExpiredListener;
    }

    public void setOnSessionExpiredListener(OnSessionExpiredListener onSessionExpiredListener) {
        this.onSessionExpiredListener = onSessionExpiredListener;
    }

    public OnNetworkConnectionListener getOnNetworkConnectionListener() {
        return onNetworkConnectionListener;
    }

    public void setOnNetworkConnectionListener(OnNetworkConnectionListener onNetworkConnectionListener) {
        this.onNetworkConnectionListener = onNetworkConnectionListener;
    }
}
