package zalradex.com.control_e_erradicacion.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;

/**
 * Mercado (MarketPlace) a pantalla completa; el titulo sigue a la categoria elegida.
 */
public class MarketplaceActivity extends AppCompatActivity implements MarketPlace.changeTitle {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        setTitle(R.string.product_consumer_title_view_social);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, MarketPlace.newInstance()).commit();
        }
    }

    @Override
    public void changeTitle(String title) {
        setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
