/*
 * Stand-in for db4o (not served by any registry): class filter of db4o's bytecode instrumentation.
 */
package com.db4o.instrumentation.core;

public interface ClassFilter {

    boolean accept(Class clazz);
}
