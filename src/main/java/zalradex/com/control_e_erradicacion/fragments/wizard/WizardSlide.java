package zalradex.com.control_e_erradicacion.fragments.wizard;

import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

/**
 * Página del asistente de primer uso: inflates the one layout it is given, as BibliografiaSlide.
 */
public class WizardSlide extends BibliografiaSlide {

    public static WizardSlide newInstance(int layoutResId) {
        WizardSlide wizardSlide = new WizardSlide();
        wizardSlide.setArguments(BibliografiaSlide.newInstance(layoutResId).getArguments());
        return wizardSlide;
    }
}
