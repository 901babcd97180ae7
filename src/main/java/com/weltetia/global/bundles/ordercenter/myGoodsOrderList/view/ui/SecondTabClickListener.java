/*
 * Click handler that asks its owning OrderTabView to select tab 2 whenever the clicked view is
 * tapped.
 */
package com.weltetia.global.bundles.ordercenter.myGoodsOrderList.view.ui;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final OrderTabView owner;
    SecondTabClickListener(OrderTabView orderTabView) {
        owner = orderTabView;
    }

    @Override
    public void onClick(View v) {
        owner.setTabSelected(2);
    }
}
