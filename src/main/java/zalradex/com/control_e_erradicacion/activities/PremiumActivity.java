/*
 * Shows a nine-slide intro in a fixed order, one layout per slide, each built by
 * PremiumSlide.newInstance. The done button, the update button and getStarted all call
 * loadMainActivity, which returns RESULT_OK, closes this screen and opens HomeActivity.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.premium.PremiumSlide;

import com.github.paolorotolo.appintro.AppIntroUpdate;

public class PremiumActivity extends AppIntroUpdate {

    @Override
    public void init(Bundle savedInstanceState) {
        addSlide(PremiumSlide.newInstance(R.layout.premium_avisos));
        addSlide(PremiumSlide.newInstance(R.layout.premium_asentamientos));
        addSlide(PremiumSlide.newInstance(R.layout.premium_inspecciones));
        addSlide(PremiumSlide.newInstance(R.layout.premium_linked));
        addSlide(PremiumSlide.newInstance(R.layout.premium_prediccion));
        addSlide(PremiumSlide.newInstance(R.layout.premium_export_pdf));
        addSlide(PremiumSlide.newInstance(R.layout.premium_sync_cloud));
        addSlide(PremiumSlide.newInstance(R.layout.premium_theme));
        addSlide(PremiumSlide.newInstance(R.layout.premium_more));
    }

    private void loadMainActivity(){
        // The result is set before finish() so that a caller who started this for a result
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    @Override
    public void onUpdatePressed() {
        loadMainActivity();
    }

    /**
     * It is public and takes a single View, the form Android needs for a click handler named in a
     * layout's onClick attribute.
     */
    public void getStarted(View v) {
        loadMainActivity();
    }
}
