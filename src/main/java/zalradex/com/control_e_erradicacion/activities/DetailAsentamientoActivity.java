/*
 * Shows one Asentamiento in a detail fragment. launch and getLaunchIntent store the object as a
 * Serializable extra under "asentamiento"; onCreate reads it back under the same key. It then
 * titles the action bar with the object's explotacion value and adds a DetailAsentFragment built
 * from it into R.id.container. The key string must match in both places for the object to arrive.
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
import zalradex.com.control_e_erradicacion.fragments.level2.DetailAsentFragment;
import zalradex.com.modelovespa.server.servicio.Asentamiento;

public class DetailAsentamientoActivity extends AppCompatActivity {
    private ActionBar actionBar;
    private Asentamiento asentamiento;

    public static void launch(Activity activity, Asentamiento asentamiento) {
        activity.startActivity(getLaunchIntent(activity, asentamiento));
    }

    /**
     * Returns the intent without starting it, so a caller can add flags or start it some other
     * way; launch is the shortcut that starts it at once.
     */
    public static Intent getLaunchIntent(Context context, Asentamiento asentamiento) {
        Intent intent = new Intent(context, DetailAsentamientoActivity.class);
        intent.putExtra("asentamiento", asentamiento);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_vista_animal);
        if(getIntent().getSerializableExtra("asentamiento")!=null){
            asentamiento = (Asentamiento) getIntent().getSerializableExtra("asentamiento");
        }
        // If the extra was missing, asentamiento stays null and the title code below dereferences
        // it.
        initializeActionBarWithoutMaterialDesign(asentamiento);
        // The fragment is added only on first creation. After recreation, such as a rotation, the
        // fragment manager restores the tagged fragment itself, and adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, DetailAsentFragment.createInstance(asentamiento),"DetailAsentFragment")
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as DetailExplotacionActivity.
        getMenuInflater().inflate(R.menu.menu_view_asent, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home/up closes this screen instead of navigating to a declared parent.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the up arrow with the ic_close icon, so the home button reads as "close", which
     * matches onOptionsItemSelected calling finish.
     */
    private void initializeActionBarWithoutMaterialDesign(Asentamiento asentamiento){
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_close);
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the generic
        // settlement title.
        actionBar.setTitle((!TextUtils.isEmpty(asentamiento.getExplotacion())) ? asentamiento.getExplotacion() : getString(R.string.title_activity_asentamiento));
    }
}
