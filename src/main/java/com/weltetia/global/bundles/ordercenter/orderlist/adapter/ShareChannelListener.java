/*
 * Reports the channel the user picks from the order share sheet as an event tagged
 * OrderCenter_List, sent through the owning handler's activity.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import com.weltetia.common.utils.ShareUtil;
import com.weltetia.global.bundles.ordercenter.OrderShareHelper;

class ShareChannelListener implements ShareUtil.OnChannelItemClickListener {
    final OrderButtonHandler handler;

    ShareChannelListener(OrderButtonHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onChannelClick(String type) {
        OrderShareHelper.sendShareChannelEvent(handler.activity2, type, "OrderCenter_List", "");
    }
}
