package com.weltetia.common.unification.router;

import android.content.Context;
import android.util.Log;

/**
 * Records router use: a route entered and a route that failed.
 */
public class JDRouterMtaUtil {
    private static final String TAG = "JDRouterMta";

    public static void routerEnterMta(Context context, String page, String route) {
        Log.d(TAG, "enter " + page + " " + route);
    }

    public static void routerErrorMta(Context context, String page, String error) {
        Log.d(TAG, "error " + page + " " + error);
    }
}
