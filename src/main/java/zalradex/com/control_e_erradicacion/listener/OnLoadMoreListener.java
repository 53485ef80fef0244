package zalradex.com.control_e_erradicacion.listener;

/**
 * Interface to be implemented for notifying that the scroll has reached the end and more data may need to be loaded.
  */
public interface OnLoadMoreListener {
    /**
     * Callback when data need to be load
     */
    void onLoadMore();
}
