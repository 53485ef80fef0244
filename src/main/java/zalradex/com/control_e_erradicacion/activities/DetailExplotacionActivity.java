/*
 * Shows one Explotacion in a detail fragment, in the same way as the settlement screen. The object
 * travels as a Serializable extra under the key "explotacion". onCreate reads it back, titles the
 * action bar with its id's explo value, and adds DetailExploFragment to R.id.container on first
 * creation.
 */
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
import zalradex.com.control_e_erradicacion.fragments.level2.DetailExploFragment;
import zalradex.com.modelovespa.server.servicio.Explotacion;

public class DetailExplotacionActivity extends AppCompatActivity {
    private ActionBar actionBar;
    private Explotacion explotacion;

    public static void launch(Activity activity, Explotacion explotacion) {
        activity.startActivity(getLaunchIntent(activity, explotacion));
    }

    /**
     * Builds the intent without starting it; launch wraps this and calls startActivity.
     */
    public static Intent getLaunchIntent(Context context, Explotacion explotacion) {
        Intent i = new Intent(context, DetailExplotacionActivity.class);
        i.putExtra("explotacion", explotacion);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vista_explotacion);
        if(getIntent().getSerializableExtra("explotacion")!=null){
            explotacion = (Explotacion) getIntent().getSerializableExtra("explotacion");
        }
        initializeActionBarWithoutMaterialDesign(explotacion);
        // Skipped on recreation because the fragment manager restores the tagged
        // DetailExploFragment; adding it again would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, DetailExploFragment.createInstance(explotacion),"DetailExploFragment")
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

    /**
     * Sets the same close icon and home behaviour as the settlement detail screen.
     */
    private void initializeActionBarWithoutMaterialDesign(Explotacion explotacion){
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_close);

        // The title comes from the nested id object's explo field. A null or empty value shows the
        // item_list_explos string instead.
        actionBar.setTitle((!TextUtils.isEmpty(explotacion.getId().getExplo())) ? explotacion.getId().getExplo() : getString(R.string.item_list_explos));
    }

}
