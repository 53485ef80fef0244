/*
 * Shows marketplace listings as cards, one for each element of markets. Binding stores the row
 * position on the card's root layout, fills the text fields, counts the listing's attachments
 * through the DAO layer and loads the product photo, logo, category icon and symbol icon with
 * Picasso. Tapping the card reads the stored position back and opens DetailMarketPlaceActivity
 * with the chosen Marketplace as an extra.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Currency;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.DetailMarketPlaceActivity;
import zalradex.com.control_e_erradicacion.model.Marketplace;
import zalradex.com.modelovespa.dao.DAOFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCardsMarketPlace extends RecyclerView.Adapter<RecyclerViewCardsMarketPlace.RecyclerCards> {
    private Gson gson = new Gson();
    private Context context;
    private Activity activity;
    /**
     * Backing list; the positions held in the card tags index into it.
     */
    private List<Marketplace> markets;

    private FirebaseAnalytics mFirebaseAnalytics;

    public RecyclerViewCardsMarketPlace(Activity activity, Context context, List<Marketplace> markets) {
        this.context = context;
        this.activity = activity;
        this.markets = markets;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Holds the card views. Only rlparent gets a click listener, and it is also the view whose tag
     * carries the position.
     */
    class RecyclerCards extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_product, img_logo, img_category, img_simbolo;
        TextView tv_ubication, tv_date, tv_namestore, tv_app, tv_nameproduct, tv_pvp, tv_count_attachments;
        RelativeLayout rlparent;

        public RecyclerCards(View itemView) {
            super(itemView);

            img_product = itemView.findViewById(R.id.img_product);
            img_simbolo = itemView.findViewById(R.id.img_simbolo);
            img_logo = itemView.findViewById(R.id.img_logo);
            img_category = itemView.findViewById(R.id.img_category);
            tv_ubication = itemView.findViewById(R.id.tv_ubication);
            tv_count_attachments = itemView.findViewById(R.id.badge);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_namestore = itemView.findViewById(R.id.tv_namestore);
            tv_app = itemView.findViewById(R.id.tv_app);
            tv_nameproduct = itemView.findViewById(R.id.tv_nameproduct);
            tv_pvp = itemView.findViewById(R.id.tv_pvp);
            rlparent =  itemView.findViewById(R.id.rlparent);
            rlparent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Position stored by onBindViewHolder, which sets it only for non-null listings.
            final Integer position = (Integer) v.getTag();
            switch (id) {
                case R.id.rlparent:
                    gotoView(activity, markets.get(position));
                    break;
                default: break;
            }
        }
    }

    @Override
    public RecyclerCards onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_marketplace, parent, false);
        return new RecyclerCards(v);
    }

    @Override
    public void onBindViewHolder(RecyclerCards holder, int position) {
        // A null listing leaves the holder untouched, including its tag.
        final Marketplace marketplace = markets.get(position);
        if (marketplace != null) {
            // The tag must be set before the card is clicked, because onClick reads the position
            // from it.
            holder.rlparent.setTag(position);

            try {
                showProduct(marketplace, holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every listing, since this adapter does no filtering.
        return markets.size();
    }

    /**
     * The price symbol defaults to "€". From API 24 (N) it is the euro's symbol looked up with
     * android.icu, which is not available below that level; prices are in euros.
     */
    private void showProduct(final Marketplace marketplace, RecyclerCards recyclerCards) throws IOException {
        String currency = "€";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Currency currencyNow = android.icu.util.Currency.getInstance("EUR");
            currency = currencyNow.getSymbol();
        }

        //Mostrar numero atachamente
        if(!TextUtils.isEmpty(marketplace.getId_attachment())){
            // When the listing has an attachment id, the DAO is queried on each bind for
            // attachments matching the listing's user and that id, and the badge shows how many
            // were found. A null or empty id shows 0.
            List<?> attachments = new ArrayList<>(
                    DAOFactory.getInstance().getAttachmentDAO()
                    .findByUserAndExplo(marketplace.getUsuario(), String.valueOf(marketplace.getId_attachment())));
            recyclerCards.tv_count_attachments.setText(String.valueOf(attachments.size()));
        }else{
            recyclerCards.tv_count_attachments.setText("0");
        }
        recyclerCards.tv_nameproduct.setText(marketplace.getProducto());
        // Price and symbol are joined with a space; for example, 12.5 with symbol "€" gives "12.5
        // €".
        recyclerCards.tv_pvp.setText(marketplace.getPrecio() + " " + currency);
        recyclerCards.tv_ubication.setText(marketplace.getUbicacion());
        recyclerCards.tv_date.setText(marketplace.getFechaentrada());

        // A missing store name or occupation is shown as an empty string rather than null text.
        recyclerCards.tv_namestore.setText(marketplace.getNombrestore() != null ? marketplace.getNombrestore() : "");
        recyclerCards.tv_app.setText(marketplace.getOcupacion() != null ? marketplace.getOcupacion() : "");
        setPictures(recyclerCards, marketplace);
    }

    private void setPictures(RecyclerCards holder, Marketplace marketplace) {
        // fit() scales each image to the size of its ImageView.
        Picasso.with(context).load(marketplace.getPicture()).fit().into(holder.img_product);

        // Both start at -1, but every branch of both switches, default included, assigns them, so
        // -1 is never loaded.
        int categoryIcon = -1;
        int symbol = -1;
        // Matching is exact, so any other string, such as a capitalised "Apicultura", falls back
        // to cate_all.
        switch (marketplace.getCategoria()) {
            case "agricultura":
                categoryIcon = R.mipmap.cate_agriculture;
                break;
            case "agropecuaria":
                categoryIcon = R.mipmap.cate_agropecuaria48;
                break;
            case "apicultura":
                categoryIcon = R.mipmap.cate_apiculture48;
                break;
            case "alimentacion":
                categoryIcon = R.mipmap.cate_food;
                break;
            case "sostenibilidad":
                categoryIcon = R.mipmap.cate_sostenibilidadok;
                break;
            default:
                categoryIcon = R.mipmap.cate_all;
        }

        // "eco" and any code not listed here share the eco icon.
        switch (marketplace.getSimbolo()) {
            case "int":
                symbol = R.mipmap.ic_mp_integrada;
                break;
            case "tra":
                symbol = R.mipmap.ic_mp_tradicional;
                break;
            case "conv":
                symbol = R.mipmap.ic_mp_convencional;
                break;
            case "des":
                symbol = R.mipmap.ic_mp_desperdicio;
                break;
            case "new":
                symbol = R.mipmap.ic_mp_temporada;
                break;
            case "eco":
            default:
                symbol = R.mipmap.ic_mp_eco;
                break;
        }


        Picasso.with(context).load(categoryIcon).fit().into(holder.img_category);
        // A listing whose logo URL is null or empty gets the bundled app logo instead.
        if(!TextUtils.isEmpty(marketplace.getLogo())) {
            Picasso.with(context).load(marketplace.getLogo()).fit().into(holder.img_logo);
        }else{
            Picasso.with(context).load(R.mipmap.logobiofinal512).fit().into(holder.img_logo);
        }

        Picasso.with(context).load(symbol).fit().into(holder.img_simbolo);
    }

    private void gotoView(Activity activity, Marketplace item) {
        Intent intent = new Intent(activity, DetailMarketPlaceActivity.class);
        // The Marketplace goes under the key "market" and must be Parcelable or Serializable for
        // this overload.
        intent.putExtra("market", item);
        activity.startActivity(intent);
    }

}
