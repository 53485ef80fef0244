/*
 * Stand-in for db4o (not served by any registry): the extended container calls the app makes.
 */
package com.db4o.ext;

import com.db4o.ObjectContainer;

public interface ExtObjectContainer extends ObjectContainer {

    boolean isClosed();

    /** Reloads the fields of a stored object from the last committed state. */
    void refresh(Object obj, int depth);

    /** Frees cached references; objects are held in memory here, so nothing is freed. */
    void purge();
}
