/*
 * Describes one theme by name plus either a single drawable id or a list of image URLs, depending
 * on which constructor is used, with a second list of drawable ids and a count set only through
 * setters. Each constructor fills only its own form, so the URL constructor leaves
 * idResourceDrawable at 0 and the id constructor leaves the URL list null.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Themes implements Serializable {

    private String nameTheme;
    private int idResourceDrawable;

    // List of all Resources Drawable
    private ArrayList<Integer> listaIdResourcesDrawable;
    private ArrayList<String> listaIdResourcesDrawableURL;

    private int numThemes; // Resources numbers what has within this theme

    public Themes(){
    }

    // Constructor with Resources Drawable URLs
    public Themes(String nameTheme, ArrayList<String> listaIdResourcesDrawableURL){
        this.nameTheme = nameTheme;
        // Keeps the caller's list itself, so later changes to that list are visible through this
        // object.
        this.listaIdResourcesDrawableURL=listaIdResourcesDrawableURL;
    }

    // Constructor with idResourceDrawable
    public Themes(String nameTheme, int idResourceDrawable){
        this.nameTheme = nameTheme;
        this.idResourceDrawable=idResourceDrawable;
    }

    public String getNameTheme() {
        return nameTheme;
    }

    public void setNameTheme(String nameTheme) {
        this.nameTheme = nameTheme;
    }

    public int getIdResourceDrawable() {
        return idResourceDrawable;
    }

    public void setIdResourceDrawable(int idResourceDrawable) {
        this.idResourceDrawable = idResourceDrawable;
    }

    public ArrayList<Integer> getListaIdResourcesDrawable() {
        return listaIdResourcesDrawable;
    }

    public void setListaIdResourcesDrawable(ArrayList<Integer> listaIdResourcesDrawable) {
        this.listaIdResourcesDrawable = listaIdResourcesDrawable;
    }

    public int getNumThemes() {
        return numThemes;
    }

    public void setNumThemes(int numThemes) {
        // Independent of the lists; nothing updates it when their sizes change.
        this.numThemes = numThemes;
    }

    public ArrayList<String> getListaIdResourcesDrawableURL() {
        return listaIdResourcesDrawableURL;
    }

    public void setListaIdResourcesDrawableURL(ArrayList<String> listaIdResourcesDrawableURL) {
        this.listaIdResourcesDrawableURL = listaIdResourcesDrawableURL;
    }
}
