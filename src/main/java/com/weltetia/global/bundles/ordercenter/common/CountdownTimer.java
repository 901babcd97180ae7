package com.weltetia.global.bundles.ordercenter.common;

import com.weltetia.jdsdk.utils.MyCountdownTimer;

/**
 * The app's countdown under the name the share-buy floor uses: onTick every interval with the
 * time left, then onFinish, the id given to the constructor coming back in both.
 */
public abstract class CountdownTimer extends MyCountdownTimer {

    public CountdownTimer(long millisInFuture, long countdownInterval, int id) {
        super(millisInFuture, countdownInterval, id);
    }

    @Override
    public CountdownTimer start() {
        super.start();
        return this;
    }
}
