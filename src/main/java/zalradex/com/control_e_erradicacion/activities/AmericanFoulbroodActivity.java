/*
 * Presents three layout-based information slides through AppIntro2. Done, the start button and
 * back all end the sequence and open EspeciesInvasorasActivity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class AmericanFoulbroodActivity extends AppIntro2 {
    @Override
    public void init(Bundle savedInstanceState) {
        // Slides are shown in the order they are added.
        addSlide(BibliografiaSlide.newInstance(R.layout.american_foulbrood_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.american_foulbrood_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.american_foulbrood_actions));
    }

    private void loadMainActivity(){
        // Finishing before starting the next activity leaves no copy of this screen behind it in
        // the back stack.
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    /**
     * Public with a View argument, as an android:onClick handler in a slide layout requires.
     */
    public void getStarted(View v){
        loadMainActivity();
    }

    @Override
    public void onBackPressed(){ loadMainActivity(); }
}
