/*
 * Binds detailed suggestion cards (title, date, description and a header photo), and opens the
 * photo in a dialog from AttachmentUtil when the header is tapped.
 * RecyclerView_Adapter_Sugerencias creates it on each category tap with an already filtered list,
 * which it keeps by reference.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.modelovespa.server.servicio.Sugerencias;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecyclerView_CardSugerencias extends RecyclerView.Adapter<RecyclerViewHolderCardSugerencias> implements ItemClickListenerSugerencias{

    private Context context;
    private Activity activity;
    private ArrayList<Sugerencias> arrayList;
    private FirebaseAnalytics mfFirebaseAnalytics;

    public RecyclerView_CardSugerencias(Activity activity, Context context, ArrayList<Sugerencias> arrayList, FirebaseAnalytics mfFirebaseAnalytics){
        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.mfFirebaseAnalytics = mfFirebaseAnalytics;
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderCardSugerencias recyclerViewHolder, int i) {
        Sugerencias data = this.arrayList.get(i);
        recyclerViewHolder.title.setText(data.getTitle());
        recyclerViewHolder.date.setText(data.getDate());
        recyclerViewHolder.description.setText(data.getDescription());

        String urlPhoto;
        // TextUtils.isEmpty covers both null and empty strings, so either case falls back to the
        // fixed placeholder image URL.
        if(!TextUtils.isEmpty(data.getUrlPhoto())) {
            urlPhoto = data.getUrlPhoto();
        } else {
            urlPhoto = "http://media.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif";
        }
        Picasso.with(this.context).load(urlPhoto).fit().into(recyclerViewHolder.ivheader);
        // The listener captures the URL resolved for this item, so a tap opens the image shown,
        // placeholder included. It is set again on every bind, so a recycled holder opens its
        // current item's image, not an earlier one.
        final String effectiveUrl = urlPhoto;
        recyclerViewHolder.ivheader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttachmentUtil.openDialogFollow(activity, R.drawable.jpg_icon, effectiveUrl);
            }
        });
    }

    @Override
    public RecyclerViewHolderCardSugerencias onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the item Layout
        ViewGroup v= (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_card_item, viewGroup, false);
        return new RecyclerViewHolderCardSugerencias(v,this); // pass the view to View Holder
    }

    /**
     * Taps on the whole card do nothing; only the header image reacts, through the listener set in
     * onBindViewHolder.
     */
    @Override
    public void onItemClick(View view, int position) { }
}
