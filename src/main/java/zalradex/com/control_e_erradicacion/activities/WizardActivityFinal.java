/*
 * Runs an introductory slideshow of ten layout-based slides. Pressing done simply closes it.
 * getStarted opens the video tutorials, and the private helpers open the home screen or a browser
 * activity for a help video.
 */
package zalradex.com.control_e_erradicacion.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.fragments.wizard.WizardSlide;

import com.github.paolorotolo.appintro.AppIntro2;

public class WizardActivityFinal extends AppIntro2 {

    @Override
    public void init(Bundle savedInstanceState) {
         // Slides appear in the order they are added.
         addSlide(WizardSlide.newInstance(R.layout.wizard_welcome));
        addSlide(WizardSlide.newInstance(R.layout.wizard_avisos));
        addSlide(WizardSlide.newInstance(R.layout.wizard_asentamientos));
        addSlide(WizardSlide.newInstance(R.layout.wizard_cosechas_colmenas));
        addSlide(WizardSlide.newInstance(R.layout.wizard_inspecciones));
        addSlide(WizardSlide.newInstance(R.layout.wizard_ing_gast_desp));
        addSlide(WizardSlide.newInstance(R.layout.wizard_evolucion_trabajador));
        addSlide(WizardSlide.newInstance(R.layout.wizard_material));
        addSlide(WizardSlide.newInstance(R.layout.wizard_premium));
        addSlide(WizardSlide.newInstance(R.layout.wizard_video_final));
    }

    private void loadMainActivity() {
        Intent i = new Intent(this, HomeActivity.class);
        startActivity(i);
    }

    private void showVideoVespaVelutinaManolo() {
        Intent webIntent = new Intent(this, ZalraDexBrowserActivityv2.class);
        // The browser activity gets the video address and a title under the keys "url" and
        // "message".
        webIntent.putExtra("url", "http://vespa-app.example/vespa_velutina_mobile/video_ayuda/video_vespa_rc.mp4");
        webIntent.putExtra("message", getString(R.string.title_activity_web));
        startActivity(webIntent);
    }

    private void showVideoTutotialesVespaVelutina() {
        Intent videoIntent = new Intent(this, VideosActivity.class);
        startActivity(videoIntent);
    }

    @Override
    public void onDonePressed() {
        // Only closes the wizard, returning to whatever started it; no home screen is launched.
        finish();
    }

    /**
     * Its public, View-taking signature is the form an android:onClick handler needs.
     */
    public void getStarted(View v){
        showVideoTutotialesVespaVelutina();
    }


}
