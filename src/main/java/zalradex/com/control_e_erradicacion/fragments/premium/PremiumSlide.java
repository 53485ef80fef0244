/*
 * Slide for the premium screens whose whole content is the layout resource id passed to
 * newInstance; it adds no view code of its own.
 */
package zalradex.com.control_e_erradicacion.fragments.premium;

import android.os.Bundle;

import zalradex.com.control_e_erradicacion.fragments.bibliografia.BibliografiaSlide;

/**
 * One premium-feature slide: the layout given by resource id.
 */
public class PremiumSlide extends BibliografiaSlide {

    public static PremiumSlide newInstance(int layoutResId) {
        PremiumSlide premiumSlide = new PremiumSlide();
        Bundle args = new Bundle();
        // This class draws nothing itself, so the key has to be the one the inherited view code
        // reads.
        args.putInt("layoutResId", layoutResId);
        premiumSlide.setArguments(args);
        return premiumSlide;
    }
}
