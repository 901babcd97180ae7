/*
 * Computes the tag cloud's spacings, row count and alignment once, in the constructor, from an
 * AttributeSet that may be null. Each spacing falls back to 8dp converted to pixels. A spacing
 * attribute is accepted either as a resource reference or as literal text with a unit suffix, and
 * anything else yields the default.
 */
package com.weltetia.common.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Layout settings of a tag cloud, read from the view's XML attributes (app namespace):
 * lineSpacing and tagSpacing (dimensions, default 8dp), columnSize (rows shown, 0 for all) and
 * isRight (right-aligned single row).
 */
public class CloudTagConfiguration {

    private static final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
    private static final int DEFAULT_SPACING_DP = 8;

    private final int lineSpacing;
    private final int tagSpacing;
    private final int columnSize;
    private final boolean right;

    public CloudTagConfiguration(Context context, AttributeSet attrs) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 8 * 1.5 = 12.0 plus 0.5 truncates to 12; at
        // 2.75 it gives 22.
        int defaultSpacing = (int) (DEFAULT_SPACING_DP * density + 0.5f);
        lineSpacing = readDimension(context, attrs, "lineSpacing", defaultSpacing);
        tagSpacing = readDimension(context, attrs, "tagSpacing", defaultSpacing);
        // A missing columnSize reads as 0, and a missing isRight reads as false.
        columnSize = attrs == null ? 0 : attrs.getAttributeIntValue(NAMESPACE, "columnSize", 0);
        right = attrs != null && attrs.getAttributeBooleanValue(NAMESPACE, "isRight", false);
    }

    private static int readDimension(Context context, AttributeSet attrs, String name, int defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        // A reference such as @dimen/x is tried first; 0 means the attribute is absent or is not a
        // reference.
        int resId = attrs.getAttributeResourceValue(NAMESPACE, name, 0);
        if (resId != 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Without a reference, raw text such as "12dp" is parsed after trimming the whitespace
        // around it.
        String value = attrs.getAttributeValue(NAMESPACE, name);
        if (value != null) {
            return parseDimension(context, value.trim(), defaultValue);
        }
        return defaultValue;
    }

    private static int parseDimension(Context context, String value, int defaultValue) {
        // Units are matched by suffix, and the two arrays pair up by index. Text with no listed
        // suffix, such as a bare "12", returns the default.
        String[] units = {"dip", "dp", "sp", "px", "pt", "in", "mm"};
        int[] types = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP,
                TypedValue.COMPLEX_UNIT_PX, TypedValue.COMPLEX_UNIT_PT, TypedValue.COMPLEX_UNIT_IN,
                TypedValue.COMPLEX_UNIT_MM};
        for (int i = 0; i < units.length; i++) {
            if (value.endsWith(units[i])) {
                try {
                    // The first matching suffix decides the result. "10 dp" at density 3 parses
                    // 10, which applyDimension turns into 30.0, rounded to 30. "xdp" throws
                    // NumberFormatException and yields the default.
                    float number = Float.parseFloat(value.substring(0, value.length() - units[i].length()).trim());
                    return (int) (TypedValue.applyDimension(types[i], number,
                            context.getResources().getDisplayMetrics()) + 0.5f);
                } catch (NumberFormatException e) {
                    return defaultValue;
                }
            }
        }
        return defaultValue;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public int getTagSpacing() {
        return tagSpacing;
    }

    public int getColumnSize() {
        return columnSize;
    }

    public boolean isRight() {
        return right;
    }
}
