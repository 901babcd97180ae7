/*
 * Counts down to a fixed stop time on the main thread, calling onTick every interval and onFinish
 * once the time is used up. start fixes the stop time from elapsedRealtime and posts a message
 * whose what is the time key. The handler then reposts with that same key, so removing messages of
 * the key stops the chain. cancel drops queued messages and sets a flag that is checked after each
 * tick. reset drops the messages of the old key before start posts one with the new key.
 */
package com.weltetia.jdsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown on the main thread that ticks every interval until the time runs out. The time key is
 * handed to the callbacks and names the countdown for cancel.
 */
public abstract class MyCountdownTimer {

    private long millisInFuture;
    private long countDownInterval;
    private int timeKey;
    private long stopTimeInFuture;
    private boolean cancelled;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Time left is measured against the stop time rather than by counting ticks, so late
            // messages do not push the end back.
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish(msg.what);
                return;
            }
            onTick(millisLeft, msg.what);
            if (cancelled) {
                return;
            }
            // The last wait is cut to the time left: with a 1000 ms interval and 300 ms left, the
            // next message comes in 300 ms and reaches onFinish.
            long delay = Math.min(countDownInterval, millisLeft);
            // Skips posting when a message of this key is already queued, as after onTick called
            // start again, so only one chain runs per key.
            if (!hasMessages(msg.what)) {
                sendMessageDelayed(obtainMessage(msg.what), delay);
            }
        }
    };

    public MyCountdownTimer(long millisInFuture, long countDownInterval, int timeKey) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.timeKey = timeKey;
    }

    public abstract void onTick(long millisUntilFinished, int timeKey);

    public abstract void onFinish(int timeKey);

    public MyCountdownTimer start() {
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        cancelled = false;
        handler.removeMessages(timeKey);
        handler.sendMessage(handler.obtainMessage(timeKey));
        return this;
    }

    public void cancel(int timeKey) {
        handler.removeMessages(timeKey);
        if (timeKey == this.timeKey) {
            cancelled = true;
        }
    }

    /**
     * Starts the countdown again with new values.
     */
    public void reset(long millisInFuture, long countDownInterval, int timeKey) {
        handler.removeMessages(this.timeKey);
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.timeKey = timeKey;
        start();
    }
}
