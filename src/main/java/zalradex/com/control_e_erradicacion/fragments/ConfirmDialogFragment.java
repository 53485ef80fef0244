package zalradex.com.control_e_erradicacion.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import zalradex.com.control_e_erradicacion.R;

/**
 * Diálogo de confirmación (sí / no) con un mensaje. The answer goes to the first of the target
 * fragment, the parent fragment or the host activity that implements ConfirmDialogListener; with
 * none of them, the dialog only closes.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private static final String ARG_MENSAJE = "mensaje";

    public interface ConfirmDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);

        public void onDialogNegativeClick(DialogFragment dialog);
    }

    public static ConfirmDialogFragment createInstance(String mensaje) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MENSAJE, mensaje);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String mensaje = getArguments() != null ? getArguments().getString(ARG_MENSAJE) : null;

        return new AlertDialog.Builder(getActivity())
                .setMessage(mensaje)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ConfirmDialogListener listener = getListener();
                        if (listener != null) {
                            listener.onDialogPositiveClick(ConfirmDialogFragment.this);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ConfirmDialogListener listener = getListener();
                        if (listener != null) {
                            listener.onDialogNegativeClick(ConfirmDialogFragment.this);
                        }
                    }
                })
                .create();
    }

    private ConfirmDialogListener getListener() {
        for (Object candidato : new Object[]{getTargetFragment(), getParentFragment(), getActivity()}) {
            if (candidato instanceof ConfirmDialogListener) {
                return (ConfirmDialogListener) candidato;
            }
        }
        return null;
    }
}
