package com.weltetia.jdsdk.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Applies the app's number fonts to texts: style 0x1001 is the regular number face
 * (assets/fonts/number_regular.ttf), 0x1003 the bold one (assets/fonts/number_bold.ttf). Each face
 * is loaded once and kept; another style leaves the text as it is.
 */
public class FontsUtil {

    private static final Map<String, Typeface> FACES = new HashMap<>();

    public static void changeTextFont(TextView textView, int fontStyle) {
        String path = fontStyle == 0x1001 ? "fonts/number_regular.ttf" : fontStyle == 0x1003 ? "fonts/number_bold.ttf" : null;
        if (textView == null || path == null) {
            return;
        }
        Typeface face;
        synchronized (FACES) {
            face = FACES.get(path);
            if (face == null) {
                face = Typeface.createFromAsset(textView.getContext().getApplicationContext().getAssets(), path);
                FACES.put(path, face);
            }
        }
        textView.setTypeface(face);
    }
}
