/*
 * Shows help videos from a list of Movie objects in the item_row_help layout. Each row has a
 * Picasso thumbnail, the title on a fixed background color and a play icon. A tap reaches
 * onItemClick through the holder, which was given this adapter as its callback. If the movie has a
 * URL, its first 22 characters are dropped and the rest goes to showVideoDialog, which asks the
 * user to confirm and, on yes, passes it to Util.watchYoutubeVideo. A movie with a null or empty
 * URL shows a coming-soon snackbar instead.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.ZalraDexBrowserActivity;
import zalradex.com.control_e_erradicacion.model.Movie;
import zalradex.com.control_e_erradicacion.util.Util;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyclerView_Adapter_Help extends RecyclerView.Adapter<RecyclerViewHolderHelp>
        implements ItemClickListenerHelp{

    private Context context;
    private Activity activity;
    List<Movie> arrayList;
    private FirebaseAnalytics mfFirebaseAnalytics;

    public RecyclerView_Adapter_Help(Activity activity, Context context, List<Movie> arrayList, FirebaseAnalytics firebaseAnalytics) {
        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.mfFirebaseAnalytics = firebaseAnalytics;
    }

    @Override
    public int getItemCount() {
        return (null != arrayList ? arrayList.size() : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderHelp mainHolder, int position) {
        Movie data_model = arrayList.get(position);
        // The placeholder drawable stays in the ImageView while the thumbnail loads, so a recycled
        // row does not show the previous movie's thumbnail meanwhile.
        Picasso.with(context)
                .load(data_model.getThumbnailUrl())
                .placeholder(R.drawable.imagen_no_disponible)
                .into(mainHolder.imageview);

        mainHolder.title.setText(data_model.getTitle());
        // The icon and title background are set on every bind, so each row gets the same look
        // whichever item it showed before.
        mainHolder.imageViewlinkMovie.setImageResource(R.mipmap.ic_play48);
        mainHolder.title.setBackgroundResource(R.color.color_vespa_ver_crema);
    }

    @Override
    public RecyclerViewHolderHelp onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_help, parent, false);
        return new RecyclerViewHolderHelp(v, this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one goes to the snackbar.
        if(!TextUtils.isEmpty(arrayList.get(position).getUrl())) {
            String link_movie;
            // The id is everything from index 22 on: a 30-character URL yields its last 8
            // characters. A URL shorter than 22 characters makes substring throw
            // StringIndexOutOfBoundsException.
            link_movie = arrayList.get(position).getUrl().substring(22, arrayList.get(position).getUrl().length());
            showVideoDialog(activity, link_movie);
        }
        else {
            Util.snackbar(view, this.activity.getApplicationContext(), this.activity.getString(R.string.title_section_suggestions_cooming_soon));
        }
    }

    private void goToWebs(Activity activity, String api, String url, Movie module) {
        Intent intent = new Intent(activity, ZalraDexBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("message", api);
        intent.putExtra("module", module);
        activity.startActivity(intent);
    }
    /**
     * The dialog is not cancelable, so back or an outside touch does not close it; only the two
     * buttons do.
     */
    private void showVideoDialog(final Activity activity, final String id) {
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.visitYoutube))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    // The parameter is named id2 so that id inside this listener still means the
                    // video id captured from showVideoDialog's argument.
                    public void onClick(DialogInterface dialog, int id2) {
                        Util.watchYoutubeVideo(activity, id);
                    }
                })
                .setNegativeButton(activity.getString(R.string.txt_Non), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
