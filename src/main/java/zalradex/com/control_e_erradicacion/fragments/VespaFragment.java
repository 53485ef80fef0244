package zalradex.com.control_e_erradicacion.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base común de los fragmentos de la aplicación: each one adds its own items to the host's
 * toolbar menu (onCreateOptionsMenu).
 */
public class VespaFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
