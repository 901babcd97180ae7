/*
 * Ties one order and one of its option buttons to a view click. On click it first reports the pair
 * to the owning adapter's onOptButtonClick and then runs the shared static handleButtonClick for
 * the same pair.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.OrderOptButton;

class OptionButtonClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final Order order;
    final OrderOptButton button;
    
    
    OptionButtonClickListener(OrderListAdapter owner, Order order, OrderOptButton button) {
        this.owner = owner;
        this.order = order;
        this.button = button;
    }
    
    @Override
    public void onClick(View v) {
        owner.onOptButtonClick(order, button);
        OrderListAdapter.handleButtonClick(owner, order, button);
    }
}
