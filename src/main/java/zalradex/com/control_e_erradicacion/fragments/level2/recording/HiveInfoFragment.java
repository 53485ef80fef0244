/*
 * Shows the details of one hive and of the settlement currently held for recording, by appending
 * values to the label texts that come from the layout. newInstance stores the Colmena in the
 * arguments, and onCreate reads it back and enables the options menu. onCreateView injects the
 * views and calls showInfo, which fills the labels two seconds later on the main thread. The
 * settlement is read from the Singleton at that moment, not from the arguments. The host activity
 * must implement OnFragmentInteractionListener; onAttach checks this and onDetach releases it.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.recording;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.modelovespa.server.servicio.Asentamiento;
import zalradex.com.modelovespa.server.servicio.Colmena;

/**
 * A simple {@link VespaFragment} subclass.
 * Use the {@link HiveInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HiveInfoFragment extends VespaFragment {
    /**
     * Bundle key that newInstance writes and onCreate reads, so both must match.
     */
    private static final String ARG_PARAM = "colmena";

    private OnFragmentInteractionListener mListener;
    private Colmena colmena;
    /**
     * Settlement assigned by showInfo's delayed task from Singleton.getApiarioRecording(); null
     * until that task runs, or when none is held.
     */
    private Asentamiento asentamiento;

    @InjectView(R.id.last_revision) TextView lastRevision;
    @InjectView(R.id.nombre_hive) TextView nombre_hive;
    @InjectView(R.id.colmena_tipo) TextView colmena_tipo;
    @InjectView(R.id.colmena_asent) TextView colmena_asent;
    @InjectView(R.id.notes_content) TextView notes;
    @InjectView(R.id.info) LinearLayout info;
    @InjectView(R.id.num_asent) TextView tvNumAsent;
    @InjectView(R.id.fecha_asent) TextView tvFechaAsent;
    @InjectView(R.id.explotacion) TextView tvExplo;
    @InjectView(R.id.tvnombre_asent) TextView tvNombreAsent;
    @InjectView(R.id.textViewMunicipio) TextView tvMunicipio;
    @InjectView(R.id.tvProvince) TextView tvProvince;
    @InjectView(R.id.tvCountry) TextView tvCountry;


    public HiveInfoFragment() {

    }

    public static HiveInfoFragment newInstance(Colmena colmena) {
        HiveInfoFragment fragment = new HiveInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, colmena);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment adds to the options menu, so the host includes it when the
        // menu is built.
        setHasOptionsMenu(true);
        // The null check lets the fragment be created without arguments; colmena then stays null
        // and the hive labels keep only their layout text.
        if (getArguments() != null && getArguments().containsKey(ARG_PARAM)) {
            colmena = (Colmena) getArguments().getSerializable(ARG_PARAM);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info_hives, container, false);
        // Injection must come before showInfo, because its delayed task writes to these TextViews.
        ButterKnife.inject(this, view);
        showInfo();
        return view;
    }

    private void showInfo() {

        // Posted to the main looper with a 2000 ms delay, so the views are written on the UI
        // thread about two seconds after the view is created.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Read when the task runs, so the settlement shown is whatever the Singleton holds
                // when the delay ends.
                asentamiento = Singleton.getInstance().getApiarioRecording();

                if (colmena != null) {
                    // Each label keeps its layout text as a prefix; if a getter returns null, the
                    // concatenation shows the text "null".
                    lastRevision.setText(lastRevision.getText().toString() + ": " + colmena.getUltimaInspeccion());
                    // Uses the held settlement's name when it is non-null and non-empty, and
                    // otherwise the hive's apiario value.
                    colmena_asent.setText(colmena_asent.getText().toString() + " " + ((asentamiento != null && asentamiento.getNombre()!=null &&!asentamiento.getNombre().isEmpty())?asentamiento.getNombre() : colmena.getApiario()));
                    colmena_tipo.setText(colmena_tipo.getText().toString() + " " + colmena.getTipo());
                    nombre_hive.setText(nombre_hive.getText() + " " + colmena.getNombre());
                    notes.setText(notes.getText().toString() +" " + colmena.getOrigen());
                }

                // With no settlement held, the settlement labels keep only their layout text.
                if (asentamiento != null) {
                    tvNumAsent.setText(tvNumAsent.getText().toString() + " " + asentamiento.getIdAsent());
                    tvFechaAsent.setText(tvFechaAsent.getText().toString() + " " + asentamiento.getFecha());
                    tvExplo.setText(tvExplo.getText().toString() + " " + asentamiento.getExplotacion());
                    tvNombreAsent.setText(tvNombreAsent.getText().toString() + " " + asentamiento.getNombre());
                    tvMunicipio.setText(tvMunicipio.getText().toString() + " " + asentamiento.getMunicipio());
                    tvProvince.setText(tvProvince.getText().toString() + " " + asentamiento.getProvincia());
                    tvCountry.setText(tvCountry.getText().toString() + " " + asentamiento.getPais());
                }
            }
        }, 2000);


    }

    @Override
    public void onResume() {
        super.onResume();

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
        // Clearing the reference keeps the fragment from holding on to the detached activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
