/*
 * Sets the bitmap on the view at once, then runs an alpha animation from fully transparent to
 * opaque over durationMillis, so the image appears gradually instead of popping in.
 */
package com.weltetia.app.util.image.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Shows a loaded bitmap fading in over the given time.
 */
public class JDFadeInBitmapDisplayer {

    private final int durationMillis;

    public JDFadeInBitmapDisplayer(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void display(Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(durationMillis);
        imageView.startAnimation(fadeIn);
    }
}
