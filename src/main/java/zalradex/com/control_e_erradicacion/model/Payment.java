/*
 * Pairs an int resource value with a payment name in a serializable bean. Both are stored and
 * returned exactly as passed, and the no-argument constructor leaves the value at 0 and the name
 * null.
 */
package zalradex.com.control_e_erradicacion.model;

import java.io.Serializable;

public class Payment implements Serializable {

    private int resourceDrawable;
    private String namePayment;

    public Payment(){

    }

    public Payment(int resourceDrawable, String namePayment) {
        this.resourceDrawable = resourceDrawable;
        this.namePayment = namePayment;
    }

    public int getResourceDrawable() {
        return resourceDrawable;
    }

    public void setResourceDrawable(int resourceDrawable) {
        this.resourceDrawable = resourceDrawable;
    }

    public String getNamePayment() {
        return namePayment;
    }

    public void setNamePayment(String namePayment) {
        this.namePayment = namePayment;
    }
}
