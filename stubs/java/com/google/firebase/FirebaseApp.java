/*
 * Stand-in for Firebase's FirebaseApp (firebase-common is not served here): the app's Firebase
 * handle, holding only the application context that its users ask for.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private final Context applicationContext;

    public FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
