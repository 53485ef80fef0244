/*
 * Stand-in for db4o (not served by any registry): why an Activatable object is activated.
 */
package com.db4o.activation;

public enum ActivationPurpose {
    READ,
    WRITE
}
