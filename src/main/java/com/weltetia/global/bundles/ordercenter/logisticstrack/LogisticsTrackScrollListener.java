/*
 * Scroll handler for the track list that marks the activity as near the bottom and, when scrolling
 * stops there, asks the recommendation manager for more data.
 */
package com.weltetia.global.bundles.ordercenter.logisticstrack;

import android.util.Log;
import android.widget.AbsListView;

class LogisticsTrackScrollListener implements AbsListView.OnScrollListener {
    final LogisticsTrackActivity activity;

    LogisticsTrackScrollListener(LogisticsTrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.i("test", "onScroll.....");
        // Near the bottom means no more than two screens of rows remain: with 50 rows and 5
        // visible, firstVisibleItem 42 gives 8 <= 10, so true, while 30 gives 20 > 10, so false.
        if((totalItemCount - firstVisibleItem) <= visibleItemCount * 2){
            activity.isNearBottom = true;
        }else{
            activity.isNearBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.i("test", "onScrollStateChanged 111");
        // Loads only when the list has come to rest near the bottom, not on every scroll frame;
        // the null check covers scrolls before showAllInfo has built the manager.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.isNearBottom) {
            Log.e("test", "onScrollStateChanged");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.recommendManager != null) {
                        activity.recommendManager.loadRecommendData();
                    }
                }
            });
        }
    }
}
