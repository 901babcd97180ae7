/*
 * Settings are built by chaining: createSimple gives an instance with every drawable id at 0 and
 * no displayer, each setter stores one value and returns the same object, and the getters read the
 * values back. Nothing checks the ids, and a setter called twice keeps only its last value.
 */
package com.weltetia.app.util.image;

import com.weltetia.app.util.image.display.JDFadeInBitmapDisplayer;

/**
 * How JDImageUtils shows an image: drawables for an empty URL, a failure and while loading
 * (0 for none), and how the loaded bitmap appears.
 */
public class JDDisplayImageOptions {

    private int imageForEmptyUri;
    private int imageOnFail;
    private int imageOnLoading;
    /**
     * Stays null until displayer(...) is called, so getDisplayer returns null by default.
     */
    private JDFadeInBitmapDisplayer displayer;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions showImageForEmptyUri(int resId) {
        imageForEmptyUri = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnFail(int resId) {
        imageOnFail = resId;
        return this;
    }

    public JDDisplayImageOptions showImageOnLoading(int resId) {
        imageOnLoading = resId;
        return this;
    }

    public JDDisplayImageOptions displayer(JDFadeInBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    public int getImageForEmptyUri() {
        return imageForEmptyUri;
    }

    public int getImageOnFail() {
        return imageOnFail;
    }

    public int getImageOnLoading() {
        return imageOnLoading;
    }

    public JDFadeInBitmapDisplayer getDisplayer() {
        return displayer;
    }
}
