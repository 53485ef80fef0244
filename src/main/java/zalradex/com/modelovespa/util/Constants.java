/*
 * Holds the log tag used by HLog and a fragment name string.
 */
package zalradex.com.modelovespa.util;

public class Constants {

    public static final String VESPA_LOG = "VESPA";

    public static final String MUESTRAS_FRAGMENT = "MUESTRAS_FRAGMENT";
}
