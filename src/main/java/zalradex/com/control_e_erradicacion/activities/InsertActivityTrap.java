/*
 * Hosts the trap form, created with the "fast" intent extra (default false) and added under the
 * tag "trap". Each callback looks the form up by that tag, then forwards activity results and
 * picked dates to it, and both are skipped when no form is found. A positive answer in the confirm
 * dialog finishes with RESULT_CANCELED, and a negative one only dismisses the dialog.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.DatePickerFragment;
import zalradex.com.control_e_erradicacion.fragments.InsertFragmentTrap;

/**
 * Alta de una trampa con su primer conteo (InsertFragmentTrap). Los resultados de camara y
 * galeria, que pide la actividad, se pasan al formulario.
 */
public class InsertActivityTrap extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener {

    /**
     * Shared by the add in onCreate and the lookup in form(), so both must use this same value.
     */
    private static final String TAG_FORM = "trap";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        setTitle(R.string.info_traps_create);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Skipped after recreation, since the fragment manager restores the existing form and a
        // second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InsertFragmentTrap.newInstance(getIntent().getBooleanExtra("fast", false)), TAG_FORM)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    /**
     * The cast relies on the trap form being the only fragment under this tag, and null comes back
     * when none is attached yet.
     */
    private InsertFragmentTrap form() {
        return (InsertFragmentTrap) getSupportFragmentManager().findFragmentByTag(TAG_FORM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (form() != null) {
            form().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Guards against a date arriving before the form is attached.
        if (form() != null) {
            form().actualizarFecha(year, month, day);
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Leaving through the dialog reports RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
