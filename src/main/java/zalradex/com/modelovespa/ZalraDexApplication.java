package zalradex.com.modelovespa;

import android.content.Context;

/**
 * Holds the application context for the data layer. The app's Application sets it in onCreate;
 * Db4oHelper reads it to find the directory of the database file.
 */
public class ZalraDexApplication {

    private static Context context;

    public static void setAppContext(Context context) {
        ZalraDexApplication.context = context;
    }

    public static Context getAppContext() {
        return context;
    }
}
