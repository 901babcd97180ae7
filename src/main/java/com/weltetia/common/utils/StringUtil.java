package com.weltetia.common.utils;

import com.weltetia.jdsdk.JdSdk;

/**
 * Strings from the app's resources.
 */
public class StringUtil {

    public static String getString(int resId) {
        return JdSdk.getInstance().getApplicationContext().getString(resId);
    }
}
