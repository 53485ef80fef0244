/*
 * Builds grid cells for a list of EspecieInvasora entries, showing each entry's name, description
 * and origin. It picks a local icon by matching the entry's tag against localized string
 * resources. Tapping a cell finishes the current activity and opens the screen tied to the same
 * tag. Icon choice and navigation test the same eight strings, so a matching tag gets both its own
 * icon and a target screen. Any other tag gets the fallback image and opens nothing. The list is
 * shared with the superclass and read here for getCount.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.activities.AethinaTumidaActivity;
import zalradex.com.control_e_erradicacion.activities.AmericanFoulbroodActivity;
import zalradex.com.control_e_erradicacion.activities.BibliografiaActivity;
import zalradex.com.control_e_erradicacion.activities.ChalkbroodActivity;
import zalradex.com.control_e_erradicacion.activities.EuropeanFoulbroodActivity;
import zalradex.com.control_e_erradicacion.activities.SacbroodActivity;
import zalradex.com.control_e_erradicacion.activities.VarroaActivity;
import zalradex.com.control_e_erradicacion.activities.WaxActivity;
import zalradex.com.control_e_erradicacion.model.EspecieInvasora;

import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomGridCardAdapterEspecies extends BucketListAdapterEspecie<String>  {

    private Activity mActivity;

    /**
     * Same list reference handed to super; getCount reads its size.
     */
    private  List<EspecieInvasora> especieInvasoraList;

    public CustomGridCardAdapterEspecies(Activity activity, List<EspecieInvasora> especieInvasoraList) {
        super(activity, especieInvasoraList);
        mActivity = activity;
        this.especieInvasoraList = especieInvasoraList;
    }

    /**
     * A fresh view is inflated per call and its holder stored as the tag. Null name, description
     * or origin become empty strings.
     */
    @Override
    protected View getBucketElement(int position, final EspecieInvasora currentElement) {

		/* create a new view of my layout and inflate it in the row */
        View convertView = mActivity.getLayoutInflater().inflate(R.layout.play_giditem, null);

			/* save the views in the view holder */
        final ViewHolder holder = new ViewHolder( convertView);

			/* attach the view holder with the row view */
        convertView.setTag(holder);
        if(currentElement!=null){
            holder.name.setText(currentElement.getNameEspecie() != null ? currentElement.getNameEspecie() : "");
            holder.modified.setText(currentElement.getDescription() != null ? currentElement.getDescription() : "");
            holder.openClosed.setText(currentElement.getOrigenEspecie()!=null?currentElement.getOrigenEspecie():"");
            // Tags are compared with strings resolved for the current locale, so a tag only
            // matches if it came from those same resources; the first match wins. For example, a
            // tag equal to the item_pests_varroa string fails the first six tests and yields
            // ic_varroa, while an unmatched tag falls through to imagen_no_disponible.
            int icon=currentElement.getTagEspecie().equals(mActivity.getString(R.string.title_item_map_vespa))?R.mipmap.ic_pests_velutina:
                    currentElement.getTagEspecie().equals(mActivity.getString(R.string.title_item_map_beetle))?R.mipmap.ic_pests_beetle:
                            currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_foulbrood))?R.mipmap.ic_pests_american_foulbrood :
                                    currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_chalkbrood))?R.mipmap.ic_pest_chalkbrood:
                                            currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_eufoulbrood))?R.mipmap.ic_eufollbrod:
                                                    currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_sacbrood))?R.mipmap.ic_pest_sacbrood:
                                                            currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_varroa))?R.mipmap.ic_varroa:
                                                                    currentElement.getTagEspecie().equals(mActivity.getString(R.string.item_pests_waxmoth))?R.mipmap.ic_pest_wax_moth:
                                                                            R.drawable.imagen_no_disponible;



            // Loads a drawable resource id, not a URL; the same fallback image serves as both
            // placeholder and error image.
            Picasso.with(mActivity.getApplicationContext()).load(icon).fit().placeholder(R.drawable.imagen_no_disponible).error(R.drawable.imagen_no_disponible).into(holder.image);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Navigation depends on the tag alone; position and the other fields play no part.
                gotoShowEspecie(mActivity, currentElement.getTagEspecie());
            }
        });

        return convertView;
    }


    private void showMessage(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getCount() {
        return (especieInvasoraList.size());
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they follow list order rather than a particular entry.
        return position;
    }

    /**
     * Walks the same chain of resource strings as the icon selection, so both chains must list the
     * same tags in step for each icon to lead to its screen. The vespa tag opens
     * BibliografiaActivity rather than a species screen. When no tag matches, intent stays null
     * and nothing is started, even though the caller has already been finished.
     */
    private void gotoShowEspecie(Activity mActualActivity, String especie){
        // Finishing before starting the next activity removes this grid from the back stack, so
        // pressing back in the opened screen does not return here.
        mActualActivity.finish();

        Intent intent=null;
        if (especie.equals(mActivity.getString(R.string.title_item_map_vespa))) {
            intent = new Intent(mActualActivity, BibliografiaActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.title_item_map_beetle))) {
            intent = new Intent(mActualActivity, AethinaTumidaActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_foulbrood))) {
            intent = new Intent(mActualActivity, AmericanFoulbroodActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_chalkbrood))) {
            intent = new Intent(mActualActivity, ChalkbroodActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_eufoulbrood))) {
            intent = new Intent(mActualActivity, EuropeanFoulbroodActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_sacbrood))) {
            intent = new Intent(mActualActivity, SacbroodActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_varroa))) {
            intent = new Intent(mActualActivity, VarroaActivity.class);
        } else if (especie.equals(mActivity.getString(R.string.item_pests_waxmoth))) {
            intent = new Intent(mActualActivity, WaxActivity.class);
        }

        if(intent!=null){
            mActualActivity.startActivity(intent);
        }

    }



    /**
     * Binds the same five views as the partner adapter; rowlayout, info, select and app_icon stay
     * null. Here name shows the species name, modified its description and openClosed its origin.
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

        ViewHolder(View row){
			/* intilize each item in the row */
            name = ((TextView) row.findViewById(R.id.projectName));
            modified = ((TextView) row.findViewById(R.id.Name));
            image = ((ImageView) row.findViewById(R.id.listicon));
            imageButton= (ImageButton) row.findViewById(R.id.overflowButton);
            openClosed= (TextView) row.findViewById(R.id.openClose);
        }

        /**
         * Sets only the name text.
         */
        void populateFrom(String title) {
            this.name.setText(title);
        }

    }
}
