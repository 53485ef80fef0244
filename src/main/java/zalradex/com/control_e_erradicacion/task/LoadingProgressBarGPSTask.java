/*
 * Runs a fixed wait of about one second in ten steps while a progress bar fills, then tells a
 * callback whether the wait finished. The bar is shown and reset on the UI thread before the
 * background loop starts, advanced through publishProgress, and left visible afterwards. The task
 * itself reads no position.
 */
package zalradex.com.control_e_erradicacion.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Muestra la barra de progreso mientras se da tiempo al GPS para fijar la posicion y avisa al
 * terminar; si se cancela avisa del fallo.
 */
public class LoadingProgressBarGPSTask extends AsyncTask<Void, Integer, Boolean> {

    /**
     * Ten steps of 100 ms give about 1000 ms in total; the bar's max equals PASOS, so step 10
     * fills it.
     */
    private static final int PASOS = 10;
    private static final long ESPERA_PASO_MS = 100;

    private final ProgressBar progressBar;
    private final OnPositionGPSOK onPositionGPSOK;

    public LoadingProgressBarGPSTask(ProgressBar progressBar, OnPositionGPSOK onPositionGPSOK) {
        this.progressBar = progressBar;
        this.onPositionGPSOK = onPositionGPSOK;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(PASOS);
            progressBar.setProgress(0);
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        for (int i = 1; i <= PASOS; i++) {
            // Checked before each sleep, so a cancel stops the loop within one step; after a
            // cancel, AsyncTask calls onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return false;
            }
            try {
                Thread.sleep(ESPERA_PASO_MS);
            } catch (InterruptedException e) {
                return false;
            }
            publishProgress(i);
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null) {
            progressBar.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (onPositionGPSOK == null) {
            return;
        }
        if (ok) {
            onPositionGPSOK.onLoadPositionOk(progressBar);
        } else {
            onPositionGPSOK.onLoadFailed();
        }
    }

    @Override
    protected void onCancelled() {
        if (onPositionGPSOK != null) {
            onPositionGPSOK.onLoadFailed();
        }
    }

    public interface OnPositionGPSOK {
        void onLoadPositionOk(ProgressBar progressBar);

        void onLoadFailed();
    }
}
