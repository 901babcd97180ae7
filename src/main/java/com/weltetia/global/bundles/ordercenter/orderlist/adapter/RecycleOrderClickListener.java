/*
 * Handles the confirm button of the recycle dialog. If the order has an id, it queues a
 * modifyOrderRecycle request with operate "1". DeleteOrderListener reads the response to drop the
 * order from the list. The dialog is dismissed in every case.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDCheckDialog;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import order.navigation.CartHelper;
import a.a.a.a.text.JsonUtils;

class RecycleOrderClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final Order order;
    final JDCheckDialog dialog;

    RecycleOrderClickListener(OrderListAdapter adapter, Order order, JDCheckDialog dialog) {
        this.adapter = adapter;
        this.order = order;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        BaseActivity activity = adapter.activity2;
        String orderId = order.orderId;
        DeleteOrderListener listener = new DeleteOrderListener(adapter, order);
        // An empty order id sends nothing, yet the dialog still closes, so the order stays in the
        // list.
        if (!TextUtils.isEmpty(orderId)) {
            HttpSetting setting = JsonUtils.createHttpSetting(true);
            setting.setHost(CartHelper.getOrderCenterHost());
            setting.setFunctionId("modifyOrderRecycle");
            setting.putJsonParam("orderId", orderId);
            setting.putJsonParam("operate", "1");
            setting.setListener(listener);
            activity.getHttpGroupaAsynPool().add(setting);
        }
        dialog.dismiss();
    }
}
