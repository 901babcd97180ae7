/*
 * Reacts to scrolling of the order-detail list by reading and writing fields on the activity.
 * onScrolled updates the title bar and the back-to-top image and records whether the end of the
 * list is near. Once scrolling stops, onScrollStateChanged loads more recommendations if
 * onScrolled flagged it. hasScrolled mirrors whether the list is moving, and ScrollToTopListener
 * reads it.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.sdk.log.Log;

/**
 * 1. do load Recommend Data
 * <br></br>
 * 2. show {@link NewOrderDetailActivity#headerImage} once the list is scrolled past the order floors
 */
class OrderDetailScrollListener extends RecyclerView.OnScrollListener {

    NewOrderDetailActivity activity;

    OrderDetailScrollListener(NewOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView,
                                     int newState) {
        // Any non-idle state, dragging or settling, marks the list as moving.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            activity.hasScrolled = true;
        } else {
            activity.hasScrolled = false;

            if (activity.needLoadRecommend) {
                Log.e("test", "onScrollStateChanged");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.recommendManager.loadRecommendData();
                    }
                });
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = activity.layoutManager
                .findLastVisibleItemPosition();
        int totalItemCount = activity.layoutManager.getItemCount();

        //得到recyclerView中item的高度
        if (activity.layoutManager != null && activity.layoutManager instanceof LinearLayoutManager) {
            int position = activity.layoutManager.findFirstVisibleItemPosition();
            // While the first row is on screen, its upward offset in pixels drives the title bar.
            // At position 1 nothing changes, and from position 2 on the style is reset.
            if (position == 0) {
                View firstVisibleItem_view = recyclerView.getLayoutManager().getChildAt(0);
                if (firstVisibleItem_view != null) {
                    NewOrderDetailActivity.updateTitleBar(activity, -firstVisibleItem_view.getTop());
                }
            } else if (position > 1) {
                NewOrderDetailActivity.resetTitleStyle(activity);
            }
        }


        if (activity.floors.size() == 0) {
            activity.headerImage.setVisibility(View.INVISIBLE);
        } else if (lastVisibleItem - 3 > activity.floors.size()) {
            activity.headerImage.setVisibility(View.VISIBLE);
        } else {
            activity.headerImage.setVisibility(View.INVISIBLE);
        }

        //列表滑到一定位置以后自动加载更多的商品
        if ((totalItemCount - firstVisibleItem) <= (lastVisibleItem - firstVisibleItem) * 2) {
            activity.needLoadRecommend = true;
        } else {
            activity.needLoadRecommend = false;
        }
    }

}
