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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.activities.MapsActivity;
import zalradex.com.control_e_erradicacion.fragments.level1.SeguimientosFragment;
import zalradex.com.control_e_erradicacion.listener.OnLoadMoreListener;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItem;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.Util;
import zalradex.com.control_e_erradicacion.view.LoadingViewHolder;
import zalradex.com.modelovespa.server.servicio.Meta;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * MetaAdapterSeguimientos: Clase que controla si se ha realizado un scroll de tipo Swipe hacia
 * abajo(Inicio) o si se ha realizado un scroll hacia arriba(Fin), este control se usa para pedir
 * la carga de más Avisos al RecyclerView.
 *
 */
public class MetaAdapterSeguimientos extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements  ItemClickListenerSeguimientos{

    /**
     * Variable estática
     * static List<entidad> items --> Lista de items que se irán obteniendo del servidor y se mostrarán en la lista
     */
    public static List<Meta> items;

    /**
     * Constantes VIEW
     * final int VIEW_TYPE_ITEM --> Representa un item, int igual a 0
     * final int VIEW_TYPE_LOADING --> Representa el ProgressBar que se muestra mientras se cargan nuevos items, int igual a 1
     */
    private final int VIEW_TYPE_ITEM = 0;
    /**
     * Positions whose entry in items is null use VIEW_TYPE_LOADING; every other entry uses
     * VIEW_TYPE_ITEM. See getItemViewType.
     */
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Instanciaciones
     */
    private SeguimientosFragment parent;
    private String url;
    /**
     * Variables para el contexto de la APP
     */
    private Context context;
    private Activity activity;
    /**
     * Variables para el control de la lista
     */
    private int lastVisibleItem, totalItemCount, firstVisibleItem;
    private boolean isLoading;
    /**
     * A load is requested once the last visible position is within this many rows of the end. For
     * example, with 20 rows, row 15 visible is enough (20 <= 15 + 5).
     */
    private int visibleThreshold = 5;
    /**
     * Última vista inflada por el adaptador
     */
    private View v;
    /**
     * Listener de carga
     */
    private OnLoadMoreListener mOnLoadMoreListener;

