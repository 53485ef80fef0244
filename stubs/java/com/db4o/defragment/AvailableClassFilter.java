/*
 * Stand-in for db4o (not served by any registry): keeps the stored objects whose class can be
 * loaded. The stand-in's file is one serialization stream, so a file naming a class that cannot
 * be loaded cannot be read at all: defragment then fails with an IOException and puts the file back.
 */
package com.db4o.defragment;

public class AvailableClassFilter {

    public boolean accept(Class<?> storedClass) {
        return storedClass != null;
    }
}
