/*
 * STAND-IN for Android Query (com.androidquery, "aquery"), which no registry here serves. Only the
 * members the app calls: an asynchronous GET whose JSON answer is handed to the callback on the main
 * thread. The request goes to the backend address setting (System property "backend.url", else the
 * app string resource backend_base_url), keeping the URL's path and query.
 */
package com.androidquery.callback;

public class AjaxCallback<T> {

    /** Called on the main thread with the converted answer, or null when the request failed. */
    public void callback(String url, T object, AjaxStatus status) {
    }
}
