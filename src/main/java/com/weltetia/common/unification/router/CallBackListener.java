package com.weltetia.common.unification.router;

/**
 * Told by JDRouter whether a route opened its page (onComplete) or not (onError with a code).
 */
public interface CallBackListener {

    void onComplete();

    void onError(int code);
}
