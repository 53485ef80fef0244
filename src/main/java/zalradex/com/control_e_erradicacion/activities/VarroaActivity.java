/*
 * Shows three slides about varroa, each built from a layout, and always leaves for
 * EspeciesInvasorasActivity, as the other pest guides do.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class VarroaActivity extends AppIntro2 {
    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(BibliografiaSlide.newInstance(R.layout.varroa_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.varroa_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.varroa_actions));
    }

    private void loadMainActivity() {
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    public void getStarted(View v) {
        loadMainActivity();
    }

    @Override
    public void onBackPressed() {
        loadMainActivity();
    }
}
