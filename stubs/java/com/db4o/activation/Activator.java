/*
 * Stand-in for db4o (not served by any registry): the callback an Activatable object is bound to.
 */
package com.db4o.activation;

public interface Activator {

    void activate(ActivationPurpose purpose);
}
