/*
 * Base class through which db4o transparent activation reaches its subclasses: it keeps the
 * activator that db4o binds and forwards each activate call to it, doing nothing while unbound.
 */
package zalradex.com.modelovespa.server.servicio;

import com.db4o.activation.ActivationPurpose;
import com.db4o.activation.Activator;
import com.db4o.ta.Activatable;

public class ObjectDTO implements Activatable {

    /**
     * Transient, so the binding is not written out with the object's data.
     */
    private transient Activator _activator;

    public Activator get_activator() {
        return _activator;
    }

    public void set_activator(Activator _activator) {
        this._activator = _activator;
    }

    @Override
    public void bind(Activator activator) {
        if (this._activator == activator) {
            return;
        }
        // binding to a second activator while one is already set is not allowed
        if (activator != null && null != this._activator) {
            throw new IllegalStateException();
        }
        this._activator = activator;
    }

    @Override
    public void activate(ActivationPurpose activationPurpose) {
        if (this._activator != null) {
            this._activator.activate(activationPurpose);
        }
    }

}
