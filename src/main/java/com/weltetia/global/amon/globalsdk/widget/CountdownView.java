/*
 * Keeps an end time on the elapsed-realtime clock and a tick runnable that reposts itself,
 * redrawing the text until that end. startCountDown sets the end and runs the first tick at once.
 * reset and detaching from the window both cancel the chain.
 */
package com.weltetia.global.amon.globalsdk.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows the time left as HH:MM:SS, counting down once a second until zero.
 */
public class CountdownView extends TextView {

    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = Math.max(0, endTime - SystemClock.elapsedRealtime());
            showTime(left);
            if (left > 0) {
                // Waiting at most the time left makes the last tick land on zero. From 2500 ms it
                // shows 00:00:02, then 00:00:01 at 1500, 00:00:00 at 500, and again at 0, where it
                // stops.
                postDelayed(this, Math.min(1000, left));
            }
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(long time, TimeUnit unit) {
        // Removes any pending tick so that a restart does not run two chains at once.
        removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + unit.toMillis(time);
        tick.run();
    }

    public void reset() {
        removeCallbacks(tick);
        endTime = 0;
        showTime(0);
    }

    public void init(Style style) {
        int background = style.textBackground();
        if (background != 0) {
            setBackgroundResource(background);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The chain is not restarted when the view is attached again, so startCountDown must be
        // called again.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped: 90061 seconds shows as 25:01:01.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    /**
     * How the digits look; textBackground() is a drawable resource (0 for none).
     */
    public static class Style {
        public static final Style DEFAULT = new Style();

        public int textBackground() {
            return 0;
        }

        /** A style that takes what it does not override from another style. */
        public static class AdapterStyle extends Style {
            private final Style base;

            public AdapterStyle(Style base) {
                this.base = base;
            }

            @Override
            public int textBackground() {
                return base.textBackground();
            }
        }
    }
}
