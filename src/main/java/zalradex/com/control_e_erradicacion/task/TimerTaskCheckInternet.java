/*
 * Starts, from its four-argument constructor, a repeating Timer that launches a new
 * UploadingDataTask with the given activity, flag and tag on every tick. Timer ticks run on the
 * Timer's own thread, so each tick posts to a Handler created in the constructor, which starts the
 * task on the constructing thread's Looper. stoptimertask ends the repetition.
 */
package zalradex.com.control_e_erradicacion.task;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskCheckInternet {

    private TimerTask doAsynchronousTask;
    private Activity activity;
    private Handler handler;
    private Timer timer;

    private long time;
    private boolean isInsert;
    private String tag;

    public TimerTaskCheckInternet(){}

    public TimerTaskCheckInternet(Activity activity,long time, boolean isInsert, String tag){
        // The Handler binds to the Looper of the thread running the constructor, so construction
        // must happen on a thread with a Looper.
        handler = new Handler();
        timer = new Timer();
        this.time= time;
        this.activity = activity;
        this.isInsert= isInsert;
        this.tag = tag;
        executeTimerTask();
    }


    private void executeTimerTask() {


        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {

                        new UploadingDataTask(activity,isInsert,tag).execute();
                    }
                });
            }
        };

        // The first tick comes at delay 0, then every time milliseconds; a time of zero or less
        // makes schedule throw IllegalArgumentException.
        timer.schedule(doAsynchronousTask, 0, time);


    }


    /**
     * Nulling the timer makes a second call do nothing; a cancelled Timer cannot be rescheduled,
     * so restarting needs a new instance.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
