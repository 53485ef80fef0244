/*
 * Stand-in for db4o (not served by any registry): an item added to a configuration.
 */
package com.db4o.config;

public interface ConfigurationItem {
}
