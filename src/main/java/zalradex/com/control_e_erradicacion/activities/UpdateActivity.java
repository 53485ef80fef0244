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
import zalradex.com.control_e_erradicacion.fragments.InsertFragment;

/**
 * Edicion de un aviso guardado (extra "IDEXTRA"): el formulario del aviso relleno con sus datos.
 */
public class UpdateActivity extends AppCompatActivity implements DatePickerFragment.OnDateSelectedListener,
        ConfirmDialogFragment.ConfirmDialogListener {

    private static final String TAG_FORM = "update";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        setTitle(R.string.item_list_new_design_avisos_body_aviso_modify);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, InsertFragment.newInstanceUpdate(getIntent().getStringExtra("IDEXTRA")), TAG_FORM)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    private InsertFragment form() {
        return (InsertFragment) getSupportFragmentManager().findFragmentByTag(TAG_FORM);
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
        if (form() != null) {
            form().actualizarFecha(year, month, day);
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        dialog.dismiss();
    }
}
