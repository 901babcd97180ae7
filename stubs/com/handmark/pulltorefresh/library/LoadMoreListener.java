// Stand-in for com.handmark.pulltorefresh.library.LoadMoreListener (not served by the
// registries): asked for the next page when PullToRefreshLoadMoreListView reaches its end.
package com.handmark.pulltorefresh.library;

public interface LoadMoreListener {
    void loadMore();
}
