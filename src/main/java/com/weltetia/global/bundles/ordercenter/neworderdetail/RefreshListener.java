/*
 * Pull-to-refresh callback that posts a RefreshRunnable on the activity and schedules the refresh
 * indicator to close.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.sdk.log.Log;

/**
 * 1. do post {@link RefreshRunnable}
 * <br></br>
 * 2. complete the refresh UI after 10 seconds
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    NewOrderDetailActivity activity;

    RefreshListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        Log.d("NewOrderDetailActivity", "pullRefreshData");
        activity.post(new RefreshRunnable(activity));

        // The indicator is closed 10,000 ms later whether or not the refresh has finished.
        activity.post(new Runnable() {
            @Override
            public void run() {
                activity.refreshLayout.onRefreshComplete();
            }
        }, 10000);
    }
}
