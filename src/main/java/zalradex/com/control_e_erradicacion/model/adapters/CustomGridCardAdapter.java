/*
 * Builds the grid cells for a list of Partner objects on top of BucketListAdapter.
 * getBucketElement fills each cell from the partner's name, company, profession and picture URL.
 * Tapping a cell shows the reserved-space dialog for a "Nuevo" entry, or else opens VideosActivity
 * with the partner attached. The overflow button opens a dialog with the partner's description.
 * The same list reference goes to the superclass and is kept here for getCount, so both read the
 * same entries.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.VideosActivity;
import zalradex.com.control_e_erradicacion.model.Partner;
import zalradex.com.control_e_erradicacion.util.Util;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomGridCardAdapter extends BucketListAdapter<String> {

    private Activity mActivity;

    /**
     * Same list reference passed to super; getCount reads its size directly.
     */
    private List<Partner> partnerList;

    public CustomGridCardAdapter(Activity activity, List<Partner> partnerList) {
        super(activity, partnerList);
        mActivity = activity;
        this.partnerList = partnerList;
    }

    /**
     * Inflates a fresh view on every call instead of reusing a recycled one, and stores the holder
     * as its tag. Null partner fields are shown as empty strings, so the text views never display
     * "null".
     */
    @Override
    protected View getBucketElement(int position, final Partner currentElement) {

		/* create a new view of my layout and inflate it in the row */
        View convertView = mActivity.getLayoutInflater().inflate(R.layout.play_giditem, null);

			/* save the views in the view holder */
        final ViewHolder holder = new ViewHolder(convertView);

			/* attach the view holder with the row view */
        convertView.setTag(holder);
        if (currentElement != null) {
            holder.name.setText(
                    currentElement.getNamePartner() != null ? currentElement.getNamePartner() : "");
            holder.modified.setText(
                    currentElement.getCompanyPartner() != null ? currentElement.getCompanyPartner() : "");

            holder.openClosed.setText(
                    currentElement.getProfesionPartner() != null ? currentElement.getProfesionPartner() : "");

            // Picasso scales the picture to the ImageView bounds, shows the user icon while
            // loading and shows the red colour if the load fails.
            Picasso.with(mActivity.getApplicationContext()).load(currentElement.getUrlPicturePartner()).fit().placeholder(R.mipmap.ic_user_black).error(R.color.red).into(holder.image);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Nuevo" marks a reserved, not yet assigned partner slot
                if ("Nuevo".equals(currentElement.getNamePartner())) {
                    Util.dialogSpaceReserved(mActivity);
                } else {
                    gotoShowVideoByPartner(mActivity, currentElement);
                }
            }
        });
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the description has text; a null or empty description
                // leaves the button without effect.
                if (currentElement.getDescription() != null && !TextUtils.isEmpty(currentElement.getDescription())) {
                    showInfoPartner(mActivity, currentElement.getDescription());
                }

            }
        });
        return convertView;
    }

    private void showMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return (partnerList.size());
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow the list order rather than a particular partner.
        return position;
    }

    /**
     * Creates a new dialog from dialog_info_colaborador on every tap, puts the text into its
     * textViewLoterias view, and lets the back button dismiss it.
     */
    private void showInfoPartner(final Activity activity, String text) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_info_colaborador);
        dialog.setTitle(mActivity.getString(R.string.partner_info_description));

        Button buttonBack;

        // set the custom dialog components - text and button
        buttonBack = (Button) dialog.findViewById(R.id.buttonBack);
        TextView textViewLoterias = (TextView) dialog.findViewById(R.id.textViewLoterias);
        textViewLoterias.setText(text);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void gotoShowVideoByPartner(Activity mActualActivity, Partner partner){

        Intent intent = new Intent(mActualActivity, VideosActivity.class);
        // The whole partner travels as an extra under the key "partner", so Partner must fit one
        // of Intent's putExtra types, such as Serializable or Parcelable.
        intent.putExtra("partner", partner);
        mActualActivity.startActivity(intent);


    }

    /**
     * Binds five views of play_giditem; rowlayout, info, select and app_icon are never assigned
     * and stay null. Here name shows the partner name, modified the company and openClosed the
     * profession.
     */
    class ViewHolder {
        /* declare each item in the row */
        public LinearLayout rowlayout;
        public TextView name = null;
        public TextView info = null;
        public TextView modified = null;
        public CheckBox select = null;
        public ImageView image = null;
        public ImageView app_icon = null;
        public ImageButton imageButton = null;
        public TextView openClosed;

        ViewHolder(View row) {
			/* intilize each item in the row */
            name = ((TextView) row.findViewById(R.id.projectName));
            modified = ((TextView) row.findViewById(R.id.Name));
            image = ((ImageView) row.findViewById(R.id.listicon));
            imageButton = (ImageButton) row.findViewById(R.id.overflowButton);
            openClosed = (TextView) row.findViewById(R.id.openClose);
        }

        /**
         * Sets only the name text; the other views keep whatever they held.
         */
        void populateFrom(String title) {
            this.name.setText(title);
        }

    }

}
