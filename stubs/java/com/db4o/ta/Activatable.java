/*
 * Stand-in for db4o (not served by any registry): transparent activation contract of entities.
 * The stand-in keeps stored objects fully loaded in memory, so it never binds an Activator.
 */
package com.db4o.ta;

import com.db4o.activation.ActivationPurpose;
import com.db4o.activation.Activator;

public interface Activatable {

    void bind(Activator activator);

    void activate(ActivationPurpose purpose);
}
