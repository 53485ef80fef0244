/*
 * Shows five layout-based information slides in an AppIntro2 sequence. Pressing done, the start
 * button or back all close it and open EspeciesInvasorasActivity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class AethinaTumidaActivity extends AppIntro2 {
    @Override
    public void init(Bundle savedInstanceState) {
        // Slides appear in the order they are added.
        addSlide(BibliografiaSlide.newInstance(R.layout.escarabajo_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.escarabajo_etiologia));
        addSlide(BibliografiaSlide.newInstance(R.layout.escarabajo_epidemiologia));
        addSlide(BibliografiaSlide.newInstance(R.layout.escarabajo_ciclobiologico));
        addSlide(BibliografiaSlide.newInstance(R.layout.escarabajo_danos));
    }

    private void loadMainActivity(){
        // Finishing first keeps this screen out of the back stack, and startActivity still runs
        // because finishing takes effect later.
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    /**
     * Its public void signature with a View parameter fits an android:onClick handler in a slide
     * layout.
     */
    public void getStarted(View v){
        loadMainActivity();
    }

    @Override
    public void onBackPressed(){ loadMainActivity(); }
}
