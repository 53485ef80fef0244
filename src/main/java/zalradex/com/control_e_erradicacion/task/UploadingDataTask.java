/*
 * Runs two ApiRestCallManagers calls for the apiary holdings on a background thread: first loading
 * their data from the database, then inserting or upgrading it. The result is always true and
 * onPostExecute does nothing, so callers get no completion signal from this task.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.os.AsyncTask;

import zalradex.com.control_e_erradicacion.managers.ApiRestCallManagers;

/**
 * Tarea que carga y sube los datos de las explotaciones apícolas
 */
public class UploadingDataTask extends AsyncTask<String, Integer, Boolean> {

    private Activity activity;
    private boolean isInsert;
    private String tag;

    public  UploadingDataTask(Activity activity,boolean isInsert, String tag){
        // Save a link to the Activity
        this.activity = activity;
        this.isInsert = isInsert;
        this.tag = tag;
    }

    @Override
    protected Boolean doInBackground(final String... strings) {

        // Both calls run in sequence on the same background thread, so the second starts only when
        // the first returns.
        ApiRestCallManagers.loadAllDataExplotationsApiarianFromBDD(activity);
        ApiRestCallManagers.insertOrUpgradeAllDataExplotationsApiarian(activity);

        return true;
    }


    @Override
    protected void onPostExecute(Boolean result) {



    }


}
