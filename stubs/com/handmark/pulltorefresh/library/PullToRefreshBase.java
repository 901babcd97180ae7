// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase (the pull-to-refresh library
// is not served by the registries): a LinearLayout around the refreshable view made by
// createRefreshableView. Pulling down (by more than 48dp) while isReadyForPullStart(), or
// setRefreshing(), starts a refresh and calls the OnRefreshListener; onRefreshComplete() ends it.
// The pull follows the finger without a header or animation.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final int mTouchSlop;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mPullToRefreshEnabled = true;
    private boolean mScrollingWhileRefreshingEnabled;
    private boolean mBeingDragged;
    private float mDownY;
    private float mPull;

    @SuppressWarnings("unchecked")
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Only the refreshable view gets attrs here, so any pull-to-refresh attributes in it are
        // ignored. The library reads its own settings from them, such as the pull mode and the
        // header look.
        mRefreshableView = (T) createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    final FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enable) {
        mPullToRefreshEnabled = enable;
    }

    public final void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    public final void setRefreshing() {
        if (!mRefreshing) {
            mRefreshing = true;
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh(this);
            }
        }
    }

    /**
     * This stub clears the refresh and snaps back at once, even when no refresh is running. The
     * library acts only while refreshing, and it scrolls back smoothly.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mRefreshing && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        return pull(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mPullToRefreshEnabled) {
            return false;
        }
        if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !isReadyForPullStart()) {
            return false;
        }
        pull(event);
        return true;
    }

    /** Follows a downward pull; returns whether one is going on. */
    private boolean pull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && !mRefreshing && event.getY() - mDownY > mTouchSlop && isReadyForPullStart()) {
                    mBeingDragged = true;
                }
                if (mBeingDragged) {
                    mPull = Math.max(0, event.getY() - mDownY) / 2;
                    scrollTo(0, -(int) mPull);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    scrollTo(0, 0);
                    if (mPull > 48 * getResources().getDisplayMetrics().density) {
                        setRefreshing();
                    }
                    mPull = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}
