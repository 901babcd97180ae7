package com.weltetia.global.bundles.ordercenter.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down to a time in the future on the main thread: onTick every interval with the time
 * left, then onFinish. The id given to the constructor comes back in both callbacks.
 */
public abstract class CountdownTimer {
    private long millisInFuture;
    private long countdownInterval;
    private int id;
    private long stopTimeInFuture;
    private boolean cancelled = false;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish(msg.what);
                } else {
                    long tickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft, msg.what);
                    // The time onTick took is taken off the next delay, and the last tick waits
                    // only for what is left.
                    long delay = Math.min(millisLeft, countdownInterval) - (SystemClock.elapsedRealtime() - tickStart);
                    while (delay < 0) {
                        delay += countdownInterval;
                    }
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(msg.what), delay);
                    }
                }
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countdownInterval, int id) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
        this.id = id;
    }

    public abstract void onTick(long millisUntilFinished, int id);

    public abstract void onFinish(int id);

    public final synchronized CountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish(id);
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(id));
        return this;
    }

    public final synchronized void cancel(int id) {
        cancelled = true;
        handler.removeMessages(id);
    }

    /**
     * Starts again with the new time, interval and id; a running countdown is stopped first.
     */
    public final synchronized void reset(long millisInFuture, long countdownInterval, int id) {
        cancel(this.id);
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
        this.id = id;
        start();
    }
}
