/*
 * Stand-in for db4o (not served by any registry): orders the results of a SODA query.
 */
package com.db4o.query;

import java.io.Serializable;

public interface QueryComparator<Type> extends Serializable {

    int compare(Type first, Type second);
}
