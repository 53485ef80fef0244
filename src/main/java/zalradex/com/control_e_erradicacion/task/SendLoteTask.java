/*
 * Saves one Colmena through ApiCallManagerLotesColmena on a background thread. The activity passed
 * to the constructor is handed to the save call, and doInBackground returns true once that call
 * returns, whatever it did.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import zalradex.com.control_e_erradicacion.managers.ApiCallManagerLotesColmena;
import zalradex.com.control_e_erradicacion.model.Colmena;

/**
 * Tarea que guarda una colmena
 */
public class SendLoteTask extends AsyncTask<String, Integer, Boolean> {

    private OnIniListener onIniListener;
    private Activity activity;
    private Context context;
    private Colmena colmena;

    public SendLoteTask(Activity activity, Context context, Colmena colmena, OnIniListener onIniListener) {
        // Save a link to the Activity
        this.activity = activity;
        this.context = context;
        this.onIniListener = onIniListener;
        this.colmena = colmena;
    }

    @Override
    protected Boolean doInBackground(final String... strings) {
        ApiCallManagerLotesColmena.saveColmena(activity, colmena);

        try {
            // Waits 100 ms after the save before finishing; an interrupt only prints the stack
            // trace, and the task still returns true.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }


    @Override
    protected void onPostExecute(Boolean result) {


    }

    /**
     * Callback shape with a success case that receives a flag and a Colmena, and a failure case
     * with no arguments.
     */
    public interface OnIniListener {
        void onSendOk(boolean pWitInitUserRelation, Colmena colmena);

        void onIniFailed();
    }

}
