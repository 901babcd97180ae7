/*
 * Receives the response to a single-order refresh. It parses the "orderInfo" object into an Order
 * and posts an OrderInfoUpdater carrying this listener and that order through the adapter's
 * activity, so the list edit is deferred there. Error and ready callbacks do nothing.
 */
package com.weltetia.global.bundles.ordercenter.orderlist.adapter;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class OrderInfoListener implements HttpGroup.OnCommonListener {
    final OrderListAdapter2 adapter;
    final String orderId;
    /**
     * Passed through from refreshOrder; OrderInfoUpdater reads it to decide whether a status-4
     * order is redirected.
     */
    final int type;
    
    
    OrderInfoListener(OrderListAdapter2 adapter, String orderId, int type) {
        this.adapter = adapter;
        this.orderId = orderId;
        this.type = type;
    }
    
    @Override
    public void onEnd(HttpResponse httpResponse) {
        try {
            final Order order = Order.getOrderFromJsonObject(httpResponse.getFastJsonObject().getJSONObject("orderInfo"));
            // The updater reads adapter, orderId and type back from this listener, so these fields
            // must stay set for its lifetime.
            adapter.activity.post(new OrderInfoUpdater(this, order));
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onError(HttpError httpError) {
    
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
    
    }
}
