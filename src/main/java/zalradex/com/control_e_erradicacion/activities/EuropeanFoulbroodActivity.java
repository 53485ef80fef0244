/*
 * Shows three slides on European foulbrood (information, damage and actions), each built from its
 * own layout. Done, back and getStarted all go through loadMainActivity, which closes this screen
 * and opens EspeciesInvasorasActivity. finish does not stop the method, so the new activity is
 * still started after it.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class EuropeanFoulbroodActivity extends AppIntro2 {

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(BibliografiaSlide.newInstance(R.layout.european_foulbrood_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.european_foulbrood_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.european_foulbrood_actions));
    }

    private void loadMainActivity() {
        finish();
        Intent gotoEspecies = new Intent(EuropeanFoulbroodActivity.this, EspeciesInvasorasActivity.class);
        startActivity(gotoEspecies);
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
