/*
 * Shows a single layout resource as a fragment page: newInstance stores the layout id in the
 * argument bundle, onCreate reads it back into layoutResId, and onCreateView inflates it without
 * attaching it to the container.
 */
package zalradex.com.control_e_erradicacion.fragments.bibliografia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BibliografiaSlide extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    public static BibliografiaSlide newInstance(int layoutResId) {
        BibliografiaSlide bibliografiaSlide = new BibliografiaSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        // Keeping the id in the arguments lets the framework restore it when it recreates the
        // fragment, which a constructor parameter would not.
        bibliografiaSlide.setArguments(args);

        return bibliografiaSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the argument, layoutResId keeps its default of 0.
        if (getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }
}
