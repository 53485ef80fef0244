/*
 * Hosts the explotación form, built from the Explotacion passed as the serializable "explotacion"
 * extra, and uses menu_insert_explotacion for the action bar. A positive dialog answer finishes
 * the activity without setting a result. A negative answer runs no code here.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.ConfirmDialogFragment;
import zalradex.com.control_e_erradicacion.fragments.level2.InsertFragment;
import zalradex.com.modelovespa.server.servicio.Explotacion;

/**
 * Holds the form of a new explotación (InsertFragment). The up button saves it, the discard item
 * asks before leaving.
 */
public class InsertExplotacionActivity extends AppCompatActivity implements ConfirmDialogFragment.ConfirmDialogListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_explotacion);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.title_activity_insert_explotacion);
        }
        // First creation only, because the fragment manager restores the form on recreation.
        if (savedInstanceState == null) {
            // getSerializableExtra returns null when the extra is missing, and the cast throws
            // ClassCastException if some other Serializable was put under that key.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, InsertFragment.newInstance((Explotacion) getIntent().getSerializableExtra("explotacion")), "InsertFragment")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_insert_explotacion, menu);
        return true;
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // No setResult call, so the caller gets Android's default RESULT_CANCELED.
        finish();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
    }
}
