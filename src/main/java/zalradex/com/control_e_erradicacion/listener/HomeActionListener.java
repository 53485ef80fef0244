/*
 * Declares four no-argument callbacks that an implementing class must provide.
 */
package zalradex.com.control_e_erradicacion.listener;

public interface HomeActionListener {

    void onSessionExpired();

    void onNetworkConnectionLost();

    void purchasedVersionPremium();

    void onNeedToRefresh();
}
