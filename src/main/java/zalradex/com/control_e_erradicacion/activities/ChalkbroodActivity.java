/*
 * Displays three information slides using AppIntro2. Done, the start button and back all close the
 * slides and open EspeciesInvasorasActivity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class ChalkbroodActivity extends AppIntro2 {

    @Override
    public void init(Bundle savedInstanceState) {
        // Slides are swiped through in the order they are added.
        addSlide(BibliografiaSlide.newInstance(R.layout.chalkbrood_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.chalkbrood_danos));
        addSlide(BibliografiaSlide.newInstance(R.layout.chalkbrood_actions));
    }

    private void loadMainActivity(){
        // Calling finish before startActivity keeps this screen out of the back stack.
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    /**
     * A public void method taking a View, which lets a slide layout call it through
     * android:onClick.
     */
    public void getStarted(View v){
        loadMainActivity();
    }

    @Override
    public void onBackPressed(){ loadMainActivity(); }
}