    /**
     * Constructor de la clase
     *
     * @param items
     */
    public MetaAdapterSeguimientos(List<Meta> items, Context context, Activity activity, RecyclerView recyclerView) {

        this.context = context;
        // items is static, so this replaces the list seen by every instance and by
        // getItems/setItems, not just this adapter's copy.
        this.items = items;
        this.activity = activity;

        //Set controlador para el uso del Swipe hacia abajo(Inicio)/hacia arriba(Fin)
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        //Sobreescribir event listener del RecyclerView.OnScrollListener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * Método onScrolled
             * Detecta si se ha realizado un scroll hacia abajo(Inicio) o hacia arriba(Fin)
             * y controla si ha llegado al final de la lista cargando así nuevos Avisos.
             *
             *
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These positions are re-read on every scroll event. canStartSwipe relies on
                // firstVisibleItem being refreshed here.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // No request fires while isLoading is true. Only setLoaded or setLoading(false)
                // re-enables loading after the first trigger.
                if (!isLoading() && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // The flag is set even when no listener is registered, so scrolling stays
                    // blocked from triggering until the flag is cleared.
                    setLoading(true);
                }
                //El siguiente método detecta si el Swipe realizado es hacia abajo(Inicio)
                if (linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                    if (canStartSwipe() && SamplePagerItem.getListFragments()!=null &&
                            SamplePagerItem.getListFragments().length>0) {
                        // Only the first SeguimientosFragment in the pager is used. It is
                        // remembered in parent so that scrolling away later stops that same
                        // fragment's refresh.
                        for(Fragment fragment : SamplePagerItem.getListFragments()){
                            if (fragment instanceof SeguimientosFragment) {
                                parent = (SeguimientosFragment) fragment;
                                parent.startRefreshSwipeLayout();
                                break;
                            }
                        }
                    }
                } else {
                    // parent stays null until the top-of-list branch has found a fragment at least
                    // once, so stopping does nothing before then.
                    if (parent != null) {
                        parent.stopRefreshSwipeLayout();
                    }
                }
            }
        });
    }

    /**
     * La clase MetaViewHolder hereda la clase RecyclerView.ViewHolder que será la base
     * para todos los items, implementa diferentes elementos.
     *
     *
     */
    public static class MetaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView txtTitle;
        public TextView txtDesc;
        public TextView txtDate;
        public TextView txtProvince;
        public ImageView imgPIC;
        public ImageView imgFlag;
        public Button btnShowLocation;
        public ImageView imgShare;

        public ItemClickListenerSeguimientos listener;
        View v;
        /**
         * Construtor del MetaViewHolder, toma una vista como parámetro.
         *
         * @param v
         */
        public MetaViewHolder(View v, ItemClickListenerSeguimientos listener) {
            super(v);
            this.v = v;
            this.txtTitle = (TextView) v.findViewById(R.id.tvTitle);
            this.txtDesc = (TextView) v.findViewById(R.id.tvDesc);
            this.txtDate = (TextView) v.findViewById(R.id.textViewTime);
            this.txtProvince = (TextView) v.findViewById(R.id.tvProvince);
            this.imgPIC = (ImageView) v.findViewById(R.id.imgPicFollow);
            this.imgFlag = (ImageView) v.findViewById(R.id.imgFlag);
            this.btnShowLocation = (Button) v.findViewById(R.id.buttonShowGeolocalizacion);
            this.imgShare = (ImageView) v.findViewById(R.id.imageShare);
            this.listener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is pending
            // layout. The value is passed on unchanged.
            listener.onItemClick(v,getAdapterPosition());
        }
    }

    /**
     * El método getItemCount nos devuelve el número de items en la lista.
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * El método onCreateViewHolder inicializa la vista del ViewHolder con una layout definida en XML,
     * en nuestro caso item_list_follow_list.xml
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any viewType other than the two constants returns a null holder.
        if (viewType == VIEW_TYPE_ITEM) {
            v = LayoutInflater.from(context).inflate(R.layout.item_list_follow_list, parent, false);
            viewHolder = new MetaViewHolder(v,this);
        } else if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(context).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(v);
        }
        return viewHolder;
    }

    /**
     * El método onBindViewHolder asocia los elementos a nuestra clase contenedora MetaViewHolder.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MetaViewHolder) {
            final MetaViewHolder viewHolder = (MetaViewHolder) holder;
            // position must be below items.size(). A null entry reaches this branch only if its
            // view type was ITEM.
            final Meta meta = items.get(position);
            if (meta != null) {
                viewHolder.txtTitle.setText(meta.getTitulo() != null ? meta.getTitulo() : "");
                viewHolder.txtDesc.setText(meta.getDescripcion() != null ? meta.getDescripcion() : "");
                String fechaLim = meta.getFechaLim()!=null ? meta.getFechaLim() : "" ;
                // The value is split on runs of whitespace. "X 00:00:00" shows only "X"; any other
                // time, or a value with no time part, is shown whole.
                String[] separateDate = fechaLim.split("\\s+");
                // Si la hora tiene un valor de 0 no necesitamos el mostrarla
                if(separateDate.length > 1 && separateDate[1].equals("00:00:00")) {
                    viewHolder.txtDate.setText(separateDate[0]);
                }else{
                    viewHolder.txtDate.setText(fechaLim);
                }
                viewHolder.txtProvince.setText(meta.getProvincia() != null ? meta.getProvincia() : "");
            }

            //Obtener la imagen de la bandera por Picasso
            if (
                    meta.getPais() != null &&
                            !TextUtils.isEmpty(meta.getPais())) {
                // The flag image name is the lowercased country value plus ".png". The placeholder
                // shows while it downloads.
                Picasso.with(context)
                        .load("https://vespa-app.example/vespa_velutina_mobile/webservicephp/editablegrids/images/flags/flag_" + meta.getPais().toLowerCase() + ".png")
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .into(viewHolder.imgFlag);

            } else {
                Picasso.with(context)
                        .load(R.drawable.globe)
                        .fit()
                        .placeholder(R.drawable.imagen_no_disponible)
                        .into(viewHolder.imgFlag);
            }
            //Obtener la imagen del nido
            if (Util.checkNetwork(context)) { // Modo online
                if (!TextUtils.isEmpty(meta.getUrlPhoto())) {
                    Picasso.with(context)
                            .load(meta.getUrlPhoto())
                            .fit()
                            .placeholder(R.drawable.imagen_no_disponible)
                            .into(viewHolder.imgPIC);
                }
            }else{
                // Modo offline

                viewHolder.imgPIC.setBackgroundResource(R.drawable.card_bg_shape_black);
                // Offline rows always show the fixed icon at 250x250 on a black card background
                // instead of the photo.
                Picasso.with(context).load(R.mipmap.icon_modo_monte).resize(250, 250).into(viewHolder.imgPIC);
            }

            //Controlar el boton del mapa con la geoposición
            viewHolder.btnShowLocation.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Mostrar la geolocalización solo cuando estemos conectados
                    if(Util.checkNetwork(activity)){
                        Intent intent = new Intent(activity, MapsActivity.class);
                        // The Meta object travels as an extra, so it must be Serializable or
                        // Parcelable for this putExtra overload.
                        intent.putExtra("follow", meta);
                        activity.startActivity(intent);
                    }else{
                        Util.alert(activity,activity.getString(R.string.alert_modo_monte_online_title),activity.getString(R.string.alert_modo_monte_online_subtitle));
                    }

                }
            });

            // Establecemos un evento al imagePic para ver a tamaño completo
            viewHolder.imgPIC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentUtil.openDialog(context, R.drawable.jpg_icon, meta.getUrlPhoto());
                }
            });
            // Establecemos un evento al icono de compartir para enviar el aviso con datos asincronos
            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // viewHolder.v is the row's root view. sendFileWithAttachments looks up the
                    // photo ImageView inside it.
                    sendFileWithAttachments(MetaAdapterSeguimientos.this.activity, viewHolder.v, meta, "image/*");
                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * This rebinds every row. No item-level change events are sent.
     */
    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    /**
     * El siguiente método se pregunta si el item del recyclerview es el último, para
     * añadir el ProgressBar.
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row at that position.
        return items.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Método getter items -- Lista
     *
     * @return
     */
    public static List<Meta> getItems() {
        return items;
    }

    /**
     * Método sendFileWithAttachments --> Enviar una imagen con texto adjunto en el envío mediante el Intent
     *
     * @param activity
     * @param rowView
     * @param mime
     */

    private void sendFileWithAttachments(Activity activity, View rowView, final Meta meta, String mime){
        StringBuilder sb = new StringBuilder();
        // A Uri is added only from Picasso's onSuccess callback, and the chooser is opened from
        // onSuccess or onError, or at once when there is no photo. The list object itself is what
        // reaches filterChooser.
        final ArrayList<Uri> imageUris = new ArrayList();
        ImageView imageView = (ImageView)rowView.findViewById(R.id.imgPicFollow);

        // Si el colectivo del usuario es de bomberos
        if(meta.getIsBomberos() != null && meta.getIsBomberos().equals("1")){
            activity.getString(R.string.aviso_nido_person_deleted_bomberos);
        // Si el colectivo del usuario es de ASA
        }else if(meta.getIsAsa() != null && meta.getIsAsa().equals("1") && meta.getEd_Asa() != null){
            meta.getEd_Asa();

        }else if(meta.getIsForestales() != null && meta.getIsForestales().equals("1")){
            activity.getString(R.string.aviso_nido_person_deleted_forestales);
        // Si el colectivo del usuario es otros
        }else if(meta.getIsOtros() != null && meta.getIsOtros().equals("1") && meta.getEd_Otros() != null){
            meta.getEd_Otros();
        }

        // Each field is written as its header string, the value or "" when null, and a newline, in
        // a fixed order.
        String fullMessage = sb.append(activity.getString(R.string.alert_message_share_header_titulo_aviso))
                .append(meta.getTitulo() != null ? meta.getTitulo() : "")
                .append("\n")
                .append(activity.getString(R.string.alert_message_share_header_descripcion_aviso))
                .append(meta.getDescripcion() != null ? meta.getDescripcion() : "")
                .append("\n")
                .append(activity.getString(R.string.alert_message_share_header_fecha_limite_aviso))
                .append(meta.getFechaLim() != null ? meta.getFechaLim() : "")
                .append("\n")
                .append(activity.getString(R.string.alert_message_asentamiento_provincia))
                .append(meta.getProvincia() != null ? meta.getProvincia() : "")
                .append("\n")
                .append(activity.getString(R.string.alert_message_asentamiento_municipio))
                .append(meta.getMunicipio() != null ? meta.getMunicipio() : "")
                .append("\n")
                .append(activity.getString(R.string.alert_message_user_country))
                .append(meta.getPais() != null ? meta.getPais() : "")
                .append("\n")
                .append(activity.getString(R.string.title_share_fac_instagram,Vespa.loadUserNameVespa(activity)))
                .append("\n")
                .toString();

        if (TextUtils.isEmpty(meta.getUrlPhoto())) {
            Util.filterChooser(activity,fullMessage,imageUris,meta);
            return;
        }

            Picasso.with(activity.getApplicationContext()).load(meta.getUrlPhoto())
                    .fit()
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.color.red)
                    .into(imageView, new com.squareup.picasso.Callback() {

                        @Override
                        public void onSuccess() {
                            ImageView imageView = (ImageView)rowView.findViewById(R.id.imgPicFollow);
                            // getLocalBitmapUri may return null; only a non-null Uri is added.
                            Uri uri = MetaAdapterSeguimientos.this.getLocalBitmapUri(imageView, meta);
                            if (uri != null) {
                                imageUris.add(uri);
                            }
                            Util.filterChooser(activity,fullMessage,imageUris,meta);
                        }

                        @Override
                        public void onError() {
                            Util.filterChooser(activity,fullMessage,imageUris,meta);
                        }
                    });


    }
    /**
     * Método getLocalBitmapUri --> obtener la Uri desde un Bitmap, guardarlo y tener acceso desde el chooser invocado
     * @param imageView
     * @return local uri
     */
    public Uri getLocalBitmapUri(ImageView imageView, Meta meta) {
        // Only a BitmapDrawable can be saved. Any other drawable, including null, returns null.
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable){
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        Uri bmpUri = null;
        try {
            // The file name is the section title plus the Meta id, so sharing the same Meta again
            // overwrites the same file.
            File file =  new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/AppMaker/VespaVelutina/media/shares/"
                    + activity.getString(R.string.title_section_seguimientos)+"_"+meta.getIdMeta()+ ".png");
            // Missing directories are created. A failed mkdirs surfaces as an exception from the
            // stream below.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 is ignored by Bitmap.compress.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    public OnLoadMoreListener getmOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    public void setmOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean canStartSwipe() {
        // This is true only when the first visible position is 0 or -1 (no visible rows).
        return firstVisibleItem < 1;
    }

    public static void setItems(List<Meta> items) {
        MetaAdapterSeguimientos.items = items;
    }

    /**
     * Método setLoaded -- Marcar que la carga de items ha terminado
     */
    public void setLoaded() {
        // This is the only call made for finishing a load. It must run after a page arrives, or
        // onScrolled never requests again.
        isLoading = false;
    }

    @Override
    public void onItemClick(View v, int pos) {

    }
}
