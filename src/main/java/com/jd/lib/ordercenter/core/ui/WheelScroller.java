/*
 * Drives animated vertical scrolling for a wheel view. A Scroller produces positions, and a
 * Handler loop keeps re-posting messages that turn each change in position into a pixel delta for
 * the wheel's doScroll. The loop runs in two phases: SCROLL_MSG follows a fling or smoothScrollBy,
 * and when that phase finishes, settleScroll scrolls away any leftover offset. A final
 * LAST_SCROLL_MSG pass then ends in endScroll. The listener must be a WheelView.ScrollCallback,
 * because every callback casts it to reach the wheel and the scrolling fields it shares with it.
 */
package com.jd.lib.ordercenter.core.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 滚动显示
 */
public class WheelScroller {

    /**
     * 指示需要的滚动应该是平滑动画
     */
    private Scroller scroller;
    /**
     * 最后一个y轴滚动
     */
    private int lastScrollY;
    /**
     * 手势监听
     */
    private GestureDetector gestureDetector;

    private WheelScrollListener listener;

    private boolean isScrolling;

    /**
     * 滚轮listener的内部接口
     */
    public interface WheelScrollListener {
    }

    /**
     * 滚轮滚动消息
     */
    private static final int SCROLL_MSG = 0;

    /**
     * 最后一次滚动消息
     */
    private static final int LAST_SCROLL_MSG = 1;

    /**
     * 手势监听
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // The fling starts at y 0 with no practical vertical bounds. The velocity is negated
            // so that the handler's lastScrollY - curY delta follows the finger's direction.
            lastScrollY = 0;
            scroller.fling(0, lastScrollY, 0, (int) -velocityY,
                    0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
            postScrollMessage(SCROLL_MSG);
            return true;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }
    };

    /**
     * 最后消息时用处理程序进行滚动
     * 处理滚动和结束消息
     */
    private Handler scrollHandler = new Handler() {
        public void handleMessage(Message msg) {
            scroller.computeScrollOffset();
            int curY = scroller.getCurrY();
            // The delta is the previous position minus the current one. For example, lastScrollY 0
            // and curY -30 give doScroll(30).
            int delta = lastScrollY - curY;
            lastScrollY = curY;
            if (delta != 0) {
                WheelView.ScrollCallback scrollCallback = (WheelView.ScrollCallback) listener;
                scrollCallback.wheelView.doScroll(delta);
            }

            // scrolling is not finished when it comes to final wheel position
            // with non-zero offset
            if (Math.abs(curY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                // Within one pixel of the target, the scroller is forced to finish so the loop
                // stops instead of polling sub-pixel remainders.
                scroller.forceFinished(true);
            }
            // While the animation is unfinished, the same message type is sent again, so the
            // handler keeps calling itself. Once it finishes, a SCROLL_MSG pass moves on to
            // settling and a LAST_SCROLL_MSG pass ends the scroll.
            if (!scroller.isFinished()) {
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == SCROLL_MSG) {
                settleScroll();
            } else {
                endScroll();
            }
        }
    };

    /**
     * 解决滚动
     */
    private void settleScroll() {
        WheelView.ScrollCallback scrollCallback = (WheelView.ScrollCallback) listener;
        // Only an offset larger than one pixel is scrolled away here. Smaller offsets are left for
        // endScroll to reset to zero.
        if (Math.abs(scrollCallback.wheelView.scrollingOffset) > 1) {
            WheelView wheelView = scrollCallback.wheelView;
            wheelView.scroller.smoothScrollBy(scrollCallback.wheelView.scrollingOffset,0);
        }
        // postScrollMessage drops any pending SCROLL_MSG before posting LAST_SCROLL_MSG, so the
        // next pass is the final one.
        postScrollMessage(LAST_SCROLL_MSG);
    }

    public WheelScroller(Context context, WheelScrollListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

        scroller = new Scroller(context);

        this.listener = listener;
    }

    private void postScrollMessage(int msg) {
        // Pending messages of both kinds are removed first, so only one handler loop runs at a
        // time.
        scrollHandler.removeMessages(SCROLL_MSG);
        scrollHandler.removeMessages(LAST_SCROLL_MSG);
        scrollHandler.sendEmptyMessage(msg);
    }

    private void beginScroll() {
        // isScrolling keeps a repeated smoothScrollBy during a scroll from sending a second start
        // notification.
        if (!isScrolling) {
            isScrolling = true;
            WheelView.ScrollCallback scrollCallback = (WheelView.ScrollCallback) listener;
            scrollCallback.wheelView.isScrollingPerformed=true;
            scrollCallback.wheelView.notifyScrollingStarted();
        }
    }

    /**
     * 处理结束滚动
     */
    void endScroll() {
        if (isScrolling) {
            WheelView.ScrollCallback scrollCallback = (WheelView.ScrollCallback) listener;
            if (scrollCallback.wheelView.isScrollingPerformed) {
                scrollCallback.wheelView.notifyScrollingFinished();
                scrollCallback.wheelView.isScrollingPerformed = false;
            }
            // The offset is reset and the wheel redrawn even when no scrolling was marked as
            // performed.
            scrollCallback.wheelView.scrollingOffset=0;
            scrollCallback.wheelView.invalidate();
            isScrolling = false;
        }
    }

    /**
     * 滚动指定数量的像素
     */
    public void smoothScrollBy(int dy, int duration) {
        // Any running animation is stopped, and lastScrollY is zeroed because startScroll begins
        // at 0, so the first delta is measured from the new start. A duration of 0 becomes 400 ms.
        scroller.forceFinished(true);
        lastScrollY=0;
        scroller.startScroll(0,0,0,dy,duration != 0 ? duration : 400);
        postScrollMessage(SCROLL_MSG);
        beginScroll();
    }
}
