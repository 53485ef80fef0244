/*
 * STAND-IN for Android Query (com.androidquery, "aquery"), which no registry here serves. Only the
 * members the app calls: an asynchronous GET whose JSON answer is handed to the callback on the main
 * thread. The request goes to the backend address setting (System property "backend.url", else the
 * app string resource backend_base_url), keeping the URL's path and query.
 */
package com.androidquery.callback;

public class AjaxStatus {

    public static final int NETWORK_ERROR = -101;
    public static final int TRANSFORM_ERROR = -103;

    private final int code;
    private final String message;

    public AjaxStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

}
