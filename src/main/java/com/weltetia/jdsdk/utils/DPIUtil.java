package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.weltetia.jdsdk.JdSdk;

/**
 * Size conversions on the app's display.
 */
public class DPIUtil {

    private static DisplayMetrics metrics() {
        return JdSdk.getInstance().getApplicationContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dip) {
        return (int) (dip * metrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }

    /**
     * Pixels for a size given on a 750-wide design, scaled to the screen width.
     */
    public static int getWidthByDesignValue750(int designValue) {
        return designValue * getWidth() / 750;
    }

    /**
     * The given fraction of the screen height, in pixels.
     */
    public static int percentHeight(float percent) {
        return (int) (getHeight() * percent);
    }
}
