/*
 * Gives the load-more footer its layout and the three child view ids the base class looks up for
 * the loading, failed and ended states.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import com.weltetia.common.baseRecycleAdapter.loadmore.LoadMoreView;
import com.weltetia.global.bundles.ordercenter.feature.R;

public class OrderLoadMoreView extends LoadMoreView {

    public int getLayoutId() {
        return R.layout.bc;
    }

    protected int getLoadingViewId() {
        return R.id.lo;
    }

    protected int getLoadFailViewId() {
        return R.id.lm;
    }

    protected int getLoadEndViewId() {
        return R.id.ll;
    }
}
