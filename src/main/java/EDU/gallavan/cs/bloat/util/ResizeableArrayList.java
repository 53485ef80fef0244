package EDU.gallavan.cs.bloat.util;

import java.util.ArrayList;

/**
 * An ArrayList that can be grown to a given size, filling the new slots with null, so that
 * elements can be set at any index below that size.
 */
public class ResizeableArrayList extends ArrayList {

    public ResizeableArrayList() {
        super();
    }

    public ResizeableArrayList(int capacity) {
        super(capacity);
    }

    public void ensureSize(int size) {
        ensureCapacity(size);
        while (size() < size) {
            add(null);
        }
    }
}
