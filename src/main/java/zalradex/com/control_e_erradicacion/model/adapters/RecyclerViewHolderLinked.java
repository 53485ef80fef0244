/*
 * Holds the views of a linked-item card. A tap on the whole row is forwarded to an
 * ItemClickListenerLinked with the row's adapter position, so the owning adapter decides what the
 * tap does.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;

public class RecyclerViewHolderLinked extends RecyclerView.ViewHolder implements View.OnClickListener {


    public TextView name = null;
    public TextView info = null;
    public TextView modified = null;
    public CheckBox select = null;
    public ImageView image = null;
    public ImageView app_icon = null;
    public ImageButton imageButton = null;
    public TextView openClosed;
    public RelativeLayout rlLinkedCard;
    public ImageView iconlinked;
    public ItemClickListenerLinked listener;
    public LinearLayout rowlayout;
    public View view;

    public RecyclerViewHolderLinked(View view, ItemClickListenerLinked listener) {

        super(view);
        this.name = view.findViewById(R.id.projectName);
        this.modified = view.findViewById(R.id.Name);
        this.image = view.findViewById(R.id.listicon);
        this.imageButton = view.findViewById(R.id.overflowButton);
        this.openClosed = view.findViewById(R.id.openClose);
        this.rlLinkedCard = view.findViewById(R.id.moduleCard);
        this.iconlinked = view.findViewById(R.id.iconlinked);
        this.listener = listener;
        this.view = view;
        // Because the listener is registered on the root view, a click on any part of the row
        // reaches onClick.
        this.view.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the item's position is
        // unknown, for example during a pending layout, so the listener must handle -1.
        listener.onItemClick(view, getAdapterPosition());
    }
}
