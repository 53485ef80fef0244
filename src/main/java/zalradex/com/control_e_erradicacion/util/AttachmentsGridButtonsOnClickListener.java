/*
 * Handles a tap on one cell of an attachments grid, where the fixed position picks one of five
 * actions: an info message, a gallery pick, a camera photo, a camera video or an in-app audio
 * recorder dialog. The photo, video and audio paths each create an empty timestamped file under
 * AttachmentUtil.imagesDirectory. Each then reports that file to the optional
 * OnAttachmentsCreationListener and registers it through AttachmentUtil.galleryAddPic. Camera and
 * gallery actions return their results to the host activity under the request codes below. The
 * recorder dialog keeps its recorder, player, progress views and countdown task in instance
 * fields, which its button handlers and the inner task all share.
 */
package zalradex.com.control_e_erradicacion.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;

import java.io.File;
import java.io.IOException;

public class AttachmentsGridButtonsOnClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "AudioRecorder";

    /**
     * Request codes handed to startActivityForResult, so the host activity's onActivityResult can
     * tell results apart, for example 3 for a gallery pick and 2 for a camera photo.
     */
    public static final int SHOW_INFO = 1;
    public static final int TAKE_PICTURE = 2;
    public static final int SELECT_PICTURE = 3;
    public static final int TAKE_AUDIO = 4;
    public static final int TAKE_FICHERO = 5;
    public static final int TAKE_VIDEO = 6;
    private static long captureTime = System.currentTimeMillis();

    private AsyncTaskCargaDatos ATCargaDatos;
    private OnAttachmentsCreationListener onAttachmentsCreationListener;
    private ProgressBar pbRecord;
    private TextView tvFinishCont;
    private TextView tvInitCont;
    private MediaRecorder mediaRecorder = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Both counters are in seconds, and 120 matches the 120000 ms limit given to the recorder. The
     * background task writes initDurationRecord and the UI thread reads it.
     */
    private int maxDurationRecord = 120;
    private int initDurationRecord = 0;

    /**
     * Fixed cell index that onClick maps to an action: 0 info, 1 gallery, 2 photo, 3 video, 4
     * audio. Any other value only closes the grid dialog.
     */
    private final int position;
    private Activity activity;
    private String categoria;

    public AttachmentsGridButtonsOnClickListener(int position, Activity activity, String categoria) {
        this.position = position;
        this.activity = activity;
        this.categoria = categoria;
    }

    @Override
    public void onClick(View v) {

        // Every branch falls through to the closeDialog call at the end, so the grid dialog closes
        // whatever action was chosen.
        if (position == 0) {
            showInfo();
        } else if (position == 1) {
            abrirGaleria();
        } else if (position == 2) {
            tomarFotoInstatanea(activity, categoria, AttachmentUtil.imagesDirectory);
        } else if (position == 3) {
            // The category "only_photo" offers no video, so a tap on cell 3 just closes the
            // dialog.
            if (categoria != null && !TextUtils.isEmpty(categoria) && categoria.equals("only_photo"))
                AttachmentUtil.closeDialog();
            else {
                tomarVideoInstantaneo(activity, categoria);
            }
        } else if (position == 4) {
            abrirAudio();
        }
        AttachmentUtil.closeDialog();
    }

    public void abrirGaleria() {
        // Unlike the camera paths, no file is created here, because the chosen image comes back as
        // a content URI in the activity result.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, SELECT_PICTURE);
    }

    public void abrirAudio() {
        AttachmentUtil.closeDialog();
        showDialogRecorderYambing(activity, categoria);
    }

    public void showInfo() {
        Util.showMessage(activity, activity.getString(R.string.info_alert_att),
                activity.getString(R.string.info_alert_att_content_new));
    }

    /**
     * Builds the target name as categoria + current millis + ".jpg", for example "nido" and 12345
     * give "nido12345.jpg". A null categoria turns into the prefix "null" through string
     * concatenation.
     */
    public void tomarFotoInstatanea(Activity activity, String categoria, String directory) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(directory);
            File photoFile = new File(dir, categoria + System.currentTimeMillis() + ".jpg");
            // The directory must exist before createNewFile, which otherwise throws an
            // IOException. In that case the catch only prints the trace and the camera is never
            // started.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The empty file exists before the camera runs, so the listener and the gallery
            // registration get a real path. EXTRA_OUTPUT then tells the camera app to write the
            // full-size image into that file.
            photoFile.createNewFile();
            if (onAttachmentsCreationListener != null)
                onAttachmentsCreationListener.onFileCreated(photoFile);
            AttachmentUtil.galleryAddPic(photoFile.getPath(), activity.getApplicationContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            activity.startActivityForResult(intent, TAKE_PICTURE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the photo capture, but with a ".mp4" name and always in
     * AttachmentUtil.imagesDirectory.
     */
    public void tomarVideoInstantaneo(Activity activity, String categoria) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File dir = new File(AttachmentUtil.imagesDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File videoFile = new File(dir, categoria + System.currentTimeMillis() + ".mp4");
            videoFile.createNewFile();
            if (onAttachmentsCreationListener != null)
                onAttachmentsCreationListener.onFileCreated(videoFile);
            AttachmentUtil.galleryAddPic(videoFile.getPath(), activity.getApplicationContext());
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
            // A quality value of 0 asks the capture app for low-quality video, as MediaStore
            // defines this extra.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            activity.startActivityForResult(intent, TAKE_VIDEO);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The .m4a name is fixed when the dialog opens, so each new recording in the same dialog
     * writes over the same file.
     */
    public void showDialogRecorderYambing(final Activity activity, final String categoria) {

        File dir = new File(AttachmentUtil.imagesDirectory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File savingFile = new File(dir, categoria + System.currentTimeMillis() + ".m4a");

        // A full-screen translucent dialog that cannot be cancelled, so only Cancel or Send
        // dismisses it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.mydialogoaudio);
        dialog.setTitle(activity.getString(R.string.title_activity_recording));
        dialog.setCancelable(false);

        pbRecord = (ProgressBar) dialog.findViewById(R.id.progressBar1);

        tvInitCont = (TextView) dialog.findViewById(R.id.textViewInitCont);
        tvFinishCont = (TextView) dialog.findViewById(R.id.textViewFinishCont);

        Button btnCancel = (Button) dialog.findViewById(R.id.cancelButton);

        final ImageButton btnRecord = (ImageButton) dialog.findViewById(R.id.recordButton);
        final ImageButton btnPlay = (ImageButton) dialog.findViewById(R.id.playButton);
        // Play and Send start disabled, and only Stop enables them.
        btnPlay.setEnabled(false);

        ImageButton btnStop = (ImageButton) dialog.findViewById(R.id.stopButton);

        final Button btnSendAudio = (Button) dialog.findViewById(R.id.sendButton);
        btnSendAudio.setEnabled(false);

        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh recorder is made on each press. The audio source is set before the
                // output format, and the encoder is set after the format and before prepare, as
                // MediaRecorder's state order requires.
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setAudioChannels(1);
                mediaRecorder.setAudioSamplingRate(44100);
                mediaRecorder.setAudioEncodingBitRate(64000);
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setMaxDuration(120000);
                mediaRecorder.setOutputFile(savingFile.getAbsolutePath());

                // Pick the audio encoder depending on the Android version.
                if (android.os.Build.VERSION.SDK_INT == 8) {
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                } else {
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                }

                try {
                    if (mediaRecorder != null) {
                        mediaRecorder.prepare();
                        mediaRecorder.start();

                    }

                    // Resets the bar and the counters before the task starts, so the labels first
                    // read 0 and 120.
                    pbRecord.setProgress(0);

                    initDurationRecord = 0;
                    maxDurationRecord = 120;
                    tvInitCont.setText(String.valueOf(initDurationRecord));
                    tvFinishCont.setText(String.valueOf(maxDurationRecord));

                    // A new task is needed for each recording because an AsyncTask can only be
                    // executed once.
                    ATCargaDatos = new AsyncTaskCargaDatos(activity);
                    ATCargaDatos.execute();


                } catch (IOException e) {
                    Log.e(TAG, "Failed to record()", e);
                    mediaRecorder.release();
                    mediaRecorder = null;
                }

                // These three buttons are disabled whether prepare succeeded or failed, which
                // leaves Stop and Cancel as the only enabled controls.
                btnRecord.setEnabled(false);
                btnSendAudio.setEnabled(false);
                btnPlay.setEnabled(false);
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "play()");

                // The old player is released before a new one is made, so only one player holds
                // the file. A missing file disables Play instead.
                if (savingFile.exists()) {
                    if (mediaPlayer != null)
                        mediaPlayer.release();
                    mediaPlayer = new MediaPlayer();
                    try {
                        mediaPlayer.setDataSource(savingFile.getAbsolutePath());
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } catch (IOException e) {
                        Log.e(TAG, "Failed to play()", e);
                    }
                } else {
                    btnPlay.setEnabled(false);
                }

            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "stop()");

                // Stop checks the player first, so while a player exists the recorder branch is
                // skipped. Either way, all three buttons are enabled again afterwards.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;

                    // cancel(true) interrupts the task's sleep, and the loop then exits on its
                    // isCancelled check.
                    ATCargaDatos.cancel(true);

                } else if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;

                    ATCargaDatos.cancel(true);

                }
                btnPlay.setEnabled(true);
                btnSendAudio.setEnabled(true);
                btnRecord.setEnabled(true);
            }
        });

        btnSendAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // createNewFile does nothing when a recording already exists and makes an
                    // empty file otherwise. The listener then gets onFileCreated before
                    // onAudioRecorded.
                    savingFile.createNewFile();
                    if (onAttachmentsCreationListener != null)
                        onAttachmentsCreationListener.onFileCreated(savingFile);
                    AttachmentUtil.galleryAddPic(savingFile.getPath(), activity.getApplicationContext());

                    if (onAttachmentsCreationListener != null)
                        onAttachmentsCreationListener.onAudioRecorded();
                    dialog.dismiss();


                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Cancel releases the recorder and player without stopping them, cancels the countdown and
        // deletes any recorded file, so nothing is reported to the listener.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (mediaRecorder != null) {
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
                if (ATCargaDatos != null)
                    ATCargaDatos.cancel(true);
                if (savingFile != null && savingFile.exists())
                    savingFile.delete();
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    public void seleccionarFichero() {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * onFileCreated fires for each photo, video or audio file created here, while onAudioRecorded
     * fires only after Send.
     */
    public interface OnAttachmentsCreationListener {
        public void onFileCreated(File file);

        public void onAudioRecorded();
    }

    /**
     * A non-static inner class, so it reads and writes the outer counters and views directly.
     */
    public class AsyncTaskCargaDatos extends AsyncTask<Void, Integer, Void> {

        Context mContext;

        AsyncTaskCargaDatos(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            publishProgress(0);
            // Publishes 0, then i + 1 after each one-second sleep. After three seconds, for
            // example, progress is 3 and initDurationRecord is 2, so the labels show 2 and 118.
            for (int i = 0; i < maxDurationRecord; i++) {
                if (isCancelled())
                    break;
                try {
                    initDurationRecord = i;
                    Thread.sleep(1000);
                    publishProgress(i + 1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the UI thread; the progress value is a count of elapsed seconds.
            pbRecord.setProgress(values[0]);
            tvInitCont.setText(String.valueOf(initDurationRecord));
            tvFinishCont.setText(String.valueOf(maxDurationRecord - initDurationRecord));

        }

        @Override
        protected void onPostExecute(Void result) {


        }
    }

    public OnAttachmentsCreationListener getOnAttachmentsCreationListener() {
        return onAttachmentsCreationListener;
    }

    /**
     * Set this before a tap so the created files get reported; with null, nothing is notified.
     */
    public void setOnAttachmentsCreationListener(OnAttachmentsCreationListener onAttachmentsCreationListener) {
        this.onAttachmentsCreationListener = onAttachmentsCreationListener;
    }
}
