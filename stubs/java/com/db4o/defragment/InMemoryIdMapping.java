/*
 * Stand-in for db4o (not served by any registry): id mapping held in memory. The stand-in's
 * defragment keeps every object id, so there is nothing to map.
 */
package com.db4o.defragment;

public class InMemoryIdMapping implements IdMapping {
}
