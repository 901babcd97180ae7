/*
 * Network callback that reloads the order shown by a NewOrderDetailPresenter and compares it with
 * the presenter's copy. onReady adds the orderId parameter before the request goes out. onEnd
 * parses the response's orderInfo. If the original state or sendPay differs, it posts
 * do_close_location and then do_refresh_orderdetail through the presenter. onError does nothing.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.text.TextUtils;

import com.jd.lib.ordercenter.core.model.Order;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class OrderRefreshListener implements HttpGroup.OnCommonListener {
    final NewOrderDetailPresenter owner;

    OrderRefreshListener(NewOrderDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        //重新解析订单，与当前订单的状态比较
        try {
            // Any exception while parsing or comparing is caught below and only printed, so no
            // event is posted.
            Order refreshOrder = Order.getOrderFromJsonObject(httpResponse.getFastJsonObject().getJSONObject("orderInfo"));
            // No comparison is made when the response yields no order or the presenter holds no
            // current order info.
            if (refreshOrder != null && owner.state != null && owner.state.orderInfo != null) {
                int orderOriginState = owner.state.orderInfo.originalOrderState;
                String orderStatus = owner.state.orderInfo.sendPay;
                if (orderOriginState != refreshOrder.originalOrderState) {
                    owner.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(owner, "do_close_location"));
                    owner.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(owner, "do_refresh_orderdetail"));
                } else if (!TextUtils.isEmpty(orderStatus) && !TextUtils.isEmpty(refreshOrder.sendPay)) {
                        if (!orderStatus.equals(refreshOrder.sendPay)) {
                            owner.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(owner, "do_close_location"));
                            owner.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(owner, "do_refresh_orderdetail"));
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(HttpError httpError) {

    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // Without a non-empty formTitle the request is sent with no orderId parameter.
        if (owner.state != null && !TextUtils.isEmpty(owner.state.formTitle)) {
            httpSettingParams.putJsonParam("orderId", owner.state.formTitle);
        }
    }
}
