/*
 * Handles the HTTP request that confirms an order for NewOrderDetailPresenter. onReady adds
 * formTitle from the presenter's state as the orderId parameter. onEnd turns the response into an
 * od_confirm_success event, and onError posts od_confirm_failed. The afterSell choice given at
 * construction travels with the success event.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import com.weltetia.global.bundles.ordercenter.neworderdetail.engine.OrderDetailState;
import com.weltetia.global.bundles.ordercenter.event2.OrderEvent;

class OrderConfirmListener implements HttpGroup.OnCommonListener {

    final NewOrderDetailPresenter controller;
    final boolean afterSell;

    OrderConfirmListener(NewOrderDetailPresenter controller, boolean afterSell) {
        this.controller = controller;
        this.afterSell = afterSell;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject json = httpResponse.getFastJsonObject();
        // optBoolean yields false when flag is missing, so such a response still posts the success
        // event with flag false in its extras; message defaults to empty.
        boolean flag = json.optBoolean("flag");
        String message = json.optString("message", "");

        OrderEvent msg = NewOrderDetailPresenter.buildOrderRequestWithCode(controller, "od_confirm_success", message);

        msg.extras = new Bundle();
        msg.extras.putBoolean("flag", flag);
        msg.extras.putBoolean("isAfterSell", afterSell);

        controller.postEvent(msg);
    }

    @Override
    public void onError(HttpError httpError) {
        controller.postEvent(NewOrderDetailPresenter.buildOrderRequest(controller, "od_confirm_failed"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams params) {
        params.putJsonParam("orderId", controller.state.formTitle);
    }

}
