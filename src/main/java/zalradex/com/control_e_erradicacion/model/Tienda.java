/*
 * Describes one purchasable item of an in-app store and builds the fixed store catalog. Each item
 * holds a display name, an image, a price label, a description and a product id. The image is
 * given either as an Android drawable resource id or as an asset URI string. Each of the two
 * filling constructors sets just one image field and leaves the other at its default (0 or null),
 * so code showing an item must check which one is set. The static getListItems resolves names and
 * descriptions through the given Context and returns the catalog in display order.
 */
package zalradex.com.control_e_erradicacion.model;

import android.content.Context;

import zalradex.com.control_e_erradicacion.R;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Tienda implements Serializable
{
    private String nameItem;
    private String resourceItemAsset;
    /**
     * Read by both getPictureItem and getResourceItem and written by both setPictureItem and
     * setResourceItem, so each getter pair and each setter pair act on this one field.
     */
    private int resourceItem;
    /**
     * The price is kept as a preformatted text label such as "2,99 €", not as a number, so it has
     * to be parsed before any arithmetic.
     */
    private String prizeItem;
    private String descriptionItem;
    private String idproduct;

    /**
     * Leaves every String field null and resourceItem at 0.
     */
    public Tienda()
    {

    }

    /**
     * Drawable-based item: resourceItemAsset stays null.
     */
    public Tienda(String nameItem, int resourceItem, String prizeItem, String descriptionItem, String idproduct)
    {
        this.nameItem = nameItem;
        this.resourceItem = resourceItem;
        this.prizeItem = prizeItem;
        this.descriptionItem = descriptionItem;
        this.idproduct = idproduct;
    }

    /**
     * Asset-based item: resourceItem stays 0, so getPictureItem returns 0 for these entries.
     */
    public Tienda(String nameItem, String resourceItemAsset, String prizeItem, String descriptionItem, String idproduct)
    {
        this.nameItem = nameItem;
        this.resourceItemAsset = resourceItemAsset;
        this.prizeItem = prizeItem;
        this.descriptionItem = descriptionItem;
        this.idproduct = idproduct;
    }

    public String getNameItem() {
        return nameItem;
    }

    public void setNameItem(String nameItem) {
        this.nameItem = nameItem;
    }

    public int getPictureItem() {
        return resourceItem;
    }

    public String getResourceItemAsset()
    {
        return resourceItemAsset;
    }

    public void setResourceItemAsset(String resourceItemAsset)
    {
        this.resourceItemAsset = resourceItemAsset;
    }

    public void setPictureItem(int resourceItem)
    {
        this.resourceItem = resourceItem;
    }

    public String getPrizeItem() {
        return prizeItem;
    }

    public void setPrizeItem(String prizeItem) {
        this.prizeItem = prizeItem;
    }

    public String getDescriptionItem() {
        return descriptionItem;
    }

    public void setDescriptionItem(String descriptionItem) {
        this.descriptionItem = descriptionItem;
    }

    public String getIdproduct() {
        return idproduct;
    }

    public void setIdproduct(String idproduct) {
        this.idproduct = idproduct;
    }

    public int getResourceItem() {
        return resourceItem;
    }

    public void setResourceItem(int resourceItem) {
        this.resourceItem = resourceItem;
    }

    /**
     * Creates a fresh list of nine items on each call. The Context is needed only to look up
     * localized strings. The two premium items use drawable ids and the seven modules use asset
     * URIs.
     */
    public static List<Tienda> getListItems(Context context)
    {
        LinkedList<Tienda> list = new LinkedList<Tienda>();

        //Añadimos los que deben aparecer en primer lugar
        Tienda item0 = new Tienda(context.getString(R.string.title_activity_ver_premium),
                R.drawable.icon_premium_bigger,"5,99 €", context.getString(R.string.linked_item_updated_premium),"premium" );

        // The same string resource serves as both the name and the description of this item.
        Tienda item00 = new Tienda(context.getString(R.string.alert_message_to_premium_upgrade_avanzado_item),
                    R.drawable.icon_premium_suscription,"5,99 €", context.getString(R.string.alert_message_to_premium_upgrade_avanzado_item),"premium_avanzado" );

        //Primer bloque
        Tienda item1 = new Tienda("BioCrotalMobile","file:///android_asset/modules_images/modulo_bovidos.png", "2,99 €", context.getString(R.string.linked_item_biocrotalmobile),"zalradex.com.vacuno" );

        Tienda item2 = new Tienda("BioAnillaMobile","file:///android_asset/modules_images/modulo_bioanillamobile.png",  "2,99 €", context.getString(R.string.linked_item_bioanillamobile),"zalradex.com.bioanillamobile" );

        Tienda item3 = new Tienda("BioOvinoMobile","file:///android_asset/modules_images/modulo_ovino_caprino.png",  "2,99 €", context.getString(R.string.linked_item_bioovinomobile),"zalradex.com.bioovino" );

        // Uses the same asset image as item3.
        Tienda item4 = new Tienda("BioCaprinoMobile","file:///android_asset/modules_images/modulo_ovino_caprino.png",  "2,99 €", context.getString(R.string.linked_item_biocaprinomobile),"zalradex.com.biocaprino" );

        Tienda item5 = new Tienda("BioPescaMobile","file:///android_asset/modules_images/modulo_pesca.png",  "2,99 €", context.getString(R.string.linked_item_biopescamobile),"zalradex.com.biopesca" );

        Tienda item6 = new Tienda("BioPorcinoMobile","file:///android_asset/modules_images/modulo_porcino.png",  "2,99 €", context.getString(R.string.linked_item_bioporcinomobile),"zalradex.com.bioporcino" );

        Tienda item7 = new Tienda("BioCazaMobile","file:///android_asset/modules_images/modulo_caza.png",  "2,99 €", context.getString(R.string.linked_item_biocazamobile),"zalradex.com.biocaza" );

        // The list order, not the variable numbering, sets the display order: item2
        // (BioAnillaMobile) is added before item1 (BioCrotalMobile).
        list.add(item0);
        list.add(item00);
        list.add(item2);
        list.add(item1);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        list.add(item6);
        list.add(item7);

        return list;
    }
}
