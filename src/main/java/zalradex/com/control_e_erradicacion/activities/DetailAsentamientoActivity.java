package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level2.DetailAsentFragment;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

/**
 * Detail screen for one Asentamiento passed as a serializable intent extra and shown in
 * DetailAsentFragment.
 */
public class DetailAsentamientoActivity extends AppCompatActivity {
    private ActionBar actionBar;
    private Asentamiento explotacion;

    public static void launch(Activity activity, Asentamiento explotacion) {
        activity.startActivity(getLaunchIntent(activity, explotacion));
    }

    public static Intent getLaunchIntent(Context context, Asentamiento explotacion) {
        Intent i = new Intent(context, DetailAsentamientoActivity.class);
        // The key "asentamiento" must match the one read in onCreate.
        i.putExtra("asentamiento", explotacion);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vista_animal);
        if(getIntent().getSerializableExtra("asentamiento")!=null){
            explotacion = (Asentamiento) getIntent().getSerializableExtra("asentamiento");
        }
        // If the extra was missing, explotacion stays null and the title code below dereferences
        // it.
        initializeActionBarWithoutMaterialDesign(explotacion);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragment under its tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, DetailAsentFragment.createInstance(explotacion),"DetailAsentFragment")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_asent, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeActionBarWithoutMaterialDesign(Asentamiento explotacion){
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_close);
        // An empty or null name falls back to the generic title string.
        actionBar.setTitle((!TextUtils.isEmpty(explotacion.getExplotacion())) ? explotacion.getExplotacion() : getString(R.string.title_activity_asentamiento));
    }
}
