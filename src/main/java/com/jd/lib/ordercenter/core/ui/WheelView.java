package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.view.View;

/**
 * A wheel that WheelScroller moves: each scroll step adds to scrollingOffset and redraws.
 */
public class WheelView extends View {
    WheelScroller scroller;
    int scrollingOffset;
    boolean isScrollingPerformed;

    public WheelView(Context context) {
        super(context);
        scroller = new WheelScroller(context, new ScrollCallback(this));
    }

    void doScroll(int delta) {
        scrollingOffset += delta;
        invalidate();
    }

    void notifyScrollingStarted() {
    }

    void notifyScrollingFinished() {
    }

    /**
     * The scroller's listener; it reaches the wheel through wheelView.
     */
    static class ScrollCallback implements WheelScroller.WheelScrollListener {
        final WheelView wheelView;

        ScrollCallback(WheelView wheelView) {
            this.wheelView = wheelView;
        }
    }
}
