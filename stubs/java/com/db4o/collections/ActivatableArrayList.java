/*
 * Stand-in for db4o (not served by any registry): an ArrayList that is Activatable.
 */
package com.db4o.collections;

import com.db4o.activation.ActivationPurpose;
import com.db4o.activation.Activator;
import com.db4o.ta.Activatable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The list operations are plain ArrayList ones and never call activate, unlike db4o's version,
 * which activates on access.
 */
public class ActivatableArrayList<E> extends ArrayList<E> implements Activatable {

    private transient Activator activator;

    public ActivatableArrayList(Collection<? extends E> items) {
        super(items);
    }

    @Override
    public void bind(Activator activator) {
        if (this.activator != activator && activator != null && this.activator != null) {
            throw new IllegalStateException();
        }
        this.activator = activator;
    }

    @Override
    public void activate(ActivationPurpose purpose) {
        if (activator != null) {
            activator.activate(purpose);
        }
    }
}
