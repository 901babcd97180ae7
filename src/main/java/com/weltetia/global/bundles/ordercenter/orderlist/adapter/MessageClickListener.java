/*
 * Handles a click on an order's message area by choosing a screen from the order's messageType:
 * "1" refreshes the owner and then opens the trace page, "2" opens the cancel page, and any other
 * value does nothing.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.jd.lib.ordercenter.core.model.Order;

import order.navigation.JumpUtils;

// 查看物流
class MessageClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final Order order;
    
    MessageClickListener(OrderListAdapter owner, Order order) {
        this.owner = owner;
        this.order = order;
    }
    
    @Override
    public void onClick(View v) {
        // A null messageType fails both equals checks, so the click is ignored.
        if ("1".equals(order.messageType)) {
            owner.onRefresh();
            JumpUtils.jumpToTrace(owner.activity2, order.getOrderId(), "OrderList");
        } else if ("2".equals(order.messageType)) {
            JumpUtils.jumpToCancel(owner.activity2, order.getOrderId(), "OrderList");
        }
    }
}
