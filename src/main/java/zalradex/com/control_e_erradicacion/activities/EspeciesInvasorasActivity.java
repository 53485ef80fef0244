/*
 * Lists pests and diseases relevant to beekeeping as cards in a ListView. onCreate sets up the
 * action bar and shows a progress dialog, then cargarEspecies builds a fixed list of eight entries
 * in memory and binds them through CustomGridCardAdapterEspecies. The progress dialog is closed in
 * cargarEspecies and again, harmlessly, in onDestroy, because hidePDialog nulls the reference
 * after the first dismiss. Nothing is loaded from storage or the network, so the list is always
 * the same eight entries, in the same order.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.model.EspecieInvasora;
import zalradex.com.control_e_erradicacion.model.adapters.CustomGridCardAdapterEspecies;

import java.util.ArrayList;
import java.util.List;

/**
 * Esta actividad está desarrollada para mostrar las cards en donde se muestra información de las especies de interés para la apicultura.
 */
public class EspeciesInvasorasActivity extends AppCompatActivity {

    private CustomGridCardAdapterEspecies adapterCards;
    private static ProgressBar progress;
    private ProgressDialog pDialog;
    private ListView cardList;

    private ArrayList<String> listitems;
    private Context mContext;

    GridView grid;
    String[] logos;
    List<EspecieInvasora> especieInvasoras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.especies_invasoras);

        initializeActionBarWithoutMaterialDesign(getString(R.string.item_problems_and_diseases));
        cardList = (ListView) findViewById(R.id.card_list);

        // The dialog is shown and then dismissed within this same onCreate call, since
        // cargarEspecies runs synchronously.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.item_problems_and_diseases));
        pDialog.show();
        cargarEspecies(EspeciesInvasorasActivity.this);


    }

    /**
     * Reuses the varroa edit screen's menu resource.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit_asentamiento, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * setDisplayOptions with only DISPLAY_SHOW_CUSTOM replaces every display flag, so the calls
     * after it must run in this order to turn home, up and title back on. A null title keeps the
     * default title.
     */
    private void initializeActionBarWithoutMaterialDesign(String title) {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        if (title != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Builds eight entries with IDs "1" to "8". The first two take their names and texts from
     * string resources; the other six use fixed English names alongside a per-item string resource
     * as the final argument. The list order set by the add calls below is the display order.
     */
    private void cargarEspecies(Activity activity) {
        EspecieInvasora especieInvasoraVespa = new EspecieInvasora("1", activity.getString(R.string.app_name), activity.getString(R.string.alert_message_especie_vespa_family), "1", "",
                activity.getString(R.string.alert_message_especie_vespa_origen), activity.getString(R.string.title_item_map_vespa));
        EspecieInvasora especieInvasoraEscarabajo = new EspecieInvasora("2", activity.getString(R.string.alert_message_especie_escarabajo_cards), activity.getString(R.string.alert_message_especie_escarabajo_family), "1", "",
                activity.getString(R.string.alert_message_especie_escarabajo_origen), activity.getString(R.string.title_item_map_beetle));

        // Enfermedades
        EspecieInvasora especieInvasoraAmericanFol = new EspecieInvasora("3", "American Foulbrood", "Larvas", "1", "",
                "US", activity.getString(R.string.item_pests_foulbrood));

        EspecieInvasora especieInvasoraCalbrood = new EspecieInvasora("4", "Chalkbrood", "Ascosphaera Apis", "1", "",
                "UK", activity.getString(R.string.item_pests_chalkbrood));

        EspecieInvasora especieInvasoraEuroFol = new EspecieInvasora("5", "European Foulbrood", "Melissococcus", "1", "",
                "Europa", activity.getString(R.string.item_pests_eufoulbrood));

        EspecieInvasora especieInvasoraSacbrood = new EspecieInvasora("6", "Sacbrood", "Perina Nuda", "1", "",
                "China", activity.getString(R.string.item_pests_sacbrood));

        // Otros
        EspecieInvasora especieInvasoraVarroa = new EspecieInvasora("7", "Varroa", "Varroa destructor", "1", "",
                "Asia", activity.getString(R.string.item_pests_varroa));

        EspecieInvasora especieInvasoraWaxMoth = new EspecieInvasora("8", "Wax Moth", "Lesser", "1", "",
                "Mundial", activity.getString(R.string.item_pests_waxmoth));

        especieInvasoras = new ArrayList<>();
        especieInvasoras.add(especieInvasoraVespa);
        especieInvasoras.add(especieInvasoraEscarabajo);
        especieInvasoras.add(especieInvasoraAmericanFol);
        especieInvasoras.add(especieInvasoraCalbrood);
        especieInvasoras.add(especieInvasoraEuroFol);
        especieInvasoras.add(especieInvasoraSacbrood);
        especieInvasoras.add(especieInvasoraVarroa);
        especieInvasoras.add(especieInvasoraWaxMoth);

        // The list was just filled with eight entries, so this branch always runs and the progress
        // dialog is always hidden here.
        if (especieInvasoras != null && especieInvasoras.size() > 0) {
            hidePDialog();
            adapterCards = new CustomGridCardAdapterEspecies(EspeciesInvasorasActivity.this, especieInvasoras);
            adapterCards.enableAutoMeasure(150);
            cardList.setAdapter(adapterCards);
            cardList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setting pDialog to null makes a second call a no-op, which is what lets onDestroy call this
     * again after cargarEspecies already has.
     */
    private void hidePDialog() {
        if (pDialog != null) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hidePDialog();
    }

    /**
     * Closes directly instead of taking the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
