/*
 * Describes achievement tokens, each with a display name, a local icon resource, info text, a
 * quantity and a remote image address. getListTokens builds a fixed catalogue of four tokens with
 * localized names, all sharing one icon and empty info text.
 */
package zalradex.com.control_e_erradicacion.model;

import android.content.Context;

import zalradex.com.control_e_erradicacion.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Token implements Serializable {

    private String nameToken;
    /**
     * An Android resource id taken from R.mipmap, not an image itself.
     */
    private int resourceToken;
    private String infoToken;
    /**
     * Catalogue values are 10, 15, 100 and 1000, in list order.
     */
    private int quantityToken;
    /**
     * Remote image address as text; the premium token leaves it empty.
     */
    private String resourceOnline;


    /**
     * Leaves strings null and ints 0.
     */
    public Token() {
    }

    public Token(String nameToken, int resourceToken, String infoToken, int quantityToken, String resourceOnline) {
        this.nameToken = nameToken;
        this.resourceToken = resourceToken;
        this.infoToken = infoToken;
        this.quantityToken = quantityToken;
        this.resourceOnline = resourceOnline;
    }

    public String getNameToken() {
        return nameToken;
    }

    public void setNameToken(String nameToken) {
        this.nameToken = nameToken;
    }

    public int getResourceToken() {
        return resourceToken;
    }

    public void setResourceToken(int resourceToken) {
        this.resourceToken = resourceToken;
    }

    public String getResourceOnline() {
        return resourceOnline;
    }

    public void setResourceOnline(String resourceOnline) {
        this.resourceOnline = resourceOnline;
    }

    public String getInfoToken() {
        return infoToken;
    }

    public void setInfoToken(String infoToken) {
        this.infoToken = infoToken;
    }

    public int getQuantityToken() {
        return quantityToken;
    }

    public void setQuantityToken(int quantityToken) {
        this.quantityToken = quantityToken;
    }

    /**
     * Builds a new list on each call, in the order settlement, hive, inspections, premium. It
     * needs a Context to look up the localized names.
     */
    public static List<Token> getListTokens(Context context) {
        List<Token> tokenList = new ArrayList<>();

        Token tokenAsentamiento = new Token(context.getString(R.string.item_token_asent), R.mipmap.icon_award_vespa, "",
                10, "http://apiary-app.example/vespa_velutina_mobile/imagenes/colmenar.jpeg");
        Token tokenColmena = new Token(context.getString(R.string.item_token_hive), R.mipmap.icon_award_vespa, "",
                15, "http://apiary-app.example/vespa_velutina_mobile/imagenes/tokens/token_colmena.jpg");
        Token tokenInspeccion = new Token(context.getString(R.string.item_token_inspections), R.mipmap.icon_award_vespa, "",
                100, "http://apiary-app.example/vespa_velutina_mobile/imagenes_de_avisos/imagen_no_disponible.gif");
        // An empty address rather than null, so callers get "" for this token's image.
        Token tokenSoyProPremium = new Token(context.getString(R.string.item_token_premium), R.mipmap.icon_award_vespa, "",
                1000, "");

        tokenList.add(tokenAsentamiento);
        tokenList.add(tokenColmena);
        tokenList.add(tokenInspeccion);
        tokenList.add(tokenSoyProPremium);

        return tokenList;
    }
}
