/*
 * Stand-in for db4o (not served by any registry): configuration item for transparent persistence.
 * The stand-in writes the current state of every stored object on commit, which already gives
 * transparent persistence, so it changes nothing.
 */
package com.db4o.ta;

import com.db4o.config.ConfigurationItem;

public class TransparentPersistenceSupport implements ConfigurationItem {
}
