/*
 * Stand-in for db4o (not served by any registry): maps old to new object ids during defragment.
 */
package com.db4o.defragment;

public interface IdMapping {
}
