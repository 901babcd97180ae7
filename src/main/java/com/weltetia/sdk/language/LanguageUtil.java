package com.weltetia.sdk.language;

import android.content.Context;

import java.util.Locale;

/**
 * Language of the app's texts.
 */
public class LanguageUtil {

    /**
     * The language of the context's resources as language_COUNTRY, e.g. "en_US" or "th_TH".
     */
    public static String getAppLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
