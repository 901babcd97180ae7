package com.weltetia.sdk.language;

import com.weltetia.jdsdk.JdSdk;

/**
 * Language the app runs in.
 */
public class LanguageController {

    /**
     * As language_COUNTRY, e.g. "zh_CN".
     */
    public static String getAppLanguageCode() {
        return LanguageUtil.getAppLanguageCode(JdSdk.getInstance().getApplicationContext());
    }
}
