/*
 * Pairs a title and an itemPurchased string with an int image value, all settable after
 * construction. The no-argument constructor leaves both strings null and image at 0.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Data_Model implements Serializable {

    private String title, itemPurchased;

    private int image;

    public Data_Model() {
    }

    /**
     * The arguments go in the order title, image, itemPurchased, which differs from the field
     * declaration order.
     */
    public Data_Model(String title, int image, String itemPurchased) {
        this.title = title;
        this.image = image;
        this.itemPurchased = itemPurchased;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getItemPurchased() {
        return itemPurchased;
    }

    public void setItemPurchased(String itemPurchased) {
        this.itemPurchased = itemPurchased;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
