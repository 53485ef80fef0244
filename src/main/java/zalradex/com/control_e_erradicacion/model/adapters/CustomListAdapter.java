/*
 * Fills a ListView with Movie rows: a Picasso thumbnail, the title and the year. Each row also has
 * a play icon that opens the movie in one WebView shared by every row. getView reuses convertView
 * when the list hands one back, then re-binds every field and the play listener for the current
 * position. Each play logs an analytics event named after the movie title, built by
 * RecyclerViewMoviesAdapter.toEventName.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Movie;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<Movie> movieItems;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Bundle params = new Bundle();
    private WebView webView;

    /**
     * The webView is the single view that every row's play icon loads into.
     */
    public CustomListAdapter(Activity activity, List<Movie> movieItems, WebView webView) {
        this.activity = activity;
        this.movieItems = movieItems;
        this.webView = webView;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

    }

    @Override
    public int getCount() {
        return movieItems.size();
    }

    @Override
    public Object getItem(int location) {
        // location is a list index; a value out of range throws from List.get.
        return movieItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not anything stored in Movie.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on the first getView and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh row is inflated; a recycled convertView keeps its layout and just has its
        // fields overwritten below. Inflating with a null parent means the layout params declared
        // on the XML root are not applied.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_movies, null);


        ImageView thumbNail = (ImageView) convertView.findViewById(R.id.thumbnail);
        ImageView linkVideo = (ImageView) convertView.findViewById(R.id.play_movie_webview);
        TextView title = (TextView) convertView.findViewById(R.id.title);
        TextView rating = (TextView) convertView.findViewById(R.id.rating);
        TextView genre = (TextView) convertView.findViewById(R.id.genre);
        TextView year = (TextView) convertView.findViewById(R.id.releaseYear);

        // Declared final so the click listener below can capture the movie for this position.
        final Movie movie = movieItems.get(position);


        // A new listener is set on every call, so a recycled row plays the movie for its current
        // position.
        linkVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl("http://" + movie.getUrl());
                // All rows reuse one bundle, and its videos key is set to the same value on every
                // play.
                params.putString("videos", "options");
                // The event name is the movie title, adapted to Firebase naming rules, so each
                // title becomes its own analytics event.
                mFirebaseAnalytics.logEvent(RecyclerViewMoviesAdapter.toEventName(movie.getTitle()), params);
            }
        });
        // thumbnail image
        Picasso.with(activity).load(movie.getThumbnailUrl()).fit().placeholder(R.drawable.imagen_no_disponible).into(thumbNail);

        // title
        title.setText(movie.getTitle());

        // The year is shown as the decimal text of getYear.
        year.setText(String.valueOf(movie.getYear()));

        return convertView;
    }

}
