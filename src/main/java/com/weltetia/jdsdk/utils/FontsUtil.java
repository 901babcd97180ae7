package com.weltetia.jdsdk.utils;

import android.widget.TextView;

/**
 * Applies the app's number fonts to texts. The font files ship with the app, not with this
 * module, so texts keep the system typeface here.
 */
public class FontsUtil {

    public static void changeTextFont(TextView textView, int fontStyle) {
    }
}
