/*
 * Shows the premium basic features as a vertical RecyclerView list built by PremiumBasicAdapter
 * from Premium.getListPremiumBasic, in the same layout PremiumAdvancedFragment fills with the
 * advanced list.
 */
package zalradex.com.control_e_erradicacion.fragments.premium;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.Premium;
import zalradex.com.control_e_erradicacion.model.adapters.PremiumBasicAdapter;

/**
 * Lists what the premium basic version offers.
 */
public class PremiumBasicFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    /**
     * The fragment takes no arguments, so the factory only creates the instance.
     */
    public static PremiumBasicFragment newInstance() {
        return new PremiumBasicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPremium);
        // A RecyclerView needs a layout manager to lay out any items; this one stacks the rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The items are built with the activity as context, so this runs only while the fragment
        // is attached.
        recyclerView.setAdapter(new PremiumBasicAdapter(getActivity(), Premium.getListPremiumBasic(getActivity())));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts without the listener are tolerated: the reference is only kept when the context
        // implements it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing the host on detach avoids holding the activity after it is gone.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
