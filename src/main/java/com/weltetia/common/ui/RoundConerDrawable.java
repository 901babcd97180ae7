package com.weltetia.common.ui;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled rectangle in one colour with rounded corners and an edge of the given width.
 */
public class RoundConerDrawable extends GradientDrawable {

    public RoundConerDrawable(int color, int radius, int strokeWidth) {
        setShape(GradientDrawable.RECTANGLE);
        setColor(color);
        setCornerRadius(radius);
        setStroke(strokeWidth, color);
    }
}
