package com.weltetia.app.util.image.assist;

/**
 * Why an image could not be shown, handed to JDImageLoadingListener.onLoadingFailed.
 */
public class JDFailReason {

    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "JDFailReason{" + cause + "}";
    }
}
