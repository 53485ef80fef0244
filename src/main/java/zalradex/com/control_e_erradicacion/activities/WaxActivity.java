/*
 * Shows three slides, each built from a layout, and always leaves for EspeciesInvasorasActivity.
 * Done, the getStarted click handler and back all go to that screen.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class WaxActivity extends AppIntro2 {
    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(BibliografiaSlide.newInstance(R.layout.wax_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.wax_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.wax_actions));
    }

    private void loadMainActivity() {
        // Finishing first removes the slides from the back stack, so back on the next screen does
        // not return here.
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    public void getStarted(View v){
        loadMainActivity();
    }

    @Override
    public void onBackPressed() {
        loadMainActivity();
    }
}
