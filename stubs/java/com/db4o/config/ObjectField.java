/*
 * Stand-in for db4o (not served by any registry): per-field configuration; queries scan the
 * objects in memory, so an index changes nothing.
 */
package com.db4o.config;

public class ObjectField {

    public void indexed(boolean flag) {
    }
}
