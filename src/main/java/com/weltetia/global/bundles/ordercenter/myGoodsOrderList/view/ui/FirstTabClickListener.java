/*
 * Click handler that asks its owning OrderTabView to select tab 1 whenever the clicked view is
 * tapped.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final OrderTabView owner;
    FirstTabClickListener(OrderTabView orderTabView) {
        owner = orderTabView;
    }

    @Override
    public void onClick(View v) {
        owner.setTabSelected(1);
    }
}
