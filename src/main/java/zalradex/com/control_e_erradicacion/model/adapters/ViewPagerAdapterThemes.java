/*
 * Builds one ViewPager page per Themes entry, showing the theme's name and a list of its images
 * through a YambingCardsAdapter. Each page has a confirm button that decides whether the theme may
 * be applied. It is allowed when the stored premium level is "premium" or "premium_avanzado", or
 * when the theme's name equals one of three string resources. An allowed choice goes back to the
 * caller's GenericResponseListener as a JSON object under the key selectedTheme, and the given
 * dialog is then dismissed; otherwise a toast shows the premium notice.
 */
package zalradex.com.control_e_erradicacion.model.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import zalradex.com.control_e_erradicacion.R;
import zalradex.com.control_e_erradicacion.Vespa;
import zalradex.com.control_e_erradicacion.listener.GenericResponseListener;
import zalradex.com.control_e_erradicacion.model.Themes;
import zalradex.com.control_e_erradicacion.util.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPagerAdapterThemes extends PagerAdapter {

    // Declare Variables
    Context context;
    /**
     * Read by position both when a page is built and again when its button is tapped.
     */
    ArrayList<Themes> listThemes;
    LayoutInflater inflater;
    /**
     * Overwritten by every instantiateItem call, so it refers only to the most recently built
     * page's list.
     */
    ListView listView;
    Dialog d;
    GenericResponseListener grl;
    Activity activity;

    public ViewPagerAdapterThemes(Activity activity, Context context, Dialog d, GenericResponseListener grl, ArrayList<Themes> listThemes) {
        this.context = context;
        this.d = d;
        this.grl = grl;
        this.listThemes = listThemes;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return listThemes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is represented by its own root view, which instantiateItem returns, so an
        // identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        final View itemView;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = inflater.inflate(R.layout.viewpager_item_themes, null);

        Themes themes = listThemes.get(position);

        // A null entry gets a bare inflated page with no name, images or button handler.
        if (themes == null) {
            return itemView;
        }

        TextView nameViewTheme = (TextView) itemView.findViewById(R.id.nameTheme);
        Button buttonThemesOK = (Button) itemView.findViewById(R.id.buttonThemesOK);

        listView = (ListView) itemView.findViewById(R.id.activity_googlecards_listview);

        nameViewTheme.setText(themes.getNameTheme());

        ArrayList<String> imagenURLLIst = themes.getListaIdResourcesDrawableURL();

        // The card adapter receives the theme's name and its list of image URLs and fills the
        // page's ListView.
        YambingCardsAdapter yambingCardsAdapter = new YambingCardsAdapter(context, themes.getNameTheme(), imagenURLLIst);
        listView.setAdapter(yambingCardsAdapter);

        // Ok
        buttonThemesOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // comprobar si se pueden aplicar o no los fondos.

                String nombreFondo = listThemes.get(position).getNameTheme();

                // The premium level is read at tap time, so a change to it applies without
                // rebuilding pages. Example: a user with neither premium level can apply the theme
                // named by themeNavidad, but tapping any theme outside the three shows the toast.
                if (Vespa.loadDataPremiumVersionVespa(activity).equals("premium") ||
                        Vespa.loadDataPremiumVersionVespa(activity).equals("premium_avanzado") ||
                        nombreFondo.equals(context.getString(R.string.themeOriginal)) ||
                        nombreFondo.equals(context.getString(R.string.themeNavidad)) ||
                        nombreFondo.equals(context.getString(R.string.themeInvierno))) {

                    JSONObject result = new JSONObject();
                    try {
                        result.put("selectedTheme", nombreFondo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The listener receives the chosen name before the dialog is dismissed.
                    grl.success(result);
                    d.dismiss();
                } else {
                    // mostrar aviso de version premium
                    Util.toast(context, context.getString(R.string.alert_message_premium));
                }
            }
        });

        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item_themes.xml from ViewPager
        container.removeView((View) object);

    }

    @Override
    public void notifyDataSetChanged() {
        // Only defers to PagerAdapter; because getItemPosition is not overridden, pages that are
        // already built are kept rather than rebuilt.
        super.notifyDataSetChanged();
    }

}
