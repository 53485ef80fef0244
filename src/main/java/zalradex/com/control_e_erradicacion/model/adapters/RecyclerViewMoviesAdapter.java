/*
 * Lists movies with a thumbnail, title and year. Each bind attaches a click listener to the play
 * icon that captures the bound Movie. A tap shows a dialog asking whether to open the video
 * through Util.watchYoutubeVideo, and logs a Firebase Analytics event named after the title. The
 * params Bundle is shared by all rows and reused for every event.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerViewMoviesAdapter extends RecyclerView.Adapter<RecyclerViewMoviesAdapter.ViewHolder> {

    private List<Movie> movieItems;
    private LayoutInflater inflater;
    private Activity activity;
    private WebView webView;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle params = new Bundle();

    public RecyclerViewMoviesAdapter(Activity activity, List<Movie> movieItems, WebView webView) {
        this.activity = activity;
        this.movieItems = movieItems;
        this.webView = webView;

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_movies, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Movie movie = movieItems.get(position);

        // The listener is replaced on each bind, so a recycled holder always acts on the movie it
        // currently shows.
        holder.playMovieToBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything after the first 22 characters of the URL is taken as the video id. A
                // URL shorter than 22 characters makes substring throw.
                String id = movie.getUrl().substring(22, movie.getUrl().length());
                showVideoDialog(activity, id);

                params.putString("videos", "options");
                // The event name is the movie title, adapted to Firebase naming rules
                // (letters, digits and underscores, starting with a letter, at most 40 characters).
                mFirebaseAnalytics.logEvent(toEventName(movie.getTitle()), params);
            }
        });

        // thumbnail image
        Picasso.with(activity).load(movie.getThumbnailUrl()).fit().placeholder(R.drawable.imagen_no_disponible).into(holder.thumbNail);

        // title
        holder.title.setText(movie.getTitle());

        // release year
        holder.year.setText(String.valueOf(movie.getYear()));
    }


    /**
     * Replaces every character outside A-Z, a-z, 0-9 and underscore with "_". It then adds a "v"
     * in front when the result is empty or does not start with a letter, and cuts the result to 40
     * characters. For example, "Control 2" gives "Control_2", "3 tips" gives "v3_tips", "Ácaros"
     * gives "v_caros", "" gives "v", and a null title gives "null" through String.valueOf.
     */
    static String toEventName(String title) {
        String name = String.valueOf(title).replaceAll("[^A-Za-z0-9_]", "_");
        if (name.isEmpty() || !Character.isLetter(name.charAt(0))) {
            name = "v" + name;
        }
        return name.length() > 40 ? name.substring(0, 40) : name;
    }

    private void showVideoDialog(final Activity activity, final String id) {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons. Yes
        // passes the id to Util.watchYoutubeVideo, and no just dismisses the dialog.
        new AlertDialog.Builder(activity)
        .setMessage(activity.getString(R.string.visitYoutube))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Util.watchYoutubeVideo(activity, id);
            }
        })
                .setNegativeButton(activity.getString(R.string.txt_Non), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        })
        .show();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return movieItems == null ? 0 : movieItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View viewHolder;

        public TextView title, year;
        public TextView rating;
        public TextView genre;
        public ImageView thumbNail;
        public ImageView playMovieToBrowser;

        ViewHolder(final View view) {
            super(view);
            this.viewHolder = view;

            thumbNail = view.findViewById(R.id.thumbnail);
            playMovieToBrowser = view.findViewById(R.id.play_movie_webview);
            title = view.findViewById(R.id.title);
            rating = view.findViewById(R.id.rating);
            genre = view.findViewById(R.id.genre);
            year = view.findViewById(R.id.releaseYear);
        }
    }
}
