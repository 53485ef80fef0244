/*
 * Shows a hive's recordings as one text row each: its date, its number of records and the highest
 * bee count among them, under a header with the count or an empty message. The Colmena travels
 * serialized in the arguments from newInstance and is read back in onCreate. onCreateView then
 * calls loadRecordings, which queries the DAOs by the session user's email and the hive id and,
 * along the way, stores the apiary, recordings, records and meteo records in the Singleton. The
 * host activity must implement OnFragmentInteractionListener or attaching fails.
 */
package zalradex.com.control_e_erradicacion.fragments.level2.recording;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.fragments.VespaFragment;
import zalradex.com.control_e_erradicacion.util.Singleton;
import zalradex.com.modelovespa.dao.DAOFactory;
import zalradex.com.modelovespa.server.servicio.Colmena;
import zalradex.com.modelovespa.server.servicio.Record;
import zalradex.com.modelovespa.server.servicio.Recording;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grabaciones de una colmena (entradas y salidas de abejas), la mas reciente primero. Deja en el
 * Singleton el apiario de la colmena y sus grabaciones, registros y datos meteo mientras la
 * pantalla de grabaciones esta abierta.
 */
public class HiveRecordingsFragment extends VespaFragment {
    /**
     * Bundle key under which newInstance stores the Colmena and onCreate reads it back.
     */
    private static final String ARG_PARAM = "colmena";

    private OnFragmentInteractionListener mListener;
    /**
     * Stays null when the fragment was built without arguments; loadRecordings then returns an
     * empty list and touches no DAO.
     */
    private Colmena colmena;

    /**
     * The framework re-creates fragments through this no-argument constructor, so the hive can
     * only come from the arguments bundle.
     */
    public HiveRecordingsFragment() {
    }

    public static HiveRecordingsFragment newInstance(Colmena colmena) {
        HiveRecordingsFragment fragment = new HiveRecordingsFragment();
        Bundle args = new Bundle();
        // Putting the hive in the arguments keeps it across re-creation of the fragment; Colmena
        // has to be Serializable for this call.
        args.putSerializable(ARG_PARAM, colmena);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check leaves colmena null, rather than failing, when the fragment was
        // not built with newInstance.
        if (getArguments() != null && getArguments().containsKey(ARG_PARAM)) {
            colmena = (Colmena) getArguments().getSerializable(ARG_PARAM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hive_recordings, container, false);
        TextView tvCount = view.findViewById(R.id.tvRecordingsCount);
        ListView list = view.findViewById(R.id.listRecordings);

        List<Recording> recordings = loadRecordings();
        List<String> rows = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        for (Recording recording : recordings) {
            // Largest getNumBees over the recording's records, starting at 0, so a recording with
            // no records or null records shows 0 records and a maximum of 0. Example: counts 3, 7
            // and 5 give 3 records and max 7.
            int max = 0;
            List<Record> records = recording.getRecords() != null ? recording.getRecords() : new ArrayList<Record>();
            for (Record record : records) {
                max = Math.max(max, record.getNumBees());
            }
            // A missing date shows as empty text; the format string receives the date text, the
            // record count and the maximum, in that order.
            rows.add(getString(R.string.hive_recording_item,
                    recording.getDate() != null ? sdf.format(recording.getDate()) : "", records.size(), max));
        }
        // An empty list, including the no-hive case, shows the empty message instead of a count.
        tvCount.setText(recordings.isEmpty() ? getString(R.string.hive_recordings_empty)
                : getString(R.string.hive_recordings_count, recordings.size()));
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }

    private List<Recording> loadRecordings() {
        if (colmena == null) {
            return new ArrayList<>();
        }
        // Every query below is scoped to the email of the user in session together with the hive
        // id.
        String usuario = Vespa.loadUserInSessiomEmail(getActivity());
        DAOFactory daos = DAOFactory.getInstance();
        // The apiary is only looked up when the hive has one; otherwise the Singleton keeps
        // whatever apiary it held.
        if (colmena.getApiario() != null) {
            Singleton.getInstance().setApiarioRecording(daos.getAsentamientoDAO().findById(colmena.getApiario()));
        }
        List<Recording> recordings = daos.getRecordingDAO().findByUserAndIdColmena(usuario, colmena.getIdColmena());
        // The Singleton receives the DAO result exactly as returned, possibly null, while the
        // caller gets an empty list in that case.
        Singleton.getInstance().setRecordingList(recordings);
        Singleton.getInstance().setRecordLinkedList(daos.getRecordDAO().findByUserAndIdColmena(usuario, colmena.getIdColmena()));
        Singleton.getInstance().setMeteoRecordList(daos.getMeteoRecordDAO().findByUserAndIdColmena(usuario, colmena.getIdColmena()));
        return recordings != null ? recordings : new ArrayList<Recording>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for an activity that does not implement the listener; the rethrown
            // exception names that activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding on to the old activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
