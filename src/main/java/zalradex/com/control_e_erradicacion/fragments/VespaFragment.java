package zalradex.com.control_e_erradicacion.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base común de los fragmentos de la aplicación.
 */
public class VespaFragment extends Fragment {
}
