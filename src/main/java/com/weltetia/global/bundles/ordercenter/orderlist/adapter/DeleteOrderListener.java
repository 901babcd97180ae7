package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * Handles the recycle request's response by taking the order out of the list when the server reports it recycled.
 */
class DeleteOrderListener implements HttpGroup.OnCommonListener {
    final OrderListAdapter adapter;
    final Order order;

    DeleteOrderListener(OrderListAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
        // A missing operateResult counts as true.
        final boolean operateResult = jsonObject.optBoolean("operateResult", true);
        adapter.activity2.post(new Runnable() {
            @Override
            public void run() {
                // The order is removed on the UI thread only when operateResult is true.
                if (operateResult) {
                    adapter.onOrderSelected(order);
                }
            }
        });
        Log.e("MyOrderListAdapter", "delete order result"+operateResult);
    }

    @Override
    public void onError(HttpError httpError) {
        // On a network error the order stays in the list and only a log line is written.
        Log.e("MyOrderListAdapter", "delete order result false");
    }
}
