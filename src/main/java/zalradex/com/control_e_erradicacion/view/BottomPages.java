/*
 * Styles itself on creation with a grey background and a square LinearLayout size taken from the
 * indicator_pager dimension, plus a left margin of the same size. Every constructor runs
 * setBottomPages with its context.
 */
package zalradex.com.control_e_erradicacion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import zalradex.com.control_e_erradicacion.R;

public class BottomPages extends FrameLayout{


    public BottomPages(Context context) {
        super(context);
        setBottomPages(context);
    }

    public BottomPages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBottomPages(context);
    }

    public BottomPages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBottomPages(context);
    }

    public void setBottomPages(final Context context)
    {
            float indicatorSize = context.getResources().getDimension(R.dimen.indicator_pager);
            this.setBackgroundResource(R.color.color_tragsa_gris_50);
            // The float dimension is truncated, so 12.7 px becomes 12. That value is used for
            // width, height and left margin.
            int size = (int) indicatorSize;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size, 0, 0, 0);
        this.setLayoutParams(params);
    }
}
