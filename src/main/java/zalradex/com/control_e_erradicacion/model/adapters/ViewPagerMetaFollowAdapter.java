/*
 * Builds one ViewPager page per Meta follow-up notice, showing its title, description, deadline,
 * province, a country flag and a photo. The photo loads from the notice's URL when
 * Util.checkNetwork reports a connection and is replaced by a fixed offline icon otherwise. Each
 * page wires three actions: the button opens MapsActivity with the notice when online, the share
 * icon builds a text summary and attaches the photo through Util.filterChooser, and tapping the
 * photo opens it in a dialog through AttachmentUtil. For sharing, sendFileWithAttachments reloads
 * the photo into the page's view, and getLocalBitmapUri writes that bitmap as a PNG to external
 * storage and returns its file Uri as the attachment.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ViewPagerMetaFollowAdapter extends PagerAdapter {

    // Declare Variables
    Context context;
    /**
     * Not copied; the caller must call notifyDataSetChanged after changing it, since getCount and
     * instantiateItem read it directly.
     */
    List<Meta> metaList;
    LayoutInflater inflater;
    String fileSdcard;
    Activity activity;


    public ViewPagerMetaFollowAdapter(Activity activity, Context context, List<Meta> metaList) {
        this.context = context;
        this.metaList = metaList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return metaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is represented by its root view, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        final Meta meta = metaList.get(position);
        TextView tvTitle, tvDesc, textViewTime, tvProvince;

        ImageView imgFlag, imgPicFollow, imageShare;
        Button button;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the container but not attached, so it gets the pager's layout params;
        // it is attached at the end, once every listener is set.
        final View itemView = inflater.inflate(R.layout.item_list_follow, container, false);

        // Locate the views in item_list_follow.xml
        tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
        textViewTime = (TextView) itemView.findViewById(R.id.textViewTime);
        tvProvince = (TextView) itemView.findViewById(R.id.tvProvince);
        imgPicFollow = (ImageView) itemView.findViewById(R.id.imgPicFollow);
        imgFlag = (ImageView) itemView.findViewById(R.id.imgFlag);
        imageShare = (ImageView) itemView.findViewById(R.id.imageShare);
        button = (Button) itemView.findViewById(R.id.buttonShowGeolocalizacion);

        // Fill in the texts of the follow-up
        if (meta != null) {
            // Null fields are replaced by empty strings before display.
            tvTitle.setText(meta.getTitulo() != null ? meta.getTitulo() : "");
            tvDesc.setText(meta.getDescripcion() != null ? meta.getDescripcion(): "");

            String[] fechasAvisosDiversos;
            // The deadline is split on runs of whitespace. For a value of the form "D 00:00:00"
            // the split gives ["D", "00:00:00"] and only D is shown, while "D 14:30:00" or a value
            // with no time part is shown whole.
            fechasAvisosDiversos = (meta.getFechaLim() != null ? meta.getFechaLim() : "").split("\\s+");
            // a midnight time is hidden, showing only the date
            if (fechasAvisosDiversos.length > 1 && fechasAvisosDiversos[1].equals("00:00:00")) {
                textViewTime.setText(fechasAvisosDiversos[0]);
            } else {
                textViewTime.setText(meta.getFechaLim() != null ? meta.getFechaLim() : "");
            }
            tvProvince.setText(meta.getProvincia() != null ? meta.getProvincia() : "");

        }

        // A notice without a country gets the globe.
        if (meta.getPais() != null && !TextUtils.isEmpty(meta.getPais())) {
            // The country code is lower-cased into the flag file name, so code XX loads
            // flag_xx.png from the remote host.
            Picasso.with(context).load("https://static-host.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_" + meta.getPais().toLowerCase() + ".png").fit().placeholder(R.drawable.imagen_no_disponible).into(imgFlag);
        } else {
            Picasso.with(context).load(R.drawable.globe).fit().placeholder(R.drawable.imagen_no_disponible).into(imgFlag);
        }

        // Cargando imagenes segun el entorno en el que nos encontramos
        if (Util.checkNetwork(context)) {
            // Loading image from below url into imageview
            Picasso.with(context)
                    .load(meta.getUrlPhoto())
                    .fit()
                    .placeholder(R.drawable.imagen_no_disponible)
                    .error(R.color.red)
                    .into(imgPicFollow);
        } else {
            // Offline, the photo view gets a dark background and a fixed icon resized to 250x250
            // instead of the remote photo; online, a failed load shows the red color.
            imgPicFollow.setBackgroundResource(R.drawable.card_bg_shape_black);
            Picasso.with(context).load(R.mipmap.icon_modo_monte).resize(250, 250).into(imgPicFollow);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comprobacion de la red, para poder acceder al mapa
                if (Util.checkNetwork(context)) {
                    // Passing the notice as an extra requires Meta to be Serializable or
                    // Parcelable. The map opens only when Util.checkNetwork reports a connection;
                    // otherwise an alert explains that the map needs one.
                    Intent locationMap = new Intent(activity, MapsActivity.class);
                    locationMap.putExtra("follow", meta);
                    activity.startActivity(locationMap);
                } else {
                    Util.alert(activity, activity.getString(R.string.alert_modo_monte_online_title), activity.getString(R.string.alert_modo_monte_online_subtitle));
                }
            }
        });

        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing gets the page's own view so the photo can be reloaded into it and read
                // back.
                sendFileWithAttachments(activity, itemView, meta, "image/*");
            }
        });

        imgPicFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice without a photo URL opens a fixed placeholder image instead.
                AttachmentUtil.openDialogFollow(activity, R.drawable.jpg_icon, (meta.getUrlPhoto() != null ? meta.getUrlPhoto() : "http://static-host.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif"));
            }
        });

        // Add item_list_follow.xml to ViewPager
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove item_list_follow.xml from ViewPager
        container.removeView((LinearLayout) object);
    }

    /**
     * Builds the share text, then opens the chooser from one of three paths: at once when there is
     * no photo URL, or from the load callback on success or on error, so a failed photo still lets
     * the text be shared.
     */
    private void sendFileWithAttachments(final Activity activity, final View itemView, final Meta meta, final String type) {
        // Holds at most one Uri and stays empty when the photo cannot be stored.
        final ArrayList imageUris = new ArrayList();

        // Reload the photo and, once loaded, store it to attach it
        ImageView imgPicFollow = (ImageView) itemView.findViewById(R.id.imgPicFollow);

        // Each line pairs a localized label with one notice field, with null fields becoming
        // empty, so the summary always has six lines.
        String textoAdjuntoEspecie = activity.getString(R.string.alert_message_share_header_titulo_aviso) + (meta.getTitulo() != null ? meta.getTitulo() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_descripcion_aviso) + (meta.getDescripcion() != null ? meta.getDescripcion() : "") + "\n" +
                activity.getString(R.string.alert_message_share_header_fecha_limite_aviso) + (meta.getFechaLim() != null ? meta.getFechaLim() : "") + "\n" +
                activity.getString(R.string.alert_message_asentamiento_provincia) + (meta.getProvincia() != null ? meta.getProvincia() : "") + "\n" +
                activity.getString(R.string.alert_message_asentamiento_municipio) + (meta.getMunicipio() != null ? meta.getMunicipio() : "") + "\n" +
                activity.getString(R.string.alert_message_user_country) + (meta.getPais() != null ? meta.getPais() : "") + "\n";

        // The closing line is formatted with the stored user name.
        String textoGenericoAdjuntarFacebookInstagram = activity.getString(R.string.title_share_fac_instagram, Vespa.loadUserNameVespa(activity));

        final String textoAdjuntar = textoAdjuntoEspecie + textoGenericoAdjuntarFacebookInstagram + "\n";

        // The photo is loaded asynchronously; the chooser opens once it is loaded or has failed,
        // or at once when there is no photo.
        if (TextUtils.isEmpty(meta.getUrlPhoto())) {
            Util.filterChooser(activity, textoAdjuntar, imageUris, meta);
            return;
        }
        // The photo is loaded into the page's own image view, and onSuccess reads the bitmap to
        // share back from that view.
        Picasso.with(activity.getApplicationContext())
                .load(meta.getUrlPhoto())
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .error(R.color.red)
                .into(imgPicFollow, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The same view the photo was just loaded into, found again from the page
                        // root.
                        ImageView imgPicFollow = (ImageView) itemView.findViewById(R.id.imgPicFollow);
                        Uri local = getLocalBitmapUri(activity, imgPicFollow, meta);
                        // local can be null (non-bitmap drawable or failed write); only a
                        // non-null Uri is added.
                        if (local != null) {
                            imageUris.add(local);
                        }
                        Util.filterChooser(activity, textoAdjuntar, imageUris, meta);
                    }

                    @Override
                    public void onError() {
                        Util.filterChooser(activity, textoAdjuntar, imageUris, meta);
                    }
                });
    }

    /**
     * Returns null when the view does not hold a BitmapDrawable, for example while it shows a
     * color or non-bitmap drawable. Otherwise it writes the bitmap as a PNG and returns the file's
     * Uri, or null if the write throws an IOException.
     */
    public Uri getLocalBitmapUri(Activity activity, ImageView imageView, Meta meta) {
        // Extract Bitmap from ImageView drawable
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }

        // Store image to default external storage directory
        Uri bmpUri = null;
        try {
            // The file name combines a section title string with the notice's id, so sharing the
            // same notice again overwrites its earlier file.
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppVendor/VespaVelutina/media/shares/" + activity.getString(R.string.title_section_seguimientos) + "_" + meta.getIdMeta() + ".png");
            // The result of mkdirs is not checked; if the folders cannot be created, the stream
            // below throws FileNotFoundException, which the IOException handler catches.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
