/*
 * Holds the two views of a country row, a text label and an image. They are looked up once so an
 * adapter can fill them without searching the layout again.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

public class RecyclerViewHolderCountriesFollows extends RecyclerView.ViewHolder {

    public TextView tv = null;
    public ImageView img = null;

    public RecyclerViewHolderCountriesFollows(View view) {
        super(view);
        this.tv = view.findViewById(R.id.textViewDataCountry);
        this.img = view.findViewById(R.id.imageViewCountry);
    }

}
