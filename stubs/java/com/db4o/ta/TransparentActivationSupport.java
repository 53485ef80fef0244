/*
 * Stand-in for db4o (not served by any registry): configuration item for transparent activation;
 * objects are always fully loaded here, so it changes nothing.
 */
package com.db4o.ta;

import com.db4o.config.ConfigurationItem;

public class TransparentActivationSupport implements ConfigurationItem {
}
