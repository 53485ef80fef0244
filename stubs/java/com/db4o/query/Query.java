/*
 * Stand-in for db4o (not served by any registry): SODA query node. constrain(Class) on the root
 * limits the extent; descend(field) walks into a field (also of key objects); constrain(value) on a
 * descendant adds a constraint. All constraints of a query must hold.
 */
package com.db4o.query;

import com.db4o.ObjectSet;

public interface Query {

    Constraint constrain(Object constraint);

    Query descend(String fieldName);

    Query sortBy(QueryComparator comparator);

    Query sortBy(java.util.Comparator comparator);

    <T> ObjectSet<T> execute();
}
