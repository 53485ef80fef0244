/*
 * Stand-in for db4o (not served by any registry): configuration item for db4o UUIDs; the stand-in
 * keeps its own object ids across commits and defragment, so it changes nothing.
 */
package com.db4o.config;

public class UuidSupport implements ConfigurationItem {
}
