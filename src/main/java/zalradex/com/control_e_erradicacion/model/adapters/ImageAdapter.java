/*
 * Shows a list of Att records as image tiles, one per position, for an adapter-backed widget such
 * as a Gallery. Each tile loads its picture from the record's photo URL through Picasso. Tapping a
 * tile opens an attachment dialog chosen by the record's type string. Count, item and view lookups
 * all index the list passed to the constructor, so positions must stay within its size.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Att;
import zalradex.com.control_e_erradicacion.util.AttachmentUtil;
import zalradex.com.control_e_erradicacion.util.HLog;

import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> imageIDs;
    private int itemBackground;
    private List<Att> attList;

    // Constructor
    public ImageAdapter(Context context, List<Att> attlist) {
        this.context = context;
        // The list is kept by reference, so later changes to it change what getCount and getView
        // see.
        attList = attlist;
    }

    public int getCount() {
        return attList.size();
    }

    public Object getItem(int position) {
        return attList.get(position);
    }

    public long getItemId(int position) {
        // The position itself is the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        final Att att = attList.get(position);
        // A fresh ImageView is built on each call, sized 1000 by 1000 pixels in the Gallery's
        // layout params.
        ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(new Gallery.LayoutParams(1000, 1000));
        imageView.setBackgroundColor(context.getResources().getColor(R.color.color_vespa_ver_crema));
        HLog.v("ATT URL PHOTO: " + att.getUrlphoto());
        // Picasso scales the download to 400 by 200 and shows the placeholder drawable while
        // loading. A failed load shows the red colour resource.
        Picasso.with(context)
                .load(att.getUrlphoto())
                .resize(400, 200)
                .placeholder(R.drawable.user_placeholder)
                .error(R.color.red)
                .into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type makes the tap do nothing. The "image/" prefix opens the dialog with
                // the jpg icon. Only the exact strings ".mp4" and ".avi" open it with the video
                // icon. Any other type is ignored.
                if(att.getType() != null) {
                    if (att.getType().startsWith("image/")) {
                        AttachmentUtil.openDialog(context, R.drawable.jpg_icon, att.getUrlphoto());
                    } else if (att.getType().equals(".mp4") || att.getType().equals(".avi")) {
                        AttachmentUtil.openDialog(context, R.drawable.videofile, att.getUrlphoto());
                    }
                }
            }
        });
        return imageView;
    }
}
