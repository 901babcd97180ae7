package com.weltetia.common.unification.statusbar;

import android.content.Context;

/**
 * Status bar measurements.
 */
public class UnStatusBarTintUtil {

    /** The system status bar height in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
