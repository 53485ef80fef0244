/*
 * Shows the hives registered to the signed-in user as a vertical list, with a count label above
 * it. newInstance puts a Colmena into the arguments, and onCreate reads it back. onCreateView
 * binds the layout's views through ButterKnife and then calls loadListColmenas, which fills the
 * RecyclerView from the DAO, so the binding has to happen first. The host activity must implement
 * OnFragmentInteractionListener; onAttach enforces this and onDetach releases it, and
 * onButtonPressed forwards a Uri to the host only while the fragment is attached.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.predictions;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.model.adapters.AdaptadorListaColmenasVarroa;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;

import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link VarroaFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link VarroaFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VarroaFragment extends VespaFragment implements View.OnClickListener {
    /**
     * Bundle key that newInstance uses to store the Colmena and onCreate uses to read it back, so
     * both sides must use the same key.
     */
    private static final String ARG_PARAM = "colmena";

    /**
     * The host activity seen as a listener; set in onAttach and null after onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Hive passed in through the arguments; stays null when the key is absent.
     */
    private Colmena colmena;

    @InjectView(R.id.rllisHives)
    RelativeLayout rlListCrotales;
    @InjectView(R.id.tvlistcrotales)
    TextView countListCrotales;
    @InjectView(R.id.recyclerViewListColmenas)
    RecyclerView mRecyclerView;
    /**
     * Hives last returned by the DAO for the session user; may be null.
     */
    List<Colmena> colmenaList;
    AdaptadorListaColmenasVarroa adaptadorListaColmenasVarroa;
    @InjectView(R.id.nsvtestvarroa)
    NestedScrollView ns;


    public VarroaFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param colmena Parameter 1.
     * @return A new instance of fragment VarroaFragment.
     */

    public static VarroaFragment newInstance(Colmena colmena) {
        // The system keeps a fragment's arguments when it re-creates the fragment, so the Colmena
        // is stored in a Bundle as a Serializable instead of only in a field.
        VarroaFragment fragment = new VarroaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, colmena);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, as newInstance does, because getArguments() is not checked
        // for null here.
        if (getArguments().containsKey(ARG_PARAM)) {
            colmena = (Colmena) getArguments().getSerializable(ARG_PARAM);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_varroa, container, false);
        // Views must be injected before the list is loaded, because loadListColmenas writes to
        // mRecyclerView, rlListCrotales and countListCrotales.
        ButterKnife.inject(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loadListColmenas();
        return view;
    }

    private void loadListColmenas() {

        // Looks up the hives by the email of the user in session; the call returns a list
        // directly, so it runs on the thread that calls onCreateView.
        colmenaList = DAOFactory.getInstance().getColmenaDAO().findByUser(Vespa.loadUserInSessiomEmail(getActivity()));
        // A null result and an empty result both hide the container with GONE, so it takes no
        // layout space; any other result shows it.
        if (colmenaList != null && colmenaList.size() > 0) {
            rlListCrotales.setVisibility(View.VISIBLE);
            // The adapter receives this fragment, which implements View.OnClickListener.
            adaptadorListaColmenasVarroa = new AdaptadorListaColmenasVarroa(getActivity(), colmenaList, VarroaFragment.this);
            mRecyclerView.setAdapter(adaptadorListaColmenasVarroa);
            // The count label is the string resource, a colon and the adapter's item count; three
            // hives give "<label>: 3".
            countListCrotales.setText(getString(R.string.alert_message_maps_dialog_lista_colmenas) + ": " + adaptadorListaColmenasVarroa.getItemCount());
        } else rlListCrotales.setVisibility(View.GONE);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Group 0 is the default group for items declared without a group, so those items are
        // disabled and hidden, while discard is removed outright.
        inflater.inflate(R.menu.menu_level2, menu);
        menu.removeItem(R.id.action_discard);
        menu.setGroupEnabled(0, false);
        menu.setGroupVisible(0, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

        }
        // Every selection is reported as handled.
        return true;
    }


    /**
     * Forwards the Uri to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to the detached activity.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Exposes the scroll view bound from nsvtestvarroa; setNs only replaces this reference and
     * does not touch the layout.
     */
    public NestedScrollView getNs() {
        return ns;
    }

    public void setNs(NestedScrollView ns) {
        this.ns = ns;
    }
}
