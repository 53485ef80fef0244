/*
 * Shows three slides for sacbrood, in order: information, damage, and actions. Done, the
 * getStarted click handler, and the back key all close this screen and open
 * EspeciesInvasorasActivity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class SacbroodActivity extends AppIntro2 {

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(BibliografiaSlide.newInstance(R.layout.sacbrood_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.sacbrood_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.sacbrood_actions));
    }

    /**
     * Finishes this activity first, so it is not left on the back stack, then starts
     * EspeciesInvasorasActivity.
     */
    private void loadMainActivity() {
        finish();
        Intent intent = new Intent(this, EspeciesInvasorasActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    /**
     * Takes a View argument so it can be bound to a click in a layout, and leads to the same exit
     * as Done.
     */
    public void getStarted(View v) {
        loadMainActivity();
    }

    @Override
    public void onBackPressed() {
        loadMainActivity();
    }
}
