/*
 * Handles the "more" button of an order row. It loads the row's extra option buttons into the
 * owner's listHelper popup with one shared item listener, shows the popup at the row's moreButton,
 * and then calls bindButton for each button. A popup item click reads its index from the view tag,
 * shows the popup at moreButton again, and runs onOptButtonClick and then handleButtonClick for
 * that button.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.view.View;

import com.jd.lib.ordercenter.core.model.Order;
import com.jd.lib.ordercenter.core.model.OrderOptButton;

import java.util.ArrayList;

// 更多按钮
class OrderOptionClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    /**
     * A raw list; each element is cast to OrderOptButton where it is used.
     */
    final ArrayList buttons;
    final OrderListAdapter.ViewHolder2 holder;
    final Order order;
    
    OrderOptionClickListener(OrderListAdapter owner, ArrayList buttons, OrderListAdapter.ViewHolder2 holder, Order order) {
        this.owner = owner;
        this.buttons = buttons;
        this.holder = holder;
        this.order = order;
    }
    
    @Override
    public void onClick(View v) {
        owner.listHelper.setOptions(buttons, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                owner.listHelper.showAt(holder.moreButton);
                // The item view's tag must be an Integer index into buttons; any other tag type
                // throws ClassCastException.
                int index = ((Integer) v.getTag()).intValue();
                owner.onOptButtonClick(order, (OrderOptButton) buttons.get(index));
                OrderListAdapter.handleButtonClick(owner, order, (OrderOptButton) buttons.get(index));
            }
        });
        owner.listHelper.showAt(holder.moreButton);
        for (int i = 0; i < buttons.size(); i++) {
            owner.bindButton(order, (OrderOptButton) buttons.get(i));
        }
    }
}
