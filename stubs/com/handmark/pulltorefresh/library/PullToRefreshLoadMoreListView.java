// Stand-in for com.handmark.pulltorefresh.library.PullToRefreshLoadMoreListView (not served by
// the registries): a pull-to-refresh ListView with a footer row. When the footer comes into view
// while more can be loaded, it shows "Loading..." and calls LoadMoreListener.loadMore(); the
// caller then reports setLoadingMoreSucceed(), setLoadingMoreFailed() (footer offers a retry
// tap), setReachEnd() (footer says there is no more) or setReachEndInvisible() (footer hidden).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshLoadMoreListView extends PullToRefreshBase<ListView> {
    private final TextView mFooterText;
    private LoadMoreListener mLoadMoreListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLoadingMore;
    private boolean mFailed;
    private boolean mReachEnd;

    public PullToRefreshLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footer = new FrameLayout(context);
        mFooterText = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mFooterText.setPadding(pad, pad, pad, pad);
        mFooterText.setGravity(Gravity.CENTER);
        mFooterText.setText("Loading...");
        mFooterText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFailed) {
                    mFailed = false;
                    startLoadMore();
                }
            }
        });
        footer.addView(mFooterText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ListView list = getRefreshableView();
        list.addFooterView(footer, null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                ListView lv = getRefreshableView();
                boolean hasRows = totalItemCount > lv.getHeaderViewsCount() + lv.getFooterViewsCount();
                if (hasRows && firstVisibleItem + visibleItemCount >= totalItemCount && !mLoadingMore && !mFailed
                        && !mReachEnd && mLoadMoreListener != null) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView lv = getRefreshableView();
        View first = lv.getChildAt(0);
        return first == null || (lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getPaddingTop());
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /** Puts the empty view beside the list, shown by the list while its adapter is empty. */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (emptyView.getParent() != wrapper) {
            ViewGroup.LayoutParams old = emptyView.getLayoutParams();
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            FrameLayout.LayoutParams lp = old == null
                    ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    : new FrameLayout.LayoutParams(old.width, old.height);
            lp.gravity = Gravity.CENTER;
            wrapper.addView(emptyView, lp);
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    /** Back to the loading footer, with more to load. */
    public void resetFooter() {
        mReachEnd = false;
        mFailed = false;
        footer("Loading...");
    }

    public void setLoadingMoreSucceed() {
        mLoadingMore = false;
        mReachEnd = false;
        mFailed = false;
        footer("Loading...");
    }

    public void setLoadingMoreFailed() {
        mLoadingMore = false;
        mFailed = true;
        footer("Loading failed, tap to retry");
    }

    public void setReachEnd() {
        mLoadingMore = false;
        mReachEnd = true;
        footer("No more");
    }

    public void setReachEndInvisible() {
        mLoadingMore = false;
        mReachEnd = true;
        footer(null);
    }

    private void startLoadMore() {
        mLoadingMore = true;
        footer("Loading...");
        mLoadMoreListener.loadMore();
    }

    private void footer(String text) {
        mFooterText.setVisibility(text == null ? View.GONE : View.VISIBLE);
        if (text != null) {
            mFooterText.setText(text);
        }
    }
}
