/*
 * Forwards a click on an order to the owner's onOrderExtra, except that a virtual order is ignored
 * while NetUtils reports the device offline.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.jdsdk.utils.NetUtils;

class OrderClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final Order order;
    
    OrderClickListener(OrderListAdapter owner, Order order) {
        this.owner = owner;
        this.order = order;
    }
    
    @Override
    public void onClick(View v) {
        if (order.virtualOrder && NetUtils.isOffNetwork()) return;
        owner.onOrderExtra(order);
    }
}
