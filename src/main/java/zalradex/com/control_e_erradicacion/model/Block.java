/*
 * Pairs two String values, top_vid and bottom_vid, set together through the two-value constructor
 * or separately through setters; the empty constructor leaves both null.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Block implements Serializable {
    private String top_vid;
    private String bottom_vid;

    public Block() {}

    public Block(String top_vid, String bottom_vid) {
        this.top_vid = top_vid;
        this.bottom_vid = bottom_vid;
    }

    public String getTop_vid() {
        return top_vid;
    }

    public void setTop_vid(String top_vid) {
        this.top_vid = top_vid;
    }

    public String getBottom_vid() {
        return bottom_vid;
    }

    public void setBottom_vid(String bottom_vid) {
        this.bottom_vid = bottom_vid;
    }
}
