package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The staggered grid of the order search results.
 */
public class NpaGridLayoutManager extends StaggeredGridLayoutManager {

    public NpaGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
