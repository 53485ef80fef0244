package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;

/**
 * Tarea que solicita los seguimientos del modo monte de un usuario
 */
public class SendFollowTask extends AsyncTask<String, Integer, Boolean> {

    private Activity activity;
    private Context context;

    public SendFollowTask(Activity activity,Context context) {
        // Save a link to the Activity
        this.activity = activity;
        this.context = context;

    }

    @Override
    protected Boolean doInBackground(final String... strings) {

        ApiRestCallManagers.getALL_DATA_FOLLOWS_Modo_Monte_ByUser(activity,"0000000000000000");

        // It always returns true, whatever the outcome of the call.
        return true;
    }


    @Override
    protected void onPostExecute(Boolean result) {


    }



}
