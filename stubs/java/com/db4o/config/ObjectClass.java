/*
 * Stand-in for db4o (not served by any registry): per-class configuration.
 */
package com.db4o.config;

public class ObjectClass {

    public ObjectField objectField(String fieldName) {
        return new ObjectField();
    }
}
