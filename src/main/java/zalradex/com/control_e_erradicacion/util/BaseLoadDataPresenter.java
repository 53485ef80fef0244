/*
 * A presenter that can load data, with or without forcing a refresh.
 */
package zalradex.com.control_e_erradicacion.util;

public interface BaseLoadDataPresenter extends BasePresenter {
    void loadData(boolean forceUpdate);
}
