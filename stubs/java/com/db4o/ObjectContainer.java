/*
 * Stand-in for db4o (not served by any registry): the object database interface the app's DAOs
 * use. Implemented by com.db4o.internal.EmbeddedClient.
 */
package com.db4o;

import com.db4o.ext.ExtObjectContainer;
import com.db4o.query.Predicate;
import com.db4o.query.Query;

public interface ObjectContainer {

    /** Commits pending changes, then closes; returns true once closed. */
    boolean close();

    void commit();

    void rollback();

    /** Removes a stored object; an object that is not stored (or a Class) is ignored. */
    void delete(Object obj);

    /** Stores a new object or updates one already stored (same instance). */
    void store(Object obj);

    ExtObjectContainer ext();

    Query query();

    <TargetType> ObjectSet<TargetType> query(Class<TargetType> clazz);

    <Extent> ObjectSet<Extent> query(Predicate<Extent> predicate);

    /** Objects of the template's class whose fields equal the template's non-default fields. */
    <T> ObjectSet<T> queryByExample(Object template);
}
