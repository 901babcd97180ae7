/*
 * Handles the network callbacks for cancelling an order. onReady fills the request from the
 * presenter's state: order id, order type, a fixed page source of 0 and, when a reason was picked,
 * its text and code. onEnd reads the JSON reply and posts an order event through the presenter,
 * marking the action type on success or passing the failure message on. onError posts the same
 * error event with no message.
 */
package com.weltetia.global.bundles.ordercenter.neworderdetail;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.global.bundles.ordercenter.newapplyforrefund.engine.model.CancelReason;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

class CancelOrderListener implements HttpGroup.OnCommonListener {
    final NewOrderDetailPresenter presenter;
    final CancelReason reason;

    CancelOrderListener(NewOrderDetailPresenter presenter, CancelReason cancelReason) {
        this.presenter = presenter;
        this.reason = cancelReason;

    }

    @Override
    public void onEnd(HttpResponse response) {
        JDJSONObject resultObj = response.getFastJsonObject();
        // A null JSON body posts no event at all, neither success nor error.
        if (resultObj != null) {
            String cancelResult = resultObj.optString("cancelResult", "");
            String cancelInfo = resultObj.optString("cancelInfo");
            String cancelMessage = resultObj.optString("cancelMessage");
            // Only the exact string "1" counts as success; an empty or missing cancelResult goes
            // to the error branch with cancelMessage.
            if ("1".equals(cancelResult)) {
                presenter.state.markActionType(1);
                // The action type is marked on any success, but the end event is posted only when
                // cancelInfo is non-empty.
                if (!TextUtils.isEmpty(cancelInfo)) {
                    presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(presenter, "od_cancel_on_end", cancelInfo));
                }
            } else {
                presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequestWithCode(presenter, "od_cancel_on_error", cancelMessage));
            }
        }
    }

    @Override
    public void onError(HttpError error) {
        presenter.postOrderEvent(NewOrderDetailPresenter.buildOrderRequest(presenter, "od_cancel_on_error"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams param) {
        param.putJsonParam("orderId", presenter.state.formTitle);
        param.putJsonParam("orderType", String.valueOf(presenter.state.getOrderInfo().orderType));
        param.putJsonParam("pageSource", 0);
        // Without a reason the request carries only order id, order type and page source.
        if (reason != null) {
            param.putJsonParam("cancelReason", reason.getCancelReason());
            param.putJsonParam("cancelReasonId", reason.getCancelReasonCode() + "");
        }
    }
}
