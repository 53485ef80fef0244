/*
 * Feeds a ViewPager with one page per Attachment, inflating a layout that holds an image, a video
 * view, a caption and a progress bar. instantiateItem first wires a tap action by type: videos
 * open the in-app browser activity, audio opens a system viewer, images and photos open a
 * full-screen zoom dialog, and links open the browser on the link. It then fills the image, either
 * straight from the per-position bitmap cache or from a worker thread. The worker reads a local
 * file or downloads over the network, stores the result in the cache and posts the picture back to
 * the UI thread. openDialog reads the same cache, so a zoomed image appears only after its page
 * has loaded.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.ZalraDexBrowserActivityv2;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.ImageDownloader;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.TouchImageView;
import zalradex.com.modelovespa.server.servicio.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Held as an Activity rather than a plain Context because runOnUiThread, findViewById and
     * startActivity are called on it.
     */
    Activity context;
    /**
     * Decoded bitmaps keyed by page position. Worker threads write to it and the UI thread reads
     * it. It is only created when a non-null attachment list is given.
     */
    private SparseArray<Bitmap> bitmaps;
    private List<Attachment> attachments;
    /**
     * Id of a view whose parent is hidden when there is nothing to page through.
     */
    int viewPagerResource;
    /**
     * Points at the image view of the most recently instantiated page. Because ViewPager also
     * builds neighbouring pages, this is not always the visible one.
     */
    private ImageView imageViewEXT;

    ImagePagerAdapter(Activity context, int viewPagerResource, List<Attachment> attachments) {

        this.context = context;
        // A null argument leaves this empty list in place, so getCount returns 0 and the pager is
        // hidden just below.
        this.attachments = new ArrayList<>();

        if (attachments != null) {
            this.bitmaps = new SparseArray<>();
            this.attachments = attachments;
        }

        this.viewPagerResource = viewPagerResource;

        if (this.attachments.isEmpty()) {
            // Hiding is posted to the UI thread, so it takes effect after the constructor returns.
            hideViewPager(viewPagerResource);

        }

    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final File finalF;

        // Inflated without a parent; the page is attached to the container at the end of this
        // method.
        View imageLayout = inflater.inflate(R.layout.social_imageviewpager_item, null);
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.imageView_viewpager_item_image);
        imageViewEXT = imageView;
        final VideoView videoView = (VideoView) imageLayout.findViewById(R.id.videoView_viewpager_item_movie);
        final TextView textView = (TextView) imageLayout.findViewById(R.id.textView_viewpager_url);

        videoView.setMediaController(new MediaController(imageLayout.getContext()));
        videoView.setKeepScreenOn(true);


        // With a single attachment the image fills the width, matching getPageWidth returning 1
        // for that case.
        if (getCount() == 1) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
        }

        final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(R.id.progressBar_viewpager_item_image);


        final Attachment att = attachments.get(position);

        // Stays null and is only used as the fallback for imageFile when the attachment has no
        // local path.
        finalF = null;
        if (att != null) {

            // Tap handlers are attached only when the attachment has a non-empty local path and a
            // non-null type. Other pages still get their image loaded below but react to no tap.
            if (att != null && !TextUtils.isEmpty(att.getPathBDDLocal())) {
                // attachmentFile is this page's own file, which its click listeners read.
                final File attachmentFile = new File(att.getPathBDDLocal());
                if(att.getType() != null) {
                    if (att.getType().startsWith("video/")) {

                        (imageLayout.findViewById(R.id.imageView_play)).setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The choice is: the local path if that file exists; otherwise the
                                // photo URL when the network is up; otherwise the empty string.
                                String pathtoOPEN = null;


                                if (attachmentFile != null && attachmentFile.exists()) {

                                    pathtoOPEN = att.getPathBDDLocal();

                                } else if (Util.checkNetwork(context)) {
                                    pathtoOPEN = att.getUrlphoto();
                                } else
                                    pathtoOPEN = "";

                                if (pathtoOPEN == null) {
                                    if (attachmentFile != null && attachmentFile.exists()) {

                                        pathtoOPEN = att.getPathBDDLocal();

                                    } else if (Util.checkNetwork(context)) {
                                        pathtoOPEN = att.getUrlphoto();
                                    }
                                }

                                // Only a null path skips launching. An empty string still starts
                                // the browser activity, with an empty url.
                                if (pathtoOPEN != null) {
                                    Intent intent = new Intent(context, ZalraDexBrowserActivityv2.class);
                                    intent.putExtra("url", pathtoOPEN);
                                    intent.putExtra("message", "VIDEO");
                                    // The "meta" extra is added only when the file is on the
                                    // device, marking the url as a local path.
                                    if (attachmentFile != null && attachmentFile.exists()) {
                                        intent.putExtra("meta", "meta");
                                    }
                                    context.startActivity(intent);
                                }


                            }

                        });

                    } else if (att.getType().startsWith("audio/")) {

                        (imageLayout.findViewById(R.id.imageView_play)).setVisibility(View.VISIBLE);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Offline with no local file, this yields "", File("") does not
                                // exist and the network check fails. No data is set, so nothing is
                                // launched.
                                String sFileName = null;
                                if (attachmentFile != null && attachmentFile.exists()) {
                                    sFileName = att.getPathBDDLocal();
                                } else if (Util.checkNetwork(context)) {
                                    sFileName = att.getUrlphoto();
                                } else
                                    sFileName = "";

                                if (sFileName != null) {
                                    Intent intent = new Intent();
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    File file = new File(sFileName);
                                    // A file found on disk is opened as audio/mp3. Otherwise, when
                                    // online, the photo URL is opened as audio/m4a.
                                    if (file.exists())
                                        intent.setDataAndType(Uri.fromFile(file), "audio/mp3");
                                    else if (Util.checkNetwork(context))
                                        intent.setDataAndType(Uri.parse(att.getUrlphoto()), "audio/m4a");

                                    if (intent.getData() != null)
                                        context.startActivity(intent);
                                }


                            }
                        });


                    } else if (attachments.get(position).getType().startsWith("image/") || attachments.get(position).getType().startsWith("photo/")) {

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Shows whatever bitmap the cache holds for this position at tap
                                // time.
                                openDialog(position);


                            }

                        });

                    } else if (attachments.get(position).getType().startsWith("link/")) {

                        imageView.setOnClickListener(new View.OnClickListener() {

                            // The link is read when the listener is created, not at tap time.
                            String linkSource = attachments.get(position).getLink();

                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(context, ZalraDexBrowserActivityv2.class);
                                intent.putExtra("url", linkSource);
                                intent.putExtra("message", "LINK");
                                context.startActivity(intent);

                            }

                        });

                    }
                }
            }

            // A failed load stores null for its position, so a later instantiation of that page
            // tries again.
            if (bitmaps.get(position) == null) {

                final File imageFile = !TextUtils.isEmpty(att.getPathBDDLocal())
                        ? new File(att.getPathBDDLocal()) : finalF;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String path = null;
                        Bitmap bitmap = null;

                        // Only image and photo types take the full picture, from the local file if
                        // present or else from the URL when online. Every other type, and images
                        // with neither source, fall back to the thumbnail.
                        if (att.getType() != null && (att.getType().startsWith("image/") || att.getType().startsWith("photo/"))) {
                            if (imageFile != null && imageFile.exists())
                                path = att.getPathBDDLocal();
                            else if (Util.checkNetwork(context))
                                path = att.getUrlphoto();
                        }
                        //Si no se puede obtener el path de la imagen.
                        if (path == null) {

                            path = att.getThumb();
                        }

                        if (path != null) {


                            // The spinner is shown through post because this code runs off the UI
                            // thread.
                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            });

                            // The same path may be a local file or a URL. Offline with no such
                            // file, the bitmap stays null.
                            File file = new File(path);
                            if (file.exists()) {
                                bitmap = AttachmentUtil.decodeFile(file);
                            } else if (Util.checkNetwork(context)) {
                                // Downloads are requested at 600 by 600.
                                bitmap = ImageDownloader.getImageBitmap(path, 600, 600);
                            }
                            synchronized (bitmaps) {
                                bitmaps.put(position, bitmap);
                            }

                            // The "not available" drawable is only shown, never cached, so the
                            // cache keeps null for this position.
                            Bitmap bitmaptoUse = bitmap;
                            if (bitmap == null) {
                                bitmaptoUse = BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.imagen_no_disponible);
                            }
                            final Bitmap shownBitmap = bitmaptoUse;
                            context.runOnUiThread(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    imageView.setImageBitmap(shownBitmap);
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            });


                        } else {
                            // Reached when even the thumbnail is null. Video and audio pages then
                            // show a file-type icon as background instead of a picture.
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {

                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                    params.gravity = Gravity.CENTER;

                                    if (att.getType() != null && (att.getType().startsWith("video/") || att.getType().startsWith("audio"))) {
                                        textView.setText("");
                                    }
                                    // The caption is set to 30sp and centred in its frame in every
                                    // case of this branch.
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                                    textView.setLayoutParams(params);
                                    if (att.getType() != null && att.getType().startsWith("video/")) {
                                        imageView.setBackgroundResource(R.drawable.videofile);

                                    } else if (att.getType() != null && att.getType().startsWith("audio/")) {

                                        imageView.setBackgroundResource(R.drawable.audio_file);

                                    }


                                    progressBar.setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);


                                }
                            });
                        }
                    }
                }).start();

            } else {
                // A cached bitmap is shown synchronously, with no thread and no spinner.
                progressBar.setVisibility(View.GONE);
                imageView.setImageBitmap(bitmaps.get(position));
                imageView.setVisibility(View.VISIBLE);
            }
        } else {

            // A null entry in the list shows the launcher icon and gets no tap action or cache
            // entry.
            imageView.setImageResource(R.mipmap.ic_launcher);
            imageView.setVisibility(View.VISIBLE);


        }


        ((ViewPager) container).addView(imageLayout, 0);
        // The inflated layout is the page key that isViewFromObject compares by identity.
        return imageLayout;
    }

    /**
     * Only the view is removed; the cached bitmap for that position stays in the map.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


    @Override
    public float getPageWidth(int position) {
        // At 0.8 each page takes 80% of the pager width, so part of the next page shows beside it.
        if (getCount() == 1)
            return 1f;
        else
            return 0.8f;
    }

    public String getAttTxt(int position) {

        // Returns null for an empty list or a null entry. A position outside the list still throws
        // from get.
        if (attachments != null && !attachments.isEmpty()) {
            Attachment att = attachments.get(position);
            if (att != null) {
                return att.getTxt();
            }
        }

        return null;
    }

    public ImageView getImageViewEXT() {
        return imageViewEXT;
    }

    public void setImageViewEXT(ImageView imageViewEXT) {
        this.imageViewEXT = imageViewEXT;
    }

    private void hideViewPager(final int viewPagerResource) {


        context.runOnUiThread(new Runnable() {
            public void run() {
                // Hides the parent of the given view, not the view itself.
                View view = (View) context.findViewById(viewPagerResource).getParent();
                view.setVisibility(View.GONE);

            }
        });

    }


    private void openDialog(int position) {

        // A full-screen, title-less dialog that shows the cached bitmap in a zoomable view.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        dialog.setContentView(R.layout.dialog_image_viewer);
        TouchImageView zoomIV = (TouchImageView) dialog.findViewById(R.id.imageView_imageViewerDialog_image);
        // If this position's load has not finished or has failed, the cache holds null and that
        // null is what is set.
        zoomIV.setImageBitmap(bitmaps.get(position));

        dialog.show();

        // The exit button only dismisses the dialog. The bitmap stays cached for later taps.
        Button button1 = (Button) dialog.findViewById(R.id.button1_imageViewerDialog_salir);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }
}
