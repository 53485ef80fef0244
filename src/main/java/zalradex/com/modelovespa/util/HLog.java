package zalradex.com.modelovespa.util;

import android.util.Log;

import zalradex.com.modelovespa.db4o.Db4oHelper;

public class HLog {

    /**
     * Bit flags for the filter mask. ALL = 1+2+4+8+16 = 31 turns every level on, and any sum of
     * flags enables just those levels.
     */
    public static final int D = 1, I = 2, W = 4, E = 8, V = 16, ALL = 31;
    /** toggle on/off if to show timestamp as first column */
    static boolean use_time = true;  // system time: milliseconds since 1970
    static boolean use_from = true;  // what class is called from
    static boolean use_acra = true;
    /**
     * stack trace depth of the caller whose class name is logged
     * (0=self, 1=parent1, 2=parent2, etc.)
     */
    static int level = 4;
    /**
     * isCommit is not read or written anywhere in this class.
     */
    static boolean isCommit;
    /** ...by default log all levels */
    static int filter = ALL;

    /**
     * Replaces the logging switches and the filter mask, then triggers a global db4o save and
     * commit.
     */
    public static void init(boolean _use_time, boolean _use_from,
            boolean _use_acra, int _filter) {
        use_time = _use_time;
        use_from = _use_from;
        use_acra = _use_acra;
        filter = _filter;
        Db4oHelper.saveDataWithGlobalCommit();
    }

    /** will make sure string is only 30 chars long */
    private static String cap(String str) {
        // Output is always exactly 30 characters. Longer names keep their last 30 characters, and
        // the first three of those become "..." when none of them is whitespace. For a
        // 35-character name, characters 5 to 34 are kept. Shorter names are padded with trailing
        // spaces.
        int val;
        String val_s;
        int len = str.length();
        if (len > 30) {
            val = (len - 30);
            val_s = str.substring(val, len);  // chop
            val_s = val_s.replaceAll("^\\S\\S\\S", "...");
        } else {
            for (val_s = str; val_s.length() < 30; val_s += " ")
                ;
        }
        return val_s;
    }

    /** organizes the string to show time and classage */
    private static String getLogMessage(String msg) {
        String logmsg;
        String time_s, hloc, tag;
        long time = System.currentTimeMillis();

        time_s = (time + "");
        // The stack index is fixed at level, so the tag is taken from the frame that many steps up
        // the stack. Adding or removing a wrapper between the caller and this method shifts which
        // class is reported. The two-argument overloads log the message line themselves, so they
        // add no frame.
        tag = Thread.currentThread().getStackTrace()[level].getClassName();
        // Only classes under this exact package prefix are shortened. The dots are regex wildcards
        // here, so they match any character.
        tag = tag.replaceAll("zalradex.com.modelovespa.", "");
        // With use_from off, the class column is left out entirely rather than padded.
        hloc = (use_from ? ("(" + cap(tag) + ")") : "");
        // The timestamp is raw epoch milliseconds, written with no separator before the class
        // column.
        logmsg = (!use_time ? "" : time_s);
        logmsg += hloc + "> " + msg;
        return logmsg;
    }

    public static void i(String msg) {
        if ((filter & I) != 0)
            Log.i(Constants.VESPA_LOG, getLogMessage(msg));
    }

    /**
     * Logs the message line first, then the throwable as a separate entry at the same level. Each
     * half checks the filter on its own.
     */
    public static void i(String msg, Throwable e) {
        if ((filter & I) != 0)
            Log.i(Constants.VESPA_LOG, getLogMessage(msg));
        if ((filter & I) != 0)
            Log.i(Constants.VESPA_LOG, "Exception/Error: ", e);
    }

    public static void w(String msg) {
        if ((filter & W) != 0)
            Log.w(Constants.VESPA_LOG, getLogMessage(msg));
    }

    public static void w(String msg, Throwable e) {
        if ((filter & W) != 0)
            Log.w(Constants.VESPA_LOG, getLogMessage(msg));
        if ((filter & W) != 0)
            Log.w(Constants.VESPA_LOG, "Exception/Error: ", e);
    }

    public static void d(String msg) {
        if ((filter & D) != 0)
            Log.d(Constants.VESPA_LOG, getLogMessage(msg));
    }

    public static void d(String msg, Throwable e) {
        if ((filter & D) != 0)
            Log.d(Constants.VESPA_LOG, getLogMessage(msg));
        if ((filter & D) != 0)
            Log.d(Constants.VESPA_LOG, "Exception/Error: ", e);
    }

    public static void e(String msg) {
        if ((filter & E) != 0)
            Log.e(Constants.VESPA_LOG, getLogMessage(msg));
    }

    public static void e(String msg, Throwable e) {
        if ((filter & E) != 0)
            Log.e(Constants.VESPA_LOG, getLogMessage(msg));
        if ((filter & E) != 0)
            Log.e(Constants.VESPA_LOG, "Exception/Error: ", e);
    }

    public static void v(String msg) {
        if ((filter & V) != 0)
            Log.v(Constants.VESPA_LOG, getLogMessage(msg));
    }

    public static void v(String msg, Throwable e) {
        if ((filter & V) != 0)
            Log.v(Constants.VESPA_LOG, getLogMessage(msg));
        if ((filter & V) != 0)
            Log.v(Constants.VESPA_LOG, "Exception/Error: ", e);
    }
}
