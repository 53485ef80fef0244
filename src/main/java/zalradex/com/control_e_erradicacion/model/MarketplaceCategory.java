/*
 * Holds a category name, an icon and a visible flag as Strings, all null after the only
 * constructor until they are set.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class MarketplaceCategory implements Serializable{
    /**
     * These fields have package access, so other classes in this package can change them without
     * going through the setters.
     */
    String nameCategory;
    String iconCategory;
    String visible;

    public MarketplaceCategory(){

    }
    public String getNameCategory() {
        return nameCategory;
    }

    public void setNameCategory(String nameCategory) {
        this.nameCategory = nameCategory;
    }

    public String getIconCategory() {
        return iconCategory;
    }

    public void setIconCategory(String iconCategory) {
        this.iconCategory = iconCategory;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }


}
