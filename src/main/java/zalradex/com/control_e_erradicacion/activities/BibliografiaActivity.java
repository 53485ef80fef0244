/*
 * Runs five information slides through AppIntro2. Done, the start button and back each close the
 * sequence and open EspeciesInvasorasActivity instead of returning to the previous screen.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class BibliografiaActivity extends AppIntro2{

    @Override
    public void init(Bundle savedInstanceState) {
        // The order of the addSlide calls is the order in which the slides are swiped through.
        addSlide(BibliografiaSlide.newInstance(R.layout.bibliografia_informacion));
        addSlide(BibliografiaSlide.newInstance(R.layout.bibliografia_cabeza));
        addSlide(BibliografiaSlide.newInstance(R.layout.bibliografia_abdomen));
        addSlide(BibliografiaSlide.newInstance(R.layout.bibliografia_piernas));
        addSlide(BibliografiaSlide.newInstance(R.layout.bibliografia_colmena));
    }

    private void loadMainActivity(){
        // Finishing first removes this screen from the back stack; the new activity still starts
        // because finish only takes effect later.
        finish();
        startActivity(new Intent(this, EspeciesInvasorasActivity.class));
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    /**
     * Shaped as public void with a View parameter so a layout can bind it through android:onClick.
     */
    public void getStarted(View v){
        loadMainActivity();
    }

    @Override
    public void onBackPressed(){ loadMainActivity(); }
}
