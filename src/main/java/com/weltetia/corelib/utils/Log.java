package com.weltetia.corelib.utils;

/**
 * The app's log: callers check the level flag before building a message.
 */
public class Log {

    public static final boolean D = true;
    public static final boolean I = true;
    public static final boolean E = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
