/*
 * Each item gets mSpace pixels on its left, right and bottom, and only the item at adapter
 * position 0 also gets it on top.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap around every item of a grid list.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public SpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = mSpace;
        outRect.right = mSpace;
        outRect.bottom = mSpace;
        // The rest rely on the bottom gap of the item above, so in a single-column list with a
        // space of 8 there are 8 pixels between rows, not 16.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
