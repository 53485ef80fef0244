/*
 * Stand-in for db4o (not served by any registry): a query result, used by the app as a List.
 */
package com.db4o;

import java.util.ArrayList;
import java.util.Collection;

public class ObjectSet<T> extends ArrayList<T> {

    public ObjectSet(Collection<? extends T> items) {
        super(items);
    }
}
