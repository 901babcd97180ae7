/*
 * Click handler that tells the owning tab view's listener the tab was reselected, and does nothing
 * when no listener is set.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderTabView owner;
    RetryClickListener(OrderTabView orderTabView) {
        owner = orderTabView;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onTabReselected();
        }
    }
}
