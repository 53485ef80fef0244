package zalradex.com.control_e_erradicacion.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.level1.MarketPlace;
import zalradex.com.control_e_erradicacion.slidings.SamplePagerItemMarketPlace;

/**
 * Mercado (MarketPlace) a pantalla completa; el titulo sigue a la categoria elegida. Al abrirse
 * pide al servidor los anuncios de apicultura del pais del dispositivo.
 */
public class MarketplaceActivity extends AppCompatActivity implements MarketPlace.changeTitle {

    private boolean cargado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert);
        setTitle(R.string.product_consumer_title_view_social);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SamplePagerItemMarketPlace(0,
                    getString(R.string.product_consumer_title_view_social), getResources().getColor(R.color.color_vespa_ver_crema),
                    Color.GRAY, getString(R.string.info_cate_api)).createFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!cargado && getSupportFragmentManager().findFragmentById(R.id.container) instanceof MarketPlace) {
            cargado = true;
            ((MarketPlace) getSupportFragmentManager().findFragmentById(R.id.container)).updateList();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_marketplace, menu);
        return true;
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
