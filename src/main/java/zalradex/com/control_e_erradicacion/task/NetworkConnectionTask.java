/*
 * Checks network availability in the background, publishes the outcome to the global Vespa state
 * and, back on the UI thread, notifies an optional listener when no connection was found.
 * doInBackground stores the check in networkDetected, and the final onPostExecute reads that field
 * rather than its result argument, so both phases share it. A listener has to be set before
 * execute for the failure callback to reach it. Subclasses can change the failure reaction by
 * overriding onNoNetworkConnectionDetected.
 */
package zalradex.com.control_e_erradicacion.task;

import android.content.Context;
import android.os.AsyncTask;

import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.util.HLog;
import zalradex.com.control_e_erradicacion.util.Util;

/**
 * Clase que implementa la verificación de la conexión de red
 */
public class NetworkConnectionTask extends AsyncTask<String, Integer, Boolean> {

    public Context context;
    public OnSessionExpiredListener onSessionExpiredListener;
    public OnNetworkConnectionListener onNetworkConnectionListener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask orders these so the
     * post-execute read sees the background write.
     */
    private boolean networkDetected;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    public NetworkConnectionTask(Context context) {
        super();
        this.context = context;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        this.networkDetected = Util.checkNetwork(context);
        Vespa.setNetworkConnectionLost(!networkDetected);

        // Both branches return the same value as networkDetected.
        if(networkDetected) {
            return networkDetected;
        }else{
            return false;
        }
    }

    /**
     * If no network connection detected, show error message on current activity
     */
    @Override
    protected final void onPostExecute(Boolean result) {

        super.onPostExecute(result);
        if(!networkDetected ){
            onNoNetworkConnectionDetected();
        }
    }

    /**
     * Runs on the UI thread from onPostExecute; with no listener set it only logs.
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

    public NetworkConnectionTask.OnNetworkConnectionListener getOnNetworkConnectionListener() {
        return onNetworkConnectionListener;
    }

    public void setOnNetworkConnectionListener(NetworkConnectionTask.OnNetworkConnectionListener onNetworkConnectionListener) {
        this.onNetworkConnectionListener = onNetworkConnectionListener;
    }


    public boolean isNetworkDetected() {
        return networkDetected;
    }

    /**
     * doInBackground overwrites this field, so a value set before execute does not change the
     * outcome.
     */
    public void setNetworkDetected(boolean networkDetected) {
        this.networkDetected = networkDetected;
    }

}
