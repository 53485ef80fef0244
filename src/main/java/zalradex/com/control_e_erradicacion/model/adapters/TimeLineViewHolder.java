/*
 * Holds the child views of one timeline row, looked up once from the item_timeline layout so
 * TimeLineAdapter can fill them on every bind without searching again.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.view.TimelineView;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public TextView description;
    public TextView date;
    public TimelineView mTimelineView;
    public ImageView action;
    public ImageView btnOpenAction;

    /////////// METÓDOS //////////

    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);

        name = (TextView) itemView.findViewById(R.id.tx_name);
        mTimelineView = (TimelineView) itemView.findViewById(R.id.time_marker);
        // The view type comes from the adapter's getItemViewType; RecyclerView only reuses holders
        // of the same type, so the marker set up here stays valid on rebind.
        mTimelineView.initLine(viewType);
        description = (TextView) itemView.findViewById(R.id.tx_description);
        date = (TextView) itemView.findViewById(R.id.tx_date);
        action = (ImageView) itemView.findViewById(R.id.action);
        btnOpenAction = (ImageView) itemView.findViewById(R.id.openAction);
    }
}
