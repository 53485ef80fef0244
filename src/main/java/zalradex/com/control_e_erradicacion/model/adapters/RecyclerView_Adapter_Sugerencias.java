/*
 * Lists suggestion categories with an icon and a name. When one is tapped, it fills the parent
 * fragment's card list with the detailed suggestions of that category. arrayList holds the rows
 * shown here, and arrayListOriginal is the full set searched on each tap; both are kept by
 * reference. The tap handler logs an analytics event and filters the full set. It then shows
 * either the card RecyclerView or the fragment's no-data panel.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.SugerenciasFragment;
import zalradex.com.modelovespa.server.servicio.Sugerencias;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView_Adapter_Sugerencias extends RecyclerView.Adapter<RecyclerViewHolderSugerencias> implements ItemClickListenerSugerencias{

    private Context context;
    private Activity activity;
    private List<Sugerencias> arrayList;
    /**
     * Full suggestion set; each tapped row's getCategoria() value is matched against the entries
     * here.
     */
    private List<Sugerencias> arrayListOriginal;
    private FirebaseAnalytics mfFirebaseAnalytics;
    private SugerenciasFragment parent;

    public RecyclerView_Adapter_Sugerencias(Activity activity, Context context, List<Sugerencias> arrayList, List<Sugerencias> arrayListOriginal,FirebaseAnalytics mfFirebaseAnalytics, SugerenciasFragment parent){

        this.context = context;
        this.activity = activity;
        this.arrayList = arrayList;
        this.arrayListOriginal = arrayListOriginal;
        this.mfFirebaseAnalytics=mfFirebaseAnalytics;
        this.parent = parent;
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderSugerencias recyclerViewHolder, int i) {

        Sugerencias data=arrayList.get(i);

        Picasso.with(context).load(data.getIconSugerencia()).fit().into(recyclerViewHolder.imageview);
        recyclerViewHolder.title.setText(data.getNameSugerencia());

    }

    @Override
    public RecyclerViewHolderSugerencias onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflate the item Layout
        ViewGroup v= (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row_help, viewGroup, false);
        // The holder calls back onItemClick on this adapter with the tapped position.
        return new RecyclerViewHolderSugerencias(v,this); // pass the view to View Holder
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("suggestions", this.arrayList.get(position).getCategoria());
        this.mfFirebaseAnalytics.logEvent("item_click_suggestion", bundle);
        int size = 0;
        ArrayList<Sugerencias> arrayListData;
        arrayListData = new ArrayList<Sugerencias>();
        // Keeps only entries whose description is non-empty (TextUtils.isEmpty also treats null as
        // empty) and whose category equals the tapped row's. For example, three entries in that
        // category, one with an empty description, give two cards.
        for (Sugerencias sugerencias : this.arrayListOriginal) {
            if (!TextUtils.isEmpty(sugerencias.getDescription()) && sugerencias.getCategoria().equals(this.arrayList.get(position).getCategoria())) {
                arrayListData.add(sugerencias);
            }
        }

        size = arrayListData.size();
        if(size>0){
            // A new card adapter is built on every tap, with activity passed as both the Activity
            // and the Context.
            RecyclerView_CardSugerencias adapter = new RecyclerView_CardSugerencias(activity,activity, arrayListData, this.mfFirebaseAnalytics);
            this.parent.getRecyclerViewCard().setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.parent.getRecyclerViewCard().setVisibility(View.VISIBLE);
            this.parent.getLlNodata().setVisibility(View.GONE);
            // The subtitle is set again here because the empty branch writes its message into the
            // same text view.
            this.parent.getTvNoResults().setText(this.activity.getString(R.string.title_section_suggestions_subtitle));
        } else {
            this.parent.getRecyclerViewCard().setVisibility(View.GONE);
            this.parent.getLlNodata().setVisibility(View.VISIBLE);
            // The empty message is formatted with the tapped row's display name, not its category
            // key.
            this.parent.getTvNoResults().setText(this.activity.getString(R.string.title_suggestion_empty, this.arrayList.get(position).getNameSugerencia()));
        }
    }
}
