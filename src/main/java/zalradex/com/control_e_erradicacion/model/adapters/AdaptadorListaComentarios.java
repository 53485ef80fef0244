/*
 * Shows a list of comments in a RecyclerView, one inflated comment row per Comentario, with
 * author, date, text, breed and hive. onBindViewHolder fills each holder in place, so every visual
 * property it changes is set on every path, which keeps reused rows from showing another comment's
 * state. The author picture comes from one of three sources, picked from whether the picture URL
 * is empty and from the Facebook and Google session checks in Vespa. A flag image is loaded from
 * the app's assets by mapping the comment's country code to a file name.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.model.Comentario;

import com.facebook.widget.ProfilePictureView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdaptadorListaComentarios extends RecyclerView.Adapter<AdaptadorListaComentarios.RecylerExplotaciones> {

    /**
     * The activity supplies the Picasso context and is passed to the Vespa session checks on each
     * bind.
     */
    private final Activity actividad;
    private List<Comentario> comentarioList;
    /**
     * The layout is fixed in the constructor and used for every row, whatever the viewType.
     */
    private int resourceLayout;

    public AdaptadorListaComentarios(Activity actividad, List<Comentario> comentarioList) {
        this.actividad = actividad;
        this.comentarioList = comentarioList;
        this.resourceLayout = R.layout.comentario_layout;
    }

    @Override
    public RecylerExplotaciones onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resourceLayout, parent, false);
        return new RecylerExplotaciones(view);
    }

    @Override
    public void onBindViewHolder(RecylerExplotaciones holder, int position) {
        final Comentario comentario = comentarioList.get(position);

        // A null entry leaves the holder with whatever a previous bind put in it.
        if (comentario != null) {

            holder.autor.setText(comentario.getAutor());
            holder.fecha.setText(comentario.getFecha());
            holder.comentario.setText(comentario.getTexto());
            holder.edit_raza.setText(comentario.getRaza());
            // A null or empty hive value is shown as an empty string.
            holder.edit_hive.setText(TextUtils.isEmpty(comentario.getColmena()) ? "" :  comentario.getColmena());

            // Hidden first so that only the Facebook branch below makes it visible; a reused
            // holder would otherwise keep it shown.
            holder.ppv.setVisibility(View.INVISIBLE);
            // Null is turned into "", so the branch tests below only need isEmpty.
            final String image_url = TextUtils.isEmpty(comentario.getPicture_url()) ? "" : comentario.getPicture_url();
            // Non-empty URL with neither session connected: Picasso loads the URL into the plain
            // image view, with the farmer icon until it arrives.
            if (
                    !TextUtils.isEmpty(image_url) && !Vespa.isFacebookConnect(actividad)
                            && !Vespa.isGoogleConnect(actividad)
                    ) {

                Picasso.with(actividad.getApplicationContext())
                            .load(image_url)
                            .fit()
                            .placeholder(R.mipmap.icon_farmer_two)
                            .into(holder.pic_res_view);

            } else if (
                    !TextUtils.isEmpty(image_url) && Vespa.isFacebookConnect(actividad)
                    && !Vespa.isGoogleConnect(actividad)
                    ) {

                // Facebook-only session: the URL string is given to the Facebook SDK view as a
                // profile id, and that view fetches and crops the picture itself.
                holder.ppv.setVisibility(View.VISIBLE);
                holder.ppv.setCropped(true);
                holder.ppv.setProfileId(image_url);

            } else if (
                      !TextUtils.isEmpty(image_url) && !Vespa.isFacebookConnect(actividad)
                      && Vespa.isGoogleConnect(actividad)
                    ) {

                // Google-only session: handled like the no-session case, by loading the URL
                // through Picasso.
                Picasso.with(actividad.getApplicationContext())

                        .load(image_url)
                        .fit()
                        .placeholder(R.mipmap.icon_farmer_two)
                        .into(holder.pic_res_view);

            }else {
                // Reached when the URL is empty or when both sessions report connected; the farmer
                // icon is shown in place of a remote picture.
                Picasso.with(actividad.getApplicationContext())
                            .load(R.mipmap.icon_farmer_two)
                            .fit()
                            .into(holder.pic_res_view);
            }

            // Comments by one fixed author name, compared ignoring case, get a grey background and
            // a badge image. Both branches set both the background and the badge, so a reused row
            // is always reset.
            if ( comentario.getAutor().equalsIgnoreCase("BioNaturalApps BNA")) {
                holder.rlall.setBackgroundResource(R.color.karaoke_ligth_gray);
                holder.pic_res_bio.setVisibility(View.VISIBLE);
            }else{
                holder.rlall.setBackgroundResource(R.drawable.btn_azul_1);
                holder.pic_res_bio.setVisibility(View.GONE);
            }


            // Maps the country code to a flag file name. For example "PT" gives "portugal" and
            // loads flag_portugal.png. Any code not in the chain falls back to "spain".
            String image_res = "spain";
            image_res = comentario.getCountry().equals("ES") ? "spain" :
                    comentario.getCountry().equals("PT") ? "portugal" :
                            comentario.getCountry().equals("IT") ? "italy" :
                                    comentario.getCountry().equals("FR") ? "france" :
                                            comentario.getCountry().equals("AR") ? "arabia" :
                                                    comentario.getCountry().equals("ZH") ? "china" :
                                                            comentario.getCountry().equals("US") ? "usa" :
                                                                    comentario.getCountry().equals("GB") ? "england" :
                                                                            comentario.getCountry().equals("DE") ? "germany" :
                                                                                    comentario.getCountry().equals("NL") ? "holanda" :
                                                                                            comentario.getCountry().equals("RU") ? "russia" :
                                                                                                    comentario.getCountry().equals("GR") ? "greece" :
                                                                                                            comentario.getCountry().equals("SV") ? "sweden" :
                                                                                                                    comentario.getCountry().equals("KR") ? "korea" :
                                                                                                                            comentario.getCountry().equals("JP") ? "japan" :
                                                                                                                                    comentario.getCountry().equals("PL") ? "polonia" : "spain";

            Picasso.with(actividad.getApplicationContext())
                    .load("file:///android_asset/flags/flag_" + image_res + ".png")
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)
                    .into(holder.pic_res_country);
        }

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list given to the constructor.
        return comentarioList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list changes order.
        return position;
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated so that each bind does
     * not search again.
     */
    class RecylerExplotaciones extends RecyclerView.ViewHolder {

        public View view;
        RelativeLayout rlall;
        ProfilePictureView ppv;

        ImageView pic_res_view;
        ImageView pic_res_bio;
        ImageView pic_res_country;

        TextView autor;
        TextView fecha;
        TextView comentario;
        TextView edit_raza;
        TextView edit_hive;

        public RecylerExplotaciones(View view) {

            super(view);

            this.view = view;

            // Each field is cast to the view type the layout declares for that id; an id missing
            // from the layout leaves its field null.
            rlall                   = (RelativeLayout) view.findViewById(R.id.rlall);
            ppv                     = (ProfilePictureView) view.findViewById(R.id.imgProfileFacebook);
            pic_res_view            = (ImageView) view.findViewById(R.id.pic_res_view);
            pic_res_bio             = (ImageView) view.findViewById(R.id.pic_res_bio);
            pic_res_country         = (ImageView) view.findViewById(R.id.pic_country);
            autor                   = (TextView) view.findViewById(R.id.comentariosTVautor);
            fecha                   = (TextView) view.findViewById(R.id.comentariosTVfecha);
            comentario              = (TextView) view.findViewById(R.id.comentarioTVcomentario);
            edit_raza               = (TextView) view.findViewById(R.id.edit_raza);
            edit_hive               = (TextView) view.findViewById(R.id.edit_hive);

        }

    }

}
