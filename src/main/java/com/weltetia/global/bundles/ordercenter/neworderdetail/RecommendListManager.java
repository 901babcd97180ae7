package com.weltetia.global.bundles.ordercenter.neworderdetail;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.recommend.forlist.RecommendProductManager;

/**
 * See
 * {@link NewOrderDetailActivity#recommendManager}
 * <p>
 * 继承 {@link RecommendProductManager}
 * <br></br>
 * 加载完成会通知刷新页面
 */
class RecommendListManager extends RecommendProductManager {
    NewOrderDetailActivity activity;

    /**
     * detailActivity is the page whose adapter gets refreshed. activity goes to the base manager.
     */
    RecommendListManager(NewOrderDetailActivity detailActivity, BaseActivity activity, int type, String[] params) {
        super(activity, type, null);
        this.activity = detailActivity;
    }

    @Override
    protected void onRefreshListData() {
        // The adapter may not exist yet when recommendations arrive. In that case the refresh is
        // skipped.
        if (activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
